package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.ExtractionTerm;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Model class used to provide details for a single TLA relation.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLATermModel {

	/**
	 * These fields hold whatever collections the constructor was given, without copying them. The
	 * getters return read-only views, so changes the caller makes later still show through.
	 */
	private Set<String> types;
	private List<ExtractionTerm> terms;

	/**
	 * Creates an instance of <code>TLATermModel</code> with
	 * empty values.
	 */
	public TLATermModel() {
		// Starts from the shared immutable empty collections, so this instance has no types and no
		// terms.
		this(Collections.<String>emptySet(), Collections.<ExtractionTerm>emptyList());
	}

	/**
	 * Creates an instance of <code>TLATermModel</code> with
	 * the given set of types and list of terms.
	 * 
	 * @param types the type names associated with this term model
	 * @param terms the list of extraction terms associated with this term model
	 */
	public TLATermModel(Set<String> types, List<ExtractionTerm> terms) {
		// Neither argument is checked. A null argument makes the getters, isEmpty and size throw.
		this.types = types;
		this.terms = terms;
	}

	/**
	 * Get the type names associated with this term model.
	 * 
	 * @return the type names associated with this term model.
	 */
	public Set<String> getTypes() {
		return Collections.unmodifiableSet(types);
	}

	/**
	 * Get the list of extraction terms associated with this term model.
	 * 
	 * @return the list of extraction terms associated with this term model.
	 */
	public List<ExtractionTerm> getTerms() {
		return Collections.unmodifiableList(terms);
	}
	
	/**
	 * Get if this <code>TLATermModel</code> instance has any associated
	 * extraction terms.
	 * 
	 * @return <code>true</code> if this term model has no extraction terms,
	 *          <code>false</code> otherwise
	 */
	public boolean isEmpty() {
		// Looks only at the terms. The types set can be non-empty even when this returns true.
		return terms.isEmpty();
	}

	/**
	 * Get the number of extraction terms in this term model.
	 * 
	 * @return the number of associated extraction terms.
	 */
	public int size() {
		return terms.size();
	}

}
