/*
 * Drives each File menu job of the running editor through its real menu items and toolbar buttons,
 * using Gui to press them on the event thread and to answer the modal dialogs and file choosers
 * they open. Gui.start launches the program only once per JVM, so windows made by earlier tests
 * may still be open; each test therefore makes and selects its own window before pressing. After
 * each test, closeDialogs hides any modal dialog a failed test left, so later presses are not
 * blocked. The print test registers an in-memory PostScript print service, and the exit test runs
 * the program in a child JVM because exiting would end the test runner.
 */
package yu.ac.ns.im.vturing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import yu.ac.ns.im.vturing.actions.menu.FileSaveAsAction;
import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.TextBox;
import yu.ac.ns.im.vturing.views.VisualConnection;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.MachineNodeFactory;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * File menu jobs (2-11), each through the listener its menu item or toolbar button carries.
 */
public class FileJobsTest {

	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so saved .wsp and .tm
	 * files never carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception {
		// Runs up to five passes of hiding modal dialogs, so the next test's dialog() cannot
		// return a stale one.
		Gui.closeDialogs();
	}

	/** A window with two instructions, a connection with a condition, a text and symbol b. */
	static EditorWindow sample() throws Exception {
		// newWindow also selects the window, and the File actions work on the selected window.
		final EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox right = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		final VisualConnection vc = Draw.connect(win, a, right);
		// invokeAndWait makes these changes finish on the event thread before sample returns.
		Gui.edt(new Runnable() {
			public void run() {
				vc.addCondition('a');
				win.getEditor().addText(new TextBox("hello", 60, 150));
				// The open test expects the symbols #, a and b; b is the only one added here
				// directly.
				win.getTree().getSymbolsRoot().add(new SymbolNode('b'));
				MachineBox left = MachineNodeFactory.createLeftMachine();
				left.setTexts(new LinkedList());
				win.getTree().getMachinesRoot().add(new MachineNode(left));
			}
		});
		return win;
	}

	/** Opens the file through File > Open and returns the window it fills. */
	static EditorWindow openFile(File f) throws Exception {
		// Snapshot of the windows before opening: a window already titled with the same path (the
		// one just saved) is not mistaken for the newly opened one.
		java.util.List before = Arrays.asList(Gui.main().getWindowPanel().getEditorWindows());
		Gui.press(Gui.menu("File", "Open"));
		Gui.choose(f);
		// Polls 200 times at 25 ms, about five seconds, because the open may finish after choose
		// returns.
		for (int i = 0; i < 200; i++) {
			EditorWindow[] all = Gui.main().getWindowPanel().getEditorWindows();
			for (int j = 0; j < all.length; j++)
				if (!before.contains(all[j]) && f.getAbsolutePath().equals(all[j].getTitle()))
					return all[j];
			Thread.sleep(25);
		}
		throw new AssertionError("not opened: " + f);
	}

	static boolean open(EditorWindow win) {
		return Arrays.asList(Gui.main().getWindowPanel().getEditorWindows()).contains(win);
	}

	@Test
	public void newAddsAnUntitledWindow() throws Exception {
		Gui.start();
		// The test expects the new window at index 0 of getEditorWindows.
		int before = Gui.main().getWindowPanel().getEditorWindows().length;
		Gui.press(Gui.menu("File", "New"));
		Gui.idle();
		EditorWindow[] all = Gui.main().getWindowPanel().getEditorWindows();
		assertEquals(before + 1, all.length);
		assertTrue(all[0].getTitle().startsWith("Untitled - "));
	}

	@Test
	public void saveAsThenOpenGivesTheSameDrawing() throws Exception {
		EditorWindow win = sample();
		File f = new File(tmp.getRoot(), "work");
		// Save As works on the window sample has just selected.
		Gui.press(Gui.menu("File", "Save As.."));
		Gui.choose(f);
		// The chooser gets "work" with no extension, and the saved file is expected as work.wsp.
		String path = f.getAbsolutePath() + ".wsp";
		assertTrue(new File(path).exists());
		assertEquals(path, win.getTitle());
		assertFalse(win.isChanged());

		EditorWindow opened = openFile(new File(path));
		assertTrue(opened != win);
		assertEquals(2, Draw.count(opened.getEditor().instructions()));
		VisualConnection vc = (VisualConnection) opened.getEditor().connections().next();
		assertArrayEquals(new char[] { 'a' }, vc.getConditions());
		// the text and the connection's condition label, once each
		assertEquals(2, Draw.count(opened.getEditor().texts()));
		assertArrayEquals(new Character[] { new Character('#'), new Character('a'), new Character('b') },
				opened.getTree().getSymbols());
		// The Left machine was added to the tree by sample.
		assertEquals("Left", opened.getTree().getMachines()[0].getMachineTitle());
		InstructionBox first = (InstructionBox) opened.getEditor().getFirstBox();
		assertEquals('a', first.getSymbol());
		// The connection runs from instruction a to the R instruction, so its left end is the
		// starting box.
		assertEquals(first, vc.getLeft());

		// saved with the toolbar's Save, which asks nothing, and opened again: no label doubled
		Gui.press((javax.swing.AbstractButton) Gui.find(opened.getToolbar(), "Save"));
		Gui.idle();
		// The earlier opened window is now in openFile's snapshot, so this waits for a second new
		// window with that path.
		assertEquals(2, Draw.count(openFile(new File(path)).getEditor().texts()));
	}

