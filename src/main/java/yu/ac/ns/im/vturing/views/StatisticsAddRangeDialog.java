package yu.ac.ns.im.vturing.views;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * Simple dialog that gets/sets a value range, used for Statistics.
 * It also sets the symbol which will be used to 'fill the gaps' for
 * random regions.
 */
public class StatisticsAddRangeDialog extends JDialog {
	
	/** Self reference **/
	private final StatisticsAddRangeDialog self = this;
	/** Content pane **/
	private final Container gc = getContentPane();
	
	/** "From" text field **/
	private JTextField fromText;
	/** "To" text field **/
	private JTextField toText;
	
	/** Combo box for symbol selection **/
	private JComboBox symbolCombo;
	/** Combo box model **/
	private DefaultComboBoxModel symbols;
	
	/** OK button **/
	private JButton okBtn;
	/** Cancel button **/
	private JButton cancelBtn;
	
	/**
	 * Set to true if the dialog is OK, otherwise false.
	 * It is used by the <code>execute</code> method to determine
	 * if it should return a String array contaning data
	 * or 'null'.
	 */
	private boolean ok = false;
	
	/**
	 * Constructor, initializes the dialog.
	 * @param parent owner dialog
	 * @param syms Character array containing symbols
	 */
	public StatisticsAddRangeDialog(JDialog parent, Character[] syms) {
		// Modal, so setVisible in execute waits until one of the buttons or the window close
		// disposes the dialog.
		super(parent, TextManager.getProperty("dialog.range", "Range"), true);
		// Closing the window leaves ok false, so execute returns null just as Cancel does.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The size must be set before centering, because the location is computed from getWidth
		// and getHeight.
		setSize(300, 150);
		
		// Get the width and height of the screen
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// X = (width of screen - width of form) divided by 2
		// Y = (height of screen - height of form) divided by 2
		setLocation((dim.width - getWidth()) / 2, 
				(dim.height - getHeight()) / 2);
		
		// Initialize
		initGUI(syms);
		initActions();
	}
	
	/**
	 * Initialize GUI.
	 * @param syms Character array containing symbols
	 */
	private void initGUI(Character[] syms) {
		// Initialize components
		gc.setLayout(new BoxLayout(gc, BoxLayout.Y_AXIS)); // Vertical alignment
		
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		// Add containers
		gc.add(topPanel);
		gc.add(centerPanel);
		gc.add(bottomPanel);
		
		// Text fields
		fromText = new JTextField(4);
		toText = new JTextField(4);
		
		// Sets defaults for these text fields
		fromText.setText("1");
		toText.setText("10");
		
		// Add components to top panel
		topPanel.add(new JLabel(
				TextManager.getProperty("dialog.enter.range", "Range: ")));
		topPanel.add(fromText);
		topPanel.add(new JLabel(" - "));
		topPanel.add(toText);
		
		// Combo symbols
		symbols = new DefaultComboBoxModel();
		// The given order of syms is kept in the combo.
		for (int i = 0; i < syms.length; i++) {
			symbols.addElement(syms[i]);
		}
		
		// Add combo box
		symbolCombo = new JComboBox(symbols);
		centerPanel.add(new JLabel(
				TextManager.getProperty("", "Fill with symbol: ")));
		centerPanel.add(symbolCombo);
		
		// Select appropriate symbol
		if (syms.length > 1) {
			// With a single symbol, the model's default selection, the first element, stays.
			symbolCombo.setSelectedIndex(1); // By default select the second symbol
		}
		
		// OK & Cancel buttons
		okBtn = new JButton(TextManager.getProperty("ok.button", "OK"));
		cancelBtn = new JButton(TextManager.getProperty("cancel.button", "Cancel"));
		
		// Add this two also
		bottomPanel.add(okBtn);
		bottomPanel.add(cancelBtn);
		
		// Sets the default button
		getRootPane().setDefaultButton(okBtn);
	}
	
	/**
	 * Initialize actions.
	 */
	private void initActions() {
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					// Both fields must parse as integers after trimming, and from must not exceed
					// to. "5" to "5" passes, "10" to "1" fails. execute returns the raw field
					// text, not these numbers.
					int num1 = Integer.parseInt(fromText.getText().trim());
					int num2 = Integer.parseInt(toText.getText().trim());
					if (num1 > num2) {
						// Thrown so a reversed range shows the same message as a parse failure.
						throw new Exception("Not good range!");
					}
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(self,
							TextManager.getProperty("other.invalid.range",
							"Please type in a valid range, for example: 1-10"),
							TextManager.getProperty("other.error", "Error"),
							JOptionPane.ERROR_MESSAGE);
					// Returning here keeps the dialog open so the user can correct the range.
					return;
				}
	
				// Must be set before dispose, because execute reads it once the modal wait ends.
				ok = true;
				self.dispose();
			}
		});
		
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				self.dispose();
			}
		});
	}
	
	/**
	 * Shows the dialog and returns String array
	 * containing two integers determinating
	 * startPosition and endPosition and contaning
	 * the selected (convertable to character)
	 * symbol.
	 * @returns String []
	 */
	public String[] execute() {
		setVisible(true); // Modal, blocks until the dialog is closed
		if (ok) {
			// Order is from, to, symbol, for example {"1", "10", "b"}.
			return new String[]{
					fromText.getText(), 
					toText.getText(), 
					symbolCombo.getSelectedItem().toString()
			};
		}
		else {
			return null;
		}
	}

	/**
	 * Returns instance of this dialog
	 * @param owner owner JDialog
	 * @param syms Character array contaning symbols
	 */
	public static StatisticsAddRangeDialog getOne(JDialog owner, Character[] syms) {
		// A new dialog per call, so ok always starts false.
		return new StatisticsAddRangeDialog(owner, syms);
	}
}
