/*
 * Spanish versions of the extraction error messages, returned by ResourceBundle.getBundle for a
 * Spanish locale. The base bundle acts as its parent, so a key that is missing or misspelled here
 * falls back to the English text.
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

public class ExtractionBundle_es extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      return contents;
   } //getContents()

   // The accented literals such as ó and é depend on the source being compiled with its real
   // encoding. {0} is filled as in the base bundle, so formatting CannotFindFolder with "data"
   // gives "No se encuentra la carpeta data".
   static final Object[][] contents =
   {
      {"CannotFindFolder",          "No se encuentra la carpeta {0}"},
      {"InternalExtractionError",   "Error interno durante la extracción de términos"},
      {"ErrorReadingFolder",        "Error al leer la carpeta {0}"},
      {"ErrorWritingFolder",        "Error al escribir en la carpeta {0}"},
      {"InternalExtractionErrorCode", "Error interno durante la extracción de términos. Código de error: {0}"},
   };

} //class ExtractionBundle_es
