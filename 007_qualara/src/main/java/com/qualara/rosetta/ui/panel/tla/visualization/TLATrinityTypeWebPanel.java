/*
 * Builds a type-web graph: it turns a TLATypeSelectionInfo's types and unique links into column
 * arrays for the node and link sources, and styles nodes either with per-type icon images or with
 * per-type label colors and count-based sizes. A selection update goes through setTypeSelctionInfo
 * to the node builder and then the edge builder. typeMappings keeps the node types so that a later
 * restyle in updateTypeIconsAndColor can map each type name to an icon URL or a color. Style
 * changes are gathered as SpecificationActions in a list and applied to the graphboard model as
 * one CompositeAction. A preference listener added in the constructor reacts to color settings,
 * and dispose removes it.
 */
package com.qualara.rosetta.ui.panel.tla.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.TLATypeSelectionInfo;
import com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel;
import com.qualara.rosetta.ui.panel.tla.TLATypesMapping;
import com.qualara.rosetta.ui.panel.tla.TypeLink;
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

import org.apache.logging.log4j.LogManager;

/**
 * Trinity implementation of the TLA Type/Category web panel.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLATrinityTypeWebPanel extends BaseTrinityGraphPanel {

	/**
	 * Refers to String value for 'internal'.
	 */
	public static final String INTERNAL = UILocale.getLabel("TrinityConceptWeb.Internal");

	/**
	 * Refers to String value for 'external'.
	 */
	public static final String EXTERNAL = UILocale.getLabel("TrinityConceptWeb.External");

	/**
	 * Types of the current nodes, in node order, saved by updateNodeDataArraySource and read by
	 * updateTypeIconsAndColor; an empty selection leaves the previous array in place.
	 */
	private Type[] typeMappings;

	/**
	 * Starts false and is set by the preference listener to the opposite of UseDefaultTypeColors;
	 * when true, addColor and addIcons map every type to SystemColor.textText instead of a type
	 * color.
	 */
	boolean disableTypeColors = false;

	/**
	 * Listener registered on the UI preferences; removed on dispose.
	 */
	private PropertySetListener preferenceListener;

	/**
	 * The preference listener is registered only after super has run, so a preference event cannot
	 * reach this panel before the base panel is built.
	 */
	public TLATrinityTypeWebPanel(final int applicationID, final TLATypeWebGraphState state) {
		super(applicationID, state);
		addListeners();
	}

	@Override
	protected String getSliderAttributeName() {
		// Must match a column name in both initNodeSource and initEdgeSource, where "Global Count"
		// holds the node and link counts.
		return "Global Count"; //$NON-NLS-1$
	}

	@Override
	protected String getTrinityTemplate() {
		return TrinityTemplates.getTLATypeTemplate();
	}

	@Override
	protected ArraySource initNodeSource() {
		// Field order must match the row order in updateNodeDataArraySource, where nodes[0..4] are
		// name, synonym, count, type and label.
		final String[] fields = { "Node", "Synonyms", "Global Count", "Type", "Labels" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		return new ArraySource("nodes", fields); //$NON-NLS-1$
	}

	@Override
	protected ArraySource initEdgeSource() {
		// Field order must match edges[0..4] in updateEdgeDataArraySource; index 3, "Global
		// Count", is the column passed to updateData to get the equal-strength result.
		final String[] fields = { "From", "To", "Internal", "Global Count", "Label" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		return new ArraySource("links", fields); //$NON-NLS-1$
	}

	@Override
	public boolean updateNodeEdgeDataArraySources(Object selectionInfoObject) {
		// The node update runs first so that typeMappings is refreshed before any restyle; only
		// the edge result is returned to the caller.
		updateNodeDataArraySource(selectionInfoObject);

		return updateEdgeDataArraySource(selectionInfoObject);
	}

	@Override
	protected void localizeToolTips() {
		try {
			VisualizationSpecification vizSpec = graphboard.getModel().getVisualizationSpecification();
			PopupSpecification[] popupSpecs = (PopupSpecification[]) vizSpec.findDescendantsOfType(PopupSpecification.class);
			for (int i = 0; i < popupSpecs.length; i++) {
				PopupSpecification popupSpec = popupSpecs[i];
				String sOutputTemplate = popupSpec.getOutputTemplate();
				// A template that holds both "Type" and "Labels" gets all three names localized;
				// any other template gets only its "Global Count" text replaced.
				if (sOutputTemplate.contains("Type") && sOutputTemplate.contains("Labels")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					sOutputTemplate = sOutputTemplate.replace("Type", UILocale.getLabel("TrinityConceptWeb.type")); //$NON-NLS-1$ //$NON-NLS-2$
					sOutputTemplate = sOutputTemplate.replace("Global Count", UILocale.getLabel("TrinityConceptWeb.GlobalCount")); //$NON-NLS-1$ //$NON-NLS-2$
					sOutputTemplate = sOutputTemplate.replace("Labels", UILocale.getLabel("TrinityConceptWeb.Name")); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					sOutputTemplate = sOutputTemplate.replace("Global Count", UILocale.getLabel("TrinityConceptWeb.GlobalCount")); //$NON-NLS-1$ //$NON-NLS-2$
				}

				popupSpec.setOutputTemplate(sOutputTemplate);
			}
		} catch (NviznModelException e) {
			// A model failure is logged at debug level and the remaining popups are not updated.
			LogManager.getLogger(getClass().getName()).debug("", e); //$NON-NLS-1$
		}
	}

	@Override
	protected void updateTypeIconsAndColor() {

		// Raw list of SpecificationAction objects, filled by the helpers below and turned into an
		// array for the CompositeAction.
		ArrayList applyActions = new ArrayList();
		CompositeAction compositeAction;
		try {
			// Legends are queued for removal first so that stale legends from the previous style
			// do not stay on screen after the switch.
			this.removeLegends(graphboard.getModel(), applyActions);

			// If icons turned off
			if (!getMyGraphState().getDisplayTypeIcons()) {
				setSpecificStyles3(graphboard.getModel());
				addColor(graphboard.getModel(), typeMappings, applyActions);
			} else {
				setSpecificStyles2(graphboard.getModel());
				addIcons(graphboard.getModel(), typeMappings, applyActions);
			}

			// Put all action in one call.
			SpecificationAction o[] = (SpecificationAction[]) applyActions.toArray(new SpecificationAction[applyActions
					.size()]);
			compositeAction = new CompositeAction(o);
			// Applying all actions as one composite updates the model in a single call rather than
			// once per aesthetic.
			graphboard.getModel().apply(compositeAction);

			// Legends are added after the composite is applied, so they describe the new
			// aesthetics.
			if (graphState.getDisplayLegend()) {
				this.addLegends(graphboard.getModel());
			}
		} catch (NviznModelException e) {
			LogManager.getLogger(getClass().getName()).debug("", e); //$NON-NLS-1$
		}
	}

	@Override
	protected void addLegend() {
		CompositeAction compositeAction;
		ArrayList applyActions = new ArrayList();
		try {
			// Every branch queues removeLegends first; only when the legend is shown are new
			// legends queued, chosen by the icon setting.
			if (getMyGraphState().getDisplayLegend()) {
				// remove legends while updating
				if (getMyGraphState().getDisplayTypeIcons()) {
					this.removeLegends(graphboard.getModel(), applyActions);

					this.addLegendsForIcons(graphboard.getModel(), applyActions);
				} else {
					this.removeLegends(graphboard.getModel(), applyActions);
					this.addLegendsForColor(graphboard.getModel(), applyActions);
				}
			} else {
				this.removeLegends(graphboard.getModel(), applyActions);
			}

			// Put all action in one call.
			SpecificationAction o[] = (SpecificationAction[]) applyActions.toArray(new SpecificationAction[applyActions
					.size()]);
			compositeAction = new CompositeAction(o);
			graphboard.getModel().apply(compositeAction);

		} catch (NviznModelException e) {
			LogManager.getLogger(getClass().getName()).debug("", e); //$NON-NLS-1$
		}
	}

	private void updateNodeDataArraySource(Object selectionInfoObject) {
		TLATypeSelectionInfo selectionInfo = (TLATypeSelectionInfo) selectionInfoObject;
		String[][] nodes = null;
		ArraySource nodeSource = getNodeSource();
		// Old contents are freed before any checks, so an empty selection leaves the node source
		// freed without new data.
		nodeSource.freeContents();
		Type[] types = selectionInfo.getAllSelectedTypes();
		int size = types.length;
		// With zero types, nothing after freeContents runs and typeMappings keeps its previous
		// value.
		if (size > 0) {
			// Column-major layout: one row per field and one column per type; for 3 types this
			// gives a 5-by-3 array.
			nodes = new String[5][size];
			String[] nodeName = new String[size];
			String[] nodeLabel = new String[size];
			String[] synonym = new String[size];
			String[] nodeSize = new String[size];
			String[] type = new String[size];

			typeMappings = new Type[size];

			for (int index = 0; index < types.length; ++index) {
				nodeName[index] = types[index].getName();
				nodeLabel[index] = types[index].getName();
				type[index] = types[index].getName();

				typeMappings[index] = types[index];
				// placeholder value for the synonyms field
				synonym[index] = "synonym"; //$NON-NLS-1$

				// Each node's count column is the type's global occurrence count as a string, for
				// example 42 becomes "42".
				nodeSize[index] = "" + types[index].getGlobalOcc(); //$NON-NLS-1$
			}
			// The row order here must match the field list in initNodeSource.
			int in = 0;
			nodes[in++] = nodeName;
			nodes[in++] = synonym;
			nodes[in++] = nodeSize;
			nodes[in++] = type;
			nodes[in++] = nodeLabel;
			boolean equalStrength = false;
			// Example: a single selected type gives nodeName.length 1, so the source receives null
			// and no lone node is drawn.
			if (nodeName.length > 1) {
				// Only add data values if count is >= 2
				nodeSource.updateData(nodes);
			} else {
				// set the data to null on a reset.
				nodeSource.updateData(null);
			}
		}
	}

	private boolean updateEdgeDataArraySource(Object selectionInfoObject) {
		String[][] edges = null;
		TLATypeSelectionInfo selectionInfo = (TLATypeSelectionInfo) selectionInfoObject;

		ArraySource edgeSource = getEdgeSource();
		// The edge source is always freed and then refilled or set to null, so no links from a
		// previous selection remain.
		edgeSource.freeContents();
		TypeLink[] uniqueLinks = selectionInfo.getUniqueLinks();
		int size = uniqueLinks.length;

		// Built even when size is 0; the arrays are then empty and the null branch below is taken.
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
		// The equal-strength result comes from updateData over column 3, the link counts; with no
		// links it stays false.
		if (fromArray.length > 0) {
			equalStrength = edgeSource.updateData(edges, 3);
		} else {
			edgeSource.updateData(null);
		}
		return equalStrength;
	}

	private void addLinksInfoToArray(TypeLink[] links, String[] fromArray, String[] toArray, String[] internal,
			String[] value, String[] label) {
		for (int index = 0; index < links.length; ++index) {
			TypeLink typeLink = links[index];
			Type[] terms = typeLink.getTypes();
			// Each TypeLink must hold at least two types; the first is the link's source and the
			// second its target.
			fromArray[index] = terms[0].getName();
			toArray[index] = terms[1].getName();
			// Every link gets the EXTERNAL label for the Internal column.
			internal[index] = EXTERNAL;
			// The link's co-occurrence count becomes the "Global Count" column that the slider and
			// equal-strength check read.
			value[index] = "" + typeLink.getCoOcc(); //$NON-NLS-1$
			label[index] = "link label"; //$NON-NLS-1$

		}
	}

	/**
	  * Listen the UI preference.
	  */
	private void addListeners() {
		preferenceListener = new PropertySetListener() {
			@Override
			public void propertySetChanged(PropertySetEvent event) {
				// Only events that name this property change disableTypeColors; the graph is then
				// rebuilt so that addColor or addIcons applies the new colors.
				if (event.getProperties().contains("UseDefaultTypeColors")) {
					UIPreferences uiPrefs = BasicApplication.getUIPreferences();
					Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");

					disableTypeColors = !useDefaultTypeColors.booleanValue();

					// recreate graph
					recalceGraph();

				}

				// Handled on its own, so one event that carries both properties triggers both the
				// rebuild and the node color change.
				if (event.getProperties().contains("ChartCategoryColors")) {
					// For base color,here just set the default color for this
					// graph
					Color color = BasicApplication.getUIPreferences().getDefaultVisualizationColor();
					setNodeColor(color);
				}

			}
		};
		BasicApplication.getUIPreferences().addPropertySetListener(preferenceListener);
	}

	// rebuilds the graph so the icon or color display is applied
	protected void setDisplayTypeIcons(boolean show) {
		// The rebuilt graph takes its icon choice from the graph state's getDisplayTypeIcons, not
		// from the show argument.
		this.recalceGraph();
	}

	protected void setSpecificStyles2(final NviznModel model) throws NviznModelException {
		// Icon style: 25px transparent squares, so only the texture image mapped in addIcons is
		// visible for each node, with grey edges.
		model.addtoStyleSheet("point {\n" + //$NON-NLS-1$
				"    size:25px;\n" + //$NON-NLS-1$

				"    symbol:square;\n" + //$NON-NLS-1$
				"    background-method:zoom;\n" + //$NON-NLS-1$

				"    color:transparent;\n" + //$NON-NLS-1$
				"    color2:transparent\n" + //$NON-NLS-1$
				"}\n" + //$NON-NLS-1$
				"\n" + //$NON-NLS-1$
				"edge {\n" + //$NON-NLS-1$
				"    color:#b7b7b7\n" + //$NON-NLS-1$
				"}\n" //$NON-NLS-1$
				, true);
	}

	protected void setSpecificStyles3(final NviznModel model) throws NviznModelException {
		// Color style used when icons are off, with 30px circles; node size is later set from
		// "nodeSize" by addColor.
		model.addtoStyleSheet("point {\n" + //$NON-NLS-1$
				"    size:30px;\n" + //$NON-NLS-1$
				"    symbol:circle;\n" + //$NON-NLS-1$
				"    background-method:zoom;\n" + //$NON-NLS-1$
				"    color:transparent;\n" + //$NON-NLS-1$
				"    color2:transparent;\n" + //$NON-NLS-1$
				"    color:#5573b7\n" //Force to be the same to not display legend for node color. //$NON-NLS-1$ //$NON-NLS-2$
				+ "}\n" + //$NON-NLS-1$
				"\n" + //$NON-NLS-1$
				"edge {\n" + //$NON-NLS-1$
				"    color:#b7b7b7\n" + //$NON-NLS-1$
				"}\n" //$NON-NLS-1$
				, true);
	}

	@Override
	protected void setSpecificStyles(final NviznModel model) throws NviznModelException {
		// Base style hook from the parent panel; it writes the same point and edge rules as
		// setSpecificStyles3.
		model.addtoStyleSheet("point {\n" + //$NON-NLS-1$
				"    size:30px;\n" + //$NON-NLS-1$

				"    symbol:circle;\n" + //$NON-NLS-1$
				"    background-method:zoom;\n" + //$NON-NLS-1$

				"    color:transparent;\n" + //$NON-NLS-1$
				"    color2:transparent;\n" + //$NON-NLS-1$
				"    color:#5573b7\n" //Force to be the same to not display legend for node color. //$NON-NLS-1$ //$NON-NLS-2$
				+ "}\n" + //$NON-NLS-1$
				"\n" + //$NON-NLS-1$
				"edge {\n" + //$NON-NLS-1$
				"    color:#b7b7b7\n" + //$NON-NLS-1$
				"}\n" //$NON-NLS-1$
				, true);
	}

	/**
	 * This isn't used in the TLA stuff, but need to override.
	 * 
	 * @see com.qualara.rosetta.ui.panel.BaseTrinityGraphPanel#applyActions(com.qualara.vis.graphboard.vismodel.NviznModel)
	 */
	@Override
	protected void applyActions(final NviznModel model) throws NviznModelException {

	}

	@Override
	protected void addLegends(final NviznModel model) throws NviznModelException {
		// Unlike addLegend, this applies its own composite right away; with no graph state set
		// yet, nothing is added.
		ArrayList applyAction = new ArrayList();
		if (getMyGraphState() != null) {
			if (this.getMyGraphState().getDisplayTypeIcons()) {
				this.addLegendsForIcons(model, applyAction);
			} else {
				this.addLegendsForColor(model, applyAction);
			}

			// Put all action in one call.
			SpecificationAction o[] = (SpecificationAction[]) applyAction.toArray(new SpecificationAction[applyAction
					.size()]);
			CompositeAction compositeAction = new CompositeAction(o);
			model.apply(compositeAction);

		}
	}

	private void addLegendsForIcons(NviznModel model, ArrayList applyActions) throws NviznModelException {
		// only the link size legend is shown with icons
		AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE,
				LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.GlobalCount")); //$NON-NLS-1$
		// Targets element 2, the same element index the color mode uses for its link size legend;
		// element 1 gets no legend here because addIcons removes node sizing.
		addLinkSizeLegend.setTargetElementIndex(2);
		applyActions.add(addLinkSizeLegend);
	}

	private void addLegendsForColor(NviznModel model, ArrayList applyActions) throws NviznModelException {
		AddLegendForAestheticAction addNodeSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE,
				LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.GlobalCount")); //$NON-NLS-1$
		// In color mode, element 1 is sized by count in addColor, so it gets its own size legend
		// next to the one for element 2.
		addNodeSizeLegend.setTargetElementIndex(1);
		applyActions.add(addNodeSizeLegend);

		AddLegendForAestheticAction addLinkSizeLegend = new AddLegendForAestheticAction(AestheticType.SIZE,
				LocationPartType.RIGHT, UILocale.getLabel("TrinityConceptWeb.GlobalCount")); //$NON-NLS-1$
		addLinkSizeLegend.setTargetElementIndex(2);
		applyActions.add(addLinkSizeLegend);
	}

	/**
	 * Adds the type icons to the specification.
	 * @param model the model.
	 * @throws NviznModelException when it cannot.
	 */
	private void addIcons(final NviznModel model, Type[] types, ArrayList applyList) throws NviznModelException {

		// remove any previous colors
		RemoveAestheticAction raa = new RemoveAestheticAction(AestheticType.COLOR);
		// The three removals are queued before the new mappings so that aesthetics from color mode
		// cannot combine with icons on element 1.
		raa.setTargetElementIndex(1);
		applyList.add(raa);

		// remove the node size effect
		RemoveAestheticAction rss = new RemoveAestheticAction(AestheticType.SIZE);
		rss.setTargetElementIndex(1);
		applyList.add(rss);

		// remove any images
		RemoveAestheticAction raa2 = new RemoveAestheticAction(AestheticType.TEXTURE_IMAGE);
		raa2.setTargetElementIndex(1);
		applyList.add(raa2);

		String nodeColor = "nodeColor";

		// Both actions share the same name; their mappings are filled in the loop and they are
		// queued only after it, so each is complete when queued.
		SetLabelAestheticAction setLabelAestheticAction = new SetLabelAestheticAction(AestheticType.COLOR, nodeColor,
				false);
		setLabelAestheticAction.setTargetElementIndex(1);

		SetAestheticAction setAestheticAction = new SetAestheticAction(AestheticType.TEXTURE_IMAGE, nodeColor);
		setAestheticAction.setTargetElementIndex(1);

		for (int i = 0; i < types.length; ++i) {
			// Type names are lowercased before lookup, and any name without an entry falls back to
			// the "type_other" icon.
			String typeIcon = TLATypesMapping.getTypeHashMap().get(types[i].getName().toLowerCase());

			if (typeIcon == null) {
				typeIcon = TLATypesMapping.getTypeHashMap().get("type_other"); //$NON-NLS-1$
			}
			// The icon path is resolved through the class loader; a type whose resource is not
			// found gets neither an image nor a color mapping.
			URL url = this.getClass().getClassLoader().getResource(typeIcon);
			if (url != null) {
				// Don't set the color unless there's an icon
				if (disableTypeColors) {
					// When type colors are disabled, only types with an icon get a text color
					// mapping; otherwise no label color is mapped in icon mode.
					setLabelAestheticAction.addMapping(types[i].getName(), SystemColor.textText);
				}

				setAestheticAction.addMapping(types[i].getName(), url.toString());
			}
		}
		applyList.add(setAestheticAction);
		applyList.add(setLabelAestheticAction);
	}

	private void addColor(NviznModel model, Type[] types, ArrayList applyList) throws NviznModelException {

		// remove any images
		RemoveAestheticAction raa2 = new RemoveAestheticAction(AestheticType.TEXTURE_IMAGE);
		raa2.setTargetElementIndex(1);
		applyList.add(raa2);

		// remove any previous colors
		RemoveAestheticAction raa3 = new RemoveAestheticAction(AestheticType.COLOR);
		raa3.setTargetElementIndex(1);
		applyList.add(raa3);

		// size the nodes by their count
		SetAestheticAction rss = new SetAestheticAction(AestheticType.SIZE, "nodeSize");
		rss.setTargetElementIndex(1);
		applyList.add(rss);

		// Node sizes are mapped onto a range of 15px to 25px, so the smallest and largest counts
		// get the two end sizes.
		SetAestheticRangeAction saro = new SetAestheticRangeAction(AestheticType.SIZE, new Length("15px"), new Length("25px"));
		saro.setTargetElementIndex(1);
		applyList.add(saro);

		String nodeColor = "nodeColor";

		SetAestheticAction setAestheticAction = new SetAestheticAction(AestheticType.COLOR, nodeColor, false);
		setAestheticAction.setTargetElementIndex(1);

		SetLabelAestheticAction setLabelAestheticAction = new SetLabelAestheticAction(AestheticType.COLOR, nodeColor,
				false);
		setLabelAestheticAction.setTargetElementIndex(1);

		for (int i = 0; i < types.length; ++i) {
			// Each type gets its own color from getComponentUtil, with Color.BLUE as the fallback
			// passed in, unless colors are disabled.
			Color typeColor = disableTypeColors ? SystemColor.textText : getComponentUtil().getColor(types[i],
					Color.BLUE);

			setLabelAestheticAction.addMapping(types[i].getName(), typeColor);
		}
		// setAestheticAction has no mappings added; only the label action carries the per-type
		// colors.
		applyList.add(setAestheticAction);
		applyList.add(setLabelAestheticAction);
	}

	/**
	 * Updates the graph with the type selection information.
	 * @param selectionInfo the selection information
	 * @return true if the link strengths are all equal
	 */
	public boolean setTypeSelctionInfo(SelectionInfo selectionInfo) {
		// Delegates to the inherited updateGraphData and returns its boolean, which
		// TLATypeWebPanel uses to enable or disable the slider button.
		return updateGraphData(selectionInfo);
	}

	private TLATypeWebGraphState getMyGraphState() {
		// Casts the inherited graphState to the TLA interface so that getDisplayTypeIcons can be
		// called.
		return (TLATypeWebGraphState) this.graphState;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The listener is removed and cleared so that later preference events cannot rebuild a
		// disposed panel, and a second dispose skips the removal.
		if (preferenceListener != null) {
			BasicApplication.getUIPreferences().removePropertySetListener(preferenceListener);
			preferenceListener = null;
		}
		typeMappings = null;
	}

	/**
	 * 
	 * Refers to the state of the TLA Type Web Graph.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public static interface TLATypeWebGraphState extends GraphState {
		/**
		 * Interface to tell whether to display type icons.
		 * @return whether to display type icons.
		 */
		public abstract boolean getDisplayTypeIcons();
	}
}
