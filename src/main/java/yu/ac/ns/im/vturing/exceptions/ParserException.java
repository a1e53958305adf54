package yu.ac.ns.im.vturing.exceptions;

/**
 * This exception is thrown when an error occurs while parsing.
 *
 * @see yu.ac.ns.im.vturing.model.Connection
 */
public class ParserException extends Exception {
    public ParserException(String msg) {
        super(msg);
    }
    
}
