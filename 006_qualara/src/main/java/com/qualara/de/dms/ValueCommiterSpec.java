/*
 * Bundles the data source, dictionary item and value that ValueCommiter writes. updateSpec swaps
 * the item and value but keeps the data source, so one spec can be reused across values. The
 * single-argument constructor leaves the item and value null until updateSpec is called.
 */
package com.qualara.de.dms;

public class ValueCommiterSpec
{
	private IDataSource fDataSource;
	private IDictItem fDictItem;
	private IValue fValue;
	
	public final IDataSource getDataSource()
		{
		return fDataSource;
		}

	public final IDictItem getDictItem()
		{
		return fDictItem;
		}
		
	public final IValue getValue()
		{
		return fValue;
		}

	public final void updateSpec(IDictItem dictItem, IValue value)
		{
		fDictItem = dictItem;
		fValue = value;
		}
		
	public ValueCommiterSpec(IDataSource dataSource, IDictItem dictItem, IValue value)
		{
		fDataSource = dataSource;
		fDictItem = dictItem;
		fValue = value;
		}

	public ValueCommiterSpec(IDataSource dataSource)
		{
		fDataSource = dataSource;
		fDictItem = null;
		fValue = null;
		}
}
