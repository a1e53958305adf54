package yu.ac.ns.im.vturing.model;

import java.io.Serializable;

/**
 * This marker interface is implemented by all objects that act as symbols on the
 * abstract tape of a Turing Machine.
 *
 * @see java.io.Serializable
 */
public interface Symbol extends Serializable {
    public static final char EMPTY_SYMBOL = '#';
}
