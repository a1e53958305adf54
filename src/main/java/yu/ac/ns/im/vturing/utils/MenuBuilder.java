/*
 * Builds the application's menu bar in one static call. Six top-level menus are created, titled
 * and added to a JMenuBar. Their items are then created, labelled, placed, given keyboard
 * accelerators and finally wired to one action listener each. Every visible label comes from
 * TextManager by a dotted key with an English fallback, so the menu still reads sensibly when a
 * key is missing from text.properties. The whole build runs inside one try block, so the caller
 * gets either a complete bar or a MenuBuildingException, never a half-built one.
 */
package yu.ac.ns.im.vturing.utils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import yu.ac.ns.im.vturing.actions.menu.EditConnectionAction;
import yu.ac.ns.im.vturing.actions.menu.EditEraseAction;
import yu.ac.ns.im.vturing.actions.menu.EditInstructionAction;
import yu.ac.ns.im.vturing.actions.menu.EditMachineAction;
import yu.ac.ns.im.vturing.actions.menu.EditSymbolAction;
import yu.ac.ns.im.vturing.actions.menu.EditTextAction;
import yu.ac.ns.im.vturing.actions.menu.FileCloseAction;
import yu.ac.ns.im.vturing.actions.menu.FileDeleteAction;
import yu.ac.ns.im.vturing.actions.menu.FileExitAction;
import yu.ac.ns.im.vturing.actions.menu.FileExportAction;
import yu.ac.ns.im.vturing.actions.menu.FileImportAction;
import yu.ac.ns.im.vturing.actions.menu.FileNewAction;
import yu.ac.ns.im.vturing.actions.menu.FileOpenAction;
import yu.ac.ns.im.vturing.actions.menu.FilePrintAction;
import yu.ac.ns.im.vturing.actions.menu.FileRenameAction;
import yu.ac.ns.im.vturing.actions.menu.FileSaveAction;
import yu.ac.ns.im.vturing.actions.menu.FileSaveAsAction;
import yu.ac.ns.im.vturing.actions.menu.HelpAboutAction;
import yu.ac.ns.im.vturing.actions.menu.HelpContentsAction;
import yu.ac.ns.im.vturing.actions.menu.RunFirstAction;
import yu.ac.ns.im.vturing.actions.menu.RunNextAction;
import yu.ac.ns.im.vturing.actions.menu.RunPauseAction;
import yu.ac.ns.im.vturing.actions.menu.RunSpeedAction;
import yu.ac.ns.im.vturing.actions.menu.RunStartAction;
import yu.ac.ns.im.vturing.actions.menu.RunStopAction;
import yu.ac.ns.im.vturing.actions.menu.RunWriteAction;
import yu.ac.ns.im.vturing.actions.menu.TapeClearAction;
import yu.ac.ns.im.vturing.actions.menu.TapeLeftAction;
import yu.ac.ns.im.vturing.actions.menu.TapeRightAction;
import yu.ac.ns.im.vturing.actions.menu.WindowCascadeAction;
import yu.ac.ns.im.vturing.actions.menu.WindowTileAction;
import yu.ac.ns.im.vturing.exceptions.MenuBuildingException;

/**
 * Creates the menu of the main application
 */
