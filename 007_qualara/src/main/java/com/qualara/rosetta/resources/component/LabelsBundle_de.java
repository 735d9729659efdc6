/*
 * German display text for the label keys, returned by ResourceBundle.getBundle for a German
 * locale. Each row overrides the base bundle row with the same key, and a key that is missing or
 * misspelled here is answered from the base bundle, so English text would appear. The key list
 * matches the base bundle row for row, so both tables can be checked side by side when a key is
 * added.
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

public class LabelsBundle_de extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      // Returns the shared static array, which is read once per bundle instance to build the
      // lookup map. A null key or value in any row makes that build throw NullPointerException.
      return contents;
   } //getContents()



   // The tab before the first row is source whitespace only and has no effect on the array. The
   // fragments keep the same leading and trailing spaces as their English counterparts, as in "
   // von " and " - Erstellt von ", so text joined from them spaces out the same way.
   // Category.DefaultCopyName formatted with "Sport" gives "Kopie von Sport", and the {0} in
   // Category.Install.FileError keeps the file name in the sentence. Umlauts such as ä and ü
   // depend on the source being compiled with its real encoding.
   static final Object[][] contents =
   {
  	  {"LinguisticClassifier.Description",         "Kategorien nach Linguistik erstellen"},
      {"FrequencyClassifier.Description",          "Kategorien nach Häufigkeit erstellen"},
      {"Classifier.CreatedFrom",                   " - Erstellt von "},
      {"Category.Created",                         " - Kategorie erstellt"},
      {"Category.From",                            " von "},
      {"Category.AddElements",                     " - Elemente hinzugefügt"},
      {"Category.DefaultName",                     "Neue Kategorie"},
      {"Category.DefaultCopyName",                 "Kopie von {0}"},
      {"Category.Install.FileError",               "Interner Fehler: Für das Klassifikationsmerkmal erforderliche Datei {0} ist nicht installiert oder nicht lesbar."},
      {"RankConceptsEnum.docsAsc",                 "Dokumente (aufsteigend)"},
      {"RankConceptsEnum.docsDesc",                "Dokumente (absteigend)"},
      {"RankConceptsEnum.globalAsc",               "Global (aufsteigend)"},
      {"RankConceptsEnum.globalDesc",              "Global (absteigend)"},
      {"MatchTextInEnum.concept",                  "Konzept"},
      {"MatchTextInEnum.type",                     "Typ"},
      {"ComplexMatchTextInEnum.anyConcept",        "Beliebiges Konzept"},
      {"ComplexMatchTextInEnum.anyType",           "Beliebiger Typ"},
      {"ComplexMatchTextInEnum.type_1",            "Typ 1"},
      {"ComplexMatchTextInEnum.type_2",            "Typ 2"},
      {"ComplexMatchTextInEnum.type_3",            "Typ 3"},
      {"ComplexMatchTextInEnum.type_4",            "Typ 4"},
      {"ComplexMatchTextInEnum.type_5",            "Typ 5"},
      {"ComplexMatchTextInEnum.type_6",            "Typ 6"},
      {"ComplexMatchTextInEnum.concept_1",         "Konzept 1"},
      {"ComplexMatchTextInEnum.concept_2",         "Konzept 2"},
      {"ComplexMatchTextInEnum.concept_3",         "Konzept 3"},
      {"ComplexMatchTextInEnum.concept_4",         "Konzept 4"},
      {"ComplexMatchTextInEnum.concept_5",         "Konzept 5"},
      {"ComplexMatchTextInEnum.concept_6",         "Konzept 6"},
      {"MatchedTextConditionEnum.contains",        "Enthält"},
      {"MatchedTextConditionEnum.startsWith",      "Beginnt mit"},
      {"MatchedTextConditionEnum.endsWith",        "Endet mit"},
      {"MatchedTextConditionEnum.exactMatch",      "Exakte Übereinstimmung"},
      {"TextMatchOperatorsEnum.and",               "Und"},
      {"TextMatchOperatorsEnum.or",                "Oder"},
   };

} //class LabelsBundle_de
