/*
 * Toolbar button handler bound to one editor window at construction; each press passes that window
 * to MachineFirstAction.gotoFirst.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.actions.MachineFirstAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

public class FirstButtonAction implements ActionListener {
    private final EditorWindow win;
    
    public FirstButtonAction(EditorWindow win) {
        this.win = win;
    }
    
    public void actionPerformed(ActionEvent ae) {
        MachineFirstAction.gotoFirst(win);
    }
}
