package yu.ac.ns.im.vturing.views;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import yu.ac.ns.im.vturing.actions.TreeMouseAction;
import yu.ac.ns.im.vturing.actions.menu.EditSymbolAction;
import yu.ac.ns.im.vturing.actions.menu.FileImportAction;
import yu.ac.ns.im.vturing.actions.menu.PopupDeleteNodeAction;
import yu.ac.ns.im.vturing.actions.popup.ExistingMachineOpenAction;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Symbol;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.tree.InstructionNode;
import yu.ac.ns.im.vturing.views.tree.MachineNode;
import yu.ac.ns.im.vturing.views.tree.SymbolNode;

/**
 * Panel containing the tree with symbols, instructions and machines.
 * 
 * @see javax.swing.JTree
 */
public class TreePanel extends JPanel
{
	private final EditorWindow parent; // reference to our parent
	private JTree tree;
	private DefaultTreeModel treeModel;
	private DefaultMutableTreeNode rootNode;
	private DefaultMutableTreeNode symbolNode;
	private DefaultMutableTreeNode machineNode;
	private DefaultMutableTreeNode instructionNode;

	private JPopupMenu popupMenu;
	private JMenuItem addSymbolMenuItem;
	private JMenuItem importMenuItem;
	private JMenuItem deleteMenuItem;
	private JMenuItem openMachineMenuItem;
		

	private DefaultMutableTreeNode lastReference;

	/**
	 * Simple constructor.
	 * 
	 * @param parent
	 *            The 'parent' editor window
	 */
	public TreePanel(EditorWindow parent)
	{
		this.parent = parent;
		this.setLayout(new BorderLayout());
		// The tree must exist before it is added to the panel, and the popup menu items must exist
		// before initActions attaches listeners to them, so this order matters.
		createTree();
		this.add(tree);
		initPopupMenu();
		initActions();

		
		tree.setCellRenderer(new CustomizedTreeRenderer());
	}

	/**
	 * Creates the initial state of the tree.
	 * 
	 */
	private void createTree()
	{
		//creating the rootNode and tree model, then the tree
		rootNode = new DefaultMutableTreeNode("Visual Turing");
		
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JTree(treeModel);
		
		//the root node is not visible
		tree.setEditable(false);
		// With the root hidden, the three category nodes are the top rows of the tree.
		tree.setRootVisible(false);

		//create our nodes
		symbolNode = new DefaultMutableTreeNode("Symbols");
		machineNode = new DefaultMutableTreeNode("Machines");
		instructionNode = new DefaultMutableTreeNode("Instructions");
				
		//add them to our tree
		rootNode.add(symbolNode);
		// The category order in the tree comes from the order of these adds: Symbols,
		// Instructions, then Machines.
		rootNode.add(instructionNode);
		rootNode.add(machineNode);

		//default symbols
		 symbolNode.add(new SymbolNode(Symbol.EMPTY_SYMBOL));

		 symbolNode.add(new SymbolNode('a'));

		//default instructions go now
		 instructionNode.add(new InstructionNode(new InstructionBox(Instruction.LEFT)));
		 instructionNode.add(new InstructionNode(new InstructionBox(Instruction.RIGHT)));
		 instructionNode.add(new InstructionNode(new InstructionBox(Instruction.DO_NOTHING)));
				
		 
		 //open the symbols node, then all the others
		 tree.expandPath(new TreePath(treeModel.getPathToRoot(symbolNode)));
		 expandAllNodes();
		 
		 // JTree shows tooltips only after it is registered with the shared ToolTipManager.
		 ToolTipManager.sharedInstance().registerComponent(tree);
	}
	
	/**
	 * Creates the popup menu for the tree.
	 */
	private void initPopupMenu()
	{
		popupMenu = new JPopupMenu();
	
		addSymbolMenuItem = new JMenuItem(TextManager.getProperty("popup.addsymbol","Add Symbol"));
		importMenuItem = new JMenuItem(TextManager.getProperty("popup.import","Import"));
		deleteMenuItem = new JMenuItem(TextManager.getProperty("popup.delete","Delete"));
		openMachineMenuItem = new JMenuItem(TextManager.getProperty("popup.open.machine","Open Machine"));
		
		// These names stay the same whatever translated label TextManager supplies.
		addSymbolMenuItem.setName("AddSymbol");
		importMenuItem.setName("Import");
		deleteMenuItem.setName("Del");
		openMachineMenuItem.setName("OpenMachine");
		
		popupMenu.add(addSymbolMenuItem);
		popupMenu.add(openMachineMenuItem);
		popupMenu.add(deleteMenuItem);
		popupMenu.add(importMenuItem);
	}
	
