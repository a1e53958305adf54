/*
 * Gives callers a Serializable object that acts like a JComponent without being one. It owns a
 * private JComponent subclass and forwards almost every public JComponent, Container and Component
 * method to it under the same name. The exceptions are the default-locale and lightweight-test
 * calls, which go to static methods, and minimumSize, which goes to getMinimumSize. The inner
 * component is the only state, and getComponent hands it out so it can sit in a real Swing
 * container. Serialization skips it and readObject builds a fresh one, so bounds, children,
 * listeners and properties do not survive a round trip.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.im.InputContext;
import java.awt.im.InputMethodRequests;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.VolatileImage;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.EventListener;
import java.util.Locale;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;

/**
 * A stripped JComponent
 * 
 */
public class VisualComponent implements Serializable {
	/**
	 * Adds nothing to JComponent except a reference to its wrapper, so every forwarded call runs
	 * the stock Swing implementation. The subclass exists because JComponent is abstract and
	 * cannot be instantiated directly. None of the deprecated 1.0 event methods are overridden, so
	 * they keep Component's defaults.
	 */
	private static class SimpleJComponent extends JComponent {
		/**
		 * Fixes the stream version for the inner class, which is Serializable through JComponent.
		 * It matters only when the JComponent returned by getComponent is serialized on its own,
		 * because the wrapper's field holding it is transient.
		 */
		private static final long serialVersionUID = -3411573953682018248L;
		/**
		 * Back reference to the wrapper, set once in the constructor and final. Code that receives
		 * the inner component, for example as an event source, can cast it to SimpleJComponent and
		 * read this field to reach the VisualComponent. That cast is possible only within
		 * VisualComponent, since the nested type is private.
		 */
		final VisualComponent owner;

		/**
		 * Private, so only the enclosing class creates instances: once per wrapper in the field
		 * initializer and again in readObject.
		 */
		private SimpleJComponent(VisualComponent component) {
			owner = component;
		}
	}

	/**
	 * Pins the serialized form's version so that recompiling with compatible changes does not make
	 * streams written earlier unreadable. Only non-transient instance fields are written, and this
	 * class declares none, so the stream carries no instance data from it.
	 */
	private static final long serialVersionUID = 7049790235536108541L;
	/**
	 * Created in the field initializer, so it exists before the constructor body runs and every
	 * delegate below can use it. Passing this here only stores the back reference. Transient: the
	 * Swing component is not written when a VisualComponent is serialized, and readObject makes a
	 * new one.
	 */
	private transient SimpleJComponent component = new SimpleJComponent(this);

	/**
	 * Turns off double buffering on the inner component, so its paint draws straight into the
	 * Graphics it is handed unless an ancestor buffers. It also marks the component opaque, which
	 * tells Swing's repaint logic that nothing behind it needs painting first. setDoubleBuffered
	 * and setOpaque below can change both later.
	 */
	public VisualComponent() {
		component.setDoubleBuffered(false);
		component.setOpaque(true);
	}

	/**
	 * Field initializers do not run during deserialization, because Java invokes only the
	 * no-argument constructor of the first non-serializable superclass, here Object. Without this
	 * method the component field would stay null and every delegate would throw
	 * NullPointerException. defaultReadObject must come first to consume this class's part of the
	 * stream. The two flag settings repeat the constructor's, so a restored object matches a newly
	 * built one. Anything set on the original inner component is lost.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		component = new SimpleJComponent(this);
		component.setDoubleBuffered(false);
		component.setOpaque(true);
	}

	/**
	 * Returns the live inner component, not a copy, and this is how the wrapper enters a Swing
	 * container tree, since VisualComponent is not itself a Component. A deserialized copy gets
	 * its own new inner component, distinct from any reference obtained from the original.
	 */
	public JComponent getComponent() {
		return component;
	}

	/**
	 * This and the other add...Listener delegates register on the inner component. Events those
	 * listeners receive therefore report that component, not this wrapper, as their source, so
	 * compare sources against getComponent().
	 */
	public void addAncestorListener(AncestorListener listener) {
		component.addAncestorListener(listener);
	}

