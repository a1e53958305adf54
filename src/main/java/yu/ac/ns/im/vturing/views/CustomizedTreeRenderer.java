package yu.ac.ns.im.vturing.views;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import yu.ac.ns.im.vturing.utils.ImageManager;
import yu.ac.ns.im.vturing.views.tree.InstructionNode;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * Renders tree nodes by their type. Each branch sets the icon, text, tooltip and colours and
 * returns early. Any other value gets the standard rendering.
 */
public class CustomizedTreeRenderer extends DefaultTreeCellRenderer {
    /**
     * Creates a new <code>CustomizedTreeRenderer</code> instance.
     */
    public CustomizedTreeRenderer() {
        // The renderer is made opaque so the background colours set below are actually painted.
        setOpaque(true);
    }

    /**
     * Sets the value of the current tree cell to value. 
     * <p>
     * If selected is true, the cell will be drawn as if selected.  
     * If expanded is true the node is currently expanded and if leaf 
     * is true the node represets a leaf. The row is the row index of 
     * the node being drawn.
     *
     * @param tree The <code>JTree</code> component.
     * @param value The node value
     * @param selected Is the tree cell selected.
     * @param expanded Is the tree node expaned.
     * @param leaf Is the tree node a leaf.
     * @param row The row index of the tree node.
     * @param hasFocus Does the tree node have focus.
     * @return This renderer configured with the new node content.
     */
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {

        // One renderer instance draws every cell. Clearing the tooltip first keeps one node's
        // tooltip from sticking to a node that sets none, such as group headers.
        setToolTipText(null);
        if (value instanceof InstructionNode) {
            InstructionNode node = (InstructionNode) value;
            setIcon(node.getIcon());
            setText(node.getText());
            setToolTipText(node.getText());
            // Highlighting follows hasFocus, not selected. A selected node without focus is drawn
            // in the normal colours.
            if (hasFocus) {
                setForeground(SystemColor.activeCaptionText);
                setBackground(SystemColor.activeCaption);
            } else {
                setForeground(SystemColor.textText);
                setBackground(SystemColor.text);
            }
            return this;
        }
        
        if (value instanceof MachineNode) {
            MachineNode node = (MachineNode) value;
            setIcon(node.getMachineImage());
            setText(node.getMachineTitle());
            // The multi-line HTML tooltip shows the title, author, date and comment.
            setToolTipText("<html><b>"
                    + node.getMachineTitle() + "</b><br>"
                    + "Author: <b>" + node.getMachineAuthor() + "</b><br>"
                    + "Date: <b>" + node.getMachineCreated() + "</b><br>"
                    + "Comment: " + node.getMachineComment() + "</html>");
            if (hasFocus) {
                setForeground(SystemColor.activeCaptionText);
                setBackground(SystemColor.activeCaption);
            } else {
                setForeground(SystemColor.textText);
                setBackground(SystemColor.text);
            }
            return this;
        }

        if (value instanceof SymbolNode) {
            SymbolNode node = (SymbolNode) value;
            setIcon(ImageManager.getImage("symbols.node"));
            setText(String.valueOf(node.getSymbol()));
            setToolTipText(String.valueOf(node.getSymbol()));
            if (hasFocus) {
                setForeground(SystemColor.activeCaptionText);
                setBackground(SystemColor.activeCaption);
            } else {
                setForeground(SystemColor.textText);
                setBackground(SystemColor.text);
            }
            return this;
        }
        

        // Plain group nodes are matched by label, ignoring case. Only the three known headers get
        // custom rendering, and any other string falls through to the default.
        if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object o = node.getUserObject();
            if (o instanceof String) {
                String text = (String) o;
                Icon img = null;
                if (text.equalsIgnoreCase("Symbols")) {
                    img = ImageManager.getImage("symbols.node");
                } else if (text.equalsIgnoreCase("Machines")) {
                    img = ImageManager.getImage("machines.node");
                } else if (text.equalsIgnoreCase("Instructions")) {
                    img = ImageManager.getImage("instructions.node");
                }
                
                if (img != null) {
                    setIcon(img);
                    setText(text);
                    if (hasFocus) {
                        setForeground(SystemColor.activeCaptionText);
                        setBackground(SystemColor.activeCaption);
                    } else {
                        setForeground(SystemColor.textText);
                        setBackground(SystemColor.text);
                    }
                    return this;
                }
            }
        }

       // The background a custom node set is not left for the default drawing.
       setBackground(selected ? getBackgroundSelectionColor() : getBackgroundNonSelectionColor());
       return super.getTreeCellRendererComponent(tree, value, selected,
                    expanded, leaf, row, hasFocus);
   }
}
