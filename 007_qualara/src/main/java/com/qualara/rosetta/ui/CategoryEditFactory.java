/*
 * Builds undoable category edits and the server helpers they call. Each public factory captures
 * its arguments in final variables and returns an anonymous DefaultEdit whose applyEdit and
 * undoEdit run mirrored steps, mostly a call to the session's ASProtoHelper followed by the
 * matching change to the CategoryManager's CategoryDefinitions. The static helpers near the end
 * wrap those server calls, copy back the ids and times the server returns, set the manager's
 * scoring flag, and refresh extraction panels through updatePanelsForInColumn, which decides from
 * element display texts whether the extract and TLA panels need work. Most helpers log API
 * exceptions at debug level instead of rethrowing them, so an edit's local steps still run after a
 * failed server call. The force in/out and document flag edits also change the data table's
 * category assignments or row flags and repaint it.
 */
package com.qualara.rosetta.ui;

import com.ibm.spss.textanalytics.catbuilder.AbstractCategory;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.ibm.spss.textanalytics.docflag.DocFlagAPI;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.component.LabelResourceUtil;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryAssignments;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.category.model.DuplicateCategoryNameException;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.util.CategoryHelper;
import com.qualara.rosetta.ui.model.DataViewTableModel;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static members: the logger, the edit factories, the server helpers and the panel
 * update checks. Everything an edit needs lives in the variables its factory captures, plus the
 * CategoryManager, its Session and any DataViewTable passed in.
 */
@Copyright(
        "\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n"
)
public class CategoryEditFactory {

	/**
	 * Used by the factories and helpers for debug traces and for the messages of exceptions they
	 * catch and do not rethrow.
	 */
	private static Logger logger = LogManager
			.getLogger(CategoryEditFactory.class.getName());

	/**
	 * Wraps the single category in a one-element array and delegates, so it returns null under the
	 * same condition as the array version, when no ids can be derived.
	 */
	public static DefaultEdit createRemoveCategoryEdit(
			String presentationName, final CategoryManager categoryManager,
			final Category category) {
		return createRemoveCategoriesEdit(presentationName, categoryManager,
				new Category[] { category });
	}

	/**
	 * Returns null rather than an edit when CategoryManager.getCategoryIDS yields null, so callers
	 * must check before registering it. Apply deletes on the server before the local definitions;
	 * undo recreates on the server before re-adding locally, so the restored objects carry
	 * whatever ids the server assigns in that new create.
	 */
	public static DefaultEdit createRemoveCategoriesEdit(
			String presentationName, final CategoryManager categoryManager,
			final Category[] categories) {
        logger.debug("createRemoveCategoriesEdit");
		// The ids are taken once, when the edit is built, and the same array is reused by every
		// apply, including a redo.
		final String[] categoryNames = CategoryManager
				.getCategoryIDS(categories);
		DefaultEdit edit = null;
		if (categoryNames != null) {
			edit = new DefaultEdit(presentationName, true, true) {
				public void applyEdit() {
					deleteCategoriesOnServer(categoryManager, Arrays.asList(categories));
					categoryManager.getCategoryDefinitions().deleteCategory(categoryNames, true);
					// Only when the local definitions hold no categories after the delete, for
					// example after removing both of the only 2 categories held, is the manager
					// asked for categories after page deletion; otherwise no reload happens here.
					if (categoryManager.getCategoryDefinitions().getNumberOfCategories() == 0) {
						categoryManager.getCategoriesAfterPageDeletion();
					}
				}

				public void undoEdit() {
					// Server creation comes first so createCategoriesOnServer can copy the
					// returned ids and creation times onto these objects, matched by name, before
					// they are added back to the definitions.
					createCategoriesOnServer(categoryManager, categories);
					categoryManager.getCategoryDefinitions().addCategory(
							categories, false, null, false, true);
				}
			};
		}
		return edit;
	}


	/**
	 * Returns null unless both categories and categoriesToDelete are non-empty. Apply deletes
	 * every category in categoriesToDelete on the server and locally, then passes
	 * descriptorToDelete, a map of category id to element array, to addCategoryElements so those
	 * elements land in the categories it names. Undo takes those elements away again first and
	 * only then recreates the deleted categories.
	 */
	public static DefaultEdit flattenCategoriesEdit(
            final CategoryManager categoryManager,
            final Category[] categories,
            final ArrayList<Category> categoriesToDelete,
            final HashMap<String, CategoryElement[]> descriptorToDelete) {
        logger.debug("flattenCategoriesEdit");
        DefaultEdit edit = null;
        if (categories.length > 0 && categoriesToDelete.size() > 0) {
            edit = new DefaultEdit("", true, true) {
                public void applyEdit() {
                    // The list is copied to an array because deleteCategory takes an array, while
                    // deleteCategoriesOnServer takes the list itself.
                    Category[] catsToDelete = categoriesToDelete.toArray(new Category[categoriesToDelete.size()]);
                    deleteCategoriesOnServer(categoryManager, categoriesToDelete);
                    // Local deletion passes false as the second argument here, where the plain
                    // remove edit passes true.
                    categoryManager.getCategoryDefinitions().deleteCategory(catsToDelete, false);
                    categoryManager.getCategoryDefinitions().addCategoryElements(descriptorToDelete);
                }

                public void undoEdit() {
                    // Undo runs the apply steps in reverse order: the moved elements leave their
                    // new categories before the deleted categories exist again.
                    categoryManager.getCategoryDefinitions().deleteCategoryElements(descriptorToDelete);
                    Category[] catsToAdd = categoriesToDelete.toArray(new Category[categoriesToDelete.size()]);
                    for (int i = 0; i < catsToAdd.length; ++i) {
                        // Each category to restore has setElementsParent called on it before it is
                        // created on the server and re-added locally.
                        catsToAdd[i].setElementsParent();
                    }
                    createCategoriesOnServer(categoryManager, catsToAdd);
                    // The last addCategory argument is false here; the add-category and force
                    // in/out edits pass true for it.
                    categoryManager.getCategoryDefinitions().addCategory(catsToAdd, false, null, false, false);
                }
            };
        }
        return edit;
    }

	/**
	 * The manager comes before the presentation name in this signature, the reverse of the
	 * map-based overload; it delegates to the per-category overload with a one-element array.
	 */
	public static DefaultEdit createRemoveCategoryElement(
			CategoryManager categoryManager, String presentationName,
			Category category, CategoryElement categoryElement) {
		return createRemoveCategoryElements(categoryManager,
				presentationName, category,
				new CategoryElement[] { categoryElement });
	}

	/**
	 * elementsBycategory is a raw map whose keys are category id strings and whose values are
	 * CategoryElement arrays; other key or value types fail the casts below with
	 * ClassCastException. Apply deletes those elements from their categories and undo adds them
	 * back, and both refresh panels for the full element list and then fire a
	 * CategoryModifiedEvent for the affected categories.
	 */
	public static DefaultEdit createRemoveCategoryElements(
			String presentationName, final CategoryManager categoryManager,
			final Map elementsBycategory) {
        logger.debug("createRemoveCategoryElements");
		// Categories are looked up once when the edit is built, so apply and undo fire their event
		// with the same objects; an id the definitions do not know leaves a null entry in the
		// array.
		Category[] categories = new Category[elementsBycategory.size()];
		int ii = 0;
		for (Object categoryId : elementsBycategory.keySet()) {
			categories[ii] = categoryManager.getCategoryDefinitions()
					.getCategory((String)categoryId);
			++ii;
		}
		final Category[] fcategories = categories;
		return new DefaultEdit(presentationName, true, true) {
			public void applyEdit() {
                logger.debug("createRemoveCategoryElements applyEdit");
				categoryManager.getCategoryDefinitions()
						.deleteCategoryElements(elementsBycategory);
				// Flattens the per-category arrays so the panel check sees every element: a map of
				// "a" to [e1, e2] and "b" to [e3] yields [e1, e2, e3], in the order the map's
				// values() returns them.
				ArrayList<CategoryElement> categoryElements = new ArrayList<CategoryElement>();
				for (Object object : elementsBycategory.values()) {
					CategoryElement[] categoryElementsPerId = (CategoryElement[])object;
					for (int ii = 0; ii < categoryElementsPerId.length; ++ii) {
						categoryElements.add(categoryElementsPerId[ii]);
					}
				}
				updatePanelsForInColumn(
				    categoryManager,
				    categoryElements.toArray(
				        new CategoryElement[categoryElements.size()] ) );
				// The event is fired after the panel refresh, once the definitions already reflect
				// the removal.
				categoryManager.processCategoryEvent(
				    new CategoryModifiedEvent( fcategories ) );
			}

			public void undoEdit() {
				// Undo restores the same element arrays held in the map, so the map must not be
				// changed between apply and undo.
				categoryManager.getCategoryDefinitions().addCategoryElements(elementsBycategory);
				ArrayList<CategoryElement> categoryElements = new ArrayList<CategoryElement>();
				for (Object object : elementsBycategory.values()) {
					CategoryElement[] categoryElementsPerId = (CategoryElement[])object;
					for (int ii = 0; ii < categoryElementsPerId.length; ++ii) {
						categoryElements.add(categoryElementsPerId[ii]);
					}
				}
		        updatePanelsForInColumn(
		            categoryManager,
		            categoryElements.toArray(
		                new CategoryElement[categoryElements.size()] ) );
				categoryManager.processCategoryEvent(
				    new CategoryModifiedEvent( fcategories ) );
			}
		};
	}

