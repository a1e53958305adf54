package yu.ac.ns.im.vturing.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An object input stream for machine and workspace files: it resolves only the classes that such
 * a file holds, so a file naming any other class is refused before that class is made.
 *
 * @see yu.ac.ns.im.vturing.utils.MachineSerializer#isSavedClass(String)
 */
class CheckedObjectInputStream extends ObjectInputStream {
	CheckedObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		if (!MachineSerializer.isSavedClass(desc.getName()))
			throw new InvalidClassException(desc.getName(), "Not a class of a Turing Machine");
		return super.resolveClass(desc);
	}
}
