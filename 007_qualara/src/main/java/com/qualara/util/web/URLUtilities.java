/*
 * Converts text between literal reserved URL characters and their percent escapes, using one
 * static table filled once when the class loads. Encoding walks the table and swaps every
 * occurrence of each key for its escape, and decoding swaps every escape back to its key. The
 * percent sign itself is not in the table, so it is never escaped.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Replaces reserved URL characters with their %hh escapes and back.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class URLUtilities
{

    /**
     * Keys are one-character strings and values are their uppercase escapes; HashMap gives no
     * iteration order, which does not change the result because no escape contains any key
     * character.
     */
    private static final Map RESERVED_CHARS = new HashMap();

    /*
     * initialize RESERVED_CHARS map.
     */
    static
    {
        RESERVED_CHARS.put(" ", "%20");
        RESERVED_CHARS.put("^", "%5E");
        RESERVED_CHARS.put("&", "%26");
        RESERVED_CHARS.put("`", "%60");
        RESERVED_CHARS.put("{", "%7B");
        RESERVED_CHARS.put("}", "%7D");
        RESERVED_CHARS.put("|", "%7C");
        RESERVED_CHARS.put("]", "%5D");
        RESERVED_CHARS.put("[", "%5B");
        RESERVED_CHARS.put("\"", "%22");
        RESERVED_CHARS.put("<", "%3C");
        RESERVED_CHARS.put(">", "%3E");
        RESERVED_CHARS.put("\\", "%5C");
    }

    /**
     * Utilities only.  Not instantiable.
     */
    private URLUtilities()
    {
    }

    /**
     * Replaces each reserved character in the text with its %hh escape.
     *
     * @param unformattedURL
     * @return url with reserved characters replaced
     */
    public static String replaceReservedCharacters(String unformattedURL)
    {
        // A mutable copy lets each swap happen in place; a null argument makes this constructor
        // throw NullPointerException.
        StringBuffer sb = new StringBuffer(unformattedURL);
        String sub = null;
        String subIn = null;
        for (Iterator i = RESERVED_CHARS.entrySet().iterator(); i.hasNext();)
        {
            final Map.Entry mapEntry = (Map.Entry) i.next();
            subIn = (String) mapEntry.getKey();
            sub = (String) mapEntry.getValue();
            // Each search restarts from the start of the buffer, and the loop still ends because
            // the inserted escape holds no key; for example "a b" becomes "a%20b".
            int index = sb.indexOf(subIn);
            while (index >= 0)
            {
                sb.replace(index, index + subIn.length(), sub);
                index = sb.indexOf(subIn);
            }
        }
        return sb.toString();
        
    }

    /**
     * Replaces each %hh escape of a reserved character with the character itself.
     */
    public static String unreplaceReservedCharacters(String formattedURL)
    {
        StringBuffer sb = new StringBuffer(formattedURL);
        String sub = null;
        String subIn = null;
        for (Iterator i = RESERVED_CHARS.entrySet().iterator(); i.hasNext();)
        {
            final Map.Entry mapEntry = (Map.Entry) i.next();
            subIn = (String) mapEntry.getKey();
            sub = (String) mapEntry.getValue();
            // Matching is exact and case-sensitive, so "%5E" becomes "^" but "%5e" stays as it is.
            int index = sb.indexOf(sub);
            while (index >= 0)
            {
                sb.replace(index, index + sub.length(), subIn);
                index = sb.indexOf(sub);
            }
        }
        return sb.toString();
        
    }
}
