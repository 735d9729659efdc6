/*
 * Describes a selection of one or more clusters, keeping the cluster names and the data model and
 * passing the category elements to SelectionInfo.initForCategoryElements.
 */
package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.category.model.CategoryElement;

@Copyright
public class ClusterSelectionInfo extends SelectionInfo
{
	private ClusterDataModel clusterDataModel;
	private String[] clusterNames;
	private CategoryElement[] selectedCategoryElements = null;


	public ClusterSelectionInfo(String clusterName, CategoryElement[] elements, ClusterDataModel model)
	{
		clusterNames = new String[] {clusterName};
		clusterDataModel = model;
		selectedCategoryElements = elements;
		super.initForCategoryElements(elements);
	}

	/**
	 * Derives the elements from the model, so model must not be null; selectedCategoryElements
	 * stays null here, so getSelectedCategoryElements returns null for selections built this way.
	 */
	public ClusterSelectionInfo(String[] clusterName, ClusterDataModel model)
	{
		this.clusterNames = clusterName;
		clusterDataModel = model;
		CategoryElement[] elements = model.getInternalConceptsForClusters(clusterName);
		super.initForCategoryElements(elements);
	}

	public CategoryElement[] getSelectedCategoryElements()
	{
		return selectedCategoryElements;
	}
	
	public ClusterDataModel getClusterDataModel()
	{
		return clusterDataModel;
	}
	
	public String[] getClusterNames()
	{
		return clusterNames;
	}
}
