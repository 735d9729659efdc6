package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

import java.util.Iterator;

/**
 * This interface defines the contract that implementors of the PropertySet
 * interface
 * will fulfill.
 *
 */
@Copyright(
                      "\r\n" + //
                      "\r\n" + //
                      "Licensed Materials - Property of Example Corp\r\n" + //
                      "\r\n" + //
                      "Example Products: Text Analytics\r\n" + //
                      "\r\n" + //
                      "(C) Copyright Example Corp. 2003, 2011\r\n" + //
                      "\r\n" + //
                      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
                      "Schedule Contract with Example Corp.\r\n" + //
                      "\r\n" //
)
public interface PropertySet {
  /**
   * This method returns the number of properties in this PropertySet.
   * 
   * @return The number of properties in this PropertySet
   */
  public int size();

  /**
   * This method returns true if this PropertySet contains no properties.
   * 
   * @return Whether this PropertySet contains any properties
   */
  public boolean isEmpty();

  /**
   * This method returns true if this PropertySet contains the specified
   * property
   * 
   * @param name
   *          - the property name
   * @return Whether this PropertySet contains the named property
   */
  public boolean contains(String name);

  /**
   * This method returns true if this PropertySet contains all properties in the
   * specified PropertySet.
   * 
   * @param propertySet
   *          - the property set containing properties that may or may not exist
   *          in this PropertySet
   * @return Whether this PropertySet contains all properties included in the
   *         specified PropertySet
   */
  public boolean containsAll(PropertySet propertySet);

  /**
   * This method returns an Iterator over the properties in this PropertySet.
   * 
   * @return The Iterator over the properties in this PropertySet.
   */
  public Iterator iterator();

  /**
   * This method returns the value associated with the specified name, null, if
   * no property exists with the specified name.
   * 
   * @param name
   *          - name of the property
   * @return The value associated with the specified name, null, if no property
   *         exists with the specified name.
   */
  public Object get(String name);

  /**
   * This method creates a correctly typed property in this PropertySet with the
   * specified name and value, overriding the existing property with the same
   * name, if it exists.
   * 
   * @param name
   *          - name of the property
   * @param value
   *          - value of the property
   */
  public void put(String name,Object value);

  /**
   * This method creates correctly typed properties in this PropertySet for all
   * properties in the argument PropertySet objects, overriding the existing
   * property with the same name, if it exists.
   * 
   * @param propertySet
   *          - the property set from which to retrieve properties for addition
   *          to this PropertySet.
   */
  public void putAll(PropertySet propertySet);

  /**
   * This method removes the specified property from this PropertySet,
   * if the property exists. If the property does not exist, this method does
   * nothing.
   * 
   * @param name
   *          - the property name
   * @return the previous value associated with name, or null if there was no
   *         mapping for name.
   */
  public Object remove(String name);

  /**
   * This method removes all properties from this PropertySet
   */
  public void clear();

}
