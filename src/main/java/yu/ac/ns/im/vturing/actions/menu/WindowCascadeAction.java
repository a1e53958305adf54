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
		int untitledWindows = 0;
		for (int i = 0; i < frames.length; i++) {
			frames[i].setSize (640, 480);
			frames[i].setLocation (internalLeft, internalTop);						
			internalLeft += 25;
			internalTop += 25;
			// The reset moves the next frame. Frame 0 sits at (0,0), frames 1-6 step 25 from
			// (75,0), frame 7 starts at (25,0), frame 13 at (50,0), frame 19 at (75,0).
			if ((untitledWindows % 18) == 0) {
				internalLeft = 75;
				internalTop = 0;
			} else if ((untitledWindows % 12) == 0) {
				internalLeft = 50;
				internalTop = 0;
			} else if ((untitledWindows % 6) == 0) {
				internalLeft = 25;
				internalTop = 0;
			}
			untitledWindows ++;
		}
	}

}
