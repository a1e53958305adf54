package yu.ac.ns.im.vturing.utils;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import yu.ac.ns.im.vturing.exceptions.InvalidSettings;
import yu.ac.ns.im.vturing.exceptions.NoSuchPrototypeException;
import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.views.Box;
import yu.ac.ns.im.vturing.views.MachineBox;

/**
 * This class is a factory for <code>Machine</code> objects and has two roles:<br>
 * <ul>
 *  <li>To create machines when their differrent parts are not connected to each other
 * (used when loading from file)</li>
 *  <li>To create a <i>fresh</i> copy of previously created machines.
 * 
 * <i>This is used when more instances of the same machine are needed at a time.</i></li>
 * </ul>
 *
 * @see yu.ac.ns.im.vturing.utils.MachineSerializer
 *
 * @see yu.ac.ns.im.vturing.model.Machine
 * @see yu.ac.ns.im.vturing.views.MachineBox
 */
public final class MachineFactory {
    
    public static final int FROM_BYTES = 0;
    public static final int FROM_XML = 1;
    
    public static Machine createMachine(char[] symbols, Iterator instructions,
                                 Iterator machines, Iterator connections,
                                 List texts, Box firstBox)
        throws InvalidSettings
    {
        try {
            Machine machine = new MachineBox();
            
            Iterator iter;
            
            iter = instructions;
            while (iter.hasNext()) {
                machine.addInstruction((Instruction)iter.next());
            }
            
            iter = machines;
            while (iter.hasNext()) {
                machine.addMachine((Machine)iter.next());
            }
            
            iter = connections;
            while (iter.hasNext()) {
                machine.addConnection((Connection)iter.next());
            }
            
            machine.setSymbols(symbols);
            machine.setTexts(texts);

            if (firstBox==null)
                throw new InvalidSettings("First instruction is not defined!");
            
            if (firstBox instanceof Instruction) {
                machine.setStartingInstruction((Instruction)firstBox);
            } else if (firstBox instanceof Machine) {
                Machine mach=(Machine)firstBox;
                machine.setStartingInstruction(mach.getStartingInstruction());
            } else {
                throw new InvalidSettings("Invalid first instruction!");
            }
            
            return machine;
        } catch (InvalidSettings isx) {
            throw isx;
        } catch (Exception ex) {
            throw new InvalidSettings("Invalid machine settings!");
        }
    }
    
    private static TreeMap prototypes=new TreeMap(new MachineComparator());
    
    /**
     * Adds a machine and its serialized bytes to the prototype table.
     *
     * @param prototype The machine to be added to table.
     * @param bytes  The array of bytes representing the serialized form of <code>prototype</code>
     *
     * @see yu.ac.ns.im.vturing.utils.MachineSerializer
     */
    protected static void addPrototype(Machine prototype, byte[] bytes) {
        prototypes.put(prototype, bytes);
    }
    
    /**
     * Serializes a prototype machine and adds it to the prototype table.
     *
     * @param prototype The machine to be added to table.
     *
     * @see yu.ac.ns.im.vturing.utils.MachineSerializer
     */
    public static void registerPrototype(Machine prototype)
        throws IOException
    {
        byte[] bytes=MachineSerializer.serialize(prototype);
        if (bytes==null)
            throw new IOException("Unable to serialize prototype machine!");
        addPrototype(prototype, bytes);
    }
    
    /**
     * Returns a copy of the machine passed as parameter (reconstructed from serialized form).
     * If the machine is not registered as prototype, a <code>NoSuchPrototypeException</code> is thrown.
     *
     * @param prototype  The machine to build the copy from.
     *
     * @see yu.ac.ns.im.vturing.utils.MachineSerializer
     */
    public static Machine createFromPrototype(Machine prototype)
        throws NoSuchPrototypeException
    {
        return createFromPrototype(prototype, FROM_BYTES);
    }
    
    public static Machine createFromPrototype(Machine prototype, int method)
        throws NoSuchPrototypeException
    {
        return createFromPrototype(prototype, method, true);
    }
    
    public static Machine createFromPrototype(Machine prototype, int method, boolean clearConnections)
        throws NoSuchPrototypeException 
    {
        if (prototypes.containsKey(prototype)) {
            try {
                MachineBox mach=null;
                switch (method) {
                    case FROM_BYTES:
                        mach=(MachineBox)MachineSerializer.reconstruct ( (byte[])prototypes.get(prototype) );
                        break;
                    case FROM_XML:
                        mach=(MachineBox)MachineSerializer.reconstructFromXml( (byte[])prototypes.get(prototype) );
                        break;
                    default:
                        break;
                }
                
                mach.reconstruct();
                if (clearConnections) mach.clearConnections();
                return mach;
            } catch (Exception ex) {                
                throw new NoSuchPrototypeException("An exception occured while reconstructing from prototype "+prototype);                                                
            }
        } else {
            throw new NoSuchPrototypeException("Prototype not registered: "+prototype);
        }
    }
    
    private MachineFactory() {}
    
     private static class MachineComparator implements Comparator {
         public int compare(Object o1, Object o2) {
             if ((o1 instanceof Machine) && (o2 instanceof Machine)) {
                 Machine mach1 = (Machine) o1;
                 Machine mach2 = (Machine) o2;
                 
                 if (mach1.equals(mach2)) return 0;
                 
                 String mn1=mach1.getTitle();
                 String mn2=mach2.getTitle();
                 if (mn1==null)
                     return 1;
                 if (mn2==null)
                     return -1;
                 
                 // Machines of one title that are not equal are told apart by the other fields
                 // that equals compares, so neither replaces the other's prototype.
                 int res = mn1.compareTo( mn2 );
                 if (res == 0)
                     res = String.valueOf(mach1.getAuthor()).compareTo(String.valueOf(mach2.getAuthor()));
                 if (res == 0)
                     res = String.valueOf(mach1.getComment()).compareTo(String.valueOf(mach2.getComment()));
                 if (res == 0)
                     res = mach1.getCreated().compareTo(mach2.getCreated());
                 return res;
             } else return o1==o2 ? 0 : 1;
         }
     }
}
