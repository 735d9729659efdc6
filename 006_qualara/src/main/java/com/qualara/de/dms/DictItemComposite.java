/*
 * Dictionary item that also acts as a set, keeping its children in its own DictItemSet.
 * addDictItem lets that set reject a duplicate name first. It then points the child's parent at
 * this composite, replacing the parent the set itself assigned.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEDuplicateObjectException;
import com.qualara.de.exceptions.DEObjectNotFoundException;

import java.util.Enumeration;

public abstract class DictItemComposite extends DictItem implements IDictItemSet, java.io.Serializable
	{private IDictItemSet fDictItems = new DictItemSet();
	
DictItemComposite(int type, String name)
	{
	super(type, name);
	}
	
public void addDictItem(String name, IDictItem dictItem) throws DEDuplicateObjectException
	{
	fDictItems.addDictItem(name, dictItem);
	dictItem.setParent(this);
	}

public IDictItem getDictItem(String name) throws DEObjectNotFoundException
	{
	return fDictItems.getDictItem(name);
	}

public Enumeration getDictItemIterator()
	{
	return fDictItems.getDictItemIterator();
	}
	
public long dictItemCount()
	{
	return fDictItems.dictItemCount();
	}
}
