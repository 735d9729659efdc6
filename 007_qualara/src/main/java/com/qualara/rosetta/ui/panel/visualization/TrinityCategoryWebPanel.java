/*
 * Turns a category relationship into node and edge tables for a graph board, then styles the graph
 * and adds legends. updateNodeEdgeDataArraySources takes the selection object and refreshes the
 * node source first and the edge source second. Both refreshes read the same two settings.
 * categoryDisplayOption chooses how each category is named. showTopLevelCategoriesOnly chooses
 * which cases and links are asked for. A listener on the application-wide UI preferences reacts to
 * colour changes, either by recolouring nodes or by recalculating the graph. setSpecificStyles
 * adds the base style sheet rules, plus an extra label rule when Windows high contrast mode is on.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel;
import com.qualara.rosetta.ui.panel.visualization.templates.TrinityTemplates;
import com.qualara.util.io.FileUtil;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.aesthetic.RemoveAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetLabelAestheticAction;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.awt.Color;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;

/**
 * A subclass to provide categoryWeb specific implementation for
 * the Trinity graph generation and display.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class TrinityCategoryWebPanel extends BaseTrinityGraphPanel {

    /**
    * A graph interaction state interface. Defining specific interaction methods
    * can be defined through this interface.
    */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    public static interface CategoryWebGraphState extends GraphState {
        //This may be populated with specific interaction methods if needed.
    }

    /**
     * Column names of the node source, set by initNodeSource. updateNodeDataArraySource uses its
     * length as the number of rows in the node table, so it must be set before that method runs.
     */
    String[] nodeNames;

    /**
     * Column names of the edge source, set by initEdgeSource. Its length gives the row count of
     * the edge table built in updateEdgeDataArraySource.
     */
    String[] linkFields;

    // 0 = full ID, 1 = short file name, 2 = leaf name only
    private int categoryDisplayOption = 0;
    /**
     * When true, the graph uses top-level category cases and hierarchical from/to links instead of
     * all cases and links.
     */
    private boolean showTopLevelCategoriesOnly = false;
    /**
     * Set by the preference listener to the negation of the UseDefaultTypeColors preference.
     */
    private boolean disableTypeColors = false; // default is to use Type-specific colors in the ColorMap


    /**
     * Creates a new instance
     *
     * @param applicationID the application ID
     * @param state the state
     */
    public TrinityCategoryWebPanel(int applicationID, CategoryWebGraphState state) {
        // The listener is registered on the shared UI preferences after the base panel is built,
        // so preference events can only reach a fully constructed panel.
        super(applicationID, state);

        // Add any required listeners
        addListeners();
    }

    /**
     * Adds a point-labeling rule to the current graphboard model's style sheet. It is called only
     * from setSpecificStyles, and only when high contrast mode is on. A model failure is logged at
     * debug level and otherwise ignored, so the normal style stays in place.
     */
    private void applyHighContrastStyle() {

        // Customize default CategoryWeb label style to make it simpler and clearer when viewed
        // with increased contrast settings. Only affects CategoryWeb display, and only when the
        // Windows high contrast setting is turned on.

        try {
            graphboard.getModel().addtoStyleSheet("point labeling ={" +
                    "\n" +
                    "color: white ;color2: white;" +
                    "\n" +
                    "font-size:14pt;" +
                    "\n" +
                    "font-weight:regular;" +
                    "\n}\n", true);

        } catch (NviznModelException e) {
        	LogManager.getLogger(this.getClass().getName()).debug("", e);
        }

    }

    /**
     * "Size" is the column name that the node source and the edge source both share.
     */
    @Override
    protected String getSliderAttributeName() {
        return "Size";
    }

    /**
     * Provides the template for the Trinity model.
     *
     * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#getTrinityTemplate()
     */
    @Override
    protected String getTrinityTemplate() {
        return TrinityTemplates.getCategoryWebTemplate();
    }

    /**
     * Creates the node snippet for the Trinity template
     * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#initNodeSource()
     */
    @Override
    protected ArraySource initNodeSource() {
        // Column order matters: updateNodeDataArraySource fills row 0 with category names and row
        // 1 with sizes, matching this array.
        nodeNames = new String[] {
                "Category", "Size"
        };
        return new ArraySource("nodes", nodeNames);
    }

    /**
     * Creates the edge snippet for the Trinity template
     * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#initEdgeSource()
     */
    @Override
    protected ArraySource initEdgeSource() {
        // Row order matters: the edge table fills rows 0, 1 and 2 with from, to and Size, and
        // index 2 is passed to updateData as the weight column.
        linkFields = new String[] {
                "from", "to", "Size"
        };
        return new ArraySource("links", linkFields);
    }

    /**
     * Unlike setShowTopLevelCategoriesOnly, this does not recalculate the graph, so a new option
     * shows only at the next data update. Any value other than 1 or 2 keeps the full ID.
     */
    public void setCategoryDisplayOption(int option) {
        categoryDisplayOption = option;
    }

    public int getCategoryDisplayOption() {
        return categoryDisplayOption;
    }

    public void setShowTopLevelCategoriesOnly(boolean showTopLevelOnly){
        showTopLevelCategoriesOnly = showTopLevelOnly;
        // Rebuilds the graph straight away so the new filter takes effect.
        recalceGraph();
    }

    public boolean getShowTopLevelCategoriesOnly(){
        return showTopLevelCategoriesOnly;
    }

    /**
     * Left empty here, so this panel adds no type icon or colour mapping at this point.
     */
    @Override
    protected void updateTypeIconsAndColor() {

    }

    /*
     * (non-Javadoc)
     *
     * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#addLegend()
     */
    @Override
    protected void addLegend() {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#getGraphboard()
     */
    @Override
    public Graphboard getGraphboard() {
        return graphboard;
    }

    @Override
    protected void localizeToolTips() {
		// Localize the tooltip
		try {
			// Popups whose template names both Category and Size are treated as node popups, and
			// both words are replaced with localized labels. All other popups are treated as edge
			// popups, and only Size becomes the line-weight label. String.replace swaps every
			// occurrence, not just the first.
			VisualizationSpecification vizSpec = graphboard.getModel().getVisualizationSpecification();
			PopupSpecification[] popupSpecs = (PopupSpecification[]) vizSpec.findDescendantsOfType(PopupSpecification.class);
			for (int i = 0; i < popupSpecs.length; i++) {
				PopupSpecification popupSpec = popupSpecs[i];
				String sOutputTemplate = popupSpec.getOutputTemplate();
				if(sOutputTemplate.contains("Category") && sOutputTemplate.contains("Size")){
					sOutputTemplate = sOutputTemplate.replace("Category", UILocale.getLabel("WebGraph.NodeLabel"));
					sOutputTemplate = sOutputTemplate.replace("Size", UILocale.getLabel("WebGraph.NodeSizeLabel"));
				}
				else {
					sOutputTemplate = sOutputTemplate.replace("Size", UILocale.getLabel("WebGraph.LineWeight"));
				}
				popupSpec.setOutputTemplate(sOutputTemplate);
			}
		} catch (NviznModelException e) {
        	// A model failure leaves the templates that were not yet processed unlocalized; it is
        	// only logged at debug level.
        	LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
    }

    /**
     * Update the node and edge data array sources
     * @param selectionInfoObject the category relationship
     * @return the result of the edge data update
     * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#updateNodeEdgeDataArraySources(Object)
     */
    @Override
    protected boolean updateNodeEdgeDataArraySources(Object selectionInfoObject) {
        // The selection object must be a CategoryRelationship or the cast throws. A null value
        // passes through, and both sources then end up with no data.
        CategoryRelationship categoryRelationship = (CategoryRelationship) selectionInfoObject;
        updateNodeDataArraySource(categoryRelationship);
        return updateEdgeDataArraySource(categoryRelationship);
    }

    /**
     * Update the node data array source
     * @param categoryRelationship the category relationship
     */
    protected void updateNodeDataArraySource(CategoryRelationship categoryRelationship){
    	// freeContents drops the previous contents before the lists are rebuilt, so no stale nodes
    	// survive an update.
    	ArraySource nodeSource = getNodeSource();
    	nodeSource.freeContents(); // guarantee fresh data on next update

    	ArrayList nodeNames = new ArrayList();
    	ArrayList nodeSizes = new ArrayList();

        // With a null relationship both lists stay empty, which leads to the null update below.
        if (categoryRelationship != null) {

        	//produce data for selected category
        	CategoryRelationship.CategoryCase[] categoryCases = null;

        	// The filter flag picks top-level cases or all cases; -1 is passed to the relationship
        	// unchanged.
        	if (showTopLevelCategoriesOnly)
        		categoryCases = categoryRelationship.getTopLevelCategoryCases(-1);
        	else
        		categoryCases = categoryRelationship.getCategoryCases(-1);

            if (categoryCases!=null && categoryCases.length>0) {
                for (int index=0;index<categoryCases.length;index++) {

                    CategoryRelationship.CategoryCase categoryCase = categoryCases[index];
                    String[] catNameParts = categoryCase.getCatNameParts();

                    // The label defaults to the full ID. It changes only when the first name part
                    // exists and is not null: option 1 gives a short file name built from the ID
                    // and parts, and option 2 gives the first part. Otherwise the ID is kept
                    // whatever the option.
                    String text = categoryCase.getID();

                    if (catNameParts.length > 0
                            && catNameParts[0] != null) {
                        if(categoryDisplayOption == 1){
                            text = FileUtil.getShortFileName(categoryCase.getID(),
                                catNameParts);
                        }
                        else if(categoryDisplayOption == 2){
                            text = catNameParts[0];
                        }
                    }

                    nodeNames.add(text);
                    // The frequency is stored as a string because the node table is all strings.
                    nodeSizes.add(""+categoryCase.getFrequency());
                }
            }
        }

        // The table is created as [columns][cases]. Both rows are then replaced by the arrays
        // built from the lists, so their lengths always equal the case count.
        String[][] nodes = new String[this.nodeNames.length][nodeNames.size()];
        nodes[0] = (String[]) nodeNames.toArray(new String[nodeNames.size()]);
        nodes[1] = (String[]) nodeSizes.toArray(new String[nodeSizes.size()]);

    	// A single node is not enough. For example, one case gives a size of 1, so null is sent
    	// and the graph shows no nodes; two cases send the table.
    	if(nodeNames.size()>1)
    		nodeSource.updateData(nodes); //Every category will have always have one node i.e at least two are needed
    	else
    		nodeSource.updateData(null);
    }

    /**
     * Update the edge data array source
     * @param categoryRelationship the category relationship
     * @return the result of the edge source update
     */
    protected boolean updateEdgeDataArraySource(CategoryRelationship categoryRelationship){
    	// The edge source is cleared the same way as the node source, so links from an earlier
    	// selection do not survive.
    	ArraySource edgeSource = getEdgeSource();
    	edgeSource.freeContents(); // guarantee fresh data on next update

        ArrayList fromArray = new ArrayList();
        ArrayList toArray = new ArrayList();
        ArrayList linkSize = new ArrayList();

        if (categoryRelationship != null) {

            CategoryRelationship.FromToInfo [] fromToinfos = null;

            // The filter flag picks hierarchical links or all links, matching the case choice made
            // for nodes.
            if(showTopLevelCategoriesOnly)
            	fromToinfos = categoryRelationship.getHierarchicalFromToInfos(-1);
            else
            	fromToinfos = categoryRelationship.getFromToInfos(-1);


            for (int index=0; index<fromToinfos.length; index++) {

                CategoryRelationship.FromToInfo fromToInfo = fromToinfos[index];

                 String [] catNameFromParts = fromToInfo.getFromCase().getCatNameParts();
                 String [] catNameToParts = fromToInfo.getToCase().getCatNameParts();
                 String fromtext = fromToInfo.getFromCase().getID();
                 String totext = fromToInfo.getToCase().getID();

                // Both ends are renamed only when both have a usable first name part. Otherwise
                // both keep their full IDs, so the two ends of a link use the same naming scheme.
                if (catNameFromParts.length > 0 && catNameFromParts[0] != null
                        && catNameToParts.length > 0 && catNameToParts[0] != null) {

                    if(categoryDisplayOption == 1){
                        fromtext = FileUtil.getShortFileName(fromToInfo.getFromCase().getID(),
                                                          catNameFromParts);
                        totext = FileUtil.getShortFileName(fromToInfo.getToCase().getID(),
                                                catNameToParts);
                    }

                    else if(categoryDisplayOption == 2){
                        fromtext = catNameFromParts[0];
                        totext = catNameToParts[0];
                    }
                }

                // Links are dropped when their displayed ends are equal, ignoring case. With
                // option 2 this also drops links between different categories whose first name
                // parts match, for example "Food" and "food".
                if(!fromtext.equalsIgnoreCase(totext)){
	                fromArray.add(fromtext);
	                toArray.add(totext);

	                // The link weight is the count of responses the two categories share, stored
	                // as text.
	                linkSize.add(Integer.toString(fromToInfo.getCommonResponsesCount()));
                }
            }
        }

        // If every link was dropped, or there were none, null is passed so the edge source is left
        // empty.
        String [][] edges = null;

        if(fromArray.size() >0){
	        edges = new String[this.linkFields.length][fromArray.size()];
	        edges[0] = (String[]) fromArray.toArray(new String[fromArray.size()]);
	        edges[1] = (String[]) toArray.toArray(new String[toArray.size()]);
	        edges[2] = (String[]) linkSize.toArray(new String[linkSize.size()]);
        }
        // The index 2 refers to the Size row, so edge thickness follows the shared-response count.
        // The boolean from the source update is returned to the caller.
        return edgeSource.updateData(edges, 2); // use edge weights for proportionality
    }

	@Override
    protected void setSpecificStyles(NviznModel model) throws NviznModelException {

        // These rules set the base point and edge colour, the dashed edge stroke and the order in
        // which symbols are cycled.
        model.addtoStyleSheet("point {\n" +
                "    color:#5573b7\n" +
                "}\n" +
                "\n"+
                "edge {\n" +
                "    color:#b7b7b7;\n" +
                "    stroke-dasharray:200%,200%\n" +
                "}\n" +
                "cycle symbol={\n" +
		    "    square;\n" +
		    "    circle;\n" +
		    "    cross;\n" +
		    "    polygon;\n" +
		    "    flower;\n" +
		    "    bowtie;\n" +
		    "    star;\n" +
		    "    line;\n"+
		    "    arrow\n" +
		    "}",
       true);

		// Makes the graph cell background transparent.
		model.addtoStyleSheet("graph\n" +
				"cell={\n" +
				"    color:transparent;\n" +
				"    color2:transparent\n" +
				"}\n",
		true);
		// The high contrast label rule is added after the base rules, only when Windows high
		// contrast mode is on.
		if(UIPreferences.isWinHighContrastMode()) {
		    applyHighContrastStyle();
		}
    }

    /**
     * Gathers the legend actions in a list and applies them to the model as one composite action.
     */
    @Override
    protected void addLegends(NviznModel model) throws NviznModelException {
        // Add node size and line weight legends
        ArrayList applyAction = new ArrayList();
        addLegends(model, applyAction);
        // toArray is given a SpecificationAction array, so the cast to SpecificationAction[]
        // holds.
        SpecificationAction[] o = (SpecificationAction[])applyAction.toArray(new SpecificationAction[applyAction.size()]);

        CompositeAction compositeAction = new CompositeAction(o);
        model.apply(compositeAction);
	}

    private void addLegends(NviznModel model, ArrayList applyAction) throws NviznModelException {


	    // Create a legend for node size
        AddLegendForAestheticAction addNodeSizeLegend = new AddLegendForAestheticAction(
                AestheticType.SIZE, LocationPartType.RIGHT,
                UILocale.getLabel("WebGraph.NodeSizeLabel"));
        // The two legends differ only in their label and their target element index, 1 here and 2
        // for line weight.
        addNodeSizeLegend.setTargetElementIndex(1);
        applyAction.add(addNodeSizeLegend);

        // Create a legend for line weight
        AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction(
                AestheticType.SIZE, LocationPartType.RIGHT,
                UILocale.getLabel("WebGraph.LineWeight"));
        addLinkSizeLegend.setTargetElementIndex(2);
        applyAction.add(addLinkSizeLegend);
    }

    /* (non-Javadoc)
     * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#applyActions(com.qualara.vis.graphboard.vismodel.NviznModel)
     */
    @Override
    protected void applyActions(NviznModel model) throws NviznModelException {
}

/**
 * The listener reacts to two preference keys. ChartCategoryColors recolours the nodes with the
 * current default visualization colour. UseDefaultTypeColors stores the inverted flag and
 * recalculates the graph. Both keys can be handled in the same event.
 */
private void addListeners(){
    BasicApplication.getUIPreferences().addPropertySetListener(new PropertySetListener(){

        public void propertySetChanged(PropertySetEvent event) {

            if (event.getProperties().contains("ChartCategoryColors")) {
                Color color = BasicApplication.getUIPreferences().getDefaultVisualizationColor();
                setNodeColor(color);
            }

            if (event.getProperties().contains("UseDefaultTypeColors")) {
                UIPreferences uiPrefs = BasicApplication.getUIPreferences();
                Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
                disableTypeColors = (!useDefaultTypeColors.booleanValue());
                recalceGraph();
            }
        }
    });
}

public void setClusterSelctionInfo(ClusterSelectionInfo clusterSelectionInfo) {
	// Delegates straight to the base class graph update with the cluster selection.
	updateGraphData(clusterSelectionInfo);
}

/**
 * Replaces the colour aesthetic on element 1 with a mapping from each type's name to its colour,
 * falling back to blue, for both the points and their labels. The remove action is added first so
 * it runs before the new mappings. An empty types array still adds all three actions, with no
 * mappings.
 */
private void addColor(NviznModel model, Type[] types,
        ArrayList applyActions) throws NviznModelException{

    RemoveAestheticAction raa3 = new RemoveAestheticAction(AestheticType.COLOR);

    raa3.setTargetElementIndex(1);
    applyActions.add(raa3);


	    // Setup ColorMap

	    SetLabelAestheticAction setLabelAestheticAction = new SetLabelAestheticAction(
	            AestheticType.COLOR, "nodeColor",
	            false);
	    setLabelAestheticAction.setTargetElementIndex(1);

	    SetAestheticAction setAestheticAction = new SetAestheticAction(
	            AestheticType.COLOR, "nodeColor",
	            false);
	    setAestheticAction.setTargetElementIndex(1);

	    for (int i = 0; i < types.length; i++) {

	        Color color = getComponentUtil().getColor(types[i], Color.BLUE);
	        setAestheticAction.addMapping(types[i].getName(), color);
	        setLabelAestheticAction.addMapping(types[i].getName(), color);

	    }
	    applyActions.add(setAestheticAction);
	    applyActions.add(setLabelAestheticAction);
}
}
