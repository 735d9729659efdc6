package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.MasterFilter;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class CategoryPatternFilterElementBase extends CategoryElementBase implements CategoryPatternFilterElement {

   /**
    * <p>The MasterFilter for the pattern vertex in this category
    * element. The filter is used to determine whether the pattern
    * described by this category element is present in a document.</p>
    * 
    */
   private MasterFilter patternFilter;
   /**
    * A single int holds the modality, so sufficient, mandatory and forbidden are mutually
    * exclusive. New elements start as sufficient.
    */
   private int modality = Modality.SUFFICIENT;

   /**
    * <p>Retrieve the MasterFilter for the current pattern-based element.</p>
    * 
    * @return MasterFilter The MasterFilter for the current element.
    */
   public MasterFilter getPatternFilter() 
   {
      return patternFilter;
   }

   /**
    * <p>Set the MasterFilter for the current pattern-based element.</p>
    * 
    * @param filter  The MasterFilter to be associated with the current element.
    */
   public void setPatternFilter(MasterFilter filter) 
   {
      this.patternFilter = filter;
   }

   /**
    * <p>Determine if the current pattern-based element describes a pattern that
    * is forbidden for category membership.</p>
    *
    * @return boolean True if the pattern-based element describes a pattern that
    * is not allowed in a document for the document to belong to the
    * category.
    */
   public boolean isForbiddenForCategoryMatch() 
   {
      return Modality.FORBIDDEN == modality;
   }

   /**
    * <p>Determine if the current pattern-based element describes a pattern that
    * must be present in a document for the document to qualify for
    * category membership.</p>
    * 
    * @return boolean True if the pattern-based element describes a pattern that
    * must be present in a document for the document to belong to the
    * category.
    */
   public boolean isMandatoryForCategoryMatch() 
   {
      return Modality.MANDATORY == modality;
   }

   /**
    * <p>Determine if the current pattern-based element describes a pattern that
    * can be used to qualify a document for category membership.</p>
    * 
    * @return boolean True if the pattern-based element describes a pattern that
    * can be used to qualify a document for category membership.
    */
   public boolean isSufficientForCategoryMatch() 
   {
      return Modality.SUFFICIENT == modality;
   }

   /**
    * <p>Marks the current pattern-based element as describing a pattern
    * that is forbidden for category membership.</p>
    * 
    * @param forbid  Not used; the element is always marked as forbidden.
    */
   public void setForbiddenForCategoryMatch(boolean forbid) 
   {
	 // The argument is ignored, so calling this with false still marks the element forbidden.
	 this.modality = Modality.FORBIDDEN;
   }

   /**
    * <p>Marks the current pattern-based element as describing a pattern
    * that must be present in a document for the document to belong to
    * the category.</p>
    * 
    * @param mandatory  Not used; the element is always marked as mandatory.
    */
   public void setMandatoryForCategoryMatch(boolean mandatory) 
   {
      // The argument is ignored, so passing false still makes the element mandatory.
      this.modality = Modality.MANDATORY;
   }

   /**
    * <p>Marks the current pattern-based element as describing a pattern that
    * can be used to qualify a document for category membership.</p>
    * 
    * @param sufficient  Not used; the element is always marked as sufficient.
    */
   public void setSufficientForCategoryMatch(boolean sufficient) 
   {
      // The argument is ignored. Calling this is the only way back to sufficient once another
      // modality was set.
      this.modality = Modality.SUFFICIENT;
   }

   /**
    * <p>Create a name that depends on the pattern-based element.</p>
    * @param categoryManager The reference to the category manager which owns the category of this category element.
    */
   public String createUniqueName(CategoryManager categoryManager) 
   {
      // Requires a pattern filter to be set; the category manager argument is not used.
      return CategoryFactory.createFilterName(patternFilter);
   }

   public synchronized Object clone() throws CloneNotSupportedException 
   {
      CategoryPatternFilterElementBase copy = (CategoryPatternFilterElementBase) super.clone(); 
      copy.modality = modality;
      // Shallow copy, so the clone shares the same MasterFilter instance with the original.
      copy.patternFilter = patternFilter;
      return copy;
   }

   public synchronized Object copy() 
   {
      CategoryPatternFilterElementBase copy = null;
      try 
      {
         copy = (CategoryPatternFilterElementBase)clone();
      } 
      catch (CloneNotSupportedException e) 
      {
         // When clone fails, the failure is only logged at debug level and null is returned.
         LogManager.getLogger(this.getClass().getName()).debug("", e);
      }
      return copy;
   }
   
   @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
   public interface Modality 
   {
      
      /**
       * These values are the only ones the is... methods recognize.
       */
      public static final int SUFFICIENT = 1;
      public static final int MANDATORY  = 2;
      public static final int FORBIDDEN  = 3;
   }
}
