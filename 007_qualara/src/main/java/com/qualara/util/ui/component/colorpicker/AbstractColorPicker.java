package com.qualara.util.ui.component.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.IconPicker;
import com.qualara.util.ui.component.ColorSwatch;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Icon;

/**
 * Abstract base class for color pickers
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class AbstractColorPicker extends IconPicker
{

	/**
	 * Default swatch size, used by the no-argument constructor; must be set before
	 * createColorIcons runs.
	 */
	Dimension iconDimension = new Dimension(12, 12);
	
	public AbstractColorPicker()
	{
		super();
		// Calls the abstract getColors and getColorColumnCount from the constructor, so subclass
		// overrides run before subclass fields are initialised and must not depend on them.
		setIconList(createColorIcons(), getColorColumnCount());
	}

	public AbstractColorPicker(Dimension iconDimension)
	{
		// Assigned before setIconList so the swatches are built at the given size rather than the
		// 12 by 12 default.
		this.iconDimension = iconDimension;
		setIconList(createColorIcons(), getColorColumnCount());
	}

	/**
	 * Get the array of Colors that represent the choices 
	 * for this color picker.
	 * 
	 * @return array of color
	 */
	abstract protected Color[] getColors();
	
	/**
	 * Return the width of the color picker in column units. The
	 * color picker is presented to the user in a 2 dimensional grid.
	 *
	 * @return  number of columns in 2 dimensional picker presentation
	 */
	abstract protected int getColorColumnCount();

	/**
	 * Set into the color picker the default 
	 * data set (colors) for the color picker.
	 */
	abstract protected void refreshData();

	/**
	 * Creates the array of ColorSwatches (Icons) that represent
	 * the choices for this color picker based on the array of 
	 * colors returned from the "getColors" method of a child class.
	 * 
	 * @return array of ColorSwatch representing the choices for this color picker
	 */
	protected Icon[] createColorIcons()
	{
		Color[] colors = getColors();
		Icon[] iconList = new Icon[colors.length];
		
		// convert colors to icons
		for (int i = 0; i < iconList.length; i++)
		{
			iconList[i] = new ColorSwatch(colors[i], iconDimension);
		}
		
		return iconList;
	}


	/**
	 * Sets the selected color
	 * @param color the color to be selected
	 */
	public void setSelectedColor(Color color)
	{
		int i = 0;

		// Colors are matched with equals, so alpha must match as well as RGB; the first matching
		// swatch wins when colors repeat.
		for (; i < iconList.length; i++)
		{
			if (((ColorSwatch)iconList[i]).getColor().equals(color))
			{
				setSelectedIndex(i);
				break;
			}
		}	
	
		// The loop ran to the end only when no swatch matched, so the selection is cleared to -1.
		if (i == iconList.length)
		{
			setSelectedIndex(-1);
		}
		
	}
	
	/**
	 * Returns the color currently selected or null if there is
	 * no current selection
	 * @return the selected color
	 */
	public Color getSelectedColor()
	{
		Icon selection = model.getSelectedIcon();
		// Assumes every icon in the model is a ColorSwatch; any other icon type fails the cast.
		return (selection != null ? ((ColorSwatch)selection).getColor() : null);		
	}

	/**
	 * Get the color out of the icon
	 * @param icon icon to get the color out of
	 * @return color associated with the icon
	 */
	public static Color getColorFromIcon(Icon icon)
	{
		return ((ColorSwatch)icon).getColor();
	}
	
	/**
	 * Returns accessible text giving the RGB values of the color
	 * at the given index.
	 */
	protected String getAccessibleTextForIndex(int index){
		String columnText = "";
		// Out-of-range indexes, including -1, yield an empty string rather than an exception.
		if (index >= 0 && index < iconList.length) {
			Color color = ((ColorSwatch)iconList[index]).getColor();
            // For pure red this gives "Red = 255 Green = 0 Blue = 0".
            columnText = "Red = " + color.getRed() + " Green = " + color.getGreen() + " Blue = " + color.getBlue();
		}
		return columnText;
	}

	/**
	 * Return accessible text for the given color.
	 * 
	 * @param color the color to describe
	 * @return text giving the RGB values of the color
	 */
	public static String createAccessibleText(Color color){
		String colorText = "";
		colorText = "Red = " + color.getRed() + " Green = " + color.getGreen() + " Blue = " + color.getBlue();
		return colorText;
	}
}
