/*
 * Drag transferable for the data view table that builds its master filters when it is constructed.
 * While the table is editing it uses the edit selection; otherwise it uses the selected responses.
 * It adds the response ID flavor to the superclass flavor list and to the support test, but
 * returns data only for the master filter flavor.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.ui.panel.Data.DataViewCategoryHelper;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Transferable for drags started from the DataView table.  It supports the master filter
 * flavors of its superclass plus the response ID flavor.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataViewTableTransferable extends MasterFilterTransferable
{
	DataViewTable dataViewTable;
	
    /**
     * Extra flavors that getTransferDataFlavors and isDataFlavorSupported add to those of the
     * superclass.
     */
    DataFlavor[] flavors = { RosettaFlavors.RESPONSE_ID_FLAVOR };

	/**
	 * Constructor.
	 *
	 */
	public DataViewTableTransferable( DataViewTable dataViewTable )
	{
		super();
		
		this.dataViewTable = dataViewTable;

		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(dataViewTable);
		
		MasterFilter[] masterFilters = null;
		// The filters are computed only once, from the selection as it stands at construction.
		if(dataViewTable.isEditing())
		{
			masterFilters = dvCatHelper.getFilterForEditSelection(dataViewTable.getApplicationID());
		}
		else
		{
			masterFilters = dvCatHelper.getFilterForSelResponses(dataViewTable.getApplicationID());
		}
		
		this.setFilter(masterFilters);
		
		setAutoSelect(false);
		
	}
	
	@Override
	public synchronized DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor[] dataFlavors = super.getTransferDataFlavors();
		// Copies the superclass array into a list so the response ID flavor can be appended. For
		// example, if the superclass reports one flavor, the result has two, with the superclass
		// flavor first.
		ArrayList dfList = new ArrayList(Arrays.asList(dataFlavors));
		dfList.addAll(Arrays.asList(this.flavors));
		return (DataFlavor[]) dfList.toArray(new DataFlavor[dfList.size()]);
	}
	

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
		// The superclass check runs first. The local flavors are compared with equals only when
		// that check fails.
		boolean supported = super.isDataFlavorSupported(flavor);
		if (!supported)
		{
	        for (int i = 0; i < flavors.length; i++)
	        {
	            DataFlavor df = flavors[i];
	            // When we transfer data between application the DataFlavor's
	            // are externalized and internalized when they are reconstructed in the remote system
	            // There are some differences between them.
	            if( flavor.equals( df ) )
	            {
	                return true;   
	            }
	        }
		}
		return supported;
    }

	@Override
	public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException,IOException
	{
		Object data = null;
		// Any other flavor, including the response ID flavor, returns null instead of throwing
		// UnsupportedFlavorException.
		if(flavor.equals(RosettaFlavors.MASTER_FILTER_FLAVOR))
		{
			data = super.getTransferData(flavor);
		}
		else
		{
            data=null;
        }
		
		return data;
	}

}
