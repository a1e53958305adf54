/*
 * Turns mouse events on the editor panel into edits, according to the tool state that
 * parent.getState reports. Clicks place instructions, machines and text labels, open popups or
 * erase. A press records a gesture in dragState, together with firstComponent and the start and
 * offset coordinates. Later drag and release events read those fields, so they rely on
 * mousePressed having run first. Drags draw a temporary line, move a box, bend a connection or
 * keep erasing, while release finishes a drawn connection and always resets the gesture to NONE.
 * Most edits call win.setChanged(true).
 */
package yu.ac.ns.im.vturing.actions;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

import yu.ac.ns.im.vturing.actions.popup.DeleteAction;
import yu.ac.ns.im.vturing.actions.popup.DeleteConnectionAction;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.Box;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.TextBox;
import yu.ac.ns.im.vturing.views.TextEditorDialog;
import yu.ac.ns.im.vturing.views.VisualConnection;

/**
 * Mouse Actions for the editor panel.
 * This class is used to make action when the mouse is used for
 * some operation (like drawing a connection).
 */
public class EditorMouseActions implements MouseListener, MouseMotionListener {
	/**
	 * Reference to the editor.
	 */
	private final EditorPanel parent;
	
	/**
	 * Reference to the parent window.
	 */
	private final EditorWindow win;
	
	/**
	 * Constant that signals state none.
	 */
	private static final int NONE = 0;
	
	/**
	 * Constant that signals state drawing.
	 */
	private static final int DRAWING = 1;
	
	/**
	 * Constant that signals state dragging.
	 */
	private static final int DRAGGING = 2;
	
	/**
	 * Constant that signals state breaking.
	 */
	private static final int BREAKING = 3;
	
	/**
	 * Constant that signals state deleting.
	 */
	private static final int DELETING = 4;

	/**
	 * Basic constructor.
	 * @param parent Reference to the editor panel
	 * @param win Reference to the parent window
	 */
	public EditorMouseActions(EditorPanel parent, EditorWindow win) {
		this.parent = parent;
		this.win = win;
	}

	/**
	 * Current dragging mode.
	 */
	private int dragState = NONE;
	
	/**
	 * Starting X.
	 */
	private int startX = 0;
	
	/**
	 * Starting Y.
	 */
	private int startY = 0;
	
	/**
	 * X offset.
	 */
	private int offsetX = 0;
	
	/**
	 * Y offset.
	 */
	private int offsetY = 0;
	
	/**
	 * Object that we are dragging.
	 */
	private Object firstComponent = null;
	
