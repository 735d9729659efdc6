/*
 * Turns a cluster selection into a node-and-link graph of clusters and styles that graph on the
 * inherited graph panel. A selection is wrapped in a ClusterRelationshipManager, which gathers the
 * selected clusters plus every cluster they link to externally and groups the external links
 * between those clusters into unordered pairs. The node source is then filled from the gathered
 * names and the edge source from the pairs, with one column array per field name set up in
 * initNodeSource and initEdgeSource. Stylesheet rules, legends and localized popup templates are
 * layered onto the visualization model, and a preference listener recolors nodes when chart
 * category colors change.
 */
package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterDataModel.ExternalLinkInfo;
import com.qualara.rosetta.component.ClusterInfo;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel;
import com.qualara.rosetta.ui.panel.visualization.ArraySource;
import com.qualara.rosetta.ui.panel.visualization.templates.TrinityTemplates;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.aesthetic.RemoveAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetLabelAestheticAction;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;

@Copyright
public class TrinityClusterWebPanel extends BaseTrinityGraphPanel {
	/**
	 * Field names of the node source; its length also sets how many row slots the node and edge
	 * arrays get, so the order here must match the row indices filled in
	 * updateNodeDataArraySource.
	 */
	String[] nodeNames;
	/**
	 * Field names of the edge source, in the row order that updateEdgeDataArraySource fills: from,
	 * to, link count and label.
	 */
	String[] linkFields;
	private Type[] typeMappings;

	public TrinityClusterWebPanel(int applicationID, BaseTrinityGraphPanel.GraphState state) {
		super(applicationID, state);
		addListeners();
	}

	/**
	 * Names the edge field Value, which updateEdgeDataArraySource fills with the number of
	 * external links per cluster pair.
	 */
	@Override
	protected String getSliderAttributeName() {
		return "Value";
	}

	@Override
	protected String getTrinityTemplate() {
		return TrinityTemplates.getNodesAsClusterTemplate();
	}

	@Override
	protected ArraySource initNodeSource() {
		// Row 0 holds node identifiers, row 3 holds concept counts and row 4 holds the localized
		// saturation text.
		nodeNames = new String[] { "Node", "Labels", "Tooltip", "Size", "Saturated" };
		return new ArraySource("nodes", nodeNames);
	}

	@Override
	protected ArraySource initEdgeSource() {
		// Rows 0 and 1 name the two clusters of a pair; row 2 carries the link count used by the
		// slider.
		linkFields = new String[] { "From", "To", "Value", "Label" };
		return new ArraySource("links", linkFields);
	}

