package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import javax.swing.ImageIcon;

/**
 * ComboBoxEnum This interface defines method that need to be implemented by ENUM too
 * used to populate the combo box components
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface ComboBoxEnum
{
	/**
	 * Returns every value of the implementing enum to fill a combo box, in display order.
	 */
	public ComboBoxEnum[] getComboBoxValues();
	/**
	 * get UI String 
	 * @return
	 */
	public String getComboBoxText();
	/**
	 * get the Icon for this enum
	 * @return
	 */
	public ImageIcon getComboBoxImage();
	
}
