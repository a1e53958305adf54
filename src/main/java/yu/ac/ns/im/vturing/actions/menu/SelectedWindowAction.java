package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * A menu action that works on the selected editor window. With no window selected it shows
 * the same error as the other menu actions and does nothing.
 */
public abstract class SelectedWindowAction implements ActionListener {

	public void actionPerformed(ActionEvent ae) {
		EditorWindow win = (EditorWindow) MainWindow.getInstance().
            getWindowPanel().getSelectedFrame();
		if (win == null) {
			MainWindow.getInstance().error(TextManager.getProperty(
                    "other.nowindow.error", "Please select a workspace."));
			return;
		}
		actionPerformed(ae, win);
	}

	/**
	 * Does the work of the action on the selected window.
	 * @param ae the menu event.
	 * @param win the selected editor window, never null.
	 */
	protected abstract void actionPerformed(ActionEvent ae, EditorWindow win);
}
