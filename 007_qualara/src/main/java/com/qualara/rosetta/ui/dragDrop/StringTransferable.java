/*
 * Wraps a single String for data transfer and advertises only DataFlavor.stringFlavor.
 * isDataFlavorSupported checks a flavor against the same one-entry list that
 * getTransferDataFlavors returns.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Implementation of Transferable for a String
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class StringTransferable implements Transferable {

    public static final DataFlavor plainTextFlavor = DataFlavor.stringFlavor;
    
    protected static final DataFlavor[] flavors =
    {
    		plainTextFlavor
    };

    /**
     * A List view of flavors, so isDataFlavorSupported can use contains, which matches by
     * DataFlavor.equals and not by reference.
     */
    private static final  List flavorList = Arrays.asList(flavors);    

    private String text ; 
    
    /**
     * Construct a StringTransferable from a string
     */
    public StringTransferable(String text)
    {
        this.text = text;
    }
    
    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
     */
    public synchronized DataFlavor[] getTransferDataFlavors() {
        
        // Returns the shared static array itself, so callers must not modify it.
        return flavors;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        
        return flavorList.contains(flavor);
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
     */
    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException {
         
        // Returns the stored text for any flavor passed, without checking it against flavors or
        // throwing UnsupportedFlavorException; a null text is returned as null.
        return text;
    }
    
}
