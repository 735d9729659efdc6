package com.qualara.de.dms;

import java.util.Enumeration;

/** 
 * IDictItemSet is the superinterface of Dictionary Sets, such as variable
 * or case item sets.
*/
public interface IDictItemSet
{
	/**
	 * Adds a named DictItem to this set's collection of DictItems. 
	 * @param name The DictItem's name
	 * @param dictItem The DictItem to be added to the set.
	 */
	public void addDictItem( String name, IDictItem dictItem ) throws com.qualara.de.exceptions.DEDuplicateObjectException;

	/**
	 * Returns the DictItem with the given name.
	 * @param name The DictItem's name
	 * @return The given DictItem.
	 */
	public IDictItem getDictItem( String name ) throws com.qualara.de.exceptions.DEObjectNotFoundException;

	/** Contains a dictionary of <key, IDictItem> entries */
	public Enumeration getDictItemIterator( ) ;
	
	/** Returns the number of DictItem elements this set contains */
	public long dictItemCount( ) ;
}
