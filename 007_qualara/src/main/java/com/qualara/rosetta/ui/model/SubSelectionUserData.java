/*
 * Carries a set of response strings chosen as a sub-selection, optionally tagged with the
 * reference or category they belong to. Responses given as an array are copied into a new hash
 * set, which removes duplicates and loses their order. The reference variant keeps the set it is
 * handed.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Copyright(
  "\r\n\r\n" +
  "Licensed Materials - Property of Examplesoft\r\n\r\n" +
  "Examplesoft Products: Text Analytics\r\n\r\n" +
  "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n" +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by" +
  " GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n"
)

public class SubSelectionUserData 
{
  private Set responses;
  
  /**
   * Keeps the caller's set itself, so later changes to that set are seen here.
   */
  protected SubSelectionUserData(Set responses)
  {
    this.responses = responses;
  }
  
  public SubSelectionUserData(String[] responses)
  {
    this.responses = new HashSet();
    this.responses.addAll(Arrays.asList(responses));
  }
  
  public Set getResponsesSet()
  {
    return responses;
  }

  public String[] getResponses()
  {
    // Array order follows the set's iteration order; for a hash set built from an array that order
    // is unspecified, so ["b", "a", "b"] may come back as ["a", "b"].
    return (String[])responses.toArray(new String[responses.size()]);
  }
  
  /**
   * Pairs a response set with a reference name and type; the set passed in is stored directly
   * through the protected constructor rather than copied.
   */
  @Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Examplesoft\r\n\r\n" +
    "Examplesoft Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by" +
    " GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n"
  )
  public static class ReferenceResponsesData extends SubSelectionUserData
  {
    private String referenceType;
    private String referenceName;
    
    public ReferenceResponsesData(String referenceName, String referenceType, Set responsesForReferenceType)
    {
      super(responsesForReferenceType);
      this.referenceType = referenceType;
      this.referenceName = referenceName;
    }
    
    public String getReferenceType()
    {
      return referenceType;
    }
    
    public String getReferenceName()
    {
      return referenceName;
    }
    
  }
  
  /**
   * Pairs a category name with responses that are deduplicated through the array constructor.
   */
  @Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Examplesoft\r\n\r\n" +
    "Examplesoft Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by" +
    " GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n"
  )
  public static class CategoryResponsesData extends SubSelectionUserData
  {
    String categoryName;
    
    public CategoryResponsesData(String categopyName, String[] responses)
    {
      super(responses);
      this.categoryName = categopyName;
      
    }
    
    public String getCategoryName()
    {
      return categoryName;
    }
  }
}
