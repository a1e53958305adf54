/*
 * Toolbar button handler bound to one editor window at construction; each press calls
 * StopAction.stop for that window.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.actions.StopAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

public class StopButtonAction implements ActionListener {
    private final EditorWindow win;
    
    public StopButtonAction(EditorWindow win) {
        this.win = win;
    }
    
    public void actionPerformed(ActionEvent ae) {
        StopAction.stop(win);
    }
}
