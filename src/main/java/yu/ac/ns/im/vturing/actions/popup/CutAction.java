/*
 * Stores the given object reference as the main window's clipboard object and sets cut mode;
 * nothing is removed from the editor by this action itself.
 */
package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.MainWindow;

public class CutAction implements ActionListener{

	private final Object invoker;

	public CutAction (Object invoker) {
		this.invoker = invoker;
	}

	public void actionPerformed (ActionEvent ae) {
		MainWindow.getInstance ().setClipboardObject (invoker);
		// 1 = cut mode
		MainWindow.getInstance ().setClipboardMode (MainWindow.CUT_MODE);
	}

}
