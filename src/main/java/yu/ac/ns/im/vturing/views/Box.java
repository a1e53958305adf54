package yu.ac.ns.im.vturing.views;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.actions.popup.DeleteAction;

/**
 * Abstract base for a 32x32 tile drawn by a JLabel. The box is not a component itself, so its
 * position, size and hit tests are all read from the label, and it listens to the label's focus to
 * repaint.
 */
public abstract class Box implements FocusListener {
    /**
     * Box's side size. It's 32 pixels.
     */
    public static final int SIZE = 32;
    /**
     * Used as a worckaround to use <code>this</code> as the reference 
     * in inner Actions objects.
     */
    private final Box self = this;
    private transient JPopupMenu popupMenu;
    protected transient JLabel visual = new JLabel();
    /**
     * Creates a new <code>Box</code> instance and initialized it.
     */
    public Box() {
        // This is only a preferred size. The parent's layout decides the real bounds, so getWidth
        // and getHeight can differ from SIZE.
        visual.setPreferredSize(new Dimension(SIZE, SIZE));
        // The label must be focusable so clicks can move focus here, which fires the focus
        // handlers that repaint the box.
        visual.setFocusable(true);
        visual.setEnabled(true);
        visual.addFocusListener(this);
        visual.setVisible(true);
        initBehaviour();
    }

    /**
     * Reconstructs all listeners in this <code>Box</code>.
     */
    public void reconstruct() {
        // Every call adds another mouse, motion and focus listener. Calling it while the old
        // listeners are still attached makes each handler run twice.
        initBehaviour();
        visual.addFocusListener(this);
    }
    
    /**
     * Initialize the <code>Box</code> to listen on user's input.
     */
    protected void initBehaviour() {
        // The label consumes the mouse events it receives, so most handlers pass them on to the
        // label's parent. mouseClicked is the one handler that does not forward.
        visual.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                // Without a popup menu, any button only takes focus.
                if (popupMenu != null) {
                    switch (e.getButton()) {
                        case MouseEvent.BUTTON1:
                            //In the editor's delete state a click removes this box.
                            EditorWindow win = (EditorWindow) MainWindow
                                    .getInstance().getWindowPanel()
                                    .getSelectedFrame();
                            // The selected frame is cast to EditorWindow. With no selected frame,
                            // the click falls through to taking focus.
                            if (win != null && win.getEditor().getState() == EditorPanel.ERASE_STATE) {
                                DeleteAction.delete(win, self);
                            } else {
                                visual.requestFocus();
                            }
                            break;
                        case MouseEvent.BUTTON3:
                            // The menu is placed at the click point, in the label's own
                            // coordinates.
                            popupMenu.show(visual, e.getX(), e.getY());
                            break;
                    }
                } else {
                    visual.requestFocus();
                }
            }

            public void mouseEntered(MouseEvent e) {
                // The label must already sit in a container, because every forward dereferences
                // its parent.
                visual.getParent().dispatchEvent(e);
            }

            public void mouseExited(MouseEvent e) {
                visual.getParent().dispatchEvent(e);
            }

            public void mousePressed(MouseEvent e) {
                if (popupMenu != null) {
                    switch (e.getButton()) {
                        case MouseEvent.BUTTON1:
                            visual.requestFocus();
                            break;
                        case MouseEvent.BUTTON3:
                            popupMenu.show(visual, e.getX(), e.getY());
                            break;
                    }
                } else {
                    visual.requestFocus();
                }
                // The event is forwarded after focus is requested, so the parent handles the press
                // after this box has taken focus.
                visual.getParent().dispatchEvent(e);
            }

