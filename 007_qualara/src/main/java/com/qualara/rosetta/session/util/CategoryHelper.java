package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helper methods for looking up categories and category elements
 * and for grouping category elements by their parent category.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class CategoryHelper {
	
	/**
	 * Returns true if the specified category has been flagged for deletion, false otherwise.
	 * 
	 * @param category
	 * @param categoriesToDelete
	 * @return
	 */
	public static boolean isSlatedForDeletion(Category category,
			Category[] categoriesToDelete) {
		
		boolean slatedForDelete = false;
		
		// Matching is by getId(), not object identity, so a different Category instance with the
		// same id counts as slated. A null array or element throws NullPointerException.
		for (int idx = 0; idx < categoriesToDelete.length; idx++) {
			Category toDeleteCategory = categoriesToDelete[idx];
			if (toDeleteCategory.getId().equals(category.getId())) {
				slatedForDelete = true;
				break;
			}
		}
		
		return slatedForDelete;
	}
	
	/**
	 * Returns the array index of category or -1 if category is not
	 * found in categories.
	 * 
	 * @param category
	 * @param categories
	 * @return
	 */
	public static int getArrayInex(Category category, Category[] categories) {
		// Matches on getId() and returns the first matching position; duplicate ids after it are
		// never reported.
		int arrayIndex = -1;
		
		for (int idx = 0; idx < categories.length; idx++) {
			Category arrayCategory = categories[idx];
			if (arrayCategory.getId().equals(category.getId())) {
				arrayIndex = idx;
				break;
			}
		}
		
		return arrayIndex;
	}
	
	/**
	 * Returns the array index of categoryElement or -1 if categoryElement is not
	 * found in categoryElements.
	 * 
	 * @param categoryElement
	 * @param categoryElements
	 * @return
	 */
	public static int getArrayInex(CategoryElement categoryElement, CategoryElement[] categoryElements) {
		// Same contract as the Category overload: the first element whose getId() equals
		// categoryElement's id, else -1.
		int arrayIndex = -1;
		
		for (int idx = 0; idx < categoryElements.length; idx++) {
			CategoryElement arrayCategoryElement = categoryElements[idx];
			if (arrayCategoryElement.getId().equals(categoryElement.getId())) {
				arrayIndex = idx;
				break;
			}
		}
		
		return arrayIndex;
	}
	
	/**
	 * Returns an array of MasterFilters which represent the category's
	 * filters.
	 * @param category
	 * @return
	 */
	public static MasterFilter[] getCategoryFilters(Category category) {
		ArrayList<MasterFilter> list = new ArrayList<MasterFilter>();
		
		// Every filter element contributes one entry, so the result has the same length and order
		// as getCategoryFilterElements, including any null pattern filters.
		CategoryPatternFilterElementBase[] elements = getCategoryFilterElements(category);
		
		for (int i = 0; i < elements.length; i++){
			CategoryPatternFilterElementBase element = elements[i];
			MasterFilter filter = element.getPatternFilter();
			list.add(filter);
		}
		return list.toArray(new MasterFilter[list.size()]);
	}
	/**
	 * Keeps only elements that are CategoryRulesElement instances, in their original order; a
	 * category with none gives an empty array, never null.
	 */
	public static CategoryRulesElement[] getCategoryRuleElements(Category category) {
		ArrayList list = new ArrayList();
		
		CategoryElement[] categoryElements = category.getElements();
		
		for (int idx = 0; idx < categoryElements.length; idx++) {
			CategoryElement categoryElement = categoryElements[idx];
			if (categoryElement instanceof CategoryRulesElement) {
				list.add(categoryElement);
			}
		}
		
		return (CategoryRulesElement[])list.toArray(new CategoryRulesElement[list.size()]);
	}
	
	/**
	 * Return an array of CategoryPatternFilterElementBase which represent
	 * the filter elements for the category.
	 *  
	 * @param category
	 * @return
	 */
	public static CategoryPatternFilterElementBase[] getCategoryFilterElements(Category category) {
		ArrayList list = new ArrayList();
		
		CategoryElement[] categoryElements = category.getElements();
		
		for (int idx = 0; idx < categoryElements.length; idx++) {
			CategoryElement categoryElement = categoryElements[idx];
			if (categoryElement instanceof CategoryPatternFilterElementBase) {
				list.add(categoryElement);
			}
		}
		
		// The typed array passed to toArray makes the cast valid; an untyped toArray() would fail
		// the cast at runtime.
		return (CategoryPatternFilterElementBase[])list.toArray(new CategoryPatternFilterElementBase[list.size()]);
	}
	
	/**
	 * Returns a map of Categories/CategoryElements
	 * @param categoryElements
	 * @return
	 */
	public static Map createElementsByCategoryMap(CategoryElement[] categoryElements){
		// Groups are kept in a list and found with indexOf, which relies on
		// CategoryElementGroup.equals comparing parent categories. This makes grouping quadratic
		// in the number of distinct parents.
		ArrayList groups = new ArrayList();
		Map elementsBycategory = new HashMap();
		
		// create the groups
		if (categoryElements != null) {
			// A null input array yields an empty map rather than an exception.
			for(int i = 0; i < categoryElements.length; i++){
				CategoryElement categoryElement = categoryElements[i];
				
				// grab group for the category
				int index = groups.indexOf(new CategoryElementGroup(categoryElement.getParent()));
				if (index != -1){
					// group exists
					CategoryElementGroup categoryElementGroup = (CategoryElementGroup)groups.get(index);
					categoryElementGroup.addCategoryElement(categoryElement);
				} else {
					// create new group
					groups.add(new CategoryElementGroup(categoryElement.getParent(), categoryElement));
				}
			}
		}
		
		// convert the groups to a map
		for(int i = 0; i < groups.size(); i++) {
			CategoryElementGroup group = (CategoryElementGroup)groups.get(i);
			// Keys are category ids. Elements with a null parent share the "NULL_CATEGORY" key,
			// and two distinct parents with the same id overwrite each other here.
			elementsBycategory.put(group.getCategoryID(), group.getCategoryElements());
		}
		
		return elementsBycategory;
	}
	
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
			+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public static class CategoryElementGroup {
		
		protected Category category;
		protected ArrayList<CategoryElement> categoryElements = new ArrayList<CategoryElement>();
		
		public CategoryElementGroup(Category category) {
			// This adds a null element to the list, so getCategoryElements on a group built this
			// way returns one null entry.
			this(category, null);
		}
		
		public CategoryElementGroup(Category category, CategoryElement categoryElement) {
			this.category = category;
			categoryElements.add(categoryElement);
		}
		
		public Category getCategory() {
			return category;
		}
		
		public String getCategoryID() {
			// Gives groups with no parent a shared map key in place of a null id.
			return (category != null) ? category.getId() : "NULL_CATEGORY"; //$NON-NLS-1$
		}
		
		public CategoryElement[] getCategoryElements() {
			return categoryElements.toArray(new CategoryElement[categoryElements.size()]);
		}
		
		public void addCategoryElement(CategoryElement categoryElement) {
			categoryElements.add(categoryElement);
		}
		
		public boolean equals(Object obj) {
			Category other = (obj == null) ? null : ((CategoryElementGroup)obj).category;
			if ((other == null && category != null) || (other != null && category == null))
				return false;
			if (other == null && category == null) 
				return true;
			return category.equals(other);
		}
		
	} // End of CategoryElementGroup class
	
} // End of CategoryHelper class
