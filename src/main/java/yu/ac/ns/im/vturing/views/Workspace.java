/*
 * Saved form of an editor, holding a Machine, the machine nodes and the first Box, written through
 * Externalizable. nodes is transient because each node is written as its prototype box and rebuilt
 * around that box when read. For that reason readExternal must read in the same order that
 * writeExternal writes.
 */
package yu.ac.ns.im.vturing.views;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.views.tree.MachineNode;

public class Workspace implements Externalizable {

	private final static long serialVersionUID = 3213474085676416566L;
	
	public Machine 		    machine;
	public transient MachineNode[] 	    nodes;
	public Box			    firstBox;
	
	public void readExternal(ObjectInput in) 
							throws IOException, ClassNotFoundException {
		machine  = (Machine)in.readObject();
		int n    = in.readInt();
		if(n < 0) throw new StreamCorruptedException("Invalid node count: " + n);
		ArrayList list = new ArrayList();
		for(int i = 0; i < n; i++) {
			list.add(new MachineNode((MachineBox)in.readObject()));
		}
		nodes    = (MachineNode[])list.toArray(new MachineNode[list.size()]);
		firstBox = (Box)in.readObject();
	}
	
	public void writeExternal(ObjectOutput out) 
							throws IOException {
		out.writeObject(machine);
		// A null nodes array is written as count 0, so it reads back as an empty array, not null.
		if(nodes != null) {
			out.writeInt(nodes.length);
			for(int i = 0; i < nodes.length; i++)
				out.writeObject(nodes[i].getPrototype());
		} else out.writeInt(0);
		out.writeObject(firstBox);
	}
}
