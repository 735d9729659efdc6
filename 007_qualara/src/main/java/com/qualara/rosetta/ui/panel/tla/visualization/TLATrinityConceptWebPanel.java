/*
 * Shows the terms of a concept selection as a graph: nodes are the selected terms, each with its
 * global occurrence count and type name, and edges are the selection's unique concept links, each
 * with its co-occurrence count. updateNodeEdgeDataArraySources fills the node and edge array
 * sources from a TLAConceptSelectionInfo. As a side effect, the node pass records the distinct
 * term types in typeMappings. updateTypeIconsAndColor later reads that field to style nodes with
 * per-type icons or per-type colors, chosen by the graph state's getDisplayTypeIcons flag, and
 * then rebuilds the legends to match. A UI preferences listener registered in the constructor
 * redraws on color preference changes and is unregistered in dispose.
 */
package com.qualara.rosetta.ui.panel.tla.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.TLAConceptSelectionInfo;
import com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel;
import com.qualara.rosetta.ui.panel.tla.ConceptLink;
import com.qualara.rosetta.ui.panel.tla.TLATypesMapping;
import com.qualara.rosetta.ui.panel.visualization.ArraySource;
import com.qualara.rosetta.ui.panel.visualization.templates.TrinityTemplates;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.aesthetic.RemoveAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticRangeAction;
import com.qualara.vis.action.aesthetic.SetLabelAestheticAction;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.awt.Color;
import java.awt.SystemColor;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Corp.\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Corp.\r\n\r\n")
public class TLATrinityConceptWebPanel extends BaseTrinityGraphPanel {

	
	/**
	 * Values for the Internal column of the edge source; addLinksInfoToArray gives every link
	 * EXTERNAL.
	 */
	public static final String INTERNAL = "Internal";
	public static final String EXTERNAL = "External";

	/**
	 * Distinct types of the current node set, one entry per type name, in HashMap iteration order.
	 * It is rebuilt by updateNodeDataArraySource and read by addIcons and addColor, so those need
	 * a prior node update with at least one term.
	 */
	private Type[] typeMappings;
	
	/**
	 * Set to the negation of the UseDefaultTypeColors preference by the listener. When true,
	 * addIcons gives every type label SystemColor.textText instead of its type color.
	 */
	private boolean disableTypeColors = false;

	/**
	 * Kept so dispose can unregister the exact listener instance added in addListeners.
	 */
	private PropertySetListener prefsListener;
	

	/**
	 * Graph state for this panel. Its extra flag selects icon mode or color mode in
	 * updateTypeIconsAndColor, addLegend and addLegends.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Sample Corp.\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Corp.\r\n\r\n")
    public interface TLAConceptWebGraphState extends BaseTrinityGraphPanel.GraphState {
    	public boolean getDisplayTypeIcons();
    }
	
	/**
	 * The preferences listener is registered only after the superclass constructor has set up the
	 * graph state and sources.
	 */
	public TLATrinityConceptWebPanel(int applicationID, TLAConceptWebGraphState state) {
		super(applicationID, state);
		this.addListeners();
	}
	
    /**
     * Matches the Global Count field declared in both the node and edge sources.
     */
    protected String getSliderAttributeName() {
    	return "Global Count";
    }
    
	protected String getTrinityTemplate() {
		return TrinityTemplates.getTLAConceptTemplate();
	}	
	
	private TLAConceptWebGraphState getMyGraphState() {
		return (TLAConceptWebGraphState)graphState;
	}

	/**
	 * Node columns are filled by position in updateNodeDataArraySource, so the order of arrays
	 * placed into nodes there must stay aligned with this field list.
	 */
	protected ArraySource initNodeSource() {
		String[] nodeFields =  {"Node", "Synonyms", "Global Count", "Type", "Concept"};
		return new ArraySource("nodes", nodeFields);
	}

