package yu.ac.ns.im.vturing.exceptions;

/**
 * This exception is thrown when doing something with a <code>Machine</code>
 * object in <code>MachineFactory</code> while its properties are invalid.
 */
public class InvalidSettings extends Exception {
    public InvalidSettings(String msg) {
        super(msg);
    }
    
}
