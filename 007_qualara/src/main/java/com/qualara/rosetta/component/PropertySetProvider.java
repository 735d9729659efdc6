package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.event.PropertySetListener;

/**
 * Interface for components that provide property sets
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
public interface PropertySetProvider {

  /**
   * This method fetches the current property set
   * 
   * @return the current property set
   */
  public PropertySet getProperties();

  /**
   * This method fetches PropertyInfo (i.e. metadata) for a specific property
   * name.
   * 
   * @param name
   * @return the PropertyInfo object for the requested name
   */
  public PropertyInfo getPropertyInfo(String name);

  /**
   * This method replaces the current property set.
   * 
   * @param properties
   *          - non-null non-empty property sets can be set, null or empty sets
   *          may be specially handled.
   */
  public void setProperties(PropertySet properties);

  /**
   * This method adds a PropertySetListener to this PropertySetProvider for
   * notification of PropertySetEvents indicating that a set of properties has
   * changed.
   * 
   * @param listener
   *          - the component to be notified of events of this type
   */
  public void addPropertySetListener(PropertySetListener listener);

  /**
   * This method removes a PropertySetListener from this property set provider.
   * 
   * @param listener
   *          - the component no longer to be notified of events of this type
   */
  public void removePropertySetListener(PropertySetListener listener);

}
