package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Presses the Machine button of the selected window's toolbar.
 */
public class EditMachineAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getToolbar().getButton(Machine.class).doClick();
	}
}
