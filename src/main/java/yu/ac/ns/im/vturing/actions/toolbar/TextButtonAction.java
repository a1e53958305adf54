/*
 * Puts the selected workspace window's editor into text state with a text cursor. The class
 * declares no constructor, so it is created through the implicit no-argument one.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Toolbar Text button action class.
 */

public class TextButtonAction implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
        EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
        EditorPanel editor = win.getEditor();
        
        editor.setState(EditorPanel.TEXT_STATE);
        editor.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    }
}
