/*
 * Spanish display text for the label keys, returned by ResourceBundle.getBundle for a Spanish
 * locale, with the base bundle as parent. Each row replaces the base row with the same key, and
 * any key not listed here is looked up in the base bundle instead. The rows follow the base
 * bundle's order, which keeps the two easy to compare when keys change.
 */
package com.qualara.rosetta.resources.component;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle containing the locale-specific labels for classifiers, categories
 * and text-matching options.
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

public class LabelsBundle_es extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      // Hands back the one static array; ListResourceBundle turns it into a lookup map once per
      // bundle instance, and a null key or value in any row makes that step throw
      // NullPointerException.
      return contents;
   } //getContents()

   // The leading tab on the first row is only source whitespace. Values such as " - Creado a
   // partir de " and " desde " keep their surrounding spaces, like the base bundle's fragments,
   // and are returned with them. Category.DefaultCopyName formatted with "Deportes" yields "Copia
   // de Deportes". Characters such as í, ñ and á depend on the source being compiled with its real
   // encoding. A key here must match the base key exactly, or the lookup silently returns the
   // English row.
   static final Object[][] contents =
   {
	    {"LinguisticClassifier.Description",         "Crear categorías por lingüística"},
      {"FrequencyClassifier.Description",          "Crear categorías por frecuencia"},
      {"Classifier.CreatedFrom",                   " - Creado a partir de "},
      {"Category.Created",                         " - Categoría creada"},
      {"Category.From",                            " desde "},
      {"Category.AddElements",                     " - Elementos añadidos"},
      {"Category.DefaultName",                     "Nueva categoría"},
      {"Category.DefaultCopyName",                 "Copia de {0}"},
      {"Category.Install.FileError",               "Error interno: el archivo {0} necesario para el clasificador no está instalado o no se puede leer."},
      {"RankConceptsEnum.docsAsc",                 "Documentos (ascendente)"},
      {"RankConceptsEnum.docsDesc",                "Documentos (descendente)"},
      {"RankConceptsEnum.globalAsc",               "Globales (ascendente)"},
      {"RankConceptsEnum.globalDesc",              "Globales (descendente)"},
      {"MatchTextInEnum.concept",                  "Concepto"},
      {"MatchTextInEnum.type",                     "Tipo"},
      {"ComplexMatchTextInEnum.anyConcept",        "Cualquier concepto"},
      {"ComplexMatchTextInEnum.anyType",           "Cualquier tipo"},
      {"ComplexMatchTextInEnum.type_1",            "Tipo 1"},
      {"ComplexMatchTextInEnum.type_2",            "Tipo 2"},
      {"ComplexMatchTextInEnum.type_3",            "Tipo 3"},
      {"ComplexMatchTextInEnum.type_4",            "Tipo 4"},
      {"ComplexMatchTextInEnum.type_5",            "Tipo 5"},
      {"ComplexMatchTextInEnum.type_6",            "Tipo 6"},
      {"ComplexMatchTextInEnum.concept_1",         "Concepto 1"},
      {"ComplexMatchTextInEnum.concept_2",         "Concepto 2"},
      {"ComplexMatchTextInEnum.concept_3",         "Concepto 3"},
      {"ComplexMatchTextInEnum.concept_4",         "Concepto 4"},
      {"ComplexMatchTextInEnum.concept_5",         "Concepto 5"},
      {"ComplexMatchTextInEnum.concept_6",         "Concepto 6"},
      {"MatchedTextConditionEnum.contains",        "Contiene"},
      {"MatchedTextConditionEnum.startsWith",      "Empieza por"},
      {"MatchedTextConditionEnum.endsWith",        "Termina por"},
      {"MatchedTextConditionEnum.exactMatch",      "Coincidencia exacta"},
      {"TextMatchOperatorsEnum.and",               "Y"},
      {"TextMatchOperatorsEnum.or",                "Or"},
   };

} //class LabelsBundle_es
