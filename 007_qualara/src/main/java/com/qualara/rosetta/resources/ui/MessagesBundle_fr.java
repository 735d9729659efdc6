/*
 * Supplies the French text for the UI message keys as a java.util.ListResourceBundle, which
 * ResourceBundle.getBundle picks for a French locale through the _fr suffix on the class name. Its
 * only state is the static contents table of key and pattern pairs. getContents passes that table
 * to the ListResourceBundle base class, which serves getString and getObject from it. Each value
 * is a message pattern whose numbered slots the caller fills with arguments. The French wording
 * may move a slot within the sentence, but each slot number has to keep the meaning the caller's
 * argument order gives it.
 */
package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * Contains the French strings for the UI messages bundle.
 */
@Copyright(value =
              "\r\n" +
                  "\r\n" +
                  "Licensed Materials - Property of IBM\r\n" +
                  "\r\n" +
                  "IBM SPSS Products: Text Analytics\r\n" +
                  "\r\n" +
                  "(C) Copyright IBM Corp. 2003, 2011\r\n" +
                  "\r\n" +
                  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                  "Schedule Contract with IBM Corp.\r\n" +
                  "\r\n")
public class MessagesBundle_fr extends ListResourceBundle
    {
    /**
     * Only the ListResourceBundle base class calls this, while building the map it uses for key
     * lookups. UI code reads these strings through getString or getObject on the bundle. The
     * method returns the one static array on each call rather than a fresh copy, so every instance
     * of this bundle shares the same table. The base class reads the pairs into its own map once
     * and answers later lookups from that map. A bundle that has already loaded its map does not
     * see later changes to the array.
     */
    @Override
    public Object[][] getContents()
        {
        // contents is static final and is filled in while the class is initialised, before any
        // instance can call this method, so the table returned is always complete. The base class
        // handles lookup itself, including the fall-back to a parent bundle that getBundle may
        // have linked. A key that no bundle in the chain holds makes getString throw
        // MissingResourceException. A non-String value makes getString throw ClassCastException.
        return contents;
        }

    /**
     * Each row pairs a String key, matched exactly and with case, with its French pattern.
     * ListResourceBundle throws NullPointerException for a null key or value, and a key listed
     * twice keeps only its later row. Under java.text.MessageFormat rules a doubled apostrophe
     * prints a single one, so "Nombre d''éléments : {0}" with 12 becomes "     Nombre d'éléments :
     * 12", five leading spaces included. The space before % in "{0} %" is also part of the text,
     * and "StatusBar.memory" gives " 128 Mo / 512 Mo " for 128 and 512.
     */
    static final Object[][] contents = new Object[][]
        {
            // LOCALIZE THIS
                {"ActionLabel_action",                               "< {0} >"},
                {"TreeFrequency",                                    " ({0}) "},
                {"AccessibleTreeFrequency",                          "fréquence {0}"},
                {"UndoOperation_name",                               "Annuler {0}"},
                {"RedoOperation_name",                               "Rétablir {0}"},
                {"Help.DialogTitle",                                 "Aide de {0}"},
                {"FileAlreadyExists_file",                           "Le fichier \"{0}\" existe déjà."},
                {"ReplaceExistingVersion",                           "Souhaitez-vous remplacer la version existante ?"},

                {"Contiguous_single_column_header_msg",              "Les valeurs sélectionnées dans la colonne {0} sont "},
                {"Num_records_headings_are",                         "Il existe {0} enregistrements "},

                {"Table.accessibility_rows_by_col_grid",             "Le tableau comprend {0} lignes et {1} colonnes,"},
                {"Table.accessibility_selection_rows_by_col_grid",   "La sélection concerne {0} lignes et {1} colonnes,"},
                {"Table.accessibility_selected_cols_are",            "les colonnes sélectionnées sont {0}"},
                {"Table.accessibility_cols_names_are",               "les noms des colonnes sont {0}"},
                {"Table.accessibility_selected_rows_are",            "les lignes sélectionnées sont {0}"},
                {"Table.accessibility_values_are",                   "{0}"},
                {"Table.accessibility_labelInfo",                    "Tableau {0}, utilisez l''onglet de commande pour quitter le tableau"},
                {"graph.accessibility_color_picker",                 "{0} sélecteur de couleur"},
                {"graph.accessibility_text",                         "{0} texte"},
                {"messagePanel.accessibility_tableName",             "Tableau de description des erreurs, la première erreur rencontrée était {0}"},

                {"Row_header_msg",                                   "Les valeurs sélectionnées {0} {1} sont "},
                {"Row_equals_msg",                                   "{0} {1} = {2} "},
                {"Single_cell_selected_msg",                         "{0} = {1}"},
                {"Category_frequency",                               "({0})"},
                {"CategoryPropertiesDialog.numTerms",                "     Nombre d''éléments : {0}"},
                {"CategoryPropertiesDialog.code",                    "Code : {0}"},
                {"Progress.percentDone",                             "{0} % effectué(s).\n"},
                {"Classifier.errorCode",                             "Erreur de classificateur !\nCode d''erreur : {0}"},
                {"CategoryByFreqDialog.invalidFreq",                 "Valeur de fréquence non valide : {0}"},
                {"CategoryByLinguisticsDialog.invalidMaxCatSize",    "Taille de catégorie maximale non valide : {0}"},
                {"CategoryByLinguisticsDialog.invalidMinCatSize",    "Taille de catégorie minimale non valide : {0}"},
                {"CategoryByLinguisticsDialog.invalidMaxCats",       "Nombre max de catégories non valide : {0}"},
                {"CategoryTree.textNotFound",                        "\"{0}\" introuvable dans la sous-fenêtre Catégories."},
                {"DataView.textNotFound",                            "\"{0}\" introuvable dans la sous-fenêtre Données."},
                {"StatusBar.memory",                                 " {0} Mo / {1} Mo "},
                {"ExtractTree.textNotFound",                         "\"{0}\" introuvable dans la sous-fenêtre Résultats d''extraction."},
                {"MainGraphPanel.sliderTooltip",                     "Limiter les lignes au-dessus de {0}"},
                {"WebPanel.nodeName",                                "{0} ({1})"},
                {"WebPanel.nodeTooltip",                             "{0} - Sélection : ({1}) Total : ({2})"},
                {"CategoryRelationship.fromToCategoryCol",           "{0}({1})"},
                {"ExtractionProgress.step",                          " étape {0} sur {1}\n"},                                               // %1 is step number, %2 is total steps
                {"ExtractionProgress.next",                          " Progression de l'extraction : "},
            // ADV CATEGORY
                {"AdvCatProperties.Title",                           "Correspondance de texte pour {0}"},
                {"CatTree.SearchTermTooltip",                        " {0} (respect de la casse = {1}, mot entier = {2})"},
                {"CatProperties.responsesAdded",                     "{0} réponses ajoutées à la catégorie en fonction de la correspondance de texte"},
                {"Color_index",                                      "Couleur {0}"},

            // extraction
                {"ExtractPanel.globalColumn",                        "Global (>{0})"},
                {"ExtractPanel.docColumn",                           "Docs (>{0})"},
                {"ExtractPanel.unusedConcepts",                      "{0} concepts non utilisés"},
                {"ExtractPanel.concepts",                            "{0} concepts"},
                {"ExtractPanel.unusedTypes",                         "{0} types non utilisés"},
                {"ExtractPanel.types",                               "{0} types"},
                {"ExtractPanel.matchContainsTooltip",                "%{0}%"},
                {"ExtractPanel.matchStartWithTooltip",               "{0} %"},
                {"ExtractPanel.matchEndsWithTooltip",                "% {0}"},
                {"ExtractPanel.matchExactWithTooltip",               "{0}"},
                {"ExtractPanel.rankMax",                             "Le filtre a renvoyé {0} des {1} concepts correspondants (rang maximal)"},

                {"value_and_percent",                                "{0} ({1} %)"},                     // %1 is a value, %2 a percent

//error messages
                {"PredefinedCategoriesImport.MissingLevelError"         , "Niveau manquant dans la cellule {0}"}, // %1 is a cell address or row number
                {"PredefinedCategoriesImport.InvalidLevelError"         , "Niveau non valide dans la cellule {0}"},
                {"PredefinedCategoriesImport.InvalidIndentationError"   , "Indentation non valide à la ligne {0}"},
                {"PredefinedCategoriesImport.MissingCodeError"          , "Code manquant dans la cellule {0}"},
                {"PredefinedCategoriesImport.MissingCodeInRowError"     , "Code manquant à la ligne {0}"},
                {"PredefinedCategoriesImport.DuplicateCodeError"        , "Code en doublon dans la cellule {0}"},
                {"PredefinedCategoriesImport.MissingCategoryError"      , "Catégorie manquante dans la cellule {0}"},
                {"PredefinedCategoriesImport.MissingCategoryInRowError" , "Catégorie manquante à la ligne {0}"},
                {"PredefinedCategoriesImport.UnattachableKeywordError"  , "Impossible de déterminer à quelle catégorie le mot-clé de la cellule {0} appartient."},
// info messages
                {"PredefinedCategoriesImport.InfoBox.StartImportAtRow"              , "Commencer l''importation à la ligne : {0}"},
                {"PredefinedCategoriesImport.InfoBox.FileContainsCodes"             , "Le fichier contient les codes : {0}"},
                {"PredefinedCategoriesImport.InfoBox.Yes"                           , "oui"},
                {"PredefinedCategoriesImport.InfoBox.No"                            , "non"},
                {"PredefinedCategoriesImport.InfoBox.FormatDetected"                , "Format detecté : {0}"},
                {"PredefinedCategoriesImport.InfoBox.FormatSelected"                , "Format sélectionné : {0}"},

                {"TextAnalysisPackage.CannotWriteToFileError",
                        "Une erreur a empêché l''écriture du fichier sur\n" +
                            "{0}.\n" +
                            "Choisissez un nom de fichier ou un emplacement différent " +
                            "et recommencez."},
                {"TextAnalysisPackage.CannotWriteToFileTitle",
                        "Erreur lors de l'écriture du fichier"},
        };
    }
