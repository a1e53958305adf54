/*
 * Context menu for one TextBox, with a bold heading and edit, cut, copy and delete entries, each
 * action built with the box. show is overridden so that on a box's text label the menu opens only
 * when that box is not dependent. Other invokers always get the menu.
 */
package yu.ac.ns.im.vturing.views.popups;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.actions.popup.CopyAction;
import yu.ac.ns.im.vturing.actions.popup.CutAction;
import yu.ac.ns.im.vturing.actions.popup.DeleteTextAction;
import yu.ac.ns.im.vturing.actions.popup.EditTextAction;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.TextBox;

public class TextPopup extends JPopupMenu {
 
	private final TextBox invoker;
	private        JMenuItem      editMenu;
	private        JMenuItem	  cutMenu;
	private		   JMenuItem	  copyMenu;
	private        JMenuItem      deleteMenu;
	
	public TextPopup(TextBox invoker) {
		this.invoker = invoker;
		// The items are created before listeners are attached, because initBehaviour uses the
		// fields that initComponents sets.
		initComponents();
		initBehaviour();
	}
	
	private void initComponents() {
		editMenu     = new JMenuItem(TextManager.getProperty("popup.edittext", "Edit Text"));
		cutMenu      = new JMenuItem(TextManager.getProperty("popup.cut", 	  "Cut"));
		copyMenu     = new JMenuItem(TextManager.getProperty("popup.copy",     "Copy"));
		deleteMenu   = new JMenuItem(TextManager.getProperty("popup.delete",   "Delete"));
		add(new JMenuItem("<html><b>" + TextManager.getProperty("popup.text", "Text")
						+ "</b></html>"));
		addSeparator();
		add(editMenu);
		addSeparator();
		add(cutMenu);
		add(copyMenu);
		addSeparator();
		add(deleteMenu);
	}
	
	private void initBehaviour() {
		editMenu.addActionListener(new EditTextAction(invoker));
		cutMenu.addActionListener(new CutAction(invoker));
		copyMenu.addActionListener(new CopyAction(invoker));
		deleteMenu.addActionListener(new DeleteTextAction(invoker));
	}

    /**
     * The invoker parameter hides the field of the same name; here it is the component that was
     * clicked, not the TextBox. For a dependent box nothing is shown and no other feedback is
     * given.
     */
    public void show(Component invoker, int x, int y) {
        if (invoker instanceof TextBox.TextLabel) {
            TextBox tb = ((TextBox.TextLabel)invoker).textBox;
            if (!tb.isDependent()) {
                super.show(invoker, x, y);
            }
        } else {
            super.show(invoker, x, y);
        }
    }
}
