/*
 * Holds a registry value as a raw byte array and writes it out as a quoted name followed by hex
 * data. The array is kept by reference, not copied. getData and getByteData hand back that same
 * array, so a caller's changes show in later exports.
 */
package com.qualara.tmwb.dictionary.editor.Preferences;

import com.qualara.copyright.Copyright;

import java.io.PrintWriter;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RegBinaryValue extends RegistryValue {
    byte[] data;
    int dataLen;

    /**
     * The two-argument form fixes the type code at 3, and data stays null until setData or
     * setByteData runs.
     */
    public RegBinaryValue(RegistryKey parentKey, String name) {
        super(parentKey, name, 3);
        data = null;
        dataLen = 0;
    }

    public RegBinaryValue(RegistryKey parent, String name, int type) {
        super(parent, name, type);
        data = null;
        dataLen = 0;
    }

    public RegBinaryValue(RegistryKey parentKey, String name, byte[] newacata) {
        super(parentKey, name, 3);
        setData(newacata);
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return dataLen;
    }

    public void setData(byte[] newacata) {
        // setData and setByteData do the same work, and a null array throws NullPointerException
        // at .length.
        data = newacata;
        dataLen = newacata.length;
    }

    public byte[] getByteData() {
        return data;
    }

    public int getByteLength() {
        return dataLen;
    }

    public void setByteData(byte[] newacata) {
        data = newacata;
        dataLen = newacata.length;
    }

    public void export(PrintWriter os) {
        // Prints the header line ending in a backslash, then the inherited exportHexData writes
        // the bytes.
        os.println("\"" + getName() + "\"=hex:\\");
        exportHexData(os, data);
    }
}
