/*
 * Drives cluster building and category building for one application through the helper returned by
 * the session's getASProtoHelper. createClusters builds clusters, fetches the first page and syncs
 * the classifier manager's paging model with that page. createCategories either extends the
 * selected categories or launches a full build, reporting progress back to the ClassifierProcess.
 * The description field is shared state: createCategories sets it by spec type, and getDescription
 * returns whatever the last call set. Cluster and category API errors are wrapped in
 * ClassifierException.
 */
package com.qualara.rosetta.component.category.classifier;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterAPIException;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LabelResourceUtil;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.util.io.FileUtil;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

@Copyright(value = "\r\n" + 
        "\r\n" + 
        "Licensed Materials - Property of IBM\r\n" + 
        "\r\n" + 
        "IBM SPSS Products: Text Analytics\r\n" + 
        "\r\n" + 
        "(C) Copyright IBM Corp. 2003, 2011\r\n" + 
        "\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
        "Schedule Contract with IBM Corp.\r\n" + 
        "\r\n")
public class TMWBClassifier {

    /**
     * Starts as the linguistic description and is overwritten on each createCategories call.
     */
    private String DESCRIPTION = LabelResourceUtil.getString("LinguisticClassifier.Description");//$NON-NLS-1$
    private String referenceTime;

    /**
     * The process settings must be a ClusterSettings, otherwise the cast below throws
     * ClassCastException.
     */
    public ClusterDataModel createClusters(ClassifierProcess process,
            ExtractionManager extractionManager,
            ClassifierManager classifierManager) throws ClassifierException {
        long start = System.currentTimeMillis();
        long stop = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer("");
        ClusterSettings clusterSettings = (ClusterSettings)process.getClassificationSettings();
        ClusterDataModel clusterModel = null;
        int applicationID = extractionManager.getApplicationID();
        Session session = BasicApplication.getSession(applicationID);
		try {
	        ClusterBuilderAPI.BuildClustersResult result = session.getASProtoHelper().buildClusters(applicationID,  clusterSettings);
	        System.out.println(result);

	        // Page 1 is requested with the page size already set on the paging model, so the first
	        // loaded page matches its settings.
	        PagedResult<ClusterInfo> pagedClusters = session.getASProtoHelper().getClusters(1, classifierManager.getClusterPagingModel().getPageSize());
	        System.out.println(pagedClusters);
			clusterModel = classifierManager.createClusterModel(
					pagedClusters);
			
			// Copies the total element count, the per-page size and the page number from the
			// returned page into the paging model, so its navigation matches what was loaded. For
			// example, a total of 45 at 20 per page is stored with current page 1.
			classifierManager.getClusterPagingModel().setPageData(pagedClusters.getTotalElem(),
					pagedClusters.getPerPage());
			classifierManager.getClusterPagingModel().setCurrentPage(pagedClusters.getPageNum());
			return clusterModel;
		} catch (ClusterAPIException e) {
			throw new ClassifierException(e);
		}
    }

