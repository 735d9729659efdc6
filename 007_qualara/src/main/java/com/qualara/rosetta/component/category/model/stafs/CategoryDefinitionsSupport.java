package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.LabelResourceUtil;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryComparators;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n" + //
		"\r\n" + //
		"Licensed Materials - Property of Acme\r\n" + //
		"\r\n" + //
		"Acme Products: Text Analytics\r\n" + //
		"\r\n" + //
		"(C) Copyright Acme Holdings 2004, 2011\r\n" + //
		"\r\n" + //
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
		"Schedule Contract with Acme Holdings.\r\n" + //
		"\r\n" + //
		"")
/**
 * See javadoc for interface CategoryDefinitions.
 * 
 */

public class CategoryDefinitionsSupport implements CategoryDefinitions, CategoryEventListener
{
	/**
	 * initialize a log4j logger.
	 * 
	 */
	private static Logger logger = LogManager.getLogger(CategoryDefinitionsSupport.class.getName());

	/**
	 * Major key to get category names.
	 */
	public static final int CAT_NAMES = 0;

	/**
	 * Major key to get category IDs.
	 */
	public static final int CAT_IDS = 1;

	/**
	 * Identifier of the definitions, also returned as their name.
	 */
	private String id;

	/**
	 * The Category definitions.
	 * 
	 */
	private Map categoriesById = new HashMap();

	/**
	 * The list of registered CategoryEventListener..
	 * 
	 * 
	 */
	private Set listeners = new HashSet(1);

	/**
	 * The explicit sort order, where the elements are IDs.
	 * 
	 */
	private String[] catIDSortOrder;

	/**
	 * CategoryDefinitionsSupport constructor comment.
	 */
	public CategoryDefinitionsSupport()
	{
		this.id = "undefined";

	}

	@Override
	public Category[] copyCategories() throws CloneNotSupportedException
	{
		// The array is sized from the map and then each entry is replaced by its clone, so callers
		// never get the stored instances. The order follows map iteration.
		Category[] categoriesCopy = new Category[categoriesById.size()];
		categoriesById.values().toArray(categoriesCopy);
		for (int i = 0; i < categoriesCopy.length; i++)
		{
			categoriesCopy[i] = (Category) categoriesCopy[i].clone();

		}
		return categoriesCopy;
	}

	@Override
	public void addCategory(Category[] categories, boolean mergeIfExists, Object userEventInfo, boolean addElements,
			boolean addChildren)
	{
		// This overload never skips: without merging, existing ids go through the rename path in
		// add().
		boolean ifNotMergeThenSkip = false;
		addCategory(categories, mergeIfExists, ifNotMergeThenSkip, userEventInfo, addElements, addChildren);
	}

