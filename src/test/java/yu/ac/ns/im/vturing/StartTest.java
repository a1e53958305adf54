/*
 * Checks the state right after start: the main window is showing with title "Visual Turing" and
 * menus in a fixed order, and the first editor is titled "Untitled - 1".
 */
package yu.ac.ns.im.vturing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuBar;

import org.junit.Test;

import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

public class StartTest {

	@Test
	public void startShowsMainWindowWithMenusAndFirstEditor() throws Exception {
		EditorWindow win = Gui.start();
		MainWindow main = MainWindow.getInstance();
		assertTrue(main.isShowing());
		assertEquals("Visual Turing", main.getTitle());
		JMenuBar bar = main.getJMenuBar();
		String[] menus = new String[bar.getMenuCount()];
		for (int i = 0; i < menus.length; i++)
			menus[i] = bar.getMenu(i).getText();
		assertArrayEquals(new String[] { "File", "Edit", "Run", "Tape", "Window", "Help" }, menus);
		assertEquals("Untitled - 1", win.getTitle());
		// A new editor's symbol tree holds only the blank '#' and 'a', in that order; other tests
		// add b and c to it.
		assertArrayEquals(new Character[] { new Character('#'), new Character('a') },
				win.getTree().getSymbols());
	}
}
