/*
 * Models one node of a category tree. The node keeps its persisted definition in a CategoryInfo,
 * keeps its elements in an id-keyed map with a list view beside it, and links to its parent and
 * child nodes. Adding or removing elements updates the map, rebuilds the list and rewrites the
 * descriptor strings in the CategoryInfo. When asked, it also builds a CategoryModifiedEvent that
 * processCategoryEvent hands to each registered listener. Ids come either from the server through
 * createId, which retries with numbered names when the name is a duplicate, or locally from
 * slash-joined ancestor names. clone copies the whole subtree, copyShallow copies only the
 * elements, and copyR uses clone to attach a renamed copy under a new parent.
 */
package com.qualara.rosetta.component.category.model;

import com.ibm.spss.textanalytics.catbuilder.AbstractCategory;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LabelResourceUtil;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MasterFilterFactory;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.session.BasicApplication;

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

@Copyright(
  "\r\n" + "\r\n"
+ "Licensed Materials - Property of IBM\r\n" + "\r\n"
+ "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
+ "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
+ "Schedule Contract with IBM Corp.\r\n" + "\r\n"
)

public class CategorySupport implements Category {
	static
	private Logger logger = LogManager.getLogger(CategorySupport.class.getName());
	/**
	 * When true and the label is non-empty, getDisplayName shows the label instead of the name.
	 * setUseLabel fires an edit event only when the value actually changes.
	 */
	private boolean useLabel = true;
	private Category parentCategory = null;
	/**
	 * Held as a MyArrayList so that setParentCategory, addChildCategory and the constructors can
	 * skip a child whose id already matches one in the list, ignoring case.
	 */
	private MyArrayList childCategories = new MyArrayList();
	private boolean validated, autoCreated, extended;
	private boolean isSelectedForExtend = false;
	private String creationAlgorithm;
	/**
	 * Primary element store, keyed by element id. Adds skip any id that is already present, and
	 * removes look up by id, so two element objects with the same id count as one.
	 */
	private Map elementsById = new HashMap();
	/**
	 * List view of the elements. It is rebuilt from the map values after each add or remove, so it
	 * follows the map's iteration order. Only setElements fills it in the order of the given
	 * array.
	 */
	private List sortedElements = new ArrayList();	
	/**
	 * Clones and shallow copies replace this with a fresh empty set, so the original's listeners
	 * do not hear about later changes made to a copy.
	 */
	private Set listeners = new HashSet(1);
	private String scoringID = "";

	public CategorySupport() {
	}
	public String getScoringID(){
		return scoringID;
	}
	public void setScoringID(String scoringID){
		this.scoringID = scoringID;
	}
	public Category getParentCategory() {
		return parentCategory;
	}
	/**
	 * Besides storing the parent, this appends this category to the parent's child list unless a
	 * child with the same id is already there. The parent's child list must be a MyArrayList or
	 * the cast fails. The parent id inside the CategoryInfo is not touched here; setParentId does
	 * that separately.
	 */
	public void setParentCategory(Category parentCategory) {
		this.parentCategory = parentCategory;
		// make sure we don't have a duplicate so clones and copies don't 
		// add this category twice
		if (parentCategory != null) 
			if (!(((MyArrayList)parentCategory.getChildCategories()).isDuplicate(this))) {
				parentCategory.getChildCategories().add(this);
			}
	}
		public void setParentCategorySupport(CategorySupport parentCategory) {
		setParentCategory(parentCategory);
	}

	public ArrayList getChildCategories() {
		return childCategories;
	}
	public void setChildCategories(List childCategories) {
		// The given list is cast, so it must be a MyArrayList; a plain List throws
		// ClassCastException.
		this.childCategories = (MyArrayList)childCategories;
	}
	public void removeChildCategories() {
		// Only drops the list. The former children still hold this category as their
		// parentCategory.
		this.childCategories = new MyArrayList();;
	}
	/**
	 * A child with a null id never matches in isDuplicate, so it is always appended. A child whose
	 * id is "Food" is skipped when "food" is already present.
	 */
	public void addChildCategory(Category subCateogry){
		if (!(childCategories.isDuplicate(subCateogry)))
			childCategories.add(subCateogry);
	}
	
	//CategoryInfo contains the category definition data that we persist on the server
	private CategoryInfo categoryInfo = null;
	
	/**
	 * Key passed to BasicApplication to reach this category's session, its CategoryManager and the
	 * server helper used by createId.
	 */
	private int applicationID;
	
	public CategorySupport(int applicationID){
		//Add your new category without a name
		categoryInfo = new CategoryInfo();
		this.applicationID = applicationID;
	}
	
