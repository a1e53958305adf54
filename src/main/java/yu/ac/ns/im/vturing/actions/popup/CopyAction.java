/*
 * Stores the given object reference as the main window's clipboard object and sets copy mode;
 * nothing is duplicated by this action itself.
 */
package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.MainWindow;

public class CopyAction implements ActionListener{

	private final Object invoker;

	public CopyAction (Object invoker) {
		this.invoker = invoker;
	}

	public void actionPerformed (ActionEvent ae) {
		MainWindow.getInstance ().setClipboardObject (invoker);
		// 0 = copy mode
		MainWindow.getInstance ().setClipboardMode (MainWindow.COPY_MODE);
	}

}