	/**
	 * Normally the container calls this when the inner component joins a displayable hierarchy.
	 * Calling it directly gives the component its peer and makes it displayable, and removeNotify
	 * below undoes that.
	 */
	public void addNotify() {
		component.addNotify();
	}

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		component.addVetoableChangeListener(listener);
	}

	/**
	 * Writes into the rectangle passed in instead of allocating one. The result is the component's
	 * bounds intersected with each ancestor's, in the component's own coordinates. getVisibleRect
	 * below returns the same area in a new Rectangle.
	 */
	public void computeVisibleRect(Rectangle visibleRect) {
		component.computeVisibleRect(visibleRect);
	}

	/**
	 * Coordinates are in the component's own space. With no UI delegate installed, the test is the
	 * plain bounds check 0 <= x < width and 0 <= y < height. For a 100 by 50 component,
	 * contains(99, 49) is true and contains(100, 0) is false.
	 */
	public boolean contains(int x, int y) {
		return component.contains(x, y);
	}

	public JToolTip createToolTip() {
		return component.createToolTip();
	}

	/**
	 * disable and enable, like enable(boolean) further below, are the deprecated AWT names for
	 * setEnabled(false) and setEnabled(true).
	 */
	public void disable() {
		component.disable();
	}

	public void enable() {
		component.enable();
	}

	/**
	 * Each firePropertyChange overload boxes its values and notifies the listeners added through
	 * addPropertyChangeListener. Equal old and new values send nothing: firing "x" from 3 to 3
	 * does nothing. Firing "x" from 3 to 4 reaches the listeners for all properties and those
	 * registered for "x".
	 */
	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, byte oldValue,
			byte newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, char oldValue,
			char newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, double oldValue,
			double newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, float oldValue,
			float newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, int oldValue,
			int newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, long oldValue,
			long newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, short oldValue,
			short newValue) {
		component.firePropertyChange(propertyName, oldValue, newValue);
	}

	public AccessibleContext getAccessibleContext() {
		return component.getAccessibleContext();
	}

	public ActionListener getActionForKeyStroke(KeyStroke aKeyStroke) {
		return component.getActionForKeyStroke(aKeyStroke);
	}

	public ActionMap getActionMap() {
		return component.getActionMap();
	}

	public float getAlignmentX() {
		return component.getAlignmentX();
	}

	public float getAlignmentY() {
		return component.getAlignmentY();
	}

	public AncestorListener[] getAncestorListeners() {
		return component.getAncestorListeners();
	}

	public boolean getAutoscrolls() {
		return component.getAutoscrolls();
	}

	public Border getBorder() {
		return component.getBorder();
	}

	/**
	 * getBounds(rv), getLocation(rv) and getSize(rv) store into the object passed and return it,
	 * saving an allocation per call. Passing null makes them return a new object instead.
	 */
	public Rectangle getBounds(Rectangle rv) {
		return component.getBounds(rv);
	}

	public Object getClientProperty(Object key) {
		return component.getClientProperty(key);
	}

	public int getConditionForKeyStroke(KeyStroke aKeyStroke) {
		return component.getConditionForKeyStroke(aKeyStroke);
	}

	public int getDebugGraphicsOptions() {
		return component.getDebugGraphicsOptions();
	}

	/**
	 * getDefaultLocale is static in JComponent. This instance method therefore returns the default
	 * shared by the Swing components of the application context, not anything stored on this
	 * wrapper.
	 */
	public Locale getDefaultLocale() {
		return SimpleJComponent.getDefaultLocale();
	}

	/**
	 * Returns null while the inner component is not displayable. Otherwise it returns a new
	 * Graphics that the caller should dispose.
	 */
	public Graphics getGraphics() {
		return component.getGraphics();
	}

	public int getHeight() {
		return component.getHeight();
	}

	/**
	 * The no-argument form returns the WHEN_FOCUSED map, so bindings placed there fire only while
	 * the inner component has focus.
	 */
	public InputMap getInputMap() {
		return component.getInputMap();
	}

	public InputMap getInputMap(int condition) {
		return component.getInputMap(condition);
	}

	public InputVerifier getInputVerifier() {
		return component.getInputVerifier();
	}

	public Insets getInsets() {
		return component.getInsets();
	}

	public Insets getInsets(Insets insets) {
		return component.getInsets(insets);
	}

	public EventListener[] getListeners(Class listenerType) {
		return component.getListeners(listenerType);
	}

	public Point getLocation(Point rv) {
		return component.getLocation(rv);
	}

	public Dimension getMaximumSize() {
		return component.getMaximumSize();
	}

	public Dimension getMinimumSize() {
		return component.getMinimumSize();
	}

	public Component getNextFocusableComponent() {
		return component.getNextFocusableComponent();
	}

	/**
	 * Returns the size given to setPreferredSize if one was set. Otherwise the size is computed
	 * from the layout manager or AWT defaults.
	 */
	public Dimension getPreferredSize() {
		return component.getPreferredSize();
	}

	public PropertyChangeListener[] getPropertyChangeListeners() {
		return component.getPropertyChangeListeners();
	}

	public PropertyChangeListener[] getPropertyChangeListeners(
			String propertyName) {
		return component.getPropertyChangeListeners(propertyName);
	}

	public KeyStroke[] getRegisteredKeyStrokes() {
		return component.getRegisteredKeyStrokes();
	}

	/**
	 * Returns null until the inner component sits below a JRootPane, such as the content of a
	 * JFrame.
	 */
	public JRootPane getRootPane() {
		return component.getRootPane();
	}

	public Dimension getSize(Dimension rv) {
		return component.getSize(rv);
	}

	public Point getToolTipLocation(MouseEvent event) {
		return component.getToolTipLocation(event);
	}

	public String getToolTipText() {
		return component.getToolTipText();
	}

	public String getToolTipText(MouseEvent event) {
		return component.getToolTipText(event);
	}

	public Container getTopLevelAncestor() {
		return component.getTopLevelAncestor();
	}

	public TransferHandler getTransferHandler() {
		return component.getTransferHandler();
	}

	public String getUIClassID() {
		return component.getUIClassID();
	}

	public boolean getVerifyInputWhenFocusTarget() {
		return component.getVerifyInputWhenFocusTarget();
	}

	public VetoableChangeListener[] getVetoableChangeListeners() {
		return component.getVetoableChangeListeners();
	}

	public Rectangle getVisibleRect() {
		return component.getVisibleRect();
	}

	public int getWidth() {
		return component.getWidth();
	}

	public int getX() {
		return component.getX();
	}

	public int getY() {
		return component.getY();
	}

	public void grabFocus() {
		component.grabFocus();
	}

	public boolean isDoubleBuffered() {
		return component.isDoubleBuffered();
	}

	/**
	 * Static in JComponent, and it tests its argument, not this component. It is true only when c
	 * already has a lightweight peer, so it is false for any component that is not yet
	 * displayable.
	 */
	public boolean isLightweightComponent(Component c) {
		return SimpleJComponent.isLightweightComponent(c);
	}

	public boolean isManagingFocus() {
		return component.isManagingFocus();
	}

	public boolean isMaximumSizeSet() {
		return component.isMaximumSizeSet();
	}

	public boolean isMinimumSizeSet() {
		return component.isMinimumSizeSet();
	}

	public boolean isOpaque() {
		return component.isOpaque();
	}

	public boolean isOptimizedDrawingEnabled() {
		return component.isOptimizedDrawingEnabled();
	}

	public boolean isPaintingTile() {
		return component.isPaintingTile();
	}

	public boolean isPreferredSizeSet() {
		return component.isPreferredSizeSet();
	}

	public boolean isRequestFocusEnabled() {
		return component.isRequestFocusEnabled();
	}

	public boolean isValidateRoot() {
		return component.isValidateRoot();
	}

	public void paint(Graphics g) {
		component.paint(g);
	}

	/**
	 * Paints the region synchronously instead of queueing it. Like the rest of Swing painting, it
	 * belongs on the event dispatch thread.
	 */
	public void paintImmediately(int x, int y, int w, int h) {
		component.paintImmediately(x, y, w, h);
	}

	public void paintImmediately(Rectangle r) {
		component.paintImmediately(r);
	}

	public void print(Graphics g) {
		component.print(g);
	}

	public void printAll(Graphics g) {
		component.printAll(g);
	}

	public void putClientProperty(Object key, Object value) {
		component.putClientProperty(key, value);
	}

	/**
	 * Stores the binding in the input map for aCondition and in the action map, so
	 * resetKeyboardActions and unregisterKeyboardAction below can remove it again.
	 */
	public void registerKeyboardAction(ActionListener anAction,
			KeyStroke aKeyStroke, int aCondition) {
		component.registerKeyboardAction(anAction, aKeyStroke, aCondition);
	}

	public void registerKeyboardAction(ActionListener anAction, String aCommand,
			KeyStroke aKeyStroke, int aCondition) {
		component.registerKeyboardAction(anAction, aCommand, aKeyStroke,
				aCondition);
	}

	public void removeAncestorListener(AncestorListener listener) {
		component.removeAncestorListener(listener);
	}

	public void removeNotify() {
		component.removeNotify();
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		component.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		component.removePropertyChangeListener(propertyName, listener);
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		component.removeVetoableChangeListener(listener);
	}

	/**
	 * The repaint overloads record a dirty region with the RepaintManager and return at once.
	 * Painting happens later on the event dispatch thread, and several requests made before then
	 * are merged.
	 */
	public void repaint(long tm, int x, int y, int width, int height) {
		component.repaint(tm, x, y, width, height);
	}

	public void repaint(Rectangle r) {
		component.repaint(r);
	}

	public boolean requestDefaultFocus() {
		return component.requestDefaultFocus();
	}

	public void requestFocus() {
		component.requestFocus();
	}

	public boolean requestFocus(boolean temporary) {
		return component.requestFocus(temporary);
	}

	public boolean requestFocusInWindow() {
		return component.requestFocusInWindow();
	}

	public void resetKeyboardActions() {
		component.resetKeyboardActions();
	}

	public void reshape(int x, int y, int w, int h) {
		component.reshape(x, y, w, h);
	}

	/**
	 * Invalidates the inner component and queues layout of its nearest validate root. Nothing is
	 * laid out while the component has no parent.
	 */
	public void revalidate() {
		component.revalidate();
	}

	/**
	 * Passes the rectangle up the hierarchy, translated into each parent's coordinates, until a
	 * JViewport scrolls to show it. Outside a scroll pane nothing moves.
	 */
	public void scrollRectToVisible(Rectangle aRect) {
		component.scrollRectToVisible(aRect);
	}

	public void setActionMap(ActionMap am) {
		component.setActionMap(am);
	}

	public void setAlignmentX(float alignmentX) {
		component.setAlignmentX(alignmentX);
	}

	public void setAlignmentY(float alignmentY) {
		component.setAlignmentY(alignmentY);
	}

	public void setAutoscrolls(boolean autoscrolls) {
		component.setAutoscrolls(autoscrolls);
	}

	public void setBackground(Color bg) {
		component.setBackground(bg);
	}

	/**
	 * The border's insets become what getInsets reports, and children and painting should stay
	 * inside them. A one-pixel line border gives insets of 1 on each side.
	 */
	public void setBorder(Border border) {
		component.setBorder(border);
	}

	public void setDebugGraphicsOptions(int debugOptions) {
		component.setDebugGraphicsOptions(debugOptions);
	}

	/**
	 * Also static: it replaces the shared default, so JComponents created afterwards start with
	 * this locale. Existing ones, this inner component included, keep theirs.
	 */
	public void setDefaultLocale(Locale l) {
		SimpleJComponent.setDefaultLocale(l);
	}

	/**
	 * Overrides the false set by the constructor. With true, Swing paints this component and its
	 * children into an offscreen buffer before copying the result to the screen.
	 */
	public void setDoubleBuffered(boolean aFlag) {
		component.setDoubleBuffered(aFlag);
	}

	public void setEnabled(boolean enabled) {
		component.setEnabled(enabled);
	}

	public void setFont(Font font) {
		component.setFont(font);
	}

	public void setForeground(Color fg) {
		component.setForeground(fg);
	}

	public void setInputMap(int condition, InputMap map) {
		component.setInputMap(condition, map);
	}

	public void setInputVerifier(InputVerifier inputVerifier) {
		component.setInputVerifier(inputVerifier);
	}

	public void setMaximumSize(Dimension maximumSize) {
		component.setMaximumSize(maximumSize);
	}

	public void setMinimumSize(Dimension minimumSize) {
		component.setMinimumSize(minimumSize);
	}

	public void setNextFocusableComponent(Component aComponent) {
		component.setNextFocusableComponent(aComponent);
	}

	/**
	 * Overrides the true set by the constructor. With false, Swing paints whatever lies behind the
	 * component first, so unpainted areas show the parent.
	 */
	public void setOpaque(boolean isOpaque) {
		component.setOpaque(isOpaque);
	}

	public void setPreferredSize(Dimension preferredSize) {
		component.setPreferredSize(preferredSize);
	}

	public void setRequestFocusEnabled(boolean requestFocusEnabled) {
		component.setRequestFocusEnabled(requestFocusEnabled);
	}

	/**
	 * Non-null text registers the inner component with the shared ToolTipManager, and null
	 * unregisters it.
	 */
	public void setToolTipText(String text) {
		component.setToolTipText(text);
	}

	public void setTransferHandler(TransferHandler newHandler) {
		component.setTransferHandler(newHandler);
	}

	public void setVerifyInputWhenFocusTarget(
			boolean verifyInputWhenFocusTarget) {
		component.setVerifyInputWhenFocusTarget(verifyInputWhenFocusTarget);
	}

	public void setVisible(boolean aFlag) {
		component.setVisible(aFlag);
	}

	public void unregisterKeyboardAction(KeyStroke aKeyStroke) {
		component.unregisterKeyboardAction(aKeyStroke);
	}

	public void update(Graphics g) {
		component.update(g);
	}

	public void updateUI() {
		component.updateUI();
	}

	/**
	 * The inner JComponent is also a Container, so these add overloads attach children to it.
	 * getLayout returns null until setLayout is called. Without a layout manager each child keeps
	 * the bounds it was given, so a child left at 0 by 0 never shows.
	 */
	public Component add(Component comp) {
		return component.add(comp);
	}

	public Component add(Component comp, int index) {
		return component.add(comp, index);
	}

	public void add(Component comp, Object constraints) {
		component.add(comp, constraints);
	}

	public void add(Component comp, Object constraints, int index) {
		component.add(comp, constraints, index);
	}

	public Component add(String name, Component comp) {
		return component.add(name, comp);
	}

	public void addContainerListener(ContainerListener l) {
		component.addContainerListener(l);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		component.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		component.addPropertyChangeListener(propertyName, listener);
	}

	public void applyComponentOrientation(ComponentOrientation o) {
		component.applyComponentOrientation(o);
	}

	public boolean areFocusTraversalKeysSet(int id) {
		return component.areFocusTraversalKeysSet(id);
	}

	public int countComponents() {
		return component.countComponents();
	}

	public void deliverEvent(Event e) {
		component.deliverEvent(e);
	}

	public void doLayout() {
		component.doLayout();
	}

	/**
	 * Descends through nested containers to the deepest visible child under the point.
	 * getComponentAt below stops at direct children. It returns the inner component itself when no
	 * child covers the point, and null when the point lies outside it.
	 */
	public Component findComponentAt(int x, int y) {
		return component.findComponentAt(x, y);
	}

	public Component findComponentAt(Point p) {
		return component.findComponentAt(p);
	}

	/**
	 * Unlike the no-argument getComponent above, which returns the inner component, this returns
	 * its child at index n. It throws ArrayIndexOutOfBoundsException when n is negative or not
	 * below getComponentCount.
	 */
	public Component getComponent(int n) {
		return component.getComponent(n);
	}

	public Component getComponentAt(int x, int y) {
		return component.getComponentAt(x, y);
	}

	public Component getComponentAt(Point p) {
		return component.getComponentAt(p);
	}

	public int getComponentCount() {
		return component.getComponentCount();
	}

	public Component[] getComponents() {
		return component.getComponents();
	}

	public ContainerListener[] getContainerListeners() {
		return component.getContainerListeners();
	}

	/**
	 * The Set holds AWTKeyStroke values for an id such as
	 * KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS. setFocusTraversalKeys rejects a keystroke
	 * already mapped to another traversal id.
	 */
	public Set getFocusTraversalKeys(int id) {
		return component.getFocusTraversalKeys(id);
	}

	public FocusTraversalPolicy getFocusTraversalPolicy() {
		return component.getFocusTraversalPolicy();
	}

	public LayoutManager getLayout() {
		return component.getLayout();
	}

	public Insets insets() {
		return component.insets();
	}

	public void invalidate() {
		component.invalidate();
	}

	public boolean isAncestorOf(Component c) {
		return component.isAncestorOf(c);
	}

	public boolean isFocusCycleRoot() {
		return component.isFocusCycleRoot();
	}

	public boolean isFocusCycleRoot(Container container) {
		return component.isFocusCycleRoot(container);
	}

	public boolean isFocusTraversalPolicySet() {
		return component.isFocusTraversalPolicySet();
	}

	public void layout() {
		component.layout();
	}

	public void list(PrintStream out, int indent) {
		component.list(out, indent);
	}

	public void list(PrintWriter out, int indent) {
		component.list(out, indent);
	}

	public Component locate(int x, int y) {
		return component.locate(x, y);
	}

	/**
	 * Calls getMinimumSize on the inner component, so a size given to setMinimumSize is what comes
	 * back.
	 */
	public Dimension minimumSize() {
		return component.getMinimumSize();
	}

	public void paintComponents(Graphics g) {
		component.paintComponents(g);
	}

	public Dimension preferredSize() {
		return component.preferredSize();
	}

	public void printComponents(Graphics g) {
		component.printComponents(g);
	}

	public void remove(Component comp) {
		component.remove(comp);
	}

	public void remove(int index) {
		component.remove(index);
	}

	public void removeAll() {
		component.removeAll();
	}

	public void removeContainerListener(ContainerListener l) {
		component.removeContainerListener(l);
	}

	public void setFocusCycleRoot(boolean focusCycleRoot) {
		component.setFocusCycleRoot(focusCycleRoot);
	}

	public void setFocusTraversalKeys(int id, Set keystrokes) {
		component.setFocusTraversalKeys(id, keystrokes);
	}

	public void setFocusTraversalPolicy(FocusTraversalPolicy policy) {
		component.setFocusTraversalPolicy(policy);
	}

	public void setLayout(LayoutManager mgr) {
		component.setLayout(mgr);
	}

	public void transferFocusBackward() {
		component.transferFocusBackward();
	}

	public void transferFocusDownCycle() {
		component.transferFocusDownCycle();
	}

	public void validate() {
		component.validate();
	}

	/**
	 * The Java 1.0 event methods here and below (action, gotFocus, keyDown, mouseDown and the
	 * like) run Component's own implementations, which return false because SimpleJComponent
	 * overrides none of them. handleEvent only dispatches to those methods, so it returns false as
	 * well.
	 */
	public boolean action(Event evt, Object what) {
		return component.action(evt, what);
	}

	/**
	 * Attaches an AWT PopupMenu to the inner component. The menu appears only when its show method
	 * is called with a component in the same tree.
	 */
	public void add(PopupMenu popup) {
		component.add(popup);
	}

	public void addComponentListener(ComponentListener l) {
		component.addComponentListener(l);
	}

	public void addFocusListener(FocusListener l) {
		component.addFocusListener(l);
	}

	public void addHierarchyBoundsListener(HierarchyBoundsListener l) {
		component.addHierarchyBoundsListener(l);
	}

	public void addHierarchyListener(HierarchyListener l) {
		component.addHierarchyListener(l);
	}

	public void addInputMethodListener(InputMethodListener l) {
		component.addInputMethodListener(l);
	}

	public void addKeyListener(KeyListener l) {
		component.addKeyListener(l);
	}

	public void addMouseListener(MouseListener l) {
		component.addMouseListener(l);
	}

	public void addMouseMotionListener(MouseMotionListener l) {
		component.addMouseMotionListener(l);
	}

	public void addMouseWheelListener(MouseWheelListener l) {
		component.addMouseWheelListener(l);
	}

	public Rectangle bounds() {
		return component.bounds();
	}

	/**
	 * checkImage and prepareImage report loading progress as ImageObserver flags. Passing the
	 * inner component as observer means its imageUpdate runs as pixels arrive.
	 */
	public int checkImage(Image image, ImageObserver observer) {
		return component.checkImage(image, observer);
	}

	public int checkImage(Image image, int width, int height,
			ImageObserver observer) {
		return component.checkImage(image, width, height, observer);
	}

	public boolean contains(Point p) {
		return component.contains(p);
	}

	public Image createImage(ImageProducer producer) {
		return component.createImage(producer);
	}

	/**
	 * createImage and createVolatileImage return null while the inner component is not
	 * displayable, so call them only after it has been added to a showing hierarchy.
	 */
	public Image createImage(int width, int height) {
		return component.createImage(width, height);
	}

	public VolatileImage createVolatileImage(int width, int height) {
		return component.createVolatileImage(width, height);
	}

	public VolatileImage createVolatileImage(int width, int height,
			ImageCapabilities caps) throws AWTException {
		return component.createVolatileImage(width, height, caps);
	}

	/**
	 * Delivers the event synchronously to the inner component's own processing and listeners,
	 * without going through the event queue.
	 */
	public void dispatchEvent(AWTEvent e) {
		component.dispatchEvent(e);
	}

	public void enable(boolean b) {
		component.enable(b);
	}

	public void enableInputMethods(boolean enable) {
		component.enableInputMethods(enable);
	}

	public Color getBackground() {
		return component.getBackground();
	}

	public Rectangle getBounds() {
		return component.getBounds();
	}

	public ColorModel getColorModel() {
		return component.getColorModel();
	}

	public ComponentListener[] getComponentListeners() {
		return component.getComponentListeners();
	}

	public ComponentOrientation getComponentOrientation() {
		return component.getComponentOrientation();
	}

	public Cursor getCursor() {
		return component.getCursor();
	}

	public DropTarget getDropTarget() {
		return component.getDropTarget();
	}

	public Container getFocusCycleRootAncestor() {
		return component.getFocusCycleRootAncestor();
	}

	public FocusListener[] getFocusListeners() {
		return component.getFocusListeners();
	}

	public boolean getFocusTraversalKeysEnabled() {
		return component.getFocusTraversalKeysEnabled();
	}

	public Font getFont() {
		return component.getFont();
	}

	public FontMetrics getFontMetrics(Font font) {
		return component.getFontMetrics(font);
	}

	public Color getForeground() {
		return component.getForeground();
	}

	public GraphicsConfiguration getGraphicsConfiguration() {
		return component.getGraphicsConfiguration();
	}

	public HierarchyBoundsListener[] getHierarchyBoundsListeners() {
		return component.getHierarchyBoundsListeners();
	}

	public HierarchyListener[] getHierarchyListeners() {
		return component.getHierarchyListeners();
	}

	public boolean getIgnoreRepaint() {
		return component.getIgnoreRepaint();
	}

	public InputContext getInputContext() {
		return component.getInputContext();
	}

	public InputMethodListener[] getInputMethodListeners() {
		return component.getInputMethodListeners();
	}

	public InputMethodRequests getInputMethodRequests() {
		return component.getInputMethodRequests();
	}

	public KeyListener[] getKeyListeners() {
		return component.getKeyListeners();
	}

	public Locale getLocale() {
		return component.getLocale();
	}

	public Point getLocation() {
		return component.getLocation();
	}

	/**
	 * Throws IllegalComponentStateException unless the inner component is showing on screen.
	 */
	public Point getLocationOnScreen() {
		return component.getLocationOnScreen();
	}

	public MouseListener[] getMouseListeners() {
		return component.getMouseListeners();
	}

	public MouseMotionListener[] getMouseMotionListeners() {
		return component.getMouseMotionListeners();
	}

	public MouseWheelListener[] getMouseWheelListeners() {
		return component.getMouseWheelListeners();
	}

	public String getName() {
		return component.getName();
	}

	/**
	 * Returns the container the inner component was added to, or null. The wrapper itself can
	 * never be a parent or child, because it is not a Component.
	 */
	public Container getParent() {
		return component.getParent();
	}

	public Dimension getSize() {
		return component.getSize();
	}

	public Toolkit getToolkit() {
		return component.getToolkit();
	}

	/**
	 * Returns the lock AWT shares across the component tree. Synchronizing on it keeps a
	 * multi-step change to the children from interleaving with layout or with other threads
	 * changing the tree.
	 */
	public Object getTreeLock() {
		return component.getTreeLock();
	}

	public boolean gotFocus(Event evt, Object what) {
		return component.gotFocus(evt, what);
	}

	public boolean handleEvent(Event evt) {
		return component.handleEvent(evt);
	}

	public boolean hasFocus() {
		return component.hasFocus();
	}

	public void hide() {
		component.hide();
	}

	/**
	 * Component's version repaints as image data arrives. It returns false once infoflags contain
	 * ALLBITS or ABORT, which tells the producer to stop sending updates. For example, flags equal
	 * to ALLBITS cause a repaint and a false result.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
			int h) {
		return component.imageUpdate(img, infoflags, x, y, w, h);
	}

	public boolean inside(int x, int y) {
		return component.inside(x, y);
	}

	public boolean isBackgroundSet() {
		return component.isBackgroundSet();
	}

	public boolean isCursorSet() {
		return component.isCursorSet();
	}

	public boolean isDisplayable() {
		return component.isDisplayable();
	}

	public boolean isFocusable() {
		return component.isFocusable();
	}

	public boolean isFocusOwner() {
		return component.isFocusOwner();
	}

	public boolean isFocusTraversable() {
		return component.isFocusTraversable();
	}

	public boolean isFontSet() {
		return component.isFontSet();
	}

	public boolean isForegroundSet() {
		return component.isForegroundSet();
	}

	/**
	 * False until addNotify has given the inner component a peer, and true after that.
	 */
	public boolean isLightweight() {
		return component.isLightweight();
	}

	/**
	 * True only when the inner component is visible, displayable, and inside a chain of visible,
	 * showing parents. isVisible below reads only the component's own flag, which starts true.
	 */
	public boolean isShowing() {
		return component.isShowing();
	}

	public boolean isValid() {
		return component.isValid();
	}

	public boolean isVisible() {
		return component.isVisible();
	}

	public boolean keyDown(Event evt, int key) {
		return component.keyDown(evt, key);
	}

	public boolean keyUp(Event evt, int key) {
		return component.keyUp(evt, key);
	}

	public void list() {
		component.list();
	}

	public void list(PrintStream out) {
		component.list(out);
	}

	public void list(PrintWriter out) {
		component.list(out);
	}

	public Point location() {
		return component.location();
	}

	public boolean lostFocus(Event evt, Object what) {
		return component.lostFocus(evt, what);
	}

	public boolean mouseDown(Event evt, int x, int y) {
		return component.mouseDown(evt, x, y);
	}

	public boolean mouseDrag(Event evt, int x, int y) {
		return component.mouseDrag(evt, x, y);
	}

	public boolean mouseEnter(Event evt, int x, int y) {
		return component.mouseEnter(evt, x, y);
	}

	public boolean mouseExit(Event evt, int x, int y) {
		return component.mouseExit(evt, x, y);
	}

	public boolean mouseMove(Event evt, int x, int y) {
		return component.mouseMove(evt, x, y);
	}

	public boolean mouseUp(Event evt, int x, int y) {
		return component.mouseUp(evt, x, y);
	}

	/**
	 * move, resize, reshape, and the no-argument bounds, location and size methods are the
	 * deprecated AWT names. They act on the same bounds as setLocation, setSize, setBounds,
	 * getBounds, getLocation and getSize.
	 */
	public void move(int x, int y) {
		component.move(x, y);
	}

	public void nextFocus() {
		component.nextFocus();
	}

	public void paintAll(Graphics g) {
		component.paintAll(g);
	}

	public boolean postEvent(Event e) {
		return component.postEvent(e);
	}

	public boolean prepareImage(Image image, ImageObserver observer) {
		return component.prepareImage(image, observer);
	}

	public boolean prepareImage(Image image, int width, int height,
			ImageObserver observer) {
		return component.prepareImage(image, width, height, observer);
	}

	public void remove(MenuComponent popup) {
		component.remove(popup);
	}

	public void removeComponentListener(ComponentListener l) {
		component.removeComponentListener(l);
	}

	public void removeFocusListener(FocusListener l) {
		component.removeFocusListener(l);
	}

	public void removeHierarchyBoundsListener(HierarchyBoundsListener l) {
		component.removeHierarchyBoundsListener(l);
	}

	public void removeHierarchyListener(HierarchyListener l) {
		component.removeHierarchyListener(l);
	}

	public void removeInputMethodListener(InputMethodListener l) {
		component.removeInputMethodListener(l);
	}

	public void removeKeyListener(KeyListener l) {
		component.removeKeyListener(l);
	}

	public void removeMouseListener(MouseListener l) {
		component.removeMouseListener(l);
	}

	public void removeMouseMotionListener(MouseMotionListener l) {
		component.removeMouseMotionListener(l);
	}

	public void removeMouseWheelListener(MouseWheelListener l) {
		component.removeMouseWheelListener(l);
	}

	public void repaint() {
		component.repaint();
	}

	public void repaint(int x, int y, int width, int height) {
		component.repaint(x, y, width, height);
	}

	public void repaint(long tm) {
		component.repaint(tm);
	}

	public void resize(Dimension d) {
		component.resize(d);
	}

	public void resize(int width, int height) {
		component.resize(width, height);
	}

	/**
	 * For example, setBounds(10, 20, 100, 50) makes getX 10, getY 20, getWidth 100 and getHeight
	 * 50, all relative to the parent. The call also invalidates the layout.
	 */
	public void setBounds(int x, int y, int width, int height) {
		component.setBounds(x, y, width, height);
	}

	public void setBounds(Rectangle r) {
		component.setBounds(r);
	}

	public void setComponentOrientation(ComponentOrientation o) {
		component.setComponentOrientation(o);
	}

	public void setCursor(Cursor cursor) {
		component.setCursor(cursor);
	}

	public void setDropTarget(DropTarget dt) {
		component.setDropTarget(dt);
	}

	public void setFocusable(boolean focusable) {
		component.setFocusable(focusable);
	}

	public void setFocusTraversalKeysEnabled(
			boolean focusTraversalKeysEnabled) {
		component.setFocusTraversalKeysEnabled(focusTraversalKeysEnabled);
	}

	/**
	 * Ignores only paint requests that come from the operating system; repaint calls made by code
	 * still go through.
	 */
	public void setIgnoreRepaint(boolean ignoreRepaint) {
		component.setIgnoreRepaint(ignoreRepaint);
	}

	public void setLocale(Locale l) {
		component.setLocale(l);
	}

	public void setLocation(int x, int y) {
		component.setLocation(x, y);
	}

	public void setLocation(Point p) {
		component.setLocation(p);
	}

	public void setName(String name) {
		component.setName(name);
	}

	public void setSize(Dimension d) {
		component.setSize(d);
	}

	public void setSize(int width, int height) {
		component.setSize(width, height);
	}

	/**
	 * show, show(boolean) and hide are the deprecated forms of setVisible.
	 */
	public void show() {
		component.show();
	}

	public void show(boolean b) {
		component.show(b);
	}

	public Dimension size() {
		return component.size();
	}

	/**
	 * Returns the inner component's text: the nested class name followed by its bounds and state
	 * flags in brackets.
	 */
	public String toString() {
		return component.toString();
	}

	public void transferFocus() {
		component.transferFocus();
	}

	/**
	 * Moves focus to the focus cycle root above the inner component, whereas transferFocus just
	 * above moves it to the next component in the current cycle.
	 */
	public void transferFocusUpCycle() {
		component.transferFocusUpCycle();
	}

}
