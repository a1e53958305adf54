/*
 * Swing component that both shows and implements a tape: an ArrayList of Character cells and a
 * head index, painted as 16-pixel squares that wrap into rows. The left and right arrows move the
 * head, and other keys go through write, which stores a character only if the owning
 * EditorWindow's tree lists it as a symbol. Moving off either end adds an empty cell, so the list
 * only grows and the head always points at a cell. A click takes focus, a right click opens the
 * popup menu, and painting raises the preferred height when the rows outgrow the component.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.model.Symbol;
import yu.ac.ns.im.vturing.model.Tape;
import yu.ac.ns.im.vturing.views.popups.TapePopup;

public class VisualTape extends JComponent implements Tape, FocusListener {
	
	private static final long serialVersionUID = 2103583941154910743L;
	
	public static final int CELL_SIZE = 16;
	
	private final EditorWindow parent;
	/**
	 * Refers to this, so the anonymous mouse listener can pass the component to popupMenu.show.
	 */
	private final VisualTape  self;
	
	private ArrayList tapeCells = new ArrayList();
	/**
	 * Head position; left, right and clear keep it between 0 and tapeCells.size()-1.
	 */
	private int index = 0;
	private Color focusColor;
	private Color cellColor;
	private JPopupMenu popupMenu;
	
	public VisualTape(final EditorWindow parent) {
		this.self = this;
		this.parent = parent;
		setEnabled(true);
		setFocusable(true);
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);		
		setFocusColor(Color.RED);
		setCellColor(new Color(255, 255, 128));
		setPopupMenu(new TapePopup(this));
		addFocusListener(this);
		initList(500);
		initBehaviour();
	}
	
	private void initList(int length) {
		for(int i = 0; i < length; i++) tapeCells.add(new Character(Symbol.EMPTY_SYMBOL));
	}
	
	private void initBehaviour() {
		addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent ke) {
				// Ctrl+Left and Ctrl+Right are consumed here, so the Tape menu's accelerators for
				// the same keys do not move the head a second time.
				switch(ke.getKeyCode()) {
					case KeyEvent.VK_LEFT   :
						left();
						if(ke.isControlDown()) ke.consume();
						repaint(); break;
					case KeyEvent.VK_RIGHT  : 
						right();
						if(ke.isControlDown()) ke.consume();
						repaint(); break;
					case KeyEvent.VK_DELETE : 
						// Delete writes the empty symbol, which is still filtered: the cell is
						// cleared only if the tree's symbol set contains it.
						write(Symbol.EMPTY_SYMBOL);
						repaint(); break;
					default:
						// Any other key, modifiers included, offers its key char, and one not in
						// the symbol set leaves the cell as it was.
						char ch = ke.getKeyChar();
						write(ch);
						repaint(); break;
				}
			}
			
			public void keyReleased(KeyEvent ke) {}
			
			public void keyTyped(KeyEvent ke) {}
		});
		addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent me) {
				VisualTape.this.requestFocus();
				if(popupMenu != null)
					if(me.getButton() == MouseEvent.BUTTON3) {
						popupMenu.show(
								self,
								me.getX(),
								me.getY());
					}
			}
			public void mouseEntered(MouseEvent me) {}
			public void mouseExited(MouseEvent me) {}
			public void mousePressed(MouseEvent me) {}
			public void mouseReleased(MouseEvent me) {}
		});	
	}
	
	private void resize() {
		int width  = getWidth()-5;
		// max(1, ...) keeps the division below from dividing by zero when the width is under one
		// cell. Example: width 200 gives 195/18 = 10 cells per row, so 500 cells need 50 rows and
		// a height of 50*18 = 900.
		int perRow = Math.max(1, width/(CELL_SIZE+2));
		// A part of a row still takes a row.
		int height = (CELL_SIZE+2)*((tapeCells.size()+perRow-1)/perRow);
		setPreferredSize(new Dimension(width, height));  
	}
	
	public char getSymbol() {
		return ((Character)tapeCells.get(index)).charValue();
	}
	
	/**
	 * The tree's symbols are searched linearly, and a character that is not found is dropped
	 * without an error.
	 */
	public void write(char ch) {
		Character chars[] = parent.getTree().getSymbols();
		boolean allowed = false;
		for(int i = 0; i < chars.length; i++) {
			if(chars[i].charValue() == ch) {
				allowed = true;
				break;
			} 
		}
		if(allowed) tapeCells.set(index, new Character(ch));
	}
	
	/**
	 * At the left end a new empty cell goes in at the front and the head stays at 0, so the head
	 * lands on that cell and the others shift one place right.
	 */
	public void left() {
		index--;
		if(index < 0) {
			index = 0;
			tapeCells.add(0, new Character(Symbol.EMPTY_SYMBOL));
		}
	}
	
	public void right() {
		index++;
		int sz = tapeCells.size();
		if(index >= sz) {
			index = sz;
			tapeCells.add(new Character(Symbol.EMPTY_SYMBOL));
		}
	}
	
	public void clear() {
		int size = tapeCells.size();
		tapeCells.clear();
		initList(size);
	}
	
	public int getUsedCellCount(char emptySymbol) {
		int res = 0;
		Iterator iter = tapeCells.iterator();
		while(iter.hasNext()) {
			Character ch = (Character)iter.next();
			if(ch.charValue() != emptySymbol) res++;
		}
		return res;
	}
	
	public Color getCellColor() {
		return cellColor;
	}
	
	public void setCellColor(Color cellColor) {
		this.cellColor = cellColor;
	}
	
	public Color getFocusColor() {
		return focusColor;
	}
	
	public void setFocusColor(Color focuscolor) {
		this.focusColor = focuscolor;
	}
	
	public void focusGained(FocusEvent fe) {
		repaint();
	}
	
	public void focusLost(FocusEvent fe) {
		repaint();
	}
	
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}
	
	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}
	
	/**
	 * Example: width 200 gives perRow = 200/18-1 = 10, and cellCounter wraps once it passes 10, so
	 * cells 0 to 10 fill the first row and cell 11 starts the next row at y = 20.
	 */
	public void paintComponent(Graphics g) {
		try {
			
			int width  = getWidth();
			int height = getHeight();
			
			int perRow = ((width/(CELL_SIZE+2))-1);
			
			g.setColor(getBackground());
			g.fillRect(0, 0, width, height);
			
			int counter     = 0;
			int cellCounter = 0;
			int rowCounter  = 0;
			
			g.setFont(new Font("Arial", Font.BOLD, 14));
			
			Iterator iter = tapeCells.iterator();
			while(iter.hasNext()) {
							
				int x = 2+(cellCounter*(CELL_SIZE+2));
				int y = 2+(rowCounter*(CELL_SIZE+2));
				
				g.setColor(getCellColor());
				
				Character ch = (Character)iter.next();
				g.fillRect(x, y, CELL_SIZE, CELL_SIZE);
				g.setColor(getForeground());
				g.drawString(ch.toString(), x+4, y+CELL_SIZE-2); 
				
				// The head cell is drawn inverted: a foreground fill with the character in the
				// background colour, then a frame in the focus colour.
				if(counter == index) {
					
					g.setColor(getForeground());
					g.fillRect(x+1, y+1, CELL_SIZE-2, CELL_SIZE-2);
					g.setColor(getBackground());
					g.drawString(ch.toString(), x+4, y+CELL_SIZE-2); 
					g.setColor(getFocusColor());
					g.drawRect(x+1, y+1, CELL_SIZE-2, CELL_SIZE-2);
				
				} else g.setColor(getForeground());
			
				g.drawRect(x, y, CELL_SIZE, CELL_SIZE);			
								
				counter++;
				
				if(++cellCounter > perRow) {
					cellCounter = 0;
					rowCounter++;
				}
			}
			
			// Once the drawn rows reach past the current height, resize raises the preferred size.
			if(2+((rowCounter+1)*(CELL_SIZE+2)) > getHeight()) resize();
			
			if(isFocusOwner()) {
				g.setColor(getForeground());
				Rectangle rect = getVisibleRect();
				g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
				g.drawRect(rect.x+1, rect.y+1, rect.width-3, rect.height-3);
			}
		} catch(Exception e) {}
	}
}
