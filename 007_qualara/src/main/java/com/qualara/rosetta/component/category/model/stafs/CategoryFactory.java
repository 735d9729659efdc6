package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright
@SuppressWarnings("multirules")
public final class CategoryFactory {

    private static final String RELATION_PREFIX = "tt_";

    private static final String TYPE_PREFIX = "ty_";

    private static final String TERM_PREFIX = "t_";

    /**
     * Shared by every caller of the factory; each create method reads it and then overwrites it
     * with the value plus one.
     */
    static Integer iLargestCode = 0;

    private static final int nDefaultCode = 0;

    /**
     * Model classes shall not be created directly from client. A new model shall be created always
     * using this factory method.
     */
    private CategoryFactory() {
	// Do not allow to create instances
    }

    /**
     * Creates empty category definitions.
     */
    public static CategoryDefinitions createEmptyCategories() {
	return new CategoryDefinitionsSupport();
    }

    /**
     * Creates an empty category without a parent
     * @param name the name of the category
     * @return a new top level category with a given name
     */
    public static Category createEmptyCategory(String name) {

	CategorySupport parentCategory = null;
	return createEmptyCategory(name, parentCategory, -1000);
    }

    public static Category createEmptyCategory(String name,
	    CategorySupport parentCategory) {
	
	return createEmptyCategory(name, parentCategory, -1000);
    }

    public static Category createEmptyCategory(String name,
	    CategorySupport parentCategory, int applicationID) {
	// A null or empty name is rejected before any category or code is created.
	if (null == name || name.length() <= 0) {
	    throw new IllegalArgumentException();
	}

	// -1000 is the marker for "no application id" and selects the two-argument constructor.
	Category newCategory = (applicationID == -1000) ? new CategorySupport(
		name, parentCategory) : new CategorySupport(name,
		parentCategory, applicationID);

	// The next code is the largest code plus one, for example 4 gives 5; when no largest code is
	// set, it starts at 0.
	Integer iCode = getLargestCode();

	int nNewCode = 0;
	if (iCode != null) {
	    nNewCode = iCode.intValue() + 1;
	}
	Integer iNewCode = nNewCode;
	newCategory.setCode("");

	// With refresh set, the stored largest code is replaced even if the new value is smaller.
	setLargestCode(iNewCode, true);

	return newCategory;
    }

    // Creates a category under the given parent (or none) that takes over the
    // annotation and code of the given category
    public static Category createEmptyCategoryWithProperties(Category oldCat,
	    CategorySupport parentCategory) {
	String name = oldCat.getName();
	if (null == name || name.length() <= 0) {
	    throw new IllegalArgumentException();
	}

	Category newCategory = new CategorySupport(name, parentCategory);

	// set annotation
	String annotation = oldCat.getAnnotation();
	if (annotation != null) {
	    newCategory.setAnnotation(annotation);
	} else {
	    newCategory.setAnnotation("");
	}
	// set its code
	String code = oldCat.getCode();
	// An existing code is carried over unchanged; only a null code makes the factory advance the
	// shared counter.
	if (code != null) {
	    newCategory.setCode(code);
	} else {

	    Integer iCode = getLargestCode();

	    int nNewCode = 0;
	    if (iCode != null) {
		nNewCode = iCode.intValue() + 1;
	    }
	    Integer iNewCode = nNewCode;
	    newCategory.setCode("");

	    setLargestCode(iNewCode, true);
	}

	return newCategory;
    }

    public static CategoryElement[] createCategoryElements(
	    MasterFilter[] filters) {
	CategoryElement[] categoryElements = new CategoryElement[filters.length];
	for (int index = 0; index < filters.length; index++) {
	    MasterFilter filter = filters[index];
	    categoryElements[index] = createCategoryElement(filter);
	}
	return categoryElements;
    }

    public static CategoryElement[] createCategoryElements(
	    MasterFilter[] filters, int applicationID) {
	CategoryElement[] categoryElements = new CategoryElement[filters.length];
	for (int index = 0; index < filters.length; index++) {
	    MasterFilter filter = filters[index];
	    categoryElements[index] = createCategoryElement(filter,
		    applicationID);
	}
	return categoryElements;
    }

    public static CategoryElement createCategoryElement(MasterFilter filter) {
	return createCategoryElement(filter, -1000);

    }

