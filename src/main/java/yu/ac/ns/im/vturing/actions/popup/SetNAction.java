/*
 * Asks the user, through an input dialog, how many times one instruction or machine box repeats,
 * and stores the answer on that box. Input containing the letter n is kept as a symbolic
 * expression, with N set to -1. Any other input must parse to an integer of at least 1. Exactly
 * one of the two fields is set by the constructor used, and every step picks the box through the
 * same null test on invoker.
 */
package yu.ac.ns.im.vturing.actions.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import yu.ac.ns.im.vturing.utils.TextManager;
import yu.ac.ns.im.vturing.views.EditorWindow;
import yu.ac.ns.im.vturing.views.InstructionBox;
import yu.ac.ns.im.vturing.views.MachineBox;
import yu.ac.ns.im.vturing.views.MainWindow;

/**
 * Action triggered from popup menu to set N for InstructionBox/MachineBox.
 */

public class SetNAction implements ActionListener {
    private final InstructionBox invoker;
    private final MachineBox machineInvoker;
    
    public SetNAction(InstructionBox invoker) {
        this.invoker = invoker;
        machineInvoker = null;
    }
    
    public SetNAction(MachineBox invoker) {
        this.invoker = null;
        this.machineInvoker = invoker;
    }
    
    public void actionPerformed(ActionEvent ae) {
        String originalN = String.valueOf(invoker != null ? invoker.getN() : machineInvoker.getN());
        
        // The dialog starts with the current N, or with the stored expression when N is -1, so a
        // symbolic value is shown as it was typed. A null result means the dialog was cancelled
        // and nothing changes.
        Object n = JOptionPane.showInputDialog(MainWindow.getInstance(),
        TextManager.getProperty("other.setn.text", "How many times should this action be repeated?"),
        TextManager.getProperty("other.setn.title", "Set N"),
        JOptionPane.QUESTION_MESSAGE, null, null,
        (originalN.equals("-1")?(invoker != null ? invoker.getExpression() : machineInvoker.getExpression()):originalN));
        if(n != null) {
            int nValue = 1;
            // The test is case-insensitive: "2N+1" and "2n+1" both take the symbolic branch, and
            // the text as typed, not the lowercased copy, is stored.
            if(((String)n).toLowerCase().indexOf("n") != -1) {
                String tmp = ((String)n).toLowerCase();
                for(int i=0; i<tmp.length(); i++) {
                    char ch = tmp.charAt(i);
                    // Only letters are checked, so digits, operators and spaces pass. An input
                    // such as "n+k" is rejected at k, and the box keeps its old values.
                    if('a' <= ch && ch <= 'z')
                        if(ch != 'n') {
                            JOptionPane.showMessageDialog(MainWindow.getInstance(), TextManager.getProperty("other.setn.error2", "You may use only the symbol 'n' as your variable!"),
                            TextManager.getProperty("other.error", "Error"), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                }
                
                if(invoker != null) {
                    invoker.setN(-1); // -1 marks a symbolic expression
                    invoker.setExpression((String)n);
                    invoker.repaint();
                } else {
                    machineInvoker.setN(-1);
                    machineInvoker.setExpression((String)n);
                    machineInvoker.repaint();
                }
            } else {
                try {
                    nValue = Integer.parseInt((String)n);
                    // Zero, negative numbers and non-integer text such as "3.5" all land in the
                    // catch below, and the box is left unchanged.
                    if(nValue < 1)
                        throw new Exception("Too small");
                    if(invoker != null) {
                        invoker.setN(nValue);
                        invoker.repaint();
                    } else {
                        machineInvoker.setN(nValue);
                        machineInvoker.repaint();
                    }
                } catch(Exception ex) {
                    JOptionPane.showMessageDialog(MainWindow.getInstance(), TextManager.getProperty("other.setn.error", "Please enter a correct number greater than 0."),
                    TextManager.getProperty("other.error", "Error"), JOptionPane.ERROR_MESSAGE);
                }
            }
            
            // update editor
            EditorWindow win = (EditorWindow)MainWindow.getInstance().getWindowPanel().getSelectedFrame();
            if(win != null)
                win.getEditor().repaint();
        }
    }
}
