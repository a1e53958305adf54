package yu.ac.ns.im.vturing.views;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * Simple dialog asking user to wait while loading.
 */
public class PleaseWaitDialog extends JDialog {

	/** Parent frame **/
	private JFrame parentFrame;
	/** Reference this (self) **/
	private final PleaseWaitDialog self = this;
	/** Content pane **/
	private final Container gc = getContentPane();
	
	/** "Hide" button.*/
	private JButton hideBtn;
	/** "Please wait..." label **/
	private JLabel msgLabel;
	
	/**
	 * Constructor, initializes dialog
	 * @param parent JFrame used as parent frame
	 */
	public PleaseWaitDialog(JFrame parent) {
		// Non-modal, so showing it does not block the thread doing the loading.
		super(parent, TextManager.getProperty("dialog.loading", "Loading"), false);
		this.parentFrame = parent;
		
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setSize(150, 100);
		setResizable(false);
		gc.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		// Initialize controls
		msgLabel = new JLabel(
				TextManager.getProperty("dialog.loading.text", 
				"Please wait..."));
		hideBtn = new JButton(TextManager.getProperty("hide.button", "Hide"));
		
		// Add controls
		gc.add(msgLabel);
		gc.add(hideBtn);
		
		// Set font to label
		msgLabel.setFont(msgLabel.getFont().deriveFont(16f));
		
		// Add action to button
		hideBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Only hides the dialog, so the same instance can be shown again.
				self.hide();
			}
		});
	}
	
	/**
	 * Sets visible/invisible to dialog, centering it over the parent frame.
	 * @param aFlag true to show, false to hide
	 */
	public void setVisible(boolean aFlag) {
		if (aFlag) {
			// The parent's current bounds are read on each show, so the dialog follows the frame
			// if it moved.
			int x = parentFrame.getX();
			int y = parentFrame.getY();
			int w = parentFrame.getWidth();
			int h = parentFrame.getHeight();
			
			// Example: parent at (100, 50) sized 800x600, dialog 150x100, gives location (425,
			// 300).
			setLocation(x + (w - getWidth()) / 2, y + (h - getHeight()) / 2);
		}
		
		super.setVisible(aFlag);
	}

}
