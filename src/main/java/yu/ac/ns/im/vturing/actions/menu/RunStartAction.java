package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.actions.toolbar.RunButtonAction;
import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Runs the machine of the selected window, as the toolbar's Run button does.
 */
public class RunStartAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		new RunButtonAction(win).actionPerformed(ae);
	}
}
