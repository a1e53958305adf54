package yu.ac.ns.im.vturing.views.tree;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.utils.ImageManager;

/**
 * Tree node class for representing left, right, symbol and "do nothing" instructions.
 */
public class InstructionNode extends DefaultMutableTreeNode implements SpecialTreeNode {

    private static final long serialVersionUID = 5460018501006204587L;

    private Instruction instruction;

    private String text;
    
    private int type;

    private ImageIcon icon;

    /**
     * Create one and set a correct symbol, text and icon.
     * 
     * @param inst
     *            {@link Instruction} which this node represents.
     */
    public InstructionNode(Instruction inst) {
        // The empty label is replaced straight away by the instruction as user object.
        super("");
        
        setUserObject(inst);
        instruction = inst;

        ImageIcon icon = null;

        type = inst.getType();

        // Type codes: 0 moves left, 1 moves right, 2 shows the instruction's symbol, 3 does
        // nothing. MachineNodeFactory builds its left and right machines with the same 0 and 1.
        switch (type) {
        case 0:
            text = "Left";
            icon = ImageManager.getImage("instruction.left");
            // setIcon stores into the field, and the local only holds the lookup result. A missing
            // image leaves the node with a null icon.
            if (icon == null) {
                setIcon(null);
            } else {
                setIcon(icon);
            }
            break;
        case 1:
            text = "Right";
            icon = ImageManager.getImage("instruction.right");
            if (icon == null) {
                setIcon(null);
            } else {
                setIcon(icon);
            }
            break;
        case 2:
            text = String.valueOf(inst.getSymbol());
            icon = ImageManager.getImage("symbols.node");
            if (icon == null) {
                setIcon(null);
            } else {
                setIcon(icon);
            }
            break;
        case 3:
            text = "Do Nothing";
            icon = ImageManager.getImage("instruction.nothing");
            if (icon == null) {
                setIcon(null);
            } else {
                setIcon(icon);
            }
            break;
        // Any other type leaves text and icon null, so getText() and getIcon() return null for
        // such a node.
        default:
            break;
        }
    }

    /**
     * 
     * @return {@link #text}
     */
    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    /**
     * 
     * @return {@link #icon}
     */
    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * 
     * @param icon
     *            new value of {@link #icon}.
     */
    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    /**
     * 
     * @return {@link #instruction}
     */
    public Instruction getInstruction() {
        return instruction;
    }
}
