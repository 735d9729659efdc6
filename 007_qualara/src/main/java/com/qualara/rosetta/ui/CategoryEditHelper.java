package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryComparators;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.util.CategoryHelper;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.CategoryNode;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text "
		+ "Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with "
		+ "IBM Corp.\r\n\r\n")
public class CategoryEditHelper
{
	/**
	 * Helper method to add a category from a list of category elements.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param elements
	 *            The category elements to be used to build category.
	 * @param uiInfo
	 *            Describes the event that occurred in the ui and instigated
	 *            this operation.
	 * @param parent
	 *            The parent category: null if none.
	 * @param addToUndo
	 *            Flags whether to add to undo manager or not
	 * @return
	 */
	public static Category addCategory(MainUndoManager undoManager, CategoryManager categoryManager,
			CategoryElement[] elements, UIEventInfo uiInfo, CategorySupport parent, Boolean addToUndo)
	{
		// Create the category.
		Category category = createCategory(categoryManager, null, elements, parent);

		// Use the 'real' add method to do the work.
		return addCategory(undoManager, categoryManager, category, uiInfo, addToUndo.booleanValue());
	}

	/**
	 * Builds the category from the elements, then adds it and removes toDelete in one edit so a
	 * single undo reverses both.
	 */
	public static Category addCategoryAndDelete(MainUndoManager undoManager,
			CategoryManager categoryManager, CategoryElement[] elements, UIEventInfo uiInfo,
			CategoryElement[] toDelete, CategorySupport parent)
	{
		// Create the category.
		Category category = createCategory(categoryManager, null, elements, parent);

		// Use the 'real' add method to do the work.
		return addCategoryAndDelete(undoManager, categoryManager, category, uiInfo, toDelete);
	}

	/**
	 * Helper method to add a category from a logical expression.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param descriptor
	 *            The logical expression to be used to build category.
	 * @param uiInfo
	 *            Describes the event that occurred in the ui and instigated
	 *            this operation.
	 * @param parent
	 *            The parent category: null if none.
	 * @param addToUndo
	 *            Flags whether to add to undo manager or not
	 * @return
	 */
	public static Category addCategory(MainUndoManager undoManager, CategoryManager categoryManager,
			MasterFilter descriptor, UIEventInfo uiInfo, CategorySupport parent, boolean addToUndo)
	{
		// Add category...
		MasterFilter[] arrayDescriptors = (descriptor != null)
				? new MasterFilter[]
				{
					descriptor
				}
				: null;
		// A null descriptor becomes a null array, which later yields a null element list and a
		// default-named category.
		return addCategory(undoManager, categoryManager, arrayDescriptors, uiInfo, parent, addToUndo);
	}

	/**
	 * Helper method to add a category from a list of logical expressions.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param descriptors
	 *            The logical expressions to be used to build category.
	 * @param uiInfo
	 *            Describes the event that occurred in the ui and instigated
	 *            this operation.
	 * @param parent
	 *            The parent category: null if none.
	 * @param addToUndo
	 *            Flags whether to add to undo manager or not
	 * @return
	 */
	public static Category addCategory(MainUndoManager undoManager, CategoryManager categoryManager,
			MasterFilter[] descriptors, UIEventInfo uiInfo, CategorySupport parent, boolean addToUndo)
	{
		// Add category...
		return addCategory(undoManager, categoryManager, null, descriptors, uiInfo, parent, addToUndo);
	}

	/**
	 * Helper method to add a category from a list of logical expressions.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param catName
	 *            Name for category. Can be null. If null default name will be
	 *            used.
	 * @param descriptors
	 *            The logical expressions to be used to build category.
	 * @param uiInfo
	 *            Describes the event that occurred in the ui and instigated
	 *            this operation.
	 * @param parent
	 *            The parent category: null if none.
	 * @param addToUndo
	 *            Flags whether to add to undo manager or not
	 * @return
	 */
	public static Category addCategory(MainUndoManager undoManager, CategoryManager categoryManager,
			String catName, MasterFilter[] descriptors, UIEventInfo uiInfo, CategorySupport parent,
			boolean addToUndo)
	{
		// Convert the logical expressions into categories elements.
		CategoryElement[] elements = (descriptors != null)
				? CategoryFactory.createCategoryElements(descriptors)
				: null;

		// Create the category.
		Category category = createCategory(categoryManager, catName, elements, parent);

		// Use the 'real' add method to do the work.
		return addCategory(undoManager, categoryManager, category, uiInfo, addToUndo);
	}

