package yu.ac.ns.im.vturing.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JLabel;

import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.model.Symbol;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.utils.Parser;
import yu.ac.ns.im.vturing.views.popups.MachinePopup;

/**
 * Class MachineBox. Represents a Turing machine.
 * Extends Box class and implements Machine interface.
 * @see yu.ac.ns.im.vturing.views.Box
 * @see yu.ac.ns.im.vturing.model.Machine
 */
public class MachineBox extends Box implements Machine {

	/** Serial version. */
	private static final long serialVersionUID = -2787398750455560952L;
	
	/** Static counter for id generation. */
	private static long idCounter = 1;
	
	/** Machine id. */
	private final long id;
	/** Machine title. */
	private String title;
	/** Upper modular container. */
	private Modular upper;

	/** Picture, 2-dimensional integer array. */
	private int[][] image = new int[32][32];
	/** Backup image, transient. */
	private transient BufferedImage backimg = null;
	/** Focus color. */
	private Color focusColor;

	//content
	/** Instructions list. A LinkedList of Instruction elements. */
	private LinkedList instructions = new LinkedList();
	/** Connections list. A LinkedList of Connection elements. */
	private LinkedList connections = new LinkedList();
	/** Supporting machines. A LinkedList of Machine elements. */
	private LinkedList submachines = new LinkedList();
	/**  Texts list. */
	private List texts;
	/** Machine-specific symbols. An array of char elements. */
	private char[] symbols = { Symbol.EMPTY_SYMBOL };
	/** Starting instruction. */
	private Instruction startingInstruction;
	/** N range. */
	private int n = 1;
	/** N-based expression. */
	private String expr;
	
	//data
	/** Author's name. */
	private String author = "Anonymous";
	/** Author's comment. */
	private String comment = "-";
	/** Creation date. */
	private Date created = new Date();
	
	//in-runtime
	/** Assigned N. */
	private int assignedN = -1;
	/** Parameters list. */
	private LinkedList params = new LinkedList();
	
	/**
	 * Standard empty machine constructor.
	 */
	public MachineBox() {
		// Externalization runs this no-arg constructor before readExternal, so a loaded machine
		// gets a fresh id from the counter. The id is never written to the stream.
		super();
		
		//id
		id = idCounter++;
		
		//visual
		visual.setBackground(Color.WHITE);
		visual.setForeground(Color.BLACK);
		// Matches the fixed 32x32 picture that createImage and the stream format assume.
		visual.setSize(new Dimension(32, 32));
		setFocusColor(Color.RED);
		
		//image
		for (int i = 0; i < 32; i++)
			for (int j = 0; j < 32; j++)
				image[i][j] = 0xFFFFFF;
		
		//popup menu
		setPopupMenu(new MachinePopup(this));
	}
	
	/**
	* Method reconstruct. Restores menu states and instances.
	*/
	public void reconstruct() {
		super.reconstruct();
		// The popup menu is bound to this instance, so it is rebuilt here after the machine is
		// restored.
		setPopupMenu(new MachinePopup(this));
	}
	
	/**
	 * Getter for upper property.
	 * @return upper modular container.
	 */
	public Modular getUpper() {
		return upper;
	}
	
	/**
	 * Setter for upper property.
	 * @param upper upper modular container.
	 */
	public void setUpper(Modular upper) {
		this.upper = upper;
	}
	
	/**
	 * Push instruction to list of instructions.
	 * @param i instruction.
	 */
	public void addInstruction(Instruction i) {
		// Sets the back-reference that getConnectedMachines follows from an instruction to its
		// owning machine. removeInstruction clears it, but clearInstructions leaves each
		// instruction's upper as it was.
		instructions.add(i);
		i.setUpper(this);
	}
	
	/**
	 * Remove instruction from list of instructions.
	 * @param i instruction.
	 */
	public void removeInstruction(Instruction i) {
		instructions.remove(i);
		i.setUpper(null);
	}
	
	/**
	 * get iterator for list of instructions.
	 * @return instructions iterator.
	 */
	public Iterator instructions() {
		return instructions.iterator();
	}
	
