/*
 * Defines four fixed concept-ranking choices, each built with a localized label and a sequence
 * number taken from a shared static counter. They are exposed as an array in declaration order.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * The Enum class for ranking concepts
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
public class RankConceptsEnum extends com.qualara.util.Enum {

  /**
   * Declared before the constants so that its initializer runs first; the constants then receive
   * 0, 1, 2 and 3 in the order written.
   */
  private static int count = 0;

  public static final RankConceptsEnum DOCS_ASCENDING = new RankConceptsEnum(LabelResourceUtil.getString("RankConceptsEnum.docsAsc"));
  public static final RankConceptsEnum DOCS_DECENDING = new RankConceptsEnum(LabelResourceUtil.getString("RankConceptsEnum.docsDesc"));
  public static final RankConceptsEnum GLOBAL_ASCENDING = new RankConceptsEnum(LabelResourceUtil.getString("RankConceptsEnum.globalAsc"));
  public static final RankConceptsEnum GLOBAL_DECENDING = new RankConceptsEnum(LabelResourceUtil.getString("RankConceptsEnum.globalDesc"));

  protected final static RankConceptsEnum[] VALUES = {DOCS_ASCENDING, DOCS_DECENDING,
      GLOBAL_ASCENDING, GLOBAL_DECENDING};

  /**
   * Create an enum with the given label
   * 
   * @param label
   */
  private RankConceptsEnum(String label) {
    super(count, label);
    count++;
  }

  /**
   * Returns the same shared array on every call, so a caller that writes to it changes what later
   * callers see.
   */
  public static RankConceptsEnum[] getValues() {
    return VALUES;
  }
}
