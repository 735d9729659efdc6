package com.qualara.de.dms;

import com.qualara.de.exceptions.DEDuplicateObjectException;
import com.qualara.de.exceptions.DEObjectNotFoundException;
import com.qualara.util.MessageFormatter;

import java.util.Enumeration;
import java.util.Hashtable;

/** A set of Dictionary Items.
*
* Using the dictionary items name as the primary key, the Set 
* provides for the storage and retrieval of Dictionary Items.
* The Dictionary Items must implement the IDictItem interface 
* to provide the required minimal information.
* Each item is stored with a name as a key.  
* These name/object pairs can be retrieved, iterated over, etc.
*/

public class DictItemSet implements IDictItemSet, java.io.Serializable
	{private Hashtable fDictItems = new Hashtable();

/**
 * Hashtable.put replaces the old entry, so on a duplicate the original item is put back before
 * throwing and the set is left unchanged. A null name or item throws NullPointerException.
 */
public void addDictItem(String name, IDictItem dictItem)
		throws DEDuplicateObjectException
	{
	IDictItem ret = (IDictItem)fDictItems.put(name, dictItem);
	if (ret != null)
		{
		fDictItems.put(name, ret);
		Object[] resMsgArgs = { name };
		String resMsg = (new MessageFormatter("com.qualara.de.dms.Exceptions"))
			.formatMessage("dup_dictitem", resMsgArgs);
		throw new DEDuplicateObjectException(resMsg);
		}
	
	// Runs only after a successful add, so a rejected item keeps its parent.
	dictItem.setParent(this);
	}
	
public IDictItem getDictItem(String name) throws DEObjectNotFoundException
	{
	IDictItem ret = (IDictItem)fDictItems.get(name);
	if (ret == null)
		{
		Object[] resMsgArgs = { new String(name) };
		String resMsg = (new MessageFormatter("com.qualara.de.dms.Exceptions"))
			.formatMessage("no_dictitem", resMsgArgs);
		throw new DEObjectNotFoundException(this, resMsg);
		}
	return ret;
	}
	
/**
 * Iteration order follows the Hashtable and does not reflect insertion order.
 */
public Enumeration getDictItemIterator()
	{
	return fDictItems.elements();
	}
	
public long dictItemCount()
	{
	return fDictItems.size();
	}
}
