/*
 * Builds a new help frame on every call, so repeated use opens separate help windows.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.views.HelpFrame;

public class HelpContentsAction implements ActionListener{

	public void actionPerformed (ActionEvent ae) {
		HelpFrame help = new HelpFrame ();
		help.setVisible (true);
	}

}