	public CategorySupport(int applicationID, String aName, CategorySupport parentCategory){
		this(applicationID, aName, parentCategory, true);
	}
	/**
	 * Builds a named category and links it both ways with parentCategory: it sets the field
	 * directly, then appends itself to the parent's children unless an equal id is present. With
	 * bUpdateServer false the id is built locally from names; otherwise the id stays unset until
	 * createId is called. For example, "Price" under "Food" under "Root" gets the id
	 * "Root/Food/Price".
	 */
	public CategorySupport(int applicationID, String aName, CategorySupport parentCategory, boolean bUpdateServer){
		categoryInfo = new CategoryInfo(aName);
		this.applicationID = applicationID;
		this.parentCategory = parentCategory;
		categoryInfo.setParentId(parentCategory == null ? "" : parentCategory.getId());
		if (parentCategory != null) 
			if (!(((MyArrayList)parentCategory.getChildCategories()).isDuplicate(this))) {
				parentCategory.getChildCategories().add(this);
			}
		categoryInfo.setLabel("");
		// The annotation is the creation time as read back from the new CategoryInfo, formatted in
		// the default locale and followed by a localized "created" text.
		categoryInfo.setAnnotation(DateFormat.getInstance().format(new Date(getCreationTime()))
				+ LabelResourceUtil.getString("Category.Created"));
		if(!bUpdateServer){
			createIdFromName();
		}				
	}
	
	/**
	 * Rebuilds a subtree from a stored CategoryInfo. Each descriptor string becomes an element,
	 * added with events off; that path does not rewrite descriptors, so the info's descriptor list
	 * stays as it was read. Each sub-info becomes a child CategorySupport, built recursively.
	 */
	public CategorySupport(int applicationID, CategoryInfo catInfo){
		this.applicationID = applicationID;
		categoryInfo = catInfo;
		BasicApplication.getSession(applicationID).getExtractionManager();
		CategoryManager categoryManager = BasicApplication.getSession(applicationID).getCategoryManager();
		for(String descriptor : catInfo.getDescriptors()){
			CategoryElement element = categoryManager.createCategoryElement(descriptor);
			addElement(element, false);
		}
		for(CategoryInfo subCatInfo : catInfo.getSubcats()){
			Category subCategory = new CategorySupport(applicationID, subCatInfo);
			// setParentCategory already appends the child. For a child with a non-null id, the
			// following addChildCategory then finds that entry and adds nothing.
			subCategory.setParentCategory(this);
			addChildCategory(subCategory);			
		}
	}
	
	public boolean isExtended() {
		return extended;
	}
	@Override
	public boolean isAncestor(Category ancestor) {
		Category parent = getParentCategory();
		if (parent == null)
			return false;
		if (parent == ancestor) 	
			return true;
		//now recurse:
		return parent.isAncestor(ancestor);
	}
	@Override
	public CategoryInfo getCategoryInfo() {
		return categoryInfo;
	}
	public void setCategoryInfo(CategoryInfo categoryInfo) {
		this.categoryInfo = categoryInfo;
	}
	public void setExtended(boolean extended) {
		this.extended = extended;
	}
	public void setId(String id) {
		categoryInfo.setId(id);
	}
	public void setDocId(String docId) {
		categoryInfo.setDocId(docId);
	}
	public String getDocId() {
		return categoryInfo.getDocId();
	}
	public void setSort(String sort) {
		categoryInfo.setSort(sort);
	}
	public AbstractCategory.CategorySort getSort() {
		return categoryInfo.getSort();
	}
	public void setParentId(String id) {
		categoryInfo.setParentId(id);
	}
	public String getParentId() {
		return categoryInfo.getParentId();
	}
	public String getId() {
		return categoryInfo.getId();
	}
	
	/**
	 *  Create an Id on server side.
	 *  If there is already a category with the same name,
	 *  a counting number is appended to the name
	 *  and the id generated. 
	 * @return the newly created Id
	 */
	public String createId(){
		String id = "";
		// Starting at the duplicate state makes the loop send at least one create request.
		AbstractCategory.Error error = AbstractCategory.Error.DUPLICATE_CATEGORY_NAME;
		try {
			if (BasicApplication.getApplication(applicationID) != null) {
				CategoryInfo catInfo = null;
				String basename = categoryInfo.getName();
				int ii = 0;
				// Each round resends the whole CategoryInfo. When the server reports a duplicate
				// name, the local name becomes the base name plus a counter. For example, if
				// "Food" and "Food1" both exist, the requests go "Food", "Food1", "Food2", and the
				// category keeps "Food2" as its name.
				while (error == AbstractCategory.Error.DUPLICATE_CATEGORY_NAME) {					
					catInfo = BasicApplication.getApplication(applicationID).getSession()
							.getASProtoHelper().createCategory(categoryInfo);
					error = catInfo.getError();
					if (error == AbstractCategory.Error.DUPLICATE_CATEGORY_NAME) {
						++ii;
						//if we have a duplicate category name, then add a counting number 
						categoryInfo.setName(basename  + ii);
					}
				}
				// A newly created category sets the manager's scoring-needed flag.
				BasicApplication.getSession(applicationID)
						.getCategoryManager().setScoringNeeded(true);
				System.out.println("Create category: " + catInfo.toString());
				id = catInfo.getId();
				// The server's id and creation time are copied into the local CategoryInfo only
				// after a non-duplicate reply.
				setId(id);
				this.setCreationTime(catInfo.getCreationTime());		
			}
		} 
		catch (CategoryAPIException e) {
			System.out.println(e.getMessage());
			logger.error(e.getStackTrace());
		}
		catch (TaClientApiException e) {
			System.out.println(e.getMessage());
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			logger.error(e.getStackTrace());
		}
		// Returns "" when there is no application or when any exception was caught. In that case
		// setId is never reached, but a renamed name from earlier rounds stays.
		return id;
	}
	
