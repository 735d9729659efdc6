package com.qualara.util;

import com.qualara.copyright.Copyright;

/**
 * SortCriteria is a class used to define a basis for sorting.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SortCriteria extends Enum {

	/**
	 * The constructor never sets this field.
	 */
	String fExt;

	// ordinal handed to the next instance created
	private static int count = 0;

	/**
	 * This criteria identifies that the list should be sorted alphabetically
	 * based on the extracted string associated with the Tuple.
	 */
	public final static SortCriteria SORT_BY_NAME = new SortCriteria(
			"SORT_BY_NAME" );

	/**
	 * This condition is identical to SORT_BY_NAME although it doesn't perform
	 * any case insensitive sorting
	 */
	public final static SortCriteria SORT_BY_CODE = new SortCriteria(
			"SORT_BY_CODE" );

	/**
	 * This criteria identifies that the tuple list should be sorted alphabetic
	 * based on the result character inputs
	 */
	public final static SortCriteria SORT_BY_IN = new SortCriteria( "SORT_IN" );

	/**
	 * This criteria identifies that the term list should be sorted based on the
	 * frequency/occurrence count of an extracted term.
	 */
	public final static SortCriteria SORT_BY_FREQUENCY = new SortCriteria(
			"SORT_BY_FREQUENCY" );

	/**
	 * This criteria identifies that the list is not to be sorted but maintain
	 * the current order.
	 */
	public final static SortCriteria SORT_BY_USER_DEFINED = new SortCriteria(
			"SORT_BY_USER_DEFINED" );

	/**
	 * This criteria identifies that the list should be sorted based on the
	 * document count.
	 */
	public final static SortCriteria SORT_BY_DOC_COUNT = new SortCriteria(
			"SORT_BY_DOC_COUNT" );

	/**
	 * This criteria will force a sort on the type associated with a Tuple. This
	 * will sort the tuples alphabetically using their type
	 */
	public final static SortCriteria SORT_BY_TYPE_NAME = new SortCriteria(
			"SORT_BY_TYPE_NAME" );

	/**
	 * This criteria identifies that the list should be sorted based on the
	 * percentage of documents in which the tuple occurs.
	 */
	public final static SortCriteria SORT_BY_PERCENTAGE = new SortCriteria(
			"SORT_BY_PERCENTAGE" );

	/**
	 * Only the first five constants are listed here; SORT_BY_DOC_COUNT, SORT_BY_TYPE_NAME and
	 * SORT_BY_PERCENTAGE do not appear.
	 */
	protected static final SortCriteria[] VALUES = { SORT_BY_NAME, SORT_BY_CODE, SORT_BY_IN,
			SORT_BY_FREQUENCY, SORT_BY_USER_DEFINED };

	private SortCriteria( String label ) {
		// Ordinals follow declaration order, because count must be initialised before the
		// constants above it are built: SORT_BY_NAME is 0, SORT_BY_PERCENTAGE is 7. Reordering the
		// constants renumbers them.
		super( count, label );
		count++;
	}

}
