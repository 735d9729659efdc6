/*
 * Holds one cluster's name, saturation flag, threshold, and internal and external links. The
 * five-argument constructor derives two concept lists from those links, once. Internal concepts
 * are the distinct elements across the internal links; external concepts are the distinct elements
 * across the external links, minus any that share an id with an internal concept. For internal
 * links (A,B),(B,C) and external links (C,X),(Y,A), internal is [A,B,C] and external is [X,Y]. The
 * link setters replace the arrays but leave both concept lists as first computed.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) " +
		"Copyright ExampleCo 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo.\r\n\r\n")
/**
 * This class holds the attributes of a Cluster of categories
 */

public class ClusterInfo {

	String clusterName = "";

	boolean isSaturated = false;

	int threshold;

	ClusterLink[] internalLinks;

	ClusterLink[] externalLinks;
 

	private CategoryElement[] internalConcepts;
 

	private CategoryElement[] externalConcepts;

	/**
	 * Leaves the link and concept arrays null, so their getters return null.
	 */
	public ClusterInfo() //default constructor.
	{
	}

	public ClusterInfo(String clusterName_, boolean isSaturated_, int threshold_, ClusterLink[] internalLinks_, ClusterLink[] externalLinks_) {
		clusterName = clusterName_;
		internalLinks = internalLinks_;
		externalLinks = externalLinks_;
		isSaturated = isSaturated_;
		threshold = threshold_;
		
		// Both link arrays must be non-null; a null array makes getUniqueCategoryElements throw
		// NullPointerException.
		calculateConcepts(internalLinks_, externalLinks_);
	}

	private void calculateConcepts(ClusterLink[] internalLinks_, ClusterLink[] externalLinks_) {
		internalConcepts = getUniqueCategoryElements(internalLinks_);
		// Internal concepts are computed first because the external filtering needs them.
		externalConcepts = createExternalConcepts(externalLinks_, internalConcepts);	
	}

	private CategoryElement[] createExternalConcepts(ClusterLink[] externalLinks_, CategoryElement[] internalCategoryElements) {
		// get unique list
		CategoryElement[] externalConcepts_ = getUniqueCategoryElements(externalLinks_);
		// remove any internal
		externalConcepts_ = removeInternalConcepts(externalConcepts_, internalCategoryElements);
		return externalConcepts_;
	}

	private CategoryElement[] removeInternalConcepts(CategoryElement[] externalConcepts, CategoryElement[] internalCategoryElements) {
		List extrenalList = new ArrayList();
		List internalList = Arrays.asList(internalCategoryElements);
		for (int index = 0; index < externalConcepts.length; index++) {
			CategoryElement externalConcept = externalConcepts[index];

			if (findTerm(externalConcept, internalList) == -1)
				extrenalList.add(externalConcept);
		}
		return (CategoryElement[]) extrenalList.toArray(new CategoryElement[extrenalList.size()]);
	}

	/**
	 * Keeps each element at its first occurrence, matched by id through findTerm.
	 */
	private CategoryElement[] getUniqueCategoryElements(ClusterLink[] clusterLinks) {
		List list = new ArrayList();
		for (int index = 0; index < clusterLinks.length; index++) {
			ClusterLink clusterLink = clusterLinks[index];
			CategoryElement[] categoryElements = clusterLink.getCategoryElements();
			for (int tIndex = 0; tIndex < categoryElements.length; tIndex++) {
				CategoryElement categoryElement = categoryElements[tIndex];
				if (findTerm(categoryElement, list) == -1)
					list.add(categoryElement);
			}
		}
		return (CategoryElement[]) list.toArray(new CategoryElement[list.size()]);
	}

	/**
	 * Matches on getId with equals. Null list entries never match, and neither does a null target,
	 * so the callers add a null element each time it appears.
	 */
	private int findTerm(CategoryElement toFindCategoryElement, List categoryElementList) {
		int foundIndex = -1;
		for (int index = 0; index < categoryElementList.size(); index++) {
			CategoryElement categoryElement = (CategoryElement) categoryElementList.get(index);
			if(categoryElement!=null && toFindCategoryElement!=null )
			{
    			if (categoryElement.getId().equals(toFindCategoryElement.getId())) {
    				foundIndex = index;
    				break;
    			}
			}
		}
		return foundIndex;
	}
	
	public String getClusterName() {
		return clusterName;
	}
 

	public CategoryElement[] getInternalConcepts() {
		return internalConcepts;
	}
 

	public CategoryElement[] getExternalConcepts() {
		return externalConcepts;
	}

	public boolean isSaturated() {
		return isSaturated;
	}

	public void setSaturated(boolean bool) {
		isSaturated = bool;
	}
	
	public int getThreshold() {
		return threshold;
	}
	
	

	public void setThreshold(int i) {
		threshold = i;
	}

	public ClusterLink[] getInternalLinks() {
		return internalLinks;
	}

	public void setInternalLinks(ClusterLink[] links) {
		internalLinks = links;
	}

	public ClusterLink[] getExternalLinks() {
		return externalLinks;
	}
	
	public void setExternalLinks(ClusterLink[] links) {
		externalLinks = links;
	}

	@Override
	public String toString() {
		return clusterName;
	}
  
	 
	 

}
