package com.qualara.de.dms;

/** Base class for all dictionary items.
*
* A dictionary item include variables, variable sets and
* multiple response sets
* The Dictionary Item maintains the type and name of 
* the item.  It also maintains the parent reference to its owning
* item.
*/

public abstract class DictItem implements IDictItem, java.io.Serializable
	{
	/**
	 * The parent is an untyped owner reference. It is null until the item is added to a set,
	 * composite or DataSet, and each later add overwrites it.
	 */
	private int fType;
	private String fName;
	private Object fParent;

/** Class Constructor with null parent.
*
* Construct a DictItem object of the specified type and name.
* The Item has no parent (null).
* @param type see DICTITEM_... constants
* @param name the name to identify this item in a set, collection, etc.
*/

DictItem(int type, String name)
	{
	fType = type;
	fName = name;
	fParent = null;
	}

/** Class Constructor
*
* Construct a DictItem object of the specified type and name.
* @param type see DICTITEM_... constants
* @param name the name to identify this item in a set, collection, etc.
* @param parent the parent object of this item.
*/

DictItem(int type, String name, Object parent)
	{
	fType = type;
	fName = name;
	fParent = parent;
	}

public void setParent(Object parent)
	{
	fParent = parent;
	}
	
public int getType()
	{
	return fType;
	}

public String getName()
	{
	return fName;
	}

public Object getParent()
	{
	return fParent;
	}
}
