/*
 * Stops a window's executing thread, if any, by setting its stop request and then interrupting it,
 * ignoring any interrupt failure.
 */
package yu.ac.ns.im.vturing.actions;

import yu.ac.ns.im.vturing.views.EditorWindow;

public final class StopAction {
	private StopAction(){}
	
	public static void stop(EditorWindow win) {
		if (win.getExecutingThread() != null) {
			win.getExecutingThread().stopExecuting();
			// Just to make sure ...
			try {
				win.getExecutingThread().interrupt();
			} catch (Exception ex) {
			}
		}
	}
}
