/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.graphboard;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import com.qualara.pes.help.Helper;
import com.qualara.vis.Source;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.component.VisualizationComponentErrorHandler;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.vismodel.NviznModel;

/**
 * The chart panel: tool bars above, the drawn graph below. The first user source given holds the
 * nodes, the second the links.
 */
public class Graphboard extends JPanel {

	/** The board's actions that its user may switch on and off. */
	public static class SwingActions {
		public final Action COPY_GRAPH_DATA = new NoAction();
		public final Action COPY_GRAPH = new NoAction();
		public final Action EDIT_MODE = new NoAction();
		public final Action INTERACTIVE_MODE = new NoAction();
	}

	private static class NoAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
		}
	}

	private final NviznModel model = new NviznModel(this);
	private final Map<String, Source> userSources = new LinkedHashMap<String, Source>();
	private final List<GraphboardToolBar> palettes = new ArrayList<GraphboardToolBar>();
	private final JPanel toolBarPanel = new JPanel(new BorderLayout());
	private final VisualizationComponent visualizationComponent = new VisualizationComponent(this);
	private final SwingActions swingActions = new SwingActions();
	private VisualizationComponentErrorHandler errorHandler;
	private boolean editEnabled;

	public Graphboard() {
		super(new BorderLayout());
		add(toolBarPanel, BorderLayout.NORTH);
		add(visualizationComponent, BorderLayout.CENTER);
	}

	public NviznModel getModel() {
		return model;
	}

	public VisualizationComponent getVisualizationComponent() {
		return visualizationComponent;
	}

	public void addUserSource(Source source) {
		userSources.put(source.getID(), source);
	}

	/** The user sources in the order first given. */
	public List<Source> getUserSources() {
		return new ArrayList<Source>(userSources.values());
	}

	public void addToolBar(GraphboardToolBar toolBar) {
		palettes.add(toolBar);
		toolBarPanel.add(toolBar, BorderLayout.CENTER);
		revalidate();
	}

	public List<GraphboardToolBar> getPalettes() {
		return palettes;
	}

	public SwingActions getSwingActions() {
		return swingActions;
	}

	public void aboutToMakeSpecificationChange() {
	}

	public void doneMakingSpecificationChange() {
		repaint();
	}

	public void setSuppressZoneControllerZones(boolean suppress) {
	}

	public void setErrorHandler(VisualizationComponentErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public VisualizationComponentErrorHandler getErrorHandler() {
		return errorHandler;
	}

	/** This stand-in offers no help of its own, so it keeps no handler. */
	public void setHelpHandler(Helper helpHandler) {
	}

	public void setEditEnabled(boolean editEnabled) {
		this.editEnabled = editEnabled;
	}

	public boolean isEditEnabled() {
		return editEnabled;
	}

	public void destroy() {
		userSources.clear();
		palettes.clear();
		removeAll();
	}
}
