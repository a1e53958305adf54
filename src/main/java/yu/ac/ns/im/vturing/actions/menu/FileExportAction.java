/*
 * Builds a Turing machine model from the selected workspace and writes its serialized bytes to a
 * .tm file. If the workspace has no icon yet, the machine properties dialog is first shown on a
 * temporary MachineBox, and cancelling that dialog stops the export. The picture, title, author
 * and comment from that box are later copied onto the exported machine. actionPerformed runs the
 * dialogs and hands the chosen file to saveToFile, which gathers the editor's symbols, boxes,
 * connections and texts for MachineFactory.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.utils.StringUtils;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.Box;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.filters.MachineFilter;

/**
 * Saves selected workspace as a Turing Machine.
 * 
 */
public class FileExportAction implements ActionListener {

    /**
     * A single filter instance is shared by every use of this action and is set on the chooser
     * each time.
     */
    private static MachineFilter FILTER = new MachineFilter();

    public void actionPerformed(ActionEvent ae) {
        EditorWindow win = (EditorWindow) MainWindow.getInstance()
                .getWindowPanel().getSelectedFrame();
        if (win == null) {
            MainWindow.getInstance().error(
                    TextManager.getProperty("other.nowindow.error",
                            "Please select a workspace."));
            return;
        }

        // Records that the properties dialog was accepted, so a newly drawn picture exists that
        // would be lost if the save dialog is then cancelled.
        boolean drawed = false;
        MachineBox tmpMachine = null;
        // tmpMachine stays null when the workspace already has an icon; saveToFile then skips
        // copying carrier data.
        if (win.getIconMatrix() == null) {
            tmpMachine = new MachineBox();
            if (win.getMachinePropertiesDialog().show(tmpMachine)) {
                // The icon was drawn in the dialog.
                drawed = true;
            }
            else {
                // No don't export anything.
                return;
            }
        }

        JFileChooser fileDialog = MainWindow.getFileDialog(TextManager
                .getProperty("other.exportdialog.title",
                        "Export Machine As..."));
        fileDialog.setFileFilter(FILTER);
        int res = fileDialog.showSaveDialog(MainWindow.getInstance());
        if (res == JFileChooser.APPROVE_OPTION) {
            try {
                File f = fileDialog.getSelectedFile();
                // Errors from building or serializing the machine reach this catch; file write
                // errors are reported inside saveToFile itself.
                saveToFile(f, win, tmpMachine);
            } catch (Exception ex) {
                ex.printStackTrace();
                MainWindow.getInstance().error(
                        TextManager.getProperty("other.saving.error",
                                "An error occured while trying to gather information about the machine."));
            }
        }
        else {
            // When the save is cancelled after a new icon was drawn, the user may keep that
            // picture as the workspace's icon matrix.
            if (drawed) {
                // If we have drawn something, don't throw it away. 
                if (JOptionPane.showConfirmDialog(MainWindow.getInstance(),
                        TextManager.getProperty("other.save.icon",
                                "Do you want to keep the icon you've just drawn?"),
                        TextManager.getProperty("dialog.confirm", "Confirm"),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    win.setIconMatrix(tmpMachine.getPicture());
                }
            }
        }
    }

    /**
     * Really saves file.
     * @param f Destination file,
     * @param win Workspace to save.
     * @param carrier {@link MachineBox} to get data from.
     * @throws Exception If the machine cannot be built or serialized.
     */
    private void saveToFile(File f, EditorWindow win, MachineBox carrier)
            throws Exception {
        Character[] syms = win.getTree().getSymbols();
        Iterator connectionIter = win.getEditor().connections();
        Iterator instructionIter = win.getEditor().instructions();
        Iterator machineIter = win.getEditor().machines();
        Iterator textIter = win.getEditor().texts();
        // The texts are collected into a list for MachineFactory, while instructions, machines and
        // connections are passed as iterators.
        LinkedList texts = new LinkedList();
        while (textIter.hasNext()) {
            texts.add(textIter.next());
        }
        // Convert Character[] to char[].
        char[] chars = new char[syms.length];
        // The symbols arrive as Character objects, and each is unboxed because createMachine takes
        // a char array.
        for (int i= 0; i< syms.length; i++) {
            chars[i] = syms[i].charValue();
        }
        // MachineFactory fills instructions and machines up.
        Box first = win.getEditor().getFirstBox();
        Machine m = MachineFactory.createMachine(chars, instructionIter, machineIter,
                connectionIter, texts, first);
        // We didn't fill Turing Machine's data (which is on MchineBox.)
        if (carrier != null) {
            m.setPicture(carrier.getPicture());
            m.setTitle(carrier.getTitle());
            m.setAuthor(carrier.getAuthor());
            m.setComment(carrier.getComment());
            m.setCreated(new Date());
        }
        byte[] bytes = MachineSerializer.serialize(m);
        // Write it to file.
        try {
            // The stream is opened on the path returned by checkExtension for ".tm", not on f
            // directly.
            FileOutputStream fos = new FileOutputStream(StringUtils.
                    checkExtension(f.getAbsolutePath(), ".tm"));
            try {
                fos.write(bytes);
            } finally {
                // Closing in finally releases the file handle even when the write fails.
                fos.close();
            }
        } catch (Exception ex) {
            // A write failure is reported here with the chosen path and is not rethrown, so
            // actionPerformed sees a normal return.
            MainWindow.getInstance().error(TextManager.getProperty("other.io.error", "I/O error\nCannot save machine to file ") + f.getAbsolutePath());
        }
    }

}
