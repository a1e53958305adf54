/*
 * Opens a saved workspace file in a new editor window. The window is created at once and its
 * selection is queued on the event thread. A daemon thread reads and reconstructs the file into a
 * Workspace behind a wait dialog. Back on the event thread, the result is loaded into the window
 * and the window records the file's absolute path.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFileChooser;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.utils.WorkspaceSerializer;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.WindowPanel;
import yu.ac.ns.im.vturing.views.Workspace;
import yu.ac.ns.im.vturing.views.filters.WorkspaceFilter;

/**
 * Shows user a dialog to open a file.
 * 
 */
public class FileOpenAction implements ActionListener {
    
    /**
     * One filter instance is shared and set on the chooser each time the dialog is shown.
     */
    private static WorkspaceFilter FILTER = new WorkspaceFilter();
    
    public FileOpenAction() {
    }
    
    public void actionPerformed(ActionEvent ae) {
        JFileChooser fileDialog = MainWindow.getFileDialog(TextManager.
                getProperty("other.opendialog.title", "Open"));
        fileDialog.setFileFilter(FILTER);
        int res = fileDialog.showOpenDialog(MainWindow.getInstance());
        if (res == JFileChooser.APPROVE_OPTION) { 
            try {
                final File f = fileDialog.getSelectedFile();
                if (f.exists()) {
                    WindowPanel wp = MainWindow.getInstance().getWindowPanel();
                    // The new window is added before reading starts, so a file that fails to parse
                    // still leaves a window open with nothing loaded into it.
                    final EditorWindow win = wp.addNewWindow();

                    MainWindow.getInstance().getWaitDialog().setVisible(true);
                    // Selection is queued rather than done here, so it runs after the current
                    // event finishes. A vetoed selection is ignored.
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            try {
                                win.setSelected(true);
                            } catch (PropertyVetoException ex) {
                                // There is an error some times...
                            }
                        }
                    });
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            final Workspace w;
                            try {
                                w = WorkspaceSerializer.reconstruct(new FileInputStream(f));
                            } catch (Exception ex) {
                                // A read or parse failure reports the error and hides the wait
                                // dialog without calling open on the new window.
                                MainWindow.getInstance().error(
                                        TextManager.getProperty("other.invalidformat",
                                        "This does not seem to be a proper Turing Machine."));
                                MainWindow.getInstance().getWaitDialog().setVisible(false);
                                return;
                            }
                    
                            // open and the calls after it change Swing components, so they are
                            // queued on the event thread once reconstruction is done. The final
                            // variables w and f carry the results into it.
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    win.open(w);
                                    // The file name is set only after a successful open, so later
                                    // rename and delete act on this path.
                                    win.setFileName(f.getAbsolutePath());
                                    win.setVisible(true);
                                    win.repaint();
                
                                    MainWindow.getInstance().getWaitDialog().setVisible(false);
                                }
                            });
                        }
                    });
                    t.setDaemon(true);
                    t.start();
                }
                else {
                    MainWindow.getInstance().error(TextManager
                            .getProperty("other.filenotexists", "File does not exists."));
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                MainWindow.getInstance().error(
                        TextManager.getProperty("other.saving.error",
                                "An error occured while trying to gather information about the machine."));
                return;
            }
        }
    
    }

}
