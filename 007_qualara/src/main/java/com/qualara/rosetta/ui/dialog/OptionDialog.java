package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * A dialog base class which facilitates both returning a value (a yes/no/cancel answer, or input of some kind from a panel in the dialog) as well as which buttons are used:
 * 
 * YES_NO_BUTTONS YES_NO_CANCEL_BUTTONS OK_CANCEL_BUTTONS OK_ONLY_BUTTON OK_APPLY_CANCEL_BUTTONS This dialog automatically creates the buttons -- it is expected that a subclass would add a panel which contains the active components, and then override doOK (and doNo if applicable) to do something
 * appropriate.
 * 
 * Use getValue() to obtain the value.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class OptionDialog extends StandardDialog {
	/*
	 * Type Settings
	 */
	public final static int DEFAULT_BUTTONS = -1;
	
	/**
	 * These type codes select which buttons createOptionButtons builds and how
	 * ButtonActionListener and getButtonPosition map a click back to an option.
	 */
	public final static int YES_NO_BUTTONS = 0;
	public final static int YES_NO_CANCEL_BUTTONS = 1;
	public final static int OK_CANCEL_BUTTONS = 2;
	public final static int OK_ONLY_BUTTON = 3;
	public final static int OK_APPLY_CANCEL_BUTTONS = 4;
	/**
	 * USER_OPTION marks caller-supplied buttons; no ButtonActionListener is attached to them, so
	 * the caller wires their actions.
	 */
	public final static int USER_OPTION = 99;
	/*
	 * Option (value) Settings note these are 0-based!
	 */
	
	public final static int YES_OPTION = 0;
	public final static int NO_OPTION = YES_OPTION + 1;
	public final static int CANCEL_OPTION = YES_OPTION + 2;
	/**
	 * OK shares value 0 with YES, so getValue() cannot tell OK from Yes; callers must know the
	 * dialog type to read the result.
	 */
	public final static int OK_OPTION = YES_OPTION; // yes. NO typo.

	/**
	 * APPLY equals NO (both 1); the two never appear in the same built-in button set, so only the
	 * type tells them apart.
	 */
	public final static int APPLY_OPTION = OK_OPTION + 1;
	
	// value when no option has been chosen
	public final static int CLOSED_OPTION = -1;

	/**
	 * The option chosen by the user
	 */
	private int value = CLOSED_OPTION;
	
	private int type;
	private boolean addHelpButton;
	
	/**
	 * The panel that contains the logical entry data
	 */
	private WeakReference panelRef = new WeakReference(null);

	/**
	 * The panel that contains the options (buttons) that are added
	 */
	private JPanel optionsPanel;

	/**
	 * The buttons that will be added.
	 */
	protected AbstractButton[] options;

	/**
	 * Option index of the default button (or another specified command button) that has initial focus
	 */
	protected int defaultOption;

	/**
	 * Basic action listener for OptionDialog buttons, responds to button actions
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class ButtonActionListener implements ActionListener {
		/**
		 * The option associated with this button.
		 * Note this is a CONTINUOUS index. For example, this index is 0 for the first button, 1 for next button, etc. This is the button position, effectively.
		 */
		protected int buttonIndex;

		/**
		 * The index is the button's position in options, not an option constant; actionPerformed
		 * stores it as the value before dispatching.
		 */
		public ButtonActionListener(int index) {
			this.buttonIndex = index;
		}
		
		protected void actionOKCancelOptions(ActionEvent e) {
			// value holds the clicked position here, so it is compared against positions; with
			// OK_ONLY_BUTTON, CANCEL maps to 1, which no button has.
			if (value == getButtonPosition(OK_OPTION))
				doOK();
			else if (value == getButtonPosition(CANCEL_OPTION))
				doCancel();
			else if (value == getButtonPosition(APPLY_OPTION) && getReturnType() == OK_APPLY_CANCEL_BUTTONS) {
				doApply();
			}
		}
		
		protected void actionYesNoOptions(ActionEvent e) {
			// OK_OPTION equals YES_OPTION, so this branch handles the Yes button.
			if (value == getButtonPosition(OK_OPTION))
				doOK();
			else if (value == getButtonPosition(CANCEL_OPTION))
				doCancel();
			else if (value == getButtonPosition(NO_OPTION)) {
				doNo();
			}
			
		}
		
		protected void actionUserOptions(ActionEvent e) {
			// For USER_OPTION getButtonPosition always returns -1 and no listener is attached, so
			// these branches are reached only for unmatched type codes.
			if (value == getButtonPosition(OK_OPTION) || value == getButtonPosition(OK_OPTION))
				doOK();
			else if (value == getButtonPosition(CANCEL_OPTION))
				doCancel();
			else if (value == getButtonPosition(NO_OPTION)) {
				doNo();
			}
		}
		
		public void actionPerformed(ActionEvent e) {
			// The raw position is stored first; doOK, doNo and doCancel then overwrite it with the
			// option constant.
			setValue(buttonIndex);

			switch (getReturnType()) {
				case YES_NO_BUTTONS:
				case YES_NO_CANCEL_BUTTONS:
					actionYesNoOptions(e);
					break;
				case OK_CANCEL_BUTTONS:
				case OK_ONLY_BUTTON:
				case OK_APPLY_CANCEL_BUTTONS:
					actionOKCancelOptions(e);
					break;
				default:
					actionUserOptions(e);
					break;
			}
		}
	}

	protected OptionDialog(Dialog parent, String title, boolean modal, int type, AbstractButton[] options, int defaultOption, JComponent panel, boolean addHelp, boolean resizeOptionButtons) {
		super(parent, title, modal);
		init(panel, type, options, defaultOption, addHelp, resizeOptionButtons);
	}

	private void init(JComponent panel, int type, AbstractButton[] options, int defaultOption, boolean addHelp, boolean resizeOptionButtons) {
		this.type = type;
		this.options = options;
		this.defaultOption = defaultOption;
		this.addHelpButton = addHelp;

		// The panel is recorded without being added so createOptionButtons or createButtonPanel
		// overrides can read getPanel() before layout.
		setPanel(panel, false);
		
		// Caller-supplied buttons are used as given; only a null array triggers the type-based
		// defaults.
		if (options == null)
		this.options = createOptionButtons();
		optionsPanel = createButtonPanel();
		
		getContentPane().add(optionsPanel, BorderLayout.SOUTH);
		// The panel goes in CENTER after the buttons are in SOUTH, then pack() sizes the dialog
		// around both.
		setPanel(panel, true);
		if (resizeOptionButtons) {
		    resizeOptionButtons();
		}
	}

	/**
	 * Resize All Option Buttons
	 */
	protected void resizeOptionButtons() {
	    // Gives every button in the right-hand panel the width of the widest, then re-lays out so
	    // the change shows.
	    int w = StandardDialog.findLargestButtonWidth(this.rightOptionsPanel);
	    StandardDialog.setLargestButtonWidth(this.rightOptionsPanel, w);
	    this.rightOptionsPanel.invalidate();
	    this.rightOptionsPanel.validate();
	    repaint();
	}
	
	/**
	 * Resize All Option Buttons, based on button font
	 */
	protected void recalcOptionButtons() {
	    // Same as resizeOptionButtons but measures widths from the button font, for use after
	    // labels or fonts change.
	    int w = StandardDialog.findLargestButtonWidthByFont(this.rightOptionsPanel);
	    StandardDialog.setLargestButtonWidth(this.rightOptionsPanel, w);
	    this.rightOptionsPanel.invalidate();
	    this.rightOptionsPanel.validate();
	    repaint();
	}
	
	protected OptionDialog(Frame frame, String title, boolean modal, int type, AbstractButton[] options, int defaultOption, JComponent panel, boolean addHelp, boolean resizeOptionButtons) {
		super(frame, title, modal);
		init(panel, type, options, defaultOption, addHelp, resizeOptionButtons);
	}
	
	public OptionDialog(Frame frame, String title, boolean modal, AbstractButton[] options, int defaultOption, JComponent panel, boolean addHelp, boolean resizeOptionButtons) {
		this(frame, title, modal, USER_OPTION, options, defaultOption, panel, addHelp, resizeOptionButtons);
	}

	public OptionDialog(Frame parent, String title, boolean modal, int type, int defaultOption, JComponent panel, boolean addHelp, boolean resizeOptionButtons) {
		this(parent, title, modal, type, null, defaultOption, panel, addHelp, resizeOptionButtons);
	}

	public OptionDialog(Frame parent, String title, boolean modal, int type, JComponent panel, boolean addHelp, boolean resizeOptionButtons) {
		this(parent, title, modal, type, null, YES_OPTION, panel, addHelp, resizeOptionButtons);
	}

	public OptionDialog(Dialog parent, String title, boolean modal, int type, JComponent panel, boolean addHelp, boolean resizeOptionButtons) {
		this(parent, title, modal, type, null, YES_OPTION, panel, addHelp, resizeOptionButtons);
	}

	public OptionDialog(Dialog parent, String title, boolean modal, int type, int defaultOption, JComponent panel, boolean addHelp, boolean resizeOptionButtons) {
		this(parent, title, modal, type, null, defaultOption, panel, addHelp, resizeOptionButtons);
	}

	/*
	 * Creates the buttons the class needs.
	 */
	protected AbstractButton[] createOptionButtons() {
		AbstractButton[] opButtons;
		// Button order here must match getButtonPosition; e.g. OK_APPLY_CANCEL builds OK=0,
		// Apply=1, Cancel=2.
		switch (type) {
			case DEFAULT_BUTTONS:
				opButtons = new AbstractButton[] { createOKButton() };
				break;
			case YES_NO_BUTTONS:
				opButtons = new AbstractButton[] { createYesButton(), createNoButton() };
				break;
			case YES_NO_CANCEL_BUTTONS:
				opButtons = new AbstractButton[] { createYesButton(), createNoButton(), createCancelButton() };
				break;
			case OK_CANCEL_BUTTONS:
				opButtons = new AbstractButton[] { createOKButton(), createCancelButton() };
				break;
			case OK_ONLY_BUTTON:
				opButtons = new AbstractButton[] { createOKButton() };
				break;
			case OK_APPLY_CANCEL_BUTTONS:
				opButtons = new AbstractButton[] { createOKButton(), createApplyButton(), createCancelButton() };
				break;
			default:
				// Unknown types, including USER_OPTION with a null array, get no buttons.
				opButtons = new AbstractButton[] {  };
		}
		return opButtons;
	}

	protected JButton createOKButton() {
		return ControlUtil.createButton("OptionDialog.OK", true, false);
	}
	
	protected JButton createApplyButton() {
		return ControlUtil.createButton("OptionDialog.Apply", true, false);
	}
	
	protected JButton createResetButton() {
		return ControlUtil.createButton("OptionDialog.Reset", true, false);
	}
	
	protected JButton createCancelButton() {
		// the below registers this as a dialog Escape key to cancel
		JButton cancelButton = ControlUtil.createButton("OptionDialog.Cancel", true, false);
		// Registering makes the Escape key trigger this button, so Escape goes through doCancel.
		registerCancelActionComponent(cancelButton);
		return cancelButton;
	}

	protected JButton createYesButton() {
		return ControlUtil.createButton("OptionDialog.Yes", true, false);
	}

	protected JButton createNoButton() {
		return ControlUtil.createLabelledCommandButton("OptionDialog.No");
	}
	
	protected JButton createHelpButton() {
		JButton helpButton = ControlUtil.createLabelledCommandButton("OptionDialog.Help");
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				invokeHelp();
			}
		});
		return helpButton;
	}
	
	protected void createButtonControlsRight(JPanel buttonArea) {
		for (int i = 0; i < options.length; i++) {
			AbstractButton button = options[i];
			// Built-in types get position-based listeners; user buttons are left unwired.
			if (type != USER_OPTION) {
				button.addActionListener(new ButtonActionListener(i));
			}
			button.setRequestFocusEnabled(true);
			buttonArea.add(button);
		}
		
		// The Help button sits after the options and has no index, so it never sets the value.
		if (addHelpButton) {
			AbstractButton helpButton = createHelpButton();
			buttonArea.add(helpButton);
		}
	}
	
    protected void invokeHelp()
    {
        HelpManager.activateHelp(getHelpInfo());
    }


	/**
	 * Returns the kind of buttons that have been requested for this dialog
	 */
	public int getReturnType() {
		return type;
	}

	/**
	 * Returns the value that has been set for the dialog.
	 * -1 is returned when no option has been chosen.
	 * 
	 * @return The value the dialog was previously set to by setValue(); 0..n
	 */
	public int getValue() {
		return value;
	}
	
	/**
	 * Sets the value of the dialog.
	 * 
	 * @param new_value The new value
	 */
	protected void setValue(int new_value)
	{
		value = new_value;
	}

	/**
	 * @return The panel containing the logical entry data
	 */
	public JComponent getPanel() {
		return (JComponent) panelRef.get();
	}

	/**
	 * @return The options panel (buttons)
	 */
	public JComponent getOptionPanel() {
		return optionsPanel;
	}

	/**
	 * Sets the Panel, optionally adding it to the content pane.
	 */
	private void setPanel(JComponent panel, boolean add) {
		// Held weakly, so the dialog does not keep the panel alive; getPanel() may return null
		// once it is collected.
		panelRef = new WeakReference(panel);

		if (add) {
			if (panel != null)
				getContentPane().add(panel, BorderLayout.CENTER);

			// pack() runs even for a null panel, so the dialog is resized either way.
			pack();
		}
	}

	public void setPanel(JComponent panel) {
		setPanel(panel, true);
	}

	public void removePanel(JComponent panel) {
		if (panel != null)
			getContentPane().remove(panel);

		// pack() runs after removal so the dialog shrinks to the remaining content.
		pack();
	}

	/**
	 * Checks that the data before closing the dialog is valid
	 * Override this and provide validation checking if needed.
	 */
	public boolean isDialogValid() {
		return true;
	}

	/**
	 * Invoked by the help button used by this dialog.
	 */
	public void doHelp(int requestingApplication) {
		invokeHelp();
	}

	public void selectDefaultOption() {
		JComponent c = getDefaultOption();
		if (c != null && c instanceof JButton)
			selectDefaultButton((JButton)c);
	}
	public void selectDefaultButton(JButton jButt) {

		 if (jButt != null && jButt instanceof JButton) {
			    JRootPane root = SwingUtilities.getRootPane(jButt);
			    if (root != null) {
			        root.setDefaultButton(jButt);
			    }
		 }
	}

	public void selectFocusComponent() {
		JComponent c = getDefaultOption();
		if (c != null)
			c.requestFocus();
	}

	public JComponent getDefaultOption() {
		JComponent c = null;
		// An out-of-range defaultOption, including -1, yields no default button rather than an
		// exception.
		if (defaultOption >= 0 && defaultOption < options.length)
			c = options[defaultOption];
		return c;
	}

	/**
	 * Called when the dialog becomes activated, and sets the default button. The value is also set to -1.
	 */
	protected void dialogShown() {
		selectDefaultOption();
		// Reset each time the dialog is shown so a stale answer from an earlier showing is not
		// read back; closing without a button leaves -1.
		setValue(CLOSED_OPTION);
	}

	/**
	 * Performs the OK action: if the dialog is valid, sets the value to OK_OPTION and hides the dialog, otherwise sets it to CLOSED_OPTION.
	 * Override to perform additional processing.
	 */
	public synchronized void doOK() {
		// Focus is moved to the entry component first so it can commit pending edits before
		// validation reads them.
		resetEntryFocusComponent();
		if (isDialogValid()) {
			setValue(OK_OPTION);
			setVisible(false);
		} else {
			// An invalid entry keeps the dialog open and leaves the value at -1.
			setValue(CLOSED_OPTION);
		}
	}
	
	public synchronized void doApply() {
		// do nothing
	}
	
	public synchronized void doReset() {
		// do nothing
	}

	/**
	 * Performs the No action and sets return value to 1.
	 */
	public synchronized void doNo() {
		// Cancel runs first because it hides the dialog and sets CANCEL_OPTION; the value is then
		// replaced with NO_OPTION.
		doCancel();
		setValue(NO_OPTION);
	}

	/**
	 * Performs the Cancel action, sets return value to CANCEL_OPTION and hides the dialog.
	 */
	public synchronized void doCancel() {
		resetEntryFocusComponent();
		value = CANCEL_OPTION;
		setValue(CANCEL_OPTION);
		setVisible(false);
	}

	private void resetEntryFocusComponent() {
		Component component = getEntryFocusComponent();
		if (component != null)
			component.requestFocus();
	}

	/**
	 * Returns the option's logical position as it is found on the visual button panel, or -1.
	 */
	protected int getButtonPosition(int option) {
		int pos = -1;
		switch (type) {
		case YES_NO_BUTTONS:
		case YES_NO_CANCEL_BUTTONS:
			if (option == YES_OPTION)
				pos = 0;
			else if (option == NO_OPTION)
				pos = 1;
			else if (option == CANCEL_OPTION)
				pos = 2;
			break;
		case DEFAULT_BUTTONS:
		case OK_CANCEL_BUTTONS:
		case OK_ONLY_BUTTON:
			if (option == OK_OPTION)
				pos = 0;
			else if (option == CANCEL_OPTION)
				pos = 1;
			break;
		case OK_APPLY_CANCEL_BUTTONS:
			// 0 and 2 are OK_OPTION and CANCEL_OPTION.
			if (option == OK_OPTION)
				pos = 0;
			else if (option == APPLY_OPTION)
				pos = 1;
			else if (option == CANCEL_OPTION)
				pos = 2;
			break;
		}
		return pos;
	}

	/**
	 * Changes the name of a button beyond simply ok/cancel
	 * 
	 * @param newName
	 */
	public void renameButton(int option, String newName) {
		AbstractButton button = getOptionButton(option);
		// Throws NullPointerException when the option has no button in this dialog type, since
		// getOptionButton then returns null.
		button.setText(newName);
	}

	/**
	 * Returns the option button matching the specified op position. (Yes, No, Cancel)
	 * 
	 * @param option
	 */
	public AbstractButton getOptionButton(int option) {
		return getButtonAt(getButtonPosition(option));
	}

	/**
	 * Returns the button at a given index 0..n-1 (measured left to right)
	 * 
	 * @param pos
	 */
	public AbstractButton getButtonAt(int pos) {
		// Positions outside 0..length-1, including -1 from getButtonPosition, give null.
		if (pos >= 0 && pos < options.length)
			return options[pos];
		return null;
	}

	/**
	 * Specifies the component that is given focus before the dialog is closed by OK or Cancel. Returns null by default; subclasses
	 * may return e.g. a table or combo box.
	 */
	public synchronized Component getEntryFocusComponent() {
		return null;
	}
}
