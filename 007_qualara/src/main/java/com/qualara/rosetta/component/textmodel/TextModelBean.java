package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * Root bean of a text model, holding its data dictionary.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextModelBean {
	
	/**
	 * Starts with an empty dictionary so a new model can take taxonomies at once without a setter
	 * call.
	 */
	protected DataDictionaryBean _dataDictionary = new DataDictionaryBean();

	/**
	 * Gets the data dictionary for this text model.
	 * <p/>
	 * @return the data dictionary for this text model.
	 */
	public DataDictionaryBean getDataDictionary() {
		return _dataDictionary;
	}
	
	/**
	 * Sets the data dictionary for this text model.
	 * <p/>
	 * @param dataDictionary the data dictionary for this text model
	 */
	public void setDataDictionary(DataDictionaryBean dataDictionary) {
		// The given dictionary replaces the old one outright; nothing from the earlier one is
		// carried over.
		_dataDictionary = dataDictionary;
	}
}
