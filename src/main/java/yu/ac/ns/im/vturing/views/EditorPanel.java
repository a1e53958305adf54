/*
 * Holds the instructions, machines, connections and text labels of one diagram in four lists, and
 * draws them itself in paintComponent. The constructor installs a popup and one mouse handler,
 * which drive editing by reading the tool from the state field and showing a rubber-band line
 * through setTempLine and drawTempLine. The first box is the machine's starting point and is drawn
 * marked. It is claimed by the first instruction or machine added, restored from a saved machine
 * by open, and cleared when its box is removed. getBookToPrint renders the whole diagram into one
 * image and cuts it into page tiles.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.actions.EditorMouseActions;
import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.views.popups.EditorPopup;

public class EditorPanel extends JPanel {
	
	//////////////////////////////////////////////////////////////////////////////////////////
	///	CONSTANTS
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Editor panel state constant: selection of components on the panel.
	 */
	 public static final int SELECT_STATE = 0;
	 /**
	  * Editor panel state constant: instruction drawing on the panel.
	  */
	 public static final int INSTRUCTION_STATE_SYM = 1;
	 /**
	  * Editor panel state constant: instruction drawing on the panel.
	  */
	 public static final int INSTRUCTION_STATE_LEFT = 2;
	 /**
	  * Editor panel state constant: instruction drawing on the panel.
	  */
	 public static final int INSTRUCTION_STATE_RIGHT = 3;
	 /**
	  * Unlike the three instruction states above, this value has no case in
	  * EditorToolbar.pushStateButtonDown, so switching to it leaves the toolbar selection as it
	  * was.
	  */
	 public static final int INSTRUCTION_STATE_NOTHING = 4;
	 /**
	  * Editor panel state constant: connections drawing on the panel.
	  */
	 public static final int CONNECTION_STATE = 5;
	 /**
	  * Editor panel state constant: machine drawing on the panel.
	  */
	 public static final int MACHINE_STATE = 6;
	 /**
	  * Editor panel state constant: text drawing on the panel.
	  */
	 public static final int TEXT_STATE = 7;
	 /**
	  * Editor panel state constant: erase items from the panel.
	  */
	 public static final int ERASE_STATE = 8;

	//////////////////////////////////////////////////////////////////////////////////////////
	///	MEMBERS
	//////////////////////////////////////////////////////////////////////////////////////////
	private final EditorWindow parent;

	/**
	  * Editor panel state. 
	  * Has to have one of the above defined constants' values.
	  */
	 private int state = SELECT_STATE;
	 
	 /**
	  * Instruction symbol to be used when adding new instructions.
	  */
	 private char symbol = '*';
	 
	 /**
	  * Starting box of the diagram; painting passes box == first so only that box is drawn marked,
	  * and the remove and clear methods reset it when its box leaves.
	  */
	 private Box first;
	 /**
	  * Rubber-band line in panel coordinates; its float ends are truncated to int when drawn.
	  */
	 private transient Line2D.Float tempLine = new Line2D.Float();
	 /**
	  * Gate for the rubber-band line; setTempLine only moves its ends and neither shows it nor
	  * repaints.
	  */
	 private boolean drawTempLine = false;
	 
	 /**
	  * Held only for getPrototypeMachine and setPrototypeMachine; nothing in this class reads it.
	  */
	 private transient MachineBox prototype;
	 
	 /**
	  * Raw lists holding InstructionBox, MachineBox, VisualConnection and TextBox in that order;
	  * painting and printing cast each element, so any other type fails there with a
	  * ClassCastException.
	  */
	 private LinkedList instructions = new LinkedList();
	 private LinkedList machines = new LinkedList();
	 private LinkedList connections = new LinkedList();
	 private LinkedList texts = new LinkedList();
	 
	 private JPopupMenu popupMenu;
	
	//////////////////////////////////////////////////////////////////////////////////////////
	///	CONSTRUCTORS
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates a new editor panel.
	 */
	public EditorPanel(EditorWindow parent) {
		this.parent = parent;
		// White is also the fill used before painting and printing.
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		// With no layout manager each box keeps its own coordinates, which painting and printing
		// read through getX and getY.
		setLayout(null);
		setDoubleBuffered(true);
		
		setPopupMenu(new EditorPopup(this));
		
		// The same handler instance receives both button and motion events, so whatever it keeps
		// spans a whole press, drag and release.
		EditorMouseActions mouseActions = new EditorMouseActions(this, parent);
		addMouseListener(mouseActions);
		addMouseMotionListener(mouseActions);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	///	PUBLIC & PROTECTED METHODS
	//////////////////////////////////////////////////////////////////////////////////////////
		
		//////////////////////////////////////////////////////////////////////////////////////
		///	METHODS: INSTRUCTIONS
		//////////////////////////////////////////////////////////////////////////////////////
		
		public void addInstruction(InstructionBox ins) {
			// Defaults setFirst to true, so the diagram's first box becomes its starting box.
			addInstruction(ins, true);
		}
	
		public void addInstruction(InstructionBox ins, boolean setFirst) {
			// first is claimed only while both box lists are empty; adding instruction A then B
			// leaves A as the start, and open passes false so it can restore the saved start
			// instead.
			if (setFirst && instructions.isEmpty() && machines.isEmpty()) first = ins;
			ins.setParent(this);
			instructions.add(ins);
		}
		
		public void removeInstruction(InstructionBox ins) {
			// Cleared so that getFirstBox never returns a box that has left the diagram.
			if (ins == first) first = null;
			ins.setParent(null);
			instructions.remove(ins);
		}
		
		public void clearInstructions() {
			// Container.remove does nothing for a box that is not a child, so this only detaches
			// boxes that were added to the Swing hierarchy.
			for (Iterator iter = instructions.iterator(); iter.hasNext();) remove((JComponent)iter.next());
			instructions.clear();
			// Only a starting instruction is dropped; a starting machine survives clearing the
			// instructions.
			if (first != null && first instanceof InstructionBox) first = null;
		}
		
		/**
		 * Live iterator over the internal list: removing through it changes the diagram, and
		 * adding boxes while iterating makes it throw ConcurrentModificationException.
		 */
		public Iterator instructions() {
			return instructions.iterator();
		}
		
		//////////////////////////////////////////////////////////////////////////////////////
		///	METHODS: MACHINES
		//////////////////////////////////////////////////////////////////////////////////////
		
		public void addMachine(MachineBox mach) {
			addMachine(mach, true);
		}
	
		public void addMachine(MachineBox mach, boolean setFirst) {
			if (setFirst && machines.isEmpty() && instructions.isEmpty()) first = mach;
			mach.setParent(this);
			machines.add(mach);
		}
		
		public void removeMachine(MachineBox mach) {
			if (first == mach) first = null;
			mach.setParent(null);
			// Removes by identity rather than equals, and only the first match.
			for (Iterator iter = machines.iterator(); iter.hasNext();) {
				if (iter.next() == mach) {
					iter.remove();
					break;
				}
			}
		}
		
		public void clearMachines() {
			for (Iterator iter = machines.iterator(); iter.hasNext();) remove((JComponent)iter.next());
			machines.clear();
			if (first != null && first instanceof MachineBox) first = null;
		}
		
		public Iterator machines() {
			return machines.iterator();
		}
		
		
		
		//////////////////////////////////////////////////////////////////////////////////////
		///	METHODS: CONNECTIONS
		//////////////////////////////////////////////////////////////////////////////////////
		
		public void addConnection(VisualConnection vc) {
			vc.setParent(this);
			// The connection's condition label joins the ordinary texts so it paints with them;
			// removeConnection takes it out again.
			addText(vc.getDependentTextBox());
			connections.add(vc);
		}
		
		public void removeConnection(VisualConnection vc) {
			vc.setParent(null);
			connections.remove(vc);
			removeText(vc.getDependentTextBox());
		}
		
		public void clearConnections() {
			for (Iterator iter = connections.iterator(); iter.hasNext();) remove((JComponent)iter.next());
			connections.clear();
		}
		
		public Iterator connections() {
			return connections.iterator();
		}
		
		
		
		//////////////////////////////////////////////////////////////////////////////////////
		///	METHODS: TEXTS
		//////////////////////////////////////////////////////////////////////////////////////
		
		public void addText(TextBox label) {
			label.setParent(this);
			texts.add(label);
		}
		
		public void removeText(TextBox label) {
			label.setParent(null);
			texts.remove(label);
		}
		
		public void clearTexts() {
			for (Iterator iter = texts.iterator(); iter.hasNext();) remove((JComponent)iter.next());
			texts.clear();
		}
		
		public Iterator texts() {
			return texts.iterator();
		}
		
		
		//////////////////////////////////////////////////////////////////////////////////////
		///	METHODS: COMMON
		//////////////////////////////////////////////////////////////////////////////////////
		
		/**
		  * Returns the panel's state. 
		  * Has one of the state constants defined above.
		  */
		 public int getState() {
			return state;
		 }
		
		 /**
		  * Sets the panel state to the specified value.
		  */
		 public void setState(int state) {
			this.state = state;
		 }
		
		public Box getFirstBox() {
			return first;
		}
		
		public void setFirstBox(Box box) {
			first = box;
		}
		
		public JPopupMenu getPopupMenu() {
			return popupMenu;
		}
		
		public void setPopupMenu(JPopupMenu popupMenu) {
			this.popupMenu = popupMenu;
		}
		
		public EditorWindow getEditorWindow() {
			return parent;
		}
		
		public void paintComponent(Graphics g) {
			// Only the visible part is cleared and checked, which keeps repainting a large
			// scrolled diagram cheap.
			Rectangle visibleRect = getVisibleRect();
			g.setColor(getBackground());
			g.fillRect(visibleRect.x, visibleRect.y, visibleRect.width, visibleRect.height);
			
			// Layers are drawn back to front: connection lines first so boxes cover their ends,
			// then instructions, machines, texts, and the rubber-band line on top.
			for (Iterator iter = connections.iterator(); iter.hasNext();) {
				VisualConnection vc = (VisualConnection)iter.next();
				vc.paintComponent(g);
			}
			
			for (Iterator iter = instructions.iterator(); iter.hasNext();) {
				InstructionBox box = (InstructionBox)iter.next();
				// Instructions outside the visible rectangle are skipped; the boolean marks the
				// starting box.
				if (visibleRect.intersects(box.getX(), box.getY(), box.getWidth(), box.getHeight())) box.paintComponent(g, box == first);
			}
			
			for (Iterator iter = machines.iterator(); iter.hasNext();) {
				MachineBox machine = (MachineBox)iter.next();
				if (visibleRect.intersects(machine.getX(), machine.getY(), machine.getWidth(), machine.getHeight())) ;
				machine.paintComponent(g, machine == first);
			}
			
			for (Iterator iter = texts.iterator(); iter.hasNext();) {
				TextBox text = (TextBox)iter.next();
				if (visibleRect.intersects(text.getX(), text.getY(), text.getWidth(), text.getHeight())) ;
				text.paintComponent(g);
			}
			
			if (drawTempLine && tempLine != null) {
				g.setColor(getForeground());
				g.drawLine((int)tempLine.x1, (int)tempLine.y1, (int)tempLine.x2, (int)tempLine.y2);
			}
		}
		
		/**
		 * Same layering as paintComponent but with no visibility test, drawing into offscreen
		 * graphics shifted by the offset; the translate is undone at the end.
		 */
		private void preparePrint(Graphics g, int offsetX, int offsetY) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			g.translate(offsetX, offsetY);
			
			for (Iterator iter = connections.iterator(); iter.hasNext();) {
				VisualConnection vc = (VisualConnection)iter.next();
				vc.paintComponent(g);
			}
			
			for (Iterator iter = instructions.iterator(); iter.hasNext();) {
				InstructionBox box = (InstructionBox)iter.next();
				box.paintComponent(g, box == first);
			}
			
			for (Iterator iter = machines.iterator(); iter.hasNext();) {
				MachineBox machine = (MachineBox)iter.next();
				machine.paintComponent(g, machine == first);
			}
			
			for (Iterator iter = texts.iterator(); iter.hasNext();) {
				TextBox text = (TextBox)iter.next();
				text.paintComponent(g);
			}
			
			g.translate(-offsetX, -offsetY);
		}
		
		public Book getBookToPrint(PageFormat pf) {
			int pageWidth = (int)pf.getWidth();
			int pageHeight = (int)pf.getHeight();
			
			Book book = new Book();
			
			// minX and minY start at the panel size and drop to 10 pixels before the leftmost and
			// topmost box, while width and height grow to 10 pixels past the far edges; texts and
			// connections are not measured. Example: an 800-pixel panel with one box at x 60,
			// width 100 gives minX 50 and width 170.
			int width = 1;
			int height = 1;
			int minX = getWidth();
			int minY = getHeight();
			for (Iterator iter = instructions.iterator(); iter.hasNext();) {
				InstructionBox ins = (InstructionBox)iter.next();
				if (ins.getX() < minX) minX = ins.getX() - 10;
				if (ins.getY() < minY) minY = ins.getY() - 10;
				if ((ins.getX() + ins.getWidth()) > width) width = ins.getX() + ins.getWidth() + 10;
				if ((ins.getY() + ins.getHeight()) > height) height = ins.getY() + ins.getHeight() + 10;
			}
			
			for (Iterator iter = machines.iterator(); iter.hasNext();) {
				MachineBox mach = (MachineBox)iter.next();
				if (mach.getX() < minX) minX = mach.getX() - 10;
				if (mach.getY() < minY) minY = mach.getY() - 10;
				if ((mach.getX() + mach.getWidth()) > width) width = mach.getX() + mach.getWidth() + 10;
				if ((mach.getY() + mach.getHeight()) > height) height = mach.getY() + mach.getHeight() + 10;
			}
			
			// With no boxes the print starts at the panel's origin.
			if (minX > width) minX = 0;
			if (minY > height) minY = 0;
			// Far edges become a size measured from minX and minY, plus a 32-pixel margin: the
			// example gives 170 - 50 + 32 = 152.
			width -= minX;
			height -= minY;
			width += 32;
			height += 32;
			
			int cols, rows;
			// A part of a page still takes a page.
			cols = (width + pageWidth - 1) / pageWidth;
			rows = (height + pageHeight - 1) / pageHeight;
			// Ensures the book gets at least one page.
			if (cols < 1) cols = 1;
			if (rows < 1) rows = 1;
			
			// The canvas holds the whole diagram, enlarged by the imageable origin so the shifted
			// drawing still fits.
			BufferedImage canvas = new BufferedImage(width + (int)pf.getImageableX(), height + (int)pf.getImageableY(), BufferedImage.TYPE_INT_RGB);
			preparePrint(canvas.getGraphics(), -minX + (int)pf.getImageableX(), -minY + (int)pf.getImageableY());
			// Pages are appended column by column, so page order runs down each column before
			// moving right.
			for (int x = 0; x < cols; x++) {
				for (int y = 0; y < rows; y++) {
					BufferedImage part = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_RGB);
					part.getGraphics().setColor(Color.WHITE);
					part.getGraphics().fillRect(0, 0, pageWidth, pageHeight);
					// Copies the page-sized tile at column x, row y; with 612-pixel pages, column
					// 1 row 0 reads canvas x from 612 to 1224.
					part.getGraphics().drawImage(canvas, 0, 0, pageWidth, pageHeight, 
											x*pageWidth, y*pageHeight, (x+1)*pageWidth, (y+1)*pageHeight, this);
					PrintablePage page = new PrintablePage(part);
					book.append(page, pf);
				}
			}
			return book;
		}
		
		public char getSymbol() {
			return symbol;
		}
		
		public void setSymbol(char symbol) {
			this.symbol = symbol;
		}
		
		public void setTempLine(int startX, int startY, int endX, int endY) {
			tempLine.x1 = startX;
			tempLine.y1 = startY;
			tempLine.x2 = endX;
			tempLine.y2 = endY;
		}
		
		public void drawTempLine(boolean draw) {
			drawTempLine = draw;
		}
		
		/**
		 * Each saved box is reconstructed before it is added, and setFirst is false so the start
		 * comes from getStartingInstruction instead of insertion order; the current lists are not
		 * cleared first.
		 */
		public void open(MachineBox mach) {
			Iterator iter = null;
			//instructions
			iter = mach.instructions();
			while (iter.hasNext()) {
				InstructionBox ins = (InstructionBox)iter.next();
				ins.reconstruct();
				addInstruction(ins, false);
				if (mach.getStartingInstruction() == ins) first = ins;
			}
			//machines
			iter = mach.machines();
			while (iter.hasNext()) {
				MachineBox m = (MachineBox)iter.next();
				m.reconstruct();
				try {
					// Each nested machine is also registered with MachineFactory; a failed
					// registration is ignored so loading carries on.
					MachineFactory.registerPrototype(m);
				} catch (Exception ex) {
				}
				addMachine(m, false);
				if (mach.getStartingInstruction() == m) first = m;
			}
			//texts; a connection's condition label is added with its connection below
			iter = mach.getTexts().iterator();
			while (iter.hasNext()) {
				TextBox txt = (TextBox)iter.next();
				txt.reconstruct();
				if (!txt.isDependent()) addText(txt);
			}
			//connections
			iter = mach.connections();
			while (iter.hasNext()) {
				VisualConnection vc = (VisualConnection)iter.next();
				vc.reconstruct();
				// Connections come after the texts, so each dependent label is added once, through
				// addConnection.
				addConnection(vc);
			}
		}
		
		public MachineBox getPrototypeMachine() {
			return prototype;
		}
		
		public void setPrototypeMachine(MachineBox prototype) {
			this.prototype = prototype;
		}
}
