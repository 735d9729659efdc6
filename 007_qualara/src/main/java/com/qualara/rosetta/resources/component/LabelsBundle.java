/*
 * Maps keys to default-language display text: two classifier descriptions, fragments for category
 * history text, default category names, and the names shown for ranking orders, match targets,
 * match conditions and the two text-match operators. A key is one plain string, so the dot is part
 * of it and lookup must match text such as RankConceptsEnum.docsAsc exactly.
 * ResourceBundle.getBundle returns this table when no locale subclass matches, and uses it as the
 * parent of the _de, _es and _fr tables, so a key absent there falls back to the text here.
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

public class LabelsBundle extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      // The array is read once per bundle instance when the lookup map is first built. A row whose
      // key or value is null makes that first lookup throw NullPointerException.
      return contents;
   } //getContents()

   // Rows go into a map in order, so if a key appeared twice the later row would win. The spaces
   // at both ends of fragments such as " - Created from " and " from " belong to the value and are
   // returned unchanged, so trimming them changes any text built from them.
   // Category.DefaultCopyName formatted with MessageFormat and "Sports" yields "Copy of Sports",
   // and Category.Install.FileError puts its file name where {0} stands. The type_1 to type_6 and
   // concept_1 to concept_6 keys each supply six numbered labels.
   static final Object[][] contents =
   {
      {"LinguisticClassifier.Description",         "Create Categories By Linguistics"},
      {"FrequencyClassifier.Description",          "Create Categories By Frequency"},
      {"Classifier.CreatedFrom",                   " - Created from "},
      {"Category.Created",                         " - Category Created"},
      {"Category.From",                            " from "},
      {"Category.AddElements",                     " - Elements added"},
      {"Category.DefaultName",                     "New Category"},
      {"Category.DefaultCopyName",                 "Copy of {0}"},
      {"Category.Install.FileError",               "Internal Error: file {0} required for Classifier is not installed or not readable."},
      {"RankConceptsEnum.docsAsc",                 "Docs (ascending)"},
      {"RankConceptsEnum.docsDesc",                "Docs (descending)"},
      {"RankConceptsEnum.globalAsc",               "Global (ascending)"},
      {"RankConceptsEnum.globalDesc",              "Global (descending)"},
      {"MatchTextInEnum.concept",                  "Concept"},
      {"MatchTextInEnum.type",                     "Type"},
      {"ComplexMatchTextInEnum.anyConcept",        "Any Concept"},
      {"ComplexMatchTextInEnum.anyType",           "Any Type"},
      {"ComplexMatchTextInEnum.type_1",            "Type 1"},
      {"ComplexMatchTextInEnum.type_2",            "Type 2"},
      {"ComplexMatchTextInEnum.type_3",            "Type 3"},
      {"ComplexMatchTextInEnum.type_4",            "Type 4"},
      {"ComplexMatchTextInEnum.type_5",            "Type 5"},
      {"ComplexMatchTextInEnum.type_6",            "Type 6"},
      {"ComplexMatchTextInEnum.concept_1",         "Concept 1"},
      {"ComplexMatchTextInEnum.concept_2",         "Concept 2"},
      {"ComplexMatchTextInEnum.concept_3",         "Concept 3"},
      {"ComplexMatchTextInEnum.concept_4",         "Concept 4"},
      {"ComplexMatchTextInEnum.concept_5",         "Concept 5"},
      {"ComplexMatchTextInEnum.concept_6",         "Concept 6"},
      {"MatchedTextConditionEnum.contains",        "Contains"},
      {"MatchedTextConditionEnum.startsWith",      "Starts with"},
      {"MatchedTextConditionEnum.endsWith",        "Ends with"},
      {"MatchedTextConditionEnum.exactMatch",      "Exact Match"},
      {"TextMatchOperatorsEnum.and",               "And"},
      {"TextMatchOperatorsEnum.or",                "Or"},
   };

} //class LabelsBundle
