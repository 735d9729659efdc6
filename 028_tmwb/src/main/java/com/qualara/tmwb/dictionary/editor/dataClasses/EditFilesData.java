/*
 * Holds a list of ConfigData entries, each keyed by file name, and offers lookups, updates and
 * removals over that list by linear scan. The lookups by file name compare with case-sensitive
 * equals and act on the first match, except setIsModifiedForFileName, which updates every match.
 * Removal by display name ignores case. Entries come in through addFilesData or addConfigFile.
 * cleanDuplicateLinkExceptionEntries then cuts the entries for the link exceptions file down to
 * one.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * Used to contain edit files configuration parameters.
 */

@Copyright( "\r\n" +
       		"\r\n" +
       		"Licensed Materials - Property of IBM\r\n" +
       		"\r\n" +
       		"IBM SPSS Products: Text Analytics\r\n" +
       		"\r\n" +
       		"(C) Copyright IBM Corp. 2003, 2011\r\n" +
       		"\r\n" +
       		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
       		"Schedule Contract with IBM Corp.\r\n" +
       		"\r\n" +
       		"" )
public class EditFilesData implements Serializable 
{
    /**
     * Every element is cast to ConfigData by the methods below, so only ConfigData may be stored.
     * Only addFilesData recreates this Vector when it is null; the other methods expect it to be
     * non-null.
     */
    Vector  filesData;
    /**
     * Compared with each entry's file name by exact, case-sensitive equals in
     * cleanDuplicateLinkExceptionEntries.
     */
    String  LINK_EXCEPTIONS = "linkExceptions.txt";


    public EditFilesData()
    {

        filesData = new Vector();
    }

    /**
     * Returns the live Vector rather than a copy, so changes made by the caller show up in this
     * object.
     */
    public Vector getFilesData()
    {
        return filesData;
    }

    /**
     * Stores the caller's Vector as it is; its elements must be ConfigData, or the lookups fail on
     * the cast.
     */
    public void setFilesData(Vector newFilesData)
    {
        filesData = newFilesData;
    }

    public void addFilesData(ConfigData configData)
    {

        if (filesData == null)
        {
            filesData = new Vector();
        }

        filesData.add(configData);
    }

    /**
     * Appends without checking for duplicates. If a file name is added twice, the first-match
     * lookups only ever see the earlier entry.
     */
    public void addConfigFile(String fileName, String shortDesc, String linkURL,
    String desc)
    {
        ConfigData data   = null;
        data = new ConfigData(fileName, shortDesc, linkURL, desc);
        filesData.add(data);
    } // addConfigFile

    /**
     * Stops at the first entry whose name matches, even when its data is null. With entries A(data
     * null) then A(data "x"), the result is "", not "x". The result is also "" when no entry
     * matches.
     */
    public String getDataForFileName(String fileName)
    {
        ConfigData  data   = null;
        String      retString   = "";
        for (int index = 0; index < filesData.size(); index++) 
        {
        	data = (ConfigData) filesData.elementAt(index);
            if (!data.getFileName().equals(fileName)) continue;
            if (data.getData() != null) retString = data.getData();
            break;
        }

        return retString;
    }

    /**
     * Returns the first matching entry itself, so changes to it affect the list; returns null when
     * no entry matches.
     */
    public ConfigData getConfigDataForFileName(String fileName)
    {
        ConfigData  data   = null;
        for (int index = 0; index < filesData.size(); index++) 
        {
        	data = (ConfigData) filesData.elementAt(index);
        	if (data.getFileName().equals(fileName)) 
        	{
        		return data;
        	} // if
        } // for

        return null;
    }

    public boolean isConfigDataForFileName(String fileName)
    {
        ConfigData  data   = null;

        for (int index = 0; index < filesData.size(); index++) 
        {
        	data = (ConfigData) filesData.elementAt(index);
            if (!data.getFileName().equals(fileName)) continue;
            return true;
        }

        return false;
    }

    /**
     * Updates only the first matching entry. Returns false, and changes nothing, when no entry has
     * that file name.
     */
    public boolean setDataForFileName(String fileName, String linkURL)
    {
        ConfigData  data   = null;
        for (int index = 0; index < filesData.size(); index++) 
        {
        	data = (ConfigData) filesData.elementAt(index);
        	if (data.getFileName().equals(fileName)) 
        	{
        		data.setData(linkURL);
        		return true;
        	} // if
        } // for

        return false;
    }

    /**
     * Has no early return, so every entry with this file name gets the flag, not just the first.
     */
    public void setIsModifiedForFileName(String fileName, boolean bool)
    {
        ConfigData  data   = null;
        for (int index = 0; index < filesData.size(); index++) 
        {
        	data = (ConfigData) filesData.elementAt(index);
        	if (data.getFileName().equals(fileName)) 
        	{
                data.setIsModified(bool);
        	} // if
        } // for
    }

    /**
     * Removing at an index shifts later elements down, so the for loop steps past the element that
     * follows each removal. The outer while runs full passes until a pass removes nothing. Example
     * with [X, X, Y] where X matches: pass one removes the first X, then index 1 is Y, so the
     * second X is missed. Pass two removes it, and pass three finds nothing.
     */
    public void removeConfigDatasForDisplayName(String displayName)
    {
        ConfigData  data   = null;

        boolean bKeepLooking = true;

        while (bKeepLooking) 
        {

            // Reset before each pass; only a removal in this pass sets it again.
            bKeepLooking = false;

            for (int index = 0; index < filesData.size(); index++) 
            {
                data = (ConfigData) filesData.elementAt(index);
            	if (data.getDisplayName().equalsIgnoreCase(displayName)) 
            	{
            		filesData.remove(index);
            		bKeepLooking = true;
            	} // if
            } // for

        }

    }

    /** 
     * Keeps only one link exceptions entry: the last one whose data is
     * empty, or the first one if none has empty data. All other link
     * exceptions entries are removed.
     */
    public void cleanDuplicateLinkExceptionEntries()
    {
        ConfigData  data   = null;
        // A value of -1 means no link exceptions entry has been seen yet.
        int usedIndex = -1;
        String      retString   = "";

        // determine used entry index

        for (int index = 0; index < filesData.size(); index++) 
        {
            data = (ConfigData) filesData.elementAt(index);

            if (data.getFileName().equals(LINK_EXCEPTIONS))
            {
                retString = data.getData();
                // The first match is taken whatever its data, even null. A later match replaces it
                // only if its data is exactly "". Example: entries at 1 (data "a") and 4 (data "")
                // give usedIndex 4.
                if (usedIndex == -1)
                {
                    usedIndex = index;
                } // if
                else
                if (retString != null && retString.equals(""))
                {
                    usedIndex = index;
                } // else if                
            } // if
        } // for

        // find unused entries

        Collection toRemoveObjs = new ArrayList();
        // Matches are collected first and removed in one step afterwards, so the indexes stay
        // stable during the scan and can be compared with usedIndex.
        for (int index = 0; index < filesData.size(); index++) 
        {
        	data = (ConfigData) filesData.elementAt(index);
            if (data.getFileName().equals(LINK_EXCEPTIONS) && (index != usedIndex)) 
            {
            	toRemoveObjs.add(data);
            }
        }

        // remove unused entries

        filesData.removeAll(toRemoveObjs);
    } // cleanDuplicateLinkExceptionEntries
}
