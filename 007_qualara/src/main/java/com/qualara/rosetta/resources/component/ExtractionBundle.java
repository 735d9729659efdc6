/*
 * Holds the default-language messages for term-extraction failures and folder access errors, which
 * ResourceBundle.getBundle finds by base name and key. For a locale with no matching subclass this
 * table is returned directly; for _de, _es and the other locale tables it is the parent, so a key
 * they lack is answered from here.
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

public class ExtractionBundle extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      return contents;
   } //getContents()

   // Each value is a message pattern whose {0} takes the first format argument, so formatting
   // ErrorReadingFolder with MessageFormat and the argument "data" yields "Error reading folder
   // data".
   static final Object[][] contents =
   {
      {"CannotFindFolder",          "Cannot find folder {0}"},
      {"InternalExtractionError",   "Internal error during term extraction"},
      {"ErrorReadingFolder",        "Error reading folder {0}"},
      {"ErrorWritingFolder",        "Error writing to folder {0}"},
      {"InternalExtractionErrorCode","Internal error during term extraction. Error code: {0}"},
   };

} //class ExtractionBundle
