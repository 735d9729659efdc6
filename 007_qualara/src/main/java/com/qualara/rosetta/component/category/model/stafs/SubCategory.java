/*
 * Pairs a category with its parent category as one pattern element; the constructor sets both, and
 * each can be replaced later through its setter.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class SubCategory extends CategoryPatternFilterElementBase {

	private Category category;
	private Category parent;

	public SubCategory(Category cat, Category p) {
		category = cat;
		parent = p;
	}
	
	public Category getCategory(){
		return category;
	}
	
	public void setCategory(Category cat){
		category = cat;
	}


	/**
	 * Returns the parent stored in this object by the constructor or by setParent.
	 */
	@Override
	public Category getParent() {
		return parent;
	}
	
	@Override
	public void setParent(Category category){
		parent = category;
	}
	
}
