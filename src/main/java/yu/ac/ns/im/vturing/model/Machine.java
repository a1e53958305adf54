/*
 * Declares a composite Turing machine that holds instructions, nested machines and connections,
 * together with its symbol alphabet, texts, picture and descriptive fields such as title, author,
 * comment and creation date. Runs start from the starting instruction. Connections between this
 * machine and another one can be looked up or removed per machine.
 */
package yu.ac.ns.im.vturing.model;

import java.io.Externalizable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This interface defines the Turing Machine objects. The classes implementing this interface
 * commonly encapsulate instructions, connections between them, and other machines.
 *
 * @see java.io.Externalizable
 * @see yu.ac.ns.im.vturing.model.Modular
 * @see yu.ac.ns.im.vturing.model.Reconstructable
 *
 * @see yu.ac.ns.im.vturing.views.MachineBox
 */
public interface Machine extends Externalizable, Reconstructable, Modular {

    public static final int MAX_EXECUTION_SPEED = 1000;

    public void addInstruction(Instruction inst);
    public void removeInstruction(Instruction inst);
    public Iterator instructions();
    public void clearInstructions();

    public void addConnection(Connection con);
    public void removeConnection(Connection con);
    public Iterator connections();
    public void clearConnections();
    public int connectionCount();
    
    public void addMachine(Machine mach);
    public void removeMachine(Machine mach);
    public Iterator machines();
    public void clearMachines();
    
    public void setSymbols(char[] symbols);
    public char[] getSymbols();
    
    public void setTexts(List texts);
    public List getTexts();
    
    public void setPicture(int[][] rgb);
    public int[][] getPicture();

    /**
     * MachineFactory orders its prototype table by title, then by author, comment and creation
     * date; a null title sorts after every non-null one.
     */
    public void setTitle(String title);
    public String getTitle();
    
    public String getAuthor();
    public void setAuthor(String author);
    
    public String getComment();
    public void setComment(String comment);

    /**
     * When two unequal machines tie on title, author and comment, the prototype table compares
     * their dates, so this must not return null in that case.
     */
    public Date getCreated();
    public void setCreated(Date date);

    public void setN(int n);
    public int getN();

    public void setExpression(String expr);
    public String getExpression();
    
    public void setStartingInstruction(Instruction inst);
    public Instruction getStartingInstruction();
    
    public Instruction[] getEndingInstructions();
    
    public Connection getConnectionTo(Machine dest);
    public void disconnectFrom(Machine other);
    
    public Iterator getConnectedMachines();
}
