/*
 * Shows how categories relate to each other as a network graph inside a Graphboard, with one node
 * per category and one edge per pair of related categories. The constructor installs a placeholder
 * message. The first setCategoryRelationship call then installs the graph template, its variable
 * bindings and the display settings through setupModel. Every call refills two in-memory column
 * sources, one for nodes and one for edges. They are registered with the graphboard once and
 * afterwards only a change event is fired. When either source is left without data, the current
 * model state is serialized and an error message is shown in its place. The next good update
 * reinstalls the template and reads that saved state back in.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.util.web.HTMLUtilities;
import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.aesthetic.RemoveAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetAestheticRangeAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.action.interactivity.AddToolTipsAction;
import com.qualara.vis.action.interactivity.SetAnimationAction;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.action.statistic.SetGraphLayoutAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.interaction.AnimationModeType;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;

/**
 * Displays mutual response visualisations as a network graph of categories.
 */
@Copyright("\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of Example Corp\r\n" + 
			"\r\n" + 
			"Example Products: Text Analytics\r\n" + 
			"\r\n" + 
			"(C) Copyright Example Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" + 
			"\r\n")
public class TrinityWebPanel extends JPanel
{
    
    /**
     * Set to true on the first data update so that setupModel runs exactly once, replacing the
     * placeholder spec. It is never reset, so later updates keep the settings the user has changed
     * since then.
     */
    private boolean isBaseSet = false;
    /**
     * Edge colour used by setShowColors when the transparency aesthetic is on; when it is off, the
     * edges are drawn black.
     */
    public static final Color TRANSPARENT_COLOR = Color.BLUE;
    
    /** node id variable */
    public static final String NODE_ID="nodeid";
    
    /** node label variable */
    public static final String NODE_LABEL="Name";
    
    /** node size variable */
    public static final String NODE_SIZE="Respondents";
    
    /** source ID for nodes */
    public static final String NODE_SOURCE="nodeSource"; 
    
    /** source ID for edges */
    public static final String EDGE_SOURCE="edgeSource";
    
    /** variable for "from" end of edges */
    public static final String FROM="from";
    
    /** variable for "to" end of edges */
    public static final String TO="to";
    
    /** variable for line weight of edges*/
    public static final String LINE_WEIGHT="Shared Responses";
	
    /**
     * template for trinity specs that supports graph layouts
     */
    private static final String tmwbWebTemplate = "" +
	    "COMMENT: @param nodeSource the data source containing the nodes \n" +
	    "COMMENT: @param edgeSource the data source containing the edges  \n" +
		"COMMENT: @param from the variable containing the beginning node of a connection\n" +
		"COMMENT: @param to the variable containing the ending node of a connection \n" +
		"COMMENT: @param transparencyEdgeVar the variable containing the transparency of the edges\n" +
		"COMMENT: @param nodeid the variable containing the node ids\n" +
		"COMMENT: @param sizeNodeVar the variable containing the size of the nodes\n" +
		"COMMENT: @param labelVar the variable containing the labels for the nodes\n" +
	    "SOURCE: nodeSource = $[nodeSource]$\n" +
	    "SOURCE: edgeSource = $[edgeSource]$\n" +
	    
		"DATA: from = col(source(edgeSource), name(\"$[from]$\"), unit.category())\n" + 
		"DATA: to = col(source(edgeSource), name(\"$[to]$\"), unit.category())\n" + 
	    "DATA: transparencyEdgeVar = col(source(edgeSource), name(\"$[transparencyEdgeVar]$\"))\n" + 
		
		"DATA: node = col(source(nodeSource), name(\"$[nodeid]$\"), unit.category())\n" + 
		"DATA: labelVar = col(source(nodeSource), name(\"$[labelVar]$\"), unit.category())\n" + 
	    "DATA: sizeNodeVar = col(source(nodeSource), name(\"$[sizeNodeVar]$\"))\n" + 
	    
	    "SCALE: linear(aesthetic(aesthetic.size), aestheticMinimum(size.\"5px\"), aestheticMaximum(size.\"15px\"))\n" + 
		"SCALE: linear(aesthetic(aesthetic.transparency), aestheticMinimum(transparency.\".5\"), aestheticMaximum(transparency.\".9\"), reverse())\n" + 

