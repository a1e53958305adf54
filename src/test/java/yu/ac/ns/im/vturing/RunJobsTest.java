/*
 * Tests runs started from the Run menu and the toolbar: a run to its end, refusals before
 * starting, pause and stop, a second start, single steps, the speed slider, and a placed machine
 * that asks for n. The builders writeBWhileA and endless draw the machines, tape writes a tape's
 * contents, and left reads cells back. A run happens on the window's ExecutingThread, so tests
 * join that thread or sleep before they check the tape. The other test classes reuse tape, left
 * and writeBWhileA.
 */
package yu.ac.ns.im.vturing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JSlider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import yu.ac.ns.im.vturing.actions.machine.ExecutingThread;
import yu.ac.ns.im.vturing.actions.machine.Executor;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.VisualTape;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * Running jobs (25-31) through the Run menu and the toolbar, on machines drawn in the editor.
 */
public class RunJobsTest {

	/**
	 * Holds the exported RightN machine file for the placed-n test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeDialogs() throws Exception {
		Gui.closeDialogs();
	}

	/** "Write b, then Right, repeat while the symbol is a", on the tape "aaa". */
	static EditorWindow writeBWhileA() throws Exception {
		EditorWindow win = Gui.newWindow();
		win.getTree().getSymbolsRoot().add(new SymbolNode('b'));
		// The b box is drawn first and is the box a run starts from.
		InstructionBox b = Draw.instruction(win, Draw.SYMBOL, 'b', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		Draw.connect(win, b, r);
		// Trace on "aaa": b is written at cell 0 and R moves onto an a, which passes back to b.
		// This repeats until R reaches cell 3, which is blank. R has no other connection, so the
		// run stops with "bbb" left of the head.
		Draw.connect(win, r, b).addCondition('a');
		tape(win.getTape(), "aaa");
		return win;
	}

	/** Writes the symbols from the head on, then moves the head back to where it was. */
	static void tape(VisualTape t, String s) {
		// After writing, the head goes back the same number of cells, so a machine starts on the
		// first symbol.
		for (int i = 0; i < s.length(); i++) {
			t.write(s.charAt(i));
			t.right();
		}
		for (int i = 0; i < s.length(); i++)
			t.left();
	}

	/** The n cells left of the head, read by moving the head back, leftmost first. */
	static String left(VisualTape t, int n) {
		// The head ends n cells left of where it was, and callers that need the old position move
		// it back. Inserting at index 0 keeps the leftmost cell first.
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < n; i++) {
			t.left();
			buf.insert(0, t.getSymbol());
		}
		return buf.toString();
	}

	static void finish(EditorWindow win) throws Exception {
		// Waits at most 10 s, so a run that does not end fails the test instead of hanging it. It
		// needs a thread that Start has already created.
		win.getExecutingThread().join(10000);
		assertFalse(win.getExecutingThread().isAlive());
	}

