package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;

/**
 * Action triggered from popup menu to change the invoking instruction in its properties dialog.
 */

public class ChangeAction implements ActionListener {
    private final InstructionBox invoker;
    
    public ChangeAction(InstructionBox invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        // The box's parent must be the EditorPanel, as in SetFirstAction.
        EditorWindow win = ((EditorPanel)invoker.getParent()).getEditorWindow();
        win.getInstructionPropertiesDialog().show(invoker);
        win.getEditor().repaint();
        win.setChanged(true);
    }
}
