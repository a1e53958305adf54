package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;

import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Moves the head of the selected window's tape one cell left.
 */
public class TapeLeftAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		win.getTape().left();
		win.getTape().repaint();
	}
}
