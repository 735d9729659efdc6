/*
 * French display text for the label keys, returned by ResourceBundle.getBundle for a French
 * locale. The base bundle is its parent, so a key that is missing or misspelled here is answered
 * with the English text rather than failing. Rows keep the base bundle's order and key set, so a
 * new key added there should get a row here too, or French users see the English label.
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

public class LabelsBundle_fr extends ListResourceBundle
{

/*----- ListResourceBundle Members -----*/

   public Object[][] getContents()
   {
      // The same static array is returned on every call. ListResourceBundle reads it once per
      // bundle instance to fill its lookup map, and a null key or value in any row makes that read
      // throw NullPointerException.
      return contents;
   } //getContents()

   // The tab and extra indentation on these rows are source whitespace only. Fragments such as " -
   // Créé à partir de " and " de " carry their spaces into the value, just as their base
   // counterparts do. Category.DefaultCopyName formatted with MessageFormat and "Sport" gives
   // "Copie de Sport". The accented letters (é, è) depend on the source being compiled with its
   // real encoding. If a key were listed twice, the later row would replace the earlier one in the
   // lookup map.
   static final Object[][] contents =
   {
	   {"LinguisticClassifier.Description",         "Créer des catégories par critère linguistique"},
       {"FrequencyClassifier.Description",          "Créer des catégories par fréquence"},
       {"Classifier.CreatedFrom",                   " - Créé à partir de "},
       {"Category.Created",                         " - Catégorie créée"},
       {"Category.From",                            " de "},
       {"Category.AddElements",                     "- Eléments ajoutés"},
       {"Category.DefaultName",                     "Nouvelle catégorie"},
       {"Category.DefaultCopyName",                 "Copie de {0}"},
       {"Category.Install.FileError",               "Erreur interne : le fichier {0} nécessaire au classificateur n'est pas installé ou est illisible"},
       {"RankConceptsEnum.docsAsc",                 "Docs (ordre croissant)"},
       {"RankConceptsEnum.docsDesc",                "Docs (ordre décroissant)"},
       {"RankConceptsEnum.globalAsc",               "Global (ordre croissant)"},
       {"RankConceptsEnum.globalDesc",              "Global (ordre décroissant)"},
       {"MatchTextInEnum.concept",                  "Concept"},
       {"MatchTextInEnum.type",                     "Type"},
       {"ComplexMatchTextInEnum.anyConcept",        "N'importe quel concept"},
       {"ComplexMatchTextInEnum.anyType",           "N'importe quel type"},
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
       {"MatchedTextConditionEnum.contains",        "Contient"},
       {"MatchedTextConditionEnum.startsWith",      "Commence par"},
       {"MatchedTextConditionEnum.endsWith",        "Se termine par"},
       {"MatchedTextConditionEnum.exactMatch",      "Correspondance exacte"},
       {"TextMatchOperatorsEnum.and",               "Et"},
       {"TextMatchOperatorsEnum.or",                "Ou"},
   };

} //class LabelsBundle_fr
