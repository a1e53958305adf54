/*
 * After a yes/no confirmation, removes one connection from the selected editor window. delete
 * scans every instruction box and machine box and drops the connection from each one's connection
 * list, then removes it from the editor and repaints.
 */
package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.VisualConnection;

public class DeleteConnectionAction implements ActionListener{

	private final VisualConnection invoker;

	public DeleteConnectionAction (VisualConnection invoker) {
		this.invoker = invoker;
	}

	public void actionPerformed (ActionEvent ae) {
		int res = JOptionPane.showConfirmDialog (MainWindow.getInstance (), TextManager.getProperty ("other.delete.conn.confirm", "Do you really want to delete this connection?"), TextManager.getProperty ("other.confirm", "Confirm"), JOptionPane.YES_NO_OPTION);
		if (res == JOptionPane.YES_OPTION) {
			EditorWindow win = (EditorWindow )MainWindow.getInstance ().getWindowPanel ().getSelectedFrame ();
			delete (win, invoker);
		}
	}

	public static void delete (EditorWindow win, VisualConnection conn) {
		if (win != null) {
			// Every box is scanned, not only the connection's two ends, so the reference is
			// dropped from any list that holds it.
			Iterator iter = win.getEditor ().instructions ();
			while (iter.hasNext ()) {
				InstructionBox inst = (InstructionBox )iter.next ();
				Iterator iiter = inst.connections ();
				while (iiter.hasNext ()) {
					// The match is by identity (==), so a distinct connection object is never
					// removed even if it links the same boxes.
					if (iiter.next () == conn) {
						// Removing through the iterator lets the scan continue, so if one list
						// holds the connection twice, both entries go.
						iiter.remove ();
					}
				}
			}
			iter = win.getEditor ().machines ();
			while (iter.hasNext ()) {
				MachineBox mach = (MachineBox )iter.next ();
				Iterator miter = mach.connections ();
				while (miter.hasNext ()) {
					if (miter.next () == conn) {
						miter.remove ();
					}
				}
			}
            // The editor's own list is updated last, after all the box lists.
            win.getEditor ().removeConnection (conn);
			win.repaint ();
		}
	}

}
