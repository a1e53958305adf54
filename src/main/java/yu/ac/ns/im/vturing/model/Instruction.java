/*
 * Declares one step of a machine that can be nested in a module. Each step has a type code from
 * the four constants below, a symbol, a repeat flag, a count and an expression. Its execute call
 * acts on a Tape, and it keeps an indexed list of outgoing connections to other parts.
 */
package yu.ac.ns.im.vturing.model;

import java.io.Externalizable;
import java.util.Iterator;

public interface Instruction extends Externalizable, Reconstructable, Modular {
    public final static int LEFT=0;
    public final static int RIGHT=1;
    public final static int SYMBOL=2;
    public final static int DO_NOTHING=3;
    
    public void setType(int type);
    public int getType();
    
    public void setSymbol(char symbol);
    public char getSymbol();
    
    public void setRepeatable(boolean rep);
    public boolean isRepeatable();

    public void setN(int n);
    public int getN();

    public void setExpression(String expr);
    public String getExpression();

    public void execute(Tape tp);
    
    public void addConnection(Connection con);
    public void addConnectionTo(Instruction to);
    public void removeConnection(Connection con);
    public Connection getConnection(int index);
    public boolean hasConnections();
    public void clearConnections();    
    public int connectionCount();
    
    public Iterator connections();
}
