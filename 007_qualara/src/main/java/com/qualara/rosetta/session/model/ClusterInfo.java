package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterLink;
import com.qualara.rosetta.component.category.model.CategoryElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class which represents concept cluster information.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ClusterInfo
{

    /**
     * The default constructor leaves the concept arrays null, and the link setters never recompute
     * them, so concepts reflect only the links given to the full constructor.
     */
    String clusterName = "";
    boolean isSaturated = false;
    int threshold;
    ClusterLink[] internalLinks;
    ClusterLink[] externalLinks;
    private CategoryElement[] internalConcepts;
    private CategoryElement[] externalConcepts;

    /**
     * Default constructor.
     */
    public ClusterInfo()
    {
    }

    /**
     * Creates a new instance of ClusterInfo.
     *
     * @param clusterName name of the cluster
     * @param isSaturated The <code>boolean</code> indicating whether the cluster is saturated or not.
     * @param threshold An <code>int</code> value representing the strength of the connection.
     * @param internalLinks an array of internal links, i.e. links that connect concepts inside the cluster
     * @param externalLinks an array of external links, i.e. links that connect the cluster with the outside world
     */
    public ClusterInfo(String clusterName, boolean isSaturated, int threshold, ClusterLink[] internalLinks, ClusterLink[] externalLinks)
    {
        this.clusterName = clusterName;
        this.internalLinks = internalLinks;
        this.externalLinks = externalLinks;
        this.isSaturated   = isSaturated;
        this.threshold 		 = threshold;

        // Runs after the link fields are set; null link arrays throw here, since no null check is
        // made.
        calculateConcepts(internalLinks, externalLinks);
    }

    private void calculateConcepts(ClusterLink[] internalLinks, ClusterLink[] externalLinks)
    {
        internalConcepts = getUniqueCategoryElements(internalLinks);
        // Internal concepts must be built first, because external ones are filtered against them.
        externalConcepts = createExternalConcepts(externalLinks, internalConcepts);
    }

    private CategoryElement[] createExternalConcepts(ClusterLink[] externalLinks, CategoryElement[] internalElements)
    {
        CategoryElement[] elements = getUniqueCategoryElements(externalLinks);
        // An element reached by both kinds of link counts as internal only; e.g. external A, B
        // with internal B leaves just A.
        return removeInternalConcepts(elements, internalElements);
    }

    private CategoryElement[] removeInternalConcepts(CategoryElement[] probablyExternal, CategoryElement[] internalElements)
    {
        List toKeep      = new ArrayList();
        List tmpInternal = Arrays.asList(internalElements);
        for (int i = 0; i < probablyExternal.length; i++)
        {
            CategoryElement  proposed   = probablyExternal[i];
            int      found      = findTerm(proposed, tmpInternal);
            if (found == -1)
            {
                toKeep.add(proposed);
            }
        }

        return (CategoryElement[])toKeep.toArray(new CategoryElement[toKeep.size()]);
    }

    private CategoryElement[] getUniqueCategoryElements(ClusterLink[] links)
    {
        List tmpList = new ArrayList();
        for (int i = 0; i < links.length; i++)
        {
            CategoryElement[] elements = links[i].getCategoryElements();
            for (int j = 0; j < elements.length; j++)
            {
                CategoryElement element = elements[j];
                // Uniqueness is by id, not equals, so two distinct objects with the same id
                // collapse to the first one met.
                int found = findTerm(element, tmpList);
                if (found == -1)
                {
                    tmpList.add(element);
                }
            }
        }

        return (CategoryElement[])tmpList.toArray(new CategoryElement[tmpList.size()]);
    }

    private int findTerm(CategoryElement term, List list)
    {
        int found = -1;
        //find an element with the same id in the list
        for (int i = 0; i < list.size(); i++)
        {
            CategoryElement check = (CategoryElement)list.get(i);
            // Null entries never match anything, so a null element is added each time it appears
            // and is never removed as internal.
            if(check != null && term != null && check.getId().equals(term.getId()))
            {
                found = i;
                break;
            }
        }
        return found;
    }

    /**
     * Gets the name of the cluster.
     *
     * @return  The cluster name
     */
    public String getClusterName()
    {
        return clusterName;
    }

    /**
     * Returns an array of <code>Element</code> objects internal to the cluster.
     *
     * @return  An array of Elements
     */
    public CategoryElement[] getInternalConcepts()
    {
        return internalConcepts;
    }

    /**
     * Returns an array of <code>Element</code> objects external to cluster.
     *
     * @return  An array of Elements
     */
    public CategoryElement[] getExternalConcepts()
    {
        return externalConcepts;
    }

    /**
     * Gets whether a cluster is saturated or not.
     * When a cluster is saturated it means that the contents of the cluster cannot be increased,
     * due to limitations eg. The cluster threshold has been reached.
     *
     * @return  <code>boolean</code>Is the cluster saturated
     */
    public boolean isSaturated()
    {
        return isSaturated;
    }

    /**
     * Sets the <code>boolean</code> value indicating whether the cluster is saturated or not.
     *
     * @param isSaturated the new boolean value
     */
    public void setSaturated(boolean isSaturated)
    {
        this.isSaturated = isSaturated;
    }


    /**
     * Gets the threshold that a <code>Link</code> must reach for belonging inside this cluster.
     *
     * @return the threshold
     */
    public int getThreshold()
    {
        return threshold;
    }

    /**
     * Sets the threshold that a <code>Link</code> must reach for belonging inside this cluster.
     *
     * @param threshold the strength of the connection
     */
    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    /**
     * Returns the array of internal <code>ClusterLink</code>s in this cluster.
     *
     * @return  The array of internal links.
     */
    public ClusterLink[] getInternalLinks()
    {
        return internalLinks;
    }

    /**
     * Sets the array of internal <code>ClusterLink</code>s in this cluster.
     *
     * @param internalLinks the array of internal links
     */
    public void setInternalLinks(ClusterLink[] internalLinks)
    {
        this.internalLinks = internalLinks;
    }

    /**
     * Gets the array of external <code>ClusterLink</code>s in this cluster.
     *
      * @return  The array of external links.
     */
    public ClusterLink[] getExternalLinks()
    {
        return externalLinks;
    }

    /**
     * Sets the array of external <code>ClusterLink</code>s in this cluster.
     *
     * @param externalLinks the array of external links
     */
    public void setExternalLinks(ClusterLink[] externalLinks)
    {
        this.externalLinks = externalLinks;
    }

    /**
     * Returns the name of the cluster.
     *
     * @return String the name of the cluster
     */
    @Override
    public String toString()
    {
        return clusterName;
    }

}
