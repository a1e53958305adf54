/*
 * Asks for a symbol and writes it onto the selected editor window's tape, then repaints the tape.
 * Only the first character counts, so input "xy" writes 'x'. Cancel (null) or empty input writes
 * nothing, and with no selected window no prompt appears.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

public class RunWriteAction implements ActionListener{

	public void actionPerformed (ActionEvent ae) {
		EditorWindow win = (EditorWindow )MainWindow.getInstance ().getWindowPanel ().getSelectedFrame ();
		if (win != null) {
            String chr = JOptionPane.showInputDialog (MainWindow.getInstance (), TextManager.getProperty ("dialog.typein.text", "The symbol has to be defined!"), TextManager.getProperty ("dialog.typein", "Type in a symbol"), JOptionPane.INFORMATION_MESSAGE);
            if (chr != null && chr.length () >= 1) {
                win.getTape ().write (chr.charAt (0));
                win.getTape ().repaint ();
            }
		}
	}

}
