package yu.ac.ns.im.vturing.actions;

import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.actions.machine.Executor;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Machine next action
 * This is the class that makes the machine execute
 * the next instruction.
 */
public final class MachineNextAction {
	/**
	 * Puts the machine at the next instruction.
	 * @param win Reference to the parent editor window
	 */
	public static void nextStep(EditorWindow win) {
		// Without a starting box nothing is executed.
		if(win.getEditor().getFirstBox() == null) MainWindow.getInstance().error(
				TextManager.getProperty("error.nofirst", "Please define a starting instruction/machine!")
			);
		else {
			if(win.getExecutor() == null) {
				// A null executor means no run in progress; declining the prompt leaves everything
				// unchanged.
				if(javax.swing.JOptionPane.showConfirmDialog(
							MainWindow.getInstance(), 
							TextManager.getProperty("other.start", "Begin from the first instruction?"),
							TextManager.getProperty("other.confirm", "Confirm"),
							JOptionPane.YES_NO_OPTION
						) != JOptionPane.YES_OPTION) return;
				win.setExecutor(new Executor((Modular)win.getEditor().getFirstBox(), win.getTape(), win.getSpeedDialog().getSpeed()));
			}
			//Continue execution
			synchronized(win) {
				// Step returns false when the machine is done; the executor is dropped so the next
				// press asks to start again.
				if(!win.getExecutor().step()) win.setExecutor(null);
			}
			win.repaint();
		}
	}
	
	/**
	 * Private constructor so we can't create this class.
	 */
	private MachineNextAction() {}
	
}
