/*
 * Handle to a running classification, as returned by ClassifierManager.run. Callers can request
 * cancellation, poll progress and errors, and read the built categories or cluster model.
 */
package com.qualara.rosetta.component.category.classifier;

import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.category.model.Category;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface ClassifierProcess extends ProcessCallback {

	public void requestCancel();

	public boolean isCancelRequested();

	public Category[] getCategoriesCreated();

	public CategoryBuilderAPI.BuildCategoriesResult getBuildCategoriesResult();

	public ClusterDataModel getClusterModel();

	public boolean errorOccurred();
	public ClassifierException getError();
	public ClassificationSpec getClassificationSettings();
        
        /**
         * In ClassifierThread this becomes true only when percentDone reaches 100, after the work
         * has completed.
         */
        public boolean isDone();
	public int getPercentDone();
}