	/**
	 * Helper method to add a category definition to a category manager.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param category
	 *            The category to be added.
	 * @param uiInfo
	 *            Describes the event that occurred in the ui and instigated
	 *            this operation.
	 * @param addToUndo
	 *            Flags whether to add to undo manager or not
	 * @return
	 */
	public static Category addCategory(MainUndoManager undoManager, CategoryManager categoryManager,
			Category category, UIEventInfo uiInfo, boolean addToUndo)
	{
		// Add directly, or create the edit to do it and tell undo manager.
		if (!addToUndo)
		{
			// Applied straight to the definitions with no edit object, so nothing is recorded and
			// this add cannot be undone.
			categoryManager.getCategoryDefinitions().addCategory(new Category[]
			{
				category
			}, false, uiInfo, false, false);
		}
		else
		{
			DefaultEdit edit = CategoryEditFactory.createAddCategoryEdit("", categoryManager, category,
					uiInfo);
			// The edit is only applied inside the undo manager, so the category exists once
			// addEdit returns unless applying failed; the category is returned either way.
			addEdit(undoManager, edit, categoryManager);
		}

		return category;
	}

	public static Category addCategoryAndDelete(MainUndoManager undoManager,
			CategoryManager categoryManager, Category category, UIEventInfo uiInfo,
			CategoryElement[] toDelete)
	{
		// Create the edit to do it and tell undo manager.
		DefaultEdit edit = CategoryEditFactory.createAddCategoryEditAndDelete("", categoryManager,
				category, uiInfo, toDelete);
		addEdit(undoManager, edit, categoryManager);

		// Always recorded for undo; there is no direct-apply path here as there is for
		// addCategory.
		return category;
	}

	/**
	 * An empty array does nothing; no edit is created and the category scores are left intact.
	 */
	public static void flattenCateogries(MainUndoManager undoManager,
			CategoryManager categoryManager, Category[] categories)
	{

		if (categories.length > 0)
		{
			ArrayList<Category> categoriesToDelete = new ArrayList<Category>();
			// Filled by CategoryFactory.flattenCategories along with categoriesToDelete, so both
			// must be built before the edit is created.
			HashMap<String, CategoryElement[]> desriptorMap = new HashMap<String, CategoryElement[]>();

			// Build new categories elements.
			CategoryFactory.flattenCategories(categories, categoriesToDelete, desriptorMap);

			// Let edit factory build the edit and apply.
			DefaultEdit edit = CategoryEditFactory.flattenCategoriesEdit(categoryManager, categories,
					categoriesToDelete, desriptorMap);
			addEdit(undoManager, edit, categoryManager);
		}
	}

	public static void removeCategory(MainUndoManager undoManager, CategoryManager categoryManager,
			Category category)
	{
		CategoryEditHelper.removeCategories(undoManager, categoryManager, new Category[]
		{
			category
		});
	}

	public static void removeCategories(MainUndoManager undoManager,
			CategoryManager categoryManager, Category[] categories)
	{
		// Let edit build/apply the edit and tell undo manager.
		DefaultEdit edit = CategoryEditFactory.createRemoveCategoriesEdit("", categoryManager,
				categories);
		addEdit(undoManager, edit, categoryManager);
	}

	public static void removeCategoryElements(MainUndoManager undoManager,
			CategoryManager categoryManager, CategoryElement[] elements)
	{
		// Elements are grouped by owning category so one edit can remove elements spread across
		// several categories.
		Map elementsByCategory = CategoryHelper.createElementsByCategoryMap(elements);

		// Let edit build/apply the edit and tell undo manager.
		DefaultEdit edit = CategoryEditFactory.createRemoveCategoryElements("", categoryManager,
				elementsByCategory);
		addEdit(undoManager, edit, categoryManager);

	}