            public void mouseReleased(MouseEvent e) {
                visual.getParent().dispatchEvent(e);
            }
        });
        visual.addMouseMotionListener(new MouseMotionListener() {
            public void mouseDragged(MouseEvent e) {
                visual.getParent().dispatchEvent(e);
            }

            public void mouseMoved(MouseEvent e) {
                visual.getParent().dispatchEvent(e);
            }
        });
    }

    
        /**
         * Coordinates are in the parent's space and every edge counts as inside. A 32-wide box at
         * x=0 accepts x from 0 to 32. The test matches contains.
         */
        public boolean containsAbsolute(int x, int y) {
            int sx = visual.getX(); 
            int sy = visual.getY();
            int fx = visual.getX() + visual.getWidth();
            int fy = visual.getY() + visual.getHeight();

            return ((x >= sx) && 
                    (x <= fx) && 
                    (y >= sy) && 
                    (y <= fy));
	}

    /**
     * Called when this <code>Box</code> recieved focus.
     * This is used to initiate a repaint in the <code>Box</code>.
     * @param e The <code>FocusEvent</code> description.
     */
    public void focusGained(FocusEvent e) {
        visual.repaint();
    }

    /**
     * Called when this <code>Box</code> lost focus.
     * This is used to initiate a repaint in the <code>Box</code>.
     * @param e The <code>FocusEvent</code> description.
     */
    public void focusLost(FocusEvent e) {
        visual.repaint();
    }

    /**
     * Returns the current <code>Box</code> popup menu.
     * @return The assigned <code>Box</code> popup menu.
     */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Sets the popup menu for this <code>Box</code>.
     * @param popupMenu The new popup menu.
     */
    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    /**
     * Returns the absolute X coordinate of this <code>Box</code>.
     * @return The absolute X coordinate value.
     */
    public int getX() {
        // The value is read from the label, so it is relative to the label's parent container.
        return visual.getX();
    }

    /**
     * Returns the absolute Y coordinate of this <code>Box</code>.
     * @return The absolute Y coordinate value.
     */
    public int getY() {
        return visual.getY();
    }

    /**
     * Move the <code>Box</code> to (x,y)
     * @param x The new x location.
     * @param y The new y location.
     */
    public void setLocation(int x, int y) {
        visual.setLocation(x, y);
    }

    /**
     * Returns the width of the <code>Box</code>.
     * @return The width of the <code>Box</code>.
     */
    public int getWidth() {
        return visual.getWidth();
    }

    /**
     * Returns the height of the <code>Box</code>.
     * @return The height of the <code>Box</code>.
     */
    public int getHeight() {
        return visual.getHeight();
    }

    /**
     * Dispatches an event for the <code>Box</code>.
     * @param e The <code>AWTEvent</code> to dispatch.
     */
    public void dispatchEvent(AWTEvent e) {
        visual.dispatchEvent(e);
    }

    private transient Container parent = null;
    /**
     *  Returns the parent container of this <code>Box</code>.
     */
    public Container getParent() {
        return parent;
    }

    /**
     * Sets the new parent container for this <code>Box</code>.
     * @param c The new parent container for the <code>Box</code>.
     */
    public void setParent(Container c) {
        // A null argument detaches the label from whatever container holds it, which need not be
        // the stored parent.
        if (c == null) {
            //delete the visual
            Container c2 = visual.getParent();
            if (c2 != null) {
                c2.remove(visual);
            }
        } else {
            //set visual to c
            c.add(visual);
        }
        // This records the argument only. getParent returns this field, not the label's actual
        // parent.
        parent = c;
    }

    /**
     * Causes the <code>Box</code> to be painted.
     */
    public void repaint() {
        visual.repaint();
    }

    /**
     * Returns if a point is occupying from the box.
     * @param x The absolute X coordinate to check for.
     * @param y The absolute Y coordinate to check for.
     * @return <code>true</code> if the absolute coordinate is occupying from
     * the <code>Box</code>.
     */
    public boolean contains(int x, int y) {
        int lx = getX();
        int ly = getY();
        int lw = getWidth();
        int lh = getHeight();
        // The right and bottom edges are exclusive. A 32x32 box at (64,0) contains x from 64 to 95,
        // so neighbouring boxes share no pixel.
        if (x >= lx && x < lx + lw && y >= ly && y < ly + lh) {
            return true;
        }
        return false;
    }
}
