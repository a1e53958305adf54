package yu.ac.ns.im.vturing.views.tree;

import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;

/**
 * Factory for creating fast machine ({@link MachineBox}).
 */
public class MachineNodeFactory {

    /**
     * Create left machine with initialized starting instruction which is
     * {@link InstructionBox} with the left instruction type.
     * 
     * @return Left machine box.
     */
    public static MachineBox createLeftMachine() {
        MachineBox mach = new MachineBox();
        // Type 0 is the left move, matching the codes InstructionNode reads.
        Instruction instruction = new InstructionBox(Instruction.LEFT);
        // The instruction is added before it is marked as start, so the start is always one of the
        // machine's own instructions.
        mach.addInstruction(instruction);
        mach.setStartingInstruction(instruction);
        mach.setTitle("Left");
        return mach;
    }

    /**
     * Create right machine with initialized starting instruction which is
     * {@link InstructionBox} with the right instruction type.
     * 
     * @return Right machine box.
     */
    public static MachineBox createRightMachine() {
        MachineBox mach = new MachineBox();
        Instruction instruction = new InstructionBox(Instruction.RIGHT);
        mach.addInstruction(instruction);
        mach.setStartingInstruction(instruction);
        mach.setTitle("Right");
        return mach;
    }

    /**
     * Only the static methods are used, so no instances are made.
     */
    private MachineNodeFactory() {
    }
}
