package com.qualara.rosetta.spssml;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * First pass over SPSS-ML: builds no beans, it only collects the ids of the terms that the term
 * descriptors (td) of the categories refer to. SPSSMLXercesReader_Step2 then keeps only those
 * terms.
 */
public class SPSSMLXercesReader_Step1 extends SPSSMLXercesReader {

	private Set<String> categoryDescriptorIds = new HashSet<String>();

	/**
	 * Returns the live set; it is complete only once the pass has ended.
	 */
	public Set<String> getCategoryDescriptorIds() {
		return categoryDescriptorIds;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Matches on qName, so a prefixed td does not match; a td without t is skipped, and the
		// Set keeps repeated ids once.
		if (qName.equals(TD_ELEMENT) && attributes.getValue("t") != null) {
			categoryDescriptorIds.add(attributes.getValue("t"));
		}
	}

	/**
	 * Overridden empty so the parent's end-of-element handling does not run in this pass.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
	}

	/**
	 * Overridden empty so text content is ignored in this pass.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
	}
}
