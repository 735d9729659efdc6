package com.qualara.tmwb.dictionary.editor.Preferences;

import com.qualara.copyright.Copyright;
import java.io.PrintWriter;

/**
 * A named value of a Registry key, of one of the Registry's value types (1 is REG_SZ ...).
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class RegistryValue {

    private RegistryKey key;
    private String name;
    private int type;

    public RegistryValue(RegistryKey key, String name, int type) {
        this.key = key;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * Writes bytes as the hex list of a .reg file: two digits a byte, separated by commas,
     * 25 bytes a line, each line but the last ending in ",\".
     */
    protected void exportHexData(PrintWriter os, byte[] data) {
        // Each output line starts with a two-space indent.
        StringBuffer line = new StringBuffer("  ");
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff turns negative bytes positive, so -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(data[i] & 0xff);
            if (hex.length() < 2)
                line.append('0');
            line.append(hex);
            // The last byte gets no comma or backslash. An empty array prints just the indented
            // empty line.
            if (i < data.length - 1) {
                line.append(',');
                // For example, 30 bytes print 25 on a first line ending ",\" and 5 on a second
                // line.
                if ((i + 1) % 25 == 0) {
                    os.println(line.append('\\'));
                    line = new StringBuffer("  ");
                }
            }
        }
        os.println(line);
    }
}
