package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The Class ExtractionNeededRenderer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class ExtractionNeededRenderer extends DefaultTableCellRenderer {

	/** The extraction advised. */
	protected boolean extractionAdvised = false;

	/** The color extraction needed. */
	protected Color colorExtractionNeeded = Color.WHITE;

	/** The background. */
	private static Color background = UIManager.getColor("Table.background");

	/**
	 * Instantiates a new extraction needed renderer.
	 */
	public ExtractionNeededRenderer() {
		// The superclass constructor gives the label its default look. This renderer is then
		// reused as the single component for every cell it paints.
		super();
	}

	/**
	 * Sets the extraction advised.
	 * 
	 * @param extractionAdvised
	 *            the new extraction advised
	 */
	public void setExtractionAdvised(boolean extractionAdvised) {
		this.extractionAdvised = extractionAdvised;
	}

	/**
	 * Gets the extraction needed color.
	 * 
	 * @return the extraction needed color
	 */
	private Color getExtractionNeededColor() {
		return colorExtractionNeeded;
	}

	/**
	 * Sets the color extraction needed.
	 * 
	 * @param colorExtractionNeeded
	 *            the new color extraction needed
	 */
	public void setColorExtractionNeeded(Color colorExtractionNeeded) {
		this.colorExtractionNeeded = colorExtractionNeeded;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass configures and returns this same renderer instance, so the cast to JLabel
		// holds. Settings made here carry over to the next cell painted.
		JLabel c = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Selected cells keep the selection background the superclass set. Otherwise the
		// background is reset on every call, because the one reused component would keep the
		// previous cell's colour.
		if (!isSelected) {
			if (extractionAdvised) {
				Color color = getExtractionNeededColor();
				c.setBackground(color);
			} else {
				c.setBackground(background);
			}
		}

		return c;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		Dimension d = getSize();

		// The fill covers the whole component before the label paints itself, so the extraction
		// colour shows even where the label is not opaque.
		if (extractionAdvised) {
			g.setColor(colorExtractionNeeded);
			g.fillRect(0, 0, d.width, d.height);
		}

		super.paintComponent(g);
	}

}
