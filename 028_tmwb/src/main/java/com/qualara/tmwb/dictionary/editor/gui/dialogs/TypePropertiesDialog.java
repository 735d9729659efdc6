/*
 * Builds and runs a Swing dialog that edits a dictionary type's name, default match, target
 * library, inflection flag, font color and annotation. Callers fill it with initFields or the
 * setters, show it, then read getValue and the getters; returnValue records whether it closed
 * through OK or cancel. The name field is checked on every key press against two lists from
 * JTreeBean. A match with RESERVED_TYPES disables the match and inflection controls, while a match
 * with RESERVED_WORDS warns and blocks the keystroke. The same RESERVED_WORDS check, plus an
 * empty-name check, gates OK and Enter before the dialog hides.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MatchComboBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ColorPickerCombo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TypePropertiesDialog extends BasicDialog {
	/**
	 * Holds the type name; getName and setName read and write it, and its key listener applies
	 * both reserved-name lists as the user types.
	 */
	private JTextField typeTextField;

	/**
	 * Inflection checkbox, disabled while the name matches a reserved type and left out of the
	 * layout when the panel language is "jp".
	 */
	private JCheckBox inflectedForm;
	private JTextArea annotationTextArea;

	/**
	 * Custom font color picker; it starts with blue and is enabled only while the custom radio
	 * button is selected.
	 */
	private ColorPickerCombo colorCombo = null;
    private JButton okButton, cancelButton;
	/**
	 * defaultMatchedComboBox is filled from MainTextMiningPanel.defaultGenericMatches;
	 * libraryComboBox holds the caller's library objects.
	 */
	private JComboBox defaultMatchedComboBox, libraryComboBox;
	/**
	 * Both radio buttons share one ButtonGroup, so exactly one of parent color or custom color is
	 * selected at a time.
	 */
	private JRadioButton customColor, useParentColor;

    /**
     * Starts at 0, the same value as JOptionPane.OK_OPTION; OK and Enter set OK_OPTION, while
     * cancel, Escape and window closing set CANCEL_OPTION.
     */
    private int returnValue = 0;
    
    /**
     * Panel holding the OK, Cancel and Help buttons, placed at the bottom right of the form.
     */
    private JPanel rightOptionButtons;


	/** Creates new form TypePropertiesDialog */
	public TypePropertiesDialog(MainTextMiningPanel mainPanel, Frame parent, boolean modal) {
		super(parent, modal);
		// initComponents must run first, because the next calls use okButton, cancelButton and
		// libraryComboBox, which stay null until it creates them.
		initComponents(mainPanel);
		this.selectDefaultOption(okButton);
		this.registerCancelActionComponent(cancelButton);
		// The library combo holds ProjectLibrary objects, so this renderer shows each one's
		// library name rather than its toString text.
		libraryComboBox.setRenderer(new ProjectLibraryListCellRenderer());
        
        pack();
        OkCancelHelpDialog.resizeOptionButtons(rightOptionButtons);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents(final MainTextMiningPanel mainPanel) {
        ButtonGroup colorGroup = new javax.swing.ButtonGroup();
		this.typeTextField = new JTextField();
		this.libraryComboBox = new JComboBox();
		JLabel defaultMatchedLabel = new JLabel();
		this.defaultMatchedComboBox = new JComboBox();
		this.useParentColor = new JRadioButton();
		this.colorCombo = new ColorPickerCombo(Color.BLUE, Translator.translate("ColorPicker_launchColorDlgText"));
		this.customColor = new JRadioButton();
        PreferenceManager prefMgr = PreferenceManager.getInstance(mainPanel);
        UIPreferences uiPrefs = (UIPreferences) prefMgr.getUserPreferences("ui");
        
		this.annotationTextArea = new JTextArea();
		rightOptionButtons = new javax.swing.JPanel();
		this.okButton = new JButton();
		this.cancelButton = new JButton();
		JButton helpButton = new JButton();

		this.setTitle(Translator.translate("typeProperties"));
		// Closing the window goes through closeDialog, so returnValue becomes CANCEL_OPTION and
		// the dialog is disposed.
		this.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent evt) {
				TypePropertiesDialog.this.closeDialog();
			}
		});

		// Each row pairs a label in the first column with a control whose gridwidth of REMAINDER
		// ends that row.
		JPanel typePropPanel = new javax.swing.JPanel(new GridBagLayout());
		JLabel nameLabel = new javax.swing.JLabel(Translator.translate("name"));
		nameLabel.setMaximumSize(new java.awt.Dimension(60, 16));
		nameLabel.setMinimumSize(new java.awt.Dimension(60, 16));
		nameLabel.setPreferredSize(new java.awt.Dimension(60, 16));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
		typePropPanel.add(nameLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 10);
		// When the panel language is "jp", the name is shown read-only.
		if (mainPanel.getLanguage().equals("jp"))
			typeTextField.setEditable(false);
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
		typePropPanel.add(typeTextField, gridBagConstraints);
		// Pressing Enter in the name field runs the same validation as OK and closes the dialog on
		// success.
		typeTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				typeTextFieldActionPerformed();
			}
		});
		// keyPressed fires before the typed character reaches the field, which is why
		// processKeyPressed predicts the new text itself.
		typeTextField.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				processKeyPressed(e);
			}

			public void keyReleased(KeyEvent e) {
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 10);
		defaultMatchedLabel.setText(Translator.translate("defaultMatch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
		// The default-match row is left out of the layout for "jp", but the combo still exists and
		// is still filled, so getDefaultMatch keeps working.
		if (!mainPanel.getLanguage().equalsIgnoreCase("jp"))
			typePropPanel.add(defaultMatchedLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 10);
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
		defaultMatchedComboBox.setRenderer(new MatchComboBoxRenderer());
		if (!mainPanel.getLanguage().equalsIgnoreCase("jp"))
			typePropPanel.add(defaultMatchedComboBox, gridBagConstraints);
		// On this first call the combo is empty, so the selected index is -1 and the method falls
		// back to selecting entry 0.
		setDefaultMatchedData();
		JLabel addToLabel = new javax.swing.JLabel(Translator.translate("addTo"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
		typePropPanel.add(addToLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 10);
		
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
		typePropPanel.add(libraryComboBox, gridBagConstraints);
		inflectedForm = new javax.swing.JCheckBox(Translator.translate("generateInflectedForms"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
		if (!mainPanel.getLanguage().equalsIgnoreCase("jp"))
			typePropPanel.add(inflectedForm, gridBagConstraints);

		JLabel fontColorLabel = new JLabel(Translator.translate("fontColor"));
		fontColorLabel.setText(Translator.translate("fontColor"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
		typePropPanel.add(fontColorLabel, gridBagConstraints);
		// Parent color is the initial choice, which is why the color picker is created disabled
		// further down.
		useParentColor.setSelected(true);
		useParentColor.setText(Translator.translate("useParentColor"));
		colorGroup.add(useParentColor);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Choosing parent color disables the picker; the picker's last color is kept and still
		// returned by getColor.
		useParentColor.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				colorCombo.setEnabled(false);
			}
		});
		typePropPanel.add(useParentColor, gridBagConstraints);

		customColor.setText(Translator.translate("custom"));
		colorGroup.add(customColor);
		gridBagConstraints = new GridBagConstraints();
		// gridx 1 puts the custom button on the next row under the parent-color button, leaving
		// the label column empty.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		customColor.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				colorCombo.setEnabled(true);
			}
		});
		typePropPanel.add(customColor, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.ipadx = 37;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
		colorCombo.setBackground(UIManager.getColor("TableHeader.background"));
		colorCombo.setEnabled(false);
		colorCombo.setMinimumSize(new Dimension(75, 25));
		colorCombo.setMaximumSize(new Dimension(75, 25));
		colorCombo.setPreferredSize(new Dimension(75, 25));
		JLabel colorlabel = new JLabel(Translator.translate("Project.Color"));
		colorlabel.setLabelFor(colorCombo);
		typePropPanel.add(colorCombo, gridBagConstraints);
		// When the panel does not use default type colors, every color control starts disabled and
		// the radio buttons cannot be changed.
		if (!mainPanel.getUseDefaultTypeColors()) {
			colorlabel.setEnabled(false);
			colorCombo.setEnabled(false);
			customColor.setEnabled(false);
			useParentColor.setEnabled(false);
		}

		JLabel annotationLabel = new javax.swing.JLabel(Translator.translate("annotation"));
		annotationLabel.setMaximumSize(new java.awt.Dimension(60, 16));
		annotationLabel.setMinimumSize(new java.awt.Dimension(60, 16));
		annotationLabel.setPreferredSize(new java.awt.Dimension(60, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.ipadx = 26;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 3, 0);
		typePropPanel.add(annotationLabel, gridBagConstraints);
		annotationTextArea.setLineWrap(true);
		annotationTextArea.setWrapStyleWord(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		// ipady gives the annotation area 80 extra pixels of height, and weighty 1.0 lets it take
		// any extra vertical space when the dialog grows.
		gridBagConstraints.ipady = 80;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
		JScrollPane annotationScrollPane = new JScrollPane(annotationTextArea);
		annotationScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		annotationScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		typePropPanel.add(annotationScrollPane, gridBagConstraints);

		this.okButton.setText(Translator.translate("ok"));
		this.okButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed();
			}
		});
		rightOptionButtons.add(okButton);

        
		this.cancelButton.setText(Translator.translate("cancel"));
		this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelActionPerformed(evt);
			}
		});
		rightOptionButtons.add(cancelButton);

        
		helpButton.setText(Translator.translate("help"));
		helpButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				helpButtonActionPerformed();
			}
		});
        rightOptionButtons.add(helpButton);
        
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// The button panel ends the form, anchored to the east edge so the buttons sit at the
		// lower right.
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 10);
		typePropPanel.add(rightOptionButtons, gridBagConstraints);
        
		getContentPane().add(typePropPanel, BorderLayout.CENTER);
	}

	/**
	 * Refills the default-match combo from defaultGenericMatches while trying to keep the current
	 * index. For example, index 2 stays 2, and an empty combo (index -1) selects 0. An empty
	 * defaultGenericMatches leaves the combo empty, and setSelectedIndex(0) then throws
	 * IllegalArgumentException.
	 */
	private void setDefaultMatchedData() {
		int selection = this.defaultMatchedComboBox.getSelectedIndex();
		if(selection < 0)
			selection = 0;
		this.defaultMatchedComboBox.removeAllItems();
		for(int i=0;i<MainTextMiningPanel.defaultGenericMatches.length;i++) {
			this.defaultMatchedComboBox.addItem(MainTextMiningPanel.defaultGenericMatches[i]);
		}
		this.defaultMatchedComboBox.setSelectedIndex(selection);
	}

	private void helpButtonActionPerformed() {
		HelpUtils.openExternal("textmining/tmwb/tmwb_library_type_create.htm");
	}

    @Override
    public void cancelActionPerformed(ActionEvent evt) {
		// Hides the dialog without disposing it, so the caller can still read the fields after
		// getValue reports CANCEL_OPTION.
		this.returnValue = JOptionPane.CANCEL_OPTION;
		this.setVisible(false);
	}

	private void okButtonActionPerformed() {
		// A rejected name leaves the dialog open and returnValue unchanged.
		if(checkForReservedName())
			return;
		this.returnValue = JOptionPane.OK_OPTION;
		this.setVisible(false);
	}

	/**
	 * Returns true when the name must be rejected, after showing a warning. An empty name after
	 * trim is rejected, so "   " fails as empty. A name equal, ignoring case, to a RESERVED_WORDS
	 * entry is also rejected.
	 */
	private boolean checkForReservedName() {
        String tmpName = typeTextField.getText().trim();
        if (tmpName.length() == 0) {
            String msg = Translator.translate("Properites.TypeNameCannotBeEmpty");
            JOptionPane.showMessageDialog(this, msg,
                    Translator.translate("Properites.InvalidNameTitle"), JOptionPane.WARNING_MESSAGE);
            return true;
        }
        else if(isReservedType(tmpName)) {
			// The "xxxx" placeholder in the translated message is replaced with the untrimmed
			// field text.
			String tmpString1 = Translator.translate("SpecialTypeNotAllowed").replaceAll("xxxx",typeTextField.getText());
        	java.awt.Toolkit.getDefaultToolkit().beep();
        	JOptionPane.showMessageDialog(this, tmpString1, Translator.translate("WarningReservedType"), JOptionPane.WARNING_MESSAGE);
    		// After a reserved-word rejection the field is reset to "New Type" so the user starts
    		// from a name that can pass.
    		typeTextField.setText("New Type");
    		return true;
        }
        return false;
	}

	private void typeTextFieldActionPerformed() {
		if(checkForReservedName())
			return;
		this.returnValue = JOptionPane.OK_OPTION;
		setVisible(false);
	}

	/**
	 * Predicts what the field will hold once this key takes effect, and then applies the
	 * reserved-type and reserved-word rules to that predicted text.
	 */
	private void processKeyPressed(KeyEvent ke) {
    	char keyChar = ke.getKeyChar();
		int keyCode = ke.getKeyCode();
		// Delete and Backspace are treated as removing the last character. For example, "abc" is
		// checked as "ab". An empty field is skipped, which avoids substring(0, -1).
		if( keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_BACK_SPACE) {
			if(typeTextField.getText().length() > 0)
				isSpecialType(typeTextField.getText().substring(0,typeTextField.getText().length() - 1));
		}
		else if ((keyCode != KeyEvent.VK_SHIFT) && !ke.isAltDown() && (keyCode != KeyEvent.VK_CONTROL)&& (keyCode !=KeyEvent.VK_SPACE)&&(keyCode !=KeyEvent.VK_CAPS_LOCK)&&(keyCode !=KeyEvent.VK_DOWN)&&(keyCode !=KeyEvent.VK_UP)&&(keyCode !=KeyEvent.VK_LEFT)&&(keyCode !=KeyEvent.VK_RIGHT) && (keyCode != KeyEvent.VK_ENTER)) {
			// Escape cancels the dialog straight away, before any name check.
			if(keyCode == KeyEvent.VK_ESCAPE) {
				closeDialog();
				return;
			}
			// The predicted text is the current text plus the typed character; typing 'c' into
			// "ab" checks "abc".
			isSpecialType(typeTextField.getText()+keyChar);

			if(isReservedType(typeTextField.getText()+keyChar)) {
				String tmpString1 = Translator.translate("SpecialTypeNotAllowed").replaceAll("xxxx",typeTextField.getText() + keyChar);
            	java.awt.Toolkit.getDefaultToolkit().beep();
            	JOptionPane.showMessageDialog(this, tmpString1, Translator.translate("WarningReservedType"), JOptionPane.WARNING_MESSAGE);
        		typeTextField.setText(typeTextField.getText().substring(0,typeTextField.getText().length() - 1));
				// Consuming the event stops the typed character from being inserted into the
				// field.
				ke.consume();
			}
		}
	}

	/**
	 * Enables the default-match combo and inflection checkbox, then disables both again if name
	 * equals a RESERVED_TYPES entry, ignoring case. Resetting first means that editing away from a
	 * reserved type enables the controls again.
	 */
	private void isSpecialType(String name) {
		defaultMatchedComboBox.setEnabled(true);
		inflectedForm.setEnabled(true);
		for(int i=0;i<JTreeBean.RESERVED_TYPES.length;i++) {
			if(JTreeBean.RESERVED_TYPES[i].equalsIgnoreCase(name)) {
				defaultMatchedComboBox.setEnabled(false);
				inflectedForm.setEnabled(false);
				break;
			}
		}
	}

    /**
     * Case-insensitive lookup in JTreeBean.RESERVED_WORDS, a list separate from the RESERVED_TYPES
     * list used by isSpecialType.
     */
    private boolean isReservedType(String typeName) {
		for(int i=0;i<JTreeBean.RESERVED_WORDS.length;i++) {
			if(JTreeBean.RESERVED_WORDS[i].equalsIgnoreCase(typeName))
				return true;
		}
        return false;
    }

	/**
	 * Unlike cancelActionPerformed, this also disposes the dialog after recording CANCEL_OPTION.
	 */
	private void closeDialog() {
		this.returnValue = JOptionPane.CANCEL_OPTION;
		this.setVisible(false);
		this.dispose();
	}

	/*
	* Selects the first default match value
	*/
	public void setDefaultMatch() {
		// Throws IllegalArgumentException if the combo holds no entries.
		this.defaultMatchedComboBox.setSelectedIndex(0);
	}

	/**
	 * Loads the dialog from a TypeNodeData; libraryNames must hold ProjectLibrary objects, because
	 * the renderer and getLibrary cast to that type.
	 */
	public void initFields(TypeNodeData ds, Vector libraryNames){
		this.setAnnotation(ds.getAnnotation());
		this.setName(ds.getName());
		this.setLibraryNames(libraryNames, ds.getType().getLibrary());
		this.setInflectedForm(ds.getType().isDoInflected());
		if(ds.useParentColor())
			this.setUseParentColor(true);
		else{
			// Deselecting a grouped radio button has no effect in a ButtonGroup, so the custom
			// button is selected explicitly and the picker enabled and set to the type's color.
			this.setUseParentColor(false);
			this.colorCombo.setEnabled(true);
			this.customColor.setSelected(true);
			Color color = ds.getTypeColor();
			this.colorCombo.setSelectedColor(color);
		}
		// For a non-editable combo, a value not found among the entries leaves the current
		// selection unchanged.
		this.defaultMatchedComboBox.setSelectedItem(ds.getType().getMatchRestrictionDefault());
	}
	/*
	* tells how the user closed the dialog
	* JOptionPane.CANCEL_OPTION / JOptionPane.OK_OPTION
	*/
	public int getValue() {
		// Read this after the dialog is hidden; before that it still holds its starting value.
		return this.returnValue;
	}
	/*
	*  Access methods
	*/
	@Override
	public void setName(String name) {
		// These overrides make the Component name property read and write the type name text
		// instead of a separate name.
		this.typeTextField.setText(name);
	}
    @Override
	public String getName() {
		return this.typeTextField.getText();
	}

	public void setAnnotation(String annotation) {
		this.annotationTextArea.setText(annotation);
	}
    
	public String getAnnotation() {
		return this.annotationTextArea.getText();
	}

	public String getDefaultMatch() {
		// The cast assumes the combo entries are Strings; it returns null when nothing is
		// selected.
		return (String)this.defaultMatchedComboBox.getSelectedItem();
	}
	/*
	 * Sets the library names in a combo box with the current
	 * library selected.
	 */
	public void setLibraryNames(Vector libraryNames, ProjectLibrary selectedLibrary) {
		// Rebuilds the combo in the vector's order; the selection is matched by equals, and if
		// nothing matches it stays at the first added item.
		this.libraryComboBox.removeAllItems();
		for(int i=0;i<libraryNames.size();i++)
			this.libraryComboBox.addItem(libraryNames.elementAt(i));
		this.libraryComboBox.setSelectedItem(selectedLibrary);
	}
	/*
	* returns the selected library
	*/
	public ProjectLibrary getLibrary() {
		// Returns null when the combo is empty.
		return (ProjectLibrary)this.libraryComboBox.getSelectedItem();
	}

	public void setInflectedForm(boolean value){
		this.inflectedForm.setSelected(value);
	}
	public boolean getInflectedForm() {
		return this.inflectedForm.isSelected();
	}

    public void setUseParentColor(boolean val) {
		this.useParentColor.setSelected(val);
	}

    public boolean getUseParentColor() {
			// Reads only the parent-color button; because the two buttons are grouped, false means
			// custom is selected.
			return this.useParentColor.isSelected();
	}

    public Color getColor() {
		// Returns the picker's color even when parent color is chosen, so callers pair it with
		// getUseParentColor.
		return this.colorCombo.getSelectedColor();
	}

	@Override
	public String getHelpInfo(Point relativeMousePt) {
		// Context help points to the same page as the Help button.
		return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_create.htm");
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class ProjectLibraryListCellRenderer extends DefaultListCellRenderer {

		Color backGroundColor;

		ProjectLibraryListCellRenderer() {
			super();
			// Opaque is set again on each render below, because selected and unselected cells need
			// different values.
			setOpaque(true);
		}

		/* (non-Javadoc)
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Only selected cells paint their own background; unselected cells are transparent, so
			// the list's background shows through.
			if (isSelected) {
				setOpaque(true);
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setOpaque(false);
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// Null is rendered as empty text, which happens when the combo has no selection.
			if (value != null) {
				ProjectLibrary ppl = (ProjectLibrary)value;
				setText(ppl.getLibraryName());
			}
			else
				setText("");
			return this;
		}
	}
}
