package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains the errors for the presentation layer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ErrorsBundle_es extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // This Spanish bundle must use the same keys as the base ErrorsBundle. Any key missing
          // here is served from the base bundle, and a key found in neither causes
          // MissingResourceException at lookup.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "CategoryPropertiesDialog.emptyName", "Especifique un nombre de categoría."
          },
          {
	    "CategoryPropertiesDialog.needUniqueName", "El nombre de categoría ya existe. \nEspecifique un nombre de categoría exclusivo."
	}


     }; // contents


} // end of class ErrorsBundle_es
