package yu.ac.ns.im.vturing.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import yu.ac.ns.im.vturing.actions.GenerateStatsAction;
import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * Form that displays the statistics
 * about execution.
 */
public class StatisticsWindow extends JDialog {
    
    /** Reference this (self) **/
    private final StatisticsWindow self = this;
    
    /** Content pane **/
    private final Container gc = getContentPane();
    
    /** Parent editor window **/
    private final EditorWindow parentWindow;
    
    /** Top panel **/
    private JPanel topPanel;
    /** Center panel **/
    private JPanel centerPanel;
    /** Top panel on center **/
    private JPanel centerNorth;
    /** Center panel on center **/
    private JPanel centerSouth;
    /** Bottom panel **/
    private JPanel bottomPanel;
    
    /** OK button - runs statistics **/
    private JButton generateBtn;
    /** Close button **/
    private JButton closeBtn;
    /** Add range button **/
    private JButton addValueBtn;
    /** Remove range button **/
    private JButton removeValueBtn;
    /** Clear ranges button **/
    private JButton clearBtn;
    /** Export results button **/
    private JButton exportBtn;
    
    /** Regular tape radio button **/
    private JRadioButton regularRadio;
    /** Random values radio button **/
    private JRadioButton randomRadio;
    
    /** Visual tape **/
    private VisualTape tape;
    /** List containing ranges for the random values **/
    private JList randomValuesList;
    /** Model for randomValuesList **/
    private DefaultListModel randomValues;
    /** Panel containing the list and the buttons **/
    private JPanel listPanel;
    
    /**
     * Table used for results.
     */
    private JTable resultsTable;
    
    /**
     * Model for results.
     */
    private DefaultTableModel results;
    
    /**
     * Text field containing the amount
     * of values that will be automatically
     * generated.
     */
    private JTextField amountText;
    /** Simple label for amountText **/
    private JLabel amountLabel;
    
    /**
     * Constructor, sets default values.
     * @param parentWindow EditorWindow that is parent
     */
    public StatisticsWindow(final EditorWindow parentWindow) {
        // Owned by the main window and non-modal, so the editor stays usable while statistics are
        // shown.
        super(
                MainWindow.getInstance(), 
                TextManager.getProperty("dialog.stats", "Statistics"), 
                false
        );
        this.parentWindow = parentWindow;
        
        // Only hide it, don't destroy it
        setDefaultCloseOperation(StatisticsWindow.HIDE_ON_CLOSE);
        
        // Get the width and height of the screen
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        
        // The size is set before centering. On a 1920x1080 screen this gives location (710, 290).
        setSize(500, 500);
        
        // X = (width of screen - width of form) divided by 2
        // Y = (height of screen - height of form) divided by 2
        setLocation((dim.width - getWidth()) / 2, 
                (dim.height - getHeight()) / 2);
        
        // initGUI must run first, because initActions attaches listeners to the components it
        // creates.
        initGUI();
        initActions();
    }
    
