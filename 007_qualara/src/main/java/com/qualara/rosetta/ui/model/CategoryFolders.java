/*
 * Enum-style class with a single constant, CATEGORY_FOLDER, created through the private
 * constructor.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class CategoryFolders extends com.qualara.util.Enum
{

	private static int count = 0;
	public static final CategoryFolders CATEGORY_FOLDER = new CategoryFolders("CategoryFolders.CATEGORY_FOLDER");
	
	/**
	 * Per-instance array holding only this constant.
	 */
	public final CategoryFolders[] VALUES = new CategoryFolders[]{this}; 

	private CategoryFolders(String aName)
	{
		// The static counter supplies the ordinal in declaration order; it is declared first, so
		// it is 0 when CATEGORY_FOLDER is built.
		super(count, aName);
		count++;
	}

}
