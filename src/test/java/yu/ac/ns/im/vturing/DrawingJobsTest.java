/*
 * Tests the editor's drawing features by driving the program's own menu items, popups and mouse
 * handlers through the Draw helper and the Gui helper, then checking the panel's boxes,
 * connections, texts, starting box and changed flag. Each test opens its own windows with
 * Gui.newWindow. Dialogs that a handler opens are answered through Gui calls, and the @After
 * method closes any that are left over. Machines are made by drawing in a source window, exporting
 * it to a temporary .tm file and importing that file through File > Import Machine. The clipboard
 * lives on the MainWindow instance, so the empty-clipboard test sets it to null before it pastes.
 */
package yu.ac.ns.im.vturing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.TextBox;
import yu.ac.ns.im.vturing.views.VisualConnection;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * Drawing jobs (12-24), through the menu items, toolbar buttons, popups and mouse handlers that
 * the program attaches.
 */
public class DrawingJobsTest {

	/**
	 * Gives each test fresh files for its exported machines; JUnit deletes them after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception {
		// Runs after every test, including failing ones, so a modal dialog left open by one test
		// does not block the next.
		Gui.closeDialogs();
	}

	static List symbols(EditorWindow win) {
		// Wraps the tree's symbols in a list so that tests can use contains and equals on
		// Character values.
		return Arrays.asList(win.getTree().getSymbols());
	}

	static boolean has(java.util.Iterator it, Object o) {
		// Compares with ==, not equals, so it checks whether that very box object is still in the
		// iterator.
		while (it.hasNext())
			if (it.next() == o)
				return true;
		return false;
	}

	/** A window with an imported one-instruction machine "Mover" in its tree. */
	MachineNode withMachine(EditorWindow win) throws Exception {
		// Builds the source machine in a separate window: a single Right instruction at (40, 40),
		// exported under the title "Mover".
		EditorWindow src = Gui.newWindow();
		Draw.instruction(src, Draw.RIGHT, 'R', 40, 40);
		File f = Draw.exportMachine(src, tmp.newFile("mover.tm"), "Mover");
		// Import goes through the File menu, which acts on the selected window, so the target
		// window has to be selected again after the source window was opened.
		Gui.select(win);
		return Draw.importMachine(win, f);
	}

	@Test
	public void addSymbolOffersFreeLettersAndTheTapeTakesIt() throws Exception {
		EditorWindow win = Gui.newWindow();
		Gui.press(Gui.menu("Edit", "Add New Symbol"));
		Dialog d = Gui.dialog();
		JComboBox combo = (JComboBox) Gui.find(d, JComboBox.class);
		// A new window already has 'a' next to the blank, so the first letter offered is 'b', and
		// 'a' is never offered.
		assertEquals("b", combo.getItemAt(0));
		for (int i = 0; i < combo.getItemCount(); i++)
			assertFalse("a".equals(combo.getItemAt(i)));
		Gui.click(d, "OK");
		Gui.waitClosed(d);
		assertTrue(symbols(win).contains(new Character('b')));
		// Once 'b' is a symbol the tape accepts it; 'c' is not a symbol yet, so writing it leaves
		// 'b' on the tape.
		win.getTape().write('b');
		assertEquals('b', win.getTape().getSymbol());
		win.getTape().write('c');
		assertEquals('b', win.getTape().getSymbol());

		// the tree popup's Add Symbol on the Symbols node offers the next free letter
		Draw.tree(win, win.getTree().getSymbolsRoot(), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3);
		// With 'a' and 'b' taken, the tree popup's dialog offers 'c', and OK adds it.
		Draw.popup(Gui.popup(), "Add Symbol");
		Gui.answer("OK");
		assertTrue(symbols(win).contains(new Character('c')));
	}

