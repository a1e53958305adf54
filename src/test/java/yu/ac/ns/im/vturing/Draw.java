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

	/** Sends a mouse event; a dialog that its handler opens does not block the test. */
	public static void mouse(final Component c, final int id, final int x, final int y, final int button,
			final int clicks) throws Exception {
		Gui.later(new Runnable() {
			public void run() {
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
						button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK,
						x, y, clicks, false, button));
			}
		});
		Gui.idle();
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
		drag(win, from, to.getX() + 16, to.getY() + 16);
		editor.setState(EditorPanel.SELECT_STATE);
		VisualConnection last = null;
		for (Iterator it = editor.connections(); it.hasNext();)
			last = (VisualConnection) it.next();
		if (count(editor.connections()) != before + 1)
			throw new AssertionError("no connection drawn");
		return last;
	}

	/** Presses on a box's label and releases at the panel point (x, y). */
	public static void drag(EditorWindow win, Box from, int x, int y) throws Exception {
		Component l = label(win, from);
		mouse(l, MouseEvent.MOUSE_PRESSED, 16, 16, MouseEvent.BUTTON1, 1);
		mouse(l, MouseEvent.MOUSE_DRAGGED, x - from.getX(), y - from.getY(), MouseEvent.BUTTON1, 1);
		mouse(l, MouseEvent.MOUSE_RELEASED, x - from.getX(), y - from.getY(), MouseEvent.BUTTON1, 1);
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

	/** Writes the drawing of a window as a machine file, as Export Machine does. */
	public static java.io.File exportMachine(EditorWindow src, java.io.File f, String title) throws Exception {
		Character[] syms = src.getTree().getSymbols();
		char[] chars = new char[syms.length];
		for (int i = 0; i < syms.length; i++)
			chars[i] = syms[i].charValue();
		java.util.LinkedList texts = new java.util.LinkedList();
		for (Iterator it = src.getEditor().texts(); it.hasNext();)
			texts.add(it.next());
		yu.ac.ns.im.vturing.model.Machine m = yu.ac.ns.im.vturing.utils.MachineFactory.createMachine(chars,
				src.getEditor().instructions(), src.getEditor().machines(), src.getEditor().connections(), texts,
				src.getEditor().getFirstBox());
		m.setTitle(title);
		java.io.FileOutputStream out = new java.io.FileOutputStream(f);
		out.write(yu.ac.ns.im.vturing.utils.MachineSerializer.serialize(m));
		out.close();
		return f;
	}

	/** Imports a machine file into the window through File > Import Machine; returns its node. */
	public static yu.ac.ns.im.vturing.views.tree.MachineNode importMachine(EditorWindow win, java.io.File f)
			throws Exception {
		int before = win.getTree().getMachines().length;
		Gui.press(Gui.menu("File", "Import Machine"));
		Gui.choose(f);
		for (int i = 0; i < 200 && win.getTree().getMachines().length == before; i++)
			Thread.sleep(25);
		Gui.idle();
		return win.getTree().getMachines()[before];
	}

	/** Sends a mouse event to the tree row of the node. */
	public static void tree(EditorWindow win, javax.swing.tree.DefaultMutableTreeNode node, int id, int button)
			throws Exception {
		javax.swing.JTree t = win.getTree().getJTree();
		java.awt.Rectangle r = t.getPathBounds(win.getTree().getPathForNode(node));
		mouse(t, id, r.x + 5, r.y + r.height / 2, button, 1);
	}

	/** Drags the node from the tree and drops it on the editor at (x, y). */
	public static void dropFromTree(EditorWindow win, javax.swing.tree.DefaultMutableTreeNode node, int x, int y)
			throws Exception {
		javax.swing.JTree t = win.getTree().getJTree();
		tree(win, node, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
		tree(win, node, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1);
		java.awt.Point e = win.getEditor().getLocationOnScreen(), s = t.getLocationOnScreen();
		mouse(t, MouseEvent.MOUSE_RELEASED, e.x - s.x + x, e.y - s.y + y, MouseEvent.BUTTON1, 1);
	}
}
