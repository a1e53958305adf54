/*
 * Desktop pane that opens 640 by 480 EditorWindow frames in a cascade, each 25 pixels right and
 * down from the one before, and returns the open frames as EditorWindows.
 */
package yu.ac.ns.im.vturing.views;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class WindowPanel extends JDesktopPane {

	private int untitledWindows = 0;
	private int internalLeft    = 0;
	private int internalTop     = 0;
	
	public EditorWindow addNewWindow() {
		return addNewWindow(true);
	}
	
	public EditorWindow addNewWindow(boolean untitled) {
		String title = null;
		if(untitled) {
			untitledWindows++;
			title = "Untitled - " + untitledWindows;
		} else title = "";
		EditorWindow win = new EditorWindow(title);
		add(win);
		win.setSize(640, 480);
		win.setLocation(internalLeft, internalTop);
		internalLeft += 25;
		internalTop  += 25;
		// Every sixth untitled window restarts the cascade at the top, further right: the 6th
		// gives left 25, the 12th 50 and the 18th 75. 18 is tested first because it is also a
		// multiple of 6 and 12.
		if(untitled && untitledWindows%18 == 0) { 
			internalLeft = 75; 
			internalTop  = 0;
		} else if(untitled && untitledWindows%12 == 0) { 	
			internalLeft = 50; 
			internalTop  = 0;
		} else if(untitled && untitledWindows%6 == 0) { 	
			internalLeft = 25; 
			internalTop  = 0;
		}
		win.setVisible(true);
		return win;
	}
	
	public EditorWindow[] getEditorWindows() {
		// getAllFrames() returns a JInternalFrame[], so the frames are copied into a typed array
		JInternalFrame[] frames = getAllFrames();
		EditorWindow[] windows = new EditorWindow[frames.length];
		System.arraycopy(frames, 0, windows, 0, frames.length);
		return windows;
	}
}
