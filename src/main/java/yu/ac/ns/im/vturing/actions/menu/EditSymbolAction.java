package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Shows the new symbol dialog of the selected window; its OK button adds the symbol.
 */
public class EditSymbolAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getNewSymbolDialog().setVisible(true);
	}
}