	/**
	 * Builds the id by prefixing each ancestor name with "/" up to the root, stores it with setId
	 * and returns it. A category with no parent gets just its own name.
	 */
	public String createIdFromName(){
		StringBuffer idTemp = new StringBuffer(getName());
		if(parentCategory != null){
			Category parent = parentCategory;
			while(parent != null){
				idTemp.insert(0, parent.getName() + "/");
				parent = parent.getParentCategory();
			}			
		}
		setId(idTemp.toString());
		return idTemp.toString();
	}
	
	/**
	 * 
	 * Return the name of the category.
	 *  
	 */
	public String getName() {
		return categoryInfo.getName();
	}
	/**
	 * Builds the same slash path as createIdFromName, but by recursion and without changing the
	 * id.
	 */
	public String getFullName(){ 
		String fullname = categoryInfo.getName();
		if(parentCategory != null)
			fullname = parentCategory.getFullName() + "/" + fullname;
		return fullname;
	}
	/**
	 * 
	 * This will set the name of the category.
	 * @param name
	 * 
	 * @throws DuplicateCategoryNameException
	 */
	public void setName(String name) throws DuplicateCategoryNameException  {
		// The name is changed before listeners run, and they receive the old name as the changed
		// name. If a listener throws DuplicateCategoryNameException, it is rethrown with the new
		// name already set; any other exception is swallowed.
		String oldName = getName();
		categoryInfo.setName(name);
		try {
			fireModifyEvent(ModifyActions.EDIT, null, new String[] { oldName });
		}
		catch (Exception e) {
			if (e instanceof DuplicateCategoryNameException)
							throw (DuplicateCategoryNameException)e;
		}
	}
	public String getDisplayName() {
		String label = getLabel();
		// Falls back to the name when the label is null or empty, or when useLabel is off.
		if (label != null && label.length() > 0 && useLabel) 
			return label;
		else
			return getName();
	}
	public int getNumberOfElements() {
		return elementsById.size();
	}
	/**
	 * Adds this node's element count to that of every descendant without merging ids. For example,
	 * counts of 3 here, 2 in a child and 1 in a grandchild give 6, even if some ids repeat.
	 * Children must be CategorySupport instances because of the cast.
	 */
	public int getNumberOfElementsForHierarchy() {
		int total;
		total = elementsById.size();
		List<CategorySupport> categories = getChildCategories();
		for (int i = 0; i < categories.size(); i++) {
			total += getNumberChildElements(categories.get(i));
		}
		return total;
	}
	private int getNumberChildElements(CategorySupport category) {
		int total;
		total = category.elementsById.size();
		List<CategorySupport> categories = category.getChildCategories();
		for (int i = 0; i < categories.size(); i++) {
			total += getNumberChildElements(categories.get(i));
		}
		return total;
	}
	
	public CategoryElement[] getElements() {
		return getElements(false);
	}
	/**
	 * Returns the live list. After any add or remove it is an Arrays.asList view, which rejects
	 * add and remove calls, so callers should copy it before changing it.
	 */
	public List getListElements() {
		return sortedElements;
	}
	public CategoryElement[] getElementsAsList(){
		return (CategoryElement[])sortedElements.toArray(new CategoryElement [sortedElements
		                              					.size()]);
	}
	/**
	 * With true, the elements of the whole subtree are merged into one map by id, so an id found
	 * in several nodes appears once and the node visited last wins. The result is in map order.
	 * With false, it returns a copy of this node's list.
	 */
	public CategoryElement[] getElements(boolean bSubCategories) {
		CategoryElement[] elements = null; 
		if(bSubCategories){
			HashMap mapElements = new HashMap();
			getSubCategoriesElements(mapElements,this);
			elements = new CategoryElement[mapElements.size()];
			mapElements.values().toArray(elements);			
		}else{
			elements = (CategoryElement[])sortedElements.toArray(new CategoryElement [sortedElements
			                              					.size()]);		
		}
		return elements;
	}
	public void getSubCategoriesElements(HashMap mapElements, CategorySupport cat){
		mapElements.putAll(cat.elementsById);
		CategorySupport child;
		for(Iterator it = cat.childCategories.iterator(); it.hasNext();){
			child = (CategorySupport) it.next();
			getSubCategoriesElements(mapElements, child);
		}
	}
	/**
	 * Replaces all elements in the given array's order. It does not set each element's parent,
	 * does not rewrite descriptors and fires no event. If the array holds two elements with the
	 * same id, the map keeps the last one but the list keeps both.
	 */
	public void setElements(CategoryElement[] iElements) {
		elementsById.clear();
		sortedElements = new ArrayList();
		for (int i = 0; i < iElements.length; i++) {
			CategoryElement element = iElements[i];
			elementsById.put(element.getId(), element);
			sortedElements.add(element);
		}
	}
	public CategoryElement findElement(String id) {
		return (CategoryElement) elementsById.get(id);
	}
	/**
	 * Adds one element and rewrites the descriptors, but fires no event. If the id is already
	 * present, nothing at all happens.
	 */
	public void addElement2(CategoryElement element) {
		if (!elementsById.containsKey(element.getId())) {
			element.setParent(this);
			elementsById.put(element.getId(), element);
			updateSortedElements();
			updateCatInfoElements();		
			//no event is fired here
		}
	}
	/**
	 * Takes a snapshot of the map values; later map changes are not reflected until this runs
	 * again.
	 */
	private void updateSortedElements() {
		Object[] elements = elementsById.values().toArray();
		elementsById.values().toArray(elements);
		sortedElements = Arrays.asList(elements);
	}
	
