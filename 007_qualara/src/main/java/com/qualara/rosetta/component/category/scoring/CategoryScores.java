/*
 * Holds a score for each category id, along with lists of uncategorized and uncategorizable
 * document ids and their totals. Public methods that change scores or the uncategorized list
 * notify registered CategoryScoresListener objects. Batch methods notify once after the whole
 * loop. init, the private addScore and removeScore change state without notifying. Once dispose
 * has run, the instance is unusable because its score map and uncategorized list are null.
 */
package com.qualara.rosetta.component.category.scoring;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents and manages category scores.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n" +
               "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " +
               "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM " +
               "Corp.\r\n\r\n")
public class CategoryScores
{

   /**
    * Values are boxed Integer scores, because getScore casts each value to Integer.
    */
   private HashMap catToScoreMap = new HashMap();
   /**
    * ArrayList keeps duplicates, and removeUnCatgorizedDoc removes only the first match.
    */
   private ArrayList unCategorizedDocs = new ArrayList();
   /**
    * -1 means the total has not been set; clear and clearUnCategorized reset it to -1.
    */
   private int iTotalNbrUnCategorizedDocs = -1;
   private ArrayList unCategorizableDocs = new ArrayList();
   private int iTotalNbrUnCategorizableDocs = -1;

   public CategoryScores()
   {
   }

   /**
    * @return The HashMap that associates category ids (key)
    *         with scores (value). (key = category id (String)
    *         value = score (Integer))
    */
   public HashMap getCatToScoreMap()
   {
      return catToScoreMap;
   }
   
   public void addUnCatgorizedDoc(String docId)
   {
      unCategorizedDocs.add(docId);
   }
   
   public void removeUnCatgorizedDoc(String docId)
   {
      unCategorizedDocs.remove(docId);
   }
   
   public ArrayList getUnCagorizedDocs()
   {
      return unCategorizedDocs;
   }
   
   public void setTotalNbrOfUnCagorizedDoc(int nbr)
   {
      iTotalNbrUnCategorizedDocs = nbr;
   }
   
   public int getTotalNbrOfUnCagorizedDoc()
   {
      return iTotalNbrUnCategorizedDocs;
   }

   public void addUnCatgorizableDoc(String docId)
   {
      unCategorizableDocs.add(docId);
   }
   
   public void removeUnCatgorizableDoc(String docId)
   {
      unCategorizableDocs.remove(docId);
   }
   
   public ArrayList getUnCagorizableDocs()
   {
      return unCategorizableDocs;
   }
   
   public void setTotalNbrOfUnCagorizableDoc(int nbr)
   {
      iTotalNbrUnCategorizableDocs = nbr;
   }
   
   public int getTotalNbrOfUnCagorizableDoc()
   {
      return iTotalNbrUnCategorizableDocs;
   }
   
   /**
    * Stores the score without notifying listeners.
    * 
    * @param categoryID
    * @param score
    */
   private void addScore(String categoryID, Integer score)
   {
      // Overwrites any earlier score for the same id. Because it does not notify, init and the
      // batch methods can stay silent until they finish.
      catToScoreMap.put(categoryID, score);
   }

   public boolean hasScores()
   {
      return (catToScoreMap.size() > 0);
   }

   /**
    * Seeds a zero score for each id without notifying listeners, so callers that want listeners to
    * react must trigger a change some other way.
    */
   public void init(String[] categoryIDs)
   {
      for (int index = 0; index < categoryIDs.length; index++)
      {
         addScore(categoryIDs[index], Integer.valueOf(0));
      }
   }

   /**
    * Fires a separate notification for every call, so a loop of single adds notifies once per add.
    */
   public void addScore(String categoryID, int score)
   {
      addScore(categoryID, Integer.valueOf(score));
      notifyListeners();
   }

   /**
    * scores must be at least as long as categoryIDs, or ArrayIndexOutOfBoundsException is thrown
    * before any listener is notified.
    */
   public void addScores(String[] categoryIDs, int[] scores)
   {
      for (int index = 0; index < categoryIDs.length; ++index)
      {
         addScore(categoryIDs[index], Integer.valueOf(scores[index]));
      }
      notifyListeners();
   }

   public void addScores(String[] categoryIDs, Integer[] scores)
   {
      for (int index = 0; index < categoryIDs.length; ++index)
      {
         addScore(categoryIDs[index], scores[index]);
      }
      notifyListeners();
   }

   /**
    * @param categoryID
    * @return The score value, a value of -1 will be returned if categoryID could not be found
    */
   public int getScore(Object categoryID)
   {
      // The -1 sentinel also matches a stored score of -1, so a caller cannot tell that case apart
      // from a missing id.
      int returnScore = -1;
      Object object = catToScoreMap.get(categoryID);
      if (object != null)
      {
         returnScore = ((Integer)object).intValue();
      }
      return returnScore;
   }

   /**
    * Remove the specified category id/score entry.
    * 
    * @param categoryID
    */
   public void removeScore(Object categoryID)
   {
      // Silent removal; removeScores uses it per id and then notifies once.
      catToScoreMap.remove(categoryID);
   }

   public void removeScores(String[] categoryIDs)
   {
      for (int index = 0; index < categoryIDs.length; ++index)
      {
         removeScore(categoryIDs[index]);
      }
      notifyListeners();
   }

   /**
    * Clears all category/scores entries and the un-categorized and un-categorizable entries.
    */
   public void clear()
   {
      catToScoreMap.clear();
      unCategorizedDocs.clear();
      this.setTotalNbrOfUnCagorizedDoc(-1);
      unCategorizableDocs.clear();
      // The uncategorizable list is also emptied and its total reset, but only one notification
      // follows all the resets.
      this.setTotalNbrOfUnCagorizableDoc(-1);
      notifyListeners();
   }

   /**
    * Clears all category/scores entries.
    */
   public void clearScores()
   {
      catToScoreMap.clear();
      notifyListeners();
   }

   /**
    * Clears un-categorized entries.
    */
   public void clearUnCategorized()
   {
      unCategorizedDocs.clear();
      this.setTotalNbrOfUnCagorizedDoc(-1);
      notifyListeners();
   }

   /**
    * Score map and uncategorized list are nulled, so any later call that touches them throws
    * NullPointerException.
    */
   public void dispose()
   {
      catToScoreMap.clear();
      catToScoreMap = null;
      unCategorizedDocs.clear();
      unCategorizedDocs = null;

      if (scoringListeners != null)
      {
         scoringListeners.clear();
         scoringListeners = null;
      }
   }

   // LISTENERS
   private Set scoringListeners = new HashSet();

   /**
    * Listeners are kept in a HashSet, so adding an equal listener twice registers it once.
    */
   public final void addCategoryScoresListener(CategoryScoresListener listener)
   {
      scoringListeners.add(listener);
   }

   public final void removeCategoryScoresListener(CategoryScoresListener listener)
   {
      scoringListeners.remove(listener);
   }

   private void notifyListeners()
   {
      // Iterating over an array snapshot lets a callback add or remove listeners without causing
      // ConcurrentModificationException.
      Object[] listeners = scoringListeners.toArray();
      for (int i = 0; i < listeners.length; ++i)
      {
         CategoryScoresListener listener = (CategoryScoresListener)listeners[i];
         listener.categoryScoresChanged();
      }
   }
}
