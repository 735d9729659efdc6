package com.qualara.rosetta.component.category.scoring;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryAssignments;
import com.qualara.util.SetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Keeps two maps that mirror each other, response to categories and category to responses. Every
 * add and remove updates both, so they stay inverse.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n" +
               "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " +
               "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM " +
               "Corp.\r\n\r\n")
public class CategoryAssignmentsSupport implements CategoryAssignments
{
   /**
    * key = id of response -> value = categories associated with response
    */
   private Map categoriesByResponse = new HashMap();
   /**
    * key = id of category -> value = the response ids associated with category
    */
   private Map responsesByCategory = new HashMap();

   /**
    * key = id of response-categoryname -> a String describing the relevence
    * rank for a response in a category
    */
   private Map relevanceByResponseCategory = new HashMap();

   /**
    * key = id of response-categoryname -> a String describing the force flag for a response in a
    * category
    */
   private Map forceFlagByResponseCategory = new HashMap();

   private int totalNumberOfCategorizedResponses;

   private Map categoriesForRelevanceByReponse = new HashMap();
   private Map responsesForRelevanceByCategory = new HashMap();
   /**
    * Neither this list nor currentCategory is read anywhere in this class.
    */
   List relevancesForCaterory = new Vector();
   String currentCategory = null;

   /**
    * Finds the total number of categorized responses. Useful when the data model has no responses
    * loaded yet to find the total number.
    */
   @Override
   public int getTotalNumberOfCategorizedResponses()
   {
      return totalNumberOfCategorizedResponses;
   }

   /**
    * Specify the total number of responses that have categories. Useful when the data model has no
    * responses loaded yet to find the total number.
    */
   @Override
   public void setTotalNumberOfCategorizedResponses(int totalNumber)
   {
      totalNumberOfCategorizedResponses = totalNumber;
   }

   /**
    * Returns the maximum number of categories in any response for the entire corpus.
    */
   @Override
   public synchronized int getMaxCategoryCountPerResponse()
   {
      // An empty corpus gives 0.
      int max = 0;
      Collection responseCategories = categoriesByResponse.values();
      for (Iterator iter = responseCategories.iterator(); iter.hasNext();)
      {
         Set cats = (Set)iter.next();
         max = Math.max(max, cats.size());
      }
      return(max);
   }

   /**
    * Determines if the specified response is already in the category.
    */
   @Override
   public synchronized boolean isInCategory(String responseId, String categoryId)
   {
      Set responseCategories = (Set)categoriesByResponse.get(responseId);
      return((responseCategories != null) && responseCategories.contains(categoryId));
   }

   /**
    * Returns a String array of all the responses that have been assigned to at least one category.
    * 
    * The String array of IDs is useful to pass to getCategoriesByResponse(String) to find the
    * categories of each categorized responses.
    * 
    * If no responses are found, a non-null value with zero elements is returned.
    */
   @Override
   public synchronized String[] getCategorizedResponses()
   {
      Set responses = categoriesByResponse.keySet();
      return((String[])responses.toArray(new String[responses.size()]));
   }

   /**
    * Returns the number of categorized responses which is result is equivalent to the size of the
    * array from getCategorizedResponses().
    */
   @Override
   public synchronized int getNumberOfCategorizedResponses()
   {
      return(categoriesByResponse.size());
   }

   /**
    * Adds each of the specified responses to the category.
    */
   public synchronized void addResponsesToCategory(String categoryId, String[] responses)
   {
      for (int index = 0; index < responses.length; ++index)
      {
         String response = responses[index];
         addResponseToCategory(response, categoryId);
      }
   }

   /**
    * Adds the specified responseId to the categoryId
    * 
    * @param responseId
    *           the responseId to associate with the specified category
    * @param categoryId
    *           the category id to associate the response with
    */
   @Override
   public synchronized void addResponseToCategory(String responseId, String categoryId)
   {
      // Creates the set on first use, so both directions of the mapping get a matching entry.
      Set responseCategories = SetUtil.ensureLookupSet(responseId, categoriesByResponse);
      responseCategories.add(categoryId);

      Set categoryResponses = SetUtil.ensureLookupSet(categoryId, responsesByCategory);
      categoryResponses.add(responseId);

   }