	public void addElement(CategoryElement element) {
		addElement(element, true);
	}
	
	public void addElement(CategoryElement element, boolean fireEvent) {
		addElements(new CategoryElement []{element}, fireEvent);
	}
	
	/**
	 * Returns null when no element had that id.
	 */
	public CategoryElement removeElement(String id) {
		CategoryElement[] elements = removeElements(new String []{id});
		return elements.length > 0 ? elements[0] : null;
	}
	/**
	 * Unknown ids are ignored, but descriptors are still rewritten and a REMOVE event still fires,
	 * even when the removed array is empty.
	 */
	public CategoryElement[] removeElements(String[] iIds) {
		Set elementsRemoved = new HashSet();
		for (int i = 0; i < iIds.length; i++) {
			String id = iIds[i];
			CategoryElement element = (CategoryElement) elementsById.remove(id);
			if (element != null) {
				elementsRemoved.add(element);
			}
		}
		CategoryElement[] removed = (CategoryElement [])elementsRemoved.toArray(new CategoryElement [elementsRemoved.size()]);
		updateSortedElements();
		updateCatInfoElements();		
		try {
			fireModifyEvent(ModifyActions.REMOVE, removed);
		}
		catch (Exception e) {
			//shouldn't get here no duplicates when removing
		}
		return removed;		
	}
	public void removeElement(CategoryElement categoryElement) {
		removeElements(new CategoryElement[]{categoryElement});
	}
	public void removeElements(CategoryElement[] categoryElements) {
		removeElements(categoryElements, true);
	}
	/**
	 * Matches by the given elements' ids, so any object with a matching id removes the stored one.
	 * With fireEvents false, the descriptor list in the CategoryInfo still names the removed
	 * elements until a later rewrite.
	 */
	public void removeElements(CategoryElement[] categoryElements, boolean fireEvents) {
		Set elementsRemoved = new HashSet();
		for (int i = 0; i < categoryElements.length; i++) {
			String id = categoryElements[i].getId();
			CategoryElement element = (CategoryElement)elementsById.remove(id);
			if (element != null) {
				elementsRemoved.add(element);
			}
		}
		updateSortedElements();
		if (fireEvents) {
			updateCatInfoElements();		
			CategoryElement[] removed = (CategoryElement [])elementsRemoved.toArray(new CategoryElement [elementsRemoved.size()]);
			try {
				fireModifyEvent(ModifyActions.REMOVE, removed);
			}
			catch (Exception e) {
				//shouldn't get here no duplicates when removing
			}
		}
	}
	public boolean isAutoCreated() {
		return autoCreated;
	}
	public String getCreationAlgorithm() {
		return creationAlgorithm;
	}
	public boolean isValidated() {
		return validated;
	}
	public void setAutoCreated(boolean iValue) {
		autoCreated = iValue;
	}
	public void setCreationAlgorithm(String iAlgorithm) {
		creationAlgorithm = iAlgorithm;
	}
	public void setValidated(boolean iValue) {
		validated = iValue;
	}
	/**
	 * Shows the id, which is null or empty before an id has been assigned.
	 */
	public String toString() {
		return getId();
	}
	public void addSubCategory(Category category) {
		addSubCategory(category, true);
	}
	
	/**
	 * Adds the other category as a SubCategory element of this one. This does not touch the child
	 * list or the other category's parent.
	 */
	public void addSubCategory(Category category, boolean fireEvent) {
		SubCategory subcat = new SubCategory(category, this);				
		addElement(subcat, fireEvent);
	}
	
	public void addSubCategory(Category category, ExtractionManager extractionMgr, boolean fireEvent) {
		SubCategory subcat = new SubCategory(category, this);
		// The pattern filter is built from the referenced category's name and id.
		subcat.setPatternFilter(MasterFilterFactory.createMasterFilterForText(extractionMgr, category
				.getName(), category.getId()));
		addElement(subcat, fireEvent);
	}
	
	public long getModifiedTime() {
		return categoryInfo.getModificationTime();
	}
	public void setModifiedTime(long modifiedTime) {
		categoryInfo.setModificationTime(modifiedTime);
	}
		
	public String getLabel() {
		return categoryInfo.getLabel() == null ? "" : categoryInfo.getLabel();
	}
	public void setLabel(String newLabel) {
		setLabel(newLabel, false);
		}
	/**
	 * A null label or an unchanged label is ignored. The one-argument form fires no event, while
	 * the one-argument setAnnotation does.
	 */
	public void setLabel(String newLabel, boolean fireEvent) {
		if (newLabel != null && !newLabel.equals(getLabel())) {
			categoryInfo.setLabel(newLabel);
			if (fireEvent) {
				try {
					fireModifyEvent(ModifyActions.EDIT, null);
				}catch (Exception e) {
					//shouldn't get here no dups
				}
			}
		}
	}
	public String getAnnotation() {
		return categoryInfo.getAnnotation() == null ? "" :categoryInfo.getAnnotation();
	}
	public void setAnnotation(String newAnnotation) {
		setAnnotation(newAnnotation, true);
	}
	
