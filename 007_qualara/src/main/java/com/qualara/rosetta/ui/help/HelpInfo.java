/*
 * Holds a help type and the location of a help page, given either as a path string or as a ready
 * URL. getURL parses a path when it is first needed and caches the result, and doesHelpFileExist
 * uses that URL to look for the file on the local disk.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.net.URL;

import org.apache.logging.log4j.LogManager;

@Copyright(
        "\r\n"
                +
                "\r\n"
                +
                "Licensed Materials - Property of IBM\r\n"
                +
                "\r\n"
                +
                "IBM SPSS Products: Text Analytics\r\n"
                +
                "\r\n"
                +
                "(C) Copyright IBM Corp. 2003, 2011\r\n"
                +
                "\r\n"
                +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                +
                "Schedule Contract with IBM Corp.\r\n"
                +
                "\r\n" 
                )
public class HelpInfo
{
    private int fHelpType;
    private URL fURL;
    /**
     * Set only by the String constructor; it is null for a HelpInfo built from a URL.
     */
    private String fURLPath;

    public HelpInfo(int helpType, String URLPath)
    {
        super();

        fHelpType = helpType;
        fURLPath = URLPath;
    }

    public HelpInfo(int helpType, URL url)
    {
        super();

        fHelpType = helpType;
        fURL = url;
    }
    
    public int getHelpType()
    {
        return fHelpType;
    }
    
    /**
     * A failed parse is logged and leaves fURL null, so every later call tries the parse again and
     * returns null.
     */
    public URL getURL()
    {
        URL url = null;

        if (fURL != null)
        {
            url = fURL;
        }
        else
        {
            if (fURLPath != null)
            {
                try
                {
                    fURL = new URL(fURLPath);
                    url = fURL;
                }
                catch (Exception e)
                {
                	LogManager.getLogger(this.getClass().getName()).debug("", e);
                }
            }
        }

        return url;
    }

    public String getURLPath()
    {
        return fURLPath;
    }

    public boolean doesHelpFileExist()
    {
        URL url = getURL();
        if (url == null)
        {
            return false;
        }
    	// Only the file part of the URL is checked on the local disk: for "file:/tmp/a.htm" that
    	// is "/tmp/a.htm".
    	File file = new File(url.getFile());
        return file.exists();
    }
}