	/**
	 * clear all instructions.
	 */
	public void clearInstructions() {
		instructions.clear();
	}
	
	/**
	 * Push connection to list of connections.
	 * @param c connection.
	 */
	public void addConnection(Connection c) {
		connections.add(c);
	}
	
	/**
	 * Remove connection from list of connections.
	 * @param c connection.
	 */
	public void removeConnection(Connection c) {
		connections.remove(c);
	}
	
	/**
	 * get iterator for list of connections.
	 * @return connections iterator.
	 */
	public Iterator connections() {
		return connections.iterator();
	}
	
	/**
	 * Getter for number of connections.
	 * @return connections count.
	 */
	public int connectionCount() {
		return connections.size();
	}
	
	/**
	 * clear all connections.
	 */
	public void clearConnections() {
		connections.clear();
	}
	
	/**
	 * Push supporting machine to list of machines.
	 * @param m machine.
	 */
	public void addMachine(Machine m) {
		submachines.add(m);
		m.setUpper(this);
	}
	
	/**
	 * Remove machine from list of machines.
	 * @param m machine.
	 */
	public void removeMachine(Machine m) {
		submachines.remove(m);
		m.setUpper(null);
	}
	
	/**
	 * get iterator for list of machines.
	 * @return machines iterator.
	 */
	public Iterator machines() {
		return submachines.iterator();
	}
	
	/**
	 * clear all machines.
	 */
	public void clearMachines() {
		submachines.clear();
	}
	
	/**
	 * Setter for machine-specific symbols.
	 * @param symbols machine-specific symbols.
	 */
	public void setSymbols(char[] symbols) {
		this.symbols = symbols;
	}
	
	/**
	 * Getter for machine-specific symbols.
	 * @return machine-specific symbols.
	 */
	public char[] getSymbols() {
		return symbols;
	}
	
	/**
	 * Setter for texts list.
	 * @param texts texts list.
	 */
	public void setTexts(List texts) {
		this.texts = texts;
	}
	
	/**
	 * Getter for texts list.
	 * @return text list.
	 */
	public List getTexts() {
		return texts;
	}
	
	/**
	 * Getter for n.
	 * @return n range.
	 */
	public int getN() {
		return n;
	}
	
	/**
	 * Setter for n.
	 * @param n range.
	 */
	public void setN(int n) {
		this.n = n;
	}
	
	/**
	 * Setter for n-based expression.
	 * @param expr n-based expression.
	 */
	public void setExpression(String expr) {
		this.expr = expr;
	}
	
	/**
	 * Getter for n-based expression.
	 * @return expression.
	 */
	public String getExpression() {
		return expr;
	}
	
	/**
	 * Setter for image. Sets new image data and nullifies backup image.
	 * @param matrix new Image data.
	 */
	public void setPicture(int[][] matrix) {
		// The matrix is indexed [x][y]; for example, matrix[5][0] is the pixel in column 5 of the
		// top row. Dropping backimg makes the next paint or getImage rebuild it from the new data.
		image = matrix;
		backimg = null;
	}
	
	/**
	 * Getter for Image.
	 * @return Image data.
	 */
	public int[][] getPicture() {
		return image;
	}
	
	/**
	 * Getter for image object.
	 * @return image object.
	 */
	public BufferedImage getImage() {
		if (backimg == null)
			createImage();
		return backimg;
	}
	
	
	/**
	 * Setter for title.
	 * @param title title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Getter for title.
	 * @return title.
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * Setter for starting instruction.
	 * @param start starting instruction.
	 */
	public void setStartingInstruction(Instruction start) {
		startingInstruction = start;
	}
	
	/**
	 * Getter for starting instruction.
	 * @return starting instruction.
	 */
	public Instruction getStartingInstruction() {
		return startingInstruction;
	}
	
