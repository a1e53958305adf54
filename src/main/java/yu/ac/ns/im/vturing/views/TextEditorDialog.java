/*
 * Modal dialog that edits one TextBox's text, font family, size and angle. show(TextBox) loads the
 * box's current values into the controls and blocks until OK or Cancel hides the dialog. OK first
 * checks that the angle is an integer and only then writes text, font and angle back, while Cancel
 * leaves the box unchanged. Since show replaces the target, one instance can be reused for many
 * boxes.
 */
package yu.ac.ns.im.vturing.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * Dialog for editing of text boxes.
 *
 */

public class TextEditorDialog extends JDialog {
    /**
     * Lets the anonymous button listeners hide the dialog.
     */
    private final TextEditorDialog self = this;
    
    private final Container gc = getContentPane();
    
    private EditorWindow editor;
    
    /**
     * Target box, replaced by each show call and written to by OK.
     */
    private TextBox label;
    
    private JButton okBtn;
    
    private JButton cancelBtn;
    
    private JTextArea memo;
    
    private JComboBox fontCombo;
    
    private JComboBox fontSizeCombo;
    
    private DefaultComboBoxModel fontsModel;
    
    private DefaultComboBoxModel sizeModel;
    
    private JTextField rotateField;
    
    /** Creates a new instance of TextEditorDialog */
    public TextEditorDialog(JFrame parent, EditorWindow editor) {
        // The title comes from TextManager with a fallback, and `true` makes the dialog modal.
        super(parent, TextManager.getProperty("dialog.text", "Edit Text"), true);
        
        this.editor = editor;
        
        // Closing only hides the dialog, so later show calls reuse it.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        
        setSize(400, 300);
        
        setLocation(300, 300);
        
        initComponents();
        
        initBehaviour();
        
    }
    
    private void initComponents() {
        gc.setLayout(new BorderLayout());
        
        okBtn = new JButton(TextManager.getProperty("ok.button", "OK"));
        
        cancelBtn = new JButton(TextManager.getProperty("cancel.button", "Cancel"));
        
        memo = new JTextArea(10, 10);
        
        fontsModel = getFonts();
        // Sizes are strings so show can match String.valueOf(size) and OK can parse the choice
        // back.
        sizeModel = new DefaultComboBoxModel(new String[] {"6", "8", "10", "12", "14",
        "16", "18", "20", "22", "24", "26", "28", "32", "48", "72"
        });
        
        fontCombo = new JComboBox(fontsModel);
        fontSizeCombo = new JComboBox(sizeModel);
        rotateField = new JTextField(5);
        
        JPanel memoPanel = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel();
        JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        
        gc.add(fontPanel, BorderLayout.NORTH);
        gc.add(memoPanel, BorderLayout.CENTER);
        gc.add(buttonPanel, BorderLayout.EAST);
        
        fontPanel.add(fontCombo);
        fontPanel.add(fontSizeCombo);
        fontPanel.add(new JLabel("     "
                + TextManager.getProperty("other.angle", "Angle: ")));
        fontPanel.add(rotateField);
        
        buttonPanel.add(okBtn);
        buttonPanel.add(cancelBtn);
        memoPanel.add(new JScrollPane(memo));
        
        // Enter activates OK wherever the focused control does not consume it.
        getRootPane().setDefaultButton(okBtn);
        
        // The height is twice the button font size plus 3, e.g. 27 px for a 12 pt font.
        okBtn.setPreferredSize(new Dimension(100, 2 * okBtn.getFont().getSize() + 3));
        cancelBtn.setPreferredSize(new Dimension(100, 2 * cancelBtn.getFont().getSize() + 3));
    }
    
    private void initBehaviour() {
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                int angle = 0;
                boolean error = false;
                // test if a valid angle is entered
                try {
                    // Any parse failure, such as empty text or "45.5", shows the error, refocuses
                    // the angle field and leaves the dialog open with nothing written.
                    angle = Integer.parseInt(rotateField.getText());
                } catch (Exception ex) {
                    MainWindow.getInstance().error(TextManager.getProperty("other.angle.error", "Please enter a correct angle in degrees."));
                    rotateField.requestFocus();
                    error = true;
                }
                
                if (!error) {
                    label.setText(memo.getText());
                    // The size list holds only integer strings; a size it lacks, and so shows
                    // unselected, is kept. The style is always plain, so bold or italic is not kept.
                    String size = (String) fontSizeCombo.getSelectedItem();
                    // The whole font is replaced, so the family, size and style are taken from the
                    // dialog rather than merged with the old font.
                    label.setFont(new Font((String) fontCombo.getSelectedItem(), Font.PLAIN, size == null ? label.getVisual().getFont().getSize() : Integer.parseInt(size)));
                    label.setAngle(angle);
                    self.hide();
                }
            }
        });
        
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                self.hide();
            }
        });
    }
    
    private DefaultComboBoxModel getFonts() {
        // Lists the installed font families and preselects Arial.
        String flist[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        
        DefaultComboBoxModel res = new DefaultComboBoxModel(flist);
        
        res.setSelectedItem("Arial");
        
        return res;
    }
    
    public void show(TextBox label) {
        this.label = label;
        
        Font font = label.getVisual().getFont();
        // getIndexOf returns -1 for a name not in the list, and setSelectedIndex(-1) clears the
        // selection.
        fontCombo.setSelectedIndex(fontsModel.getIndexOf(font.getName()));
        fontSizeCombo.setSelectedIndex(sizeModel.getIndexOf(String.valueOf(font.getSize())));
        memo.setText(label.getText());
        // getAngle gives whole degrees, so a value parsed and written back by OK is unchanged.
        rotateField.setText(String.valueOf(label.getAngle()));
        
        // The focus request is queued because setVisible on a modal dialog blocks until it is
        // hidden; the queued task runs while the dialog is showing.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                memo.requestFocus();
            }
        });
        
        setVisible(true);
    }
}
