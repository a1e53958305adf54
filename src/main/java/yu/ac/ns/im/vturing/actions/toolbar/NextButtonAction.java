/*
 * Toolbar button handler bound to one editor window at construction; each press hands that window
 * to MachineNextAction.nextStep.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.actions.MachineNextAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

public class NextButtonAction implements ActionListener {
    private final EditorWindow win;
    
    public NextButtonAction(EditorWindow win) {
        this.win = win;
    }
    
    public void actionPerformed(ActionEvent ae) {
        MachineNextAction.nextStep(win);
    }
}