	/**
	 * Moves categoryElements into the category with id categoryID after removing the elements
	 * listed in elementsBycategory (category id to element array) from their current categories.
	 * When deleteCategory is true, undo also deletes the target category after putting the
	 * elements back.
	 */
	public static DefaultEdit moveCategoryElements(
			String presentationName, final CategoryManager categoryManager,
			final Map elementsBycategory, final String categoryID,
			final CategoryElement[] categoryElements, final boolean deleteCategory) {
        logger.debug("moveCategoryElements");
		return new DefaultEdit(presentationName, true, true) {
			// Remembers the target category from the first apply; if an undo with deleteCategory
			// removed it, a redo finds no category by id and recreates this saved object on the
			// server and locally.
			Category savedCategory;

			public void applyEdit() {
                logger.debug("moveCategoryElements applyEdit");
				Category category = categoryManager.getCategoryDefinitions()
						.getCategory(categoryID);
				if (category == null) { // case where the category was deleted, must recreate
				    Category[] c = new Category[1];
				    c[0] = savedCategory;
					createCategoriesOnServer(categoryManager, c);
					categoryManager.getCategoryDefinitions().addCategory(
					    c, false, null, false, false);
					category = savedCategory;
				} else { // otherwise save it for an undo
				    savedCategory = category;
				}
				// Source elements are removed before the target receives them, so an element
				// listed both in the map and in categoryElements ends up in the target.
				categoryManager.getCategoryDefinitions()
						.deleteCategoryElements(elementsBycategory);
				category.addElements(categoryElements);
				try {
					// Passing true makes updateCategoryOnServer set the manager's scoring flag. A
					// DuplicateCategoryNameException only comes from a name clash, and the name is
					// not changed by this edit.
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
			}

			// Undo looks the target up by id again, so after a redo that recreated it, it finds
			// the recreated object.
			public void undoEdit() {
				Category category = categoryManager.getCategoryDefinitions()
						.getCategory(categoryID);
				// The elements leave the target and the target is updated on the server before
				// they return to their source categories locally.
				category.removeElements(categoryElements);
				try {
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
				categoryManager.getCategoryDefinitions()
						.addCategoryElements(elementsBycategory);
				// The server delete goes through the helper with the object, while the local
				// delete uses the category's name string.
				if (deleteCategory) {
					deleteCategoryOnServer(categoryManager, category);
					categoryManager.getCategoryDefinitions().deleteCategory(
							new String[] { category.getName() }, true);
				}
			}
		};
	}

	/**
	 * Edits one category in place: apply removes the elements and pushes the category to the
	 * server, undo adds them back and pushes again. Both refresh panels using only the elements'
	 * display texts.
	 */
	public static DefaultEdit createRemoveCategoryElements(
			CategoryManager categoryManager, String presentationName,
			final Category category, final CategoryElement[] categoryElements) {
        logger.debug("createRemoveCategoryElements");
		return new DefaultEdit(presentationName, true, true) {
			public void applyEdit() {
				category.removeElements(categoryElements);
				try {
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
				updatePanelsForInColumn(categoryManager, categoryElements);
			}

			public void undoEdit() {
				category.addElements(categoryElements);
				try {
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
				updatePanelsForInColumn(categoryManager, categoryElements);
			}
		};
	}

	/**
	 * The edit is labelled with the localized Undo.AddCategory text. Apply creates the category on
	 * the server first, so by the time it is added locally it carries the server id and, if the
	 * name clashed, a numbered name such as Topic1 from createCategoryOnServer's retry loop. Undo
	 * deletes it on the server and then locally by id.
	 */
	public static DefaultEdit createAddCategoryEdit(String presentationName,
			final CategoryManager categoryManager, final Category category, final UIEventInfo uiEventInfo) {
        logger.debug("createAddCategoryEdit");
		return new DefaultEdit(UILocale.getLabel("Undo.AddCategory"), true, true) {
			public void applyEdit() {
			    boolean addChildren = true;
				createCategoryOnServer(categoryManager, category);
				categoryManager.getCategoryDefinitions().addCategory(new Category[] { category }, false, uiEventInfo, false, addChildren);
			}

			public void undoEdit() {
				deleteCategoryOnServer(categoryManager, category);
				categoryManager.getCategoryDefinitions().deleteCategory(
						new String[] { category.getId() }, true);
			}
		};
	}

	/**
	 * Combines a removal with an add: elements listed in categoryElementsToDelete are first
	 * removed from whatever categories hold them, then the new category is created on the server
	 * and locally. Undo deletes the new category, locally by name, and puts the removed elements
	 * back.
	 */
	public static DefaultEdit createAddCategoryEditAndDelete(
			String presentationName, final CategoryManager categoryManager,
			final Category category, final UIEventInfo uiEventInfo, final CategoryElement[] categoryElementsToDelete) {
        logger.debug("createAddCategoryEditAndDelete");
		return new DefaultEdit(UILocale.getLabel("Undo.AddCategory"), true, true) {
		    // Built once by CategoryHelper when the edit object is constructed, so apply, undo and
		    // redo reuse the same grouping of elements by category.
		    Map map = CategoryHelper.createElementsByCategoryMap(categoryElementsToDelete);

			public void applyEdit() {
			    categoryManager.getCategoryDefinitions()
			            .deleteCategoryElements(map);
				createCategoryOnServer(categoryManager, category);
				categoryManager.getCategoryDefinitions().addCategory(new Category[] { category }, false, uiEventInfo, false, false);
			}

			public void undoEdit() {
				deleteCategoryOnServer(categoryManager, category);
				categoryManager.getCategoryDefinitions().deleteCategory(
						new String[] { category.getName() }, true);
                categoryManager.getCategoryDefinitions().addCategoryElements(map);
			}
		};
	}

	/**
	 * Adds elements to an existing category and pushes it to the server; userEventInfo is handed
	 * to addElements as given. When deleteCategory is true the category is also deleted on undo,
	 * after its elements are removed and the server is updated.
	 */
	public static DefaultEdit createAddCategoryElementsEdit(
			String presentationName, final CategoryManager categoryManager,
			final Category category, final CategoryElement[] categoryElements, final Object userEventInfo, final boolean deleteCategory) {
        logger.debug("createAddCategoryElementsEdit");
		return new DefaultEdit(presentationName, true, true) {
			public void applyEdit() {
				category.addElements(categoryElements, true, userEventInfo);
				try {
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
				// Panel refresh depends only on the added elements: any non-empty text triggers
				// the extract panel, and bracketed text such as [a] also the TLA panel.
				updatePanelsForInColumn(categoryManager, categoryElements);
			}

			public void undoEdit() {
				category.removeElements(categoryElements);
				try {
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
				updatePanelsForInColumn(categoryManager, categoryElements);
				if (deleteCategory) {
					deleteCategoryOnServer(categoryManager, category);
					categoryManager.getCategoryDefinitions().deleteCategory(
							new String[] { category.getName() }, true);
				}
			}
		};
	}

	/**
	 * Like the element-array createAddCategoryElementsEdit, but first removes
	 * categoryElementsToDelete from their current categories, grouped into a map once at
	 * construction, so the elements effectively move into category.
	 */
	public static DefaultEdit createAddCategoryElementsEditAndDelete(
			String presentationName, final CategoryManager categoryManager,
			final Category category, final CategoryElement[] categoryElements, final Object userEventInfo, final CategoryElement[] categoryElementsToDelete) {
        logger.debug("createAddCategoryElementsEditAndDelete");
        return new DefaultEdit(presentationName, true, true) {
            Map map = CategoryHelper.createElementsByCategoryMap(categoryElementsToDelete);

            public void applyEdit() {
                categoryManager.getCategoryDefinitions()
                        .deleteCategoryElements(map);
                category.addElements(categoryElements, true, userEventInfo);
                try {
                    updateCategoryOnServer(categoryManager, category, true);
                } catch (DuplicateCategoryNameException e) {
                    // should not be the case
                }
                updatePanelsForInColumn(categoryManager, categoryElements);
            }

            public void undoEdit() {
                // Undo order: elements leave the target, the source elements are restored locally,
                // then only the target is sent to the server.
                category.removeElements(categoryElements);
                categoryManager.getCategoryDefinitions().addCategoryElements(map);
                try {
                    updateCategoryOnServer(categoryManager, category, true);
                } catch (DuplicateCategoryNameException e) {
                    // should not be the case
                }
                updatePanelsForInColumn(categoryManager, categoryElements);
            }
        };
    }

	/**
	 * Converts each master filter into category elements with CategoryFactory and delegates, so
	 * the returned edit behaves like the element-array overload, including the deleteCategory
	 * rule.
	 */
	public static DefaultEdit createAddCategoryElementsEdit(
			String presentationName, CategoryManager categoryManager,
			Category category, MasterFilter[] masterFilters, Object userEventInfo, boolean deleteCategory) {
		CategoryElement[] categoryElements = CategoryFactory
				.createCategoryElements(masterFilters);
        logger.debug("createAddCategoryElementsEdit");
		return createAddCategoryElementsEdit(presentationName, categoryManager, category,
				categoryElements, userEventInfo, deleteCategory);
	}

	/**
	 * Apply sends newCategories to the server, or imports the spssml text instead when it is
	 * non-empty, and then reloads categories through the manager. The third DefaultEdit argument
	 * is false here and canRedo returns false, so an undone auto-classify cannot be reapplied. An
	 * empty newCategories array makes both apply and undo do nothing, even when spssml is given.
	 */
	public static DefaultEdit createAutoClassifyEdit(
			String presentationName, final CategoryManager categoryManager,
			final Category[] newCategories, boolean mergeIfExists,
			boolean ifNotMergeThenSkip, final boolean deleteCurrentCategories, final int applicationID, final String spssml) {
        logger.debug("createAutoClassifyEdit");
		return new DefaultEdit(presentationName, true, false) {
			private Category previousCategories[];

			public void applyEdit() throws CloneNotSupportedException {
			    if (newCategories.length > 0) {
			        // A null or empty spssml selects direct creation of the given categories;
			        // otherwise the import replaces existing categories only when
			        // deleteCurrentCategories is true.
			        if ((spssml == null) || (spssml.length() == 0)) {
			            createCategoriesOnServer(categoryManager, newCategories);
			        } else {
			            importCategoriesOnServer(categoryManager, spssml, deleteCurrentCategories);
			        }
                    // No local addCategory call is made in this edit; this reload is how the new
                    // or imported categories reach the local definitions.
                    categoryManager.getCategories(1); // update the categories panel
			    }
			}

			public boolean canRedo() {
			    return false; // redo is not supported for auto-classify
			}

			// Undo deletes the given categories on the server, reloads, calls die(), then sets the
			// entries of newCategories to null in place; since that array is the caller's own, the
			// caller sees the null entries afterwards.
			public void undoEdit() {
				if (newCategories.length > 0) {
					deleteCategoriesOnServer(categoryManager, Arrays.asList(newCategories));
					categoryManager.getCategories(1); // update the categories panel
					// now remove from redo stack
                    die();
                    for (int i = 0; i < newCategories.length;++i) {
                        newCategories[i] = null;
                    }
                    if (previousCategories != null) {
                        for (int i = 0; i < previousCategories.length;++i) {
                            previousCategories[i] = null;
                        }
                    }
				}
			}
		};
	}

	/**
	 * Captures the current name, label, annotation and useLabel flag when the edit is built; apply
	 * sets the new values and undo restores the captured ones. Apply lets
	 * DuplicateCategoryNameException from renameCategory or from the server update reach the
	 * caller, while undo catches it. Both server updates pass false, so a rename does not set the
	 * scoring flag.
	 */
	public static DefaultEdit createCategoryRenameEdit(
            final CategoryManager categoryManager,
            String presentationName,
            final Category category,
            final String name,
            final String label,
            final boolean useLabel,
            final String annotation) {
        logger.debug("createAddCategoryElementsEdit");
        final String oldName = category.getName();
        final String oldLabel = category.getLabel();
        final String oldAnnotation = category.getAnnotation();
        final boolean oldUseLabel = category.isUseLabel();
        return new DefaultEdit(presentationName, true, true) {
            public void applyEdit() throws DuplicateCategoryNameException {
            	// Label, useLabel and annotation change on the object before renameCategory runs,
            	// so if the rename throws, those three stay changed and the server update is
            	// skipped.
            	category.setUseLabel(useLabel, false);
            	category.setLabel(label);
            	category.setAnnotation(annotation, false);
                categoryManager.getCategoryDefinitions()
                        .renameCategory(category, oldName, name);
                updateCategoryOnServer(categoryManager, category, false);
            }

            public void undoEdit() {
                try {
					categoryManager.getCategoryDefinitions().renameCategory(category, name, oldName);
					category.setUseLabel(oldUseLabel);
					category.setLabel(oldLabel);
					category.setAnnotation(oldAnnotation);
	                updateCategoryOnServer(categoryManager, category, false);
                } catch (DuplicateCategoryNameException e) {
                    // should not happen since this restores the previous name
                }
            }
        };
    }

	/**
	 * Removes a group of categories together with elements held by other categories. If
	 * getCategoryIDS yields null, apply and undo skip the category steps and only handle the
	 * elements in elementsBycategory, a map from category id to element array.
	 */
	public static DefaultEdit createRemoveCategoryGroupEdit(
			String presentationName, final CategoryManager categoryManager,
			final Category[] categories, final Map elementsBycategory) {
        logger.debug("createRemoveCategoryGroupEdit");
		final String[] categoryNames = CategoryManager.getCategoryIDS(categories);
		return new DefaultEdit(presentationName, true, true) {
			public void applyEdit() {
				if (categoryNames != null) {
					deleteCategoriesOnServer(categoryManager, Arrays.asList(categories));
                    categoryManager.getCategoryDefinitions().deleteCategory(categoryNames, true);
				}
                categoryManager.getCategoryDefinitions().deleteCategoryElements(elementsBycategory);
			}

			public void undoEdit() {
				if (categoryNames != null) {
					createCategoriesOnServer(categoryManager, categories);
                    // Restored categories are added with true as the second addCategory argument,
                    // unlike the other restore paths in this class.
                    categoryManager.getCategoryDefinitions().addCategory(categories, true, null, false, false);
				}
				categoryManager.getCategoryDefinitions().addCategoryElements(elementsBycategory);
			}
		};
	}

	/**
	 * Looks the rules element up by id when the edit is built and records its current text; the
	 * result is cast to CategoryRulesElement and dereferenced here, so a missing id or another
	 * element type fails at construction rather than in apply. Apply sets the text to newRule and
	 * undo back to oldRule, each followed by a server update, a panel refresh and a
	 * CategoryModifiedEvent.
	 */
	public static DefaultEdit modifyRuleElement(
			CategoryManager categoryManager, String presentationName,
			final Category category, final String ruleElementID, final String newRule) {
        logger.debug("modifyRuleElement");
		CategoryRulesElement oldRulesElement = (CategoryRulesElement) category
				.findElement(ruleElementID);
		final CategoryRulesElement lOldRulesElement = oldRulesElement;
		final String oldRule = oldRulesElement.getDisplayText();
		// This element only carries newRule as its text and is not added to the category; it is
		// passed to the panel check so the new text counts too, e.g. a plain old rule replaced by
		// [x] still triggers the TLA panel.
		CategoryRulesElement newRulesElement = new CategoryRulesElement();
		newRulesElement.setDisplayText(newRule);
		final CategoryRulesElement lNewRulesElement = newRulesElement;
		return new DefaultEdit(presentationName, true, true) {
			public void applyEdit() {
				category.modifyRulesElements(lOldRulesElement, newRule, true);
				if (category.findElement(lOldRulesElement.getId()) == null) {
					// the rule was deleted, so it must be added back to the category
					category.addElement(lOldRulesElement);
				}
				try {
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
				// Passing both elements lets the panel check see the text being replaced as well
				// as the text it becomes.
				updatePanelsForInColumn(categoryManager,
						new CategoryElement[] { lOldRulesElement,
								lNewRulesElement });
				categoryManager
						.processCategoryEvent(new CategoryModifiedEvent(
								new Category[] { category }));
			}

			public void undoEdit() {
				category.modifyRulesElements(lOldRulesElement, oldRule, true);
				if (lOldRulesElement.getDisplayText().equalsIgnoreCase("")) {
					// the rule was empty before, so it must have been added
					category.removeElement(lOldRulesElement);
				}
				try {
					updateCategoryOnServer(categoryManager, category, true);
				} catch (DuplicateCategoryNameException e) {
					// should not be the case
				}
				updatePanelsForInColumn(categoryManager,
						new CategoryElement[] { lOldRulesElement,
								lNewRulesElement });
				categoryManager
						.processCategoryEvent(new CategoryModifiedEvent(
								new Category[] { category }));
			}
		};
	}

	/**
	 * Apply creates the categories on the server, which gives them ids and creation annotations,
	 * then adds them locally. Undo derives the ids at undo time, so it deletes using the ids from
	 * the latest create.
	 */
	public static DefaultEdit createAddCategoriesEdit(String presentationName,
			final CategoryManager categoryManager, final Category[] categories) {
        logger.debug("createAddCategoriesEdit");
		return new DefaultEdit(presentationName, true, true) {
			public void applyEdit() {
				createCategoriesOnServer(categoryManager, categories);
				categoryManager.getCategoryDefinitions().addCategory(categories,
						false, null, false, false);
			}

			public void undoEdit() {
				deleteCategoriesOnServer(categoryManager, Arrays.asList(categories));
				categoryManager.getCategoryDefinitions().deleteCategory(
						CategoryManager.getCategoryIDS(categories), true);
			}
		};
	}

	/**
	 * Moves fromCategories under toCategory, or to the root when toCategory is null, on the server
	 * only; the manager then reloads categories and no local definitions call is made here. Undo
	 * sends each moved category back to the parent recorded on its Category object.
	 */
	public static DefaultEdit moveCategories(String presentationName,
			final CategoryManager categoryManager, final Category toCategory,
			final Category[] fromCategories, final UIEventInfo uiEventInfo, final boolean deleteToCategoryWhenUndo) {
        logger.debug("moveCategories");
		getCategoryElements(fromCategories);
		return new DefaultEdit(presentationName, true, true) {
			CategoryDefinitions categoryDefinitions = categoryManager
					.getCategoryDefinitions();

			public void applyEdit() {
				List<Category> toCategories = new ArrayList<Category>();
				// An empty target list makes moveCategoriesOnServer send the "__ROOT__" id
				// instead.
				if (toCategory != null) {
					toCategories.add(toCategory);
				}
				moveCategoriesOnServer(categoryManager, toCategories, Arrays
						.asList(fromCategories));
			}

			// Builds two parallel lists, the i-th moved id paired with the i-th target id: with A
			// under parent P and B at the root, the lists become [A, B] and [P, "__ROOT__"]. A
			// parent whose id is null is also sent as "__ROOT__".
			public void undoEdit() {
				List<String> lToCategoriesIds = new ArrayList<String>();
				List<String> lFromCategoriesIds = new ArrayList<String>();
				for (Category category : fromCategories) {
					lFromCategoriesIds.add(category.getId());
					if ((category.getParentCategory() != null)
							&& (category.getParentCategory().getId() != null)) {
						lToCategoriesIds.add(category.getParentCategory()
								.getId());
					} else {
						lToCategoriesIds.add("__ROOT__");
					}
				}
				moveCategoriesOnServerUsingIds(categoryManager, lToCategoriesIds,
						lFromCategoriesIds);
			}
		};
	}

	/**
	 * Concatenates the element arrays of the categories in array order; a null categories array
	 * yields an empty result.
	 */
	private static CategoryElement[] getCategoryElements(Category[] categories) {
		ArrayList list = new ArrayList();
		if (categories != null) {
			for (int index = 0; index < categories.length; index++) {
				Category category = categories[index];
				CategoryElement[] categoryElements = category.getElements();
				list.addAll(Arrays.asList(categoryElements));
			}
		}
		return (CategoryElement[]) list.toArray(new CategoryElement[list
				.size()]);
	}

	/**
	 * Builds, when the edit is created, one category with a default name holding the elements of
	 * all given categories; apply adds it and removes the originals, and undo does the reverse.
	 * The merged object is built once, so redo reuses it, and createCategoryOnServer may append a
	 * number to its name on a clash.
	 */
	public static DefaultEdit mergeCategories(String presentationName,
			final CategoryManager categoryManager,
			final Category[] categories, UIEventInfo uiEventInfo) {
        logger.debug("mergeCategories");
		CategoryElement[] categoryElements = getCategoryElements(categories);
		final Category category = CategoryFactory.createCategory(CategoryManager
                .createDefaultCategoreyName(), categoryElements, null, categoryManager
                .getSession().getApplicationID());
		return new DefaultEdit(presentationName, true, true) {
			public void applyEdit() {
				// Adding the merged category before deleting the sources matters for
				// checkDeleteAllCategories: when the merged category sits at the root and is not
				// in the delete list, the server delete receives explicit ids rather than the null
				// delete-all list.
				createCategoryOnServer(categoryManager, category);
				categoryManager.getCategoryDefinitions().addCategory(
						new Category[] { category }, false, null, false, false);
				deleteCategoriesOnServer(categoryManager, Arrays
						.asList(categories));
				categoryManager.getCategoryDefinitions().deleteCategory(
						CategoryManager.getCategoryIDS(categories), true);
			}

			public void undoEdit() {
				// Undo restores the source categories before deleting the merged one, the same
				// ordering for the same reason.
				createCategoriesOnServer(categoryManager, categories);
				categoryManager.getCategoryDefinitions().addCategory(categories,
						false, null, false, false);
				deleteCategoryOnServer(categoryManager, category);
				categoryManager.getCategoryDefinitions().deleteCategory(
						new String[] { category.getId() }, true);
			}
		};
	}


    /**
     * Single-response form; wraps the id in a one-element array, so even a null id gives an array
     * of length 1 and an edit is built.
     */
    public static DefaultEdit forceInOutCategoryEdit(final boolean bForceIn,
			String presentationName, final CategoryManager categoryManager,
			final DataViewTable dataTable, final String sResponseId,
			final String sCategoryName, UIEventInfo uiEventInfo) {

    		return forceInOutCategoryEdit(bForceIn, presentationName, categoryManager,
    			dataTable, new String[] { sResponseId }, sCategoryName, uiEventInfo);

    }

    /**
     * Returns null when sResponseIds is null or empty. Apply finds the "Force In" or "Force Out"
     * subcategory of the category named sCategoryName, creating it if missing, adds one child per
     * response id named after that id and carrying it as document id, records each response
     * against the parent's full name in the table's assignments, and refreshes the table. Undo
     * deletes either the whole force subcategory or only the matching children.
     */
    public static DefaultEdit forceInOutCategoryEdit(final boolean bForceIn,
			String presentationName, final CategoryManager categoryManager,
			final DataViewTable dataTable, final String[] sResponseIds,
			final String sCategoryName, UIEventInfo uiEventInfo) {

        DefaultEdit edit = null;

        final CategoryAssignments categoryAssignments = dataTable.getViewDataSelectionModel().getCategoryAssignment();
        dataTable.getDataTableModel();

        if( sResponseIds != null && sResponseIds.length > 0 ){

            edit = new DefaultEdit( presentationName, true, true ) {

                boolean undoDone = false;

                public void applyEdit() {
                    Session session = categoryManager.getSession();

                    final CategorySupport parentCat = (CategorySupport) categoryManager.getCategoryDefinitions().getCategory( sCategoryName );
                    CategoryElement[] categoryElements = null;

                    // see if 'force in/out' cat already exists
                    CategorySupport forceCat = null;
                    // The force subcategory is found by exact name among the parent's subcategory
                    // infos and wrapped in a new CategorySupport built from that info, not fetched
                    // as an object from the definitions.
                    for( CategoryInfo subCatInfo : parentCat.getCategoryInfo().getSubcats() ) {
                        if( subCatInfo.getName().compareTo( bForceIn ? "Force In" : "Force Out" ) == 0) {
                            forceCat = new CategorySupport( session.getApplicationID(), subCatInfo );
                            break;
                        }
                    }

                    // create 'force in/out' cat if it doesn't exist, if it does then do nothing
                    if( forceCat == null ){
                        // create new category as sub category of parent
                        forceCat = (CategorySupport) CategoryFactory.createCategory(
                                        bForceIn ? "Force In" : "Force Out",
                                        categoryElements,
                                        parentCat,
                                        session.getApplicationID() );

                        // Both the force subcategory and each response child get the FORCEIN or
                        // FORCEOUT sort string matching bForceIn.
                        forceCat.setSort( bForceIn ? AbstractCategory.CategorySort.FORCEIN.toString() : AbstractCategory.CategorySort.FORCEOUT.toString() );
                        boolean addChildren = true;
                        createCategoryOnServer(categoryManager, forceCat );
                        categoryManager.getCategoryDefinitions().addCategory(new Category[] { forceCat }, false, uiEventInfo, false, addChildren );
                    }

                    // categoryElements stays null, so each response child is created without
                    // elements; its name and docId are the response id, which is how undo finds it
                    // again by name.
                    for (int ii = 0; ii < sResponseIds.length; ++ii) {
                        // add response to category
                        CategorySupport responseCat = (CategorySupport) CategoryFactory.createCategory( sResponseIds[ii], categoryElements, forceCat, session.getApplicationID() );
                        responseCat.setSort( bForceIn ? AbstractCategory.CategorySort.FORCEIN.toString() : AbstractCategory.CategorySort.FORCEOUT.toString() );
                        responseCat.setDocId( sResponseIds[ii] );
                        createCategoryOnServer(categoryManager, responseCat );
                        boolean addChildren = true;// true: the forceCat will have required children
                        categoryManager.getCategoryDefinitions().addCategory(new Category[] { responseCat }, false, uiEventInfo, false, addChildren );
                    }

                    // add category to data table map
                    String sFullName = categoryManager.getCategoryDefinitions().getCategory( sCategoryName ).getFullName();
                    // Assignments are keyed by the parent category's full name, not the force
                    // subcategory, together with the sort string; the last argument is the literal
                    // "-".
                    for (int ii = 0; ii < sResponseIds.length; ++ii) {
                        categoryAssignments.addResponseToCategory(sResponseIds[ii], sFullName, bForceIn ? AbstractCategory.CategorySort.FORCEIN.toString() : AbstractCategory.CategorySort.FORCEOUT.toString(), "-" );
                    }


                    // refresh DataTable
                    dataTable.getViewDataSelectionModel().notifyListenersModelChanged();

                    // update DataTable
                    dataTable.setRowHeight();

                }

                public void undoEdit() {
                	undoDone = true;
                    Session session = categoryManager.getSession();

                    final CategorySupport parentCat = (CategorySupport) categoryManager.getCategoryDefinitions().getCategory( sCategoryName );


                    // see if 'force in/out' cat already exists
                    CategorySupport forceCat = null;
                    for( CategoryInfo subCatInfo : parentCat.getCategoryInfo().getSubcats() ) {
                        if( subCatInfo.getName().compareTo( bForceIn ? "Force In" : "Force Out" ) == 0) {
                            forceCat = new CategorySupport( session.getApplicationID(), subCatInfo );
                            break;
                        }
                    }

                    // If the force subcategory has exactly as many children as there are response
                    // ids, the whole subcategory is deleted with its children: 3 children and 3
                    // ids remove it outright, 3 children and 2 ids remove just the 2 matching
                    // children. Only the counts are compared, not the names.
                    boolean bDeleteForceCat = forceCat.getCategoryInfo().getSubcats().size() == sResponseIds.length;

                    if( bDeleteForceCat ) {
                         // delete all 'force in/out' cats and the parent 'Force In'/'Force Out'
                         deleteCategoryOnServer(categoryManager, forceCat);
                         categoryManager.getCategoryDefinitions().deleteCategory( new String[] { forceCat.getId() }, true );
                     } else {
                         // delete only the categories of the selected responses
                         if( forceCat != null ){

                             // categoryNames holds subcategory ids, one slot per response
                             // position; a response with no matching child leaves its slot null in
                             // the array passed to deleteCategory.
                             String[] categoryNames = new String[sResponseIds.length];
                             ArrayList<Category> categories = new ArrayList<Category>();
                             for( int ii = 0; ii < sResponseIds.length; ii++ ) {
                                 for( CategoryInfo subCatInfo : forceCat.getCategoryInfo().getSubcats() ) {
								     // Children were created with the response id as their name,
								     // so this name comparison finds the child for each response.
								     if( sResponseIds[ii].compareTo( subCatInfo.getName() ) == 0 ){
                                         categoryNames[ii] = subCatInfo.getId();
                                        categories.add( new CategorySupport( session.getApplicationID(), subCatInfo ));
                                     }
                                 }
                             }
							deleteCategoriesOnServer(categoryManager, categories);
                             categoryManager.getCategoryDefinitions().deleteCategory(
                                     categoryNames, true );
                         }

                     }

                    // remove category from data table map
                    String sFullName = categoryManager.getCategoryDefinitions().getCategory( sCategoryName ).getFullName();
                    // The assignment removal is keyed by the same parent full name that apply
                    // used.
                    for (int ii = 0; ii < sResponseIds.length; ++ii) {
                          categoryAssignments.removeResponseFromCategory( sResponseIds[ii], sFullName );
                    }

                    // refresh DataTable
                    dataTable.getViewDataSelectionModel().notifyListenersModelChanged();

                    // update DataTable
                    dataTable.setRowHeight();

                }
            };
        }
        return edit;
    }

    public static DefaultEdit removeForceInOutCategoryEdit(final boolean bForceIn,
			String presentationName, final CategoryManager categoryManager,
			final DataViewTable dataTable, final String sResponseId,
			String sCategoryName, UIEventInfo uiEventInfo) {

    	return removeForceInOutCategoryEdit(bForceIn, presentationName, categoryManager,
    			dataTable, new String[] { sResponseId }, sCategoryName);
    }

    /**
     * The inverse of forceInOutCategoryEdit: apply deletes the force children for the given
     * response ids, or the whole force subcategory when the counts match, and removes the
     * assignments; undo recreates the force subcategory if missing, one child per response, and
     * re-adds the assignments. Returns null for a null or empty id array.
     */
    public static DefaultEdit removeForceInOutCategoryEdit(final boolean bForceIn,
			String presentationName, final CategoryManager categoryManager,
			final DataViewTable dataTable, final String[] sResponseIds,
			String sCategoryName) {

        // The assignments object is fetched once when the edit is built and reused by apply and
        // undo.
        final CategoryAssignments categoryAssignments = dataTable.getViewDataSelectionModel().getCategoryAssignment();
        DefaultEdit edit = null;

        if( sResponseIds != null && sResponseIds.length > 0 ){

            edit = new DefaultEdit( presentationName, true, true ) {

                public void applyEdit() {
                    Session session = categoryManager.getSession();

                    final CategorySupport parentCat = (CategorySupport) categoryManager.getCategoryDefinitions().getCategory( sCategoryName );


                    // see if 'force in/out' cat already exists
                    CategorySupport forceCat = null;
                    for( CategoryInfo subCatInfo : parentCat.getCategoryInfo().getSubcats() ) {
                        if( subCatInfo.getName().compareTo( bForceIn ? "Force In" : "Force Out" ) == 0) {
                            forceCat = new CategorySupport( session.getApplicationID(), subCatInfo );
                            break;
                        }
                    }

                    // Same count-based choice as the undo of forceInOutCategoryEdit: equal counts
                    // delete the force subcategory together with all its children.
                    boolean bDeleteForceCat = forceCat.getCategoryInfo().getSubcats().size() == sResponseIds.length;



                    if( bDeleteForceCat ) {
                         // delete all 'force in/out' cats and the parent 'Force In'/'Force Out'
                         deleteCategoryOnServer(categoryManager, forceCat);
                         categoryManager.getCategoryDefinitions().deleteCategory( new String[] { forceCat.getId() }, true );
                     } else {
                         // delete only the categories of the selected responses
                         if( forceCat != null ){

                             String[] categoryNames = new String[sResponseIds.length];
                             ArrayList<Category> categories = new ArrayList<Category>();
                             for( int ii = 0; ii < sResponseIds.length; ii++ ) {
                                 for( CategoryInfo subCatInfo : forceCat.getCategoryInfo().getSubcats() ) {
								     if( sResponseIds[ii].compareTo( subCatInfo.getName() ) == 0 ){
                                         categoryNames[ii] = subCatInfo.getId();
                                        categories.add( new CategorySupport( session.getApplicationID(), subCatInfo ));
                                     }
                                 }
                             }
							deleteCategoriesOnServer(categoryManager, categories);
                             categoryManager.getCategoryDefinitions().deleteCategory(
                                     categoryNames, true );
                         }

                     }




                    // remove category from data table map
                    String sFullName = categoryManager.getCategoryDefinitions().getCategory( sCategoryName ).getFullName();
                    for (int ii = 0; ii < sResponseIds.length; ++ii) {
                          categoryAssignments.removeResponseFromCategory( sResponseIds[ii], sFullName );
                    }


                    // refresh DataTable
                    dataTable.getViewDataSelectionModel().notifyListenersModelChanged();

                    // update DataTable
                    dataTable.setRowHeight();

                }

                // Undo recreates the categories with a null UI event info; the recreated children
                // get new server ids, and only their names, sort strings and docIds match the
                // deleted ones.
                public void undoEdit() {
                    Session session = categoryManager.getSession();

                    final CategorySupport parentCat = (CategorySupport) categoryManager.getCategoryDefinitions().getCategory( sCategoryName );

                    CategoryElement[] categoryElements = null;


                    // see if 'force in/out' cat already exists
                    CategorySupport forceCat = null;
                    for( CategoryInfo subCatInfo : parentCat.getCategoryInfo().getSubcats() ) {
                        if( subCatInfo.getName().compareTo( bForceIn ? "Force In" : "Force Out" ) == 0) {
                            forceCat = new CategorySupport( session.getApplicationID(), subCatInfo );
                            break;
                        }
                    }


                    // create 'force in/out' cat if it doesn't exist, if it does then do nothing
                    if( forceCat == null ){
                        // create new category as sub category of parent
                        forceCat = (CategorySupport) CategoryFactory.createCategory(
                                        bForceIn ? "Force In" : "Force Out",
                                        categoryElements,
                                        parentCat,
                                        session.getApplicationID() );

                        forceCat.setSort( bForceIn ? AbstractCategory.CategorySort.FORCEIN.toString() : AbstractCategory.CategorySort.FORCEOUT.toString() );
                        boolean addChildren = true;
                        createCategoryOnServer(categoryManager, forceCat );
                        categoryManager.getCategoryDefinitions().addCategory(new Category[] { forceCat }, false, null, false, addChildren );
                    }

                    for (int ii = 0; ii < sResponseIds.length; ++ii) {
                        // add response to category
                        CategorySupport responseCat = (CategorySupport) CategoryFactory.createCategory( sResponseIds[ii], categoryElements, forceCat, session.getApplicationID() );
                        responseCat.setSort( bForceIn ? AbstractCategory.CategorySort.FORCEIN.toString() : AbstractCategory.CategorySort.FORCEOUT.toString() );
                        responseCat.setDocId( sResponseIds[ii] );
                        createCategoryOnServer(categoryManager, responseCat );
                        boolean addChildren = true;// true: the forceCat will have required children
                        categoryManager.getCategoryDefinitions().addCategory(new Category[] { responseCat }, false, null, false, addChildren );
                    }


                    // add category to data table map
                    String sFullName = categoryManager.getCategoryDefinitions().getCategory( sCategoryName ).getFullName();
                    for (int ii = 0; ii < sResponseIds.length; ++ii) {
                          categoryAssignments.addResponseToCategory( sResponseIds[ii], sFullName, bForceIn ? AbstractCategory.CategorySort.FORCEIN.toString() : AbstractCategory.CategorySort.FORCEOUT.toString(), "-" );
                    }

                     // refresh DataTable
                    dataTable.getViewDataSelectionModel().notifyListenersModelChanged();

                    // update DataTable
                    dataTable.setRowHeight();

                }
            };
        }
        return edit;
    }


	/**
	 * This edit handles resetting the important and completed flags based on
	 * the value of flag when applyEdit() is called. It then
	 * handles setting the original values of the flags when undoEdit() is
	 * called.
	 *
	 * @param categoryManager the CategoryManager for this column
	 * @param dataTable the DataViewTable for this column.
     * @param selectedRows the indices of the selected rows in this column
	 * @param selectedIDs a Strings array contains the selected user ids in this column
	 * @param flagColumn position of the flag column
     * @param flag - an enum indicating the flag to set
	 */
	public static DefaultEdit setDataTableFlagState(CategoryManager categoryManager,
                                                    DataViewTable dataTable,
                                                    final int[] selectedRows,
                                                    final String[] selectedIDs,
                                                    int flagColumn,
                                                    FlagEnum flag) {

		new HashMap<>();
        dataTable.getViewDataSelectionModel().getCategoryAssignment();
        // The model is captured once and addressed by the model indices in selectedRows in both
        // apply and undo.
        final DataViewTableModel dataModel = dataTable
                .getDataTableModel();

        // record initial flag states
        final String[] initFlagState = new String[selectedIDs.length];
        // Flag values and response ids are snapshotted per selected row when the edit is built, so
        // undo restores the flags as they were at that moment; both arrays are sized from
        // selectedIDs, so that array must be at least as long as selectedRows.
        final String[] selectedUserIds = new String[selectedIDs.length];
        for (int row=0; row<selectedRows.length;++row) {
            initFlagState[row] = dataModel.getDocumentFlag(selectedRows[row]);
            selectedUserIds[row] = dataModel.getResponseID( selectedRows[row] );
        }

		return new DefaultEdit("", true, true) {

			public void applyEdit() {

                // FINISHED maps to the COMPLETE flag and IMPORTANT to IMPORTANT; any other
                // FlagEnum value keeps the empty string, which clears the flag on every selected
                // row.
                String documentFlag = "";
                if( flag == FlagEnum.FINISHED ) {
                    documentFlag = DocFlagAPI.DocFlags.COMPLETE.toString();
                } else if( flag == FlagEnum.IMPORTANT ) {
                    documentFlag = DocFlagAPI.DocFlags.IMPORTANT.toString();
                }

                // update the flag state in the datatable
                for( int row=0; row<selectedRows.length; row++ ){
                    // Table rows change before the server call, so the table shows the new flag
                    // even if the server call fails and is only logged.
                    dataModel.setDocumentFlag(selectedRows[row],documentFlag);
                }

                // update the flag state on the server record

                final List areSelectedIds =  Arrays.asList(selectedUserIds);
                // One server call marks all snapshotted response ids with the chosen flag string.
                markDocumentsOnServer(categoryManager, areSelectedIds, documentFlag);

                dataTable.repaint();
			}

			// Each row's id goes into the list for its initial flag: COMPLETE, IMPORTANT, or
			// anything else, which is restored as the empty flag. For initial flags [COMPLETE, "",
			// IMPORTANT] on rows r0, r1, r2 the lists become [r0], [r2] and [r1], each sent with
			// its own flag.
			public void undoEdit() {
                final List completeSelectedIds = new ArrayList();
                final List importantSelectedIds = new ArrayList();
                final List emptySelectedIds = new ArrayList();

                // reset the flag state in the datatable
                for( int row=0; row<selectedRows.length; row++ ){
                    dataModel.setDocumentFlag(selectedRows[row],initFlagState[row]);

                    if( initFlagState[row].compareTo(DocFlagAPI.DocFlags.COMPLETE.toString()) == 0 ){
                        completeSelectedIds.add( selectedUserIds[row] );
                    } else if( initFlagState[row].compareTo(DocFlagAPI.DocFlags.IMPORTANT.toString()) == 0 ){
                        importantSelectedIds.add( selectedUserIds[row] );
                    } else {
                        emptySelectedIds.add( selectedUserIds[row] );
                    }


                    // update the flag state on the server record
                    if( !completeSelectedIds.isEmpty() ){
                        markDocumentsOnServer(categoryManager, completeSelectedIds, DocFlagAPI.DocFlags.COMPLETE.toString());
                    }
                    if( !importantSelectedIds.isEmpty() ){
                        markDocumentsOnServer(categoryManager, importantSelectedIds, DocFlagAPI.DocFlags.IMPORTANT.toString());
                    }
                    if( !emptySelectedIds.isEmpty() ){
                        markDocumentsOnServer(categoryManager, emptySelectedIds, "");
                    }

                }

			    dataTable.repaint();
			}
		};
	}

	/**
	 * Creates one category on the server and copies the returned id, creation time and a creation
	 * annotation onto it. When the server reports a duplicate name, the category is renamed to its
	 * original name plus a counter and sent again: Topic clashes, then Topic1, then Topic2, not
	 * Topic12. A category whose info has subcategories is created with its whole tree in one call
	 * and the returned ids are copied through the tree. Exceptions are logged, and the panel
	 * refresh at the end runs even with no session or a failed create.
	 */
	public static void createCategoryOnServer(CategoryManager categoryManager,
			Category category) {
		String id = "";
		Session session = categoryManager.getSession();
		logger.debug("Create category");
		if (session != null) {
			// Starting with the duplicate error makes the loop body run at least once.
			AbstractCategory.Error error = AbstractCategory.Error.DUPLICATE_CATEGORY_NAME;
			try {
                CategoryInfo catInfo = null;
                String basename = category.getName();
                int ii = 0;
			    while (error == AbstractCategory.Error.DUPLICATE_CATEGORY_NAME) {
			        // a category with sub categories is created together with its tree
                    CategoryInfo categoryToCreate = category.getCategoryInfo();
                    if ((categoryToCreate != null) &&
                        (!categoryToCreate.getSubcats().isEmpty())) {
                        List<CategoryInfo> catInfos = new ArrayList<CategoryInfo>();
                        catInfos.add(categoryToCreate);
                        // createCategories returns a list; only a result holding exactly one info
                        // is taken as the created tree.
                        List<CategoryInfo> createdCatInfos = session.getASProtoHelper().createCategories(catInfos);
                        if ((createdCatInfos != null) && (createdCatInfos.size() == 1)) {
                            catInfo = createdCatInfos.get(0);
                            ((CategorySupport)category).copyIdsToTreeR(catInfo);
                        }
                    } else {
                    	catInfo = session.getASProtoHelper().createCategory(category.getCategoryInfo());
                    }
    				error = catInfo.getError();
    				if (error == AbstractCategory.Error.DUPLICATE_CATEGORY_NAME) {
    				    category.setName(basename + (++ii));
    				}
    			}
				// Scoring is flagged once the server answers with something other than a duplicate
				// name.
				categoryManager.setScoringNeeded(true);
				category.setId(catInfo.getId());
				category.getCategoryInfo().setCreationTime(catInfo.getCreationTime());
				// The annotation is replaced, not appended to: it becomes the creation time
				// formatted by the default-locale DateFormat followed by the localized
				// Category.Created text.
				category.getCategoryInfo().setAnnotation(
						DateFormat.getInstance().format(new Date(catInfo.getCreationTime()))
								+ LabelResourceUtil.getString("Category.Created"));
			} catch (CategoryAPIException e) {
				logger.debug(e.getMessage());
			} catch (TaClientApiException e) {
				logger.debug(e.getMessage());
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
		// The refresh looks at the category's element texts, so a category with no elements or
		// only empty texts triggers no panel update.
		updatePanelsForInColumn(categoryManager, new Category[] { category });
	}

	/**
	 * Creates all categories in one server call, without the duplicate-name retry of
	 * createCategoryOnServer. Returned infos are matched back by exact name, first match winning,
	 * so a category whose name is absent from the reply keeps its previous id and annotation.
	 * Failures are logged and the panel refresh still runs.
	 */
	public static void createCategoriesOnServer(CategoryManager categoryManager,
			Category[] categories) {
		Session session = categoryManager.getSession();
		logger.debug("Create categories");
		if (session != null) {
			try {
			    List<CategoryInfo> categoryInfosToCreate = new ArrayList<CategoryInfo>();
			    for (Category category : Arrays.asList(categories)) {
			        categoryInfosToCreate.add(category.getCategoryInfo());
                }
			    List<CategoryInfo> categoryInfosCreated = session.getASProtoHelper().createCategories(categoryInfosToCreate);
				categoryManager.setScoringNeeded(true);
			    for (int ii=0; ii<categories.length; ++ii) {
			    	for (CategoryInfo catInfoCreated : categoryInfosCreated) {
			    		// Matching is a nested scan, at most n categories times m returned infos
			    		// comparisons.
			    		if (catInfoCreated.getName().compareTo(categories[ii].getName()) == 0) {
			    			categories[ii].setId(catInfoCreated.getId());
			    			categories[ii].getCategoryInfo().setCreationTime(catInfoCreated.getCreationTime());
			    			categories[ii].setAnnotation(
			    					DateFormat.getInstance().format(new Date(catInfoCreated.getCreationTime()))
			    					+ LabelResourceUtil.getString("Category.Created"));
			    			break;
			    		}
			    	}
			    }
			} catch (CategoryAPIException e) {
				logger.debug(e.getMessage());
			} catch (TaClientApiException e) {
				logger.debug(e.getMessage());
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
		updatePanelsForInColumn(categoryManager, categories);
	}

	/**
	 * Converts categories to ids and delegates; an empty target list becomes the single id
	 * "__ROOT__". With one target and three sources the lists hold one target id and three source
	 * ids.
	 */
	public static void moveCategoriesOnServer(CategoryManager categoryManager,
													   List<Category> toCategories,
													   List<Category> fromCategories ) {
		List<String> lToCategoriesIds = new ArrayList<String>();
		if ( toCategories.size() == 0 ) {
			lToCategoriesIds.add("__ROOT__");
		} else {
			for (Category category : toCategories){
				lToCategoriesIds.add(category.getId());
			}
		}

		List<String> lFromCategoriesIds = new ArrayList<String>();
		for (Category category : fromCategories){
			lFromCategoriesIds.add(category.getId());
		}
		moveCategoriesOnServerUsingIds(categoryManager, lToCategoriesIds, lFromCategoriesIds);
	}


	/**
	 * The server call takes the source ids first and the targets second. The manager's
	 * getCategories(-1) reload runs afterwards whether or not a session exists or the move failed.
	 */
	public static void moveCategoriesOnServerUsingIds(CategoryManager categoryManager,
			  List<String> lToCategoriesIds,
			  List<String> lFromCategoriesIds ) {

		Session session = categoryManager.getSession();
		logger.debug("Move categories");
		if (session != null) {
			try {
				session.getASProtoHelper().moveCategories(lFromCategoriesIds, lToCategoriesIds);
				categoryManager.setScoringNeeded(true);
			} catch (CategoryAPIException e) {
				logger.debug(e.getMessage());
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
		categoryManager.getCategories(-1);
	}

	/**
	 * Wraps the single category in a list so it goes through the same delete-all check and panel
	 * refresh as batch deletes.
	 */
	public static void deleteCategoryOnServer(CategoryManager categoryManager, Category category) {
		List<Category> lCategoriesIds = new ArrayList<Category>();
		lCategoriesIds.add(category);
		deleteCategoriesOnServer(categoryManager, lCategoriesIds);
	}

	// there are possible cases when we can send request with null categories list, to delete all categories
	// from server
	public static boolean checkDeleteAllCategories(CategoryManager categoryManager, List<Category> lCategoriesToDelete) {
		// Answers true only when the paging model reports exactly one page and every root category
		// (no parent) in the local definitions is in the delete list by id. With roots A and B,
		// deleting [A, B, C] where C is a child gives true; deleting [A] gives false. If the
		// definitions hold no root category, the answer is true even for an empty list.
		if (!(categoryManager.getCategoryPagingModel().getPageCount() == 1)){
			return false;
		}
		// lookup for categories only from root
		Set<String> lCategoriesToDeleteIds = new HashSet<String>();
		for (Category category : lCategoriesToDelete) {
			lCategoriesToDeleteIds.add(category.getId());
		}
		for (Category category : categoryManager.getCategoryDefinitions().getCategories()) {
			if (category.getParentCategory() == null) {
				if (!lCategoriesToDeleteIds.contains(category.getId())) {
					return false;
				}
			}
		}
		logger.debug("Delete ALL categories");
		return true;
	}

	/**
	 * Sends null instead of an id list when checkDeleteAllCategories says the list covers every
	 * root category, otherwise the ids of the given categories. The scoring flag is set on
	 * success, failures are logged, and panels are refreshed from the deleted categories' elements
	 * in every case.
	 */
	public static void deleteCategoriesOnServer(CategoryManager categoryManager, List<Category> lCategories) {
		Session session = categoryManager.getSession();
		logger.debug("Delete categories");
		boolean bDeleteAll = checkDeleteAllCategories(categoryManager, lCategories);
		List<String> lCategoriesIds = null;
		if (!bDeleteAll) {
			lCategoriesIds = new ArrayList<String>();
			for (Category category : lCategories) {
				lCategoriesIds.add(category.getId());
			}
		}
		if (session != null) {
			try {
				session.getASProtoHelper().delete(lCategoriesIds);
				categoryManager.setScoringNeeded(true);
			} catch (CategoryAPIException e) {
				logger.debug(e.getMessage());
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
		updatePanelsForInColumn(categoryManager, lCategories.toArray(new Category[lCategories.size()]));
	}


	/**
	 * Sends the category's info to the server and copies back the modification time. A
	 * duplicate-name reply becomes a DuplicateCategoryNameException for the caller, while a
	 * CategoryAPIException is only logged. The scoring flag is set to true when requested and
	 * otherwise left as it was; no panel refresh happens here, so callers do it themselves.
	 */
	public static void updateCategoryOnServer(CategoryManager categoryManager,
			Category category, boolean bScoringNeeded)
			throws DuplicateCategoryNameException {
		Session session = categoryManager.getSession();
		logger.debug("Update category");
		if (session != null) {
			try {
				CategoryInfo catInfo = session.getASProtoHelper()
						.updateCategory(category.getCategoryInfo());
				if (catInfo.getError() == AbstractCategory.Error.DUPLICATE_CATEGORY_NAME) {
					throw new DuplicateCategoryNameException();
				}
				category.setModifiedTime(catInfo.getModificationTime());
				if (bScoringNeeded) {
					categoryManager.setScoringNeeded(bScoringNeeded);
				}
			} catch (CategoryAPIException e) {
				logger.debug(e.getMessage());
			}
		}
	}

    /**
     * Imports category definitions from the spssml text in the non-legacy format, overwriting
     * existing categories when deleteCurrentCategories is true. Only CategoryAPIException is
     * caught, and the scoring flag is not set here. Both panels are refreshed unconditionally,
     * since there are no category objects to inspect.
     */
    public static void importCategoriesOnServer(CategoryManager categoryManager,
            String spssml, boolean deleteCurrentCategories) {
        Session session = categoryManager.getSession();
        logger.debug("Import categories");
        if (session != null) {
            CategoryBuilderAPI.ImportCategoriesConfig importParams = new CategoryBuilderAPI.ImportCategoriesConfig();
            importParams.setOverwriteExistingCategories(deleteCurrentCategories);
            importParams.setLegacyFormat(false);
            try {
                session.getASProtoHelper().importCategories(
                        importParams,
                        spssml );
            } catch (CategoryAPIException e) {
                logger.debug(e.getMessage());
            }
        }
        updatePanelsForInColumn(categoryManager);
    }

	/**
	 * Sets one flag string on all given document ids in a single server call; the flag edits pass
	 * the empty string to clear a flag. Errors are only logged.
	 */
	public static void markDocumentsOnServer(CategoryManager categoryManager, List<String> taDocIds, String taDocFlag) {
		Session session = categoryManager.getSession();
		logger.debug("mark documents");
		if (session != null) {
			try {
                session.getASProtoHelper().markDocuments(taDocIds, taDocFlag);
            } catch (DataDisplayAPIException e) {
				logger.debug(e.getMessage());
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
	}

	// clear the concepts and types usage info of the extraction results
	public static void cleanPanelsForInColumn(CategoryManager categoryManager) {
        // Does nothing until the extraction process has finished; the cast requires the manager to
        // be an ExtractionManagerImp.
        ExtractionManager extractionManager = categoryManager.getSession().getExtractionManager();
        if (extractionManager != null && extractionManager.isExtractionProcessDone()) {
            ((ExtractionManagerImp)extractionManager).cleanConceptsAndTypesUsedInfo();
        }
	}

	// no categories passed, update both extract and TLA panels
	public static void updatePanelsForInColumn(CategoryManager categoryManager) {
		// Without categories to inspect, both panel refreshes are attempted; each still checks
		// that extraction has finished.
		updateExtractPanelForInColumn(categoryManager);
		updateTLAPanelForInColumn(categoryManager);
	}

	// category passed, update only the panel needed
	public static void updatePanelsForInColumn(CategoryManager categoryManager, Category[] categories) {
		// A refresh is triggered when any category has an element with non-empty text (extract) or
		// with bracketed text (TLA); an empty categories array triggers neither.
		if (extractPanelUpdateRequired(categories)) {
			updateExtractPanelForInColumn(categoryManager);
		}
		if (TLAPanelUpdateRequired(categories)) {
			updateTLAPanelForInColumn(categoryManager);
		}
	}

	public static void updatePanelsForInColumn(CategoryManager categoryManager,
	                                           CategoryElement[] categoryElements) {
		if (extractPanelUpdateRequired(categoryElements)) {
		    updateExtractPanelForInColumn(categoryManager);
		}
		if (TLAPanelUpdateRequired(categoryElements)) {
            updateTLAPanelForInColumn(categoryManager);
		}
	}

	public static void updateExtractPanelForInColumn(CategoryManager categoryManager) {
		// Only runs once extraction has finished, and requires an ExtractionManagerImp for the
		// cast.
		ExtractionManager extractionManager = categoryManager.getSession().getExtractionManager();
		if (extractionManager != null && extractionManager.isExtractionProcessDone()) {
			((ExtractionManagerImp)extractionManager).updateConceptsAndTypes(-1);
		}
	}

    public static void updateTLAPanelForInColumn(CategoryManager categoryManager) {
        ExtractionManager extractionManager = categoryManager.getSession().getExtractionManager();
        if (extractionManager != null && extractionManager.isExtractionProcessDone()) {
            ExtractionSettings extractionSettings = extractionManager.getExtractionSettings();
            // The TLA refresh is a CategoryChangeEvent sent through the manager, fired only when
            // the interactive view setting equals "TLA" or TLA pattern extraction is enabled.
            if ( extractionSettings.getInteractiveView().equals("TLA") ||
                 extractionSettings.isEnableTLAPatternExtraction() ) {
				categoryManager.processCategoryEvent(new CategoryChangeEvent(categoryManager));
            }
        }
	}

    static boolean extractPanelUpdateRequired(Category[] categories) {
		// return true if any of the categories requires an extract panel update
		boolean updateRequired = false;

		// The loop stops at the first category that needs an update: for [c1 with no elements, c2
		// with element x, c3] it returns true after c2 without looking at c3.
		for (int ii=0; ii<categories.length && !updateRequired; ++ii) {
			updateRequired = extractPanelUpdateRequired(categories[ii].getElements());
		}
		return updateRequired;
	}

	static boolean TLAPanelUpdateRequired(Category[] categories) {
		// return true if any of the categories requires a TLA panel update
		boolean updateRequired = false;

		// Same short-circuit as the extract check, applying the bracket test to each category's
		// elements.
		for (int ii=0; ii<categories.length && !updateRequired; ++ii) {
			updateRequired = TLAPanelUpdateRequired(categories[ii].getElements());
		}
		return updateRequired;
	}

	static boolean extractPanelUpdateRequired(CategoryElement[] categoryElements) {
		boolean updateRequired = false;

		// True as soon as one element has non-empty display text; an empty array gives false.
		for (int ii=0; ii<categoryElements.length && !updateRequired; ++ii) {
			updateRequired = extractPanelUpdateRequired(categoryElements[ii].getDisplayText());
		}
		return updateRequired;
	}

    static boolean TLAPanelUpdateRequired(CategoryElement[] categoryElements) {
        boolean updateRequired = false;

        // True as soon as one element's text is bracketed, e.g. texts ["a", "[b]"] give true at
        // the second element.
        for (int ii=0; ii<categoryElements.length && !updateRequired; ++ii) {
            updateRequired = TLAPanelUpdateRequired(categoryElements[ii].getDisplayText());
        }
        return updateRequired;
    }

    static boolean extractPanelUpdateRequired(String rule) {
		// Any non-empty rule counts, bracketed or not, so whenever the TLA check is true this one
		// is true as well.
		if (rule.isEmpty()) {
			return false;
		}
        return true;
	}

    static public boolean isExtractedTL(String rule) {
        // Checks only the first and last characters: "[a + b]" and even "[" alone, where first and
        // last character coincide, give true; "[a" and "a]" give false, and the empty string gives
        // false before charAt is reached.
        return !rule.isEmpty() && rule.charAt(0) == '[' && rule.charAt(rule.length() - 1) == ']';
    }

    static boolean TLAPanelUpdateRequired(String rule) {
		// The empty check repeats the one inside isExtractedTL, so the result equals
		// isExtractedTL(rule).
		if (rule.isEmpty()) {
			return false;
		}
		return isExtractedTL(rule);
	}

}
