package yu.ac.ns.im.vturing.views.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * File chooser filter that shows folders and Turing machine files (.tm).
 */
public class MachineFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".tm");
    }

    public String getDescription() {
        return TextManager.getProperty("filter.machine", "Turing Machines (*.tm)");
    }
}
