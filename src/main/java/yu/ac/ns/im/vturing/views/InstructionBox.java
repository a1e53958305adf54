/*
 * InstructionBox is a square drawn on the editor canvas that is also one executable Turing-machine
 * instruction: execute moves the tape head left or right or writes the stored symbol, and a
 * do-nothing box leaves the tape unchanged. It keeps a list of its outgoing connections and paints
 * itself at its label's position with an image or its symbol, plus its repeat count. writeExternal
 * and readExternal store and restore its state in one fixed field order. A saved count of -1 marks
 * a variable n, which loading evaluates from the stored expression.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JLabel;

import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.model.Tape;
import yu.ac.ns.im.vturing.utils.ImageManager;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.utils.Parser;
import yu.ac.ns.im.vturing.views.popups.InstructionPopup;

public class InstructionBox
		extends Box
		implements Instruction {
	private static final long serialVersionUID = 1L;
	
	// Id counter
	private static long idCounter =1;
	
	// Images 
	protected static java.awt.Image LEFT_IMAGE = ImageManager.getImage("instruction.left").getImage();
	protected static java.awt.Image RIGHT_IMAGE = ImageManager.getImage("instruction.right").getImage();
	protected static java.awt.Image NOTHING_IMAGE = ImageManager.getImage("instruction.nothing").getImage();
	
	// Instruction ID
	private final long id;
	
	// Some members
	private int type;
	private char symbol;
	private Modular parentMachine;
	private boolean repeatable;
	/**
	 * Repeat count: -1 means a variable count taken from expr, and values above 1 are drawn beside
	 * the box.
	 */
	private int n = 1;
	private String expr;
	
	// Managed connections
	private LinkedList connections = new LinkedList();
	
	// GUI
	private Color focusColor;
	
	/**
	 * Required constructor.
	 */
	public InstructionBox() {
		// Leaves the label's colours and the popup unset; readExternal rebuilds the label and
		// colours, and reconstruct attaches the popup.
		id = idCounter++;
	}
	
	/**
	 * Constructor.
	 * @param type Instruction type (0 = left, 1 = right, 2 = symbol, 3 = do nothing).
	 */
	public InstructionBox(int type) {
		id = idCounter++;
		this.type = type;
		visual.setBackground(new Color(255, 255, 128));
		visual.setForeground(Color.BLACK);
		visual.setSize(new Dimension(SIZE, SIZE));
		setFocusColor(Color.RED);
		setPopupMenu(new InstructionPopup(this));
	}
	
	public void reconstruct() {
		super.reconstruct();
		setPopupMenu(new InstructionPopup(this));
	}
	
    public void setType(int type) {
    	this.type = type;
    }
    
    public int getType() {
    	return type;
    }
    
    public void setSymbol(char s) {
    	symbol = s;
    	// The null check lets the symbol be set before any popup is attached.
    	if (getPopupMenu() != null) {
    		((InstructionPopup)getPopupMenu()).updatePopupTitle();
    	}
    }
    
    public char getSymbol() {
    	return symbol;
    }
    
    public void setRepeatable(boolean n) {
    	this.repeatable = n;
    }
    
    public boolean isRepeatable() {
    	return repeatable;
    }
    
    public void setN(int n) {
    	this.n = n;
    }
    
    public int getN() {
    	return n;
    }
    
    public void setExpression(String expr) {
    	this.expr = expr;
    }
    
    public String getExpression() {
    	return expr;
    }
    
    public void setUpper(Modular m) {
    	this.parentMachine = m;
    }
    
    public Modular getUpper() {
    	return this.parentMachine;
    }
    
    public void addConnection(Connection c) {
    	connections.add(c);
    }
    
    public void addConnectionTo(Instruction i) {
		// The new connection has this box as its left (source) side.
		connections.add(new VisualConnection(this, i));
    }
    
    public void removeConnection(Connection c) {
    	connections.remove(c);
    }
    
    public Connection getConnection(int index) {
    	return (Connection)connections.get(index);
    }
    
    public boolean hasConnections() {
    	return !connections.isEmpty();
    }
    
    public void clearConnections() {
    	connections.clear();
    }
    
    public Iterator connections() {
    	return connections.iterator();
    }
    
    public void execute(Tape tape) {
    	// DO_NOTHING and any unknown type match no case, so the tape is left unchanged; n is not
    	// applied here.
    	switch(type) {
    	case LEFT:
    		tape.left();
    		break;
    	case RIGHT:
    		tape.right();
    		break;
    	case SYMBOL:
    		tape.write(symbol);
    		break;
    	}
    }
    
    /**
     * Gets the focus color for this <code>InstructionBox</code> object.
     * @return focus color.
     */
	public Color getFocusColor() {
		return focusColor;
	}
	
	/**
	 * Sets the focus color for this <code>InstructionBox</code> object.
	 * @param focusColor The color to be set.
	 */
	public void setFocusColor(Color focusColor) {
		this.focusColor = focusColor;
	}
    
    /**
     * Returns the number of current connections ot this instruction.
     * @return Number of connections.
     */
    public int connectionCount() {
    	return connections.size();
    }
    
    public void paintComponent(java.awt.Graphics g) {
    	paintComponent(g,false);
    }
    
    /**
     * Paints the component onto the specified <code>Graphics</code> object.
     * @param g <code>Graphics</code> object where the component should be painted.
     * @param first Indicates whether this instruction is the first one.
     */
    public void paintComponent(java.awt.Graphics g, boolean first) {
    	// Set x and y
    	int x = visual.getX();
    	int y = visual.getY();
    	// Fill rectangle
    	g.setColor(visual.getBackground());
    	// Drawing uses the label's location on the given Graphics, so the box is painted onto the
    	// shared canvas rather than in its own label coordinates.
    	g.fillRect(x,y,SIZE,SIZE);
    	// Draw symbol and content
    	switch(type) {
    	case LEFT:
    		g.drawImage(LEFT_IMAGE,x,y,SIZE,SIZE,visual);
    		break;
    	case RIGHT:
    		g.drawImage(RIGHT_IMAGE,x,y,SIZE,SIZE,visual);
    		break;
    	case SYMBOL:
    		g.setColor(visual.getForeground());
    		g.drawString(String.valueOf(symbol),x+16-2,y+16);
    		break;
    	case DO_NOTHING:
    		g.drawImage(NOTHING_IMAGE,x,y,SIZE,SIZE,visual);
    		break;
    	}
    	// Draw focus rect
    	if (visual.isFocusOwner()) {
    		g.setColor(getFocusColor());
    	} else {
    		g.setColor(visual.getForeground());
    	}
    	// drawRect covers width plus one pixel, so this outlines a 32x32 square; the
    	// first-instruction frame sits 2 pixels outside it.
    	g.drawRect(x,y,31,31);
    	if (first)
    		g.drawRect(x-2,y-2,35,35);
    	// Draw n (or its expression) beside the box
    	String drawN = expr;
    	// n = 5 draws "5"; n = -1 draws the expression, such as "n"; n of 0 or 1 draws nothing.
    	if (n > 1) {
    		drawN = String.valueOf(n);
    	}
    	if (n == -1 || n > 1) {
    		g.drawString(drawN, x + SIZE +3 , y + 4);
    	}
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	String kind = null;
    	switch(type) {
    	case LEFT:
    		kind = "Left";
    		break;
    	case RIGHT:
    		kind = "Right";
    		break;
    	case SYMBOL:
    		kind = "Symbol (" + symbol + ")";
    		break;
    	case DO_NOTHING:
    		kind = "Do Nothing";
    		break;
    	default:
    		kind = "[ERROR]";
    		break;
    	}
    	// For example, box 3 writing 'a' once gives "Instruction [3] Symbol (a), N = 1".
    	return "Instruction [" + id + "] " + kind + ", N = " + n;
    }
    
	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Fields must be read in exactly the order writeExternal writes them, or every later value
		// is misread.
		type = in.readInt();
		symbol = in.readChar();
		expr = (String) in.readObject();
		parentMachine = (Modular) in.readObject();
		repeatable = in.readBoolean();
		n = in.readInt();
		// After this block n holds the computed count, so the loaded box no longer carries -1.
		if (n == -1) {
			// VARIABLE_N of -1 means no value has been chosen yet, so the main window is asked to
			// determine it before any expression is evaluated.
			if (MachineSerializer.VARIABLE_N == -1) {
				MainWindow.getInstance().determineN();
			}
			try {
				n = Parser.parse(expr, MachineSerializer.VARIABLE_N);
			} catch (Exception ex) {
				// If the expression cannot be parsed, the count falls back to the value of n
				// itself.
				n = MachineSerializer.VARIABLE_N;
			}
		}
		// Number of all connections
		int connN = in.readInt();
		// The stored count tells how many connection objects follow in the stream.
		for (int i=0;i<connN;i++) {
			connections.add(in.readObject());
		}
		// Some graphics stuff
		visual = new JLabel();
		int x = in.readInt();
		int y = in.readInt();
		visual.setLocation(x,y);
		int w = in.readInt();
		int h = in.readInt();
		visual.setSize(w,h);
		// Colours were stored as packed RGB ints from getRGB.
		focusColor = new Color(in.readInt());
		visual.setBackground(new Color(in.readInt()));
		visual.setForeground(new Color(in.readInt()));
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(type);
		out.writeChar(symbol);
		out.writeObject(expr);
		out.writeObject(parentMachine);
		
		out.writeBoolean(repeatable);
		out.writeInt(n);
		
		// Instruction connection count
		int connN = connections.size();
		out.writeInt(connN);
		// Instruction connections
		Iterator iter = connections.iterator();
		while (iter.hasNext()) {
			out.writeObject(iter.next());
		}
		
		// Some graphics stuff
		out.writeInt(visual.getX());
		out.writeInt(visual.getY());
		out.writeInt(visual.getWidth());
		out.writeInt(visual.getHeight());
		out.writeInt(focusColor.getRGB());
		out.writeInt(visual.getBackground().getRGB());
		out.writeInt(visual.getForeground().getRGB());
		
	}
}
