package yu.ac.ns.im.vturing.model;

/**
 * This interface ensures that a desired method is implemented in any object that should
 * be reconstructed when loaded from file or serialized to byte array.
 *
 * @see yu.ac.ns.im.vturing.model.Machine
 * @see yu.ac.ns.im.vturing.model.Instruction
 * @see yu.ac.ns.im.vturing.model.Connection
 * @see yu.ac.ns.im.vturing.utils.MachineSerializer
 */
public interface Reconstructable {
    /**
     * This is a method that should reconstruct an object after it has been loaded from file,
     * deserialized from a byte array, or copied in some other way.
     */     
    public void reconstruct();
}
