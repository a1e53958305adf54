/*
 * Puts the selected workspace window's editor into erase state, with a delete cursor loaded
 * through CursorManager.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.exceptions.CursorLoadingException;
import yu.ac.ns.im.vturing.utils.CursorManager;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

public class DeleteButtonAction implements ActionListener {
    public DeleteButtonAction() {
    }
    
    public void actionPerformed(ActionEvent ae) {
        try {
            EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
            EditorPanel editor = win.getEditor();
            
            editor.setState(EditorPanel.ERASE_STATE);
            // The state is set before the cursor is loaded. If loading throws, the editor stays in
            // erase state with its old cursor, and only an error message is shown.
            editor.setCursor(CursorManager.getCursor("cursor.delete"));
            
        } catch(CursorLoadingException cle) {
            MainWindow.getInstance().error("Could not load the mouse pointer!");
        }
    }
}
