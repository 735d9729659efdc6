package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shows an icon telling whether a category, rule, or category rule is used.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class InIconRenderer extends DefaultListCellRenderer implements TableCellRenderer {

	private static final ImageIcon catImage = UILocale.getImage("CategoryPanel.DisplayCategory");

	private static final ImageIcon ruleImage = UILocale.getImage("CategoryTree.Rules");

	private static final ImageIcon catRuleImage = UILocale.getImage("ExtractPanel.CatRules");

	/** The color extraction needed. */
	private Color colorExtractionNeeded = Color.WHITE;

	/** The extraction advised. */
	boolean extractionAdvised = false;

	/** Creates a new instance of InIconRenderer */
	public InIconRenderer() {
		super();
	}

	/**
	 * Return a component that has been configured to display the specified
	 * value.
	 * 
	 * @param list
	 *            the list in which the draw will occur.
	 * @param listElement
	 *            the cell value.
	 * @param index
	 *            the row forwhose value is to be rendered.
	 * @param isSelected
	 *            true if the specified cell is selected.
	 * @param cellHasFocus
	 *            true if the specified cell has the focus.
	 */
	public Component getListCellRendererComponent(JList list, Object listElement, int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass configures and returns this same instance, so returning this gives the
		// same component.
		super.getListCellRendererComponent(list, listElement, index, isSelected, cellHasFocus);
		return this;
	}

	/**
	 * Return a component that has been configured to display the specified
	 * value.
	 * 
	 * @param table
	 *            the JTable that is asking the renderer to draw.
	 * @param value
	 *            the cell value.
	 * @param isSelected
	 *            true if the specified cell is selected.
	 * @param hasFocus
	 *            true if the specified cell has the focus.
	 * @param row
	 *            the row forwhose value is to be rendered.
	 * @param column
	 *            the column of the cell being rendered.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Only the selection and extraction state decide the colour here. The drag and highlight
		// arguments are always passed as false.
		Color background = getBackgroundColor(isSelected, false, false, false);
		// The colour starts as SystemColor.text, so it is null only when the configured extraction
		// colour or the highlight constant is null.
		if (background != null) {
			setBackground(background);
		}

		// Integer codes are 0 for no icon, 1 for category, 2 for rule and 3 for category rule. Any
		// other integer leaves the text and icon from the previously rendered cell, because the
		// component is reused.
		if (value instanceof Integer) {
			int v = ((Integer) value).intValue();
			if (v == 0) {
				setText("");
				setIcon(null);
			} else if (v == 1) {
				setText("");
				setIcon(catImage);
			} else if (v == 2) {
				setText("");
				setIcon(ruleImage);
			} else if (v == 3) {
				setText("");
				setIcon(catRuleImage);
			}
		} else if (value instanceof String && column == 1) {
			String v = (String) value;
			if (v.equalsIgnoreCase("unused")) {
				setText("");
				setIcon(null);
			} else if (v.equalsIgnoreCase("used in category")) {
				setText("");
				setIcon(catImage);
			} else if (v.equalsIgnoreCase("used in rule")) {
				setText("");
				setIcon(ruleImage);
			} else if (v.equalsIgnoreCase("used in category rule")) {
				setText("");
				setIcon(catRuleImage);
			}
		} else {
			setText("");
			setIcon(null);
		}
		// Centring is set on every call so the icon sits in the middle of the cell.
		setHorizontalAlignment(SwingConstants.CENTER);
		setVerticalAlignment(SwingConstants.CENTER);

		// The column cap is applied on every render, so whichever column uses this renderer is
		// limited to 36 pixels wide.
		TableColumn col = table.getColumnModel().getColumn(column);

		col.setMaxWidth(36);

		return this;
	}

	/**
	 * Gets the background color.
	 * 
	 * @param selected
	 *            the selected
	 * @param isDragOverNode
	 *            the is drag over node
	 * @param dragDropActive
	 *            the drag drop active
	 * @param isHighLight
	 *            the is high light
	 * @return the background color
	 */
	private Color getBackgroundColor(boolean selected, boolean isDragOverNode, boolean dragDropActive, boolean isHighLight) {

		Color color = SystemColor.text;
		// An unselected row with extraction advised gets the configured colour. A selected row
		// always gets the highlight colour, whatever the extraction flag.
		if (!selected && extractionAdvised) {
			color = getExtractionNeededColor();
		} else if (selected) {
			color = CategoryElementListRenderer.BACKGROUND_HIGHLIGHTED_TEXT;
		}
		return color;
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
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		Dimension d = getSize();

		// The whole area is filled first so the extraction colour stays under the centred icon.
		if (extractionAdvised) {
			g.setColor(colorExtractionNeeded);
			g.fillRect(0, 0, d.width, d.height);
		}

		super.paintComponent(g);
	}

}
