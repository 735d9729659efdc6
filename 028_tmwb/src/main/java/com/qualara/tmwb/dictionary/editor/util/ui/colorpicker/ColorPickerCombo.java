/*
 * Provides a combo-style button for choosing a color, whose popup holds a preset picker, a custom
 * picker and a button that opens the Swing color chooser. All selection state lives in a
 * ColorPickerManager, which keeps both pickers and its own ColorSelectionModel in step, and the
 * combo reads its swatch and selected color from that manager. Any notification from the manager's
 * model hides the popup and fires this button's own change event to outside listeners. A custom
 * traversal policy cycles Tab through the two pickers and the dialog button. dispose() detaches
 * and drops the manager, after which the combo must not be used.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.ui.ColorSwatch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright(
"\r\n\r\n" +
"Licensed Materials - Property of Northwind\r\n\r\n" +
"Northwind Software: Text Analytics\r\n\r\n" +
"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Northwind Ltd.\r\n\r\n"
)
public class ColorPickerCombo extends AbstractIconPickerCombo
{
	public static final int DEFAULT_COLOR_PICKER		= 0;
	public static final int CUSTOM_COLOR_PICKER			= 1;
	public static final int LAUNCH_COLOR_DLG_BUTTON		= 2;

	static final int ARROW_PADDING = 10;

	/**
	 * Kept in a field so dispose can detach it from the manager's model.
	 */
	private ChangeListener	changeListener;

	/**
	 * Created during init by addControlsToPopupMenu; the traversal policy treats it as the last
	 * stop.
	 */
	protected JButton colorDlgButton;
	protected ColorPickerManager pickerManager;
	protected FocusTraversalPolicy traversalPolicy;
	private String colorDlgButtonText;

	/**
	* Creates a color picker combo.
	*/
	public ColorPickerCombo(Color defaultColor, String colorDlgButtonText)
	{
		// Stored before init, because init reaches createLaunchColorDlgButton, which reads this
		// text.
		this.colorDlgButtonText = colorDlgButtonText;

		init();
		// Runs after init, when the change listener is already on the manager's model, so this
		// first selection also fires a change event.
		setSelectedColor(defaultColor);
	}

	protected void init()
	{
		pickerManager = new ColorPickerManager(); // Must exist before super.init() adds the pickers to the popup.
		traversalPolicy = new MyFocusTraversalPolicy();

		super.init();

		// Make button look like a combobox.
		setPreferredSize(new Dimension(75, 25));
	}

	protected FocusTraversalPolicy getComboTraversalPolicy() {
		return traversalPolicy;
	}

	/**
	* Creates a borderless swatch of the selected color in the given size.
	* @return	The swatch painted inside the combo.
	*/
	public Icon getSelectionIcon(double width, double height)
	{
		// The swatch is rebuilt on each call at the size the paint code asks for, 58x23 on a 75x25
		// combo, and has no border so the color fills that area.
		ColorSwatch colorSwatch = new ColorSwatch(getSelectedColor(), new Dimension((int)width, (int)height));
		colorSwatch.setDrawBorder(false);
		return colorSwatch;
	}

	//--------------------------------------------------------------------------
	// Add all the color controls to the menu
	//--------------------------------------------------------------------------
	//
	protected void addControlsToPopupMenu() {
		// The pickers added here are the manager's own instances, and the manager listens to each
		// one, so a click in the popup reaches the manager directly.
		popupMenu.add(getDefaultColorPicker());
		popupMenu.add(new JSeparator());
		popupMenu.add(getCustomColorPicker());
		popupMenu.add(new JSeparator());

		colorDlgButton = createLaunchColorDlgButton();
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(colorDlgButton);
		popupMenu.add(buttonPanel);
	}

	protected void initAllListeners() {

		super.initAllListeners();

		// The manager's model notifies on every setSelectedColor, even with an unchanged color, so
		// picking any swatch, including the current one, closes the popup and fires this button's
		// ChangeEvent.
		changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				hidePopup();
				fireStateChanged();
			}
		};

		pickerManager.addChangeListener(changeListener);
	}

	private JButton createLaunchColorDlgButton()
	{
		// The same text serves as the label and the accessible name, and the C mnemonic lets the
		// keyboard press the button.
		JButton button = new JButton(colorDlgButtonText);
		button.getAccessibleContext().setAccessibleName(colorDlgButtonText);
		button.setMnemonic(KeyEvent.VK_C);
		button.addActionListener(new ActionListener() {
		 	public void actionPerformed(ActionEvent event) {
		 		doLaunchColorDialog();
		 	}
		});
		return button;
	}

	//--------------------------------------------------------------------------
	// Open the color chooser dialog
	//--------------------------------------------------------------------------
	//
	public void doLaunchColorDialog() {

		// Hiding first also removes the toolkit-wide Tab listener and returns focus to the combo
		// before the modal dialog opens.
		hidePopup();

		final Color selColor = JColorChooser.showDialog(this,
					Translator.translate("CustomColorDialog.LABEL"), getSelectedColor());

		// showDialog returns null when the dialog is cancelled, leaving the selection and the
		// custom colors as they were.
		if (selColor != null) {
			// The color is added before it is selected, so the custom picker already holds it when
			// the manager pushes the selection into each picker.
			pickerManager.addCustomColor(selColor);
			setSelectedColor(selColor);		// Firing changeListeners should handle the rest of the work.
		}

		repaint();
	}

	public ColorPickerManager getColorPickerManager()
	{
		return pickerManager;
	}

	/**
	 * Returns the ColorPickerManager's color selection model used to
	 * maintain the state of the current color selected.
	 *
	 * @return A ColorSelectionModel to keep track of the current color selected.
	 */
	public ColorSelectionModel getColorSelectionModel()
	{
		return pickerManager.getColorSelectionModel();
	}

	/**
	* Gets the color that is currently selected.
	* @return	The color that is selected.
	*			<code>null</code> if no color is selected.
	*/
	public Color getSelectedColor()
	{
		return pickerManager.getSelectedColor();
	}

	/**
	* Sets the color in the combobox selected.
	*/
	public void setSelectedColor(int rgb) {
		// new Color(int) reads bits 16–23 as red, 8–15 as green and 0–7 as blue, and makes the
		// color opaque; 0x00FF00 gives pure green.
		this.setSelectedColor(new Color(rgb));
	}

	/**
	* Sets the color in the combobox selected.
	*/
	public void setSelectedColor(Color color)
	{
		// color must not be null, since the manager compares it against each picker and the
		// accessible text reads its components.
		pickerManager.setSelectedColor(color);
		// labeledBy is the client property that JLabel.setLabelFor sets. The accessible name is
		// the label text, a space, then the color text from createAccessibleText, so with no label
		// it begins with the space.
		JLabel labelFor = (JLabel)getClientProperty("labeledBy");

		String labelText = "";
		if (labelFor != null && labelFor instanceof JLabel)
			labelText = labelFor.getText();

		getAccessibleContext().setAccessibleName(labelText + " " + DefaultColorPicker.createAccessibleText(color));
	}

	protected void doPreShowProcessing() {
		// Each picker reloads its data just before the popup appears, every time it opens.
		pickerManager.refresh();
	}

	protected DefaultColorPicker getDefaultColorPicker()
	{
		return pickerManager.getDefaultColorPicker();
	}

	protected CustomColorPicker getCustomColorPicker()
	{
		return pickerManager.getCustomColorPicker();
	}

	public void dispose() {
		// The combo must not be painted, queried or opened after this, because those paths go
		// through pickerManager, which is set to null here.
		if (changeListener != null) pickerManager.removeChangeListener(changeListener);

		pickerManager.dispose();
		pickerManager = null;
		traversalPolicy = null;
		colorDlgButtonText = null;
	}

	//--------------------------------------------------------------------------
	// Focus Policy to be used by the Default/Custom color chooser as well as the
	// Launch color button.
	//--------------------------------------------------------------------------
	//
	@Copyright(
	"\r\n\r\n" +
	"Licensed Materials - Property of Northwind\r\n\r\n" +
	"Northwind Software: Text Analytics\r\n\r\n" +
	"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with Northwind Ltd.\r\n\r\n"
	)
	class MyFocusTraversalPolicy extends FocusTraversalPolicy {

		/**
		 * The forward order cycles default picker, custom picker, dialog button, then back to the
		 * default picker. Any other component, such as the combo button itself, resets the default
		 * picker with focusLostInit and moves to the custom picker. The container argument is
		 * ignored, which matches the null that the key listener passes.
		 */
		public Component getComponentAfter(Container aContainer, Component aComponent) {

			if (aComponent == getDefaultColorPicker()) {
				return getCustomColorPicker();
			} else if (aComponent == getCustomColorPicker()) {
				return colorDlgButton;
			} else if (aComponent == colorDlgButton) {
				return getDefaultColorPicker();
			} else {
				getDefaultColorPicker().focusLostInit();
				return getCustomColorPicker();
			}
		}

		/**
		 * The backward order is the reverse cycle. From any other component it resets the default
		 * picker and moves to the dialog button.
		 */
		public Component getComponentBefore(Container aContainer, Component aComponent) {

			if (aComponent == getDefaultColorPicker()) {
				return colorDlgButton;
			} else if (aComponent == colorDlgButton) {
				return getCustomColorPicker();
			} else if (aComponent == getCustomColorPicker()) {
				return getDefaultColorPicker();
			} else {
				getDefaultColorPicker().focusLostInit();
				return colorDlgButton;
			}
		}

		/**
		 * The default picker is the first, default and initial component, and the base class's
		 * getDefaultControl returns whatever getFirstComponent gives.
		 */
		public Component getFirstComponent(java.awt.Container aContainer) {
			return getDefaultColorPicker();
		}

		public Component getLastComponent(java.awt.Container aContainer) {
			return colorDlgButton;
		}

		public Component getDefaultComponent(java.awt.Container aContainer) {
			return getDefaultColorPicker();
		}

		public Component getInitialComponent(java.awt.Window aWindow) {
			return getDefaultColorPicker();
		}
	}
 }
