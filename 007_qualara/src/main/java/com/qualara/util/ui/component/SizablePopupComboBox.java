/*
 * A JComboBox whose drop-down list can be wider than the box itself. Every constructor calls init,
 * which installs the inner UI and records the preferred width at that moment. When the UI's popup
 * is shown, it takes its width from getPopupSize and its height from the maximum row count. A
 * popupWidth of zero or less falls back to the recorded preferred width.
 */
package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Needed to size the popup bigger than the combobox proper.
 */
@Copyright()
public class SizablePopupComboBox extends JComboBox {
	     
	protected int popupWidth=-1;
	/**
	 * Read once in init and not refreshed when items change later.
	 */
	protected int prefferedWidth ;

	
	public SizablePopupComboBox()
	{
		super();
		init();
	}
	

	public SizablePopupComboBox(Icon icon)
	{
		super();
		init();
	}
	
	
	
	/**
	 * @param aModel
	 */
	public SizablePopupComboBox(ComboBoxModel aModel)
	{
		super(aModel);
		init();	 
	}

	/**
	 * @param items
	 */
	public SizablePopupComboBox(Object[] items)
	{
		super(items);
		init();
	}

 
	/**
	 * @param items
	 */
	public SizablePopupComboBox(Vector items)
	{
		super(items);
		init();
	}

	/**
	 * Installs the UI with the sizable popup.
	 */
	protected void init()
	{
		// The UI is installed before the preferred width is read, so that width comes from the new
		// UI's sizing.
		setUI(new SizablePopupComboBoxUI());
		popupWidth=0;
		prefferedWidth = getPreferredSize().width;
	}
	
	 
	public void setPopupWidth(int width) {
		 popupWidth=width;
	}
  
	public int getPopupWidth() {
		 return popupWidth;
	}

	public Dimension getPopupSize() {
		// For example, with popupWidth 0 and a recorded width of 120 the result is 120 wide, and
		// after setPopupWidth(300) it is 300 wide.
		return new Dimension(popupWidth>0 ? popupWidth : prefferedWidth, getPreferredSize().height);
	}

	@Copyright()
	public class SizablePopupComboBoxUI extends BasicComboBoxUI {
	   protected ComboPopup createPopup() {
		  final BasicComboPopup popup = new BasicComboPopup(comboBox) {
		  /**
			 * Shows the popup using the width from getPopupSize().
			 */
			public void show() {
				Dimension popupSize = ((SizablePopupComboBox)comboBox).getPopupSize();
				// The height from getPopupSize is replaced by the height needed for the maximum
				// row count.
				popupSize.setSize(popupSize.width,
								  getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
				// The popup is placed directly under the box by starting at y equal to the box
				// height.
				Rectangle popupBounds = computePopupBounds(0,
														   comboBox.getBounds().height,
														   popupSize.width, popupSize.height);
				// Setting maximum, preferred and minimum sizes pins the scroller to the computed
				// bounds.
				scroller.setMaximumSize(popupBounds.getSize());
				scroller.setPreferredSize(popupBounds.getSize());
				scroller.setMinimumSize(popupBounds.getSize());
				list.invalidate();
				int selectedIndex = comboBox.getSelectedIndex();
				// Keeps the list in step with the combo's selection, where -1 means nothing is
				// selected.
				if (selectedIndex == -1) {
					list.clearSelection();
				} else {
					list.setSelectedIndex(selectedIndex);
				}
				list.ensureIndexIsVisible(list.getSelectedIndex());
				setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
				
				show(comboBox,popupBounds.x,popupBounds.y);
				
			}
		 };
		 popup.getAccessibleContext().setAccessibleParent(comboBox);
		 return popup;
	   }
	}


}