	@Test
	public void saveWithoutStartingBoxIsRefused() throws Exception {
		EditorWindow win = Gui.newWindow();
		File f = new File(tmp.getRoot(), "empty.wsp");
		Gui.press(Gui.menu("File", "Save"));
		Gui.choose(f);
		// The chooser comes first and the refusal after it; no file is written and the window
		// stays untitled.
		assertTrue(Gui.answer("OK").contains("Please define a starting instruction/machine!"));
		assertFalse(f.exists());
		assertNull(win.getFileName());
	}

	@Test
	public void closeAsksBeforeLosingChangesAndDropsTheWindowEntry() throws Exception {
		EditorWindow win = sample();
		// A changed window makes Close ask for confirmation.
		win.setChanged(true);
		String title = win.getTitle();
		assertTrue(Gui.windowEntries().contains(title));
		Gui.press(Gui.menu("File", "Close"));
		// "No" keeps the window open; a second Close answered "Yes" removes it and its Window menu
		// entry.
		assertTrue(Gui.answer("No").contains("unsaved changes"));
		assertTrue(open(win));
		Gui.press(Gui.menu("File", "Close"));
		Gui.answer("Yes");
		assertFalse(open(win));
		assertFalse(Gui.windowEntries().contains(title));
		assertTrue(Gui.selected() != win);

		// the rest, unchanged, closed one by one without a question: each close selects the next
		int rest = Gui.main().getWindowPanel().getEditorWindows().length;
		// Each window is marked unchanged so Close asks nothing; if a close left no window
		// selected, Gui.selected() would return null and the loop would throw.
		for (int i = 0; i < rest; i++) {
			Gui.selected().setChanged(false);
			Gui.press(Gui.menu("File", "Close"));
			Gui.idle();
		}
		assertEquals(0, Gui.main().getWindowPanel().getEditorWindows().length);
		// With no window left, items from the File, Run and Tape menus each answer with the
		// workspace message.
		String[][] items = { { "File", "Close" }, { "File", "Print" }, { "Run", "Start" }, { "Tape", "Left" } };
		for (int i = 0; i < items.length; i++) {
			Gui.press(Gui.menu(items[i][0], items[i][1]));
			assertTrue(items[i][1], Gui.answer("OK").contains("Please select a workspace."));
		}
	}

	@Test
	public void deleteFileRemovesFileWindowAndEntry() throws Exception {
		EditorWindow win = sample();
		File f = new File(tmp.getRoot(), "gone.wsp");
		// Writes the file directly, so the test needs no chooser before deleting.
		FileSaveAsAction.saveToFile(f, win, new MachineBox());
		assertTrue(f.exists());
		Gui.press(Gui.menu("File", "Delete File"));
		// "Yes" confirms the delete; the file, the window and its menu entry all go.
		Gui.answer("Yes");
		assertFalse(f.exists());
		assertFalse(open(win));
		assertTrue(Gui.selected() != win);
		assertFalse(Gui.windowEntries().contains(f.getAbsolutePath()));
	}

	@Test
	public void renameMovesTheSavedFile() throws Exception {
		EditorWindow win = sample();
		File f = new File(tmp.getRoot(), "old.wsp");
		FileSaveAsAction.saveToFile(f, win, new MachineBox());
		Gui.press(Gui.menu("File", "Rename"));
		File g = new File(tmp.getRoot(), "new");
		// The new name is given with no extension; the file and the title are expected to end in
		// .wsp.
		Gui.choose(g);
		assertFalse(f.exists());
		assertTrue(new File(g.getAbsolutePath() + ".wsp").exists());
		assertEquals(g.getAbsolutePath() + ".wsp", win.getTitle());
	}

