/*
 * Handles mouse input on the palette tree beside the editor. Right clicks pick the node under the
 * pointer and show a popup menu whose items, found by component name, are shown or hidden by node
 * kind; left clicks only record the node. A press on a SpecialTreeNode stores its user object as
 * the shared dragging object in MainWindow and switches both cursors to a hand. A drag sets a
 * flag, and a release inside the editor's visible area adds a copy of that object as a new box.
 * Every release restores the cursors.
 */
package yu.ac.ns.im.vturing.actions;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.TreePanel;
import yu.ac.ns.im.vturing.views.tree.InstructionNode;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.SpecialTreeNode;

public class TreeMouseAction implements MouseListener, MouseMotionListener {
	/**
	 * Panel that owns the tree; it receives the last clicked or pressed node through
	 * setLastReference.
	 */
	private final TreePanel treePanel;

	private final JTree invoker;

	private final JPopupMenu popupMenu;

	private final EditorPanel editor;

	public TreeMouseAction(TreePanel invoker, EditorPanel editor,
			JPopupMenu popup) {
		treePanel = invoker;
		this.invoker = invoker.getJTree();
		this.editor = editor;
		this.popupMenu = popup;
	}

	public void mouseClicked(MouseEvent me) {
		int X = me.getX();
		int Y = me.getY();

		// getPathForLocation returns null when no row is under the pointer, so clicks on empty
		// space select nothing and show no menu.
		TreePath path = invoker.getPathForLocation(X, Y);
		DefaultMutableTreeNode selectedNode;

		if (path == null)
			selectedNode = null;
		else
			selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();

		switch (me.getButton()) {
		case MouseEvent.BUTTON3: // mouse right button
			if (selectedNode != null) {
				treePanel.setLastReference(selectedNode);

				// Menu items are looked up by component name on each click, so an item absent from
				// the popup stays null and is skipped below.
				Component[] comps = popupMenu.getComponents();
				JMenuItem importItem = null, addSymbolItem = null, delItem = null, openMachItem = null;
				for (int i = 0; i < comps.length; i++) {
					String name = comps[i].getName();
					if (name != null && name.equals("Import"))
						importItem = (JMenuItem) comps[i];
					else if (name != null && name.equals("Del"))
						delItem = (JMenuItem) comps[i];
					else if (name != null && name.equals("AddSymbol"))
						addSymbolItem = (JMenuItem) comps[i];
					else if (name != null && name.equals("OpenMachine"))
						openMachItem = (JMenuItem) comps[i];
				}

				// Machine nodes allow delete and open; other SpecialTreeNodes, except
				// InstructionNodes, allow delete only. Any remaining node shows the menu only if
				// its user object equals "Symbols" (add symbol) or "Machines" (import).
				if (selectedNode instanceof MachineNode) {
					if (importItem != null)
						importItem.setVisible(false);
					if (delItem != null)
						delItem.setVisible(true);
					if (addSymbolItem != null)
						addSymbolItem.setVisible(false);
					if (openMachItem != null)
						openMachItem.setVisible(true);
					popupMenu.show(invoker, me.getX(), me.getY());
				} else if (selectedNode instanceof SpecialTreeNode
						&& !(selectedNode instanceof InstructionNode)) {
					if (importItem != null)
						importItem.setVisible(false);
					if (delItem != null)
						delItem.setVisible(true);
					if (addSymbolItem != null)
						addSymbolItem.setVisible(false);
					if (openMachItem != null)
						openMachItem.setVisible(false);
					popupMenu.show(invoker, me.getX(), me.getY());
				} else {
					// A node with a null user object, or one equal to neither string, gets no
					// menu.
					Object o = selectedNode.getUserObject();
					if (o != null) {
						if (openMachItem != null)
							openMachItem.setVisible(false);
						if (o.equals("Symbols")) {
							if (importItem != null)
								importItem.setVisible(false);
							if (delItem != null)
								delItem.setVisible(false);
							if (addSymbolItem != null)
								addSymbolItem.setVisible(true);
							popupMenu.show(invoker, me.getX(), me.getY());
						} else if (o.equals("Machines")) {
							if (importItem != null)
								importItem.setVisible(true);
							if (delItem != null)
								delItem.setVisible(false);
							if (addSymbolItem != null)
								addSymbolItem.setVisible(false);
							popupMenu.show(invoker, me.getX(), me.getY());
						}
					}
				}
			}

			break;

		case MouseEvent.BUTTON1: // mouse left button
			if (selectedNode != null) {
				treePanel.setLastReference(selectedNode);
			}
			break;
		}
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	/**
	 * Editor cursor saved at press time so the release can put it back after the hand cursor.
	 */
	private Cursor previousEditorCursor = Cursor.getDefaultCursor();

	/**
	 * Reset to false on each press of a SpecialTreeNode and set by mouseDragged, so a plain click
	 * on such a node adds nothing on release.
	 */
	private boolean dragged = false;

	public void mousePressed(MouseEvent me) {
		int X = me.getX();
		int Y = me.getY();

		TreePath path = invoker.getPathForLocation(X, Y);
		DefaultMutableTreeNode selectedNode;

		if (path == null)
			selectedNode = null;
		else
			selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();

		if (selectedNode != null) {
			treePanel.setLastReference(selectedNode);

			// Only SpecialTreeNodes can be dragged; pressing any other node clears the dragging
			// object so a later release adds nothing.
			if (selectedNode instanceof SpecialTreeNode) {
				MainWindow.getInstance().setDraggingObject(
						selectedNode.getUserObject());

				previousEditorCursor = editor.getCursor();
				// set custom cursor ...
				editor.setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				invoker.setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				dragged = false;
			} else
				MainWindow.getInstance().setDraggingObject(null);
		}
	}

	public void mouseReleased(MouseEvent me) {
		invoker.setCursor(Cursor.getDefaultCursor());
		editor.setCursor(previousEditorCursor);

		if (dragged && MainWindow.getInstance().getDraggingObject() != null) {
			// The release point is converted from tree to screen coordinates and tested against
			// the editor's visible rectangle on screen. Example: tree at screen (10, 50) and
			// release at (300, 40) give (310, 90). With the editor at screen (200, 30) and a
			// visible rect at (0, 0) of size 400x300, the point lies inside and becomes editor
			// point (110, 60).
			Point root = invoker.getLocationOnScreen();
			int x = root.x + me.getX();
			int y = root.y + me.getY();

			Point editorRoot = editor.getLocationOnScreen();
			Rectangle vrect = editor.getVisibleRect();

			int editorWidth = vrect.width;
			int editorHeight = vrect.height;

			if (!(x < editorRoot.x + vrect.x
					|| x > editorRoot.x + editorWidth + vrect.x
					|| y < editorRoot.y + vrect.y || y > editorRoot.y
					+ editorHeight + vrect.y)) {

				x -= editorRoot.x;
				y -= editorRoot.y;

				Object obj = MainWindow.getInstance().getDraggingObject();

				// A Character becomes a new symbol instruction; an InstructionBox is copied by its
				// type and symbol only.
				if (obj instanceof Character) { // create new symbol instruction
					Character sym = (Character) obj;
					InstructionBox newIns = new InstructionBox(Instruction.SYMBOL);
					newIns.setSymbol(sym);
					// The box is placed 16 pixels up and left of the drop point, so drop point
					// (110, 60) gives location (94, 44).
					newIns.setLocation(x - 16, y - 16);
					editor.addInstruction(newIns);

					editor.repaint();
					editor.getEditorWindow().setChanged(true);
				} else if (obj instanceof InstructionBox) {
					InstructionBox ins = (InstructionBox) obj;
					InstructionBox newIns = new InstructionBox(ins.getType());
					newIns.setSymbol(ins.getSymbol());
					newIns.setLocation(x - 16, y - 16);
					editor.addInstruction(newIns);

					editor.repaint();
					editor.getEditorWindow().setChanged(true);
				} else if (obj instanceof MachineBox) {
					try {
						MachineBox mach = (MachineBox) obj;
						// Machines are copied through the factory, then their connections are
						// cleared so the copy starts unlinked from other boxes.
						MachineBox newMach = (MachineBox) MachineFactory
								.createFromPrototype(mach);
						newMach.setLocation(x - 16, y - 16);
						newMach.clearConnections();
						editor.addMachine(newMach);
						// A VARIABLE_N of -1 leaves the copy's n untouched; any other value is
						// assigned to the new machine.
						if (MachineSerializer.VARIABLE_N != -1) {
							newMach.setAssignedN(MachineSerializer.VARIABLE_N);
						}
						editor.repaint();
						editor.getEditorWindow().setChanged(true);
					} catch (Exception ex) {
						ex.printStackTrace();
						MainWindow.getInstance().error(
								TextManager.getProperty("other.drag.error",
										"Could not add new Turing machine."));
					}
				}
			}
		}
		// Cleared on every release, whether or not it ends a drag that dropped inside the editor.
		MainWindow.getInstance().setDraggingObject(null);
	}

	public void mouseDragged(MouseEvent me) {
		// Any motion with a button held after a press counts as a drag, however short.
		dragged = true;
	}

	public void mouseMoved(MouseEvent me) {
	}
}
