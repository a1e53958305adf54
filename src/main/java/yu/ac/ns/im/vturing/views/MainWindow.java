/*
 * Main application frame, created once through getInstance. Construction sets the system look and
 * feel, maximises the window when that is supported, loads image settings, installs the window
 * panel and menu bar, and queues the first editor window on the event thread. It also holds state
 * that the editor windows share: a static file chooser, a lazily built wait dialog, clipboard
 * contents with a copy or cut mode, the object being dragged, and the items of the Windows menu.
 * determineN asks for the machine variable n and stores it in MachineSerializer.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import yu.ac.ns.im.vturing.utils.ImageManager;
import yu.ac.ns.im.vturing.utils.MachineSerializer;
import yu.ac.ns.im.vturing.utils.MenuBuilder;
import yu.ac.ns.im.vturing.utils.TextManager;

public class MainWindow extends javax.swing.JFrame {

    public static final int COPY_MODE = 0;
    public static final int CUT_MODE = 1;
    /**
     * Set only by getInstance; the private constructor keeps other code from making a second
     * frame.
     */
    private static MainWindow instance = null;

    public static MainWindow getInstance() {
        if (instance == null)
            instance = new MainWindow();
        return instance;
    }

    private final MainWindow self = this;
    private final Container gc = getContentPane();
    private JMenuBar menu;
    private WindowPanel windows;
    private static javax.swing.JFileChooser fileDialog;
    private PleaseWaitDialog pleaseWaitDialog;
    private Object clipboardObject = null;
    /**
     * Either COPY_MODE or CUT_MODE, kept alongside the clipboard object; it starts as COPY_MODE.
     */
    private int clipboardMode = COPY_MODE;
    private Object draggingObject = null;

    /**
     * Creates a new instanble of MainWindow
     */
    private MainWindow() {
        super("Visual Turing");
        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        setSize(680, 540);
        // Failures here are ignored, which leaves the default look and the window size set above.
        try {
            javax.swing.UIManager.setLookAndFeel(
                    javax.swing.UIManager.getSystemLookAndFeelClassName());
            if (Toolkit.getDefaultToolkit().isFrameStateSupported(java.awt.Frame.MAXIMIZED_BOTH))
                setExtendedState(MAXIMIZED_BOTH);
        } catch (Exception e) {
        }

        initGUI();
        initActions();
        // A missing frame icon image is tolerated, and the frame keeps its default icon.
        try {
            java.awt.Image icon = ImageManager.getImage("frame.icon").getImage();
            self.setIconImage(icon);
        } catch (Exception e) {
        }
    }

    /**
     * Initializes the GUI
     */
    private void initGUI() {
        gc.setLayout(new BorderLayout());

        // Looks first in the working directory, then on the classpath; only when both fail is an
        // error shown, and startup still continues.
        try {
            ImageManager.loadProperties(new java.io.File(System.getProperty("user.dir"), "text.properties"));
        } catch (IOException iex) {
            try {
                ImageManager.loadProperties(getClass().getResourceAsStream("/text.properties"));
            } catch (Exception ex2) {
                error("Could not find the image settings file!");
            }
        }

        windows = new WindowPanel();
        gc.add(windows, BorderLayout.CENTER);
        try {
            menu = MenuBuilder.createMenu();
            self.setJMenuBar(menu);
        } catch (yu.ac.ns.im.vturing.exceptions.MenuBuildingException mbe) {
            // Without a menu bar the program cannot run, so the frame is disposed and the process
            // exits with status 1.
            error("Could not initialize the menu bar!\nThe program will terminate.");
            self.dispose();
            System.exit(1);
        }

        // Deferred to the event thread so the first editor window opens after construction
        // finishes; a vetoed selection is ignored and the window stays open but unselected.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    windows.addNewWindow().setSelected(true);
                } catch (java.beans.PropertyVetoException pve) {
                }
            }
        });
    }

    private void initActions() {
    }

    /**
     * Pops up an error message
     */
    public void error(String msg) {
        javax.swing.JOptionPane.showMessageDialog(self, msg,
                "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    /**
     *
     * @return The current window panel
     */
    public WindowPanel getWindowPanel() {
        return windows;
    }

    /**
     *
     * @return The single shared file dialog instance
     */
    public static javax.swing.JFileChooser getFileDialog() {
        return getFileDialog(null);
    }

    /**
     *
     * @return The single shared file dialog instance
     */
    public static javax.swing.JFileChooser getFileDialog(String title) {
        // The chooser is created once, starting in the machines folder of the working directory,
        // and is then reused, so later dialogs open in the folder it was last left in.
        if (fileDialog == null)
            fileDialog = new javax.swing.JFileChooser(new File(System.getProperty("user.dir"), "machines").getAbsolutePath());
        // The title is reset on every call so an earlier caller's title does not carry over; null
        // selects the localized Open title.
        if (title == null)
            fileDialog.setDialogTitle(TextManager.getProperty("other.opendialog.title", "Open"));
        else
            fileDialog.setDialogTitle(title);
        return fileDialog;
    }

    public int showOpenDialog(String title) {
        return getFileDialog(title).showOpenDialog(this);
    }

    public int showSaveDialog(String title) {
        return getFileDialog(title).showSaveDialog(this);
    }

    public PleaseWaitDialog getWaitDialog() {
        if (pleaseWaitDialog == null)
            pleaseWaitDialog = new PleaseWaitDialog(this);
        return pleaseWaitDialog;
    }

    /**
     * Matches on the JMenu's component name set with setName, not on its displayed text, and
     * returns null when no top-level menu has that name.
     */
    private javax.swing.JMenu getWindowsMenu() {
        // Finding menu Windows
        Component[] comps = menu.getComponents();
        for (int i = 0; i < comps.length; i++)
            if ((comps[i] instanceof JMenu))
                if ("Windows".equals(((JMenu) comps[i]).getName())) {
                    JMenu m = (JMenu) comps[i];
                    return m;
                }
        return null;
    }

    /**
     * Returns the new item, which has no text yet, so the caller can label it and later pass it to
     * removeWindowsMenu.
     */
    public javax.swing.JMenuItem addWindowsMenu(EditorWindow win) {
        final JMenu m = getWindowsMenu();
        javax.swing.JMenuItem newItem = new javax.swing.JMenuItem();
        m.add(newItem);
        newItem.addActionListener(new yu.ac.ns.im.vturing.actions.menu.FocusEditorWindowAction(win));
        return newItem;
    }

    public void removeWindowsMenu(javax.swing.JMenuItem item) {
        getWindowsMenu().remove(item);
    }

    public void determineN() {
        Object val = javax.swing.JOptionPane.showInputDialog(self,
                TextManager.getProperty("popup.determine.n.text",
                "This machine contains unspecified variables (n).\n" +
                "You must define the value of n now (n>0):"),
                TextManager.getProperty("popup.determine.n", "Determine N"),
                javax.swing.JOptionPane.INFORMATION_MESSAGE,
                null, null, "1");
        int n = 1;
        try {
            // Cancelling leaves val null, so parseInt throws; that case, non-numeric text and
            // values below 1 all fall back to 1 with an error message. Example: "0" or "abc" gives
            // 1, and "5" gives 5.
            n = Integer.parseInt((String) val);
            if (val == null || n < 1)
                throw new Exception("Bad n number");
        } catch (Exception ex) {
            n = 1;
            error(TextManager.getProperty("popup.determine.n.error",
                    "You have entered an invalid number! " +
                    "The default value of \"1\" will be used."));
        }
        // Stored in a static field, so the value is shared program-wide rather than kept per
        // machine.
        MachineSerializer.VARIABLE_N = n;
    }

    public Object getClipboardObject() {
        return clipboardObject;
    }

    public void setClipboardObject(Object clipboardObject) {
        this.clipboardObject = clipboardObject;
    }

    public int getClipboardMode() {
        return clipboardMode;
    }

    public void setClipboardMode(int clipboardMode) {
        this.clipboardMode = clipboardMode;
    }

    public Object getDraggingObject() {
        return draggingObject;
    }

    public void setDraggingObject(Object draggingObject) {
        this.draggingObject = draggingObject;
    }
}
