/*
 * Builds a combo box whose arrow button carries a given icon and whose whole size is worked out
 * from that icon. Each constructor passes its items or model to SizablePopupComboBox and then runs
 * init. init installs IconComboboxUI, fixes the preferred, minimum and maximum sizes from the icon
 * plus the button's border insets, and widens the popup to the longest item text.
 * createArrowButton in the inner UI stores those border insets in the shared insets field, so the
 * size math with an icon works only after a UI has been installed.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class IconComboBox extends SizablePopupComboBox {
	protected Icon icon;
	/**
	 * Filled by createArrowButton when the UI builds its button; calcInsets reads it, so it must
	 * be set before any size is worked out with an icon.
	 */
	protected Insets insets = null;
	protected Dimension prefferedSize;
	private final static int PADDING = 5;

	public IconComboBox() {
		super();

		init(null);
	}

	public IconComboBox(Icon icon) {
		super();

		init(icon);
	}

	/**
	 * Recomputed on every call, so an icon given later through setIcon takes effect. During the
	 * superclass constructor icon is still null, which gives 10 by 10.
	 */
	@Override
	public Dimension getPreferredSize() {
		setOurPrefferedSize();

		return prefferedSize;
	}

	public IconComboBox(ComboBoxModel aModel) {
		super(aModel);

		init(null);
	}

	public IconComboBox(Icon icon, ComboBoxModel aModel) {
		super(aModel);

		init(icon);
	}

	public IconComboBox(Object[] items) {
		super(items);

		init(null);
	}

	public IconComboBox(Icon icon, Object[] items) {
		super(items);

		init(icon);
	}

	public IconComboBox(Vector<?> items) {
		super(items);

		init(null);
	}

	public IconComboBox(Icon icon, Vector<?> items) {
		super(items);

		init(icon);
	}

	protected void init(Icon icon) {
		this.icon = icon;

		if (icon != null) {
			@SuppressWarnings("unused")
			int iconWidth = icon.getIconWidth();
			@SuppressWarnings("unused")
			int iconHeight = icon.getIconHeight();
		}

		// Installing the UI calls createArrowButton, which records the border insets that the size
		// steps below need.
		setUI(new IconComboboxUI());

		setOurPrefferedSize();

		setMaximumSize(getPreferredSize());
		setMinimumSize(getPreferredSize());

		calculatePopupWidth();
	}

	/**
	 * Example: a 16 by 16 icon with border insets of 3 on each side gives reduced insets of 2, so
	 * each side is 16 + 4 + 5 = 25.
	 */
	private void setOurPrefferedSize() {
		prefferedSize = (null != icon) ? new Dimension(icon.getIconWidth() + getXInset() + PADDING,
				icon.getIconHeight() + getYInset() + PADDING) : new Dimension(10, 10);
	}

	protected int getXInset() {
		return calcInsets().left + calcInsets().right;
	}

	protected int getYInset() {
		return calcInsets().top + calcInsets().bottom;
	}

	/**
	 * Shrinks each border inset by one pixel, never below zero, so (3,0,3,5) becomes (2,0,2,4). A
	 * new Insets is built on each call.
	 */
	protected Insets calcInsets() {
		return new Insets(insets.top > 0 ? insets.top - 1 : 0, insets.left > 0 ? insets.left - 1 : 0, insets.bottom > 0 ? insets.bottom - 1 : 0, insets.right > 0 ? insets.right - 1 : 0);
	}

	/**
	 * The preferred size follows on the next getPreferredSize call; the maximum and minimum sizes
	 * and the popup width keep the values set in init.
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;

		// Reinstalling the UI recreates the arrow button so it shows the new icon.
		setUI(new IconComboboxUI());
	}

	/**
	 * Takes the pixel width of each item's toString text in the current font and keeps the
	 * largest. Runs only from init, so items added later do not widen the popup. With no items the
	 * loop is skipped, popupWidth stays 0, and getPopupSize falls back to the preferred width.
	 */
	private void calculatePopupWidth() {
		int width = Integer.MIN_VALUE;

		for (int i = 0; i < getItemCount(); i++) {
			Object item = getItemAt(i);
			width = Math.max(width, getFontMetrics(getFont()).stringWidth(item.toString()));
			setPopupWidth(width);
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class IconComboboxUI extends SizablePopupComboBox.SizablePopupComboBoxUI {
		IconComboboxUI() {
			super();
		}

		@Override
		protected JButton createArrowButton() {
			JButton ret = new JButton(icon);
			ret.setMargin(new Insets(1, 1, 1, 1));

			Border border = ret.getBorder();
			if (border != null) {
				insets = border.getBorderInsets(ret);
			}

			return ret;
		}
	}
}
