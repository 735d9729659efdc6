/*
 * Adds no state or behaviour to CategoryException. Each constructor passes its message and/or
 * cause unchanged to the matching superclass constructor, so this type exists to be thrown and
 * caught separately from other CategoryException cases.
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
public class DuplicateCategoryNameException extends CategoryException {

  public DuplicateCategoryNameException() {
    super();
  }

  /**
   * @param message
   */
  public DuplicateCategoryNameException(String message) {
    super(message);
  }

  /**
   * @param cause
   */
  public DuplicateCategoryNameException(Throwable cause) {
    super(cause);
  }

  /**
   * @param message
   * @param cause
   */
  public DuplicateCategoryNameException(String message, Throwable cause) {
    super(message, cause);
  }

}
