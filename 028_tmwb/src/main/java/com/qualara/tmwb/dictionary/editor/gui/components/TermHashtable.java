package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map from the lower-cased term text to the list of terms sharing that text.
 * Terms are added and removed through <code>termPut</code> and <code>termRemove</code>.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class TermHashtable extends HashMap {

	public TermHashtable() {
		super(10000);
	}

	public Object termPut(ProjTerm definition, ProjType type) {

		// Keys are lower-cased and trimmed, so terms differing only in case or outer spaces share
		// one list.
		ArrayList terms = (ArrayList) get(definition.getTerm().toLowerCase().trim());
		if (terms != null) {
			for (int i=0; i < terms.size(); i++) {
				// An entry equal by text, type and library is never added twice; the given
				// definition comes back unstored.
				if (isEqual((ProjTerm)terms.get(i), definition) == true) {
					// Currently, do nothing since there is already a term in here.
					return definition;
				}
			}
			terms.add(definition);
			// The list is changed in place, so this put returns that same list as the previous
			// value.
			return put(definition.getTerm().toLowerCase().trim(), terms);
		}
		else {
			ArrayList list = new ArrayList();
			list.add(definition);
			return put(definition.getTerm().toLowerCase().trim(), list);
		}
	}

	public void termRemove(ProjTerm definition) {
		// Always lookup the lower case of the term in the Hashtable to have consistent
		// handling of the term
		ArrayList terms = (ArrayList) get(definition.getTerm().toLowerCase());
		if (terms == null)
			return;

		// A one-entry list drops the whole key without checking that the entry matches the given
		// definition.
		if (terms.size() == 1) {
			remove(definition.getTerm().toLowerCase());
		}

		else {
			for (int i=0; i < terms.size(); i++) {
				if (isEqual((ProjTerm)terms.get(i), definition) == true) {
					terms.remove(i);
					// Always lookup the lower case of the term in the Hashtable to have consistent
					// handling of the term
					put(definition.getTerm().toLowerCase(), terms);
					return;
				}
			}
		}
	}

	/**
	 * Term text and library name compare case-insensitively; null types match only each other, and
	 * a null type never matches a non-null one.
	 */
	private boolean isEqual(ProjTerm term1, ProjTerm term2) {
		if (term1.getTerm().equalsIgnoreCase(term2.getTerm())) {
			if ((term1.getType() == null && term2.getType() == null) &&
				(term1.getLibrary().getLibraryName().equalsIgnoreCase(term2.getLibrary().getLibraryName()))) {
				return true;
			}
			else if (term1.getType() == null || term2.getType() == null) {
				return false;
			}
			else if ((term1.getType().getTypeName().equalsIgnoreCase(term2.getType().getTypeName()) &&
				(term1.getLibrary().getLibraryName().equalsIgnoreCase(term2.getLibrary().getLibraryName())))) {
				return true;
			}
		}

		return false;
	}

}