    /**
     * Initialize the GUI.
     */
    private void initGUI() {
        // Content pane layout is BorderLayout
        gc.setLayout(new BorderLayout());
        ((BorderLayout)gc.getLayout()).setVgap(10);
        
        // Initialize panels
        topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        centerPanel = new JPanel(new BorderLayout());
        bottomPanel = new JPanel(new BorderLayout());
        
        // Add panels to gc
        gc.add(topPanel, BorderLayout.NORTH);
        gc.add(centerPanel, BorderLayout.CENTER);
        gc.add(bottomPanel, BorderLayout.SOUTH);
        
        // Initialize top panel components, create buttons
        generateBtn = new JButton(
                TextManager.getProperty("generate.button.text", 
                "Generate stats"));
        
        closeBtn = new JButton(TextManager.getProperty("close.button", "Close"));
        
        // Add buttons to top panel
        topPanel.add(generateBtn);
        topPanel.add(closeBtn);
        // Spacer only.
        topPanel.add(new JLabel("    "));
        topPanel.add(new JLabel(
                TextManager.getProperty("stats.warning",
                "It is not recommended that you execute infinite machines!")
                ));
        
        // Default button is generateBtn
        getRootPane().setDefaultButton(generateBtn);
        
        // Initialize center panel
        centerNorth = new JPanel(new FlowLayout(FlowLayout.LEFT));
        centerSouth = new JPanel(new BorderLayout());
        centerPanel.add(centerNorth, BorderLayout.NORTH);
        // No constraint, so it goes to BorderLayout's center.
        centerPanel.add(centerSouth);
        
        // Radio boxes (random and regular)
        regularRadio = new JRadioButton(
                TextManager.getProperty("regular.radio", "Regular tape"));
        
        randomRadio = new JRadioButton(
                TextManager.getProperty("random.radio", "Random values"));
        
        // Add to group
        ButtonGroup grp = new ButtonGroup();
        grp.add(regularRadio);
        grp.add(randomRadio);
        
        // Default is regular radio
        regularRadio.setSelected(true);
        
        // Text aread used for amount of auto-generated values
        amountText = new JTextField(5);
        // The amount is shown only in random-values mode.
        amountText.setText("10"); // Default amount
        amountLabel = new JLabel(TextManager.getProperty("stats.values.label", "values"));
        
        // Create controls and add actions
        centerNorth.add(new JLabel(
                TextManager.getProperty("generate.values.text", "Generate values: ")));
        centerNorth.add(regularRadio);
        centerNorth.add(randomRadio);
        centerNorth.add(new JLabel("  "));
        centerNorth.add(amountText);
        centerNorth.add(amountLabel);
        
        // By default it is invisible
        amountText.setVisible(false);
        amountLabel.setVisible(false);
        
        // Create a new visual tape
        tape = new VisualTape(parentWindow);
        // The tape and listPanel take turns in centerSouth's center slot.
        centerSouth.add(tape);
        
        // Now create the container that should be
        // displayed on the center of centerSouth when "random" radio
        // button is selected
        listPanel = new JPanel(new BorderLayout());
        JPanel sidePanel = new JPanel();
        sidePanel.setLayout(new BoxLayout(sidePanel, BoxLayout.Y_AXIS));
        
        // Initialize the values list
        randomValues = new DefaultListModel();
        randomValuesList = new JList(randomValues);
        
        // Add buttons
        addValueBtn = new JButton(TextManager.getProperty("add.value.button", "Add range"));
        removeValueBtn = new JButton(TextManager.getProperty("remove.value.button", "Remove range"));
        clearBtn = new JButton(TextManager.getProperty("other.clear", "Clear"));
        
        // Add buttons/display list
        sidePanel.add(addValueBtn);
        sidePanel.add(removeValueBtn);
        sidePanel.add(clearBtn);
        listPanel.add(new JScrollPane(randomValuesList));
        listPanel.add(sidePanel, BorderLayout.EAST);
        // listPanel is neither visible nor added until the random radio is chosen.
        listPanel.setVisible(false);
        
        // Get new button
        exportBtn = new JButton(TextManager.getProperty("stats.export", "Export results"));
        JPanel exportBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        exportBtnPanel.add(exportBtn);
        
        // Initialize table model
        results = new DefaultTableModel(
                new String[][] {},
                new String[] {
                		TextManager.getProperty("stats.count", "#"),
                        TextManager.getProperty("stats.values", "Value(s)"),
                        TextManager.getProperty("stats.instructions", "Instructions executed"),
                        TextManager.getProperty("stats.tape", "Tape used")
                }
        );
        
        // Create table
        resultsTable = new JTable(results);

        // Create sub panel
        JPanel bottomNorthPanel = new JPanel(new BorderLayout());
        bottomNorthPanel.add(resultsTable.getTableHeader(), BorderLayout.NORTH);
        bottomNorthPanel.add(new JScrollPane(resultsTable));
        
        // And add it to bottomPanel
        bottomPanel.add(bottomNorthPanel);
        bottomPanel.add(exportBtnPanel, BorderLayout.SOUTH);
        // Reserves 300 of the 500 pixels of height for the results. The center panel gets the
        // rest.
        bottomPanel.setPreferredSize(new Dimension(400, 300));
    }
    
