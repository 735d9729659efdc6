package com.qualara.de.dms;

/** 
 * MultipleCategorySet holds the member names of Multiple Category Sets
 */
public class MultipleCategorySet extends VariableSet implements IMultipleCategorySet 
{
	/**
	 * Category sets have no counted value; only the type code differs.
	 */
	public MultipleCategorySet(String name) 
	{
		super( IDictItemType.CATEGORY_VARSET, name);
	}
}
