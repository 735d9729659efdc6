/*
 * Stores a Font preference as one comma-separated KEY=value string and rebuilds a Font from it on
 * load. loadConvert wraps decode so that any parse failure yields the default value.
 */
package com.qualara.rosetta.session.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.prefs.AbstractPreference;

import java.awt.Font;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FontPreference extends AbstractPreference
{

    public FontPreference(String name)
    {
        this(name, new Font("Dialog", Font.PLAIN, 12));
    }

    public FontPreference(String name, Font defaultValue)
    {
        this(name, defaultValue, false);
    }

    public FontPreference(String name, Font defaultValue, boolean isList)
    {
        super(name, defaultValue, isList);
    }

    @Override
    public boolean isValidValue(Object value)
    {
        return value instanceof Font;
    }

    @Override
    public String saveConvert(Object value)
    {
        // Casting null succeeds in Java, so a null value still reaches the empty-string branch
        // below.
        Font font = (Font) value;
        // For example, a bold, non-italic 12-point font ends with
        // ",BOLD=true,ITALIC=false,SIZE=12".
        return (value == null) ? "" : new StringBuffer("FAMILY=")
                .append(font.getFamily())
                .append(",NAME=")
                .append(font.getFontName())
                .append(",BOLD=")
                .append((font.isBold()) ? "true" : "false")
                .append(",ITALIC=")
                .append((font.isItalic()) ? "true" : "false")
                .append(",SIZE=")
                .append(font.getSize()).toString();
    }

    // ---------------------------------------------------------------------------------------------
    //
    // NB: The FAMILY entry is saved but not read back; the font is recreated from its NAME,
    // style and size only.
    //
    // ---------------------------------------------------------------------------------------------
    private Font decode(String fontstring)
    {
        // decode depends on the write order above: NAME, BOLD and ITALIC each end at the next
        // comma, and SIZE is written last, which is why it is looked up with no closing delimiter.
        String name = substring(fontstring, ",NAME=", ",");
        boolean isBold = "true".equals(substring(fontstring, ",BOLD=", ","));
        boolean isItalic = "true".equals(substring(fontstring, ",ITALIC=", ","));
        // If the size text is not a valid integer, parseInt throws, and loadConvert catches this
        // and returns the default font.
        int size = Integer.parseInt(substring(fontstring, ",SIZE=", ""));
        int style;

        // The two flags become one style bitmask; bold and italic together give Font.BOLD |
        // Font.ITALIC.
        if (isBold)
        {
            style = isItalic ? Font.BOLD | Font.ITALIC : Font.BOLD;
        }
        else
        {
            style = isItalic ? Font.ITALIC : Font.PLAIN;
        }

        return new Font(name, style, size);
    }

    @Override
    public Object loadConvert(String value)
    {
        // An empty string, as written for a null font, loads back as null rather than as the
        // default.
        if (value.length() == 0)
            return null;
        try
        {
            return decode(value);
        }
        catch (Exception e)
        {
            return getDefaultValue();
        }
    }
}