	/**
	 * Bend point that is being dragged (if any).
	 */
	private Point2D.Double dragPoint = null;

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent me) {
		int X = me.getX();
		int Y = me.getY();
		
		boolean found = false;
		
		java.util.Iterator iter = null;
		VisualConnection vc;
		InstructionBox newInst = null;
		MachineBox mach;
		
		// The first hit wins in each branch; in SELECT_STATE, finding a connection sets found,
		// which suppresses the desktop popup below.
		switch(parent.getState()) {
		case EditorPanel.SELECT_STATE:
			iter = parent.connections();
			while(iter.hasNext()) {
				vc = (VisualConnection)iter.next();
				if(vc.contains(X, Y)) {
					found = true;
					//Maybe double click wants to make connection straight
					if(me.getClickCount() >= 2) vc.straightenOut();
					switch(me.getButton()) {
					case MouseEvent.BUTTON3:
						vc.getPopupMenu().show(parent, X, Y);
						break;
					default:
						vc.requestFocus();
						break;
					}
					// Any click that hits a connection marks the window changed, including a plain
					// focus click.
					this.win.setChanged(true);
					break;
				}
			}
			//To get entire desktop popup we must click outside the connections
			if(!found && me.getButton() == MouseEvent.BUTTON3) {
				if(parent.getPopupMenu() != null) parent.getPopupMenu().show(parent, X, Y);
			}
			break;
			//Add an instruction
		case EditorPanel.INSTRUCTION_STATE_SYM:
		case EditorPanel.INSTRUCTION_STATE_LEFT:
		case EditorPanel.INSTRUCTION_STATE_RIGHT:
		case EditorPanel.INSTRUCTION_STATE_NOTHING:
			// The outer cases admit only these four states, so one of these branches always
			// assigns newInst before it is used.
			switch(parent.getState()) {
			case EditorPanel.INSTRUCTION_STATE_SYM:
				newInst = new InstructionBox(Instruction.SYMBOL);
				break;
			case EditorPanel.INSTRUCTION_STATE_LEFT:
				newInst = new InstructionBox(Instruction.LEFT);
				break;
			case EditorPanel.INSTRUCTION_STATE_RIGHT:
				newInst = new InstructionBox(Instruction.RIGHT);
				break;
			case EditorPanel.INSTRUCTION_STATE_NOTHING:
				newInst = new InstructionBox(Instruction.DO_NOTHING);
				break;
			}
			newInst.setSymbol(parent.getSymbol());
			// Shifts the box 16 px up and left of the click: a click at (100,80) puts its top-left
			// corner at (84,64).
			newInst.setLocation(X - 16, Y - 16);
			parent.addInstruction(newInst);
			parent.repaint();
			this.win.setChanged(true);
			break;
			//Add a machine
		case EditorPanel.MACHINE_STATE:
			if(parent.getPrototypeMachine() != null) {
				try {
					// The new box is a copy of the prototype machine; its connections are cleared,
					// so it joins the panel unconnected. If copying throws, the error is reported
					// and nothing is added.
					mach = (MachineBox)MachineFactory.createFromPrototype(parent.getPrototypeMachine(), MachineFactory.FROM_BYTES);
					mach.setLocation(X - 16, Y - 16);
					mach.clearConnections();
					parent.addMachine(mach);
					// MachineSerializer.VARIABLE_N is applied only when it is not -1.
					if(MachineSerializer.VARIABLE_N != -1) mach.setAssignedN(MachineSerializer.VARIABLE_N);
					parent.repaint();
					this.win.setChanged(true);
				}catch(Exception ex) {
					ex.printStackTrace();
					MainWindow.getInstance().error(TextManager.getProperty("other.clone.error", "Unable to create an instance of this machine."));
				}
			}
			break;
			//Add a text label
		case EditorPanel.TEXT_STATE:
			// This local win shadows the field and is the frame currently selected on the main
			// window's desktop, not necessarily this.win.
			EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
			if(win != null) {
				TextBox label = new TextBox("", X, Y);
				TextEditorDialog dlg = win.getTextEditorDialog();
				dlg.show(label);
				// A label whose text is still empty after the dialog returns is dropped, so no
				// blank text boxes are added.
				if(!label.getText().equals("")) {
					parent.addText(label);
					parent.repaint();
					win.setChanged(true);
				}
			}
			break;
			//Delete
		case EditorPanel.ERASE_STATE:
			this.deleteAt(X, Y);
			break;
		default:
			break;	
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent me) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent me) {
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent me) {
		int X = me.getX();
		int Y = me.getY();
		
		Object obj = null;
		java.util.Iterator iter = null;
		VisualConnection vc = null;
		boolean found = false;
		
		switch(parent.getState()) {
		//Select
		case EditorPanel.SELECT_STATE:
			// The source tells what was pressed. Connections are painted on the panel, so a press
			// on the panel itself is hit-tested against them.
			obj = me.getSource();
			if(obj != null) {
				//If we clicked on the parent
				if(obj instanceof EditorPanel) {
					iter = parent.connections();
					while(iter.hasNext()) {
						vc = (VisualConnection)iter.next();
						if(vc.contains(X, Y)) {
							found = true;
							vc.requestFocus();
							break;
						}
					}
					if(found) {
						this.dragState = BREAKING;
						// getExistingBreakPoint may return null; the first drag then creates a
						// bend point at the press position.
						this.dragPoint = vc.getExistingBreakPoint(X, Y);
						this.firstComponent = vc;
						this.startX = X;
						this.startY = Y;
						win.setChanged(true);
					}
				//If we clicked on a connection
				}else if(obj instanceof VisualConnection) {
					// Pressing a connection component only focuses it; dragState stays NONE, so a
					// following drag does nothing.
					this.firstComponent = obj;
					((VisualConnection)this.firstComponent).requestFocus();
				//Or on one of the boxes
				}else if(obj instanceof JLabel) {
					this.firstComponent = obj;
					this.dragState = DRAGGING;
					// The offset is the label's position on the panel, and the start point is in
					// the label's own coordinates.
					this.offsetX = ((JLabel)this.firstComponent).getX();
					this.offsetY = ((JLabel)this.firstComponent).getY();
					this.startX = X;
					this.startY = Y;
					win.setChanged(true);
				}
			}
			break;
			//Drawing connections
		case EditorPanel.CONNECTION_STATE:
			obj = me.getSource();
			if(obj != null) if(obj instanceof JLabel) {
				this.firstComponent = obj;
				this.dragState = DRAWING;
				this.startX = X;
				this.startY = Y;
				this.offsetX = ((JLabel)this.firstComponent).getX();
				this.offsetY = ((JLabel)this.firstComponent).getY();
				// The temporary line starts with zero length; the first drag redraws it in panel
				// coordinates.
				parent.setTempLine(this.startX, this.startY, this.startX, this.startY);
				parent.drawTempLine(true);
				win.setChanged(true);
			}
			break;
		case EditorPanel.ERASE_STATE:
			// DELETING makes mouseDragged keep erasing under the pointer until release.
			this.dragState = DELETING;
			break;	
		default:
			break;
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent me) {
		java.util.Iterator iter = null;
		
		switch(this.dragState) {
		//Drawing
		case DRAWING:
			parent.drawTempLine(false);
			// The release point arrives relative to the pressed label, so adding the label's
			// position gives panel coordinates. For example, a label at (200,150) and a release at
			// (30,-40) give (230,110).
			int mx = this.offsetX + me.getX();
			int my = this.offsetY + me.getY();
			Box comp;
			int cx;
			int cy;
			int cw;
			int ch;
			boolean found = false;
			// Instructions are tested before machines. Box edges count as inside, and a release
			// over no box creates nothing.
			iter = parent.instructions();
			while(iter.hasNext()) {
				comp = (Box)iter.next();
				cx = comp.getX();
				cy = comp.getY();
				cw = comp.getWidth();
				ch = comp.getHeight();
				if(mx >= cx && mx <= cx + cw && my >= cy && my <= cy + ch) {
					this.connect(this.firstComponent, comp);
					found = true;
					win.setChanged(true);
					break;
				}
			}
			if(!found) {
				iter = parent.machines();
				while(iter.hasNext()) {
					comp = (Box)iter.next();
					cx = comp.getX();
					cy = comp.getY();
					cw = comp.getWidth();
					ch = comp.getHeight();
					if(mx >= cx && mx <= cx + cw && my >= cy && my <= cy + ch) {
						this.connect(this.firstComponent, comp);
						found = true;
						win.setChanged(true);
						break;
					}
				}
			}
			break;
		case DRAGGING:
			// The box was already moved during the drag; release only restores the cursor.
			parent.setCursor(java.awt.Cursor.getDefaultCursor());
			break;
		case DELETING:
			this.dragState = NONE;
			break;
		default:
			break;
		}
		// Every release ends the gesture, whatever the mode, so each press–release pair is one
		// gesture.
		parent.repaint();
		this.dragState = NONE;
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent me) {
		int X = me.getX();
		int Y = me.getY();
		VisualConnection vc;
		JLabel cmp;
		java.util.Iterator iter;
		
		switch(dragState) {
		case DRAWING:
			// Both ends are moved by the label offset captured at the press, mapping them from
			// label to panel coordinates.
			parent.setTempLine(this.startX + this.offsetX, this.startY + this.offsetY, X + this.offsetX, Y + this.offsetY);
			parent.repaint();
			break;
		case DRAGGING:
			parent.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR));
			cmp = (JLabel)this.firstComponent;
			// The pointer is relative to the label's current position, so the label moves by
			// (pointer − grab point). For example, a label at (50,50) grabbed at (10,10) with the
			// pointer now at (15,12) moves to (55,52), keeping the grab point under the pointer.
			me.translatePoint(cmp.getX() - this.startX, cmp.getY() - this.startY);
			cmp.setLocation(me.getX(), me.getY());
			
			iter = parent.connections();
			while(iter.hasNext()) {
				vc = (VisualConnection)iter.next();
				// Endpoints are compared by identity with the dragged component, and only matching
				// connections recompute their geometry.
				if(vc.getLeft(true) == this.firstComponent || vc.getRight(true) == this.firstComponent) {
					vc.recalculateCoordinates();
				}
			}
			parent.repaint();
			break;
		case BREAKING:
			vc = (VisualConnection)this.firstComponent;
			// If breakLineAtPoint also returns null, the break is abandoned for the rest of this
			// gesture.
			if(this.dragPoint == null) this.dragPoint = vc.breakLineAtPoint(this.startX, this.startY);
			if(this.dragPoint == null) {
				this.dragState = NONE;
			}else {
				// The connection receives the old point object before it is moved to the pointer,
				// so the next drag event finds the point at its new place.
				vc.updateDragPoint(this.dragPoint, X, Y);
				this.dragPoint.x = X;
				this.dragPoint.y = Y;
				parent.repaint();
			}
			break;
		case DELETING:
			this.deleteAt(X, Y);
			break;
		}
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent me) {
		
	}

	/**
	 * Connects two elements
	 * @param begin Label the connection is drawn from
	 * @param stop Box the connection is drawn to
	 */
	private void connect(Object begin, Object stop) {
		// Connections are made only in CONNECTION_STATE; in any other state a release does nothing
		// here.
		if(parent.getState() != EditorPanel.CONNECTION_STATE) return;
		VisualConnection vc;
		Box start;
		Box comp;
		JLabel lbl;
		boolean found;
		java.util.Iterator iter;
		InstructionBox i1;
		InstructionBox i2;
		MachineBox m1;
		MachineBox m2;
		MachineBox m;
		InstructionBox i;
		
		// The start box is found by testing the label's top-left corner against each box's bounds,
		// instructions first, then machines. A begin that is not a JLabel ends the method.
		if(begin != null) {
			if(begin instanceof JLabel) {
				start = null;
				found = false;
				lbl = (JLabel)begin;
				int mx = lbl.getX();
				int my = lbl.getY();
				int cx;
				int cy;
				int cw;
				int ch;
				iter = parent.instructions();
				while(iter.hasNext()) {
					comp = (Box)iter.next();
					cx = comp.getX();
					cy = comp.getY();
					cw = comp.getWidth();
					ch = comp.getHeight();
					if(mx >= cx && mx <= cx + cw && my >= cy && my <= cy + ch) {
						found = true;
						start = comp;
						break;
					}
				}
				if(!found) {
					iter = parent.machines();
					while(iter.hasNext()) {
						comp = (Box)iter.next();
						cx = comp.getX();
						cy = comp.getY();
						cw = comp.getWidth();
						ch = comp.getHeight();
						if(mx >= cx && mx <= cx + cw && my >= cy && my <= cy + ch) {
							found = true;
							start = comp;
							break;
						}
					}
				}
				if(found) {
					// Each of the four type pairs builds a connection from start to stop. It is
					// registered with the panel and with the start box only; other type pairs
					// create nothing.
					if(start instanceof InstructionBox && stop instanceof InstructionBox) {
						i1 = (InstructionBox)start;
						i2 = (InstructionBox)stop;
						vc = new VisualConnection(i1, i2);
						parent.addConnection(vc);
						i1.addConnection(vc);
					}else if(start instanceof InstructionBox && stop instanceof MachineBox) {
						i = (InstructionBox)start;
						m = (MachineBox)stop;
						vc = new VisualConnection(i, m);
						parent.addConnection(vc);
						i.addConnection(vc);
					}else if(start instanceof MachineBox && stop instanceof InstructionBox) {
						m = (MachineBox)start;
						i = (InstructionBox)stop;
						vc = new VisualConnection(m, i);
						parent.addConnection(vc);
						m.addConnection(vc);
					}else if(start instanceof MachineBox && stop instanceof MachineBox) {
						m1 = (MachineBox)start;
						m2 = (MachineBox)stop;
						vc = new VisualConnection(m1, m2);
						parent.addConnection(vc);
						m1.addConnection(vc);
					}
				}
			}else return;
		}
	}
	
	/**
	 * Deletes whats at given coords.
	 * @param x X
	 * @param y Y
	 */
	private void deleteAt(int x, int y) {
		boolean found;
		Box comp;
		java.util.Iterator iter;
		VisualConnection vc;
		VisualConnection conn;
		TextBox txt;
		
		// Hits are checked in this order: instructions, machines, connections, then text labels.
		// Only the first hit is deleted before returning, so a box covering a connection is
		// removed first.
		found = false;
		comp = null;
		iter = parent.instructions();
		InstructionBox ins;
		while(iter.hasNext()) {
			ins = (InstructionBox)iter.next();
			if(ins.contains(x, y)) {
				found = true;
				comp = ins;
				break;
			}
		}
		if(found) {
			// Boxes are deleted through DeleteAction and connections through
			// DeleteConnectionAction; text labels are removed straight from the editor below.
			DeleteAction.delete(win, comp);
			return;
		}
		iter = parent.machines();
		MachineBox mach;
		while(iter.hasNext()) {
			mach = (MachineBox)iter.next();
			if(mach.contains(x, y)) {
				found = true;
				comp = mach;
				break;
			}
		}
		if(found) {
			DeleteAction.delete(win, comp);
			return;
		}
		conn = null;
		iter = parent.connections();
		while(iter.hasNext()) {
			vc = (VisualConnection)iter.next();
			if(vc.contains(x, y)) {
				conn = vc;
				found = true;
				break;
			}
		}
		if(found) {
			DeleteConnectionAction.delete(win, conn);
			return;
		}
		txt = null;
		iter = parent.texts();
		TextBox t;
		while(iter.hasNext()) {
			t = (TextBox)iter.next();
			if(t.contains(x, y)) {
				txt = t;
				found = true;
				break;
			}
		}
		if(found) {
			win.getEditor().removeText(txt);
			win.getEditor().repaint();
			return;
		}
	}
}
