package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.util.Map;

/**
 * A subselection is a subset of the selected responses.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SubSelectionInfo {

  /** the set of responses in this sub-selection. */
  private String[] responses;

  /**
   * Constructor.
   *
   * @param responses the set of responses in this sub-selection.
   */
  protected SubSelectionInfo(String[] responses) {
    // Stored by reference, not copied.
    this.responses = responses;
  }

  /**
   * Gets this sub-selections' responses.
   *
   * @return sub-selection responses.
   */
  public String[] getResponses() {
    return responses;
  }

  /**
   * A sub-selection related to a reference type.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  public static class ReferenceSubSelectionInfo extends SubSelectionInfo {

    /** the type of reference this sub-selection is related to. */
    String referenceType;

    /** the colours for each reference type. */
    private Map referenceTypesToColorMap;

    /** the name of the reference. */
    String referenceName;

    /**
     * Constructor.
     *
     * @param referenceName the name of the reference related to the sub_selection.
     * @param responses the responses in this sub-selection.
     * @param referenceType the type of reference this sub-selection is related to.
     * @param referenceTypesToColorMap A map of color objects.
     */
    protected ReferenceSubSelectionInfo(String referenceName, String[] responses, String referenceType, Map referenceTypesToColorMap) {
      // Sub-selections share the caller's response array and colour map.
      super(responses);
      this.referenceName = referenceName;
      this.referenceType = referenceType;
      this.referenceTypesToColorMap = referenceTypesToColorMap;
    }

    /**
     * Gets the color for the given reference type.
     *
     * @param referenceType the reference type to get a color for.
     * @return the color.
     */
    public Color getColorForReferenceType(String referenceType) {
      // Returns null for a type that is not in the map, and a null map fails here.
      return (Color)referenceTypesToColorMap.get(referenceType);
    }

    /**
     * Gets the color associated with this sub-selection.
     *
     * @return the color.
     */
    public Color getSubSelectionColor() {
      // Looks up the colour for this sub-selection's own type; returns null if that type has no
      // entry.
      return (Color)referenceTypesToColorMap.get(referenceType);
    }

    /**
     * Gets the reference name.
     *
     * @return the reference name.
     */
    public String getReferenceName() {
      return referenceName;
    }
  }

  /**
   * A sub-selection related to a category.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  public static class CategorySubSelection extends SubSelectionInfo {

    /** the category id associated to this sub-selection. */
    String categoryID;

    /**
     * Constructor.
     *
     * @param categoryID the category id
     * @param responses the responses in this sub-selection.
     */
    public CategorySubSelection(final String categoryID, final String[] responses) {
      super(responses);
      this.categoryID = categoryID;
    }

    /**
     * Gets the category id.
     *
     * @return the category id.
     */
    public String getCategoryID() {
      return categoryID;
    }
  }
}
