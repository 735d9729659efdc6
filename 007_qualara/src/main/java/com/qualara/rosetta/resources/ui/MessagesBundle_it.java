/*
 * Supplies the Italian text for the UI message keys as a java.util.ListResourceBundle, which
 * ResourceBundle.getBundle picks for an Italian locale through the _it suffix on the class name.
 * Its only state is the static contents table of key and pattern pairs. getContents gives that
 * table to the ListResourceBundle base class, which answers getString and getObject from it.
 * Values are message patterns with numbered {0}, {1} and {2} slots that the caller fills with
 * arguments. An Italian translation may reorder the words around a slot, but each slot number has
 * to keep the meaning the caller's argument order assigns to it.
 */
package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * Contains the Italian strings for the UI messages bundle.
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
public class MessagesBundle_it extends ListResourceBundle
    {
    /**
     * The ListResourceBundle base class invokes this while building its lookup map; UI code gets
     * these strings through getString or getObject on the bundle instead. The same static array
     * comes back on every call, with no copy made, so every instance of this bundle reads one
     * shared table. The base class loads the pairs into its own map once and serves later lookups
     * from there. Edits to the array after a bundle has loaded its map are not seen by that
     * bundle, so the table must be final before the first lookup.
     */
    @Override
    public Object[][] getContents()
        {
        // Because contents is a static final field set during class initialisation, it is filled
        // in before any instance exists to call this, and the returned table is never partial.
        // Lookup is done by the base class, including the fall-back to a parent bundle when
        // getBundle has linked one. A key held by no bundle in that chain makes getString throw
        // MissingResourceException. A value that is not a String makes getString throw
        // ClassCastException.
        return contents;
        }

    /**
     * Each row is a String key, matched exactly and with case, paired with its Italian pattern.
     * ListResourceBundle throws NullPointerException for a null key or value, and a duplicated key
     * keeps only its later row. With java.text.MessageFormat, "WebPanel.nodeTooltip" given "auto",
     * 3 and 10 yields "auto - Selezione:(3) Totale:(10)". "Risultati dell''estrazione" prints as
     * "dell'estrazione" because a doubled apostrophe gives one. "ExtractionProgress.step" with 2
     * and 5 gives " fase 2 di 5" followed by a line break, the leading space included. Pieces
     * joined with + form one value.
     */
    static final Object[][] contents = new Object[][]
        {
            // LOCALIZE THIS
                {"ActionLabel_action",                                   "< {0} >"},
                {"TreeFrequency",                                        " ({0}) "},
                {"AccessibleTreeFrequency",                              "frequenza {0}"},
                {"UndoOperation_name",                                   "Annulla {0}"},
                {"RedoOperation_name",                                   "Ripeti {0}"},
                {"Help.DialogTitle",                                     "Guida per {0}"},
                {"FileAlreadyExists_file",                               "Il file \"{0}\" esiste già."},
                {"ReplaceExistingVersion",                               "Sostituire la versione esistente?"},

                {"Contiguous_single_column_header_msg",                  "I valori selezionati nella colonna {0} sono "},
                {"Num_records_headings_are",                             "Sono presenti {0} record "},

                {"Table.accessibility_rows_by_col_grid",                 "La tabella è composta da {0} righe per {1} colonne,"},
                {"Table.accessibility_selection_rows_by_col_grid",       "La selezione è composta da {0} righe per {1} colonne,"},
                {"Table.accessibility_selected_cols_are",                "le colonne selezionate sono {0}"},
                {"Table.accessibility_cols_names_are",                   "i nomi di colonna sono {0}"},
                {"Table.accessibility_selected_rows_are",                "le righe selezionate sono {0}"},
                {"Table.accessibility_values_are",                       "{0}"},
                {"Table.accessibility_labelInfo",                        "Tabella {0}. Premere CTRL+TAB per uscire."},
                {"graph.accessibility_color_picker",                     "{0} selezione colori"},
                {"graph.accessibility_text",                             "{0} testo"},
                {"messagePanel.accessibility_tableName",                 "Tabella di descrizione degli errori. Primo errore riscontrato: {0}"},

                {"Row_header_msg",                                   "I valori {0} {1} selezionati sono "},
                {"Row_equals_msg",                                   "{0} {1} = {2} "},
                {"Single_cell_selected_msg",                         "{0} = {1}"},
                {"Category_frequency",                               "({0})"},
                {"CategoryPropertiesDialog.numTerms",                "     Numero di elementi: {0}"},
                {"CategoryPropertiesDialog.code",                    "Codice: {0}"},
                {"Progress.percentDone",                             "{0} % eseguito.\n"},
                {"Classifier.errorCode",                             "Errore classificatore!\nCodice errore: {0}"},
                {"CategoryByFreqDialog.invalidFreq",                 "Valore frequenza non valida: {0}"},
                {"CategoryByLinguisticsDialog.invalidMaxCatSize",    "Dimensione massima categoria non valida: {0}"},
                {"CategoryByLinguisticsDialog.invalidMinCatSize",    "Dimensione minima categoria non valida: {0}"},
                {"CategoryByLinguisticsDialog.invalidMaxCats",       "Numero massimo di categorie non valido: {0}"},
                {"CategoryTree.textNotFound",                        "\"{0}\" non trovato nel riquadro Categorie."},
                {"DataView.textNotFound",                            "\"{0}\" non trovato attualmente nel riquadro Dati."},
                {"StatusBar.memory",                                 " {0} MB / {1} MB "},
                {"ExtractTree.textNotFound",                         "\"{0}\" non trovato nel riquadro Risultati dell''estrazione."},
                {"MainGraphPanel.sliderTooltip",                     "Limita linee al di sopra di {0}"},
                {"WebPanel.nodeName",                                "{0} ({1})"},
                {"WebPanel.nodeTooltip",                             "{0} - Selezione:({1}) Totale:({2})"},
                {"CategoryRelationship.fromToCategoryCol",           "{0}({1})"},
                {"ExtractionProgress.step",                          " fase {0} di {1}\n"},                                                // %1 is step number, %2 is total steps
                {"ExtractionProgress.next",                          " Stato di avanzamento dell'estrazione: "},
            // ADV CATEGORY
                {"AdvCatProperties.Title",                           "Corrispondenza di testo per {0}"},
                {"CatTree.SearchTermTooltip",                        " {0} (carattere maiuscolo/minuscolo = {1}, parola intera = {2})"},
                {"CatProperties.responsesAdded",                     "{0} risposte aggiunte alla categoria in base alla corrispondenza di testo"},
                {"Color_index",                                      "Colore {0}"},

            // extraction
                {"ExtractPanel.globalColumn",                        "Globale (>{0})"},
                {"ExtractPanel.docColumn",                           "Documenti (>{0})"},
                {"ExtractPanel.unusedConcepts",                      "{0} concetti inutilizzati"},
                {"ExtractPanel.concepts",                            "{0} concetti"},
                {"ExtractPanel.unusedTypes",                         "{0} tipi inutilizzati"},
                {"ExtractPanel.types",                               "{0} tipi"},
                {"ExtractPanel.matchContainsTooltip",                "%{0}%"},
                {"ExtractPanel.matchStartWithTooltip",               "{0}%"},
                {"ExtractPanel.matchEndsWithTooltip",                "%{0}"},
                {"ExtractPanel.matchExactWithTooltip",               "{0}"},
                {"ExtractPanel.rankMax",                             "Il filtro ha restituito {0} di {1} concetti corrispondenti (rango massimo soddisfatto)"},
                {"value_and_percent",                                "{0} ({1}%)"},                                                          // %1 is a value, %2 a percent

//error messages
                {"PredefinedCategoriesImport.MissingLevelError"         , "Livello mancante nella cella {0}"}, // %1 is a cell address or row number
                {"PredefinedCategoriesImport.InvalidLevelError"         , "Livello non valido nella cella {0}"},
                {"PredefinedCategoriesImport.InvalidIndentationError"   , "Rientro non valido alla riga {0}"},
                {"PredefinedCategoriesImport.MissingCodeError"          , "Codice mancante nella cella {0}"},
                {"PredefinedCategoriesImport.MissingCodeInRowError"     , "Codice mancante alla riga {0}"},
                {"PredefinedCategoriesImport.DuplicateCodeError"        , "Codice duplicato nella cella {0}"},
                {"PredefinedCategoriesImport.MissingCategoryError"      , "Categoria mancante nella cella {0}"},
                {"PredefinedCategoriesImport.MissingCategoryInRowError" , "Categoria mancante alla riga {0}"},
                {"PredefinedCategoriesImport.UnattachableKeywordError"  , "Impossibile determinare a quale categoria appartiene la parola chiave nella cella {0}."},
// info messages
                {"PredefinedCategoriesImport.InfoBox.StartImportAtRow"              , "Avvia importazione alla riga: {0}"},
                {"PredefinedCategoriesImport.InfoBox.FileContainsCodes"             , "Il file contiene i codici: {0}"},
                {"PredefinedCategoriesImport.InfoBox.Yes"                           , "sì"},
                {"PredefinedCategoriesImport.InfoBox.No"                            , "no"},
                {"PredefinedCategoriesImport.InfoBox.FormatDetected"                , "Formato rilevato: {0}"},
                {"PredefinedCategoriesImport.InfoBox.FormatSelected"                , "Formato selezionato: {0}"},


                {"TextAnalysisPackage.CannotWriteToFileError",
                        "Si è verificato un errore che ha impedito al file di essere scritto in\n" +
                            "{0}.\n" +
                            "Scegliere un nome file o un percorso diverso " +
                            "e riprovare."},
                {"TextAnalysisPackage.CannotWriteToFileTitle",
                        "Errore di scrittura del file"},
        };
    }
