/*
 * Toolbar run handler for one editor window. It calls RunAction.execute only when the window's
 * editor has a first box; otherwise it shows a localized error.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.actions.RunAction;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

public class RunButtonAction implements ActionListener {
    private final EditorWindow win;
    
    public RunButtonAction(EditorWindow win) {
        this.win = win;
    }
    
    public void actionPerformed(ActionEvent ae) {
        // The first box is the one stored through the editor's setFirstBox; without it there is no
        // box to start from.
        if(win.getEditor().getFirstBox() == null) {
            MainWindow.getInstance().error(
            TextManager.getProperty("error.nofirst", "Please define a starting instruction/machine!"));
        } else {
            RunAction.execute(win);
        }
    }
}
