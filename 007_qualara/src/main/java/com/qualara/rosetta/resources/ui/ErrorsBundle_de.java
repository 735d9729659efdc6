package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains the errors for the presentation layer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ErrorsBundle_de extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // This German bundle must use the same keys as the base ErrorsBundle. A key left out
          // here falls back to the base English text through the normal parent lookup of
          // ResourceBundle rather than failing.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "CategoryPropertiesDialog.emptyName", "Geben Sie einen Kategorienamen an."
          },
          {
	    "CategoryPropertiesDialog.needUniqueName", "Der Kategoriename ist bereits vorhanden.  \nGeben Sie einen eindeutigen Kategorienamen an."
	}


     }; // contents


} // end of class ErrorsBundle_de
