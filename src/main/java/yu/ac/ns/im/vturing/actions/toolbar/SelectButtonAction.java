/*
 * Returns the selected workspace window's editor to select state with the default cursor,
 * replacing any drawing, connection or erase state. A workspace window must be selected, since the
 * frame is used without a null check.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Toolbar Action class.
 */

public class SelectButtonAction implements ActionListener {
    public SelectButtonAction() {
    }
    
    public void actionPerformed(ActionEvent ae) {
        EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
        EditorPanel editor = win.getEditor();
        
        editor.setState(EditorPanel.SELECT_STATE);
        editor.setCursor(Cursor.getDefaultCursor());
    }
}
