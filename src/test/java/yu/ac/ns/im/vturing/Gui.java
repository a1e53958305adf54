package yu.ac.ns.im.vturing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Test helper: starts the program once per test JVM, runs code on the event thread and answers
 * the modal dialogs that the program's own listeners open.
 */
public final class Gui {

	private Gui() {
	}

	/** Starts the program through Main and returns the first editor window. */
	public static EditorWindow start() throws Exception {
		if (MainWindow.getInstance().isVisible())
			return selected();
		Main.main(new String[0]);
		for (int i = 0; i < 100 && selected() == null; i++)
			Thread.sleep(50);
		idle();
		return selected();
	}

	public static MainWindow main() {
		return MainWindow.getInstance();
	}

	public static EditorWindow selected() throws Exception {
		final Object[] res = new Object[1];
		edt(new Runnable() {
			public void run() {
				res[0] = MainWindow.getInstance().getWindowPanel().getSelectedFrame();
			}
		});
		return (EditorWindow) res[0];
	}

	public static void edt(Runnable r) throws Exception {
		if (EventQueue.isDispatchThread())
			r.run();
		else
			EventQueue.invokeAndWait(r);
	}

	/** Lets everything that is queued on the event thread run. */
	public static void idle() throws Exception {
		for (int i = 0; i < 3; i++)
			edt(new Runnable() {
				public void run() {
				}
			});
	}

	/** Starts r on the event thread without waiting: it may open a modal dialog. */
	public static void later(Runnable r) {
		EventQueue.invokeLater(r);
	}

	/** Presses a menu item, button or popup item as a user does, without waiting for it. */
	public static void press(final AbstractButton b) {
		later(new Runnable() {
			public void run() {
				b.doClick(0);
			}
		});
	}

	/** Finds the menu item with the given text in the main window's menu bar. */
	public static JMenuItem menu(String menu, String item) {
		javax.swing.JMenuBar bar = main().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (menu.equals(bar.getMenu(i).getText()))
				return (JMenuItem) find(bar.getMenu(i).getPopupMenu(), item);
		throw new AssertionError("no menu " + menu);
	}

	/** Waits for a showing modal dialog and returns the newest one, that no other one covers. */
	public static Dialog dialog() throws Exception {
		for (int i = 0; i < 200; i++) {
			Window[] all = Window.getWindows();
			Dialog res = null;
			for (int j = 0; j < all.length; j++)
				if (all[j] instanceof Dialog && all[j].isShowing() && ((Dialog) all[j]).isModal()) {
					boolean covered = false;
					for (int k = 0; k < all.length; k++)
						covered |= all[k] != all[j] && all[k].getOwner() == all[j] && all[k].isShowing()
								&& all[k] instanceof Dialog && ((Dialog) all[k]).isModal();
					if (!covered)
						res = (Dialog) all[j];
				}
			if (res != null)
				return res;
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog");
	}

	/** True while a modal dialog is showing. */
	public static boolean dialogShowing() {
		Window[] all = Window.getWindows();
		for (int j = 0; j < all.length; j++)
			if (all[j] instanceof Dialog && all[j].isShowing() && ((Dialog) all[j]).isModal())
				return true;
		return false;
	}

	/** Waits for a modal dialog and presses its button with the given text. */
	public static String answer(String button) throws Exception {
		Dialog d = dialog();
		String text = texts(d);
		click(d, button);
		waitClosed(d);
		return text;
	}

	/** Waits for a modal dialog, fills its text fields in order and presses the button. */
	public static void answer(final String[] inputs, String button) throws Exception {
		final Dialog d = dialog();
		edt(new Runnable() {
			public void run() {
				java.util.List fields = new java.util.ArrayList();
				collect(d, JTextComponent.class, fields);
				for (int i = 0; i < inputs.length; i++)
					((JTextComponent) fields.get(i)).setText(inputs[i]);
			}
		});
		click(d, button);
		waitClosed(d);
	}

	public static void answer(String input, String button) throws Exception {
		answer(new String[] { input }, button);
	}

	/** Adds every component of the class below c to the list, in component order. */
	public static void collect(Container c, Class type, java.util.List res) {
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (type.isInstance(comps[i]))
				res.add(comps[i]);
			if (comps[i] instanceof Container)
				collect((Container) comps[i], type, res);
		}
	}

