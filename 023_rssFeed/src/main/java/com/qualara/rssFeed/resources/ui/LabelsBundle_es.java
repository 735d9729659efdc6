/*
 * Supplies Spanish text for the same UI labels, tooltips and messages as LabelsBundle, as a
 * java.util.ListResourceBundle. Under the base name com.qualara.rssFeed.resources.ui.LabelsBundle,
 * ResourceBundle.getBundle picks this class for Spanish locales. For es_MX it tries
 * LabelsBundle_es_MX, finds no such class and settles here, with LabelsBundle as parent, so a key
 * missing below is shown in English. UILocaleTranslator.translate serves these strings only when
 * this bundle was the first one passed to setResourceBundle, because later calls leave the stored
 * bundle unchanged.
 */
package com.qualara.rssFeed.resources.ui;

import java.util.ListResourceBundle;

/**
 * The _es suffix matches the Spanish language code during getBundle's candidate search. Renaming
 * the class or changing its suffix makes Spanish users fall back to the default-locale bundle or
 * the English base bundle.
 */
public class LabelsBundle_es extends ListResourceBundle {
	/**
	 * The same package-visible path as in LabelsBundle. It is not part of contents, so getString
	 * cannot return it, and it plays no part in locale lookup.
	 */
	static final String IMAGES_DIR = "com/qualara/www/resources/images/";

