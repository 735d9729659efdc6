/*
 * Renders combo box entries as labels, and shortens long URLs so they fit the width of the list's
 * parent. getListCellRendererComponent sets the selection colours, chooses the icon and text for
 * each value, and sends URL entries through getFormattedText. One label instance is returned for
 * every cell, so each call must reset the icon and text.
 */
package com.qualara.rssFeed.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class ComboBoxRenderer
extends JLabel
implements ListCellRenderer {

	/**
	 * Loaded once in the constructor and shared by every URL entry marked as a feed.
	 */
	ImageIcon rssFeedIcon;

	public ComboBoxRenderer() {
		setOpaque(true);
		setBorder(new EmptyBorder(0, 5, 0, 5));
		setHorizontalTextPosition(SwingConstants.LEFT);
		rssFeedIcon = new ImageIcon(getClass().getClassLoader().getResource("images/rssFeed.gif"));
		// This second call overrides the LEFT position set above, so the text sits to the right of
		// the icon.
		setHorizontalTextPosition(SwingConstants.RIGHT);
	}

	public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
		// The parent's width, minus 30, is the budget for the text; before layout it can be 0, and
		// getFormattedText then returns the text unchanged.
		Dimension panelSize = list.getParent().getSize();
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		if (value instanceof RecordsPanel.URLComboBoxData &&	((RecordsPanel.URLComboBoxData) value).isRssFeed()) {
			setIcon(rssFeedIcon);
			setText(getFormattedText(((RecordsPanel.URLComboBoxData) value).getUrl(), panelSize.width-30, rssFeedIcon.getIconWidth()));
		}
		else {
			// The icon must be cleared here because the same label was earlier configured for an
			// RSS entry.
			setIcon(null);
			if (value instanceof RecordsPanel.URLComboBoxData)
				setText(getFormattedText(((RecordsPanel.URLComboBoxData) value).getUrl(), panelSize.width-30, 0));
			else
				setText((String)value);
		}
		return this;
	}

	// Shortens text that does not fit by keeping its start and end joined by "..."
	private String getFormattedText(String text, int width, int iconWidth){
		if (width <= 0)
			return text;
		FontMetrics metrics = getFontMetrics(this.getFont());
		if (metrics.stringWidth(text) + iconWidth < width)
			return text;
		int strLen = 0;
		// Example: width 200, iconWidth 16 and a 3-pixel dot give availWidth 200-16-(3+3)=178, so
		// avgWidth is 89 pixels for each half.
		int availWidth = width - iconWidth -(3+ metrics.charWidth('.'));
		int avgWidth = availWidth/2;
		StringBuffer firstStr = new StringBuffer("");
		int charWidth = 0;
		int i = 0;
		// Characters are taken from the front while the running width stays below avgWidth. Text
		// that reaches this point is wider than the whole budget, so the loop stops before the end
		// of the string.
		while((charWidth = metrics.charWidth(text.charAt(i)))+strLen < avgWidth){
			strLen += charWidth;
			firstStr.append(text.charAt(i));
			i++;
		}
		firstStr.append("...");
		StringBuffer secondStr = new StringBuffer("");
		strLen = 0;
		i = text.length()-1;
		// The same width limit is applied from the end backwards, and each character is inserted
		// at position 0 to keep the original order.
		while((charWidth = metrics.charWidth(text.charAt(i)))+strLen < avgWidth){
			strLen += charWidth;
			secondStr.insert(0, text.charAt(i));
			i--;
		}

		return firstStr.append(secondStr).toString();
	}
}
