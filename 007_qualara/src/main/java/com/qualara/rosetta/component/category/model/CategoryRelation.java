package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;

import java.util.List;

/**
* An object of type CategoryRelation represents a pattern based category element.
*/
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class CategoryRelation extends CategoryPatternFilterElementBase {

   /**
    * The factory sets this to "Qualification" for relations it creates.
    */
   private String patternType;

   /**
    * Creates new <code>CategoryRelation</code> object.
    */
   public CategoryRelation() 
   {
      // No implementation.
   }

   public String getPatternType() 
   {
      return patternType;
   }
   
   public void setPatternType(String string) 
   {
      this.patternType = string;
   }

   /**
    * <p>The Display ready String for the current Element.</p>
    * @return String display representation of the CategoryRelation element.
    */
   public String toString() 
   {
       StringBuffer buf = new StringBuffer("");
       
       // A pattern filter must be set, or this throws NullPointerException. Each term or type name
       // is followed by a space, so the result ends with a trailing space.
       MasterFilter filter = getPatternFilter();
       List elements = filter.getElements();
       for (int i = 0; i < elements.size(); i++)
       {
           if (elements.get(i) instanceof Term) 
           {
               buf.append(((Term)elements.get(i)).getContent() + " ");
           }
           else if (elements.get(i) instanceof Type) 
           {
               buf.append(((Type)elements.get(i)).getName() + " ");
           }
       }
       return buf.toString();
   }
   
	/**
	 * <p>Set the Application ID on the element.  This implementation does nothing.</p>
	 * @param applicationID
	 */
	public void setApplicationID(int applicationID)
	{
		// No implementation.
	}

}
