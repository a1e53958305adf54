package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.WindowPanel;

public class WindowTileAction implements ActionListener{

	/**
	 * Lays all windows out side by side in a grid that fills the desktop, e.g. 5 windows in 3
	 * columns and 2 rows.
	 */
	public void actionPerformed (ActionEvent ae) {
		WindowPanel panel = MainWindow.getInstance ().getWindowPanel ();
		EditorWindow windows[] = panel.getEditorWindows ();
		if (windows.length == 0) return;
		int cols = (int) Math.ceil (Math.sqrt (windows.length));
		int rows = (windows.length + cols - 1) / cols;
		int width = panel.getWidth () / cols;
		int height = panel.getHeight () / rows;
		for (int i = 0; i < windows.length; i++) {
			windows[i].setSize (width, height);
			windows[i].setLocation ((i % cols) * width, (i / cols) * height);
		}
	}

}
