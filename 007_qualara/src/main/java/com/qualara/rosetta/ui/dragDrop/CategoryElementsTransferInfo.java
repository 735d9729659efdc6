/*
 * Carries a category element filter array alongside the inherited drop flags. It is the object
 * that the category element transferable hands out as its transfer data.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategoryElementsTransferInfo extends BaseTransferableInfo
{
    Object[] filter;

	/**
	 * Leaves filter null, with auto-select on and focus grabbing off.
	 */
	public CategoryElementsTransferInfo()
    {
		super( true, false );
    }

    public CategoryElementsTransferInfo( Object[] filter, boolean autoSelect, boolean grabFocusOnDrop )
    {
	    super( autoSelect, grabFocusOnDrop );
	    // The array is stored by reference, not copied.
	    this.filter = filter;
    }

    public Object[] getFilter()
    {
        return filter;
    }

    public void setFilter( Object[] filter )
    {
        this.filter = filter;
    }
}