    /**
     * The root filter picks the element kind: a literal gives a term with prefix "t_", a type
     * filter gives a type with "ty_", and anything else gives a relation with "tt_". For example,
     * the term "apple" gets the id "t_apple".
     */
    public static CategoryElement createCategoryElement(MasterFilter filter,
	    int applicationID) {
	CategoryPatternFilterElementBase element = null;
	BaseFilter root = filter.getRootFilter();
	if (root instanceof LiteralFilter) {
	    String name = createFilterName(filter);
	    LiteralFilter termFilter = (LiteralFilter) root;

	    element = (applicationID == -1000) ? new CategoryTerm(
		    termFilter.getTerms()) : new CategoryTerm(termFilter
		    .getTerms(), applicationID);
	    element.setId(TERM_PREFIX + name);
	    element.setDisplayText(name);
	    element.setPatternFilter(filter);
	} else if (root instanceof TypeFilter) {
	    TypeFilter tyFilter = (TypeFilter) root;
	    Type type = tyFilter.getType();
	    element = new CategoryType(type);
	    String name = createFilterName(filter);
	    element.setId(TYPE_PREFIX + name);
	    element.setDisplayText(name);
	    element.setPatternFilter(filter);
	} else {
	    // Relations built here always get the pattern type "Qualification".
	    CategoryRelation pattern = new CategoryRelation();
	    String name = createFilterName(filter);
	    String id = RELATION_PREFIX + name;
	    pattern.setDisplayText(name);
	    pattern.setId(id);
	    pattern.setPatternType("Qualification");
	    pattern.setPatternFilter(filter);
	    element = pattern;
	}

	return element;
    }

    /**
     * Only entries with a null parent are kept, in their original order.
     */
    static ArrayList<Category> getTopLevelCategories(Category[] categories) {
	ArrayList<Category> list = new ArrayList<Category>();
	for (int i = 0; i < categories.length; i++) {
	    Category category = categories[i];
	    if (category.getParentCategory() == null) {
		list.add(category);
	    }
	}
	return list;
    }

    /**
     * Return copies of all categories as top-level categories without any subcategories,
     * each named after its full path.
     */
    public static Category[] flattenCategoriesForTaps(Category[] categories) {
	List<Category> flatCats = new ArrayList<Category>();
	flattenChildrenForTaps(flatCats, getTopLevelCategories(categories));
	return (flatCats.toArray(new Category[flatCats.size()]));
    }

    /**
     * Method flattenChildrenForTaps. Given List of potential subcats, recurse on other children.
     * 
     * @param flatCats
     * @param subCats
     */
    private static void flattenChildrenForTaps(List<Category> flatCats,
	    List<Category> subCats) {
	for (Category subCat : subCats) {
	    // Every category in the tree must be a CategorySupport, or this cast throws
	    // ClassCastException.
	    CategorySupport cs = (CategorySupport) subCat;
	    Category copyCat = cs.copyShallow();
	    // If renaming fails, the copy keeps the name it got from the shallow copy.
	    try {
		copyCat.setName(createFlatCatName(subCat));
	    } catch (Exception ex) {
		// keep the original name if renaming fails
	    }

	    // The id is taken from the name after renaming, so it is the full flattened path whenever
	    // renaming succeeded.
	    copyCat.setId(copyCat.getName());
	    copyCat.setParentCategory(null);
	    copyCat.removeChildCategories();
	    flatCats.add(copyCat);
	    // The walk is depth first, so a parent always comes before its descendants in the result.
	    flattenChildrenForTaps(flatCats, subCat.getChildCategories());
	}
    }

    /**
     * Method protectSeparators. Prefix ! to any special chars in the incoming name.
     * 
     * @param name
     * @return String
     */
    private static String protectSeparators(String name) {
	// Each '_', '\' or '!' gets a '!' placed in front of it, so "a_b" becomes "a!_b" and "x!"
	// becomes "x!!".
	StringBuffer buff = new StringBuffer();
	for (int j = 0; j < name.length(); j++) {
	    char thisChar = name.charAt(j);
	    if (thisChar == '_' || thisChar == '\\' || thisChar == '!') {
		buff.append('!');
	    }
	    buff.append(thisChar);
	}
	return buff.toString();
    }