	@Test
	public void deleteAndRenameRefuseAnUntitledWindow() throws Exception {
		Gui.newWindow();
		Gui.press(Gui.menu("File", "Delete File"));
		assertTrue(Gui.answer("OK").contains("You cannot delete an untitled document!"));
		Gui.press(Gui.menu("File", "Rename"));
		assertTrue(Gui.answer("OK").contains("You cannot rename an untitled document!"));
	}

	@Test
	public void fileJobsNeedASelectedWindow() throws Exception {
		final EditorWindow win = Gui.newWindow();
		Gui.edt(new Runnable() {
			public void run() {
				try {
					// Deselecting leaves no selected frame, so each of the eight File items below
					// refuses.
					win.setSelected(false);
				} catch (java.beans.PropertyVetoException ex) {
					throw new AssertionError(ex);
				}
			}
		});
		String[] items = { "Save", "Save As..", "Close", "Delete File", "Rename", "Print", "Import Machine",
				"Export Machine" };
		for (int i = 0; i < items.length; i++) {
			Gui.press(Gui.menu("File", items[i]));
			assertTrue(items[i], Gui.answer("OK").contains("Please select a workspace."));
		}
	}

	@Test
	public void exportThenImportAddsTheMachineToTheTree() throws Exception {
		EditorWindow win = sample();
		Gui.press(Gui.menu("File", "Export Machine"));
		// The texts go into the export dialog's text fields in component order: title, author,
		// comment.
		Gui.answer(new String[] { "Mover", "Ana", "moves right" }, "OK");
		File f = new File(tmp.getRoot(), "mover");
		Gui.choose(f);
		File tm = new File(f.getAbsolutePath() + ".tm");
		FileInputStream in = new FileInputStream(tm);
		// The length of the exported file is passed as an int along with the stream.
		Machine m = MachineSerializer.reconstruct(in, (int) tm.length());
		in.close();
		assertEquals("Mover", m.getTitle());
		assertEquals("Ana", m.getAuthor());
		assertEquals("moves right", m.getComment());
		assertNotNull(m.getPicture());

		// Imports into a fresh window, then polls about five seconds for the machine node to
		// appear.
		EditorWindow other = Gui.newWindow();
		Gui.press(Gui.menu("File", "Import Machine"));
		Gui.choose(tm);
		for (int i = 0; i < 200 && other.getTree().getMachines().length == 0; i++)
			Thread.sleep(25);
		MachineNode node = other.getTree().getMachines()[0];
		assertEquals("Mover", node.getMachineTitle());
		assertEquals("Ana", node.getMachineAuthor());
	}

	/** A class that no machine or workspace holds; reading it marks that it was made. */
	static class Stranger implements java.io.Serializable {
		/**
		 * Static, so the test can read it after the program has deserialized an instance it never
		 * hands back.
		 */
		static boolean made;

		/**
		 * ObjectInputStream calls this private hook whenever an instance is read, so made turns
		 * true only if the class was actually instantiated.
		 */
		private void readObject(java.io.ObjectInputStream in) {
			made = true;
		}
	}

	@Test
	public void openAndImportRefuseOtherFiles() throws Exception {
		Gui.newWindow();
		// Plain text, not a serialization stream, so both Open and Import must reject it.
		File f = tmp.newFile("junk.wsp");
		FileOutputStream out = new FileOutputStream(f);
		out.write("not a workspace".getBytes());
		out.close();
		Gui.press(Gui.menu("File", "Open"));
		Gui.choose(f);
		assertTrue(Gui.answer("OK").contains("This does not seem to be a proper Turing Machine."));
		Gui.newWindow();
		Gui.press(Gui.menu("File", "Import Machine"));
		Gui.choose(f);
		assertTrue(Gui.answer("OK").contains("This does not seem to be a proper Turing Machine."));
		// a file of another class is refused before that class is made
		java.io.ObjectOutputStream objects = new java.io.ObjectOutputStream(new FileOutputStream(f));
		// A valid serialization stream of a foreign class; assertFalse(Stranger.made) below checks
		// that it is refused before readObject runs.
		objects.writeObject(new Stranger());
		objects.close();
		Gui.press(Gui.menu("File", "Open"));
		Gui.choose(f);
		assertTrue(Gui.answer("OK").contains("This does not seem to be a proper Turing Machine."));
		Gui.press(Gui.menu("File", "Import Machine"));
		Gui.choose(f);
		assertTrue(Gui.answer("OK").contains("This does not seem to be a proper Turing Machine."));
		assertFalse(Stranger.made);
	}