	public static void moveCategoryElements(MainUndoManager undoManager,
			CategoryManager categoryManager, CategoryElement[] elements, String categoryID,
			boolean deleteCategory)
	{
		// Grouped by source category before the edit is built; categoryID names the destination.
		Map elementsByCategory = CategoryHelper.createElementsByCategoryMap(elements);

		DefaultEdit edit = CategoryEditFactory.moveCategoryElements("", categoryManager,
				elementsByCategory, categoryID, elements, deleteCategory);
		addEdit(undoManager, edit, categoryManager);
	}

	public static void removeCategoryElements(MainUndoManager undoManager,
			CategoryManager categoryManager, Map elementsByCategory)
	{
		// Let edit build/apply the edit and tell undo manager.
		DefaultEdit edit = CategoryEditFactory.createRemoveCategoryElements("", categoryManager,
				elementsByCategory);
		addEdit(undoManager, edit, categoryManager);
	}

	public static void removeCategoryGroup(MainUndoManager undoManager,
			CategoryManager categoryManager, Category[] parents, Map elementsBycategory)
	{
		// Let edit build/apply the edit and tell undo manager.
		DefaultEdit edit = CategoryEditFactory.createRemoveCategoryGroupEdit("", categoryManager,
				parents, elementsBycategory);
		addEdit(undoManager, edit, categoryManager);
	}

	public static void addElements(MainUndoManager undoManager, CategoryManager categoryManager,
			Category category, MasterFilter[] descriptors, UIEventInfo uiInfo, boolean deleteCategory)
	{
		// Let edit build the edit and then apply.
		DefaultEdit edit = CategoryEditFactory.createAddCategoryElementsEdit("", categoryManager,
				category, descriptors, uiInfo, deleteCategory);
		addEdit(undoManager, edit, categoryManager);

	}

	public static void addElement(MainUndoManager undoManager, CategoryManager categoryManager,
			Category category, CategoryElement element, UIEventInfo uiInfo, boolean deleteCategory)
	{
		addElements(undoManager, categoryManager, category, new CategoryElement[]
		{
			element
		}, uiInfo, deleteCategory);
	}

	public static void addElements(MainUndoManager undoManager, CategoryManager categoryManager,
			Category category, CategoryElement[] elements, UIEventInfo uiInfo, boolean deleteCategory)
	{
		// Let edit build the edit and then apply.
		DefaultEdit edit = CategoryEditFactory.createAddCategoryElementsEdit("", categoryManager,
				category, elements, uiInfo, deleteCategory);
		CategoryEditHelper.addEdit(undoManager, edit, categoryManager);
	}

	/**
	 * Similar to addElemments except it will delete elements before adding new
	 * elements. Will enable a single undo.
	 * 
	 * @param undoManager
	 *            - manager for undo support
	 * @param categoryManager
	 *            - manager for categories
	 * @param category
	 *            - category to add elements and delete elements
	 * @param newElements
	 *            - elements to add
	 * @param uiInfo
	 *            - ui info
	 * @param toDelete
	 *            - elements to delete
	 */
	public static void addElementsAndDelete(MainUndoManager undoManager,
			CategoryManager categoryManager, Category category, CategoryElement[] newElements,
			UIEventInfo uiInfo, CategoryElement[] toDelete)
	{
		DefaultEdit edit = CategoryEditFactory.createAddCategoryElementsEditAndDelete("",
				categoryManager, category, newElements, uiInfo, toDelete);
		addEdit(undoManager, edit, categoryManager);
	}

	public static void moveCategories(MainUndoManager undoManager, CategoryManager categoryManager,
			Category newParent, Category[] children, UIEventInfo uiInfo, boolean deleteWhenUndo)
	{
		DefaultEdit edit = CategoryEditFactory.moveCategories("", categoryManager, newParent,
				children, uiInfo, deleteWhenUndo);
		addEdit(undoManager, edit, categoryManager);
	}

