package yu.ac.ns.im.vturing.model;

import java.io.Serializable;

/**
 * This interface defines the necessary methods to implement a tape for
 * the Turing Machine.
 *
 * @see java.io.Serializable
 *
 * @see yu.ac.ns.im.vturing.model.Instruction
 */
public interface Tape extends Serializable {

    public char getSymbol();
    public void write(char symbol);
    public void left();
    public void right();
    public void clear();    
    public int getUsedCellCount(char symbol);
}
