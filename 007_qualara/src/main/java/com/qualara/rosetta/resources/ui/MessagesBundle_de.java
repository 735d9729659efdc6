/*
 * Supplies German text for the same presentation-layer keys, and ResourceBundle.getBundle chooses
 * it when the requested locale's language is German. The unsuffixed MessagesBundle is then its
 * parent, so any key not defined here falls back to the default-language text. Each value keeps
 * the placeholder numbers of the matching default pattern, so callers pass the same arguments in
 * the same order even where the German wording moves them, as with 'Farbauswahl für {0}' against
 * '{0} color picker'. Formatting 'WebPanel.nodeTooltip' with 'Food', 3 and 10 gives 'Food -
 * Auswahl:(3) Gesamt:(10)'.
 */
package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains common Messages for the presentation layer of the Text Analytics application.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MessagesBundle_de extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // Returns the German table to ListResourceBundle, which indexes it on the first lookup.
          // The keys must stay spelled exactly as in the default bundle, or a lookup quietly gets
          // the parent's default text instead. Some values differ from the default only in
          // spacing. In 'value_and_percent', 12 and 40 format as '12 (40 %)' here but as '12
          // (40%)' in the default, and 'StatusBar.memory' drops the spaces around the slash.
          // Patterns made only of placeholders and percent signs, such as '%{0}%', are the same in
          // both languages.
          return contents;
     } // getContents


     /**
      * The Resource Contents.
      */
     final static Object [] [] contents = new Object [] []
     {
          {
	    "ActionLabel_action", "< {0} >"
	},
	{
	    "TreeFrequency", " ({0}) "
	},
	{
	    "AccessibleTreeFrequency", "Häufigkeit {0}"
	},
	{
	    "UndoOperation_name", "Rückgängig: {0}"
	},
	{
	    "RedoOperation_name", "Wiederholen: {0}"
	},
	{
	    "Help.DialogTitle", "Hilfe für {0}"
     }, 	
     {
	    "FileAlreadyExists_file", "Die Datei \"{0}\" ist bereits vorhanden."
}, 	{
	    "ReplaceExistingVersion", "Soll die vorhandene Version ersetzt werden?"
	}, 	
	{
	    "Contiguous_single_column_header_msg", "Ausgewählte Werte in Spalte {0} sind "
	}, 	
	{
	    "Num_records_headings_are", "{0} Datensätze vorhanden "
	}, 	
	{
	    "Table.accessibility_rows_by_col_grid", "Tabelle umfasst {0} Zeilen x {1} Spalten,"
	}, 
	{
	    "Table.accessibility_selection_rows_by_col_grid", "Auswahl umfasst {0} Zeilen x {1} Spalten,"
	}, 
	{
	    "Table.accessibility_selected_cols_are", "ausgewählte Spalten sind {0}"
	},
	{
	    "Table.accessibility_cols_names_are", "Spaltennamen sind {0}"
	}, 
	{
	    "Table.accessibility_selected_rows_are", "ausgewählte Zeilen sind {0}"
	}, 
	{
	    "Table.accessibility_values_are", "{0}"
	}, 
	{
	    "Table.accessibility_labelInfo", "Tabelle {0}: Strg+Tab zum Beenden"
	}, 
	{
	    "graph.accessibility_color_picker", "Farbauswahl für {0}"
}, 
{
          "graph.accessibility_text", "Text für {0}"
}, 
{
          "messagePanel.accessibility_tableName", "Tabelle der Fehlerbeschreibungen; der erste aufgetretene Fehler war {0}"
}, 
{
	    "Row_header_msg", "Ausgewählte Werte für {0} {1} sind "
}, 
{
	    "Row_equals_msg", "{0} {1} = {2} "
}, 
{
	    "Single_cell_selected_msg", "{0} = {1}"
},
	{
	    "Category_frequency", "({0})"
	},
	{
	    "CategoryPropertiesDialog.numTerms", "     Anzahl der Elemente: {0}"
	},
	{
	    "CategoryPropertiesDialog.code", "Code: {0}"
	},
	{
	    "Progress.percentDone", "{0} % fertig.\n"
	},
	{
	    "Classifier.errorCode", "Klassifikationsmerkmalfehler!\nFehlercode: {0}"
	},
	{
	    "CategoryByFreqDialog.invalidFreq", "Ungültiger Häufigkeitswert: {0}"
	}, 
    {
            "CategoryByLinguisticsDialog.invalidMaxCatSize", "Ungültiger Maximalwert für die Kategorie: {0}"
    },
    {
            "CategoryByLinguisticsDialog.invalidMinCatSize", "Ungültiger Minimalwert für die Kategorie: {0}"
    },
    {
            "CategoryByLinguisticsDialog.invalidMaxCats", "Ungültige maximale Anzahl an Kategorien: {0}"
    },
	{
          "CategoryTree.textNotFound", "\"{0}\" wurde im Kategoriebereich nicht gefunden."
	},
	{
          "DataView.textNotFound", "\"{0}\" wurde derzeit im Datenbereich nicht gefunden."
	},
	{
	    "StatusBar.memory", " {0} MB/{1} MB "
	}, 
	{
          "ExtractTree.textNotFound", "\"{0}\" wurde im Bereich \"Extraktionsergebnisse\" nicht gefunden."
          },
     {
          "MainGraphPanel.sliderTooltip", "Zeilen einschränken auf oberhalb von {0}"
     }, 
     { 
          "WebPanel.nodeName", "{0} ({1})"
     }, 
     { 
          "WebPanel.nodeTooltip", "{0} - Auswahl:({1}) Gesamt:({2})"
     }, 
     {
          "CategoryRelationship.fromToCategoryCol", "{0} ({1})"
     }, 
     {
          "ExtractionProgress.step", " Schritt {0} von {1}\n"
     }, 
     {
          "ExtractionProgress.next", " Extraktionsfortschritt:"
     }, 
     {
          "AdvCatProperties.Title", "Textübereinstimmung für {0}"
     }, 
     {
          /**
           * Searched Tree label format. {0} is the search value, {1} is whether we are case sensitive, and {2} indicates we are
           * using whole word matching.
           */
          "CatTree.SearchTermTooltip", " {0} (Groß-/Kleinschreibung = {1}, ganzes Wort = {2})"
     },
     {
          "CatProperties.responsesAdded", "{0} Antworten basierend auf Textübereinstimmung zu Kategorien hinzugefügt"
     }, 
     {
          "Color_index", "Farbe {0}"
     }, 
    {
          "ExtractPanel.globalColumn", "Global (>{0})"
     }, 
    {
          "ExtractPanel.docColumn", "Dokumente (>{0})"
     }, 
    {
          "ExtractPanel.unusedConcepts", "{0} nicht verwendete Konzepte"
     }, 
    {
          "ExtractPanel.concepts", "{0} Konzepte"
     }, 
    {
          "ExtractPanel.unusedTypes", "{0} nicht verwendete Typen"
     }, 
    {
          "ExtractPanel.types", "{0} Typen"
     }, 
    {
          "ExtractPanel.matchContainsTooltip", "%{0}%"
     }, 
    {
          "ExtractPanel.matchStartWithTooltip", "{0}%"
     }, 
    {
          "ExtractPanel.matchEndsWithTooltip", "%{0}"
     }, 
    {
          "ExtractPanel.matchExactWithTooltip", "{0}"
     }, 
     {
          "ExtractPanel.rankMax", "Filter ergab {0} von {1} übereinstimmenden Konzepten (Rangmaximum erreicht)"
     }, 
     { 
          "value_and_percent", "{0} ({1} %)"
     },
     {
          "PredefinedCategoriesImport.MissingLevelError", "Fehlende Ebene in Zelle {0}"
     },
     {
          "PredefinedCategoriesImport.InvalidLevelError", "Ungültige Ebene in Zelle {0}"
     },
     {
          "PredefinedCategoriesImport.InvalidIndentationError", "Ungültige Einrückung in Zeile {0}"
     },
     {
          "PredefinedCategoriesImport.MissingCodeError", "Fehlender Code in Zelle {0}"
     },
     {
          "PredefinedCategoriesImport.MissingCodeInRowError", "Fehlender Code in Zeile {0}"
     },
     {
          "PredefinedCategoriesImport.DuplicateCodeError", "Doppelter Code in Zelle {0}"
     },
     {
          "PredefinedCategoriesImport.MissingCategoryError", "Fehlende Kategorie in Zelle {0}"
    },
     {
          "PredefinedCategoriesImport.MissingCategoryInRowError", "Fehlende Kategorie in Zeile {0}"
    },
     {
          "PredefinedCategoriesImport.UnattachableKeywordError", "Es kann nicht ermittelt werden, zu welcher Kategorie das Schlüsselwort in Zelle {0} gehört."
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.StartImportAtRow", "Import bei Zeile {0} starten"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.FileContainsCodes", "Datei enthält Codes: {0}"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.Yes", "ja"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.No", "nein"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.FormatDetected", "Gefundenes Format: {0}"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.FormatSelected", "Ausgewähltes Format: {0}"
    },
     {
          "TextAnalysisPackage.CannotWriteToFileError", "Aufgrund eines Fehlers konnte die Datei nicht in\n{0} geschrieben werden.\nWählen Sie einen anderen Dateinamen oder eine andere Position aus und versuchen Sie es erneut."
    },
     {
          "TextAnalysisPackage.CannotWriteToFileTitle", "Fehler beim Schreiben der Datei"
    }

}; // contents


} // end of class MessagesBundle_de
