/*
 * Rules element built from master filters joined by "|", with its display text wrapped in square
 * brackets, reporting the given NBD and occurrence values or -1 by default.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;

@Copyright
@SuppressWarnings("multirules")
public final class CategoryConceptElement extends com.qualara.rosetta.component.category.model.CategoryRulesElement {

	private int nbdValue = -1;
	private int occValue = -1;

	public CategoryConceptElement(MasterFilter[] filters) {
		this(filters, -1, -1);
	}

	public CategoryConceptElement(MasterFilter[] filters, int nbd, int occ) {
		super();
		// Set before initRule, which is handed this, so getNBD and getOcc already return these
		// values while it runs.
		nbdValue = nbd;
		occValue = occ;
		super.initRule(this, filters, "|");

		setDisplayText("[ " + getDisplayText() + " ]");
	}

	/** {@inheritDoc} */
	@Override
	public int getNBD() {
		return nbdValue;
	}

	/** {@inheritDoc} */
	@Override
	public int getOcc() {
		return occValue;
	}

}
