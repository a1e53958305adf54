package yu.ac.ns.im.vturing.actions.machine;

import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.model.Modular;

/**
 * Stack keeps note of what is to be executed.
 * 
 */
public class Stack {

    /* Next Stack item. */
    private Stack next;
    /* Action on this item. */
    private Modular action;
    /* Should this item be executed/stepped into? */
    private boolean execute = true;
    
    /**
     * This object is only the head of a singly linked list. next is the top entry, and the head's
     * own action and execute fields are never read.
     */
    public Stack() {
    }

    /**
     * Creates a new Stack item.
     * @param m Modular to create.
     * @param exec Should this item be executed?
     */
    private Stack(Modular m, boolean exec) {
        this.action = m;
        this.execute = exec;
    }

    /**
     * Pushes a new action on stack.
     * @param m Item.
     * @param exec Should this item be executed?
     */
    public void push(Modular m, boolean exec) {
        // Push is constant time at the head, so the last pushed entry is the first popped.
        Stack newItem = new Stack(m, exec);
        newItem.next = next;
        next = newItem;
    }

    /**
     * Is the next action (the one that is to be executed that is above this)
     * executable or should we step into it?
     * @return Should we step into next item?
     */
    public boolean isExecutable() {
        // Reports the flag of the top entry, not of this head node. An empty stack gives false.
        if (next != null) {
            return next.execute;
        }
        else {
            // We might even take it down, so it does not matter.
            return false;
        }
    }

    /**
     * Removes the top action from the stack.
     * @return Action that is to be executed.
     */
    public Modular pop() {
        // Popping an empty stack returns null instead of throwing.
        if (next != null) {
            Stack res = next;
            next = res.next;
            return res.action;
        }
        else {
            return null;
        }
    }

    /**
     * Gets the next action that is to be executed; does not remove it
     * from stack.
     * @return Action on top of stack.
     */
    public Modular peek() {
        // Unlike pop, peek on an empty stack throws a NullPointerException.
        return next.action;
    }

    /**
     * Clears the stack.
     */
    public void clear() {
        next = null;
    }

    /**
     * Is stack empty?
     * @return is stack empty.
     */
    public boolean isEmpty() {
        if (next != null) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Lists entries from the top down, e.g. "|I0|I0|I1" right after pushing an instruction whose
     * getN() is 2.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        Stack item = next;
        while (item != null) {
            if (item.action instanceof Machine) {
                buf.append("|M" + (item.execute ? "1" : "0"));
            }
            else {
                buf.append("|I" + (item.execute ? "1" : "0"));
            }
            item = item.next;
        }
        return buf.toString();
    }

}
