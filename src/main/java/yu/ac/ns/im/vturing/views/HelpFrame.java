/*
 * Builds a standalone help window: a tabbed pane of five read-only, word-wrapped text pages with a
 * Close button in a toolbar at the bottom. The constructor sets the window's basics, then
 * initComponents creates the tabs, toolbar and pages and fills each page from TextManager with
 * built-in English text, and initBehaviour attaches the listeners. That order is required because
 * the listeners reference closeBtn, tabs and pages, which are still null before initComponents
 * runs. Tab index i always shows page i, so the tab listener uses the selected tab index directly
 * as an index into pages.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import yu.ac.ns.im.vturing.utils.ImageManager;
import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * This window lets the user browse the application's built-in help
 * Simply created a tabbed pane with some areas for text
 */
public class HelpFrame extends JFrame {
	
	//////////////////////////////////////////////////////////////
	//                           Fields                         //
	//////////////////////////////////////////////////////////////
	
	private final HelpFrame self = this;
	/**
	 * Captured in a field initializer, which runs after the JFrame super constructor has returned,
	 * so the content pane already exists when this line executes.
	 */
	private final Container gc = getContentPane();
	
	/**
	 * Sizes both the pages and scrollers arrays and bounds the build loop. The five tabs.add and
	 * setText lines below use indexes 0 to 4 directly, so lowering this below 5 throws
	 * ArrayIndexOutOfBoundsException, and raising it builds extra pages that no tab shows.
	 */
	private static final int PAGE_COUNT = 5;
	
	private JTabbedPane tabs;
	/**
	 * Kept as a field, unlike the scroll panes, because the tab change listener needs to reach the
	 * text areas after construction.
	 */
	private JTextArea[] pages;
	private JToolBar toolbar;
	private JButton closeBtn;
	
	
	
	//////////////////////////////////////////////////////////////
	//                        Constructor                       //
	//////////////////////////////////////////////////////////////
	
	/**
	 * Constructor for this class
	 */
	public HelpFrame() {
		//-----------------------------
		// Basic settings
		//-----------------------------
		super(TextManager.getProperty("dialog.help", "Help"));
		// Closing from the title bar releases the frame the same way the Close button's dispose()
		// does, instead of only hiding it.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(500,500);
		// Fixed screen coordinates, not a position relative to the main window.
		setLocation(250,150);
		// Any failure while loading the icon is swallowed so the frame still opens with the
		// default icon. If the lookup returns null, the NullPointerException from calling
		// getImage() on it is caught here as well.
		try{
			Image icon = ImageManager.getImage("help.icon").getImage();
			setIconImage(icon);
		}catch(Exception ex){}
		
		//-----------------------------
		// Components & behavior
		//-----------------------------
		initComponents();
		// Must come after initComponents, since the listeners it adds are attached to closeBtn and
		// tabs.
		initBehaviour();
	}
	
	
	
	//////////////////////////////////////////////////////////////
	//                     Initialize Materials                 //
	//////////////////////////////////////////////////////////////