	static final Object[][] contents = {
    {
        "rssInput.URLLabel",  //$NON-NLS-1$
		"Escriba o pegue direcciones URL (una por línea):"},
	{
	    "rssInput.UsePreviousWebFeeds", "Guardar y reutilizar las fuentes web anteriores cuando sea posible"},    
    {
        "rssInput.limitSize", "Número de entradas más recientes a leer por URL:"},
    {
        "rssInput.Input", "Entrada"},
    {
            
        "rssInput.HTMLPage", "Página HTML:"
    },
    {
        "rssInput.HTML", "HTML"
    },    
    {        
        "rssInput.Filter", "Filtro"        
    },    
    {
        "rssInput.Types", "Tipos"        
    },    
    {
        "rssInput.Annotation", "Anotación"        
    },        
    {
        "rssInput.NumberEntriesMessageTitle", "Fuente web"      
    },        
    {
        "rssInput.NumberEntriesMessageBody1", "Valor no permitido para el número de entradas más recientes "        
    },
    {
        "rssInput.NumberEntriesMessageBody2", "Restableciendo al valor predeterminado "        
    },
    
    {
        "rssInput.Ok", "Aceptar"        
    },    
    
    {
        "rssInput.Cancel", "Cancelar"        
    },    
        
    {
        "rssInput.Apply", "Aplicar"        
    },        
        
    {
        "rssInput.Reset", "Restablecer"        
    },        
    
    {
        "rssInput.EntriesAre", "Las entradas son:"        
    },        
    
    {
        "rssInput.RSS", "RSS"        
    },        
    
    {
        "rssInput.Label", "Etiqueta:"        
    },        
    
    {
        "rssInput.Source", "Origen"        
    },        
    
    {
        "rssInput.Preview", "Vista previa"        
    },        
    
    {
        "rssInput.BeginNewRecord", "Etiqueta de inicio de registro no-RSS:"        
    },        
    
    {
        "rssInput.UseForAllPages", "Utilizar para todas las páginas"        
    },        
    
    {
        "rssInput.CopyAll", "Copiar todo"        
    },        
    
    {
        "rssInput.CopyAll_TOOLTIP", "Copiar todas las etiquetas HTML en el portapapeles"        
    },        
    
    {
        "rssInput.PasteAll", "Pegar todo"        
    },        
    
    {
        "rssInput.PasteAll_TOOLTIP", "Pegar todas las etiquetas HTML del portapapeles"        
    },        
    
    {
        "rssInput.ClearAll", "Borrar todo"        
    },        
    
    {
        "rssInput.ClearAll_TOOLTIP", "Borrar todas las etiquetas HTML y el texto de origen"        
    },        
    
    {
        "rssInput.Find:", "Buscar:"        
    },        
    
    {
        "rssInput.Find", "Buscar"        
    },        
    
    {
        "rssInput.Find_TOOLTIP", "Buscar cadena en texto de origen"        
    },        
    
    {
        "rssInput.Update", "Actualizar"        
    },        
    
    {
        "rssInput.URL:", "URL:"        
    },        
    
    {
        "rssInput.SelectAddress", "<Seleccionar una dirección>"        
    },    
    
    {
        "rssInput.Records", "Registros"        
    },    
    
    {
        "rssInput.CopySelectedText", "Copar el texto seleccionado"        
    },    
    
    {
        "rssInput.CopySelectedText_TOOLTIP", "Copie el texto de origen seleccionado en el portapapeles"     },

    {
        "rssInput.UnknowHost", "Host desconocido"        
    },
    
    {
        "rssInput.TextMiningWorkbench", "\u00c1rea de trabajo de minería de textos"
    },
    
    {
            "previewTableModel.Field", "Campos de salida"        
        },

    {
        "previewTableModel.HTMLTag", "Etiqueta de inicio para el contenido"        
    },
    {
        "previewTableModel.Title", "Título"   
    },
    
    {
        "previewTableModel.Short Desc", "Descripción breve"   
    },
    
    {
        "previewTableModel.Description", "Descripción"   
    },
    
    {
        "previewTableModel.Author", "Autor"   
    },
    
    {
        "previewTableModel.Contributors", "Colaboradores"   
    },
    
    {
        "previewTableModel.Published Date", "Fecha de publicación"   
    },
    
    {
        "previewTableModel.Modified Date", "Fecha de modificación"   
    },    
    
    {
        "inputPanel.TextMiningWorkbench", "\u00c1rea de trabajo de minería de textos"   
    },
    
    {
            "inputPanel.PreviousWebFeeds", "Ha seleccionado 'Guarde y reutilice las fuentes web anteriores cuando sea posible'.\nTambién debe especificar una etiqueta o la opción será deseleccionada." 
    },

    {
            "recordsPanel.ProcessRSSFeed", "Procesar fuente RSS"   
        },

    {
            "recordsPanel.URLTypes", "Tipos de URL"   
        },
    
    {
        	"recordsPanel.DeterminingURLTypes", "Espere, por favor; determinando tipos de URL"   
    	},
    
    {
    		"recordsPanel.ProcessingRSSFeeds", "Espere, por favor; procesando Fuentes RSS"   
    	},
    
    {
        	"htmlPanel.HTML", "Filtro de contenido"
    },
    
    {
    	"htmlPanel.AlgoOptions", "Opciones de Limpiador de contenido RSS"
	},

    {
    	"htmlPanel.contentSelMethod", "Filtrado de contenido: "
	},

	{
    	"htmlPanel.discShortLines", "Descartar líneas cortas"
    },

	{
    	"htmlPanel.minNumWords", "Número mínimo de palabras:"
    },

	{
    	"htmlPanel.discLines", "Descartar líneas con palabras cortas"
    },

	{
    	"htmlPanel.minAvgWord", "Promedio mínimo de longitud de palabra:"
    },

	{
    	"htmlPanel.discLinesSCW", "Descartar líneas con muchas palabras de un solo carácter"
    },

	{
    	"htmlPanel.maxSCW", "Proporción máxima de palabras de un solo carácter (%):"
    },

	{
    	"htmlPanel.discTags", "Descartar líneas que contengan etiquetas específicas"
    },

	{
    	"htmlPanel.tags", "Etiquetas:"
    },
    
    {
    	"htmlPanel.words", "Texto:"
    },
    
    {
    	"htmlPanel.none", "Ninguno"
    },
    
    {
    	"htmlPanel.rssContentCleaner", "Limpiador de contenido RSS"
    },

    {
       	"htmlPanel.discSpecWords", "Descartar líneas que contengan texto específico"
    }
    
    };


    /*
     * Returns the contents of the resource bundle
     */
    public Object[][] getContents() {
        // Returns the shared static array, not a copy. ListResourceBundle reads it once per
        // instance into a cached map, so edits to the rows after the first lookup are not
        // reflected by that instance.
        return contents;
    }
}