	/**
	 * Get ending instructions array. That instructions has no connections.
	 * @return ending instructions array.
	 */
	public Instruction[] getEndingInstructions() {
		ArrayList list = new ArrayList();
		Iterator iter = instructions.iterator();
		while (iter.hasNext()) {
			Instruction inst = (Instruction) iter.next();
			// A machine with no instructions, or where every instruction has connections, yields
			// an empty array rather than null.
			if (!inst.hasConnections())
				list.add(inst);
		}
		Instruction[] res = new Instruction[list.size()];
		list.toArray(res);
		return res;
	}
	
	/**
	 * Get connection to machine. Really, to machine, starting instruction.
	 * @param m machine.
	 * @return connection to machine.
	 */
	public Connection getConnectionTo(Machine m) {
		Iterator iter = connections.iterator();
		while (iter.hasNext()) {
			Connection conn = (Connection) iter.next();
			// A connection leads to a machine when its right end is that machine's starting
			// instruction. Only the first match is returned, so disconnectFrom removes a single
			// connection.
			if (conn.getRight() != null 
				&& conn.getRight().equals(m.getStartingInstruction()))
				return conn;
		}
		return null;
	}
	
	/**
	 * Remove connection to machine.
	 * @param m machine.
	 */
	public void disconnectFrom(Machine m) {
		Connection conn = getConnectionTo(m);
		if (conn != null)
			connections.remove(conn);
	}
	
	/**
	 * Get connected machines iterator. Powered by internal set.
	 * @return connected machines iterator.
	 */
	public Iterator getConnectedMachines() {
		Iterator iter = connections.iterator();
		// TreeSet removes duplicates and orders its elements by their natural ordering, so every
		// connected machine must be comparable with the others.
		TreeSet machineSet = new TreeSet();
		while (iter.hasNext()) {
			Connection conn = (Connection) iter.next();
			if (conn.getRight() == null)
				continue;
			// The machine is the owner of the target instruction, and this cast assumes that owner
			// is a Machine.
			Machine mach = (Machine) conn.getRight().getUpper();
			if (mach != null)
				machineSet.add(mach);
		}
		return machineSet.iterator();
	}
	
	/**
	 * Getter for focus color.
	 * @return color
	 */
	public Color getFocusColor() {
		return focusColor;
	}
	
	/**
	 * Setter for focus color.
	 * @param focusColor The focusColor to set.
	 */
	public void setFocusColor(Color focusColor) {
		this.focusColor = focusColor;
	}
	
	/**
	 * Getter for author.
	 * @return author.
	 */
	public String getAuthor() {
		return author;
	}
	
	/**
	 * Setter for author.
	 * @param author author.
	 */
	public void setAuthor(String author) {
		this.author = author;
	}
	
	/**
	 * Getter for comment.
	 * @return comment.
	 */
	public String getComment() {
		return comment;
	}
	
	/**
	 * Setter for comment.
	 * @param comment comment.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	/**
	 * Getter for creation date.
	 * @return creation date.
	 */
	public Date getCreated() {
		return created;
	}
	
	/**
	 * Setter for creation date.
	 * @param created creation date.
	 */
	public void setCreated(Date created) {
		this.created = created;
	}
	
	/**
	 * Paint machine, without the outer bound.
	 * @param g graphics.
	 */
	public void paintComponent(Graphics g) {
		paintComponent(g, false);
	}
	
	/**
	 * Paint machine.
	 * @param g graphics.
	 * @param first if true, draw an extra outer bound.
	 */
	public void paintComponent(Graphics g, boolean first) {
		//get coordinates
		int x = visual.getX(), y = visual.getY();
		
		//fill background
		g.setColor(visual.getBackground());
		// The background is filled first so that the picture and bounds are drawn on top of it.
		g.fillRect(x, y, 32, 32);
		
		//draw image
		if (backimg == null)
			createImage();
		g.drawImage(backimg, x, y, visual);
		
		//draw bounds
		//draw boundaries
		//+focus
		if (visual.isFocusOwner())
			g.setColor(getFocusColor());
		else 
			g.setColor(visual.getForeground());
		// drawRect covers width+1 pixels, so 31 gives a 32-pixel box. The outer bound at x-2 with
		// size 35 covers x-2..x+33, leaving a 2-pixel gap on each side.
		g.drawRect(x, y, 31, 31);
		if (first)
			g.drawRect(x-2, y-2, 35, 35);
		
		//draw n
		//determine n drawn
		String drawN = expr;
		// When n is greater than 1, the number is shown. When n is -1, the expression is shown.
		// When n is 0 or 1, nothing is drawn.
		if (n > 1) 
			drawN = String.valueOf(n);
		//draw
		if (n == -1 || n > 1)
			g.drawString(drawN, x+32+3, y+4);
		
		//draw assigned n
		if (assignedN > -1)
			g.drawString(String.valueOf(assignedN), x+32+2, y+32-2);
		
		//draw title
		if (title != null)
			g.drawString(title, x, y+32+g.getFont().getSize()+2);
		
	}
	
