package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Presses the Connection button of the selected window's toolbar.
 */
public class EditConnectionAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getToolbar().getButton(Connection.class).doClick();
	}
}
