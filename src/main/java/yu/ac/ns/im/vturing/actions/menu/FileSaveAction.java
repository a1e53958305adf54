/*
 * Saves the selected editor window's workspace through FileSaveAsAction.saveToFile. A window that
 * already has a file name is written straight to it. Otherwise a save dialog limited to workspace
 * files asks for a target, as Save As does. With no selected window, only an error is shown.
 * Exceptions from saving are printed and reported as a generic saving error.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.filters.WorkspaceFilter;

public class FileSaveAction implements ActionListener{

    /**
     * Static, so one filter instance serves every instance of this action.
     */
    private static WorkspaceFilter FILTER = new WorkspaceFilter();

	public void actionPerformed (ActionEvent ae) {
		// The cast treats every internal frame of the window panel as an EditorWindow;
		// getSelectedFrame gives null when no frame is selected, which the next check handles.
		EditorWindow win = (EditorWindow )MainWindow.getInstance ().getWindowPanel ().getSelectedFrame ();
		if (win == null) {
			MainWindow.getInstance ().error (TextManager.getProperty ("other.nowindow.error", "Please select a workspace."));
		} else if (win.getFileName () != null) {
			try {
				// The carrier takes the window's icon matrix as its picture, and saveToFile copies
				// that picture and the carrier's title onto the saved machine.
				MachineBox tmp = new MachineBox ();
				tmp.setPicture (win.getIconMatrix ());
				FileSaveAsAction.saveToFile (new File (win.getFileName ()), win, tmp);
			} catch (Exception ex) {
				ex.printStackTrace ();
				MainWindow.getInstance ().error (TextManager.getProperty ("other.saving.error", "An error occured while trying to gather information about the machine."));
			}
		} else { // the filename of the window is NULL
       		// This carrier is passed to saveToFile without any picture set from the window.
       		MachineBox tmpMachine = new MachineBox ();
       		JFileChooser fileDialog = MainWindow.getFileDialog (TextManager.getProperty ("other.saveasdialog.title", "Save Machine As..."));
       		fileDialog.setFileFilter (FILTER);
       		int res = fileDialog.showSaveDialog (MainWindow.getInstance ());
       		// Cancelling the dialog saves nothing and leaves the window's file name unset.
       		if (res == JFileChooser.APPROVE_OPTION) {
       			try {
       				File f = fileDialog.getSelectedFile ();
       				FileSaveAsAction.saveToFile (f, win, tmpMachine);
       			} catch (Exception ex) {
       				ex.printStackTrace ();
       				MainWindow.getInstance ().error (TextManager.getProperty ("other.saving.error", "An error occured while trying to gather information about the machine."));
       			}
       		}
		}
	}

}
