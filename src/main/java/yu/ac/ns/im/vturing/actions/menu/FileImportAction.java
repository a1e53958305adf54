/*
 * Reads a serialized Turing machine chosen by the user and adds it to the machine tree of the
 * selected workspace. A wait dialog is shown while a daemon thread reads and reconstructs the
 * file. The result is then handed to the event dispatch thread. There a tree node is added, the
 * machine's symbols are passed to the workspace, the tree is reloaded and expanded, and the new
 * node is selected before the wait dialog is hidden.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFileChooser;

import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.filters.MachineFilter;
import yu.ac.ns.im.vturing.views.tree.MachineNode;

/**
 * Imports a selected Turing Machine and adds it to Machine Tree.
 * 
 */
public class FileImportAction implements ActionListener {

    private static MachineFilter FILTER = new MachineFilter();

    public void actionPerformed(ActionEvent ae) {
        final EditorWindow win = (EditorWindow) MainWindow.getInstance()
                .getWindowPanel().getSelectedFrame();

        if (win == null) {
            MainWindow.getInstance().error(TextManager.getProperty("other.nowindow.error", "Please select a workspace."));
            return;
        }

        JFileChooser fileDialog = MainWindow.getFileDialog(TextManager.
                getProperty("other.importdialog.title", "Import Machine..."));
        fileDialog.setFileFilter(FILTER);
        int res = fileDialog.showOpenDialog(MainWindow.getInstance());
        if (res == JFileChooser.APPROVE_OPTION) { 
            try {
                final File f = fileDialog.getSelectedFile();
                // A missing file is reported before any thread starts, so the wait dialog is never
                // shown for it.
                if (f.exists()) {
                    MainWindow.getInstance().getWaitDialog().setVisible(true);

                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            final Machine mach;
                            try {
                                // The file length, cast to int, is passed with the stream as the
                                // number of bytes to reconstruct from.
                                mach = MachineSerializer.reconstruct(new FileInputStream(f), (int) f.length());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // A failure to read or reconstruct is reported, the wait dialog is
                                // hidden and the thread ends, leaving the tree unchanged.
                                MainWindow.getInstance().error(
                                        TextManager.getProperty("other.invalidformat",
                                        "This does not seem to be a proper Turing Machine."));
                                MainWindow.getInstance().getWaitDialog().setVisible(false);
                                return;
                            }
                    
                            // Tree changes are queued onto the event dispatch thread, since Swing
                            // components are not meant to be changed from this background thread.
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    // The reconstructed Machine is cast to MachineBox, so a
                                    // serializer result of another type would throw
                                    // ClassCastException here on the event thread.
                                    MachineNode node = new MachineNode((MachineBox) mach);
                                    win.getTree().getMachinesRoot().add(node);
                                    win.updateSymbols((MachineBox) mach, false);
                                    win.getTree().reload();
                                    win.getTree().expandAllNodes();
                                    win.getTree().selectNode(node);
    
                                    MainWindow.getInstance().getWaitDialog().setVisible(false);
                                }
                            });
                        }
                    });
                    // As a daemon, the loader does not keep the JVM running if the program exits
                    // during an import.
                    t.setDaemon(true);
                    t.start();
                }
                else {
                    MainWindow.getInstance().error(TextManager
                            .getProperty("other.filenotexists",
                                    "File does not exists."));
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
