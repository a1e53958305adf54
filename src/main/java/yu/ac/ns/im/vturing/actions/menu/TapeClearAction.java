package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Clears the tape of the selected window, as the tape's popup does.
 */
public class TapeClearAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		new yu.ac.ns.im.vturing.actions.popup.TapeClearAction(win.getTape()).actionPerformed(ae);
	}
}
