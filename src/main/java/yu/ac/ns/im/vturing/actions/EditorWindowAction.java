package yu.ac.ns.im.vturing.actions;

import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Actions associated with editor window.
 * These actions have to do with events on the
 * editor window like opening or closing it.
 */
public class EditorWindowAction implements InternalFrameListener {
	/**
	 * Reference to the parent window.
	 */
	private final EditorWindow win;
	
	/**
	 * Basic constructor.
	 * @param win Parent window
	 */
	public EditorWindowAction(EditorWindow win) {
		this.win = win;
	}
	
	/**
	 * @see javax.swing.event.InternalFrameListener#internalFrameActivated(javax.swing.event.InternalFrameEvent)
	 */
	public void internalFrameActivated(InternalFrameEvent ife) {
	}

	/**
	 * @see javax.swing.event.InternalFrameListener#internalFrameClosed(javax.swing.event.InternalFrameEvent)
	 */
	public void internalFrameClosed(InternalFrameEvent ife) {
	}

	/**
	 * @see javax.swing.event.InternalFrameListener#internalFrameClosing(javax.swing.event.InternalFrameEvent)
	 */
	public void internalFrameClosing(InternalFrameEvent ife) {
		//If not saved, ask if you want to save
		if(!this.win.isChanged() || (this.win.isChanged() && JOptionPane.showConfirmDialog(
				MainWindow.getInstance(), 
				TextManager.getProperty("dialog.close", "You have unsaved changes which will get lost if\nyou close this window. Do you want to continue?"),
				TextManager.getProperty("dialog.confirm", "Confirm"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
				
			// A running execution is stopped first; any failure is ignored so the close still goes
			// ahead.
			if(this.win.getExecutingThread() != null) 
				try {this.win.getExecutingThread().stopExecuting();}catch(Exception e) {}
			// Uses the identifier stored when the frame opened, so the matching menu entry is
			// removed.
			MainWindow.getInstance().removeWindowsMenu(this.win.getWindowIdentifyer());
			// Disposed while still on the desktop, so the desktop unselects it.
			this.win.dispose();
			MainWindow.getInstance().getWindowPanel().remove(this.win);
			// Repaint clears the area the frame covered.
			MainWindow.getInstance().getWindowPanel().repaint();
		}
	}

	/**
	 * @see javax.swing.event.InternalFrameListener#internalFrameDeactivated(javax.swing.event.InternalFrameEvent)
	 */
	public void internalFrameDeactivated(InternalFrameEvent ife) {
	}

	/**
	 * @see javax.swing.event.InternalFrameListener#internalFrameDeiconified(javax.swing.event.InternalFrameEvent)
	 */
	public void internalFrameDeiconified(InternalFrameEvent ife) {
	}

	/**
	 * @see javax.swing.event.InternalFrameListener#internalFrameIconified(javax.swing.event.InternalFrameEvent)
	 */
	public void internalFrameIconified(InternalFrameEvent ife) {
	}

	/**
	 * @see javax.swing.event.InternalFrameListener#internalFrameOpened(javax.swing.event.InternalFrameEvent)
	 */
	public void internalFrameOpened(InternalFrameEvent ife) {
		// The identifier is kept so closing can remove this same menu entry.
		this.win.setWindowIdentifyer(MainWindow.getInstance().addWindowsMenu(this.win));
	}

}
