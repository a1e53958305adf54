package yu.ac.ns.im.vturing.views.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node class for representing one tape symbol. The symbol is kept as a
 * <code>Character</code> user object, which is what a drag from the tree carries.
 */
public class SymbolNode extends DefaultMutableTreeNode implements SpecialTreeNode {

    /**
     * Create one for the given symbol.
     * 
     * @param symbol
     *            the tape symbol this node represents.
     */
    public SymbolNode(char symbol) {
        super(new Character(symbol));
    }

    /**
     * 
     * @return the tape symbol of this node.
     */
    public char getSymbol() {
        return ((Character) getUserObject()).charValue();
    }
}
