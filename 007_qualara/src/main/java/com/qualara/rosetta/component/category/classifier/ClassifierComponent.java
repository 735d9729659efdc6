package com.qualara.rosetta.component.category.classifier;

import com.qualara.rosetta.component.extraction.ExtractionManagerImp;

/**
 * An interface describing the basic components of a classifier,
 * such as dedicated classifier or classifier embedded in various broader category generators
 * 
 */
public interface ClassifierComponent {

	/**
	 * Analyzes and classifies a content with respect to a category taxonomy in a server context
	 * 
	 * @param sDoc
	 *            content document to be analyzed and classified taking the form
	 *            of an 'ASK' result document
	 * @param specifications
	 *            StringBuffer encapsulating all user-set specifications applied in this analysiso run
	 * @param progressReport
	 *            report about understanding and classification pass progress;
	 *            new progress report statements will be appended to this StringBuffer
	 *            and can subsequently be retrieved via StringBuffer's toString()
	 * @param pCallback
	 *            The callback used for managing progress display and
	 *            cancellation
	 * @param em
	 *            ExtractionManagerImp instance enabling analysis of raw input
	 *            text documents
	 * @return an ask or metadata document (i.e., ASK DOM representation extended
	 *         with top-level dtd tags for taxonomy and top-scoring finalclasses)
	 * @throws ClassifierException
	 */
	public String callServerClassification( String sDoc,
			StringBuffer specifications, StringBuffer progressReport, ProcessCallback pCallback, 
			ExtractionManagerImp em)
			throws ClassifierException;
	
	/**
	 * Releases what the classifier holds; the instance should not be used afterwards.
	 */
	public void dispose();
	
}
