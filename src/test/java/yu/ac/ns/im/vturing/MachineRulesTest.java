/*
 * Tests the rules a run rests on: whether a connection's condition set and its not flag let a
 * symbol pass, which outgoing connection the executor takes, how a placed machine runs its own
 * drawing and then returns to its outgoing connection, and how Parser evaluates n expressions.
 * Machines are drawn with the Draw helper in editor windows that Gui opens inside one main window.
 * That window is started once for the class, and dialogs are closed after each test. The runAll
 * and place helpers run a window's drawing directly and put an imported machine into a window.
 */
package yu.ac.ns.im.vturing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import yu.ac.ns.im.vturing.actions.machine.Executor;
import yu.ac.ns.im.vturing.exceptions.ParserException;
import yu.ac.ns.im.vturing.utils.Parser;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.VisualConnection;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * The rules the running jobs rest on: conditions, the executor's choice of the next box, nested
 * machines and the n expressions.
 */
public class MachineRulesTest {

	/**
	 * Holds the machine files exported by the nested-machine test; JUnit deletes it after each
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		// Started once, because every test opens its editor windows inside the main window this
		// creates.
		Gui.start();
	}

	@After
	public void closeDialogs() throws Exception {
		Gui.closeDialogs();
	}

	/**
	 * Builds a new Executor from the editor's first box and the window's tape and steps it until
	 * step() returns false. Each call starts again at the first box, while the tape head stays
	 * where the previous run left it.
	 */
	static void runAll(EditorWindow win) {
		Executor ex = new Executor((yu.ac.ns.im.vturing.model.Modular) win.getEditor().getFirstBox(), win.getTape(),
				100);
		// The 1000-step bound keeps a machine that never stops from hanging the test.
		for (int i = 0; i < 1000 && ex.step(); i++)
			;
	}

	@Test
	public void conditionsPassTheirSymbolsOrWithNotAllOthers() throws Exception {
		EditorWindow win = Gui.newWindow();
		VisualConnection vc = Draw.connect(win, Draw.instruction(win, Draw.LEFT, 'L', 50, 50),
				Draw.instruction(win, Draw.RIGHT, 'R', 150, 50));
		// With no conditions a connection passes every symbol.
		assertTrue(vc.passesCondition('a') && vc.passesCondition('#'));
		vc.setNot(true);
		// The not flag on an empty condition set still lets every symbol pass.
		assertTrue(vc.passesCondition('a') && vc.passesCondition('#'));
		vc.setNot(false);
		vc.addCondition('a');
		vc.addCondition('b');
		assertTrue(vc.passesCondition('a') && vc.passesCondition('b'));
		assertFalse(vc.passesCondition('#'));
		// With a and b as conditions, not inverts the result: a fails and # passes.
		vc.setNot(true);
		assertFalse(vc.passesCondition('a'));
		assertTrue(vc.passesCondition('#'));
		vc.removeCondition('a');
		// Once a is removed, b is the only symbol that fails.
		assertTrue(vc.passesCondition('a'));
		assertFalse(vc.passesCondition('b'));
	}

	@Test
	public void theExecutorFollowsTheFirstConnectionWhoseConditionPasses() throws Exception {
		EditorWindow win = Gui.newWindow();
		// A new window's tree holds only # and a (see StartTest), so b and c are added before
		// boxes that write them are drawn.
		win.getTree().getSymbolsRoot().add(new SymbolNode('b'));
		win.getTree().getSymbolsRoot().add(new SymbolNode('c'));
		InstructionBox start = Draw.instruction(win, EditorPanel.INSTRUCTION_STATE_NOTHING, 'D', 50, 50);
		InstructionBox onA = Draw.instruction(win, Draw.SYMBOL, 'b', 150, 50);
		InstructionBox notA = Draw.instruction(win, Draw.SYMBOL, 'c', 150, 150);
		InstructionBox any = Draw.instruction(win, Draw.SYMBOL, '#', 50, 150);
		// The three connections leave the do-nothing start box in this order: on a, on not a, and
		// unconditional. The unconditional one would pass on both runs, so the expected symbols
		// show the executor takes the first connection that passes.
		Draw.connect(win, start, onA).addCondition('a');
		VisualConnection not = Draw.connect(win, start, notA);
		not.addCondition('a');
		not.setNot(true);
		Draw.connect(win, start, any);
		win.getTape().write('a');
		// Head on a: the first connection passes and b is written. That box has no outgoing
		// connection, so the run ends with the head on b.
		runAll(win);
		assertEquals('b', win.getTape().getSymbol());
		// Head on b: "on a" fails and "not a" passes, so c is written.
		runAll(win);
		assertEquals('c', win.getTape().getSymbol());
	}