	/**
	 * Create image.
	 */
	private void createImage() {
	//integer raster approach
		//create 
		backimg = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		//gain databuffer
		final DataBuffer dbuffer = backimg.getRaster().getDataBuffer();
		//get integer data
		int[] imageData = ((DataBufferInt) dbuffer).getData();
		//simple fill
		for (int i = 0; i < 32; i++)
			for (int j = 0; j < 32; j++)
				imageData[i + j * 32] = image[i][j];
	}
	
	/**
	 * Setter for assigned n.<br/>
	 * Use -1 for "no assigned n" state.
	 * @param n assigned n.
	 */
	public void setAssignedN(int n) {
		this.assignedN = n;
	}
	
	/**
	 * Give name.
	 * @return name.
	 */
	public String toString() {
		return "Machine [" + id + "] '" + getTitle()
								+ "', N = " + n;
	}
	
	/**
	 * Compares with objects.
	 * @param o object.
	 * @return true if equals, false if not.
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object o) {
		// Equality depends only on title, author, comment and creation date. Id, contents and
		// position are ignored, so two separate machines with the same metadata compare equal.
		if (o instanceof MachineBox) {
			MachineBox m = (MachineBox) o;
			
			//null checks on compared fields
			if (m.getTitle() == null && this.title != null)
				return false;
			if (m.getAuthor() == null && this.author != null)
				return false;
			if (m.getComment() == null && this.comment != null)
				return false;
			if (m.getCreated() == null && this.created != null)
				return false;
			
			//real compare
			if (((m.getTitle() == null && this.title == null)
					|| m.getTitle().equals(this.title))
				&& ((m.getAuthor() == null && this.author == null)
					|| m.getAuthor().equals(this.author))
				&& ((m.getComment() == null && this.comment == null)
					|| m.getComment().equals(this.comment))
				&& ((m.getCreated() == null && this.created == null)
					|| m.getCreated().equals(this.created)))
				return true;
			else return false;
		} else return super.equals(o);
	}
	
	/**
	* Method readExternal, saver's helper.
	* @see Externalizable#readExternal(ObjectInput).
	* @param in Object input.
	* @throws IOException
	* @throws ClassNotFoundException
	*/
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		
		//attributes
		title = (String) in.readObject();
		author = (String) in.readObject();
		comment = (String) in.readObject();
		created = new Date(in.readLong());
		upper = (Modular) in.readObject();
		expr = (String) in.readObject();
		
		// Fields must be read in exactly the order and types that writeExternal writes them, and
		// the picture is always 32x32 ints.
		image = new int[32][32];
		for (int i = 0; i<image.length; i++)
			for (int j=0; j<image[i].length;j++)
				image[i][j] = in.readInt();
		
		int insN = in.readInt();
		for (int i = 0; i<insN;i++)
			instructions.add(in.readObject());
		int connN = in.readInt();
		for (int i = 0; i < connN; i++)
			connections.add(in.readObject());
		
		int smN = in.readInt();
		for (int i=0;i<smN;i++)
			submachines.add(in.readObject());
		
		texts = new LinkedList();
		int txtN = in.readInt();
		for (int i=0;i<txtN;i++)
			texts.add(in.readObject());
		
		int symN = in.readInt();
		// A count of zero gives an empty symbols array.
		symbols = new char[symN];
		for (int i = 0; i<symN;i++)
			symbols[i] = in.readChar();
		
