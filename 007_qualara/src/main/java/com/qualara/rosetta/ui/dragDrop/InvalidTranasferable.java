package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This class define an internal DataFlavor for Rosetta Drag and Drop.
 * We defined an Invalid transferable object that can be used when we want
 * a default implementation of our Rosetta Transferable.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class InvalidTranasferable implements Transferable
{
    /**
     * Internal DataFlavor marking invalid Rosetta transfer data
     */
    public static final DataFlavor INVALID_FLAVOR = new DataFlavor( InvalidInfo.class, "InvalidFlavor" );

    /**
     * Constructor.
     */
    public InvalidTranasferable()
    {
    }

    /**
     * Implementation of Transferable interface
     * Return an array of flavor objects for this transferable.
     *
     * @return an array of flavor objects for this transferable.
     */
    @Override
    public synchronized DataFlavor[] getTransferDataFlavors()
    {
        // No flavors are offered, so drop targets that check flavors reject this transferable.
        return new DataFlavor[0];
    }

    /**
     * Implementation of Transferable interface
     * Return whether the flavor is supported.
     *
     * @param flavor Flavor to test for support
     *
     * @return true if the flavor specified is supported,
     *         otherwise false.
     */
    @Override
    public boolean isDataFlavorSupported( DataFlavor flavor )
    {
        // Always false, consistent with the empty flavor list.
        return false;
    }

    /**
     * Implementation of Transferable interface
     * Return an object for the data transfer of the specified DataFlavor.
     */
    @Override
    public synchronized Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException, IOException
    {
        // Returns a placeholder string for any flavor instead of throwing
        // UnsupportedFlavorException, so callers that skip the support check get a String.
        return "Invalid Flavor";
    }

    /**
     * Representation class of the invalid flavor.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class InvalidInfo
    {

    }
}