	public void setAnnotation(String newAnnotation, boolean fireEvent) {
		if (newAnnotation != null && !newAnnotation.equals(getAnnotation())) {
			categoryInfo.setAnnotation(newAnnotation);
			if(fireEvent){
				try{
					fireModifyEvent(ModifyActions.EDIT, null);
				} catch (Exception e){
					// won't be duplicate
				}
				
			}
		}
	}
	
	/**
	 * Always adds a newline first, so on an empty annotation "x" becomes "\nx".
	 */
	public void addAnnotation(String text){
		String annotation = getAnnotation() + "\n" + text;
		setAnnotation(annotation, true);
	}
	public void setSelectedForExtend(boolean bSelectForExtend) {
		isSelectedForExtend = bSelectForExtend;
	}
	public boolean isSelectedForExtend() {
		return isSelectedForExtend;
	}
	/**
	 * The array has one slot per element, in map order. Elements that are not pattern-filter
	 * elements leave their slot null, so callers must skip nulls.
	 */
	public MasterFilter[] getPatternFilters() {
		Object[] elements = elementsById.values().toArray();
		MasterFilter[] filters = new MasterFilter[elements.length];
		for (int i = 0; i < filters.length; i++) {
			if (elements[i] instanceof CategoryPatternFilterElementBase) {
				filters[i] = ((CategoryPatternFilterElementBase)elements[i]).getPatternFilter();
			}
		}
		return filters;
	}
	/**
	 * Goes through the firing path, so listeners are notified.
	 */
	public CategoryElement addElement(MasterFilter filter) {		
		CategoryElement element = CategoryFactory.createCategoryElement(filter);
		addElement(element);
		return element;
	}

	// private methods
	private void fireModifyEvent(int modifyType, CategoryElement[] elements) throws DuplicateCategoryNameException {
		fireModifyEvent(modifyType, elements, null, null);
	}
	private void fireModifyEvent(int modifyType, CategoryElement[] elements, String[] changedNames) throws DuplicateCategoryNameException{
		fireModifyEvent(modifyType, elements, changedNames, null);
	}
	/**
	 * Elements are attached only for ADD and REMOVE; EDIT events carry at most the changed names.
	 * Listeners run synchronously on this thread, and anything they throw reaches the caller.
	 */
	private void fireModifyEvent(int modifyType, CategoryElement[] elements, String[] changedNames, Object userEventInfo) throws DuplicateCategoryNameException  {
		CategoryModifiedEvent event = new CategoryModifiedEvent(new Category[] {this});
		event.setUserEventInfo(userEventInfo);
		if (ModifyActions.ADD == modifyType) {
			event.setElementsAdded(elements);
		}
		else if (ModifyActions.REMOVE == modifyType) {
			event.setElementsRemoved(elements);
		}
		if (changedNames != null) { 
			event.setChangedNames(changedNames);
		}
		processCategoryEvent(event);
	}
	/**
	 * Rebuilds the descriptor list in list order from each element's display text, skipping empty
	 * texts.
	 */
	private void updateCatInfoElements(){
		CategoryElement[] elements = getElements(false);
		List<String> lDescriptors = new ArrayList<String>();
		for (int i=0; i<elements.length; i++) {
			if(elements[i].getDisplayText().length()==0)
				continue;
			lDescriptors.add(elements[i].getDisplayText());
		}		
		categoryInfo.setDescriptors(lDescriptors);
	}
	/**
	 * Texts wrapped in square brackets are stored as they are. Any other text has its operator
	 * characters backslash-escaped by DescriptorExpr. Empty texts are skipped first, so the charAt
	 * checks never see an empty string.
	 */
	private void updateCatInfoElementsAsTerms(){
		CategoryElement[] elements = getElements(false);
		List<String> lDescriptors = new ArrayList<String>();
		for (int i=0; i<elements.length; i++) {
			if(elements[i].getDisplayText().length()==0)
				continue;
			String descriptor = elements[i].getDisplayText();
			if(descriptor.charAt(0) == '[' && descriptor.charAt(descriptor.length()-1) == ']'){
				lDescriptors.add(descriptor);
			}else{
				String backslashedDescriptor = DescriptorExpr.backslashOperatorChars(descriptor);
				lDescriptors.add(backslashedDescriptor);
			}
		}		
		categoryInfo.setDescriptors(lDescriptors);
	}
	private void fireRuleEditedEvent(CategoryElement elements){
		CategoryModifiedEvent event = new CategoryModifiedEvent(new Category[] {this});
		event.setRulesElementEdited(elements);
		processCategoryEvent(event);
	}
	

	public void addElements(CategoryElement[] elements) {
		addElements(elements, true, null);
	}
	