	@Test
	public void treeDeleteRemovesSymbolsButNeverTheBlank() throws Exception {
		EditorWindow win = Gui.newWindow();
		// Child 0 of the Symbols node is the blank and child 1 is 'a'; the final assert shows that
		// only '#' survives both deletes.
		SymbolNode blank = (SymbolNode) win.getTree().getSymbolsRoot().getChildAt(0);
		SymbolNode a = (SymbolNode) win.getTree().getSymbolsRoot().getChildAt(1);
		Draw.tree(win, blank, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3);
		Draw.popup(Gui.popup(), "Delete");
		Gui.idle();
		Draw.tree(win, a, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3);
		Draw.popup(Gui.popup(), "Delete");
		Gui.idle();
		// Only the blank remains: its Delete was ignored, while the one for 'a' took effect.
		assertEquals(Arrays.asList(new Character[] { new Character('#') }), symbols(win));
		// the deleted symbol is offered again
		Gui.press(Gui.menu("Edit", "Add New Symbol"));
		Dialog d = Gui.dialog();
		// A deleted letter is free again, so 'a' is offered first once more.
		assertEquals("a", ((JComboBox) Gui.find(d, JComboBox.class)).getItemAt(0));
		Gui.click(d, "Cancel");
	}

	@Test
	public void treeDeleteRemovesAMachine() throws Exception {
		EditorWindow win = Gui.newWindow();
		MachineNode node = withMachine(win);
		Draw.tree(win, node, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3);
		Draw.popup(Gui.popup(), "Delete");
		Gui.idle();
		// Deleting the imported machine's node empties the tree's machine list.
		assertEquals(0, win.getTree().getMachines().length);
	}

	@Test
	public void newInstructionFromMenuPlacesTheChosenSymbolAndFirstBoxStarts() throws Exception {
		EditorWindow win = Gui.newWindow();
		Gui.press(Gui.menu("Edit", "New Instruction"));
		// The menu item shows a popup of symbols; choosing 'a' puts the editor in the symbol
		// instruction state.
		Draw.popup(Gui.popup(), "a");
		Gui.idle();
		assertEquals(EditorPanel.INSTRUCTION_STATE_SYM, win.getEditor().getState());
		Draw.click(win.getEditor(), 100, 100);
		InstructionBox box = (InstructionBox) win.getEditor().instructions().next();
		assertEquals(InstructionBox.SYMBOL, box.getType());
		assertEquals('a', box.getSymbol());
		// A click at x 100 puts the box's left edge at 84, 16 to the left. This is why
		// Draw.instruction clicks at x + 16 to get a box at x.
		assertEquals(84, box.getX());
		// the first box placed is the starting box, later ones are not
		assertSame(box, win.getEditor().getFirstBox());
		Draw.click(win.getEditor(), 200, 100);
		// A second box does not take the starting role away from the first one.
		assertSame(box, win.getEditor().getFirstBox());
		assertTrue(win.isChanged());
	}

	@Test
	public void instructionsDragFromTheTree() throws Exception {
		EditorWindow win = Gui.newWindow();
		assertFalse(win.isChanged());
		// Child 1 is the symbol 'a'. Dropping it marks the window as changed, which was false just
		// before.
		Draw.dropFromTree(win, (SymbolNode) win.getTree().getSymbolsRoot().getChildAt(1), 60, 60);
		assertTrue(win.isChanged());
		Draw.dropFromTree(win, win.getTree().getInstructions()[0], 160, 60);
		Gui.idle();
		java.util.Iterator it = win.getEditor().instructions();
		InstructionBox a = (InstructionBox) it.next(), left = (InstructionBox) it.next();
		assertEquals('a', a.getSymbol());
		assertEquals(InstructionBox.SYMBOL, a.getType());
		assertEquals(InstructionBox.LEFT, left.getType());
		// The drop at x 160 gives a box at 144, the same 16-pixel offset as a click.
		assertEquals(144, left.getX());
	}

	@Test
	public void newConnectionJoinsTwoBoxes() throws Exception {
		EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		Gui.press(Gui.menu("Edit", "New Connection"));
		Gui.idle();
		assertEquals(EditorPanel.CONNECTION_STATE, win.getEditor().getState());
		// Releases over r's centre (150 + 16, 50 + 16), so the connection runs from a to r and is
		// also listed on a.
		Draw.drag(win, a, 166, 66);
		VisualConnection vc = (VisualConnection) win.getEditor().connections().next();
		assertSame(a, vc.getLeft());
		assertSame(r, vc.getRight());
		assertSame(vc, a.connections().next());
		// a release over no box draws nothing
		Draw.drag(win, a, 400, 400);
		assertEquals(1, Draw.count(win.getEditor().connections()));
	}

