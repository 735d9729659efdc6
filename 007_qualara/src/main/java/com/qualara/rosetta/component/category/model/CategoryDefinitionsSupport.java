/*
 * Holds every category, top-level and child alike, in one map keyed by id, and keeps that map, the
 * parent/child lists, an optional id sort order and a set of extended ids consistent as categories
 * are added, merged, renamed, deleted and reordered. Each change first updates the map and tree,
 * then builds a created, modified, removed or reorder event and hands it to processCategoryEvent,
 * which calls every registered listener. Element changes sent through fireCategoryModified are
 * also pushed to the application's session as descriptor additions or removals before listeners
 * run. A category registered here gets this object as its event listener and loses it when
 * removed. Static helpers pull ids, names or full names out of category arrays and filter out the
 * forced categories.
 */
package com.qualara.rosetta.component.category.model;

import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.LabelResourceUtil;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.category.event.CategoryReorderEvent;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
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

/**
 * Default implementation of a CategoryDefinitions object. Manages a collection
 * of category elements and helps maintain the state of all objects when the
 * category elements are manipulated.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class CategoryDefinitionsSupport implements CategoryDefinitions, CategoryEventListener {
	/**
	 * Logs CategoryAPIException failures from the session calls in fireCategoryModified and clone
	 * failures in unflattenCategoriesForTaps.
	 */
	private static Logger logger = LogManager.getLogger(CategoryDefinitionsSupport.class.getName());

	/*
	 * Field for getting just the names of categories
	 */
	public static final int CAT_NAMES = 0;
	/*
	 * Field for getting just the IDs of categories
	 */
	public static final int CAT_IDS = 1;

	/**
	 * Selector for getCategoryInfo that picks each category's full name; the three selector values
	 * 0, 1 and 2 are the cases matched in its switch.
	 */
	public static final int CAT_FULLNAMES = 2;

	/**
	 * Backs both getName/setName and getId/setId, so the name and the id of these definitions are
	 * one value.
	 */
	private String id;

	/**
	 * A later put with the same id replaces the earlier entry. getNumberOfCategories counts this
	 * map, which is how addCategory tells whether a category was newly registered.
	 */
	private Map<String, Category> categoriesById = new HashMap<String, Category>();

	/**
	 * A set, so a listener added twice is still notified once per event.
	 */
	private Set<CategoryEventListener> listeners = new HashSet<CategoryEventListener>(1);

	/**
	 * Display order as category ids; null or empty means getCategories sorts by full name instead.
	 * It can hold ids with no category, which getCategories resyncs or skips.
	 */
	private String[] catIDSortOrder;
	
	/**
	 * Selects the BasicApplication whose session receives descriptor updates; the default
	 * constructor uses 1.
	 */
	private int applicationID;
	
	/**
	 * addCategory marks a category extended when its id is listed here; the Category[] delete
	 * overload and deleteChildCategories remove ids from it.
	 */
	private Set<String> extendedCategories = new HashSet<String>();

	/**
	 * Default constructor.
	 */
	public CategoryDefinitionsSupport() {
		applicationID = 1;
	}
	
	public CategoryDefinitionsSupport(int applicationID) {
		this.applicationID = applicationID;
	}

	/**
	 * Returns clones of all categories in this object.
	 * 
	 * @return all categories in this object
	 * @throws CloneNotSupportedException
	 *             if any of the required classes does not implement clone
	 */
	public Category[] copyCategories() throws CloneNotSupportedException {
		// Order follows the HashMap's values and is unspecified; child categories appear as
		// separate entries because they are keys in the same map.
		Category[] categoriesCopy = new Category[categoriesById.size()];
		categoriesById.values().toArray(categoriesCopy);

		for (int i = 0; i < categoriesCopy.length; i++) {
			// clone categories
			categoriesCopy[i] = (Category) categoriesCopy[i].clone();
		}
		return categoriesCopy;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addCategory(final Category[] categories, final boolean mergeIfExists, final Object userEventInfo,
			final boolean addElements, final boolean addChildren) {
		// Skipping is off, so an id clash without merging goes to the rename path in add rather
		// than being skipped.
		boolean ifNotMergeThenSkip = false;
		addCategory(categories, mergeIfExists, ifNotMergeThenSkip, userEventInfo, addElements, addChildren);
	}

	/**
	 * Skips every top-level batch category whose id is already registered, plus every batch
	 * category with a parent whose ancestor chain reaches one of those. Example: a batch holding
	 * top-level A (already in the map) and B with parent A puts A into skipParents, and walking up
	 * from B finds A, so both are skipped. Ancestors are looked up in skipParents, so only chains
	 * through those batch objects count.
	 */
	private Set<Category> findSkipCategories(final Category[] categories) {
		Set<Category> skipParents = new HashSet<Category>();
		Set<Category> successors = new HashSet<Category>();
		Set<Category> skips = new HashSet<Category>();
		// Find top level conflicting categories and skip:
		for (int i = 0; i < categories.length; i++) {
			Category category = categories[i];
			if (category.getParentCategory() == null) {
				Category existingCategory = categoriesById.get(category.getId());
				if (existingCategory != null) {
					// if top level cat already exists then it will be skipped.
					skipParents.add(category);
					skips.add(category);
				}
			} else
				successors.add(category);
		}
		// Any successor categories on a skip path to be skipped too.
		for (Category successor : successors) {
			Category cat = successor;
			// Walks up to the root without stopping at a match; adding the same successor again is
			// absorbed by the set.
			for (;;) {
				Category parent = cat.getParentCategory();
				if (parent == null)
					break;
				if (skipParents.contains(parent))
					skips.add(successor);
				cat = parent;
			}
		}
		return skips;
	}

	/**
	 * For each category: skip it if chosen, add or merge it through add(Category, boolean,
	 * boolean), append it to its parent's child list unless already there, then classify it. A
	 * non-empty merge result makes it modified; otherwise it counts as created only if the map
	 * grew. Example: with 5 categories in the map, a new top-level category with two new children
	 * and addChildren true grows the map to 8, so it is recorded as created. One created event
	 * fires, then one modified event.
	 */
	public void addCategory(final Category[] categories, final boolean mergeIfExists, final boolean ifNotMergeThenSkip,
			final Object userEventInfo, final boolean addElements, final boolean addChildren) {
		List<Category> addedCats = new ArrayList<Category>();
		List<Category> mergedCats = new ArrayList<Category>();
		List<CategoryElement> mergedElements = new ArrayList<CategoryElement>();

		// Stays empty unless duplicates are to be skipped instead of merged or renamed.
		Set<Category> skips = new HashSet<Category>();
		// if not merge and skip duplicates, construct the list of categories to be skipped.
		if (!mergeIfExists && ifNotMergeThenSkip)
			skips = findSkipCategories(categories);

		// Baseline map size used to detect whether each add registered a new id.
		int nbCategories = getNumberOfCategories();
		for (int i = 0; i < categories.length; i++) {
			Category category = categories[i];
			// The extended flag is set before the skip test, so skipped categories get it as well.
			if (isExtendedcategory(category.getId()))
				category.setExtended(true);
			if (skips.contains(category))
				continue;
			CategoryElement[] elementsMerged = add(category, mergeIfExists, addChildren);
			if (category.getParentCategory() != null) {
				// The cast requires the parent's child list to be a CategorySupport.MyArrayList;
				// isDuplicate keeps the category from being appended to its parent a second time.
				if (!((CategorySupport.MyArrayList) category.getParentCategory().getChildCategories())
						.isDuplicate(category)) {
					category.getParentCategory().getChildCategories().add(category);
				}
			}
			// Only a non-empty merge counts here. An existing id with nothing new gives an empty
			// array and leaves the map size unchanged, so that category lands in neither list.
			if (null != elementsMerged && elementsMerged.length >= 1) {
				// category exists and hence there will be a modify event.
				if (elementsMerged.length > 0) {
					mergedElements.addAll(Arrays.asList(elementsMerged));
					mergedCats.add(elementsMerged[0].getParent());
				}
			} else {
				// category is added
				if (nbCategories != getNumberOfCategories()) {
					addedCats.add(category);
					nbCategories = getNumberOfCategories();
				}
			}
		}
		// fire created event
		if (addedCats.size() > 0) {
			Category[] newCatsList = addedCats.toArray(new Category[addedCats.size()]);
			// Elements are pointed back at their owning category, recursively through children,
			// before listeners see the event.
			setElementsParent(newCatsList);
			fireCategoryCreated(newCatsList, userEventInfo, addElements, addChildren);
		}

		// fire modified event if needed
		if (mergedElements.size() > 0) {
			Category[] mergedCatsList = mergedCats.toArray(new Category[mergedCats.size()]);
			setElementsParent(mergedCatsList);
			CategoryElement[] mergedElementsList = mergedElements.toArray(new CategoryElement[mergedElements.size()]);
			// Passing null for removed elements means only descriptor additions are sent to the
			// session.
			fireCategoryModified(mergedCatsList, mergedElementsList, null, userEventInfo);
		}
	}
	
	/**
	 * Only records the id; a category picks up the flag the next time it passes through
	 * addCategory.
	 */
	public void addExtendedCategory(String Id) {
		extendedCategories.add(Id);
	}
	
	public void removeExtendedCategory(String Id) {
		extendedCategories.remove(Id);
	}
	
	public boolean isExtendedcategory(String Id) {
		return extendedCategories.contains(Id);
	}
	
	public void clearExtendedCategories() {
		extendedCategories.clear();
	}
	
	/**
	 * Returns a copy, so changes by the caller do not reach the set held here.
	 */
	public Set<String> getExtendedCategories() {
		return new HashSet<String>(extendedCategories);
	}

	private void setElementsParent(Category[] categories) {
		for (int i = 0; i < categories.length; i++) {
			setElementParent(categories[i]);
		}
	}

	/**
	 * Recurses through the child lists, so every element in the subtree ends up pointing at its
	 * own category.
	 */
	private void setElementParent(Category category) {
		CategoryElement[] elements = category.getElements();
		for (int i = 0; i < elements.length; i++) {
			elements[i].setParent(category);
		}
		if (category.getChildCategories().size() > 0) {
			List<Category> list = category.getChildCategories();
			for (int j = 0; j < list.size(); j++) {
				setElementParent(list.get(j));
			}
		}
	}

	/**
	 * Returns the newly merged elements only when the id exists and mergeIfExists is set; a fresh
	 * add and the rename path both return null, and addCategory then judges them by map size.
	 */
	private CategoryElement[] add(Category category, final boolean mergeIfExists, final boolean addChildren) {
		Category existingCategory = categoriesById.get(category.getId());
		CategoryElement[] mergedElements = null;

		if (existingCategory != null) {
			if (mergeIfExists)
				mergedElements = mergeCategory(category, existingCategory);
			else {
				// Without merging, the incoming category gets a numbered name before it is put
				// into the map.
				setNewName(category);
				add(category, addChildren);
			}

		} else {
			add(category, addChildren);
		}
		return mergedElements;
	}

	/**
	 * Registering also subscribes this object to the category's events. With addChildren, the
	 * subtree is registered depth first, each child under its own id.
	 */
	private final void add(Category category, final boolean addChildren) {
		categoriesById.put(category.getId(), category);
		category.addEventListener(this);

		if (addChildren) {
			List<Category> list = category.getChildCategories();
			for (int i = 0; i < list.size(); i++) {
				add(list.get(i), addChildren);
			}
		}
	}

	/**
	 * Appends the first free counter, starting at 1. For a top-level category the candidate name
	 * itself is probed as a map key; for a child, the category's id plus the counter is probed and
	 * the same counter goes on the name. Example: a child with id X and name N, where X1 and X2
	 * are taken, becomes N3. If setName throws, the category keeps its current name.
	 */
	private void setNewName(Category category) {
		String newName;
		int i = 1;
		if (category.getParentCategory() == null) {
			newName = category.getName() + i;
			while (categoriesById.get(newName) != null) {
				i++;
				newName = category.getName() + i;
			}
			try {
				category.setName(newName);
			} catch (Exception e) {
			}
		} else {
			i = 1;
			newName = category.getName() + i;
			String id = category.getId() + i;
			while (categoriesById.get(id) != null) {
				i++;
				id = category.getId() + i;
				newName = category.getName() + i;
			}
			try {
				category.setName(newName);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Adds to existingCategory only those elements of newCategory whose ids it lacks. When
	 * anything was added, an annotation is recorded made of the current time, a localized label
	 * and, if present, the new category's creation algorithm. Returns the added elements, an empty
	 * array when there are none.
	 */
	private static CategoryElement[] mergeCategory(final Category newCategory, final Category existingCategory) {
		CategoryElement[] newElements = newCategory.getElements();
		List<CategoryElement> elementsAdded = new ArrayList<CategoryElement>();

		for (int i = 0; i < newElements.length; i++) {
			CategoryElement newElement = newElements[i];
			CategoryElement existingElement = existingCategory.findElement(newElement.getId());

			if (null == existingElement) {
				// no element with this ID, so add it
				elementsAdded.add(newElement);
			}
		}

		CategoryElement[] elements = elementsAdded.toArray(new CategoryElement[elementsAdded.size()]);
		if (elements.length > 0) {
			existingCategory.addElements(elements, false);
			// add annotation
			StringBuffer annotation = new StringBuffer();
			// DateFormat.getInstance formats with the default locale's short date and time style.
			annotation.append(DateFormat.getInstance().format(new Date()));
			annotation.append(LabelResourceUtil.getString("Category.AddElements"));
			if (newCategory.getCreationAlgorithm() != null) {

				annotation.append(LabelResourceUtil.getString("Category.From"));
				annotation.append(newCategory.getCreationAlgorithm());
			}

			existingCategory.addAnnotation(annotation.toString());
		}
		return elements;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#deleteCategory
	 * (java.lang.String[], boolean)
	 */
	public void deleteCategory(final String[] categoryIds, final boolean doChildCateories) {
		deleteCategory(categoryIds, doChildCateories, true);
	}
	
	/**
	 * Scans the whole map and keeps the ids of categories without a parent; order follows the
	 * HashMap.
	 */
	public String[] getTopLevelCategoryIds() {
	    List<String> topLevelCatIds = new ArrayList<String>();
	    for (String catId : categoriesById.keySet()) {
	        Category cat = categoriesById.get(catId);
	        if (cat.getParentCategory() == null) {
	            topLevelCatIds.add(catId);
	        }
	    }
	    return topLevelCatIds.toArray(new String[topLevelCatIds.size()]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#deleteCategory
	 * (java.lang.String[], boolean, boolean)
	 */
	public void deleteCategory(final String[] categoryIds, final boolean doChildCateories,
			boolean bUpdateServer) {
		// Returns before firing, so an empty id array produces no removed event.
		if (categoryIds.length == 0)
			return;

		// Unknown ids, and ids listed twice after their first removal, find nothing in the map and
		// are skipped.
		Set<Category> deletecCategories = new HashSet<Category>();

		Category[] delCats = new Category[categoryIds.length];
		for (int i = 0; i < categoryIds.length; i++) {
			String catid = categoryIds[i];
			delCats[i] = categoriesById.remove(catid);
			if (delCats[i] != null) {
				if (delCats[i].getParentCategory() != null) {
					// Detaches from the parent's child list so the tree no longer reaches the
					// removed category.
					delCats[i].getParentCategory().getChildCategories().remove(delCats[i]);
				}
				// Descendants leave only the map; the removed category keeps its child list, so
				// listeners still see its subtree.
				if (doChildCateories)
					deleteChildCategories(delCats[i].getChildCategories());
				delCats[i].removeEventListener(this);
				deletecCategories.add(delCats[i]); 
			}
		}
		// The event lists only the categories named by id, not descendants removed by
		// deleteChildCategories; set order is unspecified.
		fireCategoryRemoved(deletecCategories.toArray(new Category[deletecCategories.size()]), bUpdateServer);
	}

	public void deleteCategory(final Category[] delCats, final boolean doChildCateories) {
		deleteCategory(delCats, doChildCateories, true);
	}

	/**
	 * Overwrites the caller's array slots with the removed instances, or with null for unknown
	 * ids. The copy loop below then collects the non-null slots. With no matches, the event
	 * carries an empty array.
	 */
	public void deleteCategory(Category[] delCats, final boolean doChildCateories, boolean bUpdateServer) {
		int delCatsLength = 0;

		for (int i = 0; i < delCats.length; i++) {
			String catid = delCats[i].getId();
			// The extended id is dropped even when the category is not found in the map.
			extendedCategories.remove(catid);
			delCats[i] = categoriesById.remove(catid);
			if (delCats[i] != null) {
				delCatsLength++;
				if (delCats[i].getParentCategory() != null) {
					delCats[i].getParentCategory().getChildCategories().remove(delCats[i]);
				}
				if (doChildCateories)
					deleteChildCategories(delCats[i].getChildCategories());
				delCats[i].removeEventListener(this);

			}
		}

		Category[] deletecCategories = new Category[delCatsLength];
		int idx = 0;
		for (int i = 0; i < delCats.length; i++) {
			if (delCats[i] != null)
				deletecCategories[idx++] = delCats[i];
		}
		fireCategoryRemoved(deletecCategories, bUpdateServer);

	}
	
	/**
	 * Depth first: each child's id leaves the extended set and the map, and only children still
	 * registered are unsubscribed and recursed into. The child lists themselves are left as they
	 * are.
	 */
	public void deleteChildCategories(List<Category> childCategories) {
		for (int i = 0; i < childCategories.size(); i++) {
			String catId = childCategories.get(i).getId();
			extendedCategories.remove(catId);
			Category c = categoriesById.remove(childCategories.get(i).getId());
			if (c != null) {
				c.removeEventListener(this);
				deleteChildCategories(c.getChildCategories());
			}
		}
	}

    @Override
    public void deleteAllCategories(int applicationID) {
        // Removes descendants too and passes true for bUpdateServer.
        deleteAllCategories(applicationID, true, true);
    }
    
    /**
     * The definitions table is closed before deleting. It needs the application's frame to be a
     * MainWindowFrame. Only top-level ids are passed. With doChildCategories false, descendants
     * stay registered.
     */
    public void deleteAllCategories(int applicationID, boolean doChildCategories, boolean bUpdateServer) {
        // close the category definitions table
        ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel()
                .getCategoryArea().closeCategoryDefinitionsTable();

        // The ids are collected into an array first, so removals do not disturb iteration over the
        // map. The frame lookup above uses the applicationID parameter, not the field.
        String[] ids = getTopLevelCategoryIds();
        deleteCategory(ids, doChildCategories, bUpdateServer);
    }

	/**
	 * Takes a raw map of category id to CategoryElement[]; ids not in the map are ignored. Adding
	 * reports what category.addElements returns as added, while removal reports the whole input
	 * array as removed. One modified event covers all touched categories and fires only if some
	 * known category was given and at least one element was listed in total.
	 */
	public void editCategoryElements(Map elementsBycategory, final boolean isAdd) {
		List<CategoryElement> elementsEdited = new ArrayList<CategoryElement>();
		Set<Category> categories = new HashSet<Category>();
		List<CategoryElement> elementsAdded = new ArrayList<CategoryElement>();
		Iterator i = elementsBycategory.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			String categoryId = (String) entry.getKey();
			Category category = categoriesById.get(categoryId);
			if (category != null) {
				categories.add(category);
				// The value is fetched again by key; a value that is not a CategoryElement[] fails
				// this cast with ClassCastException.
				CategoryElement[] categoryElements = (CategoryElement[]) elementsBycategory.get(categoryId);
				if (isAdd) {
					elementsAdded.addAll(category.addElements(categoryElements, false));
				} else {
					category.removeElements(categoryElements, false);
				}
				elementsEdited.addAll(Arrays.asList(categoryElements));
			}
		}
		if (categories.size() > 0 && elementsEdited.size() > 0) {
			Category[] catList = categories.toArray(new Category[categories.size()]);
			CategoryElement[] catElementsList = elementsEdited.toArray(new CategoryElement[elementsEdited.size()]);
			CategoryElement[] catElementsAdded = isAdd ? elementsAdded.toArray(new CategoryElement[elementsAdded
					.size()]) : null;
			// Exactly one of the added and removed arrays is non-null, which decides the session
			// call in fireCategoryModified.
			CategoryElement[] catElementsRemoved = isAdd ? null : catElementsList;
			fireCategoryModified(catList, catElementsAdded, catElementsRemoved, null);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#deleteCategoryElements
	 * (java.util.Map)
	 */
	public void deleteCategoryElements(Map elementsBycategory) {
		editCategoryElements(elementsBycategory, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#addCategoryElements
	 * (java.util.Map)
	 */
	public void addCategoryElements(Map elementsBycategory) {
		editCategoryElements(elementsBycategory, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#getCategory
	 * (java.lang.String)
	 */
	public Category getCategory(String categoryId) {
		return categoriesById.get(categoryId);
	}

	/**
	 * Returns the same field as getId.
	 */
	public String getName() {
		return id;
	}

	public void setName(String name) {
		id = name;
	}

	/**
	 * The source is dropped from the map and from its parent's children, and stops notifying this
	 * object. It stays in the sort order. Events fire as modified first, then removed.
	 */
	public void mergeCategories(Category source, Category target) {
		// Only elements whose ids target lacks move over; with none, the modified event carries an
		// empty added array and no descriptor call is made.
		CategoryElement[] elementsAdded = mergeCategory(source, target);

		categoriesById.remove(source.getId());
		if (source.getParentCategory() != null)
			source.getParentCategory().getChildCategories().remove(source);
		source.removeEventListener(this);
		fireCategoryModified(new Category[] { target }, elementsAdded, null, null);
		fireCategoryRemoved(new Category[] { source }, true);
	}

	/**
	 * The clash check builds the candidate full name (parent's full name + "/" + name) and looks
	 * for a category of that full name, so only siblings clash. Renaming to the current name does
	 * nothing. The sort order entry is matched and updated by id.
	 */
	public void renameCategory(Category category, String oldCategoryName, String newCategoryName)
			throws DuplicateCategoryNameException {
		Category existingCat = getCategory(category.getId());
		// The category must already be registered by id; with assertions off, a missing one throws
		// NullPointerException on the next lines.
		assert existingCat != null;

		Category newCat = null;
		String newFullName = existingCat.getParentCategory() == null ? newCategoryName : existingCat
				.getParentCategory().getFullName()
				+ "/" + newCategoryName;
		// Scans all categories; if several share the full name, the last one in map order is kept.
		for (Category cat : categoriesById.values()) {
			if (cat.getFullName().equals(newFullName)) {
				newCat = cat;
			}
		}

		if ((newCat != null) && (newCat != existingCat)) {
			throw new DuplicateCategoryNameException();
		}

		// Reached only when newCat is null or is the category itself; the latter means the name is
		// unchanged.
		if (newCat != existingCat) {
			String oldCategoryId = existingCat.getId();
			// Capturing the id before setName and reading it after lets the sort order follow any
			// id change that setName makes.
			existingCat.setName(newCategoryName);

			renameInSortOrder(oldCategoryId, existingCat.getId());
		}
	}

	/**
	 * Both parameters are ids despite their names; every matching entry is replaced.
	 */
	private void renameInSortOrder(String oldCategoryName, String newCategoryName) {
		if (hasCatSortOrder()) {
			for (int index = 0; index < catIDSortOrder.length; index++) {
				String catID = catIDSortOrder[index];
				if (catID.equals(oldCategoryName)) {
					catIDSortOrder[index] = newCategoryName;
				}
			}
		}
	}

	/**
	 * When the application exists, elements go to the session in runs: consecutive elements with
	 * the same parent id are batched into one addDescriptors or removeDescriptors call, and each
	 * call marks scoring as needed. Example: added elements with parents A, A, B, A give calls for
	 * A with 2, B with 1 and A with 1. Each element must have a parent. A CategoryAPIException
	 * ends that branch and is logged. Listeners get the event whether or not the application
	 * exists.
	 */
	protected void fireCategoryModified(Category[] cats, CategoryElement[] elementsAdded,
			CategoryElement[] elementsRemoved, Object userEventInfo) {
		assert cats != null;

		if (BasicApplication.getApplication(applicationID) != null) {
			Session session = BasicApplication.getApplication(applicationID).getSession();

			if (elementsAdded != null) {
				try {
					String parentId = "";
					List<String> lDescriptors = new ArrayList<String>();
					CategoryElement element;
					for (int ii = 0; ii < elementsAdded.length; ii++) {
						element = elementsAdded[ii];
						// parentId starts as the empty string, so the first element always opens a
						// run, and the flush guard skips that empty starting run.
						if (parentId.compareTo(element.getParent().getId()) != 0) {
							// The added list is cleared after each flush, as in the removal
							// branch below.
							if (parentId.length() != 0 && lDescriptors.size() != 0) {
								CategoryInfo catInfo = session.getASProtoHelper().addDescriptors(
										parentId, lDescriptors);
								session.getCategoryManager().setScoringNeeded(true);
								System.out.println("Add descriptor: " + catInfo.toString());
								lDescriptors.clear();
							}
							parentId = element.getParent().getId();
						}
						// Blank display texts are not sent; a run made only of them triggers no
						// call.
						if (element.getDisplayText().length() != 0)
							lDescriptors.add(element.getDisplayText());
					}
					// Flushes the last run, which the loop never reaches.
					if (parentId.length() != 0 && lDescriptors.size() != 0) {
						CategoryInfo catInfo = session.getASProtoHelper().addDescriptors(parentId,
								lDescriptors);

						session.getCategoryManager().setScoringNeeded(true);
						System.out.println("Add descriptor: " + catInfo.toString());
					}
				} catch (CategoryAPIException e) {
					logger.error(e.getMessage(), e);
				}
			}
			if (elementsRemoved != null) {
				try {
					String parentId = "";
					List<String> lDescriptors = new ArrayList<String>();
					CategoryElement element;
					int ii;
					for (ii = 0; ii < elementsRemoved.length; ii++) {
						element = elementsRemoved[ii];
						if (parentId.compareTo(element.getParent().getId()) != 0) {
							if (parentId.length() != 0 && lDescriptors.size() != 0) {
								session.getASProtoHelper().removeDescriptors(parentId,
										lDescriptors);

								session.getCategoryManager().setScoringNeeded(true);
								System.out.println("Delete descriptors");
								lDescriptors.clear();
							}
							parentId = element.getParent().getId();
						}
						// Unlike the added branch, blank display texts are sent as well.
						lDescriptors.add(element.getDisplayText());
					}
					if (parentId.length() != 0 && lDescriptors.size() != 0) {
						session.getASProtoHelper().removeDescriptors(parentId, lDescriptors);

						session.getCategoryManager().setScoringNeeded(true);
						System.out.println("Delete descriptors");
					}
				} catch (CategoryAPIException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		CategoryModifiedEvent event = new CategoryModifiedEvent(cats);
		// Callers pass at least one element array; with assertions disabled, both null still
		// yields an event with two empty arrays.
		assert (elementsAdded != null || elementsRemoved != null);
		if (null == elementsAdded)
			elementsAdded = new CategoryElement[0];
		if (null == elementsRemoved)
			elementsRemoved = new CategoryElement[0];

		event.setElementsAdded(elementsAdded);
		event.setElementsRemoved(elementsRemoved);
		event.setUserEventInfo(userEventInfo);

		processCategoryEvent(event);
	}

	/**
	 * Carries the created categories and the addElements and addChildren flags to listeners, with
	 * this object as the source.
	 */
	protected void fireCategoryCreated(Category[] categories, final Object userEventInfo,
			final boolean addElements, final boolean addChildren) {
		CategoryCreatedEvent event = new CategoryCreatedEvent(this);
		event.setUserEventInfo(userEventInfo);
		event.setChangedCategories(categories);
		event.setAddElements(addElements);
		event.setAddChildren(addChildren);

		processCategoryEvent(event);
	}

	/**
	 * The event holds exactly the array given, which may be empty.
	 */
	public void fireCategoryRemoved(Category[] categories, boolean bUpdateServer) {
		CategoryRemovedEvent event = new CategoryRemovedEvent(this);
		event.setChangedCategories(categories);
		processCategoryEvent(event);
	}
	
	/**
	 * Counts children too, since they are keys in the same map.
	 */
	public int getNumberOfCategories() {
		return categoriesById.size();
	}

	/**
	 * Builds one parentless category from the filter and adds it with merging on, so an existing
	 * id receives the new elements instead of a renamed copy.
	 */
	public void addCategory(MasterFilter filter, int applicationID) {
		Category cat = CategoryFactory.createCategory(filter, null, applicationID);
		addCategory(new Category[] { cat }, true, false, null, false, false);
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		id = newId;
	}

	/**
	 * Replaces the contents without firing events: the map is cleared and each category is
	 * registered with its whole subtree. The extended ids and the sort order are left as they
	 * were, and previous categories keep this object as a listener.
	 */
	public void setCategories(Category[] cats) {
		categoriesById.clear();

		for (int i = 0; i < cats.length; i++) {
			Category category = cats[i];
			add(category, true);
		}
	}

	public void addEventListener(CategoryEventListener newListener) {
		listeners.add(newListener);
	}

	public void removeEventListener(CategoryEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Nulls the collections after clearing them, so any later call touching the map, listeners or
	 * extended set throws NullPointerException; a second dispose does nothing more because of the
	 * null checks.
	 */
	public void dispose() {
		if (categoriesById != null) {
			categoriesById.clear();
			categoriesById = null;
		}

		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}

		if (extendedCategories != null) {
			extendedCategories.clear();
			extendedCategories = null;
		}
		catIDSortOrder = null;
	}

	/**
	 * Notifies a copied array, so a listener may add or remove listeners while being notified.
	 * Listener order follows the HashSet and is unspecified.
	 */
	public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
		CategoryEventListener[] listeners = this.listeners.toArray(new CategoryEventListener[this.listeners
				.size()]);
		for (int i = 0; i < listeners.length; i++) {
			listeners[i].processCategoryEvent(categoryEvt);
		}
		if (BasicApplication.getApplication(applicationID) != null)
			BasicApplication.getApplication(applicationID).getSession();
	}

	public static String[] getCategoryIDS(Category[] categories) {
		return getCategoryInfo(categories, CAT_IDS);
	}

	public static String[] getCategoryNames(Category[] categories) {
		return getCategoryInfo(categories, CAT_NAMES);
	}

	public static String[] getCategoryFullNames(Category[] categories) {
		return getCategoryInfo(categories, CAT_FULLNAMES);
	}
	
	/**
	 * Keeps categories named neither exactly Force In nor Force Out and that have a null or empty
	 * document id; input order is kept.
	 */
	public static Category[] removeForcedInOutCategories(Category[] categories) {
		ArrayList<Category> newCategoryList = new ArrayList<Category>();
		for (int index = 0; index < categories.length; index++) {
			Category category = categories[index];
			if (category.getName().compareTo("Force In") != 0 && 
					category.getName().compareTo("Force Out") != 0
					&& (category.getDocId() == null || category.getDocId().isEmpty())){
				newCategoryList.add(category);
			}
		}
		return newCategoryList.toArray(new Category[newCategoryList.size()]);
	}

	/**
	 * Null entries and a null or empty input give no output entries; a whatInfo value matching no
	 * case yields an empty array.
	 */
	private static String[] getCategoryInfo(Category[] categories, int whatInfo) {
		ArrayList<String> categoryInfo = new ArrayList<String>();
		if (categories != null && categories.length > 0) {
			for (int index = 0; index < categories.length; index++) {
				Category category = categories[index];
				if (category != null) {
					switch (whatInfo) {
					case CAT_IDS:
						categoryInfo.add(category.getId());
						break;
					case CAT_NAMES:
						categoryInfo.add(category.getName());
						break;
					case CAT_FULLNAMES:
						categoryInfo.add(category.getFullName());
						break;
					}
				}
			}
		}
		return categoryInfo.toArray(new String[categoryInfo.size()]);
	}

	/**
	 * Returns the map's live values view, so it reflects later changes and removing through it
	 * also removes from the map.
	 */
	public Collection<Category> getListCategories() {
		return categoriesById.values();
	}


	/**
	 * Sorted by default.
	 */
	public Category[] getCategories() {
		return getCategories(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#getCategories
	 * (boolean)
	 */
	public Category[] getCategories(boolean sorted) {
		// With a stored order, the order is first resynced and written back, so even this read can
		// change it; categories are then emitted in that order and ids with no category are
		// skipped. Without one, categories are sorted case-insensitively by full name. Unsorted
		// output follows map order.
		Category categories[] = categoriesById.values().toArray(
				new Category[categoriesById.size()]);
		if (sorted) {			
			ArrayList<Category> newCategoryList = new ArrayList<Category>();
			List<Category> categoryList = Arrays.asList(categories);
			if (hasCatSortOrder()) { // order the categories
				catIDSortOrder = resyncCatSortOrder(categoryList);
				for (int index = 0; index < catIDSortOrder.length; index++) {
					String catID = catIDSortOrder[index];
					Category category = findCategory(categoryList, catID);
					if (category != null)
						newCategoryList.add(category);
				} // end-for
				categories = newCategoryList.toArray(new Category[newCategoryList.size()]);
			} else {				
				// Arrays.asList is a fixed-size view backed by the array, so sorting it reorders
				// the categories array in place.
				Collections.sort(categoryList,
						CategoryComparators.CASEINSENSITIVE_ASCENDING_BY_FULLNAME);	
				categories = categoryList.toArray(new Category[categoryList.size()]);
			} 
		}
		return categories;
	}   
	
	/**
	 * Resyncs when the counts differ or a category is missing from the order. If there are at
	 * least as many categories, the unknown ids are appended in map order. If there are fewer,
	 * stale ids are dropped.
	 */
	private String[] resyncCatSortOrder(List categories){		
		// Example: order [A, B] with categories A, B, C gives [A, B, C]; order [A, B, C] with only
		// A and C gives [A, C]. Equal counts with one new id and one stale id take the first
		// branch and keep the stale id, which getCategories then skips.
		boolean hasSortOrder = hasCatSortOrder();
		ArrayList<String> newCatSortList = null;
		if (hasSortOrder && (categories.size() != catIDSortOrder.length || hasUnsortedCategory(categories))) {
			newCatSortList = new ArrayList<String>();
			List<String> catOrderedList = Arrays.asList(catIDSortOrder);			
			if (categories.size() >= catIDSortOrder.length) {
				//add to the ending				
				newCatSortList.addAll(0, catOrderedList);
				for (int index = 0; index < categories.size(); index++) {
					Category category = (Category) categories.get(index);
					if (!catOrderedList.contains(category.getId()))
						newCatSortList.add(category.getId());
				}			 
			} else if (categories.size() < catIDSortOrder.length) {	
				for (int index = 0; index < catIDSortOrder.length; index++) {
					String categoryID = catIDSortOrder[index];
					if (findCategory(categories, categoryID) != null)
						newCatSortList.add(categoryID);
				}				
			}						
		}			
		return newCatSortList != null ? newCatSortList.toArray(new String[newCatSortList.size()]) : catIDSortOrder;								
	}

	/**
	 * Linear contains for each category; true as soon as one id is missing from the order.
	 */
	private boolean hasUnsortedCategory(List categories) {
		List<String> catOrderedList = Arrays.asList(catIDSortOrder);
		for (int index = 0; index < categories.size(); index++) {
			if (!catOrderedList.contains(((Category) categories.get(index)).getId()))
				return true;
		}
		return false;
	}

	/**
	 * An empty array is treated the same as having no order.
	 */
	private boolean hasCatSortOrder() {
		return catIDSortOrder != null && catIDSortOrder.length > 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#getCategorySortOrder
	 * ( )
	 */
	public String[] getCategorySortOrder() {
		// Returns the stored array itself, which getCategories may later replace with a resynced
		// one.
		return catIDSortOrder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#setCategorySortOrder
	 * (java.lang.String[])
	 */
	public void setCategorySortOrder(String[] catIDSortOrder) {
		// Stores the caller's array and fires a reorder event carrying the categories in that
		// order; getCategories may replace the stored array with a resynced one during this call.
		this.catIDSortOrder = catIDSortOrder;
		
		fireCategoryReorderEvent(getCategories());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.rosetta.component.category.model.CategoryDefinitions#findCategory
	 * (java.lang.String)
	 */
	public Category findCategory(String categoryID) {
		// Searches a snapshot of the values by each category's current getId rather than looking
		// up the map key.
		Category categories[] = categoriesById.values().toArray(
				new Category[categoriesById.size()]);
		List<Category> categoryList = Arrays.asList(categories);
		return findCategory(categoryList, categoryID);
	}

	private Category findCategory(List<Category> categoryList, String categoryID) {
		int index = findCategoryIndex(categoryList, categoryID);
		return index >= 0 ? categoryList.get(index) : null;
	}

	/**
	 * Returns -1 for a null id or no match; the first match wins.
	 */
	private int findCategoryIndex(List<Category> categoryList, String categoryID) {
		int foundIndex = -1;
		if (categoryID != null) {
			for (int index = 0; index < categoryList.size(); index++) {
				Category category = categoryList.get(index);
				if (category.getId().equals(categoryID)) {
					foundIndex = index;
					break;
				}
			}
		}
		return foundIndex;
	}

	protected void fireCategoryReorderEvent(Category[] categories) {
		CategoryReorderEvent event = new CategoryReorderEvent(this);
		event.setChangedCategories(categories);
		processCategoryEvent(event);
	}

	/**
	 * 
	 * @param cs
	 *            the category support
	 */
	public void addCategorySupport(CategorySupport cs) {
		// Registers only cs itself, not its children, and fires no event.
		add(cs, false);
	}

	/**
	 * Returns all of the categories in this object.
	 * 
	 * @return all the categories
	 */
	public CategorySupport[] getCategorySupports() {
		// Throws ArrayStoreException if any registered category is not a CategorySupport.
		return categoriesById.values().toArray(new CategorySupport[categoriesById.size()]);
	}

	/**
	 * Set the category objects to be managed by this instance
	 * 
	 * @param c
	 *            all of the categories to manage
	 * @param mergeCategories
	 *            if this category has the same label and an existing one does
	 *            and this is set to true, the elements of these categories will
	 *            be merged.
	 */
	public void setCategorySupports(CategorySupport[] c, final boolean mergeCategories) {
		// The order of c becomes the stored sort order, with each final id listed once.
		categoriesById.clear();
		List<String> sortOrder = new ArrayList<String>();

		for (int i = 0; i < c.length; i++) {
			CategorySupport cat1 = c[i];

			doSupport(mergeCategories, cat1);
			// The id is read after doSupport, which may have renamed cat1.
			if (!sortOrder.contains(cat1.getId()))
				sortOrder.add(cat1.getId());
		}
		catIDSortOrder = sortOrder.toArray(new String[sortOrder.size()]);
	}

	/**
	 * When the id already exists with merge on, cat1's new elements go into the existing one. The
	 * existing one is then re-registered along with its children. cat1 is not kept, and its id
	 * in the sort order stands for the existing one.
	 */
	private void doSupport(final boolean mergeCategories, CategorySupport cat1) {
		CategorySupport cat;
		cat = (CategorySupport) categoriesById.get(cat1.getId());

		if (cat == null) {
			// no name clash, add it
			add(cat1, true);
		} else if (mergeCategories) {
			// merge the new elements into the existing category
			mergeCategory(cat1, cat);
			// Removing and then putting the same key leaves the entry on the existing category;
			// the re-add matters for its children, which add(cat, true) registers.
			categoriesById.remove(cat1.getId());
			add(cat, true);
		} else {
			setNewName(cat1);

			add(cat1, true);
		}
	}

	/*
	 * split a category name into its path pieces.
	 * '_' and '\' split, 
	 * '!' escapes a following '_', '\' or '!'; 
	 * any other '!' splits too.
	 */
	private List<String> splitCatNameToPath(String name) {
		List<String> path = new ArrayList<String>();
		StringBuffer currPath = new StringBuffer();
		// Example: a_b!_c\d!e becomes [a, b_c, d, e]. A leading separator gives an empty first
		// piece, a trailing one adds nothing, and !! gives a single !.
		for (int j = 0; j < name.length(); j++) {
			char thisChar = name.charAt(j);
			if (thisChar == '!') {
				if (j + 1 >= name.length()) //the ! is at the end, add it to the path
					currPath.append(thisChar);
				else {
					char nextChar = name.charAt(j + 1);
					if (nextChar == '_' || nextChar == '\\' || nextChar == '!') {
						//mask the '!' and the '_'
						currPath.append(nextChar);
						j++;
					} else {
						//just push the current currPath
						path.add(currPath.toString());
						currPath = new StringBuffer();
					}
				}
			} else {
				if (thisChar == '_' || thisChar == '\\') {
					//if we encounter a single '_' or a single '\', then push the path
					path.add(currPath.toString());
					currPath = new StringBuffer();
				} else
					currPath.append(thisChar);
			}
		}

		if (currPath.length() > 0)
			path.add(currPath.toString());
		return path;
	}

	/**
	 * Each top-level input's name is split into pieces, and each piece becomes a newly created
	 * empty category chained under the previous one, shared between inputs through a map keyed by
	 * the slash-joined path. The last piece receives cloned elements plus the annotation, label
	 * and code of the input. Subcategories pass through unchanged, while top-level inputs are
	 * replaced by the new objects. Example: names a_b and a_c yield a, b and c, with b and c both
	 * under the one a. Nothing is registered in this object.
	 */
	public Category[] unflattenCategoriesForTaps(Category[] categories, int applicationID) {
		List<Category> addedCats = new ArrayList<Category>();
		Category[] newCatsList = new Category[0];
		Map<String, Category> id2cat = new HashMap<String, Category>();

		for (int i = 0; i < categories.length; i++) {
			Category category = categories[i];
			if (category.getParentCategory() != null) {
				// subcategories are kept as they are
				addedCats.add(category);
			} else {
				List<String> path = splitCatNameToPath(category.getName());
				boolean isTopLevel = path.size() == 1;
				String lastPath = "";
				Category lastParent = null;
				for (int j = 0; j < path.size(); j++) {
					String name = path.get(j);
					// Empty pieces are skipped without extending the path; when the first piece is
					// skipped, the next key starts with a slash because lastPath is still empty.
					if (name.length() == 0)
						continue; // ignore embedded or ending slash
					String id = (j == 0) ? name : lastPath + '/' + name;
					lastPath = id;
					boolean isLeaf = j + 1 == path.size();
					CategorySupport pathCat = (CategorySupport) id2cat.get(id);
					if (pathCat == null) {
						pathCat = (CategorySupport) CategoryFactory.createEmptyCategory(name,
								(CategorySupport) lastParent, applicationID);
						addedCats.add(pathCat);
						id2cat.put(id, pathCat);
					}
					lastParent = pathCat;
					if (isLeaf) {
						CategoryElement[] elements = category.getElements();
						// Cloning keeps the new category from sharing element objects with the
						// input category.
						CategoryElement[] copyElements = new CategoryElement[elements.length];
						try {
							for (int m = 0; m < elements.length; m++) {
								copyElements[m] = (CategoryElement) elements[m].clone();
							}
						} catch (CloneNotSupportedException e) {
							logger.debug("", e);
						}
						pathCat.addElements(copyElements);
						pathCat.setAnnotation(category.getAnnotation());
						pathCat.setLabel(category.getLabel());
						pathCat.setCode(category.getCode());
					}
				}

			}
		}
		// Returns an empty array, never null, when nothing was produced.
		if(addedCats.size() > 0) {
		    newCatsList = addedCats.toArray(new Category[addedCats.size()]);
		}
		return newCatsList;
	}
	
	/**
	 * Exact name match over the unsorted categories; children with that name are included since
	 * they are in the map too.
	 */
	public Category[] getForcedInOutCategories(boolean bForceIn) {
    	Category[] categories = getCategories(false);
    	String catName = bForceIn ? "Force In" : "Force Out";
    	ArrayList newCategoryList = new ArrayList();
		for (int ii = 0; ii < categories.length; ii++) {
			if (categories[ii].getName().compareTo(catName) == 0) {
				newCategoryList.add(categories[ii]);
			}
        }
		return (Category[]) newCategoryList.toArray(new Category[newCategoryList.size()]); 
	}
}
