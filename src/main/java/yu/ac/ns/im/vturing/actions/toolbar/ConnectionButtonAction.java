/*
 * Switches the editor of the selected workspace window into connection state and shows a crosshair
 * cursor. The editor's state decides how its later mouse clicks are handled. A workspace window
 * must be selected, since the frame is cast and used without a null check.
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

public class ConnectionButtonAction implements ActionListener {
    public ConnectionButtonAction() {
    }
    
    public void actionPerformed(ActionEvent ae) {
        EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
        EditorPanel editor = win.getEditor();
        
        editor.setState(EditorPanel.CONNECTION_STATE);
        editor.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }
}
