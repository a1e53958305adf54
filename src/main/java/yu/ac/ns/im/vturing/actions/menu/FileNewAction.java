/*
 * Adds a new workspace window to the main window's window panel when the new-file action fires;
 * the returned window is not used here.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.WindowPanel;

/**
 * Creates a new Workspace window.
 * 
 */
public class FileNewAction implements ActionListener {

	public void actionPerformed(ActionEvent ae) {
		WindowPanel wp = MainWindow.getInstance().getWindowPanel();
		wp.addNewWindow();
	}

}
