package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.actions.MachineNextAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Executes the next instruction of the selected window's machine.
 */
public class RunNextAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		MachineNextAction.nextStep(win);
	}
}
