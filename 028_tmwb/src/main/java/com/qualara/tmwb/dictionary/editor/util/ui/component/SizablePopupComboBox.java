/*
 * Extends the Swing combo box so its drop-down list can be wider than the box itself. init
 * installs SizablePopupComboBoxUI, whose popup asks getPopupSize for its width each time it is
 * shown. A positive popupWidth set through setPopupWidth wins; otherwise the width taken from the
 * preferred size at construction is used. The popup's height comes from the maximum row count, not
 * from getPopupSize.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SizablePopupComboBox extends JComboBox {

	/**
	 * Reset to 0 by init; 0 or less means no explicit width is set.
	 */
	protected int popupWidth = -1;
	protected int prefferedWidth;

	public SizablePopupComboBox() {
		super();

		init();
	}

	public SizablePopupComboBox(Icon icon) {
		super();

		init();
	}

	public SizablePopupComboBox(ComboBoxModel aModel) {
		super(aModel);

		init();
	}

	public SizablePopupComboBox(Object[] items) {
		super(items);

		init();
	}

	public SizablePopupComboBox(Vector<?> items) {
		super(items);

		init();
	}

	protected void init() {
		setUI(new SizablePopupComboBoxUI());
		popupWidth = 0;
		// Captured once, after the new UI is installed; later size changes do not update it.
		prefferedWidth = getPreferredSize().width;
	}

	public void setPopupWidth(int width) {
		popupWidth = width;
	}

	public int getPopupWidth() {
		return popupWidth;
	}

	/**
	 * The height given here is replaced in show by the height for the maximum row count.
	 */
	public Dimension getPopupSize() {
		return new Dimension(popupWidth > 0 ? popupWidth : prefferedWidth, getPreferredSize().height);
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class SizablePopupComboBoxUI extends MetalComboBoxUI {
		@Override
		protected ComboPopup createPopup() {
			BasicComboPopup popup = new BasicComboPopup(comboBox) {
				@Override
				public void show() {
					// Width comes from the combo box. Height is enough for getMaximumRowCount
					// rows, and the popup is placed just below the box, at its own height.
					Dimension popupSize = ((SizablePopupComboBox) comboBox).getPopupSize();
					popupSize.setSize(popupSize.width, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
					Rectangle popupBounds = computePopupBounds(0, comboBox.getBounds().height, popupSize.width, popupSize.height);
					// All three scroller sizes get the same value, so layout cannot stretch or
					// shrink the popup away from the computed bounds.
					scroller.setMaximumSize(popupBounds.getSize());
					scroller.setPreferredSize(popupBounds.getSize());
					scroller.setMinimumSize(popupBounds.getSize());
					list.invalidate();
					// Mirrors the combo selection into the list; -1 means nothing is selected, so
					// the list selection is cleared.
					int selectedIndex = comboBox.getSelectedIndex();
					if (selectedIndex == -1) {
						list.clearSelection();
					} else {
						list.setSelectedIndex(selectedIndex);
					}
					list.ensureIndexIsVisible(list.getSelectedIndex());
					setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
					show(comboBox, popupBounds.x, popupBounds.y);
				}
			};
			// Lets assistive technologies treat the popup as part of the combo box.
			popup.getAccessibleContext().setAccessibleParent(comboBox);
			return popup;
		}
	}
}
