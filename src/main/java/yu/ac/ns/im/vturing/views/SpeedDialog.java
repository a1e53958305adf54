package yu.ac.ns.im.vturing.views;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;

import yu.ac.ns.im.vturing.actions.SpeedSliderAction;
import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * Dialog class used for setting the execution speed.
 */
public class SpeedDialog extends JDialog {
	
	/** Self reference **/
	private final SpeedDialog self = this;
	/** Content pane **/
	private final Container gc = getContentPane();
	/** Parent window **/
	private final EditorWindow parent;
	
	/** Slider used for changing the speed **/
	private JSlider speedSlider;
	/** Close button **/
	private JButton okBtn;
	/** Label shown before the slider **/
	private JLabel titleLabel;
	
	/**
	 * Constructor, initializes, but does not show the dialog.
	 * @param frame parent JFrame
	 * @param parent parent EditorWindow
	 */
	public SpeedDialog(JFrame frame, EditorWindow parent) {
		// Non-modal, so the editor stays usable while the slider is open.
		super(frame, TextManager.getProperty("dialog.speed", "Execution Speed"), false);
		this.parent = parent;
		
		// Initialize
		setDefaultCloseOperation(SpeedDialog.HIDE_ON_CLOSE);
		// Components must exist before initBehaviour attaches listeners to them. pack() then sizes
		// the dialog from both.
		initComponents();
		initBehaviour();
		pack();
		
		// Position relative to the parent window
		setLocation(parent.getX() + 200, parent.getY() + 100);
		setResizable(false);
	}
	
	/**
	 * Initialize components.
	 */
	private void initComponents() {
		// Initialize
		speedSlider = new JSlider();
		okBtn = new JButton(TextManager.getProperty("close.button", "Close"));
		titleLabel = new JLabel(TextManager.getProperty("other.persecond", "Instructions per second:"));
		
		// Set layout
		gc.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Add components
		gc.add(titleLabel);
		gc.add(speedSlider);
		gc.add(okBtn);
		
		// Set attributes
		speedSlider.setMinorTickSpacing(10);
		// Ticks count from the minimum of 1. Labels show at 1, 250, 499, 748 and 997, and snapping
		// uses the minor spacing: 1, 11, 21 and so on.
		speedSlider.setMajorTickSpacing(249);
		speedSlider.setMaximum(1000);
		speedSlider.setMinimum(1);
		speedSlider.setPaintTicks(true);
		speedSlider.setSnapToTicks(true);
		speedSlider.setPaintLabels(true);
		// The start value of 100 is not on a tick.
		speedSlider.setValue(100);
	}
	
	/**
	 * Initialize events.
	 */
	private void initBehaviour() {
		// Close button, just hides the dialog
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				self.hide();
			}
		});
		
		// Adds the behaviour for slider change
		speedSlider.addChangeListener(new SpeedSliderAction(speedSlider, parent));
	}

	/**
	 * Returns current speed.
	 * @return int speed
	 */
	public int getSpeed() {
		// Ranges from 1 to 1000. The label reads it as instructions per second.
		return speedSlider.getValue();
	}
}
