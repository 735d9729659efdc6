/*
 * Represents the negation of one inner BaseFilter, with an optional match kind passed to the base
 * class, and renders it as a short string: a match-kind letter, a tilde and the inner filter's own
 * string. The string is cached after the first build that has an inner filter.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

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
public class NOTFilter extends BaseFilter {

  private BaseFilter     filter;
  /**
   * Transient cache for toString; it stays null until a string is built while an inner filter is
   * present.
   */
  private transient String fStringValue = null;

  public NOTFilter() {
    // Default ctor.
  }

  public NOTFilter(BaseFilter filter) {
    this.filter = filter;
  }

  public NOTFilter(BaseFilter filter, int matchKind) {
    super(matchKind);
    this.filter = filter;
  }

  /**
   * Builds and caches the string form; it stays null while the inner filter is missing.
   */
  @Override
  public String toString() {
    if (null == fStringValue) {
      StringBuffer sb = new StringBuffer();
      // Match kind 0 gives 'P' and 1 gives 'E', so match kind 0 with an inner string "X" yields
      // "P~X". Any other kind adds no letter when assertions are off.
      if (getMatchKind() == 0) {
        sb.append('P');
      } else if (getMatchKind() == 1) {
        sb.append('E');
      } else {
        assert false;
      }
      sb.append("~");
      if (filter != null) {
        sb.append(filter.toString());
      }
      fStringValue = sb.toString();
      if (filter == null) {
        fStringValue = null;
        return fStringValue;
      }
    }
    return fStringValue;
  }

  public BaseFilter getFilter() {
    return filter;
  }
}
