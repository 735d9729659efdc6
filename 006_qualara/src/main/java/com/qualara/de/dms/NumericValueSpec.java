/*
 * Captures a dictionary item's type, a numeric value and the item's system-missing value. The
 * system-missing value is taken from SysmisValueSpec at construction and stays fixed afterwards.
 */
package com.qualara.de.dms;

public class NumericValueSpec
{
	private int		fDictItemType;
	private double	fValue;
	private double	fSystemMissing;
	public NumericValueSpec( IDictItemSet dictItemset, String name, double value ) throws com.qualara.de.exceptions.DEObjectNotFoundException
	{
		// Looks the item up by name first, so an unknown name throws DEObjectNotFoundException
		// before any field is set.
		IDictItem dictItem = dictItemset.getDictItem( name );
		fDictItemType  = dictItem.getType();
		fValue = value;
		SysmisValueSpec sysmisvalspec = new SysmisValueSpec( dictItem );
		fSystemMissing = sysmisvalspec.getSysmisValue();
    }
	public NumericValueSpec( IDictItem dictItem, double value )
	{
		fDictItemType  = dictItem.getType();
		fValue = value;
		SysmisValueSpec sysmisvalspec = new SysmisValueSpec( dictItem );
		fSystemMissing = sysmisvalspec.getSysmisValue();
	}
	public int getType()
	{
		return fDictItemType;
	}
	public double getValue()
	{
		return fValue;
	}
	public double getSysmisValue()
	{
		return fSystemMissing;
	}
}
