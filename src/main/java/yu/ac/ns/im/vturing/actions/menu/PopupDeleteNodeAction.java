/*
 * Removes the tree node last referenced in the tree panel. It then reloads and expands the tree
 * and selects the first leaf under the removed node's parent. A symbol node holding the empty
 * symbol is kept. A removed symbol node also has its symbol marked unused in the editor's
 * new-symbol dialog.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import yu.ac.ns.im.vturing.model.Symbol;
import yu.ac.ns.im.vturing.views.TreePanel;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

public class PopupDeleteNodeAction implements ActionListener{

	private final TreePanel treepanel;
	private final JTree invoker;

	public PopupDeleteNodeAction (TreePanel invoker) {
		this.treepanel = invoker;
		this.invoker = invoker.getJTree ();
	}

	public void actionPerformed (ActionEvent ae) {
		DefaultMutableTreeNode node = treepanel.getLastReference ();
		if (node != null) {
			// The parent is read before removal, because removeFromParent detaches the node from
			// it.
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode )node.getParent ();
            boolean deleted = false;
            // Starts as the empty symbol, so only a removed SymbolNode can change it; for other
            // node kinds no symbol usage is cleared.
            char symbol = Symbol.EMPTY_SYMBOL;
			if (node instanceof SymbolNode) {
				symbol = ((SymbolNode )node).getSymbol ();
				if (symbol != Symbol.EMPTY_SYMBOL) {
					node.removeFromParent ();
                    deleted = true;
				}
			} else {
				node.removeFromParent ();
                deleted = true;
			}
			if (deleted) {
				if (symbol != Symbol.EMPTY_SYMBOL) {
					// Marks the removed symbol as unused in the editor's new-symbol dialog.
					treepanel.getParentEditor ().getNewSymbolDialog ().setSymbolUsage (symbol, false);
				}
				treepanel.reload ();
				treepanel.expandAllNodes ();
				treepanel.selectNode (parentNode.getFirstLeaf ());
			}
		}
	}

}
