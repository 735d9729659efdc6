/*
 * Supplies German text for the same UI labels, tooltips and messages as LabelsBundle, as a
 * java.util.ListResourceBundle. Under the base name com.qualara.rssFeed.resources.ui.LabelsBundle,
 * ResourceBundle.getBundle selects this class for any German locale. For de_AT it first looks for
 * LabelsBundle_de_AT, finds none and settles here, with LabelsBundle as parent, so a key missing
 * from this table is served in English. This text reaches the UI only if this is the bundle passed
 * to UILocaleTranslator.setResourceBundle, which ignores every bundle after the first.
 */
package com.qualara.rssFeed.resources.ui;

import java.util.ListResourceBundle;

/**
 * The _de suffix is what ties this class to the German language code. If the class is renamed or
 * the suffix changed, that match breaks and German users fall back to the default-locale bundle or
 * the base bundle.
 */
public class LabelsBundle_de extends ListResourceBundle {
	/**
	 * The same package-visible path as in LabelsBundle. As there, it sits outside contents, so
	 * getString cannot reach it.
	 */
	static final String IMAGES_DIR = "com/qualara/www/resources/images/";

	/**
	 * The keys mirror those of LabelsBundle row for row, so only the right-hand text differs. A
	 * new label needs a row here with exactly the same key, or German users see the English text
	 * from the parent. Umlauts and ß are written directly in the source, so it must be compiled
	 * with an encoding that preserves them. Rows such as rssInput.HTML and rssInput.RSS repeat the
	 * English text but are still answered here rather than by the parent. The \n breaks
	 * inputPanel.PreviousWebFeeds into two lines.
	 */
	static final Object[][] contents = {
    {
        "rssInput.URLLabel",  //$NON-NLS-1$
		"URLs eingeben oder einfügen (eine pro Zeile):"},
	{
	    "rssInput.UsePreviousWebFeeds", "Vorherige Web-Feeds, wenn möglich, speichern und wiederverwenden"},    
    {
        "rssInput.limitSize", "Anzahl der aktuellen Einträge, die pro URL gelesen werden:"},
    {
        "rssInput.Input", "Eingabe"},
    {
            
        "rssInput.HTMLPage", "HTML-Seite:"
    },
    {
        "rssInput.HTML", "HTML"
    },    
    {        
        "rssInput.Filter", "Filter"        
    },    
    {
        "rssInput.Types", "Typen"        
    },    
    {
        "rssInput.Annotation", "Anmerkung"        
    },        
    {
        "rssInput.NumberEntriesMessageTitle", "Web-Feed"      
    },        
    {
        "rssInput.NumberEntriesMessageBody1", "Ungültiger Wert für Anzahl der aktuellen Einträge "        
    },
    {
        "rssInput.NumberEntriesMessageBody2", "Auf den Standardwert zurücksetzen "        
    },
    
    {
        "rssInput.Ok", "OK"        
    },    
    
    {
        "rssInput.Cancel", "Abbrechen"        
    },    
        
    {
        "rssInput.Apply", "Anwenden"        
    },        
        
    {
        "rssInput.Reset", "Zurücksetzen"        
    },        
    
    {
        "rssInput.EntriesAre", "Einträge sind:"        
    },        
    
    {
        "rssInput.RSS", "RSS"        
    },        
    
    {
        "rssInput.Label", "Beschriftung:"        
    },        
    
    {
        "rssInput.Source", "Quelle"        
    },        
    
    {
        "rssInput.Preview", "Vorschau"        
    },        
    
    {
        "rssInput.BeginNewRecord", "Datensatzanfangstag (nicht RSS):"        
    },        
    
    {
        "rssInput.UseForAllPages", "Für alle Seiten verwenden"        
    },        
    
    {
        "rssInput.CopyAll", "Alles kopieren"        
    },        
    
    {
        "rssInput.CopyAll_TOOLTIP", "Alle HTML-Tags in Zwischenablage kopieren"        
    },        
    
    {
        "rssInput.PasteAll", "Alles einfügen"        
    },        
    
    {
        "rssInput.PasteAll_TOOLTIP", "Alle HTML-Tags aus Zwischenablage einfügen"        
    },        
    
    {
        "rssInput.ClearAll", "Alles löschen"        
    },        
    
    {
        "rssInput.ClearAll_TOOLTIP", "Alle HTML-Tags und Quellentext löschen"        
    },        
    
    {
        "rssInput.Find:", "Suchen:"        
    },        
    
    {
        "rssInput.Find", "Suchen"        
    },        
    
    {
        "rssInput.Find_TOOLTIP", "Zeichenfolge in Quellentext suchen"        
    },        
    
    {
        "rssInput.Update", "Aktualisieren"        
    },        
    
    {
        "rssInput.URL:", "URL:"        
    },        
    
    {
        "rssInput.SelectAddress", "<Eine Adresse auswählen>"        
    },    
    
    {
        "rssInput.Records", "Datensätze"        
    },    
    
    {
        "rssInput.CopySelectedText", "Ausgewählten Text kopieren"        
    },    
    
    {
        "rssInput.CopySelectedText_TOOLTIP", "Ausgewählten Quellentext in Zwischenablage kopieren"     },

    {
        "rssInput.UnknowHost", "Unbekannter Host"        
    },
        
    {
        "rssInput.TextMiningWorkbench", "Textmining-Workbench"   
    },
    
    {
            "previewTableModel.Field", "Ausgabefelder (OutputFields)"        
        },

    {
        "previewTableModel.HTMLTag", "Anfangstag für Inhalt"        
    },
    {
        "previewTableModel.Title", "Titel"   
    },
    
    {
        "previewTableModel.Short Desc", "Kurzbeschreibung"   
    },
    
    {
        "previewTableModel.Description", "Beschreibung"   
    },
    
    {
        "previewTableModel.Author", "Autor"   
    },
    
    {
        "previewTableModel.Contributors", "Mitwirkende"   
    },
    
    {
        "previewTableModel.Published Date", "Datum der Veröffentlichung"   
    },
    
    {
        "previewTableModel.Modified Date", "Änderungsdatum"   
    },    
    
    {
        "inputPanel.TextMiningWorkbench", "Textmining-Workbench"   
    },
    
    {
            "inputPanel.PreviousWebFeeds", "Sie haben 'Vorherige Web-Feeds, wenn möglich, speichern und wiederverwenden' ausgewählt.\nSie müssen auch eine Beschriftung angeben. Andernfalls wird die Auswahl der Option aufgehoben. " 
    },

    {
            "recordsPanel.ProcessRSSFeed", "RSS-Feed verarbeiten"   
        },

    {
            "recordsPanel.URLTypes", "URL-Typen"   
        },
    
    {
        	"recordsPanel.DeterminingURLTypes", "Bitte warten, URL-Typen werden bestimmt"   
    	},
    
    {
    		"recordsPanel.ProcessingRSSFeeds", "Bitte warten, RSS-Feeds werden verarbeitet"   
    	},
    
    {
        	"htmlPanel.HTML", "Inhaltsfilter"
    },
    
    {
    	"htmlPanel.AlgoOptions", "RSS Content Cleaner-Optionen"
	},

    {
    	"htmlPanel.contentSelMethod", "Inhaltsfilterung: "
	},

	{
    	"htmlPanel.discShortLines", "Kurze Zeilen verwerfen"
    },

	{
    	"htmlPanel.minNumWords", "Mindestanzahl an Wörtern:"
    },

	{
    	"htmlPanel.discLines", "Zeilen mit kurzen Wörtern verwerfen"
    },

	{
    	"htmlPanel.minAvgWord", "Durchschnittliche Mindestwortlänge:"
    },

	{
    	"htmlPanel.discLinesSCW", "Zeilen mit vielen Wörtern aus einzelnen Zeichen verwerfen"
    },

	{
    	"htmlPanel.maxSCW", "Maximaler Anteil an Einzelzeichenwörtern (%):"
    },

	{
    	"htmlPanel.discTags", "Zeilen verwerfen, die bestimmte Tags enthalten"
    },

	{
    	"htmlPanel.tags", "Tags:"
    },
    
    {
    	"htmlPanel.words", "Text:"
    },
    
    {
    	"htmlPanel.none", "Keine"
    },
    
    {
    	"htmlPanel.rssContentCleaner", "RSS Content Cleaner"
    },

    {
       	"htmlPanel.discSpecWords", "Zeilen mit bestimmtem Text verwerfen"
    }
    
    };


    /*
     * Returns the contents of the resource bundle
     */
    public Object[][] getContents() {
        // Hands ListResourceBundle the shared static array. Its lookup table is built from this
        // array on first use and then cached, so later changes to the array's rows are not seen by
        // an instance that has already loaded.
        return contents;
    }
}
