/*
 * Keeps a rotatable, multi-line worksheet text item as a plain object that drives a JLabel,
 * `visual`, which holds its location, size, font and colours and receives focus and mouse events.
 * A mouse press records where the label was grabbed, and dragging moves the label by that offset.
 * A click either removes the box in erase state or focuses it and opens the popup menu on the
 * right button. paintComponent, called with the owner's Graphics, measures the newline-separated
 * lines into `rect` when the cached area is stale and draws them rotated by `angle`. writeExternal
 * and readExternal share one field order, and listeners and popup exist after reading only once
 * reconstruct runs.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.model.Reconstructable;
import yu.ac.ns.im.vturing.utils.MathUtils;
import yu.ac.ns.im.vturing.views.popups.TextPopup;

/**
 * Class represents text box on the worksheet.
 *
 */

public class TextBox implements java.io.Externalizable, Reconstructable {
    
    private static final long serialVersionUID = 5209859726063652235L;
    
    /**
     * Gives the anonymous listeners a reference to this box for removeText and setLocation.
     */
    final TextBox self = this;
    
    private String text;
    
    /**
     * Text area in the parent's coordinates, a small placeholder until the first paint measures
     * the text; hit tests use it, and its height fixes the rotation pivot.
     */
    private Rectangle2DFloat rect = new Rectangle2DFloat(this, 1, 1, 2, 2);
    
    /**
     * Set by setText and setLocation and cleared once paintComponent has measured, so the layout
     * is recomputed only after a change.
     */
    private boolean recalculateArea = true;
    
    /**
     * Stored in radians; setAngle and getAngle convert from and to whole degrees.
     */
    private double angle = 0.0;
    
    /**
     * Height of the measured bounds of the whole text, used with 3 px of spacing as the step
     * between lines.
     */
    private int fontHeight = 10;
    
    private transient Color focusColor;
    
    private static Stroke basicStroke;
    
    /**
     * Press position inside the label, subtracted while dragging so the grabbed point stays under
     * the cursor.
     */
    int startX;
    
    int startY;
    
    private transient JPopupMenu popupMenu;
    
    /**
     * A dependent box is made unfocusable by setDependent, so it never shows the focus colour.
     */
    private boolean dependent = false;
    
    /**
     * Set by every drag and cleared only through setMoved.
     */
    boolean moved = false;
    
    /**
     * Transient because readExternal builds a fresh label from the written location, size, colours
     * and font.
     */
    transient TextLabel visual = new TextLabel();
    
    /**
     * Default Constructor.
     */
    public TextBox() {
        // The back-reference is set before listeners are attached, so code that holds only the
        // label can reach this box.
        visual.textBox = this;
        
        recalculateArea = true;
        visual.setForeground(Color.BLACK);
        visual.setBackground(Color.WHITE);
        setFocusColor(Color.RED);
        
        visual.setFocusable(true);
        
        // text stays null here; paintComponent needs it non-null, so setText or the three-argument
        // constructor must supply it first.
        visual.setFont(new Font("Arial", Font.PLAIN, 12));
        
        initBehaviour();
        setPopupMenu(new TextPopup(this));
    }
    
    public TextBox(String s, int x, int y) {
        this();
        text = s;
        // Going through setLocation marks the area for remeasuring at the new position.
        setLocation(x, y);
    }

    /**
     * Needed after readExternal, which leaves the new label without listeners and the transient
     * popup unset; each call attaches another set of listeners.
     */
    public void reconstruct() {
        initBehaviour();
        setPopupMenu(new TextPopup(this));	
    }
    
    private void initBehaviour() {
        visual.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent fe) {
                // The parent is repainted because paintComponent draws the frame and text in the
                // focus colour only while the label owns focus.
                if (visual.getParent() != null) visual.getParent().repaint();
            }
            