   /**
    * Adds the response to the category and records its relevance and force flag.
    */
   @Override
   public synchronized void addResponseToCategory(String responseId, String categoryName,
         String forceFlag, String relevance)
   {
      addResponseToCategory(responseId, categoryName);
      addRelevance(responseId, categoryName, relevance);
      addForceFlag(responseId, categoryName, forceFlag);
   }

   /**
    * change the relevance rank of a response in a category.
    * 
    * @param responseId
    * @param categoryName
    * @param relevance
    *           the new relevance rank for a response
    */
   public void addRelevance(String responseId, String categoryName, String relevance)
   {
      // The key is responseId and categoryName joined by "&", e.g. "r1&catA".
      String key = responseId + "&" + categoryName;
      relevanceByResponseCategory.put(key, relevance);
   }

   /**
    * return the relevance rank of a response, or "-" if none is known.
    * 
    * @param responseId
    * @param categoryName
    */
   @Override
   public String getRelevanceRank(String responseId, String categoryName)
   {
      String relevance = "-";
      String key = responseId + "&" + categoryName;
      if (relevanceByResponseCategory.get(key) != null)
         relevance = (String)relevanceByResponseCategory.get(key);
      return relevance;
   }

   /**
    * change the forceFlag for a response in a category
    * 
    * @param responseId
    * @param categoryName
    * @param forceFlag
    *           the new force flag for a response in a category; ignored if empty
    */
   public void addForceFlag(String responseId, String categoryName, String forceFlag)
   {
      // A null forceFlag throws NullPointerException here. An empty string stores nothing, so
      // getForceFlag then returns "-".
      if (!forceFlag.isEmpty())
      {
         // The key is responseId and categoryName joined by "&", e.g. "r1&catA".
         String key = responseId + "&" + categoryName;
         forceFlagByResponseCategory.put(key, forceFlag);
      }

   }

   /**
    * return the forceFlag for a response in a category.
    * 
    * @param responseId
    * @param categoryName
    */
   @Override
   public String getForceFlag(String responseId, String categoryName)
   {
      String forceFlag = "-";
      String key = responseId + "&" + categoryName;
      if (forceFlagByResponseCategory.get(key) != null)
         forceFlag = (String)forceFlagByResponseCategory.get(key);
      return forceFlag;
   }

   public void clearRelevances()
   {
      relevanceByResponseCategory.clear();
   }

   public void clearForceFlags()
   {
      forceFlagByResponseCategory.clear();
   }

   /**
    * Removes a single response from the category.
    * 
    * @param responseId
    * @param category
    */
   @Override
   public synchronized void removeResponseFromCategory(String responseId, String category)
   {
      // ensureLookupSet may create a set just to find it empty. The empty-size check below removes
      // it again, so no empty entries are left behind.
      Set responseCategories = SetUtil.ensureLookupSet(responseId, categoriesByResponse);
      responseCategories.remove(category);
      if (0 == responseCategories.size())
      {
         categoriesByResponse.remove(responseId);
      }

      Set categoryResponses = SetUtil.ensureLookupSet(category, responsesByCategory);
      categoryResponses.remove(responseId);
      if (0 == categoryResponses.size())
      {
         responsesByCategory.remove(category);
      }

      // Relevance and force flag are both stored under this "&" key, so both are cleared here.
      String key = responseId + "&" + category;
      relevanceByResponseCategory.remove(key);
      forceFlagByResponseCategory.remove(key);
   }

   /**
    * Removes all category assignments from the model.
    */
   @Override
   public synchronized void clearCategoryAssignments()
   {
      clearCategoryAssignments(true);
   }

   /**
    * Removes all category assignments from the model.
    */
   public synchronized void clearCategoryAssignments(boolean fireEvents)
   {
      categoriesByResponse.clear();
      responsesByCategory.clear();
      relevanceByResponseCategory.clear();
      forceFlagByResponseCategory.clear();
      categoriesForRelevanceByReponse.clear();
      responsesForRelevanceByCategory.clear();
      currentCategory = null;
   }

   /**
    * Removes the category assignments for the specified categories.
    */
   @Override
   public synchronized void removeCategories(String[] categoryIds)
   {

      clearCategoryAssignments(categoryIds);
   }

