/*
 * Context menu for one MachineBox: a title with the machine's name, then set-first, set-N, cut,
 * copy and delete, each action built with the box. The title is built once here and rebuilt each
 * time the menu is about to appear, so it follows the box's current title.
 */
package yu.ac.ns.im.vturing.views.popups;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import yu.ac.ns.im.vturing.actions.popup.CopyAction;
import yu.ac.ns.im.vturing.actions.popup.CutAction;
import yu.ac.ns.im.vturing.actions.popup.DeleteAction;
import yu.ac.ns.im.vturing.actions.popup.SetFirstAction;
import yu.ac.ns.im.vturing.actions.popup.SetNAction;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.MachineBox;

public class MachinePopup extends JPopupMenu {
	
	private final MachineBox invoker;
	private JMenuItem        titleMenu;
	private JMenuItem        setFirstMenu;
	private JMenuItem        setNMenu;
	private JMenuItem        cutMenu;
	private JMenuItem        copyMenu;
	private JMenuItem        deleteMenu;
	
	public MachinePopup(MachineBox invoker) {
		this.invoker   = invoker;
		// This first text only covers the time before the first show, because the listener below
		// replaces it.
		titleMenu      = new JMenuItem(TextManager.getProperty("popup.machine", "Machine :: ")
											+ invoker.getTitle());
		setFirstMenu   = new JMenuItem(TextManager.getProperty("popup.setfirst", "Set As First Instruction"));
		setNMenu       = new JMenuItem(TextManager.getProperty("popup.setn", "Set N"));
		cutMenu        = new JMenuItem(TextManager.getProperty("popup.cut", "Cut"));
		copyMenu       = new JMenuItem(TextManager.getProperty("popup.copy", "Copy"));
		deleteMenu     = new JMenuItem(TextManager.getProperty("popup.delete", "Delete"));
		add(titleMenu);
		addSeparator();
		add(setFirstMenu);
		add(setNMenu);
		addSeparator();
		add(cutMenu);
		add(copyMenu);
		addSeparator();
		add(deleteMenu);
		// Set-first and set-N use the same action classes as the instruction menu, here given the
		// machine box.
		setFirstMenu.addActionListener(new SetFirstAction(invoker));
		setNMenu.addActionListener(new SetNAction(invoker));
		cutMenu.addActionListener(new CutAction(invoker));
		copyMenu.addActionListener(new CopyAction(invoker));
		deleteMenu.addActionListener(new DeleteAction(invoker));
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuCanceled(PopupMenuEvent pe) {}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent pe) {}
			// Runs before each showing, so a title changed on the box since the last showing is
			// picked up without rebuilding the menu.
			public void popupMenuWillBecomeVisible(PopupMenuEvent pe) {
				titleMenu.setText(TextManager.getProperty("popup.machine", "Machine :: ")
										+ invoker.getTitle());
			}
		});
	}
}
