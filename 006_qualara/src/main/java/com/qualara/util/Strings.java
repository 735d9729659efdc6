package com.qualara.util;

import java.util.ListResourceBundle;

/** Strings.java
 * File Name: Strings.java
 * Description: Implements a list resource bundle for the
 * abstract non-localizable string paths and id's.
 */
public class Strings extends ListResourceBundle{
	
	/**
	 * An array of objects containing the resource data that will be loaded.
	 */
	static final Object[][] contents = {
		{ "SAVE_FILE"      , "sav"                         },
		{ "SAVE_FILE_DESC" , "Data Entry Files"            },
		{ "LOG_FILE"       , "log"                         },
		{ "LOG_FILE_DESC"  , "Data Entry Server Log Files" }
	};
	
	
	/**
	 * This method has been implemented only to satisfy the
	 * requirements of the base class.
	 */
	public Object[][] getContents(){ return contents; }
}
