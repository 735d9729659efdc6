package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;

/**
 * Maintains the state of a set of category assignments. 
 * 
 * Implementations of this interface are required to ensure that at
 * no time can more then X categories be assigned per response.
 * 
 * any category or response that has a rank of zero or less will be
 * not be assigned to any categories. 
 * 
 */
@Copyright()
public interface CategoryAssignments {
	
	/**
	 * The total is set from outside, so it can differ from getNumberOfCategorizedResponses, which
	 * counts unique responses held here.
	 */
	public int getTotalNumberOfCategorizedResponses();
	public void setTotalNumberOfCategorizedResponses(int total);

	/**
	 * Obtains the total number of unique responses that are categorized.
	 */
	public int getNumberOfCategorizedResponses();
	
	/**
	 * Obtains the array of unique responses that are categorized.
	 */
	public String[] getCategorizedResponses();
	
	/**
	 * Obtains the array of unique responses that are not categorized
	 * given the specified responses. 
	 * 
	 */
	public String[] getUnCategorizedResponses(String[] responses);

	/**
	 * Obtains the total number of unique responses that are assigned
	 * to the specified category.
	 */
	public int getNumberOfResponsesByCategory(String category);

	/**
	 * Obtains the array of unique response ids that are assigned
	 * to the specified category name.
	 * IMPORTANT: we return the response ids and not the responses    
	 */
	public String[] getResponsesByCategory(String category);

	/**
	 * Obtains the number of categories that the specified response
	 * is assigned to.
	 */
	public int getNumberOfCategoriesByResponse(String response);
	
	/**
	 * Obtains the array of category names that this response is assigned too.
	 */
	public String[] getCategoriesByResponse(String response);

	/**
	 * Determine if the specified response is in the specified category.
	 */
	public boolean isInCategory(String response, String category);


	/**
	 * Obtain the maximum number of categories possible per response.
	 * This specifies the number of relevance ranks that is used.
	 */
	public int getMaxCategoryCountPerResponse();

	/**
	 * Add a response to the specified category.
	 */
	public void addResponseToCategory(String response, String category);

	/**
	 * Add a response to the specified category with the specified
	 * relevance (lm2) and forcing (tfv) scores.
	 */
	public void addResponseToCategory(
		String response,
		String category,
		String relevance,
		String forceFlag);
	
	/**
	 * Return a list of category names that the specified response is in
	 * ordered by relevance. Total unique categories is equal
	 * to the maximum number of categories possible per response.
	 * 
	 */
	public String[] getCategoriesForResponseOrderedByRelevance(String response);
	
	/**
	 * Obtain the rank assigned to the relevance of the response
	 * to the specified category.
	 */
	public String getRelevanceRank(String response, String category);
	
	/**
	 * Obtain the forceflag assigned to the relevance of the response
	 * to the specified category.
	 */
	public String getForceFlag(String response, String category);
	
	/**
	 * Remove the category assignment relationship with this response.
	 */
	public void removeResponseFromCategory(
		String response,
		String category);

	/**
	 * Remove the specified categories and the responses assigned to it.
	 */
	public void removeCategories(String[] categories);

	/**
	 * Rename the specified categories.
	 */
	public void renameCategories(String[] oldCategories, String[] newCategories);
	
	/**
	 * Clears all category assignments.
	 */
	public void clearCategoryAssignments();
	
	/**
	 * Clears the category assignments for the specified responses.
	 * If a response is not assigned to a category, nothing is done.
	 */
	public void clearCategoryAssignments(String[] responses);
	
	/**
	 * Obtain the common responses from the specified array.
	 * Typically used to show counts in a UI when a group 
	 * of responses is involved.
	 */
	public String[] getCommonResponses(String[] responses);
	
	/**
	 * Basic resource cleanup as well as allowing implementations
	 * to de-register itself from receiving additional events.
	 */
	public void dispose();

        /**
         * Returns number of categories
         */

        public int getNumCategories();
}