   /**
    * Old and new arrays are paired by index. newCategoryIds must be at least as long as
    * oldCategoryIds. Renaming onto an existing category merges the two.
    */
   @Override
   public synchronized void renameCategories(String[] oldCategoryIds, String[] newCategoryIds)
   {

      for (int i = 0; i < oldCategoryIds.length; ++i)
      {
         String categoryId = oldCategoryIds[i];
         String newCategoryId = newCategoryIds[i];
         // This is a copy of the responses, so removing from the category while looping over it is
         // safe.
         String[] responses = getResponsesByCategory(categoryId);
         for (int k = 0; k < responses.length; ++k)
         {
            String responseId = responses[k];
            String oldKey = responseId + "&" + categoryId;
            Object forceFlag = forceFlagByResponseCategory.get(oldKey);
            Object relevance = relevanceByResponseCategory.get(oldKey);
            //remove the response from the old category
            removeResponseFromCategory(responseId, categoryId);
            //add the response to the new category
            addResponseToCategory(responseId, newCategoryId);
            String newKey = responseId + "&" + newCategoryId;
            if (forceFlag != null)
               forceFlagByResponseCategory.put(newKey, forceFlag);
            if (relevance != null)
               relevanceByResponseCategory.put(newKey, relevance);
         }
      }

      // Removes any empty sets that may be left after the moves.
      clearEmptyKeySets(categoriesByResponse);
      clearEmptyKeySets(responsesByCategory);
   }

   private void clearEmptyKeySets(Map map)
   {
      Iterator iterator = map.keySet()
                             .iterator();
      while (iterator.hasNext())
      {
         Object key = iterator.next();
         Set set = (Set)map.get(key);
         // Removing through the iterator avoids a ConcurrentModificationException.
         if (set.isEmpty())
         {
            iterator.remove();
         }
      }
   }

   /**
    * Removes the category assignments for the specified categories.
    */
   @Override
   public synchronized void clearCategoryAssignments(String[] categoryIds)
   {
      for (int i = 0; i < categoryIds.length; ++i)
      {
         String categoryId = categoryIds[i];
         String[] responses = getResponsesByCategory(categoryId);
         for (int j = 0; j < responses.length; ++j)
         {
            String responseId = responses[j];
            removeResponseFromCategory(responseId, categoryId);
         }
      }
   }

   /**
    * Returns the IDs of the responses that are in any of the specified categories.
    * 
    * If there are no such responses, a String[] with 0 entries will be returned.
    */
   @Override
   public String[] getCommonResponses(String[] cateforyIDs)
   {
      String[] responses = new String[0];
      HashSet commonResponses = new HashSet();
      for (int index = 0; index < cateforyIDs.length; ++index)
      {
         String categoryID = cateforyIDs[index];
         responses = getResponsesByCategory(categoryID);
         if (responses != null)
         {
            commonResponses.addAll(Arrays.asList(responses));
         }
      }
      return((String[])commonResponses.toArray(new String[commonResponses.size()]));
   }

   /**
    * Returns the intersection of the two arrays, kept in responses2 order. Duplicates in
    * responses2 are kept.
    */
   public static String[] getCommonResponses(String[] responses1, String[] responses2)
   {
      HashSet set = new HashSet();
      set.addAll(Arrays.asList(responses1));
      ArrayList commonResponses = new ArrayList();
      for (int i = 0; i < responses2.length; ++i)
      {
         String response = responses2[i];
         if (set.contains(response))
         {
            commonResponses.add(response);
         }
      }
      return((String[])commonResponses.toArray(new String[commonResponses.size()]));
   }

   public Map getCategoriesByResponse()
   {
      return(categoriesByResponse);
   }

   public void setCategoriesByResponse(Map categoriesByResponse)
   {
      this.categoriesByResponse = categoriesByResponse;
   }

   public Map getResponsesByCategory()
   {
      return(responsesByCategory);
   }

   public void setResponsesByCategory(Map responsesByCategory)
   {
      this.responsesByCategory = responsesByCategory;
   }

