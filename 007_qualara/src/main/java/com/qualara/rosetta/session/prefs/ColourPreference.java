/*
 * Stores a Color preference as the decimal text of its packed RGB integer and parses that text
 * back. Falls back to the preference's default whenever parsing fails.
 */
package com.qualara.rosetta.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.prefs.AbstractPreference;

import java.awt.Color;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ColourPreference extends AbstractPreference
{
    public ColourPreference(String name)
    {
        this(name, Color.black);
    }

    public ColourPreference(String name, Color defaultValue)
    {
        this(name, defaultValue, false);
    }

    public ColourPreference(String name, Color defaultValue, boolean isList)
    {
        super(name, defaultValue, isList);
    }

    /**
     * A collection of colours is always stored as a list value.
     */
    public ColourPreference(String name, List colours)
    {
        super(name, colours, true);
    }

    @Override
    public boolean isValidValue(Object value)
    {
        return (value instanceof Color);
    }

    @Override
    public String saveConvert(Object value)
    {
        // Opaque black has getRGB() of -16777216, so it is saved as "-16777216"; a null value is
        // saved as an empty string.
        return (value == null) ? "" : Integer.toString(((Color) value).getRGB());
    }

    @Override
    public Object loadConvert(String value)
    {
        try
        {
            // Color.decode reads the signed decimal text and keeps only the low 24 bits, so a
            // saved alpha byte is not restored.
            return Color.decode(value);
        }
        catch (Exception e)
        {
            // The empty text saved for null also lands here, so a null colour loads back as the
            // default.
            return getDefaultValue();
        }
    }
}