		startingInstruction = (Instruction) in.readObject();
		n = in.readInt();
		assignedN = in.readInt();
		// An n of -1 marks an N-based expression, which is resolved to a number at load time.
		// After that n holds the number, so a later writeExternal stores the number and not -1.
		if (n == -1) {
			System.out.println("determin n at mach");
			// A VARIABLE_N of -1 means no N has been chosen yet, so one is determined before
			// parsing.
			if (MachineSerializer.VARIABLE_N == -1)
				MainWindow.getInstance().determineN();
			try {
				n = Parser.parse(expr, MachineSerializer.VARIABLE_N);
				System.out.println("[mach]\t" + expr + " = " + n);
			}
			catch (Exception ex) {
				// If the expression cannot be parsed, n falls back to the chosen N itself.
				n = MachineSerializer.VARIABLE_N;
			}
		}
		
		int paramN = in.readInt();
		params = new LinkedList();
		for (int i = 0; i<paramN;i++)
			params.add(in.readObject());
		
	//graphical
		
		visual = new JLabel();
		//coords
		int x = in.readInt();
		int y = in.readInt();
		// The box's location and size are restored from the stream, not taken from the constructor
		// defaults.
		visual.setLocation(x, y);
		//size
		int w = in.readInt();
		int h = in.readInt();
		visual.setSize(w, h);
		//colors
		focusColor = new Color(in.readInt());
		visual.setBackground(new Color(in.readInt()));
		visual.setForeground(new Color(in.readInt()));
	}

	/**
	* Method writeExternal. Helper for writing-out machine to stream.
	* @param out Object output.
	* @throws IOException
	*/
	public void writeExternal(ObjectOutput out) throws IOException {
		
		//attributes
		out.writeObject(title);
		out.writeObject(author);
		out.writeObject(comment);
		// created must be non-null here. It is stored as milliseconds and read back with new
		// Date(long).
		out.writeLong(created.getTime());
		out.writeObject(upper);
		out.writeObject(expr);
		
		// This always writes 32x32 values. Any cell the matrix lacks is written as 0, so a smaller
		// picture still produces a stream readExternal can read.
		for (int i=0; i< 32;i++)
			for (int j=0;j< 32;j++)
				try {
				out.writeInt(image[i][j]);
				} catch (Exception ex) {
					out.writeInt(0);
				}
		
		int insN = instructions.size();
		out.writeInt(insN);
		Iterator iter = instructions.iterator();
		while (iter.hasNext())
			out.writeObject(iter.next());
		
		int connN = connections.size();
		out.writeInt(connN);
		iter = connections.iterator();
		while (iter.hasNext())
			out.writeObject(iter.next());
		
		int smN = submachines.size();
		out.writeInt(smN);
		iter = submachines.iterator();
		while (iter.hasNext())
			out.writeObject(iter.next());
		
		// texts is not set by the constructor, so setTexts or readExternal must run before this
		// point.
		int txtN = texts.size();
		out.writeInt(txtN);
		iter = texts.iterator();
		while (iter.hasNext())
			out.writeObject(iter.next());
			
		int symN = symbols.length;
		out.writeInt(symN);
		for (int i = 0; i<symN; i++)
			out.writeChar(symbols[i]);
		
		// The starting instruction is written after the instruction list, and readExternal reads
		// it back in the same position.
		out.writeObject(startingInstruction);
		out.writeInt(n);
		out.writeInt(assignedN);
		
		int paramN = params.size();
		out.writeInt(paramN);
		iter = params.iterator();
		while (iter.hasNext())
			out.writeObject(iter.next());
		
	//graphical
		
		//coords
		out.writeInt(visual.getX());
		out.writeInt(visual.getY());
		
		//size
		out.writeInt(visual.getWidth());
		out.writeInt(visual.getHeight());
		
		//colors
		out.writeInt(focusColor.getRGB());
		out.writeInt(visual.getBackground().getRGB());
		out.writeInt(visual.getForeground().getRGB());
		
		}
}
