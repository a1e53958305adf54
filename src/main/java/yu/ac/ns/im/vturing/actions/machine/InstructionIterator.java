package yu.ac.ns.im.vturing.actions.machine;

import java.util.Iterator;
import java.util.LinkedList;

import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.model.Tape;

/**
 * Iterates through all instructions.
 * 
 */
public class InstructionIterator implements Iterator {

    /**
     * Stack.
     */
    private Stack stack = new Stack();

    /**
     * Tape.
     */
    private Tape tape;

    /**
     * Initializes the iterator.
     * @param start Starting instruction/machine.
     * @param tape Tape.
     */
    public InstructionIterator(Modular start, Tape tape) {
        this.tape = tape;
        // The executable entry is pushed first so it pops last. With getN() of 2, pops give false,
        // false, then true. So "false" runs or enters the module, and "true" picks the successor.
        stack.push(start, true);
        for (int i = 0; i < start.getN(); i++) {
            stack.push(start, false);
        }
    }

    /**
     * Is there next instruction.
     * @return Is there next instruction.
     */
    public boolean hasNext() {
        return !stack.isEmpty();
    }

    /**
     * Get next instruction.
     * @return Next instruction.
     */
    public Object next() {
        // This is empty.
        if (stack.isEmpty()) {
            return null;
        }

        // Get the boolean before removing the item from the stack.
        boolean exec = stack.isExecutable();
        Modular module = stack.pop();
        
        if (module instanceof Machine) {
            // It is a Machine.
            Machine mach = (Machine) module;
            // Executable machine.
            if (exec) {
                // The first connection whose condition matches the current symbol wins, so the
                // order returned by connections() matters.
                Iterator conns = mach.connections();
                // Figure out the symbol and get connection.
                char sym = tape.getSymbol();
                Modular mod = null;
                while (conns.hasNext()) {
                    Connection conn = (Connection) conns.next ();
                    if (conn.passesCondition(sym)) {
                        mod = conn.getRight();
                        break;
                    }
                }
                // Is it null, it happens sometimes.
                if (mod == null) {
                    // Without a matching connection nothing is pushed and execution falls back to
                    // the entries below. Each recursive call consumes one entry.
                    return next();
                }
                // If it is not, get it and push it on stack.
                stack.push (mod, true);
                for (int i = 0; i < mod.getN(); i++) {
                    stack.push (mod, false);
                }
                return next();
            }
            else {
                // Deexecutable machine.
                // Get the starting instruction.
                Instruction start = mach.getStartingInstruction();
                // Push the machines between this machine and the starting instruction.
                Modular upper = start.getUpper();
                // The machines nested between mach and its starting instruction must get their own
                // successor entries before the start is entered.
                if (upper != mach) {
                    LinkedList list = new LinkedList();
                    do {
                        // Be careful!
                        if (upper == mach) {
                            // This is our machine.
                            // Add stuff to to stack.
                            Iterator iter = list.iterator();
                            while (iter.hasNext()) {
                                Modular mod = (Modular) iter.next();
                                // Outermost machines are at the front of the list and are pushed
                                // first, so the innermost ends up nearest the top. Each gets one
                                // fewer run copy, because this descent is its first run.
                                stack.push(mod, true);
                                for (int i = 0; i < mod.getN()-1; i++) {
                                    stack.push(mod, false);
                                }
                            }
                            break;
                        }
                        list.addFirst(upper);
                        upper = upper.getUpper();
                    }
                    while (upper != null);
                    // Walking up reached the root without meeting mach. All pending work is
                    // dropped and hasNext then reports false.
                    if (upper == null) {
                        // This machine does not exist! Hm...
                        stack.clear();
                        return null;
                    }
                }
                // The start is pushed last so it is on top, above the nested machines' entries.
                stack.push(start, true);
                for (int i = 0; i < start.getN(); i++) {
                    stack.push(start, false);
                }
                return next();
            }
        }
        else if (module instanceof Instruction) {
            // It is an instruction.
            if (exec) {
                // Exectuable instruction.
                
                // Determine the symbol on tape.
                Instruction ins = (Instruction) module;
                char sym = tape.getSymbol();
                // Determine next stop.
                Iterator conns = ins.connections();
                Modular mod = null;
                while (conns.hasNext()) {
                    Connection conn = (Connection) conns.next();
                    if (conn.passesCondition(sym)) {
                        mod = conn.getRight();
                        break;
                    }
                }
                // It can (sometimes) happen that mod will be null if symbol is
                // not explicitly specified.
                if (mod == null) {
                    return next();
                }
                // Now we have the next state.
                // Add it to stack.
                stack.push(mod, true);
                for (int i = 0; i < mod.getN(); i++) {
                    stack.push(mod, false);
                }
                return next();
            }
            else {
                // Return executable instruction.
                return module;
            }
        }
        // Reached for modules that are neither Machine nor Instruction.
        return null;
    }

    /**
     * Does nothing.
     */
    public void remove() {
    }

}
