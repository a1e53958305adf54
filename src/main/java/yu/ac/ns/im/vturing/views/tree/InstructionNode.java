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

        type = inst.getType();

        // Type codes: 0 moves left, 1 moves right, 2 shows the instruction's symbol, 3 does
        // nothing. MachineNodeFactory builds its left and right machines with the same 0 and 1.
        switch (type) {
        case Instruction.LEFT:
            text = "Left";
            setIcon(ImageManager.getImage("instruction.left"));
            break;
        case Instruction.RIGHT:
            text = "Right";
            setIcon(ImageManager.getImage("instruction.right"));
            break;
        case Instruction.SYMBOL:
            text = String.valueOf(inst.getSymbol());
            setIcon(ImageManager.getImage("symbols.node"));
            break;
        case Instruction.DO_NOTHING:
            text = "Do Nothing";
            setIcon(ImageManager.getImage("instruction.nothing"));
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
