/*
 * Collects the ChildParentBean entries of one taxonomy in a data dictionary, in the order they are
 * added.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TaxonomyBean {

	protected List _childParent = new ArrayList();
	
	public void addChildParent(ChildParentBean t) {
		getChildParents().add(t);
	}
	
	public List getChildParents() {
		return _childParent;
	}

	/**
	 * Stores the given list itself, so later addChildParent calls append into the caller's list,
	 * and the raw type lets any element in.
	 */
	public void setChildParents(List ChildParents) {
		_childParent = ChildParents;
	}

}
