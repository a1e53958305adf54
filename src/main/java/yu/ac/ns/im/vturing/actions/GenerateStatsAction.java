package yu.ac.ns.im.vturing.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import yu.ac.ns.im.vturing.actions.machine.Executor;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.model.Symbol;
import yu.ac.ns.im.vturing.model.Tape;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.VisualTape;

/**
 * These are the actions that are made when the
 * "refresh" button on the Stats dialog is clicked.
 * The button starts the generation of all the information
 * on the tape and put that information into the table
 */
public class GenerateStatsAction implements ActionListener {
	/** Constant that defines the max number of instructions that can be executed */
	private static final int MAX_INSTRUCTION_COUNT = 50000;
	
	/** Parent dialog */
	private final JDialog dialog;
	
	/** Parent window */
	private final EditorWindow win;
	
	/** Tape as defined for the editor */
	private final Tape tape;
	
	/** Table that shows the results */
	private final JTable resultsTable;
	
	/** Table model for the table that shows the results */
	private final DefaultTableModel results;
	
	/** List with all the ranges as defined on the "ranges" tab */
	private final DefaultListModel rangeList;
	
	/** If the "Random" radio was selected on the "ranges" tab */
	private final JRadioButton random;
	
	/** The number of tests to execute */
	private final JTextField amountText;
	
	/**
	 * Basic constructor.
	 * @param dialog Parent dialog
	 * @param win Parent window
	 * @param tape Tape as defined for the editor
	 * @param resultsTable Table that shows the results
	 * @param results Table model for the table that shows the results
	 * @param rangeList List with all the ranges as defined on the "ranges" tab
	 * @param random If the "Random" radio was selected on the "ranges" tab
	 * @param amountText The number of tests to execute
	 */
	public GenerateStatsAction(JDialog dialog, EditorWindow win, Tape tape, JTable resultsTable
			, DefaultTableModel results, DefaultListModel rangeList, JRadioButton random, JTextField amountText) {
		this.dialog = dialog;
		this.win = win;
		this.tape = tape;
		this.resultsTable = resultsTable;
		this.results = results;
		this.rangeList = rangeList;
		this.random = random;
		this.amountText = amountText;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		this.dialog.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		try {
			//Clear the table of values
			while(this.results.getRowCount() > 0) this.results.removeRow(0);
			this.resultsTable.revalidate();
			//If no starting instruction, error!
			if(this.win.getEditor().getFirstBox() == null) {
				javax.swing.JOptionPane.showMessageDialog(this.dialog
						, TextManager.getProperty("error.nofirst", "No starting instruction/machine defined!")
						, TextManager.getProperty("other.error", "Error")
						, javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			int totalRanges;
			
			//Is random selected?
			if(this.random.isSelected()) {
				// Random mode needs at least one range; otherwise nothing runs.
				totalRanges = this.rangeList.size();
				//If no ranges specified => display an error
				if(totalRanges <= 0) {
					javax.swing.JOptionPane.showMessageDialog(this.dialog
							, TextManager.getProperty("stats.ranges.error", "Please specify some ranges of random values!")
							, TextManager.getProperty("other.error", "Error")
							, javax.swing.JOptionPane.ERROR_MESSAGE);
					return;
				}
				VisualTape tmpTape;
				String elem;
				int m;
				int n;
				int num1;
				int num2;
				char sym;
				int amount = 10;
				// Non-numeric text keeps the default of 10; zero or a negative amount runs no
				// tests.
				try {amount = Integer.parseInt(this.amountText.getText());}catch(Exception e) {}
				//Calculate amount times
				for(int amn=0;amn<amount;amn++) {
					//Create a temporary tape
					tmpTape = new VisualTape(this.win);
					StringBuffer ranges = new StringBuffer();
					for(int i=0;i<totalRanges;i++) try {
						//Get the range
						elem = (String)rangeList.getElementAt(i);
						// Ranges read as "min-max:symbol"; entries without both '-' and ':' are
						// skipped silently.
						m = elem.indexOf("-");
						n = elem.indexOf(":");
						if(m > -1 && n > -1) {
							//Randomize!
							num1 = Integer.parseInt(elem.substring(0, m).trim());
							num2 = Integer.parseInt(elem.substring(m + 1, n).trim());
							sym = elem.substring(n + 1).charAt(0);
							// The upper bound is exclusive: "3-7" yields 3 to 6 symbols.
							int value = (int)(Math.random() * (num2 - num1) + num1);
							ranges.append(value);
							if(i < totalRanges-1) ranges.append("/");
							//Fill the cell with the randomized value
							for(int k=0;k<value;k++) {
								// Write then move right, so each range's symbols are contiguous
								// and follow the previous range.
								tmpTape.write(sym);
								tmpTape.right();
							}
						}
					}catch(Exception ex) {
						this.results.addRow(new String[]{
										String.valueOf(i + 1), 
										TextManager.getProperty("other.error", "Error"),
										TextManager.getProperty("other.error", "Error"),
										TextManager.getProperty("other.error", "Error")
								});
					}
					//Calculate stats
					calcValues(tmpTape, amn + 1, TextManager.getProperty("stats.range", "Range: ") + ranges);
				}
			}else {
				//Calculate stats for tape as given
				calcValues(this.tape, 1, TextManager.getProperty("other.tape", "Tape"));
			}
		}finally {
			this.dialog.setCursor(java.awt.Cursor.getDefaultCursor());
		}
	}
	
	/**
	 * Calculate stats.
	 * <p>
	 * Used to calculate how much instructions and/or cells
	 * has the Turing machine used for the specific test.
	 * @param tape Tape to execute the test for
	 * @param index Index of this test in the results table
	 * @param source Source data for this particular test
	 */
	private void calcValues(Tape tape, int index, String source) {
		int instCount = 0;
		// Usage is counted before any step, so symbols already on the tape count.
		int tapeUsageCounter = tape.getUsedCellCount(Symbol.EMPTY_SYMBOL);
		Executor executor = new Executor((Modular)this.win.getEditor().getFirstBox(), tape, -1);
		boolean running = true;
		int usage;
		// Execution is capped at MAX_INSTRUCTION_COUNT steps so a machine that never halts still
		// ends.
		while(running && instCount < MAX_INSTRUCTION_COUNT) {
			running = executor.step();
			if(running) {
				instCount++;
				usage = tape.getUsedCellCount(Symbol.EMPTY_SYMBOL);
				// This keeps the peak usage seen during the run.
				if(usage > tapeUsageCounter) tapeUsageCounter = usage;
			}
		}
		// The reported count is one less than the steps that returned true; a machine whose first
		// step returns false reports -1.
		instCount--;
		// A run stopped by the cap leaves instCount at 49999, so it shows "50000+"; that label is
		// literal and won't follow changes to the constant.
		if(instCount >= MAX_INSTRUCTION_COUNT-1)
			this.results.addRow(new String[]{
							String.valueOf(index), 
							source,
							"50000+",
							String.valueOf(tapeUsageCounter)
					});
		else this.results.addRow(new String[]{
							String.valueOf(index), 
							source,
							String.valueOf(instCount),
							String.valueOf(tapeUsageCounter)
					});
		this.resultsTable.revalidate();
		// The visual tape is repainted to show its state after the run.
		if(tape instanceof VisualTape) ((VisualTape)tape).repaint();
	}

}
