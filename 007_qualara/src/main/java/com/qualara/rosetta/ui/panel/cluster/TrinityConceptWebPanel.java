/*
 * Builds a concept-web graph for selected clusters and configures how it is drawn. The nodes are
 * the concepts inside each cluster plus the concepts in other clusters they link to, and the edges
 * are internal and external links between them. updateNodeEdgeDataArraySources first builds the
 * per-cluster concept map, then the external-link map from it, then fills the node and edge array
 * sources from both maps. Filling the nodes also stores the distinct types in typeMappings, which
 * addColor later reads. disableTypeColors is flipped by a preference listener and changes node
 * labels, colors and the color legend.
 */
package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterDataModel.ExternalLinkInfo;
import com.qualara.rosetta.component.ClusterLink;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.CategoryConceptElement;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.model.CategoryElementHelper;
import com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel;
import com.qualara.rosetta.ui.panel.visualization.ArraySource;
import com.qualara.rosetta.ui.panel.visualization.templates.TrinityTemplates;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.aesthetic.RemoveAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetLabelAestheticAction;
import com.qualara.vis.action.variable.MakeVariableForAction;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TrinityConceptWebPanel extends BaseTrinityGraphPanel {

	/**
	 * Localized column values shown in link popups; the link rows themselves store the literal
	 * "Internal" or "External" in their Internal column.
	 */
	public static final String INTERNAL = UILocale.getLabel( "TrinityConceptWeb.Internal" ); //$NON-NLS-1$
	public static final String EXTERNAL = UILocale.getLabel( "TrinityConceptWeb.External" ); //$NON-NLS-1$

	/**
	 * Node and link column names, assigned in initNodeSource and initEdgeSource; nodeFields.length
	 * sets the row count of the node and edge grids.
	 */
	String[] nodeFields;
	String[] linkFields;
	/**
	 * Distinct node types in first-seen order, rebuilt on each node update and read by
	 * updateTypeIconsAndColor to build color mappings.
	 */
	private Type[] typeMappings;

	/**
	 * Set from the inverted UseDefaultTypeColors preference; when true, every type gets one color,
	 * labels carry the type name and no color legend is added.
	 */
	boolean disableTypeColors = false;

	/**
	 * Graph state for this panel, adding whether each link's Value column holds its similarity or
	 * its co-occurrence count.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public interface ConceptWebGraphState extends GraphState {
		/**
		 * Whether or not the link should be sized by similarity or co-occurrence
		 */
		boolean isSizeLinkBySimilarity();
	}

	/**
	 * Registers the preference listener once per panel, after the base class has taken the state.
	 */
	public TrinityConceptWebPanel( int applicationID, ConceptWebGraphState state ) {
		super( applicationID, state );
		addListeners();
	}

	/**
	 * Narrows the base class graphState; the constructor only accepts this type, so the cast holds
	 * when graphState still holds the state passed to the constructor.
	 */
	public ConceptWebGraphState getConceptWebGraphState() {
		return (ConceptWebGraphState)graphState;
	}

	@Override
	protected String getTrinityTemplate() {
		return TrinityTemplates.getConceptClusterTemplate();
	}
	
	@Override
	protected String getSliderAttributeName( ) {
		// Names the link column that holds similarity or co-occurrence, so the slider filters on
		// link strength.
		return "Value";
	}

	@Override
	protected ArraySource initNodeSource() {		
		// Column order matters: updateNodeDataArraySource fills rows 0..4 in this order.
		nodeFields = new String[] { "Node", "Labels", "Cluster", "Size", "Type" }; //$NON-NLS-1$
		return new ArraySource( "nodes", nodeFields ); //$NON-NLS-1$
	}

	@Override
	protected ArraySource initEdgeSource() {
		// Column order matters: updateEdgeDataArraySource fills rows 0..4 in this order, and index
		// 3 (Value) is the one passed to updateData.
		linkFields = new String[]{ "From", "To", "Internal", "Value", "Label" }; //$NON-NLS-1$	
		return new ArraySource( "links", linkFields ); //$NON-NLS-1$		
	}

	@Override
	protected boolean updateNodeEdgeDataArraySources( Object selectionInfoObject ) {
		boolean sameStrength;
		// Nodes must be built before edges only as far as both read the same two maps; the
		// external map is derived from the internal one, so it has to be built second.
		ClusterSelectionInfo clusterSelectionInfo = (ClusterSelectionInfo)selectionInfoObject;

		/******* Node data **********/
		//map with the key = cluster name, and value = array of category element that will be used for plotting the nodes
		HashMap internalClusterCategoryElementMap = createInternalClusterCategoryElementMap( clusterSelectionInfo );

		///map with the key = cluster name, and values = array of external link info that will be used to create the nodes
		HashMap externalLinkInfoMap = createExternalLinkInfoMap( clusterSelectionInfo, internalClusterCategoryElementMap );

		updateNodeDataArraySource( clusterSelectionInfo, internalClusterCategoryElementMap, externalLinkInfoMap );


		/******** Edge data *********/
		sameStrength = updateEdgeDataArraySource( clusterSelectionInfo, internalClusterCategoryElementMap, externalLinkInfoMap );
		// Result of the edge update, i.e. what edgeSource.updateData reported for the Value
		// column; false when there are no links.
		return sameStrength;
	}

	@Override
	protected void localizeToolTips() {
		try {
			VisualizationSpecification vizSpec = graphboard.getModel().getVisualizationSpecification();
			// Node popups are told apart from link popups by mentioning both "Cluster" and "Size";
			// everything else is treated as a link popup.
			PopupSpecification[] popupSpecs = (PopupSpecification[])vizSpec.findDescendantsOfType( PopupSpecification.class );
			for (int i = 0; i < popupSpecs.length; i++) {
				PopupSpecification popupSpec = popupSpecs[i];
				String sOutputTemplate = popupSpec.getOutputTemplate();
				if (sOutputTemplate.contains( "Cluster" ) && sOutputTemplate.contains( "Size" )) {
					// String.replace changes every occurrence of the substring, so any field name
					// or plain text containing "Type", "Size", "Labels" or "Cluster" is rewritten
					// too.
					sOutputTemplate = sOutputTemplate.replace("Type", UILocale.getLabel("TrinityConceptWeb.type"));
					sOutputTemplate = sOutputTemplate.replace("Size", UILocale.getLabel("TrinityConceptWeb.GlobalCount"));
					sOutputTemplate = sOutputTemplate.replace("Labels", UILocale.getLabel("TrinityConceptWeb.Descriptor"));
					sOutputTemplate = sOutputTemplate.replace("Cluster", UILocale.getLabel("TrinityConceptWeb.Cluster"));
				} else {
					// Link popups get only their Value and Internal field names swapped for
					// localized labels.
					sOutputTemplate = sOutputTemplate.replace("Value", UILocale.getLabel("TrinityConceptWeb.Similarity"));
					sOutputTemplate = sOutputTemplate.replace("Internal", UILocale.getLabel("TrinityConceptWeb.Internal"));
				}	
				popupSpec.setOutputTemplate(sOutputTemplate);				
				
			}
		} catch (NviznModelException e) {
			// A model failure only skips localization; the popups keep their raw field names.
			LogManager.getLogger( this.getClass().getName() ).debug( "", e ); //$NON-NLS-1$
		}
	}

	@Override
	protected void updateTypeIconsAndColor() {
		// Actions are gathered and applied as one CompositeAction so the model is updated in a
		// single step.
		ArrayList applyActions = new ArrayList();
		try {
			// Legends are removed first so that adding them again does not duplicate them; if
			// legends are turned off they are removed again, which has no further effect.
			this.removeLegends( this.graphboard.getModel(), applyActions );
			this.addColor( this.graphboard.getModel(), this.typeMappings, applyActions );
			// graphState is cast to ConceptWebPanel here to read the legend preference.
			if (((ConceptWebPanel)this.graphState).getDisplayLegend()) {
				this.addLegends( this.graphboard.getModel(), applyActions );
			} else {
				this.removeLegends( this.graphboard.getModel(), applyActions );
			}
			SpecificationAction[] specActions = (SpecificationAction[])applyActions.toArray( new SpecificationAction[applyActions.size()] );
			CompositeAction compositeAction = new CompositeAction( specActions );
			this.graphboard.getModel().apply( compositeAction );
		} catch (NviznModelException e) {
			LogManager.getLogger( this.getClass().getName() ).debug( "", e ); //$NON-NLS-1$
		}
	}

	@Override
	protected void addLegend( ) {
	}

	/**
	 * Replaces the color aesthetic of target element 1 with a name-to-color mapping, one entry per
	 * type in types. Each mapping is added to both the shape color and the label color.
	 */
	private void addColor( NviznModel model, Type[] types, ArrayList applyActions ) throws NviznModelException {

		RemoveAestheticAction removeAestheticAction = null;
		removeAestheticAction = new RemoveAestheticAction( AestheticType.COLOR );
		// Old color mappings are removed before new ones are set, so types from an earlier
		// selection do not remain.
		removeAestheticAction.setTargetElementIndex( 1 );
		applyActions.add( removeAestheticAction );
		
		SetLabelAestheticAction setLabelAestheticAction = new SetLabelAestheticAction( AestheticType.COLOR, "nodeLabelColor", false );
		setLabelAestheticAction.setTargetElementIndex( 1 );
		SetAestheticAction setAestheticAction = new SetAestheticAction( AestheticType.COLOR, "nodeLabelColor", false );
		setAestheticAction.setTargetElementIndex( 1 );
		for (int i = 0; i < types.length; i++) {
			// Controls if Trinity shows default type colors or a single color.
			Color typeColor = this.getComponentUtil().getColor( types[i], Color.BLUE );
			if (UIPreferences.isWinHighContrastMode() || this.disableTypeColors) {
				// High contrast mode or disabled type colors force every type to the system text
				// color, so types can no longer be told apart by color; addInternalTerms then adds
				// the type name to the label instead.
				typeColor = SystemColor.textText;
			}
			setAestheticAction.addMapping( types[i].getName(), typeColor );
			setLabelAestheticAction.addMapping( types[i].getName(), typeColor );
		}
		applyActions.add( setAestheticAction );
		applyActions.add( setLabelAestheticAction );
	}

	/**
	 * Fills the node source from both maps. Each node appends one entry to each of the five lists,
	 * so index i in every list describes the same node.
	 */
	protected void updateNodeDataArraySource( ClusterSelectionInfo clusterSelctionInfo, HashMap internalClusterTermMap,
			HashMap externalLinkInfoMap ) {
		ArraySource nodeSource = getNodeSource();
		// Old rows are freed before rebuilding; the source is always fully replaced, never merged.
		nodeSource.freeContents();
		ArrayList nodeNames = new ArrayList();
		ArrayList nodeLabels = new ArrayList();
		ArrayList clusterNames = new ArrayList(); //contains the cluster name for the given node
		ArrayList nodeSizes = new ArrayList();
		ArrayList types = new ArrayList();
		ArrayList typeColorMap = new ArrayList();
		HashMap typeHashMap = new HashMap();

		addInternalTerms( internalClusterTermMap, nodeNames, nodeLabels, clusterNames, nodeSizes, types, typeHashMap, typeColorMap );
		addExternalTerms( externalLinkInfoMap, 
				nodeNames, nodeLabels, clusterNames, nodeSizes, types, typeHashMap, typeColorMap );
		this.typeMappings = (Type[])typeColorMap.toArray( new Type[typeColorMap.size()] );
		// Grid is column-major: nodes[column][row]; each nodes[k] assignment below replaces the
		// preallocated row with an array of the same length.
		String[][] nodes = new String[this.nodeFields.length][nodeNames.size()];
		nodes[0] = ((String[])nodeNames.toArray( new String[nodeNames.size()] ));
		nodes[1] = ((String[])nodeLabels.toArray( new String[nodeLabels.size()] ));
		nodes[2] = ((String[])clusterNames.toArray( new String[clusterNames.size()] ));
		nodes[3] = ((String[])nodeSizes.toArray( new String[nodeSizes.size()] ));
		nodes[4] = ((String[])types.toArray( new String[types.size()] ));
		// With zero or one node the source is cleared (null); a graph needs at least two nodes to
		// be drawn.
		if (nodeNames.size() > 1) {
			nodeSource.updateData( nodes );
		} else {
			nodeSource.updateData( null );
		}
	}

	/**
	 * Create a hash map that contains as the key the cluster name, and the value as an array of ExternalLinkInfo.
	 * The internal term that has external link will then be used to create the node.
	 */
	private HashMap createExternalLinkInfoMap( ClusterSelectionInfo clusterSelectionInfo, HashMap internalClusterCategoryElementMap ) {
		// Keys are cluster names and values are ExternalLinkInfo arrays.
		HashMap map = new HashMap();

		String[] selectedClusters = clusterSelectionInfo.getClusterNames();
		CategoryElement[] selectedCategoryElements = clusterSelectionInfo.getSelectedCategoryElements();
		ClusterDataModel clusterDataModel = clusterSelectionInfo.getClusterDataModel();

		// In the single-cluster selection case the internal map is not read; links come straight
		// from the selected elements.
		if( selectedClusters.length == 1 && selectedCategoryElements != null ) {
			ExternalLinkInfo[] externalLinkInfos = clusterDataModel.getExternalLinkInfo( selectedClusters[0], selectedCategoryElements );
			map.put( selectedClusters[0], externalLinkInfos );
		}
		else {
			Iterator iterator = internalClusterCategoryElementMap.keySet().iterator();
			while( iterator.hasNext() ) {
				String clusterName = (String)iterator.next();
				// Each cluster's own concepts from the internal map are the starting points for
				// its external links.
				CategoryElement[] categoryElements = (CategoryElement[])internalClusterCategoryElementMap.get( clusterName );				
				ExternalLinkInfo[] externalLinkInfos = clusterDataModel.getExternalLinkInfo( clusterName, categoryElements );
				map.put( clusterName, externalLinkInfos );
			}
		}
		return map;
	}

	/**
	 * If one cluster only was selected, and it contains selected category elements, then just return the map
	 * with these elements. Otherwise, add all the element in each cluster.
	 */
	private HashMap createInternalClusterCategoryElementMap( ClusterSelectionInfo clusterSelectionInfo ) {
		// Keys are cluster names and values are CategoryElement arrays, later read by
		// addInternalTerms and addInternalLinks.
		HashMap map = new HashMap();
		String[] selectedClusters = clusterSelectionInfo.getClusterNames();
		CategoryElement[] selectedCategoryElements = clusterSelectionInfo.getSelectedCategoryElements();
		if( selectedClusters.length == 1 && selectedCategoryElements != null ) {
			// Keeps only the cluster's terms that getInternalLinkedTerms returns for the selected
			// elements.
			CategoryElement[] categoryElements = clusterSelectionInfo.getClusterDataModel().getInternalLinkedTerms( selectedClusters[0], 
					selectedCategoryElements );
			map.put( selectedClusters[0], categoryElements );
		}
		else {
			for( int index = 0; index < selectedClusters.length; index++ ) {
				ClusterDataModel clusterDataModel = clusterSelectionInfo.getClusterDataModel();
				String clusterName = selectedClusters[index];
				CategoryElement[] internalCategoryElements = clusterDataModel.getInternalConceptsForCluster( clusterName );
				map.put( clusterName, internalCategoryElements );
			}
		}
		return map;
	}

	/**
	 * Appends one node per non-null concept in each cluster; internal concepts are not checked
	 * against nodes already added. typeHashMap works as a set of type names so each type reaches
	 * typeColorMap once.
	 */
	private void addInternalTerms( HashMap internalClusterTermMap, ArrayList nodeNames, ArrayList nodeLabels,
			ArrayList clusterNames, ArrayList nodeSizes, ArrayList types, HashMap typeHashMap, ArrayList typeColorMap ) {

		Iterator iterator = internalClusterTermMap.keySet().iterator();
		while( iterator.hasNext() ) {
			String clusterName = (String)iterator.next();
			CategoryElement[] internalCategoryElements = (CategoryElement[])internalClusterTermMap.get( clusterName );
			for( int index = 0; index < internalCategoryElements.length; index++ ) {
				CategoryElement categoryElement = internalCategoryElements[index];
				// Null entries in a cluster's array are skipped and produce no node.
				if( categoryElement != null ) {
					long globOcc = getGlobalOcc( categoryElement );
					Type type = getType( categoryElement );
					nodeNames.add( categoryElement.getDisplayText() );
					// When type colors are disabled, the type name is put into the label
					// for differentiation
					String typeName = "";
					if (this.disableTypeColors) {
						typeName = " <"+type.getName()+"> ";
					}
					// Example: text "engine", count 12, type named Product. With type colors
					// enabled the label is "engine(12)"; with them disabled it is "engine
					// <Product> (12)".
					nodeLabels.add( categoryElement.getDisplayText() + typeName + "(" + globOcc + ")" );
					clusterNames.add( clusterName );
					// Size is the occurrence count as text; it is -1 when getGlobalOcc does not
					// recognise the element kind.
					nodeSizes.add( "" + globOcc );

					types.add( type.getName() );
					if( typeHashMap.get( type.getName() ) == null ) {
						typeHashMap.put( type.getName(), type.getName() );
						typeColorMap.add( type );
					}
				}
			}
		}
	}

	/**
	 * Appends a node for each externally linked concept not yet present, tagged with the cluster
	 * returned by getClusterName(). It runs after addInternalTerms, so a concept already shown as
	 * internal is not added a second time.
	 */
	private void addExternalTerms( HashMap externalLinkInfoMap, 
			ArrayList nodeNames, ArrayList nodeLabels, ArrayList clusterNames, 
			ArrayList nodeSizes, ArrayList types, HashMap typeHashMap, ArrayList typeColorMap ) {
		Iterator iterator = externalLinkInfoMap.keySet().iterator();
		while( iterator.hasNext() ) {
			String clusterName = (String)iterator.next();
			ExternalLinkInfo[] externalLinkInfos = (ExternalLinkInfo[])externalLinkInfoMap.get( clusterName );
			for( int index = 0; index < externalLinkInfos.length; index++ ) {
				ExternalLinkInfo externalLinkInfo = externalLinkInfos[index];
				CategoryElement categoryElement = externalLinkInfo.getExternalCategoryElement();
				// The check is made against nodeNames, which holds the display texts added so far.
				boolean exists = ClusterDataModel.doesCategoryElementAlreadyExist( nodeNames, categoryElement );
				long globOcc = getGlobalOcc( categoryElement );
				Type type = getType( categoryElement );
				// A node for an external concept always gets an unadorned label, even when type
				// colors are disabled.
				if( exists == false ) {
					nodeNames.add( categoryElement.getDisplayText() );
					nodeLabels.add( categoryElement.getDisplayText() + "(" + globOcc + ")" );
					clusterNames.add( externalLinkInfo.getClusterName() );
					nodeSizes.add(  "" + globOcc );
					types.add( type.getName() );
				}
				// A type is registered for coloring even when its node was skipped as a duplicate.
				if( typeHashMap.get( type.getName() ) == null ) {
					typeHashMap.put( type.getName(), type.getName() );
					typeColorMap.add( type );
				}
			}
		}
	}

	/**
	 * Reads the type from the element's master filter; for concept and rules elements only the
	 * first master filter is used. Returns null for any other element kind.
	 */
	private Type getType( CategoryElement categoryElement ) {
		Type type = null;
		if( categoryElement instanceof CategoryPatternFilterElementBase ) {
			MasterFilterUserObject masterFilterUserObject = CategoryElementHelper.getMasterFilterUserObjectFromCategoryElement( categoryElement );
			type = MasterFilterHelper.getType( masterFilterUserObject.getFilter() );
		}
		else if( categoryElement instanceof CategoryConceptElement ) {
			CategoryConceptElement categoryConceptElement = (CategoryConceptElement)categoryElement;
			MasterFilterUserObject masterFilterUserObject = new MasterFilterUserObject( categoryConceptElement.getMasterFilters()[0] );
			type = MasterFilterHelper.getType( masterFilterUserObject.getFilter() );
		}
		else if( categoryElement instanceof CategoryRulesElement ) {
			CategoryRulesElement categoryConceptElement = (CategoryRulesElement)categoryElement;
			MasterFilterUserObject masterFilterUserObject = new MasterFilterUserObject( categoryConceptElement.getMasterFilters()[0] );
			type = MasterFilterHelper.getType( masterFilterUserObject.getFilter() );
		}
		return type;
	}

	/**
	 * Pattern-filter elements take their count from the master filter; concept and rules elements
	 * use their own getOcc(). Returns -1 for any other kind.
	 */
	private long getGlobalOcc( CategoryElement categoryElement ) {
		long globalOcc = -1;
		if( categoryElement instanceof CategoryPatternFilterElementBase ) {
			MasterFilterUserObject masterFilterUserObject = CategoryElementHelper.getMasterFilterUserObjectFromCategoryElement( categoryElement );
			globalOcc = MasterFilterHelper.getGlobalOcc( masterFilterUserObject.getFilter() );
		}
		else if( categoryElement instanceof CategoryConceptElement ) {
			CategoryConceptElement categoryConceptElement = (CategoryConceptElement)categoryElement;
			globalOcc = categoryConceptElement.getOcc();
		}
		else if( categoryElement instanceof CategoryRulesElement ) {
			CategoryRulesElement categoryConceptElement = (CategoryRulesElement)categoryElement;
			globalOcc = categoryConceptElement.getOcc();
		}
		return globalOcc;
	}	


	/**
	 * Fills the edge source with internal links first, then external ones, and returns the boolean
	 * from updateData.
	 */
	protected boolean updateEdgeDataArraySource( ClusterSelectionInfo clusterSelectionInfo, HashMap internalClusterTermMap,
			HashMap externalLinkInfoMap ) {
		ArraySource edgeSource = getEdgeSource();
		edgeSource.freeContents();
		LinkArrays linkArrays = new LinkArrays();
		addInternalLinks( clusterSelectionInfo, internalClusterTermMap, linkArrays );
		addExternalLinks( externalLinkInfoMap, linkArrays );
		// Sized by nodeFields.length; both field arrays have five columns, matching the five rows
		// filled below.
		String[][] edges = new String[this.nodeFields.length][linkArrays.getFromList().size()];
		edges[0] = ((String[])linkArrays.getFromList().toArray( new String[linkArrays.getFromList().size()] ));
		edges[1] = ((String[])linkArrays.getToList().toArray( new String[linkArrays.getToList().size()] ));
		edges[2] = ((String[])linkArrays.getInternalList().toArray( new String[linkArrays.getInternalList().size()] ));
		edges[3] = ((String[])linkArrays.getValueList().toArray( new String[linkArrays.getValueList().size()] ));
		edges[4] = ((String[])linkArrays.getLabelList().toArray( new String[linkArrays.getLabelList().size()] ));
		boolean equalStrength = false;
		if (linkArrays.getFromList().size() > 0) {
			// Passes column 3 (Value) to updateData; its result is what this method returns.
			equalStrength = edgeSource.updateData( edges, 3 );
		} else {
			edgeSource.updateData( null );
		}
		return equalStrength;
	}

	/**
	 * For each cluster, asks the data model for links among its concepts and records each as an
	 * "Internal" row.
	 */
	private void addInternalLinks( ClusterSelectionInfo clusterSelectionInfo, HashMap internalClusterTermMap, LinkArrays linkArrays ) {
		ClusterDataModel clusterDataModel = clusterSelectionInfo.getClusterDataModel();
		Iterator iterator = internalClusterTermMap.keySet().iterator();
		while( iterator.hasNext() ) {
			String clusterName = (String)iterator.next();
			CategoryElement[] internalCategoryElements = null;
			CategoryElement[] selectedCategoryElements = clusterSelectionInfo.getSelectedCategoryElements();
			// When elements are selected they are used for every cluster in the map instead of
			// that cluster's own entries.
			internalCategoryElements = selectedCategoryElements != null ? selectedCategoryElements : 
				(CategoryElement[])internalClusterTermMap.get( clusterName );
			ClusterLink[] clusterLinks = clusterDataModel.getInternalClusterLinks( clusterName, internalCategoryElements );

			for( int index = 0; index < clusterLinks.length; index++ ) {
				ClusterLink clusterLink = clusterLinks[index];
				int linkSizeValue = 0;
				// The Value column holds similarity or co-occurrence depending on the graph state,
				// so slider ranges and legend meaning change with that switch.
				linkSizeValue = getConceptWebGraphState().isSizeLinkBySimilarity() ? clusterLink.getSimilarity() : 
					clusterLink.getCoOcc();
				// Each link adds exactly one entry to every list of LinkArrays, keeping them
				// aligned by index.
				linkArrays.getFromList().add( clusterLink.getCategoryElements()[0].getDisplayText() );
				linkArrays.getToList().add( clusterLink.getCategoryElements()[1].getDisplayText() );
				linkArrays.getInternalList().add( "Internal" );
				linkArrays.getValueList().add( "" + linkSizeValue );
				// Every link gets the same fixed label text.
				linkArrays.getLabelList().add( "label goes here" );
			}
		}
	}	
	/**
	 * Five parallel column lists for edges; an entry at index i in each list belongs to the same
	 * link.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class LinkArrays {
		ArrayList fromArray = new ArrayList();
		ArrayList toArray = new ArrayList();
		ArrayList internal = new ArrayList();
		ArrayList value = new ArrayList();
		ArrayList label = new ArrayList();

		public ArrayList getFromList() {
			return fromArray;
		}

		public ArrayList getToList() {
			return toArray;
		}

		public ArrayList getInternalList() {
			return internal;
		}

		public ArrayList getValueList() {
			return value;
		}

		public ArrayList getLabelList() {
			return label;
		}
	}

	/**
	 * Adds one "External" row per ExternalLinkInfo, from its internal concept to its external
	 * concept, using the same similarity or co-occurrence switch as internal links.
	 */
	private void addExternalLinks( HashMap externalClusterTermMap, LinkArrays linkArrays ) {
		Iterator iterator = externalClusterTermMap.keySet().iterator();
		while( iterator.hasNext() ) {
			String clusterName = (String)iterator.next();
			ExternalLinkInfo[] externalLinkInfos = (ExternalLinkInfo[])externalClusterTermMap.get( clusterName );
			for( int index = 0; index < externalLinkInfos.length; index++ ) {
				ExternalLinkInfo externalLinkInfo = externalLinkInfos[index];
				int linkSizeValue = 0;
				linkSizeValue = getConceptWebGraphState().isSizeLinkBySimilarity() ? externalLinkInfo.getSimilarity():
					externalLinkInfo.getCoOcc();
				linkArrays.getFromList().add( externalLinkInfo.getInternalCategoryElement().getDisplayText() );
				linkArrays.getToList().add( externalLinkInfo.getExternalCategoryElement().getDisplayText() );
				linkArrays.getInternalList().add( "External" );
				linkArrays.getValueList().add( "" + linkSizeValue );
				linkArrays.getLabelList().add("label goes here");
			}
		}
	}

	@Override
	protected void setSpecificStyles( NviznModel model ) throws NviznModelException {
		// CSS-like style rules for points, edges and a symbol cycle, added to the model's style
		// sheet together.
		String nodeStyle = "point {\n" +
			"    color:#5573b7" +
			"\n}\n\n"  ;
		String edgeStyle = "edge {\n" +
			"    color:#b7b7b7;\n" +
			"    stroke-dasharray:200%,200%" + 
			"\n}\n" ;
			// Order of symbols in the cycle used when shape is mapped to a variable (the Cluster
			// column in addLegends).
			String shapesStyle = "cycle symbol={\n" +
        	"    square;\n"+
        	"    circle;\n"+
         	"    cross;\n"+
         	"    polygon;\n"+
         	"    flower;\n"+
			"    bowtie;\n"+
         	"    star;\n"+
         	"    line;\n"+
         	"    arrow\n"+
			"}" ;

			model.addtoStyleSheet( nodeStyle + edgeStyle + shapesStyle, true);
	}
	
	@Override
	protected void applyActions( NviznModel model ) throws NviznModelException {
	}
	
	/**
	 * Builds the legend actions and applies them at once as one composite.
	 */
	@Override
	protected void addLegends( NviznModel model ) throws NviznModelException {
		ArrayList applyAction = new ArrayList();
		this.addLegends( model, applyAction );
		SpecificationAction[] specActions = (SpecificationAction[])applyAction.toArray( new SpecificationAction[applyAction.size()] );
		CompositeAction compositeAction = new CompositeAction( specActions );
		model.apply( compositeAction );
	}	
	
	/**
	 * Adds actions only to applyAction; the caller applies them. The actions named for nodes
	 * target element index 1 and those for links target index 2.
	 */
	private void addLegends( NviznModel model, ArrayList applyAction ) throws NviznModelException {
		MakeVariableForAction setNodeShapeAction = new MakeVariableForAction( 
				new SetAestheticAction( AestheticType.SHAPE, false ), "Cluster", null, Boolean.TRUE, null );
		setNodeShapeAction.setTargetElementIndex( 1 );
		applyAction.add( setNodeShapeAction );
		
		AddLegendForAestheticAction addNodeSizeLegend  = new AddLegendForAestheticAction( 
				AestheticType.SIZE, LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.GlobalCount"));
		addNodeSizeLegend.setTargetElementIndex( 1 );
		applyAction.add( addNodeSizeLegend );
		
		// The color legend is left out when all types share one color, since it would not tell
		// types apart.
		if(!this.disableTypeColors) {
			AddLegendForAestheticAction addNodeColorLegend  = new AddLegendForAestheticAction(
					AestheticType.COLOR, LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.type"));
			addNodeColorLegend.setTargetElementIndex( 1 );
			applyAction.add( addNodeColorLegend );
		}
		
		// Add Link Legend dash and size
		String linkSizeText = getConceptWebGraphState().isSizeLinkBySimilarity() ? UILocale.getLabel("TrinityConceptWeb.Similarity")
				: UILocale.getLabel("TrinityConceptWeb.CoOccurrence");
		
		AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction (
				AestheticType.SIZE, LocationPartType.RIGHT, linkSizeText);
		addLinkSizeLegend.setTargetElementIndex(2);
		applyAction.add(addLinkSizeLegend);
		
		AddLegendForAestheticAction addLinkStyleLegend = new AddLegendForAestheticAction(
				AestheticType.DASH, LocationPartType.RIGHT, "");
		addLinkStyleLegend.setTargetElementIndex(2);
		applyAction.add(addLinkStyleLegend);		
	}
	
	/**
	 * Listens to global UI preferences for this panel's lifetime. A type-color change rebuilds the
	 * graph, since labels and mappings depend on it; a chart color change only resets the node
	 * color.
	 */
	private void addListeners() {
		BasicApplication.getUIPreferences().addPropertySetListener( new PropertySetListener() {
			public void propertySetChanged( PropertySetEvent event ) {
				if (event.getProperties().contains( "UseDefaultTypeColors" )) {
					UIPreferences uiPrefs = BasicApplication.getUIPreferences();
					Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference( "UseDefaultTypeColors" ); 
					// Inverted because the preference means "use default type colors", while the
					// field means "disable them".
					TrinityConceptWebPanel.this.disableTypeColors = !useDefaultTypeColors;
					TrinityConceptWebPanel.this.recalceGraph();
				}
				if (event.getProperties().contains( "ChartCategoryColors" ) ) {
					Color color = BasicApplication.getUIPreferences().getDefaultVisualizationColor();
					TrinityConceptWebPanel.this.setNodeColor( color );
				}
			}
		} );
	}
	
	/**
	 * Hands the selection to the base class updateGraphData and returns its result.
	 */
	public boolean setClusterSelctionInfo( ClusterSelectionInfo clusterSelctionInfo ) {
		return updateGraphData( clusterSelctionInfo );
	}
}