	/** Add elements to category, and generally notify the recipients via an event
	 * @param elements to add
	 * @param fireEvents true if we should notify listeners
	 */
	public List<CategoryElement> addElements(CategoryElement[] elements, boolean fireEvents) {
		return addElements(elements, fireEvents, null);
	}
	/**
	 * Elements whose id is already stored are skipped, and within the array the first of two equal
	 * ids wins. When firing, each new text is appended to the descriptors, but
	 * updateCatInfoElements then replaces the whole list from display texts. The event fires only
	 * if something was added, and the method returns just the added elements.
	 */
	public List<CategoryElement> addElements(CategoryElement[] elements, boolean fireEvents, Object userEventInfo) {
		List<CategoryElement> added = new ArrayList<CategoryElement>();
		for (int i = 0; i < elements.length; i++) {
			CategoryElement element = elements[i];
			if (!elementsById.containsKey(element.getId())) {
				element.setParent(this);
				elementsById.put(element.getId(),element);
				added.add(element);
				if (fireEvents) {
					if (element instanceof CategoryRulesElement)
					  categoryInfo.addDescriptor(
						      element.getDisplayText());
					else
						categoryInfo.addDescriptorAsTerm(element.getDisplayText());
					}
				}
		}
		updateSortedElements();
		if (fireEvents && added.size() > 0) {
			updateCatInfoElements();
			try {
				fireModifyEvent(ModifyActions.ADD, added.toArray(new CategoryElement[added.size()]), null, userEventInfo);
			}catch (Exception e) {
				//shouldn't get here no dups on add
			}
		}
		return added;
	}
	
	//call after we've cloned so that we can reset the parent to the clone rather than the original
	public void setElementsParent() {
		Object[] elements = elementsById.values().toArray();
		for (int i = 0; i< elements.length; i++) {
			if (elements[i] instanceof CategoryElement) {
				((CategoryElement) elements[i]).setParent(this);
			}
		}
	}
	
	/**
	 * The display text and equation both take the new rule, and the rules name follows it unless a
	 * custom name was set. Descriptors are always rewritten. When firing, the rule-edited event
	 * goes before the generic edit event.
	 */
	public void modifyRulesElements(CategoryRulesElement rulesElement, String newRule, boolean fireEvents) {
		rulesElement.setDisplayText(newRule);
		rulesElement.setBeanEquation(newRule);
		if(!rulesElement.isCustomName())
			rulesElement.setRulesName(newRule);
		updateCatInfoElements();
		if(fireEvents){
			fireRuleEditedEvent(rulesElement);
			try{
				fireModifyEvent(ModifyActions.EDIT, null);
			} catch(Exception e){
				//won't be duplicate
			}
		}
	}

	
	/**
	 * Add an array of filters
	 * 
	 * @param filters
	 * @return CategoryElements
	 */
	public CategoryElement[] addElements(MasterFilter[] filters){
		CategoryElement[] elements = new CategoryElement[filters.length];
		for (int i = 0; i < filters.length; i++) {			
			MasterFilter filter = filters[i];			
			CategoryElement element = CategoryFactory.createCategoryElement(filter);
			element.setParent(this);
			elements[i] = element;
		}		
		addElements(elements);		
		return elements;
	}
	
    @Copyright(
			  "\r\n" + "\r\n"
			+ "Licensed Materials - Property of IBM\r\n" + "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n" + "\r\n"
			)
	@SuppressWarnings("unchecked")
	public class MyArrayList extends ArrayList {		
		/**
		 * Existing children with a null id are skipped, and an argument with a null id never
		 * matches. Otherwise ids compare ignoring case, so "Food" duplicates "food".
		 */
		public boolean isDuplicate(Category category) {
			boolean isDuplicate = false;
			int size = size();
			for (int i = 0; i < size; i++) {
				Category c = (Category)get(i);
				//compare by ID, ignoring categories without an Id
				String id = c.getId();
				if (id != null) {
					if (c.getId().equalsIgnoreCase(category.getId())) {
						isDuplicate = true;
						break;
					}
				}
			}
			return isDuplicate;			
		}		
	};
	
    @Copyright(
			  "\r\n" + "\r\n"
			+ "Licensed Materials - Property of IBM\r\n" + "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n" + "\r\n"
			)
	private interface ModifyActions {
		public final int ADD = 0;
		public final int REMOVE = 1;
		public final int EDIT = 2;
	}

	    /**
	     * Categories with equal ids share a hash, and any category without an id hashes to -1.
	     */
	    public int hashCode()
	    {
	        return getId() == null ? -1 : getId().hashCode();
	    }
	    
	    /**
	     * Copies with no parent, so the result is a top-level category.
	     */
	    public synchronized Object copy(CategoryManager toCategoryManager) {
 	    	Category parent = null;
	    	return copyR(toCategoryManager, null); }

	    /**
	     * Compares names exactly and case-sensitively, unlike the id check in MyArrayList.
	     */
	    private boolean hasSubCategoryWithName(String name) {
			for(Object o : getChildCategories()){
				Category child = (Category)o;
				if(child.getName().equals(name))
					return true;
			}
	    	return false;
	    }
	    
	    /**
	     * Appends 1, 2 and so on until no sibling under parent has the name. For example, if
	     * "Food" and "Food1" exist, the result is "Food2". Without a parent the name is kept; a
	     * parent must be a CategorySupport.
	     */
	    private String ensureUniqueName(Category parent, String name){
	    	String proposedName = name;
	    	int i =1;
	    	while(parent != null && ((CategorySupport)parent).hasSubCategoryWithName(proposedName)){
	    		proposedName = name + i;
	    		i++;
	    	}
	    	return proposedName;
	    }
	    
