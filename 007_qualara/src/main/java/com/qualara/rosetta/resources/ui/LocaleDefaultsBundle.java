package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains the default values for the presentation layer.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LocaleDefaultsBundle extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // Values need not be strings. This bundle holds a Boolean, so callers read it with
          // getObject and a cast, not getString, which would throw ClassCastException. A
          // locale-specific subclass may override the flag.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "LookAndFeel.UseBoldControlFonts", Boolean.TRUE
	}


     }; // contents


} // end of class LocaleDefaultsBundle
