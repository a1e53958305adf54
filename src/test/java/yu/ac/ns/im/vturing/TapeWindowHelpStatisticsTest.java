/*
 * Tests the Tape menu and tape keys, tiling and cascading of editor windows and their Window menu
 * entries, the help frame and About dialog, and the statistics dialog. key sends key presses
 * straight to a component on the event thread. stats opens a window's statistics dialog from the
 * toolbar, and row and rows read the dialog's results table. Dialogs are closed after each test.
 */
package yu.ac.ns.im.vturing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.HelpFrame;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.VisualTape;

/**
 * Tape (32-34), Window (35), Help (36) and Statistics (37) jobs.
 */
public class TapeWindowHelpStatisticsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception {
		Gui.closeDialogs();
	}

	static void key(VisualTape t, int code, char ch) throws Exception {
		key(t, 0, code, ch);
	}

	/**
	 * Builds a KEY_PRESSED event with the current time and dispatches it directly to c, whatever
	 * holds focus.
	 */
	static void key(final java.awt.Component c, final int modifiers, final int code, final char ch)
			throws Exception {
		Gui.edt(new Runnable() {
			public void run() {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, ch));
			}
		});
	}

	@Test
	public void writeSymbolTakesOnlyDefinedSymbols() throws Exception {
		EditorWindow win = Gui.newWindow();
		Gui.press(Gui.menu("Tape", "Write Symbol On The Tape"));
		// Only defined symbols are written: a is accepted, and z, which the tree does not hold,
		// leaves the cell unchanged.
		Gui.answer("a", "OK");
		assertEquals('a', win.getTape().getSymbol());
		Gui.press(Gui.menu("Tape", "Write Symbol On The Tape"));
		Gui.answer("z", "OK");
		assertEquals('a', win.getTape().getSymbol());
		// typed on the tape
		key(win.getTape(), KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		assertEquals('#', win.getTape().getSymbol());
		key(win.getTape(), KeyEvent.VK_A, 'a');
		assertEquals('a', win.getTape().getSymbol());
		key(win.getTape(), KeyEvent.VK_Q, 'q');
		assertEquals('a', win.getTape().getSymbol());
	}

	@Test
	public void leftAndRightMoveTheHeadAndGrowTheTapeAtBothEnds() throws Exception {
		EditorWindow win = Gui.newWindow();
		final VisualTape t = win.getTape();
		t.write('a');
		// left of the first cell a new blank cell is added
		Gui.press(Gui.menu("Tape", "Left"));
		Gui.idle();
		assertEquals('#', t.getSymbol());
		key(t, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		assertEquals('a', t.getSymbol());
		// From the blank added on the left, a second Left adds another blank, so two Rights are
		// needed to return to a.
		key(t, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		key(t, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		Gui.press(Gui.menu("Tape", "Right"));
		Gui.press(Gui.menu("Tape", "Right"));
		Gui.idle();
		assertEquals('a', t.getSymbol());
		// past the last of the 500 cells the tape grows too
		for (int i = 0; i < 600; i++)
			t.right();
		t.write('a');
		assertEquals('a', t.getSymbol());
		// The two a's are the only non-blank cells.
		assertEquals(2, t.getUsedCellCount('#'));
		// the last row, part filled, is in the height the tape asks for: 603 cells at 30 a row
		Gui.edt(new Runnable() {
			public void run() {
				// A width of 18 * 30 treats 18 px as the cell size, so 30 cells fit in a row.
				t.setSize(18 * 30 + 5, 10);
				t.paint(new java.awt.image.BufferedImage(600, 400, java.awt.image.BufferedImage.TYPE_INT_RGB)
						.getGraphics());
			}
		});
		// 603 cells is 20 full rows plus 3 cells, so 21 rows of 18 px = 378.
		assertEquals(21 * 18, t.getPreferredSize().height);
		// Ctrl+Left/Right move one cell on the tape, and through the Tape menu elsewhere: # a [a] #
		t.right();
		t.write('a');
		key(t, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		assertEquals('a', t.getSymbol());
		key(t, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		assertEquals('a', t.getSymbol());
		// Sent to the editor, Ctrl+Right goes through the Tape menu and lands on the blank at 604.
		key(win.getEditor(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		assertEquals('#', t.getSymbol());
	}

	@Test
	public void clearEmptiesTheTapeFromMenuAndPopup() throws Exception {
		EditorWindow win = Gui.newWindow();
		RunJobsTest.tape(win.getTape(), "aa");
		// Both the menu item and the tape's popup leave no non-blank cell.
		Gui.press(Gui.menu("Tape", "Clear tape"));
		Gui.idle();
		assertEquals(0, win.getTape().getUsedCellCount('#'));
		win.getTape().write('a');
		Draw.popup(win.getTape().getPopupMenu(), "Clear tape");
		Gui.idle();
		assertEquals(0, win.getTape().getUsedCellCount('#'));
	}

	@Test
	public void tileCascadeAndWindowEntries() throws Exception {
		Gui.start();
		for (int i = 0; i < 3; i++)
			Gui.newWindow();
		// Earlier tests may have left windows open, so windows are added until there are at least
		// 8.
		while (Gui.main().getWindowPanel().getEditorWindows().length < 8)
			Gui.newWindow();
		EditorWindow[] all = Gui.main().getWindowPanel().getEditorWindows();
		// Tile uses ceil(sqrt(n)) columns; for 8 windows that is 3 columns, each a third of the
		// panel's width.
		int cols = (int) Math.ceil(Math.sqrt(all.length));
		Gui.press(Gui.menu("Window", "Tile"));
		Gui.idle();
		int w = Gui.main().getWindowPanel().getWidth() / cols;
		List places = new ArrayList();
		for (int i = 0; i < all.length; i++) {
			assertEquals(w, all[i].getWidth());
			places.add(all[i].getLocation());
		}
		// Every tiled window has its own location.
		assertEquals(all.length, new java.util.HashSet(places).size());
		// from the back-most, front-most first in the list: (0,0), then 25 px right and down,
		// the seventh at the top again 25 px further right; the front window stays in front
		all = Gui.main().getWindowPanel().getEditorWindows();
		int n = all.length;
		Gui.press(Gui.menu("Window", "Cascade"));
		Gui.idle();
		assertEquals(640, all[1].getWidth());
		for (int i = 0; i < 6; i++)
			assertEquals(new java.awt.Point(25 * i, 25 * i), all[n - 1 - i].getLocation());
		assertEquals(new java.awt.Point(25, 0), all[n - 7].getLocation());
		// After Cascade the window that was in front is still the first frame.
		assertTrue(all[0] == Gui.main().getWindowPanel().getAllFrames()[0]);
		// the entry of a window brings it to the front
		EditorWindow back = all[all.length - 1];
		// Window menu entries are titled after their windows, and choosing one selects that
		// window.
		Gui.press(Gui.menu("Window", back.getTitle()));
		Gui.idle();
		assertTrue(back.isSelected());
		assertTrue(back == Gui.selected());
	}

	@Test
	public void helpContentsShowsFivePagesAndAboutTheProgram() throws Exception {
		Gui.start();
		Gui.press(Gui.menu("Help", "Help Contents"));
		Gui.idle();
		HelpFrame help = null;
		Frame[] frames = Frame.getFrames();
		// The help frame is found as the showing HelpFrame among all frames.
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof HelpFrame && frames[i].isShowing())
				help = (HelpFrame) frames[i];
		assertEquals(5, ((JTabbedPane) Gui.find(help, JTabbedPane.class)).getTabCount());
		Gui.click(help, "Close");
		Gui.press(Gui.menu("Help", "About"));
		assertTrue(Gui.answer("OK").contains("Visual Turing Machine"));
	}

	static Dialog stats(EditorWindow win) throws Exception {
		Gui.press((AbstractButton) Gui.find(win.getToolbar(), "Statistics"));
		Gui.idle();
		assertTrue(win.getStatsWindow().isShowing());
		return win.getStatsWindow();
	}

	/**
	 * Returns the first four cells of row r. Every cell is cast to String.
	 */
	static String[] row(Dialog d, int r) {
		JTable table = (JTable) Gui.find(d, JTable.class);
		String[] res = new String[4];
		for (int i = 0; i < 4; i++)
			res[i] = (String) table.getValueAt(r, i);
		return res;
	}

	static int rows(Dialog d) {
		return ((JTable) Gui.find(d, JTable.class)).getRowCount();
	}

	@Test
	public void statisticsForTheTapeAsGivenAndExport() throws Exception {
		EditorWindow win = RunJobsTest.writeBWhileA();
		Dialog d = stats(win);
		// Runs writeBWhileA on the dialog's own tape holding "aaa".
		RunJobsTest.tape((VisualTape) Gui.find(d, VisualTape.class), "aaa");
		Gui.click(d, "Generate stats");
		// The third column's 6 matches the six steps traced in writeBWhileA (three writes, three
		// moves), and the fourth column's 3 matches the three b's left.
		assertEquals("[1, Tape, 6, 3]", java.util.Arrays.asList(row(d, 0)).toString());
		Gui.press((AbstractButton) Gui.find(d, "Export results"));
		File f = new File(tmp.getRoot(), "stats.csv");
		Gui.choose(f);
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(f));
		// The CSV line holds the same four values, each followed by a comma.
		assertEquals("1,Tape,6,3,", in.readLine());
		in.close();
		// closed and opened again, Generate runs on the tape shown, which starts empty
		Gui.click(d, "Close");
		d = stats(win);
		VisualTape shown = (VisualTape) Gui.find(d, VisualTape.class);
		// A reopened dialog shows an empty tape.
		assertEquals(0, shown.getUsedCellCount('#'));
		RunJobsTest.tape(shown, "a");
		Gui.click(d, "Generate stats");
		// On "a" the run writes b and moves right once onto a blank, giving 2 steps and 1
		// non-blank cell.
		assertEquals("[1, Tape, 2, 1]", java.util.Arrays.asList(row(d, 0)).toString());
		Gui.click(d, "Close");
	}

	@Test
	public void statisticsForRandomRanges() throws Exception {
		// "Left while the symbol is a": a random tape's head stands after its ranges
		EditorWindow win = Gui.newWindow();
		InstructionBox l = Draw.instruction(win, Draw.LEFT, 'L', 50, 50);
		Draw.connect(win, l, l).addCondition('a');
		final Dialog d = stats(win);
		Gui.click(d, "Random values");
		Gui.click(d, "Generate stats");
		// Random values with no range only brings up a warning.
		assertTrue(Gui.answer("OK").contains("Please specify some ranges of random values!"));
		Gui.press((AbstractButton) Gui.find(d, "Add range"));
		Gui.answer(new String[] { "2", "4" }, "OK");
		Gui.edt(new Runnable() {
			public void run() {
				List fields = new ArrayList();
				// The first text field in the dialog is set to 5, and five result rows follow, one
				// for each random tape.
				Gui.collect(d, JTextField.class, fields);
				((JTextField) fields.get(0)).setText("5");
			}
		});
		Gui.click(d, "Generate stats");
		assertEquals(5, rows(d));
		for (int i = 0; i < 5; i++) {
			String[] r = row(d, i);
			int value = Integer.parseInt(r[1].substring("Range: ".length()));
			// The range 2 to 4 gives only 2 or 3 here. The start box runs Left once from after the
			// a's, then once per a while the condition passes, so the step count is value + 1.
			assertTrue(value == 2 || value == 3);
			assertEquals(String.valueOf(value + 1), r[2]);
			assertEquals(String.valueOf(value), r[3]);
		}
		Gui.click(d, "Close");
	}

	@Test
	public void statisticsStopAnEndlessMachineAtTheCap() throws Exception {
		EditorWindow win = Gui.newWindow();
		InstructionBox l = Draw.instruction(win, Draw.LEFT, 'L', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		Draw.connect(win, l, r);
		Draw.connect(win, r, l);
		Dialog d = stats(win);
		Gui.click(d, "Generate stats");
		// The L-R loop never stops, so its step count is reported at the cap as "50000+".
		assertEquals("50000+", row(d, 0)[2]);
		Gui.click(d, "Close");
	}
}