		/**
		 * Deep-clones this subtree, gives the copy a unique name under parent and a null id, and
		 * attaches it to parent. Rules elements are renamed so their names do not clash in the
		 * target manager. A null parent makes the copy a top-level category.
		 */
		public synchronized Object copyR(CategoryManager toCategoryManager, Category parent) {
			CategorySupport newCopy = null;
			try {
				newCopy = (CategorySupport)this.clone();
			} catch (CloneNotSupportedException e) {
				logger.debug("",e);
			}
			 
			// The name is checked against the target parent's existing children before the copy is
			// attached, so the copy is not compared with itself.
			String uniqueName = newCopy.ensureUniqueName(parent, getName());
		  		try {
			    	newCopy.setName(uniqueName);
			    } catch (Exception e) {
			    	//shouldn't get here 
				}
		    
			newCopy.setParentId(parent == null ? null : parent.getId());
			// Clearing the id first means MyArrayList.isDuplicate cannot match in the next call,
			// so the copy is always appended to the parent's children.
			newCopy.setId(null);
	    	newCopy.setParentCategory(parent);
	    	//now give the copied rules a unique name
	    	CategoryElement[] elements = newCopy.getElements(true);
	    	for (int i=0; i<elements.length; i++) {
	    		if (elements[i] instanceof CategoryRulesElement) {
	    			CategoryRulesElement rulesElement = (CategoryRulesElement)elements[i];
	    			String newName = RulesUtilities.makeUniqueName(toCategoryManager, rulesElement.getRulesName(), true);
	    			rulesElement.setRulesName(newName);
	    		}
	    	}
			
			return newCopy; 
	    }
		/**
		 * This is a "shallow" copy: the elements are cloned, 
		 * but the subcategories are not.
		 */
		public Category copyShallow() {	    	
			CategorySupport newCopy = null;
			try {
				//shallow copy
				newCopy = (CategorySupport)super.clone();
				newCopy.listeners = new HashSet(1);
				newCopy.elementsById = new HashMap();
				// A new CategoryInfo takes the same name, id and parent id, so the shallow copy is
				// seen as the same category. Its descriptors come from the addElements call below.
				newCopy.setCategoryInfo(new CategoryInfo(getName()));
				newCopy.setId(getId());
				newCopy.setParentId(getParentId());
				CategoryElement[] elements = getElements();
				CategoryElement[] copyElements = new CategoryElement[elements.length];
				for (int i = 0; i < elements.length; i++) {
					copyElements[i] = (CategoryElement)elements[i].clone();
				}
				newCopy.addElements(copyElements);
		    	//copy annotation, label and code using set methods
				//which avoid firing events 
		    	newCopy.setAnnotation(getAnnotation(), false);
		    	newCopy.setLabel(getLabel(), false);
				newCopy.setCode(getCode(), false);				
			} catch (CloneNotSupportedException e) {
				logger.debug("",e);
			}
			return newCopy;
		}
		
		public CategoryInfo copyCategoryInfoR() {
			return new CategoryInfo(categoryInfo, true);
		}
		
		/**
		 * This is a "deep" copy because it copies the Category to all of its 
		 * children and all of the children's subcategories
		 */
		public synchronized Object clone()throws CloneNotSupportedException { 
	    	CategorySupport newCopy = (CategorySupport)super.clone();
			try {
		    	// The clone starts from an empty CategoryInfo. Only the name, descriptors,
		    	// annotation, label, code and sub-infos are carried over into it below.
		    	newCopy.setCategoryInfo(new CategoryInfo());
				newCopy.setName(getName());	    	
		    } catch (DuplicateCategoryNameException e) {
		    	//shouldn't get here 
			}
	    	newCopy.listeners = new HashSet(1);
	    	newCopy.elementsById = new HashMap();
			CategoryElement[] elements = getElements();
			CategoryElement[] copyElements = new CategoryElement[elements.length];
			for (int i = 0; i < elements.length; i++) {
				copyElements[i] = (CategoryElement)elements[i].clone();
			}
			newCopy.addElements(copyElements);
	    	//copy annotation, label and code using set methods
			//which avoid firing events 
	    	newCopy.setAnnotation(getAnnotation(), false);
	    	newCopy.setLabel(getLabel(), false);
			newCopy.setCode(getCode(), false);
			// Children are cloned recursively before being attached, so each child copy arrives
			// with its own copied subtree.
			MyArrayList copyCats = new MyArrayList();
			for(Object o : getChildCategories()){
				CategorySupport child = (CategorySupport)o;
				Category newChild = (Category)child.clone();
				copyCats.add(newChild);
			}
			newCopy.childCategories = new MyArrayList();
			// Each child copy is linked directly, without the duplicate check, and its info is
			// added as a sub-info so that the CategoryInfo tree mirrors the object tree.
			for(Object o : copyCats){
				CategorySupport childCopy = (CategorySupport)o;
				newCopy.childCategories.add(childCopy);
				newCopy.getCategoryInfo().addSubcat(childCopy.getCategoryInfo());
				childCopy.parentCategory = newCopy;
			}
			return newCopy;
	    }
	    
