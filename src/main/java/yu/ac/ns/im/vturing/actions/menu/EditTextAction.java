package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.TextBox;

/**
 * Presses the Text button of the selected window's toolbar.
 */
public class EditTextAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getToolbar().getButton(TextBox.class).doClick();
	}
}
