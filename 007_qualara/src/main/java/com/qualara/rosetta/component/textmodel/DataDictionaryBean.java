/*
 * Keeps the ordered list of TaxonomyBean entries in a data dictionary, which a TextModelBean
 * holds; entries are appended one at a time or the whole list is replaced.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataDictionaryBean {

	protected List _taxonomys = new ArrayList();

	/**
	 * Appends through getTaxonomys, so after setTaxonomys(null) this throws NullPointerException.
	 */
	public void addTaxonomy(TaxonomyBean t) {
		getTaxonomys().add(t);
	}
	
	public List getTaxonomys() {
		return _taxonomys;
	}

	public void setTaxonomys(List taxonomys) {
		_taxonomys = taxonomys;
	}

}