		/**
		 * Copy the Ids from a "catInfoR" containing server-assigned ID's on to this category tree.
		 * @param catInfoWithIDs, rooted to a root category on the server.
		 */
		public void copyIdsToTreeR(CategoryInfo catInfoWithIDs) {
			setId(catInfoWithIDs.getId());
			setParentId(catInfoWithIDs.getParentId());
			this.getCategoryInfo().setSubcatIds(catInfoWithIDs.getSubcatIds());
			List<CategoryInfo> subcatInfos = catInfoWithIDs.getSubcats();
			// Ids are matched to children by position, and only when the counts agree. For
			// example, with 3 sub-infos but 2 children, the children keep their current ids.
			if(subcatInfos.size() == this.getChildCategories().size()) {
				int i=0;
				for(Object o : getChildCategories()){
					CategorySupport child = (CategorySupport)o;
					CategoryInfo subcatInfo = subcatInfos.get(i);
					i++;
					child.copyIdsToTreeR(subcatInfo);
				}
			}
		}

	    /**
	     * Keeps the current id as the name when the target manager has no category with that id.
	     * Otherwise it asks the manager for a copy name based on this category's name.
	     */
	    private String createUniqueCategoryName(CategoryManager toCategoryManager) {
	    	boolean uniqueName = toCategoryManager.getCategoryDefinitions().getCategory(getId()) == null;
	    	return uniqueName ? getId() : toCategoryManager.createCopyCategoreyName(getName());
	    }

	    private String createUniqueCategoryName(CategoryManager toCategoryManager, String candidateName) {
			//here we know that the candidate name actually refers to an existing node
	    	//so the question is whether the parents of the two items are different.
			//if they are, then there is no conflict,
	    	//otherwise there is a conflict.
	    	Category otherCat = toCategoryManager.getCategoryDefinitions().getCategory(candidateName);
	    	// The parents are compared with equals, so only categories under an equal parent are
	    	// treated as conflicting.
	    	boolean weAreSiblings = otherCat.getParentCategory().equals(this.getParentCategory());
	    	if (! weAreSiblings)
	    		return candidateName;
	    	return createUniqueCategoryName(toCategoryManager);
		}
	    
//==================== Category interface methods implementation ============		
		
	    /**
	     * Add a Category event listener
	     * @param newListener
	     */
	    public void addEventListener(CategoryEventListener newListener) {
	    	listeners.add(newListener);
	    }
	    
	    /**
	     * Remove Category event listener
	     * @param listener
	     */
	    public void removeEventListener(CategoryEventListener listener) {
	    	listeners.remove(listener);
	    }
	    
	    
		/**
		 * @param useLabel The useLabel to set.
		 */
		public void setUseLabel(boolean useLabel, boolean fireEvent) {
			if (this.useLabel != useLabel) {
				this.useLabel = useLabel;
				if (fireEvent) {
					try {
						fireModifyEvent(ModifyActions.EDIT, null);			
					}
					catch (Exception e) {
						//shouldn't get here no duplicates on edit
					}
				}
			}
		}
		/**
		 * Set the useLabel flag. This will fire an event.
		 */
		public void setUseLabel(boolean useLabel) {
			setUseLabel(useLabel, true);
		}
		
		/**
		 * @return Returns the useLabel flag 
		 */
		public boolean isUseLabel() {
			return useLabel;
		}
		
		/**
		 * Description - pass a category event on to all registered listeners
		 * @param categoryEvt - CategoryChangeEvent
		 */
		public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
			// Dispatch uses an array snapshot, so a listener may add or remove listeners while an
			// event is being delivered without breaking the loop.
			CategoryEventListener[] listeners = (CategoryEventListener[]) this.listeners.toArray(new CategoryEventListener[this.listeners.size()]);
			for (int i=0; i<listeners.length; i++)
				listeners[i].processCategoryEvent(categoryEvt);
		}
		
		@Override
		public long getCreationTime() {
			return categoryInfo.getCreationTime();
		}
		public void setCreationTime(long creationTime){
			categoryInfo.setCreationTime(creationTime);
		}
		
		public String getCode() {
			// A null code reads as "".
			return categoryInfo.getCode() == null ? "" : categoryInfo.getCode();
		}
		
		public void setCode(String iCode) {
			setCode(iCode, false);
		}
		/**
		 * Unlike setLabel, there is no equality check here, so a firing call always sends an edit
		 * event even when the code is unchanged. The one-argument form never fires.
		 */
		public void setCode(String iCode, boolean fireEvent) {
			categoryInfo.setCode(iCode);
			if (fireEvent) {
				try {
					fireModifyEvent(ModifyActions.EDIT, null);
				}
				catch (Exception e) {
					//TODO - how do we handle this at this point
				}
			}
		}
		public int compareTo(Object o) {
			// Orders by display name ignoring case, so the order shifts when labels or useLabel
			// change. The argument must be a Category.
			return getDisplayName().compareToIgnoreCase(((Category)o).getDisplayName());
		}
		
		public void dispose() {
			// After this the listener set is null, so the category must not be used to register
			// listeners or fire events again.
			if (listeners != null) {
				listeners.clear();
				listeners = null;
			}
		}

		public boolean hasAncestorIn(Set<Category> candidateAncestors) {
			return false;
		}

		public void setChildIds() {
		}

		public String getPathSuffix(int iMaxSteps) {
			return null;
		}

		public List<Category> getAncestors() {
			return null;
		}

		public List<String> getChildCategoryIdsR() {
			return null;
		}

		public List<Category> getChildCategoriesR() {
			return null;
		}

}