		"GUIDE: axis(dim(1), null())\n" + 
		"GUIDE: axis(dim(2), null())\n" + 
		"GUIDE: legend(aesthetic(aesthetic.size), null())\n" + 
		"GUIDE: legend(aesthetic(aesthetic.transparency), null())\n" + 

		"ELEMENT: point(position(layout.network(1*1, node(node), to(to), from(from))), size(sizeNodeVar),label(labelVar))\n" + 
		"ELEMENT: edge(position(layout.network(1*1, node(node), to(to), from(from))), transparency(transparencyEdgeVar))";
	
    
    private int applicationID;
    
    private CategoryRelationship categoryRelationship;
    
    /**
     * Created in initGraphBoard. Every model operation in this class goes through
     * graphboard.getModel().
     */
    Graphboard graphboard;
	
    /**
     * Column order here fixes the row index inside the data array: 0 = id, 1 = label, 2 = size.
     * The arrays built in updateNodeDataArraySource must follow this order, because ArrayRow looks
     * columns up through it.
     */
    ArraySource nodeSource = new ArraySource(NODE_SOURCE, new String[]{NODE_ID, NODE_LABEL, NODE_SIZE});
    /**
     * Same scheme for edges: 0 = from, 1 = to, 2 = weight. Both sources keep their identity for
     * the panel's whole life; only their arrays are swapped.
     */
    ArraySource edgeSource = new ArraySource(EDGE_SOURCE, new String[]{FROM, TO, LINE_WEIGHT});
    
    
    /**
     * One action instance is reused each time setDisplayLegend(true) is called.
     */
    AddLegendForAestheticAction addLinkLegend = new AddLegendForAestheticAction();
    
    /**
     * The two sources are handed to the graphboard only once. Later updates replace the arrays
     * inside the same objects and only fire a change event.
     */
    private boolean userSourceInited = false;
    private WebState webState;
    private boolean errorDisplaying;
    /**
     * A non-null value means the error message is showing and this snapshot of the last good model
     * state is waiting to be restored.
     */
    private String serializedStateXML;

    
    /**
     * Constructor.
     * @param applicationID current application id
     * @param webState supplies the initial legend and layout settings
     */
    public TrinityWebPanel(int applicationID, WebState webState)
    {
    	super();
    	this.applicationID = applicationID;
   	  	// webState must be set before the first setCategoryRelationship call, because setupModel
   	  	// reads its legend and layout settings at that point.
   	  	this.webState = webState;
    	init();
    }
    
    private void init()
    {
    	// BorderLayout lets the graphboard, added at CENTER, fill the whole panel.
    	setLayout(new BorderLayout());
        initGraphBoard();
        addListeners();
    }
    
    private void initGraphBoard()
    {
        graphboard = new Graphboard();
        // The placeholder spec is installed before the graphboard is shown, so the panel displays
        // a message until the first data arrives.
        setTempModel(graphboard.getModel());
        add(graphboard, BorderLayout.CENTER);
    }
    
    private void setBase()
    {
		// Passes the graphboard's own model. This matters because setDisplayLegend and
		// setGraphLayout, which setupModel calls, always act on graphboard.getModel() rather than
		// on setupModel's parameter.
		setupModel(graphboard.getModel());
    }
    
