/*
 * Selects one editor window fixed at construction, so each menu entry holds its own action. A
 * refused selection is silently ignored.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorWindow;

public class FocusEditorWindowAction implements ActionListener{

	private final EditorWindow win;

	public FocusEditorWindowAction (EditorWindow win) {
		this.win = win;
	}

	public void actionPerformed (ActionEvent ae) {
		try {
			win.setSelected (true);
		} catch (Exception e) {
		}
	}

}
