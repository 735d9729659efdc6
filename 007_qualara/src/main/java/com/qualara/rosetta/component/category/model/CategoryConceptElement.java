package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;

/**
 * Specializes the basic rules builder for the purposes of constructing
 * a display text for a category concept element.
 */
@Copyright()
public final class CategoryConceptElement extends CategoryRulesElement {

	/**
	 * -1 for both values is passed when no nbd or occ value is supplied.
	 */
	public CategoryConceptElement(MasterFilter[] masterFilters) {
		this(masterFilters, -1,-1);
	}
	/**
	 * Creates new category concept element
	 */
	public CategoryConceptElement(MasterFilter[] masterFilters, int nbdValue, int occValue) {
		// These fields are set before initRule so rule construction can see them.
		this.nbdValue = nbdValue;
		this.occValue = occValue;
		// Member filters are joined with "|", after which the display text is wrapped in brackets.
		initRule(this, masterFilters, "|");
		// Make display text surrounded by brackets to signal this being a
		// nested rule.
		setDisplayText("[ " + getDisplayText() + " ]");
	}

}