	/** 
     * Given an incoming CategoryRelationship object, populate the graphboard data set.
     * @param categoryRelationship a category relationship model object, stores relationships between categories
	 */
    private void updateGraphBoardData(CategoryRelationship categoryRelationship)
    {
        
    	// The template is installed even if this first update turns out to have no data, so an
    	// error snapshot taken right after it already includes the template settings.
    	if (!isBaseSet)
    	{
    		isBaseSet = true;
    		setBase();
    	}
        
        
        // populate node and edge data sources 
        updateNodeDataArraySource(categoryRelationship,-1);
        // -1 is passed straight through to CategoryRelationship as the display threshold; that
        // class decides what it means.
        updateEdgeDataArraySource(categoryRelationship,-1);
        
        // if node and edge data sources have data then replace/add the visualization, otherwise show an error message
        boolean goodData = nodeSource.hasData() && edgeSource.hasData();
        // Both sources must hold data. The node source only gets data with at least two
        // categories, and the edge source only with at least one relationship.
        if (goodData)
        {
        	if (serializedStateXML != null) {
            	// The saved state is restored before the sources are registered or the change is
            	// fired, so the template replaces the message spec first.
            	resetStateAfterError();
        	}
            
        	if (!userSourceInited)
        	{
        		// First good update: register both sources. Later updates only notify the model,
        		// because the registered objects already carry the new arrays.
        		graphboard.addUserSource(nodeSource);
        		graphboard.addUserSource(edgeSource);
        		userSourceInited = true;
        	}
        	else
        	{
    	        graphboard.getModel().fireChanged();
        	}
        }
        else
        {
        	// The snapshot is taken only on the first empty update in a row. A second empty update
        	// would otherwise overwrite the good state with the error spec.
        	if (serializedStateXML == null) {
        		serializedStateXML = graphboard.getModel().serialize();
        	}
        	createErrorMessage("Error in graph, no relationships in current selection");
        }
    }
    
    /**
     * Reinstalls the template as the base and then reads the saved state over it. Each failure is
     * only logged at debug level, and the snapshot is cleared in every case.
     */
    private void resetStateAfterError() 
    {
    	if (serializedStateXML != null) {
    		
			try
			{
				graphboard.getModel().setBase(tmwbWebTemplate, Boolean.FALSE);
			}
			catch (NviznModelException e)
			{
                LogManager.getLogger(this.getClass().getName()).debug("", e);
			}
			
        	// String.getBytes() encodes with the platform default charset.
        	ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(serializedStateXML.getBytes());
			
        	try {
				graphboard.getModel().read(byteArrayInputStream);
			} catch (NviznModelException e) {
                LogManager.getLogger(this.getClass().getName()).debug("", e);
			}

	    	// Clearing the snapshot stops later good updates from restoring it again and lets the
	    	// next error take a fresh one.
	    	serializedStateXML = null;
    	}
    }
   
    /**
     * Populates the node-level data source of a Trinity web chart.
     * @param categoryRelationship the category relationship providing the nodes
     * @param displayThreshold common responses count passed on to the relationship
     */
	private ArraySource updateNodeDataArraySource(CategoryRelationship categoryRelationship, int displayThreshold)
	{
        
		// clear contents of node data source
        nodeSource.freeContents();
		
		// populate node data source
    	String[][] nodes = null;
		// A null relationship leaves the cleared source without data, so the caller takes the
		// error path.
		if (categoryRelationship != null)
		{
			// get the nodes
			CategoryRelationship.CategoryCase[] categoryCases = categoryRelationship.getCategoryCases(displayThreshold);
			
	        int numCats = categoryCases.length;
	        // Zero categories likewise leave the source empty.
	        if (numCats > 0)
	        {
				// The array is column-major: nodes[column][row], with three columns, each numCats
				// long.
				nodes = new String[3][numCats]; 
		        
                String[] caseNames = new String[categoryCases.length];
                String[] caseLabels = new String[categoryCases.length];
                String[] frequency = new String[categoryCases.length];
                
                for (int index = 0; index < categoryCases.length; index ++) {
                    CategoryRelationship.CategoryCase categoryCase = categoryCases[index];
                    caseNames[index] = categoryCase.getDisplayName();
                    // For example, a case named Price with frequency 12 gives id "Price", label
                    // "Price(12)" and size "12". The id is the display name because edges name
                    // their end nodes by display name.
                    caseLabels[index] = categoryCase.getDisplayName() + "(" + categoryCase.getFrequency() + ")";
                    // The size is stored as text; ArrayRow.getDouble parses it back into a number
                    // when the graph reads it.
                    frequency[index] = "" + categoryCase.getFrequency();
                }
                
                nodes[0] = caseNames;
                nodes[1] = caseLabels;
                nodes[2] = frequency;

                // A lone category counts as no data, so with one case the panel shows the error
                // message instead of a single-node graph.
                if (caseNames.length > 1) {
                    nodeSource.updateData(nodes);
                } else {
            	    nodeSource.updateData(null);
                }
	        }
		}
		
		// Returns the shared field; its contents have been replaced or cleared by this call.
		return nodeSource;
	}	
	