    /**
     * Method createFlatCatName. Given a category, build up its flattened name based on its parents
     * and a separator character.
     * 
     * @param cat
     * @return String
     */
    private static String createFlatCatName(Category cat) {
	String name = cat.getName();
	String protectedName = protectSeparators(name);
	StringBuffer idTemp = new StringBuffer(protectedName);
	if (cat.getParentCategory() == null)
	    return protectedName;

	// Ancestor names are prepended one at a time with a '\' separator: "x" under "A" under "Root"
	// gives "Root\A\x".
	for (Category parent = cat.getParentCategory(); parent != null; parent = parent
		.getParentCategory()) {
	    idTemp.insert(0, protectSeparators(parent.getName()) + '\\');
	}
	return idTemp.toString();
    }

    /**
     * Collects all subcategories of the given categories for deletion and merges their elements
     * into the lookup-map under the id of the given category. The categories given should all be
     * top-level categories.
     */
    public static void flattenCategories(Category[] categories,
	    int applicationID, List<Category> subCategoriesToDelete,
	    HashMap<String, CategoryElement[]> descriptorMap) {
	for (int i = 0; i < categories.length; i++) {
	    Category category = categories[i];
	    flattenCategoryChildren(category, subCategoriesToDelete, category
		    .getChildCategories(), applicationID, descriptorMap);
	}
    }

    /**
     * Elements of every descendant, however deep, are collected under the main category's id, and
     * each descendant is queued for deletion.
     */
    private static void flattenCategoryChildren(Category mainCategory,
	    List<Category> subCategoriesToDelete,
	    List<Category> subCategories, int applicationID,
	    HashMap<String, CategoryElement[]> descriptorMap) {
	for (int i = 0; i < subCategories.size(); i++) {
	    Category category = subCategories.get(i);
	    // An existing entry is replaced by a new array with the earlier elements first and this
	    // subcategory's elements after them.
	    CategoryElement[] elements = descriptorMap.get(mainCategory.getId());
	    if (elements != null) {
		CategoryElement[] newElements = category.getElements();
		CategoryElement[] allElements = new CategoryElement[elements.length
			+ newElements.length];
		for (int j = 0; j < elements.length; j++) {
		    allElements[j] = elements[j];
		}
		for (int j = 0; j < newElements.length; j++) {
		    allElements[j + elements.length] = newElements[j];
		}

		descriptorMap.put(mainCategory.getId(), allElements);
	    } else {
		// The first contribution stores the subcategory's own array directly, without copying it.
		descriptorMap
			.put(mainCategory.getId(), category.getElements());
	    }
	    subCategoriesToDelete.add(category);
	    flattenCategoryChildren(mainCategory, subCategoriesToDelete,
		    category.getChildCategories(), applicationID, descriptorMap);
	}
    }

    public static Category createCategory(MasterFilter filter,
	    CategorySupport parentCategory) {
	return createCategory(filter, parentCategory,
		-1000);
    }

    public static Category createCategory(MasterFilter filter,
	    CategorySupport parentCategory, int applicationID) {
	String name = createFilterName(filter);
	Category newCat = null;
	if (applicationID == -1000) {
	    newCat = createEmptyCategory(name, parentCategory);
	    newCat.addElement(createCategoryElement(filter));
	} else {
	    newCat = createEmptyCategory(name, parentCategory, applicationID);
	    newCat
		    .addElement(createCategoryElement(filter,
			    applicationID));
	}
	return newCat;
    }

    public static CategoryRulesElement[] copyRulesElements(
	    CategoryRulesElement[] rulesElements, boolean createUniqueId) {
	CategoryRulesElement[] copyRulesElements = new CategoryRulesElement[rulesElements.length];
	for (int index = 0; index < rulesElements.length; index++) {
	    CategoryRulesElement ruleElement = rulesElements[index];
	    copyRulesElements[index] = (CategoryRulesElement) ruleElement
		    .copy(createUniqueId);
	}
	return copyRulesElements;
    }

    public static CategoryRulesElement createRulesElement(int applicationID) {
	CategoryRulesElement newRulesElements = new CategoryRulesElement();
	newRulesElements.setApplicationID(applicationID);
	return newRulesElements;

    }

    // Create a category containing a term in the parent category
    public static Category createCategory(Term term,
	    CategorySupport parentCategory) {
	// The new category is named after the term's content through createFilterName.
	BaseFilter tmFilter = new LiteralFilter(term, 0);
	MasterFilter filter = new ExtractionMasterFilter(tmFilter);

	return createCategory(filter, parentCategory);
    }

    // Create a category containing a set of MasterFilters in the parent
    // category
    public static Category createCategory(String categoryName,
	    MasterFilter[] filters, CategorySupport parentCategory) {
	Category category = createEmptyCategory(categoryName, parentCategory);

	// add filters to this cat
	if (filters != null) {
	    CategoryElement[] elements = createCategoryElements(filters);
	    category.addElements(elements);
	}

	return category;
    }

