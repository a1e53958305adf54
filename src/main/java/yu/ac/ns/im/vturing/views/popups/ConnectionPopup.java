/*
 * Context menu for one VisualConnection, offering condition, straighten and delete. Labels are
 * looked up by key through TextManager, and each action is built with the connection so it acts on
 * that one.
 */
package yu.ac.ns.im.vturing.views.popups;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.actions.popup.ConditionAction;
import yu.ac.ns.im.vturing.actions.popup.DeleteConnectionAction;
import yu.ac.ns.im.vturing.actions.popup.StraightAction;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.VisualConnection;

public class ConnectionPopup extends JPopupMenu {
	
	private final VisualConnection invoker;
	private JMenuItem              conditionItem;
	private JMenuItem              straightItem;
	private JMenuItem              deleteItem;
	
	public ConnectionPopup(VisualConnection invoker) {
		this.invoker     = invoker;
		conditionItem    = new JMenuItem(TextManager.getProperty("popup.condition", "Condition"));
		straightItem     = new JMenuItem(TextManager.getProperty("popup.straight",  "Straight out"));
		deleteItem       = new JMenuItem(TextManager.getProperty("popup.delete",    "Delete"));
		// The bold first entry is only a heading, and no listener is attached to it.
		add(new JMenuItem("<html><b>" + TextManager.getProperty("popup.connection", "Connection")
											+ "</b></html>"));
		addSeparator();
		add(conditionItem);
		add(straightItem);
		addSeparator();
		add(deleteItem);
		// Each action gets the connection that owns this popup, so one popup serves one
		// connection.
		conditionItem.addActionListener(new ConditionAction(invoker));
		straightItem.addActionListener(new StraightAction(invoker));
		deleteItem.addActionListener(new DeleteConnectionAction(invoker));
	}
}