public final class MenuBuilder {
        /**
         * Creates and returns the application menu bar.
         * @return the application menu bar.
         * @throws yu.ac.ns.im.vturing.exceptions.MenuBuildingException
         */
        public static JMenuBar createMenu() throws MenuBuildingException {
                // Any exception thrown while building is caught below and converted, whether it
                // comes from TextManager, Swing or an action constructor.
                try {
                        // The bar is handed back only after every menu and listener below has been
                        // attached.
                        JMenuBar menu = new JMenuBar();

                        // The six menus start empty; their titles are set in a separate pass so
                        // that all label lookups sit together.
                        JMenu fileMenu = new JMenu();
                        JMenu editMenu = new JMenu();
                        JMenu runMenu = new JMenu();
                        JMenu tapeMenu = new JMenu();
                        JMenu windowMenu = new JMenu();
                        JMenu helpMenu = new JMenu();

                        // The first TextManager call loads text.properties lazily. A key that is
                        // absent yields the second argument, so without "file.menu.title" this
                        // menu is titled "File".
                        fileMenu.setText(TextManager.getProperty("file.menu.title", "File"));
                        editMenu.setText(TextManager.getProperty("edit.menu.title", "Edit"));
                        runMenu.setText(TextManager.getProperty("run.menu.title", "Run"));
                        tapeMenu.setText(TextManager.getProperty("tape.menu.title", "Tape"));
                        windowMenu.setText(TextManager.getProperty("window.menu.title", "Window"));
                        helpMenu.setText(TextManager.getProperty("help.menu.title", "Help"));
                        // The component name is separate from the displayed title, so it stays
                        // "Windows" whatever translation text.properties supplies for the title.
                        windowMenu.setName("Windows");

                        // The order of these add calls fixes the left-to-right order of the menus
                        // on the bar.
                        menu.add(fileMenu);
                        menu.add(editMenu);
                        menu.add(runMenu);
                        menu.add(tapeMenu);
                        menu.add(windowMenu);
                        menu.add(helpMenu);

                        // file menu items:
                        JMenuItem newMenuItem = new JMenuItem();
                        // Each item is handled in four separate passes below: label, position,
                        // accelerator, listener. Adding or removing an entry means touching each
                        // pass.
                        JMenuItem openMenuItem = new JMenuItem();
                        JMenuItem saveMenuItem = new JMenuItem();
                        JMenuItem saveAsMenuItem = new JMenuItem();
                        JMenuItem closeMenuItem = new JMenuItem();
                        JMenuItem deleteMenuItem = new JMenuItem();
                        JMenuItem renameMenuItem = new JMenuItem();
                        JMenuItem printMenuItem = new JMenuItem();
                        JMenuItem importMenuItem = new JMenuItem();
                        JMenuItem exportMenuItem = new JMenuItem();
                        JMenuItem exitMenuItem = new JMenuItem();

                        // The keys follow the pattern "<menu>.menu.<item>", and the second
                        // argument is the label used when the key is missing.
                        newMenuItem.setText(TextManager.getProperty("file.menu.new", "New"));
                        openMenuItem.setText(TextManager.getProperty("file.menu.open", "Open"));
                        saveMenuItem.setText(TextManager.getProperty("file.menu.save", "Save"));
                        saveAsMenuItem.setText(TextManager.getProperty("file.menu.saveas", "Save As.."));
                        closeMenuItem.setText(TextManager.getProperty("file.menu.close", "Close"));
                        deleteMenuItem.setText(TextManager.getProperty("file.menu.delete", "Delete File"));
                        renameMenuItem.setText(TextManager.getProperty("file.menu.rename", "Rename"));
                        printMenuItem.setText(TextManager.getProperty("file.menu.print", "Print"));
                        importMenuItem.setText(TextManager.getProperty("file.menu.import", "Import Machine"));
                        exportMenuItem.setText(TextManager.getProperty("file.menu.export", "Export Machine"));
                        exitMenuItem.setText(TextManager.getProperty("file.menu.exit", "Exit"));

                        // Together with the separators, the add order splits the File menu into
                        // five groups: new/open/save/save as/close, delete/rename, print,
                        // import/export, and exit.
                        fileMenu.add(newMenuItem);
                        fileMenu.add(openMenuItem);
                        fileMenu.add(saveMenuItem);
                        fileMenu.add(saveAsMenuItem);
                        fileMenu.add(closeMenuItem);
                        fileMenu.addSeparator();

                        fileMenu.add(deleteMenuItem);
                        fileMenu.add(renameMenuItem);
                        fileMenu.addSeparator();

                        fileMenu.add(printMenuItem);
                        fileMenu.addSeparator();

                        fileMenu.add(importMenuItem);
                        fileMenu.add(exportMenuItem);
                        fileMenu.addSeparator();

                        fileMenu.add(exitMenuItem);

                        // The ActionEvent modifier constants share their values with the
                        // InputEvent masks that KeyStroke.getKeyStroke(int, int) expects. Save As,
                        // Delete and Rename get no accelerator.
                        newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
                        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
                        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
                        // Close needs Ctrl+Alt+C; plain Ctrl+C is not bound anywhere in this menu
                        // bar.
                        closeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
                        printMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
                        importMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
                        exportMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
                        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));

                        // edit menu items:
                        JMenuItem newInstructionMenuItem = new JMenuItem();
                        // Edit items; every entry except Erase adds a new element.
                        JMenuItem newConnectorMenuItem = new JMenuItem();
                        JMenuItem newMachineMenuItem = new JMenuItem();
                        JMenuItem newSymbolMenuItem = new JMenuItem();
                        JMenuItem newTextMenuItem = new JMenuItem();
                        JMenuItem eraseMenuItem = new JMenuItem();

