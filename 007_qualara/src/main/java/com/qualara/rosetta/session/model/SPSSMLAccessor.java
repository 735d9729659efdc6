package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionInfoAccessor;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;

import java.util.Iterator;
import java.util.List;

/**
 * All models support the interface methods below.
 * 
 *  
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public interface SPSSMLAccessor extends ExtractionInfoAccessor {

	/**
	 * Returns CONCEPT_MODEL, CATEGORY_MODEL, CATEGORIZE_MODEL or -1 when the extraction settings
	 * match none.
	 */
	public int getModelType();
	
	public Category[] getCategories();

	/**
	 * The abstract model returns the same array as getCategoryElements.
	 */
	public CategoryElement[] getConcepts();

	/**
	 * Get the category elements for the model
	 * 
	 * @return The category elements in an array
	 */
	public CategoryElement[] getCategoryElements();

	/*
	 * Get the frequency with which the specified element occurs in the corpus
	 * 
	 * @param categoryElement The element in question @return the frequency.
	 */
	public long getElementFrequency(CategoryElement categoryElement);
	
	  
   /**
    * Return List of synonyms for the specified element.
    * 
    * @param categoryElement - a CategoryElement to get synonyms for
    * @return List of synonyms for element
    */
	public List getElementSynonyms(CategoryElement categoryElement);

	/*
	 * Get the no. of documents in which the specified element occurs in the
	 * corpus total.
	 * 
	 * @param categoryElement The element in question 
	 * @return The number of documents. -1 if it can't be determined for some reason.
	 */
	public int getElementDocumentCount(CategoryElement categoryElement);

	/*
	 * Get the total frequency documentCount (the sum of terms in documents for
	 * each term in each document) - not the number of unique terms but the sum
	 * total of term.getGlobalOcc()
	 * 
	 * @return the total number of term occurrences.
	 */
	public long getTotalFrequencyCount();

	/*
	 * Get the total number of documents
	 */
	public int getTotalDocumentCount();

	/*
	 * Get the terms by type
	 * 
	 * @param type The type we're interested in
	 * @return An Iterator of Term objects
	 */
	public Iterator getTermsByType(Type type);
	
	/**
	 * Get the ExtractionManager that was used to build this model
	 * 
	 * @return The extraction manager object
	 */
	public ExtractionManager getExtractionManager();

}