	/**
	 * Returns the incoming top-level categories whose id already exists here, plus every incoming
	 * category that has one of them anywhere up its parent chain, so a skipped root takes its
	 * whole subtree with it.
	 */
	private Set<Category> findSkipCategories(Category[] categories)
	{
		Set<Category> skipParents = new HashSet<Category>();
		Set<Category> successors = new HashSet<Category>();
		Set<Category> skips = new HashSet<Category>();
		for (int i = 0; i < categories.length; i++)
		{
			Category category = categories[i];
			if (category.getParentCategory() == null)
			{
				Category existingCategory = (Category) categoriesById.get(category.getId());
				if (existingCategory != null)
				{
					skipParents.add(category);
					skips.add(category);
				}
			}
			else
			{
				successors.add(category);
			}
		}
		for (Category successor : successors)
		{
			Category cat = successor;
			// Walks parents until reaching null. A cycle in the parent links would never end this
			// loop.
			for (;;)
			{
				Category parent = cat.getParentCategory();
				if (parent == null)
					break;
				if (skipParents.contains(parent))
				{
					skips.add(successor);
				}
				cat = parent;
			}
		}
		return skips;
	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */

	public void addCategory(Category[] categories, boolean mergeIfExists, Object userEventInfo, boolean addChildren)
	{
		/** List including the new created Categories. */
		List addedCats = new ArrayList();
		/** List including the merged Categories. */
		List mergedCats = new ArrayList();
		/** List including the merged Category elements. */
		List mergedElements = new ArrayList();

		// This older overload treats an empty merge result like any other non-null result. Only a
		// null result can count as a creation, and an empty array produces no event.
		int nbCategories = getNumberOfCategories();
		for (int i = 0; i < categories.length; i++)
		{
			Category category = categories[i];

			CategoryElement[] elementsMerged = add(category, mergeIfExists, addChildren);
			if (null == elementsMerged)
			{
				if (nbCategories != getNumberOfCategories())
				{
					addedCats.add(category);
					nbCategories = getNumberOfCategories();
				}
			}
			else if (elementsMerged.length > 0) // category merged (same category ID)
			{
				mergedElements.addAll(Arrays.asList(elementsMerged));
				// Every element in a merge result comes from one category's merge, so element 0
				// names the modified category.
				mergedCats.add(elementsMerged[0].getParent());
			}
		}
		// Fire Category create event
		if (addedCats.size() > 0)
		{
			Category[] newCatsList = (Category[]) addedCats.toArray(new Category[addedCats.size()]);
			fireCategoryCreated(newCatsList, userEventInfo);
		}
		// Fire Category modify event for merged categories
		if (mergedElements.size() > 0)
		{
			Category[] mergedCatsList = (Category[]) mergedCats.toArray(new Category[mergedCats.size()]);
			CategoryElement[] mergedElementsList = (CategoryElement[]) mergedElements.toArray(new CategoryElement[mergedElements.size()]);
			fireCategoryModified(mergedCatsList, mergedElementsList, null, userEventInfo);
		}
	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	@Override
	public void addCategory(Category[] categories, boolean mergeIfExists, boolean ifNotMergeThenSkip,
			Object userEventInfo, boolean addElements, boolean addChildren)
	{
		// List including the new created Categories.
		List addedCats = new ArrayList();
		// List including the merged Categories.
		List mergedCats = new ArrayList();
		// List including the merged Category elements.
		List mergedElements = new ArrayList();

		// Skipping happens only when merging is off and the caller asked to skip. Otherwise the
		// set stays empty and every category reaches add().
		Set<Category> skips = new HashSet<Category>();
		if (!mergeIfExists && ifNotMergeThenSkip)
		{
			skips = findSkipCategories(categories);
		}

		int nbCategories = getNumberOfCategories();
		for (int i = 0; i < categories.length; i++)
		{
			Category category = categories[i];
			if (!skips.contains(category))
			{
				CategoryElement[] elementsMerged = add(category, mergeIfExists, addChildren);
				// Links the category into its parent's child list unless it is already there, so
				// calling this more than once does not duplicate children. This relies on
				// getChildCategories returning CategorySupport.MyArrayList; any other list type
				// fails the cast.
				if (category.getParentCategory() != null
						&& !((CategorySupport.MyArrayList) category.getParentCategory().getChildCategories()).isDuplicate(category))
				{
					category.getParentCategory().getChildCategories().add(category);
				}

				// Two cases both count as "not merged": an identical existing category (null) and
				// a merge that found no new elements (empty array). In both, a category is
				// reported as created only if the map size grew, which also picks up renamed
				// copies.
				if (null == elementsMerged || elementsMerged.length < 1)
				{
					if (nbCategories != getNumberOfCategories())
					{
						addedCats.add(category);
						// The baseline is reset after each creation, so each category is compared
						// only against the count left by the categories before it.
						nbCategories = getNumberOfCategories();
					}
				}
				else if (elementsMerged.length > 0) // category merged (same
													// category ID)
				{
					mergedElements.addAll(Arrays.asList(elementsMerged));
					mergedCats.add(elementsMerged[0].getParent());
				}
			}
		}
		// Fire Category create event
		if (addedCats.size() > 0)
		{
			Category[] newCatsList = (Category[]) addedCats.toArray(new Category[addedCats.size()]);
			// Element parents are re-pointed to their categories, recursively through children,
			// before listeners are told about the creation.
			setElementsParent(newCatsList);
			fireCategoryCreated(newCatsList, userEventInfo, addElements, addChildren);
		}
		// Fire Category modify event for merged categories
		if (mergedElements.size() > 0)
		{
			Category[] mergedCatsList = (Category[]) mergedCats.toArray(new Category[mergedCats.size()]);
			setElementsParent(mergedCatsList);
			CategoryElement[] mergedElementsList = (CategoryElement[]) mergedElements.toArray(new CategoryElement[mergedElements.size()]);
			fireCategoryModified(mergedCatsList, mergedElementsList, null, userEventInfo);
		}

	}

	private void setElementsParent(Category[] categories)
	{
		for (int i = 0; i < categories.length; i++)
		{
			setElementParent(categories[i]);
		}

	}

	private void setElementParent(Category category)
	{
		CategoryElement[] elements = category.getElements();
		for (int i = 0; i < elements.length; i++)
		{
			elements[i].setParent(category);
		}
		if (category.getChildCategories().size() > 0)
		{
			ArrayList list = category.getChildCategories();
			for (int j = 0; j < list.size(); j++)
			{
				setElementParent((Category) list.get(j));
			}
		}

	}

	private CategoryElement[] add(Category category, boolean mergeIfExists, boolean addChildren)
	{

		Category existingCategory = (Category) categoriesById.get(category.getId());
		// List including the merged Category elements.
		CategoryElement[] mergedElements = null;

		if (existingCategory != null)
		{

			// An id match with identical creation and modification times counts as the same
			// category and is ignored. Null is returned, so the caller sees no merge.
			if (existingCategory.getCreationTime() == category.getCreationTime()
					&& existingCategory.getModifiedTime() == category.getModifiedTime())
			{
				// same category already present
				return null;
			}
			else if (mergeIfExists == true)
			{
				// Merge two same category
				mergedElements = mergeCategory(category, existingCategory);
			}
			else
			{

				// When merging is off, the category is renamed with a free numeric suffix first.
				this.setNewName(category);
				add(category, addChildren);
			}
		}
		else
		{
			add(category, addChildren);
		}
		return mergedElements;
	}

	private final void add(Category category, boolean addChildren)
	{

		// Never replaces an entry with the same id. Only the first category stored under an id
		// stays in the map.
		if (!categoriesById.containsKey(category.getId()))
		{
			categoriesById.put(category.getId(), category);
		}
		if (addChildren)
		{
			List list = category.getChildCategories();
			for (int i = 0; i < list.size(); i++)
			{
				add((Category) list.get(i), addChildren);
			}
		}

	}

	private final void add(Category category)
	{
		categoriesById.put(category.getId(), category);
	}

	private void setNewName(Category category)
	{

		// The suffix starts at 1 and counts up until it is free. Example: if "A1" is taken and
		// "A2" is free, the result is "A2". Top-level categories probe by name; child categories
		// probe by id.
		int i = 1;
		if (category.getParentCategory() == null)
		{
			String newName = category.getName() + i;

			while (categoriesById.get(newName) != null)
			{
				i++;
				newName = category.getName() + i;
			}
			try
			{
				category.setName(newName);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			String newName = category.getName() + i;
			String id = category.getId() + i;
			while (categoriesById.get(id) != null)
			{
				i++;
				id = category.getId() + i;
				newName = category.getName() + i;
			}
			try
			{
				category.setName(newName);
			}
			catch (Exception e)
			{
			}
		}

	}

	private static CategoryElement[] mergeCategory(Category newCategory, Category existingCategory)
	{
		// get the new elements from the new category
		CategoryElement[] newElements = newCategory.getElements();

		// Add New elements to the existing category
		// adding info messages
		List elementsAdded = new ArrayList();

		for (int i = 0; i < newElements.length; i++)
		{
			CategoryElement newElement = newElements[i];

			// Add only if necessary !! Otherwise the duplicate error will be
			// thrown
			CategoryElement existingElement = existingCategory.findElement(newElement.getId());
			if (null == existingElement)
			{
				elementsAdded.add(newElement);
			}
		}

		// Add the elements to the category account for the exact number of
		// elements added
		CategoryElement[] elements = (CategoryElement[]) elementsAdded.toArray(new CategoryElement[elementsAdded.size()]);
		// The annotation, a timestamp plus a localized label and the source algorithm, is written
		// only when at least one element was really added.
		if (elements.length > 0)
		{
			existingCategory.addElements(elements, false);

			StringBuffer annotation = new StringBuffer();
			annotation.append(DateFormat.getInstance().format(new Date()));
			annotation.append(LabelResourceUtil.getString("Category.AddElements"));
			if (newCategory.getCreationAlgorithm() != null)
			{
				annotation.append(LabelResourceUtil.getString("Category.From"));
				annotation.append(newCategory.getCreationAlgorithm());
			}

			existingCategory.addAnnotation(annotation.toString());
		}

		// Returns only the elements actually added, possibly empty, never null.
		return elements;
	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */

	public void deleteCategory(String[] categoryIds)
	{
		Category[] delCats = new Category[categoryIds.length];
		for (int i = 0; i < categoryIds.length; i++)
		{
			String catid = categoryIds[i];
			// A missing id leaves a null slot in the array passed to listeners. Parent and child
			// links are left untouched here.
			delCats[i] = (Category) categoriesById.remove(catid);
		}

		this.fireCategoryRemoved(delCats);

	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	@Override
	public void deleteCategory(String[] categoryIds, boolean doChildCateories)
	{
		List<Category> deletecCategories = new ArrayList<Category>();

		Category[] delCats = new Category[categoryIds.length];
		for (int i = 0; i < categoryIds.length; i++)
		{
			String catid = categoryIds[i];
			// Unknown ids are skipped. Each removed category is detached from its parent's child
			// list, and descendants are listed before it in the event.
			delCats[i] = (Category) categoriesById.remove(catid);
			if (delCats[i] != null)
			{
				if (delCats[i].getParentCategory() != null)
				{
					delCats[i].getParentCategory().getChildCategories().remove(delCats[i]);
				}

				if (doChildCateories)
				{
					List<Category> deletedChildren = deleteChildCategories(delCats[i].getChildCategories());
					deletecCategories.addAll(deletedChildren);

				}
				deletecCategories.add(delCats[i]);
			}
		}
		this.fireCategoryRemoved(deletecCategories.toArray(new Category[deletecCategories.size()]));

	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * @param delCats
	 * @param doChildCateories
	 */
	@Override
	public void deleteCategory(Category[] delCats, boolean doChildCateories)
	{
		int delCatsLength = 0;
		List<Category> deletedCats = new ArrayList<Category>();

		for (int i = 0; i < delCats.length; i++)
		{
			String catid = delCats[i].getId();
			// The caller's array is overwritten in place with what the map held: the stored
			// instance, or null for an unknown id.
			delCats[i] = (Category) categoriesById.remove(catid);

			if (delCats[i] != null)
			{
				delCatsLength++;
				deletedCats.add(delCats[i]);
				if (delCats[i].getParentCategory() != null)
				{
					delCats[i].getParentCategory().getChildCategories().remove(delCats[i]);

				}
				if (doChildCateories)
				{
					List<Category> deletedChildren = deleteChildCategories(delCats[i].getChildCategories());
					deletedCats.addAll(deletedChildren);
				}
			}
		}
		Category[] deletecCategories = null;
		deletecCategories = deletedCats.toArray(new Category[deletedCats.size()]);

		this.fireCategoryRemoved(deletecCategories);

	}

	/**
	 * Removes the given child categories and their descendants.
	 * 
	 * @param childCategories
	 * @return the removed categories
	 */
	public List<Category> deleteChildCategories(List childCategories)
	{

		List<Category> deletedCats = new ArrayList<Category>();
		for (int i = 0; i < childCategories.size(); i++)
		{
			// Only children still present in the map are recursed into. A child already removed
			// stops the descent down that branch.
			Category c = (Category) categoriesById.remove(((Category) childCategories.get(i)).getId());
			if (c != null)
			{
				deletedCats.add(c);
				deletedCats.addAll(deleteChildCategories(c.getChildCategories()));
			}
		}
		return deletedCats;

	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	public void deleteAllCategories()
	{
		String[] ids = (String[]) categoriesById.keySet().toArray(new String[categoriesById.size()]);
		deleteCategory(ids, false);
	}

	@Override
	public void deleteAllCategories(int applicationID)
	{
		((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().closeCategoryDefinitionsTable();
		// Snapshots the keys into an array first, because deleteCategory removes entries from the
		// same map.
		String[] ids = (String[]) categoriesById.keySet().toArray(new String[categoriesById.size()]);
		deleteCategory(ids, false);

	}

	/**
	 * Update Category definition, the cache and dispatch to UI.
	 * 
	 * @param elementsBycategory
	 *            the map of elements keyed by Category ID
	 * @param isAdd
	 *            if true add the elements otherwise remove them.
	 * 
	 */
	public void editCategoryElements(Map elementsBycategory, boolean isAdd)
	{
		// List including the merged Category elements.
		List elementsEdited = new ArrayList();
		Set categories = new HashSet();
		// List including the merged Category elements.
		List<CategoryElement> elementsAdded = new ArrayList<CategoryElement>();

		Iterator i = elementsBycategory.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			String categoryId = (String) entry.getKey();
			Category category = (Category) categoriesById.get(categoryId);
			if (category != null) // Category definitions contains the category
								// to be modified
			{
				categories.add(category);
				CategoryElement[] categoryElements = (CategoryElement[]) elementsBycategory.get(categoryId);

				if (isAdd)
				{
					// The removal branch reports every requested element, but on add only those
					// addElements returned are reported as added.
					elementsAdded.addAll(category.addElements(categoryElements, false));
				}
				else
					category.removeElements(categoryElements, false);

				elementsEdited.addAll(Arrays.asList(categoryElements));
			}
		}

		// Fire Category modified event
		if (categories.size() > 0 && elementsEdited.size() > 0)
		{
			Category[] catList = (Category[]) categories.toArray(new Category[categories.size()]);

			CategoryElement[] catElementsList = (CategoryElement[]) elementsEdited.toArray(new CategoryElement[elementsEdited.size()]);

			CategoryElement[] catElementsAdded = isAdd ? elementsAdded.toArray(new CategoryElement[elementsAdded.size()])
					: null;
			CategoryElement[] catElementsRemoved = isAdd ? null : catElementsList;
			fireCategoryModified(catList, catElementsAdded, catElementsRemoved, null);
		}
	}

	/**
	 * Delete Category elements from Category definitions and dispatch to UI.
	 * 
	 * @param elementsBycategory
	 *            the map of elements keyed by Category ID
	 * 
	 */
	@Override
	public void deleteCategoryElements(Map elementsBycategory)
	{
		editCategoryElements(elementsBycategory, false);

	}

	/**
	 * Add Category elements to Category definition and dispatch to UI.
	 * 
	 * @param elementsBycategory
	 *            the map of elements keyed by Category ID
	 * 
	 */
	@Override
	public void addCategoryElements(Map elementsBycategory)
	{
		editCategoryElements(elementsBycategory, true);

	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	@Override
	public Category getCategory(String categoryId)
	{
		// The map is null only after dispose(). Most other methods do not check for it.
		if (categoriesById == null)
		{
			return null;
		}
		return (Category) categoriesById.get(categoryId);
	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	@Override
	public String getName()
	{
		return id;
	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	@Override
	public void setName(String name)
	{
		id = name;
	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	@Override
	public void mergeCategories(Category source, Category target)
	{
		CategoryElement[] elementsAdded = mergeCategory(source, target);
		categoriesById.remove(source.getId());
		if (source.getParentCategory() != null)
		{
			source.getParentCategory().getChildCategories().remove(source);
		}
		fireCategoryModified(new Category[] { target }, elementsAdded, null, null);
		fireCategoryRemoved(new Category[] { source });
	}

	public void renameCategory(String oldCategoryName, String newCategoryName)
			throws com.qualara.rosetta.component.category.model.DuplicateCategoryNameException
	{
		Category existingCat = getCategory(oldCategoryName);
		assert existingCat != null;

		Category newCat = getCategory(newCategoryName);
		// Renaming to the current key is a no-op. Any other existing holder of the new key is a
		// conflict.
		if (newCat != null && newCat != existingCat)
		{
			throw new com.qualara.rosetta.component.category.model.DuplicateCategoryNameException();
		}

		if (newCat != existingCat)
		{
			categoriesById.remove(oldCategoryName);
			categoriesById.put(newCategoryName, existingCat);

			renameInSortOrder(oldCategoryName, newCategoryName);
		}
	}

	@Override
	public void renameCategory(Category category, String oldCategoryName, String newCategoryName)
			throws com.qualara.rosetta.component.category.model.DuplicateCategoryNameException
	{
		Category existingCat = getCategory(category.getId());
		assert existingCat != null;

		Category newCat = null;
		// A child's id is its parent's id + "/" + name, the same scheme unflattenCategoriesForTaps
		// uses. The duplicate check therefore looks at siblings under the same parent only.
		String newId = existingCat.getParentCategory() == null ? newCategoryName : (existingCat.getParentCategory().getId() + "/" + newCategoryName);
		newCat = getCategory(newId);

		if (newCat != null && newCat != existingCat)
		{
			throw new com.qualara.rosetta.component.category.model.DuplicateCategoryNameException();
		}

		if (newCat != existingCat)
		{
			String oldId = category.getId();
			categoriesById.remove(oldId);
			// setName is expected to change getId(), since the entry is reinserted under the new
			// getId(). Children keyed by a path through this category keep their old keys.
			existingCat.setName(newCategoryName);
			categoriesById.put(existingCat.getId(), existingCat);

			// The sort order holds ids, so it is rewritten from the old id to the new one.
			renameInSortOrder(oldId, existingCat.getId());
		}
	}

	/**
	 * 
	 * Rename the cat in the sort order, which contains values of ID.
	 * 
	 * @param oldCategoryName
	 * @param newCategoryName
	 */
	private void renameInSortOrder(String oldCategoryName, String newCategoryName)
	{
		if (hasCatSortOrder())
		{
			for (int index = 0; index < this.catIDSortOrder.length; index++)
			{
				String catID = this.catIDSortOrder[index];
				if (catID.equals(oldCategoryName))
				{
					catIDSortOrder[index] = newCategoryName;
				}
			}
		}
	}

	/**
	 * Dispatch categoryies updated Event to the listeners.
	 * 
	 * @param cats
	 *            the modified categories
	 * @param elementsAdded
	 *            Category Elements added
	 * @param elementsRemoved
	 *            Category Elements removed
	 * @param userEventInfo
	 *            used for notification
	 * 
	 */
	protected void fireCategoryModified(Category[] cats, CategoryElement[] elementsAdded, CategoryElement[] elementsRemoved, Object userEventInfo)
	{
	}

	/**
	 * Dispatch categoryies created Event to the listeners.
	 * 
	 * @param categories
	 *            the created categories
	 * @param userEventInfo
	 *            used for notification
	 * 
	 */
	protected void fireCategoryCreated(Category[] categories, Object userEventInfo)
	{
	}

	/**
	 * Dispatch categoryies created UI Event to the listeners.
	 * 
	 * @param categories
	 *            the created categories
	 * @param userEventInfo
	 *            used for notification
	 * 
	 */
	protected void fireCategoryCreated(Category[] categories, Object userEventInfo, boolean addElements,
			boolean addChildren)
	{
	}

	public void fireCategoryRemoved(Category[] categories)
	{
	}

	public void fireCategoryBuild()
	{
	}

	/**
	 * return the number of categories, there's an attribute categories in the
	 * category model, as well as categoriesById
	 * 
	 */
	@Override
	public int getNumberOfCategories()
	{
		return categoriesById.size();
	}

	/**
	 * See javadoc for interface CategoryDefinitions.
	 * 
	 * 
	 */
	public void addCategory(MasterFilter filter)
	{
		CategorySupport parentCategory = null;

		Category cat = CategoryFactory.createCategory(filter, parentCategory);
		boolean addChildren = false;
		this.addCategory(new Category[] { cat }, true, null, addChildren);
	}

	/**
	 * See CategoryDefinitions.
	 * 
	 * 
	 */
	@Override
	public void addCategory(MasterFilter filter, int applicationID)
	{
		CategorySupport parentCategory = null;

		Category cat = CategoryFactory.createCategory(filter, parentCategory, applicationID);

		this.addCategory(new Category[] { cat }, true, false, null, false, false);
	}

	/**
	 * getter for id.
	 * 
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * setter for id.
	 * 
	 */
	public void setId(String newId)
	{
		this.id = newId;
	}

	/**
	 * Set the categories, replacing the current ones.
	 * 
	 * @param cats
	 *            the categories to set, added with their children.
	 * 
	 */
	public void setCategories(Category[] cats)
	{
		categoriesById.clear();
		for (int i = 0; i < cats.length; i++)
		{
			Category category = cats[i];
			this.add(category, true);
		}
	}

	/**
	 * Register a CategoryEventListener.
	 * 
	 * @param newListener
	 *            the new listener to be registered.
	 * 
	 */
	public void addEventListener(CategoryEventListener newListener)
	{
		this.listeners.add(newListener);

	}

	/**
	 * Remove CategoryEventListener from registration.
	 * 
	 * @param listener
	 *            the listener to be removed.
	 * 
	 */
	public void removeEventListener(CategoryEventListener listener)
	{
		this.listeners.remove(listener);

	}

	/**
	 * Dispose any resource which is not automatically garbage collected.
	 * The listeners are removed as well to avoid a memory leak.
	 * 
	 */
	@Override
	public void dispose()
	{
		if (categoriesById != null)
		{
			categoriesById.clear();

			// After dispose, nearly every method throws NullPointerException, so the instance must
			// not be reused.
			categoriesById = null;
		}
		if (listeners != null)
		{
			listeners.clear();
			listeners = null;
		}
		catIDSortOrder = null;
	}

	public void setApplicationID(int applicationID)
	{
		Category[] categories = getCategories(false);
		for (int index = 0; index < categories.length; index++)
		{
			Category category = categories[index];
		}
	}

	/**
	 * @param categoryEvt
	 */
	@Override
	public void processCategoryEvent(CategoryChangeEvent categoryEvt)
	{
		// Listeners are snapshotted first, so a listener can add or remove listeners during
		// dispatch without breaking the loop.
		CategoryEventListener[] listeners = (CategoryEventListener[]) this.listeners.toArray(new CategoryEventListener[this.listeners.size()]);

		for (int i = 0; i < listeners.length; i++)
		{
			listeners[i].processCategoryEvent(categoryEvt);
		}
	}

	/**
	 * Get the category IDs from categories using getCategoryInfo()
	 * @param categories
	 * @return String[]
	 */
	public static String[] getCategoryIDS(Category[] categories)
	{
		return getCategoryInfo(categories, CAT_IDS);
	}

	/**
	 * Get the category names from categories using getCategoryInfo()
	 * @param categories
	 * @return String[]
	 */
	public static String[] getCategoryNames(Category[] categories)
	{
		return getCategoryInfo(categories, CAT_NAMES);
	}

	/**
	 * Returns category names or IDs
	 * @param categories
	 * @param whatInfo
	 * @return String[]
	 */
	private static String[] getCategoryInfo(Category[] categories, int whatInfo)
	{
		ArrayList<String> categoryInfo = new ArrayList<String>();
		if (categories != null && categories.length > 0)
		{
			for (int index = 0; index < categories.length; index++)
			{
				Category category = categories[index];
				if (category != null)
				{
					categoryInfo.add(whatInfo == CAT_IDS ? category.getId() : category.getName());
				}
			}
		}
		return categoryInfo.toArray(new String[categoryInfo.size()]);
	}

	@Override
	public Collection getListCategories()
	{
		// Returns the live values view, so later adds and removes here show through it.
		return categoriesById.values();

	}

	/**
	 * Fetch the categories, sorted.
	 */
	@Override
	public Category[] getCategories()
	{
		return getCategories(true);

	}

	@Override
	public Category[] getForcedInOutCategories(boolean bForceIn)
	{
		Category[] categories = this.getCategories(false);
		String catName = bForceIn ? "Force In" : "Force Out";
		ArrayList newCategoryList = new ArrayList();
		for (int ii = 0; ii < categories.length; ii++)
		{
			// The match is an exact, case-sensitive name match against "Force In" or "Force Out".
			if (categories[ii].getName().compareTo(catName) == 0)
				newCategoryList.add(categories[ii]);
		}
		return (Category[]) newCategoryList.toArray(new Category[newCategoryList.size()]);
	}

	public List<Category> getTopLevelCategories()
	{
		Collection cats = categoriesById.values();
		List<Category> topLevelCats = new ArrayList();

		Iterator it = cats.iterator();
		while (it.hasNext())
		{
			Category cat = (Category) it.next();
			if (cat.getParentCategory() == null)
			{
				topLevelCats.add(cat);
			}
		}
		return topLevelCats;
	}

	/**
	 * get all categories, either in the explicit sort order or sorted by name
	 * ignoring case.
	 * 
	 */
	@Override
	public Category[] getCategories(boolean sorted)
	{
		Category[] categories = (Category[]) categoriesById.values().toArray(new Category[categoriesById.size()]);
		if (sorted)
		{
			ArrayList newCategoryList = new ArrayList();

			List categoryList = Arrays.asList(categories);

			if (hasCatSortOrder())
			{
				// The sort order is rewritten on read, so a read through getCategories(true) can
				// change what getCategorySortOrder later returns.
				catIDSortOrder = resyncCatSortOrder(categoryList);

				for (int index = 0; index < this.catIDSortOrder.length; index++)
				{
					String catID = this.catIDSortOrder[index];
					Category category = findCategory(categoryList, catID);
					if (category != null)
					{
						newCategoryList.add(category);
					}
				}
				categories = (Category[]) newCategoryList.toArray(new Category[newCategoryList.size()]);
			}
			else
			{
				// With no explicit order, the default is a case-insensitive ascending sort by
				// name.
				Collections.sort(categoryList, CategoryComparators.CASEINSENSITIVE_ASCENDING_BY_NAME);
				categories = (Category[]) categoryList.toArray(new Category[categoryList.size()]);
			}
		}

		return categories;
	}

	/**
	 * There can be a disconnect between categories/category ID's in Model/ui
	 * tables/ This method is called to synchronise the table category order
	 * with the categories model.
	 * 
	 * @param categories
	 */
	private String[] resyncCatSortOrder(List categories)
	{
		boolean hasSortOrder = hasCatSortOrder();
		ArrayList newCatSortList = null;
		// Resync happens when the counts differ or a category is missing from the order. Stale ids
		// left behind are dropped by the loop below through the null check.
		if (hasSortOrder && (categories.size() != this.catIDSortOrder.length || !sortOrderMatches(categories)))
		{

			newCatSortList = new ArrayList();
			List catOrderedList = Arrays.asList(catIDSortOrder);

			if (categories.size() >= this.catIDSortOrder.length)
			{
				// Existing order is kept and unknown categories are appended in map-iteration
				// order, which is not stable.
				newCatSortList.addAll(0, catOrderedList);

				for (int index = 0; index < categories.size(); index++)
				{
					Category category = (Category) categories.get(index);
					if (!catOrderedList.contains(category.getId()))
					{
						newCatSortList.add(category.getId());
					}
				}
			}
			else if (categories.size() < this.catIDSortOrder.length)
			{
				for (int index = 0; index < this.catIDSortOrder.length; index++)
				{
					String categoryID = this.catIDSortOrder[index];
					Category category = findCategory(categories, categoryID);
					if (category != null)
					{
						newCatSortList.add(categoryID);
					}
				}
			}
		}
		return newCatSortList != null ? (String[]) newCatSortList.toArray(new String[newCatSortList.size()])
				: catIDSortOrder;
	}

	private boolean sortOrderMatches(List categories)
	{
		List catOrderedList = Arrays.asList(catIDSortOrder);
		for (int index = 0; index < categories.size(); index++)
		{
			if (!catOrderedList.contains(((Category) categories.get(index)).getId()))
				return false;
		}
		return true;
	}

	private boolean hasCatSortOrder()
	{
		return catIDSortOrder != null && catIDSortOrder.length > 0;
	}

	public String[] getCategorySortOrder()
	{
		return catIDSortOrder;
	}

	@Override
	public void setCategorySortOrder(String[] catIDSortOrder)
	{
		this.catIDSortOrder = catIDSortOrder;

		fireCategoryReorderEvent(getCategories());
	}

	/**
	 * Search for the category within the category definitions given the
	 * category ID provided.
	 * 
	 * @param categoryID
	 *            id of the category
	 * @return null no category found.
	 */

	@Override
	public Category findCategory(String categoryID)
	{
		// Linear scan over a snapshot of the values, not a map lookup. The result can differ from
		// getCategory when a stored key no longer equals the category's id.
		Category[] categories = (Category[]) categoriesById.values().toArray(new Category[categoriesById.size()]);
		List categoryList = Arrays.asList(categories);
		return findCategory(categoryList, categoryID);
	}

	/**
	 * Search for the category within the categoryList provided given the
	 * category ID.
	 * 
	 * @param categoryList
	 *            the List to search for category.
	 * @param categoryID
	 *            the id of the category
	 * @return null no category found.
	 */
	private Category findCategory(List categoryList, String categoryID)
	{
		int index = findCategoryIndex(categoryList, categoryID);

		return index >= 0 ? (Category) categoryList.get(index) : null;
	}

	/**
	 * Search for the category within the categoryList provided given the
	 * category ID.
	 * 
	 * @param categoryList
	 *            the List to search for category.
	 * @param categoryID
	 *            the id of the category
	 * @return -1 no category found.
	 */
	private int findCategoryIndex(List categoryList, String categoryID)
	{
		int foundIndex = -1;
		if (categoryID != null)
		{
			for (int index = 0; index < categoryList.size(); index++)
			{
				Category category = (Category) categoryList.get(index);
				if (category.getId().equals(categoryID))
				{
					foundIndex = index;
					break;
				}
			}
		}
		return foundIndex;
	}

	protected void fireCategoryReorderEvent(Category[] categories)
	{
	}

	public void addCategorySupport(CategorySupport cs)
	{
		System.out.println("add category: " + cs.getDisplayName());
		this.add(cs, false);

	}

	public CategorySupport[] getCategorySupports()
	{
		return (CategorySupport[]) categoriesById.values().toArray(new CategorySupport[categoriesById.size()]);
	}

	public void setCategorySupports(CategorySupport[] c, boolean mergeCategories)
	{
		categoriesById.clear();
		// The sort order records each input's id after doSupport regenerates it with createId,
		// each id listed once.
		List sortOrder = new ArrayList();
		for (int i = 0; i < c.length; i++)
		{
			CategorySupport support = c[i];
			doSupport(mergeCategories, support);
			if (!sortOrder.contains(support.getId()))
			{
				sortOrder.add(support.getId());
			}
		}
		catIDSortOrder = (String[]) sortOrder.toArray(new String[sortOrder.size()]);
	}

	private void doSupport(boolean mergeCategories, CategorySupport support)
	{
		support.setId(support.createId());
		CategorySupport cat = (CategorySupport) categoriesById.get(support.getId());
		if (cat == null)// no dup ID
		{
			add(support, true);
		}
		else if (mergeCategories)
		{
			mergeCategory(support, cat);
			// The incoming support is removed by its new id after merging into the existing cat,
			// and cat is then re-added with its children.
			categoriesById.remove(support.getId());
			add(cat, true);
		}
		else
		{
			// category with same ID exists.
			setNewName(support);
			add(support, true);
		}
	}

	/**
	 * Split the catname at underscores, backslashes and unescaped bangs `!;
	 * a bang followed by `_, `\ or `! escapes that character.
	 * @return List of path names in order from root to leaf,
	 * with first entry at index 0
	 * @param name UI-presentation encoded path name
	 */
	private List<String> splitCatNameToPath(String name)
	{
		List<String> path = new ArrayList<String>();
		StringBuffer currPath = new StringBuffer();
		// Splits on '_' and '\', and on a '!' that does not escape one of '_', '\' or '!'. An
		// escaped character is copied and the index skips past it. Example: "a!_b_c" gives ["a_b",
		// "c"]; "a__b" gives ["a", "", "b"], where the empty entry comes from adjacent separators.
		for (int j = 0; j < name.length(); j++)
		{
			char thisChar = name.charAt(j);
			if (thisChar == '!')
			{
				// A '!' as the last character has nothing to escape, so it is kept literally
				// instead of ending a segment.
				if (j + 1 >= name.length())
				{
					currPath.append(thisChar);
				}
				else
				{
					char nextChar = name.charAt(j + 1);
					if (nextChar == '_' || nextChar == '\\' || nextChar == '!')
					{
						currPath.append(nextChar);
						j++;
					}
					else
					{
						path.add(currPath.toString());
						currPath = new StringBuffer();
					}
				}
			}
			else if (thisChar == '_' || thisChar == '\\')
			{
				path.add(currPath.toString());
				currPath = new StringBuffer();
			}
			else
				currPath.append(thisChar);
		}
		// A trailing separator leaves an empty buffer, which is dropped here, but empty segments
		// in the middle are kept and left for the caller to skip.
		if (currPath.length() > 0)
			path.add(currPath.toString());
		return path;
	}

	@Override
	public Category[] unflattenCategoriesForTaps(Category[] categories, int applicationID)
	{
		List<Category> addedCats = new ArrayList<Category>();
		List<CategoryElement> elementsAdded = new ArrayList<CategoryElement>();
		Category[] newCatsList = new Category[0];
		Map<String, Category> id2cat = new HashMap<String, Category>();

		for (int i = 0; i < categories.length; i++)
		{
			Category category = categories[i];
			// A category that already has a parent is returned as is and is not split by name.
			if (category.getParentCategory() != null) // already a folder: leave it well alone
			{
				addedCats.add(category);
			}
			else
			{
				List<String> path = splitCatNameToPath(category.getName());
				// isTopLevel is computed but not read below.
				boolean isTopLevel = (path.size() == 1);
				String lastPath = "";
				Category lastParent = null;
				for (int j = 0; j < path.size(); j++)
				{
					String name = path.get(j);
					// Empty segments are skipped without touching lastPath or lastParent, so
					// "a__b" yields ids "a" and "a/b", with "b" parented to "a".
					if (name.length() == 0)
						continue;
					// the id is the path from the root, joined with '/'
					String id = (j == 0) ? name : lastPath + '/' + name;
					lastPath = id;
					// isLeaf is tested against the raw path size, so a path ending in an empty
					// segment never reaches its leaf and its elements are not copied.
					boolean isLeaf = j + 1 == path.size();
					CategorySupport pathCat = (CategorySupport) id2cat.get(id);
					if (pathCat == null)
					{
						// The value -1000 selects the factory overload that takes no application
						// ID; any other value is passed through.
						if (applicationID == -1000)
						{
							pathCat = (CategorySupport) CategoryFactory.createEmptyCategory(name, null);
						}
						else
						{
							pathCat = (CategorySupport) CategoryFactory.createEmptyCategory(name, null, applicationID);
						}
						addedCats.add(pathCat);
						id2cat.put(id, pathCat);
						pathCat.setParentCategory(lastParent);
						pathCat.setId(id);
					}
					lastParent = pathCat;
					if (isLeaf)
					{
						CategoryElement[] elements = category.getElements();
						CategoryElement[] copyElements = new CategoryElement[elements.length];
						try
						{
							for (int m = 0; m < elements.length; m++)
							{
								// Elements are cloned so the new leaf does not share element
								// objects with the flat source category. If cloning fails partway,
								// the remaining slots stay null and are still passed to
								// addElements.
								copyElements[m] = (CategoryElement) elements[m].clone();
							}
						}
						catch (CloneNotSupportedException e)
						{
							logger.error(e.getStackTrace());
						}
						pathCat.addElements(copyElements);
						pathCat.setAnnotation(category.getAnnotation());
						pathCat.setLabel(category.getLabel());
						pathCat.setCode(category.getCode());
					}
				}
			}
		}
		if (addedCats.size() > 0)
		{
			newCatsList = addedCats.toArray(new Category[addedCats.size()]);
		}

		return newCatsList;
	}

	@Override
	public void deleteCategory(String[] categoryIds, boolean doChildCategories, boolean updateServer)
	{
	}

	@Override
	public void deleteCategory(Category[] categorys, boolean doChildCategories, boolean updateServer)
	{
	}

	@Override
	public void deleteAllCategories(int applicationID, boolean doChildCategories, boolean updateServer)
	{
	}

	@Override
	public void addEventListener(com.qualara.rosetta.component.category.model.CategoryEventListener listener)
	{
	}

	@Override
	public void removeEventListener(com.qualara.rosetta.component.category.model.CategoryEventListener listener)
	{
	}

	@Override
	public void addExtendedCategory(String Id)
	{
	}

	@Override
	public void removeExtendedCategory(String Id)
	{
	}

	@Override
	public void clearExtendedCategories()
	{
	}

	@Override
	public Set<String> getExtendedCategories()
	{
		return null;
	}

	@Override
	public boolean isExtendedcategory(String Id)
	{
		return false;
	}
}
