package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains the errors for the presentation layer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ErrorsBundle_ja extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // This Japanese bundle must use the same keys as the base ErrorsBundle. The values hold
          // non-ASCII text, so the source file must be compiled with an encoding that preserves
          // those characters.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "CategoryPropertiesDialog.emptyName", "カテゴリー名を指定してください。"
          },
          {
	    "CategoryPropertiesDialog.needUniqueName", "このカテゴリー名は既に存在します。  \n固有のカテゴリー名を指定してください。"
	}


     }; // contents


} // end of class ErrorsBundle_ja