    /**
     * Populates the edge-level data source of a Trinity web chart.
     * @param categoryRelationship the category relationship providing the edges
     * @param displayThreshold common responses count passed on to the relationship
     */
	private ArraySource updateEdgeDataArraySource(CategoryRelationship categoryRelationship, int displayThreshold)
	{
		// Like the node source, the edge source is cleared first. When there is no
		// relationship or no edges, it is left without data.
		edgeSource.freeContents();
		String edges[][] = null;
		// A null relationship leaves the edge source without data.
		if (categoryRelationship != null)
		{
            CategoryRelationship.FromToInfo fromToinfos[] = categoryRelationship.getFromToInfos(displayThreshold);
		
			if (fromToinfos.length > 0)
			{
		        // Column-major like the node array: edges[column][row] in from, to, weight order,
		        // matching the edgeSource column indices.
		        edges = new String[3][fromToinfos.length];
		
		        int size = fromToinfos.length;
		        
		        String[] fromArray = new String[size];
		        String[] toArray = new String[size];
		        String[] lineWeightArray = new String[size];
		
		        for (int index = 0; index < fromToinfos.length; index++)
		        {
		        	CategoryRelationship.FromToInfo fromToInfo = fromToinfos[index];   	
			        
		        	// Both end points use display names so that they match the node ids written by
		        	// updateNodeDataArraySource.
		        	fromArray[index] = fromToInfo.getFromCase().getDisplayName();
		            toArray[index] = fromToInfo.getToCase().getDisplayName();
		            // The shared-response count becomes the weight column. Through
		            // transparencyEdgeVar it drives edge size, and edge transparency while colours
		            // are shown.
		            lineWeightArray[index] = "" + fromToInfo.getCommonResponsesCount();
		        }
		        edges[0] = fromArray;
		        edges[1] = toArray;
		        edges[2] = lineWeightArray;
		        
                if (fromArray.length > 0) {
                    edgeSource.updateData(edges);
                } else {
                	edgeSource.updateData(null);
                }
	        }
		} 

        return edgeSource;    
	}
	
	/**
     * Set the category relationship and update the data on the graphboard.
     * @param categoryRelationship
     */
    public void setCategoryRelationship(CategoryRelationship categoryRelationship)
    {
        // Each call replaces both sources' contents and may switch between the graph and the error
        // message.
        this.categoryRelationship = categoryRelationship;
        updateGraphBoardData(categoryRelationship);
    }
    
