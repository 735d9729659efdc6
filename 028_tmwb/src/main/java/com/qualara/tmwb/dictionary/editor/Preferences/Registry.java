package com.qualara.tmwb.dictionary.editor.Preferences;

import com.qualara.copyright.Copyright;

/**
 * Access to the Windows Registry, read through the system's "reg" tool.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Registry {

    /**
     * Each row pairs a full top-level name with its short form. Lookups accept either form, but
     * keys are always built with the short form.
     */
    private static final String[][] TOP_KEYS = {
        { "HKEY_CLASSES_ROOT", "HKCR" },
        { "HKEY_CURRENT_USER", "HKCU" },
        { "HKEY_LOCAL_MACHINE", "HKLM" },
        { "HKEY_USERS", "HKU" },
        { "HKEY_CURRENT_CONFIG", "HKCC" },
    };

    /**
     * Returns the key of a full name such as "HKEY_LOCAL_MACHINE\SOFTWARE\Vendor", or null when
     * the name does not start with a top-level key.
     */
    public static RegistryKey getKeyFromString(String keyName) {
        // A null name throws NullPointerException.
        int sep = keyName.indexOf('\\');
        String top = sep < 0 ? keyName : keyName.substring(0, sep);
        for (int i = 0; i < TOP_KEYS.length; i++) {
            if (top.equalsIgnoreCase(TOP_KEYS[i][0]) || top.equalsIgnoreCase(TOP_KEYS[i][1])) {
                // Matching is case-insensitive. For example, "hkey_local_machine\SOFTWARE\Vendor"
                // becomes "HKLM\SOFTWARE\Vendor", and a bare top name gets no trailing backslash.
                return new RegistryKey(TOP_KEYS[i][1] + (sep < 0 ? "" : keyName.substring(sep)));
            }
        }
        return null;
    }
}