	/** Waits for the file dialog and chooses the file (approve). */
	public static void choose(final File f) throws Exception {
		final Dialog d = dialog();
		edt(new Runnable() {
			public void run() {
				JFileChooser fc = (JFileChooser) find(d, JFileChooser.class);
				fc.setSelectedFile(f);
				fc.approveSelection();
			}
		});
		waitClosed(d);
	}

	/** Presses the button with the given text; a dialog that it opens does not block the test. */
	public static void click(final Container c, final String button) throws Exception {
		final AbstractButton[] b = new AbstractButton[1];
		edt(new Runnable() {
			public void run() {
				b[0] = (AbstractButton) find(c, button);
			}
		});
		if (b[0] == null)
			throw new AssertionError("no button " + button + " in " + texts(c));
		press(b[0]);
		idle();
	}

	public static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(25);
		idle();
	}

	/** Finds a component by the text of a button or item, or by its class. */
	public static Component find(Container c, Object what) {
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (what instanceof Class && ((Class) what).isInstance(comps[i]))
				return comps[i];
			if (comps[i] instanceof AbstractButton && what.equals(((AbstractButton) comps[i]).getText()))
				return comps[i];
			if (comps[i] instanceof Container) {
				Component res = find((Container) comps[i], what);
				if (res != null)
					return res;
			}
		}
		return null;
	}

	/** All label and text area texts of a container, for checking a message. */
	public static String texts(Container c) {
		StringBuffer buf = new StringBuffer();
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof javax.swing.JLabel)
				buf.append(((javax.swing.JLabel) comps[i]).getText()).append('\n');
			if (comps[i] instanceof Container)
				buf.append(texts((Container) comps[i]));
		}
		return buf.toString();
	}

	/** Opens a new editor window through the program's desktop and selects it. */
	public static EditorWindow newWindow() throws Exception {
		start();
		final EditorWindow[] res = new EditorWindow[1];
		edt(new Runnable() {
			public void run() {
				res[0] = main().getWindowPanel().addNewWindow();
			}
		});
		return select(res[0]);
	}

	/** Selects the window, as a click on it does. */
	public static EditorWindow select(final EditorWindow win) throws Exception {
		edt(new Runnable() {
			public void run() {
				try {
					win.setSelected(true);
				} catch (java.beans.PropertyVetoException ex) {
					throw new AssertionError(ex);
				}
			}
		});
		idle();
		return win;
	}

	/** The texts of the Window menu's entries. */
	public static java.util.List windowEntries() {
		java.util.List res = new java.util.ArrayList();
		javax.swing.JMenu m = main().getJMenuBar().getMenu(4);
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i) != null)
				res.add(m.getItem(i).getText());
		return res;
	}

	/** Waits for a showing popup menu, such as the toolbar's instruction choices. */
	public static javax.swing.JPopupMenu popup() throws Exception {
		for (int i = 0; i < 200; i++) {
			Window[] all = Window.getWindows();
			for (int j = 0; j < all.length; j++) {
				java.util.List res = new java.util.ArrayList();
				if (all[j].isShowing())
					collect(all[j], javax.swing.JPopupMenu.class, res);
				for (int k = 0; k < res.size(); k++)
					if (((Component) res.get(k)).isShowing())
						return (javax.swing.JPopupMenu) res.get(k);
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no popup");
	}

	/** Hides every modal dialog a failed test left open, so the next test starts clean. */
	public static void closeDialogs() throws Exception {
		for (int n = 0; n < 5 && dialogShowing(); n++) {
			edt(new Runnable() {
				public void run() {
					Window[] all = Window.getWindows();
					for (int j = 0; j < all.length; j++)
						if (all[j] instanceof Dialog && all[j].isShowing() && ((Dialog) all[j]).isModal())
							all[j].setVisible(false);
				}
			});
			idle();
		}
	}

	/** Waits for a modal dialog that the given dialog opened, such as its confirmation. */
	public static Dialog dialogOver(Dialog owner) throws Exception {
		for (int i = 0; i < 200; i++) {
			Dialog d = dialog();
			if (d.getOwner() == owner)
				return d;
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog over " + owner.getTitle());
	}
}
