/*
 * Tests that a machine found only in a reopened workspace's tree can be placed from Edit > New
 * Machine, run, and opened as a drawing. The machine helper exports a "write b, then Right"
 * machine and reads the file back by plain deserialization and reconstruct(). saveAndOpen puts
 * that box in a window's tree, saves the window with Save As and opens the file through
 * FileJobsTest.openFile. The second test checks that opening uses the tree's machine even when a
 * connected copy is placed in the editor.
 */
package yu.ac.ns.im.vturing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.VisualConnection;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * The machines of a reopened workspace's tree can be placed and opened (issue: nothing
 * registered them). The workspaces are written without registering their machines in this
 * program, as a workspace saved in an earlier run of it.
 */
public class WorkspaceMachinesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception {
		Gui.closeDialogs();
	}

	/** A machine "write b, then Right", as read from its file by a program that never saw it. */
	MachineBox machine(String title) throws Exception {
		EditorWindow src = Gui.newWindow();
		src.getTree().getSymbolsRoot().add(new SymbolNode('b'));
		InstructionBox b = Draw.instruction(src, Draw.SYMBOL, 'b', 50, 50);
		InstructionBox r = Draw.instruction(src, Draw.RIGHT, 'R', 150, 50);
		Draw.connect(src, b, r);
		File f = Draw.exportMachine(src, tmp.newFile(), title);
		// The export file's first object is read as a MachineBox, and reconstruct() is called
		// before the box is used.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
		MachineBox m = (MachineBox) in.readObject();
		in.close();
		m.reconstruct();
		return m;
	}

	/** Saves a window with a start box and the machine in its tree, then opens the file. */
	EditorWindow saveAndOpen(EditorWindow win, MachineBox inTree) throws Exception {
		// b is added because the machine writes it.
		win.getTree().getSymbolsRoot().add(new SymbolNode('b'));
		win.getTree().getMachinesRoot().add(new MachineNode(inTree));
		// A Left box is drawn only when the window has no first box, so every saved workspace has
		// one.
		if (win.getEditor().getFirstBox() == null)
			Draw.instruction(win, Draw.LEFT, 'L', 50, 200);
		File f = new File(tmp.getRoot(), inTree.getTitle() + ".wsp");
		Gui.select(win);
		Gui.press(Gui.menu("File", "Save As.."));
		Gui.choose(f);
		return FileJobsTest.openFile(f);
	}

	/**
	 * True only when both ends of vc are instruction boxes of this editor's drawing.
	 */
	static boolean inside(EditorWindow win, VisualConnection vc) {
		List boxes = new java.util.ArrayList();
		for (java.util.Iterator it = win.getEditor().instructions(); it.hasNext();)
			boxes.add(it.next());
		return boxes.contains(vc.getLeft()) && boxes.contains(vc.getRight());
	}

	@Test
	public void reopenedTreeMachineIsPlacedRunAndOpened() throws Exception {
		EditorWindow opened = saveAndOpen(Gui.newWindow(), machine("Unplaced"));
		Gui.press(Gui.menu("Edit", "New Machine"));
		Draw.popup(Gui.popup(), "Unplaced");
		Gui.idle();
		// After the tree machine is chosen from the popup, a click in the editor places it.
		Draw.click(opened.getEditor(), 300, 300);
		MachineBox placed = (MachineBox) opened.getEditor().machines().next();
		assertEquals("Unplaced", placed.getTitle());
		opened.getEditor().setFirstBox(placed);
		Gui.press(Gui.menu("Run", "Start"));
		Gui.idle();
		opened.getExecutingThread().join(5000);
		// Run on an empty tape, the machine writes b and moves right, so the head is on a blank
		// with b to its left.
		assertEquals('#', opened.getTape().getSymbol());
		opened.getTape().left();
		assertEquals('b', opened.getTape().getSymbol());

		// A right click on the first tree machine opens its popup, where "Open Machine" shows the
		// machine's drawing in a selected window.
		Draw.tree(opened, opened.getTree().getMachines()[0], java.awt.event.MouseEvent.MOUSE_CLICKED,
				java.awt.event.MouseEvent.BUTTON3);
		Draw.popup(Gui.popup(), "Open Machine");
		Gui.idle();
		EditorWindow drawing = Gui.selected();
		assertEquals("Unplaced", drawing.getTitle());
		assertEquals(2, Draw.count(drawing.getEditor().instructions()));
	}

	@Test
	public void openMachineShowsTheTreeMachineNotAPlacedCopy() throws Exception {
		MachineBox copy = machine("Placed");
		EditorWindow win = Gui.newWindow();
		// The copy's connections are cleared and its location set before it enters the editor, so
		// the only connection it has is the one drawn to the Left box.
		copy.clearConnections();
		copy.setLocation(50, 50);
		win.getEditor().addMachine(copy);
		Draw.connect(win, copy, Draw.instruction(win, Draw.LEFT, 'L', 200, 50));
		// The tree gets a separately read machine with the same title, not the placed copy.
		EditorWindow opened = saveAndOpen(win, machine("Placed"));
		assertEquals(Arrays.asList(new String[] { "Placed" }),
				Arrays.asList(new String[] { opened.getTree().getMachines()[0].getMachineTitle() }));
		Draw.tree(opened, opened.getTree().getMachines()[0], java.awt.event.MouseEvent.MOUSE_CLICKED,
				java.awt.event.MouseEvent.BUTTON3);
		Draw.popup(Gui.popup(), "Open Machine");
		Gui.idle();
		EditorWindow drawing = Gui.selected();
		assertEquals(2, Draw.count(drawing.getEditor().instructions()));
		VisualConnection vc = (VisualConnection) drawing.getEditor().connections().next();
		// The drawing's connection joins its own two instruction boxes, unlike the placed copy's
		// connection to the Left box.
		assertTrue(inside(drawing, vc));
	}
}
