/*
 * Supplies an empty key table for this bundle's base name, so any getString or getObject call for
 * a key that no locale subclass defines throws MissingResourceException.
 */
package com.qualara.rosetta.resources.component;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

@Copyright
(
   "\r\n" +
   "\r\n" +
   "Licensed Materials - Property of Example Vendor\r\n" +
   "\r\n" +
   "Example Vendor Products: Text Analytics\r\n" +
   "\r\n" +
   "(C) Copyright Example Vendor 2003, 2011\r\n" +
   "\r\n" +
   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
   "Schedule Contract with Example Vendor.\r\n" +
   "\r\n"
)

public class DiagnosticsBundle extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      // The same array is returned on every call, and ListResourceBundle reads it once per bundle
      // instance to build its lookup map.
      return contents;
   } //getContents()

   static final Object[][] contents =
   {
   };

} //class DiagnosticsBundle