	/**
	 * Adds all the needed action listeners.
	 */
	private void initActions()
	{
		// One listener object serves both mouse and mouse-motion events, so it shares state across
		// clicks and moves.
		TreeMouseAction action = new TreeMouseAction(this, parent.getEditor(), popupMenu);
		tree.addMouseListener(action);
		tree.addMouseMotionListener(action);
		deleteMenuItem.addActionListener(new PopupDeleteNodeAction(this));
		addSymbolMenuItem.addActionListener(new EditSymbolAction());
		importMenuItem.addActionListener(new FileImportAction());
		openMachineMenuItem.addActionListener(new ExistingMachineOpenAction(this));

	}
	
	/**
	 * Returns the associated JTree.
	 */
	public JTree getJTree()
	{
		return tree;
	}
	
	/**
	 * Returns the Symbols node.
	 */
	public DefaultMutableTreeNode getSymbolsRoot()
	{
		return symbolNode;
	}
	
	/**
	 * Returns the Machines node.
	 */ 
	public DefaultMutableTreeNode getMachinesRoot()
	{
		return machineNode;
	}
	
	/**
	 * Returns the Instructions node.
	 */
	public DefaultMutableTreeNode getInstructionsNode()
	{
		return instructionNode;
	}
	
	/**
	 * Reloads the tree model and expands the previously selected path.
	 */
	public void reload()
	{
		TreePath path = tree.getSelectionPath();
		((DefaultTreeModel)tree.getModel()).reload();
		tree.expandPath(path);
		
	}
	
	/**
	 * Returns the TreePath equivalent to a given node.
	 * 
	 * @param node
	 *            The tree node
	 */
	public TreePath getPathForNode(MutableTreeNode node)
	{
		return new TreePath(((DefaultTreeModel)tree.getModel()).getPathToRoot(node));
	}
	
	/**
	 * Expands the given TreePath.
	 * 
	 * @param path
	 *            The tree path
	 */
	public void expandPath(TreePath path)
	{
		tree.expandPath(path);
	}
	
	/**
	 * Selects a certain node.
	 * 
	 * @param node
	 *            The node to select
	 */
	public void selectNode(MutableTreeNode node)
	{
		// A null node leaves the current selection unchanged.
		if(node != null)
			tree.setSelectionPath(getPathForNode(node));
	}
	
	/**
	 * Returns the last node reference.
	 * 
	 * @see yu.ac.ns.im.vturing.actions.TreeMouseAction
	 */
	public DefaultMutableTreeNode getLastReference()
	{
		return lastReference;
	}
	
	/**
	 * Sets the last reference to a given node.
	 * 
	 * @param lastReference
	 *            New reference to set
	 * @see yu.ac.ns.im.vturing.actions.TreeMouseAction
	 */
	public void setLastReference(DefaultMutableTreeNode lastReference)
	{
		this.lastReference = lastReference;
	}
	
	/**
	 * Opens all internal nodes.
	 */
	public void expandAllNodes()
	{
		// The row count is read again on each pass because expanding a row adds its children as
		// new rows after it; a count cached once would leave the deeper nodes collapsed.
		for (int i = 0; i < tree.getRowCount(); i++) 
		{
			tree.expandRow(i);
		}
	}
	
	/**
	 * Returns the parent editor.
	 */
	public EditorWindow getParentEditor()
	{
		return parent;
	}
	
	/**
	 * Returns all symbols as a Character[].
	 */
	public Character[] getSymbols()
	{		
		ArrayList<Character> list = new ArrayList<Character>();
		
		
		Enumeration<?> enr = symbolNode.children();
		
		while(enr.hasMoreElements())
		{
			// Every child of the Symbols node must be a SymbolNode, or this cast throws
			// ClassCastException.
			SymbolNode node = (SymbolNode)enr.nextElement();
			Character ch = new Character(node.getSymbol());
			list.add(ch);
		}
		Character[] res = new Character[list.size()];					
		// The array already has the exact list size, so toArray fills it in place and its return
		// value can be ignored.
		list.toArray(res);
		
		return res;
	}
	
	/**
	 * Returns all instructions nodes.
	 */
	public InstructionNode[] getInstructions()
	{
		Enumeration<?> enr = instructionNode.children();
		
		ArrayList<InstructionNode> list = new ArrayList<InstructionNode>();
		while(enr.hasMoreElements())
		{
			// Every child of the Instructions node must be an InstructionNode, or this cast
			// throws.
			list.add((InstructionNode)enr.nextElement());
		}
		InstructionNode[] res = new InstructionNode[list.size()];
		list.toArray(res);
		return res;				
	}
	
	/**
	 * Returns all the machine nodes.
	 */
	public MachineNode[] getMachines()
	{
		Enumeration<?> enr = machineNode.children();
		
		ArrayList<MachineNode> list = new ArrayList<MachineNode>();
		while(enr.hasMoreElements())
		{
			// Every child of the Machines node must be a MachineNode, or this cast throws.
			list.add((MachineNode)enr.nextElement());
		}
		MachineNode[] res = new MachineNode[list.size()];
		list.toArray(res);
		return res;
	}

}
