package yu.ac.ns.im.vturing.views.tree;

import java.io.Serializable;

/**
 * Empty interface for special nodes in tree.
 */
public interface SpecialTreeNode extends Serializable {
}