    /**
     * Initialize actions.
     */
    private void initActions() {
        // ****************************************** *
        // Close button - just hide the dialog        *
        // but do not display any questions           *
        // ****************************************** *
        closeBtn.addActionListener(new ActionListener() {
            // The shown tape, which Generate uses, is cleared, so the next opening starts with an
            // empty statistics tape.
            public void actionPerformed(ActionEvent ae) {
                tape.clear();
                tape.repaint();
                
                // Hide self
                self.hide();
            }
        });
        
        // ****************************************** *
        // "Radio buttons" - show/hide buttons panel  *
        // depending on chosen radio button           *
        // ****************************************** *
        regularRadio.addActionListener(new ActionListener() {
            // Adding to BorderLayout's center makes the tape the laid-out component. Removing
            // listPanel afterwards then no longer touches the center slot.
            public void actionPerformed(ActionEvent ae) {
                tape.setVisible(true);
                listPanel.setVisible(false);
                amountText.setVisible(false);
                amountLabel.setVisible(false);
                centerSouth.add(tape);
                centerSouth.remove(listPanel);
            }
        });
        
        // Mirror of the regular case, with listPanel in the center and the amount field shown.
        randomRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                tape.setVisible(false);
                listPanel.setVisible(true);
                amountText.setVisible(true);
                amountLabel.setVisible(true);
                centerSouth.add(listPanel);
                centerSouth.remove(tape);
            }
        });
        
        // ****************************************** *
        // Add range button - prompts the user for    *
        // range of values                            *
        // ****************************************** *
        addValueBtn.addActionListener(new ActionListener() {
            // The symbols are read on each click, so changes in the tree show up in the dialog.
            public void actionPerformed(ActionEvent ae) {
                // Get the symbols from tree
                Character[] syms = 
                        parentWindow.getTree().getSymbols();
                
                // Show the dialog
                String[] val = 
                        StatisticsAddRangeDialog.getOne(
                                self, 
                                syms
                        ).execute();
                
                // If value is not null, format it and add it to list
                if (val != null) {
                    // Stored as text such as "1-10:b". randomValues is handed to
                    // GenerateStatsAction in this form.
                    randomValues.addElement(val[0] + "-" + val[1] 
                            + ":" + val[2]);
                }
            }
        });
        
        // ****************************************** *
        // Remove value button - removes the select-  *
        // ed value from the list                     *
        // ****************************************** *
        removeValueBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Returns -1 when nothing is selected. With several rows selected, only the lowest
                // selected index is removed.
                if (randomValuesList.getSelectedIndex() == -1) {
                    JOptionPane.showMessageDialog(self,
                            TextManager.getProperty("other.range.not.selected", 
                            "Please select a range first!"),
                            TextManager.getProperty("other.error", "Error"),
                            JOptionPane.ERROR_MESSAGE);
                }
                else {
                    randomValues.remove(randomValuesList.getSelectedIndex());
                }
            }
        });
        
        // ****************************************** *
        // Clear - removes all ranges from the list   *
        // ****************************************** *
        clearBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                randomValues.clear();
                randomValuesList.revalidate();
            }
        });
        
        // ****************************************** *
        // Export results, exports contents of the    *
        // table to comma separated file              *
        // ****************************************** *
        exportBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Show dialog
                JFileChooser fd = MainWindow.getFileDialog(
                        TextManager.getProperty("stats.export", "Export results"));
                // Cancelling writes nothing. The chosen file is created or overwritten.
                if (fd.showOpenDialog(self) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // Create a PrintWriter
                        PrintWriter out = 
                            new PrintWriter(
                                    new FileWriter(
                            fd.getSelectedFile())
                        );
                        
                        // Write all values to simple file
                        for (int i = 0; i < results.getRowCount(); i++) {
                            // Each row of the data vector is itself a Vector of cell values.
                            Vector vec = (Vector)results.getDataVector().elementAt(i);
                            for (int j = 0; j < vec.size(); j++) {
                                // Put value into file separated with "comma"
                                out.print(vec.elementAt(j));
                                // A comma follows every cell, the last one included, so a row is
                                // written as "1,a,15,3,". No header row is written.
                                out.print(",");
                            }
                            out.println();
                        }
                        
                        // Close writer; the writer keeps its write errors, so they are asked for
                        out.close();
                        if (out.checkError())
                            throw new java.io.IOException("Cannot write " + fd.getSelectedFile());
                    }
                    catch (Exception ex) {
                        // Any failure while opening or writing the file ends in this single
                        // generic message.
                        JOptionPane.showMessageDialog(self,
                                TextManager.getProperty("other.io.error3",
                                "An error occured while writing the results to file."),
                                TextManager.getProperty("other.error", "Error"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
        
        // ****************************************** *
        // OK button - runs statistics                *
        // ****************************************** *
        generateBtn.addActionListener(new GenerateStatsAction(
                self, 
                parentWindow,
                tape,
                resultsTable,
                results,
                randomValues,
                randomRadio,
                amountText
        ));
    }
}
