package yu.ac.ns.im.vturing.actions;

import yu.ac.ns.im.vturing.views.EditorWindow;

/**
 * Machine first action.
 * This is the class that puts the machine at the first
 * instruction of the machine.
 */
public final class MachineFirstAction {
	/**
	 * Puts the machine at the first instruction (and stops execution if any)
	 * @param win Reference to the parent editor window
	 */
	public static void gotoFirst(EditorWindow win) {
		// A running execution is stopped. The executor is cleared, also after stepping with Next
		// alone, under the lock on win, the same lock held around step in MachineNextAction.
		if(win.getExecutingThread() != null) {
			win.getExecutingThread().stopExecuting();
		}
		synchronized(win) {
			win.setExecutor(null);
		}
	}
	
	/**
	 * Private constructor so we can't create this class.
	 */
	private MachineFirstAction() {}
	
}
