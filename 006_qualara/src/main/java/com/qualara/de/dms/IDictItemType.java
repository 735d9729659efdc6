package com.qualara.de.dms;

/**
 * IDictItemType is used to describe the type of a given Dictionary Item,
 * such as numeric, string, or date variable, or multiple response set.
 *
 * All known kinds of Dictionary item types are described by constants
 * defined in this interface.
 */
public interface IDictItemType
{
	/**
	 * Type codes returned by IDictItem.getType; the constructors of MultipleCategorySet and
	 * MultipleDichotomySet pass CATEGORY_VARSET and DICHOTOMY_VARSET.
	 */
	static final int NUMERIC_VARIABLE        = 0;
	static final int STRING_VARIABLE         = 1;
	static final int DATE_VARIABLE           = 2;
	static final int CATEGORY_VARSET         = 3;
	static final int DICHOTOMY_VARSET        = 4;
	static final int CURRENCY_VARIABLE       = 5;
}