	/**
	 * Column 3, Global Count, receives each link's co-occurrence count and is the column index
	 * passed to updateData for edges.
	 */
	protected ArraySource initEdgeSource() {
		String[] linkFields =  {"From", "To", "Internal", "Global Count", "Label"};
		return new ArraySource("links", linkFields);
	}
	
	/**
	 * The show argument is not read here; the method only triggers recalceGraph.
	 */
	protected void setDisplayTypeIcons(boolean show) {

		this.recalceGraph();	   
    }

	/**
	 * Nodes are rebuilt before edges, and the caller receives the boolean from the edge update.
	 */
	protected boolean updateNodeEdgeDataArraySources(Object selectionInfoObject) {
		updateNodeDataArraySource(selectionInfoObject);
		return updateEdgeDataArraySource(selectionInfoObject);
		
	}
	
    /**
     * Rewrites each popup template in place with localized labels. Templates containing both Type
     * and Concept get all three words replaced; any other template gets only Global Count
     * replaced. A model exception is logged at debug level, and popups already rewritten keep
     * their changes.
     */
    protected void localizeToolTips() {
    	try {
    		VisualizationSpecification vizSpec = graphboard.getModel().getVisualizationSpecification();
    		PopupSpecification[] popupSpecs= (PopupSpecification[]) vizSpec.findDescendantsOfType(PopupSpecification.class);
    		for (int i=0;i<popupSpecs.length; i++) {
    			PopupSpecification popupSpec = popupSpecs[i];
	    		String sOutputTemplate = popupSpec.getOutputTemplate();
	
				// Type is replaced before Global Count. No search word contains another, so the
				// order does not change the result.
				if (sOutputTemplate.contains("Type") && sOutputTemplate.contains("Concept")) {		
		    		sOutputTemplate = sOutputTemplate.replace("Type", UILocale.getLabel("TrinityConceptWeb.type"));
		
		    		sOutputTemplate = sOutputTemplate.replace("Global Count", UILocale.getLabel("TrinityConceptWeb.GlobalCount"));
		    		sOutputTemplate = sOutputTemplate.replace("Concept", UILocale.getLabel("TrinityConceptWeb.Concept"));
				} else {
					sOutputTemplate = sOutputTemplate.replace("Global Count", UILocale.getLabel("TrinityConceptWeb.GlobalCount"));
				}
	            popupSpec.setOutputTemplate(sOutputTemplate);				
    		}
    	}catch (NviznModelException e) {
    		LogManager.getLogger(this.getClass().getName()).debug("", e);
    		return;
    	}    			        					
    }	
	
	/**
	 * Legends are removed first and the style sheet is swapped for the chosen mode. All node
	 * aesthetic changes are then collected and applied as one CompositeAction. Legends are added
	 * only after that apply, so they describe the new aesthetics.
	 */
	@Override
	protected void updateTypeIconsAndColor() {
    	ArrayList applyActions = new ArrayList();
    	try {
    		removeLegends(graphboard.getModel(), applyActions);
			if (this.getMyGraphState().getDisplayTypeIcons()) {
				
				setSpecificStyles2(graphboard.getModel());
				addIcons(graphboard.getModel(), typeMappings, applyActions);
	
			} else {
				setSpecificStyles(graphboard.getModel());				
				addColor(graphboard.getModel(), typeMappings, applyActions);			
			}
			SpecificationAction[] o = ((SpecificationAction[])applyActions.toArray(new SpecificationAction[applyActions.size()]));
			CompositeAction compositeAction = new CompositeAction(o); 
			graphboard.getModel().apply(compositeAction);
			
			if (graphState.getDisplayLegend()) {
				addLegends(graphboard.getModel());
			}	
    	} catch (NviznModelException e) {
    		LogManager.getLogger(this.getClass().getName()).debug("", e);
    		return;
    	}
	}	
	
