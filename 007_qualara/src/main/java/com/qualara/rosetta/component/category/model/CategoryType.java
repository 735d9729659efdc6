/*
 * Wraps one Type as a category pattern filter element and shows the type's name as its text.
 */
package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Type;

@Copyright("\r\n" +
"\r\n" +
"Licensed Materials - Property of IBM\r\n" +
"\r\n" +
"IBM SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n" +
"\r\n"
)
public final class CategoryType extends CategoryPatternFilterElementBase {

  /**
   * Stays null after the no-arg constructor until setType is called.
   */
  private Type type;

  public CategoryType() {
    super();
  }

  public CategoryType(final Type aType) {
    super();
    this.type = aType;
  }

  public Type getType(){
    return this.type;
  }

  public void setType(Type newType) {
    this.type = newType;
  }

  @Override
  public String toString() {
    // Requires a type to be set, because a null type throws NullPointerException here.
    return this.type.getName();
  }

  
  @Override
  public void setApplicationID(int applicationID) {
    // ignored
  }



}
