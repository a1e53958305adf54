package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action for selecting all boxes; currently does nothing.
 */
public class EditSelectAllAction implements ActionListener {

	/**
	 * Empty body: choosing this menu item has no effect.
	 */
	public void actionPerformed(ActionEvent ae) {
	}

}
