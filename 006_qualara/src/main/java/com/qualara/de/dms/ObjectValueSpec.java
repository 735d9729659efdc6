/*
 * Pairs any value with a system-missing number. That number comes from an item looked up by name,
 * from a given item through SysmisValueSpec, or directly from the caller.
 */
package com.qualara.de.dms;

public class ObjectValueSpec
{
	private Object fValue;
	private double fSystemMissing;

	public ObjectValueSpec( IDictItemSet dictItemset, String name, Object value ) throws com.qualara.de.exceptions.DEObjectNotFoundException
	{
		IDictItem dictItem = dictItemset.getDictItem( name );
		SysmisValueSpec sysmisvalspec = new SysmisValueSpec( dictItem );
		fSystemMissing = sysmisvalspec.getSysmisValue();
		fValue = value;
    }
	public ObjectValueSpec( IDictItem dictItem, Object value )
	{
		SysmisValueSpec sysmisvalspec = new SysmisValueSpec( dictItem );
		fSystemMissing = sysmisvalspec.getSysmisValue();
		fValue = value;
	}
	/**
	 * Skips any dictionary lookup; the caller supplies the system-missing number itself.
	 */
	public ObjectValueSpec( double sysmissingvalue, Object value )
	{
		fSystemMissing = sysmissingvalue;
		fValue = value;
	}
	public Object getValue()
	{
		return fValue;
	}
	public double getSysmisValue()
	{
		return fSystemMissing;
	}
}
