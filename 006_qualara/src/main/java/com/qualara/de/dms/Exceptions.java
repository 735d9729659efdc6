/*
 * Default resource bundle behind the com.qualara.de.dms.Exceptions name, which MessageFormatter
 * and the exception constructors use. Each row pairs a key, such as no_case or dup_dictitem, with
 * a MessageFormat pattern whose {0} and {1} slots take the message arguments.
 */
package com.qualara.de.dms;

import java.util.ListResourceBundle;

/** The exception resources.
 */
 
public class Exceptions extends ListResourceBundle
{
	/**
	 * Keys must match the strings the code passes in, so renaming one breaks every lookup that
	 * uses it.
	 */
	static final Object[][] contents = {
	    {"dvf_invalid", 					"Invalid Default Value format."}
	,	{"conversion_failed", 				"Class {0} cannot convert passed value object."}
	,	{"dup_vlabel", 						"Value Label with Value: {0} and Label {1} already in the set."}
	,	{"no_vlabel_value", 				"Value Label with Value: {0} does not exist."}
	,	{"no_vlabel_label", 				"Value Label: {0} does not exist."}
	,	{"no_name_in_case", 				"Value for Dict Item: {0} does not exist in current Case."}
	,	{"no_case", 						"Case #{0,number,long} not found"}
	,	{"one_case", 						"only one Case supported in this implementation"}
	,	{"dup_dictitem",					"Dict Item: {0} already in the set"}
	,	{"no_dictitem",						"Dict Item: {0} not found"}	
};

	/** Returns the table of resources - each entry a key/message pair.
	 * @return java.lang.Object[][]
	 */

	public java.lang.Object[][] getContents() 
	{
		return contents;
    }   
}
