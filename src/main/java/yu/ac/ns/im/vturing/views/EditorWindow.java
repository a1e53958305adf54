package yu.ac.ns.im.vturing.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

import yu.ac.ns.im.vturing.actions.EditorWindowAction;
import yu.ac.ns.im.vturing.actions.machine.ExecutingThread;
import yu.ac.ns.im.vturing.actions.machine.Executor;
import yu.ac.ns.im.vturing.model.Symbol;
import yu.ac.ns.im.vturing.utils.ImageManager;
import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * One instance of this class defines 1 editor window. In the editor window
 * one workspace can be drawn (1 workspace per editor window).
 */
public class EditorWindow extends JInternalFrame {
	
	//////////////////////////////////////////////////////////////
	//                           Fields                         //
	//////////////////////////////////////////////////////////////
	
	private final EditorWindow self = this;
	/**
	 * The content pane is captured while the frame is being built; if setContentPane is called
	 * later, gc still points at the old pane and components added through it will not show.
	 */
	private final Container gc = getContentPane();
	
	private TreePanel tree;
	private EditorPanel editor;
	private EditorToolbar toolbar;
	private VisualTape tape;
	private JScrollPane editorScroller;
	private boolean changed = false;
	/**
	 * Fields marked transient are left out if this frame is serialized, so after deserialization
	 * they are null or zero and the lazy getters create the dialogs again.
	 */
	private transient Executor executor;
	private transient ExecutingThread thread;
	
	private transient JMenuItem windowIdentifyer;
	
	private transient NewSymbolDialog newSymbolDialog;
	private transient InstructionPropertiesDialog instructionPropertiesDialog;
	private transient ConditionDialog conditionDialog;
	private transient TextEditorDialog textEditorDialog;
	private transient MachinePropertiesDialog machinePropertiesDialog;
	private transient SpeedDialog speedDialog;
	private transient StatisticsWindow statsWindow;
	
	private transient String fileName;
	private transient int[][] iconMatrix;
	
	
	
	//////////////////////////////////////////////////////////////
	//                        Constructor                       //
	//////////////////////////////////////////////////////////////
	
	/**
	 * Constructor for this class
	 * @param title Title of the window
	 */
	public EditorWindow(String title) {
		
		//-----------------------------
		// Basic settings
		//-----------------------------
		super(title, true, true, true, true);
		setSize(500,500);
		// The frame never closes itself. Anything that should happen on close comes from the
		// internal frame listeners registered at the end of the constructor.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		try {
			ImageIcon icon = ImageManager.getImage("frame.icon");
			setFrameIcon(icon);
		} catch (Exception ex) {
			// no exception handling -->
			// if we can't load an icon this is not a serious problem, it's only irritating
		}

		//-----------------------------
		// Content pane & components
		//-----------------------------
		gc.setLayout(new BorderLayout());
		
		// Each panel receives this window before the constructor has finished. The fields assigned
		// on later lines are still null at that point, so getTree() and getTape() return null if
		// the panels call them from their own constructors.
		toolbar = new EditorToolbar(self);
		editor = new EditorPanel(self);
		tree = new TreePanel(self);
		tape = new VisualTape(self);
		
		JPanel tapePanel = new JPanel(new BorderLayout());
		
		tapePanel.add(new JScrollPane(tape));
		editorScroller = new JScrollPane(editor);
				