	/**
	 * 
	 * @param undoManager
	 * @param undomanagerPresentation
	 *            name for undo manager
	 * @param categoryManager
	 * @param xmlCategories
	 * @param overWriteExisting
	 * @param skipExisting
	 * @param prune
	 * @param applicationID
	 * @param presentationName
	 */
	public static void autoCreateCategories(MainUndoManager undoManager,
			String undomanagerPresentation, CategoryManager categoryManager,
			Category[] xmlCategories, boolean overWriteExisting, boolean skipExisting, boolean prune,
			int applicationID, String presentationName)
	{

		DefaultEdit edit = CategoryEditFactory.createAutoClassifyEdit(undomanagerPresentation,
				categoryManager, xmlCategories, overWriteExisting, skipExisting, prune,
				applicationID, presentationName);
		CategoryEditHelper.addEdit(undoManager, edit, categoryManager);
	}

	public static void modifyCategory(MainUndoManager undoManager, CategoryManager categoryManager,
			Category category, String sname, String slabel, boolean useLabel, String annotation)
			throws Exception
	{
		// Nothing is recorded when all four values match, so an unchanged dialog leaves the undo
		// stack alone. A null sname, slabel or annotation throws NullPointerException here.
		if (!sname.equals(category.getName()) || !slabel.equals(category.getLabel())
				|| !annotation.equals(category.getAnnotation()) || category.isUseLabel() != useLabel)
		{
			DefaultEdit edit = CategoryEditFactory.createCategoryRenameEdit(categoryManager,
					"Category Modification", category, sname, slabel, useLabel, annotation);
			// Goes straight to the undo manager rather than through addEdit, so the category
			// scores are not cleared and an exception from applying reaches the caller.
			undoManager.addOurEdit(edit);
		}
	}

