/*
 * Records a dictionary item's type and the system-missing number that applies to it. ValueFactory
 * uses these to build a missing value, and StringValueSpec reuses the number.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEObjectNotFoundException;

public class SysmisValueSpec
{ 
	private int fDictItemType;	
	private double fSysmisValue;
	
	public SysmisValueSpec(com.qualara.de.dms.IDictItemSet dictItemSet, String name) throws DEObjectNotFoundException
		{
		// find the variable in the variable set
		IDictItem di = dictItemSet.getDictItem(name);
		processDictItem(di);	
		}

	public SysmisValueSpec(IDictItem dictItem)
		{
		processDictItem(dictItem);
		}

	public int getType()
		{
		return fDictItemType;
		}
	
	public double getSysmisValue()
		{
		return fSysmisValue;
		}
		
	private void processDictItem(IDictItem dictItem)
		{
		// store the type
		fDictItemType = dictItem.getType();
		
		// get the SYSMIS value
		Object parent = dictItem.getParent();
		// An item whose parent is a DataSet gets the system-missing number from that set's
		// converter settings; any other item gets NaN.
		if (parent != null && parent instanceof DataSet)
			{
			DataSet ds = (DataSet) parent;
			fSysmisValue = ds.getConverter().getSettings().getSystemMissing();
			}
		else
			fSysmisValue = Double.NaN;
		}
	
}
