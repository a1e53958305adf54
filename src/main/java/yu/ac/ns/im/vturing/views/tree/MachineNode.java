package yu.ac.ns.im.vturing.views.tree;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import yu.ac.ns.im.vturing.utils.StringUtils;
import yu.ac.ns.im.vturing.views.MachineBox;

/**
 * Tree node class for representing machines.
 * 
 */
public class MachineNode extends DefaultMutableTreeNode implements SpecialTreeNode {

    private static final long serialVersionUID = -3505514333528964478L;

    /**
     * Original {@link MachineBox} to which all methods of this class are
     * delegates.
     */
    private final MachineBox prototype;

    /**
     * Sets {@link DefaultMutableTreeNode#userObject} to <code>prototype</code>
     * and {@link #prototype} to given <code>prototype</code>.
     * 
     * @param prototype
     *            {@link MachineBox} that should be placed in this node.
     */
    public MachineNode(MachineBox prototype) {
        this.prototype = prototype;
        // The box is both the user object and the delegate. The field is final, so the getters
        // always reach this box even if the user object is later replaced.
        setUserObject(prototype);
    }

    /**
     * Get machine image.
     * 
     * @return machine image.
     */
    public Icon getMachineImage() {
        // A new ImageIcon is built on every call from the box's current image.
        return new ImageIcon(prototype.getImage());
    }

    /**
     * Get machine title.
     * 
     * @return machine title.
     */
    public String getMachineTitle() {
        return prototype.getTitle();
    }

    /**
     * Get machine author.
     * 
     * @return machine author or "Anonymous" if the author is not defined.
     */
    public String getMachineAuthor() {
        // Falls back to "Anonymous" whenever StringUtils.notEmpty rejects the author, so the view
        // always has text to show.
        if (StringUtils.notEmpty(prototype.getAuthor())) {
            return prototype.getAuthor();
        } else {
            return "Anonymous";
        }
    }

    /**
     * Get machine comment.
     * 
     * @return machine comment or "-" if it's not defined.
     */
    public String getMachineComment() {
        if (StringUtils.notEmpty(prototype.getComment())) {
            return prototype.getComment();
        } else {
            return "-";
        }
    }

    /**
     * @return formatted machine creation date.
     */
    public String getMachineCreated() {
        return StringUtils.formatDate(prototype.getCreated());
    }

    /**
     * 
     * @return {@link #prototype}
     */
    public MachineBox getPrototype() {
        return prototype;
    }
}
