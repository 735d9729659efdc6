package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * The transferable returned for a master filter(s)
 * it is created by passing in an array of filters
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class MasterFilterTransferable implements Transferable {

    // our flavors
    DataFlavor flavors[] = { RosettaFlavors.MASTER_FILTER_FLAVOR };

    /**
     * A default info with no filters exists so setFilter and setAutoSelect work after the
     * no-argument constructor; autoSelect starts true and grabFocusOnDrop false.
     */
    MasterFilterTransferInfo masterFilterTransferInfo =
        new MasterFilterTransferInfo(null, true, false);
        
    public MasterFilterTransferable() {
        // allows setting of master filters after constuctions
    }
    /**
     * Construct a transferable with a set of master filters 
     */
    public MasterFilterTransferable(MasterFilter[] filter) {
        // Defaults to auto-selecting on drop without taking focus, the same flags as the
        // no-argument constructor.
        this(filter, true, false);
    }
    
    /**
     * Construct a transferable with a set of master filters 
     */
    public MasterFilterTransferable(MasterFilter[] filter, boolean autoSelect, boolean grabFocusOnDrop) {
        
        masterFilterTransferInfo = new MasterFilterTransferInfo(filter, autoSelect, grabFocusOnDrop);
    }
    /**
     * Set the filters associated with this drag
     */
    public void setFilter(MasterFilter[] filter) {
        masterFilterTransferInfo.setFilter(filter);
    }
    
    public void setAutoSelect(boolean autoSelect)  {
        masterFilterTransferInfo.setAutoSelect(autoSelect);
    }

    
    public synchronized DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /**
     * Matches on representation class rather than the flavor object, so any flavor whose class is
     * MasterFilterTransferInfo is accepted, whatever its name.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {

        if (flavor.getRepresentationClass() == MasterFilterTransferInfo.class)
            return true;
        return false;
    }
    
    /**
     * True only when the filter array is non-null and has at least one element; an empty array
     * counts as no filters.
     */
    private boolean hasMasterFilters() {
        
        return masterFilterTransferInfo.getFilter() != null ?
                    (masterFilterTransferInfo.getFilter().length > 0) : false;
    }

    public synchronized Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {

        // Returns the shared info object itself, so later setFilter or setAutoSelect calls are
        // seen by anyone holding it.
        if (flavor.getRepresentationClass() == MasterFilterTransferInfo.class)
            return masterFilterTransferInfo;
        else
            throw new UnsupportedFlavorException(flavor);
    }
}
