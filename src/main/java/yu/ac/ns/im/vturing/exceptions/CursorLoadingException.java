/*
 * Checked exception carrying a message when a cursor cannot be loaded.
 */
package yu.ac.ns.im.vturing.exceptions;

public class CursorLoadingException extends Exception {
    public CursorLoadingException(String msg) {
        super(msg);
    }
    
}
