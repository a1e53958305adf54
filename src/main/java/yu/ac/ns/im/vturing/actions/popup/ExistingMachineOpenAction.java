/*
 * Opens the machine behind the tree panel's last referenced node in a new editor window for
 * editing. MachineFactory rebuilds the node's prototype as a MachineBox from bytes. The window is
 * titled after the machine, then opened, selected and shown. Non-machine nodes are ignored, and
 * any failure while opening is reported as an editing error.
 */
package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;

import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.TreePanel;
import yu.ac.ns.im.vturing.views.tree.MachineNode;

public class ExistingMachineOpenAction implements ActionListener{

	private final TreePanel treepanel;

	public ExistingMachineOpenAction (TreePanel invoker) {
		this.treepanel = invoker;
	}

	public void actionPerformed (ActionEvent ae) {
		DefaultMutableTreeNode node = treepanel.getLastReference ();
		if (node != null) {
			if (node instanceof MachineNode) {
				try {
					MachineNode mach = (MachineNode )node;
					EditorWindow win = MainWindow.getInstance ().getWindowPanel ().addNewWindow ();
					win.setTitle (mach.getMachineTitle ());
					win.updateWindowIdentifyer ();
                    win.open ((MachineBox )MachineFactory.createFromPrototype (mach.getPrototype (), MachineFactory.FROM_BYTES, false), true);
                    // A refused selection is ignored, so the window is still made visible.
                    try {
                    	win.setSelected (true);
                    } catch (Exception ex) { }
                    win.setVisible (true);
				} catch (Exception ex) {
					MainWindow.getInstance ().error (TextManager.getProperty ("other.error.editing", "Unable to open this Turing machine for editing."));
				}
			}
		}
	}

}
