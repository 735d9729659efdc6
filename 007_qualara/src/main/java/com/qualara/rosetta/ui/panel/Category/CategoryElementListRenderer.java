/*
 * Draws a category element, a Type or any other value as one line of styled text with an optional
 * icon, in lists and in tables. Each get...RendererComponent call sets the font and obtains a
 * LineInfo from MasterFilterLineInfoHelper. It then turns the LineInfo's parts into an
 * AttributedString, sizes the component and stores everything in a rendering info object.
 * paintComponent later updates the bounds and lets CategoryElementRendererHelper paint. The same
 * component is returned for every cell, so the stored info describes the most recently configured
 * cell.
 */
package com.qualara.rosetta.ui.panel.Category;

import com.qualara.rosetta.component.ExtractionInfoAccessor;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.component.renderers.CategoryElementRendererHelper;
import com.qualara.rosetta.ui.component.renderers.LineInfo;
import com.qualara.rosetta.ui.component.renderers.LineInfoHelper;
import com.qualara.rosetta.ui.component.renderers.MasterFilterLineInfoHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a category element (a {@link MasterFilterUserObject}: term, type, pattern ...) or a
 * {@link Type} in a list or a table cell: its styled text and its icon, or with displayFilterType
 * the element's type in place of its text.
 */
public class CategoryElementListRenderer extends JComponent implements ListCellRenderer, TableCellRenderer {

	/**
	 * Read from the look and feel once, when the class loads, so a later look-and-feel change does
	 * not affect these colours.
	 */
	public static final Color BACKGROUND_HIGHLIGHTED_TEXT = UIManager.getColor("Table.selectionBackground");

	static final Color FOREGROUND_HIGHLIGHTED_TEXT = UIManager.getColor("Table.selectionForeground");

	/**
	 * Shared by all instances; the application ID is passed to it on each call.
	 */
	static final MasterFilterLineInfoHelper masterFilterRenderer = new MasterFilterLineInfoHelper();

	/**
	 * Null means the session's extraction manager is looked up on every render.
	 */
	private ExtractionInfoAccessor extractionInfoAccessor;

	private final boolean displayFilterType;

	private final boolean displayTypeIcon;

	private final int applicationID;

	private CategoryElementRendererHelper.CategoryElementRenderingInfo categoryElementRenderingInfo;

	/**
	 * The bounds the rendering info paints in, set when painting: the cell's bounds are only known
	 * then.
	 */
	private final Rectangle paintBounds = new Rectangle();

	public CategoryElementListRenderer(ExtractionInfoAccessor extractionInfoAccessor, int applicationID) {
		this(extractionInfoAccessor, false, true, applicationID);
	}

	public CategoryElementListRenderer(ExtractionInfoAccessor extractionInfoAccessor, boolean displayFilterType, int applicationID) {
		this(extractionInfoAccessor, displayFilterType, true, applicationID);
	}

	/**
	 * Without an extraction info accessor the session's extraction manager is used.
	 */
	public CategoryElementListRenderer(boolean displayFilterType, boolean displayTypeIcon, int applicationID) {
		this(null, displayFilterType, displayTypeIcon, applicationID);
	}

	public CategoryElementListRenderer(ExtractionInfoAccessor extractionInfoAccessor, boolean displayFilterType,
			boolean displayTypeIcon, int applicationID) {
		this.extractionInfoAccessor = extractionInfoAccessor;
		this.displayFilterType = displayFilterType;
		this.displayTypeIcon = displayTypeIcon;
		this.applicationID = applicationID;
		setOpaque(true);
	}

	public void setExtractionInfoAccessor(ExtractionInfoAccessor extractionInfoAccessor) {
		this.extractionInfoAccessor = extractionInfoAccessor;
	}

	/**
	 * What the last call to a get...RendererComponent method computed; null before the first.
	 */
	public CategoryElementRendererHelper.CategoryElementRenderingInfo getCategoryElementRenderingInfo() {
		return categoryElementRenderingInfo;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		setFont(list.getFont());
		configure(value, isSelected, cellHasFocus, false);
		return this;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		setFont(table.getFont());
		configure(value, isSelected, hasFocus, false);
		return this;
	}

	public Color getForegroundColor(boolean selected) {
		return selected ? FOREGROUND_HIGHLIGHTED_TEXT : SystemColor.textText;
	}

	/**
	 * Highlight takes precedence over selection: a highlighted cell uses the
	 * CategoryFeedbackBackground colour preference, or white when no UI preferences exist. A
	 * selected cell turns light gray while a drag is active and it is not the drop target; an
	 * unselected cell turns light gray only as the drop target. For example, selected with
	 * dragDropActive true and isDragOverNode false gives LIGHT_GRAY.
	 */
	public Color getBackgroundColor(boolean isSelected, boolean isDragOverNode, boolean dragDropActive, boolean isHighLight) {
		Color color;
		if (isHighLight) {
			color = BasicApplication.getUIPreferences() != null ? BasicApplication.getUIPreferences().getColorPreference(
					"CategoryFeedbackBackground") : Color.WHITE;
		} else if (isSelected) {
			color = (!isDragOverNode && dragDropActive) ? Color.LIGHT_GRAY : BACKGROUND_HIGHLIGHTED_TEXT;
		} else {
			color = isDragOverNode ? Color.LIGHT_GRAY : SystemColor.text;
		}
		return color;
	}