	/**
	 * See
	 * {@link #autoCreateCategories(MainUndoManager, String, CategoryManager, Category[], boolean, boolean, boolean, int, String)}.
	 * Will read categories from file and then autoCategorize based on XML. New
	 * categories will be added at this point.
	 * 
	 * @param session
	 * @param presentationName
	 *            - appended to the annotation of categories without one
	 * @param fileName
	 *            - filename of XML
	 * @param autoMergeIfExists
	 * @param prune
	 *            - delete current categories first
	 * @param addToUndo
	 * @param applicationID
	 */
	public static void autoCreateCategoriesFromXML(Session session, String presentationName,
			String fileName, boolean autoMergeIfExists, boolean prune, boolean addToUndo,
			int applicationID)
	{
		// The XML is read relative to the application.home system property, while the model
		// manager is looked up from UIApp's application home.
		String home = System.getProperty("application.home");
		TextModelManager modelMgr = TextModelManager.getInstance(UIApp.getApplicationHome());

		// read XML categories from file.
		SPSSMLBean bean = modelMgr.readSPSSML(fileName, home);
		boolean unflatten;
		String appVer = bean.getApplicationVersion();
		// Any application version other than exactly "1.0" is treated as flattened and rebuilt
		// into a hierarchy. A null version throws NullPointerException.
		unflatten = !appVer.equals("1.0");

		CategoryManager classifyMgr = session.getCategoryManager();
		CategoryDefinitions categoryDefinition = bean.unbeanifyCategoryDefinitions(session
				.getExtractionManager(), session.getCategoryManager().getClassifierManger(),
				autoMergeIfExists);

		// Starts empty so that a file with no category definitions gives a no-op in the non-undo
		// path.
		Category[] xmlCategories = new Category[0];
		if (categoryDefinition != null)
		{
			if (unflatten)
			{
				Category[] flattened = categoryDefinition.getCategories();
				xmlCategories = classifyMgr.getCategoryDefinitions().unflattenCategoriesForTaps(
						flattened, applicationID);
			}
			else
			{
				xmlCategories = categoryDefinition.getCategories();
			}
		}

		StringBuffer annotation = new StringBuffer();
		// The annotation is the current date and time in the default locale format with
		// presentationName appended directly, with no separator.
		annotation.append(DateFormat.getInstance().format(new Date()));
		annotation.append(presentationName);
		String annotationStr = annotation.toString();
		for (int i = 0; i < xmlCategories.length; i++)
		{
			Category cat = xmlCategories[i];
			// Only blank or null annotations are replaced; existing annotations are kept.
			if (cat.getAnnotation() == null || cat.getAnnotation().length() < 1)
			{
				cat.setAnnotation(annotationStr);
			}
		}

		List categories = Arrays.asList(xmlCategories);
		// Arrays.asList is backed by xmlCategories, so this sort also reorders the array in place;
		// the toArray copy below keeps the sorted order.
		Collections.sort(categories, CategoryComparators.CASEINSENSITIVE_ASCENDING_BY_NAME);
		xmlCategories = (Category[]) categories.toArray(new Category[categories.size()]);
		CategoryTreeModel model = ((CategoryTree) ((MainWindowFrame) UIApp.getUIApplication(
				applicationID).getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel()
				.getTreeTable().getTree()).getCategoryTreeModel();
		// Forces the tree to re-sort, so the sorted insert order is reflected in the view.
		model.setForceSort(true);

		QuestionManager manager = session.getProjectAdministrator().getProject()
				.getQuestionManager();
		UIQuestion categoryQuestion = (UIQuestion) manager.getCategoryView();

		if (addToUndo)
		{
			MainUndoManager undoManager = categoryQuestion.getUndoManager();
			boolean skipExisting = false;
			String undoManagerPresentation = "";
			// skipExisting is fixed to false here, so only autoMergeIfExists decides how clashes
			// with existing categories are handled.
			autoCreateCategories(undoManager, undoManagerPresentation, classifyMgr, xmlCategories,
					autoMergeIfExists, skipExisting, prune, applicationID, "");
		}
		else
		{
			// Without undo, an empty import leaves the current categories untouched even if prune
			// is set.
			if (xmlCategories.length > 0)
			{
				// prune current categories
				if (prune
						&& classifyMgr.getCategoryDefinitions() != null
						&& classifyMgr.getCategoryDefinitions().getCategories().length > 0)
				{
					// Existing categories are deleted before the import is added, so prune
					// replaces rather than merges.
					classifyMgr.getCategoryDefinitions().deleteAllCategories(applicationID);
				}

				// add xml categories
				classifyMgr.getCategoryDefinitions().addCategory(xmlCategories, autoMergeIfExists,
						null, false, false);
			}
		}
	}

	/**
	 * Imports a code frame as the code-frame import wizard parsed it: each category node under the
	 * root becomes a category with its code and annotation, under the category of its parent node,
	 * and its keyword nodes become term descriptors when asked. The existing categories are
	 * removed first when the code frame replaces them; otherwise duplicate names are merged or
	 * left out, as {@link #autoCreateCategories} does.
	 */
	public static void importCodeFrame(MainUndoManager undoManager, CategoryManager categoryManager,
			TreeNode root, boolean replaceExisting, boolean mergeDuplicates, boolean importKeywords)
	{
		Category[] categories = new Category[root.getChildCount()];
		for (int i = 0; i < categories.length; i++)
		{
			categories[i] = createCodeFrameCategory(categoryManager, (CategoryNode) root.getChildAt(i), null,
					importKeywords);
		}
		Category[] existing = categoryManager.getCategoryDefinitions().getCategories();
		if (replaceExisting && existing.length > 0)
		{
			removeCategories(undoManager, categoryManager, existing);
		}
		autoCreateCategories(undoManager, "", categoryManager, categories, mergeDuplicates, !mergeDuplicates, false,
				categoryManager.getSession().getApplicationID(), "");
	}

	private static Category createCodeFrameCategory(CategoryManager categoryManager, CategoryNode node,
			CategorySupport parent, boolean importKeywords)
	{
		CategorySupport category = (CategorySupport) CategoryFactory.createEmptyCategory((String) node.getUserObject(),
				parent, categoryManager.getSession().getApplicationID(), false);
		category.setCode(node.getCode());
		// without an annotation in the code frame the category keeps its creation note
		if (node.getAnnotation() != null && node.getAnnotation().length() > 0)
		{
			category.setAnnotation(node.getAnnotation(), false);
		}
		if (parent != null)
		{
			parent.getCategoryInfo().addSubcat(category.getCategoryInfo());
		}
		for (int i = 0; i < node.getChildCount(); i++)
		{
			CategoryNode child = (CategoryNode) node.getChildAt(i);
			if (!child.getKeyword())
			{
				createCodeFrameCategory(categoryManager, child, category, importKeywords);
			}
			else if (importKeywords)
			{
				category.getCategoryInfo().addDescriptorAsTerm((String) child.getUserObject());
			}
		}
		return category;
	}

	private static void addEdit(MainUndoManager undoManager, DefaultEdit edit,
			CategoryManager categoryManager)
	{
		// Every category edit clears the cached category scores unless it is routed through the
		// four-argument form.
		CategoryEditHelper.addEdit(undoManager, edit, categoryManager, true);
	}

	/**
	 * Add an edit to the undo manager and optionally clear the category
	 * scores.
	 * 
	 * @param undoManager
	 * @param edit
	 */
	private static void addEdit(MainUndoManager undoManager, DefaultEdit edit,
			CategoryManager categoryManager, boolean clearScores)
	{
		try
		{
			// addOurEdit applies the edit; scores are cleared only if that call returns without an
			// exception.
			undoManager.addOurEdit(edit);
			if (clearScores)
			{
				categoryManager.getCategoryScores().clear();
			}
		}
		catch (Exception apply)
		{
			// Failures are only logged at debug level and not passed on, so callers cannot tell
			// that an edit failed to apply.
			Logger logger = LogManager.getLogger(CategoryEditHelper.class.getName());
			logger.debug("", apply);
		}

	}

	private static Category createCategory(CategoryManager categoryManager, String catName,
			CategoryElement[] elements, CategorySupport parent)
	{
		Category category = null;

		// Called before every category is created, ahead of choosing a name.
		categoryManager.updateCodes(false);

		// An explicit name always wins. Otherwise a single element decides the name, and a single
		// null element gives an empty default-named category. Any other count, including null or
		// empty, uses the default name.
		if (catName != null)
		{
			category = CategoryFactory.createCategory(catName, elements, parent, categoryManager
					.getSession().getApplicationID());
		}
		else if (elements != null && elements.length == 1)
		{
			// With exactly one element, this overload receives no parent, so parent is only used
			// for the blank-category case.
			category = (elements[0] != null)
					? CategoryFactory.createCategory(categoryManager, elements[0], categoryManager
							.getSession().getApplicationID()) // Normal 1 to 1 relationship
					: CategoryFactory.createEmptyCategory(CategoryManager.createDefaultCategoreyName(),
							parent, categoryManager.getSession().getApplicationID()); // Blank category
		}
		else
		{
			category = CategoryFactory.createCategory(
					CategoryManager.createDefaultCategoreyName(), elements, parent, categoryManager
							.getSession().getApplicationID());
		}

		return category;
	}

	/**
	 * Helper method to edit a rule.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param category
	 * @param code
	 *            The ID of the rule element to be modified.
	 * @param rule
	 *            The new expression.
	 */
	public static void modifyRuleElement(MainUndoManager undoManager,
			CategoryManager categoryManager, Category category, String code, String rule)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.modifyRuleElement(categoryManager, "", category, code,
				rule);
		addEdit(undoManager, edit, categoryManager);

	}

