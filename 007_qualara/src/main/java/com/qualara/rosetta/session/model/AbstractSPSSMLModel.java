package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.session.util.MasterFilterHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses must call init once their category and extraction sources are set, since every cache
 * is filled from getCategories and getExtractionManager.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public abstract class AbstractSPSSMLModel implements SPSSMLAccessor { 
	/**
	 * Not referenced by this class.
	 */
	public static final int staticInt = 1;
	// Values assigned: 0 - Concept model; 1 - Category model; 2 - Categorize
	// model.
	public static final int CONCEPT_MODEL = 0;
	public static final int CATEGORY_MODEL = 1;
	public static final int CATEGORIZE_MODEL = 2;
	protected HashMap<CategoryElement, Integer> elementToDocCountMap = new HashMap<CategoryElement, Integer>();
	// Maps term content to its synonyms
	private HashMap<String, List<String>> elementToSynonymsMap = new HashMap<String, List<String>>();
	// Maps lower-case type ids to the contents of the terms of that type
	private HashMap<String, Set<String>> termsByTypeMap = new HashMap<String, Set<String>>();

	/**
	 * Initialize the model
	 */
	protected void init() {
		// The synonym map goes first, then the document counts, then the type cache; each reads
		// only the extraction manager or the categories.
		initElementToSynonymsMap();
		initElementToDocCountMap();
		// Initialize the map of types to terms
		initTermsByTypeMap();
	}

	/** SPSSMLAccessor methods * */

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.session.model.SPSSMLAccessor#getConcepts()
	 */
	@Override
	public CategoryElement[] getConcepts() {
		return getCategoryElements();
	}

	/**
	 * Get all the category elements for the model
	 * 
	 * @return the category elements in an array
	 */
	@Override
	public CategoryElement[] getCategoryElements() {

		// Collect all the category elements and insert them into a Set
		HashSet<CategoryElement> categoryElementsSet = new HashSet<CategoryElement>();
		// The set removes elements that appear in several categories, so the array order follows
		// hashing, not category order.
		Category[] categories = getCategories();
		int indexElements;
		for (int index = 0; index < categories.length; index++) {
			Category category = categories[index];
			CategoryElement[] categoryElements = category.getElements();
			for (indexElements = 0; indexElements < categoryElements.length; indexElements++) {
				CategoryElement categoryElement = categoryElements[indexElements];
				categoryElementsSet.add(categoryElement);
			}
		}
		// Put them into an array and return it
		return categoryElementsSet.toArray(new CategoryElement[categoryElementsSet.size()]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.session.model.SPSSMLAccessor#getModelType()
	 */
	@Override
	public int getModelType() {
		// Concept models have the following settings:
		// EM.origin = docFrequency or occFrequency
		// EM.prop = boolean
		// Category models have the following settings:
		// EM.origin = links
		// EM.prop = boolean
		// Categorize models have the following settings:
		// EM.origin = anything
		// EM.prop = weighted
		String sOrigin = getExtractionManager().getOrigin();
		// Both getters must return non-null strings, or the equals calls below throw.
		String sProp = getExtractionManager().getProp();
		if (((sOrigin.equals("docFrequency")) || (sOrigin.equals("occFrequency"))) && (sProp.equals("boolean"))) {
			return CONCEPT_MODEL;
		}
		if ((sOrigin.equals("links")) && (sProp.equals("boolean"))) {
			return CATEGORY_MODEL;
		}
		if (sProp.equals("weighted")) {
			return CATEGORIZE_MODEL;
		}
		// A weighted prop wins whatever the origin; any other combination, e.g. links with
		// occFrequency settings mixed, returns -1.
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.session.model.SPSSMLAccessor#isExtractionProcessDone()
	 */
	@Override
	public boolean isExtractionProcessDone() {
		return true;
	}

	/**
	 * Initialize map of CategoryElements to # of documents in which the
	 * element occurs in the corpus. CategoryTerms have a single term and can
	 * use its frequency. However CategoryRules are collections of
	 * terms; we must compute the sum manually.
	 */
	private void initElementToDocCountMap() {

		// Returns all terms and categories in a single list w/o duplicates
		CategoryElement[] categoryElements = getCategoryElements();
		int index;
		elementLoop:
		for (index = 0; index < categoryElements.length; index++) {
			CategoryElement categoryElement = categoryElements[index];
			if (categoryElement instanceof CategoryTerm) {
				// Only the first term of a CategoryTerm is used; the cast throws when that term is
				// not an ExtractionTerm.
				Term term = ((ExtractionTerm) ((CategoryTerm) categoryElement).getTerms().get(0));
				if (term != null) {
					elementToDocCountMap.put(categoryElement, term.getFrequency());
				}
			}
			if (categoryElement instanceof CategoryRulesElement) {
				int occ = 0;
				CategoryRulesElement categoryRule = ((CategoryRulesElement) categoryElement);
				MasterFilter[] masterFilters = categoryRule.getMasterFilters();
				if (masterFilters == null) {
					// A rule without filters gets no count and reads as -1; later elements are
					// still counted.
					continue;
				}
				for (MasterFilter masterFilter : masterFilters) {
					List elements = masterFilter.getElements();
					if (elements == null) {
						continue elementLoop;
					}
					for (Object element : elements) {
						if (element instanceof Term) {
							Term term = (Term) element;
							// Sums frequencies across all filters, e.g. terms with 4 and 7 give
							// 11; a document holding both is counted twice.
							occ += term.getFrequency();
						}
					}
				}
				elementToDocCountMap.put(categoryElement, occ);
			}

		}
	}

	/**
	 * Get the number of documents in which the specified element occurs in the
	 * corpus total.
	 * 
	 * @param categoryElement
	 *            The element in question
	 * @return The No. of documents in which the element occurs. -1 if it can't
	 *         be determined for some reason.
	 */
	@Override
	public int getElementDocumentCount(CategoryElement categoryElement) {
		Integer docCount = elementToDocCountMap.get(categoryElement);
		// -1 marks elements missing from the map, including rules skipped
		// during init.
		return docCount != null ? docCount .intValue() : -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.component.ExtractionInfoAccessor#getTotalFrequencyCount()
	 */
	@Override
	public long getTotalFrequencyCount() {
		return getExtractionManager().getFrequencyTotal();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.component.ExtractionInfoAccessor#getTotalDocumentCount()
	 */
	@Override
	public int getTotalDocumentCount() {
		return getExtractionManager().getDocumentsTotal();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.component.ExtractionInfoAccessor#getTermsByType(com.qualara.rosetta.component.Type)
	 */
	@Override
	public Iterator getTermsByType(Type type) {
		String id = type.getId();
		// Keys are stored lower case, so a lookup by "Location" finds terms added as "location".
		HashSet list = (HashSet) termsByTypeMap.get(id.toLowerCase());
		if (list != null) {
			return list.iterator();
		} else {
			// Null, not an empty iterator, when the type has no terms.
			return null;
		}
	}

	public int getFrequency(MasterFilter filter){
    	return MasterFilterHelper.getFrequency(filter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.session.model.SPSSMLAccessor#getElementFrequency(com.qualara.rosetta.component.category.model.CategoryElement)
	 */
	@Override
	public long getElementFrequency(CategoryElement categoryElement) {
		if (categoryElement instanceof com.qualara.rosetta.component.category.model.CategoryTerm) {
			CategoryTerm categoryTerm = (CategoryTerm) categoryElement;
			Term term = categoryTerm.getTerm();
			// Uses global occurrences, unlike the document count map which uses frequency.
			return term.getGlobalOcc();
		}
		if (categoryElement instanceof CategoryRulesElement) {
			int occ = 0;
			CategoryRulesElement categoryRule = ((CategoryRulesElement) categoryElement);
			MasterFilter[] masterFilters = categoryRule.getMasterFilters();
			if (masterFilters == null) {
				return 0;
			}
			for (MasterFilter masterFilter : masterFilters) {
				List elements = masterFilter.getElements();
				if (elements == null) {
					// A null element list in any filter makes the whole rule report 0, discarding
					// what earlier filters added.
					return 0;
				}
				for (Object element : elements) {
					if (element instanceof Term) {
						Term term = (Term) element;
						occ += term.getGlobalOcc();
					}
				}
			}
			return occ;
		}
		return 0;
	}

	/**
	 * Set up map of term content to its synonyms (if any), copied from the
	 * ExtractionManager's bean-to-synonym map.
	 */
	private void initElementToSynonymsMap() {
		Map<String, List<String>> m = getExtractionManager().getBeanToSynonymMap();
		// Entries are copied into this map, but the lists themselves are shared with the
		// extraction manager's map.
		elementToSynonymsMap.putAll(m);
	}

	/**
	 * Adds a term to the internal cache that keeps, for every type ID (in
	 * lower case), the contents of the terms that belong to that type.
	 * 
	 * @param typeId a term type ID
	 * @param termName associated term name
	 */
	protected void addTermsByTypeIdMap(String typeId, String termName) {
		Set<String> termList = termsByTypeMap.get(typeId.toLowerCase());
		if (termList == null) {
			termList = new HashSet<String>();
			// The key is lower-cased both here and on lookup, so the case of type ids never splits
			// a set.
			termsByTypeMap.put(typeId.toLowerCase(), termList);
		}
		termList.add(termName);
	}

	/**
	 * Gets all the terms for an ExtractionManager and builds the cache based on the term 
	 * type IDs. 
	 */
	protected void initTermsByTypeMap() {
		ExtractionManager extractionManger = getExtractionManager();
		Iterator<Term> termIt = extractionManger.getTerms();
		while (termIt.hasNext()) {
			Term term = termIt.next();
			addTermsByTypeIdMap(term.getType().getId(), term.getContent());
		}
	}

	/**
	 * Return List of synonyms for the specified element. For a CategoryTerm
	 * without synonyms this is null; for other elements an empty List.
	 * 
	 * @param categoryElement
	 *            - a CategoryElement to get synonyms for
	 * @return List of synonyms for element
	 */
	@Override
	public List<String> getElementSynonyms(CategoryElement categoryElement) {
		// Non-term elements get this empty list; for a term it is replaced by the map value, which
		// is null when the term has no synonyms.
		List<String> l = new ArrayList<String>(1);
		if (categoryElement instanceof CategoryTerm) {
			CategoryTerm term = (CategoryTerm) categoryElement;
			l = elementToSynonymsMap.get(term.getTerm().getContent());
		}
		return l;
	}
}
