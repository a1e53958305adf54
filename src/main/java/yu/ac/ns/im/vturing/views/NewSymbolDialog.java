package yu.ac.ns.im.vturing.views;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SpringLayout;

import yu.ac.ns.im.vturing.actions.NewSymbolDialogOKBtnAction;
import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * Very simple dialog used for fetching next symbol.
 */
public class NewSymbolDialog extends JDialog {

	/** All symbols **/
	private char[] symbols = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
			'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
			'v', 'w', 'x', 'y', 'z'};
	/** Array of booleans determinating is symbol at certain index taken or not*/
	private boolean[] symbolsTaken = new boolean[symbols.length];

	/** Enclosing InternalFrame **/
	private final JInternalFrame invoker;
	/** Reference this (current object) **/
	private final NewSymbolDialog self = this;
	/** Content pane **/
	private Container gc = getContentPane();

	/** Choice label **/
	private JLabel choiceLabel;
	/** Symbol combo box **/
	private JComboBox symbolCombo;
	/** Combo box's model **/
	private DefaultComboBoxModel symbolComboModel;

	/** OK button **/
	private JButton okBtn;
	/** Cancel button **/
	private JButton cancelBtn;

	/**
	 * Constructor, initializes dialog.
	 * @param frame JFrame used as parent dialog
	 * @param invoker enclosing internal frame
	 */
	public NewSymbolDialog(final JFrame frame, final JInternalFrame invoker) {
		// Modal, so showing the dialog blocks the caller until the dialog is hidden again.
		super(frame, TextManager.getProperty("dialog.symbol", "Symbols"), true);
		this.invoker = invoker;
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		
		// Every flag is cleared first, so 'a' ends up as the only symbol taken after construction.
		for (int i = 0; i < symbolsTaken.length; i++) {
			symbolsTaken[i] = false;
		}
		// First symbol is taken by default
		symbolsTaken[0] = true;
		
		initGUI();
		initActions();
	}
	
	/**
	 * Initialize GUI.
	 */
	private void initGUI() {
		// SpringLayout is used
		SpringLayout sl = new SpringLayout();
		gc.setLayout(sl);
		setResizable(false);
		
		// Controls
		choiceLabel = new JLabel(
				TextManager.getProperty("other.select.symbol", 
				"Select a symbol: "));

		okBtn = new JButton(TextManager.getProperty("ok.button", "OK"));
		cancelBtn = new JButton(TextManager.getProperty("cancel.button", "Cancel"));

		symbolComboModel = new DefaultComboBoxModel();
		symbolCombo = new JComboBox(symbolComboModel);

		// Add controls to gc
		gc.add(choiceLabel);
		gc.add(okBtn);
		gc.add(cancelBtn);
		gc.add(symbolCombo);

		// Our default button
		getRootPane().setDefaultButton(okBtn);

		// Positioning
		sl.putConstraint(SpringLayout.NORTH, choiceLabel, 10, SpringLayout.NORTH, this);
		sl.putConstraint(SpringLayout.WEST, choiceLabel, 10, SpringLayout.WEST, this);

		sl.putConstraint(SpringLayout.NORTH, symbolCombo, 5, SpringLayout.NORTH, this);
		sl.putConstraint(SpringLayout.WEST, symbolCombo, 10, SpringLayout.EAST, choiceLabel);

		sl.putConstraint(SpringLayout.NORTH, okBtn, 15, SpringLayout.SOUTH, symbolCombo);
		sl.putConstraint(SpringLayout.WEST, okBtn, 20, SpringLayout.WEST, this);

		sl.putConstraint(SpringLayout.NORTH, cancelBtn, 15, SpringLayout.SOUTH, symbolCombo);
		sl.putConstraint(SpringLayout.WEST, cancelBtn, 10, SpringLayout.EAST, okBtn);

		setSize(190, 105);
		setLocation(300, 300);
	}
	
	/**
	 * Initialize actions.
	 */
	private void initActions() {
		okBtn.addActionListener(new NewSymbolDialogOKBtnAction(self));
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Hiding instead of disposing keeps the dialog and its taken flags for the next
				// time it is shown.
				self.hide();
			}
		});
	}
	
	/**
	 * Sets usage of the given symbol.
	 * @param symbol symbol to set usage to
	 * @param used true if symbol is taken, otherwise false
	 */
	public void setSymbolUsage(char symbol, boolean used) {
		// Each letter occurs once in symbols, so the loop stops at the first match. A char outside
		// 'a'..'z' matches nothing and is ignored.
		for (int i = 0; i < symbols.length; i++) {
			if (symbols[i] == symbol) {
				symbolsTaken[i] = used;
				break;
			}
		}
	}
	
	/**
	 * Shows/hides dialog.
	 * @param aFlag true to show, false to hide
	 */
	public void setVisible(boolean aFlag) {
		// The combo is rebuilt on every show, so setSymbolUsage calls made while the dialog was
		// hidden appear here. Only free symbols are listed, in alphabetical order. If all symbols
		// are taken, the list is empty.
		if (aFlag) {
			symbolComboModel.removeAllElements();
			for (int i = 0; i < symbols.length; i++) {
				if (!symbolsTaken[i]) {
					symbolComboModel.addElement(String.valueOf(symbols[i]));
				}
			}
		}
		
		// Called after refilling, because for this modal dialog it blocks until the dialog is
		// hidden.
		super.setVisible(aFlag);
	}
	
	/**
	 * Returns character selected in the combo box or ' '
	 * if nothing is selected.
	 * @return char
	 */
	public char getSelectedSymbol() {
		// The selection is null when the combo is empty. Items are one-character strings, so
		// charAt(0) is the symbol itself.
		Object o = symbolComboModel.getSelectedItem();
		return (o == null) ? ' ' : ((String)o).charAt(0);
	}
	
	/**
	 * Clears symbol usage (simple usage reset)
	 */
	public void clearSymbolUsage() {
		// Unlike the constructor, this also leaves 'a' free.
		for (int i = 0; i < symbolsTaken.length; i++) {
			symbolsTaken[i] = false;
		}
	}

}
