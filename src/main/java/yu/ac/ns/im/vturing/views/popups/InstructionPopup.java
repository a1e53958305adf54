/*
 * Context menu for one InstructionBox, headed by a bold title naming the instruction and followed
 * by set-first, set-N, change, cut, copy and delete. Each action is built with the box. The title
 * comes from the box's current type and symbol through updatePopupTitle, which the constructor
 * calls once and which must be called again when the instruction changes.
 */
package yu.ac.ns.im.vturing.views.popups;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.actions.popup.ChangeAction;
import yu.ac.ns.im.vturing.actions.popup.CopyAction;
import yu.ac.ns.im.vturing.actions.popup.CutAction;
import yu.ac.ns.im.vturing.actions.popup.DeleteAction;
import yu.ac.ns.im.vturing.actions.popup.SetFirstAction;
import yu.ac.ns.im.vturing.actions.popup.SetNAction;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.InstructionBox;

public class InstructionPopup extends JPopupMenu {
	
	private final InstructionBox invoker;
	private JMenuItem            titleMenu;
	private JMenuItem            setFirstMenu;
	private JMenuItem            setNMenu;
	private JMenuItem            changeMenu;
	private JMenuItem            deleteMenu;
	private JMenuItem			 cutMenu;
	private JMenuItem			 copyMenu;
	
	public InstructionPopup(InstructionBox invoker) {
		this.invoker = invoker;
		// Created without text; updatePopupTitle fills it in from the box.
		titleMenu    = new JMenuItem();
		setFirstMenu = new JMenuItem(TextManager.getProperty("popup.setfirst", "Set As First Instruction"));
		setNMenu     = new JMenuItem(TextManager.getProperty("popup.setn", "Set N"));
		changeMenu   = new JMenuItem(TextManager.getProperty("popup.change", "Change Instruction"));
		cutMenu      = new JMenuItem(TextManager.getProperty("popup.cut", "Cut"));
		copyMenu     = new JMenuItem(TextManager.getProperty("popup.copy", "Copy"));
		deleteMenu   = new JMenuItem(TextManager.getProperty("popup.delete", "Delete"));
		// Any type other than the four leaves the title empty.
		updatePopupTitle();
		// Separators group the entries: the title, then the instruction settings, then the
		// clipboard actions, then delete.
		add(titleMenu);
		addSeparator();
		add(setFirstMenu);
		add(setNMenu);
		add(changeMenu);
		addSeparator();
		add(cutMenu);
		add(copyMenu);
		addSeparator();
		add(deleteMenu);
		// Each action is given the box this popup was made for, so the popup stays tied to that
		// one box.
		setFirstMenu.addActionListener(new SetFirstAction(invoker));
		setNMenu.addActionListener(new SetNAction(invoker));
		changeMenu.addActionListener(new ChangeAction(invoker));
		cutMenu.addActionListener(new CutAction(invoker));
		copyMenu.addActionListener(new CopyAction(invoker));
		deleteMenu.addActionListener(new DeleteAction(invoker));
	}
	
	/**
	 * Call after the instruction changes to keep the title current. Types 0 to 3 are handled here,
	 * and any other type keeps the current text.
	 */
	public void updatePopupTitle() {
		// Type codes are 0 left, 1 right, 2 write a symbol and 3 do nothing.
		switch(invoker.getType()) {
			case Instruction.LEFT : titleMenu.setText("<html><b>Left</b></html>"); break;
			case Instruction.RIGHT : titleMenu.setText("<html><b>Right</b></html>"); break;
			// For a write instruction the title is the symbol the box holds, shown in bold.
			case Instruction.SYMBOL : titleMenu.setText("<html><b>" + invoker.getSymbol() + "</b></html>");
											 break;
			case Instruction.DO_NOTHING : titleMenu.setText("<html><b>Do Nothing</b></html>"); break;
		}
	}
}
