package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Prints the drawing of the selected window, after the system's printer dialog.
 */
public class FilePrintAction extends SelectedWindowAction {

	protected void actionPerformed(ActionEvent ae, EditorWindow win) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(win.getEditor().getBookToPrint(job.defaultPage()));
		// Cancelling the printer dialog prints nothing.
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException ex) {
				MainWindow.getInstance().error(
                    TextManager.getProperty("other.print.error",
                            "Cannot print this workspace."));
			}
		}
	}
}