	/**
	 * Initialize components
	 */
	private void initComponents() {
		
		//-----------------------------
		// Content pane
		//-----------------------------
		gc.setLayout(new BorderLayout());
		
		//-----------------------------
		// Components
		//-----------------------------
		tabs = new JTabbedPane();
		// The toolbar holds only the Close button and is placed on the SOUTH edge rather than the
		// usual top.
		toolbar = new JToolBar();
		
		//-----------------------------
		// Add components to pane
		//-----------------------------
		gc.add(tabs, BorderLayout.CENTER);
		gc.add(toolbar, BorderLayout.SOUTH);
		
		//-----------------------------
		// Other
		//-----------------------------
		tabs.enableInputMethods(true);
		// Not floatable, so the user cannot drag the Close button's bar off the bottom edge.
		toolbar.setFloatable(false);
		closeBtn = new JButton(TextManager.getProperty("close.button", "Close"));
		toolbar.add(closeBtn);
		
		//-----------------------------
		// Build pages
		//-----------------------------
		pages = new JTextArea[PAGE_COUNT];
		// Local because each scroll pane only needs to exist long enough to be added as a tab.
		JScrollPane[] scrollers = new JScrollPane[PAGE_COUNT];
		for(int i=0; i<PAGE_COUNT; i++) {
			// The 50 rows by 50 columns only set the preferred size; the scroll pane shows as much
			// as the window allows.
			pages[i] = new JTextArea(50,50);
			// Read-only, and the default arrow cursor replaces the text I-beam, so the pages
			// behave as display text rather than input fields.
			pages[i].setEditable(false);
			pages[i].setCursor(Cursor.getDefaultCursor());
			// Word wrapping together with the NEVER horizontal scrollbar policy below makes long
			// paragraphs wrap to the visible width, so only vertical scrolling is ever needed.
			pages[i].setWrapStyleWord(true);
			pages[i].setLineWrap(true);
			scrollers[i] = new JScrollPane(pages[i]);
			scrollers[i].setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		// Tab i is given scrollers[i], which wraps pages[i]; the change listener depends on this
		// one-to-one order, so reordering tabs needs the same reordering of the setText calls.
		tabs.add(TextManager.getProperty("page.overview", "Overview"), scrollers[0]);
		tabs.add(TextManager.getProperty("page.drawing", "Drawing"), scrollers[1]);
		tabs.add(TextManager.getProperty("page.executing", "Executing"), scrollers[2]);
		tabs.add(TextManager.getProperty("page.exporting", "Exporting"), scrollers[3]);
		tabs.add(TextManager.getProperty("page.special", "Special Features"), scrollers[4]);
		
		//-----------------------------
		// Set texts
		//-----------------------------
		pages[0].setText(TextManager.getProperty("page.overview.text",	"OVERVIEW\n\nTuring machines are abstract mathematical devices. They consist of an infinite tape, with each cell of the tape containing one symbol. The Turing machine writes on this tape. The usability of Turing machines is that it includes conditionality when to write a symbol, as well as the option to move the tape left and right. This behaviour enables it to perform any existing algorithm, no matter how complex that algorithm is.\n\nVisual Turing is a visual implementation of this abstract machine, and tries to simulate an infinite tape. Besides the basic functionality, Visual Turing adds some other functionality to ease the development of Turing machines."));
		// Each page text is looked up by key in TextManager, and the long literal is the built-in
		// English text the call receives as its default. Paragraphs are separated with "\n\n" and
		// rendered through the word wrapping set above.
		pages[1].setText(TextManager.getProperty("page.drawing.text",	"DRAWING TURING MACHINES\n\nWhen you start Visual Turing, an editor window will be already displayed. You can open new editor windows, and you can even copy-paste between windows. Each window is made out of 4 parts:\n - the component tree, which contains the symbols, instructions and machines that you can add to the drawing panel\n - the drawing panel, where you draw and connect the instructions\n - the tape, where the machine will write the symbols\n - the toolbar, containing buttons such as New Window, Open Workspace, Draw Instruction, Run Machine etc.\n\nTHE COMPONENT TREE\nThe component tree contains all the symbols, instructions and machines that you can add to your drawing panel. At start only two symbols are defined: # and a. The # symbol is used as the 'empty' symbol, and it cannot be deleted. Visual Turing supports Turing machines that have a symbol set containing more than just 2 symbols. To define a new symbol, you can right-click on the 'Symbols' tree node (or press Ctrl+Alt+S) and a dialog will show up, where you can select what new symbol you want to add. Similarly, you can remove symbols from the set by right-clicking on them and clicking on 'Delete'.\nThere are three Instructions defined: left, right and 'do nothing'. The left and right move the cursor on the tape, while 'do nothing' does exactly what its name says. This instruction was added to solve some common problems when designing Turing machines. For example, your first action will depend whether the starting symbol is 'a' or '#'. If there wasn't a 'do nothing' instruction, then you'd have to use the Left, then the Right instruction, and only then could you check the symbol.\nA tree does not contain any Turing machines on default. If you've created machines earlier, you can IMPORT them by right-clicking on the 'Machines' node (or press Ctrl+I). Once a Machine has been imported, you can add it to the editor panel just like any other instruction or symbol.\n\nTHE EDITOR PANEL\nYou draw your Turing machine here. Drawing is done by simple drag-and-drop. You add two instructions to the panel, then you click on the Connection button, and drag a line from one instruction to another. The two instructions are now connected. You can set the connection's condition by right-clicking on the connection and clicking on 'Condition'. If you set, for example, that the condition is 'a', then the 2nd instruction will only get executed if the current symbol on the tape is 'a'. You can also set that the condition is the negation of the selected condition, by checking 'NOT' in the Condition dialog.\nYou can delete components by right-clicking on them and clicking on 'Delete', or by using the Eraser tool. With the Eraser you just drag the mouse on the drawing panel and it will delete everything in its path.\n\nTHE TAPE\nVisual Turing simulates an infinite tape, which means that it will contain as many symbols as much memory you have. In practice, this should be more than enough :)\nYou can click on the tape, and by using the left and right buttons on your keyboard you can change the current position of the cursor. You can also type symbols on the tape (but only symbols that were defined!)"));
		pages[2].setText(TextManager.getProperty("page.executing.text",	"EXECUTING YOUR TURING MACHINE\n\nOnce you've drawn your Turing machine, you can start it running by clicking on the Run button (green triangle) in the toolbar. The machine will run at the default speed of 100 instructions per second. If you want to change this speed, press F7 and a dialog will show up where you can adjust the execution speed.\nExecution can be paused or stopped. You can also use the Step button to execute the machine manually, step-by-step."));
		pages[3].setText(TextManager.getProperty("page.exporting.text",	"EXPORTING TURING MACHINES\n\nTuring machines can be used as part of another Turing machine, i.e. they're modular. The purpose of this program is to enable you to build very complex machines as easily as possible. For example, a machine which calculates the sum of two numbers is made out of hundreds of instructions. When nicely packed into machines, it can be made out of only 10-20 components.\n\nTo export a machine, you need to have at least one (starting) instruction or machine on your drawing panel. Right-click on the drawing panel and click on 'Export' (or press Ctrl+E). A file dialog will show up and you can select where you want to save your machine. \nThat's it! Now you can import your machine and use it as a component of a greater machine."));
		pages[4].setText(TextManager.getProperty("page.special.text",	"SPECIAL FEATURES\n\nVisual Turing includes some special features which are not strictly correct in theory, but will make your life easier. Let's say you want to make a achine which moves 5 cells to the right. You would normally draw 5 Right instructions and connect them. You can save time by simply drawing 1 Right instruction and set how many times should it get repeated. Right-click on the instruction (or machine) and click on 'Set N'. A dialog will show up where you have to enter a number greater than 1. For example, enter 5, and your instruction will get executed 5 times. The n number is indicated by a small number on the right side of the instruction.\nYou may want to create a machine that executes actions several times, but you don't want to define exactly how many times. For example, you want to create a Right machine, but you want to be asked each time how many cells should it go to the right. In this case, open the Set N dialog, and instead of typing in a number, type in 'n'. This means the machine is using an undefined variable. When you execute your machine, you will get asked about the value of n.\nTo use an 'n-machine', export your machine. When you later import these machines and you want to use them, you will get asked about the value of n."));
	}

	
	/**
	 * Initialize listeners & behavior
	 */
	private void initBehaviour() {
		
		//-----------------------------
		// Buttons
		//-----------------------------
		closeBtn.addActionListener(new ActionListener() {
			// Disposing through self, because inside the anonymous listener "this" refers to the
			// ActionListener, not the frame.
			public void actionPerformed(ActionEvent ae) {
				self.dispose();
			}
		});
		
		//-----------------------------
		// Tabs' change -> select text
		//-----------------------------
		tabs.addChangeListener(new ChangeListener() {
			// Runs each time the selected tab changes, including the change caused by adding the
			// first tab during initComponents.
			public void stateChanged(ChangeEvent ce) {
				try {
					// The selected index equals the page index because tabs were added in the same
					// order as pages.
					int index = tabs.getSelectedIndex();
					// select the first character of the newly shown page
					pages[index].setSelectionStart(0);
					pages[index].setSelectionEnd(1);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
}