   /**
    * Returns a String array of the given responses that have been assigned to no categories.
    * @return a non-null String[].
    */
   @Override
   public synchronized String[] getUnCategorizedResponses(String[] responseIds)
   {
      Set responses = new HashSet(Arrays.asList(responseIds));

      // This is a live key view. removeAll leaves the model unchanged because it only changes the
      // local copy.
      Set categorizedResponses = categoriesByResponse.keySet();
      responses.removeAll(categorizedResponses);
      return((String[])responses.toArray(new String[responses.size()]));
   }

   /**
    * Returns the number of responses that reference the specified categoryID
    */
   @Override
   public synchronized int getNumberOfResponsesByCategory(String categoryId)
   {
      Set result = SetUtil.lookupSetById(categoryId, responsesByCategory);
      return(result.size());
   }

   /**
    * @return a non-null String[] containing the responses for the specified category.
    */
   @Override
   public synchronized String[] getResponsesByCategory(String categoryId)
   {
      Set result = SetUtil.lookupSetById(categoryId, responsesByCategory);
      return((String[])result.toArray(new String[result.size()]));
   }

   /**
    * @return a String[] containing the responses for the specified category.
    */
   public synchronized String[] getResponsesForRelevanceByCategory(String categoryId)
   {
      Set result = SetUtil.lookupSetById(categoryId, responsesForRelevanceByCategory);
      return((String[])result.toArray(new String[result.size()]));
   }

   /**
    * Return the number of categories for the specified response.
    */
   @Override
   public synchronized int getNumberOfCategoriesByResponse(String responseId)
   {
      Set result = SetUtil.lookupSetById(responseId, categoriesByResponse);
      return(result.size());
   }

   /**
    * @return a String[] containing the categories for the specified response.
    */
   @Override
   public synchronized String[] getCategoriesByResponse(String responseId)
   {
      Set result = SetUtil.lookupSetById(responseId, categoriesByResponse);
      return((String[])result.toArray(new String[result.size()]));
   }

   /**
    * @return a String[] containing the categories for the specified response order by relevance
    * rank.
    */
   @Override
   public synchronized String[] getCategoriesForResponseOrderedByRelevance(String responseId)
   {
      // Categories are sorted by descending relevance, then alphabetically within equal relevance.
      // For example, relevances {a:"=3", b:"5", c:"-"} give [b, a, c].
      final String[] categories = getCategoriesByResponse(responseId);

      Map<Integer, Set<String>> mapRelevanceToCategory = new TreeMap<Integer, Set<String>>(
            Collections.reverseOrder());
      
      int nbcats = 0;
      for (String category : categories)
      {
         String relevanceRank = getRelevanceRank(responseId, category);
         // An "=" prefix is stripped before parsing. "-" means no relevance and counts as 0. Any
         // other non-numeric value throws NumberFormatException.
         relevanceRank = relevanceRank.replace("=", "");
         int relevance = 0;
         if(!relevanceRank.equalsIgnoreCase("-"))
         {
            relevance = Integer.parseInt(relevanceRank);
         }
         // use the relevanceRank as key for a treemap with a reverse comparator
         Set<String> setcategories = mapRelevanceToCategory.get(relevance);
                  
         if(setcategories == null)
         {
            setcategories = new TreeSet<String>();
            
         }
         setcategories.add(category);
         nbcats++;
         mapRelevanceToCategory.put(relevance,setcategories);
      }

      // flatten the treemap into an array ordered by relevance
      String[] result = new String[nbcats];
      int i=0;
      for (Set<String> setcategory : mapRelevanceToCategory.values())
         for (String category : setcategory)
            result[i++] = category;
      return result;
   }

   /**
    * Frees memory used by internal data structures. Once called, the CategoryAssignments instance
    * cannot be used.
    */
   @Override
   public void dispose()
   {

      freeMap(categoriesByResponse);
      categoriesByResponse = null;

      freeMap(responsesByCategory);
      responsesByCategory = null;

      freeMap(categoriesForRelevanceByReponse);
      categoriesForRelevanceByReponse = null;

      freeMap(responsesForRelevanceByCategory);
      responsesForRelevanceByCategory = null;

   }

   @Override
   public int getNumCategories()
   {
       return responsesByCategory.keySet().size();
   }

   private void freeMap(Map map)
   {
      if (map != null)
      {
         map.clear();
      }
   }
}
