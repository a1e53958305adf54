/*
 * Builds the editor toolbar: file buttons, a group of tool toggles, run controls and a statistics
 * button, each wired to its own action listener. Labels come from TextManager with an English
 * fallback, and icons come from ImageManager when a property names one. The tool toggles share a
 * ButtonGroup, so selecting one releases the others. pushStateButtonDown and getButton let other
 * code keep that selection in step with the EditorPanel state or a component type.
 */
package yu.ac.ns.im.vturing.views;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import yu.ac.ns.im.vturing.actions.toolbar.ConnectionButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.DeleteButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.FirstButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.InstructionButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.MachineButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.NewButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.NextButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.OpenButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.PauseButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.RunButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.SaveButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.SelectButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.StatsButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.StopButtonAction;
import yu.ac.ns.im.vturing.actions.toolbar.TextButtonAction;
import yu.ac.ns.im.vturing.model.Connection;
import yu.ac.ns.im.vturing.model.Instruction;
import yu.ac.ns.im.vturing.model.Machine;
import yu.ac.ns.im.vturing.utils.ImageManager;
import yu.ac.ns.im.vturing.utils.StringUtils;
import yu.ac.ns.im.vturing.utils.TextManager;

/**
 * Represents a toolbar containing buttons for working on a Turing machine.
 */
public class EditorToolbar extends JToolBar {
	private final EditorWindow parent;

	private JButton newBtn;
	private JButton openBtn;
	private JButton saveBtn;
	private JToggleButton selectBtn;
	private JToggleButton instructionBtn;
	private JToggleButton machineBtn;
	private JToggleButton connectionBtn;
	private JToggleButton deleteBtn;
	private JToggleButton textBtn;
	private JButton runBtn;
	private JButton pauseBtn;
	private JButton stopBtn;
	private JButton nextBtn;
	private JButton firstBtn;
	private JButton statsBtn;
	/**
	 * Contains the six tool toggles only; the file, run and statistics buttons stay outside it.
	 */
	private ButtonGroup runButtons;

	public EditorToolbar(EditorWindow parent) {
		super();
		this.parent = parent;
		// Fixed in place; the toolbar cannot be dragged off the window.
		setFloatable(false);
		createButtons();
	}

	private void createButtons() {
		newBtn = new JButton();
		openBtn = new JButton();
		saveBtn = new JButton();
		runButtons = new ButtonGroup();
		selectBtn = new JToggleButton();
		instructionBtn = new JToggleButton();
		machineBtn = new JToggleButton();
		connectionBtn = new JToggleButton();
		deleteBtn = new JToggleButton();
		textBtn = new JToggleButton();
		runBtn = new JButton();
		pauseBtn = new JButton();
		stopBtn = new JButton();
		nextBtn = new JButton();
		firstBtn = new JButton();
		statsBtn = new JButton();

		add(newBtn);
		add(openBtn);
		add(saveBtn);

		addSeparator();

		add(selectBtn);
		add(instructionBtn);
		add(machineBtn);
		add(connectionBtn);
		add(textBtn);
		add(deleteBtn);

		addSeparator();

		add(runBtn);
		add(pauseBtn);
		add(stopBtn);
		add(firstBtn);
		add(nextBtn);

		addSeparator();

		add(statsBtn);

		runButtons.add(selectBtn);
		runButtons.add(instructionBtn);
		runButtons.add(machineBtn);
		runButtons.add(connectionBtn);
		runButtons.add(textBtn);
		runButtons.add(deleteBtn);
		// Select is the initial tool, matching EditorPanel's starting SELECT_STATE.
		selectBtn.setSelected(true);

		// Each call passes a property key for the icon, one for the label and an English fallback
		// label.
		initBtn(newBtn, "new.button", "new.button.text", "New");
		initBtn(openBtn, "open.button", "open.button.text", "Open");
		initBtn(saveBtn, "save.button", "save.button.text", "Save");
		initBtn(selectBtn, "select.button", "select.button.text", "Select");
		initBtn(instructionBtn, "instruction.button","instruction.button.text", "Instruction");
		initBtn(machineBtn, "machine.button", "machine.button.text", "Machine");
		initBtn(connectionBtn, "connection.button", "connection.button.text", "Connection");
		initBtn(textBtn, "text.button", "text.button.text", "Text");
		initBtn(deleteBtn, "delete.button", "delete.button.text", "Erase");
		initBtn(runBtn, "run.button", "run.button.text", "Run");
		initBtn(pauseBtn, "pause.button", "pause.button.text", "Pause");
		initBtn(stopBtn, "stop.button", "stop.button.text", "Stop");
		initBtn(nextBtn, "next.button", "next.button.text", "Next");
		initBtn(firstBtn, "first.button", "first.button.text", "First Step");
		initBtn(statsBtn, "stats.button", "stats.button.text", "Statistics");

		// Editing actions get no argument or only their own button, while run, pause, stop, step
		// and statistics actions receive the parent window.
		newBtn.addActionListener(new NewButtonAction());
		openBtn.addActionListener(new OpenButtonAction());
		saveBtn.addActionListener(new SaveButtonAction());
		selectBtn.addActionListener(new SelectButtonAction());
		instructionBtn.addActionListener(new InstructionButtonAction(instructionBtn));
		machineBtn.addActionListener(new MachineButtonAction(machineBtn));
		connectionBtn.addActionListener(new ConnectionButtonAction());
		textBtn.addActionListener(new TextButtonAction());
		deleteBtn.addActionListener(new DeleteButtonAction());
		runBtn.addActionListener(new RunButtonAction(parent));
		pauseBtn.addActionListener(new PauseButtonAction(parent));
		stopBtn.addActionListener(new StopButtonAction(parent));
		nextBtn.addActionListener(new NextButtonAction(parent));
		firstBtn.addActionListener(new FirstButtonAction(parent));
		statsBtn.addActionListener(new StatsButtonAction(parent));
	}

