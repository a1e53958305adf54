/*
 * Shows a popup under the toolbar button listing the machines in the selected window's tree panel,
 * each with its title and image. Picking one puts the editor into machine state and stores that
 * node's prototype on the editor. With no machines, an error is shown instead, and the toolbar
 * button for the editor's previous state is pressed again. The single popup is cleared and rebuilt
 * on each press.
 */
package yu.ac.ns.im.vturing.actions.toolbar;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorToolbar;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.TreePanel;
import yu.ac.ns.im.vturing.views.tree.MachineNode;

/**
 * Toolbar Machines button action class.
 * This class enables selection of machine prototype to paste.
 */

public class MachineButtonAction implements ActionListener {
    private JPopupMenu popupMenu = new JPopupMenu();
    protected AbstractButton invoker;
    
    public MachineButtonAction(AbstractButton invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
        final EditorPanel editor = win.getEditor();
        final TreePanel tree = win.getTree();
        final EditorToolbar toolbar = win.getToolbar();
        final int previousState = editor.getState();
        final MachineNode[] machines = tree.getMachines();
        
        // The error branch runs only when the tree has no machines.
        if(machines.length <= 0) {
            MainWindow.getInstance().error(TextManager.getProperty("other.nomachines",
            "No Turing machines are defined.\nPlease import a machine first."));
            // No machine state is entered here, so the toolbar button is set back to match the
            // editor's unchanged state.
            toolbar.pushStateButtonDown(previousState);
        } else {
            // Clearing old items and listeners leaves one cancel listener, tied to this press's
            // previousState.
            popupMenu.removeAll();
            PopupMenuListener[] listeners = popupMenu.getPopupMenuListeners();
            for(int i=0; i<listeners.length; i++)
                popupMenu.removePopupMenuListener(listeners[i]);
            
            popupMenu.addPopupMenuListener(new PopupMenuListener() {
                public void popupMenuCanceled(PopupMenuEvent pme) {
                    toolbar.pushStateButtonDown(previousState);
                }
                
                public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) { }
                public void popupMenuWillBecomeVisible(PopupMenuEvent pme) { }
            });
            
            for(int i=0; i<machines.length; i++) {
                final JMenuItem menuItem = new JMenuItem();
                menuItem.setText(machines[i].getMachineTitle());
                menuItem.setIcon(machines[i].getMachineImage());
                // The node is copied into a final local so that each anonymous listener captures
                // its own node rather than the loop variable.
                final MachineNode mach = machines[i];
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        editor.setState(EditorPanel.MACHINE_STATE);
                        // The symbol is the first character of the machine title, so charAt(0)
                        // needs a non-empty title.
                        editor.setSymbol(menuItem.getText().charAt(0));
                        editor.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                        // The chosen node's prototype is kept on the editor together with machine
                        // state.
                        editor.setPrototypeMachine(mach.getPrototype());
                    }
                });
                popupMenu.add(menuItem);
            }
            
            popupMenu.show(invoker, 0, invoker.getHeight()+1);
        }
    }
}
