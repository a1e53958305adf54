/*
 * Converts machines to and from Java serialization bytes and XMLEncoder output, and screens input
 * before it is decoded. The stream and file loaders keep the raw bytes and register the machine
 * with MachineFactory as a prototype. The byte-array loaders return a fresh object without
 * registering it, which is how MachineFactory makes copies. Each method first sets the shared
 * VARIABLE_N flag: 1 for the stream and file loaders, -1 for every other operation.
 */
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
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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

	/**
	 * The classes that a machine or workspace file holds.
	 */
	private static final List SAVED_CLASSES = Arrays.asList(new String[] {
		"yu.ac.ns.im.vturing.views.Workspace", "yu.ac.ns.im.vturing.views.MachineBox",
		"yu.ac.ns.im.vturing.views.InstructionBox", "yu.ac.ns.im.vturing.views.TextBox",
		"yu.ac.ns.im.vturing.views.TextBox$Rectangle2DFloat", "yu.ac.ns.im.vturing.views.VisualConnection",
		"yu.ac.ns.im.vturing.views.VisualConnection$Line", "java.lang.Character",
		"java.awt.geom.Rectangle2D$Float", "java.util.Date", "java.util.LinkedList", "java.awt.Color",
		"char", "int", "[I", "[C" });

	/**
	 * The XML elements that <code>serializeAsXml</code> writes; none of them calls a method by name.
	 */
	private static final List XML_ELEMENTS = Arrays.asList(new String[] {
		"java", "object", "void", "array", "null", "string", "char", "byte", "short", "int",
		"long", "float", "double", "boolean" });

	static boolean isSavedClass(String name) {
		return SAVED_CLASSES.contains(name);
	}

	/**
	 * Refuses XML that makes other objects than a machine's, or calls other methods than a list's add.
	 */
	private static void checkXml(byte[] data) {
		// Any failure, whether a malformed document or a refused element, surfaces as the same
		// ClassCastException the loaders throw for a non-machine result.
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// A document with a DOCTYPE declaration fails to parse and is therefore refused.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.newSAXParser().parse(new ByteArrayInputStream(data), new DefaultHandler() {
				public void startElement(String uri, String localName, String name, Attributes atts)
					throws SAXException
				{
					String cls = atts.getValue("class"), method = atts.getValue("method");
					// Each element must be a listed tag with no field attribute, and any method
					// attribute must be add. A class attribute is allowed on the root java element
					// or when it names a saved class; for example object
					// class=java.util.LinkedList passes, while object class=java.io.File is
					// refused.
					if (!XML_ELEMENTS.contains(name) || atts.getValue("field") != null
							|| (method != null && !method.equals("add"))
							|| (cls != null && !name.equals("java") && !isSavedClass(cls)))
						throw new SAXException("Not a part of a Turing Machine: " + name);
				}
			});
		} catch (Exception ex) {
			throw new ClassCastException("The reconstructed object is not a Turing Machine");
		}
	}

	public static byte[] serialize(Machine m) 
		throws IOException
	{
		VARIABLE_N=-1;
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(buffer);
		out.writeObject(m);
		// Flushes the stream's internal block buffer so all written data reaches the byte array
		// before it is copied.
		out.flush();
		return buffer.toByteArray();
	}
	
	public static Machine reconstruct(InputStream bytes, int fileSize)
        throws IOException, ClassNotFoundException, ClassCastException
	{
		VARIABLE_N=1;
		
		// Exactly fileSize bytes are read; a shorter stream makes readFully throw EOFException,
		// and the kept array is later stored as the prototype's bytes.
		byte[] data = new byte[fileSize];
		DataInputStream dis = new DataInputStream(bytes);
		dis.readFully(data);
			
		ObjectInputStream in = new CheckedObjectInputStream(new ByteArrayInputStream(data));
		Object o=in.readObject();
		
		if (o instanceof Machine) {
			MachineFactory.addPrototype((Machine)o, data);
			return (Machine)o;
		} else {
			throw new ClassCastException("The reconstructed object is not a Turing Machine");
		}
	}
	
	/**
	 * Used by MachineFactory to copy a registered prototype; it does not register the result.
	 */
	protected static Machine reconstruct(byte[] bytes)
		throws IOException, ClassNotFoundException, ClassCastException
	{
		VARIABLE_N=-1;
		
		ObjectInputStream in = new CheckedObjectInputStream(new ByteArrayInputStream(bytes));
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
		// Closing writes the closing tags and flushes the buffered file stream; without it the
		// file would be incomplete.
		xe.close();		
	}	
	
	public static Machine reconstructFromXml(File f)
		throws FileNotFoundException, IOException
	{
		VARIABLE_N=1;
		
        // The whole file is read into memory so the same bytes can be screened, decoded and stored
        // as the prototype.
        byte[] data=new byte[(int)f.length()];
		DataInputStream dis = new DataInputStream(new FileInputStream(f));        
        dis.readFully(data);
        dis.close();
		
		checkXml(data);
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
		
        // Called by MachineFactory with stored prototype bytes; like the file loader it screens
        // before decoding, but it registers nothing.
        checkXml(bytes);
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