	/**
	 * Collects legend actions for the current mode and applies them together. When legends are
	 * hidden, only removals are applied. In icon mode the icon legends are added without a
	 * preceding removal.
	 */
	@Override
	protected void addLegend() {
    	ArrayList applyActions = new ArrayList();

		try {
			if (this.getMyGraphState().getDisplayLegend()) {
				if (this.getMyGraphState().getDisplayTypeIcons()) {
					addLegendsForIcons(graphboard.getModel(), applyActions);
					
				}else {
					removeLegends(graphboard.getModel(), applyActions);
					addLegendsForColor(graphboard.getModel(), applyActions);
				}
			} else {				
				removeLegends(graphboard.getModel(), applyActions);
			}
			SpecificationAction[] o = ((SpecificationAction[])applyActions.toArray(new SpecificationAction[applyActions.size()]));
			CompositeAction compositeAction = new CompositeAction(o); 
			graphboard.getModel().apply(compositeAction);			
		} catch (NviznModelException e) {
    		LogManager.getLogger(this.getClass().getName()).debug("", e);
    		return;
		}
	}


	
	/**
	 * Sums global occurrence counts per type name. For example, two terms of type A with counts 3
	 * and 4 give A mapped to 7. The running total is read with intValue before adding.
	 */
	private void getOccForTypes(Term[] terms, HashMap<String, Long> typeOccMap) {
		for (int i = 0; i < terms.length; i++) {
	        Type type = terms[i].getType();
	        Long typeOcc = typeOccMap.get(type.getName());
	        if (typeOcc == null) {
	      		typeOcc = new Long(terms[i].getGlobalOcc());
	    		typeOccMap.put(type.getName(), typeOcc);
	        } else {
	      		Long nextOcc = new Long(typeOcc.intValue() + terms[i].getGlobalOcc());
	    		typeOccMap.put(type.getName(), nextOcc);
	        }			
		}
	}

	/**
	 * Frees the node source and rebuilds it from the selected terms. With no terms, the source is
	 * only freed, and typeMappings keeps its previous contents.
	 */
	protected void updateNodeDataArraySource(Object selectionInfoObject) {
		TLAConceptSelectionInfo selectionInfo = (TLAConceptSelectionInfo)selectionInfoObject;
        
		ArraySource nodeSource = getNodeSource();
		nodeSource.freeContents();

		
		HashMap typeHashMap = new HashMap();
		
    	Term[] terms = selectionInfo.getAllSelectedTerms();   		        	
        int size = terms.length;
        String[][] nodes = null;
		if (size > 0) {
			nodes = new String[5][size];
	        HashMap<String, Long> typeOccMap = new HashMap<String, Long>();
	        getOccForTypes(terms, typeOccMap);

			
			   String[] nodeName = new String[size];
			   String[] nodeLabel = new String[size];
		       String[] internal = new String[size];
			   String[] nodeSize = new String[size];
			   String[] type = new String[size];

				for(int index=0;index<terms.length;index++){
			        nodeName[index] = terms[index].getContent();
			        nodeLabel[index] = terms[index].getContent();
			        internal[index] = terms[index].getType().getName();
			        nodeSize[index] = "" + terms[index].getGlobalOcc();
			        type[index] = "" + terms[index].getType().getName();	
			        // Duplicate type names collapse to one entry, and the Type object of the last
			        // term seen with that name is kept.
			        typeHashMap.put(terms[index].getType().getName(), terms[index].getType());
				}
				typeMappings = new Type[typeHashMap.size()];
				int i=0;
		        Set entries = typeHashMap.entrySet();
		        Iterator entryIter = entries.iterator();
		        while (entryIter.hasNext()) {
		            Map.Entry entry = (Map.Entry) entryIter.next();
		            Type value = (Type) entry.getValue();
		            typeMappings[i++] = value;
		        }				
				
				// This order fixes the column each array lands in and must track the fields in
				// initNodeSource.
				int in = 0;
				nodes[in++] = nodeName;
				nodes[in++] = internal;
				nodes[in++] = nodeSize;
				nodes[in++] = type;
				nodes[in++] = nodeLabel;
				
				// a single node is shown as an empty graph
				if (nodeName.length>1) {
					nodeSource.updateData(nodes);
				} else {
					nodeSource.updateData(null);
				}
		}

	}

