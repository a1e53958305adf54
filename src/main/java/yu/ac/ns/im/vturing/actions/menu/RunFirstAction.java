package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.actions.MachineFirstAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Puts the machine of the selected window back at its first instruction.
 */
public class RunFirstAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		MachineFirstAction.gotoFirst(win);
	}
}
