/*
 * Holds one link between two category elements, with a co-occurrence count, a similarity value and
 * a flag marking an internal link. Partner lookup compares elements by display text, so a link can
 * be queried from either end.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElement;

@Copyright(value = "\r\n" + //
		"\r\n" + //
		"Licensed Materials - Property of IBM\r\n" + //
		"\r\n" + //
		"IBM SPSS Products: Text Analytics\r\n" + //
		"\r\n" + //
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + //
		"\r\n" + //
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
		"Schedule Contract with IBM Corp.\r\n" + //
		"\r\n")
public class ClusterLink {

	/**
	 * Two-slot array: getPartnerCategoryElement reads only indexes 0 and 1, and either slot may be
	 * null.
	 */
	private CategoryElement[] categoryElements;
	private int coOcc;
	private int similarity;
	private boolean internalLink;

	public ClusterLink(CategoryElement[] categoryElements, int coOcc,
			int similarity, boolean internalLink) {
		this.categoryElements = categoryElements;
		this.coOcc = coOcc;
		this.similarity = similarity;
		this.internalLink = internalLink;
	}

	public CategoryElement[] getCategoryElements() {
		return categoryElements;
	}

	public int getCoOcc() {
		return coOcc;
	}

	public int getSimilarity() {
		return similarity;
	}

	public boolean isInternalLink() {
		return internalLink;
	}

	/**
	 * Checks slot 0 first, then slot 1, for equal display text and returns the other slot; e.g.
	 * with slots A and B, an element whose text equals A's gives B. A null argument, no match, or
	 * a match whose partner slot is null all give null.
	 */
	public CategoryElement getPartnerCategoryElement(
			CategoryElement categoryElement) {
		CategoryElement partnerCategoryElement = null;
		if (categoryElement != null) {
			if (categoryElements[0] != null
					&& categoryElements[0].getDisplayText().equals(
							categoryElement.getDisplayText()))
				partnerCategoryElement = categoryElements[1];
			else if (categoryElements[1] != null
					&& categoryElements[1].getDisplayText().equals(
							categoryElement.getDisplayText()))
				partnerCategoryElement = categoryElements[0];
		}

		return partnerCategoryElement;
	}

	/**
	 * True only when a partner is found, so an element matching one end of a link whose other end
	 * is null counts as not contained.
	 */
	public boolean contains(CategoryElement categoryElement) {
		return getPartnerCategoryElement(categoryElement) != null;
	}

}
