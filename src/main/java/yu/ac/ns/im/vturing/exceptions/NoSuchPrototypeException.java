package yu.ac.ns.im.vturing.exceptions;

/**
 * This exception is thrown when calling a <code>createFromPrototype</code> method in
 * <code>MachineFactory</code> when no such machine is existing in its prototype table.
 *
 * @see yu.ac.ns.im.vturing.utils.MachineFactory
 */
public class NoSuchPrototypeException extends Exception {
    public NoSuchPrototypeException(String msg) {
        super(msg);
    }
    
}