		// The tree sits left of the editor, and the tape runs along the bottom under both of them.
		JSplitPane splitterHor = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, editorScroller);
		JSplitPane splitterVer = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitterHor, tapePanel);
		
		gc.add(toolbar, BorderLayout.NORTH);
		gc.add(splitterVer, BorderLayout.CENTER);
		
		//-----------------------------
		// Size & location
		//-----------------------------
		tree.setPreferredSize(new Dimension(100,100));
		tapePanel.setSize(new Dimension(450,100));
		// These preferred sizes drive where the split panes first place their dividers. The tree
		// asks for 100 pixels of width, and the upper half asks for 350 of the frame's 500 pixels
		// of height.
		splitterHor.setPreferredSize(new Dimension(450,350));
		
		//-----------------------------
		// Listeners
		//-----------------------------
		addInternalFrameListener(new EditorWindowAction(self));
		
	}
	
	/**
	 * This method overrides the setVisible() method. When the window is
	 * shown, it sets the editor's preferred size and the scroll increments.
	 * @param visible true to show the window, false to hide it
	 */
	public void setVisible(boolean visible) {
		
		if(visible) {
			// This runs later on the event thread, after super.setVisible below, and again every
			// time the window is shown.
			EventQueue.invokeLater(new Runnable(){
				public void run() {
					int i=10000;
					// This gives the drawing area a fixed 10000 by 10000 pixel size. Anything
					// drawn beyond it cannot be reached by scrolling.
					editor.setPreferredSize(new Dimension(10000,10000));
					// Each arrow click on a scroll bar moves 10 pixels.
					editorScroller.getVerticalScrollBar().setUnitIncrement(10);
					editorScroller.getHorizontalScrollBar().setUnitIncrement(10);
				}
			});			
		}
		super.setVisible(visible);
	}
	
	//////////////////////////////////////////////////////////////
	//                           Getters                        //
	//////////////////////////////////////////////////////////////
	
	/**
	 * Get the component tree for this window
	 * @return TreePanel instance
	 */
	public TreePanel getTree() {
		return tree;
	}
	
	/**
	 * Get the editor panel for this window
	 * @return EditorPanel instance
	 */
	public EditorPanel getEditor() {
		return editor;
	}
	
	/**
	 * Get the toolbar for this window
	 * @return EditorToolbar instance
	 */
	public EditorToolbar getToolbar() {
		return toolbar;
	}
	
	/**
	 * Get the tape for this window
	 * @return VisualTape instance
	 */
	public VisualTape getTape() {
		return tape;
	}
	
	/**
	 * Get & initialize new symbol dialog for this window
	 * @return NewSymbolDialog instance
	 */
	public NewSymbolDialog getNewSymbolDialog() {
		// The dialog is created once per window and then kept. It also records which symbols are
		// in use, so updateSymbols and open create it even if it is never shown.
		if(newSymbolDialog==null)
			newSymbolDialog = new NewSymbolDialog(MainWindow.getInstance(),self);
		return newSymbolDialog;
	}
	
	/**
	 * Get & initialize instruction properties dialog for this window
	 * @return InstructionPropertiesDialog instance
	 */
	public InstructionPropertiesDialog getInstructionPropertiesDialog() {
		if(instructionPropertiesDialog==null)
			instructionPropertiesDialog = new InstructionPropertiesDialog(MainWindow.getInstance(),self);
		return instructionPropertiesDialog;
	}
	

	/**
	 * Get & initialize condition dialog for this window
	 * @return ConditionDialog instance
	 */
	public ConditionDialog getConditionDialog() {
		if(conditionDialog==null)
			conditionDialog = new ConditionDialog(MainWindow.getInstance(),self);
		return conditionDialog;
	}
	
	/**
	 * Get & initialize text editor for this window
	 * @return TextEditorDialog instance
	 */
	public TextEditorDialog getTextEditorDialog() {
		if(textEditorDialog==null)
			textEditorDialog = new TextEditorDialog(MainWindow.getInstance(),self);
		return textEditorDialog;
	}
	
	/**
	 * Get & initialize machine properties dialog for this window
	 * @return MachinePropertiesDialog instance
	 */
	public MachinePropertiesDialog getMachinePropertiesDialog() {
		if(machinePropertiesDialog==null)
			machinePropertiesDialog = new MachinePropertiesDialog(MainWindow.getInstance(),self);
		return machinePropertiesDialog;
	}

	/**
	 * Get & initialize speed dialog for this window
	 * @return SpeedDialog instance
	 */
	public SpeedDialog getSpeedDialog() {
		if(speedDialog==null)
			speedDialog = new SpeedDialog(MainWindow.getInstance(),self);
		return speedDialog;
	}

	
	//////////////////////////////////////////////////////////////
	//                        Access Methods                    //
	//////////////////////////////////////////////////////////////

	/**
	 * Add symbols to the editor window
	 * @param mach The machine instance containing all symbols that
	 * may not yet be defined in this editor
	 * @param refreshTree whether the tree's GUI should be refreshed
	 * Should be set to true in the end of the overall update process.
	 */
	public void updateSymbols(MachineBox mach, boolean refreshTree) {
		
		Character[] existing = getTree().getSymbols();
		char[] chars = mach.getSymbols();
		DefaultMutableTreeNode root = getTree().getSymbolsRoot();
		DefaultMutableTreeNode node = null;
		boolean found;
		
		for(int i=0; i<chars.length; i++) {
			found=false;
			for(int j=0; j<existing.length; j++) {
				// The Character is unboxed here, so this compares symbol values, not object
				// identity.
				if(existing[j]==chars[i]) {
					found=true;
					break;
				}
			}
			// Only symbols that are not already in the tree get a node and are marked as used.
			if(!found) {
				node = new SymbolNode(chars[i]);
				getNewSymbolDialog().setSymbolUsage(chars[i], true);
				root.add(node);
			}
		}
		
		// Passing false lets a caller run several updates and reload the tree only once at the
		// end.
		if(refreshTree) {
			getTree().reload();
			// After the loop, node holds the last symbol added. If nothing new was found, it stays
			// null and the selection is left alone.
			if(node!=null) {
				getTree().selectNode(node);
			}
		}
	}

	/**
	 * Open a machine in this editor
	 * @param mach The machine instance representing this editor's contents
	 * @param refreshTree whether the tree's GUI should be refreshed
	 * Should be set to true in the end of the overall update process.
	 */
	public void open(MachineBox mach, boolean refreshTree) {
		getEditor().open(mach);
		
		char[] chars = mach.getSymbols();
		DefaultMutableTreeNode root = getTree().getSymbolsRoot();
		// The symbol list is rebuilt from scratch, with '#' always first, even when the machine
		// does not list it.
		root.removeAllChildren();
		SymbolNode node = new SymbolNode(Symbol.EMPTY_SYMBOL);		
		root.add(node);
		// '#' is never passed to setSymbolUsage here. Only the machine's other symbols are marked
		// as used.
		getNewSymbolDialog().clearSymbolUsage();
		
		for(int i=0; i<chars.length; i++) {
			// '#' is skipped because it was added above, which prevents a second '#' node.
			if(chars[i]!=Symbol.EMPTY_SYMBOL) {
				node = new SymbolNode(chars[i]);
				getNewSymbolDialog().setSymbolUsage(chars[i], true);
				root.add(node);
			}
		}
		if(refreshTree) {
			getTree().reload();
			// node is the last symbol added, or the '#' node when the machine has no other
			// symbols, so it is never null here.
			getTree().selectNode(node);
			getTree().expandAllNodes();
		}
	}

	/**
	 * Open a workspace in this editor
	 * @param workspace The workspace representing this editor's contents
	 */
	public void open(Workspace workspace) {
		
		//-----------------------------
		// Editor, symbols
		//-----------------------------
		MachineBox mach = (MachineBox)workspace.machine;
		// The tree refresh is held back so that it happens only once, at the end of this method.
		open(mach, false);

		//-----------------------------
		// Tree -> Machines
		//-----------------------------
		DefaultMutableTreeNode mroot = getTree().getMachinesRoot();
		DefaultMutableTreeNode node = null;
		// Machine nodes are added to the Machines root without removing any that are already
		// there. node stays null when the workspace has no machine nodes. Each tree machine is
		// registered as its prototype after the placed copies that open registered, so that it
		// is what new copies are made from.
		for(int i=0; i<workspace.nodes.length; i++) {
			node = workspace.nodes[i];
			mroot.add(node);
			try {
				MachineFactory.registerPrototype(workspace.nodes[i].getPrototype());
			} catch (Exception ex) {
			}
		}
		
		//-----------------------------
		// firstBox, refresh tree
		//-----------------------------
		getEditor().setFirstBox(workspace.firstBox);
		getTree().reload();
		getTree().selectNode(node);
		getTree().expandAllNodes();
	}
	
	//////////////////////////////////////////////////////////////
	//                          Properties                      //
	//////////////////////////////////////////////////////////////
	
	/**
	 * Get the file name that this workspace was saved as
	 * @return file name of the workspace
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Set the file name for the workspace
	 * @param fileName file name for the workspace
	 * Also refreshes the window's title and the window identifier.
	 */
	public void setFileName(String fileName) {
		//-----------------------------
		// Set filename & properties
		//-----------------------------
		this.fileName = fileName;
		
		//-----------------------------
		// Set title & identifier
		//-----------------------------
		setTitle(fileName);
		// The menu item may not be set yet. The title is updated either way.
		if(windowIdentifyer!=null) {
			windowIdentifyer.setText(fileName);
		}
	}
	
	/**
	 * Set the icon matrix of the workspace
	 * @param matrix The icon matrix consisting of 1's and 0's
	 */
	public void setIconMatrix(int[][] matrix) {
		iconMatrix = matrix;
	}
	
	/**
	 * Get the icon matrix of the workspace
	 * @return The icon matrix consisting of 1's and 0's
	 */
	public int[][] getIconMatrix() {
		return iconMatrix;
	}
	
	/**
	 * Does this workspace's contents differ from the workspace file
	 * @return true if the workspace's contents differ from the workspace file
	 */
	public boolean isChanged() {
		return changed;
	}

	/**
	 * Set the value of the changed field
	 * @param changed  This editor's contents are changed
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;		
	}
	
	/**
	 * Get the window identifier
	 * @return Window identifier from Window menu
	 */
	public JMenuItem getWindowIdentifyer() {
		return windowIdentifyer;
	}

	/**
	 * Set the window identifier
	 * @param windowIdentifyer Window identifier from Window menu
	 * Also sets this window's identifier's text to the window's title.
	 */
	public void setWindowIdentifyer(JMenuItem windowIdentifyer) {
		this.windowIdentifyer = windowIdentifyer;
		// This needs a non-null item. Unlike setFileName and updateWindowIdentifyer, it does not
		// check for null.
		this.windowIdentifyer.setText(getTitle());
	}
	
	/**
	 * Sets the text of the window identifier to the window's title.
	 */
	public void updateWindowIdentifyer() {
		if(windowIdentifyer!=null) {
			windowIdentifyer.setText(getTitle());
		}
	}

	/**
	 * Get the executor instance connected to this window.
	 * Used to run/step the machine.
	 * @return Executor instance for this window
	 */
	public Executor getExecutor() {
		return executor;
	}

	/**
	 * Set the executor for this window.
	 * @param executor the executor instance
	 */
	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	/**
	 * Get the thread running the machine from this window.
	 * @return The thread running the machine from this window or null if none.
	 */
	public ExecutingThread getExecutingThread() {
		return thread;
	}

	/**
	 * Set the thread running the machine from this window.
	 * @param t the executor's executing thread
	 */
	public void setExecutingThread(ExecutingThread t) {
		// Pass null when no thread is running the machine.
		this.thread = t;
	}
	
	/**
	 * Returns the statistics window for this window, creating it on first use.
	 * @return Statistics window for this window.
	 */
	public StatisticsWindow getStatsWindow() {
		// The statistics window is created on first request and reused afterwards.
		if(statsWindow==null) {
			statsWindow = new StatisticsWindow(self);
		}
		return statsWindow;
	}
	
}
