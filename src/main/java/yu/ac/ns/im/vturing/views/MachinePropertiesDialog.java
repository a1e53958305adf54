/*
 * Edits a machine's title, author, comment and 32 by 32 pixel icon in a modal dialog. show copies
 * the machine's fields into the text boxes and loads its picture into the nested IconEditor. It
 * then blocks on setVisible until OK or Cancel hides the dialog, and returns whether OK accepted
 * the edits. OK writes the icon and the text back into the same machine, and only when the title
 * is not blank. The color swatch, the color button and the brush and fill toggles set the
 * IconEditor's painting color and mode, which its mouse handlers then apply on each press or drag.
 */
package yu.ac.ns.im.vturing.views;

import javax.swing.SpringLayout;

import yu.ac.ns.im.vturing.utils.ImageManager;
import yu.ac.ns.im.vturing.utils.TextManager;

public class MachinePropertiesDialog extends javax.swing.JDialog {

    /**
     * Lets the anonymous listeners below use the dialog as the parent of message and color dialogs
     * and as the target of hide.
     */
    final MachinePropertiesDialog self = this;
    private final java.awt.Container gc = this.getContentPane();
    private final EditorWindow editor;
    /**
     * Machine being edited; it is set only by show and read by the OK listener, so OK relies on
     * show having been called first.
     */
    private MachineBox machine;
    /**
     * Result flag returned by show; OK sets it, while Cancel and the start of each show clear it,
     * so closing the window with its frame button leaves it false.
     */
    private volatile boolean changed = false;
    private javax.swing.JButton okBtn, cancelBtn, colorBtn;
    private javax.swing.JTextField machineTitle;
    private javax.swing.JTextField authorText;
    private javax.swing.JTextArea commentText;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel authorLabel;
    private javax.swing.JPanel drawingGroup;
    javax.swing.JPanel colorPanel;
    private javax.swing.JPanel commentGroup;
    IconEditor painter;
    private javax.swing.JColorChooser colorChooser;
    private javax.swing.JToggleButton paintBtn, fillBtn;

    public MachinePropertiesDialog(javax.swing.JFrame parent, EditorWindow editor) {
        // The third argument makes the dialog modal, which is what lets show block until the
        // dialog is hidden.
        super(parent, TextManager.getProperty("dialog.machine", "Machine Properties"), true);
        this.editor = editor;
        // Hiding rather than disposing keeps this one dialog and its components reusable across
        // calls to show.
        setDefaultCloseOperation(javax.swing.JDialog.HIDE_ON_CLOSE);

        setSize(395, 505);
        setLocation(300, 100);
        setResizable(false);

        initComponents();
        initBehaviour();
    }

