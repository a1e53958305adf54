/*
 * Moves the selected workspace's file to a new name chosen in a save dialog, forcing the .wsp
 * extension. A rename is tried first. If the file system refuses, the old file is copied to the
 * new path byte by byte and then deleted; if that delete fails, removal is put off to JVM exit.
 * The workspace's file name is updated only after the move or copy completes.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

import yu.ac.ns.im.vturing.utils.StringUtils;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.filters.WorkspaceFilter;

/**
 * Renames and saves selected file.
 * 
 */
public class FileRenameAction implements ActionListener {

	private static WorkspaceFilter FILTER = new WorkspaceFilter();

	public void actionPerformed(ActionEvent ae) {
		EditorWindow win = (EditorWindow) MainWindow.getInstance().
            getWindowPanel().getSelectedFrame();
		if (win == null) {
			MainWindow.getInstance().error(
                    TextManager.getProperty("other.nowindow.error",
                            "Please select a workspace."));
			return;
		}
		// An untitled workspace has no file on disk to move.
		if (win.getFileName() == null) {
			MainWindow.getInstance().error(
					TextManager.getProperty("other.notsaved.error",
							"You cannot rename an untitled document!"));
			return;
		}
		JFileChooser fileDialog = MainWindow.getFileDialog(
                TextManager.getProperty("other.renamedialog.title",
                        "Rename Workspace As..."));
		fileDialog.setFileFilter(FILTER);
		int res = fileDialog.showSaveDialog(MainWindow.getInstance());
		if (res == JFileChooser.APPROVE_OPTION) {
			try {
				File newFile = new File(StringUtils.checkExtension(fileDialog
						.getSelectedFile().getAbsolutePath(), ".wsp"));
				File oldFile = new File(win.getFileName());
				// renameTo reports failure by returning false, for example across file systems,
				// rather than by throwing, and the copy below covers that case.
				if (!oldFile.renameTo(newFile)) {
					FileInputStream fis = new FileInputStream(oldFile);
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(newFile);
						int n = -1;

						// Bytes are copied one read() at a time until read returns -1 at end of
						// file.
						while ( (n = fis.read()) != -1) {
							fos.write(n);
						}
					} finally {
						// fos is still null if opening the output failed, so only the output
						// stream that was opened is closed; fis is always closed.
						if (fos != null)
							fos.close();
						fis.close();
					}
					if (!oldFile.delete()) {
						oldFile.deleteOnExit();
					}
				}
				win.setFileName(newFile.getAbsolutePath());
			} catch (Exception ex) {
				MainWindow.getInstance()
						.error(
								TextManager.getProperty("other.renaming.error",
										"An error occured while trying to rename the file."));
			}
		}
	}
}
