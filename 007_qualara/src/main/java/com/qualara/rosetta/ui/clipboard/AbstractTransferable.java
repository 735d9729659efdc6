/*
 * Gives Transferable implementations a flavor check derived from their own getTransferDataFlavors
 * list, so subclasses only declare flavors and produce data.
 */
package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Superclass for java.awt.datatransfer.Transferable implementations.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class AbstractTransferable implements Transferable
{

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return isDataFlavorSupported(flavor, getTransferDataFlavors());
    }

    private boolean isDataFlavorSupported(DataFlavor flavor, DataFlavor[] flavors)
    {
        int length = flavors.length;
        // Linear scan using DataFlavor.equals, which compares MIME type and representation class;
        // an empty flavor list yields false.
        for (int i = 0; i < length; i++)
        {
            if (flavor.equals(flavors[i]))
            {
                return true;
            }
        }
        return false;
    }
}