    private void initComponents() {
        okBtn = new javax.swing.JButton(TextManager.getProperty("ok.button", "OK"));
        cancelBtn = new javax.swing.JButton(TextManager.getProperty("cancel.button", "Cancel"));
        colorBtn = new javax.swing.JButton(TextManager.getProperty("color.button", "Color"));
        drawingGroup = new javax.swing.JPanel(new java.awt.BorderLayout());
        colorPanel = new javax.swing.JPanel(null);
        painter = new IconEditor();
        colorChooser = new javax.swing.JColorChooser(java.awt.Color.BLACK);
        titleLabel = new javax.swing.JLabel(TextManager.getProperty("dialog.machine.title", "Title: "));
        authorLabel = new javax.swing.JLabel(TextManager.getProperty("dialog.machine.author", "Author: "));
        machineTitle = new javax.swing.JTextField(25);
        authorText = new javax.swing.JTextField(25);
        commentText = new javax.swing.JTextArea(40, 40);
        commentGroup = new javax.swing.JPanel(new java.awt.BorderLayout());
        commentGroup.setBorder(javax.swing.BorderFactory.createTitledBorder(
                TextManager.getProperty("dialog.machine.comment", "Comment")));

        paintBtn = new javax.swing.JToggleButton();
        fillBtn = new javax.swing.JToggleButton();
        // The tooltip is set on both branches so the toggle still has a hint when no icon image is
        // available.
        if (ImageManager.getImage("brush.button") != null) {
            paintBtn.setIcon(ImageManager.getImage("brush.button"));
            paintBtn.setToolTipText(TextManager.getProperty("brush.button.text", "Brush"));
        } else
            paintBtn.setToolTipText(TextManager.getProperty("brush.button.text", "Brush"));
        if (ImageManager.getImage("fill.button") != null) {
            fillBtn.setIcon(ImageManager.getImage("fill.button"));
            fillBtn.setToolTipText(TextManager.getProperty("fill.button.text", "Fill"));
        } else
            fillBtn.setToolTipText(TextManager.getProperty("fill.button.text", "Fill"));

        gc.add(titleLabel);
        gc.add(machineTitle);
        gc.add(okBtn);
        gc.add(cancelBtn);
        gc.add(colorBtn);
        gc.add(drawingGroup);
        gc.add(colorPanel);
        gc.add(paintBtn);
        gc.add(fillBtn);
        gc.add(authorLabel);
        gc.add(authorText);
        gc.add(commentGroup);

        drawingGroup.add(painter);
        commentGroup.add(new javax.swing.JScrollPane(commentText));

        // Each component is pinned only by its north and west edges; the right column of buttons,
        // swatch and tool toggles sits 20 pixels east of the icon panel, and the author row and
        // comment box stack below the icon panel.
        javax.swing.SpringLayout sl = new javax.swing.SpringLayout();
        gc.setLayout(sl);
        sl.putConstraint(SpringLayout.NORTH, titleLabel, 10, SpringLayout.NORTH, self);
        sl.putConstraint(SpringLayout.WEST, titleLabel, 10, SpringLayout.WEST, self);
        sl.putConstraint(SpringLayout.NORTH, machineTitle, 10, SpringLayout.NORTH, self);
        sl.putConstraint(SpringLayout.WEST, machineTitle, 10, SpringLayout.EAST, titleLabel);
        sl.putConstraint(SpringLayout.NORTH, drawingGroup, 10, SpringLayout.SOUTH, machineTitle);
        sl.putConstraint(SpringLayout.WEST, drawingGroup, 10, SpringLayout.WEST, self);
        sl.putConstraint(SpringLayout.NORTH, okBtn, 20, SpringLayout.NORTH, self);
        sl.putConstraint(SpringLayout.WEST, okBtn, 20, SpringLayout.EAST, drawingGroup);
        sl.putConstraint(SpringLayout.NORTH, cancelBtn, 20, SpringLayout.SOUTH, okBtn);
        sl.putConstraint(SpringLayout.WEST, cancelBtn, 20, SpringLayout.EAST, drawingGroup);
        sl.putConstraint(SpringLayout.NORTH, colorBtn, 20, SpringLayout.SOUTH, cancelBtn);
        sl.putConstraint(SpringLayout.WEST, colorBtn, 20, SpringLayout.EAST, drawingGroup);
        sl.putConstraint(SpringLayout.NORTH, colorPanel, 30, SpringLayout.SOUTH, colorBtn);
        sl.putConstraint(SpringLayout.WEST, colorPanel, 20, SpringLayout.EAST, drawingGroup);
        sl.putConstraint(SpringLayout.NORTH, paintBtn, 30, SpringLayout.SOUTH, colorPanel);
        sl.putConstraint(SpringLayout.WEST, paintBtn, 20, SpringLayout.EAST, drawingGroup);
        sl.putConstraint(SpringLayout.NORTH, fillBtn, 30, SpringLayout.SOUTH, colorPanel);
        sl.putConstraint(SpringLayout.WEST, fillBtn, 5, SpringLayout.EAST, paintBtn);

        sl.putConstraint(SpringLayout.NORTH, authorLabel, 12, SpringLayout.SOUTH, drawingGroup);
        sl.putConstraint(SpringLayout.WEST, authorLabel, 10, SpringLayout.WEST, self);
        sl.putConstraint(SpringLayout.NORTH, authorText, 10, SpringLayout.SOUTH, drawingGroup);
        sl.putConstraint(SpringLayout.WEST, authorText, 10, SpringLayout.EAST, authorLabel);
        sl.putConstraint(SpringLayout.NORTH, commentGroup, 10, SpringLayout.SOUTH, authorText);
        sl.putConstraint(SpringLayout.WEST, commentGroup, 10, SpringLayout.WEST, self);

        // The swatch background mirrors the current painting color, so it starts black to match
        // the IconEditor's initial foreground.
        colorPanel.setBackground(java.awt.Color.BLACK);
        drawingGroup.setBorder(javax.swing.BorderFactory.createTitledBorder(
                TextManager.getProperty("dialog.drawing", "Machine Icon")));
        colorPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        colorPanel.setPreferredSize(new java.awt.Dimension(50, 25));
        commentGroup.setPreferredSize(new java.awt.Dimension(300, 100));
        colorChooser.setPreviewPanel(colorPanel);
        getRootPane().setDefaultButton(okBtn);

        // Grouping the two toggles makes brush and fill mutually exclusive; brush is preselected
        // to match the IconEditor's default mode.
        final javax.swing.ButtonGroup grp = new javax.swing.ButtonGroup();
        grp.add(paintBtn);
        grp.add(fillBtn);
        paintBtn.setSelected(true);
        paintBtn.setPreferredSize(new java.awt.Dimension(25, 25));
        fillBtn.setPreferredSize(new java.awt.Dimension(25, 25));
    }

