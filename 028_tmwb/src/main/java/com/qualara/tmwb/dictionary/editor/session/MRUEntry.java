package com.qualara.tmwb.dictionary.editor.session;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.util.StringTokenizer;

/**
 * 
 * Encapsulation of a Most Recently Used (MRU) entry for a single 
 * dictionary item.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class MRUEntry 
{
    String name;
 
    public String getName()
    {
        return name;
    }

    //
    // Method and members for mapping MRU entry to a file.
    //
    File file = null;
    public File getFile()
    {
        return file;
    }

    //
    // Method and members for the owner of the MRU entry.
    //
    String owner;
    public String getOwner()
    {
        return owner;
    }

  
    //
    // Query dictionary associated with entry exists as a file.
    //
    public boolean isFile()
    {
        // Entries rebuilt by fromString have no file, so they report false here.
        return null != file;
    }

    //
    // Entry backed by a file
    //
    public MRUEntry(String n, String o, File f)
    {
        name = n;
        owner = o;
        file = f;
    }

    //
    // Entry without a file
    //
    public MRUEntry(String n, String o)
    {
        name = n;
        owner = o;
    }

    //
    // Delimit MRU nicknames and owners.
    //
    static final String delim = ";";

    //
    // Convert entry to String form
    //
    public String toString()
    {
        // Serialised as "name;owner"; a name or owner containing the delimiter will not round-trip
        // through fromString.
        StringBuffer buf = new StringBuffer();
        buf.append(name);
        buf.append(delim);
        buf.append(owner);
        return buf.toString();
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof MRUEntry))
            return false;
        MRUEntry other = (MRUEntry)o;
        // The file is ignored, so the same name and owner with different files compare equal;
        // hashCode is not overridden to match.
        return other.name.equals(name)
               && other.owner.equals(owner);
    }

    //   
    // Create instance from String form.
    //
    public static MRUEntry fromString(String s)
    {
        // StringTokenizer skips empty tokens, so ";x" yields one token and returns null, and
        // "a;;b" parses as name "a", owner "b".
        StringTokenizer tok = new StringTokenizer(s, delim);
        
        //
        // Get dictionary name.
        //
        if (!tok.hasMoreTokens())
            return null;
        String n = tok.nextToken();
        
        //
        // Get dictionary owner.
        //
        if (!tok.hasMoreTokens())
            return null;
        // Tokens after the owner are ignored.
        String o = tok.nextToken();
        
        //
        // Create instance.
        //
        return new MRUEntry(n, o);
    }
}
