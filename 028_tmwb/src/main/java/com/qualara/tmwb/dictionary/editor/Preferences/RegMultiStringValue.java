/*
 * Holds a registry value as an array of strings and converts it to and from a flat byte block in
 * which each string is followed by a zero byte. getByteLength sizes that block and getByteData
 * fills it, each in its own pass over the same strings. setByteData first counts zero bytes to
 * size the array, then cuts the block at each zero. Strings become bytes through the platform
 * default charset.
 */
package com.qualara.tmwb.dictionary.editor.Preferences;

import com.qualara.copyright.Copyright;

import java.io.PrintWriter;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RegMultiStringValue extends RegistryValue {
    String[] data;
    int dataLen;

    public RegMultiStringValue(RegistryKey parent, String name) {
        super(parent, name, 7);
        data = null;
        dataLen = 0;
    }

    public RegMultiStringValue(RegistryKey parent, String name, int type) {
        super(parent, name, type);
        data = null;
        dataLen = 0;
    }

    public RegMultiStringValue(RegistryKey parent, String name, String[] acata) {
        super(parent, name, 7);
        setData(acata);
    }

    public String[] getData() {
        return data;
    }

    public int getLength() {
        return dataLen;
    }

    public void setData(String[] acata) {
        data = acata;
        dataLen = acata.length;
    }

    public byte[] getByteData() {
        // Relies on getByteLength matching exactly the bytes written below: for {"ab","c"} both
        // give 3 + 2 = 5 bytes, a, b, 0, c, 0.
        int len = getByteLength();
        byte[] rawdata = new byte[len];
        int pos = 0;
        for (int i = 0; i < dataLen; i++) {
            byte[] str_data = data[i].getBytes();
            for (int j = 0; j < str_data.length; j++) {
                rawdata[pos++] = str_data[j];
            }
            rawdata[pos++] = 0;
        }
        return rawdata;
    }

    public int getByteLength() {
        int len = 0;
        for (int i = 0; i < dataLen; i++) {
            len += data[i].getBytes().length + 1;
        }
        return len;
    }

    public void setByteData(byte[] acata) {
        // each string in the raw data is terminated by a zero byte
        int stringcount = 0;
        // Counting the zeros first sizes the array, so the bytes a,0,b,0,0 give three strings,
        // "a", "b" and "", and any bytes after the last zero are not kept.
        for (int i = 0; i < acata.length; i++) {
            if (acata[i] == 0) {
                stringcount++;
            }
        }
        int pos = 0;
        String[] newdata = new String[stringcount];
        int start = 0;
        for (int i = 0; i < acata.length; i++) {
            if (acata[i] == 0) {
                newdata[pos++] = new String(acata, start, i - start);
                start = i + 1;
            }
        }
        setData(newdata);
    }

    public void export(PrintWriter os) {
        int bytelength = 0;
        os.println("\"" + getName() + "\"=hex(7):\\");
        for (int i = 0; i < data.length; i++) {
            bytelength += data[i].getBytes().length + 1;
        }
        // Unlike getByteData, the exported block gets one more zero after the last string's
        // terminator, so {"ab","c"} exports 6 bytes ending in two zeros.
        bytelength++;
        int pos = 0;
        byte[] rawdata = new byte[bytelength];
        for (int i = 0; i < data.length; i++) {
            int len = data[i].getBytes().length;
            System.arraycopy(data[i].getBytes(), 0, rawdata, pos, len);
            pos += len;
            rawdata[pos++] = 0;
        }
        rawdata[pos++] = 0;
        exportHexData(os, rawdata);
    }
}
