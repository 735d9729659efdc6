/*
 * Converts category assignments between CategoryAssignmentsSupport, which keeps plain Sets, and a
 * bean form that wraps each Set in a SetHolder. Both forms hold the same two lookups, response id
 * to category ids and category id to response ids. generateBean goes from support to bean and
 * generatePOJO goes back, moving only these two maps.
 */
package com.qualara.rosetta.component.category.scoring;

import com.qualara.copyright.Copyright;
import com.qualara.util.SetHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n" +
               "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " +
               "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM " +
               "Corp.\r\n\r\n")
public class CategoryAssignmentsBean
{
   // key = id of response -> value = categories associated with response
   private Map categoriesByResponse = new HashMap();

   // key = id of category -> value = the response ids associated with category
   private Map responsesByCategory = new HashMap();

   /**
    * Builds a new HashMap with the same keys, where each value is a SetHolder filled with a new
    * HashSet copied from the source Set. Later changes to the source sets therefore do not reach
    * the holders.
    */
   protected static Map setToSetHolder(Map sets)
   {
      HashMap map = new HashMap();
      Iterator iterator = sets.keySet()
                              .iterator();
      while (iterator.hasNext())
      {
         Object key = iterator.next();
         Set set = (Set)sets.get(key);
         
         SetHolder holder = new SetHolder();
         holder.setEntrys(new HashSet(set));
         map.put(key, holder);
      }
      return map;
   }

   /**
    * Reverse of setToSetHolder: each key maps to whatever getEntrys returns for its holder. Every
    * value must be a SetHolder, or the cast throws ClassCastException.
    */
   protected static Map setHolderToSet(Map holders)
   {
      HashMap map = new HashMap();
      Iterator iterator = holders.keySet()
                                 .iterator();
      while (iterator.hasNext())
      {
         Object key = iterator.next();
         SetHolder holder = (SetHolder)holders.get(key);
         
         map.put(key, holder.getEntrys());
      }
      return map;
   }

   /**
    * The two maps are converted separately and are not checked against each other, so the bean
    * mirrors whatever the support object holds.
    */
   public static CategoryAssignmentsBean generateBean(CategoryAssignmentsSupport cas)
   {
      CategoryAssignmentsBean cab = new CategoryAssignmentsBean();
      cab.setCategoriesByResponse(setToSetHolder(cas.getCategoriesByResponse()));
      cab.setResponsesByCategory(setToSetHolder(cas.getResponsesByCategory()));
      return cab;
   }
   
   /**
    * Replaces the support object's two assignment maps with the converted ones. Its relevance,
    * force-flag and total-count state is left as it was.
    */
   public static void generatePOJO(CategoryAssignmentsSupport cas, CategoryAssignmentsBean cab)
   {
      cas.setCategoriesByResponse(setHolderToSet(cab.getCategoriesByResponse()));
      cas.setResponsesByCategory(setHolderToSet(cab.getResponsesByCategory()));
   }

   /**
    * The holder is stored as given under the id and replaces any earlier holder for that id.
    */
   public void addCategoriesByResponse(String id, SetHolder map)
   {
      categoriesByResponse.put(id, map);
   }

   public Map getCategoriesByResponse()
   {
      return categoriesByResponse;
   }

   /**
    * Swaps in the caller's map without copying it, so the caller and this bean share it afterward.
    */
   public void setCategoriesByResponse(Map categories)
   {
      categoriesByResponse = categories;
   }

   public void addResponsesByCategory(String id, SetHolder map)
   {
      responsesByCategory.put(id, map);
   }

   public Map getResponsesByCategory()
   {
      return responsesByCategory;
   }

   public void setResponsesByCategory(Map responses)
   {
      responsesByCategory = responses;
   }
}
