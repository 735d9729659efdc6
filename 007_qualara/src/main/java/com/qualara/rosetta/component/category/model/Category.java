package com.qualara.rosetta.component.category.model;

import com.ibm.spss.textanalytics.catbuilder.AbstractCategory;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.util.NameLabelIDAccessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All categories must implement this interface.  Currently, only the default
 * category definition implementation is supported.
 */
@Copyright()
public interface Category extends Serializable, Cloneable, NameLabelIDAccessor,
		Comparable {
	
	/**
	 * Reserved category names; an implementation may treat a category with one of these names as a
	 * holder of forced-in or forced-out elements rather than a user category, so user categories
	 * should not reuse them.
	 */
	static final String ForceInCategoryName = "Force In";
	static final String ForceOutCategoryName = "Force Out";

	/**
	 * Get CoID 
	 */
	String getId();

	/**
	 * Set CoID
	 */
	void setId(String id);

	/**
	 * Get the display name for this category
	 */
 	public String getDisplayName();

	/**
	 * Get the name of this category
	 */
 	public String getName();

	/**
	 * Get the full name of this category including leading parent 
	 * category names.
	 */
 	public String getFullName();

	/**
	 * Set doc category id.
	 */
 	public void setDocId(String doc_id);

	/**
	 * Get doc category id.  If the category has been deleted then this
	 * method will return null.  The returned object should be treated as an
	 * opaque reference.
	 */
 	public String getDocId();
 	
 	/**
 	 * Set optional sort information
 	 */
 	public void setSort(String sort);
 	
 	/**
 	 * Get optional sort information
 	 */
 	public AbstractCategory.CategorySort getSort();

	/**
	 * Category has the concept of a parent and a child.  This method retrieves
	 * the parent category.
	 */
	public Category getParentCategory();

	/**
	 * Category has the concept of a parent and a child.  This method sets the
	 * parent category.
	 */
	public void setParentCategory(Category parent_category);

	/**
	 * Category has the concept of a parent and a child.  This method retrieves
	 * all the children of this category.  If there are none present, null
	 * should be returned.
	 */
	public ArrayList<Category> getChildCategories();

	/**
	 * Category has the concept of a parent and a child.  This method sets the
	 * children of this category.
	 */
	public void setChildCategories(List<Category> categories);

	/**
	 * Category has the concept of a parent and a child. This method removes all
	 * the children of this category.
	 */
	public void removeChildCategories();

	/**
	 * Set the name of this category.
	 */
	public void setName(String name) throws DuplicateCategoryNameException;

	/**
	 * Get the annotation associated with this category
	 */
	public String getAnnotation();
	
	/**
	 * Set the annotation associated with this category. Will override any
	 * exisitng annotation
	 */
	public void setAnnotation(String annotation);

	/**
	 * Set the annotation associated with this category.
	 */
	public void setAnnotation(String annotation, boolean append);
	
	/**
	 * Set the scoringid
	 */
	public void setScoringID(String scoringId);

	/**
	 * Get the scoringid
	 */
	public String getScoringID();

	/**
	 * Adds annotation
	 */
	public void addAnnotation(String annotation);

	/**
	 * Get the label associated with this category
	 */
	public String getLabel();

	/**
	 * Set the label associated with this category
	 */
	public void setLabel(String label);
	
	/**
	 * Get the code(s) associated with this category
	 */
	public String getCode();
	
	/**
	 * Set the code associated with this category. Will override any
	 * exisitng code
	 */
	public void setCode(String code);

	/**
	 * Set the code(s) associated with this category
	 */
	public void setCode(String code, boolean append);

	/**
	 * Obtain the number of category elements/rules associated
	 */
	public int getNumberOfElements();
	
	/**
	 * Obtain the number of category elements/rules associated
	 * for this category and all descendent categories.
	 */
	public int getNumberOfElementsForHierarchy();

	/**
	 * Return the category elements (or rules).  If none present the array
	 * length should be zero.
	 */
	public CategoryElement[] getElements();
	
	/**
	 * Set the category elements (or rules).
	 */
	public void setElements(CategoryElement[] rules);

	/**
	 * Return the category elements (or rules) as a list
	 */
	CategoryElement[] getElementsAsList();

	/**
	 * Return the category elements (or rules) as a list for UI elements
	 */
	List getListElements();

	/**
	 * Return the category elements (or rules).
	 */
	public CategoryElement[] getElements(boolean includeForced);

	/**
	 * Return the category element (or rule) for a specific id.  The ID is not
	 * the same as the name.
	 */
	public CategoryElement findElement(String id);
	
	/**
	 * Return the pattern filters created or referenced as a result of
	 * the definition of this category
	 */
	public MasterFilter[] getPatternFilters();

	/**
	 * Add the category element.  This element may be a forced in/out element.
	 */
	public void addElement(CategoryElement element);

	/**
	 * Add the category element.
	 */
	public void addElement(CategoryElement element, boolean isAutoCreated);
	
	/**
	 * Add the category element for the reference to the filter provided
	 */
	public CategoryElement addElement(MasterFilter filter);

	/**
	 * Add the category element.  This element may be a forced in/out element.
	 */
	public void addElements(CategoryElement[] elements);
	
	/**
	 * Add the category element.
	 */
	public List<CategoryElement> addElements(CategoryElement[] elements, boolean isAutoCreated);
	
	/**
	 * Add the category element.
	 */
	public List<CategoryElement> addElements(CategoryElement[] elements, boolean isAutoCreated, Object source);
	
	/**
	 * Modify the given rules element using the supplied rule text.
	 */
	public void modifyRulesElements(CategoryRulesElement oldRuleElement, String ruleText,boolean b);
	
	/**
	 * Add the category element for the reference to the filters provided
	 */
	public CategoryElement[] addElements(MasterFilter[] masterFilters);

	/**
	 * Add the sub category to this category.  The parent category will be 
	 * set to this category.
	 */
	public void addSubCategory(Category subCategory);

	/**
	 * Add the sub category to this category.  
	 */
	public void addSubCategory(Category subCategory, boolean isAutoCreated);

	/**
	 * Remove the category element with the specified id.
	 */
	public CategoryElement removeElement(String id);
	
	/**
	 * Remove the category element with the specified id.
	 */
	public CategoryElement[] removeElements(String[] ids);
	/**
	 * Remove the category element.
	 */
	public void removeElement(CategoryElement element);	
	/**
	 * Remove the specified array of category elements
	 */
	public void removeElements(CategoryElement[] element);
	/**
	 * Remove the specified element from the category.
	 */
	public void removeElements(CategoryElement[] elements, boolean replace);
	
	/**
	 * Ensure all elements in this category have their updated parent category.
	 */
	public void setElementsParent();

	/**
	 * Determine if this category has been manually validated
	 */
	public boolean isValidated();
	
	/**
	 * Set this category as validated or not.
	 */
	public void setValidated(boolean validated);
	
	/**
	 * Determine if this category has been automatically
	 * created, typically as a result of a category building
	 * session rather than having been manually created
	 * by the user.
	 */
	public boolean isAutoCreated();
	
	/**
	 * Indicate if this category has been automatically
	 * created, typically as a result of a category building
	 * session or if it has been manually created
	 * by the user.
	 */
	public void setAutoCreated(boolean autoCreated);
	
	/**
	 * Return last modification time
	 */
	public long getModifiedTime();
	
	/**
	 * Allows a modification time to be set 
	 */
	public void setModifiedTime(long time);
	
	/**
	 * Return creation time
	 */
	public long getCreationTime();
	
	/**
	 * Gets the creation algorithm 
	 */
	public String getCreationAlgorithm();
	
	/**
	 * Sets the creation algorithm used to create this category
	 */
	public void setCreationAlgorithm(String algorithm);

	/**
	 * Return a copy of this category.  To be implemented by all
	 * Category implementations.
	 */
	public Object copy(CategoryManager mgr);

	/**
	 * Clone this object
	 */
	public Object clone() throws CloneNotSupportedException;
	
	/**
	 * Connect listener for category element related events.
	 */
	public void addEventListener(CategoryEventListener eventListener);

	/**
	 * Detach listener for category element related events.
	 */
	public void removeEventListener(CategoryEventListener eventListener);
	
	/**
	 * Sets whether this category uses a category label
	 */
	public void setUseLabel(boolean b, boolean notify);
	
	/**
	 * Sets whether this category uses a category label
	 */
	public void setUseLabel(boolean b);
	
	
	/**
	 * Returns whether this category uses a category label
	 */
	public boolean isUseLabel();

	/**
	 * Sets whether the metrics for this category are based
	 * on an extended set
	 */
	public void setExtended(boolean b);
	
	/**
	 * Returns whether this category uses metrics for its
	 * extended set
	 */
	public boolean isExtended();

	/**
	 * Sets whether this metrics are to be calculated for theextended set
	 */
	public void setSelectedForExtend(boolean b);
	
	/**
	 * Returns whether the extended set is to be calculated
	 */
	public boolean isSelectedForExtend();

	/**
	 * Reports whether the given category lies above this one in the parent chain; a category that
	 * is both ancestor and descendant would make parent walks loop, so callers use this before
	 * reparenting.
	 */
	boolean isAncestor(Category category);

	/**
	 * Exposes this category in the catbuilder library's CategoryInfo form, for exchange with that
	 * library.
	 */
	public CategoryInfo getCategoryInfo();
	
	/**
	 * Produces a new identifier for this category; getId and setId hold the identifier itself.
	 */
	public String createId();

	/**
	 * Returns all text preceeding the last level below this category in its
	 * ancestry. E.g. if this category has ancestry "Top>Middle>Bottom" 
	 * and its ID is labelled id, sub at level 0 returns nothing, level 1 would
	 * return "id", and level 2 would return "Bottom.id"
	 */
	public String getPathSuffix(int level);
	
	/**
	 * Returns true if any of this category's ancestors are contained
	 * in the supplied list.
	 */
	public boolean hasAncestorIn(Set<Category> categories);

	/**
	 * Returns a list of this categories all ancestors (including itself) from
	 * the top level through to the category itself
	 */
	public List<Category> getAncestors();

	
	
	/**
	 * Recursive form of the child accessor: ids of descendants below this category, not only its
	 * direct children.
	 */
	public List<String> getChildCategoryIdsR();

	/**
	 * Recursive form of getChildCategories, returning descendants at every depth rather than only
	 * direct children.
	 */
	public List<Category> getChildCategoriesR();

	/**
	 * Children categories have this category as the parent, but this category
	 * got rid of his children categories - i.e when it becomes the only leaf
	 * category (constraint). In the properties file we make sure that children categories
	 * are persisted as IDs and not full category names.
	 */
	public void setChildIds();

	

}
