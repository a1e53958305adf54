package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.actions.PauseAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Pauses or resumes the machine of the selected window.
 */
public class RunPauseAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		PauseAction.pause(win);
	}
}
