package com.qualara.rosetta.component;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.ibm.spss.textanalytics.category.DescriptorParseException;
import com.ibm.spss.textanalytics.category.DescriptorParser;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPIException;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.classifier.ClassificationEventListener;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ClassifierException;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.classifier.ClassifierProcess;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryReorderEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryElementBase;
import com.qualara.rosetta.component.category.model.CategoryEventListener;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryProject;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.model.ComplexCategoryProjectListener;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.component.category.scoring.CategoryScoresListener;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.event.ScoringEvent;
import com.qualara.rosetta.component.event.ScoringListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.component.util.PagingModelSupport;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.spssml.AttributeValuePair;
import com.qualara.rosetta.spssml.GetViewParametersManager;
import com.qualara.rosetta.spssml.SPSSMLViewParameterException;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTree;
import com.qualara.rosetta.ui.dialog.ProgressDialog;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryPanel;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTreeTable;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import com.qualara.util.SortCriteria;
import com.qualara.util.io.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

/**
 * This class handles all Category related functionality.
 * Included is the Category Model, the scoring engine and the classification
 * engine.
 * It is a best practice to use this class when interacting with a Category model.
 * This class handles Category change/creation events and upates the model accordingly
 */
@Copyright
("\r\n\r\n" +
 "Licensed Materials - Property of Examplesoft\r\n" +
 "\r\n" +
 "Examplesoft Products: Text Analytics\r\n" +
 "\r\n" +
 "(C) Copyright Examplesoft 2003, 2011\r\n" +
 "\r\n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
 "Schedule Contract with Examplesoft.\r\n" +
 "\r\n")
