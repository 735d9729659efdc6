/*
 * Shows a concept web as a node-link graph on a Graphboard and lets the user act on its nodes.
 * Callers first hand concept nodes and edges to cacheData, which drops unselected types and keeps
 * Node and Edge copies. filterAndPushData then filters that cache by flavor, strength and count,
 * fills the two ArraySources with column arrays and calls updateGraphBoard. updateGraphBoard loads
 * the template once, colors types, relabels legends and tooltips and applies high-contrast
 * styling. VizController turns double-clicks into remapping and right-clicks into a popup whose
 * callbacks read lastHitNodeName and the node source's pushed data; a preference listener keeps
 * disableTypeColors current and redraws.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.clementine.ui.help.HelpInfo;
import com.qualara.clementine.ui.help.HelpManager;
import com.qualara.clementine.ui.help.HelpURLManager;
import com.qualara.copyright.Copyright;
import com.qualara.pes.help.Helper;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.panel.conceptMap.ConceptDisplayDialog;
import com.qualara.rosetta.ui.panel.conceptMap.ConceptMapPopupMenuFactory;
import com.qualara.rosetta.ui.panel.conceptMap.MainConceptWebPanel;
import com.qualara.rosetta.ui.panel.visualization.templates.TrinityTemplates;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.palette.Palette;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModel;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.AbstractController;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorMappingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.apache.logging.log4j.LogManager;

/**
 * This panel displays a concept web.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
    + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with Example Corp.\r\n" + "\r\n" + "")
public class ConceptWebGraph extends JPanel implements ConceptMapPopupMenuFactory.PopupMenuCallback {

	/**
	 * application ID
	 */
	private int applicationID;

	/**
	 * Created once in initGraphBoard; dispose destroys it and removes it from the panel but leaves
	 * this field set.
	 */
	private Graphboard graphboard;

	/**
	 * Column names for the node and edge sources; the row order of nodeData and edgeData in
	 * filterAndPushData must follow them (0 = id/From, 1 = display name/To, 2 = type/Weight).
	 */
	private String[] nodeAttributes;
	private String[] edgeAttributes;

	/**
	 * Data handed to the graphboard; the popup callbacks read nodeSource.getData() back as the
	 * list of nodes currently drawn.
	 */
	private ArraySource nodeSource;
	private ArraySource edgeSource;

	/**
	 * Filled by cacheData, read by filterAndPushData; both stay null until the first successful
	 * cacheData.
	 */
	private Node[] nodeCache; // Concepts.
	private Edge[] edgeCache; // Links.

	/**
	 * Replaced by cacheData on each call, so flavor selections belong to the last cached data set.
	 */
	private ConceptWebFilters filters; // The dialog box states.

	/**
	 * panel which contains this panel
	 */
	private MainConceptWebPanel parentPanel;

	/**
	 * True when the graphboard has no concept-web template loaded yet (after construction or after
	 * a message was shown), so the next updateGraphBoard calls setBase with the template.
	 */
	private boolean bInitGraphBoard = false;

	/**
	 * Text of the point last right-clicked; set before the popup is shown, so the copy and
	 * add-to-category callbacks act on that node.
	 */
	private String lastHitNodeName = null;

	/**
	 * One shared owner for every clipboard write from doCopy.
	 */
	private static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();

	private TAPalette taPalette;

	private PropertySetListener propertySetListener;

	/**
	 * Mirrors the negated UseDefaultTypeColors preference; true makes every type use the same text
	 * color, hides the type legend and enlarges boxes in high contrast.
	 */
	private boolean disableTypeColors = false;

	/**
	 * Records whether the 200px point width is in the style sheet, so resetBoxStyle runs only when
	 * there is something to undo.
	 */
	private boolean largeBoxStyleApplied = false;

	/**
	 * Builds sources, then the graphboard and toolbar, then empty filters. The listener is
	 * registered before disableTypeColors is first read, so a change made between the two still
	 * ends up in the field.
	 */
	public ConceptWebGraph(int applicationID, MainConceptWebPanel parentPanel) {
		this.applicationID = applicationID;
		this.parentPanel = parentPanel;
		setLayout(new BorderLayout());
		initSources();
		initGraphBoard();
		filters = new ConceptWebFilters();
		listenToUIPreferenceChanges();
		disableTypeColors = isDisableTypeColors();
	}

	/**
	 * Change the colour of the plot when in high contrast mode.
	 * @param model
	 * @throws NviznModelException
	 */
	private void applyHighContrastStyle(NviznModel model) throws NviznModelException {

		// Appends rules that draw the visualization in black with white 14pt legend labels, tick
		// text, point labels and edges, and removes the outer padding; updateGraphBoard calls it
		// on each redraw while Windows high contrast is on.
		model.addtoStyleSheet("visualization, container, legend,labelFrame,controlFrame, point\n" + "{color:black ;color2:black }\n" + "visualization {\n"
		 + "    padding:0.0in\n" + "}\n" + "legend label={\n" + "    color:white;\n" + "    color2:transparent;\n" + "    font-size:14pt;\n"
		 + "    font-weight:regular;\n" + "}\n" + "legend\n" + "tickText={\n" + "    color:white;\n" + "    color2:transparent;\n" + "    font-size:14pt;\n"
		 + "    font-weight:regular\n" + "}\n" + "\n" + "point labeling ={\n" + "color: white ;color2: white;\n" + "font-size:14pt;\n" + "font-weight:regular;\n"
		 + "}\n" + "edge {\n" + " color: white; color2: white }\n", true);

	}

	/**
	 * Make the text boxes wider when in high contrast mode and type colours disabled.
	 * @param model
	 * @throws NviznModelException
	 */
	private void applyLargeBoxStyle(NviznModel model) throws NviznModelException {

		// Widens points to 200px so the longer "name <type>" labels produced when type colors are
		// off have room.
		model.addtoStyleSheet("point {\n" + "width: 200px ;}\n", true);

		largeBoxStyleApplied = true;

	}

	/**
	 * reset style to default
	 * @param model
	 * @throws NviznModelException
	 */
	private void resetBoxStyle(NviznModel model) throws NviznModelException {

		// Puts the point width back to 100px and clears the flag, so the enlarged style is undone
		// only once.
		model.addtoStyleSheet("point {\n" + "width: 100px ;}\n", true);

		largeBoxStyleApplied = false;

	}

	/**
	 * Create new array data sources.
	 */
	private void initSources() {

		// Node rows hold the concept id, its display name and its type name.
		nodeAttributes = new String[] {"Concept", "Name", "Type"};
		nodeSource = new ArraySource("nodes", nodeAttributes);

		// Edge rows hold the source id, the target id and the numeric strength as text.
		edgeAttributes = new String[] {"From", "To", "Weight"};
		edgeSource = new ArraySource("links", edgeAttributes);

	}

	/**
	 * Create new graphboard with toolbar.
	 */
	private void initGraphBoard() {

		// Starts from an empty base; the real template is loaded later by updateGraphBoard because
		// bInitGraphBoard is set here.
		graphboard = new Graphboard();
		graphboard.getModel().setEmptyBase();
		bInitGraphBoard = true;

		// Toolbars are set up before the graphboard is added to the panel.
		initToolbar();

		add(graphboard, BorderLayout.CENTER);

		// Hook up help.
		final Helper helper = new Helper() {

			// Left empty: help is resolved only through handleHelp.
			public void setHelpFile(@SuppressWarnings("unused")
			String helpFile, @SuppressWarnings("unused")
			String helpName) {
			}

			// Each help id is turned into a page name by adding ".htm" and opened with context 0
			// through HelpManager.
			public void handleHelp(String helpId) {

				// Show help dialog.

				HelpInfo helpInfo = HelpURLManager.createHelpInfo(0, helpId + ".htm");
				HelpManager.activateHelp(helpInfo);

			}
		};
		graphboard.setHelpHandler(helper);

		// The controller is added as a user controller of the visualization, so it gets mouse
		// presses on the drawn graph.
		final VizController vizController = new VizController(graphboard.getVisualizationComponent());
		graphboard.getVisualizationComponent().getVisualization().addUserController(vizController);

	}

	/**
	 * Adds the TA palette and sets up all palettes from the graphboard preferences.
	 */
	private void initToolbar() {

		// The TA palette is added first so the loop below also makes it non-floating and applies
		// its stored visibility.
		addTAPalette();

		List palletes = graphboard.getPalettes();
		Iterator it = palletes.iterator();
		while (it.hasNext()) {
			GraphboardToolBar tb = (GraphboardToolBar) it.next();
			tb.setFloatable(false);
			String id = tb.getID();
			// Visibility comes from the preference "palette-<id>-visibility", defaulting to true
			// when unset.
			Boolean value = GraphboardPreferences.getBoolean("palette-" + id + "-visibility", true);
			tb.setVisible(value.booleanValue());
		}

	}

	public Graphboard getGraphboard() {
		return graphboard;
	}

	public GraphboardToolBar getGeneralToolbar() {
		return taPalette;
	}

	/**
	 * The location preference is written before the palette is created so that it is already set
	 * when the palette is added; the name and tooltip come from localized labels.
	 */
	public void addTAPalette() {
		GraphboardPreferences.setString("palette-ta-location", "North");
		taPalette = new TAPalette(graphboard);
		graphboard.addToolBar(taPalette);
		taPalette.setName(UILocale.getLabel("Vizualization.ToolbarName"));
		taPalette.setToolTipText(UILocale.getLabel("Vizualization.ToolbarName_TOOLTIP"));
		taPalette.setFloatable(false);
		taPalette.setVisible(true);
	}

	/**
	 * Shows or hides the legends.
	 */
	public void setDisplayLegend(boolean show) {
		// Showing adds the legends through addLegends; hiding finds every LegendSpecification in
		// the current spec and removes them all in one composite action. Model errors are only
		// logged at debug level.
		try {
			if (show) {
				addLegends(graphboard.getModel());
			} else {
				// hiding legend
				// get a composite action to remove legends
				NviznModel model = graphboard.getModel();
				VisualizationSpecification spec = model.getVisualizationSpecification();
				// With no specification loaded there is nothing to hide, so the call does nothing.
				if (spec != null) {
					LegendSpecification[] legends = (LegendSpecification[]) spec.findDescendantsOfType(LegendSpecification.class);
					RemoveTargetAction[] removeTargetActions = new RemoveTargetAction[legends.length];
					for (int i = 0; i < legends.length; i++) {
						removeTargetActions[i] = new RemoveTargetAction(legends[i]);
					}
					// All removals go through a single model.apply call rather than one apply per
					// legend.
					CompositeAction compositeAction = new CompositeAction(removeTargetActions);
					model.apply(compositeAction);
				}
			}
		} catch (NviznModelException exception) {
			LogManager.getLogger(getClass().getName()).debug("", exception);
		}
	}

	/**
	 * For basic debugging: converts the sources to embedded ones and writes the
	 * visualization specification as XML.
	 */
	public void outputForDebug() {

		// Both user sources are converted to embedded ones in the model before the spec is written
		// out as XML.
		HashSet sources = new HashSet();
		sources.add(nodeSource);
		sources.add(edgeSource);

		try {

			// Convert backed-up sources to a graphboard-embedded sources.

			graphboard.getModel().apply(new ConvertToEmbeddedAction(sources));

			// Export to XML.

			VisualizationSpecification visSpec = graphboard.getModel().getVisualizationSpecification();

			CharArrayWriter cw = new CharArrayWriter();
			// The XML goes only into the in-memory writer; both failure types are logged at debug
			// level.
			visSpec.writeXml(cw);
		} catch (NviznModelException exception) {
			LogManager.getLogger(getClass().getName()).debug("", exception);
		} catch (IOException exception) {
			LogManager.getLogger(getClass().getName()).debug("", exception);
		}

	}

	/**
	 * Collects the legend actions from the helper below and applies them as one composite action,
	 * so one or two legends are added in a single step.
	 */
	protected void addLegends(NviznModel model) throws NviznModelException {

		ArrayList applyAction = new ArrayList();
		addLegends(model, applyAction);

		SpecificationAction[] actions = (SpecificationAction[]) applyAction.toArray(new SpecificationAction[applyAction.size()]);
		CompositeAction compositeAction = new CompositeAction(actions);
		model.apply(compositeAction);

	}

	/**
	 * Adds to applyAction only and applies nothing, which lets the public overload wrap all the
	 * actions together.
	 */
	private void addLegends(NviznModel model, ArrayList applyAction) throws NviznModelException {

		// LEGEND 1
		// ---------------------------------------------------------------------
		// type color legend, only when type colors are enabled.
		if (!disableTypeColors) {
			String sNodeLegendText = UILocale.getLabel("ConceptMap.Type");
			AddLegendForAestheticAction addNodeSizeLegend = new AddLegendForAestheticAction(AestheticType.COLOR, LocationPartType.RIGHT, sNodeLegendText);
			// The type-color legend is tied to element index 1 of the specification; the link-size
			// legend below is tied to index 2.
			addNodeSizeLegend.setTargetElementIndex(1);
			applyAction.add(addNodeSizeLegend);
		}

		// LEGEND 2
		// ---------------------------------------------------------------------
		// link size legend; its label depends on the link type.
		String sWeightLegendText;
		// Link type 0 uses the similarity label, 1 the documents label and any other value the
		// relative-strength label; modifyVizXML uses the same mapping and both must be changed
		// together.
		switch (parentPanel.getLinkTypeForLegend()) {

		case 0:
			sWeightLegendText = UILocale.getLabel("ConceptMap.Similarity");
			break;
		case 1:
			sWeightLegendText = UILocale.getLabel("ConceptMap.Documents");
			break;
		default:
			sWeightLegendText = UILocale.getLabel("ConceptMap.RelativeStrength");
		}

		AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE, LocationPartType.RIGHT, sWeightLegendText);
		addLinkSizeLegend.setTargetElementIndex(2);
		applyAction.add(addLinkSizeLegend);

	}

	/**
	 * Listens to color preference changes made in UIPreferences bundle. When preference change occurs, sets the property
	 * disableTypeColors based on current preference.
	 */
	private void listenToUIPreferenceChanges() {
		// Reacts only to events that include UseDefaultTypeColors: it re-reads the preference,
		// inverts it into disableTypeColors and redraws with updateGraphBoard.
		propertySetListener = new PropertySetListener() {
			@Override
			public void propertySetChanged(PropertySetEvent event) {
				if (event.getProperties().contains("UseDefaultTypeColors")) {
					UIPreferences uiPrefs = BasicApplication.getUIPreferences();
					Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
					disableTypeColors = !useDefaultTypeColors.booleanValue();
					updateGraphBoard();
				}
			}
		};
		BasicApplication.getUIPreferences().addPropertySetListener(propertySetListener);
	}

	/**
	 * Disposes of ArraySource objects and release GraphBoard. Removes listeners.
	 */
	public void dispose() {
		// The listener is removed first so that preference changes no longer redraw this panel.
		// nodeSource and edgeSource are null afterwards, so methods that read them must not run
		// after dispose.
		if (propertySetListener != null) {
			BasicApplication.getUIPreferences().removePropertySetListener(propertySetListener);
			propertySetListener = null;
		}
		if (nodeSource != null) {
			nodeSource.dispose();
			nodeSource = null;
		}
		if (edgeSource != null) {
			edgeSource.dispose();
			edgeSource = null;
		}
		if (graphboard != null) {
			graphboard.destroy();
			remove(graphboard);
		}
	}

	/**
	 * Passes the concept name down the main window's panels to the extraction table, which shows
	 * that concept.
	 */
	public void updateDataPanel(String nodeName) {
		((MainWindowFrame) UIApp.getFrame(applicationID)).getRosettaPanel().getMainExtractPanel().getExtractPanel().getExtractionTable().displayMapConcept(
			nodeName);
	}

	public ConceptWebFilters getFilters() {
		return filters;
	}

	/**
	 * Keeps root nodes always, and other nodes only when their type name is a key with a non-null
	 * value in the dialog's selected-type map; the order of the input list is kept.
	 */
	private ArrayList removeUnselectedTypes(ArrayList nodes, ConceptDisplayDialog conceptDisplayDialog) {

		ArrayList nodesToDisplay = new ArrayList();

		HashMap types = conceptDisplayDialog.getSelectedTypeNames();
		for (int i = 0; i < nodes.size(); i++) {
			ConceptNode node = (ConceptNode) nodes.get(i);
			if (node.isRoot() || types.get(node.getType()) != null)
				nodesToDisplay.add(node);
		}
		return nodesToDisplay;

	}

	/**
	 * Cache the data which will be used for constructing the plot,
	 * so the plot can be rebuilt quickly when the filters change.
	 */
	public boolean cacheData(ArrayList nodes, ArrayList edges, ConceptDisplayDialog conceptDisplayDialog) {

		// Filters are rebuilt from the dialog on every call, so earlier flavor selections are
		// dropped even when the method then returns false.
		filters = new ConceptWebFilters();
		filters.setSelectedEdgeFlavors(conceptDisplayDialog.getFlavorFilters());

		// Fewer than two nodes after type filtering returns false before the caches are touched,
		// so the previous nodeCache and edgeCache stay in place.
		ArrayList nodesToDisplay = removeUnselectedTypes(nodes, conceptDisplayDialog);

		// We can't make a graph with only one concept. So if we have less than 2 selected, give up.
		if (nodesToDisplay.size() < 2)
			return false;

		// Destroy old cache; set up new cache.

		nodeCache = new Node[nodesToDisplay.size()];
		int index = 0;
		for (Object node : nodesToDisplay) {
			assert (node instanceof ConceptNode);
			nodeCache[index] = new Node((ConceptNode) node);
			index++;
		}

		// Edges are cached without any type filtering; filterAndPushData later drops those whose
		// target node is not kept.
		edgeCache = new Edge[edges.size()];
		index = 0;
		for (Object edge : edges) {
			assert (edge instanceof ConceptEdge);
			edgeCache[index] = new Edge((ConceptEdge) edge);
			index++;
		}

		return true;

	}

	/**
	 * Returns false with no graph change when nothing is cached, the edge cache is empty, or no
	 * edge survives filtering. maxNodes below 1 gives HashMap a negative initial capacity, which
	 * it rejects with IllegalArgumentException, so callers pass at least 1.
	 */
	public boolean filterAndPushData(int maxNodes, int minStrength, boolean isWeight) {

		if (nodeCache == null || edgeCache == null || edgeCache.length == 0)
			return false;

		Map<String, Node> nodeMap = new java.util.HashMap<String, Node>(nodeCache.length);
		Map<String, Edge> edgeMap = new java.util.HashMap<String, Edge>(maxNodes - 1);

		// edgeCache[0] exists here: an empty edge list returns false above.
		// The first edge's From id is treated as the parent concept.
		String parentId = edgeCache[0].getFrom();
		// A node is kept if it is a root, if its type is selected in the filters, or if it is the
		// parent; later steps may still drop it.
		for (Node node : nodeCache)
			if (node.isRoot() || filters.conceptTypeSelected(node.getType()) || node.getId().equals(parentId))
				nodeMap.put(node.getId(), node);

		// Put the selected edges into edgeMap, at most maxNodes of them.
		int index = 0;
		// Edges are keyed by target id, so a later edge to the same target replaces an earlier one
		// while the counter still advances. Example: maxNodes 10 and minStrength 3 with edges A->B
		// weight 5 and A->C weight 2 give edgeMap {B: A->B}.
		for (Edge edge : edgeCache)
			if (filters.edgeFlavorSelected(edge.getFlavor()) && edge.getWeight() >= minStrength) {
				edgeMap.put(edge.getTo(), edge);
				if (++index == maxNodes)
					break;
			}

		// Remove nodes that have no edge, but always keep the parent.
		Iterator<String> nodeIterator = nodeMap.keySet().iterator();
		// Continuing the example, C has no entry in edgeMap and is removed, and A stays because it
		// is the parent, leaving nodes A and B.
		while (nodeIterator.hasNext()) {
			String nodeId = nodeIterator.next();
			if (!nodeId.equals(parentId) && !edgeMap.containsKey(nodeId))
				nodeIterator.remove();
		}

		// Now remove edges that have no nodes.
		Iterator<String> edgeIterator = edgeMap.keySet().iterator();
		// Edges whose target node was dropped by the type filter are removed too, so every edge
		// left points at a kept node.
		while (edgeIterator.hasNext()) {
			String nodeId = edgeIterator.next();
			if (!nodeMap.containsKey(nodeId)) {
				edgeIterator.remove();
			}
		}
		// we might have 0 links after filtering by strength
		if (edgeMap.size() == 0)
			return false;

		// We have all we need to proceed.

		// Set up data arrays.

		nodeAttributes = new String[] {"Concept", "Name", "Type"};
		edgeAttributes = new String[] {"From", "To", "Weight"};

		// Arrays are column-major: nodeData[column][row], with one row for each kept node or edge.
		String[][] nodeData = new String[nodeAttributes.length][nodeMap.size()];
		String[][] edgeData = new String[edgeAttributes.length][edgeMap.size()];

		// Copy nodes into nodeData.

		boolean useDefaultTypeColors;
		int nodeIndex = 0;

		// The preference is read directly here rather than from disableTypeColors; a null value
		// would throw on booleanValue.
		useDefaultTypeColors = BasicApplication.getUIPreferences().getBooleanPreference("UseDefaultTypeColors").booleanValue();

		for (Node node : nodeMap.values()) {
			nodeData[0][nodeIndex] = node.getId();

			String typeName = node.getType();

			String conceptName = node.getName();
			// if user wants the default type colors, we don't show the concept type next to concept
			// otherwise if no default type colors are wanted, we append the type to the concept name
			if (!useDefaultTypeColors) {
				// With default type colors off, the label carries the type, for example a concept
				// "apple" of type "Food" is shown as "apple <Food>".
				conceptName += " <" + typeName + ">";
			}

			nodeData[1][nodeIndex] = conceptName;
			nodeData[2][nodeIndex] = typeName;
			nodeIndex++;
		}

		// Copy edges into edgeData.

		int edgeIndex = 0;
		for (Edge edge : edgeMap.values()) {
			edgeData[0][edgeIndex] = edge.getFrom();
			edgeData[1][edgeIndex] = edge.getTo();

			// isWeight selects the strength value; otherwise the edge's nBd value is used
			edgeData[2][edgeIndex] = "" + (isWeight ? edge.getWeight() : edge.getValue());
			edgeIndex++;

		}

		// Empty maps push null so the source reports no data; updateGraphBoard then shows the
		// empty-graph message in place of the web.
		if (nodeMap.size() > 0)
			nodeSource.updateData(nodeData);
		else
			nodeSource.updateData(null);

		if (edgeMap.size() > 0)
			edgeSource.updateData(edgeData);
		else
			edgeSource.updateData(null);

		updateGraphBoard();

		return true;

	}

	/**
	 * Redraws from the current sources. With node data, changes are bracketed by
	 * aboutToMakeSpecificationChange and doneMakingSpecificationChange, the latter in finally so
	 * the pair is always closed even when a step throws. Without node data a message frame is
	 * shown.
	 */
	public void updateGraphBoard() {

		if (nodeSource.hasData()) {
			try {
				graphboard.aboutToMakeSpecificationChange();
				// register the data sources.
				graphboard.addUserSource(nodeSource);
				if (edgeSource.hasData())
					graphboard.addUserSource(edgeSource);

				// The template is loaded only once after initialization or after a message frame
				// replaced it.
				if (bInitGraphBoard) {
					bInitGraphBoard = false;
					graphboard.getModel().setBase(TrinityTemplates.getConceptWebTemplate(), Boolean.TRUE);
				}

				// Runs after the template is in place because it looks up the template's
				// "pointcolor" and popup specifications.
				modifyVizXML();

				// add a legend where needed
				if (filters.isShowLegend())
					addLegends(graphboard.getModel());

				// Make changes if in high contrast mode.
				if (UIPreferences.isWinHighContrastMode()) {
					// Box width follows disableTypeColors: wide when type colors are off, reset to
					// 100px only if it was widened before.
					applyHighContrastStyle(graphboard.getModel());
					if (disableTypeColors)
						applyLargeBoxStyle(graphboard.getModel());
					else if (largeBoxStyleApplied)
						resetBoxStyle(graphboard.getModel());
				}

				graphboard.getModel().fireChanged();
			} catch (NviznModelException exception) {
				LogManager.getLogger(getClass().getName()).debug("", exception);
			} catch (Exception exception) {
				LogManager.getLogger(getClass().getName()).debug("", exception);
			} finally {
				graphboard.doneMakingSpecificationChange();
			}
		} else
			createGraphMessage(UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph"));

	}

	/**
	 * Replaces the whole model base with a one-label specification and sets bInitGraphBoard, so
	 * the next data redraw reloads the concept-web template.
	 */
	public void createGraphMessage(String text) {

		VisualizationSpecification spec = makeSpecWithMessage(text);

		// Get the XML for the viz spec.
		CharArrayWriter cw = new CharArrayWriter();
		try {
			// If writing the XML fails, whatever was written so far is still passed to setBase
			// below.
			spec.writeXml(cw);
		} catch (IOException exception) {
			LogManager.getLogger(getClass().getName()).debug("", exception);
		}

		try {
			graphboard.getModel().setBase(cw.toString(), Boolean.TRUE);
			graphboard.getModel().fireChanged();
			bInitGraphBoard = true;
		} catch (NviznModelException exception) {
			LogManager.getLogger(getClass().getName()).debug("", exception);
		}

	}

	/**
	 * Builds a specification holding a single label frame with 12pt text and 20px padding.
	 */
	private static VisualizationSpecification makeSpecWithMessage(String message) {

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
	 * Returns true if default type colors to be disabled
	 * @return true if the UseDefaultTypeColors preference is false
	 */
	boolean isDisableTypeColors() {
		// A missing preference counts as "use default colors", so this returns false.
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
		return useDefaultTypeColors != null ? !useDefaultTypeColors.booleanValue() : false;
	}

	/**
	 * We have our own template we use to contain the viz description, but there are a few things we need to
	 * modify after it's loaded, e.g. to switch the legend text between the supported relationship weight
	 * types.
	 */
	private void modifyVizXML() {

		// Type names are copied into a TreeSet so each is mapped once, in sorted order, even if
		// the builder repeats a type.
		Vector typeVector = UIApp.getBuilderAPi(applicationID).getTypes();
		Set<String> types = new TreeSet<String>();
		for (Object type : typeVector)
			types.add((String) type);

		try {
			VisualizationSpecification vizSpec = graphboard.getModel().getVisualizationSpecification();

			// Every type gets a mapping on the template's "pointcolor" aesthetic; with
			// disableTypeColors all map to SystemColor.textText, so every node is drawn in the
			// same color.
			ColorAestheticSpecification color = (ColorAestheticSpecification) (Object) vizSpec.getSpecification("pointcolor");

			for (String type : types) {
				// default type colors are disabled, color the type using default node color
				Color tmbColor = disableTypeColors ? SystemColor.textText : UIApp.getBuilderAPi(applicationID).getTypeColor(type);

				if (color != null) {
					color.addAestheticMapping(new ColorMappingSpecification(new DataValue(type), tmbColor));
				}
			}

			// Any legend title text that matches one of the three weight labels, ignoring case, is
			// rewritten to the label for the current link type, so repeated calls switch between
			// variants.
			LegendSpecification[] legendSpecs = (LegendSpecification[]) vizSpec.findDescendantsOfType(LegendSpecification.class);
			for (int i = 0; i < legendSpecs.length; i++) {
				LegendSpecification legendSpec = legendSpecs[i];
				LabelSpecification labelSpec = legendSpec.getTitleChild();
				TextSpecification[] textSpecs = labelSpec.getTextSpecifications();
				for (int j = 0; j < textSpecs.length; j++) {
					TextSpecification textSpec = textSpecs[j];
					String sText = textSpec.getText();
					if (sText.equalsIgnoreCase(UILocale.getLabel("ConceptMap.Documents")) || // check for the appropriate legend, then replace with the correct relationship variant.
					 sText.equalsIgnoreCase(UILocale.getLabel("ConceptMap.Similarity")) || sText.equalsIgnoreCase(UILocale.getLabel("ConceptMap.RelativeStrength"))) {

						String sWeightLegendText;
						switch (parentPanel.getLinkTypeForLegend()) {
						case 0:
							sWeightLegendText = UILocale.getLabel("ConceptMap.Similarity");
							break;
						case 1:
							sWeightLegendText = UILocale.getLabel("ConceptMap.Documents");
							break;
						default:
							sWeightLegendText = UILocale.getLabel("ConceptMap.RelativeStrength");
						}

						textSpec.setText(sWeightLegendText);
					}
				}
			}

			// point tooltip
			PopupSpecification popupSpec = (PopupSpecification) (Object) vizSpec.getSpecification("popup_401");
			if (popupSpec != null)
				popupSpec.setOutputTemplate(UILocale.getLabel("ExtractPanel.conceptColumn") + ": $[1]$\n" + UILocale.getLabel("ExtractPanel.typeColumn") + ": $[2]$");

			// link tooltip, depending on the link type
			if (popupSpec != null) {
				// The link tooltip uses the same link-type mapping as the legend: similarity or
				// documents text before the value, or the bare value for any other type.
				popupSpec = (PopupSpecification) (Object) vizSpec.getSpecification("popup_402");
				switch (parentPanel.getLinkTypeForLegend()) {

				case 0:
					String sToolTipLabel = UILocale.getLabel("ConceptMap.Similarity_TOOLTIP");
					popupSpec.setOutputTemplate(sToolTipLabel + " = $[1]$");
					break;
				case 1:
					sToolTipLabel = UILocale.getLabel("ConceptMap.Documents_TOOLTIP");
					popupSpec.setOutputTemplate(sToolTipLabel + " = $[1]$");
					break;
				default:
					popupSpec.setOutputTemplate("$[1]$");
				}
			}

		} catch (NviznModelException exception) {
			LogManager.getLogger(getClass().getName()).debug("", exception);
		}
	}

	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
	 + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	 + "Schedule Contract with Example Corp.\r\n" + "\r\n" + "")
	private static class Node {

		private String id;
		private String name;
		private String type;
		private boolean isRoot;

		public Node(ConceptNode conceptNode) {
			id = conceptNode.getId();
			name = conceptNode.getConcept();
			type = conceptNode.getType();
			isRoot = conceptNode.isRoot();
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public boolean isRoot() {
			return isRoot;
		}

	}

	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
	 + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	 + "Schedule Contract with Example Corp.\r\n" + "\r\n" + "")
	private static class Edge {

		private String from;
		private String to;
		private int weight;
		private int nBd;
		private String flavor;

		/**
		 * Builds an edge from explicit values; the value argument is stored as nBd.
		 */
		Edge(String from, String to, int weight, int value, String flavor) {
			this.from = from;
			this.to = to;
			this.weight = weight;
			this.nBd = value;
			this.flavor = flavor;
		}

		public Edge(ConceptEdge conceptEdge) {
			from = conceptEdge.getL1();
			to = conceptEdge.getL2();
			weight = conceptEdge.getValue();
			nBd = conceptEdge.getNBd();
			flavor = conceptEdge.getFilter();
		}

		public String getFrom() {
			return from;
		}

		public String getTo() {
			return to;
		}

		public int getWeight() {
			return weight;
		}

		public int getValue() {
			return nBd;
		}

		public String getFlavor() {
			return flavor;
		}

	}

	/**
	 * controller which handles mouse events to show popup menus
	 */
	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
	 + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	 + "Schedule Contract with Example Corp.\r\n" + "\r\n" + "")
	private class VizController extends AbstractController {

		protected VizController(VisualizationComponent visualizationComponent) {
			super(visualizationComponent, -1);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);

			// A plain left double-click on a point with text remaps the web around that concept,
			// unless it already equals the current node ignoring case.
			if (MouseEvent.BUTTON1 == e.getButton() && noModifiers(e)) {
				if (e.getClickCount() == 2) {
					// If user clicked a node, we map the concept.

					HitInfo[] hitInfos = getHits(e);
					for (HitInfo hitInfo : hitInfos) {
						ElementSpecification specification = hitInfo.getContainingElement();
						if ((Object) specification instanceof PointSpecification) {
							if (hitInfo.getTextContent() != null) {
								String nodeName = hitInfo.getTextContent();
								if (!nodeName.equalsIgnoreCase(parentPanel.getCurrentNodeName()))
									parentPanel.mapConcept(nodeName);
							}
						}
					}
				}
			} else if (MouseEvent.BUTTON3 == e.getButton()) {
				// Any right-click on a point with text records the name, builds the popup with
				// this panel as callback and syncs the display-settings check box with the toggle
				// button before showing it at the click.
				HitInfo[] hitInfos = getHits(e);
				for (HitInfo hitInfo : hitInfos) {
					// If user right clicked on a node, we show a right click popup menu.
					ElementSpecification specification = hitInfo.getContainingElement();
					if ((Object) specification instanceof PointSpecification) {
						if (hitInfo.getTextContent() != null) {
							lastHitNodeName = hitInfo.getTextContent();

							JPopupMenu menu = ConceptMapPopupMenuFactory.createPopupMenu(applicationID, ConceptWebGraph.this);
							setMenuCheckedState(menu, UILocale.getLabel("ShowDisplaySettings_CBMI"), parentPanel.getToggleButtonState());
							menu.show(e.getComponent(), (int) e.getPoint().getX(), (int) e.getPoint().getY());
						}
					}
				}
			}
		}

		/**
		 * True only when none of Alt, AltGr, Ctrl, Meta or Shift is held.
		 */
		private boolean noModifiers(MouseEvent e) {
			return (!e.isAltDown() && !e.isAltGraphDown() && !e.isControlDown() && !e.isMetaDown() && !e.isShiftDown());
		}

		public void specificationChanged(SpecificationChangeEvent event) {
		}

		public void specificationWasReplaced() {
		}
	}

	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
	 + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	 + "Schedule Contract with Example Corp.\r\n" + "\r\n" + "")
	static class myClipboardOwner implements ClipboardOwner {
		@Override
		public void lostOwnership(@SuppressWarnings("unused")
		Clipboard clipboard, @SuppressWarnings("unused")
		Transferable contents) {
		}
	}

    /**
     * popup menu callback methods for "add to category"
     * @param categoryID category ID
     */
    @Override
    public void doAddToCategory(String categoryID)
    {
        // Builds one literal filter for each pushed node whose display name equals lastHitNodeName
        // ignoring case. A null categoryID creates a new category from the filters; otherwise the
        // filters are added to that category. Needs pushed node data and a prior right-click.
        ArrayList list = new ArrayList();
        int iNodes = nodeSource.getData()[0].length;

        for (int i = 0; i < iNodes; i++)
        {
        	if (nodeSource.getData()[1][i].compareToIgnoreCase(lastHitNodeName) == 0)
        	{
        		String id = nodeSource.getData()[0][i];
        		String name = nodeSource.getData()[1][i];

        		// The type bean is looked up by the lowercased type column, and its name is then
        		// used to fetch the session Type; only extraction types produce a filter.
        		SPSSMLTypeBean sPSSMLTypeBean =
                    (SPSSMLTypeBean) ((ExtractionManagerImp) BasicApplication.getSession(applicationID).getExtractionManager()).getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(nodeSource.getData()[2][i].toLowerCase());

        		Type type = BasicApplication.getSession(this.applicationID).getExtractionManager().getThisType(sPSSMLTypeBean.getName());

        		if (type instanceof ExtractionType) {

        			Term term = new ExtractionTerm(name, id, (ExtractionType)type, 0, false);
        			MasterFilterUserObject mfuObject = new MasterFilterUserObject(new ExtractionMasterFilter(new LiteralFilter(term, 0)));

        			list.add(mfuObject.getFilter());
        		}
        	}
        }

        // When no node produced a filter, no category is created or changed.
        if (list.size() > 0)
        {
            MasterFilter[] masterFilters = (MasterFilter[])list.toArray(new MasterFilter[list.size()]);
            Session session = UIApp.getUISession(applicationID);
            QuestionManager questionManager = ((UIProjectAdministrator)session.getProjectAdministrator()).getProject().getQuestionManager();
            UIQuestion question = (UIQuestion) questionManager.getCategoryView();
            MainUndoManager undoManager = question.getUndoManager();
            CategoryManager categoryManager = session.getCategoryManager();

            if (categoryID == null)
            {
            	CategoryEditHelper.addCategory(
                    undoManager, categoryManager, null, masterFilters, null, null, true);
            }
            else
            {
                Category category = categoryManager.getCategoryDefinitions().getCategory(categoryID);
                CategoryEditHelper.addElements(undoManager, categoryManager, category, masterFilters, new UIEventInfo(true, false), false);
            }
        }
    }

    @Override
    public void doAddToCategoryDots()
    {
    	// Lets the user pick a category from all defined ones; getValue is read after setVisible
    	// returns, and only OK passes the selected value, cast to String, on to doAddToCategory.
    	Category[] cats = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryDefinitions().getCategories();
    	List<Category> catList = Arrays.asList(cats);
    	MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(applicationID), 1,null,catList,true);

    	dlg.setVisible(true);

    	if ( dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
    		Object ids = dlg.getSelectedValue();
      		doAddToCategory((String)ids);
    	}

    }

    @Override
    public void doAddAllToCategoryDots()
    {
    	// Same picker as doAddToCategoryDots but opened with mode 12; OK sends the selection to
    	// doAddAllToCategory.
    	Category[] cats = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryDefinitions().getCategories();
    	List<Category> catList = Arrays.asList(cats);
    	MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(applicationID),
    						12,null,  catList ,true);

        dlg.setVisible(true);

    	if ( dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {

    		Object ids = dlg.getSelectedValue();

    		//perform add to category action
      		doAddAllToCategory((String)ids);
    	}

    }

    /**
     * popup menu callback methods for "add to category"
     * @param categoryIDs category IDs
     */
    @Override
    public void doAddToCategory(String[] categoryIDs)
    {
    }

    /**
     * popup menu callback methods for "add all to category"
     * @param categoryID category ID
     */
    @Override
    public void doAddAllToCategory(String categoryID)
    {
    	// Same steps as doAddToCategory, but every node in the pushed data becomes a filter, not
    	// only the right-clicked one.
    	ArrayList list = new ArrayList();
    	int iNodes = nodeSource.getData()[0].length;

    	for (int i = 0; i < iNodes; i++) {

    		String id = nodeSource.getData()[0][i];
    		String name = nodeSource.getData()[1][i];

    		SPSSMLTypeBean sPSSMLTypeBean =
                (SPSSMLTypeBean) ((ExtractionManagerImp) BasicApplication.getSession(applicationID).getExtractionManager()).getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(nodeSource.getData()[2][i].toLowerCase());

    		Type type = BasicApplication.getSession(this.applicationID).getExtractionManager().getThisType(sPSSMLTypeBean.getName());

    		if (type instanceof ExtractionType) {

    			Term term = new ExtractionTerm(name, id, (ExtractionType)type, 0, false);
    			MasterFilterUserObject mfuObject = new MasterFilterUserObject(new ExtractionMasterFilter(new LiteralFilter(term, 0)));

    			list.add(mfuObject.getFilter());
    		}
    	}

    	if (list.size() > 0) {

    		MasterFilter[] masterFilters = (MasterFilter[]) list.toArray(new MasterFilter[list.size()]);
    		UISession session = UIApp.getUISession(applicationID);

    		QuestionManager questionManager = ((UIProjectAdministrator) session.getProjectAdministrator()).getProject().getQuestionManager();
    		UIQuestion question = (UIQuestion) questionManager.getCategoryView();

    		MainUndoManager undoManager = question.getUndoManager();
    		CategoryManager categoryManager = session.getCategoryManager();

    		if (categoryID == null) {
    			CategoryEditHelper.addCategory(undoManager, categoryManager, null, masterFilters, null, null, true);
    		}
    		else {
    			Category category = categoryManager.getCategoryDefinitions().getCategory(categoryID);
    			CategoryEditHelper.addElements(undoManager, categoryManager, category, masterFilters,new UIEventInfo(true, false), false);
    		}
    	}

    }

    /**
     * popup menu callback methods for "add all to category"
     * @param categoryIDs category IDs
     */
    @Override
    public void doAddAllToCategory(String[] categoryIDs)
    {
    }

    /**
     * popup menu callback methods for "copy"
     */
    @Override
    public void doCopy()
    {
        // Copies the last right-clicked node text; does nothing when nothing was clicked or no
        // system clipboard is available.
        if (lastHitNodeName != null)
        {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (clipboard != null)
            {
                StringSelection contents = new StringSelection(lastHitNodeName);
                clipboard.setContents(contents, defaultClipboardOwner);
            }
        }
    }

    /**
     * popup menu callback methods for "show display settings"
     */
    @Override
    public void doShowDisplaySettings_CBMI()
    {
        // Clicks the parent's toggle button in code, so the same handlers run as for a user click.
        JButton toggleButton = parentPanel.getToggleButton();
        toggleButton.doClick();
    }

    /**
     * Selects or clears the first check-box item whose text exactly matches menuName, looking only
     * at the popup's direct children; a null menu is ignored.
     */
    public void setMenuCheckedState(JPopupMenu popupMenu, String menuName, boolean selected)
    {
        if (popupMenu != null)
        {
            MenuElement[] elements = popupMenu.getSubElements();
            for (int index = 0; index < elements.length; index++)
            {
                Component menu = elements[index].getComponent();
                if (menu instanceof JCheckBoxMenuItem)
                {
                    if (((JCheckBoxMenuItem) menu).getText().equals(menuName))
                    {
                        ((JCheckBoxMenuItem) menu).setSelected(selected);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inner class for the Trinity toolbar.
     */
    @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
     + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
     + "Schedule Contract with Example Corp.\r\n" + "\r\n" + "")
    public class TAPalette extends Palette {

        /**
         * Registers the palette under id "ta" as always available.
         */
        public TAPalette(Graphboard graphboard) {
            super("ta", graphboard, GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);
        }

        /**
         * Left empty, so the palette adds no items of its own.
         */
        protected void build(@SuppressWarnings("unused") Graphboard graphboard) {
        }
    }
}