	@Test
	public void newMachinePlacesAnImportedMachine() throws Exception {
		EditorWindow win = Gui.newWindow();
		withMachine(win);
		Gui.press(Gui.menu("Edit", "New Machine"));
		// Edit > New Machine lists the imported machines by title; picking "Mover" selects the
		// machine state for the next click.
		Draw.popup(Gui.popup(), "Mover");
		Gui.idle();
		assertEquals(EditorPanel.MACHINE_STATE, win.getEditor().getState());
		Draw.click(win.getEditor(), 100, 100);
		MachineBox m = (MachineBox) win.getEditor().machines().next();
		assertEquals("Mover", m.getTitle());
		assertSame(m, win.getEditor().getFirstBox());
		// and by dragging it from the tree
		Draw.dropFromTree(win, win.getTree().getMachines()[0], 200, 100);
		assertEquals(2, Draw.count(win.getEditor().machines()));
		// another machine of the same title places its own drawing, and the first keeps its own
		EditorWindow src = Gui.newWindow();
		Draw.instruction(src, Draw.LEFT, 'L', 40, 40);
		Draw.instruction(src, Draw.RIGHT, 'R', 100, 40);
		File f = Draw.exportMachine(src, tmp.newFile("mover2.tm"), "Mover");
		Gui.select(win);
		// Imports a second, two-instruction machine that is also titled "Mover".
		MachineNode other = Draw.importMachine(win, f);
		Draw.dropFromTree(win, other, 300, 100);
		Draw.dropFromTree(win, win.getTree().getMachines()[0], 300, 200);
		java.util.Iterator it = win.getEditor().machines();
		// Skips the first two machine boxes. The third comes from the second import and keeps its
		// two instructions; the fourth comes from the first import and keeps its one, so machines
		// with equal titles are kept apart.
		it.next();
		it.next();
		assertEquals(2, Draw.count(((MachineBox) it.next()).instructions()));
		assertEquals(1, Draw.count(((MachineBox) it.next()).instructions()));
	}

	@Test
	public void newMachineWithNoneImportedIsRefused() throws Exception {
		Gui.newWindow();
		Gui.press(Gui.menu("Edit", "New Machine"));
		// With no machines in the tree, the menu item shows an error instead of a popup.
		assertTrue(Gui.answer("OK").contains("No Turing machines are defined."));
	}

