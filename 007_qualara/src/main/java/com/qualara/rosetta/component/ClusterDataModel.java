/*
 * Stores an ordered list of ClusterInfo records and answers lookups across them by cluster name:
 * concepts, internal and external links, and linked terms. Most queries resolve each name with a
 * linear scan in findClusterInfo, skip names that match nothing, and gather results into a fresh
 * array. Some paths drop duplicates by comparing display text, and two links count as equal when
 * they join the same pair in either order. Internal concepts and internal links are appended as
 * they come. External link queries map each external partner back to a cluster whose internal
 * links reach it. After dispose the backing list is null, so every query except getClusterInfoAt
 * throws NullPointerException.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * Holds the cluster information and answers queries about cluster concepts and links.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) " +
		"Copyright ExampleCo 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo.\r\n\r\n")

public class ClusterDataModel 
{
	/**
	 * Records are kept in insertion order. When two records share a name, findClusterInfo returns
	 * the earlier one, so the later one is reachable only by index.
	 */
	ArrayList clusterInfoList = new ArrayList();

	/**
	 * Cleared and set to null by dispose.
	 */
	HashMap clusterNameToILinkInfoMap = new HashMap();
	
	// public service methods
	public void addCluster(String name, boolean isSaturated, int threshold, ClusterLink[] internalLinks, ClusterLink[] externalLinks)
	{
		// Builds the record, which derives its concept lists from the links in its constructor. It
		// then appends the record without checking whether the name is already present.
		addCluster(new ClusterInfo(name,isSaturated, threshold, internalLinks, externalLinks));
		
	}

	public void addCluster(ClusterInfo clusterInfo)
	{		
		clusterInfoList.add(clusterInfo);
	}
	
	/**
	 * @return size
	 */
	public int getClusterInfoCount()
	{
		return clusterInfoList.size();
	}
	
	/**
	 * @return cluster info
	 */
	public ClusterInfo[] getClusterInfos()
	{
		// Returns a typed snapshot, so clusters added later do not show up in an array already
		// returned.
		return (ClusterInfo[])clusterInfoList.toArray(new ClusterInfo[clusterInfoList.size()]);
		
	}
	/**
	 * @param row
	 * @return cluster info for row
	 */
	public ClusterInfo getClusterInfoAt(int row)
	{
		// Returns null for a negative row, or once dispose has set the list to null. A row at or
		// past the size throws IndexOutOfBoundsException from ArrayList.get.
		ClusterInfo ci = null;
		if(clusterInfoList!=null && row >= 0)
		{
			ci = (ClusterInfo)clusterInfoList.get(row);
		}
		return ci;
	}
	
	public CategoryElement[] getInternalConceptsForCluster(String name)
	{
		return getInternalConceptsForClusters(new String[]{name});
	}
	public CategoryElement[] getInternalConceptsForClusters(String[] clusterNames)
	{
		return getConceptsForClusters(clusterNames, true);
	}
	public CategoryElement[] getExternalConceptsForCluster(String name)
	{
		return getExternalConceptsForCluster(new String[]{name});
	}
	public CategoryElement[] getExternalConceptsForCluster(String[] clusterNames)
	{
		return getConceptsForClusters(clusterNames, false);
	}
	/**
	 * Internal concepts come first, then external ones. The two halves are joined without
	 * comparing them, so only the external half is deduplicated, as getConceptsForClusters does
	 * it.
	 */
	public CategoryElement[] getUniqueConceptsForCluster(String[] clusterNames)
	{
		CategoryElement[] internalCategoryElements = getConceptsForClusters(clusterNames, true);
		CategoryElement[] externalCategoryElement = getConceptsForClusters(clusterNames, false);
		ArrayList list = new ArrayList();
		list.addAll(Arrays.asList(internalCategoryElements));
		list.addAll(Arrays.asList(externalCategoryElement));
		return (CategoryElement[])list.toArray(new CategoryElement[list.size()]);
	}
	
	/**
	 * Walks the names in order, and unknown names add nothing. Internal concept arrays are
	 * appended whole, so a concept shared by two clusters appears twice. External concepts pass
	 * through addUniqueCategoryElements and are kept only if no element with equal display text is
	 * already collected. For example, clusters with external concepts [X, Y] and [Y, Z] give [X,
	 * Y, Z].
	 */
	public CategoryElement[] getConceptsForClusters(String[] clusterNames, boolean internal)
	{
		List uniqueCategoryElementList = new ArrayList();
		
		for (int index = 0; index < clusterNames.length; index++)
		{
			String clusterName = clusterNames[index];
			ClusterInfo clusterInfo = findClusterInfo(clusterName);
			if(clusterInfo!=null)
			{
				CategoryElement[] clusterCategoryElements = internal? clusterInfo.getInternalConcepts() : clusterInfo.getExternalConcepts();
				if(!internal)
				{
					addUniqueCategoryElements(uniqueCategoryElementList, clusterCategoryElements);
				}
				else
				{
					uniqueCategoryElementList.addAll(Arrays.asList(clusterCategoryElements));
				}
			}
		}
		return (CategoryElement [])uniqueCategoryElementList.toArray(new CategoryElement[uniqueCategoryElementList.size()]);
	}

	/**
	 * Scans the collected list once per new element, so the cost grows with the square of the list
	 * size. Elements match by exact display text, not by id.
	 */
	private void addUniqueCategoryElements(List uniqueCategoryElementsList, CategoryElement[] categoryElements)
	{
		for (int newTermIndex = 0; newTermIndex < categoryElements.length; newTermIndex++) 
		{
			CategoryElement newCategoryElement = categoryElements[newTermIndex];
			int linkIndex = findMatchingCategoryElement(uniqueCategoryElementsList, newCategoryElement);
			if(linkIndex==-1)
			{
				uniqueCategoryElementsList.add(newCategoryElement);
			}
		}		
	}
	private int findMatchingCategoryElement(List categoryElementList, CategoryElement toFindCategoryElement)
	{
		int foundIndex = -1;
		for (int index = 0; index < categoryElementList.size(); index++) 
		{
			CategoryElement categoryElement = (CategoryElement)categoryElementList.get(index);
			// This match is case-sensitive, unlike isElementInList.
			if(categoryElement.getDisplayText().equals(toFindCategoryElement.getDisplayText()))
			{
				foundIndex = index;
				break;
			}			
		}
		return foundIndex;
	}
	/**
	 * Returns the first record with an equal name. It returns null when none matches, and also for
	 * a null name, since equals(null) is false.
	 */
	public ClusterInfo findClusterInfo(String clusterName)
	{
		ClusterInfo clusterInfo = null;
		for (int index = 0; index < clusterInfoList.size(); index++) 
		{
			ClusterInfo info = (ClusterInfo)clusterInfoList.get(index);
			if(info.getClusterName().equals(clusterName))
			{
				clusterInfo = info;
				break;
			}
		}
		return clusterInfo;
	}
	public ClusterLink[] getInternalLinksForCluster(String clusterName)
	{		
		return getInternalLinksForClusters(new String[]{clusterName});
	}
	/**
	 * @param clusterNames
	 * @return internal Cluster Links
	 */
	public ClusterLink[] getInternalLinksForClusters(String[] clusterNames)
	{
		// Internal links are concatenated cluster by cluster with no duplicate check.
		ArrayList list = new ArrayList();
		for (int index = 0; index < clusterNames.length; index++) 
		{
			String clusterName = clusterNames[index];
			ClusterInfo clusterInfo = findClusterInfo(clusterName);
			if(clusterInfo!=null)
			{
				list.addAll(Arrays.asList(clusterInfo.getInternalLinks()));				
			}
		}
		return (ClusterLink[])list.toArray(new ClusterLink[list.size()]);
	}
	/**
	 * @param clusterNames
	 * @return unique Links
	 */
	public ClusterLink[] getUniqueLinksForClusters(String[] clusterNames)
	{
		// External links are deduplicated among themselves, then appended after the internal links
		// without checking one group against the other.
		ClusterLink[] internalLinks = getInternalLinksForClusters(clusterNames);
		ClusterLink[] externalLinks = getExternalLinksForClusters(clusterNames);
		ArrayList list = new ArrayList();
		list.addAll(Arrays.asList(internalLinks));
		list.addAll(Arrays.asList(externalLinks));
		return (ClusterLink[])list.toArray(new ClusterLink[list.size()]);
	}
	public ClusterLink[] getExternalLinksForClusters(String clusterName)
	{		
		return getExternalLinksForClusters(new String[]{clusterName});
	}
	/**
	 * @param clusterNames
	 * @return external Cluster Links
	 */
	public ClusterLink[] getExternalLinksForClusters(String[] clusterNames)
	{
		// Unlike the internal variant, links are filtered through areEqualLinks, so a link listed
		// by two clusters appears once.
		ArrayList list = new ArrayList();
		for (int index = 0; index < clusterNames.length; index++) 
		{
			String clusterName = clusterNames[index];
			ClusterInfo clusterInfo = findClusterInfo(clusterName);
			if(clusterInfo!=null)
			{
				ClusterLink[] clusterLinks = clusterInfo.getExternalLinks();
				addUniqueLinks(list, clusterLinks);
				
			}
		}
		return (ClusterLink[])list.toArray(new ClusterLink[list.size()]);
	}
	private void addUniqueLinks(ArrayList list, ClusterLink[] newLinks)
	{
		for (int newLinkIndex = 0; newLinkIndex < newLinks.length; newLinkIndex++) 
		{
			ClusterLink newLink = newLinks[newLinkIndex];
			int linkIndex = findMatchingLink(list, newLink);
			if(linkIndex==-1)
			{
				list.add(newLink);
			}
		}
	}
	private int findMatchingLink(ArrayList list, ClusterLink newLink)
	{
		int linkIndex = -1;
		for (int index = 0; index < list.size(); index++) 
		{
			ClusterLink listLink = (ClusterLink)list.get(index);
			if(areEqualLinks(listLink, newLink))
			{
				linkIndex = index;
				break;
			}			
		}
		return linkIndex;
	}

	/**
	 * Compares only the display texts of the first two category elements, so each link must hold
	 * at least two of them or an ArrayIndexOutOfBoundsException is thrown. For example, (A,B)
	 * equals (A,B) and (B,A), but not (A,C).
	 */
	public boolean areEqualLinks(ClusterLink link1, ClusterLink link2)
	{
		String L1_T1 = link1.getCategoryElements()[0].getDisplayText();
		String L1_T2 = link1.getCategoryElements()[1].getDisplayText();
        String L2_T1 = link2.getCategoryElements()[0].getDisplayText();
		String L2_T2 = link2.getCategoryElements()[1].getDisplayText();
		// same elements in the same order?
		if(L1_T1.equals(L2_T1) && L1_T2.equals(L2_T2))
		{
			return true;
		}
		// same elements in swapped order?
		if(L1_T1.equals(L2_T2) && L1_T2.equals(L2_T1))
		{
			return true;
		}
		return false;		
	}
	
	/**
	 * @return array of cluster names
	 */
	public String[] getClusterNames()
	{
		// Names come back in insertion order, duplicates included.
		ArrayList list = new ArrayList();
		for (int clusterInfoIndex = 0; clusterInfoIndex < clusterInfoList.size(); clusterInfoIndex++) 
		{
			ClusterInfo info = (ClusterInfo)clusterInfoList.get(clusterInfoIndex);
			list.add(info.getClusterName());
		}
		return (String[])list.toArray(new String[list.size()]);
	}
	
	/**
	 * The cluster must exist, because a null from findClusterInfo is dereferenced. A link is added
	 * once for each given element it contains, so elements [A, B] and link (A,B) return that link
	 * twice.
	 */
	public ClusterLink[] getInternalClusterLinks(String clusterName, CategoryElement[] categoryElements)
	{
		ClusterInfo clusterInfo = findClusterInfo(clusterName);
		ClusterLink[] clusterLinks = clusterInfo.getInternalLinks();
		ArrayList list = new ArrayList();
		for (int index = 0; index < categoryElements.length; index++) 
		{
			CategoryElement internalCategoryElement = categoryElements[index];
			for (int clusterIndex = 0; clusterIndex < clusterLinks.length; clusterIndex++) 
			{
				ClusterLink clusterLink = clusterLinks[clusterIndex];
				if(clusterLink.contains(internalCategoryElement))
				{
					list.add(clusterLink);
				}				
			}
		}
		return (ClusterLink[])list.toArray(new ClusterLink[list.size()]);
	}

    /**
     * Matches display text case-insensitively, so "Tax" and "tax" count as the same element here.
     */
    private boolean isElementInList(ArrayList list, CategoryElement element)
    {
        for (int i = 0; i < list.size(); i++)
        {
            if (((CategoryElement)list.get(i)).getDisplayText().equalsIgnoreCase(element.getDisplayText()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns each given element followed by the partners that the cluster's internal links give
     * for it. Of any case-insensitive duplicates, only the first is kept. If the links yield
     * partners B and C for A, input [A] gives [A, B, C]. The cluster must exist.
     */
    public CategoryElement[] getInternalLinkedTerms(String clusterName, CategoryElement[] internalCategoryElements)
	{
		ClusterInfo clusterInfo = findClusterInfo(clusterName);
		ClusterLink[] clusterLinks = clusterInfo.getInternalLinks();
		ArrayList list = new ArrayList();
		for (int index = 0; index < internalCategoryElements.length; index++)
		{
			CategoryElement internalCategoryElement = internalCategoryElements[index];
            if (!isElementInList(list, internalCategoryElement))
			    list.add(internalCategoryElement);
			for (int clusterIndex = 0; clusterIndex < clusterLinks.length; clusterIndex++) 
			{
				ClusterLink clusterLink = clusterLinks[clusterIndex];
				CategoryElement partnerCategoryElement = clusterLink.getPartnerCategoryElement(internalCategoryElement);
                if(partnerCategoryElement != null && !isElementInList(list, partnerCategoryElement))
                    list.add(partnerCategoryElement);
			}
		}
		return (CategoryElement[])list.toArray(new CategoryElement[list.size()]);
	}
	
	/**
	 * The list holds strings, which are compared to the element's display text. The scan runs to
	 * the end even after a match.
	 */
	public static boolean doesCategoryElementAlreadyExist(ArrayList categoryElementIDs, CategoryElement categoryElement)
	{
		boolean found = false;
		for (int index = 0; index < categoryElementIDs.size(); index++) 
		{
			String categoryElementID = (String)categoryElementIDs.get(index);
			if(categoryElement.getDisplayText().equals(categoryElementID))
			{
				found = true;
			}			
		}
		return found;
	}
	
	/**
	 * Uses every internal concept of the cluster as the starting set. The cluster must exist, or a
	 * NullPointerException is thrown.
	 */
	public ExternalLinkInfo[] getExternalLinkInfo(String clusterName)
	{
		ClusterInfo clusterInfo = findClusterInfo(clusterName);
		CategoryElement[] internalCategoryElement = clusterInfo.getInternalConcepts();
		return getExternalLinkInfo(clusterName, internalCategoryElement);
	}
	/**
	 * @param clusterName
	 * @return external link info for Cluster
	 */
	public ExternalLinkInfo[] getExternalLinkInfo(String clusterName, CategoryElement[] internalCategoryElements)
	{
		// For each internal element, and each external link of the named cluster that yields a
		// partner for it, builds one record with the partner's owning cluster and the link's
		// co-occurrence and similarity. A partner with no owning cluster is logged at debug level
		// and dropped. An unknown cluster name gives an empty array. Results are not deduplicated;
		// similarExternalLinkInfos compares two records.
		ArrayList list = new ArrayList();
		for (int index = 0; index < internalCategoryElements.length; index++)
		{
			CategoryElement internalCategoryElement = internalCategoryElements[index];	
			
			// The lookup is repeated for every element and returns the same record each time.
			ClusterInfo clusterInfo = findClusterInfo(clusterName);
			if(clusterInfo!=null)
			{
				ClusterLink[] clusterLinks = clusterInfo.getExternalLinks();
				for (int clusterIndex = 0; clusterIndex < clusterLinks.length; clusterIndex++) 
				{
					ClusterLink clusterLink = clusterLinks[clusterIndex];
					CategoryElement partnerCategoryElement = clusterLink.getPartnerCategoryElement(internalCategoryElement);
					if(partnerCategoryElement!=null)
					{							
						String extClusterName = findExtTermCluster(partnerCategoryElement);
						if(extClusterName!=null)
						{
							list.add(new ExternalLinkInfo(extClusterName, internalCategoryElement, partnerCategoryElement, clusterLink.getCoOcc(), clusterLink.getSimilarity()));
						}
						else
						{
							LogManager.getLogger(getClass().getName()).debug("Error creating graph, external term not found as internal term in any Cluster");
							LogManager.getLogger(getClass().getName()).debug("---clusterName = "+ clusterName);
							LogManager.getLogger(getClass().getName()).debug("---internalCategoryElement ID = "+ internalCategoryElement.getDisplayText());
							LogManager.getLogger(getClass().getName()).debug("---externalPartner ID = "+ partnerCategoryElement.getDisplayText());
						}
					}
				}
					
			}
		}
		return (ExternalLinkInfo[])list.toArray(new ExternalLinkInfo[list.size()]);
	}
	/**
	 * Scans every cluster's internal links. It returns the name of a cluster whose links yield a
	 * partner for the element, or null when none does.
	 */
	private String findExtTermCluster(CategoryElement categoryElement)
	{
		// Created empty on each call, so the lookup below finds nothing and the scan runs every
		// time.
		HashMap externalTermToClusterMap = new HashMap();
		
		Object object = externalTermToClusterMap.get(categoryElement.getDisplayText());
		String clusterName = null;
		if(object==null)
		{			
			for (int clusterInfoIndex = 0; clusterInfoIndex < clusterInfoList.size(); clusterInfoIndex++) 
			{
				ClusterInfo clusterInfo = (ClusterInfo)clusterInfoList.get(clusterInfoIndex);
				ClusterLink[] clusterLinks = clusterInfo.getInternalLinks();
				for (int clusterIndex = 0; clusterIndex < clusterLinks.length; clusterIndex++) 
				{
					ClusterLink clusterLink = clusterLinks[clusterIndex];
					CategoryElement partnerCategoryElement = clusterLink.getPartnerCategoryElement(categoryElement);
					if(partnerCategoryElement!=null)
					{
						clusterName =  clusterInfo.getClusterName();
						// Leaves only the link loop. The cluster loop goes on, so a later cluster
						// that also matches replaces the name.
						break;
					}				
				}
			}
			if(clusterName!=null)
			{
				externalTermToClusterMap.put(categoryElement.getDisplayText(), clusterName);
			}
		}
		else
		{
			clusterName = (String)object;
		}
		return clusterName;
	}	
	
	/**
	 * True when both records join the same two display texts, in either order. Cluster names and
	 * scores are not compared.
	 */
	public static boolean similarExternalLinkInfos(ExternalLinkInfo externalLinkInfo1, ExternalLinkInfo externalLinkInfo2)
	{
		String L1_T1 = externalLinkInfo1.getInternalCategoryElement().getDisplayText();
		String L1_T2 = externalLinkInfo1.getExternalCategoryElement().getDisplayText();
        String L2_T1 = externalLinkInfo2.getInternalCategoryElement().getDisplayText();
		String L2_T2 = externalLinkInfo2.getExternalCategoryElement().getDisplayText();
		// same pair of elements, in either order?
		if((L1_T1.equals(L2_T1) && L1_T2.equals(L2_T2))||
		(L1_T1.equals(L2_T2) && L1_T2.equals(L2_T1)))
		{
			return true;
		}
		
		return false;		
	}
	
	/**
	 * A fixed record of one external link, seen from an internal element. As filled in by
	 * getExternalLinkInfo, clusterName is the cluster that owns the external partner.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) " +
			"Copyright ExampleCo 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or " +
			"disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo.\r\n\r\n")

    public static class ExternalLinkInfo 
    {
        String clusterName;
        CategoryElement internalCategoryElement;
        CategoryElement externalCategoryElement;
	
		private int coOcc;
		private int similarity;

		public ExternalLinkInfo(String clusterName_, CategoryElement internalCategoryElement_, CategoryElement externalCategoryElement_, int coOcc_, int similarity_)
		{
            clusterName = clusterName_;
            internalCategoryElement = internalCategoryElement_;
            externalCategoryElement = externalCategoryElement_;
			coOcc = coOcc_;
			similarity = similarity_;
		} 


		public String getClusterName()
		{
			return clusterName;
		}

        public CategoryElement getInternalCategoryElement()
        {
            return internalCategoryElement;
        }
        
		public CategoryElement getExternalCategoryElement()
		{
			return externalCategoryElement;
		}
		public int getCoOcc()
		{
			return coOcc;
		}

		public int getSimilarity()
		{
			return similarity;
		}
		
	}			
	
	/**
	 * A read-only view of one internal link. Each getter reads the wrapped link at call time, so
	 * the link must hold at least two elements.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of ExampleCo\r\n\r\nExampleCo Products: Text Analytics\r\n\r\n(C) " +
			"Copyright ExampleCo 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or " +
			"disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleCo.\r\n\r\n")

    public static class InternalLinkInfo 
    {
        String clusterName;
        ClusterLink clusterLink;
                
        public InternalLinkInfo(String clusterName, ClusterLink clusterLink)
        {
            this.clusterName = clusterName;
            this.clusterLink = clusterLink;
        } 
        
        
        public String getClusterName()
        {
            return clusterName;
        }
         
        public CategoryElement getInternalCategoryElement1()
        {
            return clusterLink.getCategoryElements()[0];
        }

            public CategoryElement getInternalCategoryElement2()
        {
            return clusterLink.getCategoryElements()[1];
        }
    
        public int getCoOcc()
        {
            return clusterLink.getCoOcc();
        }

        public int getSimilarity()
        {
            return clusterLink.getSimilarity();
        }
    }   
    /**
     * Clears both collections and sets them to null; the null checks make a second call harmless.
     * After this, any query that touches the list throws NullPointerException.
     */
    public void dispose()
	{
		if(clusterInfoList!=null)
		{
			clusterInfoList.clear();
			clusterInfoList = null;
		}
		if(clusterNameToILinkInfoMap!=null)
		{
			clusterNameToILinkInfoMap.clear();
			clusterNameToILinkInfoMap = null;
		}
	}
}
// ClusterDataModel
