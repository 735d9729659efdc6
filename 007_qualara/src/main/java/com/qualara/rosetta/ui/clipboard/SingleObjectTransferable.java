package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

@Copyright("\r\n\r\n" +
				"Licensed Materials - Property of IBM\r\n\r\n" +
				"IBM SPSS Products: Text Analytics\r\n\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
				"Schedule Contract with IBM Corp.\r\n\r\n")
public class SingleObjectTransferable implements Transferable , ClipboardOwner
{
	protected DataFlavor fFlavor;
	protected Object fTransferObject;
	protected DataFlavor[] fSupportedFlavors;
	
	/**
	 * Default constructor for the SingleObjectTransferable; the
	 * Object to transfer is set later with setTransferObject
	 * 
	 * @throws Exception
	 */
	public SingleObjectTransferable() throws Exception
	{
	}
	
	/**
	 * Constructor for the SingleObjectTransferable, a simple
	 * Transferable which accepts an Object to transfer and a
	 * string for a human presentable name of the Object
	 * 
	 * @param transferObject The Object to transfer
	 * @param humanPresentableName A name for the DataFlavor
	 * @throws Exception
	 */
	public SingleObjectTransferable(Object transferObject,String humanPresentableName) throws Exception
	{
		init(transferObject,humanPresentableName);
	}
	
	/**
	 * Sets the data object to be transferred
	 * @param transferObject Teh Object to transfer
	 * @param humanPresentableName A name for the ObjectFlavor for transfer
	 * @throws Exception
	 */
	protected void setTransferObject(Object transferObject,String humanPresentableName) throws Exception
	{
		init(transferObject,humanPresentableName);
	}
	
	/**
	 * Initializes the SingleObjectTransferable
	 * @param transferObject The Object to transfer
	 * @param humanPresentableName A name for the Object flavor
	 */
	protected void init(Object transferObject,String humanPresentableName) throws Exception
	{
		// Throws NullPointerException on a null transfer object; the flavor is keyed on the
		// object's runtime class, so a reader must ask for that exact class.
		fFlavor = new DataFlavor(transferObject.getClass(),humanPresentableName);
		
		fTransferObject = transferObject;
		// Replaces any flavors added earlier by addDataFlavor, so call init first and add extra
		// flavors afterwards.
		fSupportedFlavors = new DataFlavor[] { fFlavor };
	}
	
	/**
	 * Returns the transfer data for this SingleObjectTransferable 
	 * 
	 * @throws UnsupportedFlavorException
	 * @throws IOException
	 */
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException, IOException 
	{
		// Only the flavor built in init returns data; flavors added through addDataFlavor are
		// listed as supported but still throw UnsupportedFlavorException here.
		if(flavor.equals(fFlavor))
			return fTransferObject;
		else
			throw new UnsupportedFlavorException(flavor);
	}

	public DataFlavor[] getTransferDataFlavors() 
	{
		// A clone is returned so callers cannot change the stored flavor list.
		return fSupportedFlavors.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) 
	{
		boolean bReturn = false;
		
		// Throws NullPointerException if called before init has set the flavor list.
		for(int index=0;index<fSupportedFlavors.length;index++)
		{
			if(fSupportedFlavors[index].equals(flavor))
			{
				bReturn = true;
				break;
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Adds a data flavor to this SingleObjectTransferable
	 * @param newFlavor Tthe flavor to add
	 */
	protected void addDataFlavor(DataFlavor newFlavor)
	{
		DataFlavor[] dNewArray = null;
		
		if(newFlavor != null)
		{
			// Grows the array by one, e.g. two existing flavors become three with the new one
			// last.
			dNewArray = (fSupportedFlavors == null ? new DataFlavor[ 1 ] : new DataFlavor[ fSupportedFlavors.length + 1 ]);
			
			if(dNewArray != null)
			{
				if(fSupportedFlavors != null)
					System.arraycopy(fSupportedFlavors,0,dNewArray,0,fSupportedFlavors.length);
				dNewArray[ dNewArray.length - 1 ] = newFlavor;
			}
		}
		
		// A null newFlavor leaves dNewArray null, so the supported flavor list is set to null.
		fSupportedFlavors = dNewArray;
	}
	
	public void lostOwnership(Clipboard clipboard, Transferable contents) 
	{
	}

	/**
	 * Creates a DataFlavor for the specified class
	 * @param transferObjectClass The class to create the DataFlavor for
	 * @return A DataFlavor for the Single Object transferrable.
	 */
	public static DataFlavor getDataFlavor(Class transferObjectClass)
	{
		// The class's toString, e.g. "class java.lang.String", becomes the human-presentable name.
		return new DataFlavor(transferObjectClass,transferObjectClass.toString());
	}
}
