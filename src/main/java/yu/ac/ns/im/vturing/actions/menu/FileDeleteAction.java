/*
 * Deletes the file behind the selected workspace from disk and then closes that workspace. The
 * handler checks that a workspace is selected and has a file name, and asks for confirmation. Only
 * after the delete succeeds does it remove the window's menu entry, dispose the frame and take it
 * out of the window panel.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Deletes selected file.
 * 
 */
public class FileDeleteAction implements ActionListener {

	public void actionPerformed(ActionEvent ae) {
		EditorWindow win = (EditorWindow) MainWindow.getInstance().
            getWindowPanel().getSelectedFrame();
		if (win == null) {
			MainWindow.getInstance().error(TextManager.getProperty(
                    "other.nowindow.error", "Please select a workspace."));
			return;
		}
		// An untitled workspace has no file on disk, so there is nothing to delete.
		if (win.getFileName() == null) {
			MainWindow.getInstance().error(TextManager.getProperty(
                    "other.notsaved.delete.error",
                    "You cannot delete an untitled document!"));
			return;
		}
		if (JOptionPane.showConfirmDialog(MainWindow.getInstance(), TextManager.getProperty(
                "other.deletefile.text", "Do you really want to delete this file?"),
                TextManager.getProperty("dialog.confirm", "Confirm"),
                JOptionPane.YES_NO_OPTION
		) == JOptionPane.YES_OPTION) {
			try {
				File f = new File(win.getFileName());
				// File.delete signals failure by returning false, not by throwing, so the failure
				// is turned into an exception. That exception reaches the error message below and
				// leaves the window open.
				if (!f.delete()) {
					throw new Exception("I can't do it");
				}
				MainWindow.getInstance().removeWindowsMenu(win.getWindowIdentifyer());
				win.dispose();
				MainWindow.getInstance().getWindowPanel().remove(win);
				MainWindow.getInstance().getWindowPanel().repaint();
			} catch (Exception ex) {
				MainWindow.getInstance().error(
                    TextManager.getProperty("other.deletefile.error",
                            "Cannot delete this file."));
			}
		}
	}

}
