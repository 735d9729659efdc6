/*
 * Supplies the data for drags out of a DataViewTable and offers copy only. createTransferable asks
 * DataViewCategoryHelper for master filters, either for the cell being edited or for the selected
 * responses. It ships them as a MasterFilterTransferable with auto-select and grab-focus off. If
 * the helper returns null, it falls back to a DataViewTableTransferable built from the stored
 * table. The handler type is only stored and returned here.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.ui.panel.Data.DataViewCategoryHelper;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ResponseIdTransferHandler extends TransferHandler
{
	private DataViewTable dataViewTable;
	public static final int TERM = 1;
	public static final int RESPONSE = 2;
	public static final int ID = 3;
	/**
	 * Defaults to TERM; setHandlerType accepts any int, not only the three constants above.
	 */
	private int nHandlerType = TERM;

	public ResponseIdTransferHandler(DataViewTable dataViewTable)
	{
		this.dataViewTable = dataViewTable;
	}

	protected Transferable createTransferable(JComponent c)
	{
		// check for filtered selection
		DataViewCategoryHelper dvCatHelper = new DataViewCategoryHelper(dataViewTable);
		MasterFilter[] masterFilters = null;
		if (dataViewTable.isEditing())
		{
			// get filters for the edited cell
			masterFilters = dvCatHelper.getFilterForEditSelection(dataViewTable.getApplicationID());
		}
		else
		{
			// get filters for the selected responses
			masterFilters = dvCatHelper.getFilterForSelResponses(dataViewTable.getApplicationID());
		}

		// returns a MasterFilter's transferable
		if (masterFilters != null)
		{
			// A non-null but empty array still takes this branch.
			return new MasterFilterTransferable(masterFilters, false, false);
		}
		return new DataViewTableTransferable(dataViewTable);
	}

	public int getSourceActions(JComponent c)
	{
		return COPY;
	}

	public void setHandlerType(int nType)
	{
		nHandlerType = nType;

	}

	public int getHandlerType()
	{
		return nHandlerType;
	}

}
