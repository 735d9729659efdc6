/*
 * Links a category element to its parent category as a pattern filter element. The constructor
 * sets both references, and setters can replace them later. getParent and setParent override the
 * base accessors, so the parent read back is the one stored in this object.
 */
package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;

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
public final class SubCategory extends CategoryPatternFilterElementBase {

  private Category category;
  /**
   * Backs the overridden getParent and setParent.
   */
  private Category parent;

  public SubCategory(final Category cat, final Category p) {
    super();
    this.category = cat;
    this.parent = p;
  }

  public Category getCategory(){
    return this.category;
  }

  public void setCategory(final Category cat) {
    this.category = cat;
  }

  @Override
  public Category getParent(){
    return this.parent;
  }

  @Override
  public void setParent(final Category category) {
    this.parent = category;
  }

  /**
   * The application ID is ignored, so setting it has no effect on this element.
   */
  @Override
  public void setApplicationID(int applicationID) {
    // ignored
  }




}