	private void configure(Object value, boolean isSelected, boolean hasFocus, boolean isHighLight) {
		Color foreground = getForegroundColor(isSelected);
		// Both drag flags are passed as false, so cells drawn here follow only the selection and
		// highlight rules.
		Color background = getBackgroundColor(isSelected, false, false, isHighLight);
		LineInfo lineInfo = createLineInfo(value, foreground, background);

		String text = lineInfo.getText();
		// An empty text becomes one space because AttributedString.addAttribute throws
		// IllegalArgumentException on zero-length text.
		if (text == null || text.length() == 0)
			text = " ";
		AttributedString attributedString = createAttributedString(lineInfo, text, background);
		Icon preImage = lineInfo.getImage();

		setToolTipText(lineInfo.getTooltipText());
		setBackground(background);
		// Width is the text width plus 4, plus the icon width and a 3-pixel gap when there is an
		// icon. For example, 60-pixel text with a 16-pixel icon gives 60 + 16 + 3 + 4 = 83. Height
		// is the larger of the font height plus 2 and the icon height.
		int width = getFontMetrics(getFont()).stringWidth(text) + (preImage != null ? preImage.getIconWidth() + 3 : 0) + 4;
		int height = Math.max(getFontMetrics(getFont()).getHeight() + 2, preImage != null ? preImage.getIconHeight() : 0);
		setPreferredSize(new Dimension(width, height));

		categoryElementRenderingInfo = new CategoryElementRendererHelper.CategoryElementRenderingInfo(this, lineInfo,
				attributedString, text, preImage, null, paintBounds, hasFocus, isSelected, isHighLight, background);
	}

	private LineInfo createLineInfo(Object value, Color foreground, Color background) {
		ExtractionInfoAccessor accessor = getExtractionInfoAccessor();
		Font font = getFont();
		// A category element is shown by the type of its filter when displayFilterType is set,
		// otherwise by its own line. A Type is always shown by its type line, and anything else as
		// plain text in a single part with no icon.
		if (value instanceof MasterFilterUserObject) {
			MasterFilterUserObject userObject = (MasterFilterUserObject) value;
			if (displayFilterType)
				return masterFilterRenderer.createTypeLineInfo(font, accessor, userObject.getFilter(), foreground, background, false,
						displayTypeIcon, userObject.getUsedStatus() == 2, applicationID);
			return masterFilterRenderer.createLineInfo(font, accessor, userObject, foreground, background, false, displayTypeIcon,
					applicationID);
		}
		if (value instanceof Type)
			return masterFilterRenderer.createTypeLineInfo(font, accessor, (Type) value, foreground, background, false,
					displayTypeIcon, false, applicationID);
		String text = value != null ? value.toString() : "";
		return new LineInfo(text, LineInfoHelper.createPartialTextInfo(text, foreground, null, background), (ImageIcon) null, null);
	}

	private ExtractionInfoAccessor getExtractionInfoAccessor() {
		if (extractionInfoAccessor != null)
			return extractionInfoAccessor;
		Session session = BasicApplication.getSession(applicationID);
		return session != null ? session.getExtractionManager() : null;
	}

	private AttributedString createAttributedString(LineInfo lineInfo, String text, Color background) {
		AttributedString attributedString = new AttributedString(text);
		Font font = getFont();
		attributedString.addAttribute(TextAttribute.FONT, font);
		attributedString.addAttribute(TextAttribute.BACKGROUND, background, 0, text.length());
		LineInfo.PartialTextInfo[] parts = lineInfo.getPartialTextInfo();
		int start = 0;
		// Parts are laid over the text one after another, each covering getTextSize characters
		// from where the previous one ended. The loop stops at the end of the text, so a part
		// running past it is cut short and later parts are dropped. For example, 5 characters with
		// parts of 3 and 4 give ranges 0-3 and 3-5, and a part of size 0 is skipped.
		for (int i = 0; parts != null && i < parts.length && start < text.length(); i++) {
			LineInfo.PartialTextInfo part = parts[i];
			int end = Math.min(text.length(), start + part.getTextSize());
			if (end <= start)
				continue;
			// A part without colours falls back to black text on the cell background; bold and
			// italic are combined into one derived font.
			attributedString.addAttribute(TextAttribute.FOREGROUND, part.getForeground() == null ? Color.BLACK : part.getForeground(), start, end);
			attributedString.addAttribute(TextAttribute.BACKGROUND, part.getBackground() == null ? background : part.getBackground(), start, end);
			int style = (part.isBoldText() ? Font.BOLD : 0) | (part.isItalicized() ? Font.ITALIC : 0);
			if (style != 0)
				attributedString.addAttribute(TextAttribute.FONT, font.deriveFont(style), start, end);
			start = end;
		}
		return attributedString;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The bounds object shared with the rendering info is updated in place, so the info built
		// in configure paints at the cell's current size.
		paintBounds.setBounds(0, 0, getWidth(), getHeight());
		if (categoryElementRenderingInfo != null)
			CategoryElementRendererHelper.paintComponent(g, categoryElementRenderingInfo);
	}
}
