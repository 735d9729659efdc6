/*
 * Contract for a table speech manager: given a table, return the text describing its current
 * selection, in the short form when simpleDescription is true. TableAccessibilityHelper gets one
 * per table from its factory.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

import javax.swing.JTable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public interface TableSpeech {

    String getSelectedSpeechText(JTable table, boolean simpleDescription);

}