	/** A print service that writes PostScript into a byte buffer, found by the printer job. */
	static class BufferPrinters extends javax.print.PrintServiceLookup {
		final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		/**
		 * Takes the first factory that turns pageable print jobs into PostScript, writing into
		 * out.
		 */
		final javax.print.PrintService service = javax.print.StreamPrintServiceFactory
				.lookupStreamPrintServiceFactories(javax.print.DocFlavor.SERVICE_FORMATTED.PAGEABLE,
						"application/postscript")[0].getPrintService(out);

		/**
		 * Ignores flavor and attributes and offers the single buffer service to every query.
		 */
		public javax.print.PrintService[] getPrintServices(javax.print.DocFlavor flavor,
				javax.print.attribute.AttributeSet attributes) {
			return getPrintServices();
		}

		public javax.print.PrintService[] getPrintServices() {
			return new javax.print.PrintService[] { service };
		}

		public javax.print.MultiDocPrintService[] getMultiDocPrintServices(javax.print.DocFlavor[] flavors,
				javax.print.attribute.AttributeSet attributes) {
			return new javax.print.MultiDocPrintService[0];
		}

		public javax.print.PrintService getDefaultPrintService() {
			return service;
		}
	}

	@Test
	public void printHandsTheDrawingToThePrinterDialog() throws Exception {
		final BufferPrinters printers = new BufferPrinters();
		// Registering the lookup lets the print dialog list the buffer service; the registration
		// stays for the rest of the JVM.
		javax.print.PrintServiceLookup.registerServiceProvider(printers);
		sample();
		String ps = print(printers);
		// %!PS starts every PostScript file, and %%Page: n marks the start of page n.
		assertTrue(ps.startsWith("%!PS"));
		assertTrue(ps.contains("%%Page: 1"));
		// an empty drawing prints a page, and a drawing a page and a half wide prints two
		EditorWindow win = Gui.newWindow();
		assertTrue(print(printers).contains("%%Page: 1"));
		Draw.instruction(win, Draw.RIGHT, 'R', 50, 50);
		Draw.instruction(win, Draw.RIGHT, 'R', 850, 50);
		// A "%%Page: 2" marker shows that the wide drawing was split over at least two pages.
		assertTrue(print(printers).contains("%%Page: 2"));
	}

	/** Prints the selected window on the buffer through File > Print; returns what it got. */
	static String print(final BufferPrinters printers) throws Exception {
		// Resetting the buffer makes each call return only its own output.
		printers.out.reset();
		Gui.press(Gui.menu("File", "Print"));
		// the buffer is picked in the dialog's printer list, as a user picks a printer
		final java.awt.Dialog d = Gui.dialog();
		Gui.edt(new Runnable() {
			public void run() {
				java.util.List lists = new java.util.ArrayList();
				// Every combo box in the dialog is searched, and any item equal to the service
				// name is selected.
				Gui.collect(d, javax.swing.JComboBox.class, lists);
				for (int i = 0; i < lists.size(); i++) {
					javax.swing.JComboBox list = (javax.swing.JComboBox) lists.get(i);
					for (int j = 0; j < list.getItemCount(); j++)
						if (printers.service.getName().equals(list.getItemAt(j)))
							list.setSelectedIndex(j);
				}
			}
		});
		Gui.click(d, "Print");
		Gui.waitClosed(d);
		// Polls about five seconds for the first bytes, then waits another 200 ms so the later
		// pages arrive before the buffer is read.
		for (int i = 0; i < 200 && printers.out.size() == 0; i++)
			Thread.sleep(25);
		Thread.sleep(200);
		// ISO-8859-1 maps each byte to one char, so the PostScript text reads unchanged.
		return new String(printers.out.toByteArray(), "ISO-8859-1");
	}

	/** Starts the program in its own process and chooses File > Exit there. */
	public static class ExitDriver {
		public static void main(String[] args) throws Exception {
			Gui.start();
			Gui.press(Gui.menu("File", "Exit"));
			// If Exit ends the process, this sleep never finishes; otherwise exit code 3 makes the
			// test's exitValue check fail.
			Thread.sleep(20000);
			System.exit(3);
		}
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// Uses the running JVM's java launcher with the same class path, so the child process
		// finds the program and Gui.
		String javaBin = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(javaBin, "-cp", System.getProperty("java.class.path"),
				ExitDriver.class.getName()).inheritIO().start();
		// waitFor returns false if the child is still running after 60 seconds.
		assertTrue(p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		// Exit is expected to end the program with status 0.
		assertEquals(0, p.exitValue());
	}
}