    /**
     * Returns null when cancelled before or after launching. It also returns null on the extend
     * path, where result is never assigned. Otherwise it returns what launchCategoryBuilding gave
     * back.
     */
    public CategoryBuilderAPI.BuildCategoriesResult createCategories(ClassifierProcess process,
            ExtractionManager extractionManager,
            ClassifierManager classifierManager, int applicationID) throws ClassifierException, CategoryException {
        long start = System.currentTimeMillis();
        long stop = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer("");
        CategoryBuilderAPI.BuildCategoriesResult result = null;
        ClassificationSpec classifierSettings = process.getClassificationSettings();
        // The description chosen here is what getDescription reports afterwards.
        if (classifierSettings instanceof FrequencyClassifierSpec) {
            DESCRIPTION = LabelResourceUtil.getString("FrequencyClassifier.Description");
        } else {
            DESCRIPTION = LabelResourceUtil.getString("LinguisticClassifier.Description");//$NON-NLS-1$
        }

        boolean isDebugOn = extractionManager.getExtractionSettings()
                .isDebugOn();
        // A cancel request made before any work starts ends the call with no result and no build
        // request.
        if (process.isCancelRequested()) {
            return result;
        }

        start = System.currentTimeMillis();

        // Extending works only on the categories selected in the spec's tree and is skipped when
        // no application exists for the ID; API failures here are rethrown as ClassifierException.
        if (classifierSettings instanceof ExtendClassifierSpec) {
        	if (BasicApplication.getApplication(applicationID) != null) {
        		ArrayList<Category> selectedCategories = ((ExtendClassifierSpec) classifierSettings).getTree().getSelectedCategories();
        		List<String> catUIDs = new ArrayList<String>();
        		for (Category category : selectedCategories) {
        			catUIDs.add(category.getId());
        		}
        		Session session = BasicApplication.getApplication(applicationID).getSession();
        		try {         		
        			List<CategoryInfo> lExtendedCategories = session.getASProtoHelper().extendCategories(applicationID, classifierSettings, catUIDs);
        			
        			// Each category returned by the extend call is registered by ID as extended in
        			// the session's category definitions.
        			for (CategoryInfo category : lExtendedCategories) {
        				session.getCategoryManager().getCategoryDefinitions().addExtendedCategory(category.getId());
        			}
        		 	
        		} catch (CategoryAPIException e) {
        			System.out.println(e.getMessage());
        			throw new ClassifierException(e);
        		}
        	}
        }else {
        	// A final copy lets the anonymous listener call back into the process.
        	final ClassifierProcess fprocess = process;

            // This listener is passed to the build. onInit reports 0%, onProgress reports the
            // current percentage, and onSuccess marks the process done. Cancel, error and message
            // events are only printed to standard output.
            ExecutionListener taclientListener = new ExecutionListener() {
                public void onCancel() {
             	   System.out.println("cancel");
                }
                public void onError(String code, String message, String details) {
             	   System.out.println("error "+code);
                }
                public void onInit(String id) {
             	   String status = "Progress: 0%";
             	   fprocess.reportProgress(status);
             	   System.out.println("progress "+status);
                }
                public void onMessage(String message) {
             	   System.out.println("message "+message);
                }
                public void onProgress(Progress progress) {
             	   // getPercent is treated as a fraction and truncated, so 0.456 becomes 45 and
             	   // the report reads "Progress: 45%".
             	   String status = "Progress: "+Integer.toString((int) (progress.getPercent()*100))+"%";
             	   fprocess.reportProgress(status);
             	   System.out.println("progress "+status);
                }
                public void onSuccess(ExecutionResults results) {
             	   System.out.println("success "+results);
             	   fprocess.setIsDone(true);
                }
             };

            Session session = BasicApplication.getApplication(applicationID).getSession();
            result = session.getASProtoHelper().launchCategoryBuilding(applicationID, classifierSettings, taclientListener);

            String spssml = null;
            stop = System.currentTimeMillis();

            // Logs the elapsed time in seconds at trace level; for example, 2500 ms is logged as
            // 2.5.
            LogManager.getLogger(this.getClass().getName()).trace("Classifier time(s): " //$NON-NLS-1$
                    + ((stop - start) / 1000.0));
            if (isDebugOn) {
                FileUtil.logToFile(spssml, "clsout.xml"); //$NON-NLS-1$
            }

            // A cancel request seen after launch discards the build result and returns null.
            if (process.isCancelRequested()) {
                return null;
            }
        }
        return result;
    }

    
    /**
     * Writes the text to the named file in UTF-8. A missing path or an unsupported encoding is
     * logged at debug level and swallowed, so callers get no error.
     */
    protected void logToFile(String content, String fileName) {
        try {
    
            OutputStream out = new BufferedOutputStream(new FileOutputStream(
                    fileName));
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(out,
                    "UTF8"));
            writer.print(content);
            writer.flush();
            writer.close();
        } catch (FileNotFoundException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        } catch (UnsupportedEncodingException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
    }

    /**
     * Reflects the spec type of the most recent createCategories call, or gives the linguistic
     * description if that method was never called.
     */
    public String getDescription() {
        return DESCRIPTION;
    }

    public void dispose() {
    }

    public String getReferenceTime() {
        return referenceTime;
    }
    
}
