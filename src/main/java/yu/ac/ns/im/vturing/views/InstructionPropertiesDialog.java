/*
 * A modal dialog edits one InstructionBox: show(box) refills the combo with the tree's symbols
 * plus Left, Right and Do Nothing, selects the box's current kind and shows its first-box flag,
 * its n and its outgoing and incoming link counts. OK applies n first and, only if that succeeds,
 * updates the first box and the instruction type, then hides the dialog. The two Clear buttons
 * delete the outgoing or incoming connections after a confirmation. Components and listeners are
 * built once in the constructor, and the dialog is reused, so show must set invoker before any
 * listener runs.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;

import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.utils.TextManager;

public class InstructionPropertiesDialog extends JDialog {
	/**
	 * Anonymous listeners use this field, because inside them "this" would be the listener.
	 */
	private final InstructionPropertiesDialog self = this;
	private final Container gc = getContentPane();
	
	// Editor and invoker
	private final EditorWindow editor;
	private InstructionBox invoker;
	
	// Components
	private JLabel symbolLabel, nValueLabel, outgoingLabel, incomingLabel;
	private JLabel outgoingVal, incomingVal;
	private JTextField nValueText;
	private JCheckBox firstCheckBox;
	private JComboBox symbolCombo;
	private DefaultComboBoxModel symbolComboModel;
	private JButton okBtn, cancelBtn, helpBtn;
	private JButton viewBtn1, viewBtn2;
	
	// Constructor
	public InstructionPropertiesDialog(JFrame parent, EditorWindow editor) {
		super(parent,TextManager.getProperty("dialog.instruction.properties","Properties"),true);
		this.editor = editor;
		// Closing only hides the dialog, so the same instance and its components can be shown
		// again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setSize(360,200);
		setLocation(300,300);
		setResizable(false);
		initComponents();
		initBehaviour();
	}
	
	// Component initialization
	private void initComponents() {
		// Create components
		symbolLabel = new JLabel(TextManager.getProperty("other.symbol","Symbol: "));
		nValueLabel = new JLabel(TextManager.getProperty("other.nvalue","N Value: "));
		outgoingLabel = new JLabel(TextManager.getProperty("other.outgoing","Outgoing links: "));
		incomingLabel = new JLabel(TextManager.getProperty("other.incoming","Incoming links: "));
		outgoingVal = new JLabel("0");
		incomingVal = new JLabel("0");
		nValueText = new JTextField(5);
		firstCheckBox = new JCheckBox(TextManager.getProperty("other.first","First instruction?"));
		symbolComboModel = new DefaultComboBoxModel();
		symbolCombo = new JComboBox(symbolComboModel);
		okBtn = new JButton(TextManager.getProperty("ok.button","OK"));
		cancelBtn = new JButton(TextManager.getProperty("cancel.button","Cancel"));
		helpBtn = new JButton("?");
		viewBtn1 = new JButton(TextManager.getProperty("other.clear","Clear"));
		viewBtn2 = new JButton(TextManager.getProperty("other.clear","Clear"));
		// Add them
		gc.add(symbolLabel);
		gc.add(nValueLabel);
		gc.add(outgoingLabel);
		gc.add(incomingLabel);
		gc.add(outgoingVal);
		gc.add(incomingVal);
		gc.add(nValueText);
		gc.add(firstCheckBox);
		gc.add(symbolCombo);
		gc.add(okBtn);
		gc.add(cancelBtn);
		gc.add(helpBtn);
		gc.add(viewBtn1);
		gc.add(viewBtn2);
		// Create spring layout
		SpringLayout sl = new SpringLayout();
		gc.setLayout(sl);
		// Set constraints
		sl.putConstraint(SpringLayout.NORTH,symbolLabel,10,SpringLayout.NORTH,self);
		sl.putConstraint(SpringLayout.WEST,symbolLabel,5,SpringLayout.WEST,self);
		sl.putConstraint(SpringLayout.NORTH,symbolCombo,6,SpringLayout.NORTH,self);
		sl.putConstraint(SpringLayout.WEST,symbolCombo,10,SpringLayout.EAST,symbolLabel);
		sl.putConstraint(SpringLayout.NORTH,outgoingLabel,15,SpringLayout.SOUTH,symbolCombo);
		sl.putConstraint(SpringLayout.WEST,outgoingLabel,5,SpringLayout.WEST,self);
		sl.putConstraint(SpringLayout.NORTH,outgoingVal,15,SpringLayout.SOUTH,symbolCombo);
		sl.putConstraint(SpringLayout.WEST,outgoingVal,5,SpringLayout.EAST,outgoingLabel);
		sl.putConstraint(SpringLayout.NORTH,viewBtn1,9,SpringLayout.SOUTH,symbolCombo);
		sl.putConstraint(SpringLayout.WEST,viewBtn1,150,SpringLayout.WEST,self);
		sl.putConstraint(SpringLayout.NORTH,incomingLabel,15,SpringLayout.SOUTH,viewBtn1);
		sl.putConstraint(SpringLayout.WEST,incomingLabel,5,SpringLayout.WEST,self);
		sl.putConstraint(SpringLayout.NORTH,incomingVal,15,SpringLayout.SOUTH,viewBtn1);
		sl.putConstraint(SpringLayout.WEST,incomingVal,5,SpringLayout.EAST,incomingLabel);
		sl.putConstraint(SpringLayout.NORTH,viewBtn2,9,SpringLayout.SOUTH,viewBtn1);
		sl.putConstraint(SpringLayout.WEST,viewBtn2,150,SpringLayout.WEST,self);
		sl.putConstraint(SpringLayout.NORTH,nValueLabel,18,SpringLayout.SOUTH,viewBtn2);
		sl.putConstraint(SpringLayout.WEST,nValueLabel,5,SpringLayout.WEST,self);
		sl.putConstraint(SpringLayout.NORTH,nValueText,15,SpringLayout.SOUTH,viewBtn2);
		sl.putConstraint(SpringLayout.WEST,nValueText,5,SpringLayout.EAST,nValueLabel);
		sl.putConstraint(SpringLayout.NORTH,helpBtn,14,SpringLayout.SOUTH,viewBtn2);
		sl.putConstraint(SpringLayout.WEST,helpBtn,15,SpringLayout.EAST,nValueText);
		sl.putConstraint(SpringLayout.NORTH,firstCheckBox,10,SpringLayout.SOUTH,helpBtn);
		sl.putConstraint(SpringLayout.WEST,firstCheckBox,5,SpringLayout.WEST,self);
		sl.putConstraint(SpringLayout.NORTH,okBtn,10,SpringLayout.NORTH,self);
		sl.putConstraint(SpringLayout.WEST,okBtn,30,SpringLayout.EAST,viewBtn2);
		sl.putConstraint(SpringLayout.NORTH,cancelBtn,10,SpringLayout.SOUTH,okBtn);
		sl.putConstraint(SpringLayout.WEST,cancelBtn,30,SpringLayout.EAST,viewBtn2);
		// Set component dimensions
		symbolCombo.setPreferredSize(new Dimension(100,symbolCombo.getFont().getSize() * 2 + 3));
		okBtn.setPreferredSize(new Dimension(100,okBtn.getFont().getSize() * 2 + 3));
		cancelBtn.setPreferredSize(new Dimension(100,okBtn.getFont().getSize() * 2 + 3));
		// Some appearance stuff :-)
		outgoingVal.setFont(outgoingVal.getFont().deriveFont(Font.BOLD));
		incomingVal.setFont(incomingVal.getFont().deriveFont(Font.BOLD));
		nValueLabel.setLabelFor(nValueText);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okBtn);
	}
	
	// Set the behaviour of components
	private void initBehaviour() {
		// Ok button
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				boolean error = false;
				// Try to set N value
				try {
					// "n" in any case stores -1, the variable-count marker that InstructionBox
					// resolves when loading. A box that had a number gets "n" as its expression,
					// as Set N stores it; a box that already had an n-count keeps its expression.
					// Non-numeric text falls into the catch, and then nothing else on the box is
					// changed and the dialog stays open.
					if (nValueText.getText().equalsIgnoreCase("n")) {
						if (invoker.getN() != -1) invoker.setExpression(nValueText.getText());
						invoker.setN(-1);
					} else {
						invoker.setN(Integer.parseInt(nValueText.getText()));
					}
				} catch (Exception ex) {
					error = true;
					JOptionPane.showMessageDialog(self,TextManager.getProperty("other.setn.error","Please enter a correct number greater than 0."), TextManager.getProperty("other.error","Error"), JOptionPane.ERROR_MESSAGE);
				}
				if (!error) {
					// If the box was first, unchecking clears the first box. If another box was
					// first, checking replaces it, while unchecking leaves that other box first.
					Box first = editor.getEditor().getFirstBox();
					// Check if the invoker is the first instruction
					if (first == invoker) {
						editor.getEditor().setFirstBox(firstCheckBox.isSelected() ? invoker : null);
					} else {
						if (firstCheckBox.isSelected()) {
							editor.getEditor().setFirstBox(invoker);
						}
					}
					// Get the type of command
					if (symbolCombo.getSelectedItem() instanceof String) {
						String sym = (String)symbolCombo.getSelectedItem();
						if (sym.equalsIgnoreCase("Left")) {
							invoker.setType(Instruction.LEFT);
						} else if (sym.equalsIgnoreCase("Right")) {
							invoker.setType(Instruction.RIGHT);
						} else {
							// Any string other than Left or Right is treated as do-nothing, which
							// keeps a localized label working.
							invoker.setType(Instruction.DO_NOTHING);
						}
					} else {
						invoker.setType(Instruction.SYMBOL);
						// setSymbol also refreshes the popup title, so the type is set first.
						invoker.setSymbol(((Character)symbolCombo.getSelectedItem()).charValue());
					}
				}
				// Hide dialog
				if (!error)
					self.hide();
			}
		});
		// Cancel button
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				self.hide();
			}
		});
		
		// Help button
		helpBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JOptionPane.showMessageDialog(self,TextManager.getProperty("dialog.help.n","Type in a number greater than 0 to define how many times\nshould this instruction be executed. If you're designing a\nmachine with undefined variables, type \"n\" here. Later, when\nyou run the machine, you will have to enter the value of n."),TextManager.getProperty("dialog.help","Help"),JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		// Clear button #1
		viewBtn1.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent ae) {
				int res = JOptionPane.showConfirmDialog(self,TextManager.getProperty("dialog.confirm1","This will delete all outgoing connections.\nDo you really want to do this?"),TextManager.getProperty("dialog.confirm","Confirm"),JOptionPane.YES_NO_OPTION);
				if (res == JOptionPane.YES_OPTION) {
					// Connections
					java.util.Iterator iter = invoker.connections();
					while (iter.hasNext()) {
						VisualConnection conn = (VisualConnection)iter.next();
						editor.getEditor().removeConnection(conn);
						iter.remove();
					}
					outgoingVal.setText("0");
					editor.repaint();
				}
			}
		});
		// Clear button #2
		viewBtn2.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent ae) {
				int res = JOptionPane.showConfirmDialog(self,TextManager.getProperty("dialog.confirm2","This will delete all incoming connections.\nDo you really want to do this?"),TextManager.getProperty("dialog.confirm","Confirm"),JOptionPane.YES_NO_OPTION);
				if (res == JOptionPane.YES_OPTION) {
					// Connections
					java.util.Iterator iter = editor.getEditor().connections();
					while (iter.hasNext()) {
						VisualConnection conn = (VisualConnection)iter.next();
						if (conn.getRight() == invoker) {
							// Dropped from the editor with its label, and from the box it leaves,
							// so the running machine no longer follows it.
							iter.remove();
							editor.getEditor().removeText(conn.getDependentTextBox());
							// The source side can be an instruction or a machine box, and each
							// keeps its own outgoing list.
							if (conn.getLeft() instanceof InstructionBox)
								((InstructionBox)conn.getLeft()).removeConnection(conn);
							else
								((MachineBox)conn.getLeft()).removeConnection(conn);
						}
					}
					incomingVal.setText("0");
					editor.repaint();
				}
			}
		});
	}
	
	// Show
	public void show(InstructionBox invoker) {
		// Reference to box
		this.invoker = invoker;
		// Clear combo box model
		symbolComboModel.removeAllElements();
		// Add possibilities to combo box
		Character[] syms = editor.getTree().getSymbols();
		for (int i=0;i<syms.length;i++) {
			symbolComboModel.addElement(syms[i]);
		}
		String left = "Left";
		String right = "Right";
		symbolComboModel.addElement(left);
		symbolComboModel.addElement(right);
		// Only the do-nothing entry is localized; Left and Right stay literal because OK compares
		// against those exact words.
		String nothing = TextManager.getProperty("other.nothing", "Do Nothing");
		symbolComboModel.addElement(nothing);
		// Get selected
		switch (invoker.getType()) {
		case Instruction.LEFT:
			symbolComboModel.setSelectedItem(left);
			break;
		case Instruction.RIGHT:
			symbolComboModel.setSelectedItem(right);
			break;
		// If the box's symbol is not in the tree's symbols, nothing is selected here, and the item
		// the model auto-selected when it was first filled stays chosen: the first symbol, or Left
		// when there are none.
		case Instruction.SYMBOL:
			// Get the instruction's symbol
			char ch = invoker.getSymbol();
			// Compare and set selected
			for (int i=0;i<syms.length;i++) {
				if (syms[i].charValue() == ch) {
					symbolComboModel.setSelectedItem(syms[i]);
					break;
				}
			}
			break;
		case Instruction.DO_NOTHING:
			symbolComboModel.setSelectedItem(nothing);
			break;
		}
		// Is first?
		if (editor.getEditor().getFirstBox() == invoker) {
			firstCheckBox.setSelected(true);
		} else {
			firstCheckBox.setSelected(false);
		}
		// n value
		nValueText.setText(invoker.getN() == -1 ? "n" : String.valueOf(invoker.getN()));
		// Set connection counts
		int incoming = 0;
		java.util.Iterator iter = editor.getEditor().connections();
		while (iter.hasNext()) {
			Connection conn = (Connection)iter.next();
			if (conn.getRight() == invoker) {
				incoming++;
			}
		}
		// Outgoing links come from the box's own list, while incoming ones were counted from the
		// editor above.
		outgoingVal.setText(String.valueOf(invoker.connectionCount()));
		incomingVal.setText(String.valueOf(incoming));
		// The dialog is modal, so this call blocks until OK, Cancel or closing hides it.
		setVisible(true);
	}
}
