package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;

import java.util.HashMap;

/**
 * Every synonym term of a project's substitutions, lower-cased and stripped of its pattern
 * marks (!, ^, $ ...), so a term can be checked for being a synonym already. A term that
 * several substitutions share stays until the last of them is removed.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SynonymHashTable {

	/**
	 * Maps each normalized term to the number of put synonyms that contain it. A term stays only
	 * while its count is at least 1.
	 */
	private final HashMap<String, Integer> terms = new HashMap<String, Integer>();

	private static String key(String synonym) {
		// put, remove and the counts depend on this one normalization, so all of them must keep
		// using it.
		return MultilineCellPainter.stripRegularExpression(synonym.toLowerCase().trim());
	}

	public void put(ProjSynonym synonym) {
		String[] synonyms = synonym.getSynonyms();
		// A synonym with no terms adds nothing.
		if (synonyms == null)
			return;
		for (int i = 0; i < synonyms.length; i++) {
			String k = key(synonyms[i]);
			Integer count = terms.get(k);
			terms.put(k, count == null ? 1 : count + 1);
		}
	}

	public void remove(ProjSynonym synonym) {
		String[] synonyms = synonym.getSynonyms();
		if (synonyms == null)
			return;
		for (int i = 0; i < synonyms.length; i++) {
			String k = key(synonyms[i]);
			Integer count = terms.get(k);
			// Removing a term that was never put, or was already removed, is ignored, so a count
			// never goes negative.
			if (count == null)
				continue;
			if (count <= 1)
				terms.remove(k);
			else
				terms.put(k, count - 1);
		}
	}

	public boolean containsKey(String term) {
		// The term is not normalized here. Callers must pass it already lower-cased, trimmed and
		// stripped, as key() does.
		return terms.containsKey(term);
	}

	public void clear() {
		terms.clear();
	}
}