                        // The labels are set in a different order from creation; only the add
                        // calls below decide placement.
                        newSymbolMenuItem.setText(TextManager.getProperty("edit.menu.symbol", "Add New Symbol"));
                        newInstructionMenuItem.setText(TextManager.getProperty("edit.menu.instruction", "New Instruction"));
                        newConnectorMenuItem.setText(TextManager.getProperty("edit.menu.connection", "New Connection"));
                        newMachineMenuItem.setText(TextManager.getProperty("edit.menu.machine", "New Machine"));
                        newTextMenuItem.setText(TextManager.getProperty("edit.menu.text", "New Text Label"));
                        eraseMenuItem.setText(TextManager.getProperty("edit.menu.erase", "Erase"));

                        // Add New Symbol sits alone above the four element-creating items, and
                        // Erase is separated at the bottom.
                        editMenu.add(newSymbolMenuItem);
                        editMenu.addSeparator();

                        editMenu.add(newInstructionMenuItem);
                        editMenu.add(newConnectorMenuItem);
                        editMenu.add(newMachineMenuItem);
                        editMenu.add(newTextMenuItem);
                        editMenu.addSeparator();

                        editMenu.add(eraseMenuItem);

                        // Ctrl+Alt+S does not clash with Save's Ctrl+S because a KeyStroke matches
                        // only its exact modifier set. New shortcuts must be checked against all
                        // menus, not just this one.
                        newSymbolMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
                        // A modifier value of 0 binds the bare key, so Insert alone adds an
                        // instruction while Ctrl+Insert adds a connection.
                        newInstructionMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
                        newConnectorMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ActionEvent.CTRL_MASK));
                        newMachineMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
                        newTextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
                        // Erase requires Ctrl+Delete, so a bare Delete press is not taken by the
                        // menu.
                        eraseMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK));

                        // run menu items:
                        JMenuItem runMenuItem = new JMenuItem();
                        // Run items: execution control plus a speed setting.
                        JMenuItem pauseMenuItem = new JMenuItem();
                        JMenuItem stopMenuItem = new JMenuItem();
                        JMenuItem nextMenuItem = new JMenuItem();
                        JMenuItem firstMenuItem = new JMenuItem();
                        JMenuItem speedMenuItem = new JMenuItem();

                        runMenuItem.setText(TextManager.getProperty("run.menu.start", "Start"));
                        pauseMenuItem.setText(TextManager.getProperty("run.menu.pause", "Pause"));
                        stopMenuItem.setText(TextManager.getProperty("run.menu.stop", "Stop"));
                        nextMenuItem.setText(TextManager.getProperty("run.menu.next", "Next Step"));
                        firstMenuItem.setText(TextManager.getProperty("run.menu.first", "First Step"));
                        speedMenuItem.setText(TextManager.getProperty("run.menu.speed", "Running Speed"));

                        // The separator before speed keeps the setting apart from the stepping
                        // commands.
                        runMenu.add(runMenuItem);
                        runMenu.add(pauseMenuItem);
                        runMenu.add(stopMenuItem);
                        runMenu.add(nextMenuItem);
                        runMenu.add(firstMenuItem);
                        runMenu.addSeparator();

                        runMenu.add(speedMenuItem);

                        // F5 starts, Shift+F5 pauses, F6 stops and F7 opens the speed item.
                        runMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
                        pauseMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, ActionEvent.SHIFT_MASK));
                        stopMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
                        // Next Step uses Ctrl+Shift+Right, while the Tape menu's Right uses
                        // Ctrl+Right. The extra Shift is the only thing that keeps the two apart.
                        nextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
                        // First Step is bound to Ctrl+Home.
                        firstMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, ActionEvent.CTRL_MASK));
                        speedMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));

                        // tape menu items:
                        JMenuItem writeSymbolMenuItem = new JMenuItem();
                        // Tape items: writing, moving left or right, and clearing.
                        JMenuItem tapePrevMenuItem = new JMenuItem();
                        JMenuItem tapeNextMenuItem = new JMenuItem();
                        JMenuItem tapeClearMenuItem = new JMenuItem();

                        writeSymbolMenuItem.setText(TextManager.getProperty("tape.menu.write", "Write Symbol On The Tape"));
                        tapePrevMenuItem.setText(TextManager.getProperty("tape.menu.left", "Left"));
                        tapeNextMenuItem.setText(TextManager.getProperty("tape.menu.right", "Right"));
                        tapeClearMenuItem.setText(TextManager.getProperty("tape.menu.clear", "Clear tape"));

                        // Write sits on its own above the two movement items, and Clear is
                        // separated at the bottom.
                        tapeMenu.add(writeSymbolMenuItem);
                        tapeMenu.addSeparator();
                        tapeMenu.add(tapePrevMenuItem);
                        tapeMenu.add(tapeNextMenuItem);
                        tapeMenu.addSeparator();
                        tapeMenu.add(tapeClearMenuItem);

                        // Ctrl+Enter writes a symbol; Clear tape is given no accelerator.
                        writeSymbolMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.CTRL_MASK));
                        tapePrevMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, ActionEvent.CTRL_MASK));
                        tapeNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, ActionEvent.CTRL_MASK));

                        // window menu items:
                        JMenuItem tileMenuItem = new JMenuItem();
                        // Tile and Cascade are given no accelerators.
                        JMenuItem cascadeMenuItem = new JMenuItem();

                        tileMenuItem.setText(TextManager.getProperty("window.menu.tile", "Tile"));
                        cascadeMenuItem.setText(TextManager.getProperty("window.menu.cascade", "Cascade"));

                        windowMenu.add(tileMenuItem);
                        windowMenu.add(cascadeMenuItem);
                        // The Window menu ends with a separator after Cascade, so anything later
                        // added to it appears below a divider.
                        windowMenu.addSeparator();

                        // help menu items:
                        JMenuItem contentsMenuItem = new JMenuItem();
                        // Help items.
                        JMenuItem aboutMenuItem = new JMenuItem();

                        contentsMenuItem.setText(TextManager.getProperty("help.menu.contents", "Help Contents"));
                        aboutMenuItem.setText(TextManager.getProperty("help.menu.about", "About"));

                        helpMenu.add(contentsMenuItem);
                        helpMenu.add(aboutMenuItem);

                        // F1 opens the contents and Ctrl+F1 opens the About item.
                        contentsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
                        aboutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, ActionEvent.CTRL_MASK));

                        // set up action listeners:
                        newMenuItem.addActionListener(new FileNewAction());
                        // Each item gets its own newly constructed action object. A constructor
                        // that throws here lands in the catch below and aborts the whole menu.
                        openMenuItem.addActionListener(new FileOpenAction());
                        saveMenuItem.addActionListener(new FileSaveAction());
                        saveAsMenuItem.addActionListener(new FileSaveAsAction());
                        closeMenuItem.addActionListener(new FileCloseAction());
                        deleteMenuItem.addActionListener(new FileDeleteAction());
                        renameMenuItem.addActionListener(new FileRenameAction());
                        printMenuItem.addActionListener(new FilePrintAction());
                        importMenuItem.addActionListener(new FileImportAction());
                        exportMenuItem.addActionListener(new FileExportAction());
                        exitMenuItem.addActionListener(new FileExitAction());

                        newSymbolMenuItem.addActionListener(new EditSymbolAction());
                        newInstructionMenuItem.addActionListener(new EditInstructionAction());
                        newConnectorMenuItem.addActionListener(new EditConnectionAction());
                        newMachineMenuItem.addActionListener(new EditMachineAction());
                        newTextMenuItem.addActionListener(new EditTextAction());
                        eraseMenuItem.addActionListener(new EditEraseAction());

                        runMenuItem.addActionListener(new RunStartAction());
                        pauseMenuItem.addActionListener(new RunPauseAction());
                        stopMenuItem.addActionListener(new RunStopAction());
                        nextMenuItem.addActionListener(new RunNextAction());
                        firstMenuItem.addActionListener(new RunFirstAction());
                        // The write item sits in the Tape menu but is wired to RunWriteAction;
                        // menu placement and listener class are independent of each other.
                        writeSymbolMenuItem.addActionListener(new RunWriteAction());
                        speedMenuItem.addActionListener(new RunSpeedAction());

                        tapePrevMenuItem.addActionListener(new TapeLeftAction());
                        tapeNextMenuItem.addActionListener(new TapeRightAction());
                        tapeClearMenuItem.addActionListener(new TapeClearAction());

                        // Window arrangement actions.
                        tileMenuItem.addActionListener(new WindowTileAction());
                        cascadeMenuItem.addActionListener(new WindowCascadeAction());

                        contentsMenuItem.addActionListener(new HelpContentsAction());
                        aboutMenuItem.addActionListener(new HelpAboutAction());

                        // The bar is returned detached; the caller decides where to install it.
                        return menu;
                } catch (Exception ex) {
                        // The new exception carries only a fixed message, so the same text is
                        // reported whatever step failed.
                        throw new MenuBuildingException("Error building the menu");
                }
        }

        /**
         * Private constructor to prevent instantiation.
         */
        private MenuBuilder() {
        }
}
