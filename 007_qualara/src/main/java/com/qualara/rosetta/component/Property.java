package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * A list of property strings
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
public class Property {

  /**
   * This boolean valued key is used to indicate whether the placeholder key toggle should be turned on or off
   */
  public final static String PLACEHOLDER_KEYS = "PLACEHOLDER_KEYS";

  /**
   * This key is used to indicate what kind of annotation has been added (such as "exclude" or "synonym"). It can also be used to differentiate between annotations added by different tools.
   */
  public static final String ANNOTATION = "annotation";

  /**
   * This key is used to indicate the name of the component
   */
  public static final String NAME = "name";

  /**
   * This key is used to indicate the tool tip text description of the component
   */
  public static final String TOOL_TIP_TEXT = "toolTipText";

  /**
    * This key is used to indicate the label text used for the component
    */
  public static final String LABEL = "label";

  /**
   * This key is used to indicate what component created a set of categories
   */
  public static final String CREATED_BY = "createdBy";

  /**
   * No instances; only the static keys are used.
   */
  private Property() {
    // DONE
  }

}