	/**
	 * Rewrites popup templates in place so raw field names show as localized labels;
	 * String.replace swaps every occurrence of a field name, not just the first.
	 */
	protected void localizeToolTips() {
		try {
			VisualizationSpecification vizSpec = graphboard.getModel().getVisualizationSpecification();
			PopupSpecification[] popupSpecs = (PopupSpecification[]) vizSpec.findDescendantsOfType(PopupSpecification.class);
			for (int i = 0; i < popupSpecs.length; i++) {
				PopupSpecification popupSpec = popupSpecs[i];
				String sOutputTemplate = popupSpec.getOutputTemplate();
				// Node popups mention size and saturation; all others are link popups
				if(sOutputTemplate.contains("Size") && sOutputTemplate.contains("Saturated")) {
					// For a node popup, Size becomes the cluster-count label, Saturated the
					// saturation label and Labels the cluster label.
					sOutputTemplate = sOutputTemplate.replace("Size", UILocale.getLabel("TrinityClusterWeb.NumClusters"));
					sOutputTemplate = sOutputTemplate.replace("Saturated", UILocale.getLabel("TrinityClusterWeb.Saturated"));
					sOutputTemplate = sOutputTemplate.replace("Labels", UILocale.getLabel("TrinityConceptWeb.Cluster"));
				} else {
					// Link popups only rename Value, the external-link count.
					sOutputTemplate = sOutputTemplate.replace("Value", UILocale.getLabel("TrinityClusterWeb.numExternalLinks"));
				}
				popupSpec.setOutputTemplate(sOutputTemplate);
			}
		} catch (NviznModelException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
	}
	
	protected void updateTypeIconsAndColor() {
	}

	protected void addLegend() {
	}

	@Override
	protected boolean updateNodeEdgeDataArraySources(Object selectionInfoObject) {
		// Throws ClassCastException if the base class passes anything other than a
		// ClusterSelectionInfo.
		ClusterSelectionInfo clusterSelectionInfo = (ClusterSelectionInfo) selectionInfoObject;
		// One manager is built per selection and shared by both updates, so nodes and edges are
		// derived from the same gathered cluster list.
		ClusterRelationshipManager clusterRelationshipManager = createClusterManager(clusterSelectionInfo);

		updateNodeDataArraySource(clusterSelectionInfo.getClusterDataModel(), clusterRelationshipManager);
		// Nodes are always rebuilt first; only the edge update's result is returned to the caller.
		return updateEdgeDataArraySource(clusterSelectionInfo.getClusterDataModel(), clusterRelationshipManager);
	}

	/**
	 * Generate node data for given cluster selection
	 * 
	 * @param clusterDataModel
	 * @param clusterRelationshipManager
	 */
	protected void updateNodeDataArraySource(ClusterDataModel clusterDataModel, ClusterRelationshipManager clusterRelationshipManager) {
		ArraySource nodeSource = getNodeSource();
		// Old contents are released before the new arrays replace them.
		nodeSource.freeContents();
		ArrayList<String> nodeNames = new ArrayList<String>();
		ArrayList<String> nodeLabels = new ArrayList<String>();
		ArrayList<String> nodeTooltips = new ArrayList<String>();
		ArrayList<String> nodeSizes = new ArrayList<String>();
		ArrayList<String> saturated = new ArrayList<String>();

		// Names come in discovery order: each selected cluster, followed by any of its new
		// external neighbours.
		String[] mainClusterNames = clusterRelationshipManager.getMainClusterNames();
		for (int index = 0; index < mainClusterNames.length; index++) {
			String mainClusterName = mainClusterNames[index];
			ClusterInfo clusterInfo = clusterDataModel.findClusterInfo(mainClusterName);
			// A name with no ClusterInfo in the model is treated as unsaturated and given a size
			// of 0.
			boolean isSaturated = clusterInfo != null ? clusterInfo.isSaturated() : false;
			nodeNames.add(mainClusterName);
			nodeLabels.add(mainClusterName);
			nodeTooltips.add("Tooltip goes here");
			// The node size is the count of the cluster's internal concepts, stored as text, e.g.
			// a cluster with 7 internal concepts gives "7".
			nodeSizes.add("" + (clusterInfo != null ? clusterInfo.getInternalConcepts().length : 0));
			// Row 4 carries one of two localized labels, so the color aesthetic sees two
			// categories: saturated clusters and plain clusters.
			saturated.add(isSaturated ? UILocale.getLabel("TrinityClusterWeb.Saturated") : UILocale.getLabel("TrinityConceptWeb.Cluster"));
		}

		// The local list nodeNames shadows the field, so this.nodeNames.length picks the row count
		// of 5; each row is then replaced by a list converted to an array.
		String[][] nodes = new String[this.nodeNames.length][nodeNames.size()];
		nodes[0] = nodeNames.toArray(new String[nodeNames.size()]);
		nodes[1] = nodeLabels.toArray(new String[nodeLabels.size()]);
		nodes[2] = nodeTooltips.toArray(new String[nodeSizes.size()]);
		nodes[3] = nodeSizes.toArray(new String[nodeSizes.size()]);
		nodes[4] = saturated.toArray(new String[saturated.size()]);

		// With zero or one node the source is cleared instead of showing a lone node, e.g.
		// selecting one cluster that has no external links gives null data.
		if (nodeNames.size() > 1)
			nodeSource.updateData(nodes);
		else
			nodeSource.updateData(null);
	}

	/**
	 * Create a cluster relationship manager based on the selection details
	 */
	private ClusterRelationshipManager createClusterManager(ClusterSelectionInfo clusterSelectionInfo) {
		ClusterDataModel clusterDataModel = clusterSelectionInfo.getClusterDataModel();
		String[] selectedClusters = clusterSelectionInfo.getClusterNames();
		return new ClusterRelationshipManager(selectedClusters, clusterDataModel);
	}

	/**
	 * @param clusterDataModel
	 * @param clusterRelationshipManager
	 */
	protected boolean updateEdgeDataArraySource(ClusterDataModel clusterDataModel, ClusterRelationshipManager clusterRelationshipManager) {
		ArraySource edgeSource = getEdgeSource();
		edgeSource.freeContents();
		ArrayList fromArray = new ArrayList();
		ArrayList toArray = new ArrayList();
		ArrayList numExtLinks = new ArrayList();
		ArrayList label = new ArrayList();

		// Each relationship is an unordered cluster pair, so a link from A to B and one from B to
		// A land in the same row.
		ClusterRelationship[] clusterRelationships = clusterRelationshipManager.getClusterRelationships();
		for (int index = 0; index < clusterRelationships.length; index++) {
			ClusterRelationship clusterRelationship = clusterRelationships[index];
			fromArray.add(clusterRelationship.getFromClusterName());
			toArray.add(clusterRelationship.getToClusterName());
			numExtLinks.add("" + clusterRelationship.getNumRelatedLinks());
			label.add("label goes here");
		}

		// Row count comes from the node field list, which is longer than linkFields; only the
		// first four rows are filled below.
		String[][] edges = new String[this.nodeNames.length][fromArray.size()];
		edges[0] = (String[]) fromArray.toArray(new String[fromArray.size()]);
		edges[1] = (String[]) toArray.toArray(new String[toArray.size()]);
		edges[2] = (String[]) numExtLinks.toArray(new String[numExtLinks.size()]);
		edges[3] = (String[]) label.toArray(new String[label.size()]);

		boolean equalStrength = false;
		if (fromArray.size() > 0) {
			// Index 2 points at the link-count row; the boolean that updateData returns is passed
			// straight back through updateNodeEdgeDataArraySources.
			equalStrength = edgeSource.updateData(edges, 2);
		} else {
			// No pairs means the edge source is cleared and false is returned.
			edgeSource.updateData(null);
		}
		return equalStrength;
	}

	@Override
	protected void setSpecificStyles(NviznModel model) throws NviznModelException {
		// Points are drawn in a fixed blue and edges in grey with a dash pattern; the cycle list
		// gives the order of symbol shapes.
		model.addtoStyleSheet(
				"point {\n" + "    color:#5573b7\n" + "}\n" + 
						"\n" + 
						"edge {\n" + "    color:#b7b7b7;\n"
				+ "    stroke-dasharray:200%,200%\n" + 
						"}\n" + 
						"cycle symbol={\n" + 
						"    square;\n" + 
						"    circle;\n" + 
						"    cross;\n" + 
						"    polygon;\n" + 
						"    flower;\n" + 
						"    bowtie;\n" + 
						"    star;\n" + 
						"    line;\n" + 
						"    arrow\n" + 
						"}",
				true);
		// In Windows high-contrast mode point labels are forced to white 14pt text so they stay
		// readable against the system colors.
		if(UIPreferences.isWinHighContrastMode()) {
			graphboard.getModel().addtoStyleSheet("point labeling ={\n" +
					 "color: white ;color2: white;\n" + 
					 "font-size:14pt;\n" +
					 "font-weight:regular;\n" + "}\n", true);
		}
	}

	@Override
	protected void addLegends(NviznModel model) throws NviznModelException {
		// Collects the legend actions so they are applied to the model as one composite action.
		ArrayList applyAction = new ArrayList();

		addLegends(model, applyAction);
		SpecificationAction[] specificationActions = (SpecificationAction[]) applyAction.toArray(new SpecificationAction[applyAction.size()]);
		CompositeAction compositeAction = new CompositeAction(specificationActions);
		model.apply(compositeAction);
	}
	
	/**
	 * Element index 1 targets the nodes and index 2 the edges, matching the comments below; each
	 * legend sits on the right.
	 */
	private void addLegends(NviznModel model, ArrayList applyAction) throws NviznModelException {
		// Node Size
		AddLegendForAestheticAction addNodeSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE, LocationPartType.RIGHT, UILocale.getLabel("TrinityClusterWeb.NumClusters"));
		addNodeSizeLegend.setTargetElementIndex(1);
		applyAction.add(addNodeSizeLegend);

		// Node Color
		AddLegendForAestheticAction addNodeColorLegend = new AddLegendForAestheticAction(AestheticType.COLOR, LocationPartType.RIGHT, UILocale.getLabel("TrinityClusterWeb.Saturated"));
		addNodeColorLegend.setTargetElementIndex(1);
		applyAction.add(addNodeColorLegend);

		// Edge Size
		AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE, LocationPartType.RIGHT, UILocale.getLabel("TrinityClusterWeb.numExternalLinks"));
		addLinkSizeLegend.setTargetElementIndex(2);
		applyAction.add(addLinkSizeLegend);

