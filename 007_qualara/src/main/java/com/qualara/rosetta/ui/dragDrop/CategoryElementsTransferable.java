package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategoryElementsTransferable implements Transferable
{
    /**
     * The listed flavor is not what isDataFlavorSupported and getTransferData test; they match on
     * representation class instead.
     */
    DataFlavor[] flavors = {RosettaFlavors.CATEGORY_ELEMENT_ID_FLAVOR};

    /**
     * Default info has a null filter, auto-select on and focus grab off, matching the one-argument
     * constructor.
     */
    CategoryElementsTransferInfo categoryElementsTransferInfo = new CategoryElementsTransferInfo( null, true, false );

    /**
     * Constructor.
     */
    public CategoryElementsTransferable()
    {
    }

    /**
     * Constructor.
     */
	public CategoryElementsTransferable( Object[] filter )
	{
		this( filter, true, false );
	}

    /**
	 * Constructor.
	 */
	public CategoryElementsTransferable( Object[] filter, boolean autoSelect, boolean grabFocusOnDrop )
	{
		this.categoryElementsTransferInfo = new CategoryElementsTransferInfo( filter, autoSelect, grabFocusOnDrop );
	}

	/**
	 * Set the filter for the Category Elements
	 * 
	 * @param filter Category Elements filter
	 */
	public void setFilter( Object[] filter )
	{
		this.categoryElementsTransferInfo.setFilter( filter );
	}

	/**
	 * Set the auto select
	 * 
	 * @param autoSelect the auto select value
	 */
	public void setAutoSelect( boolean autoSelect )
	{
		categoryElementsTransferInfo.setAutoSelect( autoSelect );
	}

	/**
	 * Return an array of flavor objects for this transferable.
	 *
	 * @return an array of flavor objects for this transferable.
	 */
    @Override
    public synchronized DataFlavor[] getTransferDataFlavors()
    {
        return this.flavors;
    }

    /**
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
        // Any flavor whose representation class is CategoryElementsTransferInfo is accepted,
        // whatever its MIME type or name.
        if (flavor.getRepresentationClass() == CategoryElementsTransferInfo.class)
        {
			return true;
        }
		else
		{
			return false;
		}
    }

    /**
     * Return an object for the data transfer of the specified DataFlavor.
     */
    @Override
    public synchronized Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException, IOException
    {
        if (flavor.getRepresentationClass() == CategoryElementsTransferInfo.class)
        {
            // The shared info object is returned, not a copy, so a drop target's changes are seen
            // by this transferable.
            return this.categoryElementsTransferInfo;
        }
        else
        {
            throw new UnsupportedFlavorException( flavor );
        }
    }
}
