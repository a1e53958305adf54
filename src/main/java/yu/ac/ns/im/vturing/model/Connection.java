package yu.ac.ns.im.vturing.model;

import java.io.Externalizable;

/**
 * This interface defines the connection objects between the parts of a machine,
 * each passing according to a set of conditions on the tape symbol.
 *
 * @see java.io.Externalizable
 * @see yu.ac.ns.im.vturing.model.Reconstructable
 */
public interface Connection extends Externalizable, Reconstructable {
    public Modular getLeft();
    public Modular getRight();
    public void setLeft(Modular left);
    public void setRight(Modular right);
    
    public void addCondition(char c);
    public char[] getConditions();
    public void removeCondition(char c);
    public void clearConditions(); 
    
    public void setNot(boolean not);
    public boolean isNot();
    
    public boolean passesCondition(char c);
}
