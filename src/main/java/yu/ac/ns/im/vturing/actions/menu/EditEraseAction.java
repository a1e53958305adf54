package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Presses the Erase button of the selected window's toolbar.
 */
public class EditEraseAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getToolbar().getDeleteButton().doClick();
	}
}