	@Test
	public void nestedMachinesAreEnteredAndReturnedFrom() throws Exception {
		// "Right, twice", as a machine
		EditorWindow inner = Gui.newWindow();
		// n = 2 makes the single Right move two cells.
		Draw.instruction(inner, Draw.RIGHT, 'R', 50, 50).setN(2);
		java.io.File innerFile = Draw.exportMachine(inner, tmp.newFile(), "Right2");
		// "Right2, then write b", as a machine that starts with the placed Right2
		EditorWindow outer = Gui.newWindow();
		outer.getTree().getSymbolsRoot().add(new SymbolNode('b'));
		// The placed Right2 is the outer machine's only box, so the outer machine starts with it.
		MachineBox r2 = place(outer, Draw.importMachine(outer, innerFile), 50, 50);
		Draw.connect(outer, r2, Draw.instruction(outer, Draw.SYMBOL, 'b', 150, 50));
		java.io.File outerFile = Draw.exportMachine(outer, tmp.newFile(), "Outer");
		// placed, then Left after it
		EditorWindow win = Gui.newWindow();
		win.getTree().getSymbolsRoot().add(new SymbolNode('b'));
		MachineBox m = place(win, Draw.importMachine(win, outerFile), 50, 50);
		Draw.connect(win, m, Draw.instruction(win, Draw.LEFT, 'L', 150, 50));
		// Trace from cell 0 holding a: Right2 moves to cell 2, b is written there, control returns
		// to the outermost window, and Left puts the head on cell 1, which is blank.
		win.getTape().write('a');
		runAll(win);
		assertEquals('#', win.getTape().getSymbol());
		win.getTape().right();
		// left() reads cells 1 and 0 from cell 2, giving "a#".
		assertEquals('b', win.getTape().getSymbol());
		assertEquals("a#", RunJobsTest.left(win.getTape(), 2));
	}

	/**
	 * Puts the machine node's prototype into MACHINE_STATE and clicks 16 px right and down of (x,
	 * y), so (50, 50) becomes a click at (66, 66). It then returns to SELECT_STATE so later clicks
	 * place nothing. The last box the iterator yields is returned; in these tests each window
	 * holds a single machine.
	 */
	static MachineBox place(EditorWindow win, MachineNode node, int x, int y) throws Exception {
		Gui.select(win);
		win.getEditor().setPrototypeMachine(node.getPrototype());
		win.getEditor().setState(EditorPanel.MACHINE_STATE);
		Draw.mouse(win.getEditor(), MouseEvent.MOUSE_CLICKED, x + 16, y + 16, MouseEvent.BUTTON1, 1);
		win.getEditor().setState(EditorPanel.SELECT_STATE);
		MachineBox last = null;
		for (java.util.Iterator it = win.getEditor().machines(); it.hasNext();)
			last = (MachineBox) it.next();
		return last;
	}

	@Test
	public void expressionsInN() throws Exception {
		// Worked values: * binds tighter than + (1+2*3 = 7); parentheses override it (9). n takes
		// the second argument: 2*3+1 = 7. Unary minus gives -2+5 = 3, upper-case N also reads n
		// (5%2 = 1), and / divides integers with spaces allowed (10/3 = 3).
		assertEquals(7, Parser.parse("1+2*3", 0));
		assertEquals(9, Parser.parse("(1+2)*3", 0));
		assertEquals(7, Parser.parse("2*n+1", 3));
		assertEquals(3, Parser.parse("-n+5", 2));
		assertEquals(1, Parser.parse("N%2", 5));
		assertEquals(3, Parser.parse("10 / 3", 0));
		// An unclosed parenthesis and a leading operator must throw ParserException. fail() runs
		// only if parse returns.
		try {
			Parser.parse("(n+1", 1);
			fail();
		} catch (ParserException ex) {
		}
		try {
			Parser.parse("*3", 1);
			fail();
		} catch (ParserException ex) {
		}
	}
}
