/*
 * Abstract Swing panel that shows a Graphboard graph built from a template plus two array sources,
 * one for nodes and one for edges. The constructor builds the board and runs setupModel. It then
 * adds the toolbar and registers the panel for builder change events. Subclasses supply the
 * template, the sources, the actions, styles and legends, and the slider attribute.
 * updateGraphData rebuilds the model, has the subclass fill the sources, and then either restores
 * the slider and enables the copy and mode actions, or replaces the graph with a single message.
 * The last selection object is kept so that a type-color builder event can run the same update
 * again.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.clementine.ui.help.HelpInfo;
import com.qualara.clementine.ui.help.HelpManager;
import com.qualara.clementine.ui.help.HelpURLManager;
import com.qualara.copyright.Copyright;
import com.qualara.pes.help.Helper;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.panel.visualization.ArraySource;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.util.web.HTMLUtilities;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.action.interactivity.AddToolTipsAction;
import com.qualara.vis.action.interactivity.SetAnimationAction;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.action.statistic.SetGraphLayoutAction;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.palette.Palette;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.AnimationModeType;
import com.qualara.vis.specification.interaction.AnimationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.CharArrayWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;

/**
 * Base panel whose subclasses describe one kind of graph through the abstract hooks, while this
 * class owns the board, model rebuilds, the empty-graph message, slider, legend, layout and
 * colors.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public abstract class BaseTrinityGraphPanel extends JPanel implements BuilderChangedListener {

    /**
     * Created once in initGraphBoard; every model change in this class goes through its getModel.
     */
    protected Graphboard graphboard;
    /**
     * Replaced on every setupModel call by initNodeSource and registered with the board as a user
     * source; updateGraphData reads hasData on it.
     */
    ArraySource nodeSource;
    ArraySource edgeSource;
    protected int applicationID;
    private ComponentUtil componentUtil;
    AddLegendForAestheticAction addLinkLegend = new AddLegendForAestheticAction();
    private boolean userSourceInited = false;
    /**
     * Read by setupModel for the legend flag, which runs inside the constructor, so a null state
     * fails construction with a NullPointerException.
     */
    protected GraphState graphState;
    private String serializedStateXML;
    /**
     * Message shown by updateGraphData when the sources end up without data;
     * setEmptyGraphErrorText replaces it.
     */
    private String emptyGraphErrorText = UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph");
    /**
     * Last argument given to updateGraphData, null included; recalceGraph replays it.
     */
    private Object selectionInfoObject;
    private boolean setBase = false;
    /**
     * Mirrors the last argument passed to setDisplaySlider, so updateGraphData can restore the
     * slider after setupModel turns it off.
     */
    private boolean sliderOn = false;

    /**
     * Name of the attribute that drives the slider when the slider is displayed.
     * @return the slider attribute name
     */
    protected abstract String getSliderAttributeName();
    /**
     * Returns the string contents of the trinity template to be used to create the
     * graph.
     * @return the trinity template
     */
    protected abstract String getTrinityTemplate();

    /**
     * Integrates the user source (node source and or and edge source ) into the template
     * @param model
     * @throws NviznModelException
     */
    protected abstract void applyActions(NviznModel model) throws NviznModelException;
    /**
     * Graph specific element styles to the base styles supplied in the template
     * <b>Note:</b> this is used from {@link #setupModel(NviznModel)}
     * @param model the {@link NviznModel}
     * @throws NviznModelException if model exception occurs
     */
    protected abstract void setSpecificStyles(NviznModel model) throws NviznModelException;
    /**
     * This is where the user should initialize the node source {@link ArraySource}
     * <b>Note:</b> the initialization is without data. The only thing that is set is the
     * names as it expected in the trinity template.
     * @return the node source
     */
    protected abstract ArraySource initNodeSource();

    /**
     * This is where the user should initialize the edge source
     * <b>Note:</b> the initialization is without data. The only thing that is set is the
     * names as it expected in the trinity template.
     * @return the edge source
     */
    protected abstract ArraySource initEdgeSource();

    /**
     * Fills the node and edge sources from an object that has all the relevant data for
     * the graph.
     * @param selectionInfoObject an object containing all the relevant info for the graph.
     * @return true when data is for equal strength
     */
    protected abstract boolean updateNodeEdgeDataArraySources(Object selectionInfoObject);

    /**
     * Updates the type icon and color data of the nodes after the sources were filled.
     */
    protected abstract void updateTypeIconsAndColor();

    /**
     * Adds the graph's legends to the model.
     * @param model The model.
     * @throws NviznModelException if model oprations fail
     */
    protected abstract void addLegends(NviznModel model) throws NviznModelException;

	protected abstract void addLegend();
    /**
     * The graph has custom tooltips that can be localized. This function lets the
     * graph panel apply localization as needed.
     */
	protected abstract void localizeToolTips();
    /**
     * Constructor
     * @param applicationID the appilcation id is used to retreive the ComponetUtil reference
     */
    public BaseTrinityGraphPanel(int applicationID, GraphState state) {
        this.applicationID = applicationID;
        this.graphState = state;
        componentUtil = ComponentUtil.getInstance(applicationID);
        // init runs the subclass hooks from inside this constructor, so the overrides run before
        // the subclass's own field initializers and constructor body; they must not depend on
        // subclass fields.
        init();
        //register for edit mode "done" notifications so that we can
        //used the edit info to update the graph.
        UIApp.getBuilderAPi(applicationID).registerAsBuilderListener(this);
    }

    public ComponentUtil getComponentUtil() {
        return this.componentUtil;
    }

    private void init() {
        this.setLayout(new BorderLayout());        
        initGraphBoard();
    }

    /**
     * Order is error handler, model setup, help handler, toolbar, then adding the board to the
     * centre of the BorderLayout.
     */
    private void initGraphBoard() {
        graphboard = new Graphboard();
        graphboard.setSuppressZoneControllerZones(true);
        // Both overloads only log at debug level, so graphboard rendering errors never reach the
        // user.
        graphboard.setErrorHandler(new VisualizationComponentErrorHandler() {

            @Override
            public void handleThrowable(Throwable throwable) {
                LogManager.getLogger(this.getClass().getName()).debug("", throwable);
            }

            @Override
            public void handleThrowable(Throwable throwable, boolean arg1) {
                LogManager.getLogger(this.getClass().getName()).debug("", throwable);
            }
        });

        // Wrapping setupModel in try/finally makes sure doneMakingSpecificationChange runs even if
        // a runtime exception escapes; setupModel catches only NviznModelException.
        try {
        	graphboard.aboutToMakeSpecificationChange();
            NviznModel m = graphboard.getModel();
            setupModel(m);

        } finally {
        	graphboard.doneMakingSpecificationChange();
        }
        
        Helper helper = new Helper() {

            @Override
            public void setHelpFile(String s, String s1) {
            }

            @Override
            public void handleHelp(String locationID) {
                // A help request for location "x" opens help info built from id 0 and the page
                // name "x.htm".
                HelpInfo info = HelpURLManager.createHelpInfo(0, locationID + ".htm");

                HelpManager.activateHelp(info);

            }
        };

        graphboard.setHelpHandler(helper);
        initToolbar();
        add(graphboard, BorderLayout.CENTER);
    }

    @SuppressWarnings("unchecked")
	public void initToolbar() {

        // Runs before the loop, so if getPalettes includes the TA palette, the preference read
        // below can override its setVisible(true).
        addTAPalette();
        List<GraphboardToolBar> palletes = graphboard.getPalettes();


        Boolean value = null;
        for(GraphboardToolBar tb : palletes) {

            tb.setFloatable(false);
            String id = tb.getID();

            // Key is built from the toolbar id, e.g. id "ta" gives "palette-ta-visibility"; with
            // no stored preference the toolbar stays visible.
            value = GraphboardPreferences.getBoolean("palette-" + id + "-visibility", true);
            tb.setVisible(value);
        }
    }

	private TAPalette taPalette;

    public void addTAPalette() {
        // Stores the north placement preference before the palette is built and added.
        GraphboardPreferences.setString("palette-ta-location", "North");

        taPalette = new TAPalette(graphboard);
        graphboard.addToolBar(taPalette);

        taPalette.setName(UILocale.getLabel("Vizualization.ToolbarName"));
        taPalette.setToolTipText(UILocale.getLabel("Vizualization.ToolbarName_TOOLTIP"));

        taPalette.setFloatable(false);

        taPalette.setVisible(true);

    }

    public Graphboard getGraphboard() {
        return this.graphboard;
    }
    
    public GraphboardToolBar getGeneralToolbar() 
    {
    	return this.taPalette;
    }

    /**
     * Order matters: sources are created and registered before setBase loads the template that
     * refers to them by name; actions and styles follow, then slider off, legend per graphState,
     * the subclass hook, tooltips, and the high contrast sheet last so that its rules are added
     * after the others. The first NviznModelException skips every remaining step and is only
     * logged.
     */
    public void setupModel(NviznModel model) {
        try {
            nodeSource = initNodeSource();
            edgeSource = initEdgeSource();

            graphboard.addUserSource(nodeSource);
            graphboard.addUserSource(edgeSource);

            model.setBase(getTrinityTemplate(), Boolean.TRUE);

            applyActions(model);
            setSpecificStyles(model);
            // This also sets sliderOn to false, which is why updateGraphData saves the slider
            // state before calling setupModel.
            setDisplaySlider(false);
            setDisplayLegend(graphState.getDisplayLegend());
            setGraphSpecificModelInfo();

            model.apply(new AddToolTipsAction());
            localizeToolTips();
            // In high contrast mode, apply the high contrast style sheet.
            if(UIPreferences.isWinHighContrastMode()) {
                applyHighContrastStyle(model);
            }
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }

    }

    /**
     * Adds a sheet that sets black as the base color for the main elements, removes visualization
     * padding, sets white legend and tick text on a transparent color2, and sets 14pt fonts
     * everywhere.
     */
    private void applyHighContrastStyle(NviznModel model) throws NviznModelException {
        String hcMode ="visualization, graph,legend,labelFrame,controlFrame,graphFrame\n" + 
        		"{color:black}\n" + 
        		"visualization {\n" + 
        		"    padding:0.0in\n" + 
        		"}\n" + 
        		"legend\n" + 
        		"tickText={\n" + 
        		"    color:white;\n" + 
        		"    color2:transparent;\n" + 
        		"    font-size:14pt;\n" + 
        		"    font-weight:regular\n" + 
        		"}\n" + 
        		"\n" + 
        		"legend label={\n" + 
        		"    color:white;\n" + 
        		"    color2:transparent;\n" + 
        		"    font-size:14pt;\n" + 
        		"    font-weight:regular;\n" + 
        		"}\n" + 
        		"* {font-size:14pt}";
        model.addtoStyleSheet(hcMode,true);
    }

    /**
     * Empty hook run after the legend step and before tooltips are added; subclasses override it
     * for extra model setup.
     */
    protected void setGraphSpecificModelInfo() {
    }
    
    /**
     * Reloads only the template as the base; unlike setupModel it does not register sources, apply
     * actions or restyle.
     */
    protected void setBase() {
    	try {        
            graphboard.getModel().setBase(getTrinityTemplate(), Boolean.TRUE);
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
    }

    public ArraySource getNodeSource() {
    	return this.nodeSource;
    }
    
    public ArraySource getEdgeSource() {
    	return this.edgeSource;
    }
    
    public void setEmptyGraphErrorText(String errorText) {
        this.emptyGraphErrorText = errorText;
    }

    /**
     * Reruns updateGraphData with the stored selection, e.g. after a type color change; if no
     * selection has been stored yet it only logs.
     */
    public void recalceGraph() {
        if(selectionInfoObject != null) {
            updateGraphData(selectionInfoObject);
        } else {
            LogManager.getLogger(this.getClass().getName()).debug("No previous user data set");
        }
    }

    /**
     * Rebuilds the graph model and fills the node and edge sources with the data
     * through updateNodeEdgeDataArraySources(). Shows the empty graph message when
     * there is no data.
     * @param selectionInfoObject this is the object that has all the info the graph
     * specific code needs to make the graph.
     * @return true when data is for equal strength
     */
    public boolean updateGraphData(Object selectionInfoObject) {
        // Stored first, so a later recalceGraph replays this call even when the argument is null.
        this.selectionInfoObject = selectionInfoObject;

        boolean equalStrength = false;
        boolean goodData = false;
        // Captured before setupModel, because setupModel calls setDisplaySlider(false), which
        // clears sliderOn.
        boolean saveSliderState = sliderOn;
        NviznModel m = graphboard.getModel();

        try {
        	graphboard.aboutToMakeSpecificationChange();

            setupModel(m);

            // With a null selection the sources stay unfilled, goodData stays false, and the
            // empty-graph message is shown.
            if(selectionInfoObject != null) {
                equalStrength = updateNodeEdgeDataArraySources(selectionInfoObject);
                updateTypeIconsAndColor();

                // Both sources need data: if the subclass fills nodes but leaves edges empty,
                // goodData is false, so the message replaces the graph and the actions are
                // disabled.
                goodData = nodeSource.hasData() && edgeSource.hasData();
            }

        } finally {
        	graphboard.doneMakingSpecificationChange();
        }
        boolean actionsEnabled;
        // The slider is re-added only after the specification bracket is closed, because
        // setDisplaySlider opens its own bracket.
        if(goodData) {
        	actionsEnabled = true;
        	//Set Display slider to whatever the state was before we completed the panel update process.
          if(saveSliderState)
          {
        	  setDisplaySlider(true);
          }        	
        } else {
            actionsEnabled = false;
            // Replaces the whole base specification with the message spec, discarding the model
            // just built.
            createErrorMessage(emptyGraphErrorText);
        }
		
		setGraphboardActionsEnabled(actionsEnabled);
        
        return equalStrength;

    }

  
    public void setGraphboardActionsEnabled(boolean enabled)
    {
        // Disables copying, edit mode and interactive mode together, so a message-only graph
        // cannot be copied or edited.
        graphboard.getSwingActions().COPY_GRAPH_DATA.setEnabled(enabled);
        graphboard.getSwingActions().COPY_GRAPH.setEnabled(enabled);
        graphboard.getSwingActions().EDIT_MODE.setEnabled(enabled);
        graphboard.getSwingActions().INTERACTIVE_MODE.setEnabled(enabled);        
    }
    

    public void outputForDebug() {
        outputForDebug(null);
    }

    /**
     * Applies ConvertToEmbeddedAction to the live model, which turns the two user sources into
     * embedded data in the model itself. It then prints the specification XML to standard output,
     * optionally writes it to the given file, and checks the sources. Any exception skips the rest
     * and is only logged.
     */
    public void outputForDebug(String file) {
        HashSet s = new HashSet();
        s.add(nodeSource);
        s.add(edgeSource);
        try {
            graphboard.getModel().apply(new ConvertToEmbeddedAction(s));
            VisualizationSpecification visSpec = graphboard.getModel().getVisualizationSpecification();
            CharArrayWriter cw = new CharArrayWriter();
            visSpec.writeXml(cw);
            System.out.println(cw.toString());
            if(file != null) {
                FileWriter fw = new FileWriter(file);
                visSpec.writeXml(fw);
                fw.close();

            }
            validateSources(nodeSource, edgeSource);
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        } catch(IOException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }

    }

    /**
     * Creates the visualization specification that consists of just the message and adds
     * it to the graph board.
     * @param text the message to display
     */
    public void createErrorMessage(String text) {
        // The message spec is written to XML and then loaded as the model base; a write failure is
        // logged and whatever the writer holds is still loaded.
        VisualizationSpecification spec = makeSpecWithMessage(text);
        CharArrayWriter cw = new CharArrayWriter();
        try {
            spec.writeXml(cw);
        } catch(IOException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        try {
        	setBase = true;
            graphboard.getModel().setBase(cw.toString(), Boolean.TRUE);
            // Notifies the model's listeners directly, since this method does not use the
            // aboutTo/done specification bracket.
            graphboard.getModel().fireChanged();
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
    }

    /**
     * Builds a specification holding only a label frame with the message.
     */
    private static VisualizationSpecification makeSpecWithMessage(String message) {
        // Builds a specification whose only frame is a label holding the message, styled with 12pt
        // text and 20px padding.
        VisualizationSpecification spec = new VisualizationSpecification();
        LabelFrameSpecification labelFrameSpecification = new LabelFrameSpecification(message);
        StyleSpecification textStyle = new StyleSpecification();
        textStyle.setFontSize(new Length("12pt"));
        textStyle.setPadding(new Length("20px"));
        labelFrameSpecification.getLabelChild().setStyle(textStyle);
        spec.addFrame(labelFrameSpecification);

        return spec;
    }

    /**
     * sliderOn is updated before the try, so it records the requested state even if applying the
     * change fails.
     */
    public void setDisplaySlider(boolean show) {
       NviznModel model = graphboard.getModel();
       sliderOn = show;

       try {
    	   graphboard.aboutToMakeSpecificationChange();
           if(show) {
               String sliderAttributeName = getSliderAttributeName();
                // The animation is driven by the subclass's attribute in MANIPULATION mode; target
                // element index 2 is set on the action before it is applied.
                SetAnimationAction addSlider = new SetAnimationAction(
                        sliderAttributeName, AnimationModeType.MANIPULATION, "links", null, Boolean.TRUE, Boolean.FALSE);
                addSlider.setTargetElementIndex(2);
                model.apply(addSlider);
            } else {
               // Removes every AnimationSpecification found in the specification, not only the one
               // added above; when none are found nothing is applied.
               VisualizationSpecification spec = model.getVisualizationSpecification();
               AnimationSpecification[] animation = (AnimationSpecification[]) spec.findDescendantsOfType(AnimationSpecification.class);
               for(int i = 0; i < animation.length; i++) {
                   model.apply(new RemoveTargetAction(animation[i]));
               }
            }
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        } finally {
        	graphboard.doneMakingSpecificationChange();
        }
    }

    /**
     * Unlike setDisplaySlider this is not bracketed. Removal batches one RemoveTargetAction per
     * legend into a single CompositeAction so all legends go in one apply; a null specification
     * leaves the model unchanged.
     */
    public void setDisplayLegend(boolean show) {
        try {
            if(show) {
                addLegends(graphboard.getModel());
            } else {
                NviznModel model = graphboard.getModel();
                VisualizationSpecification spec = model.getVisualizationSpecification();
                if(spec != null) {
                    LegendSpecification[] legends = (LegendSpecification[]) spec.findDescendantsOfType(LegendSpecification.class);
                    RemoveTargetAction[] removeTargetActions = new RemoveTargetAction[legends.length];
                    for(int i = 0; i < legends.length; i++) {
                        removeTargetActions[i] = new RemoveTargetAction(legends[i]);
                    }
                    CompositeAction compositeAction = new CompositeAction(removeTargetActions);
                    model.apply(compositeAction);
                }
            }
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
    }

    /**
     * Only a type color change triggers a rebuild, since the type colors and icons are recomputed
     * in updateGraphData; other action codes are ignored.
     */
    public void builderChangedEventOccurred(BuilderChangedEvent evt) {
        if(evt.getActionCode() == BuilderChangedEvent.TYPE_COLOR_CHANGED) {
            recalceGraph();
        }


    }

    /**
     * Collects one RemoveTargetAction per legend into the caller's list without applying them; the
     * caller decides when to apply the list.
     */
    protected void removeLegends(NviznModel model, ArrayList applyList) throws NviznModelException {
    	/*could be multiple legends*/
        VisualizationSpecification spec = model.getVisualizationSpecification();
        LegendSpecification[] legends = (LegendSpecification[]) spec.findDescendantsOfType(LegendSpecification.class);

        for(int i = 0; i < legends.length; i++) {
        	RemoveTargetAction removeTargetActions = new RemoveTargetAction(legends[i]);
        	applyList.add(removeTargetActions);
        }   	
    }
 
    /**
     * GRID, TREE and DAG map to themselves; any other value, null included, falls through to
     * CIRCLE.
     */
    public void setGraphLayout(GraphLayoutType layoutParameter)
    {
        try {
            if(layoutParameter == GraphLayoutType.GRID) {
                graphboard.getModel().apply(new SetGraphLayoutAction(GraphLayoutType.GRID));
            } else if(layoutParameter == GraphLayoutType.TREE) {
                graphboard.getModel().apply(new SetGraphLayoutAction(GraphLayoutType.TREE));
            } else if(layoutParameter == GraphLayoutType.DAG){
                graphboard.getModel().apply(new SetGraphLayoutAction(GraphLayoutType.DAG));
            } else {
                graphboard.getModel().apply(new SetGraphLayoutAction(GraphLayoutType.CIRCLE));
            }
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
    }
    /**
     * Makes every palette visible whatever the argument is; the argument only switches graphboard
     * edit mode on or off.
     */
    @SuppressWarnings("unchecked")
	public void showTrinityEditToolbar(boolean show)
	{
        String name;
        List<GraphboardToolBar> palletes = graphboard.getPalettes();

        for(GraphboardToolBar tb : palletes) {
            name = tb.getName();
            tb.setVisible(true);
        }
        
       graphboard.setEditEnabled(show);
	}
    
    protected void setNodeColor(Color color)
    {
      setColor("point", color);
    }
    
    protected void setEdgeColor(Color color)
    {
      setColor("edge", color);
    }
    
    protected void  setNodeLabelingColor(Color color)
    {
      setColor("point labeling=", color);
    }
  
    
    /**
     * Appends a rule of the form selector{ color:hex; } with the color as an HTML hex string, e.g.
     * setNodeColor targets "point" and setNodeLabelingColor produces "point labeling={...}", the
     * same form the high contrast sheet uses for tickText. Failures are only logged.
     */
    private void setColor(String trinityElementID, Color color)
    {
        String nodeColor = HTMLUtilities.getHtmlHexString(color);
        
        try {
              graphboard.getModel().addtoStyleSheet(trinityElementID + "{\n"
                    + "    color:" + nodeColor + ";\n}",
                    true);
        } catch(NviznModelException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }    	
    }
    
    /**
     * Assumes row 0 of the node data holds node names and rows 0 and 1 of the edge data hold from
     * and to names of equal length. A from equal to its to is reported and checking goes on; the
     * first unknown endpoint stops the loop. Example: nodes [a,b], edges from [a,c] to [b,a]
     * prints "a - b" and then reports c as an invalid from node.
     */
    public void validateSources(ArraySource nodeSource, ArraySource edgeSource) {
        String[] validNodeNames = nodeSource.getData()[0];
        String[][] edges = edgeSource.getData();
        String[] fromArray = edges[0];
        String[] toArray = edges[1];
        System.out.println("****************************************************************************");
        System.out.println("    Valid Node Names = " + validNodeNames.toString());
        for(int index = 0; index < validNodeNames.length; index++) {
            String validNodeName = validNodeNames[index];
            System.out.println("                       " + validNodeName);
        }
        System.out.println(" ");
        System.out.println("     Valid Edges");
        for(int index = 0; index < fromArray.length; index++) {
            String fromName = fromArray[index];
            String toName = toArray[index];
            if(fromName.equals(toArray[index])) {
                System.out.println("Error FROM AND TO CANNOT BE EQUAL; Index = " + index);
            }
            if(!isValidEdgeName(fromName, validNodeNames)) {
                System.out.println("EDGE : NOT VAILID FROM NODE : " + fromName + "; Index = \"" + index);
                break;
            } else if(!isValidEdgeName(toName, validNodeNames)) {
                System.out.println("EDGE : NOT A VAILID TO NODE : " + toName + "; Index = \"" + index);
                break;
            } else {

                System.out.println("          " + fromName + " - " + toName);
            }
        }

    }

    /**
     * Linear search with equals, so it is case sensitive; an empty name array or a null name
     * returns false.
     */
    public boolean isValidEdgeName(String name, String[] validNodeNames) {
        boolean found = false;
        for(int index = 0; index < validNodeNames.length; index++) {
            String validName = validNodeNames[index];

            if(validName.equals(name)) {
                found = true;
                break;
            }
        }

        return found;
    }



    /**
     * Call when used is finished with this instance.
     */
    public void dispose() {
        if(nodeSource != null) {
            nodeSource.dispose();
            nodeSource = null;
        }
        if(edgeSource != null) {
            edgeSource.dispose();
            edgeSource = null;
        }
        if(graphboard != null) {
            remove(graphboard);
            graphboard.destroy();
        }
        if(selectionInfoObject != null) {
            selectionInfoObject = null;
        }
        if(taPalette != null) {
            taPalette = null;
        }        
        graphState = null;
        addLinkLegend = null;
        serializedStateXML = null;
        emptyGraphErrorText = null;
        selectionInfoObject = null;
    }
    
    /**
     * Toolbar with id "ta" that stays available in every board mode; build adds nothing, so it
     * starts empty and getGeneralToolbar exposes it to callers.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

    @SuppressWarnings("serial")
	public class TAPalette extends Palette
    {

        public TAPalette(Graphboard graphboard)
        {
            super("ta",graphboard,GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);            
        }
        @Override
        protected void build(Graphboard gb) {
        }
        
    }

    /**
     * Supplies the legend visibility flag that setupModel reads on every model rebuild.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    public interface GraphState {

        public boolean getDisplayLegend();
    }

}
