/*
 * Disposes the main window and then ends the JVM with status zero when the exit action fires.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Program should exit.
 * 
 */
public class FileExitAction implements ActionListener {

	public void actionPerformed(ActionEvent ae) {
		MainWindow.getInstance().dispose();
		System.exit(0);
	}

}
