package yu.ac.ns.im.vturing.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.NewSymbolDialog;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * Associated actions for the NewSymbolDialog.
 * These actions are defined here to make the
 * appearance of the dialog simpler.
 */
public class NewSymbolDialogOKBtnAction implements ActionListener {
	/**
	 * Reference to the parent dialog.
	 */
	private final NewSymbolDialog parent;
	
	/**
	 * Basic constructor.
	 * @param parent Reference to the parent dialog
	 */
	public NewSymbolDialogOKBtnAction(NewSymbolDialog parent) {
		this.parent = parent;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		char symbol = this.parent.getSelectedSymbol();
		// A space means nothing was selected; the dialog hides either way.
		if(symbol != ' ') {
			// With no selected editor frame the symbol is not marked used or added.
			EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
			if(win != null) {
				this.parent.setSymbolUsage(symbol, true);
				DefaultMutableTreeNode root = win.getTree().getSymbolsRoot();
				SymbolNode node = new SymbolNode(symbol);
				root.add(node);
				// The tree is reloaded before expanding and selecting, so the new node is shown.
				win.getTree().reload();
				win.getTree().expandAllNodes();
				win.getTree().selectNode(node);
			}
		}
		this.parent.hide();
	}
}
