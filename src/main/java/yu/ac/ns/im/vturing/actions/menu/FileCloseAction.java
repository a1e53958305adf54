package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Closes the selected window through its own close path, which asks about unsaved changes.
 */
public class FileCloseAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.doDefaultCloseAction();
	}
}