	/**
	 * Builds one edge per unique link. Returns updateData's result for column 3, or false when
	 * there are no links, in which case the source is cleared with null.
	 */
	protected boolean updateEdgeDataArraySource(Object selectionInfoObject) {
		String[][] edges = null;	
		TLAConceptSelectionInfo selectionInfo = (TLAConceptSelectionInfo)selectionInfoObject;
        
		ArraySource edgeSource = getEdgeSource();
		edgeSource.freeContents();
		
		ConceptLink[] uniqueLinks=selectionInfo.getUniqueLinks();
		int size = uniqueLinks.length;
		// Five columns are allocated even when size is 0, so the arrays passed on are empty rather
		// than null.
		edges = new String[5][size];

		String[] fromArray = new String[size];
		String[] toArray = new String[size];
		String[] internal = new String[size];
		String[] value = new String[size];
		String[] label = new String[size];

		addLinksInfoToArray(uniqueLinks, fromArray, toArray, internal, value, label);
		
		edges[0] = fromArray;
		edges[1] = toArray;
		edges[2] = internal;
		edges[3] = value;
		edges[4] = label;
		
		boolean equalStrength = false;
		if (fromArray.length>0) {
			equalStrength = edgeSource.updateData(edges, 3);
		} else {
			edgeSource.updateData(null);
		}
		
		return equalStrength;
	}
		
	/**
	 * Fills the parallel arrays at matching indexes. Each link contributes its first two terms as
	 * endpoints, so every ConceptLink must hold at least two terms. Every link gets EXTERNAL and
	 * the same fixed label.
	 */
	private void addLinksInfoToArray(ConceptLink[] links, String[] fromArray, String[] toArray, String[] internal, String[] value, String[] label){
		
		for(int index=0;index<links.length;index++){
			ConceptLink clusterLink= links[index];
			
			Term[] terms = clusterLink.getTerms();
			fromArray[index] = terms[0].getContent();
	        toArray[index] = terms[1].getContent();
	        internal[index] = EXTERNAL;
	        value[index] = "" + clusterLink.getCoOcc();
			label[index] = "link label";
		}
		
	}
		
	/**
	 * The listener reacts only to the two named properties and can handle both in a single event.
	 */
	private void addListeners() {
    	UIPreferences optionMgr = BasicApplication.getUIPreferences();
    	prefsListener = new PropertySetListener(){
			public void propertySetChanged(PropertySetEvent event) {
				if (event.getProperties().contains("UseDefaultTypeColors")) {
					UIPreferences uiPrefs = BasicApplication.getUIPreferences();
					// The preference is unboxed by the negation, so it must be present as a
					// Boolean.
					Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
					disableTypeColors =  !useDefaultTypeColors;	
					// Recalculates the graph so icon label colors pick up the new
					// disableTypeColors value.
					recalceGraph();
				}
				if (event.getProperties().contains("ChartCategoryColors")) {
					Color color = BasicApplication.getUIPreferences().getDefaultVisualizationColor();
					// Node color follows the application's default visualization color whenever
					// chart category colors change.
					setNodeColor(color);
				}
			}    	
    	};
    	optionMgr.addPropertySetListener(prefsListener);

	}
	

	/**
	 * Style sheet for icon mode: 25px squares with transparent fill, so the texture image set by
	 * addIcons carries the visual, plus grey edges.
	 */
	protected void setSpecificStyles2(NviznModel model) throws NviznModelException {
		model.addtoStyleSheet("point {\n" +
				"    size:25px;\n" + 
				"    symbol:square;\n" + 
				"    background-method:zoom;\n" + 
				"    color:transparent;\n" + 
				"    color2:transparent\n" + 
				"}\n" +
				"\n" +
				"edge {\n" +
				"    color:#b7b7b7\n" +
				"}\n" +
				"",true);			
	}
	    
