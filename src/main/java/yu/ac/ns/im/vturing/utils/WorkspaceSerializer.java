package yu.ac.ns.im.vturing.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import yu.ac.ns.im.vturing.views.Workspace;

/**
 * Utility methods to open/save a user workspace.
 */
public class WorkspaceSerializer {
        /**
         * Object serialization of a given workspace to a stream of bytes.
         * @param w the workspace to serialize'
         * @return the stream of bytes.
         * @throws java.io.IOException
         */
        public static byte[] serialize(Workspace w) throws IOException {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(buffer);
                out.writeObject(w);
                out.flush();
                return buffer.toByteArray();
        }

        /**
         * Reconstruct a workspace from a stream of bytes.
         * @param bytes the stream of bytes.
         * @return a workspace object.
         * @throws java.io.IOException
         * @throws java.lang.ClassNotFoundException
         * @throws java.lang.ClassCastException if the object read is not a workspace.
         */
        public static Workspace reconstruct(InputStream bytes) throws IOException, ClassNotFoundException, ClassCastException {
                ObjectInputStream in = new CheckedObjectInputStream(bytes);
                Object o = in.readObject();
                if (o instanceof Workspace) {
                        return (Workspace) o;
                } else {
                        throw new ClassCastException("The reconstructed object is not a Workspace");
                }
        }

        /**
         * A private constructor to prevent instantiation.
         */
        private WorkspaceSerializer() {
        }
}
