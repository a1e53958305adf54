package yu.ac.ns.im.vturing.utils;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import yu.ac.ns.im.vturing.model.Machine;

/**
 * This is a class that allows serializing and reconstructing machines to and from files
 * or their byte array representations.
 *
 * @see yu.ac.ns.im.vturing.utils.MachineFactory
 *
 * @see yu.ac.ns.im.vturing.model.Machine
 * @see yu.ac.ns.im.vturing.model.Reconstructable
 *
 * @see yu.ac.ns.im.vturing.views.MachineBox
 */
public class MachineSerializer {
	public static int VARIABLE_N=-1;

	public static byte[] serialize(Machine m) 
		throws IOException
	{
		VARIABLE_N=-1;
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(buffer);
		out.writeObject(m);
		return buffer.toByteArray();
	}
	
	public static Machine reconstruct(InputStream bytes, int fileSize)
        throws IOException, ClassNotFoundException, ClassCastException
	{
		VARIABLE_N=1;
		
		byte[] data = new byte[fileSize];
		DataInputStream dis = new DataInputStream(bytes);
		dis.readFully(data);
			
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		Object o=in.readObject();
		
		if (o instanceof Machine) {
			MachineFactory.addPrototype((Machine)o, data);
			return (Machine)o;
		} else {
			throw new ClassCastException("The reconstructed object is not a Turing Machine");
		}
	}
	
	protected static Machine reconstruct(byte[] bytes)
		throws IOException, ClassNotFoundException, ClassCastException
	{
		VARIABLE_N=-1;
		
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		Object o=in.readObject();
		
		if (o instanceof Machine) {			
			return (Machine)o;
		} else {
			throw new ClassCastException("The reconstructed object is not a Turing Machine");
		}
	}
	
	public static void serializeAsXml(Machine m, File f)
		throws FileNotFoundException
	{
		VARIABLE_N=-1;
		
		XMLEncoder xe=new XMLEncoder(new BufferedOutputStream(new FileOutputStream(f)));
		xe.writeObject(m);
		xe.close();		
	}	
	
	public static Machine reconstructFromXml(File f)
		throws FileNotFoundException, IOException
	{
		VARIABLE_N=1;
		
        byte[] data=new byte[(int)f.length()];
		DataInputStream dis = new DataInputStream(new FileInputStream(f));        
        dis.readFully(data);
        dis.close();
		
		XMLDecoder d = new XMLDecoder(new ByteArrayInputStream(data));
		Object result = d.readObject();
		d.close();
		if (result instanceof Machine) {
			MachineFactory.addPrototype((Machine)result, data);
			return (Machine)result;
		} else {
			throw new ClassCastException("The reconstructed object is not a Turing Machine");
		}		
	}
    
    public static Machine reconstructFromXml(byte[] bytes)
    {
		VARIABLE_N=-1;
		
        XMLDecoder d = new XMLDecoder(new ByteArrayInputStream(bytes));
        Object result = d.readObject();
        d.close();
        if (result instanceof Machine) {
            return (Machine)result;
        } else {
            throw new ClassCastException("The reconstructed object is not a Turing Machine");
        }
    }
	
	private MachineSerializer() {}		
}