    /**
     * Creates a top-level category named after the given element and containing it.
     */
    public static Category createCategory(CategoryManager categoryManager,
	    CategoryElement categoryElement) {
	// The parent is null, so the result is always a top-level category.
	return createCategory(categoryElement
		.createUniqueName(categoryManager),
		new CategoryElement[] { categoryElement }, null);
    }

    // Create a category containing a set of category elements in the parent
    // category
    public static Category createCategory(String categoryName,
	    CategoryElement[] elements, CategorySupport parentCategory) {
	Category category = createEmptyCategory(categoryName, parentCategory);

	// add filters to this cat
	if (elements != null) {
	    category.addElements(elements);
	}

	return category;

    }

    // Copies the given categories and all their subcategories under the given
    // parent category
    public static Category[] moveCategory(Category[] categories,
	    CategorySupport parentCategory, int applicationID) {
	ArrayList listMovedCategories = new ArrayList();
	for (int i = 0; i < categories.length; i++) {
	    getMovedCategories(categories[i], parentCategory,
		    listMovedCategories, applicationID);
	}

	return (Category[]) listMovedCategories
		.toArray(new Category[listMovedCategories.size()]);

    }

    /**
     * Copies the moved category with its elements under the given parent and adds the copy to
     * the list, then does the same for its subcategories.
     */
    private static void getMovedCategories(Category movedCategory,
	    CategorySupport parentCategory, ArrayList listMovedCategories,
	    int applicationID) {
	CategoryElement[] elements = movedCategory.getElements();
	// The copy takes over the name, annotation and code of the moved category.
	Category category = createEmptyCategoryWithProperties(movedCategory,
		parentCategory);
	if (elements != null) {
	    category.addElements(elements);
	}

	// the new category needs its own id
	category.setId(category.createId());
	listMovedCategories.add(category);

	// move the subcategories recursively
	List list = movedCategory.getChildCategories();
	int k = list.size();
	for (int j = 0; j < k; j++) {
	    Category c = (Category) list.get(j);
	    // Children are attached under the new copy, not under the original parent, so the subtree
	    // keeps its shape.
	    getMovedCategories(c, (CategorySupport) category,
		    listMovedCategories, applicationID);
	}

    }

    public static CategoryElement[] combineElements(
	    CategoryElement[] elements1, CategoryElement[] elements2) {
	// The result holds elements1 first, then elements2; a null array throws NullPointerException.
	CategoryElement[] combined = new CategoryElement[elements1.length
		+ elements2.length];
	System.arraycopy(elements1, 0, combined, 0, elements1.length);
	System
		.arraycopy(elements2, 0, combined, elements1.length,
			elements2.length);

	return combined;
    }

    /**
     * Terms contribute their content and types contribute their name in angle brackets, joined by
     * "+". For example, term "bank" and type "Org" give "bank+<Org>". Other element kinds add
     * nothing, but they still get a separator.
     */
    public static String createFilterName(MasterFilter filter) {
	StringBuffer name = new StringBuffer();

	List elements = filter.getElements();
	for (int i = 0; i < elements.size(); i++) {
	    if (i >= 1) {
		name.append("+");
	    }

	    Object obj = elements.get(i);

	    if (obj instanceof Term) {
		name.append(((Term) obj).getContent());
	    } else if (obj instanceof Type) {
		name.append("<").append(((Type) obj).getName()).append(">");
	    }
	}

	return name.toString();
    }

    /**
     * Create a category element containing the given term
     * @param term
     * @param applicationID
     */
    public static CategoryElement createCategoryElement(Term term,
	    int applicationID) {
	BaseFilter tmFilter = new LiteralFilter(term, 0);
	MasterFilter filter = new ExtractionMasterFilter(tmFilter);

	return createCategoryElement(filter, applicationID);
    }

    /**
     * Without refresh, a null code is ignored and the stored value only ever grows.
     */
    public static void setLargestCode(Integer iCode, boolean bRefresh) {

	if (bRefresh) {
	    iLargestCode = iCode;
	} else {

	    if (iCode == null) {
		return;
	    } else {
		if (iLargestCode == null
			|| iCode.intValue() > iLargestCode.intValue()) {
		    iLargestCode = iCode;
		}
	    }
	}
    }

    public static Integer getLargestCode() {
	return iLargestCode;
    }
}
