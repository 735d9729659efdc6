package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * The annotation only embeds the notice text in the class. It has no effect on how labels are
 * looked up.
 */
@Copyright( "\r\n" + "\r\n" + "Licensed Materials - Property of ExampleCo\r\n"
			+ "\r\n" + "ExampleCo Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright ExampleCo 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with ExampleCo.\r\n" + "\r\n" )

/**
 * The property labels of the Rosetta session package. Currently holds no entries.
 */
public class PropertyLabelsBundle extends ListResourceBundle
{
	/**
	 * Returns the content table
	 * 
	 * @return The contents
	 */
	public Object[][] getContents(){
		// Returns the shared static table, which is empty. Any getString call on this bundle
		// therefore throws MissingResourceException unless a parent bundle supplies the key.
		return contents;
	}

	// Put all of the images in here
	static final String IMAGES_DIR="com/qualara/rosetta/resources/session/images/";

	// The contents of the 2d array are in the following format:
	// The first object will be the key
	// The second object will be the value
	// Use double quotation marks around the strings, even if they are
	// ints
	static final Object[][] contents={
	};

}