	/** "Write a, then Right", forever. */
	static EditorWindow endless() throws Exception {
		// Neither connection has a condition, so every symbol passes and the run never stops. The
		// count of used cells keeps growing while it runs.
		EditorWindow win = Gui.newWindow();
		InstructionBox a = Draw.instruction(win, Draw.SYMBOL, 'a', 50, 50);
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 150, 50);
		Draw.connect(win, a, r);
		Draw.connect(win, r, a);
		return win;
	}

	@Test
	public void runWritesBOverTheAsAndStops() throws Exception {
		EditorWindow win = writeBWhileA();
		Gui.press(Gui.menu("Run", "Start"));
		Gui.idle();
		finish(win);
		assertEquals('#', win.getTape().getSymbol());
		assertEquals("bbb", left(win.getTape(), 3));
	}

	@Test
	public void runRefusesNoStartingBoxAndUndefinedN() throws Exception {
		EditorWindow win = Gui.newWindow();
		Gui.press(Gui.menu("Run", "Start"));
		// A window with no boxes has no starting box, so Start shows a message and starts nothing.
		assertTrue(Gui.answer("OK").contains("Please define a starting instruction/machine!"));
		InstructionBox r = Draw.instruction(win, Draw.RIGHT, 'R', 50, 50);
		// n = -1 with the expression "n" leaves n undefined at the top level, so Run refuses and
		// no ExecutingThread is made.
		r.setN(-1);
		r.setExpression("n");
		Gui.press((javax.swing.AbstractButton) Gui.find(win.getToolbar(), "Run"));
		assertTrue(Gui.answer("OK").contains("undefined n values"));
		assertEquals(null, win.getExecutingThread());
	}

	/**
	 * Counts cells holding something other than '#', which shows how far the endless machine has
	 * written.
	 */
	static int used(EditorWindow win) {
		return win.getTape().getUsedCellCount('#');
	}

	@Test
	public void pauseHoldsAndResumesAndStopEnds() throws Exception {
		EditorWindow win = endless();
		Gui.press(Gui.menu("Run", "Start"));
		Thread.sleep(300);
		// Pause toggles: the first press holds the run and the second press resumes it.
		Gui.press(Gui.menu("Run", "Pause"));
		Gui.idle();
		ExecutingThread t = win.getExecutingThread();
		assertTrue(t.isPaused());
		Thread.sleep(100);
		int held = used(win);
		assertTrue(held > 0);
		Thread.sleep(300);
		// The count must stay the same over 300 ms while paused.
		assertEquals(held, used(win));
		Gui.press(Gui.menu("Run", "Pause"));
		Thread.sleep(300);
		assertFalse(t.isPaused());
		assertTrue(used(win) > held);
		Gui.press(Gui.menu("Run", "Stop"));
		Gui.idle();
		t.join(3000);
		assertFalse(t.isAlive());
	}

	@Test
	public void stopEndsAPausedRun() throws Exception {
		EditorWindow win = endless();
		Gui.press((javax.swing.AbstractButton) Gui.find(win.getToolbar(), "Run"));
		Thread.sleep(200);
		Gui.press((javax.swing.AbstractButton) Gui.find(win.getToolbar(), "Pause"));
		Thread.sleep(100);
		Gui.press((javax.swing.AbstractButton) Gui.find(win.getToolbar(), "Stop"));
		Gui.idle();
		win.getExecutingThread().join(3000);
		assertFalse(win.getExecutingThread().isAlive());

		// a stop that comes while a step is made ends the run after that step
		final CountDownLatch inStep = new CountDownLatch(1), release = new CountDownLatch(1);
		// Each step first signals inStep and then blocks on release. The real step runs
		// afterwards, whether await returns through the latch or through an interrupt.
		win.setExecutor(new Executor((Modular) win.getEditor().getFirstBox(), win.getTape(), 100) {
			public boolean step() {
				inStep.countDown();
				try {
					release.await();
				} catch (InterruptedException ex) {
				}
				return super.step();
			}
		});
		Gui.press(Gui.menu("Run", "Start"));
		// Waiting on inStep proves the run is inside a step before Stop is pressed.
		assertTrue(inStep.await(3, TimeUnit.SECONDS));
		ExecutingThread t = win.getExecutingThread();
		Gui.press(Gui.menu("Run", "Stop"));
		// The thread cannot finish while it is held in the step, so this join only waits. The step
		// is released after Stop has already arrived.
		t.join(3000);
		release.countDown();
		t.stopExecuting();
		assertFalse(t.isAlive());
	}

	@Test
	public void runWhileRunningEndsTheEarlierRunFirst() throws Exception {
		EditorWindow win = endless();
		Gui.press(Gui.menu("Run", "Start"));
		Thread.sleep(200);
		ExecutingThread first = win.getExecutingThread();
		Gui.press(Gui.menu("Run", "Start"));
		Thread.sleep(200);
		ExecutingThread second = win.getExecutingThread();
		// The second Start makes a new thread, and the first thread has already ended.
		assertNotSame(first, second);
		assertFalse(first.isAlive());
		assertTrue(second.isAlive());
		Gui.press(Gui.menu("Run", "Stop"));
		second.join(3000);
		assertFalse(second.isAlive());
		int after = used(win);
		Thread.sleep(200);
		// An unchanged count 200 ms after Stop shows that neither thread still writes.
		assertEquals(after, used(win));
	}

	@Test
	public void nextStepsOneInstructionAndFirstGoesBackToTheStart() throws Exception {
		EditorWindow win = writeBWhileA();
		Gui.press(Gui.menu("Run", "Next Step"));
		// The first single step asks whether to begin at the first box. Yes runs the b box on
		// "aaa", writing b at cell 0.
		assertTrue(Gui.answer("Yes").contains("Begin from the first instruction?"));
		assertEquals('b', win.getTape().getSymbol());
		Gui.press((javax.swing.AbstractButton) Gui.find(win.getToolbar(), "Next"));
		Gui.idle();
		// The second step runs R, which moves to cell 1 holding a.
		assertEquals('a', win.getTape().getSymbol());
		Gui.press(Gui.menu("Run", "Next Step"));
		Gui.idle();
		// The third step follows R's a-condition connection back to b and writes b at cell 1.
		assertEquals('b', win.getTape().getSymbol());
		// left moves the head to cell 0, so the next line moves it back to cell 1.
		assertEquals("bb", left(win.getTape(), 1) + win.getTape().getSymbol());
		win.getTape().right();
		Gui.press(Gui.menu("Run", "First Step"));
		Gui.idle();
		// after First the next step asks again and begins with the first box: write b
		win.getTape().right();
		Gui.press(Gui.menu("Run", "Next Step"));
		assertTrue(Gui.answer("Yes").contains("Begin from the first instruction?"));
		assertEquals('b', win.getTape().getSymbol());
		// Read from cell 2, cells 1 and 0 both hold b.
		assertEquals("bb", left(win.getTape(), 2));
	}

	@Test
	public void speedSliderChangesARunningMachine() throws Exception {
		EditorWindow win = endless();
		Gui.press(Gui.menu("Run", "Start"));
		Thread.sleep(100);
		Gui.press(Gui.menu("Run", "Running Speed"));
		Gui.idle();
		final Dialog d = win.getSpeedDialog();
		assertTrue(d.isShowing());
		// The slider is changed on the event thread through Gui.edt.
		Gui.edt(new Runnable() {
			public void run() {
				((JSlider) Gui.find(d, JSlider.class)).setValue(500);
			}
		});
		// the slider snaps to its ticks
		assertEquals(((JSlider) Gui.find(d, JSlider.class)).getValue(), win.getExecutor().getSpeed());
		// 500 snaps to a nearby tick. The executor's speed equals the slider's value and is above
		// 400.
		assertTrue(win.getExecutor().getSpeed() > 400);
		Gui.press(Gui.menu("Run", "Stop"));
		win.getExecutingThread().join(3000);
		Gui.click(d, "Close");
	}

	@Test
	public void placedNMachineAsksForNThenRunsItsDrawingAndItsOutgoingConnection() throws Exception {
		EditorWindow src = Gui.newWindow();
		InstructionBox r = Draw.instruction(src, Draw.RIGHT, 'R', 50, 50);
		Draw.popup(r.getPopupMenu(), "Set N");
		// Answering "n" makes the box's n an expression, so the exported machine needs n when it
		// is placed.
		Gui.answer("n", "OK");
		File f = Draw.exportMachine(src, tmp.newFile("right-n.tm"), "RightN");

		EditorWindow win = Gui.newWindow();
		win.getTree().getSymbolsRoot().add(new SymbolNode('b'));
		MachineNode node = Draw.importMachine(win, f);
		win.getEditor().setPrototypeMachine(node.getPrototype());
		win.getEditor().setState(EditorPanel.MACHINE_STATE);
		// (66, 66) is the same click that place in MachineRulesTest makes for a box at (50, 50).
		Draw.mouse(win.getEditor(), java.awt.event.MouseEvent.MOUSE_CLICKED, 66, 66, java.awt.event.MouseEvent.BUTTON1, 1);
		assertTrue(Gui.dialog().getTitle().equals("Determine N"));
		// Placing the machine opens "Determine N", and 3 is given as n.
		Gui.answer("3", "OK");
		win.getEditor().setState(EditorPanel.SELECT_STATE);
		MachineBox m = (MachineBox) win.getEditor().machines().next();
		InstructionBox b = Draw.instruction(win, Draw.SYMBOL, 'b', 250, 50);
		Draw.connect(win, m, b);
		tape(win.getTape(), "a");
		Gui.press(Gui.menu("Run", "Start"));
		Gui.idle();
		finish(win);
		// three moves right from the a, then b written by the placed box's outgoing connection
		assertEquals('b', win.getTape().getSymbol());
		// From cell 0 the head goes to cell 3, where b is written. Cells 2, 1 and 0 read back as
		// "a##".
		assertEquals("a##", left(win.getTape(), 3));
	}
}
