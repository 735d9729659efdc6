package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.ExtractionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Model class used for describing extracted TLA types.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLATypeModel {

	/**
	 * The list is kept as given. typeMap is a snapshot taken at construction, so later changes to
	 * the list do not reach getExtractionType.
	 */
	private List<ExtractionType> types;
	private HashMap<String, ExtractionType> typeMap;


	/**
	 * Creates an instance of <code>TLATypeModel</code> with
	 * empty values.
	 */
	public TLATypeModel() {
		this(Collections.<ExtractionType>emptyList());
	}

	/**
	 * Creates an instance of <code>TLATypeModel</code> with
	 * the given list of types, indexed by type name.
	 */
	public TLATypeModel(List<ExtractionType> types) {
		this.types = types;

		// When two types share a name, the one later in the list wins. Lookups match the exact,
		// case-sensitive name.
		this.typeMap = new HashMap<String, ExtractionType>();
		for (ExtractionType type : types) {
			typeMap.put(type.getName(), type);
		}
	}

	/**
	 * Returns null for any name that is not in the model.
	 */
	public ExtractionType getExtractionType(String type) {
		return typeMap.get(type);
	}

	/**
	 * Get the list of associated extraction types.
	 * 
	 * @return the list of associated extraction types
	 */
	public List<ExtractionType> getTypes() {
		return Collections.unmodifiableList(types);
	}

	/**
	 * Get if this <code>TLATypeModel</code> instance has any associated
	 * extraction types.
	 * 
	 * @return <code>true</code> if this type model has no extraction types,
	 *          <code>false</code> otherwise
	 */
	public boolean isEmpty() {
		return types.isEmpty();
	}

	/**
	 * Get the number of extraction types in this type model.
	 * 
	 * @return the number of associated extraction types.
	 */
	public int size() {
		return types.size();
	}

}
