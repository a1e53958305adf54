/*
 * Lets the user pick which symbols a VisualConnection's condition matches, and whether the
 * condition is negated, in a modal dialog that can be reused. Each use goes through show(invoker),
 * which stores the connection and rebuilds one checkbox per symbol from the editor's tree.
 * Checkboxes for symbols already in the connection's conditions start ticked, and the NOT box
 * copies the connection's flag. OK replaces the connection's conditions with the ticked symbols,
 * sets the negation, refreshes the condition text and hides the dialog. Cancel only hides it, so
 * the connection is left as it was.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import yu.ac.ns.im.vturing.utils.TextManager;

public class ConditionDialog extends JDialog {
    /**
     * Used as a worckaround to use <code>this</code> as the reference 
     * inside SpringLayout definitions.
     */
    private final ConditionDialog self = this;
    /**
     * The <code>Dialog</code>'s content container.
     */
    private final Container gc = getContentPane(); 
    /**
     * The connection holding the dialog.
     */
    private VisualConnection connection;
    /**
     * The editorWindow containing the symbols list.
     */
    private final EditorWindow editor;
    /**
     * Panel to contain the conditions list.
     */
    private JPanel conditionGroup;
    /**
     * Panel to hold the available symbol checkboxes.
     */
    private JPanel conditionList;
    /**
     * OK button.
     */
    private JButton okBtn;
    /**
     * Cancel button.
     */
    private JButton cancelBtn;
    /**
     * CheckBox to change the "not" attribute state.
     */
    private JCheckBox negateCheckBox;
    /**
     * Creates a new <code>ConditionDialog</code> instance.
     * @param parent The dialog's parent frame.
     * @param editor The symbols containing editor window.
     */
    public ConditionDialog(JFrame parent, EditorWindow editor) {
        // The true argument makes the dialog modal, so setVisible(true) at the end of show blocks
        // until OK or Cancel hides it.
        super(parent, TextManager.getProperty("dialog.condition", "Condition"), true);
        this.editor = editor;
        // Closing from the window frame only hides the dialog, so nothing is applied (as with
        // Cancel) and the dialog stays ready for the next show.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(340, 180);
        setLocation(300, 300);
        setResizable(false);
        initComponents();
        initBehaviour();
    }

    /**
     * Initializing the <code>ConditionDialog</code>'s components.
     */
    private void initComponents() {
        conditionGroup = new JPanel(new BorderLayout());
        conditionList = new JPanel();
        conditionList.setLayout(new BoxLayout(conditionList, BoxLayout.Y_AXIS));
        okBtn = new JButton(TextManager.getProperty("ok.button", "OK"));
        cancelBtn = new JButton(
                TextManager.getProperty("cancel.button", "Cancel"));
        negateCheckBox = new JCheckBox(TextManager.getProperty("other.not", "NOT"));
        
        gc.add(conditionGroup);
        conditionGroup.add(new JScrollPane(conditionList));
        gc.add(okBtn);
        gc.add(cancelBtn);
        gc.add(negateCheckBox);

        SpringLayout sl = new SpringLayout();
        gc.setLayout(sl);
        // All offsets are measured from the content pane (self) or from conditionGroup. The list
        // sits top-left, NOT sits below it, and the two buttons sit 10 pixels to the east of it,
        // Cancel 8 pixels under OK.
        sl.putConstraint(SpringLayout.NORTH, 
                conditionGroup, 10, SpringLayout.NORTH, self);
        sl.putConstraint(SpringLayout.WEST, 
                conditionGroup, 10, SpringLayout.WEST, self);
        sl.putConstraint(SpringLayout.NORTH,
                negateCheckBox, 10, SpringLayout.SOUTH, conditionGroup);
        sl.putConstraint(SpringLayout.WEST,
                negateCheckBox, 10, SpringLayout.WEST, self);

        sl.putConstraint(SpringLayout.NORTH,
                okBtn, 18, SpringLayout.NORTH, self);
        sl.putConstraint(SpringLayout.WEST,
                okBtn, 10, SpringLayout.EAST, conditionGroup);
        sl.putConstraint(SpringLayout.NORTH,
                cancelBtn, 8, SpringLayout.SOUTH, okBtn);
        sl.putConstraint(SpringLayout.WEST,
                cancelBtn, 10, SpringLayout.EAST, conditionGroup);

        // Pressing Enter anywhere in the dialog fires OK.
        getRootPane().setDefaultButton(okBtn);

        conditionGroup.setBorder(BorderFactory.createTitledBorder(
                TextManager.getProperty("condition.group", "Conditions")));
        conditionGroup.setPreferredSize(new Dimension(200, 100));
        // The button height follows the font size: with a 12-point font it is 12*2+3 = 27 pixels.
        okBtn.setPreferredSize(new Dimension(100, okBtn.getFont().getSize()*2+3));
        cancelBtn.setPreferredSize(new Dimension(100, cancelBtn.getFont().getSize()*2+3));
        conditionList.setBackground(SystemColor.window);
        
        negateCheckBox.setFont(negateCheckBox.getFont().deriveFont(Font.BOLD));
    }

    /**
     * Initializing the behaviour for the <code>ConditionDialog</code>'s
     * components.
     */
    private void initBehaviour() {
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Clearing first means a symbol that was unticked is removed from the connection,
                // since only ticked boxes are added back.
                connection.clearConditions();
                Component[] comps = conditionList.getComponents();
                for (int i = 0; i < comps.length; i++) {
                    // The cast holds because show adds nothing but JCheckBox instances to
                    // conditionList.
                    JCheckBox chk = (JCheckBox) comps[i]; 
                    if (chk.isSelected()) {
                        // Each box's text is the symbol's toString, so charAt(0) gives back the
                        // symbol character.
                        connection.addCondition(chk.getText().charAt(0));
                    }
                }
                connection.setNot(negateCheckBox.isSelected());
                connection.updateConditionText();
                self.hide();
            }
        });
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                self.hide();
            }
        });
    }

    /**
     * Creates the content for the <code>ConditionDialog</code> and shows it on
     * screen.
     * @param invoker The <code>VisualConnection</code> invoking the dialog.
     */
    public void show(VisualConnection invoker) {
        connection =invoker;
        
        // Without removeAll, checkboxes from an earlier call would pile up next to the new ones.
        conditionList.removeAll();
        char[] conds = invoker.getConditions();
        Character[] syms = editor.getTree().getSymbols();
        for (int i = 0; i < syms.length; i++) {
            boolean found = false;
            char ch = syms[i].charValue();
            // A linear scan of the current conditions decides the starting tick. If the connection
            // has no conditions, every box starts unticked.
            for (int j = 0; j < conds.length; j++) {
                if (conds[j] == ch) {
                    found = true;
                    break;
                }
            }
            JCheckBox chk = new JCheckBox(syms[i].toString(), found);
            chk.setBackground(SystemColor.window);
            conditionList.add(chk);
        }

        negateCheckBox.setSelected(invoker.isNot());

        // The call blocks here until a button hides the modal dialog.
        setVisible(true);
    }
}
