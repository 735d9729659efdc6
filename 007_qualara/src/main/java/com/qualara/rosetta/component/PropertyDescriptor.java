package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * Description of a property.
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
public abstract class PropertyDescriptor implements PropertyInfo {

  /** The name of the property */
  private final String name;
  /** The default value */
  private final Object defaultValue;

  /**
   * Create a property descriptor.
   *
   * @param name The name of the property.
   * @param defaultValue The default value of the property.
   */
  public PropertyDescriptor(String name, Object defaultValue) {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDescription() {
    // The description is the name itself unless a subclass overrides it.
    return name;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getDefaultValue() {
    // Returns whatever copy returns; the base copy hands back the same object, so mutable defaults
    // need a subclass that overrides copy.
    return copy(defaultValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isValidValue(Object obj) {
    // Every value is accepted, including null.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object copy(Object obj) {
    return obj;
  }

}
