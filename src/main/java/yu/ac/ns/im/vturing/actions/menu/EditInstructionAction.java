package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Presses the Instruction button of the selected window's toolbar.
 */
public class EditInstructionAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getToolbar().getButton(Instruction.class).doClick();
	}
}