	/**
	 * Style sheet for color mode: 30px circles and grey edges, with node colors coming from the
	 * aesthetics set in addColor.
	 */
	protected void setSpecificStyles(NviznModel model) throws NviznModelException {
		model.addtoStyleSheet("point {\n" +
				"    size:30px;\n" + 
				"    symbol:circle;\n" + 
				"    background-method:zoom;\n" + 
				"    color:transparent;\n" + 
				"    color2:transparent;\n" + 
				"    color:#5573b7\n" +
				"}\n" +
				"\n" +
				"edge {\n" +
				"    color:#b7b7b7\n" +
				"}\n" +
				"",true);				
	}
			
	protected void applyActions(NviznModel model) throws NviznModelException {


	}
	

	
	/**
	 * Builds and applies legends for the current mode in one CompositeAction. Nothing happens when
	 * there is no graph state.
	 */
	protected void addLegends(NviznModel model) throws NviznModelException {
    	ArrayList applyAction = new ArrayList();
		if (this.getMyGraphState() != null) {
			if (this.getMyGraphState().getDisplayTypeIcons()) {
				addLegendsForIcons(model, applyAction);
			} else {	
				addLegendsForColor(model, applyAction);
			}
			SpecificationAction[] o = ((SpecificationAction[])applyAction.toArray(new SpecificationAction[applyAction.size()]));
			CompositeAction compositeAction = new CompositeAction(o); 
			model.apply(compositeAction);		
		}
	}	
	
	/**
	 * Adds a legend for the node texture images and a Global Count size legend for element index
	 * 2. Both legends are placed on the right.
	 */
	private void addLegendsForIcons(NviznModel model, ArrayList applyActions) throws NviznModelException {
		AddLegendForAestheticAction addNodeColorLegend = new AddLegendForAestheticAction(AestheticType.TEXTURE_IMAGE, LocationPartType.RIGHT, false);
		addNodeColorLegend.setTargetElementIndex(1);
		applyActions.add(addNodeColorLegend);	
		
		AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE, LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.GlobalCount"));
		addLinkSizeLegend.setTargetElementIndex(2);
		applyActions.add(addLinkSizeLegend);	
	}
	
	/**
	 * Adds a Global Count size legend and a color legend for element index 1, then a Global Count
	 * size legend for element index 2.
	 */
	private void addLegendsForColor(NviznModel model, ArrayList applyActions) throws NviznModelException {				   
		AddLegendForAestheticAction addNodeSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE, LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.GlobalCount"));
		addNodeSizeLegend.setTargetElementIndex(1);
		applyActions.add(addNodeSizeLegend);			


		AddLegendForAestheticAction addNodeColorLegend = new AddLegendForAestheticAction(AestheticType.COLOR, LocationPartType.RIGHT, false);
		addNodeColorLegend.setTargetElementIndex(1);
		applyActions.add(addNodeColorLegend);	

		
		AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE, LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.GlobalCount"));
		addLinkSizeLegend.setTargetElementIndex(2);
		applyActions.add(addLinkSizeLegend);	
	}
	/**
	 * Clears color, size and texture aesthetics on element 1 before mapping each type name to an
	 * icon URL. The same type names are also mapped to label colors.
	 */
	private void addIcons(NviznModel model, Type[] types, ArrayList applyAction) throws NviznModelException {
		

			RemoveAestheticAction raa = new RemoveAestheticAction(AestheticType.COLOR);
			raa.setTargetElementIndex(1);
			applyAction.add(raa);  
			
			RemoveAestheticAction rss = new RemoveAestheticAction(AestheticType.SIZE);
			rss.setTargetElementIndex(1);
			applyAction.add(rss);
			
			RemoveAestheticAction raa2 = new RemoveAestheticAction(AestheticType.TEXTURE_IMAGE);
			raa2.setTargetElementIndex(1);
			applyAction.add(raa2);  				
			
			   SetLabelAestheticAction setLabelAestheticAction = new SetLabelAestheticAction(AestheticType.COLOR, "nodeColor", false);
		       setLabelAestheticAction.setTargetElementIndex(1);
		       SetAestheticAction setAestheticAction = new SetAestheticAction(AestheticType.TEXTURE_IMAGE, "nodeColor", false);
		       setAestheticAction.setTargetElementIndex(1);
		       for (int i = 0; i < types.length; i++) {
		    	   // The icon lookup tries the exact type name, then its lowercase form, then the
		    	   // type_other entry. For example, a type Person found only as person uses the
		    	   // second lookup.
		    	   String typeIcon = TLATypesMapping.getTypeHashMap().get(types[i].getName());
		    	   if (typeIcon == null) {
		    		   typeIcon = TLATypesMapping.getTypeHashMap().get(types[i].getName().toLowerCase());
		    	   }
		    	   if (typeIcon == null) {
		    		   typeIcon = TLATypesMapping.getTypeHashMap().get("type_other");
		    	   }
		 			// The icon path is resolved as a class-path resource. If the resource is not
		 			// found, the type gets neither an icon nor a label color mapping.
		 			URL url = this.getClass().getClassLoader().getResource(typeIcon);
		 			if (url!=null) {
		 				// Blue is the fallback passed to getColor alongside the type.
		 				Color typeColor = disableTypeColors ? SystemColor.textText : getComponentUtil().getColor(types[i], Color.BLUE);
		 				setAestheticAction.addMapping(types[i].getName(), url.toString());
		 				setLabelAestheticAction.addMapping(types[i].getName(), typeColor);		    			
		 			}		    		
		       }
		       applyAction.add(setAestheticAction);
		       applyAction.add(setLabelAestheticAction);		    		   					   
			}
	
