/*
 * Builds a popup menu under the toolbar button and shows it, so the user can pick what kind of
 * instruction to draw next. The menu lists the tree panel's symbols, then a separator, then the
 * tree's instruction entries. Choosing an item puts the editor into the matching drawing state
 * with a crosshair cursor. One popup is kept across presses and rebuilt on each press. Cancelling
 * the popup presses the toolbar button for the state the editor had before.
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

import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorToolbar;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.TreePanel;
import yu.ac.ns.im.vturing.views.tree.InstructionNode;

/**
 * Toolbar Instructions button action class.
 * This class enables selection of instruction symbol to draw.
 */

public class InstructionButtonAction implements ActionListener {
    private JPopupMenu popupMenu = new JPopupMenu();
    private final AbstractButton invoker;
    
    public InstructionButtonAction(AbstractButton invoker) {
        this.invoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
        final EditorPanel editor = win.getEditor();
        final TreePanel tree = win.getTree();
        final EditorToolbar toolbar = win.getToolbar();
        // This is read before any item is chosen, so the cancel listener can restore the toolbar
        // button for the state in use when the menu opened.
        final int previousState = editor.getState();
        final Character[] symbols = tree.getSymbols();
        final InstructionNode[] instructions = tree.getInstructions();
        
        // Items and listeners from the previous press are removed first. Without this, the menu
        // would grow on each press, and several cancel listeners, each holding an older previous
        // state, would fire together.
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
        
        for(int i=0; i<symbols.length; i++) {
            final JMenuItem menuItem = new JMenuItem(String.valueOf(symbols[i].charValue()));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    editor.setState(EditorPanel.INSTRUCTION_STATE_SYM);
                    // A symbol item's text is the single symbol character, so charAt(0) gives back
                    // the symbol itself.
                    editor.setSymbol(menuItem.getText().charAt(0));
                    editor.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                }
            });
            popupMenu.add(menuItem);
        }
        popupMenu.addSeparator();
        for(int i=0; i<instructions.length; i++) {
            Object userObject = instructions[i].getUserObject();
            final JMenuItem menuItem;
            final int state;
            if(userObject instanceof InstructionBox) {
                menuItem = new JMenuItem();
                switch(instructions[i].getType()) {
                    case Instruction.LEFT:
                        menuItem.setText("Left");
                        state = EditorPanel.INSTRUCTION_STATE_LEFT;
                        break;
                    case Instruction.RIGHT:
                        menuItem.setText("Right");
                        state = EditorPanel.INSTRUCTION_STATE_RIGHT;
                        break;
                    case Instruction.DO_NOTHING:
                        menuItem.setText("Do Nothing");
                        state = EditorPanel.INSTRUCTION_STATE_NOTHING;
                        break;
                    // An InstructionBox node of any other type keeps empty item text and maps to
                    // select state.
                    default:
                        state = EditorPanel.SELECT_STATE;
                        break;
                }
                menuItem.setIcon(instructions[i].getIcon());
            } else {
                // Nodes whose user object is not an InstructionBox are shown by that object cast
                // to String, and they also map to select state.
                menuItem = new JMenuItem((String)userObject);
                state = EditorPanel.SELECT_STATE;
            }
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    editor.setState(state);
                    // For the left, right and do-nothing items, this passes the first letter of
                    // the label, for example 'L' from "Left", not a tape symbol.
                    editor.setSymbol(menuItem.getText().charAt(0));
                    editor.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                }
            });
            popupMenu.add(menuItem);
        }
        
        // The menu appears just under the button, at x 0 and y one pixel past the button height.
        popupMenu.show(invoker, 0, invoker.getHeight()+1);
    }
}
