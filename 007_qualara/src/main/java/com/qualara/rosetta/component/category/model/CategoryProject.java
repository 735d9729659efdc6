package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.ComplexCategoryProjectEvent;
import com.qualara.rosetta.component.category.scoring.CategoryScores;

import java.util.HashSet;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class CategoryProject
{
   
   private String name;
   private CategoryDefinitions categoryDefinitions = null;
   private CategoryScores categoryScores = new CategoryScores();
   /**
    * A HashSet, so the same listener registered twice is notified once, in no defined order.
    */
   private Set<ComplexCategoryProjectListener> listeners = new HashSet<ComplexCategoryProjectListener>();
   
   public CategoryProject(final int applicationID)
   {
      categoryDefinitions = new CategoryDefinitionsSupport(applicationID);
   }
   
   /**
    * Gets the name of the project.
    * @return the name of the project.
    */
   public final String getName()
   {
      return name;
   }

   /**
    * Sets the name of the project
    * @param string The name of the project
    */
   public final void setName(String string)
   {
      name = string;
   }

   /**
    * Gets the category definitions for the project
    * @return the category definitions
    */
   public final CategoryDefinitions getCategoryDefinitions()
   {
      return categoryDefinitions;
   }
   
   /**
    * Get the CategoryScoring    
    * @return The category scoring model
    */
   public CategoryScores getCategoryScores()
   {
      return categoryScores;
   }

   /**
    * Set the CategoryDefinitions.
    * @param definitions The CategoryDefinitions to set.
    */
   public final void setCategoryDefinitions(CategoryDefinitions definitions)
   {
      categoryDefinitions = definitions;
   }

   /**
    * Adds a ComplexCategoryProjectListener to the list of listeners.
    * @param listener The listener to add
    */
   public synchronized void addListener(ComplexCategoryProjectListener listener)
   {
      listeners.add(listener);
   }
   
   /**
    * Removes a ComplexCategoryProjectListener from the list of listeners.
    * @param listener The listener to remove
    */
   public synchronized void removeListener(ComplexCategoryProjectListener listener)
   {
      listeners.remove(listener);
   }
   
   /**
    * Tells the listeners that a complex category update has started.
    */
   public void postComplexCategoryUpdateStart()
   {
      // Event code 0 marks the start of an update and 1 marks its end.
      notifyListeners(new ComplexCategoryProjectEvent(ComplexCategoryProjectEvent.COMPLEX_CAT_ADDITIONS_START));
   }
   
   /**
    * Tells the listeners that a complex category update has ended.
    */
   public void postComplexCategoryUpdateEnd()
   {
      notifyListeners(new ComplexCategoryProjectEvent(ComplexCategoryProjectEvent.COMPLEX_CAT_ADDITIONS_END));
   }
   
   /**
    * Tells the listeners a ComplexCategoryProjectEvent happened.
    * @param evt The event that happened.
    */
   private void notifyListeners(ComplexCategoryProjectEvent evt)
   {
      // Listeners are notified from a snapshot, so a listener may add or remove listeners during
      // notification. This method itself is not synchronized.
      final Object[] listeners = this.listeners.toArray();
      for (int i = 0; i < listeners.length; i++)
      {
         ComplexCategoryProjectListener listener = (ComplexCategoryProjectListener)listeners[i];
         listener.processComplexCategoryProjectEvent(evt);
      }
   }


   /**
    * Disposes resources.
    */
   public void dispose()
   {
      // Each field is nulled after being disposed, so a second dispose does nothing. After
      // dispose, addListener and removeListener throw NullPointerException.
      if (categoryDefinitions != null)
      {
         categoryDefinitions.dispose();
         categoryDefinitions = null;
      }
      
      if (categoryScores != null)
      {
         categoryScores.dispose();
         categoryScores = null;
      }
      
      if (listeners != null)
      {
         listeners.clear();
         listeners = null;
      }
   }


   /**
    * Sets the category scores of the project.
    * @param categoryScores The category scores to use.
    */
   public void setCategoryScoring(CategoryScores categoryScores)
   {
      // The previous scores are replaced without being disposed.
      this.categoryScores = categoryScores;
   }
}
