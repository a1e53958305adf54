package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;

import yu.ac.ns.im.vturing.views.MainWindow;

public class WindowCascadeAction implements ActionListener{

	public void actionPerformed (ActionEvent ae) {
		JInternalFrame frames[] = MainWindow.getInstance ().getWindowPanel ().getAllFrames ();
		int internalLeft = 0;
		int internalTop = 0;
		int placedWindows = 0;
		// getAllFrames() lists the front-most frame first, so the frames are placed from the
		// back: the back-most at (0,0), each next one 25 px right and down. The reset moves the
		// next frame: after each six the row starts at the top again, the 7th from the back at
		// (25,0), the 13th at (50,0), the 19th at (75,0).
		for (int i = frames.length - 1; i >= 0; i--) {
			frames[i].setSize (640, 480);
			frames[i].setLocation (internalLeft, internalTop);						
			internalLeft += 25;
			internalTop += 25;
			placedWindows ++;
			if ((placedWindows % 18) == 0) {
				internalLeft = 75;
				internalTop = 0;
			} else if ((placedWindows % 12) == 0) {
				internalLeft = 50;
				internalTop = 0;
			} else if ((placedWindows % 6) == 0) {
				internalLeft = 25;
				internalTop = 0;
			}
		}
	}

}
