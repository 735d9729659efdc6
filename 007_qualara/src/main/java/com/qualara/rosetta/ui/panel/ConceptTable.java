/*
 * Defines a SortBaseTable subclass created from a question id and a set of category definitions,
 * of which only the question id goes to SortBaseTable. It overrides initColRenderers with no body.
 * Its inner ConceptsTableModel extends DefaultTableModel, starts with no rows or columns from the
 * no-argument constructor, and holds a reference to the category definitions it was given.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.ui.component.SortBaseTable;

import javax.swing.table.DefaultTableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ConceptTable extends SortBaseTable
{

   public ConceptTable(int questionId, CategoryDefinitions categoryDefinitions)
   {
      // Only questionId reaches the superclass; this class keeps no field for categoryDefinitions.
      super(questionId);
   }

   protected void initColRenderers()
   {

   }
   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
   class ConceptsTableModel extends DefaultTableModel 
   {
      /**
       * Set only by the constructor and not read anywhere in this class.
       */
      private CategoryDefinitions categoryDefinitions;
      
      public ConceptsTableModel(CategoryDefinitions categoryDefinitions)
      {
         super();
         // Save off the definitions so we can use the data in this class
         this.categoryDefinitions = categoryDefinitions;
      }
      
   }


}
