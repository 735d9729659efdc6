/*
 * Carries an array of master filters and a type string alongside the inherited drop flags, for use
 * in master filter drag and drop transfers.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MasterFilterTransferInfo extends BaseTransferableInfo
{
	MasterFilter[] filter;

	/**
	 * Starts empty rather than null, so getType returns an empty string until setType is called.
	 */
	String type = "";

	public MasterFilterTransferInfo()
	{
		// Leaves filter null, with auto-select on and focus grabbing off.
		super(true, false);
	}

	public String getType() 
	{
		return type;
	}

	public void setType(String type) 
	{
		this.type = type;
	}
	
	public MasterFilterTransferInfo(MasterFilter[] filter, boolean autoSelect, boolean grabFocusOnDrop)
	{
		super(autoSelect, grabFocusOnDrop);
		this.filter = filter;
	}

	public MasterFilter[] getFilter()
	{
		return filter;
	}

	public void setFilter(MasterFilter[] filter)
	{
		this.filter = filter;
	}
}
