/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.component;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import com.qualara.vis.Source;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.AbstractController;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;

/**
 * Draws the graph of a graphboard: each node of the first user source (variable 0 its id,
 * variable 1, where there is one, its label) as a labelled box, laid out on a circle or a grid,
 * and each link of the second user source (variables 0 and 1 the ids of its ends) as a line. A
 * SIZE aesthetic on the links' element sets the line widths. A message frame, when the
 * specification has one, is drawn in place of the graph; legend titles are listed at the right.
 */
public class VisualizationComponent extends JComponent {
	private final Graphboard graphboard;
	private final PointSpecification points = new PointSpecification();
	private final Map<Rectangle, String> nodeBoxes = new HashMap<Rectangle, String>();

	public VisualizationComponent(Graphboard graphboard) {
		this.graphboard = graphboard;
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	public VisualizationComponent getVisualization() {
		return this;
	}

	public void addUserController(AbstractController controller) {
		addMouseListener(controller);
	}

	/** The nodes drawn at the point. */
	public HitInfo[] getHits(Point p) {
		List<HitInfo> hits = new ArrayList<HitInfo>();
		for (Map.Entry<Rectangle, String> box : nodeBoxes.entrySet())
			if (box.getKey().contains(p))
				hits.add(new HitInfo(points, box.getValue()));
		return hits.toArray(new HitInfo[hits.size()]);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(getBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		nodeBoxes.clear();
		try {
			paintSpecification(g2);
		} catch (RuntimeException | NviznModelException e) {
			if (graphboard.getErrorHandler() != null)
				graphboard.getErrorHandler().handleThrowable(e);
		}
	}

	private void paintSpecification(Graphics2D g2) throws NviznModelException {
		VisualizationSpecification spec = graphboard.getModel().getVisualizationSpecification();
		if (spec == null)
			return;
		g2.setColor(getForeground());
		FontMetrics fm = g2.getFontMetrics();
		LabelFrameSpecification[] frames = (LabelFrameSpecification[]) spec.findDescendantsOfType(LabelFrameSpecification.class);
		if (frames.length > 0) {
			String text = frames[0].getLabelChild().getTextSpecifications()[0].getText();
			if (text != null)
				g2.drawString(text, Math.max(4, (getWidth() - fm.stringWidth(text)) / 2), getHeight() / 2);
			return;
		}
		List<Source> sources = graphboard.getUserSources();
		if (sources.isEmpty())
			return;
		String[][] nodes = sources.get(0).getData();
		if (nodes == null || nodes.length == 0 || nodes[0] == null)
			return;
		String[] ids = nodes[0];
		String[] labels = nodes.length > 1 && nodes[1] != null ? nodes[1] : ids;
		int n = ids.length;

		LegendSpecification[] legends = (LegendSpecification[]) spec.findDescendantsOfType(LegendSpecification.class);
		int legendWidth = 0;
		for (LegendSpecification legend : legends)
			for (TextSpecification t : legend.getTitleChild().getTextSpecifications())
				if (t.getText() != null)
					legendWidth = Math.max(legendWidth, fm.stringWidth(t.getText()) + 16);
		int width = getWidth() - legendWidth;
		int height = getHeight();

		Map<String, Point> place = new HashMap<String, Point>();
		boolean grid = spec.getGraphLayout() != GraphLayoutType.CIRCLE;
		int columns = Math.max(1, (int) Math.ceil(Math.sqrt(n)));
		int rows = Math.max(1, (n + columns - 1) / columns);
		for (int i = 0; i < n; i++) {
			Point p;
			if (grid)
				p = new Point(width * (2 * (i % columns) + 1) / (2 * columns), height * (2 * (i / columns) + 1) / (2 * rows));
			else if (n == 1)
				p = new Point(width / 2, height / 2);
			else {
				double angle = 2 * Math.PI * i / n;
				int r = Math.max(10, Math.min(width, height) / 2 - 40);
				p = new Point(width / 2 + (int) (r * Math.cos(angle)), height / 2 + (int) (r * Math.sin(angle)));
			}
			place.put(ids[i], p);
		}

		if (sources.size() > 1) {
			Source linkSource = sources.get(1);
			String[][] links = linkSource.getData();
			if (links != null && links.length > 1 && links[0] != null && links[1] != null) {
				double[] widths = linkWidths(spec, linkSource, links[0].length);
				g2.setColor(Color.GRAY);
				for (int i = 0; i < links[0].length; i++) {
					Point from = place.get(links[0][i]);
					Point to = place.get(links[1][i]);
					if (from == null || to == null)
						continue;
					g2.setStroke(new BasicStroke((float) widths[i]));
					g2.drawLine(from.x, from.y, to.x, to.y);
				}
				g2.setStroke(new BasicStroke(1));
			}
		}

		for (int i = 0; i < n; i++) {
			Point p = place.get(ids[i]);
			String label = labels.length > i && labels[i] != null ? labels[i] : "";
			int w = fm.stringWidth(label) + 8;
			int h = fm.getHeight() + 4;
			Rectangle box = new Rectangle(p.x - w / 2, p.y - h / 2, w, h);
			nodeBoxes.put(box, label);
			g2.setColor(new Color(225, 235, 255));
			g2.fill(box);
			g2.setColor(getForeground());
			g2.draw(box);
			g2.drawString(label, box.x + 4, box.y + 2 + fm.getAscent());
		}

		int y = fm.getHeight();
		for (LegendSpecification legend : legends)
			for (TextSpecification t : legend.getTitleChild().getTextSpecifications())
				if (t.getText() != null) {
					g2.drawString(t.getText(), width + 8, y);
					y += fm.getHeight();
				}
	}

	/** Line widths from 1 to 6 scaled by the links' SIZE variable; 1 where there is none. */
	private double[] linkWidths(VisualizationSpecification spec, Source linkSource, int count) {
		double[] widths = new double[count];
		Arrays.fill(widths, 1);
		String variable = spec.getAesthetic(2, AestheticType.SIZE);
		if (variable != null)
			variable = graphboard.getModel().getSourceVariable(variable);
		int index = variable == null ? -1 : Arrays.asList(linkSource.getVariables()).indexOf(variable);
		String[][] data = linkSource.getData();
		if (index < 0 || index >= data.length || data[index] == null)
			return widths;
		double max = 0;
		double[] values = new double[count];
		for (int i = 0; i < count && i < data[index].length; i++) {
			try {
				values[i] = Double.parseDouble(data[index][i]);
			} catch (RuntimeException e) {
				values[i] = 0;
			}
			max = Math.max(max, values[i]);
		}
		for (int i = 0; i < count; i++)
			widths[i] = max > 0 ? 1 + 5 * values[i] / max : 1;
		return widths;
	}
}
