package yu.ac.ns.im.vturing.exceptions;

/**
 * This exception is thrown when an error occurs while building entire menu.
 */
public class MenuBuildingException extends Exception {
    public MenuBuildingException(String msg) {
        super(msg);
    }
    
}
