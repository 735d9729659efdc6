/*
 * An object whose values are read and written by property name; callers can also ask for a
 * property's type or iterate over the properties, and reads and writes can throw
 * InvalidPropertyException or ObjectLockedException.
 */
package com.qualara.psapi.core;

import java.util.Iterator;
import java.util.Map;

public interface PropertiedObject {

	public Object getPropertyValue(String name) throws InvalidPropertyException;

	public void setPropertyValue(String name, Object value) throws InvalidPropertyException, ObjectLockedException;

	public void setPropertyValues(Map values) throws InvalidPropertyException, ObjectLockedException;

	public Class getPropertyType(String name);

	public Iterator propertyIterator();
}