		// Edge Type
		AddLegendForAestheticAction addLinkShapeLegend = new AddLegendForAestheticAction(AestheticType.DASH, LocationPartType.RIGHT, false);
		addLinkShapeLegend.setTargetElementIndex(2);
		applyAction.add(addLinkShapeLegend);
	}

	@Override
	protected void applyActions(NviznModel model) throws NviznModelException {
	}

	private void addListeners() {
		// Registered once, from the constructor, on the shared UI preferences object.
		BasicApplication.getUIPreferences().addPropertySetListener(new PropertySetListener() {
			public void propertySetChanged(PropertySetEvent theEvent) {
				// Reacts only when the changed property set includes ChartCategoryColors; other
				// preference changes are ignored.
				if (theEvent.getProperties().contains("ChartCategoryColors")) {
					Color color = BasicApplication.getUIPreferences().getDefaultVisualizationColor();
					setNodeColor(color);
				}
			}
		});
	}	

	/**
	 * Entry point for a new selection; returns whatever the base class updateGraphData returns for
	 * it.
	 */
	public boolean setClusterSelctionInfo(ClusterSelectionInfo clusterSelectionInfo) {
		return updateGraphData(clusterSelectionInfo);
	}
	
	/**
	 * Sets up the color aesthetic for the given types.
	 * 
	 * @param model
	 * @param types
	 * @param applyActions
	 * @throws NviznModelException
	 */
	private void addColor(NviznModel model, Type[] types, ArrayList applyActions) throws NviznModelException {
		// The old node color aesthetic is removed first so the new mappings below replace rather
		// than add to it.
		RemoveAestheticAction removeColorAction = new RemoveAestheticAction(AestheticType.COLOR);
		removeColorAction.setTargetElementIndex(1);
		applyActions.add(removeColorAction);
		SetLabelAestheticAction setLabelAestheticAction = new SetLabelAestheticAction(AestheticType.COLOR, "nodeColor", false);
		setLabelAestheticAction.setTargetElementIndex(1);
		SetAestheticAction setAestheticAction = new SetAestheticAction(AestheticType.COLOR, "nodeColor", false);
		setAestheticAction.setTargetElementIndex(1);

		// Each type name maps to its component color, with blue as the fallback; in high-contrast
		// mode every type gets the system text color instead.
		for (int i = 0; i < types.length; i++) {
			Color typeColor = getComponentUtil().getColor(types[i], Color.BLUE);
			if (UIPreferences.isWinHighContrastMode()) {
				typeColor = SystemColor.textText;
			}
			setAestheticAction.addMapping(types[i].getName(), typeColor);
			setLabelAestheticAction.addMapping(types[i].getName(), typeColor);
		}
		// The set action is queued before the label action, so both node fill and label color use
		// the same mapping.
		applyActions.add(setAestheticAction);
		applyActions.add(setLabelAestheticAction);
	}

	/**
	 * Built per selection and then only read: the constructor fills the name list first, because
	 * relationship building checks membership against it.
	 */
	@Copyright
	private class ClusterRelationshipManager {
		/**
		 * Unique cluster names kept in insertion order; relationships holds unique unordered
		 * pairs.
		 */
		ArrayList mainClusterNames = new ArrayList();
		ArrayList clusterRelationships = new ArrayList();

		public ClusterRelationshipManager(String[] selectedClusters, ClusterDataModel clusterDataModel) {
			calculateMainClusters(selectedClusters, clusterDataModel);
			createClusterRelationships(clusterDataModel);
		}

		/**
		 * For a selection {A} where A links to B and C, the names become A, B, C, in that order.
		 */
		private void calculateMainClusters(String[] selectedClusters, ClusterDataModel clusterDataModel) {
			for (int indexClusterNames = 0; indexClusterNames < selectedClusters.length; indexClusterNames++) {
				String clusterName = selectedClusters[indexClusterNames];
				addClusterName(clusterName);
				ExternalLinkInfo[] externalLinkInfos = clusterDataModel.getExternalLinkInfo(clusterName);
				for (int indexExtInfos = 0; indexExtInfos < externalLinkInfos.length; indexExtInfos++) {
					ExternalLinkInfo externalLinkInfo = externalLinkInfos[indexExtInfos];
					String extClusterName = externalLinkInfo.getClusterName();
					addClusterName(extClusterName);
				}
			}
		}

		/**
		 * Walks the external links of every gathered cluster, including neighbours, so links
		 * between two neighbours also become pairs; links to clusters outside the list are
		 * skipped.
		 */
		private void createClusterRelationships(ClusterDataModel clusterDataModel) {
			String[] mainClusters = getMainClusterNames();
			for (int index = 0; index < mainClusters.length; index++) {
				String mainCluster = mainClusters[index];
				ExternalLinkInfo[] externalLinkInfos = clusterDataModel.getExternalLinkInfo(mainCluster);
				for (int indexExtInfos = 0; indexExtInfos < externalLinkInfos.length; indexExtInfos++) {
					ExternalLinkInfo externalLinkInfo = externalLinkInfos[indexExtInfos];
					String extClusterName = externalLinkInfo.getClusterName();
					// The pair keeps the orientation in which it was first met, e.g. A then B,
					// even when B's links are added later.
					if (doesClusterAlreadyExist(extClusterName)) {
						ClusterRelationship clusterRelationship = addRelationship(mainCluster, extClusterName);
						if (clusterRelationship != null)
							clusterRelationship.addExternalLink(externalLinkInfo);
					}
				}
			}
		}

		/**
		 * Returns the existing pair in either orientation, or creates and stores a new one, so the
		 * result is never null.
		 */
		public ClusterRelationship addRelationship(String clusterName1, String clusterName2) {
			ClusterRelationship clusterRelationship = findClusterRelationship(clusterName1, clusterName2);
			if (clusterRelationship == null) {
				clusterRelationship = new ClusterRelationship(clusterName1, clusterName2);
				clusterRelationships.add(clusterRelationship);
			}
			return clusterRelationship;
		}

		public ClusterRelationship[] getClusterRelationships() {
			return (ClusterRelationship[]) clusterRelationships.toArray(new ClusterRelationship[clusterRelationships.size()]);
		}

		public String[] getMainClusterNames() {
			return (String[]) mainClusterNames.toArray(new String[mainClusterNames.size()]);
		}

		/**
		 * Linear scan that stops at the first pair matching in either order; returns null if none
		 * matches.
		 */
		public ClusterRelationship findClusterRelationship(String clusterName1, String clusterName2) {
			ClusterRelationship foundClusterRelationship = null;
			for (int index = 0; index < clusterRelationships.size(); index++) {
				ClusterRelationship existingRelationship = (ClusterRelationship) clusterRelationships.get(index);
				if (existingRelationship.checkClusterRelationExists(clusterName1, clusterName2)) {
					foundClusterRelationship = existingRelationship;
					break;
				}
			}
			return foundClusterRelationship;
		}

		/**
		 * Keeps the name list free of duplicates by checking equality before adding.
		 */
		public void addClusterName(String clusterName) {
			boolean exists = doesClusterAlreadyExist(clusterName);
			if (!exists)
				mainClusterNames.add(clusterName);
		}

		/**
		 * Scans the whole list without stopping early; calling it with a null name would throw a
		 * NullPointerException from equals.
		 */
		private boolean doesClusterAlreadyExist(String newClusterName) {
			boolean found = false;
			for (int index = 0; index < mainClusterNames.size(); index++) {
				String nodeName = (String) mainClusterNames.get(index);
				if (newClusterName.equals(nodeName))
					found = true;
			}
			return found;
		}
	}

	/**
	 * One unordered pair of clusters with the distinct external links found between them.
	 */
	@Copyright
	class ClusterRelationship {
		String cluster1;
		String cluster2;
		/**
		 * Holds ExternalLinkInfo entries that ClusterDataModel.similarExternalLinkInfos does not
		 * match against each other.
		 */
		ArrayList externalLinkInfos = new ArrayList();

		public ClusterRelationship(String cluster1, String cluster2) {
			this.cluster1 = cluster1;
			this.cluster2 = cluster2;
		}

		public String getFromClusterName() {
			return cluster1;
		}

		public String getToClusterName() {
			return cluster2;
		}

		/**
		 * The link count shown as the edge's Value, e.g. three distinct links give 3.
		 */
		public int getNumRelatedLinks() {
			return externalLinkInfos.size();
		}

		/**
		 * Order-insensitive: (A, B) and (B, A) both match.
		 */
		public boolean checkClusterRelationExists(String name1, String name2) {
			if ((cluster1.equals(name1) && cluster2.equals(name2)) || (cluster2.equals(name1) && cluster1.equals(name2)))
				return true;
			return false;
		}

		/**
		 * A link is skipped when any stored link is judged similar, so repeated reports of one
		 * link are counted once.
		 */
		public void addExternalLink(ExternalLinkInfo externalLinkInfo) {
			int foundIndex = findLinkRelation(externalLinkInfo);
			if (foundIndex == -1) {
				externalLinkInfos.add(externalLinkInfo);
			}
		}

		/**
		 * Returns the index of the last similar entry, or -1 when none is similar.
		 */
		private int findLinkRelation(ExternalLinkInfo externalLinkInfo) {
			int foundIndex = -1;
			for (int index = 0; index < externalLinkInfos.size(); index++) {
				ExternalLinkInfo listLinkInfo = (ExternalLinkInfo) externalLinkInfos.get(index);
				if (ClusterDataModel.similarExternalLinkInfos(listLinkInfo, externalLinkInfo)) {
					foundIndex = index;
				}
			}
			return foundIndex;
		}
	}

}
