/*
 * Toggles the pause flag of a window's executing thread and records the resulting state per window
 * in a static map. It does nothing when the window has no thread.
 */
package yu.ac.ns.im.vturing.actions;

import java.util.HashMap;

import yu.ac.ns.im.vturing.views.EditorWindow;

public final class PauseAction {

	private PauseAction() {
	}

	// Store the paused states
	private static HashMap pausedStates = new HashMap();

	public static void pause(EditorWindow win) {
		if (win.getExecutingThread() != null) {
			boolean paused = false;
			if (!pausedStates.containsKey(win)) {
				pausedStates.put(win, Boolean.FALSE);
			} else {
				paused = ((Boolean) pausedStates.get(win)).booleanValue();
				pausedStates.remove(win);
			}
			try {
				if (win.getExecutingThread().isPaused()) {
					synchronized (win.getExecutingThread()) {
						win.getExecutingThread().setPaused(false);
						// notify must be called while holding the thread's monitor, which the
						// synchronized block provides; it wakes a thread waiting on that monitor
						// so execution resumes.
						win.getExecutingThread().notify();
						paused = false;
					}
				} else {
					win.getExecutingThread().setPaused(true);
					paused = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			pausedStates.put(win, Boolean.valueOf(paused));
		}
	}
}
