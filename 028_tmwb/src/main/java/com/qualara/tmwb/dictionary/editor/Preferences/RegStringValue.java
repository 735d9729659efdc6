/*
 * Holds a string registry value and writes it as one name=quoted-data text line. Every setter,
 * String or byte, goes through setData, which keeps the data and its character length in step.
 */
package com.qualara.tmwb.dictionary.editor.Preferences;

import com.qualara.copyright.Copyright;

import java.io.PrintWriter;

/**
 * Object for manipulating a Registry string value (type REG_SZ).
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public
class RegStringValue extends RegistryValue {
    String data;
    int dataLen;

    /**
     * The superclass gets type code 1, the REG_SZ code; data stays null with length zero until
     * setData runs.
     */
    public RegStringValue(RegistryKey key, String name) {
        super(key,name,1); // REG_SZ
        data=null;
        dataLen=0;
    }
    public RegStringValue(RegistryKey key, String name, int valType) {
        super(key,name,valType);
        data=null;
        dataLen=0;
    }


    public RegStringValue(RegistryKey key, String name, String value) {
        super(key,name,1); // REG_SZ
        setData(value);
    }

    public String getData() {return(data); }
    public int getLength() { return(dataLen); }
    /**
     * value must be non-null, because its length is read; dataLen counts characters, so "abc"
     * gives 3.
     */
    public void setData(String value) {
        data=value;
        dataLen=value.length();
    }

    public byte[] getByteData() {
        return (data.getBytes());
    }
    public int getByteLength() {
        return dataLen;
    }
    /**
     * The bytes are decoded with the platform default charset before going through setData.
     */
    public void setByteData(byte[] value) {
        setData(new String(value));
    }
    public void export(PrintWriter writer) {
        // An empty name is written as the default-value marker @=; for example, name run with data
        // C:\x gives "run"="C:\\x".
        if(getName().length()==0)
            writer.print("@=");
        else
            writer.print("\""+getName()+"\"=");
        // Backslashes and quotes inside the data are escaped with a backslash.
        writer.println("\""+escape(getData())+"\"");
    }
    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again; null passes through as null.
     */
    private static String escape(String s) {
        if(s==null)
            return null;
        return s.replace("\\","\\\\").replace("\"","\\\"");
    }
}