            public void focusLost(FocusEvent fe) {
                if (visual.getParent() != null) visual.getParent().repaint();
            }
        });
        
        visual.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
                startX = me.getX();
                startY = me.getY();
                visual.requestFocus();
            }
            public void mouseClicked(MouseEvent me) {
                EditorWindow win = (EditorWindow) MainWindow.getInstance().getWindowPanel().getSelectedFrame();
                // In erase state a click deletes this box instead of selecting it.
                if (win != null && win.getEditor().getState() == EditorPanel.ERASE_STATE) { // delete mode
                    win.getEditor().removeText(self);
                    win.getEditor().repaint();
                } else {
                    visual.requestFocus();
                    // The right button opens the popup at the click point in the label's own
                    // coordinates.
                    if(me.getButton() == MouseEvent.BUTTON3) { // show popup menu
                        getPopupMenu().show(visual, me.getX(), me.getY());
                    }
                }
            }
        });
        
        visual.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent me) {
                moved = true;
                // Turns the label-relative cursor into a parent position minus the grab offset:
                // pressed at (5,4) in a label at (100,50), a drag event at (20,10) gives (15,6),
                // then (115,56).
                me.translatePoint(-startX, -startY);
                me.translatePoint(visual.getX(), visual.getY());
                // Positions with x or y at or below zero are ignored, keeping the box in the
                // positive area.
                if (me.getX() > 0 && me.getY() > 0) self.setLocation(me.getX(), me.getY());
                visual.getParent().repaint();
            }
        });
    }
    
    public Color getFocusColor() {
        return focusColor;
    }
    
    public void setFocusColor(Color focusColor) {
        this.focusColor = focusColor;
    }
    
    public String getText() {
        return this.text;
    }
    
    public void setText(String text) {
        this.text = text;
        recalculateArea = true;
    }
    
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }
    
    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }
    
    public void setLocation(int x, int y) {
        recalculateArea = true;
        visual.setLocation(x, y);
    }
    
    public void setLocation(Point p) {
        recalculateArea = true;
        visual.setLocation(p);
    }
    
    public boolean isDependent() {
        return dependent;
    }
    
    public void setDependent(boolean dependent) {
        this.dependent = dependent;
        
        visual.setFocusable(!dependent);
    }
    
    public boolean isMoved() {
        return moved;
    }
    
    public void setMoved(boolean moved) {
        this.moved = moved;
    }
    
    /**
     * Checks if this TextBox contains point specified by x and y with margin of 5 px.
     */
    public boolean touches(int x, int y) {
        // The point is taken into the unrotated text frame, and a 10x10 square centred on it gives
        // the 5 px margin, so at angle 0 a point 4 px left of rect still touches.
        Point2D point = MathUtils.rotate(x, y, visual.getX(), visual.getY() + rect.getHeight(), -angle);
        
        x = (int) point.getX();
        y = (int) point.getY();
        
        return rect.intersects(new Rectangle2DFloat(this, x - 5, y - 5, 10, 10));
    }
    
    /**
     * Method tests if this text overlaps boundaries of selection rectangle.
     */
    public boolean intersects(int x1, int y1, int x2, int y2) {
        // Each corner is rotated separately, and min and abs then rebuild an axis-aligned box, so
        // the corners may come in any order.
        Point2D point = MathUtils.rotate(x1, y1, visual.getX(), visual.getY() + rect.getHeight(), -angle);
        
        x1 = (int) point.getX();
        y1 = (int) point.getY();
        
        point = MathUtils.rotate(x2, y2, visual.getX(), visual.getY() + rect.getHeight(), -angle);
        
        x2 = (int) point.getX();
        y2 = (int) point.getY();
        
        return rect.intersects(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
    
    /**
     * Shifts by a delta, e.g. (3,-2) moves a box at (10,10) to (13,8), and marks the area for
     * remeasuring.
     */
    public void setDifference(int diffX, int diffY) {
        setLocation(visual.getX() + diffX, visual.getY() + diffY);
    }
    
    protected Stroke getBasicStroke() {
        // One stroke is created lazily and shared by every TextBox.
        if (basicStroke == null)
            basicStroke = new BasicStroke(1);
        return basicStroke;
    }
    
    public void setAngle(int angle) {
        this.angle = MathUtils.convertToRadians(angle);
    }
    
    public int getAngle() {
        // The cast truncates the converted value toward zero.
        return (int) MathUtils.convertToDegrees(angle);
    }
    
    public void paintComponent(Graphics g) {
        // The font size serves as both the x and y shift of the drawn text and the focus frame.
        int offset = visual.getFont().getSize();
        
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(getBasicStroke());
        
        // Rotates about the bottom-left corner of the text area. touches and intersects rotate by
        // -angle about the same point. The rotation is undone at the end because the Graphics is
        // shared with the rest of the painting.
        // The pivot is kept, as the layout below may change the height.
        double pivotY = visual.getY() + rect.getHeight();
        g2.rotate(angle, visual.getX(), pivotY);
        
        if (recalculateArea) {
            // Only the height of this whole-text measurement is kept, as fontHeight; the frame is
            // replaced below.
            rect = new Rectangle2DFloat(this, Toolkit.getDefaultToolkit().
                    getFontMetrics(visual.getFont()).getStringBounds(text, g));
            fontHeight = (int) rect.getHeight();
            
            int index1 = 0, index2 = -1, height = 0, width = 0;
            String longest = "", tmp = null;
            // Splits on newlines, adds fontHeight + 3 per line and keeps the line with the most
            // characters; "ab\ncdef" gives two lines and longest "cdef", and a trailing newline
            // counts an empty extra line.
            do {
                index2 = text.indexOf("\n", index1);
                if (index2 != -1) {
                    tmp = text.substring(index1, index2);
                    index1 = index2 + 1;
                } else
                    tmp = text.substring(index1);
                
                height += fontHeight + 3;
                int tmpLen = tmp.length();
                if (tmpLen > width) {
                    width = tmpLen;
                    longest = tmp;
                }
                
            } while (index2 != -1);
            
            // Only the line with the most characters is measured in pixels, and its width becomes
            // the area's width.
            width = (int) Toolkit.getDefaultToolkit().getFontMetrics(visual.getFont()).getStringBounds(longest, g).getWidth();
            
            // The top edge sits one font size above the label's y.
            rect.setFrame(visual.getX(), visual.getY() - visual.getFont().getSize(), width, height);
            
            recalculateArea = false;
            
            // The label takes the area's size, so getWidth, getHeight and contains follow the
            // text.
            visual.setSize((int) rect.getWidth(), (int) rect.getHeight());
        }
        
        if (visual.isFocusOwner()) {
            int x1 = (int) rect.getX();
            int y1 = (int) rect.getY();
            int x2 = (int) rect.getWidth();
            int y2 = (int) rect.getHeight();
            g2.setColor(getFocusColor());
            g2.drawRect(x1 + offset, y1 + offset, x2, y2);
        }
        
        if (visual.isFocusOwner())
            g2.setColor(getFocusColor());
        else
            g2.setColor(visual.getForeground());
        
        g.setFont(visual.getFont());
        
        // The first baseline is one font size below the label's y, and each further line is
        // fontHeight + 3 lower, matching the height summed above.
        int y = visual.getY() + offset;
        int index1 = 0, index2 = -1;
        
        do {
            index2 = text.indexOf("\n", index1);
            if (index2 != -1) {
                g.drawString(text.substring(index1, index2), visual.getX() + offset, y);
                index1 = index2 + 1;
            } else
                g.drawString(text.substring(index1), visual.getX() + offset, y);
            
            y += fontHeight + 3;
        } while (index2 != -1);
        
        g2.rotate(-angle, visual.getX(), pivotY);
    }
    
    public String toString() {
        return "Text x=" + visual.getX() + ", y=" + visual.getY() + ", font=" +
                visual.getFont().getFontName() + ", size=" + visual.getFont().getSize();
    }
    
    /**
     * Reads in exactly writeExternal's order; colours come back from their RGB ints as opaque
     * colours.
     */
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        
        text = (String) in.readObject();
        rect = (Rectangle2DFloat) in.readObject();
        recalculateArea = in.readBoolean();
        angle = in.readDouble();
        fontHeight = in.readInt();
        startX = in.readInt();
        startY = in.readInt();
        dependent = in.readBoolean();
        moved = in.readBoolean();
        
        // The fresh label has no listeners or popup yet.
        visual = new TextLabel();
        visual.textBox = this;
        
        int x = in.readInt(); int y = in.readInt(); //x and y
        visual.setLocation(x, y);
        
        int w = in.readInt(); int h = in.readInt(); // width and height
        visual.setSize(w, h);
        
        focusColor = new Color(in.readInt());
        visual.setBackground(new Color(in.readInt()));
        visual.setForeground(new Color(in.readInt()));
        
        String fontName = (String) in.readObject();
        int fontStyle = in.readInt();
        int fontSize = in.readInt();
        
        visual.setFont(new Font(fontName, fontStyle, fontSize));
    }
    
    
    /**
     * focusColor must be non-null here, as the constructor and readExternal both set it.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(text);
        out.writeObject(rect);
        out.writeBoolean(recalculateArea);
        out.writeDouble(angle);
        out.writeInt(fontHeight);
        out.writeInt(startX);
        out.writeInt(startY);
        out.writeBoolean(dependent);
        out.writeBoolean(moved);
        
        out.writeInt(visual.getX()); out.writeInt(visual.getY()); //x and y
        out.writeInt(visual.getWidth()); out.writeInt(visual.getHeight()); // width and height
        out.writeInt(focusColor.getRGB());
        out.writeInt(visual.getBackground().getRGB());
        out.writeInt(visual.getForeground().getRGB());
        out.writeObject(visual.getFont().getName());
        out.writeInt(visual.getFont().getStyle());
        out.writeInt(visual.getFont().getSize());
    }
    
    public int getX() {
        return visual.getX();
    }
    
    public int getY() {
        return visual.getY();
    }
    
    public int getWidth() {
        return visual.getWidth();
    }
    
    public int getHeight() {
        return visual.getHeight();
    }
    
    
    public void dispatchEvent(AWTEvent e) {
        visual.dispatchEvent(e);
    }
    
    public TextLabel getVisual() {
        return visual;
    }
    
    /*-----------Emulating Component behaviour---------*/
    
    
    private transient Container parent = null;
    
    public Container getParent() {
        return parent;
    }
    
    public void setParent(Container c) {
        // A null container detaches the label from whatever holds it, and a non-null one adds the
        // label; `parent` is transient, so it is null after deserialization until this is called.
        if (c == null) {
            Container c2 = visual.getParent();
            if (c2 != null) {
                c2.remove(visual);
            }
        } else {
            c.add(visual);
        }
        parent = c;
    }
    
    public void repaint() {
        visual.repaint();
    }
    
    public boolean contains(int x, int y) {
        int lx = getX();
        int ly = getY();
        int lw = getWidth();
        int lh = getHeight();
        // Edges are inclusive and rotation is ignored: a box at (10,20) sized 30x15 contains
        // (40,35).
        if ( (x >= lx) && (x <= lx+lw) && (y >= ly) && (y <= ly+lh)) {
            return true;
        }
        return false;
    }
    
    public void setFont(Font f) {
        visual.setFont(f);
    }
    
    public Font getFont() {
        return visual.getFont();
    }
    
    
    /*------------JLabel class for TextBox----------*/
    public static class TextLabel extends JLabel {
        /**
         * Lets code that holds only the label find its TextBox.
         */
        public TextBox textBox;
    }
    
    /**
     * Rectangle2D.Float subclass that records the TextBox it belongs to; owner is part of its
     * serialized form.
     */
    private static class Rectangle2DFloat extends Rectangle2D.Float implements Serializable {
        private static final long serialVersionUID = 6955813962917677560L;
        
        final TextBox owner;
        
        public Rectangle2DFloat(TextBox box) {
            super();
            owner = box;
        }
        
        public Rectangle2DFloat(TextBox box, float x, float y, float w, float h) {
            super(x, y, w, h);
            owner = box;
        }
        
        public Rectangle2DFloat(TextBox box, Rectangle2D rect1) {
            // Copies another rectangle's frame, narrowing each double to float.
            super((float) rect1.getX(), (float) rect1.getY(), (float) rect1.getWidth(), (float) rect1.getHeight());
            owner = box;
        }
    }
    
}
