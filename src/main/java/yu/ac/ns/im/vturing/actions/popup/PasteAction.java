package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import yu.ac.ns.im.vturing.utils.MachineFactory;
import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorPanel;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;
import yu.ac.ns.im.vturing.views.TextBox;
import yu.ac.ns.im.vturing.views.popups.EditorPopup;

/**
 * Action class for Paste action invoked from EditorPopup.
 */

public class PasteAction implements ActionListener {
    private final EditorPopup invoker;
    
    public PasteAction(EditorPopup invoker) {
        this.invoker = invoker;
    }
    
    /**
     * Clipboard manipulation & Paste.
     * The clipboard object is pasted into the selected window; in cut mode the original is removed.
     */
    public void actionPerformed(ActionEvent ae) {
        // The clipboard holds the source box itself. Each branch below builds a new box from it,
        // so in cut mode the source can still be removed from the editor afterwards.
        Object obj = MainWindow.getInstance().getClipboardObject();
        int mode = MainWindow.getInstance().getClipboardMode();
        EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
        if(obj == null) {
            MainWindow.getInstance().error(TextManager.getProperty("other.paste.error", "You don't have anything in your Clipboard."));
        } else {
            if(win == null) {
                MainWindow.getInstance().error(TextManager.getProperty("other.nowindow.error", "Please select a workspace."));
            } else {
                if(obj instanceof InstructionBox) {
                    InstructionBox ins = (InstructionBox)obj;
                    InstructionBox newIns = new InstructionBox(ins.getType());
                    newIns.setSymbol(ins.getSymbol());
                    newIns.setN(ins.getN());
                    newIns.setExpression(ins.getExpression());
                    // The copy is placed 16 pixels up and to the left of the popup point. Text
                    // boxes below use the point without this shift.
                    newIns.setLocation(invoker.getScreenX()-16, invoker.getScreenY()-16);
                    win.getEditor().addInstruction(newIns);
                    win.getEditor().repaint();
                    win.setChanged(true);
                    // Mode 1 is cut. The original and its connections are removed from the window
                    // it was cut in, only after the copy has been added and the window marked
                    // changed. An original already removed by an earlier paste has no window.
                    if(mode == MainWindow.CUT_MODE && ins.getParent() != null)
                        DeleteAction.delete(((EditorPanel)ins.getParent()).getEditorWindow(), ins);
                } else if(obj instanceof MachineBox) {
                    try {
                        MachineBox mach = (MachineBox)obj;
                        // The copy is built from the machine's prototype and keeps the source
                        // box's N. Its connections are cleared next, so it starts without the
                        // source box's links.
                        MachineBox newMach = (MachineBox)MachineFactory.createFromPrototype(mach);
                        newMach.setN(mach.getN());
                        newMach.setExpression(mach.getExpression());
                        newMach.setLocation(invoker.getScreenX()-16, invoker.getScreenY()-16);
                        newMach.clearConnections();
                        win.getEditor().addMachine(newMach);
                        win.getEditor().repaint();
                        win.setChanged(true);
                        if(mode == MainWindow.CUT_MODE && mach.getParent() != null)
                            DeleteAction.delete(((EditorPanel)mach.getParent()).getEditorWindow(), mach);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                        MainWindow.getInstance().error(TextManager.getProperty("other.paste.error2", "Could not paste Turing machine from Clipboard."));
                    }
                } else if(obj instanceof TextBox) {
                    TextBox origText = (TextBox)obj;
                    TextBox txt = new TextBox();
                    txt.setText(origText.getText());
                    txt.setAngle(origText.getAngle());
                    txt.setFont(origText.getFont());
                    txt.setLocation(invoker.getScreenX(), invoker.getScreenY());
                    win.getEditor().addText(txt);
                    win.getEditor().repaint();
                    win.setChanged(true);
                    // A cut text box goes through removeText rather than DeleteAction.delete, which
                    // deals only with instruction and machine boxes.
                    if(mode == MainWindow.CUT_MODE && origText.getParent() != null) {
                        EditorPanel origEditor = (EditorPanel)origText.getParent();
                        origEditor.removeText(origText);
                        origEditor.repaint();
                    }
                }
            }
        }
    }
}
