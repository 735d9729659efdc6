/*
 * Combo box listing the recently used and static URLs from a URLHistoryHelper. It shortens long
 * recent labels and sizes its popup to fit them. Whenever the helper reports that either list
 * changed, labels are truncated in place and a new model is built from the combined list.
 * truncateToLongFilenames measures each label in pixels with the combo's font and passes any label
 * wider than MAX_NAME_LENGTH to doTruncation. The renderer shows each URLInfo's label and image
 * and colors the static entries.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.URLHistoryHelper;
import com.qualara.util.ui.component.IconComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * RecentyUsedDirectoriesCombo is an ordinary JComboBox that allows selection of one of the static URLs or
 * one of the recently used URLs. It automatically truncates a file name when it reaches a certain length.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
public class RecentyUsedDirectoriesCombo extends IconComboBox {

	/**
	 * An inner-class instance, so it reads this combo's helper and static colors.
	 */
	protected final URLInfoRenderer urlRenderer = new URLInfoRenderer();
	/**
	 * All three are pixel widths. The popup gets PADDING beyond the widest label, labels wider
	 * than MAX_NAME_LENGTH are cut, and the popup is never narrower than MIN_NAME_LENGTH.
	 */
	public static final int PADDING = 30;
	public static final int MAX_NAME_LENGTH = 300;
	public static final int MIN_NAME_LENGTH = 200;	
	URLHistoryHelper urlHistoryHelper;
	
	protected Color staticURLBackgroundColor = null;
	protected Color staticURLForegroundColor = null;
	
	/**
	 * @param urlHistoryHelper source of the static and recently used URLs
	 * @param icon
	 * @param tooltip
	 */
	public RecentyUsedDirectoriesCombo(final URLHistoryHelper urlHistoryHelper, Icon icon, String tooltip) {
		super(icon, urlHistoryHelper.getRecentlyUsedPlusStatic());
		// Registered on the constructor parameter, so it does not depend on the field assigned
		// below. On either update, labels are truncated first, and then the model is replaced with
		// a new one built from the helper's combined list.
		urlHistoryHelper.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand() == "STATIC_DIRECORIES_UPDATED"
						|| e.getActionCommand() == "RECENTLY_USED_DIRECORIES_UPDATED") {
					truncateToLongFilenames();
					setModel(new DefaultComboBoxModel(urlHistoryHelper.getRecentlyUsedPlusStatic()));
				}
			}
		});
		// Must be assigned before truncateToLongFilenames runs, because that method reads this
		// field.
		this.urlHistoryHelper = urlHistoryHelper;
		truncateToLongFilenames();	
		setRenderer(urlRenderer);
		setToolTipText(tooltip);
	}
	
	/**
	 * Finds min/max needed width and truncates long file names.
	 * Enforces arbitrary bounds for Min/Max width of 200/330.
	 */
	private void truncateToLongFilenames() {
		// Only recent URLs are measured and truncated. Static URLs keep their labels and do not
		// affect the popup width.
		List historyUrls = urlHistoryHelper.getRecentlyUsedURLs();

		// determine if any recent files are too long 
		int maxFoundSize = Integer.MIN_VALUE;
		for (int index = 0; index < historyUrls.size(); index++) {	
			URLHistoryHelper.URLInfo urlInfo = (URLHistoryHelper.URLInfo)historyUrls.get(index);		
			Font font = getFont();
			FontMetrics fontMetrics = getFontMetrics(font);
			int fileNameLength = fontMetrics.stringWidth(urlInfo.getLabel());
			maxFoundSize = Math.max(maxFoundSize, fileNameLength);
			if (fileNameLength > MAX_NAME_LENGTH) {
				doTruncation(urlInfo);
			}
		}
		// Width is max(min(330, widest + 30), 200). A widest label of 250 gives min(330, 280) =
		// 280. A widest label of 400 gives 330, and 120 gives 200. With no recent URLs,
		// maxFoundSize stays Integer.MIN_VALUE, the sum stays negative, and the result is 200.
		setPopupWidth(Math.max(Math.min(MAX_NAME_LENGTH + PADDING, maxFoundSize + PADDING), MIN_NAME_LENGTH));
	}
	
	/**
	 * Keeps the end of the label. The suffix grows one character at a time from the right until
	 * its pixel width first reaches MAX_NAME_LENGTH, and the label becomes "..." plus that suffix.
	 * For a 400-pixel path, the leading characters are dropped until roughly 300 pixels of tail
	 * remain, so the end of the file name stays visible.
	 */
	private void doTruncation(URLHistoryHelper.URLInfo urlInfo) {
		String label = urlInfo.getLabel();		
		Font font = getFont();
		FontMetrics fontMetrics = getFontMetrics(font);
		int endPos = label.length();
		int startPos = endPos - 1;
		
		String subString = label.substring(startPos, endPos);
		
		int fileNameLength = fontMetrics.stringWidth(subString);
		while (fileNameLength < MAX_NAME_LENGTH) {
			startPos--;
			subString = label.substring(startPos, endPos);
			fileNameLength = fontMetrics.stringWidth(subString);
		}
		
		if (((label != null) & (label.length() > 0))) {
			subString = label.substring(startPos, endPos);
			urlInfo.setLabel("..." + subString);
		}
	}
	
	public void setStaticURLBackgroundColor(Color color) {
		this.staticURLBackgroundColor = color;
	}
	
	public void setStaticURLForegroundColor(Color color) {
		this.staticURLForegroundColor = color;
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
	class URLInfoRenderer extends DefaultListCellRenderer {
		public URLInfoRenderer() {
			super();
			setOpaque(true);
		}
		/**
		 * Sets the appropriate background color and paint. Changes label text to the label of
		 * the url
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// The super call resets the text, icon and colors from the list's own state, so static
			// colors set for one row do not carry over to the next.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null) {
				URLHistoryHelper.URLInfo urlInfo = (URLHistoryHelper.URLInfo) value;
				if (urlInfo.getLabel() != null)
					setText(urlInfo.getLabel());
				if (urlInfo.getImage() != null) {
					setIcon(urlInfo.getImage());
				}
				// Static colors are skipped for selected rows so the selection highlight stays
				// visible. A null color leaves the value set by the super call.
				if (!isSelected && urlHistoryHelper.isStaticURL(urlInfo)) {
					if (staticURLBackgroundColor != null) {
						setBackground(staticURLBackgroundColor);
					}
					if (staticURLForegroundColor != null) {
						setForeground(staticURLForegroundColor);
					}
				}
			}
			return this;
		}
	}
}
