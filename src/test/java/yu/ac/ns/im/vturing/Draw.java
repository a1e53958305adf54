package yu.ac.ns.im.vturing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import yu.ac.ns.im.vturing.views.Box;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.VisualConnection;

/**
 * Test helper: draws on an editor through the mouse handlers that the program attaches, as a
 * user's clicks and drags reach them.
 */
public final class Draw {

	private Draw() {
	}

	/** Editor states of the toolbar's instruction choices. */
	public static final int SYMBOL = EditorPanel.INSTRUCTION_STATE_SYM, LEFT = EditorPanel.INSTRUCTION_STATE_LEFT,
			RIGHT = EditorPanel.INSTRUCTION_STATE_RIGHT;

	public static void mouse(final Component c, final int id, final int x, final int y, final int button,
			final int clicks) throws Exception {
		Gui.edt(new Runnable() {
			public void run() {
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
						button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK,
						x, y, clicks, false, button));
			}
		});
	}

	public static void click(Component c, int x, int y) throws Exception {
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1, 1);
	}

	/** Places an instruction with a click in the given state; returns the new box. */
	public static InstructionBox instruction(EditorWindow win, int state, char symbol, int x, int y)
			throws Exception {
		EditorPanel editor = win.getEditor();
		editor.setState(state);
		editor.setSymbol(symbol);
		click(editor, x + 16, y + 16);
		editor.setState(EditorPanel.SELECT_STATE);
		InstructionBox last = null;
		for (Iterator it = editor.instructions(); it.hasNext();)
			last = (InstructionBox) it.next();
		return last;
	}

	/** The label that stands for a box on the panel. */
	public static Component label(EditorWindow win, Box box) {
		return win.getEditor().getComponentAt(box.getX() + 1, box.getY() + 1);
	}

	/** Drags a connection from one box to another in connection mode; returns it. */
	public static VisualConnection connect(EditorWindow win, Box from, Box to) throws Exception {
		EditorPanel editor = win.getEditor();
		int before = count(editor.connections());
		editor.setState(EditorPanel.CONNECTION_STATE);
		Component l = label(win, from);
		mouse(l, MouseEvent.MOUSE_PRESSED, 16, 16, MouseEvent.BUTTON1, 1);
		mouse(l, MouseEvent.MOUSE_RELEASED, to.getX() - from.getX() + 16, to.getY() - from.getY() + 16,
				MouseEvent.BUTTON1, 1);
		editor.setState(EditorPanel.SELECT_STATE);
		VisualConnection last = null;
		for (Iterator it = editor.connections(); it.hasNext();)
			last = (VisualConnection) it.next();
		if (count(editor.connections()) != before + 1)
			throw new AssertionError("no connection drawn");
		return last;
	}

	public static int count(Iterator it) {
		int n = 0;
		for (; it.hasNext(); it.next())
			n++;
		return n;
	}

	/** Presses the popup item with the given text, without waiting (it may open a dialog). */
	public static void popup(JPopupMenu popup, String item) {
		MenuElement[] items = popup.getSubElements();
		for (int i = 0; i < items.length; i++)
			if (items[i] instanceof javax.swing.JMenuItem
					&& item.equals(((javax.swing.JMenuItem) items[i]).getText())) {
				Gui.press((javax.swing.JMenuItem) items[i]);
				return;
			}
		throw new AssertionError("no popup item " + item);
	}
}
