package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.actions.StopAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Stops the machine of the selected window.
 */
public class RunStopAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		StopAction.stop(win);
	}
}
