/*
 * Runs category building and clustering on a background thread, and loads pages of clusters into
 * the project's cluster view. A caller passes a spec to run, which starts a ClassifierThread. That
 * thread reports progress through fireClassifierEvent to the registered listeners and stores the
 * built categories or cluster model for later reads. When the paging model asks for a page, the
 * page of clusters is fetched through the session's helper, converted into a ClusterDataModel of
 * internal and external links, and pushed into the cluster view. Document counts per term are
 * cached in termToNbDocs across page loads.
 */
package com.qualara.rosetta.component.category.classifier;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CoocLinkInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterAPIException;
import com.qualara.ae.taclient.exception.TaClientApiException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterLink;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.event.ClassifierEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryException;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.component.util.PagingModelSupport;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.model.SPSSMLSelectionModel;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ClassifierManager implements PagingModel.MoveHandler {

    /**
     * Listeners that receive classifier events; the set is synchronized because events are fired
     * from the worker thread while other threads may register or remove listeners.
     */
    private Set listeners = Collections.synchronizedSet(new HashSet());

    private Session session;

    private SPSSMLSelectionModel spssmlSelectionModel = new SPSSMLSelectionModel();

    /**
     * Every thread started by run receives this same instance.
     */
    TMWBClassifier tmwbClassifier = new TMWBClassifier();

    /**
     * Stays null when no UI preferences are available, and getClusterPagingModel then returns
     * null.
     */
    private PagingModel clusterPagingModel;

    /**
     * Cache of document counts keyed by term text, filled by getTermNbDocs, so a term is looked up
     * only once.
     */
    private Map<String, Integer> termToNbDocs = new HashMap<String, Integer>();

    public ClassifierManager(Session i_session) {
        session = i_session;

        // Cluster page size comes from the UI preferences
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        // The page size comes from the integer preference "PageClusterSize". This manager becomes
        // the paging model's move handler, so page changes call back into pageChangeRequested.
        if (uiPrefs != null) {
            clusterPagingModel = new PagingModelSupport(this, uiPrefs
                    .getIntegerPreference("PageClusterSize").intValue());
        }
    }

    public Session getSession() {
        return session;
    }

    public PagingModel getClusterPagingModel() {
        return clusterPagingModel;
    }

    public SPSSMLSelectionModel getSPSSMLSelectionModel() {
        return spssmlSelectionModel;
    }

    public void setSPSSMLSelectionModel(SPSSMLSelectionModel spssmlSelectionModel) {
        this.spssmlSelectionModel = spssmlSelectionModel;
    }

    public void clearModel() {
        spssmlSelectionModel.clear();
    }

    /**
     * Returns as soon as the thread has started. Results and errors are read from the returned
     * process after listeners have received its events.
     */
    public ClassifierProcess run(ClassificationSpec spec, ExtractionManager extractionManger, String dataForFileName,
            int applicationID)
            throws ClassifierException {

        ClassifierThread cp = new ClassifierThread(spec, tmwbClassifier, extractionManger, this, applicationID);
        cp.start();
        return cp;

    }

    public void addListener(ClassificationEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ClassificationEventListener listener) {
        listeners.remove(listener);
    }

    protected void fireClassifierEvent(ClassifierEvent event) {
        Object[] theListeners;
        // The listeners are copied into an array first, so a listener may add or remove listeners
        // during dispatch without disturbing the loop. Listeners run on the calling thread, which
        // for run is the worker thread.
        theListeners = listeners.toArray();

        for (int i = 0; i < theListeners.length; i++) {
            ClassificationEventListener listener = (ClassificationEventListener) theListeners[i];
            listener.processClassifierEvent(event);
        }
    }

    /**
     * Worker thread for one classification run. It holds the spec, the shared classifier and the
     * results, and it is the ProcessCallback the classifier uses to report progress and check for
     * cancellation.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class ClassifierThread extends Thread implements ClassifierProcess, ProcessCallback {

        private ClassificationSpec spec;

        private TMWBClassifier tmwbClassifier;

        /**
         * Set by requestCancel and read by the classifier through isCancelRequested; both methods
         * hold this object's lock.
         */
        private boolean cancelRequested = false;

        private ClassifierException error = null;

        /**
         * Set to 1 when run starts and to 100 only after the work finishes without an exception,
         * so a failed run stays at 1.
         */
        private int percentDone;

        private ExtractionManager extractionManager;

        private ClassifierManager classifierManager;

        private Category[] categoriesCreated = new Category[0];

        /**
         * Filled by createCategories; stays null for a cluster run.
         */
        private CategoryBuilderAPI.BuildCategoriesResult buildCategoriesResult = null;

        /**
         * Filled by createClusterModel; stays null for a category run.
         */
        private ClusterDataModel clusterModel = null;

        private int applicationID;

        public ClassifierThread(ClassificationSpec spec, TMWBClassifier tmwbClassifier,
                ExtractionManager extractionManager, ClassifierManager classifierManager, int applicationID) {

            this.spec = spec;
            this.tmwbClassifier = tmwbClassifier;
            this.extractionManager = extractionManager;
            this.classifierManager = classifierManager;

            this.applicationID = applicationID;
        }

        @Override
        synchronized public void requestCancel() {
            cancelRequested = true;
        }

        @Override
        public ClusterDataModel getClusterModel() {
            return clusterModel;
        }

        @Override
        public Category[] getCategoriesCreated() {
            return categoriesCreated;
        }

        @Override
        public CategoryBuilderAPI.BuildCategoriesResult getBuildCategoriesResult() {
            return buildCategoriesResult;
        }

        @Override
        synchronized public void reportProgress(String message) {
            ClassifierEvent event = new ClassifierEvent(this);
            event.setMessage(message);
            fireClassifierEvent(event);
        }

        @Override
        synchronized public void setInternalMessage(String message) {
            ClassifierEvent event = new ClassifierEvent(this);
            event.setInternalMessage(message);
            fireClassifierEvent(event);
        }

        /**
         * Fires an event marked done. run calls this before setting percentDone to 100, so a
         * listener that checks isDone while handling this event still sees false.
         */
        @Override
        synchronized public void setIsDone(boolean isDone) {
            ClassifierEvent event = new ClassifierEvent(this);
            event.setDone(true);
            fireClassifierEvent(event);
        }

        @Override
        synchronized public boolean isCancelRequested() {
            return cancelRequested;
        }

        /**
         * The sequence is: an "Initializing" event at 1 percent, the work chosen by spec type, a
         * done event, and then in finally one last event. That event carries "Completed" on
         * success, or still "Initializing" after an error, and is sent only if no cancel was
         * requested.
         */
        @Override
        public void run() {

            ClassifierEvent event = new ClassifierEvent(this);

            try {

                percentDone = 1;
                event.setMessage(UILocale.getMessage("ServerMessage.Initializing"));
                fireClassifierEvent(event);

                // The three category spec kinds share one path, and a ClusterSettings spec builds
                // clusters instead. Any other spec does no work but still ends with the done event
                // and 100 percent.
                if (spec instanceof LinguisticClassifierSpec) {
                    createCategories(applicationID);
                } else if (spec instanceof ExtendClassifierSpec) {
                    createCategories(applicationID);
                } else if (spec instanceof FrequencyClassifierSpec) {
                    createCategories(applicationID);
                } else if (spec instanceof ClusterSettings) {
                    createClusterModel();
                }

                setIsDone(true);
                percentDone = 100;
                event.setMessage(UILocale.getMessage("ServerMessage.Completed"));
            } catch (CategoryException e1) {
                error = new ClassifierException(e1);

                return;
            } catch (ClassifierException e2) {
                error = e2;
            } catch (Throwable unknownErr) {
                error = new ClassifierException(unknownErr);
            } finally {
                // Errors are only logged here, at debug level with their code; callers learn of
                // them through errorOccurred and getError.
                if (error != null) {
                    LogManager.getLogger(getClass().getName()).debug(
                            "Classifier Error. Error code: " + error.getErrorCode());
                }

                // A cancelled run sends no last event, though the done event from setIsDone has
                // already been sent if the work finished.
                if (cancelRequested != true)
                    fireClassifierEvent(event);

            }
        }

        private void createClusterModel() throws ClassifierException {
            clusterModel = tmwbClassifier.createClusters(this, extractionManager, classifierManager);
        }

        /*
         * Create categories with the classification settings
         */
        private CategoryBuilderAPI.BuildCategoriesResult createCategories(int applicationID) throws ClassifierException,
                CategoryException {

            // Extend flags are cleared on the category manager of the session for the extraction
            // manager's application before building. The applicationID argument is passed only to
            // the classifier.
            BasicApplication.getSession(extractionManager.getApplicationID()).getCategoryManager().clearExtendFlags();
            buildCategoriesResult = tmwbClassifier.createCategories(this, extractionManager, classifierManager,
                    applicationID);

            return buildCategoriesResult;

        }

        @Override
        public ClassifierException getError() {
            return error;
        }

        @Override
        public ClassificationSpec getClassificationSettings() {
            return spec;
        }

        @Override
        public boolean errorOccurred() {
            return error != null;
        }

        @Override
        public boolean isDone() {
            return percentDone >= 100;
        }

        @Override
        public int getPercentDone() {
            return percentDone;
        }
    }

    /**
     * Releases the listeners, the selection model and the classifier and sets their fields to
     * null. After this call the manager must not be used to run work, register listeners or read
     * the selection.
     */
    public void dispose() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }

        if (spssmlSelectionModel != null) {
            spssmlSelectionModel.clear();
            spssmlSelectionModel = null;
        }

        if (tmwbClassifier != null) {
            tmwbClassifier.dispose();
            tmwbClassifier = null;
        }
    }

    // Cluster paging

    @Override
    public void pageChangeRequested(PagingModel pagingModel, int page) {
        getClusters(pagingModel, page);
    }

    private void getClusters(PagingModel pagingModel, int page) {

        try {

            // A page of -1 reloads the paging model's current page; any other value fetches that
            // page with the model's page size. For example, -1 while page 3 is shown fetches page
            // 3 again.
            PagedResult<ClusterInfo> result = session.getASProtoHelper().getClusters(
                    page == -1 ? pagingModel.getCurrentPage() : page, pagingModel.getPageSize());

            ClusterDataModel clusterDataModel = createClusterModel(result);
            ClusterView clusterView = (ClusterView) getSession().getProjectAdministrator().getProject()
                    .getQuestionManager().getClusterView();
            clusterView.setClusterDataModel(clusterDataModel);

            // The paging model is updated from the server's answer rather than from the request,
            // so the total count, page size and current page match what was returned.
            pagingModel.setPageData(result.getTotalElem(), result.getPerPage());
            pagingModel.setCurrentPage(result.getPageNum());
        } catch (TaClientApiException e) {
            // When fetching fails, the message goes to standard output, and the view and the
            // paging model keep their earlier state.
            System.out.println(e.getMessage());
        } catch (ClusterAPIException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Builds one entry per cluster, with each link turned into a ClusterLink that holds two
     * category elements. Internal links are flagged true and external links false.
     */
    ClusterDataModel createClusterModel(PagedResult<ClusterInfo> pagedClusters) {
        ClusterDataModel clusterDataModel = new ClusterDataModel();
        List<ClusterInfo> lclusters = pagedClusters.getList();
        for (ClusterInfo cluster : lclusters) {
            List<ClusterLink> internalList = new ArrayList<ClusterLink>();
            List<ClusterLink> externalList = new ArrayList<ClusterLink>();

            // get the cluster internal links
            List<CoocLinkInfo> internalLinks = cluster.getInternalLinks();
            for (CoocLinkInfo internalLink : internalLinks) {
                String srcTerm = internalLink.getSourceTerm();
                // Each end of a link gets a new element built from the term's occurrence count
                // inside this cluster and its document count from getTermNbDocs. A term that
                // appears in several links therefore yields separate elements.
                CategoryElement categoryElement1 = createCategoryElement(srcTerm, cluster.getTermNbOcc(srcTerm),
                        getTermNbDocs(srcTerm), internalLink.getSourceType());
                String tgtTerm = internalLink.getTargetTerm();
                CategoryElement categoryElement2 = createCategoryElement(tgtTerm, cluster.getTermNbOcc(tgtTerm),
                        getTermNbDocs(tgtTerm), internalLink.getTargetType());
                ClusterLink clusterLink = new ClusterLink(new CategoryElement[] { categoryElement1, categoryElement2 },
                        internalLink.getNbLinks(), internalLink.getiValue(), true);
                internalList.add(clusterLink);
            }
            // get the cluster external links
            List<CoocLinkInfo> externalLinks = cluster.getExternalLinks(true);
            for (CoocLinkInfo externalLink : externalLinks) {
                String srcTerm = externalLink.getSourceTerm();
                CategoryElement categoryElement1 = createCategoryElement(srcTerm, cluster.getTermNbOcc(srcTerm),
                        getTermNbDocs(srcTerm), externalLink.getSourceType());
                String tgtTerm = externalLink.getTargetTerm();
                CategoryElement categoryElement2 = createCategoryElement(tgtTerm, cluster.getTermNbOcc(tgtTerm),
                        getTermNbDocs(tgtTerm), externalLink.getTargetType());
                ClusterLink clusterLink = new ClusterLink(new CategoryElement[] { categoryElement1, categoryElement2 },
                        externalLink.getNbLinks(), externalLink.getiValue(), false);
                externalList.add(clusterLink);
            }
            // add the cluster
            ClusterLink[] internalArray = internalList.toArray(new ClusterLink[internalList.size()]);
            ClusterLink[] externalArray = externalList.toArray(new ClusterLink[externalList.size()]);
            clusterDataModel.addCluster(cluster.getName(), cluster.isSaturated(), cluster.getThreshold(),
                    internalArray, externalArray);
        }
        return clusterDataModel;
    }

    /**
     * Checks the cache first. Next it uses the frequency of the extraction manager's lead term,
     * and only for terms absent there does it ask the server helper. Either result is cached.
     */
    private int getTermNbDocs(String sterm) {
        if (termToNbDocs.containsKey(sterm)) {
            return termToNbDocs.get(sterm);
        }

        Term extractedTerm = session.getExtractionManager().getLeadTerm(sterm);
        if (extractedTerm == null) {
            int nbDocs = session.getASProtoHelper().getNbDocs(sterm);
            termToNbDocs.put(sterm, nbDocs);
            return nbDocs;
        } else {
            int nbDocs = extractedTerm.getFrequency();
            termToNbDocs.put(sterm, nbDocs);
            return nbDocs;
        }
    }

    private CategoryElement createCategoryElement(String leadTerm, int nbOcc, int nbDocs, String typeName) {
        // A missing or empty type name falls back to the type named "Unknown" before the lookup.
        if (typeName == null || typeName.isEmpty()) {
            typeName = "Unknown";
        }
        Type type = session.getExtractionManager().getThisType(typeName);
        ExtractionTerm term = new ExtractionTerm();
        term.setContent(leadTerm);
        term.setType(type);
        term.setGlobalOcc(nbOcc);
        term.setFrequency(nbDocs);
        return CategoryFactory.createCategoryElement(term);
    }

}