    /**
     * Prints the spec XML with the given source embedded, for debugging.
     */
    private void outputForDebug(ArraySource userSource)
    {
    	// Sources without data are skipped, so nothing is printed for them.
    	if ((graphboard != null) && (userSource != null) && (userSource.hasData()))
    	{
    		try
			{
                // Converting the source to embedded is applied to the live model, so calling this
                // also changes the model the panel displays.
                graphboard.getModel().apply(new ConvertToEmbeddedAction(Collections.singleton(userSource)));
            }
    		catch (NviznModelException e2)
    		{
                LogManager.getLogger(this.getClass().getName()).debug("", e2);
    		}
    		
            VisualizationSpecification visSpec = null;
            try {
                visSpec = graphboard.getModel().getVisualizationSpecification();
            }catch (NviznModelException e1) 
            {
                LogManager.getLogger(this.getClass().getName()).debug("", e1);
            }
            
            CharArrayWriter cw = new CharArrayWriter();
            
            try {
				visSpec.writeXml(cw);
			} catch (IOException e) {
                LogManager.getLogger(this.getClass().getName()).debug("", e);
			}

           // Writes the XML to standard output, not to the log.
           System.out.println(cw.toString());
    	}
    }
    /*
     * Replaces the visualization with a spec showing the given message.
     */
    private void createErrorMessage(String text)
    {
    	// Set flag indicating error displaying is true
    	errorDisplaying = true;

    	// set end user message and add it to graphboard
        VisualizationSpecification spec = makeSpecWithMessage(text);
        // The message spec is serialized to XML because setBase takes the spec as a string.
        CharArrayWriter cw = new CharArrayWriter();
        
        try {
			spec.writeXml(cw);
		} catch (IOException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}

		// The generated XML is logged at debug level before it is installed.
		LogManager.getLogger(this.getClass().getName()).debug(cw.toString());
        try {
			// Message specs are installed with TRUE and the graph template with FALSE, following
			// the same pattern as setTempModel and setupModel.
			graphboard.getModel().setBase(cw.toString(), Boolean.TRUE);
			// Notifies the model right away so the message replaces the graph.
			graphboard.getModel().fireChanged();
		} catch (NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
    }

    /**
     * Builds a spec with one label frame holding the text, in 18pt type with 20px padding. Both
     * the placeholder and the error message use it.
     */
    private static VisualizationSpecification makeSpecWithMessage(String message) {
        // Create the spec with a label frame containing the message
        VisualizationSpecification spec = new VisualizationSpecification();
        LabelFrameSpecification labelFrameSpecification = new LabelFrameSpecification(message);
        // Lets make the text look nicer
        StyleSpecification textStyle = new StyleSpecification();
        textStyle.setFontSize(new Length("18pt"));
        textStyle.setPadding(new Length("20px"));
        labelFrameSpecification.getLabelChild().setStyle(textStyle);
        spec.addFrame(labelFrameSpecification);
        return spec;
    }

	/*
	 * Set the visualization to a placeholder message.
	 */
	private void setTempModel(NviznModel model)
	{
		try
		{
			// Placeholder shown from construction until the first setCategoryRelationship call.
			final VisualizationSpecification spec = makeSpecWithMessage("Example Graphs");
			final CharArrayWriter cw = new CharArrayWriter();
			spec.writeXml(cw);
			model.setBase(cw.toString(), Boolean.TRUE);
		} catch (IOException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final NviznModelException e) {
            // Serialization and model failures are only logged, so a failure here leaves whatever
            // spec the model already had.
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
		
	}
    
	/**
     * Sets the web template, data definitions, aesthetics and style sheet on a Trinity model.
     * @param model an Trinity model
     */
    public void setupModel(NviznModel model)
    {
		// Order matters: the template must be the base before its sources, variables and elements
		// can be bound or targeted.
		try
		{
			model.setBase(tmwbWebTemplate,Boolean.FALSE);
		
            // Indicate that these sources are user sources (provided by us, not converted from the data)
			model.defineSourceAsUser(NODE_SOURCE);
            // Both IDs match the ArraySource IDs, so the sources registered later can fill these
            // declared sources.
            model.defineSourceAsUser(EDGE_SOURCE);
			
            // data definitions
			model.defineSourceVariable(FROM, FROM);
			// Each call binds a template parameter to a source column. For example, the template's
			// transparencyEdgeVar reads the "Shared Responses" column, and labelVar reads "Name".
			model.defineSourceVariable(TO, TO);
			model.defineSourceVariable("transparencyEdgeVar", LINE_WEIGHT);
			model.defineSourceVariable(NODE_ID, NODE_ID);
			model.defineSourceVariable("labelVar",NODE_LABEL);
            model.defineSourceVariable("sizeNodeVar",NODE_SIZE);
            
            // set edge line weights by aesthetic rather than element
		SetAestheticAction sizeEdge = new SetAestheticAction(AestheticType.SIZE, "transparencyEdgeVar");
            // Element index 2 is the target for every edge setting in this class, along with
            // transparency and the slider.
            sizeEdge.setTargetElementIndex(2);
		model.apply(sizeEdge);

			// set min and max edge line weights
		SetAestheticRangeAction range = new SetAestheticRangeAction(AestheticType.SIZE, new Length("1"), new Length("6"));
            range.setTargetElementIndex(2);
		model.apply(range);
			
		// These read the WebState at this point and act on graphboard.getModel(), which is the
		// model passed in when setupModel is called from setBase.
		setDisplayLegend(webState.getDisplayLegend());
		setGraphLayout(webState.getGraphLayout());
			
			// setup tool tip behavior
		model.apply(new AddToolTipsAction());
			
			// modify the graphboard stylesheet
        model.addtoStyleSheet(
	    		"graph\n" +
			    "cell={\n" +
			    "    color:white;\n" +
			    "    color2:transparent\n" +
			    "}\n",
		    true);

			// Node colour comes from the UI preferences; the listener in addListeners re-applies
			// it when the chart colours change.
			Color color = BasicApplication.getUIPreferences().getDefaultVisualizationColor();
			setNodeColor(color);
			
			// Limits the height and width of node label text, each given as a percentage, a
			// minimum and a maximum.
			model.addtoStyleSheet(
                "point labeling {\n"+
                "    maxAttachedTextHeight:10%,40px,200px;\n" +
                "    maxAttachedTextWidth:50%,50px,1400px\n" +
                " }", true);
		}
		catch (NviznModelException e)
		{
            // A failure at any step skips all the steps after it, and the failure is only logged
            // at debug level.
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
    }
    
    public void setDisplayLegend(boolean show)
    {
		// Showing applies the shared legend action. Hiding removes every LegendSpecification in
		// the current spec, not only the one that action added.
		if (show)
		{
        	try {
	            graphboard.getModel().apply(addLinkLegend);
	        } catch (NviznModelException e) {
	            LogManager.getLogger(this.getClass().getName()).debug("", e);
	        }
		}
		else
		{
			// Remove legend from model.
	        NviznModel model = graphboard.getModel();
	        try {
	            VisualizationSpecification spec = null;
	            spec = model.getVisualizationSpecification();
	            // findDescendantsOfType is cast to the concrete array type so each legend can be
	            // passed to RemoveTargetAction.
	            LegendSpecification[] legends = (LegendSpecification[]) spec.findDescendantsOfType(LegendSpecification.class);
	            for (int i = 0 ; i<legends.length; i++){
	                model.apply(new RemoveTargetAction(legends[i]));
	            }
	        } catch (NviznModelException e) {
	            LogManager.getLogger(this.getClass().getName()).debug("", e);
	        }
		}
    }
    
  	/**
     * Enables or removes the transparency aesthetic on the edges.
     * If disabled, the color of the lines is set to black
     * @param show
     */
    public void setShowColors(boolean show)
    {
        
        try {
			
        	// Showing binds edge transparency to the weight variable; hiding removes the
        	// transparency aesthetic from the same edge target.
        	if (show)
        	{
		    	// set edge transparency by aesthetic rather than element
				SetAestheticAction transparencyEdge = new SetAestheticAction(AestheticType.TRANSPARENCY, "transparencyEdgeVar");
		        transparencyEdge.setTargetElementIndex(2);
		        graphboard.getModel().apply(transparencyEdge);
        	}
        	else
        	{
				RemoveAestheticAction removeEdgeTransparency = new RemoveAestheticAction(AestheticType.TRANSPARENCY);
				removeEdgeTransparency.setTargetElementIndex(2);
				graphboard.getModel().apply(removeEdgeTransparency);
        	}
			// setEdgeColor is only reached if the aesthetic change succeeded. When apply throws,
			// the edge colour stays as it was.
			Color edgeColor = show ? TRANSPARENT_COLOR : Color.black;
			setEdgeColor(edgeColor);
		} catch (NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
    }
    
    public void setGraphLayout(GraphLayoutType layoutParameter)
    {
    	try {
            // Only GRID is kept as given. Every other value, null included, is applied as CIRCLE.
            if(layoutParameter == GraphLayoutType.GRID){
				graphboard.getModel().apply(new SetGraphLayoutAction(GraphLayoutType.GRID));
            }else{
				graphboard.getModel().apply(new SetGraphLayoutAction(GraphLayoutType.CIRCLE));
			}
    	} catch (NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
	}
    
    /**
     * Enables or disable the edit toolbox and edit mode.
     * @param show
     */
    public void setShowEditMode(boolean show)
    {
    	// Affects edit mode only; palette visibility is not touched here.
    	graphboard.setEditEnabled(show);
    }
    
    /**
     * Adds a slider or removes it from the graphboard.
     * @param show
     */
	public void setDisplaySlider(boolean show)
	{
        NviznModel model = graphboard.getModel();
		try {
			if (show)
			{
				// Adds a manipulation-mode animation on the edge source, aimed at the same element
				// index as the other edge settings.
				SetAnimationAction addSlider = new SetAnimationAction("Value", AnimationModeType.MANIPULATION, EDGE_SOURCE, null, Boolean.TRUE, Boolean.FALSE);
				addSlider.setTargetElementIndex(2);
	            model.apply(addSlider);
			}
			else
			{
				// Hiding removes every AnimationSpecification found in the current spec.
				VisualizationSpecification spec =  model.getVisualizationSpecification();
	            AnimationSpecification[] animation = (AnimationSpecification[]) spec.findDescendantsOfType(AnimationSpecification.class);
	            for (int i = 0; i < animation.length; i++) {
	                model.apply(new RemoveTargetAction(animation[i]));
	            }
			}
		} 
		catch (final NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
    }
	
    private void addListeners()
    {
    	// The listener is registered on the application-wide preferences, and it is registered
    	// once, during construction.
    	BasicApplication.getUIPreferences().addPropertySetListener(new PropertySetListener()
		{
			public void propertySetChanged(PropertySetEvent event)
			{
				// Update the color of the nodes when we update the color choices for the charts
				if (event.getProperties().contains("ChartCategoryColors"))
				{
					Color color = BasicApplication.getUIPreferences().getDefaultVisualizationColor();
					setNodeColor(color);
				}
			}
		});
    }
    
    
    protected void setNodeColor(Color color)
    {
    	setColor("point", color);
    }
    
    protected void setEdgeColor(Color color)
    {
    	setColor("edge", color);
    }
    
    /**
     * Appends a style rule for the given element ID ("point" for nodes, "edge" for edges) whose
     * colour is the HTML hex text for the Color. Each call adds another rule for that element.
     */
    private void setColor(String trinityElementID, Color color)
    {
    	String nodeColor = HTMLUtilities.getHtmlHexString(color);
		
		try
		{
			graphboard.getModel().addtoStyleSheet(trinityElementID + "{\n    color:" + nodeColor + ";\n}", true);
		}
		catch (NviznModelException e)
		{
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
    }

    public void showTrinityEditToolbar(boolean show) 
    {
        // Every palette is made visible whatever the value of show; only edit mode follows the
        // flag.
        List palletes = graphboard.getPalettes();
        Iterator it = palletes.iterator();
	     while (it.hasNext()) 
	     {
	    	 GraphboardToolBar tb = (GraphboardToolBar)it.next();
	    	 tb.getName();
	    	 tb.setVisible(true);
	     }
	     
	     graphboard.setEditEnabled(show);
    }
	
    /**
     * Supplies the legend and layout settings that setupModel applies when the first data arrives.
     */
    public interface WebState
	{
		public boolean getDisplayLegend();
		
		public GraphLayoutType getGraphLayout();
	}

	/**
	 * used for testing and debugging
	 */
	public void outputForDebug()
	{
		
		
		// Both sources are embedded in one action. Like the single-source variant, this changes
		// the live model.
		HashSet s = new HashSet();
		s.add(nodeSource);
		s.add(edgeSource);
	
		try
		{
			graphboard.getModel().apply(new ConvertToEmbeddedAction(s));
			
			VisualizationSpecification visSpec = graphboard.getModel().getVisualizationSpecification();
			CharArrayWriter cw = new CharArrayWriter();
			visSpec.writeXml(cw);
			System.out.println(cw.toString());
			
		} catch (final NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (IOException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
	}
	
	
    /**
     * used for testing and debugging output XML for the node and edge sources
     * @param categoryRelationship
     */
    private void outputTrinityDebugXML(CategoryRelationship categoryRelationship)
    {
		// Prints a separator before each source. The single-source outputForDebug skips a source
		// that has no data.
		if (categoryRelationship != null)
		{
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$NODE SOURCE BELOW$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
            outputForDebug(nodeSource);
			System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$EDGE SOURCE BELOW$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
            outputForDebug(edgeSource);
		}

    }

    @Copyright("\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of Example Corp\r\n" + 
			"\r\n" + 
			"Example Products: Text Analytics\r\n" + 
			"\r\n" + 
			"(C) Copyright Example Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" + 
			"\r\n")
	static class ArraySource implements Source 
    {
        private String id;
        /**
         * Maps each column name to its row index in data; filled once in the constructor and never
         * changed.
         */
        private HashMap nameIndex = new HashMap();
        /**
         * Column-major table data[column][row], replaced as a whole by updateData and cleared by
         * freeContents.
         */
        private String data[][];

        public ArraySource(String id, String[] varNames) 
        {
            this.id = id;
            for(int i = 0; i< varNames.length; i++){
                // The index follows the order of varNames, so the first name maps to 0.
                nameIndex.put(varNames[i], i);
            }
        }
        
        public String[] getVariables() 
        {
            return null;
        }

        public String[][] getMultipleResponseComponents() 
        {
            return null;
        }

        public VariableType[] getType() 
        {
            return null;
        }

        public String[] getColumnLabels() 
        {
            return null;
        }

        public String[] getDateInputFormats() 
        {
            return null;
        }

        public FormatSpecification[] getOutputFormats() 
        {
            return null;
        }

        public String getName() 
        {
            return null;
        }

        public String[] getVariableLabels() 
        {
            return null;
        }

        public String[][] getData() 
        {
            return data;
        }
        
        public boolean hasData()
        {
            // True for any non-null array that has at least one column. In this class, updateData
            // only receives arrays with three columns of one or more rows.
            return data != null && data.length > 0;
        }
        
        public void updateData(String data[][]) 
        {
            this.data = data;
        }
        
        /**
         * The requested variables are ignored; the iterator walks every row, and each row can read
         * every column by name.
         */
        public Iterator iterator(Collection variables) 
        {
            return new ArrayIterator();
        }

        public String getID() 
        {
            return id;
        }

        /**
         * The row count is taken from the first column, so data must be set before this is called.
         */
        public int size() 
        {
        	return data[0].length;
        }
        
        public void freeContents() 
        {
        	// Only the reference is dropped; iterators created earlier read the outer data field
        	// and see the change.
        	data = null;
        }
        
        @Copyright("\r\n" + 
    			"\r\n" + 
    			"Licensed Materials - Property of Example Corp\r\n" + 
    			"\r\n" + 
    			"Example Products: Text Analytics\r\n" + 
    			"\r\n" + 
    			"(C) Copyright Example Corp. 2003, 2011\r\n" + 
    			"\r\n" + 
    			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    			"Schedule Contract with Example Corp.\r\n" + 
    			"\r\n")
        class ArrayIterator implements Iterator 
        {

            // keep track of the next row
            int nextIndex = 0;

            public boolean hasNext() 
            {
                // The bound is read from the current data on every call, so replacing the data
                // during iteration changes where it ends.
                return nextIndex < (data[0].length);
            }

            public Object next() 
            {
                ArrayRow row;
                // Past the end, next returns null rather than throwing, and the index still
                // advances.
                if(hasNext()){
                    row = new ArrayRow(nextIndex);
                } else {
                    row = null;
                }
                nextIndex++;
                return row;
            }

            public void remove() 
            {
                throw new UnsupportedOperationException("Cannot remove from external data");
            }
            
        }

        @Copyright("\r\n" + 
    			"\r\n" + 
    			"Licensed Materials - Property of Example Corp\r\n" + 
    			"\r\n" + 
    			"Example Products: Text Analytics\r\n" + 
    			"\r\n" + 
    			"(C) Copyright Example Corp. 2003, 2011\r\n" + 
    			"\r\n" + 
    			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    			"Schedule Contract with Example Corp.\r\n" + 
    			"\r\n")
        class ArrayRow implements Row 
        {
            private final int index;
            
            public ArrayRow(int index) 
            {
                this.index = index;
            }

            public double getDouble(String varName) throws VisualizationException 
            {
            	try{
        	        // An unknown name gives a null Integer, and unboxing it throws. Like any other
        	        // failure, that is caught and turned into NaN.
        	        int variable = (Integer) nameIndex.get(varName);
        	        if(data[variable][index]==null){
        	            return Double.NaN;
        	        }
        	        // For example, "12" in the size column gives 12.0, while a label such as
        	        // "Price(12)" fails to parse and gives NaN.
        	        return Double.parseDouble(data[variable][index]);
            	}catch(Exception e){
            	    return Double.NaN;
            	}

            }

            public String getString(String varName) throws VisualizationException 
            {
            	try{
        	        // Unknown names and out-of-range rows return null instead of raising a
        	        // VisualizationException.
        	        int variable = (Integer) nameIndex.get(varName);
        	        return data[variable][index];
            	}catch(Exception e){
            	    return null;
            	}
            }
        }
    }
}
