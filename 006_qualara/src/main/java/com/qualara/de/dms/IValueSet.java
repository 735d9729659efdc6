/*
 * Stores and fetches IValue objects by name. Every method, including iteration and count, declares
 * DEObjectNotFoundException, so each caller must handle it.
 */
package com.qualara.de.dms;

import java.util.Enumeration;

/**
 * ValueSet holds values by name
 */
public interface IValueSet
{
	IValue getValue(String name) throws com.qualara.de.exceptions.DEObjectNotFoundException;
	void setValue(String name, IValue value) throws com.qualara.de.exceptions.DEObjectNotFoundException;
	Enumeration getValuesIterator() throws com.qualara.de.exceptions.DEObjectNotFoundException;
	long valuesCount() throws com.qualara.de.exceptions.DEObjectNotFoundException;
	
}
