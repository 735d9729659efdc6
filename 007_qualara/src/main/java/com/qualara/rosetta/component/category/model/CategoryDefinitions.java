package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Owns the set of categories in a definition, with methods to add, find, rename, merge and delete
 * them and to notify listeners.
 */
@Copyright()
public interface CategoryDefinitions extends Serializable {

	/**
	 * Name of the definition set itself, not of any category in it.
	 */
	public String getName();
	public void setName(String name);
	
	public Category[] getCategories();
	/**
	 * includeForced controls whether the reserved Force In and Force Out categories are part of
	 * the result.
	 */
	public Category[] getForcedInOutCategories(boolean includeForced);
	public Category[] getCategories(boolean includeForced);
	
	/**
	 * Return a list of all categories.  Add capability available so
	 * callers can modify the contents of this interface.
	 */
	public Collection<Category> getListCategories();

	/**
	 * Find the category with the specified name and full name (including)
	 * the parent category names.
	 */
	public Category findCategory(String catName);

	/**
	 * Return a copy of all categories currently contained in this definition manager.
	 * This method is typically used when the clients need to edit the contents
	 * of the categories, but do not wish to affect the integrity of the currently
	 * defined set of categories.
	 */
	public Category[] copyCategories() throws CloneNotSupportedException;

	/**
	 * Return the number of base categories this definition manager contains.
	 * Such categories may contain pro-pro child categories.  However, if a 
	 * category consists solely of extended categories as rules, then the 
	 * underlying root categories are returned and not the category containing
	 * the extended category rules.
	 */
	public int getNumberOfCategories();
	
	/**
	 * Add a category to this definition manager.
	 * 
	 * @param categories The categories to be added.
	 * @param autoCreated Indicates whether this is a library category - typically true since
	 * this method is used by the category build algorithms to add newly built categories.
	 * @param validated indicates whether the category is considered to be validated
	 * @param source indicates the object that resulted in this method being called.
	 * @param checkExisting if the adding of this category was the result of a build, then
	 * the caller can request that existing definitions be checked before trying to add
	 * a new equivalent definition.  This test will only be made on the top level category,
	 * and not the entire category tree.
	 * @param updateUndo should a request be made to update the undo stack
	 */
	public void addCategory(
		Category[] categories,
		boolean autoCreated,
		boolean validated,
		Object source,
		boolean checkExisting,
		boolean updateUndo);

	/**
	 * Add a category to this definition manager.
	 * 
	 * @param categories The categories to be added.
	 * @param autoCreated Possible new definition.  Typically true since this method is a result of
	 * one of the category build algorithms.
	 * @param source indicates the object that resulted in this method being called.
	 */
	public void addCategory(
		Category[] categories,
		boolean autoCreated,
		Object source,
		boolean checkExisting,
		boolean updateUndo);

	/**
	 * Request that the pattern defined by this filter be added to the specified
	 * category.
	 */
	public void addCategory(MasterFilter filter, int categoryToAddTo);

	/**
	 * A hash map containing an ArrayList of category elements was created during the scanning
	 * for auto categorization.  These can now be inserted into the appropriate categories.
	 */
	public void addCategoryElements(Map categoryToElementsMap);

	/**
	 * Same as above...a list of category elements will be deleted from the specified categories.
	 */
	public void deleteCategoryElements(Map categoryToElementsMap);

	/**
	 * Rename the category.  This may fail if the category is read only
	 * (i.e. is connected to a text segment) or some other factors are present.
	 */
	public void renameCategory(Category catToRename, String oldName, String newName)
		throws DuplicateCategoryNameException;
	
	/**
	 * Merge two categories together
	 */
	public void mergeCategories(Category catToKeep, Category catToMerge);
	
	/**
	 * Delete the contents of the category (and its child categories).
	 */
	public void deleteCategory(String[] catNames, boolean silent, boolean reallyRemove);

	/**
	 * Delete the contents of the category (and its child categories).
	 */
	public void deleteCategory(String[] catNames, boolean silent);

	/**
	 * Delete the contents of the category (and its child categories).
	 */
	public void deleteCategory(Category[] cats, boolean silent, boolean reallyRemove);

	/**
	 * Delete the contents of the category (and its child categories).
	 */
	public void deleteCategory(Category[] cats, boolean silent);

	/**
	 * Delete the contents of ALL categories.
	 */
	public void deleteAllCategories(int sortOrder, boolean silent, boolean reallyRemove);
	/**
	 * Same as the three-argument form, with the silent and reallyRemove flags fixed by the
	 * implementation.
	 */
	public void deleteAllCategories(int sortOrder);

	/**
	 * Set the sort order based on the sequence of category IDs...
	 */
	public void setCategorySortOrder(String[] sortedCatIds);

	/**
	 * Obtain category for given unique id specified..
	 */
	public Category getCategory(String id);
	
	/**
	 * Connect listener for category related events.
	 */
	public void addEventListener(CategoryEventListener eventListener);

	/**
	 * Detach listener for category related events.
	 */
	public void removeEventListener(CategoryEventListener eventListener);

	/**
	 * Basic resource cleanup as well as allowing implementations
	 * to de-register itself from receiving additional events.
	 */
	public void dispose();

	/**
	 * Manage the set of extended category names.
	 */
	public void addExtendedCategory(String category);
	/**
	 * Removing a name that is not in the set changes nothing.
	 */
	public void removeExtendedCategory(String category);
	public void clearExtendedCategories();
	/**
	 * Returns the names added with addExtendedCategory; entries are category names, not ids.
	 */
	public Set<String> getExtendedCategories();
	/**
	 * Membership test against getExtendedCategories, matched by exact name.
	 */
	public boolean isExtendedcategory(String category);

	/**
	 * Rebuilds a hierarchy from a flat array, limited to the given depth.
	 */
	public Category[] unflattenCategoriesForTaps(Category[] categories, int depth);

}
