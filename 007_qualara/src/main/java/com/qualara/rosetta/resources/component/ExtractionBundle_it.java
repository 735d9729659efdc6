package com.qualara.rosetta.resources.component;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * Italian variant, found from the _it suffix. A key missing here falls back to ExtractionBundle.
 */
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

public class ExtractionBundle_it extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      // The same static array is returned on every call and must not be changed by callers.
      return contents;
   } //getContents()

   // Keys mirror the base bundle. The apostrophe in l'estrazione is a MessageFormat quote
   // character, so it is doubled in strings that carry a placeholder.
   static final Object[][] contents =
   {
      {"CannotFindFolder",          "Impossibile trovare la cartella {0}"},
      {"InternalExtractionError",   "Errore interno durante l'estrazione del termine"},
      {"ErrorReadingFolder",        "Errore di lettura della cartella {0}"},
      {"ErrorWritingFolder",        "Errore di scrittura nella cartella {0}"},
      {"InternalExtractionErrorCode", "Errore interno durante l''estrazione del termine. Codice errore: {0}"},
   };

} //class ExtractionBundle_it
