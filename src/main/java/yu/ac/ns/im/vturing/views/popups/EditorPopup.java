/*
 * Context menu for the editing area, showing paste and export. show records the point where the
 * menu was opened, so the paste action, which receives the popup itself, can read it back through
 * getScreenX and getScreenY.
 */
package yu.ac.ns.im.vturing.views.popups;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.actions.menu.FileExportAction;
import yu.ac.ns.im.vturing.actions.popup.CopyAction;
import yu.ac.ns.im.vturing.actions.popup.CutAction;
import yu.ac.ns.im.vturing.actions.popup.PasteAction;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorPanel;

public class EditorPopup extends JPopupMenu {
	
	private final EditorPanel invoker;
	/**
	 * Hold the x and y last passed to show, in the invoking component's coordinates; both are 0
	 * until the menu is first shown.
	 */
	private int    		  screenX;
	private int           screenY;
	private JMenuItem     cutMenu;
	private JMenuItem     copyMenu;
	private JMenuItem     pasteMenu;
	private JMenuItem     exportMenu;
	
	public EditorPopup(EditorPanel invoker) {
		this.invoker = invoker;
		cutMenu      = new JMenuItem(TextManager.getProperty("popup.cut", 			"Cut"));
		copyMenu     = new JMenuItem(TextManager.getProperty("popup.copy", 			"Copy"));
		pasteMenu    = new JMenuItem(TextManager.getProperty("popup.paste",			"Paste"));
		exportMenu   = new JMenuItem(TextManager.getProperty("file.menu.export",		"Export Machine"));
		add(pasteMenu);
		add(exportMenu);
		cutMenu.addActionListener(new CutAction(invoker));
		copyMenu.addActionListener(new CopyAction(invoker));
		pasteMenu.addActionListener(new PasteAction(this));
		exportMenu.addActionListener(new FileExportAction());
	}
	
	public int getScreenX() {
		return screenX;
	}
	
	public int getScreenY() {
		return screenY;
	}
	
	/**
	 * The point is stored before super.show, so it is already set when an item is chosen.
	 */
	public void show(Component comp, int x, int y) {
		screenX = x;
		screenY = y;
		super.show(comp, x, y);
	}
}
