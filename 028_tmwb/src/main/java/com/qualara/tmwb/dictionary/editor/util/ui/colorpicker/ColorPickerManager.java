package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.model.DefaultIconSelectionModel;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.colorchooser.DefaultColorSelectionModel;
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
public class ColorPickerManager implements ChangeListener
{
 	/**
 	 * Always notifies listeners on set, even if the color is unchanged; see the nested class.
 	 */
 	private final ColorSelectionModel model = new PickerColorSelectionModel();

	protected DefaultColorPicker	defaultColorPicker = null;
	protected CustomColorPicker	customColorPicker = null;

	protected DefaultColorPicker[] colorPickers;
	protected boolean updating = false;

	/**
	* Create the default color picker model.
	*/
	public ColorPickerManager() {
		defaultColorPicker = new DefaultColorPicker();
		defaultColorPicker.setSize(200, 200);
		customColorPicker = new CustomColorPicker();
		customColorPicker.setSize(200, 200);

		// CustomColorPicker is treated as a DefaultColorPicker, so both are refreshed and synced
		// together.
		colorPickers = new DefaultColorPicker[] {defaultColorPicker, customColorPicker };

		initChangeListener();
	}

	public void dispose() {
		 colorPickers = null;
		 defaultColorPicker = null;
		 customColorPicker = null;
	}

	public DefaultColorPicker getDefaultColorPicker()
	{
		return defaultColorPicker;
	}

	public CustomColorPicker getCustomColorPicker()
	{
		return customColorPicker;
	}

	public void refresh()
	{
		for (int i = 0; i < colorPickers.length; i++)
			colorPickers[i].refreshData();
	}

	protected void initChangeListener()
	{
		// The manager listens to every picker so a click in one updates the others and the shared
		// model.
		for (int i = 0; i < colorPickers.length; i++)
			colorPickers[i].addChangeListener(this);
	}

	public boolean isUpdating() {
		return updating;
	}

	//--------------------------------------------------------------------------
	// Keep the color manager models in sync.
	//--------------------------------------------------------------------------
	//
	public void stateChanged(ChangeEvent event)
	{
		Color colorToSet = null;

		// Guard against re-entry: setColorIntoPickers changes other pickers, whose events come
		// back here.
		if (!updating) {
			updating = true;

			// Fire the selected color change event that
			// ColorPickerManager's ColorSelectionModel will listen to.
			Icon selectedIcon = ((DefaultIconSelectionModel)event.getSource()).getSelectedIcon();
			// A cleared selection in one picker does not change the shared color.
			if (selectedIcon != null) {
				colorToSet = DefaultColorPicker.getColorFromIcon(selectedIcon);
				setColorIntoPickers(colorToSet);
			}

			if (colorToSet != null) model.setSelectedColor(colorToSet);

			updating = false;
		}
	}

	private void setColorIntoPickers(Color colorToSet) {
		for (int i = 0; i < colorPickers.length; i++) {
			DefaultColorPicker colorPicker = colorPickers[i];
			// Only pickers not already showing the color are set, which keeps extra change events
			// down. A null color throws here.
			if (!colorToSet.equals(colorPicker.getSelectedColor()))
				colorPicker.setSelectedColor(colorToSet);
		}
	}

	/**
	 * Returns the selection model used to maintain the color picker manager's
	 * state of the current color selected.
	 *
	 * @return The ColorSelectionModel to keep track of the state of the
	 *		   currently selected color.
	 */
	public ColorSelectionModel getColorSelectionModel()
	{
		return model;

	}

	/**
	* Gets the color that is currently selected.
	* @return	The color that is selected.
	*			<code>null</code> if no color is selected.
	*/
	public Color getSelectedColor() {
		return model.getSelectedColor();
	}

	/**
	* Sets the color in the color pickers and model as selected.
	*/
	public void setSelectedColor(Color color)
	{
		// Unlike stateChanged, this is not guarded by updating; the events it sets off from the
		// pickers are.
		model.setSelectedColor(color);
		setColorIntoPickers(color);
	}

	/**
	* Add the custom color into the custom color picker.
	*/
	public void addCustomColor(Color color) {
		// Only the first custom picker gets the color.
		for (int i = 0; i < colorPickers.length; i++)
			if (colorPickers[i] instanceof CustomColorPicker) {
				((CustomColorPicker)colorPickers[i]).addColor(color);
				break;
			}
	}

	public void addChangeListener(ChangeListener listener)
	{
		model.addChangeListener(listener);
	}

	public void removeChangeListener(ChangeListener listener)
	{
		model.removeChangeListener(listener);
	}

	//--------------------------------------------------------------------------
	// See DefaultColorSelectionModel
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
	private static class PickerColorSelectionModel extends DefaultColorSelectionModel
	{
		/**
		* Sets the selected color and notifies listeners even when the
		* color is unchanged.
		*/
		public void setSelectedColor(Color color)
		{
			// isUnchanged is never read, and when no color is selected yet, getSelectedColor()
			// returning null would throw here.
			boolean isUnchanged = (color == null || getSelectedColor().equals(color)) ? true : false;

			// Always update no matter what. Otherwise, other listeners attached
			// to the model will not get notified.
			super.setSelectedColor(color);
			// Extra notification so listeners hear of a repeat selection of the same color, which
			// the base class would skip.
			fireStateChanged();
		}
	}
}
