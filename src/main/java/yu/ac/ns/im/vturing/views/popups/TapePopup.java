/*
 * Right-click menu of a VisualTape with one entry, which clears the tape through a TapeClearAction
 * built with that tape; VisualTape creates this menu in its constructor.
 */
package yu.ac.ns.im.vturing.views.popups;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.actions.popup.TapeClearAction;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.VisualTape;

public class TapePopup extends JPopupMenu {

	private final VisualTape invoker;
	private JMenuItem        clearMenu;
	
	public TapePopup(VisualTape invoker) {
		this.invoker   = invoker;
		clearMenu      = new JMenuItem(TextManager.getProperty("popup.clear.tape", "Clear tape"));
		add(clearMenu);
		clearMenu.addActionListener(new TapeClearAction(invoker));
	}
	
}
