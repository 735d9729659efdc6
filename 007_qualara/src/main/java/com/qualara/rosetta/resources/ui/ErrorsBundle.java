package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains the errors for the presentation layer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ErrorsBundle extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // ListResourceBundle calls this once and loads every key/value pair into its own lookup
          // table. Keys must be unique strings, and each value here is a plain message with no
          // placeholders, so callers can show it as is.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "CategoryPropertiesDialog.emptyName", "Please supply a category name."
	    },
          {
	    "CategoryPropertiesDialog.needUniqueName", "The category name already exists.  \nPlease provide a unique category name."
	}


     }; // contents


} // end of class ErrorsBundle
