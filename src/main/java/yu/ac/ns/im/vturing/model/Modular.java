package yu.ac.ns.im.vturing.model;

import java.io.Externalizable;

/**
 * This interface is implemented by the parts of a machine that can be nested
 * inside an upper module, such as <code>Machine</code> and <code>Instruction</code> objects.
 *
 * @see java.io.Externalizable
 *
 * @see yu.ac.ns.im.vturing.model.Machine
 * @see yu.ac.ns.im.vturing.model.Instruction
 */
public interface Modular extends Externalizable {
    public Modular getUpper();
    public void setUpper(Modular up);
    public int getN();
}
