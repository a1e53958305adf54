/*
 * Builds a Machine model from the selected editor window and writes it to a .wsp file, serialized
 * together with the tree's machine nodes and the starting box. actionPerformed always asks for a
 * target with a save dialog, and FileSaveAction also calls saveToFile. saveToFile gathers the
 * tree's symbols and the editor's connections, instructions, machines and texts and hands them to
 * MachineFactory. It then serializes a Workspace and marks the window as saved under the new name.
 * A missing start box and a failed write are reported through MainWindow.error rather than thrown.
 */
package yu.ac.ns.im.vturing.actions.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JFileChooser;

import yu.ac.ns.im.vturing.exceptions.InvalidSettings;
import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.utils.StringUtils;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.utils.WorkspaceSerializer;
import yu.ac.ns.im.vturing.views.Box;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.Workspace;
import yu.ac.ns.im.vturing.views.filters.WorkspaceFilter;

public class FileSaveAsAction implements ActionListener{

    private static WorkspaceFilter FILTER = new WorkspaceFilter();

	public void actionPerformed (ActionEvent ae) {
		EditorWindow win = (EditorWindow )MainWindow.getInstance ().getWindowPanel ().getSelectedFrame ();
		if (win == null) {
			MainWindow.getInstance ().error (TextManager.getProperty ("other.nowindow.error", "Please select a workspace."));
		} else {
       		// The carrier is empty, so the saved machine gets whatever picture and title a new
       		// MachineBox holds.
       		MachineBox tmpMachine = new MachineBox ();
       		JFileChooser fileDialog = MainWindow.getFileDialog (TextManager.getProperty ("other.saveasdialog.title", "Save Machine As..."));
       		fileDialog.setFileFilter (FILTER);
       		int res = fileDialog.showSaveDialog (MainWindow.getInstance ());
       		if (res == JFileChooser.APPROVE_OPTION) {
       			try {
       				File f = fileDialog.getSelectedFile ();
       				saveToFile (f, win, tmpMachine);
       			} catch (Exception ex) {
       				ex.printStackTrace ();
       				MainWindow.getInstance ().error (TextManager.getProperty ("other.saving.error", "An error occured while trying to gather information about the machine."));
       			}
       		}
		}
	}

	/**
	 * Precondition: win is non-null and has a tree and an editor. carrier may be null; when given,
	 * its picture and title replace the machine's. The method returns without writing when the
	 * machine cannot be built.
	 */
	public static void saveToFile (File f, EditorWindow win, MachineBox carrier) throws Exception {
		Character symbols[] = win.getTree ().getSymbols ();
		Iterator connectionIter = win.getEditor ().connections ();
		Iterator instructionIter = win.getEditor ().instructions ();
		Iterator machineIter = win.getEditor ().machines ();
		Iterator textIter = win.getEditor ().texts ();
		// Texts are collected into a list, while connections, instructions and machines go to
		// createMachine as live iterators.
		LinkedList texts = new LinkedList ();
		while (textIter.hasNext ()) {
			texts.add (textIter.next ());
		}
		// Unboxes the Character[] into the char[] that createMachine takes, e.g. {'a','b'} becomes
		// ['a','b']; a null element would throw NullPointerException.
		char[] chars = new char[symbols.length]; 
		for (int i = 0; i < symbols.length; i++) {
			chars[i] = symbols[i].charValue ();
		}
		Box first = win.getEditor ().getFirstBox ();
		Machine m = null;
		try { 
			m = MachineFactory.createMachine (chars, instructionIter, machineIter, connectionIter, texts, first);
		} catch (InvalidSettings isx) {
			MainWindow.getInstance ().error (TextManager.getProperty ("error.nofirst", "Please define a starting instruction/machine!"));
			return;
		}
		if (carrier != null) {
			m.setPicture (carrier.getPicture ());
			m.setTitle (carrier.getTitle ());
		}
		// Besides the built machine, the workspace carries the tree's machine nodes and the
		// editor's first box, and all three go to WorkspaceSerializer.
		Workspace w = new Workspace ();
		w.machine = m;
		w.nodes = win.getTree ().getMachines ();
		w.firstBox = win.getEditor ().getFirstBox ();
		byte bytes[] = WorkspaceSerializer.serialize (w);
		try {
			// The same checked path serves as the write target and, below, as the window's new
			// file name, so the two always match.
			FileOutputStream fos = new FileOutputStream (StringUtils.checkExtension (f.getAbsolutePath (), ".wsp"));
			try {
				fos.write (bytes);
			} finally {
				// Runs in finally, so the stream is closed even when the write throws.
				fos.close ();
			}
            // The flag and the name change only after the write and close succeed; on failure the
            // catch skips them and the window keeps its unsaved state.
            win.setChanged (false);
            win.setFileName (StringUtils.checkExtension (f.getAbsolutePath (), ".wsp"));
		} catch (Exception ex) {
			MainWindow.getInstance ().error (TextManager.getProperty ("other.io.error2", "I/O error\nCannot save workspace to file ") + f.getAbsolutePath ());
		}
	}

}
