package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;

/**
 * An interface for category elements that have a pattern filter.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface CategoryPatternFilterElement extends CategoryElement, Cloneable 
{
   
   /**
    * Retrieve the pattern filter
    * @return The pattern filter
    */
   public MasterFilter getPatternFilter();

   
   /**
    * Set the pattern filter
    * @param filter The filter to set of this element
    */
   public void setPatternFilter(MasterFilter filter);


   /**
    * 
    * @return Returns true/false based on whether the category element was automatically created.
    */
   public boolean isAutoCreated();
   
   /**
    * Indicate that the category element was automatically created.
    * @param bAutoCreated Boolean indicating whether the element was automatically created.
    */
   public void setAutoCreated(boolean bAutoCreated);

   
   /**
    * Determine whether the pattern is a sufficient condition for membership in the category.
    * @return Returns true if sufficient.
    */
   public boolean isSufficientForCategoryMatch();

   
   /**
    * Determine whether the pattern is a necessary condition for membership in the category.
    * @return Returns true if necessary.
    */
   public boolean isMandatoryForCategoryMatch();

   
   /**
    * Determine whether the pattern is a blocking condition for membership in the category.
    * @return Returns true if blocking.
    */
   public boolean isForbiddenForCategoryMatch();

   
   /**
    * Set whether the pattern is a sufficient condition for membership in the category.
    * @param bSufficient
    */
   public void setSufficientForCategoryMatch(boolean bSufficient);

   
   /**
    * Set whether the pattern is a necessary condition for membership in the category.
    * @param bMandatory
    */
   public void setMandatoryForCategoryMatch(boolean bMandatory);

   
   /**
    * Set whether the pattern is a blocking condition for membership in the category.
    * @param bForbidden
    */
   public void setForbiddenForCategoryMatch(boolean bForbidden);

   /**
    * Redeclared here so that clone can be called through the interface type.
    */
   public Object clone() throws CloneNotSupportedException;
}
