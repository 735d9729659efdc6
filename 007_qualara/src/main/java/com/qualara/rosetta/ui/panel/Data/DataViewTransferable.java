package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")



/**
 * Transferable carrying a text string and, optionally, the master filters of the drag source.
 */
public class DataViewTransferable extends MasterFilterTransferable {
    /** DataFlavor array provided by this transferable implementation */
    private DataFlavor flavors[];

    /** the text to be used as the transfer objet */
    private String stringObject;

    /** the MasterFilter[] objects to be used in the drop action. */
    private MasterFilter masterFilters[];

    /**
     * Constructor for a drop to external application.
     * 
     * @param transferObject
     *            the text object. NOTE this can be transfered as a single text block.
     * @param masterFilter
     *            the filter corresponding to the drop.
     */
    public DataViewTransferable(String transferObject, MasterFilter masterFilter[]) {
        stringObject = transferObject;
        masterFilters = masterFilter;
        // The flavor array is built once here, so later changes to the filters do not change the
        // offered flavors.
        getDataFlavors();

        // turn off the autoselect feature
        setAutoSelect(false);
    }

    /**
     * Get the DataFlavors which will be supported
     */
    private void getDataFlavors() {
        int nNumOldFlavors = 0;
        DataFlavor oldFlavors[] = null;
        // initialize the flavor array

        if (masterFilters != null) {
            // Capture the superclass flavors before setFilter so they lead the combined array,
            // ahead of the string flavors.
            oldFlavors = super.getTransferDataFlavors();
            nNumOldFlavors = oldFlavors.length;
            super.setFilter(masterFilters);
        }

        // The sample text only serves to learn which flavors StringSelection offers; its content
        // is never transferred.
        StringSelection stringSelection = new StringSelection("test");
        DataFlavor newFlavors[] = stringSelection.getTransferDataFlavors();
        int nNumNewFlavors = newFlavors.length;
        // Old flavors fill the front and string flavors the rest, so with no filters the array
        // holds only the string flavors.
        flavors = new DataFlavor[nNumOldFlavors + nNumNewFlavors];
        int i;
        for (i = 0; i < nNumOldFlavors; i++) {
            flavors[i] = oldFlavors[i];
        }
        for (i = nNumOldFlavors; i < nNumOldFlavors + nNumNewFlavors; i++) {
            flavors[i] = newFlavors[i - nNumOldFlavors];
        }
    }

    /** @return the DataFlavors array provided by this transferable implementation */
    public synchronized DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /** @return true if the given data flavor is supported; otherwise, false */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Assumes the constructor has built flavors; a null flavor argument throws a
        // NullPointerException here.
        int nNumFlavors = flavors.length;
        for (int i = 0; i < nNumFlavors; i++) {
            DataFlavor df = flavors[i];
            if (flavor.equals(df)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a transfer data of the specified flavor. For any string flavor the text object is returned; for the
     * master filter flavor the filters are returned. Other flavors yield null.
     * 
     * @param flavor
     *            the data flavor for the data to be returned
     * @return the requested data represented in the requested format, or null.
     * @throws IOException
     */
    synchronized public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Any flavor StringSelection accepts gets the raw text object, never a reader or stream
        // built from it.
        StringSelection stringSelection = new StringSelection("test");
        if (stringSelection.isDataFlavorSupported(flavor)) {
            return stringObject;
        }
        // The filter flavor is honoured only when filters were supplied; otherwise it falls
        // through to null instead of throwing UnsupportedFlavorException.
        if (flavor.equals(RosettaFlavors.MASTER_FILTER_FLAVOR) && masterFilters != null) {
            return super.getTransferData(flavor);
        }
        return null;
    }
}
