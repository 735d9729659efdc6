package com.qualara.rosetta.resources.component;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * French variant, found from the _fr suffix. A key missing here falls back to ExtractionBundle.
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

public class ExtractionBundle_fr extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      // The same static array is returned on every call and must not be changed by callers.
      return contents;
   } //getContents()

   // Keys mirror the base bundle. In MessageFormat an apostrophe, as in l'extraction, starts
   // quoted text, so it is doubled in strings that carry a placeholder.
   static final Object[][] contents =
   {
      {"CannotFindFolder",          "Fichier {0} introuvable"},
      {"InternalExtractionError",   "Erreur interne lors de l'extraction de termes"},
      {"ErrorReadingFolder",        "Erreur de lecture du fichier {0}"},
      {"ErrorWritingFolder",        "Erreur d''écriture dans le fichier {0}"},
      {"InternalExtractionErrorCode", "Erreur interne lors de l''extraction de termes. Code d''erreur : {0}"},
   };

} //class ExtractionBundle_fr
