/*
 * Marks one instruction or machine box as the first box of the editor panel that contains it, then
 * repaints that panel. The constructor used decides which box is bound: the other field stays
 * null, and the null test on invoker picks the branch each time.
 */
package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;

/**
 * Action triggered from popup menu to set invoking InstructionBox/MachineBox as the first one.
 */

public class SetFirstAction implements ActionListener {
    private final InstructionBox invoker;
    private final MachineBox machineInvoker;
    
    public SetFirstAction(InstructionBox invoker) {
        this.invoker = invoker;
        machineInvoker = null;
    }
    
    public SetFirstAction(MachineBox invoker) {
        this.invoker = null;
        this.machineInvoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        // The box's Swing parent is cast to EditorPanel, so the box must already sit in an editor
        // when the menu item fires.
        EditorPanel editor = (EditorPanel)(invoker != null ? invoker.getParent() : machineInvoker.getParent());
        if(invoker != null)
            editor.setFirstBox(invoker);
        else
            editor.setFirstBox(machineInvoker);
        editor.repaint();
    }
}
