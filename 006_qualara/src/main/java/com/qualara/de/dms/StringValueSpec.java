/*
 * Carries a dictionary item and the raw text of a value for ValueFactory, which uses the item's
 * type to choose between a StringValue and a parsed NumericValue. The system-missing number is
 * computed once, at construction, through SysmisValueSpec from the item's parent DataSet.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEObjectNotFoundException;

public class StringValueSpec
{
	private IDictItem fDictItem;
	private String fValue;
	private double fSystemMissing;
	
	public StringValueSpec(com.qualara.de.dms.IDictItemSet dictItemSet, String name, String value) throws DEObjectNotFoundException
		{
		fDictItem = dictItemSet.getDictItem(name);
		fValue = value;
		fSystemMissing = new SysmisValueSpec(fDictItem).getSysmisValue();	
		}

	public StringValueSpec(IDictItem dictItem, String value)
		{
		fDictItem = dictItem;
		fValue = value;
		fSystemMissing = new SysmisValueSpec(fDictItem).getSysmisValue();	
		}

	public int getType()
		{
		return fDictItem.getType();
		}
	
	public String getValue()
		{
		return fValue;
		}

	public double getSysmisValue()
		{
		return fSystemMissing;
		}
}