	/**
	 * An icon is used only when TextManager has a non-empty value under the image key and
	 * ImageManager returns an icon for it; a null icon or any exception falls back to a text
	 * label, and the tooltip always carries the label text.
	 */
	private void initBtn(AbstractButton btn, String image, String text, String defaultText) {
		if (StringUtils.notEmpty(TextManager.getProperty(image))) {
			try {
				Icon icon = ImageManager.getImage(image);
				if (icon == null) throw new Exception("Image not found!");
				btn.setIcon(icon);
				btn.setToolTipText(TextManager.getProperty(text, defaultText));
			} catch (Exception ex) {
				btn.setText(TextManager.getProperty(text, defaultText));
				btn.setToolTipText(TextManager.getProperty(text, defaultText));
			}
		}
		else {
			btn.setText(TextManager.getProperty(text, defaultText));
			btn.setToolTipText(TextManager.getProperty(text, defaultText));
		}
	}

	/**
	 * The three instruction sub-states all press the instruction toggle; any other value, such as
	 * INSTRUCTION_STATE_NOTHING, changes nothing.
	 */
	public void pushStateButtonDown(int state) {
		switch (state) {
		case EditorPanel.SELECT_STATE:
			selectBtn.setSelected(true);
			break;
		case EditorPanel.INSTRUCTION_STATE_SYM:
		case EditorPanel.INSTRUCTION_STATE_LEFT:
		case EditorPanel.INSTRUCTION_STATE_RIGHT:
			instructionBtn.setSelected(true);
			break;
		case EditorPanel.MACHINE_STATE:
			machineBtn.setSelected(true);
			break;
		case EditorPanel.CONNECTION_STATE:
			connectionBtn.setSelected(true);
			break;
		case EditorPanel.TEXT_STATE:
			textBtn.setSelected(true);
			break;
		case EditorPanel.ERASE_STATE:
			deleteBtn.setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts the model classes Machine, Instruction and Connection or the TextBox view class;
	 * null or any other class gives null.
	 */
	public AbstractButton getButton(Class compType) {
		if (compType == null) return null;

		if (compType.equals(Machine.class)) return machineBtn;
		if (compType.equals(Instruction.class)) return instructionBtn;
		if (compType.equals(Connection.class)) return connectionBtn;
		if (compType.equals(TextBox.class)) return textBtn;

		return null;
	}

	/**
	 * Exposed separately because erase has no component type that getButton could map.
	 */
	public AbstractButton getDeleteButton() {
		return deleteBtn;
	}


}
