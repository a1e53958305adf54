/*
 * After a yes/no confirmation, deletes an instruction box or a machine box from the selected
 * editor window. Every connection touching that box goes too, along with each connection's text
 * label. The constructor chosen fixes which kind is deleted, and the static delete also accepts
 * any Box directly. Each matching connection leaves the editor's list and its left box's list,
 * then the box is removed and the window repainted.
 */
package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.Box;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.VisualConnection;

public class DeleteAction implements ActionListener{

	/**
	 * Exactly one of these two fields is non-null, depending on which constructor built the
	 * action.
	 */
	private final InstructionBox invoker;
	private final MachineBox machineInvoker;

	public DeleteAction (InstructionBox invoker) {
		this.invoker = invoker;
		this.machineInvoker = null;
	}

	public DeleteAction (MachineBox invoker) {
		this.invoker = null;
		this.machineInvoker = invoker;
	}

	public void actionPerformed (ActionEvent ae) {
		// The prompt says "instruction" when invoker is set and "machine" otherwise.
		int res = JOptionPane.showConfirmDialog (MainWindow.getInstance (), TextManager.getProperty ("other.delete.confirm", "Do you really want to delete this ") + (invoker != null ? TextManager.getProperty ("other.instruction", "instruction") : TextManager.getProperty ("other.machine", "machine")) + "?", TextManager.getProperty ("other.confirm", "Confirm"), JOptionPane.YES_NO_OPTION);
		if (res == JOptionPane.YES_OPTION) {
			// With no selected frame, win is null and delete does nothing.
			EditorWindow win = (EditorWindow )MainWindow.getInstance ().getWindowPanel ().getSelectedFrame ();
			if (invoker != null) {
				delete (win, invoker);
			} else if (machineInvoker != null){
				delete (win, machineInvoker);
			}
		}
	}

	/**
	 * The instanceof checks put the Box into one of two typed locals, and that choice decides
	 * which matching branch and which removal call run.
	 */
	public static void delete (EditorWindow win, Box component) {
		InstructionBox invoker = null;
		MachineBox machineInvoker = null;
		if (component instanceof InstructionBox) {
			invoker = (InstructionBox )component;
		} else if (component instanceof MachineBox) {
			machineInvoker = (MachineBox )component;
		}
		if (win != null) {
			Iterator iter = win.getEditor ().connections ();
			while (iter.hasNext ()) {
				VisualConnection conn = (VisualConnection )iter.next ();
				if (invoker != null) {
					if (conn.getLeft () == invoker || conn.getRight () == invoker) {
						// The removal goes through the iterator, so the loop can go on over the
						// remaining connections; the condition label goes with the connection.
						iter.remove ();
						win.getEditor ().removeText (conn.getDependentTextBox ());
						// The connection is also dropped from the connection list of the box at
						// its left end, whichever of the two box types it is.
						if (conn.getLeft () != null) {
							if (conn.getLeft () instanceof InstructionBox) {
								((InstructionBox )conn.getLeft ()).removeConnection (conn);
							} else if (conn.getLeft () instanceof MachineBox) {
								((MachineBox )conn.getLeft ()).removeConnection (conn);
							}
						}
					}
				} else {
					// This branch runs whenever invoker is null and matches connections against
					// the machine box in the same way.
					if (conn.getLeft () == machineInvoker || conn.getRight () == machineInvoker) {
						iter.remove ();
						win.getEditor ().removeText (conn.getDependentTextBox ());
						if (conn.getLeft () != null) {
							if (conn.getLeft () instanceof InstructionBox) {
								((InstructionBox )conn.getLeft ()).removeConnection (conn);
							} else if (conn.getLeft () instanceof MachineBox) {
								((MachineBox )conn.getLeft ()).removeConnection (conn);
							}
						}
					}
				}
			}
			// The box itself is removed last, after every connection touching it has been cleared.
			if (invoker != null) {
				win.getEditor ().removeInstruction (invoker);
			} else {
				win.getEditor ().removeMachine (machineInvoker);
			}
			win.repaint ();
		}
	}

}
