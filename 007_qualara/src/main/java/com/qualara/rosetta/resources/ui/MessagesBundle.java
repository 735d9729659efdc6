/*
 * Supplies the default-language text for the presentation layer as key/value pairs, which
 * java.util.ListResourceBundle turns into a lookup table the first time a key is requested. Most
 * values are message patterns whose numbered placeholders {0}, {1} and {2} are filled in by the
 * caller, so formatting 'Undo {0}' with the argument 'Paste' through java.text.MessageFormat
 * yields 'Undo Paste'. When ResourceBundle.getBundle is asked for this base name with a locale
 * that has a suffixed class, such as MessagesBundle_de, this class becomes that bundle's parent
 * and answers any key the suffixed class does not define.
 */
package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;



/**
 * This resource bundle contains common Messages for the presentation layer of the Text Analytics application.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MessagesBundle extends ListResourceBundle
{

     /**
      * Inherited methods.
      */
     public Object [] [] getContents()
     {
          // Hands the static table itself to ListResourceBundle, not a copy, and each inner array
          // must be a String key followed by its value. Keys are case-sensitive, and the strings
          // are used verbatim, including leading and trailing spaces such as those in ' ({0}) '
          // and embedded line breaks such as the one ending 'Progress.percentDone'. So '{0} %
          // done.\n' formatted with 75 produces '75 % done.' followed by a newline. A key added
          // here becomes available to every locale bundle that falls back to this class.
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
	    "AccessibleTreeFrequency", "frequency {0}"
	},
	{
	    "UndoOperation_name", "Undo {0}"
	},
	{
	    "RedoOperation_name", "Redo {0}"
	},
	{
	    "Help.DialogTitle", "Help for {0}"
     }, 	
     {
          "FileAlreadyExists_file", "The file \"{0}\" already exists."
}, 	{
	    "ReplaceExistingVersion", "Do you want to replace the existing version?"
	}, 	
	{
	    "Contiguous_single_column_header_msg", "Selected values in column {0} are "
	}, 	
	{
	    "Num_records_headings_are", "There are {0} records "
	}, 	
	{
	    "Table.accessibility_rows_by_col_grid", "Table is {0} rows by {1} columns,"
	}, 
	{
	    "Table.accessibility_selection_rows_by_col_grid", "Selection is {0} rows by {1} columns,"
	}, 	
	{
	    "Table.accessibility_selected_cols_are", "selected columns are {0}"
	},
	{
	    "Table.accessibility_cols_names_are", "columns names are {0}"
	}, 	
	{
	    "Table.accessibility_selected_rows_are", "selected rows are {0}"
	}, 
	{
	    "Table.accessibility_values_are", "{0}"
	}, 	
	{
	    "Table.accessibility_labelInfo", "{0} table use control tab to exit this"
	}, 	
	{
	    "graph.accessibility_color_picker", "{0} color picker"
	}, 	
	{
	    "graph.accessibility_text", "{0} text"
	}, 	
	{
          "messagePanel.accessibility_tableName", "Error description table, the first error encountered was {0}"
	}, 	
	{
	    "Row_header_msg", "Selected {0} {1} values are "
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
	    "CategoryPropertiesDialog.numTerms", "     Number of items: {0}"
	},
	{
	    "CategoryPropertiesDialog.code", "Code: {0}"
	},
	{
	    "Progress.percentDone", "{0} % done.\n"
	},
	{
	    "Classifier.errorCode", "Classifier error!\nError code: {0}"
	},
	{
	    "CategoryByFreqDialog.invalidFreq", "Invalid frequency value: {0}"
	}, 
    {
            "CategoryByLinguisticsDialog.invalidMaxCatSize", "Invalid maximum category size: {0}"
    },
    {
            "CategoryByLinguisticsDialog.invalidMinCatSize", "Invalid minimum category size: {0}"
    },
    {
            "CategoryByLinguisticsDialog.invalidMaxCats", "Invalid max number of categories: {0}"
    },
	{
          "CategoryTree.textNotFound", "\"{0}\" not found in the Categories pane."
	},
	{
          "DataView.textNotFound", "\"{0}\" not found currently in Data pane."
	},
	{
	    "StatusBar.memory", " {0} MB / {1} MB "
	}, 
	{
          "ExtractTree.textNotFound", "\"{0}\" not found in the Extraction Results pane."
	},
    {
          "MainGraphPanel.sliderTooltip", "Limit lines to above {0}"
     }, 
     { 
          "WebPanel.nodeName", "{0} ({1})"
     }, 
     { 
          "WebPanel.nodeTooltip", "{0} - Selection:({1}) Total:({2})"
     }, 
     {
          "CategoryRelationship.fromToCategoryCol", "{0}({1})"
     }, 
     {
          "ExtractionProgress.step", " step {0} out of {1}\n"
     }, 
     {
          "ExtractionProgress.next", " Extraction progress: "
     }, 
     {
          "AdvCatProperties.Title", "Text Match for {0}"
     }, 
     {
          /**
           * Searched Tree label format. {0} is the search value, {1} is whether we are case sensitive, and {2} indicates we are
           * using whole word matching.
           */
          "CatTree.SearchTermTooltip", " {0} (case sensitive = {1}, whole word = {2})"
     },
     {
          "CatProperties.responsesAdded", "{0} responses added to category based on text match"
     },
     {
          "Color_index", "Color {0}"
     }, 
    {
          "ExtractPanel.globalColumn", "Global (>{0})"
     }, 
    {
          "ExtractPanel.docColumn", "Docs (>{0})"
     }, 
    {
          "ExtractPanel.unusedConcepts", "{0} unused concepts"
     }, 
    {
          "ExtractPanel.concepts", "{0} concepts"
     }, 
    {
          "ExtractPanel.unusedTypes", "{0} unused types"
     }, 
    {
          "ExtractPanel.types", "{0} types"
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
          "ExtractPanel.rankMax", "Filter yielded {0} of {1} matching concepts (rank maximum met)"
    }, 
     { 
          "value_and_percent", "{0} ({1}%)"
     }, 
     {
          "PredefinedCategoriesImport.MissingLevelError", "Missing level in cell {0}"
     },
     {
          "PredefinedCategoriesImport.InvalidLevelError", "Invalid level in cell {0}"
     },
     {
          "PredefinedCategoriesImport.InvalidIndentationError", "Invalid indentation in row {0}"
     },
     {
          "PredefinedCategoriesImport.MissingCodeError", "Missing code in cell {0}"
    },
     {
          "PredefinedCategoriesImport.MissingCodeInRowError", "Missing code in row {0}"
     },
     {
          "PredefinedCategoriesImport.DuplicateCodeError", "Duplicate code in cell {0}"
     },
     {
          "PredefinedCategoriesImport.MissingCategoryError", "Missing category in cell {0}"
    },
     {
          "PredefinedCategoriesImport.MissingCategoryInRowError", "Missing category in row {0}"
    },
     {
          "PredefinedCategoriesImport.UnattachableKeywordError", "Cannot determine to which category the keyword in cell {0} belongs."
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.StartImportAtRow", "Start import at row: {0}"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.FileContainsCodes", "File contains codes: {0}"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.Yes", "yes"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.No", "no"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.FormatDetected", "Format detected: {0}"
    }, 
     {
          "PredefinedCategoriesImport.InfoBox.FormatSelected", "Format selected: {0}"
    },
     {
          "TextAnalysisPackage.CannotWriteToFileError", "An error prevented the file from being written to\n{0}.\nPlease choose a different file name or location and try again."
    },
     {
          "TextAnalysisPackage.CannotWriteToFileTitle", "Error Writing File"
    }

}; // contents


} // end of class MessagesBundle
