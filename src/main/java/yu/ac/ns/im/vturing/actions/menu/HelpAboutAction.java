/*
 * Shows a modal information dialog over the main window with the program's name, version and
 * author as fixed text.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Display the "About" window and some information about the program.
 */
public class HelpAboutAction implements ActionListener{

	public void actionPerformed (ActionEvent ae) {
		// This text is hard-coded rather than read through TextManager.
		JOptionPane.showMessageDialog (MainWindow.getInstance (), "Visual Turing Machine\nVersion 2.0\n\nAuthor: Alex Sample <alex.sample@mail.example>", "About", JOptionPane.INFORMATION_MESSAGE);
	}

}
