/*
 * Starts a run of the machine in an editor window. It stops and joins any earlier executing
 * thread, and refuses to run when any instruction or machine has an undefined n. It creates the
 * window's Executor on first use, applies the current dialog speed, and launches a new
 * ExecutingThread.
 */
package yu.ac.ns.im.vturing.actions;

import java.util.Iterator;

import yu.ac.ns.im.vturing.actions.machine.ExecutingThread;
import yu.ac.ns.im.vturing.actions.machine.Executor;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

public class RunAction {
	private RunAction() {
	}

	public static void execute(EditorWindow win) {
		try {
			if (win.getExecutingThread() != null) {
				// Any earlier run for this window is stopped, and has ended, before a new thread
				// starts. Failures here are ignored.
				win.getExecutingThread().stopExecuting();
				win.getExecutingThread().interrupt();
				win.getExecutingThread().join();
			}
		} catch (Exception e) {

		}

		// An n of -1 marks an undefined value; this check returns before the executor or a thread
		// is touched.
		if (containsN(win)) {
			MainWindow
					.getInstance()
					.error(
							TextManager
									.getProperty(
											"other.error.foundn",
											"You cannot execute a machine that contains\nundefined n values. Please export this\n Turing machine and then use it."));
			return;
		}

		// The executor is built once per window from the editor's first box and tape and is reused
		// by later runs; only its speed is refreshed.
		if (win.getExecutor() == null) {
			win.setExecutor(new Executor((Modular) win.getEditor()
					.getFirstBox(), win.getTape(), win.getSpeedDialog()
					.getSpeed()));
		}

		win.getExecutor().setSpeed(win.getSpeedDialog().getSpeed());

		ExecutingThread thread = new ExecutingThread(win.getExecutor()
				.getSpeed(), win);
		win.setExecutingThread(thread);
		thread.start();

	}

	/**
	 * Scans instructions first, then machines, returning true on the first n equal to -1; empty
	 * collections give false.
	 */
	private static boolean containsN(EditorWindow win) {
		Iterator iter = win.getEditor().instructions();
		Instruction ins;
		while (iter.hasNext()) {
			ins = (Instruction) iter.next();
			if (ins.getN() == -1)
				return true;
		}

		iter = win.getEditor().machines();
		Machine m;
		while (iter.hasNext()) {
			m = (Machine) iter.next();
			if (m.getN() == -1)
				return true;
		}

		return false;
	}
}
