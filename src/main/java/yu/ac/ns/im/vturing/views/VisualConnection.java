/*
 * Draws and edits one connection between two boxes as a list of straight segments, and decides
 * with a sorted set of characters, optionally negated, whether a symbol passes it. The
 * constructors fix the two ends, and recalculateCoordinates builds or refits the segments from the
 * boxes' centers. breakLineAtPoint, getExistingBreakPoint and updateDragPoint then add and move
 * bend points, and paintComponent draws the path with an arrowhead taken from two images prepared
 * once for the class. The text box showing the conditions is rewritten whenever a condition
 * changes, and readExternal must read fields in exactly the order writeExternal writes them.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Polygon;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.model.Modular;
import yu.ac.ns.im.vturing.utils.MathUtils;
import yu.ac.ns.im.vturing.views.popups.ConnectionPopup;

public class VisualConnection
		implements Connection, FocusListener{

	private static final long serialVersionUID = 5036096898896311314L;
	/**
	 * Shared by all instances: each constructor call takes the next value as its id, starting at
	 * 1. The id is not written by writeExternal.
	 */
	private static long idCounter=1;
	private final VisualConnection self=this;
	private Modular left,right;
	/**
	 * Boxes whose position and size give the segment endpoints; the two-argument constructor sets
	 * them only when an end is an InstructionBox or a MachineBox.
	 */
	private Box visualLeft,visualRight;
	private boolean negate=false;
	private final long id;
	/**
	 * Segments of the path in no guaranteed order; an end equal to startPoint or stopPoint is
	 * attached to a box, and any other end is a bend point.
	 */
	private ArrayList lines=new ArrayList();
	/**
	 * Box centers from the last recalculation, kept so segment ends still sitting on the old
	 * centers can be found and moved.
	 */
	private Point startPoint,
		stopPoint;
	/**
	 * A connection from a box to itself is drawn as a square with sides of BIAS*1.6 = 32 pixels.
	 */
	public static final int BIAS=20;
	/** conditions is Character type**/
	private TreeSet conditions=new TreeSet();
	private Color focusColor=Color.RED;
	/**
	 * Empty label that takes keyboard focus and holds location, size and colors; the segments are
	 * drawn by this class's paintComponent, not by the label.
	 */
	private transient JLabel visual=new JLabel();
	private transient JPopupMenu popupMenu;
	private TextBox conditionText;

	public VisualConnection () {
		id=idCounter++;
		visual.setFocusable(true);
		visual.setEnabled(true);
		visual.addFocusListener(this);
		visual.setBackground(Color.WHITE);
		visual.setForeground(Color.BLACK);
		setFocusColor(Color.RED);
		setPopupMenu(new ConnectionPopup(this));
		conditionText=new TextBox();
		conditionText.setText(" ");
		conditionText.setDependent(true);
	}

	/**
	 * Construct a connection which only has target (an instruction box)
	 * as its right end; the left end is left unset.
	 *
	 * @param target Instruction box the connection leads to.
	 */
	public VisualConnection(InstructionBox target) {
		// Only the right end is set here, so recalculateCoordinates, which reads visualLeft,
		// cannot be used until a left box exists.
		this();
		right=target;
		visualRight=target;
	}
	
	public VisualConnection(Modular left, Modular right) {
		this();
		this.left=left;
		this.right=right;
		if (left instanceof InstructionBox)
			visualLeft=(InstructionBox)left;
		else if (left instanceof MachineBox)
			visualLeft=(MachineBox)left;
		if (right instanceof InstructionBox)
			visualRight=(InstructionBox)right;
		else if (right instanceof MachineBox)
			visualRight=(MachineBox)right;
		// Coordinates come first because calculateTextBoxLocation reads startPoint and stopPoint;
		// the second call places the text even if it is marked as moved.
		recalculateCoordinates();
		calculateTextBoxLocation();
	}
	
	public void calculateTextBoxLocation() {
		// Midpoint of the two centers, truncated: start (10,20) and stop (51,60) give (30,40).
		int x=(int)Math.abs((startPoint.x+stopPoint.x)/2.0);
		int y=(int)Math.abs((startPoint.y+stopPoint.y)/2.0);
		conditionText.setLocation(x, y);
	}

	/**
	 * readExternal restores neither the focus listener nor the transient popup, so both are added
	 * again here and the stored path is refitted to the boxes' current centers.
	 */
	public void reconstruct() {
		
		visual.addFocusListener(this);
		recalculateCoordinates();
		setPopupMenu(new ConnectionPopup(this));
	}

	public TextBox getDependentTextBox(){
		return conditionText;
	}

	public Modular getLeft() {
		return left;
	}

	public Modular getRight() {
		return right;
	}

	/**
	 * With visual true this returns the box's visual field, so visualRight must be set; with false
	 * it returns the model end.
	 */
	public Object getRight(boolean visual) {
		if (visual)
			return visualRight.visual;
		else
			return right;
	}
	
	public Object getLeft(boolean visual) {
		if (visual)
			return visualLeft.visual;
		else
			return left;
	}

	/**
	 * Changes only the model end; visualLeft and the drawn path stay as they are, and so does the
	 * right side in setRight.
	 */
	public void setLeft(Modular i) {
		left=i;
	}

	public void setRight(Modular i) {
		right=i;
	}

	public void setFocusColor (Color c) {
		focusColor=c;
	}

	public Color getFocusColor () {
		return focusColor;
	}

	/**
	 * The set ignores a symbol that is already present, but the text is rewritten either way.
	 */
	public void addCondition (char sym) {
		conditions.add(new Character(sym));
		updateConditionText();
	}

	/**
	 * The array is in ascending character order because conditions is a TreeSet.
	 */
	public char[] getConditions () {
		char[] conds=new char[conditions.size()];
		Iterator iter=conditions.iterator();
		int i=0;
		Character ch;
		while (iter.hasNext()) {
			ch=(Character)iter.next();
			conds[i++]=ch.charValue();
		}
		return conds;
	}

	/**
	 * At most one entry matches; an absent symbol leaves the set unchanged, and the text is still
	 * rebuilt.
	 */
	public void removeCondition (char sym) {
		Iterator iter=conditions.iterator();
		Character ch;
		while (iter.hasNext()) {
			ch=(Character)iter.next();
			if (ch.charValue()==sym) {
				iter.remove();
				break;
			}
		}
		updateConditionText();
	}

	public void clearConditions () {
		conditions.clear();
		updateConditionText();
	}

	/**
	 * Negated {a,b} becomes "! a,b," and then "! a,b "; negated with no conditions, "! " loses its
	 * space and ends as "! "; with neither, the text is a single space.
	 */
	protected void updateConditionText () {
		StringBuffer buf=new StringBuffer();
		if (negate) buf.append("! ");
		Iterator iter=conditions.iterator();
		Character ch;
		while (iter.hasNext()) {
			ch=(Character)iter.next();
			buf.append(ch);
			buf.append(',');
		}
		if (buf.length()>0)
			buf.deleteCharAt(buf.length()-1);
		buf.append(' ');
		conditionText.setText(buf.toString());
	}

	/**
	 * The text box is not refreshed here; the "!" shows after the next condition change.
	 */
	public void setNot (boolean not) {
		negate=not;
	}

	public boolean isNot () {
		return negate;
	}

	/**
	 * An empty set passes every symbol whatever negate is. Otherwise, with {a} and negate true,
	 * 'a' gives false and 'b' gives true.
	 */
	public boolean passesCondition (char symbol) {
		if (conditions.isEmpty())
			return true;
		Iterator iter=conditions.iterator();
		Character ch;
		while (iter.hasNext()) {
			ch=(Character)iter.next();
			if (ch.charValue()==symbol)
				return !negate;
		}
		return negate;
	}

	/**
	 * Replaces the path with one segment between the old centers, then refitting snaps its ends to
	 * the current centers.
	 */
	public void straightenOut() {
		lines.clear();
		lines.add(new Line(startPoint, stopPoint));
		recalculateCoordinates();
	}

	/**
	 * Nothing is recalculated; the caller's segment becomes the whole path as given.
	 */
	public void setCompleteLine(Line line){
		lines.clear();
		lines.add(line);
	}

	public Iterator getLineParts() {
		return lines.iterator();
	}

	public void addPart(Line part) {
		lines.add(part);
	}

	/**
	 * A segment is hit when it touches the 20x20 square centered on the point, which gives a
	 * tolerance of 10 pixels each way.
	 */
	public boolean contains (double x, double y) {
		Iterator iter=lines.iterator();
		Line part;
		while (iter.hasNext()) {
			part=(Line)iter.next();
			if (MathUtils.rectTouchesLine(x-10.0, y-10.0, 20.0, 20.0,
					part.x1, part.y1, part.x2, part.y2)) {
				return true;
			}
		}
		return false;
	}

	public boolean contains(int x, int y){
		return contains((double)x, (double)y);
	}

	public boolean contains(Point point){
		return contains(point.x, point.y);
	}

	//returns dragpoint if it exists, otherwise null
	public Point2D.Double getExistingBreakPoint(int x, int y){
		Iterator iter=lines.iterator();
		Line part;
		Point p1, p2;
		while (iter.hasNext()){
			part=(Line)iter.next();
			p1=part.getP1();
			p2=part.getP2();
			if (MathUtils.rectContainsPoint(x-10,y-10,20,20,p1.x, p1.y))
				return new Point2D.Double(part.x1, part.y1);
			if (MathUtils.rectContainsPoint(x-10,y-10,20,20,p2.x, p2.y))
				return new Point2D.Double(part.x2, part.y2);
		}
		return null;
	}

	//returns dragpoint
	public Point2D.Double breakLineAtPoint(int x, int y) {
		// Only the first segment touching the square is split, at the point MathUtils computes
		// against the square's diagonal from (x-10,y-10) to (x+10,y+10).
		Iterator iter=lines.iterator();
		Line part,
			line=null;
		while (iter.hasNext()) {
			part=(Line)iter.next();
			if (MathUtils.rectTouchesLine(x-10, y-10, 20, 20, part.x1,
					part.y1, part.x2, part.y2)) {
				line=part;
				break;
			}
		}
		if (line != null) {
			try{
				Point2D.Double exactPoint=
					MathUtils.getLineIntersection(line.x1, line.y1,
							line.x2, line.y2, x-10, y-10, x+10,
							y+10);
				Line part1=new Line(), part2=new Line();
				part1.x1=line.x1;
				part1.y1=line.y1;
				part1.x2=exactPoint.x;
				part1.y2=exactPoint.y;
				part2.x1=exactPoint.x;
				part2.y1=exactPoint.y;
				part2.x2=line.x2;
				part2.y2=line.y2;
				// The two halves go to the end of the list, so list order stops following the
				// path; paintComponent and the other loops do not depend on that order.
				lines.remove(line);
				lines.add(part1);
				lines.add(part2);
				return exactPoint;
			} catch (Exception ex){ return null;}
		}
		return null;
	}
	
	//if the point supplied is the start or stop point, nothing is changed
	public void updateDragPoint(Point2D.Double point, float newX, float newY) {
		// Every segment end equal to the given point moves, so both segments meeting at one bend
		// move together; Point.equals accepts a Point2D.Double for this.
		Iterator iter=lines.iterator();
		Line part;
		Point p1, p2;
		while (iter.hasNext()) {
			part=(Line)iter.next();
			p1=part.getP1();
			p2=part.getP2();
			// The check does not depend on the segment, so a start or stop point makes the method
			// return on the first pass before anything moves.
			if (startPoint.equals(point) || stopPoint.equals(point))
				return;
			if (p1.equals(point)) p1.setLocation(newX, newY);
			if (p2.equals(point)) p2.setLocation(newX, newY);
			// getP1 and getP2 return copies, so the move takes effect only through setLine.
			part.setLine(p1, p2);
		}
	}

	/**
	 * With an existing path, ends on the old start or stop center snap to the new centers and bend
	 * points stay put; an end on both old centers, as in a loop, goes to the start.
	 */
	public void recalculateCoordinates(){
		if (!lines.isEmpty()) {
			Point oldStartPoint=startPoint,
				oldStopPoint=stopPoint;
			startPoint=getLeftMachinePoint();
			stopPoint=getRightMachinePoint();
			Iterator iter=lines.iterator();
			Line line;
			Point p1, p2;
			while (iter.hasNext()) {
				line=(Line)iter.next();
				p1=line.getP1();
				p2=line.getP2();
				if (p1.equals(oldStartPoint))
					p1=startPoint;
				else if (p1.equals(oldStopPoint))
					p1=stopPoint;
				if (p2.equals(oldStartPoint))
					p2=startPoint;
				else if (p2.equals(oldStopPoint))
					p2=stopPoint;
				line.setLine(p1, p2);
			}
		} else {
			startPoint=getLeftMachinePoint();
			stopPoint=getRightMachinePoint();
			// For a loop with center (100,100) the segments run (100,100), (68,100), (68,68),
			// (100,68) and back to (100,100).
			if (!startPoint.equals(stopPoint))
				lines.add(new Line(startPoint, stopPoint));
			else {
				// connection to itself: draw a square loop
				lines.add(new Line(startPoint.x, startPoint.y,
						startPoint.x-BIAS*1.6, startPoint.y));
				lines.add(new Line(startPoint.x-BIAS*1.6,
						startPoint.y, startPoint.x-BIAS*1.6,
						startPoint.y-BIAS*1.6));
				lines.add(new Line(startPoint.x-BIAS*1.6,
						startPoint.y-BIAS*1.6, startPoint.x,
						startPoint.y-BIAS*1.6));
				lines.add(new Line(startPoint.x, startPoint.y-BIAS*1.6,
						stopPoint.x, stopPoint.y));
			}
		}
		//calculate location of the condition box if not moved by user
		if (!conditionText.isMoved())
			calculateTextBoxLocation();
	}

	private Point getLeftMachinePoint() {
		Point res=new Point();
		// Integer halving: x 10 and width 45 give 10+22 = 32.
		res.x=visualLeft.getX()+visualLeft.getWidth()/2;
		res.y=visualLeft.getY()+visualLeft.getHeight()/2;
		return res;
	}

	private Point getRightMachinePoint() {
		Point res=new Point();
		res.x=visualRight.getX()+visualRight.getWidth()/2;
		res.y=visualRight.getY()+visualRight.getHeight()/2;
		return res;
	}

	/**
	 * Focus decides which color paintComponent uses, so the label is repainted on both gain and
	 * loss.
	 */
	public void focusGained(FocusEvent fe) {
		visual.repaint();
	}

	public void focusLost(FocusEvent fe) {
		visual.repaint();
	}

	public JPopupMenu getPopupMenu(){
		return popupMenu;
	}

	public void setPopupMenu(JPopupMenu popupMenu){
		this.popupMenu=popupMenu;
	}

	public String toString(){
		return "Connection [" + id + "]";
	}
	
	public void paintComponent(Graphics g){
		if (visual.isFocusOwner())
			g.setColor(getFocusColor());
		else
			g.setColor(visual.getForeground());
		// The arrow goes on the first segment with an end exactly on stopPoint, pointing from its
		// other end toward stopPoint.
		boolean arrowLineFound=false;
		Point arrowLineStart=null,
		arrowLineStop=null;
		Iterator iter=lines.iterator();
		Line part;
		while (iter.hasNext()){
			part=(Line)iter.next();
			g.drawLine((int)part.x1, (int)part.y1, (int)part.x2,
					(int)part.y2);
			if (!arrowLineFound){
				if (part.x1 == stopPoint.x && part.y1 == stopPoint.y){
					arrowLineStop = part.getP1();
					arrowLineStart = part.getP2();
				}
				else if (part.x2 == stopPoint.x && part.y2==stopPoint.y){
					arrowLineStop = part.getP2();
					arrowLineStart = part.getP1();
				}
				if (arrowLineStop!=null) arrowLineFound=true;
			}
			if (visual.isFocusOwner()){
				// A handle is drawn around a bend point, but an end is skipped if either of its
				// coordinates alone equals a coordinate of the start or stop point.
				if (!(part.x1==startPoint.x || part.y1==startPoint.y ||
						part.x1==stopPoint.x|| part.y1==stopPoint.y))
					g.drawRect((int)(part.x1-5), (int)(part.y1-5), 10, 10);
				if (!(part.x2==startPoint.x || part.y2==startPoint.y
						|| part.x2==stopPoint.x || part.y2==stopPoint.y))
					g.drawRect((int)(part.x2-5), (int)(part.y2-5), 10, 10);
			}
			// Once found, the same arrowhead is drawn again on every later pass of the loop, at
			// the same place.
			if (arrowLineFound)
				drawArrowhead(g, (int)arrowLineStart.x, (int)arrowLineStart.y,
						(int)arrowLineStop.x, (int)arrowLineStop.y);
		}
	}

	public void requestFocus(){
		visual.requestFocus();
	}

	public int getX(){
		return (int)visual.getX();
	}

	public int getY(){
		return (int)visual.getY();
	}

	/**
	 * Transient, so after readExternal it is null until setParent is called.
	 */
	private transient Container parent=null;
	public Container getParent(){
		return parent;
	}

	public void setParent(Container c){
		// With null the label is taken out of its current container; with a container,
		// Container.add also takes it out of any earlier parent.
		if (c==null){
			Container c2=visual.getParent();
			if (c2 != null)
				c2.remove(visual);
		} else
			c.add(visual);
		parent=c;
	}
	
	public void readExternal(ObjectInput in) throws IOException, 
			ClassNotFoundException{
		// Order must match writeExternal: ends, boxes, negate, segment count and segments, four
		// center doubles, condition count and conditions, text box, bounds, then three colors.
		left=(Modular)in.readObject();
		right=(Modular)in.readObject();
		visualLeft=(Box)in.readObject();
		visualRight=(Box)in.readObject();
		negate=in.readBoolean();
		int lineN=in.readInt();
		// Segments and conditions are added to the collections the constructor created, which
		// start empty.
		for (int i=0; i<lineN; i++)
			lines.add(in.readObject());
		startPoint=new Point();
		stopPoint=new Point();
		startPoint.x=in.readDouble();
		startPoint.y=in.readDouble();
		stopPoint.x=in.readDouble();
		stopPoint.y=in.readDouble();
		int condN=in.readInt();
		for (int i=0; i<condN; i++)
			conditions.add(in.readObject());
		conditionText=(TextBox)in.readObject();
		int x=in.readInt(), y=in.readInt();
		visual.setLocation(x, y);
		int w=in.readInt(), h=in.readInt();
		visual.setSize(w, h);
		// Colors come back opaque: the ints written are from getRGB, and Color(int) ignores the
		// alpha byte.
		focusColor=new Color(in.readInt());
		visual.setBackground(new Color(in.readInt()));
		visual.setForeground(new Color(in.readInt()));
	}
	
	public void writeExternal(ObjectOutput out) throws IOException{
		out.writeObject(left);
		out.writeObject(right);
		out.writeObject(visualLeft);
		out.writeObject(visualRight);
		out.writeBoolean(negate);
		int lineN=lines.size();
		out.writeInt(lineN);
		Iterator iter=lines.iterator();
		while (iter.hasNext())
			out.writeObject(iter.next());
		out.writeDouble(startPoint.x);
		out.writeDouble(startPoint.y);
		out.writeDouble(stopPoint.x);
		out.writeDouble(stopPoint.y);
		int condN=conditions.size();
		out.writeInt(condN);
		iter=conditions.iterator();
		while (iter.hasNext())
			out.writeObject(iter.next());
		out.writeObject(conditionText);
		out.writeInt(visual.getX());
		out.writeInt(visual.getY());
		out.writeInt(visual.getWidth());
		out.writeInt(visual.getHeight());
		out.writeInt(focusColor.getRGB());
		out.writeInt(visual.getBackground().getRGB());
		out.writeInt(visual.getForeground().getRGB());
	}

	/**
	 * Mutable segment with public double coordinates; it serializes as four doubles in the order
	 * x1, y1, x2, y2.
	 */
	public static class Line
			implements Externalizable{
		private static final long serialVersionUID = 6673553704430907814L;
		public double x1,y1,x2,y2;
		public Line()
		{}
		public Line(Point p1, Point p2) {
			x1 = p1.x;
			y1 = p1.y;
			x2 = p2.x;
			y2 = p2.y;
		}
		public Line(double X1, double Y1, double X2, double Y2){
			x1=X1;
			y1=Y1;
			x2=X2;
			y2=Y2;
		}
		public Point getP1(){
			return new Point(x1, y1);
		}
		public Point getP2(){
			return new Point(x2, y2);
		}
		public void setLine(Point p1, Point p2){
			x1=p1.x;
			y1=p1.y;
			x2=p2.x;
			y2=p2.y;
		}
		public boolean intersects(double x1, double y1,
				double x2, double y2) {
			return new Line2D.Double(this.x1, this.y1, this.x2, this.y2)
					.intersects(x1, y1, x2, y2);
		}	
		@Override
		public void readExternal(ObjectInput in) throws IOException, 
				ClassNotFoundException{
			x1=in.readDouble();
			y1=in.readDouble();
			x2=in.readDouble();
			y2=in.readDouble();
		}
		@Override
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeDouble(x1);
			out.writeDouble(y1);
			out.writeDouble(x2);
			out.writeDouble(y2);
		}
	}

	/**
	 * Point compares exact double coordinates with another Point or a Point2D.Double, which lets
	 * points returned to callers as Point2D.Double match segment ends.
	 */
	private static class Point
			implements Serializable{
		private static final long serialVersionUID = -1898067182498290862L;
		public double x,y;
		public Point(){}
		public Point(double x, double y){
			this.x=x;
			this.y=y;
		}
		public void setLocation(double x, double y){
			this.x=x;
			this.y=y;
		}
		public boolean equals(Object o){
			if (o instanceof Point){
				Point pt=(Point)o;
				if (pt.x==x && pt.y==y) return true;
				else 					return false;
			}
			else if (o instanceof Point2D.Double){
				Point2D.Double pt=(Point2D.Double)o;
				if (pt.x==x && pt.y==y) return true;
				else 					return false;
			}
			else return false;
		}
	}
	
	/**
	 * Both arrowhead images are built once at class load from the default screen configuration, so
	 * loading this class needs a graphics screen.
	 */
	private static final GraphicsEnvironment gre
		=GraphicsEnvironment.getLocalGraphicsEnvironment();
	private static final GraphicsDevice grd=gre.getDefaultScreenDevice();
	private static final GraphicsConfiguration grc
		=grd.getDefaultConfiguration();
	private static final BufferedImage arrowHeadBlack
		= grc.createCompatibleImage(20, 20,
				BufferedImage.BITMASK),
		arrowHeadRed
		= grc.createCompatibleImage(20, 20,
				BufferedImage.BITMASK);
	static {
		Graphics gBlack=arrowHeadBlack.getGraphics(),
			gRed=arrowHeadRed.getGraphics();
		gBlack.setColor(Color.WHITE);
		gBlack.fillRect(0, 0, 20, 20);
		gBlack.setColor(Color.BLACK);
		// The triangle (0,5), (0,15), (20,10) points along +x, so rotating it by a segment's angle
		// aims it along that segment.
		gBlack.fillPolygon(new Polygon(new int[]{0,0,20,
				0}, new int[]{5, 15, 10, 5}, 4));
		gRed.setColor(Color.WHITE);
		gRed.fillRect(0, 0, 20, 20);
		gRed.setColor(Color.RED);
		gRed.fillPolygon(new Polygon(new int[]{0,0,20,
				0}, new int[]{5, 15, 10, 5}, 4));
		DataBuffer dbuffer
			=arrowHeadBlack.getRaster().getDataBuffer();
		// The cast requires the compatible image to keep its pixels as ints; each opaque white
		// pixel is then set to 0, leaving only the triangle visible.
		int imageData[] = ((DataBufferInt)dbuffer).getData();
		for(int i=0; i < imageData.length; i++)
		    if(-1 == imageData[i]) imageData[i] = 0; //white to transparent
		dbuffer
			=arrowHeadRed.getRaster().getDataBuffer();
		imageData = ((DataBufferInt)dbuffer).getData();
		for(int i=0; i < imageData.length; i++)
		    if(-1 == imageData[i]) imageData[i] = 0; //white to transparent
	}
	private void drawArrowhead(
			                      Graphics g,
			                      int x1,
			                      int y1,
			                      int x2,
			                      int y2){
		Graphics2D g2=(Graphics2D) g;
	    
	    double sx = (double) x1;
	    double sy = (double) y1;
	    double ex = (double) x2;
	    double ey = (double) y2;

	    // A vertical segment has ex moved by one pixel, which also keeps d nonzero when both ends
	    // coincide.
	    if(ex-sx==0){
	      ex += 1.0;
	    }

	    double theta = Math.atan2((ey-sy), (ex-sx));

	    double d = Math.sqrt( (sx-ex)*(sx-ex) + (sy-ey)*(sy-ey));
	    int k = 48;
	    // The anchor moves 48 pixels back from the end toward the start: from (0,0) to (100,0), d
	    // = 100 and the anchor is (52,0).
	    ex = ex + (sx-ex)*(k/d);
	    ey = ey + (sy-ey)*(k/d);
	    
	    BufferedImage tmpImage=null;
	    if (!visual.isFocusOwner()) tmpImage=arrowHeadBlack;
	    else tmpImage=arrowHeadRed;
	    // Rotating about the anchor places the 20x20 image at (ex+10, ey-10) in the segment's
	    // direction, so its tip lands 18 pixels short of the end: at x 82 for the segment above.
	    g2.rotate(theta, ex, ey);
	    g.drawImage(tmpImage, (int)ex+10, (int)ey-10, null);
	    
	    // g2 is the same object as g, so the rotation is undone to leave later drawing unrotated.
	    g2.rotate(-theta, ex, ey);
	}
}
