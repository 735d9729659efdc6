package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ColorSwatch;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Icon;

@Copyright(
"\r\n\r\n" +
"Licensed Materials - Property of Northwind\r\n\r\n" +
"Northwind Software: Text Analytics\r\n\r\n" +
"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Northwind Ltd.\r\n\r\n"
)

public abstract class AbstractColorPicker extends IconPicker
{
	Dimension iconDimension = new Dimension(12 , 12);

	/**
	* Creates a color picker widget.
	*/
	public AbstractColorPicker()
	{
       	// Runs while the superclass part is built, before field initializers of a subclass have
       	// run, so getColors() and getColorColumnCount() must not depend on subclass fields.
       	setIconList(createColorIcons(), getColorColumnCount());
	}

	/**
	* Constructs a color picker whose swatches use the supplied size.
	*/
	public AbstractColorPicker(Dimension iconDimension)
	{
		// Assigned before createColorIcons() so the swatches take the supplied size rather than
		// the 12 by 12 default.
		this.iconDimension = iconDimension;
		setIconList(createColorIcons(), getColorColumnCount());
	}

	/**
	* Abstract method that each color picker MUST implement to specify a
	* set of colors.
	* @return	The set of colors in the control.
	*/
	protected abstract Color[] getColors();

	/**
	* Abstract method that each color picker MUST implement to specify the
	* number of columns that will be used to display the color swatches.
	* @return	The number of columns in the color picker widget.
	*/
	protected abstract int getColorColumnCount();

	/**
	* Abstract method that each color picker MUST implement so that the
	* underlying model can be refreshed with any data obtain from an
	* outside source.
	*/
	protected abstract void refreshData();

	/**
	* Creates the swatch icons that appear in the picker.
	*/
	protected Icon[] createColorIcons()
	{
		Color[] colors = getColors();
		// One swatch per color, in the same order, so an index into the icon list is also an index
		// into getColors().
		Icon[] icons = new Icon[colors.length];
		for (int i = 0; i < icons.length; i++)
			icons[i] = new ColorSwatch(colors[i], iconDimension);

		return icons;
	}

	/**
	* Sets the color in the list selected.
	*/
	public void setSelectedColor(Color color)
	{
		// Declared outside the loop so that i equals iconList.length afterwards exactly when no
		// swatch matched.
		int i = 0;
		for (i = 0; i < iconList.length; i++)
			if (((ColorSwatch)iconList[i]).getColor().equals(color)) {
				setSelectedIndex(i);
				break;
			}

		// Could not find the color to select. Create a no selection.
		if (i == iconList.length)
			setSelectedIndex(-1);
	}

	/**
	* Gets the color that is currently selected.
	* @return	The color that is selected.
	*			<code>null</code> if no color is selected.
	*/
	public Color getSelectedColor()
	{
		Icon icon = model.getSelectedIcon();
		// A null icon means no selection, which setSelectedColor produces with index -1 when the
		// color is not listed.
		return (icon != null) ? ((ColorSwatch)icon).getColor() : null;
	}

	/**
	* Pass in a swatch and get the color out of it.
	*/
	public static Color getColorFromIcon(Icon icon)
	{
		return ((ColorSwatch)icon).getColor();
	}

	protected String getAccessibleTextForIndex(int index)
	{
		String accessibleText = "";
		// Out-of-range indexes, including -1 for no selection, give an empty string.
		if (index >= 0 && index < iconList.length)
		{
			ColorSwatch swatch = (ColorSwatch)iconList[index];
			Color color = swatch.getColor();
			// Example: pure orange reads "Red = 255 Green = 200 Blue = 0".
			accessibleText = "Red = " + color.getRed() + " Green = " + color.getGreen() + " Blue = " + color.getBlue();
		}
		return accessibleText;
	}

	public static String createAccessibleText(Color color)
	{
		return "Red = " + color.getRed() + " Green = " + color.getGreen() + " Blue = " + color.getBlue();
	}
}
