/*
 * Preference whose value is an AWT Color, stored as text. saveConvert writes the colour's packed
 * RGB int in decimal; loadConvert parses it back with Color.decode and falls back to the default
 * on any parse failure. For example black saves as "-16777216" (alpha included), which decodes
 * back to opaque black, so alpha is not kept.
 */
package com.qualara.tmwb.dictionary.editor.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.prefs.AbstractPreference;

import java.awt.Color;
import java.util.List;

/**
 * A "Preference" whose value is an AWT Color.  
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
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

    public ColourPreference(String name, Color defaultValue, boolean readonly)
    {
        super(name, defaultValue, readonly);
    }

    public ColourPreference(String name, List constraints)
    {
        super(name, constraints, true);
    }

    public boolean isValidValue(Object o)
    {
        // Null is not valid, since instanceof is false for null.
        return (o instanceof Color);
    }

    public String saveConvert(Object o)
    {
        return (null == o) ? "" : Integer.toString(((Color)o).getRGB());
    }

    public Object loadConvert(String saved)
    {
        try
        {
            return Color.decode(saved);    
        }
        catch (Exception e)
        {
            // Covers unparsable text, including the empty string saved for a null value.
            return getDefaultValue();
        }
    }
}
