package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * Describes properties of a property set.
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
public interface PropertyInfo {
  /**
   * Name of the property.
   *
   * @return The name of the property.
   */
  public String getName();

  /**
   * Description of the property.
   *
   * @return The description of the property.
   */
  public String getDescription();

  /**
   * Default value of the property.
   *
   * @return The default value of the property.
   */
  public Object getDefaultValue();

  /**
   * Determine if the property value is valid.
   *
   * @param val The value to test.
   * @return True if the value is valid; otherwise false.
   */
  public boolean isValidValue(Object val);

  /** 
   * Make a copy of the property value.
   * If it is immutable, just return the original
   * 
   * @return A deep copy of the value of the property.
   */
  public Object copy(Object val);
}
