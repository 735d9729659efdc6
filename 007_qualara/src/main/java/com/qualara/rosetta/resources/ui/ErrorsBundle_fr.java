package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains the errors for the presentation layer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ErrorsBundle_fr extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // This French bundle must use the same keys as the base ErrorsBundle. The "\n" in the
          // uniqueness message splits it across two lines, so translations keep that break in the
          // same place.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "CategoryPropertiesDialog.emptyName", "Indiquez un nom de catégorie."
          },
          {
	    "CategoryPropertiesDialog.needUniqueName", "Le nom de catégorie existe déjà.  \nSpécifiez un nom de catégorie unique."
	}


     }; // contents


} // end of class ErrorsBundle_fr