	@Test
	public void textLabelIsTypedEditedAndDeleted() throws Exception {
		EditorWindow win = Gui.newWindow();
		Gui.press(Gui.menu("Edit", "New Text Label"));
		Gui.idle();
		assertEquals(EditorPanel.TEXT_STATE, win.getEditor().getState());
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_CLICKED, 80, 90, MouseEvent.BUTTON1, 1);
		// The first answer field is the angle, as the later answer of "90" shows, and the second
		// is the text.
		Gui.answer(new String[] { "0", "hello" }, "OK");
		TextBox t = (TextBox) win.getEditor().texts().next();
		assertEquals("hello", t.getText());
		Draw.popup(t.getPopupMenu(), "Edit Text");
		Gui.answer(new String[] { "0", "bye" }, "OK");
		assertEquals("bye", t.getText());
		// a size that the size list lacks is kept
		t.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 13));
		Draw.popup(t.getPopupMenu(), "Edit Text");
		Gui.answer(new String[] { "90", "turned" }, "OK");
		assertEquals(90, t.getAngle());
		assertEquals(13, t.getVisual().getFont().getSize());
		// a turned text whose lines change turns the drawing back to where it was
		final TextBox turned = t;
		// Paints off-screen on the event thread after the turned text gains a second line. A
		// translation of zero afterwards shows that the paint undid the transform it applied.
		final java.awt.Graphics2D g = new java.awt.image.BufferedImage(400, 400,
				java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics();
		Gui.edt(new Runnable() {
			public void run() {
				turned.setText("one\ntwo");
				turned.paintComponent(g);
			}
		});
		assertEquals(0, g.getTransform().getTranslateX(), 0.001);
		assertEquals(0, g.getTransform().getTranslateY(), 0.001);
		Draw.popup(t.getPopupMenu(), "Delete");
		Gui.idle();
		assertFalse(win.getEditor().texts().hasNext());
	}

	@Test
	public void eraseRemovesWhatItPassesOverWithItsConnectionsAndLabels() throws Exception {
		EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		InstructionBox l = Draw.instruction(win, Draw.LEFT, 'L', 50, 200);
		Draw.connect(win, a, r);
		Draw.connect(win, l, a);
		// A fourth, unconnected box at (300, 300), which is later hit by the erase drag.
		Draw.instruction(win, Draw.LEFT, 'L', 300, 300);
		Gui.press(Gui.menu("Edit", "Erase"));
		Gui.idle();
		assertEquals(EditorPanel.ERASE_STATE, win.getEditor().getState());
		// a click on a
		Draw.click(win.getEditor(), 66, 66);
		assertEquals(3, Draw.count(win.getEditor().instructions()));
		assertFalse(win.getEditor().connections().hasNext());
		assertFalse(win.getEditor().texts().hasNext());
		assertFalse(l.hasConnections());
		// a drag over r and the last box
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_PRESSED, 10, 10, MouseEvent.BUTTON1, 1);
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_DRAGGED, 166, 66, MouseEvent.BUTTON1, 1);
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_DRAGGED, 316, 316, MouseEvent.BUTTON1, 1);
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_RELEASED, 316, 316, MouseEvent.BUTTON1, 1);
		assertSame(l, win.getEditor().instructions().next());
		assertEquals(1, Draw.count(win.getEditor().instructions()));
	}

	@Test
	public void selectMovesBoxesAndBendsAndStraightensConnections() throws Exception {
		EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 250, 50);
		VisualConnection vc = Draw.connect(win, a, r);
		// The label is pressed at (16, 16) and released at (16, 116) in label coordinates, which
		// moves r down by 100 to (250, 150).
		Draw.drag(win, r, 266, 166);
		assertEquals(250, r.getX());
		assertEquals(150, r.getY());
		// The line now runs between the centres (66, 66) and (266, 166), so its midpoint is (166,
		// 116).
		assertTrue(vc.contains(166, 116));
		// bend the line at its middle, then straighten it with a double click
		EditorPanel e = win.getEditor();
		// Dragging the middle of the line to (166, 300) bends it into two parts that pass through
		// that point.
		Draw.mouse(e, MouseEvent.MOUSE_PRESSED, 166, 116, MouseEvent.BUTTON1, 1);
		Draw.mouse(e, MouseEvent.MOUSE_DRAGGED, 166, 300, MouseEvent.BUTTON1, 1);
		Draw.mouse(e, MouseEvent.MOUSE_RELEASED, 166, 300, MouseEvent.BUTTON1, 1);
		assertEquals(2, Draw.count(vc.getLineParts()));
		assertTrue(vc.contains(166, 300));
		// A double click on the bend turns the line back into one straight part, which no longer
		// passes through (166, 300).
		Draw.mouse(e, MouseEvent.MOUSE_CLICKED, 166, 300, MouseEvent.BUTTON1, 2);
		assertEquals(1, Draw.count(vc.getLineParts()));
		assertFalse(vc.contains(166, 300));
	}

	@Test
	public void instructionPopupSetsFirstAndN() throws Exception {
		EditorWindow win = Gui.newWindow();
		Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		Draw.popup(r.getPopupMenu(), "Set As First Instruction");
		Gui.idle();
		assertSame(r, win.getEditor().getFirstBox());
		// Each entry is paired with the error it should bring up. After each refusal N keeps its
		// default of 1.
		String[][] refused = { { "0", "Please enter a correct number greater than 0." },
				{ "2m", "Please enter a correct number greater than 0." },
				{ "2n+m", "You may use only the symbol 'n' as your variable!" } };
		for (int i = 0; i < refused.length; i++) {
			Draw.popup(r.getPopupMenu(), "Set N");
			Gui.answer(refused[i][0], "OK");
			assertTrue(Gui.answer("OK").contains(refused[i][1]));
			assertEquals(1, r.getN());
		}
		Draw.popup(r.getPopupMenu(), "Set N");
		Gui.answer("3", "OK");
		assertEquals(3, r.getN());
		Draw.popup(r.getPopupMenu(), "Set N");
		Gui.answer("2n+1", "OK");
		// An expression in n stores N as -1 and keeps the expression text.
		assertEquals(-1, r.getN());
		assertEquals("2n+1", r.getExpression());
	}

	@Test
	public void changeInstructionTurnsLeftIntoASymbolBoxAndClearsIncomingConnections() throws Exception {
		EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox l = Draw.instruction(win, Draw.LEFT, 'L', 150, 50);
		Draw.connect(win, a, l);
		Draw.popup(l.getPopupMenu(), "Change Instruction");
		final Dialog d = Gui.dialog();
		// The combo box is changed on the event thread, where Swing components must be touched.
		Gui.edt(new Runnable() {
			public void run() {
				((JComboBox) Gui.find(d, JComboBox.class)).setSelectedItem(new Character('a'));
			}
		});
		Gui.click(d, "OK");
		Gui.waitClosed(d);
		assertEquals(InstructionBox.SYMBOL, l.getType());
		assertEquals('a', l.getSymbol());
		assertTrue(win.isChanged());

		// Clear of incoming links: the source box no longer follows it, its label goes too
		Draw.popup(l.getPopupMenu(), "Change Instruction");
		final Dialog d2 = Gui.dialog();
		List clears = new ArrayList();
		Gui.collect(d2, JButton.class, clears);
		JButton incoming = null;
		// Takes the last button labelled "Clear" in collection order, which is the one for
		// incoming connections.
		for (int i = 0; i < clears.size(); i++)
			if ("Clear".equals(((JButton) clears.get(i)).getText()))
				incoming = (JButton) clears.get(i);
		Gui.press(incoming);
		// The confirmation is answered with Yes. The clear is then already done, and Cancel only
		// closes the properties dialog.
		Gui.click(Gui.dialogOver(d2), "Yes");
		Gui.click(d2, "Cancel");
		Gui.waitClosed(d2);
		assertFalse(win.getEditor().connections().hasNext());
		assertFalse(a.hasConnections());
		assertFalse(win.getEditor().texts().hasNext());

		// a Do Nothing box stays one; "n" is kept as its expression, as Set N keeps it
		InstructionBox nothing = Draw.instruction(win, EditorPanel.INSTRUCTION_STATE_NOTHING, ' ', 250, 50);
		Draw.popup(nothing.getPopupMenu(), "Change Instruction");
		// Answers "n" in the dialog. The box stays Do Nothing with N = -1 and the expression "n".
		Gui.answer("n", "OK");
		assertEquals(InstructionBox.DO_NOTHING, nothing.getType());
		assertEquals(-1, nothing.getN());
		assertEquals("n", nothing.getExpression());
		// a box that already has an n-count keeps its expression on OK
		Draw.popup(nothing.getPopupMenu(), "Set N");
		Gui.answer("2*n+1", "OK");
		Draw.popup(nothing.getPopupMenu(), "Change Instruction");
		// OK without changing anything must keep the expression set by Set N.
		Gui.answer("OK");
		assertEquals(-1, nothing.getN());
		assertEquals("2*n+1", nothing.getExpression());
	}

	@Test
	public void popupDeleteDropsTheBoxWithItsConnectionsAndLabels() throws Exception {
		EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		Draw.connect(win, a, r);
		Draw.popup(r.getPopupMenu(), "Delete");
		// Answering No keeps both boxes.
		Gui.answer("No");
		assertEquals(2, Draw.count(win.getEditor().instructions()));
		Draw.popup(r.getPopupMenu(), "Delete");
		Gui.answer("Yes");
		assertEquals(1, Draw.count(win.getEditor().instructions()));
		assertFalse(win.getEditor().connections().hasNext());
		assertFalse(a.hasConnections());
		assertFalse(win.getEditor().texts().hasNext());
		// deleting the starting box leaves none
		Draw.popup(a.getPopupMenu(), "Delete");
		Gui.answer("Yes");
		assertNull(win.getEditor().getFirstBox());
	}

	@Test
	public void cutThenPasteMovesABoxAcrossWindows() throws Exception {
		EditorWindow first = Gui.newWindow();
		InstructionBox a = Draw.instruction(first, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(first, Draw.RIGHT, 'R', 150, 50);
		Draw.connect(first, a, r);
		// N is set directly, so the paste has to carry it over.
		r.setN(3);
		Draw.popup(r.getPopupMenu(), "Cut");
		Gui.idle();
		EditorWindow second = Gui.newWindow();
		// The right-click before Paste fixes where the box goes: (200, 200) gives x 184.
		paste(second, 200, 200);
		InstructionBox pasted = (InstructionBox) second.getEditor().instructions().next();
		assertEquals(InstructionBox.RIGHT, pasted.getType());
		assertEquals(184, pasted.getX());
		assertEquals(3, pasted.getN());
		// Cut takes r out of the first window, together with its connection and that connection's
		// label.
		assertFalse(has(first.getEditor().instructions(), r));
		assertFalse(first.getEditor().connections().hasNext());
		assertFalse(first.getEditor().texts().hasNext());
		assertFalse(a.hasConnections());
		assertEquals(1, Draw.count(second.getEditor().instructions()));
	}

	static void paste(EditorWindow win, int x, int y) throws Exception {
		// A right-click at (x, y) comes before choosing Paste from the editor's popup.
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON3, 1);
		Draw.popup(win.getEditor().getPopupMenu(), "Paste");
		Gui.idle();
	}

	@Test
	public void copyThenPasteDuplicatesInAnotherWindowAndTexts() throws Exception {
		EditorWindow first = Gui.newWindow();
		InstructionBox l = Draw.instruction(first, Draw.LEFT, 'L', 50, 50);
		final TextBox t = new TextBox("note", 100, 150);
		// The TextBox is built by hand, so it is rebuilt on the event thread before it is added to
		// the panel.
		Gui.edt(new Runnable() {
			public void run() {
				t.reconstruct();
			}
		});
		first.getEditor().addText(t);
		// An n-expression is set on the box so the test can check that the copy keeps both N = -1
		// and the text.
		l.setN(-1);
		l.setExpression("n+1");
		Draw.popup(l.getPopupMenu(), "Copy");
		Gui.idle();
		EditorWindow second = Gui.newWindow();
		paste(second, 100, 100);
		// Copy leaves the original box in the first window.
		assertEquals(1, Draw.count(first.getEditor().instructions()));
		InstructionBox pasted = (InstructionBox) second.getEditor().instructions().next();
		assertEquals(InstructionBox.LEFT, pasted.getType());
		assertEquals(-1, pasted.getN());
		assertEquals("n+1", pasted.getExpression());
		// Cutting a text and pasting it moves it: the second window gets "note" and the first
		// window has no texts left.
		Draw.popup(t.getPopupMenu(), "Cut");
		Gui.idle();
		paste(second, 100, 200);
		assertEquals("note", ((TextBox) second.getEditor().texts().next()).getText());
		assertFalse(first.getEditor().texts().hasNext());
	}

	@Test
	public void pasteWithAnEmptyClipboardIsRefused() throws Exception {
		EditorWindow win = Gui.newWindow();
		MainWindow.getInstance().setClipboardObject(null);
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_CLICKED, 50, 50, MouseEvent.BUTTON3, 1);
		Draw.popup(win.getEditor().getPopupMenu(), "Paste");
		// With nothing on the clipboard, Paste shows an error instead of placing anything.
		assertTrue(Gui.answer("OK").contains("You don't have anything in your Clipboard."));
	}

	@Test
	public void editorPopupExportAsksForTheMachineProperties() throws Exception {
		EditorWindow win = Gui.newWindow();
		Draw.instruction(win, Draw.LEFT, 'L', 50, 50);
		Draw.popup(win.getEditor().getPopupMenu(), "Export Machine");
		Dialog d = Gui.dialog();
		// Export asks for machine properties first. Cancelling leaves the window without an icon
		// matrix.
		assertEquals("Machine Properties", d.getTitle());
		Gui.click(d, "Cancel");
		Gui.waitClosed(d);
		assertNull(win.getIconMatrix());
	}

	@Test
	public void machinePopupSetsFirstAndNAndDeletes() throws Exception {
		EditorWindow win = Gui.newWindow();
		withMachine(win);
		Draw.instruction(win, Draw.LEFT, 'L', 50, 50);
		// Places the imported machine directly with its prototype in machine state, without going
		// through the menu popup.
		win.getEditor().setPrototypeMachine(win.getTree().getMachines()[0].getPrototype());
		win.getEditor().setState(EditorPanel.MACHINE_STATE);
		Draw.click(win.getEditor(), 200, 100);
		win.getEditor().setState(EditorPanel.SELECT_STATE);
		MachineBox m = (MachineBox) win.getEditor().machines().next();
		Draw.popup(m.getPopupMenu(), "Set As First Instruction");
		Gui.idle();
		assertSame(m, win.getEditor().getFirstBox());
		Draw.popup(m.getPopupMenu(), "Set N");
		Gui.answer("4", "OK");
		assertEquals(4, m.getN());
		// The copy is pasted into the same window, and both machine boxes have N = 4.
		Draw.popup(m.getPopupMenu(), "Copy");
		paste(win, 300, 300);
		assertEquals(2, Draw.count(win.getEditor().machines()));
		java.util.Iterator machines = win.getEditor().machines();
		while (machines.hasNext())
			assertEquals(4, ((MachineBox) machines.next()).getN());
		// m had been made the starting box, so deleting it leaves no starting box.
		Draw.popup(m.getPopupMenu(), "Delete");
		Gui.answer("Yes");
		assertFalse(has(win.getEditor().machines(), m));
		assertNull(win.getEditor().getFirstBox());
	}

	@Test
	public void connectionPopupSetsConditionStraightensAndDeletes() throws Exception {
		EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		VisualConnection vc = Draw.connect(win, a, r);
		JPopupMenu popup = vc.getPopupMenu();
		Draw.popup(popup, "Condition");
		Dialog d = Gui.dialog();
		// Choosing 'a' and NOT gives the condition {'a'}, negated, and its label reads "! a ".
		Gui.click(d, "a");
		Gui.click(d, "NOT");
		Gui.click(d, "OK");
		Gui.waitClosed(d);
		assertArrayEquals(new char[] { 'a' }, vc.getConditions());
		assertTrue(vc.isNot());
		assertEquals("! a ", ((TextBox) win.getEditor().texts().next()).getText());
		assertTrue(win.isChanged());
		// Adds a bend directly so that Straight out has something to undo.
		vc.breakLineAtPoint(100, 66);
		Draw.popup(popup, "Straight out");
		Gui.idle();
		assertEquals(1, Draw.count(vc.getLineParts()));
		Draw.popup(popup, "Delete");
		// Deleting the connection also removes its label and a's link to it.
		Gui.answer("Yes");
		assertFalse(win.getEditor().connections().hasNext());
		assertFalse(a.hasConnections());
		assertFalse(win.getEditor().texts().hasNext());
	}

	@Test
	public void openMachineShowsItsDrawingInANewWindow() throws Exception {
		EditorWindow src = Gui.newWindow();
		InstructionBox a = Draw.instruction(src, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(src, Draw.RIGHT, 'R', 150, 50);
		Draw.connect(src, a, r);
		File f = Draw.exportMachine(src, tmp.newFile("two.tm"), "Two");
		EditorWindow win = Gui.newWindow();
		MachineNode node = Draw.importMachine(win, f);
		Draw.tree(win, node, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3);
		// Open Machine opens a new selected window named after the machine's title. It shows the
		// saved drawing: two instructions, the connection, one text and the starting box 'a'.
		Draw.popup(Gui.popup(), "Open Machine");
		Gui.idle();
		EditorWindow opened = Gui.selected();
		assertEquals("Two", opened.getTitle());
		assertEquals(2, Draw.count(opened.getEditor().instructions()));
		assertEquals(1, Draw.count(opened.getEditor().connections()));
		assertEquals(1, Draw.count(opened.getEditor().texts()));
		assertEquals('a', ((InstructionBox) opened.getEditor().getFirstBox()).getSymbol());
	}
}
