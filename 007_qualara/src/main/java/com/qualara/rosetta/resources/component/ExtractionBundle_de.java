/*
 * German versions of the extraction error messages, returned by ResourceBundle.getBundle for a
 * German locale. Its keys match the base bundle's, and any key missing here is answered from the
 * base bundle instead.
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

public class ExtractionBundle_de extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      return contents;
   } //getContents()

   // Keys must be spelled exactly as in the base bundle, because a differently spelled key here is
   // never matched and the English text comes back. Each {0} must stay in place: formatting
   // ErrorWritingFolder with "data" gives "Fehler beim Schreiben in Ordner data".
   static final Object[][] contents =
   {
      {"CannotFindFolder",          "Ordner {0} nicht gefunden"},
      {"InternalExtractionError",   "Interner Fehler beim Extrahieren der Terme"},
      {"ErrorReadingFolder",        "Fehler beim Lesen von Ordner {0}"},
      {"ErrorWritingFolder",        "Fehler beim Schreiben in Ordner {0}"},
      {"InternalExtractionErrorCode","Interner Fehler beim Extrahieren der Terme. Fehlercode: {0}"},
   };

} //class ExtractionBundle_de