	private static void addCategories(MainUndoManager undoManager, CategoryManager categoryManager,
			Category[] categories)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.createAddCategoriesEdit("", categoryManager,
				categories);
		addEdit(undoManager, edit, categoryManager);
	}

	/**
	 * Add a separate category for each of the master filter passed in.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param descriptors
	 *            An array of master filter objects.
	 * @param parent
	 *            The parent category. This can be null.
	 */
	public static void addSeperateCategories(MainUndoManager undoManager,
			CategoryManager categoryManager, MasterFilter[] descriptors, CategorySupport parent)
	{
		// Create category elements from descriptors.
		CategoryElement[] elements = (descriptors != null)
				? CategoryFactory.createCategoryElements(descriptors)
				: null;

		// Actually do the work.
		CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, elements, parent);
	}

	/**
	 * Add a separate category for each of the category element passed in.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param elements
	 *            An array of category element objects.
	 * @param parent
	 *            The parent category. This can be null.
	 */
	public static void addSeperateCategories(MainUndoManager undoManager,
			CategoryManager categoryManager, CategoryElement[] elements, CategorySupport parent)
	{
		// One category per element, all added through a single edit so one undo removes them all.
		// A null elements array throws NullPointerException.
		ArrayList list = new ArrayList();

		// For each element define a category.
		for (int i = 0; i < elements.length; i++)
		{
			// Get current element, and create category.
			CategoryElement element = elements[i];
			Category category = createCategory(categoryManager, null, new CategoryElement[]
			{
				element
			}, parent);

			// Add new category to list.
			list.add(category);
		}

		// Convert list to array and send off to undo manager.
		Category[] categories = (Category[]) list.toArray(new Category[list.size()]);
		addCategories(undoManager, categoryManager, categories);
	}

	/**
	 * Helper method to merge categories.
	 * 
	 * @param undoManager
	 * @param categoryManager
	 * @param children
	 *            The children categories involved.
	 */
	public static void mergeCategories(MainUndoManager undoManager,
			CategoryManager categoryManager, Category[] children, UIEventInfo uiInfo)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.mergeCategories("", categoryManager, children, uiInfo);
		addEdit(undoManager, edit, categoryManager);

	}

	public static void forceInOutCategory(boolean bForce, MainUndoManager undoManager,
			CategoryManager categoryManager, DataViewTable dataTable, String sResponseId,
			String sCategoryName, UIEventInfo uiInfo)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.forceInOutCategoryEdit(bForce, "", categoryManager,
				dataTable, sResponseId, sCategoryName, uiInfo);
		addEdit(undoManager, edit, categoryManager);

	}

	public static void forceInOutCategory(boolean bForce, MainUndoManager undoManager,
			CategoryManager categoryManager, DataViewTable dataTable, String[] responseIDs,
			String sCategoryName, UIEventInfo uiInfo)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.forceInOutCategoryEdit(bForce, "", categoryManager,
				dataTable, responseIDs, sCategoryName, uiInfo);
		addEdit(undoManager, edit, categoryManager);

	}

	public static void removeForceInOutCategory(boolean bForce, MainUndoManager undoManager,
			CategoryManager categoryManager, DataViewTable dataTable, String sResponseId,
			String sCategoryName, UIEventInfo uiInfo)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.removeForceInOutCategoryEdit(bForce, "",
				categoryManager, dataTable, sResponseId, sCategoryName, uiInfo);
		addEdit(undoManager, edit, categoryManager);

	}

	public static void removeForceInOutCategory(boolean bForce, MainUndoManager undoManager,
			CategoryManager categoryManager, DataViewTable dataTable, String[] responseIDs,
			String sCategoryName)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.removeForceInOutCategoryEdit(bForce, "",
				categoryManager, dataTable, responseIDs, sCategoryName);
		addEdit(undoManager, edit, categoryManager);

	}

	public static void setDataTableFlagState(MainUndoManager undoManager,
			CategoryManager categoryManager, DataViewTable dataTable, int[] rows, String[] docIDs,
			int column, FlagEnum flag)
	{
		// Let edit factory do the work.
		DefaultEdit edit = CategoryEditFactory.setDataTableFlagState(categoryManager, dataTable,
				rows, docIDs, column, flag);
		// Flag changes do not affect category scores, so the scores cache is kept here.
		addEdit(undoManager, edit, categoryManager, false);
	}

}
