package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains the errors for the presentation layer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ErrorsBundle_it extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // This Italian bundle must use the same keys as the base ErrorsBundle. A key missing
          // here falls back to the English text, so renaming a key means renaming it in every
          // locale file.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "CategoryPropertiesDialog.emptyName", "Fornire un nome per la categoria."
          },
          {
	    "CategoryPropertiesDialog.needUniqueName", "Il nome della categoria esiste già.  \nFornire un nome categoria univoco."
	}


     }; // contents


} // end of class ErrorsBundle_it
