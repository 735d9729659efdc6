/*
 * Supplies fixed category definitions and an extraction manager to AbstractSPSSMLModel, which
 * builds its doc-count, synonym and term-by-type maps from them once, during construction.
 */
package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;

@Copyright(
		"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class NonInteractiveSPSSMLModel extends AbstractSPSSMLModel {

	protected CategoryDefinitions categoryDefinitions = null;

	protected ExtractionManager extractionManager = null;

	/**
	 * Both fields are assigned before init() because init reads them through getCategories and
	 * getExtractionManager; calling init earlier would dereference null.
	 */
	public NonInteractiveSPSSMLModel(CategoryDefinitions c, ExtractionManager em) {
		super();
		categoryDefinitions = c;
		extractionManager = em;
		init();
	}

	/**
	 * Get all the categories of this model
	 * 
	 * @return The list of categories.
	 */
	@Override
	public Category[] getCategories() {
		return categoryDefinitions.getCategories(false);
	}

	/**
	 * Get the ExtractionManager object used to build this model
	 * 
	 * @return The extraction manager object
	 */
	@Override
	public ExtractionManager getExtractionManager() {
		return extractionManager;
	}
	
	@Override
	public boolean isExtractionNeeded() {
		return extractionManager.isExtractionNeeded();
	}

}
