/*
 * Contract for a pluggable source of categories. A provider describes itself, reports whether it
 * can handle a given spec, and builds categories for a target question in a project.
 */
package com.qualara.rosetta.component.category.classifier;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryException;
import com.qualara.rosetta.component.category.model.CategoryProject;
import com.qualara.rosetta.ui.dialog.BuildCategoryBaseDialog;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface ClassifierProvider {

	String getDescription();

	boolean isSupported(ClassificationSpec spec);

	/**
	 * The ClassifierProcess passed in gives the provider progress reporting and the cancel flag.
	 * Either checked exception may end the build.
	 */
	Category[] createCategories(
			ClassifierProcess callback,
			CategoryProject proj,
			Question targetQuestion,
			BuildCategoryBaseDialog customSettings)
			throws ClassifierException, CategoryException;

}
