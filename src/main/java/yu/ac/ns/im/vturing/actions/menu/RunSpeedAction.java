package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Shows the execution speed dialog of the selected window.
 */
public class RunSpeedAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getSpeedDialog().setVisible(true);
	}
}
