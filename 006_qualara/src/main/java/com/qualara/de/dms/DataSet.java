package com.qualara.de.dms;

import com.qualara.de.exceptions.DEDuplicateObjectException;
import com.qualara.de.exceptions.DEObjectNotFoundException;
import com.qualara.util.iocv.IOCVSettings;
import com.qualara.util.iocv.IOConverter;

import java.util.Enumeration;

/** A container for the Dictionary and a Collection of Cases.
*
* The Dictionary contains information about the cases held in the collection
* The Dataset itself can be seen as the current case.
*/

public class DataSet
	implements IDictItemSet, ICaseCollection, IValueSet, java.io.Serializable
	{protected IDictItemSet fDictionary;
	protected ICaseCollection fCaseCollection;
	protected IOConverter fConverter;


/** Class Constructor Called from deriving classes
*
* Class Constructor.  This is called by derived classes.
*/

public DataSet()
	{
	// Both factory methods are overridable and run from the constructor, so an override must not
	// rely on subclass fields that are not yet initialised.
	fDictionary = newDictItemSet();
	fCaseCollection = newCaseCollection();
	fConverter = new IOConverter();
	}
/** Class Constructor Called from deriving classes
*
* Class Constructor.  This is called by derived classes 
* in order to pass a IOConverter Settings object to the 
* IOConverter in this object.
*/

public DataSet(IOCVSettings iocvSettings)
	{
	fDictionary = newDictItemSet();
	fCaseCollection = newCaseCollection();
	fConverter = new IOConverter(iocvSettings);
	}
	
/** Get a reference to the converter.
*/

public IOConverter getConverter()
	{
	return fConverter;
	}
/** Get a Dictionary Item from the Dictionary.
*
* Get the dictionary item stored in this set under the specified name.
* @param name the key used to store this item in the Set
*/

public IDictItem getDictItem(String name) throws DEObjectNotFoundException
	{
	return fDictionary.getDictItem(name);
	}
/** Add a Dictionary Item to the Dictionary.
*
* Add a dictionary item to this set under the specified name.
* @param name the key used to store this item in the Set
* @param dictItem the DictItem referenced by the name
*/

public void addDictItem(String name, IDictItem dictItem) throws DEDuplicateObjectException
	{
	// The dictionary's own add has already set the parent; this call replaces it with the DataSet,
	// so the DataSet ends up as the parent.
	fDictionary.addDictItem(name, dictItem);
	
	dictItem.setParent(this);
	}
/** Fetch an iterator for the dictionary items in the DictionaryItems Set.
*
* Fetch an iterator for the dictionary Items in the Set
* @returns an Enumeration of the Value Objects
*/

public Enumeration getDictItemIterator()
	{
	return fDictionary.getDictItemIterator();
	}
/** Get the number of items in the DictionaryItem Set.
*
* Get the Number of Items in the Dictionary Item Set
* @returns long the number of items in the set
*/

public long dictItemCount()
	{
	return fDictionary.dictItemCount();
	}
/** Add a case to the Collection.
*
* Add a case to this collection
*/

public void addCase(IValueSet newCase) throws AddCaseFailedException
	{
	// The case is inserted at the current index, and then the index moves past it. Starting from
	// index 0, adding three cases leaves the index at 3. That equals the case count, so
	// setCurrentCaseIndex rejects it and the add fails even though the case was stored.
	try
		{
		fCaseCollection.addCase(newCase);
		this.setCurrentCaseIndex(this.getCurrentCaseIndex() + 1);
		}
	catch (DEObjectNotFoundException e)
		{
		throw new AddCaseFailedException(this, e.getMessage());
		}
	}
/** Get the current case.
*
* Get a reference to the current case.
*/

public IValueSet getCurrentCase() throws DEObjectNotFoundException
	{
	return fCaseCollection.getCurrentCase();
	}
/** Get a case by index.
*
* Get a reference to a case by its index in the collection.
* @param caseIndex the index of the case to get
* @returns Case the case represented by the specified index.
*/

public IValueSet getCase(long caseIndex) throws DEObjectNotFoundException
	{
	return fCaseCollection.getCase(caseIndex);
	}
/** Set the current case by its index.
*
* Set a current case for this collection.  The specified case must be present 
* in the collection.
* @param caseIndex the index of the case to set as the current case
*/

public void setCurrentCaseIndex(long caseIndex) throws DEObjectNotFoundException
	{
	fCaseCollection.setCurrentCaseIndex(caseIndex);
	}
	
public long getCurrentCaseIndex() throws DEObjectNotFoundException
	{
	return fCaseCollection.getCurrentCaseIndex();
	}
/** The number of cases in the collection.
*
* Get the number of cases in this collection.
*/

public long getCaseCount() throws DEObjectNotFoundException
	{
	return fCaseCollection.getCaseCount();
	}	

/**
 * The field name is first resolved through the dictionary, so an unknown field fails there before
 * the case is consulted.
 */
public IValue getValue(String fieldName) throws DEObjectNotFoundException
	{
	return getCurrentCase().getValue(getDictItem(fieldName).getName());
	}
	
public void	 setValue(String fieldName, IValue value) throws DEObjectNotFoundException
	{
	getCurrentCase().setValue(getDictItem(fieldName).getName(), value);
	}

public Enumeration getValuesIterator() throws DEObjectNotFoundException
	{
	return getCurrentCase().getValuesIterator();
	}

public long valuesCount() throws DEObjectNotFoundException
	{
	return getCurrentCase().valuesCount();
	}

/** Create a case collection object.
*
* Provide a seam that can be overridden to supply a Case Collection
* object that supports the extended ICaseCollection interface.  
* @returns an empty ICaseCollection object
*/

protected ICaseCollection newCaseCollection()
	{
	return new CaseCollection();
	}
/** Create a dictionary item set object.
*
* Provide a seam that can be overridden to supply a DictItem Set
* object that supports the extended IDictItemSet interface.  This method
* is called ONLY by the DataSet constructor.
* @returns an empty IDictItemSet objects
*/

protected IDictItemSet newDictItemSet()
	{
	return new DictItemSet();
	}
/** Create a new case object.
*
* Provide a seam that can be overridden to supply a new valueset
* initialized with a value for each dictionary item.  This object is 
* useful for creating a new case once the dataset dictionary structure has been
* established using bulk load or other method.
* @returns a new IValueSet object
*/

protected IValueSet newCase() throws Exception
	{
	// Builds a case with one initial value per dictionary item; every item must be a
	// ClientVariable.
	return new Case(fDictionary);
	}
}
