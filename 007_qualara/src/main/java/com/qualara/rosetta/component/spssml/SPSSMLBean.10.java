package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterLink;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryElementBase;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLClusterBean;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
import com.qualara.rosetta.spssml.SPSSMLConceptVectorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLDocBean;
import com.qualara.rosetta.spssml.SPSSMLFileBean;
import com.qualara.rosetta.spssml.SPSSMLIndexBean;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLMatchBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

	private static Logger logger = LogManager.getLogger(SPSSMLBean.class.getName());
	

	public static String getCategoryId(String scoringID, Session session)
	{
		CategoryManager categoryManager = session.getCategoryManager();
		Collection categories = categoryManager.getCategoryDefinitions().getListCategories();
		Iterator it=categories.iterator();
		while(it.hasNext()){
			Category category =(Category)it.next();
			// The scoring ID is matched without regard to case. The first matching category wins,
			// and an empty string is returned when none matches.
			if (category.getScoringID().equalsIgnoreCase(scoringID))
			{
				return category.getId();
			}
		}
		return "";
	}

	public static CategoryElementBase getCategoryElement(String scoringID, Session session)
	{
		CategoryManager categoryManager = session.getCategoryManager();
		Collection categories = categoryManager.getCategoryDefinitions().getListCategories();
		Iterator it=categories.iterator();
		while(it.hasNext()){
			Category category =(Category)it.next();
			CategoryElement[] elements = category.getElements();
			for (int j=0; j<elements.length; j++)
			{
				// Elements are searched category by category in list order, and the first
				// case-insensitive match is returned; null means no element matched.
				if (((CategoryElementBase)elements[j]).getScoringID().equalsIgnoreCase(scoringID))
				{
					return (CategoryElementBase)elements[j];
				}
			}
		}
		return null;
	}

	/**
	 * Rebuilds categoryScores from the first text model only; any further text models are ignored,
	 * and if there are none, categoryScores is left untouched rather than cleared.
	 */
	public static void unbeanifyScoresInformation(SPSSMLBean bean, CategoryScores categoryScores, Category[] categories, int displayLimit,  Session session)
	{
		if ((bean.getTextModels().size() > 0)) {
			SPSSMLTextModelBean textModel = (SPSSMLTextModelBean)bean.getTextModels().get(0);
			Iterator lexIt = textModel.getLexGroups().iterator();
			Iterator indexIt = textModel.getIndexs().iterator();
			HashMap scoresMap = new HashMap();
			new ArrayList();
			int totalNbrOfUncategorizedDoc = 0, totalNbrOfUncategorizableDoc = 0;
			
			// Categories to be scored
			String [] categoriesStr = new String[categories.length];
			for (int i = 0; i < categories.length; i++) {
				categoriesStr[i] = categories[i].getId();
			}

			// Start again
			categoryScores.clear();
			categoryScores.init(categoriesStr);

			while (lexIt.hasNext()) {
				SPSSMLLexGroupBean lexGroupBean = (SPSSMLLexGroupBean)lexIt.next();
				if (lexGroupBean.getRole().equalsIgnoreCase("TAXONOMY"))
				{
					// The lookup maps are rebuilt for every TAXONOMY lexgroup. When two categories
					// or elements share a scoring ID, the later one in the list replaces the
					// earlier.
					HashMap scoringIdCatMap = new HashMap();
					HashMap scoringIdCatElementMap = new HashMap();
					CategoryManager categoryManager = session.getCategoryManager();
					Collection lcategories = categoryManager.getCategoryDefinitions().getListCategories();
					Iterator it=lcategories.iterator();
					while(it.hasNext()){
						Category category =(Category)it.next();
						scoringIdCatMap.put(category.getScoringID(), category);
						CategoryElement[] elements = category.getElements();
						for (int j=0; j<elements.length; j++)
						{
							CategoryElementBase element = (CategoryElementBase)elements[j];
							scoringIdCatElementMap.put(element.getScoringID(), element);
						}
					}
					Iterator catIt = lexGroupBean.getCategories().iterator();
					getCategoryScores(session, catIt, scoringIdCatMap, scoringIdCatElementMap, scoresMap);
				}
			}
			
			while (indexIt.hasNext()) {
				SPSSMLIndexBean indexBean = (SPSSMLIndexBean)indexIt.next();
				// Each index bean replaces these totals instead of adding to them, so with several
				// indexes only the last one's uncategorized and uncategorizable counts are kept.
				totalNbrOfUncategorizedDoc=indexBean.getNbDocsUncategorized();
				totalNbrOfUncategorizableDoc=indexBean.getNbDocsUncategorizable();
				
				Iterator matchedIt = indexBean.getMatches().iterator();
				while (matchedIt.hasNext()) {
					SPSSMLMatchBean matchBean = (SPSSMLMatchBean)matchedIt.next();
					String scoringID = matchBean.getM();
					getCategoryId(scoringID, session);

					// A match keyed by the same scoring ID as a taxonomy category or descriptor
					// overwrites the count stored for it in the lexgroup pass, because the index
					// loop runs after it.
					scoresMap.put(scoringID, matchBean.getNbD());
				}
			
				Iterator fileIt = indexBean.getFiles().iterator();
				while (fileIt.hasNext()) {
					SPSSMLFileBean fileBean = (SPSSMLFileBean)fileIt.next();
					Iterator docIt = fileBean.getDocs().iterator();
					while (docIt.hasNext()) {
						SPSSMLDocBean docBean = (SPSSMLDocBean)docIt.next();
						// The displayLimit caps only the lists of document IDs kept for display,
						// not the totals set below; a limit of zero or less keeps no IDs.
						if (categoryScores.getUnCagorizedDocs().size()< displayLimit)
							categoryScores.addUnCatgorizedDoc(docBean.getId());
						// A document is listed as uncategorizable only when it has no concept, and
						// this list has its own displayLimit cap, separate from the uncategorized
						// list.
						if ((categoryScores.getUnCagorizableDocs().size()<displayLimit) && docBean.getHasNoConcept())
							categoryScores.addUnCatgorizableDoc(docBean.getId());
					}
				}
			}

			categoryScores.setTotalNbrOfUnCagorizedDoc(totalNbrOfUncategorizedDoc);
			categoryScores.setTotalNbrOfUnCagorizableDoc(totalNbrOfUncategorizableDoc);
			if (scoresMap.size() >0)
			{
				//flatten into arrays for scoring
				String [] keysStr = (String[])scoresMap.keySet().toArray(new String[scoresMap.size()]);
				Integer[] valuesInt= (Integer[])scoresMap.values().toArray(new Integer[scoresMap.size()]);
				categoryScores.addScores(keysStr, valuesInt);
			}

		}
	}

	/**
	 * Walks the category tree depth first. Children are visited even when their parent's scoring
	 * ID is unknown, so nested matches still get scored.
	 */
	private static void getCategoryScores(Session session, Iterator catIt, HashMap scoringIdCatMap, HashMap scoringIdCatElementMap, HashMap scoresMap)
	{
		while (catIt.hasNext()) {
			SPSSMLCategoryBean categoryBean = (SPSSMLCategoryBean)catIt.next();
			String scoringID = categoryBean.getId();
			// This lookup is exact and case-sensitive, unlike getCategoryId.
			Category category =(Category)scoringIdCatMap.get(scoringID);
			if (category != null)
			{
				String categoryName = category.getId();
				scoresMap.put(scoringID, categoryBean.getNbD());
				Iterator descIt=categoryBean.getDescriptorss().iterator();
				getDescriptorScores(categoryName,descIt,scoringIdCatElementMap,scoresMap, session);
			}
			Iterator nextCatIt = categoryBean.getCategorys().iterator();
			getCategoryScores(session, nextCatIt, scoringIdCatMap, scoringIdCatElementMap, scoresMap);
		}
	}
	
	/**
	 * Records descriptor counts under the element's scoring ID, then recurses into nested
	 * descriptors and into the type and term descriptors.
	 */
	private static void getDescriptorScores(String catId, Iterator descIt,HashMap scoringIdCatElementMap, HashMap scoresMap, Session session)
	{
		while (descIt.hasNext()) 
		{
			SPSSMLDescriptorsBean descriptorsBean=(SPSSMLDescriptorsBean)descIt.next();	
			String scoringId=descriptorsBean.getId();
			CategoryElementBase element=(CategoryElementBase)scoringIdCatElementMap.get(scoringId);
			if (element != null)
			{
				scoresMap.put(element.getScoringID(), descriptorsBean.getNbD());
			}
		
			Iterator nextIt = descriptorsBean.getDescriptors().iterator();
			getDescriptorScores(catId,nextIt,scoringIdCatElementMap,scoresMap, session);

			Iterator nextDIt = descriptorsBean.getDescripts().iterator();
			getDescriptsScores(catId,nextDIt,scoresMap, session);
		}
	}

	/**
	 * Type descriptors are keyed by type name. Term descriptors are keyed by term text, so a term
	 * or type whose name equals a scoring ID overwrites that entry.
	 */
	private static void getDescriptsScores(String catId, Iterator descIt, HashMap scoresMap, Session session)
	{
		ExtractionManager em=session.getExtractionManager();
		while (descIt.hasNext()) 
		{
			Object o = descIt.next();
			if (o instanceof SPSSMLTypeDescriptorBean)
			{
				scoresMap.put(((SPSSMLTypeDescriptorBean)o).getY().getName(),((SPSSMLTypeDescriptorBean)o).getY().getNbD());
				em.getThisType(((SPSSMLTypeDescriptorBean)o).getY().getName());
			}
			else if (o instanceof SPSSMLTermDescriptorBean)
			{
				// Starts from the count in the file, parsed as an integer; a value that is not a
				// number throws NumberFormatException. A term found in the extraction manager
				// replaces it with that term's current frequency.
				int count = Integer.valueOf(((SPSSMLTermDescriptorBean)o).getT().getgNbD()).intValue();
				Term term = em.getThisTerm(((SPSSMLTermDescriptorBean)o).getT().getF());
				if (term != null)   // update frequency from master lists
					count = term.getFrequency();
				scoresMap.put(((SPSSMLTermDescriptorBean)o).getT().getF(), count);
			}
		}
	}
	
	/**
	 * Builds one cluster from its lexgroups. Only concept vectors with exactly two concepts become
	 * links; INTERNAL_LINKS gives internal links and EXTERNAL_LINKS gives external links, matched
	 * with case. Anything else is logged and dropped.
	 */
	private void addClusterToModel(ClusterDataModel clusterDataModel, SPSSMLClusterBean spssmlClusterBean, 
		ExtractionManagerImp extractionManager)
	{
		String name = spssmlClusterBean.getName();
		boolean isSaturated = spssmlClusterBean.getSaturated();
		int threshold = spssmlClusterBean.getThreshold();
		List internalVector = new ArrayList();
		List externalVector = new ArrayList();
		List linksVector =  spssmlClusterBean.getLexGroups();
		Iterator linksIterator = linksVector.iterator();
		
        while (linksIterator.hasNext())
        {
			SPSSMLLexGroupBean spssmlLexGroupBean = (SPSSMLLexGroupBean)linksIterator.next();
			String role = spssmlLexGroupBean.getRole();
			List conceptVBeans = spssmlLexGroupBean.getCvs();
			for (int index=0; index<conceptVBeans.size(); index++)
			{
				SPSSMLConceptVectorBean spssmlConceptVBean = (SPSSMLConceptVectorBean)conceptVBeans.get(index);
				int coOcc = spssmlConceptVBean.getNbD();
				int similarity = spssmlConceptVBean.getValue();
				List conceptBeans = spssmlConceptVBean.getCts();
				if (conceptBeans.size() == 2)
				{
					SPSSMLConceptBean spssmlConceptBean = (SPSSMLConceptBean)conceptBeans.get(0);
					CategoryElement categoryElement = createCategoryElement(name, extractionManager, spssmlConceptBean);
					spssmlConceptBean = (SPSSMLConceptBean)conceptBeans.get(1);
					CategoryElement categoryElement2 = createCategoryElement(name, extractionManager, spssmlConceptBean);
					if (role.equals("INTERNAL_LINKS"))
					{
						// The last argument marks the link as internal (true) or external (false).
						ClusterLink clusterLink = new ClusterLink(new CategoryElement[]{categoryElement, categoryElement2}, coOcc, similarity, true);
						internalVector.add(clusterLink);
					}
					else if (role.equals("EXTERNAL_LINKS"))
					{
						ClusterLink clusterLink = new ClusterLink(new CategoryElement[]{categoryElement, categoryElement2}, coOcc, similarity, false);
						externalVector.add(clusterLink);
					}
					else
					{
						logger.debug("SPSSMLBean.addClusterToModel : Invalid role");
					}
				}
				else
				{
					LogManager.getLogger(SPSSMLBean.class.getName()).debug("SPSSMLBean.addClusterToModel : Expecting 2 terms and ONLY 2 terms");
				}
			}
		}
        ClusterLink[] internalLinks = (ClusterLink[])internalVector.toArray(new ClusterLink[internalVector.size()]);
        ClusterLink[] externalLinks = (ClusterLink[])externalVector.toArray(new ClusterLink[externalVector.size()]);
		clusterDataModel.addCluster(name, isSaturated, threshold, internalLinks, externalLinks);
	}
	
	/**
	 * Takes the first term of the concept. Occurrence and document counts are copied onto it only
	 * when the concept holds more than one term. The concept must have at least one term, and the
	 * term must be known to the extraction manager.
	 */
	private Term createTerm(String name,  ExtractionManagerImp extractionManager, SPSSMLConceptBean spssmlConceptBean)
	{
		SPSSMLTermBean termBean1 = (SPSSMLTermBean)spssmlConceptBean.getTerms().get(0);
		Term term1 = extractionManager.getThisTerm(termBean1.getF());
		if (spssmlConceptBean.getTerms().size() > 1)
		{
			term1.setGlobalOcc(spssmlConceptBean.getOcc());
			term1.setFrequency(spssmlConceptBean.getNbD());
		}
		return term1;
	}
	

	/**
	 * Returns null when the concept has no terms, or when fewer than two master filters come back
	 * from a multi-term concept.
	 */
	private CategoryElement createCategoryElement(String name,  ExtractionManagerImp extractionManager, SPSSMLConceptBean spssmlConceptBean)
	{
		CategoryElement categoryElement = null;
		if (spssmlConceptBean.getTerms().size() == 1)
		{
			SPSSMLTermBean termBean1 = (SPSSMLTermBean)spssmlConceptBean.getTerms().get(0);
			Term term1 = extractionManager.getThisTerm(termBean1.getF());
			if (term1 == null)
			{
				// A term missing from the regular term list is looked up among pseudo terms.
				term1 = extractionManager.getThisPseudoTerm(termBean1.getF());
			}
			categoryElement = CategoryFactory.createCategoryElement(term1);
		}
		else if (spssmlConceptBean.getTerms().size() > 1)
		{
			List termList = spssmlConceptBean.getTerms();
			Map termsMap = extractionManager.getTermMap();
			Map termsPseudoMap = extractionManager.getPseudoTermMap();
			MasterFilter[] masterFilters = getMasterFiltersFromConcept(termList, termsMap, termsPseudoMap, extractionManager);
			if (masterFilters != null  && masterFilters.length > 1)
			{
				// Multi-term concepts become a rule that joins their filters with "|".
				CategoryRulesElement re = CategoryRulesElement.createRule(masterFilters,"|");
				re.setNBD(spssmlConceptBean.getNbD());
				int occ = 0;
				if (termList != null)
				{
					for (int ii=0; ii<termList.size(); ii++)
						occ += ((SPSSMLTermBean)termList.get(ii)).getgOcc();
				}
				re.setOcc(occ);
				categoryElement = re;

				Map conceptMap = extractionManager.getConceptInfo();
				if (conceptMap != null)
				{
					// The id is taken from the matching entry in the concept info when one exists;
					// otherwise the rule's display text is used.
					SPSSMLConceptBean conceptBean = (SPSSMLConceptBean)conceptMap.get(spssmlConceptBean.getName());
					if (conceptBean != null)
						categoryElement.setId(conceptBean.getId());
					else
						categoryElement.setId(categoryElement.getDisplayText());
				}
				else
				{
					categoryElement.setId(categoryElement.getDisplayText());
				}
			}
		}
		return categoryElement;
	}

}