public class CategoryManager implements
      ExtractionListener,
      BuilderChangedListener,
      CategoryEventListener,
      PagingModel.MoveHandler
{
   /**
    * model root
    */
   private CategoryProject categoryProject;
   /**
    * The registered category event listeners
    */
   private Set<CategoryEventListener> categoryListeners = new HashSet<CategoryEventListener>();
   /**
    * The registered category event listeners that are not crucial to the components function
    * and just need to know about changes
    */
   private Set<CategoryEventListener> categoryListenersTierOne = new HashSet<CategoryEventListener>();
   /**
    * Manager to handle classification of the taxonomy
    */
   private ClassifierManager classifierManager;
   /**
    * The session this component is associated with
    */
   private Session session;
   private int applicationID;
   /**
    * The thread performing the interactive scoring of the taxonomy
    */
   private CategoryScoringThread scoringThread = null;
   /**
    * The progress diaog shown while the scoring thread runs
    */
   private ProgressDialog progressDialog;
   /**
    * The page data for the paging model loaded from get categories
    */
   private PagingModel categoryPagingModel;
   /**
    * Used in determining if scoring is needed or has been completed.
    * No score run is necessary when there are no categories loaded.
    */
   private boolean bScoringNeeded = true;

   // scores stats
   private int nbDocuments = 0;
   private int nbDocumentsUncategorized = 0;
   private int nbDocumentsWithoutExtractedConcepts = 0;
   private HashMap<String, String> lConceptsTypes = new HashMap<String, String>();

   /**
    * The registered scoring event listeners
    */
   private Set<ScoringListener> fScoringListeners = new LinkedHashSet<ScoringListener>();
   /**
    * The id of the scoring run
    */
   private String executionId;
   /**
    * Whether the indexing needs to be reset before running interactive scoring
    */
   private boolean bResetIndexing = true;

   public CategoryManager()
   {
      // The no-argument form never sets a session, so any method that reaches the session or the
      // classifier manager fails on an instance built this way; -1 marks the project as not bound
      // to an application.
      categoryProject = new CategoryProject(-1);
   }

   public CategoryManager(Session session)
   {
      this.session = session;
      applicationID = session.getApplicationID();
      categoryProject = new CategoryProject(applicationID);
      // The manager listens to its own definitions, so every model change passes through
      // processCategoryEvent before outside listeners see it.
      categoryProject.getCategoryDefinitions().addEventListener(this);
      classifierManager = new ClassifierManager(session);
      UIPreferences uiPrefs = BasicApplication.getUIPreferences();
      if (uiPrefs != null) {
         // The paging model exists only when UI preferences are available; without them
         // getCategoryPagingModel returns null and paging calls such as getCategories fail.
         categoryPagingModel = new PagingModelSupport(this, uiPrefs.getIntegerPreference("PageCategorySize").intValue());
      }

      if (UIApp.getBuilderAPi(applicationID) != null) {
         // Registering as a builder listener lets builder changes mark the scores as stale through
         // builderChangedEventOccurred.
         UIApp.getBuilderAPi(applicationID).registerAsBuilderListener(this);
      }
   }

   /**
    * Get the session associated with this Component
    *
    * @return Session
    */
   public Session getSession()
   {
      return session;
   }

   /**
    * Get the project associated with this Component
    *
    * @return CategoryProject
    */
   public CategoryProject getCategoryProject()
   {
      return categoryProject;
   }

   /**
    * Gets the page model for the category panel. this page model listens
    * for changed events for paging through the category model
    *
    * @return PagingModel
    */
   public PagingModel getCategoryPagingModel()
   {
      return categoryPagingModel;
   }

   /**
    * Determines if a full scoring run needs to occur before the cateogry model has an accurate score.
    * When no categories exist there is no need to score the project.
    *
    * @param bScoringNeeded Whether a scoring run is needed
    */
   public void setScoringNeeded(boolean bScoringNeeded)
   {
      // A request to mark scoring as needed is dropped when the server reports zero categories,
      // since there is nothing to score; a request to clear the flag is always kept. This costs a
      // server round trip on every true request.
      this.bScoringNeeded = bScoringNeeded ? getNbCategories() != 0 : bScoringNeeded;
   }

   /**
    * Determines if a full scoring run needs to occur before the cateogry model has an accurate score.
    * When no categories exist there is no need to score the project.
    *
    * @return Whether a scoring run is needed
    */
   public boolean getScoringNeeded()
   {
      return bScoringNeeded;
   }

   /**
    * Whether a scoring run should reset the index before running
    *
    * @param bResetIndexing Ture is the scoring run should reset the index
    */
   public void setResetIndexing(boolean bResetIndexing)
   {
      this.bResetIndexing = bResetIndexing;
   }

   /**
    * Retrieve whether the scoring run is going to reset the indexing
    *
    * @return Ture is the scoring run will reset the index
    */
   public boolean getResetIndexing()
   {
      return this.bResetIndexing;
   }

   /**
    * Set the execution id for the scoring run
    *
    * @param executionId
    */
   public void setExecutionId(String executionId)
   {
      this.executionId = executionId;
   }

   /**
    * Retrieve the execution id for the scoring run
    *
    * @return String
    */
   public String getExecutionId()
   {
      return executionId;
   }

   /**
    * @param pagingModel - paging model for the Category paging panel
    * @param page        - The page number requested
    */
   @Override
   public void pageChangeRequested(PagingModel pagingModel,
                                   int page)
   {
      // Paging delegates straight to a server fetch; the page number is passed through unchanged,
      // so -1 here reloads the current page.
      getCategories(page);
   }

   public void updateCategoryScores(List<InteractiveScoringAPI.CatScoreInfoTree> scores)
   {
      // Only top-level categories size the score table; sub-category and descriptor scores are
      // added later by id through addScores.
      Category[] categories = getCategoryDefinitions().getCategories(false);
      CategoryScores categoryScores = getCategoryScores();
      HashMap scoresMap = new HashMap();
      new ArrayList<>();

      String[] categoriesStr = new String[categories.length];
      for (int i = 0; i < categories.length; i++) {
         categoriesStr[i] = categories[i].getId();
      }
      // Clearing before init drops every score from the previous run, so categories missing from
      // the new result show no score rather than an old one.
      categoryScores.clear();
      categoryScores.init(categoriesStr);

      // TODO: check where set?
      int nbOcc = 1;

      // maps to handle differences the ScoringFirst - this could be moved somewhere more appropriate
      HashMap scoringIdCatMap = new HashMap();
      HashMap scoringIdCatElementMap = new HashMap();
      // This goes through the session's manager rather than this instance, so it only matches the
      // categories above when the session returns this same manager.
      CategoryManager categoryManager = session.getCategoryManager();
      Collection lcategories = categoryManager.getCategoryDefinitions().getListCategories();
      Iterator it = lcategories.iterator();
      while (it.hasNext()) {
         Category category = (Category) it.next();
         // The scoring id is reset to the category id on every call, so the server's score tree is
         // keyed by category id.
         category.setScoringID(category.getId());
         scoringIdCatMap.put(category.getScoringID(), category);
         CategoryElement[] elements = category.getElements();
         for (int j = 0; j < elements.length; j++) {
            CategoryElementBase element = (CategoryElementBase) elements[j];
            if (element instanceof CategoryTerm) {
               // Term descriptors are stored with operator characters backslash-escaped, which is
               // the form the scoring results use; other elements are keyed by their display text
               // as is.
               element.setScoringID(DescriptorExpr.backslashOperatorChars(element.getDisplayText()));
            } else {
               element.setScoringID(element.getDisplayText());
            }

            // Two elements with the same scoring id overwrite each other here, and the last one
            // wins.
            scoringIdCatElementMap.put(element.getScoringID(), element);
         }
      }

      // now update the displayed scores
      for (InteractiveScoringAPI.CatScoreInfoTree scoreTree : scores) {
         // recursively handle the returned tree
         updateCategoryScores(scoreTree, scoringIdCatMap, scoringIdCatElementMap, scoresMap);
      }

      ((ExtractionManagerImp) session.getExtractionManager()).setDocumentsTotal(nbDocuments);
      // These totals come from the last statistics run in the scoring thread and stay 0 until one
      // has finished.
      categoryScores.setTotalNbrOfUnCagorizedDoc(nbDocumentsUncategorized);
      categoryScores.setTotalNbrOfUnCagorizableDoc(nbDocumentsWithoutExtractedConcepts);

      // The keys are category ids and descriptor scoring ids, each paired with the value stored
      // under it in scoresMap.
      if (scoresMap.size() > 0) {
         // Both arrays come from the same map in one pass, so keys and values line up position for
         // position.
         String[] keysStr = (String[]) scoresMap.keySet().toArray(new String[ scoresMap.size() ]);
         Integer[] valuesInt = (Integer[]) scoresMap.values().toArray(new Integer[ scoresMap.size() ]);
         categoryScores.addScores(keysStr, valuesInt);
      }
   }

   // Walks one score tree depth first. The category's own count and each descriptor count go into
   // one flat map, so a descriptor id equal to a category id overwrites that category's score.
   private void updateCategoryScores(InteractiveScoringAPI.CatScoreInfoTree scoreTree,
         HashMap scoringIdCatMap, HashMap scoringIdCatElementMap, HashMap scoresMap)
   {
      // the first result is the category score, store a new score
      scoresMap.put(scoreTree.getId(), scoreTree.getNbMatchesR());
      // now loop through the descriptors and add their matches
      for (int ii = 0; ii < scoreTree.getDescriptors().size(); ii++) {
         // Descriptors and their match counts are parallel lists and are read by the same index.
         String scoringId = scoreTree.getDescriptors().get(ii);
         int nbMatches = scoreTree.getDescriptorNbMatches().get(ii).intValue();
         scoresMap.put(scoringId, nbMatches);

      }
      // now handle any sub-cats
      for (InteractiveScoringAPI.CatScoreInfoTree subScoreTree : scoreTree.getSubcats()) {
         // Recursion depth follows the depth of the category hierarchy.
         updateCategoryScores(subScoreTree, scoringIdCatMap, scoringIdCatElementMap, scoresMap);
      }
   }

   public void getScores()
   {
      // if we are awating a scoring run we can't get the scores
      if (bScoringNeeded) {
         // Scores are fetched only after a completed scoring run; until then the displayed scores
         // stay as they are.
         return;
      }
      Category[] categories = getCategoryDefinitions().getCategories(false);
      List<String> lCategories = new ArrayList<String>();
      for (int ii = 0; ii < categories.length; ii++) {
         lCategories.add(categories[ii].getId());
      }
      try {
         // Scores are asked for by id for the top-level categories on the current page only.
         List<InteractiveScoringAPI.CatScoreInfoTree> scores = session.getASProtoHelper().getCategoryScoresFromIds(lCategories);
         // update scores
         if (scores != null) {
            updateCategoryScores(scores);
         }
      } catch (InteractiveScoringAPIException e) {
         // A scoring failure is logged, and the previous scores stay shown.
         LogManager.getLogger(this.getClass().getName()).info("Error getting scores", e);
      }

   }

   private CategoryTreeTable getCategoryTreeTable(PagingModel model)
   {
      // The cast assumes the paging model is the PagingModelSupport built in the constructor.
      PagingModelSupport modelSupport = (PagingModelSupport) model;
      List<PagingModel.Listener> listeners = modelSupport.getListeners();

      for (PagingModel.Listener listener : listeners) {
         if (listener instanceof PagingPanel) {
            PagingPanel pagingPanel = (PagingPanel) listener;
            // Only a paging panel placed directly inside a CategoryPanel is used; when none is
            // found the caller gets null and skips the fetch.
            if (pagingPanel.getParent() != null && pagingPanel.getParent() instanceof CategoryPanel) {
               CategoryPanel panel = (CategoryPanel) pagingPanel.getParent();
               return panel.getTreeTable();
            }
         }
      }
      return null;
   }

   /**
    * Creates a get categories config object based on the users options
    *
    * @param table The category tree table object
    * @return GetCategoriesConfig
    */
   public CategoryBuilderAPI.GetCategoriesConfig createGetCategoriesConfig(CategoryTreeTable table)
   {
      // Returns null when no tree table is given; getCategories treats that as "nothing to load".
      if (table != null) {
         CategoryBuilderAPI.GetCategoriesConfig categoriesConfig = new CategoryBuilderAPI.GetCategoriesConfig();
         table.getModel();
         SPSSJTree tree = table.getTree();
         CategoryTreeModel treeModel = (CategoryTreeModel) tree.getModel();
         // set configuration options
         SortCriteria sortCriteria = treeModel.getSortOrder();


         // A sort criterion not listed below leaves the config's default sort field unchanged.
         if (sortCriteria == SortCriteria.SORT_BY_USER_DEFINED) {
            categoriesConfig.setSortField(CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.NONE);
         } else if (sortCriteria == SortCriteria.SORT_BY_FREQUENCY) {
            categoriesConfig.setSortField(CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.nbDescriptorsR);
         } else if (sortCriteria == SortCriteria.SORT_BY_DOC_COUNT) {
            categoriesConfig.setSortField(CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.nbDocsR);
         } else if (sortCriteria == SortCriteria.SORT_BY_NAME) {
            categoriesConfig.setSortField(CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.name);
         } else if (sortCriteria == SortCriteria.SORT_BY_CODE) {
            categoriesConfig.setSortField(CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.code);
         }

         // we have to sort descending if there is no sort order - like sort 9,1,2 (sorted by user defined)
         if (categoriesConfig.getSortField() == CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.NONE) {
            categoriesConfig.setSortOrder(CategoryBuilderAPI.CategorySortConfig.SortOrderParamValue.descending);
         } else {
            categoriesConfig.setSortOrder(treeModel.isAscendingSortOrder() ?
                  CategoryBuilderAPI.CategorySortConfig.SortOrderParamValue.ascending : CategoryBuilderAPI.CategorySortConfig.SortOrderParamValue.descending);
         }
         return categoriesConfig;
      }
      return null;
   }

   public void getCategoriesAfterPageDeletion()
   {
      PagingModel categoryPaging = getCategoryPagingModel();

      int page = categoryPaging.getCurrentPage();
      // When the last page was the one shown, for example page 5 of 5 after a deletion, the
      // previous page (4) is loaded instead; page 1 is never stepped below.
      if (page == categoryPaging.getPageCount() && page != 1) {
         page--;
      }

      getCategories(page);
   }

   /**
    * Loads the requested page of categories based on the model at the time the method
    * is called. A page number of -1 reloads the current page.
    *
    * @param page - The page number to fetch
    */
   public void getCategories(int page)
   {
      PagingModel categoryPaging = getCategoryPagingModel();
      CategoryBuilderAPI.GetCategoriesConfig categoriesConfig = createGetCategoriesConfig(getCategoryTreeTable(categoryPaging));
      if (categoriesConfig == null) {
         return;
      }

      try {
         PagedResult<CategoryInfo> catsPage = session.getASProtoHelper().getCategories(categoriesConfig,
               page == -1 ? categoryPaging.getCurrentPage() : page, categoryPaging.getPageSize());
         loadCategoryDefinitions(catsPage, false);
         // The page data comes from the server's reply, so the page number and size shown follow
         // what the server returned rather than what was asked for.
         categoryPaging.setPageData(catsPage.getTotalElem(), catsPage.getPerPage());
         categoryPaging.setCurrentPage(catsPage.getPageNum());
      } catch (CategoryAPIException e) {
         // A fetch failure only prints a message; scores are still refreshed and the tree is still
         // cleared and collapsed below.
         System.out.println(e.getMessage());
      } catch (TaClientApiException e) {
         System.out.println(e.getMessage());
      }
      // Scores are refreshed after each page load so the newly loaded categories show counts,
      // provided no scoring run is pending.
      getScores();
      // Deselect items and collapse the tree after loading the page.
      ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().clearSelection();
      ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().collapseTree();
   }

   // Counts only the root's direct sub-categories, that is, the top-level categories on the
   // server, not the ones on the loaded page.
   public int getNbCategories()
   {
      // no helper means we don't even know if there is a server or not
      if (session.getASProtoHelper() == null) {
         // Returns 0 when there is no server helper, which also makes setScoringNeeded(true) leave
         // scoring off.
         return 0;
      }
      int nbCategories = 0;
      try {
         // Only the sub-category count is asked for, which keeps the root-category request small.
         CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig();
         config.setShowNbSubcats(true);
         config.setShowNbSubcatsR(false);
         config.setShowNbDescriptors(false);
         config.setShowNbAnnotationsR(false);
         config.setShowNbDescriptors(false);
         config.setShowNbDescriptorsR(false);
         config.setShowDescriptors(false);
         config.setShowSubcats(false);
         config.setShowSubcatIds(false);
         config.setShowId(false);
         config.setShowParentId(false);
         config.setSortField(CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.NONE);

         // On an API error the count stays 0, which setScoringNeeded then reads as "no
         // categories".
         CategoryInfo categoryInfo = session.getASProtoHelper().getRootCategory(config);
         nbCategories = categoryInfo.getNbSubcats();

      } catch (CategoryAPIException e) {
         System.out.println(e.getMessage());
      } catch (TaClientApiException e) {
         System.out.println(e.getMessage());
      }

      return nbCategories;

   }

   // Collects plain term descriptors from a sub-category tree. Descriptors that fail to parse are
   // skipped without logging. Unlike the top-level pass, wildcard terms are not filtered out here.
   private void getSubCatsConceptsTypes(CategoryInfo catInfo, ArrayList<String> lConcepts)
   {
      DescriptorParser parser = new DescriptorParser();

      for (String descriptor : catInfo.getDescriptors()) {
         try {
            DescriptorExpr expr = parser.parse(descriptor);
            if (expr.getKind() == DescriptorExpr.ExprType.TERM) {
               lConcepts.add(descriptor);
            }
         } catch (DescriptorParseException e) {
         }
      }

      for (CategoryInfo subCatInfo : catInfo.getSubcats()) {
         getSubCatsConceptsTypes(subCatInfo, lConcepts);
      }
   }

   private void getCatsConceptsTypes(PagedResult<CategoryInfo> catsPage)
   {
      // The concept-to-type map covers only the page being loaded; entries from the previous page
      // are dropped.
      lConceptsTypes.clear();
      ArrayList<String> lConcepts = new ArrayList<String>();
      DescriptorParser parser = new DescriptorParser();

      for (CategoryInfo catInfo : catsPage.getList()) {
         for (String descriptor : catInfo.getDescriptors()) {
            try {
               DescriptorExpr expr = parser.parse(descriptor);
               // Wildcard terms are left out because they match many concepts and have no single
               // type.
               if (expr.isTerm() && !expr.isWildCard()) {
                  lConcepts.add(descriptor);
               }
            } catch (DescriptorParseException e) {
               LogManager.getLogger(this.getClass().getName()).info(e.getMessage());
            }
         }

         for (CategoryInfo subCatInfo : catInfo.getSubcats()) {
            getSubCatsConceptsTypes(subCatInfo, lConcepts);
         }
      }

      Session session = BasicApplication.getSession(applicationID);
      List<String> types = null;
      try {
         // The types list is expected to follow the order of lConcepts, with one entry per
         // concept.
         types = session.getASProtoHelper().getTypes(lConcepts);
      } catch (CategoryAPIException e) {
         LogManager.getLogger(this.getClass().getName()).info(e.getMessage());
      }
      try {
         if (types != null) {
            // Types are used only when the counts match; otherwise no entry can be paired with its
            // concept, and the map stays empty.
            if (types.size() == lConcepts.size()) {
               int ii = 0;
               for (String type : types) {
                  // A concept with a null type gets no entry; createCategoryElement then turns it
                  // into a rules element.
                  if (type != null) {
                     lConceptsTypes.put(lConcepts.get(ii), type);
                  }
                  ii++;
               }
            } else {
               LogManager.getLogger(this.getClass().getName()).error("Error getting types (types size != concepts size)");
            }
         }
      } catch (Exception e) {
         LogManager.getLogger(this.getClass().getName()).info(e.getMessage());
      }
   }

   // Builds an element from a descriptor: a term whose type is known becomes a term filter, a type
   // becomes a type filter, and anything else, including unparsable text or a term with no known
   // type, becomes a rules element named after the descriptor.
   public CategoryElement createCategoryElement(String descriptor)
   {
      DescriptorParser parser = new DescriptorParser();
      boolean bCreated = false;

      // try to parse the expression
      try {
         DescriptorExpr expr = parser.parse(descriptor);

         if (expr.getKind() == DescriptorExpr.ExprType.TERM) {
            //lookup the descriptor in the lConceptsTypes map
            String typeName = lConceptsTypes.get(descriptor);

            if (typeName != null) {
               ExtractionType type = new ExtractionType();
               type.setName(typeName);
               ExtractionTerm term = new ExtractionTerm();
               term.setContent(descriptor);
               term.setType(type);
               MasterFilter filter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
               bCreated = true;
               return CategoryFactory.createCategoryElement(filter);
            }
         } else {
            if (expr.getKind() == DescriptorExpr.ExprType.TYPE) {
               String typeName = descriptor;
               // Angle brackets are stripped only when both ends are present, so "<Person>"
               // becomes "Person".
               if (typeName.startsWith("<") && typeName.endsWith(">")) {
                  typeName = typeName.substring(1, typeName.length() - 1);
               }

               ExtractionType type = new ExtractionType();
               type.setName(typeName);
               MasterFilter filter = new ExtractionMasterFilter(new TypeFilter(type, 0));
               bCreated = true;
               return CategoryFactory.createCategoryElement(filter);
            }
         }
      } catch (DescriptorParseException e) {
         // do nothing
      }

      // Always reached when no filter element was returned, so the null at the end is never
      // returned.
      if (!bCreated) {
         CategoryRulesElement element = CategoryFactory.createRulesElement();
         element.setAutoCreated(false);
         element.setDisplayText(descriptor);
         element.setBeanEquation(descriptor);
         element.setRulesName(descriptor);
         // The id takes the "t_" prefix, so two equal descriptors yield the same id.
         element.setId("t_" + descriptor);
         return element;
      }

      return null;
   }

   /**
    * overrides any exisitng categories
    *
    * @param catsPage - The page model returned by the server
    */
   public void loadCategoryDefinitions(PagedResult<CategoryInfo> catsPage,
                                       boolean mergeCategories)
   {
      // Concept types must be loaded first, because building the CategorySupport objects below can
      // call createCategoryElement, which reads that map.
      getCatsConceptsTypes(catsPage);

      CategoryDefinitionsSupport defs = new CategoryDefinitionsSupport(applicationID);
      List<Category> catList = new ArrayList<Category>();

      for (CategoryInfo catInfo : catsPage.getList()) {
         Category c = new CategorySupport(applicationID, catInfo);
         catList.add(c);
      }

      CategorySupport[] cats = new CategorySupport[ catList.size() ];
      System.arraycopy(catList.toArray(), 0, cats, 0, catList.size());
      defs.setCategorySupports(cats, mergeCategories);
      // Extended flags are saved before the delete and restored after it, so they survive a page
      // reload for ids that still exist.
      Set<String> extendedCatIds = getCategoryDefinitions().getExtendedCategories();
      // Existing categories are always replaced; mergeCategories affects only how the new set is
      // built.
      getCategoryDefinitions().deleteAllCategories(applicationID, true, false);
      getCategoryDefinitions().addCategory(defs.getCategories(), false, null, false, false);

      for (String id : extendedCatIds) {
         getCategoryDefinitions().addExtendedCategory(id);
      }
   }

   /**
    * Creates a category from the given model.
    * If the parent is non null then the new category is placed below the parent category in the heirarchy.
    *
    * @param parentCategory    - The parent category
    * @param newCatInfo - The model returned by the server
    * @return the new category
    */
   public Category loadCategoryDefinitions(Category parentCategory,
                                           CategoryInfo newCatInfo)
   {
      // The category is not added to the definitions here; the caller has to do that.
      CategorySupport category = new CategorySupport(applicationID, newCatInfo);
      if (parentCategory != null) {
         category.setParentCategory(parentCategory);
      }
      return category;
   }

   /**
    * Returns the number of categories.
    */
   public int getNumCategories()
   {
      Category[] categories = getCategoryDefinitions().getCategories();
      return (categories != null ? categories.length : 0);
   }

   /**
    * Returns the category definitions
    *
    * @return CategoryDefinitions
    */
   public final CategoryDefinitions getCategoryDefinitions()
   {
      // Returns null after dispose, since dispose sets the project to null.
      return (categoryProject != null) ? categoryProject.getCategoryDefinitions() : null;
   }

   public void setCategoryDefinitions(CategoryDefinitions cats)
   {
      if (categoryProject != null) {
         categoryProject.setCategoryDefinitions(cats);
         // Any new definitions report back to this manager as well. The old set's listener is not
         // removed here.
         if (cats != null) {
            cats.addEventListener(this);
         }
      }
   }

   public void clearExtendFlags()
   {
      // Dereferences the definitions before the null check below, so that check never guards
      // anything.
      Category[] categories = getCategoryDefinitions().getCategories();
      CategoryDefinitions categoryDefinitions = getCategoryDefinitions();
      for (int i = 0; i < categories.length; i++) {
         categories[ i ].setExtended(false);
         if (categoryDefinitions != null) {
            categoryDefinitions.removeExtendedCategory(categories[ i ].getId());
         }
      }
   }

   public ClassifierManager getClassifierManger()
   {
      return classifierManager;
   }

   /*
    * Removes the Categories from the Classifiers Model
    */
   public void clearCategoryModel()
   {
      // The classifier model is cleared only when no categories are loaded, so existing categories
      // keep their classifier data.
      if (getCategoryDefinitions().getNumberOfCategories() == 0) {
         classifierManager.clearModel();
      }
   }

   /**
    * Adds a ScoringListener to this manager
    *
    * @param listener The listener to add
    */
   public final void addScoringListener(ScoringListener listener)
   {
      synchronized (fScoringListeners) {
         // Listeners are ignored once dispose has set the set to null; but synchronizing on a null
         // field throws, so calls made after dispose fail.
         if (fScoringListeners != null) {
            fScoringListeners.add(listener);
         }
      }
   }

   /**
    * Removes a ScoringListener from this manager
    *
    * @param listener The listener to remove
    */
   public final void removeScoringListener(ScoringListener listener)
   {
      synchronized (fScoringListeners) {
         fScoringListeners.remove(listener);
      }
   }

   /**
    * Fires a ScoringEvent to all ScoringListeners
    *
    * @param evt The ScoringEvent to fire
    */
   public void fireScoringEvent(final ScoringEvent evt)
   {
      // Listeners run while the lock is held, so a listener that adds or removes a scoring
      // listener from another thread blocks, and one that does so on this thread causes a
      // concurrent modification.
      synchronized (fScoringListeners) {
         Iterator listeners = fScoringListeners.iterator();
         while (listeners.hasNext()) {
            ScoringListener listener = (ScoringListener) listeners.next();
            listener.scoringEventNotification(evt);
         }
      }
   }

   /**
    * Runs the classifier process returns a classifier process that can be cancelled
    * or throws a classifier exception if something fails.
    *
    * @param spec              ClassificationSpec
    * @param extractionManger  the extraction manager
    * @param dataForFileName   data for output filename
    * @return ClassifierProcess
    * @throws ClassifierException
    */
   public final ClassifierProcess autoClassify(ClassificationSpec spec,
                                               ExtractionManager extractionManger,
                                               String dataForFileName) throws ClassifierException
   {
      // remove the old category objects from the model if they have any

      clearCategoryModel();

      // run the classifier
      return classifierManager.run(spec, extractionManger, dataForFileName, applicationID);
   }

   /**
    * Returns a reference to categoryscores object.
    *
    * @return a reference to categoryscores object.
    */
   public final CategoryScores getCategoryScores()
   {
      return (categoryProject != null) ? categoryProject.getCategoryScores() : null;
   }

   /**
    * Sets the category scores.
    *
    * @param categoryScores The category scores
    */
   public void setCategoryScoring(CategoryScores categoryScores)
   {
      if (categoryProject != null) {
         categoryProject.setCategoryScoring(categoryScores);
      }
   }

   /**
    * Adds the given listener.
    *
    * @param listener The listener to add.
    */
   public final void addCategoryListener(CategoryEventListener listener)
   {
      addCategoryListener(listener, false);
   }

   /**
    * Adds the given listener.
    *
    * @param listener The listener to add.
    * @param tierOne  - tier one listeners are fired events before the main listeners are
    */
   private final void addCategoryListener(CategoryEventListener listener,
                                          boolean tierOne)
   {
      // Tier-one listeners are notified before the main ones. Only this class can add them,
      // because the method is private.
      if (tierOne) {
         categoryListenersTierOne.add(listener);
      } else {
         categoryListeners.add(listener);
      }
   }

   /**
    * Removed the given listener.
    *
    * @param listener The listener to remove.
    */
   public final void removeCategoryListener(CategoryEventListener listener)
   {
      // A listener registered in both sets is removed only from the main set.
      boolean found = categoryListeners.remove(listener);
      if (!found) {
         categoryListenersTierOne.remove(listener);
      }
   }

   /**
    * Adds a ComplexCategoryProjectListener to this Component
    *
    * @param listener The listener to add
    */
   public final void addComplexCategoryListener(ComplexCategoryProjectListener listener)
   {
      categoryProject.addListener(listener);
   }

   /**
    * Removes the ComplexCategoryProjectListener from this component
    *
    * @param listener The listener to remove
    */
   public final void removeComplexCategoryListener(ComplexCategoryProjectListener listener)
   {
      categoryProject.removeListener(listener);
   }

   /**
    * Adds a ClassificationEventListener to this Component
    *
    * @param listener The listener to add
    */
   public final void addClassificationListener(ClassificationEventListener listener)
   {
      classifierManager.addListener(listener);
   }

   /**
    * Removes the ClassificationEventListener from this component
    *
    * @param listener The listener to remove
    */
   public final void removeClassificationListener(ClassificationEventListener listener)
   {
      classifierManager.removeListener(listener);
   }

   /**
    * Used by UI table to create name for Category
    *
    * @return default name for a category
    */
   public final static String createDefaultCategoreyName()
   {
      return LabelResourceUtil.getString("Category.DefaultName");
   }

   public String createCopyCategoreyName(final String categoryName)
   {
      return LabelResourceUtil.getMessage("Category.DefaultCopyName", new Object[] { categoryName });
   }

   /**
    * This fires event is the extraction has changed. If the extraction changes it is necessary to mark known
    * catgory scores as invalid and in need of a new scoring run.
    *
    * @param evt Extraction change event.
    */
   @Override
   public final void extractionEventNotification(ExtractionChangeEvent evt)
   {
      // clear categorys' scores
      if (ExtractionChangeEvent.EXTRACTION_COMPLETED == evt.getEventType()) {
         getCategoryScores().clear();
         //indicate that scoring is needed
         setScoringNeeded(true);
      }
   }

   /**
    * This method will update the category change event so that the updates happen on the model first
    * Then the update will be refired to any listeners not crucial to the operation of the model.
    *
    * @param categoryEvt - The category change event fired by the model
    */
   @Override
   public void processCategoryEvent(CategoryChangeEvent categoryEvt)
   {
      // Codes are recalculated before scores and listeners are updated, so listeners see the new
      // largest code.
      if (categoryEvt instanceof CategoryModifiedEvent || categoryEvt instanceof CategoryCreatedEvent) {
         updateCodes(true);
      }
      // The model's scores are updated before the event is passed on, so listeners read consistent
      // scores.
      updateScoresBasedOnEvent(categoryEvt);
      fireChangeEvent(categoryEvt);
   }

   /**
    * Updates the category scores model based on the fired event.
    *
    * @param categoryEvt Category change event.
    */
   private void updateScoresBasedOnEvent(CategoryChangeEvent categoryEvt)
   {
      // A modification or a reorder keeps existing scores; creations and other events drop the
      // scores of the changed categories.
      if (categoryEvt instanceof CategoryModifiedEvent || categoryEvt instanceof CategoryReorderEvent) {
         return;
      }

      if (categoryEvt != null && categoryEvt.getChangedCategories() != null) {
         String[] catIDS = getCategoryIDS(categoryEvt.getChangedCategories());
         getCategoryProject().getCategoryScores().removeScores(catIDS);
      }

      // The uncategorized count is invalid after any other change, including a null event.
      getCategoryProject().getCategoryScores().clearUnCategorized();
   }

   public void updateCodes(boolean bRefresh)
   {
      // Each call raises the stored largest code by one. For example, 10 becomes 11, even when no
      // new code was used.
      CategoryFactory.setLargestCode(calculateLargestCode(), bRefresh);
   }

   public Integer calculateLargestCode()
   {
      return (CategoryFactory.getLargestCode() + 1);
   }

   /**
    * Fires the change event to the list of listeners
    *
    * @param evt Category change event.
    */
   private void fireChangeEvent(CategoryChangeEvent evt)
   {
      // do this loop first
      notifyListeners(evt, categoryListenersTierOne);

      // do this loop secnod
      notifyListeners(evt, categoryListeners);
   }

   /**
    * Method to call Category Change event listeners from the given list of listeners.
    *
    * @param evt         Category change event.
    * @param listenerSet Set of category change listeners.
    */
   private void notifyListeners(CategoryChangeEvent evt,
                                Set<CategoryEventListener> listenerSet)
   {
      // we don't notify each listener if they are having thier events fired - we need to fire
      // an event as soon as we get one
      Object[] listeners = listenerSet.toArray();

      for (int i = 0; i < listeners.length; i++) {
         CategoryEventListener listener = (CategoryEventListener) listeners[ i ];
         listener.processCategoryEvent(evt);
      }
   }

   /**
    * Convenience method to get IDs for Category array.
    *
    * @param categories Collection of Category instances
    * @return Array of category ID values.
    */
   public static String[] getCategoryIDS(Category[] categories)
   {
      return CategoryDefinitionsSupport.getCategoryIDS(categories);
   }

   /**
    * Return the array of top-level category names.
    */
   public String[] getCategoryNames()
   {
      return CategoryDefinitionsSupport.getCategoryNames(getCategoryDefinitions().getCategories());
   }

   /**
    * Return the array of top-level category full names.
    */
   public String[] getCategoryFullNames()
   {
      return CategoryDefinitionsSupport.getCategoryFullNames(getCategoryDefinitions().getCategories());

   }

   /**
    * Return the names of the given categories.
    *
    * @param categories An array of Category objects.
    * @return An array of category names.
    */

   public static String[] getCategoryNames(Category[] categories)
   {
      return CategoryDefinitionsSupport.getCategoryNames(categories);
   }

   /**
    * Remove the specified category from the array of top-level categories.
    */
   public static Category[] removeCategoryFromArray(String categoryID,
                                                    Category[] categories)
   {
      ArrayList<Category> list = new ArrayList<Category>();
      if (categories != null) {
         for (int index = 0; index < categories.length; index++) {
            Category listCategory = categories[ index ];
            // Every entry must be non-null, and every category must have a non-null id. A null
            // array gives an empty array.
            if (!listCategory.getId().equals(categoryID)) {
               list.add(listCategory);
            }
         }
      }
      return list.toArray(new Category[ list.size() ]);
   }


   /**
    * Disposes of this Component releasing all of its resoruces.
    */
   public void dispose()
   {
      //remove all the items from the scoring listeners set
      if (fScoringListeners != null) {
         fScoringListeners.clear();
         // Nulling the sets after dispose means later add or fire calls on scoring listeners throw
         // when they try to lock the null set.
         fScoringListeners = null;
      }

      if (categoryListeners != null) {
         categoryListeners.clear();
         categoryListeners = null;
      }

      if (categoryListenersTierOne != null) {
         categoryListenersTierOne.clear();
         categoryListenersTierOne = null;
      }

      //dispose of the cateogry project
      if (categoryProject != null) {
         categoryProject.dispose();
         categoryProject = null;
      }
      if (classifierManager != null) {
         classifierManager.dispose();
         classifierManager = null;
      }
   }

   /*
    * Receives events from the builder.
    *
    * @param evt Builder changed event.
    */
   public void builderChangedEventOccurred(BuilderChangedEvent evt)
   {
      //Get the action code out of the event.
      int actionCode = evt.getActionCode();

      switch (actionCode) {
         // Action code 8 is the only builder change that leaves scores valid; every other code
         // marks scoring as needed, subject to there being categories.
         case BuilderChangedEvent.TYPE_COLOR_CHANGED:
            break;
         default:
            setScoringNeeded(true);

      }
   }

   // Clears the orphaned flag on every term and type referenced by pattern and rules elements.
   // Elements of any other kind are left as they are.
   public void updateOrphans()
   {
      if (categoryProject != null) {
         Category[] categories = categoryProject.getCategoryDefinitions().getCategories();
         for (int i = 0; i < categories.length; i++) {
            Category category = categories[ i ];
            CategoryElement[] elements = category.getElements();
            for (int j = 0; j < elements.length; j++) {
               CategoryElement element = elements[ j ];
               if (element instanceof CategoryPatternFilterElementBase) {
                  CategoryPatternFilterElementBase patternElement = (CategoryPatternFilterElementBase) element;

                  List<?> filterElements = patternElement.getPatternFilter().getElements();

                  for (final Iterator<?> iter = filterElements.iterator(); iter.hasNext(); ) {
                     final Object extractObject = iter.next();
                     if (extractObject instanceof Term) {
                        final Term term = (Term) extractObject;
                        term.setOrphaned(false);
                     } else if (extractObject instanceof Type) {
                        final Type type = (Type) extractObject;
                        type.setOrphaned(false);
                     }
                  }
               } else if (element instanceof CategoryRulesElement) {
                  CategoryRulesElement cre = (CategoryRulesElement) element;
                  MasterFilter[] mf = cre.getMasterFilters();
                  if (mf != null) {
                     for (int k = 0; k < mf.length; k++) {

                        List<?> ele = mf[ k ].getRootFilter().getElements();
                        for (int l = 0; l < ele.size(); l++) {
                           Object extractObject = ele.get(l);
                           if (extractObject instanceof Term) {
                              Term term = (Term) extractObject;
                              if (term != null) {
                                 term.setOrphaned(false);
                              }
                           } else if (extractObject instanceof Type) {
                              Type type = (Type) extractObject;
                              if (type != null) {
                                 type.setOrphaned(false);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Returns the discription for the specified category names.
    *
    * @param catNames The names of categories
    * @return the discription from taxonomy Info
    */
   public String[] convertCategoryNamesToDisplayNames(String[] catNames)
   {
      String[] catDisplayNames = null;
      if (catNames != null) {
         catDisplayNames = new String[ catNames.length ];
         for (int index = 0; index < catNames.length; index++) {
            // A name with no matching category maps to an empty string, so the result is the same
            // length as the input and in the same order; null input gives null.
            final Category category = getCategoryDefinitions().getCategory(catNames[ index ]);
            catDisplayNames[ index ] = (category != null) ? category.getDisplayName() : "";
         }
      }
      return catDisplayNames;
   }

   public CategoryRulesElement[] getCategoryRulesElements()
   {
      final ArrayList<CategoryRulesElement> ruleElements = new ArrayList<CategoryRulesElement>();
      final CategoryDefinitions categoryDefinitions =
            getCategoryDefinitions();
      final Category[] categories =
            categoryDefinitions.getCategories();
      for (int i = 0; i < categories.length; i++) {
         final CategoryElement[] categoryElements =
               categories[ i ].getElements();
         for (int j = 0; j < categoryElements.length; j++) {
            if (categoryElements[ j ] instanceof CategoryRulesElement) {
               ruleElements.add((CategoryRulesElement) categoryElements[ j ]);
            }
         }
      }
      return ruleElements.toArray(
            new CategoryRulesElement[ ruleElements.size() ]);
   }

   /**
    * Returns the spssML settings
    *
    * @return the linguistic resources from memory.
    */
   public String getLinguisticResources()
   {
      // On any listed failure the method returns whatever was built so far, possibly an empty
      // string, and callers get no other sign of the error.
      StringBuffer xmlFromMemory = new StringBuffer("");
      final String error = "Error building linguistic resources";

      try {
         Session session = BasicApplication.getSession(applicationID);

         ExtractionSettings extractionSettings = session.getExtractionManager().getExtractionSettings();
         // instantiate LMInputGenerator
         LMInputGenerator generator = new LMInputGenerator(UIApp.getMainTextMinningPanel(applicationID).getProject(), null, null, "STAfS", UIApp.getMainTextMinningPanel(applicationID));

         // call the generate model from memory method
         LogManager.getLogger(this.getClass().getName()).debug("starting LMInputGenerator.generateModelLinguisticResourcesFromMemory");
         generator.generateModelLinguisticResourcesFromMemory(xmlFromMemory,
               new StringBuffer(getSettings(extractionSettings)), extractionSettings.isEnableTLAPatternExtraction(),
               extractionSettings.isDebugOn());

         if (extractionSettings.isDebugOn()) {
            // The debug copy and the temp-directory copy are written from the same buffer, so both
            // hold the same content.
            FileUtil.logToFile(xmlFromMemory.toString(), "SPSSML.xml");
         }

         String fileName = System.getProperty("java.io.tmpdir") + System.getProperty("file.separator") +
               "linguistic_resources.xml";
         FileUtil.logToFile(xmlFromMemory.toString(), fileName);
      } catch (BadPropertiesFileException e) {
         LogManager.getLogger(this.getClass().getName()).debug("", e);
      } catch (IOException e) {
         LogManager.getLogger(this.getClass().getName()).debug(error, e);
      } catch (SQLException e) {
         LogManager.getLogger(this.getClass().getName()).debug(error, e);
      } catch (NoProjectFoundException e) {
         LogManager.getLogger(this.getClass().getName()).debug(error, e);
      } catch (NoPropertiesFileException e) {
         LogManager.getLogger(this.getClass().getName()).debug(error, e);
      } catch (GenerateTypeCodeException e) {
         LogManager.getLogger(this.getClass().getName()).debug(error, e);
      } catch (UnexpectedMatchingType e) {
         LogManager.getLogger(this.getClass().getName()).debug(error, e);
      } catch (MatchTypeALLException e) {
         LogManager.getLogger(this.getClass().getName()).debug(error, e);
      }
      return xmlFromMemory.toString();
   }

   /**
    * Converts characters that are invalid in XML to their corresponding entity.
    */
   private static String translateForXML(String original)
   {
      // The ampersand is replaced first; doing it later would turn the entities produced by the
      // other replacements into "&amp;lt;" and so on.
      return original.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(
            ">", "&gt;").replaceAll("\"", "&quot;").replaceAll("'", "&apos;");
   }

   /**
    * Returns the SPSSML of the settings parameter.
    *
    * @param extractionSettings - Tha settings to use to create SPSSMl
    * @return Ths SPSSML
    */
   @SuppressWarnings("unchecked")
   private String getSettings(ExtractionSettings extractionSettings)
   {
      StringBuffer bf = new StringBuffer();

      bf.append("<parameters name=\"IndexationSettings\">\n"); // "\n" for debugging
      bf.append("<param name=\"ApplyTLA\">\n"); // "\n" for debugging
      bf.append("<val v=\"");
      bf.append(extractionSettings.isEnableTLAPatternExtraction() ? "1" : "0");
      bf.append("\"/>\n");
      bf.append("</param>\n");
      bf.append("</parameters>\n");

      // add the parameters
      ArrayList params = new ArrayList();
      int docType = extractionSettings.getDocType();
      // Only doc types 1 and 2 add document processor parameters; for any other type just the
      // indexation block is emitted.
      if (docType == ExtractionSettings.DOCTYPE_STRUCTUREDTEXT) {
         // add the tokenised textFields
         StringTokenizer tokenizer =
               new StringTokenizer(extractionSettings.getMClef(), "\n\r\t");
         while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            token = translateForXML(token);
            params.add(new AttributeValuePair("textFields", token));
         }
      } else if (docType == ExtractionSettings.DOCTYPE_XML) {
         // add the tokensied tags
         StringTokenizer tokenizer =
               new StringTokenizer(extractionSettings.getMTag(), "\n\r\t");
         while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            token = translateForXML(token);
            params.add(new AttributeValuePair("tags", token));
         }
      }
      if (params.size() > 0) {
         try {
            AttributeValuePair[] temp = new AttributeValuePair[ params.size() ];
            System.arraycopy(params.toArray(), 0, temp, 0, temp.length);
            String tempP = "<parameters name=\"documentProcessor\">\n"
                  + GetViewParametersManager.generateParamsXML(temp) + "</parameters>\n";
            bf.append(tempP);
         } catch (SPSSMLViewParameterException e) {
            LogManager.getLogger(CategoryManager.class.getName()).debug(e.getMessage(), e);
         }
      }
      return bf.toString();
   }

   public void setDocumentStatistics()
   {
      InteractiveScoringAPI.ScoreConfig scoreConfig = new InteractiveScoringAPI.ScoreConfig();
      scoreConfig.setDocumentStatisticsOnly(true);
      Session session = BasicApplication.getSession(applicationID);
      try {
         // Extended flags are cleared before scoring, so after a statistics run no category stays
         // marked as extended.
         getCategoryDefinitions().clearExtendedCategories();
         InteractiveScoringAPI.ScoreCategoriesResult result = null;
         result = session.getASProtoHelper().scoreCategories(scoreConfig, "");

         if (result != null) {
            nbDocuments = result.getNbDocuments();
         }
      } catch (InteractiveScoringAPIException e) {
         LogManager.getLogger(this.getClass().getName()).info("Error scoring", e);
      }
      // The return value is not used.
      getCategoryScores();

      ((ExtractionManagerImp) session.getExtractionManager()).setDocumentsTotal(nbDocuments);
   }

   /*
    * This method scores categories
    */
   public void scoreCategories()
   {
      // if no scoring run is needed then return
      if (!bScoringNeeded) {
         // No thread or dialog is started when the scores are already current.
         return;
      }

      // The dialog is created before the thread starts, because the thread's callbacks and cancel
      // both use it.
      showProgressDialog();

      scoringThread = new CategoryScoringThread(session, this);
      scoringThread.start();
   }

   private void showProgressDialog()
   {
      ActionListener cancelActionListener =
            new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // Cancel assumes a scoring thread exists; the dialog is only shown from
                  // scoreCategories, right before that thread is created.
                  scoringThread.requestCancel();
                  progressDialog.dispose();
               }
            };

      progressDialog = new ProgressDialog(applicationID,
            UILocale.getLabel("ScoringProgressDialog.title"),
            UILocale.getLabel("ScoringProgressDialog.pleaseWait"),
            UILocale.getImage("CategoryScoring"),
            cancelActionListener, false, null);
      progressDialog.setLocationRelativeTo(
            UIApp.getDialogFrame(applicationID));
      // The dialog is made modal before it is shown, so the user cannot act on the UI while
      // scoring runs except through cancel.
      progressDialog.setSTAfSModal();
      progressDialog.setVisible(true);
   }

   /**
    * Add a listener for change events to the category scores object
    *
    * @param listener Listener to add
    */
   public void addCategoryScoresListener(CategoryScoresListener listener)
   {
      getCategoryProject().getCategoryScores().addCategoryScoresListener(listener);
   }

   /**
    * Remove a listener for change events from the category scores object
    *
    * @param listener Listener to remove
    */
   public void renmoveCategoryScoresListener(CategoryScoresListener listener)
   {
      getCategoryProject().getCategoryScores().removeCategoryScoresListener(listener);
   }

   /**
    * Retrieves the hierarghial categories
    *
    * @param bForceInOut Whether to force
    *
    * @return String
    */
   public String getModel(boolean bForceInOut)
   {
      return getModel(false, bForceInOut);
   }

   /**
    * Retrieves the flattened categories
    *
    * @param bForceInOut Whether to force
    *
    * @return String
    */
   public String getFlattenedModel(boolean bForceInOut)
   {
      return getModel(true, bForceInOut);
   }

   /**
    * The delegate method
    *
    * @param bFlatten
    * @param bForceInOut
    *
    * @return String
    */
   private String getModel(boolean bFlatten, boolean bForceInOut)
   {
      // get the categories (all)
      String spssml = null;
      CategoryBuilderAPI.ExportCategoriesConfig config = new CategoryBuilderAPI.ExportCategoriesConfig();
      if (bFlatten) {
         config.setSPSSMLVersion(CategoryBuilderAPI.ExportCategoriesConfig.SPSSMLVersion.v17_18_flatCats);
      } else {
         config.setSPSSMLVersion(CategoryBuilderAPI.ExportCategoriesConfig.SPSSMLVersion.v17_18);
      }
      config.setTermModel(CategoryBuilderAPI.ExportCategoriesConfig.TermModel.MAXIMAL);
      config.setIncludeForceInsOuts(bForceInOut);
      try {
         spssml = session.getASProtoHelper().exportCategories(config, getLinguisticResources(), 1, 1000000);
      } catch (CategoryAPIException e) {
         System.out.println(e.getMessage());
         JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
               e.getMessage(),
               UILocale.getLabel("Project.errorCreatingModel"),
               JOptionPane.ERROR_MESSAGE);
         return spssml;
      } catch (TaClientApiException e) {
         System.out.println(e.getMessage());
         return spssml;
      }
      String fileName = System.getProperty("java.io.tmpdir") + System.getProperty("file.separator") +
            "model_v18.xml";
      FileUtil.logToFile(spssml, fileName);
      return spssml;
   }

   /**
    * This inner class runs the scoring process in its own thread
    */
   @Copyright
   ("\r\n\r\n" +
    "Licensed Materials - Property of Examplesoft\r\n" +
    "\r\n" +
    "Examplesoft Products: Text Analytics\r\n" +
    "\r\n" +
    "(C) Copyright Examplesoft 2003, 2011\r\n" +
    "\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Examplesoft.\r\n" +
    "\r\n")
   class CategoryScoringThread extends Thread
   {
      private Session session = null;
      private Category[] categories;
      /**
       * Indicator that tells the scoring thread that a  user cancel has been requested.
       */
      private boolean cancelRequested = false;
      private ScoringStatusSocket progressThread = null;
      private CategoryManager categoryManager = null;

      CategoryScoringThread(Session session, CategoryManager categoryManager)
      {
         this.session = session;
         this.categoryManager = categoryManager;
      }

      /**
       * Called to indicate that the scoring thread should stop.
       */
      public synchronized void requestCancel()
      {
         // The flag is set first so that the success callback and the post-scoring statistics step
         // both skip their work.
         cancelRequested = true;
         // request a stop from the progress thread - check for null because
         // it might get accessed to soon.
         stopProgressThread();
         LogManager.getLogger(this.getClass().getName()).debug("Cancel requested");
         // Cancelling uses the execution id from onInit; a cancel that arrives before onInit sends
         // whatever id the last run left behind.
         session.getASProtoHelper().cancelScoring(categoryManager.getExecutionId());
      }

      public synchronized boolean isCancelRequested()
      {
         return cancelRequested;
      }

      public void run()
      {
         InteractiveScoringAPI.ScoreConfig scoreConfig = new InteractiveScoringAPI.ScoreConfig();
         scoreConfig.setCalculateRelevance(true);
         // The reset flag is read from the outer manager when the run starts, so a change made
         // later affects only the next run.
         scoreConfig.setResetIndexing(bResetIndexing);
         categoryManager.getCategoryDefinitions().clearExtendedCategories();
         // set the lanuages

         ExtractionSettings extractionSettings = session.getExtractionManager().getExtractionSettings();
         // The language setting is a comma-separated list, and each entry is one module language.
         String[] lang = extractionSettings.getLanguage().split(",");
         scoreConfig.setModuleLanguages(lang);

         // get the model

         String spssml = getModel(true);

         // A failed model export closes the dialog and ends the run without firing any scoring
         // event.
         if (spssml == null) {
            progressDialog.dispose();
            return;
         }

         Session session = BasicApplication.getSession(applicationID);
         InteractiveScoringAPI.ScoreCategoriesResult result = null;

         // AS call launchInteractiveScoring (asynchronous call)
         ExecutionListener taclientListener = new ExecutionListener()
         {
            public void onCancel()
            {
               LogManager.getLogger(this.getClass().getName()).debug("cancel");
               // Cancel and error both force the next run to reset indexing; only success clears
               // that.
               categoryManager.fireScoringEvent(new ScoringEvent(this, ScoringEvent.SCORING_CANCELLED));
               categoryManager.setResetIndexing(true);
            }

            public void onError(String order, String errCode, String errorMessage)
            {
               LogManager.getLogger(this.getClass().getName()).debug("error " + order);
               categoryManager.fireScoringEvent(new ScoringEvent(this, ScoringEvent.SCORING_FAILED));
               categoryManager.setResetIndexing(true);
            }

            public void onInit(String executionId)
            {
               String status = "Progress: 0%";
               categoryManager.setExecutionId(executionId); //sets the executionId of the scoring run.
               LogManager.getLogger(this.getClass().getName()).debug("progress " + status);
            }

            public void onMessage(String message)
            {
               LogManager.getLogger(this.getClass().getName()).debug("message " + message);
            }

            public void onProgress(Progress progressBar)
            {
               // getPercent is a fraction, so 0.42 is shown as "Progress: 42%", cut down to a
               // whole number rather than rounded.
               String status = "Progress: " + Integer.toString((int) (progressBar.getPercent()*100.0F)) + "%";
               progressDialog.addProgressStatusText(status);
               LogManager.getLogger(this.getClass().getName()).debug("progress " + status);
            }

            public void onSuccess(ExecutionResults executionResult)
            {
               LogManager.getLogger(this.getClass().getName()).debug("success " + executionResult);
               // A run cancelled late still fires the success event but leaves scoring marked as
               // needed.
               if (!cancelRequested) {

                  //Set the scoring flag only if the scoring has not been cancelled.
                  bScoringNeeded = false;
               }
               categoryManager.fireScoringEvent(new ScoringEvent(this, ScoringEvent.SCORING_COMPLETED));
               categoryManager.setResetIndexing(false);
               progressDialog.dispose();
            }
         };
         // The start event goes out before the launch, so listeners are told before any callback
         // can fire.
         categoryManager.fireScoringEvent(new ScoringEvent(this, ScoringEvent.SCORING_STARTED));
         session.getASProtoHelper().launchInteractiveScoring(spssml, scoreConfig, extractionSettings, taclientListener);

         // Statistics and scores are fetched right after the launch call; they only reflect this
         // run if that call returns after the scoring has finished.
         if (!cancelRequested) {
            InteractiveScoringAPI.ScoreConfig scoreConfigStats = new InteractiveScoringAPI.ScoreConfig();
            scoreConfigStats.setDocumentStatisticsOnly(true);
            try {
               result = session.getASProtoHelper().scoreCategories(scoreConfigStats, "");
            } catch (InteractiveScoringAPIException e) {
               LogManager.getLogger(this.getClass().getName()).info("Error getting scores stats", e);
            }

            if (result != null) {
               // These statistics feed the uncategorized and uncategorizable totals that
               // updateCategoryScores shows next.
               nbDocuments = result.getNbDocuments();
               nbDocumentsUncategorized = result.getNbDocumentsUncategorized();
               nbDocumentsWithoutExtractedConcepts = result.getNbDocumentsWithoutExtractedConcepts();
            }

            // getScores returns early while bScoringNeeded is still true, so scores appear only if
            // onSuccess has already cleared it.
            getScores();     // get scores for categories


            // update TLA tab

            ExtractionManager extractionManager = UIApp.getUISession(applicationID).getExtractionManager();

            // The TLA view is refreshed only when the TLA view is active or TLA pattern extraction
            // is on.
            if (extractionManager != null && (extractionSettings.getInteractiveView().equals("TLA") || extractionSettings.isEnableTLAPatternExtraction())) {
               ((ExtractionManagerImp) extractionManager).updateTLAConceptView(-1);
            }
         }
      }

      /**
       * Creates the Scoring Progress Thread and starts it.
       */
      private void startProgressThread()
      {
         progressThread = new ScoringStatusSocket(session);
         progressThread.start();
      }

      /**
       * Halts the progress thread.
       */
      private void stopProgressThread()
      {
         // The progress thread may not exist yet; the dialog is closed either way.
         if (progressThread != null) {
            progressThread.setSocketRunning(false);
         }
         progressDialog.dispose();
      }

      /**
       * Starts the status polling loop in its own thread.
       */

      @Copyright
      ("\r\n\r\n" +
       "Licensed Materials - Property of Examplesoft\r\n" +
       "\r\n" +
       "Examplesoft Products: Text Analytics\r\n" +
       "\r\n" +
       "(C) Copyright Examplesoft 2003, 2011\r\n" +
       "\r\n" +
       "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
       "Schedule Contract with Examplesoft.\r\n" +
       "\r\n")
      private class ScoringStatusSocket extends Thread
      {
         private Session session = null;
         private boolean socketRunning = true;
         doComms conn_c;

         public ScoringStatusSocket(Session session)
         {
            this.session = session;
         }

         public void run()
         {
            // The polling runs in a separate thread, and this thread ends as soon as it has
            // started it.
            conn_c = new doComms();
            Thread t = new Thread(conn_c);
            t.start();
         }

         public void setSocketRunning(boolean socketRunning)
         {
            this.socketRunning = socketRunning;
            // Calling this before run has set conn_c throws a NullPointerException.
            if (!socketRunning) {
               conn_c.stop();
            }
         }
      }

      @Copyright
      ("\r\n\r\n" +
       "Licensed Materials - Property of Examplesoft\r\n" +
       "\r\n" +
       "Examplesoft Products: Text Analytics\r\n" +
       "\r\n" +
       "(C) Copyright Examplesoft 2003, 2011\r\n" +
       "\r\n" +
       "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
       "Schedule Contract with Examplesoft.\r\n" +
       "\r\n")
      private class doComms implements Runnable
      {
         boolean running = true;

         doComms()
         {
         }

         protected void stop()
         {
            running = false;
         }

         public void run()
         {
            //starts with a 3 second interval
            long sleepPeriod = 3000;

            long startExtraction = System.currentTimeMillis();
            long nextExtractionTime;
            long currentime; //in seconds
            try {
               //loop as long as this is running and no cancel flag is set
               int counter = 0;
               // The loop stops on an explicit stop or on a cancel request; the first sleep is 3
               // seconds, after which getRunTimeSeconds sets the interval from the elapsed
               // seconds.
               while (running && !cancelRequested) {

                  if (counter % 25 == 0) {
                     // With the counter reset here, a collection runs on the first pass and then
                     // every 25th pass.
                     counter = 0;
                     //we could be doing a lot of stuff - garbage collect every 25
                     System.gc();

                  }
                  counter++;
                  Thread.sleep(sleepPeriod);
                  nextExtractionTime = System.currentTimeMillis();
                  // For example, 7500 ms elapsed gives 7 seconds, because the integer division
                  // drops the remainder.
                  currentime = (nextExtractionTime - startExtraction) / 1000;
                  sleepPeriod = ExtractionManagerImp.getRunTimeSeconds(currentime);
               }
            } catch (InterruptedException e) {
               LogManager.getLogger(this.getClass().getName()).debug("", e);
            }
         }
      }
   }
}