    private void initBehaviour() {
        okBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // A title of only spaces counts as empty; the dialog then stays open and nothing
                // is written to the machine.
                if (machineTitle.getText().trim().equals(""))
                    javax.swing.JOptionPane.showMessageDialog(self,
                            TextManager.getProperty("other.machine.title", "Please enter the machine's title"),
                            TextManager.getProperty("other.error", "Error"),
                            javax.swing.JOptionPane.ERROR_MESSAGE);
                else {
                    changed = true;
                    // Stores the icon first and then the three text fields, all into the machine
                    // passed to the most recent show.
                    painter.save(machine);
                    machine.setTitle(machineTitle.getText());
                    machine.setAuthor(authorText.getText());
                    machine.setComment(commentText.getText());
                    self.hide();
                }
            }
        });
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                changed = false;
                self.hide();
            }
        });
        colorBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                // The chooser opens on the swatch's current color and returns null when cancelled,
                // in which case neither the swatch nor the painting color changes.
                java.awt.Color res = javax.swing.JColorChooser.showDialog(self,
                        TextManager.getProperty("dialog.color", "Choose Color"),
                        colorPanel.getBackground());
                if (res != null) {
                    colorPanel.setBackground(res);
                    painter.setPaintingColor(res);
                }
            }
        });
        // Clicking the swatch does the same as the Color button.
        colorPanel.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent me) {
                java.awt.Color res = javax.swing.JColorChooser.showDialog(self,
                        TextManager.getProperty("dialog.color", "Choose Color"),
                        colorPanel.getBackground());
                if (res != null) {
                    colorPanel.setBackground(res);
                    painter.setPaintingColor(res);
                }
            }
        });
        paintBtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                painter.setPaintMode(IconEditor.BRUSH);
            }
        });
        fillBtn.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                painter.setPaintMode(IconEditor.FILL);
            }
        });
    }

    /**
     * Fills each editor from the given machine, then blocks here while the modal dialog is
     * visible; the result is true only if OK with a non-blank title hid it. Example: open, edit,
     * press Cancel, and false comes back with the machine untouched.
     */
    public boolean show(MachineBox invoker) {
        machine = invoker;
        painter.load(machine);
        machineTitle.setText(machine.getTitle());
        authorText.setText(machine.getAuthor());
        commentText.setText(machine.getComment());
        changed = false;

        setVisible(true);
        return changed;
    }

    /**
     * Grid of 32 by 32 colored cells, each drawn as a PIXEL_SIZE square, edited with the mouse and
     * copied to and from a machine's integer RGB picture.
     */
    public static class IconEditor extends javax.swing.JPanel {

        public static final int PIXEL_SIZE = 8;
        public static final int BRUSH = 1;
        public static final int FILL = 2;
        private java.awt.Color paintingColor;
        /**
         * Indexed as matrix[column][row], so the first index follows the mouse x coordinate.
         */
        private java.awt.Color[][] matrix;
        /**
         * Recorded on each press so that the drags that follow keep erasing or painting the way
         * that press began.
         */
        boolean rightButton;
        int paintMode;

        public IconEditor() {
            super(null);
            matrix = new java.awt.Color[32][32];
            rightButton = false;
            paintMode = BRUSH;

            setBackground(java.awt.Color.WHITE);
            setForeground(java.awt.Color.BLACK);
            paintingColor = getForeground();
            // Each cell starts as the white background, so an editor with nothing loaded shows a
            // blank icon.
            for (int i = 0; i < 32; i++)
                for (int j = 0; j < 32; j++)
                    matrix[i][j] = getBackground();

            // 256 is 32 cells times PIXEL_SIZE.
            setPreferredSize(new java.awt.Dimension(256, 256));
            addMouseListener(new java.awt.event.MouseAdapter() {

                @Override
                public void mousePressed(java.awt.event.MouseEvent me) {
                    // The right button (BUTTON3) makes the brush erase to the background color;
                    // fill ignores this flag and always uses the painting color.
                    if (me.getButton() == java.awt.event.MouseEvent.BUTTON3)
                        rightButton = true;
                    else rightButton = false;
                    switch (paintMode) {
                        case BRUSH:
                            paint(me.getX(), me.getY());
                            break;
                        case FILL:
                            fill(me.getX(), me.getY());
                            break;
                    }
                }
            });
            addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

                @Override
                public void mouseDragged(java.awt.event.MouseEvent me) {
                    // Only the brush responds to drags; a fill happens once per press.
                    if (paintMode == BRUSH)
                        paint(me.getX(), me.getY());
                }
            });
        }

        /**
         * Maps panel pixels to a cell by integer division, so a press at (20, 35) hits cell (2,
         * 4). Points outside the grid, as when a drag leaves the panel, change no cell but still
         * trigger a repaint.
         */
        final void paint(int x, int y) {
            int mx = x / PIXEL_SIZE;
            int my = y / PIXEL_SIZE;
            if (mx >= 0 && my >= 0 && mx < 32 && my < 32)
                matrix[mx][my] = rightButton ? getBackground() : paintingColor;
            this.repaint();
        }

        /**
         * Flood fills the area of equal color around the clicked cell with the painting color.
         */
        final void fill(int mx, int my) {
            // Uses the same pixel-to-cell mapping as paint; a click outside the grid only
            // repaints.
            int x = mx / PIXEL_SIZE;
            int y = my / PIXEL_SIZE;
            if (x >= 0 && y >= 0 && x < 32 && y < 32) {
                final java.awt.Color blankColor = matrix[x][y];
                // A LinkedList serves as an explicit LIFO stack through addFirst and removeFirst,
                // so a large region needs no deep recursion.
                final java.util.LinkedList stack = new java.util.LinkedList();
                final java.awt.Point point = new java.awt.Point();
                // Skipping the fill when the clicked color already equals the painting color
                // matters: painted cells would still match blankColor and would be pushed again
                // without end.
                if (!blankColor.equals(paintingColor))
                    stack.addFirst(new java.awt.Point(x, y));
                while (!stack.isEmpty()) {
                    point.setLocation((java.awt.Point) stack.removeFirst());
                    x = (int) point.x;
                    y = (int) point.y;
                    // A cell is painted as soon as it is popped, so it no longer matches
                    // blankColor and neighbours cannot push it back; a cell pushed twice before
                    // being popped is just painted twice.
                    matrix[x][y] = paintingColor;
                    // Only the four edge neighbours are followed, so regions that touch only at
                    // corners stay separate; matrix.length bounds both axes because the grid is
                    // square.
                    if (x - 1 >= 0 && matrix[x - 1][y].equals(blankColor))
                        stack.addFirst(new java.awt.Point(x - 1, y));
                    if (x + 1 < matrix.length && matrix[x + 1][y].equals(blankColor))
                        stack.addFirst(new java.awt.Point(x + 1, y));
                    if (y - 1 >= 0 && matrix[x][y - 1].equals(blankColor))
                        stack.addFirst(new java.awt.Point(x, y - 1));
                    if (y + 1 < matrix.length && matrix[x][y + 1].equals(blankColor))
                        stack.addFirst(new java.awt.Point(x, y + 1));
                }
            }
            repaint();
        }

        /**
         * Wraps each stored int as a Color; the single-int Color constructor reads it as RGB and
         * makes the color opaque.
         */
        public void load(MachineBox mach) {
            for (int i = 0; i < 32; i++)
                for (int j = 0; j < 32; j++)
                    matrix[i][j] = new java.awt.Color(mach.getPicture()[i][j]);
        }

        /**
         * Writes each cell's getRGB value into the array returned by the machine's getPicture,
         * element by element, rather than handing over a new array.
         */
        public void save(MachineBox mach) {
            final int[][] pic = mach.getPicture();
            for (int i = 0; i < 32; i++)
                for (int j = 0; j < 32; j++)
                    pic[i][j] = matrix[i][j].getRGB();
        }

        /**
         * Does not touch the swatch; the dialog updates both together.
         */
        public void setPaintingColor(java.awt.Color c) {
            paintingColor = c;
        }

        public int getPaintMode() {
            return paintMode;
        }

        public void setPaintMode(int paintMode) {
            this.paintMode = paintMode;
        }

        /**
         * Clears the grid area to the background, then fills each cell with its color and outlines
         * it in the foreground color, which draws the grid lines.
         */
        @Override
        public void paintComponent(java.awt.Graphics g) {
            g.setColor(getBackground());
            g.fillRect(getX(), getY(), 32 * PIXEL_SIZE, 32 * PIXEL_SIZE);
            for (int i = 0; i < 32; i++)
                for (int j = 0; j < 32; j++) {
                    g.setColor(matrix[i][j]);
                    g.fillRect(i * PIXEL_SIZE, j * PIXEL_SIZE, PIXEL_SIZE, PIXEL_SIZE);
                    g.setColor(getForeground());
                    g.drawRect(i * PIXEL_SIZE, j * PIXEL_SIZE, PIXEL_SIZE, PIXEL_SIZE);
                }
        }
    }
}
