package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Utilities for maps whose values are Sets (or SetHolders).
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SetUtil {

	/**
	 * Get the set from a map that may contain sets or SetHolders.
	 * 
	 * @param key
	 *            - id of set
	 * @param map
	 *            - map containing sets or SetHolders
	 * @return the set, or an empty set if it does not exist.
	 */
	public static final Set lookupSetById( Object key, Map map ) {
		// A missing key, a null value and a SetHolder whose getEntrys returns null all come back
		// as the shared immutable empty set, so callers must not add to the result.
		Object o = map.get( key );
		Set result = null;
		if (o instanceof SetHolder) {
			result = ((SetHolder) o).getEntrys();
		} else {
			// Any value that is neither a SetHolder nor a Set throws ClassCastException here.
			result = (Set) o;
		}
		if( null == result ) {
			result = Collections.EMPTY_SET;
		}
		return result;
	}

	/**
	 * Ensure that the map contains a non null lookup set.
	 * 
	 * @param key
	 *            - key for set
	 * @param map
	 *            - map containing sets
	 * @return the set (either retrieved or constructed and added)
	 */
	public static final Set ensureLookupSet( Object key, Map map ) {
		// Unlike lookupSetById, this casts straight to Set, so a map holding SetHolders fails
		// here.
		Set set = (Set) map.get( key );
		if (set == null) {
			set = new HashSet( 3 );
			// The new set is stored in the map, so later adds through the returned reference
			// change the map's contents.
			map.put( key, set );
		}
		return set;
	}

	/**
	 * add to the set in the hashmap, adds the set if not already present.
	 */
	public static void addSetToMap( HashMap map, Object key, Object item ) {
		Set set = ensureLookupSet( key, map );
		set.add( item );
	}

	/**
	 * Retrieve the set of unique values in a Map to Set.
	 */
	public static Set getUniqueSetValues( Map setMap ) {
		HashSet masterSet = new HashSet();

		// Going through lookupSetById lets this accept maps of SetHolders and skip null values.
		for (Iterator iterator = setMap.keySet().iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			Set set = lookupSetById( key, setMap );
			masterSet.addAll( set );
		}
		return masterSet;
	}

	/**
	 * Get a string array from a string set
	 */
	public static String[] getStringArray( Set stringSet ) {
		return (String[]) stringSet.toArray( new String[stringSet.size()] );
	}

	/**
	 * Get the set of all values from a set values hashmap
	 */
	public static Set getValueSetMasterSet( Map map ) {
		Set masterSet = new HashSet();
		for (Iterator iterator = map.values().iterator(); iterator.hasNext();) {
			// Values are cast straight to Set, so a null value fails in addAll and a SetHolder
			// fails the cast.
			Set set = (Set) iterator.next();
			masterSet.addAll( set );
		}
		return masterSet;
	}

	/**
	 * Duplicate a set values map.
	 */
	public static Map duplicateSetValuesMap( Map setValuesMap ) {
		Iterator iterator = setValuesMap.keySet().iterator();
		HashMap duplicateMap = new HashMap();
		while (iterator.hasNext()) {
			Object key = iterator.next();
			// Iterating keySet while ensureLookupSet may put into the same map is only safe
			// because the key already exists; a null value is replaced in place, which changes the
			// source map.
			Set set = ensureLookupSet( key, setValuesMap );
			// Each set is copied, so changes to the duplicate do not reach the source sets; the
			// elements themselves are shared.
			HashSet duplicateSet = new HashSet( set );
			duplicateMap.put( key, duplicateSet );
		}
		return duplicateMap;
	}

	/**
	 * @param setValuesMap
	 * @return true if the setValuesMap is null, empty or contains only empty lookup sets.
	 */
	public static boolean isSetValuesMapEmpty( Map setValuesMap ) {
		boolean isEmpty = true;
		if (setValuesMap != null) {

			if (setValuesMap.size() > 0) {
				Iterator iterator = setValuesMap.keySet().iterator();

				// The loop stops at the first non-empty set.
				while ((isEmpty) && iterator.hasNext()) {
					Object key = iterator.next();
					// A key mapped to null gets an empty set put into the caller's map as a side
					// effect.
					Set set = ensureLookupSet( key, setValuesMap );
					if (set.size() > 0) {
						isEmpty = false;
					}
				}
			}
		}
		return isEmpty;
	}

}