	/**
	 * Clears texture and color on element 1 and maps size from nodeSize into a 15px to 25px range.
	 * It then gives each type name the same color for the node and its label.
	 */
	private void addColor(NviznModel model, Type[] types, ArrayList applyAction) throws NviznModelException {

			
			RemoveAestheticAction raa2 = new RemoveAestheticAction(AestheticType.TEXTURE_IMAGE);
			raa2.setTargetElementIndex(1);
			applyAction.add(raa2);  
			
			RemoveAestheticAction raa3 = new RemoveAestheticAction(AestheticType.COLOR);
			raa3.setTargetElementIndex(1);
			applyAction.add(raa3);    
					
			
			SetAestheticAction rss = new SetAestheticAction(AestheticType.SIZE, "nodeSize");
			rss.setTargetElementIndex(1);
			applyAction.add(rss);

			SetAestheticRangeAction saro = new SetAestheticRangeAction(AestheticType.SIZE, new Length("15px"), new Length("25px"));
			saro.setTargetElementIndex(1);
			applyAction.add(saro);		
			
		       SetLabelAestheticAction setLabelAestheticAction = new SetLabelAestheticAction(AestheticType.COLOR, "nodeColor", false);
		       setLabelAestheticAction.setTargetElementIndex(1);
		       SetAestheticAction setAestheticAction = new SetAestheticAction(AestheticType.COLOR, "nodeColor", false);
		       setAestheticAction.setTargetElementIndex(1);
		       for (int i = 0; i < types.length; i++) {
				Color color = getComponentUtil().getColor(types[i], Color.BLUE);
				setAestheticAction.addMapping(types[i].getName(), color);
				setLabelAestheticAction.addMapping(types[i].getName(), color);
		       }
		       applyAction.add(setAestheticAction);
		       applyAction.add(setLabelAestheticAction);		    		   					   
			}


	/**
	 * Returns whatever updateGraphData reports for the new selection.
	 */
	public boolean setConceptSelctionInfo(SelectionInfo selectionInfo) {
		return updateGraphData(selectionInfo);	
	}

    /**
     * The listener field is nulled after removal, so a second dispose skips the unregister step.
     */
    public void dispose() {
    	super.dispose();
    	if (prefsListener != null) {
    		BasicApplication.getUIPreferences().removePropertySetListener(prefsListener);
    		prefsListener = null;
    	}
    	typeMappings = null;
    }
}
