/*
 * Models one node of a category tree: it holds a parent link, a list of child categories and a map
 * of elements keyed by element id. createId builds a category's id from the chain of parent names
 * joined by "/", so after a rename or move the ids below it must be rebuilt with setChildIds, and
 * hashCode follows the id. Every element change goes to elementsById first and then rebuilds the
 * sortedElements view that getElements and getListElements return. Recursive helpers walk the tree
 * in pre-order to list descendants, count elements and assign hierarchical codes. clone
 * deep-copies a whole subtree, and copyR then renames that copy and hangs it under a new parent.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.ibm.spss.textanalytics.catbuilder.AbstractCategory;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.LabelResourceUtil;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of IBM\r\n" + 
    "\r\n" + 
    "IBM SPSS Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright IBM Corp. 2004, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with IBM Corp.\r\n" + 
    "\r\n")
public class CategorySupport
implements Category
{
  private static Logger logger = LogManager.getLogger(CategorySupport.class.getName());
  private String name = "";
  private String id = "";
  private long modifiedTime;
  private long creationTime;
  private String label = "";
  private boolean useLabel = true;
  private boolean extended = false;
  private Category parentCategory = null;
  /**
   * Must stay a MyArrayList, because setParentCategory and the three-argument constructor cast a
   * parent's child list to that type to call isDuplicate.
   */
  private MyArrayList childCategories = new MyArrayList();
  private String annotation = "";
  private String code = "";
  /**
   * Backing field for getCode and setCode, filled in across the tree by setICodesR.
   */
  private String iCode = null;
  private boolean validated;
  private boolean autoCreated;
  private String creationAlgorithm;
  /**
   * The authoritative element store, where an element's id is its key, so each id appears at most
   * once per category; getNumberOfElements reports its size.
   */
  private Map elementsById = new HashMap();
  /**
   * Derived view rebuilt from elementsById after each add or remove, in the map's iteration order
   * rather than any sorted order; setElements instead fills it in array order.
   */
  private List sortedElements = new ArrayList();

  /**
   * Listeners that processCategoryEvent dispatches to; clone and copyShallow give each copy its
   * own empty set so copies don't share listeners with the source.
   */
  private Set listeners = new HashSet(1);
  private String scoringID = "";
  private int applicationID;

  public String getScoringID()
  {
    return this.scoringID;
  }

  public void setScoringID(String iD)
  {
    this.scoringID = iD;
  }

  public void setDocId(String docId)
  {
  }

  public String getDocId()
  {
    return null;
  }

  public void setSort(String sort)
  {
  }

  public AbstractCategory.CategorySort getSort()
  {
    return null;
  }

  public Category getParentCategory()
  {
    return this.parentCategory;
  }

  /**
   * Links this category under the given parent and appends it to the parent's child list unless a
   * child with the same id (ignoring case) is already there; the previous parent's child list is
   * left unchanged. The parent's child list must be a MyArrayList or the cast throws
   * ClassCastException.
   */
  public void setParentCategory(Category category) {
    this.parentCategory = category;
    if ((category != null) && (!((MyArrayList)category.getChildCategories()).isDuplicate(this))) {
      category.getChildCategories().add(this);
    }
  }

  public void setParentCategorySupport(CategorySupport category) {
    setParentCategory(category);
  }

  public ArrayList getChildCategories()
  {
    return this.childCategories;
  }

  /**
   * Returns this category followed by all descendants in pre-order; for root R with children A
   * (holding A1) and B the result is [R, A, A1, B].
   */
  public List<Category> getChildCategoriesR()
  {
    List subCats = new ArrayList();
    getChildCategoriesR(subCats);
    return subCats;
  }

  /**
   * Ids in the same pre-order as getChildCategoriesR, so the first entry is always this category's
   * own id.
   */
  public List<String> getChildCategoryIdsR() {
    List idsR = new ArrayList();
    for (Category cat : getChildCategoriesR())
      idsR.add(cat.getId());
    return idsR;
  }

  /**
   * Children are cast to CategorySupport, so every node of the subtree must be this class or a
   * subclass.
   */
  private void getChildCategoriesR(List<Category> subcats) {
    subcats.add(this);
    for (int i = 0; i < this.childCategories.size(); ++i) {
      CategorySupport c = (CategorySupport)this.childCategories.get(i);
      c.getChildCategoriesR(subcats);
    }
  }

  /**
   * Assigns outline-style codes, numbering children from 1 under their parent's code; called with
   * ("", 1) the root gets "1", its children "1.1" and "1.2", and the second child's first child
   * "1.2.1". A non-empty parentCode such as "3" gives "3.1" and so on.
   */
  public void setICodesR(String parentCode, int nth) {
    String sNth = Integer.toString(nth);
    String code = (parentCode.length() > 0) ? parentCode + "." + sNth : sNth;
    setCode(code);
    for (int i = 0; i < this.childCategories.size(); ++i) {
      CategorySupport c = (CategorySupport)this.childCategories.get(i);
      c.setICodesR(code, i + 1);
    }
  }

  /**
   * The list is cast to MyArrayList and kept by reference rather than copied, so passing a plain
   * ArrayList throws ClassCastException.
   */
  public void setChildCategories(List childCategories)
  {
    this.childCategories = ((MyArrayList)childCategories);
  }

  public void removeChildCategories() {
    this.childCategories = new MyArrayList();
  }

  /**
   * Only appends to this list and does not set the child's parent field; setParentCategory does
   * both.
   */
  public void addChildCategory(Category subCateogry) {
    if (!this.childCategories.isDuplicate(subCateogry))
      this.childCategories.add(subCateogry);
  }

  public int getApplicationID()
  {
    return this.applicationID;
  }

  public boolean isExtended() {
    return this.extended;
  }

  /**
   * Walks the parent chain upward, comparing by reference (==), and returns false once it passes
   * the root without a match.
   */
  public boolean isAncestor(Category ancestor) {
    Category parent = getParentCategory();
    if (parent == null)
      return false;
    if (parent == ancestor)
      return true;
    return parent.isAncestor(ancestor);
  }

  /**
   * Checks each ancestor up to the root against the set; Category does not override equals here,
   * so membership is decided by hashCode (the id) plus reference identity.
   */
  public boolean hasAncestorIn(Set<Category> candidateAncestors) {
    Category parent = getParentCategory();
    if (parent == null)
      return false;
    if (candidateAncestors.contains(parent))
      return true;
    return parent.hasAncestorIn(candidateAncestors);
  }

  /**
   * Nearest parent first, root last; empty for a root category.
   */
  public List<Category> getAncestors() {
    List ancestors = new ArrayList();
    getAncestorsR(ancestors);
    return ancestors;
  }

  private void getAncestorsR(List<Category> ancestors) {
    CategorySupport parent = (CategorySupport)getParentCategory();
    if (parent != null) {
      ancestors.add(parent);
      parent.getAncestorsR(ancestors);
    }
  }

  public void setExtended(boolean extended)
  {
    this.extended = extended;
  }

  public void setSelectedForExtend(boolean bSelectForExtend)
  {
  }

  public boolean isSelectedForExtend()
  {
    return false;
  }

  public CategoryInfo getCategoryInfo()
  {
    return null;
  }

  public CategorySupport()
  {
  }

  /**
   * This constructor leaves the parent null and the id at its initial value; call setId or
   * createId before relying on getId or hashCode.
   */
  public CategorySupport(String aName) {
    this.name = aName;
    this.modifiedTime = (this.creationTime = System.currentTimeMillis());
  }

  public CategorySupport(String aName, CategorySupport parentCategory) {
    this(aName, parentCategory, -1000);
  }

  /**
   * Stamps creation and modification time with the same instant, writes a localized creation note
   * into the annotation, and registers with the parent's child list. The id is computed last
   * because createId walks the parent chain that has to be set first.
   */
  public CategorySupport(String aName, CategorySupport parentCategory, int applicationID) {
    this.name = aName;
    this.applicationID = applicationID;
    this.parentCategory = parentCategory;
    this.modifiedTime = (this.creationTime = System.currentTimeMillis());

    this.annotation = DateFormat.getInstance().format(new Date(this.creationTime)) + 
      LabelResourceUtil.getString("Category.Created");
    if ((parentCategory != null) && (!((MyArrayList)parentCategory.getChildCategories()).isDuplicate(this)))
      parentCategory.getChildCategories().add(this);
    this.id = createId();
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return this.id;
  }

  /**
   * For name "Fruit" under "Food" under root "Topics" the result is "Topics/Food/Fruit". It uses
   * each ancestor's current name, not its stored id, so it reflects renames as soon as it is
   * called again.
   */
  public String createId()
  {
    StringBuffer idTemp = new StringBuffer(this.name);
    if (this.parentCategory == null) {
      return this.name;
    }

    Category parent = this.parentCategory;
    while (parent != null) {
      idTemp.insert(0, parent.getName() + "/");
      parent = parent.getParentCategory();
    }
    return idTemp.toString();
  }

  /**
   * Recomputes the id of every descendant, parents before children, so each child's path uses its
   * parent's updated name; call it after renaming or moving this category.
   */
  public void setChildIds()
  {
    List list = getChildCategories();
    for (int i = 0; i < list.size(); ++i) {
      Category c = (Category)list.get(i);
      c.setId(c.createId());
      c.setChildIds();
    }
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Produces the same "/"-joined path as createId, but recomputed on each call instead of being
   * cached in the id.
   */
  public String getFullName() {
    String fullname = this.name;
    if (this.parentCategory != null) {
      fullname = this.parentCategory.getFullName() + "/" + fullname;
    }
    return fullname;
  }

  /**
   * Only this category's id is refreshed here; descendants keep ids built from the old name until
   * setChildIds runs. Since hashCode depends on the id, remove the category from any hash-based
   * collection before renaming it.
   */
  public void setName(String string) {
    String oldName = this.name;
    this.name = string;
    this.id = createId();
    fireModifyEvent(ModifyActions.EDIT, null, new String[] { oldName });
  }

  /**
   * Lists at most iMaxSteps names from this category upward, each prefixed by "/", and puts "..."
   * in front when the chain is longer. With iMaxSteps 2 and chain C, B, A the loop builds "/C",
   * then "/B/C", then ".../B/C"; a chain of just C and B yields "/B/C". With iMaxSteps 0 the
   * result is just "...".
   */
  public String getPathSuffix(int iMaxSteps)
  {
    int iSteps = 0;
    String sPath = "";

    Category cat = this;
    while ((iSteps <= iMaxSteps) && (cat != null)) {
      if (iSteps == iMaxSteps)
        sPath = "..." + sPath;
      else {
        sPath = "/" + cat.getName() + sPath;
      }
      cat = cat.getParentCategory();
      ++iSteps;
    }
    return sPath;
  }

  /**
   * Uses the label only when it is non-empty and useLabel is on; otherwise the plain name.
   */
  public String getDisplayName()
  {
    String label = getLabel();
    return (((label) == null) || (label.length() <= 0) || (!this.useLabel)) ? this.name : label;
  }

  public int getNumberOfElements()
  {
    return this.elementsById.size();
  }

  /**
   * Adds this category's element count to those of all descendants, found recursively; an element
   * id held by several categories is counted once per category, unlike getElements(true), which
   * merges by id.
   */
  public int getNumberOfElementsForHierarchy()
  {
    int total = this.elementsById.size();

    List<CategorySupport> categories = getChildCategories();
    for (int i = 0; i < categories.size(); ++i) {
      total += getNumberChildElements(categories.get(i));
    }

    return total;
  }

  private int getNumberChildElements(CategorySupport category)
  {
    int total = category.elementsById.size();

    List<CategorySupport> categories = category.getChildCategories();
    for (int i = 0; i < categories.size(); ++i) {
      total += getNumberChildElements(categories.get(i));
    }

    return total;
  }

  public CategoryElement[] getElements()
  {
    return getElements(false); }

  /**
   * The returned list comes from Arrays.asList after any add or remove, so it is fixed-size and
   * calling add or remove on it throws UnsupportedOperationException.
   */
  public List getListElements() {
    return this.sortedElements;
  }

  public CategoryElement[] getElementsAsList()
  {
    return (CategoryElement[])this.sortedElements.toArray(new CategoryElement[this.sortedElements.size()]);
  }

  /**
   * With bSubCategories the elements of the whole subtree are merged into one map keyed by id, so
   * a shared id appears once, taking the element from whichever category putAll visits last in
   * pre-order (descendants override ancestors).
   */
  public CategoryElement[] getElements(boolean bSubCategories)
  {
    if (bSubCategories) {
      HashMap mapElements = new HashMap();
      getSubCategoriesElements(mapElements, this);
      CategoryElement[] elements = new CategoryElement[mapElements.size()];
      mapElements.values().toArray(elements);
      return elements;
    }
    return (CategoryElement[])this.sortedElements.toArray(new CategoryElement[this.sortedElements.size()]);
  }

  public void getSubCategoriesElements(HashMap mapElements, CategorySupport cat)
  {
    mapElements.putAll(cat.elementsById);
    Iterator it = cat.childCategories.iterator();
    while (it.hasNext())
      getSubCategoriesElements(mapElements, (CategorySupport)it.next());
  }

  /**
   * Replaces all elements without calling setParent on them. If two elements share an id, the map
   * keeps the later one but the list keeps both, so getElements can return more entries than
   * getNumberOfElements counts.
   */
  public void setElements(CategoryElement[] elements)
  {
    this.elementsById.clear();
    this.sortedElements = new ArrayList();
    for (int i = 0; i < elements.length; ++i) {
      CategoryElement element = elements[i];
      this.elementsById.put(element.getId(), element);
      this.sortedElements.add(element);
    }
  }

  public CategoryElement findElement(String id)
  {
    return (CategoryElement)this.elementsById.get(id);
  }

  /**
   * Adds one element, skipping it when its id is already present, and rebuilds the view directly
   * without going through addElements.
   */
  public void addElement2(CategoryElement element)
  {
    if (!this.elementsById.containsKey(element.getId())) {
      element.setParent(this);
      this.elementsById.put(element.getId(), element);
      updateSortedElements();
    }
  }

  private void updateSortedElements()
  {
    Object[] elements = this.elementsById.values().toArray();
    this.elementsById.values().toArray(elements);
    this.sortedElements = Arrays.asList(elements);
  }

  public void addElement(CategoryElement element)
  {
      addElements(new CategoryElement[] { element });
    }
  public void addElement(CategoryElement element, boolean fireEvent)
  {
  }
  public CategoryElement removeElement(String id)
  {
    CategoryElement[] elements = removeElements(new String[] { id });
    return elements.length > 0 ? elements[0] : null;
  }

  /**
   * Ids that are not present are ignored. The removed elements come back in HashSet order, not in
   * the order of ids, and the view is rebuilt even when nothing was removed.
   */
  public CategoryElement[] removeElements(String[] ids)
  {
    Set elementsRemoved = new HashSet();
    for (int i = 0; i < ids.length; ++i) {
      String id = ids[i];
      CategoryElement element = (CategoryElement)this.elementsById.remove(id);
      if (element != null) {
        elementsRemoved.add(element);
      }
    }
    CategoryElement[] removed = (CategoryElement[])elementsRemoved.toArray(new CategoryElement[elementsRemoved.size()]);
    updateSortedElements();
    fireModifyEvent(ModifyActions.REMOVE, removed);
    return removed;
  }

  public void removeElement(CategoryElement categoryElement)
  {
    removeElements(new CategoryElement[] { categoryElement });
  }

  public void removeElements(CategoryElement[] categoryElements)
  {
    removeElements(categoryElements, true);
  }

  /**
   * Removal matches by id, so the passed instances need not be the stored ones. A rules element
   * that is in the middle of editing first has the rules panel of the main window (frame 0)
   * cancelled, so the editor is not left open on an element that no longer exists.
   */
  public void removeElements(CategoryElement[] categoryElements, boolean fireEvents)
  {
    Set elementsRemoved = new HashSet();
    for (int i = 0; i < categoryElements.length; ++i) {
      String id = categoryElements[i].getId();

      if ((categoryElements[i] instanceof CategoryRulesElement) && (
        ((CategoryRulesElement)categoryElements[i]).getIsEditing()))
      {
        ((MainWindowFrame)UIApp.getFrame(0)).getRosettaPanel().cancelRulesPanel();
      }

      CategoryElement element = (CategoryElement)this.elementsById.remove(id);
      if (element != null) {
        elementsRemoved.add(element);
      }
    }
    updateSortedElements();
    if (fireEvents) {
      CategoryElement[] removed = (CategoryElement[])elementsRemoved.toArray(new CategoryElement[elementsRemoved.size()]);
      fireModifyEvent(ModifyActions.REMOVE, removed);
    }
  }

  public boolean isAutoCreated()
  {
    return this.autoCreated;
  }

  public String getCreationAlgorithm()
  {
    return this.creationAlgorithm;
  }

  public boolean isValidated()
  {
    return this.validated;
  }

  public void setAutoCreated(boolean b) {
    this.autoCreated = b;
  }

  public void setCreationAlgorithm(String string)
  {
    this.creationAlgorithm = string;
  }

  public void setValidated(boolean b)
  {
    this.validated = b;
  }

  public String toString()
  {
    return getId();
  }

  public void addSubCategory(Category category, boolean fireEvent)
  {
  }

  public void addSubCategory(Category category)
  {
    SubCategory subcat = new SubCategory(category, this);
    addElement(subcat);
  }

  public long getModifiedTime()
  {
    return this.modifiedTime;
  }

  public void setModifiedTime(long t)
  {
    this.modifiedTime = t;
  }

  public String getLabel()
  {
    return this.label;
  }

  /**
   * Null or unchanged labels are ignored, so no modify event is raised for them.
   */
  public void setLabel(String newLabel)
  {
    if ((newLabel != null) && (!newLabel.equals(this.label))) {
      this.label = newLabel;
      fireModifyEvent(ModifyActions.EDIT, null);
    }
  }

  public String getAnnotation()
  {
    return this.annotation;
  }

  public void setAnnotation(String newAnnotation)
  {
    setAnnotation(newAnnotation, true);
  }

  public void setAnnotation(String newAnnotation, boolean fireEvent)
  {
    if ((newAnnotation != null) && (!newAnnotation.equals(this.annotation))) {
      this.annotation = newAnnotation;
      if (fireEvent)
        fireModifyEvent(ModifyActions.EDIT, null);
    }
  }

  /**
   * Appends a newline and the text to the current annotation, with no null or duplicate check.
   */
  public void addAnnotation(String string)
  {
    this.annotation = (this.annotation + "\n" + string);
    fireModifyEvent(ModifyActions.EDIT, null);
  }

  /**
   * The result lines up with the values of elementsById: it has one slot per element, and slots
   * for elements that are not pattern-filter elements stay null.
   */
  public MasterFilter[] getPatternFilters()
  {
    Object[] elements = this.elementsById.values().toArray();
    MasterFilter[] filters = new MasterFilter[elements.length];
    for (int i = 0; i < filters.length; ++i) {
      if (((CategoryElement)elements[i] instanceof CategoryPatternFilterElementBase))
        filters[i] = ((CategoryPatternFilterElementBase)elements[i]).getPatternFilter();
    }
    return filters;
  }

  public CategoryElement addElement(MasterFilter filter)
  {
    CategoryElement element = CategoryFactory.createCategoryElement(filter);
    addElement(element);
    return element;
  }

  private void fireModifyEvent(int modifyType, CategoryElement[] elements)
  {
    fireModifyEvent(modifyType, elements, null, null);
  }

  private void fireModifyEvent(int modifyType, CategoryElement[] elements, String[] changedNames)
  {
    fireModifyEvent(modifyType, elements, changedNames, null);
  }

  private void fireModifyEvent(int modifyType, CategoryElement[] elements, String[] changedNames, Object userEventInfo)
  {
  }

  private void fireRuleEditedEvent(CategoryElement elements)
  {
  }

  public void addElements(CategoryElement[] elements)
  {
    addElements(elements, true, null);
  }

  public List<CategoryElement> addElements(CategoryElement[] elements, boolean fireEvents)
  {
    return addElements(elements, fireEvents, null);
  }

  /**
   * An element whose id is already stored is skipped, and so is a second element with the same id
   * in the input, because the first one is put into the map before the second is checked. Only
   * added elements get this category as parent and are returned and reported in the ADD event,
   * which is sent only when at least one element was added.
   */
  public List<CategoryElement> addElements(CategoryElement[] elements, boolean fireEvents, Object userEventInfo)
  {
    List added = new ArrayList();
    for (int i = 0; i < elements.length; ++i) {
      CategoryElement element = elements[i];
      if (!this.elementsById.containsKey(element.getId())) {
        element.setParent(this);
        this.elementsById.put(element.getId(), element);
        added.add(element);
      }
    }
    updateSortedElements();
    if ((fireEvents) && (added.size() > 0)) {
      fireModifyEvent(ModifyActions.ADD, (CategoryElement[])added.toArray(new CategoryElement[added.size()]), null, userEventInfo);
    }

    return added;
  }

  /**
   * Points every stored element back at this category, whatever parent it had before.
   */
  public void setElementsParent() {
    Object[] elements = this.elementsById.values().toArray();
    for (int i = 0; i < elements.length; ++i)
      if ((elements[i] instanceof CategoryElement))
        ((CategoryElement)elements[i]).setParent(this);
  }

  /**
   * The new rule text becomes both the display text and the stored equation; the rule name follows
   * it only when the element has no custom name.
   */
  public void modifyRulesElements(CategoryRulesElement rulesElement, String newRule, boolean fireEvents)
  {
    rulesElement.setDisplayText(newRule);
    rulesElement.setBeanEquation(newRule);

    if (!rulesElement.isCustomName()) {
      rulesElement.setRulesName(newRule);
    }
    if (fireEvents) {
      fireRuleEditedEvent(rulesElement);
    }
  }

  public void modifyRulesElements(com.qualara.rosetta.component.category.model.CategoryRulesElement rulesElement,
      String newRule, boolean fireEvents)
  {
  }

  /**
   * Every created element is returned and given this parent, including any whose id was already
   * present; addElements still skips those, so they are not stored.
   */
  public CategoryElement[] addElements(MasterFilter[] filters)
  {
    CategoryElement[] elements = new CategoryElement[filters.length];
    for (int i = 0; i < filters.length; ++i) {
      MasterFilter filter = filters[i];
      CategoryElement element = CategoryFactory.createCategoryElement(filter);
      element.setParent(this);
      elements[i] = element;
    }
    addElements(elements);
    return elements;
  }

  /**
   * Derived from the id, so changing the id via setName, setId or setChildIds changes the hash of
   * a category already placed in a hash-based set or map.
   */
  public int hashCode() {
    return getId().hashCode();
  }

  /**
   * Copies this subtree as a top-level category, meaning the copy has no parent.
   */
  public synchronized Object copy(CategoryManager toCategoryManager) {
    Category parent = null;
    return copyR(toCategoryManager, null);
  }

  private boolean hasSubCategoryWithName(String name) {
    Iterator iter = getChildCategories().iterator(); 
    while (iter.hasNext()) { 
      Object o = iter.next();
      Category child = (Category)o;
      if (child.getName().equals(name))
        return true;
    }
    return false;
  }

  /**
   * Appends a counter to the original name until no sibling under the parent matches exactly: when
   * "Fruit" and "Fruit1" exist the result is "Fruit2".
   */
  private String ensureUniqueName(Category parent, String name)
  {
    String proposedName = name;
    int i = 1;
    // Without a parent there are no siblings to clash with.
    while ((parent != null) && ((CategorySupport)parent).hasSubCategoryWithName(proposedName)) {
      proposedName = name + i;
      ++i;
    }
    return proposedName;
  }

  /**
   * Deep-clones the subtree, then gives the copy a name unique among the new parent's children and
   * attaches it there. After that the copy's id and all descendant ids are rebuilt for the new
   * path. Rule names are made unique against the target manager only for the copy's own elements,
   * not for those of its sub-categories.
   */
  public synchronized Object copyR(CategoryManager toCategoryManager, Category parent)
  {
    CategorySupport newCopy = null;
    try {
      newCopy = (CategorySupport)clone();
    } catch (CloneNotSupportedException e) {
      logger.error(e.getStackTrace());
    }
    String uniqueName = newCopy.ensureUniqueName(parent, getName());
    newCopy.setName(uniqueName);
    newCopy.setParentCategory(parent);
    newCopy.setId(newCopy.createId());
    newCopy.setChildIds();
    CategoryElement[] elements = newCopy.getElements();
    for (int ne = 0; ne < elements.length; ++ne) {
      if ((elements[ne] instanceof CategoryRulesElement)) {
        CategoryRulesElement rulesElement = (CategoryRulesElement)elements[ne];
        String newName = RulesUtilities.makeUniqueName(toCategoryManager, rulesElement.getRulesName(), true);
        rulesElement.setRulesName(newName);
      }
    }
    return newCopy;
  }

  /**
   * Object.clone shares the child list and parent reference with the source; only the listeners
   * and elements are fresh, with each element cloned. Setting the annotation, label and code from
   * the source values changes nothing, because they equal the copied fields.
   */
  public Category copyShallow()
  {
    CategorySupport newCopy = null;
    try {
      newCopy = (CategorySupport)super.clone();
      newCopy.listeners = new HashSet(1);

      newCopy.elementsById = new HashMap();
      CategoryElement[] elements = getElements();
      CategoryElement[] copyElements = new CategoryElement[elements.length];
      for (int i = 0; i < elements.length; ++i) {
        copyElements[i] = ((CategoryElement)elements[i].clone());
      }
      newCopy.addElements(copyElements);

      newCopy.setAnnotation(getAnnotation());
      newCopy.setLabel(getLabel());
      newCopy.setCode(getCode());
    } catch (CloneNotSupportedException e) {
      logger.error(e.getStackTrace());
    }
    return newCopy;
  }

  /**
   * Copies the whole subtree: elements are cloned per category, and each child is cloned
   * recursively, then attached to a new child list. Each child copy is added before
   * setParentCategory runs, so that call's duplicate check stops a second insert while it moves
   * the child's parent link from the source onto the copy. Ids are copied unchanged.
   */
  public synchronized Object clone() throws CloneNotSupportedException
  {
    CategorySupport newCopy = (CategorySupport)super.clone();
    newCopy.listeners = new HashSet(1);
    newCopy.elementsById = new HashMap();
    CategoryElement[] elements = getElements();
    CategoryElement[] copyElements = new CategoryElement[elements.length];
    for (int i = 0; i < elements.length; ++i) {
      copyElements[i] = ((CategoryElement)elements[i].clone());
    }

    newCopy.addElements(copyElements);
    newCopy.setAnnotation(getAnnotation());
    newCopy.setLabel(getLabel());
    newCopy.setCode(getCode());

    MyArrayList copyCats = new MyArrayList();

    Iterator iter = getChildCategories().iterator(); 
    while (iter.hasNext()) { 
      Object o = iter.next();
      CategorySupport child = (CategorySupport)o;
      Category newChild = (Category)child.clone();
      copyCats.add(newChild);
    }

    newCopy.childCategories = new MyArrayList();

    iter = copyCats.iterator(); 
    while (iter.hasNext()) { 
      Object o = iter.next();
      CategorySupport childCopy = (CategorySupport)o;
      newCopy.childCategories.add(childCopy);
      childCopy.setParentCategory(newCopy);
    }

    return newCopy;
  }

  private String createUniqueCategoryName(CategoryManager toCategoryManager)
  {
    boolean uniqueName = toCategoryManager.getCategoryDefinitions().getCategory(getId()) == null;
    return uniqueName ? getId() : toCategoryManager.createCopyCategoreyName(getName());
  }

  private String createUniqueCategoryName(CategoryManager toCategoryManager, String candidateName)
  {
    Category otherCat = toCategoryManager.getCategoryDefinitions().getCategory(candidateName);

    boolean weAreSiblings = otherCat.getParentCategory().equals(getParentCategory());
    if (!weAreSiblings) {
      return candidateName;
    }

    return createUniqueCategoryName(toCategoryManager);
  }

  public void addEventListener(CategoryEventListener newListener) {
    this.listeners.add(newListener);
  }

  public void removeEventListener(CategoryEventListener listener) {
    this.listeners.remove(listener);
  }

  public void addEventListener(com.qualara.rosetta.component.category.model.CategoryEventListener listener)
  {
  }

  public void removeEventListener(com.qualara.rosetta.component.category.model.CategoryEventListener listener)
  {
  }

  /**
   * Acts only when the flag actually changes, so repeated calls with the same value raise no
   * event.
   */
  public void setUseLabel(boolean useLabel, boolean fireEvent) {
    if (this.useLabel != useLabel) {
      this.useLabel = useLabel;
      if (fireEvent)
        fireModifyEvent(ModifyActions.EDIT, null);
    }
  }

  public void setUseLabel(boolean useLabel)
  {
    setUseLabel(useLabel, true);
  }

  /**
   * Applies the id to this category's own elements only; child categories keep their own
   * application ids.
   */
  public void setApplicationID(int applicationID) {
    this.applicationID = applicationID;
    CategoryElement[] elements = getElements();
    for (int index = 0; index < elements.length; ++index) {
      CategoryElement element = elements[index];
      element.setApplicationID(applicationID);
    }
  }

  public boolean isUseLabel() {
    return this.useLabel;
  }

  /**
   * Copies the listeners into an array before dispatch, so a listener that adds or removes
   * listeners while it handles the event does not cause a ConcurrentModificationException.
   */
  public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
    CategoryEventListener[] listeners = (CategoryEventListener[])this.listeners.toArray(new CategoryEventListener[this.listeners.size()]);

    for (int i = 0; i < listeners.length; ++i)
      listeners[i].processCategoryEvent(categoryEvt);
  }

  public long getCreationTime()
  {
    return this.creationTime;
  }

  public void setCreationTime(long l)
  {
    this.creationTime = l;
  }

  public String getCode()
  {
    return this.iCode;
  }

  public void setCode(String code)
  {
    this.iCode = code;
  }

  public void setCode(String code, boolean fireEvent)
  {
  }

  /**
   * Orders by display name ignoring case, so a category's label, when in use, decides its place
   * rather than its name.
   */
  public int compareTo(Object o)
  {
    return getDisplayName().compareToIgnoreCase(((Category)o).getDisplayName());
  }

  public void dispose() {
    if (this.listeners != null) {
      this.listeners.clear();
      this.listeners = null;
    }
  }

  @Copyright("\r\n" + 
      "\r\n" + 
      "Licensed Materials - Property of IBM\r\n" + 
      "\r\n" + 
      "IBM SPSS Products: Text Analytics\r\n" + 
      "\r\n" + 
      "(C) Copyright IBM Corp. 2004, 2011\r\n" + 
      "\r\n" + 
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
      "Schedule Contract with IBM Corp.\r\n" + 
      "\r\n")
  private interface ModifyActions
  {
    /**
     * Action codes passed to fireModifyEvent: ADD for element additions, REMOVE for removals, EDIT
     * for changes to name, label, annotation or useLabel.
     */
    public static final int ADD = 0;
    public static final int REMOVE = 1;
    public static final int EDIT = 2;
  }

  @Copyright("\r\n" + 
      "\r\n" + 
      "Licensed Materials - Property of IBM\r\n" + 
      "\r\n" + 
      "IBM SPSS Products: Text Analytics\r\n" + 
      "\r\n" + 
      "(C) Copyright IBM Corp. 2004, 2011\r\n" + 
      "\r\n" + 
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
      "Schedule Contract with IBM Corp.\r\n" + 
      "\r\n")
  public class MyArrayList extends ArrayList
  {
    /**
     * An inner class, so each instance is tied to the CategorySupport that created it.
     */
    public MyArrayList()
    {
    }

    // Categories count as duplicates when their ids match, ignoring case.
    public boolean isDuplicate(Category category)
    {
      boolean isDuplicate = false;
      int size = size();
      for (int i = 0; i < size; ++i) {
        Category c = (Category)get(i);
        if (c.getId().equalsIgnoreCase(category.getId()))
          return true;
      }
      return isDuplicate;
    }
  }
}
