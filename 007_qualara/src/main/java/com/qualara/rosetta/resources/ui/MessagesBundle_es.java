/*
 * Supplies the Spanish text for the UI message keys as a java.util.ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Spanish locale through the _es suffix on the class name.
 * Its only state is the static contents table of key and pattern pairs. getContents hands that
 * table to the ListResourceBundle base class, and that class answers getString and getObject from
 * it. Values are message patterns with numbered {0}, {1} and {2} slots that the caller fills with
 * arguments. A translated value must keep each slot number with the same meaning as the caller's
 * argument order, even when the Spanish wording moves the slot elsewhere in the sentence.
 */
package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * Contains the Spanish strings for the UI messages bundle.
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
public class MessagesBundle_es extends ListResourceBundle
    {
    /**
     * The ListResourceBundle base class calls this when it builds its key lookup map; UI code does
     * not call it and reaches these strings through getString or getObject on the bundle instead.
     * It returns the same static array on every call rather than building a new one, so every
     * instance of this bundle reads one shared table. The base class copies the pairs into its own
     * map once and answers later lookups from that map. A bundle that has already built its map
     * therefore no longer sees changes made to the array, so the table has to be complete before
     * the first lookup.
     */
    @Override
    public Object[][] getContents()
        {
        // The static final field is set when the class is initialised, which happens before any
        // instance can exist, so this method never hands back a half-built table. Finding a key is
        // done by the base class, not here, and that includes the fall-back to a parent bundle
        // when getBundle has linked one. A key found in no bundle in the chain makes getString
        // throw MissingResourceException. A value that is not a String makes getString throw
        // ClassCastException.
        return contents;
        }

    /**
     * Each row is a pair of a String key and its Spanish pattern, and the key is matched exactly,
     * with case. ListResourceBundle throws NullPointerException for a null key or value, and when
     * a key is listed twice, the later row replaces the earlier one. In java.text.MessageFormat
     * syntax, "Table.accessibility_rows_by_col_grid" with the arguments 5 and 3 gives "La tabla
     * tiene 5 filas y 3 columnas,". Spaces at the ends of values, as in " ({0}) " or "Hay {0}
     * registros ", stay in the returned string. Pieces joined with + form one value, and the \n
     * breaks inside them are part of the message.
     */
    static final Object[][] contents = new Object[][]
        {
            // LOCALIZE THIS
                {"ActionLabel_action",                                          "< {0} >"},
                {"TreeFrequency",                                               " ({0}) "},
                {"AccessibleTreeFrequency",                                     "frecuencia {0}"},
                {"UndoOperation_name",                                           "Deshacer {0}"},
                {"RedoOperation_name",                                           "Rehacer {0}"},
                {"Help.DialogTitle",                                            "Ayuda para {0}"},
                {"FileAlreadyExists_file",                                      "El archivo \"{0}\" ya existe."},
                {"ReplaceExistingVersion",                                      "¿Desea reemplazar la versión existente?"},

                {"Contiguous_single_column_header_msg",                         "Los valores seleccionados en la columna {0} son "},
                {"Num_records_headings_are",                                    "Hay {0} registros "},

                {"Table.accessibility_rows_by_col_grid",                        "La tabla tiene {0} filas y {1} columnas,"},
                {"Table.accessibility_selection_rows_by_col_grid",              "La selección tiene {0} filas y {1} columnas,"},
                {"Table.accessibility_selected_cols_are",                       "las columnas seleccionadas son {0}"},
                {"Table.accessibility_cols_names_are",                          "los nombres de las columnas son {0}"},
                {"Table.accessibility_selected_rows_are",                       "las filas seleccionadas son {0}"},
                {"Table.accessibility_values_are",                              "{0}"},
                {"Table.accessibility_labelInfo",                               "Tabla {0} utilizar control + tabulador para salir de aquí"},
                {"graph.accessibility_color_picker",                            "Selector de colores {0}"},
                {"graph.accessibility_text",                                    "Texto {0}"},
                {"messagePanel.accessibility_tableName",                        "Tabla de descripción de errores, el primer error encontrado fue {0}"},

                {"Row_header_msg",                                                 "Los valores {0} {1} seleccionados son "},
                {"Row_equals_msg",                                                 "{0} {1} = {2} "},
                {"Single_cell_selected_msg",                                      "{0} = {1}"},
                {"Category_frequency",                                            "({0})"},
                {"CategoryPropertiesDialog.numTerms",                             "     Número de elementos: {0}"},
                {"CategoryPropertiesDialog.code",                                 "Código: {0}"},
                {"Progress.percentDone",                                          "{0} % hecho.\n"},
                {"Classifier.errorCode",                                         "Error de clasificador\nCódigo de error: {0}"},
                {"CategoryByFreqDialog.invalidFreq",                              "Valor de frecuencia no válido: {0}"},
                {"CategoryByLinguisticsDialog.invalidMaxCatSize",                 "Tamaño máximo de categoría no válido: {0}"},
                {"CategoryByLinguisticsDialog.invalidMinCatSize",                 "Tamaño mínimo de categoría no válido: {0}"},
                {"CategoryByLinguisticsDialog.invalidMaxCats",                    "Número máximo de categorías no válido: {0}"},
                {"CategoryTree.textNotFound",                                     "\"{0}\" no se encuentra en el panel Categorías."},
                {"DataView.textNotFound",                                         "\"{0}\" no se encuentra actualmente en el panel Datos."},
                {"StatusBar.memory",                                             " {0} MB / {1} MB "},
                {"ExtractTree.textNotFound",                                      "\"{0}\" no se encuentra en el panel Resultados de la extracción."},
                {"MainGraphPanel.sliderTooltip",                               "Limitar líneas superior a {0}"},
                {"WebPanel.nodeName",                                              "{0} ({1})"},
                {"WebPanel.nodeTooltip",                                          "{0} - Selección:({1}) Total:({2})"},
                {"CategoryRelationship.fromToCategoryCol",                        "{0}({1})"},
                {"ExtractionProgress.step",                                      " paso {0} de {1}\n"},                   // %1 is step number, %2 is total steps
                {"ExtractionProgress.next",                                      " Progreso de la extracción: "},
            // ADV CATEGORY
                {"AdvCatProperties.Title",                                      "Coincidencia de texto para {0}"},
                {"CatTree.SearchTermTooltip",                                      " {0} (distinguir entre mayúsculas y minúsculas = {1}, palabra completa = {2})"},
                {"CatProperties.responsesAdded",                                   "{0} respuestas añadidas a la categoría basadas en la coincidencia de texto"},
                {"Color_index",                                                 "Color {0}"},

            // extraction
                {"ExtractPanel.globalColumn",                                   "Globales (>{0})"},
                {"ExtractPanel.docColumn",                                      "Documentos (>{0})"},
                {"ExtractPanel.unusedConcepts",                                  "{0} conceptos no usados"},
                {"ExtractPanel.concepts",                                        "{0} conceptos"},
                {"ExtractPanel.unusedTypes",                                     "{0} tipos no usados"},
                {"ExtractPanel.types",                                           "{0} tipos"},
                {"ExtractPanel.matchContainsTooltip",                          "%{0}%"},
                {"ExtractPanel.matchStartWithTooltip",                         "{0}%"},
                {"ExtractPanel.matchEndsWithTooltip",                          "%{0}"},
                {"ExtractPanel.matchExactWithTooltip",                         "{0}"},
                {"ExtractPanel.rankMax",                                        "El filtro ha generado {0} de {1} conceptos coincidentes (grado máximo cumplido)"},

                {"value_and_percent",                                           "{0} ({1}%)"},   // %1 is a value, %2 a percent

//error messages
                {"PredefinedCategoriesImport.MissingLevelError", "Falta un nivel en la casilla {0}"},   // %1 is a cell address or row number
                {"PredefinedCategoriesImport.InvalidLevelError", "Nivel no válido en la casilla {0}"},
                {"PredefinedCategoriesImport.InvalidIndentationError", "Sangría no válida en la fila {0}"},
                {"PredefinedCategoriesImport.MissingCodeError", "Falta un código en la casilla {0}"},
                {"PredefinedCategoriesImport.MissingCodeInRowError", "Falta un código en la fila {0}"},
                {"PredefinedCategoriesImport.DuplicateCodeError", "Código duplicado en la casilla {0}"},
                {"PredefinedCategoriesImport.MissingCategoryError", "Falta una categoría en la casilla {0}"},
                {"PredefinedCategoriesImport.MissingCategoryInRowError", "Falta una categoría en la fila {0}"},
                {"PredefinedCategoriesImport.UnattachableKeywordError", "No se puede determinar a qué categoría pertenece la palabra " +
                        "clave de la casilla {0}."},
// info messages
                {"PredefinedCategoriesImport.InfoBox.StartImportAtRow", "Iniciar importación en la fila: {0}"},
                {"PredefinedCategoriesImport.InfoBox.FileContainsCodes", "El archivo contiene códigos: {0}"},
                {"PredefinedCategoriesImport.InfoBox.Yes", "sí"},
                {"PredefinedCategoriesImport.InfoBox.No", "no"},
                {"PredefinedCategoriesImport.InfoBox.FormatDetected", "Formato detectado: {0}"},
                {"PredefinedCategoriesImport.InfoBox.FormatSelected", "Formato seleccionado: {0}"},

                {"TextAnalysisPackage.CannotWriteToFileError",
                        "Un error ha impedido que se escriba el archivo en\n" +
                            "{0}.\n" +
                            "Elija un nombre de archivo o ubicación diferente " +
                            "y vuelva a intentarlo."},
                {"TextAnalysisPackage.CannotWriteToFileTitle",
                        "Error al escribir el archivo"},
        };
    }
