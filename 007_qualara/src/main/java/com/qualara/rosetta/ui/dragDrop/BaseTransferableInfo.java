/*
 * Holds two drop-behaviour flags shared by the transfer info classes: whether dropped data is
 * selected automatically, and whether the data view grabs focus on drop. Both are set through the
 * constructor and can be changed later through the setters.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BaseTransferableInfo
{
    private boolean autoSelect = true;	// whether the data should be automatically selected
    private boolean grabFocusOnDrop = false;	// should showing of the data view grab focus

	/**
	 * This is the only constructor, so the field initializers above are always overwritten.
	 */
	public BaseTransferableInfo( boolean autoSelect, boolean grabFocusOnDrop )
	{
		this.autoSelect = autoSelect;
		this.grabFocusOnDrop = grabFocusOnDrop;
	}

    public boolean isAutoSelect()
    {
        return autoSelect;
    }

    public void setAutoSelect( boolean autoSelect )
    {
        this.autoSelect = autoSelect;
    }

    public boolean isGrabFocusOnDrop()
    {
        return grabFocusOnDrop;
    }

    public void setGrabFocusOnDrop( boolean grabFocusOnDrop )
    {
        this.grabFocusOnDrop = grabFocusOnDrop;
    }
}
