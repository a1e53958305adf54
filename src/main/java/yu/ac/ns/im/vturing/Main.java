package yu.ac.ns.im.vturing;

import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Main class of the project.
 * This class invokes the main application window.
 */
public class Main {

	/**
	 * Main.
	 * @param args Command-line arguments.
	 */
	public static void main(String[] args) {
		// Startup only shows the main window singleton; no other setup happens here.
		MainWindow.getInstance().setVisible(true);
	}
}
