package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import java.awt.Color;
import java.awt.Dimension;

/**
 * The colour picker with the standard colours: a row of greys from white to black, then rows
 * of nine hues from light to dark.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DefaultColorPicker extends AbstractColorPicker
{
    private static final int COLUMNS = 9;
    private static final float[] BRIGHTNESS = { 1.0f, 0.8f, 0.6f, 0.4f };
    /**
     * Shared by all pickers and built once, on the first call.
     */
    private static Color[] colors = null;

    public DefaultColorPicker()
    {
        super();
    }

    public DefaultColorPicker(Dimension swatchSize)
    {
        super(swatchSize);
    }

    protected Color[] getColors()
    {
        if (colors == null) {
            // Nine columns by one grey row plus four hue rows gives 45 colours. They are stored
            // row by row, so index = row * COLUMNS + col.
            colors = new Color[COLUMNS * (BRIGHTNESS.length + 1)];
            for (int col = 0; col < COLUMNS; col++) {
                // The greys step down evenly from 255 in column 0 to 0 in column 8: 255, 224, 192,
                // ..., 0.
                int grey = 255 - col * 255 / (COLUMNS - 1);
                colors[col] = new Color(grey, grey, grey);
            }
            for (int row = 0; row < BRIGHTNESS.length; row++) {
                for (int col = 0; col < COLUMNS; col++) {
                    // Hue col / 9 spaces the nine hues 40 degrees apart at full saturation. The
                    // row sets the brightness.
                    colors[(row + 1) * COLUMNS + col] = Color.getHSBColor((float) col / COLUMNS, 1.0f, BRIGHTNESS[row]);
                }
            }
        }
        return colors;
    }

    protected int getColorColumnCount()
    {
        return COLUMNS;
    }

    /**
     * The standard colours never change, so there is nothing to read again.
     */
    public void refreshData()
    {
    }
}
