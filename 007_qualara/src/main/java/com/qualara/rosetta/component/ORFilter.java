/*
 * Represents the disjunction of a left and a right BaseFilter with a match kind, rendered as a
 * letter, the left string, a bar and the right string. Sides can be set in the constructor, by the
 * setters, as a two-element array, or one at a time through addFilter. toString caches its result
 * only once both sides are present.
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
public class ORFilter extends BaseFilter {

  private BaseFilter       leftFilter;
  private BaseFilter       rightFilter;

  private transient String fStringValue = null;

  public ORFilter() {
    // default ctor
  }

  public ORFilter(BaseFilter left, BaseFilter right, int matchKind) {
    super(matchKind);
    leftFilter = left;
    rightFilter = right;
  }

  /**
   * Builds and caches the string form; it stays null while either side filter is missing.
   */
  @Override
  public String toString() {
    // With match kind 1 and sides rendering "A" and "B", the built string is "EA|B". If either
    // side is missing, the partial text is discarded and null is returned, so the next call builds
    // again.
    if (null == fStringValue) {
      StringBuffer sb = new StringBuffer();
      if (getMatchKind() == 0) {
        sb.append('P');
      } else if (getMatchKind() == 1) {
        sb.append('E');
      } else {
        assert false;
      }
      if (leftFilter != null)
        sb.append(leftFilter.toString());
      sb.append("|");
      if (rightFilter != null)
        sb.append(rightFilter.toString());
      fStringValue = sb.toString();
      if (leftFilter == null || rightFilter == null) {
        fStringValue = null;
        return fStringValue;
      }
    }
    return fStringValue;
  }

  public BaseFilter getLeftFilter() {
    return leftFilter;
  }

  public BaseFilter[] getFilters() {

    BaseFilter[] filters = new BaseFilter[2];

    filters[0] = getLeftFilter();
    filters[1] = getRightFilter();

    return filters;
  }

  /**
   * Reads indices 0 and 1 only, so the array must hold at least two elements.
   */
  public void setFilters(BaseFilter[] filters) {
    setLeftFilter(filters[0]);
    setRightFilter(filters[1]);
  }

  /**
   * The first call, while the left side is null, fills the left; each later call replaces the
   * right side.
   */
  public void addFilter(BaseFilter b) {
    if (leftFilter == null)
      setLeftFilter(b);
    else
      setRightFilter(b);
  }

  public BaseFilter getRightFilter() {
    return rightFilter;
  }

  public void setLeftFilter(BaseFilter filter) {
    leftFilter = filter;
  }

  public void setRightFilter(BaseFilter filter) {
    rightFilter = filter;
  }

}
