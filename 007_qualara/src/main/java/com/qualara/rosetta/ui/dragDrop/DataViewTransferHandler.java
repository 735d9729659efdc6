/*
 * Swing transfer handler for the data view table. When a drag or export starts, it builds master
 * filters from the table's current selection and wraps them in a master filter transferable. It
 * offers only the copy action.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.ui.panel.Data.DataViewCategoryHelper;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataViewTransferHandler extends TransferHandler
{
	protected DataViewTable dvtable;
	
	public DataViewTransferHandler( DataViewTable table )
	{
		super();
		dvtable = table;
	}

	@Override
	protected Transferable createTransferable(JComponent c)
	{

		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(dvtable);

		MasterFilter[] masterFilters = null;
		// While a cell is being edited, the filters come from the edit selection; otherwise they
		// come from the selected responses.
		if(dvtable.isEditing())
		{
			masterFilters = dvCatHelper.getFilterForEditSelection(dvtable.getApplicationID());
		}
		else
		{
			masterFilters = dvCatHelper.getFilterForSelResponses(dvtable.getApplicationID());
		}

		// Both boolean flags passed to the transferable are false.
		return new MasterFilterTransferable(masterFilters, false, false); 
	}

	@Override
	public int getSourceActions(JComponent c)
	{
		// Only COPY is returned, so move and link are never offered.
		return (COPY);
	}
}
