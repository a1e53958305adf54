package yu.ac.ns.im.vturing.actions.machine;

import java.util.Iterator;

import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.model.Tape;

/**
 * Executes the machine.
 * 
 */
public class Executor {

    /**
     * Tape.
     */
    private Tape tape;
    /**
     * Instructions that will be executed.
     */
    private Iterator iter;
    
    /**
     * Speed of thread.
     */
    private int speed = 100;

    /* Stack of machines. */
    private Stack machines = new Stack();
	
    /**
     * Creates a new executor.
     * @param start Starting instruction/machine.
     * @param tape Tape that this machine will use.
     * @param speed Speed of execution (not used).
     */
    public Executor(Modular start, Tape tape, int speed) {
        this.tape = tape;
        // The iterator decides what comes next from the tape symbol. The speed argument is not
        // stored, so speed stays 100 until setSpeed is called.
        this.iter = new InstructionIterator(start, tape);
    }

    /**
     * Executes an instruction.
     * @return Is there another instruction.
     */
    public boolean step() {
        // The iterator can return null, for a dead end or a broken hierarchy. That still counts as
        // a step, and only hasNext ends the run.
        if (iter.hasNext()) {
            Instruction instruction = (Instruction) iter.next();
            if (instruction != null) {
                instruction.execute(tape);
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Synchronized because the executing thread reads the speed while other threads may set it.
     */
    public synchronized int getSpeed() {
        return speed;
    }

    public synchronized void setSpeed(int speed) {
        this.speed = speed;
    }

}
