/*
 * Supplies Italian display text for the feed-input, preview-table, input, records and HTML-filter
 * panels as key/value pairs for the standard java.util resource bundle lookup.
 * ResourceBundle.getBundle finds this class by the "_it" suffix on the bundle's base name and
 * creates it through its public constructor. On the first lookup, ListResourceBundle calls
 * getContents once to build its table, and later getString calls read only that table. The key set
 * matches the Japanese bundle's, so a key used by the UI resolves in either locale.
 */
package com.qualara.rssFeed.resources.ui;

import java.util.ListResourceBundle;

/**
 * Italian loader of UI labels.
 */
public class LabelsBundle_it extends ListResourceBundle {

	/**
	 * Icons directory
	 */
	static final String IMAGES_DIR = "com/qualara/www/resources/images/"; 
	
	/**
	 * Labels array
	 */
	static final Object[][] contents = {                                
		{"rssInput.URLLabel", "Inserire o incollare gli URL (uno per riga):"},
		{"rssInput.UsePreviousWebFeeds",    "Salva e riutilizza i feed Web precedenti quando possibile"},
        {"rssInput.limitSize",          "Numero di voci pi\u00f9 recenti da leggere per URL:"},
		{"rssInput.Input",              "Input"},
		{"rssInput.HTMLPage",           "Pagina HTML:"},
		{"rssInput.HTML",               "HTML"},
		{"rssInput.Filter",             "Filtro"},
		{"rssInput.Types",              "Tipi"},
		{"rssInput.Annotation",         "Annotazione"},
		{"rssInput.NumberEntriesMessageTitle",  "Feed Web"},
		{"rssInput.NumberEntriesMessageBody1",  "Valore non valido per il numero di voci pi\u00f9 recenti "},
		{"rssInput.NumberEntriesMessageBody2",  "Ripristino valore predefinito "},
		{"rssInput.Ok",                 "OK"},
		{"rssInput.Cancel",             "Annulla"},
		{"rssInput.Apply",              "Applica"},
		{"rssInput.Reset",              "Reimposta"},
		{"rssInput.EntriesAre",         "Le voci sono:"},
		{"rssInput.RSS",                "RSS"},
		{"rssInput.Label",              "Etichetta:"},
		{"rssInput.Source",				"Origine"},
		{"rssInput.Preview",            "Anteprima"},
		{"rssInput.BeginNewRecord",     "Tag iniziale record non RSS:"},
		{"rssInput.UseForAllPages",     "Utilizza per tutte le pagine"},
		{"rssInput.CopyAll",            "Copia tutto"},
		{"rssInput.CopyAll_TOOLTIP",    "Copia tutti i tag HTML negli Appunti"},
		{"rssInput.PasteAll",           "Incolla tutto"},         
		{"rssInput.PasteAll_TOOLTIP",   "Incolla tutti i tag HTML dagli Appunti"},
		{"rssInput.ClearAll",           "Cancella tutto"},
		{"rssInput.ClearAll_TOOLTIP",   "Cancella tutti i tag HTML e il testo di origine"},
		{"rssInput.Find:",              "Trova:"},
		{"rssInput.Find",               "Trova"},
		{"rssInput.Find_TOOLTIP",       "Trova stringa nel testo di origine"},
		{"rssInput.Update",             "Aggiorna"},
		{"rssInput.URL:",				"URL:"},
		{"rssInput.SelectAddress",		"<Selezionare un indirizzo>"},
		{"rssInput.Records",			"Record"},
		{"rssInput.CopySelectedText",   "Copia testo selezionato"},
		{"rssInput.CopySelectedText_TOOLTIP",    "Copia testo di origine selezionato negli Appunti"},
        {"rssInput.UnknowHost", "Host sconosciuto"},
		{"rssInput.TextMiningWorkbench", "Workbench Text Mining"},

		//PreviewTableModel.java
		{"previewTableModel.Field",					"Campi di output"},
		{"previewTableModel.HTMLTag",				"Tag iniziale per contenuto"},
		{"previewTableModel.Title",					"Titolo"},
		{"previewTableModel.Short Desc",			"Breve descrizione"},
		{"previewTableModel.Description",			"Descrizione"},
		{"previewTableModel.Author",				"Autore"},
		{"previewTableModel.Contributors",			"Collaboratori"},
		{"previewTableModel.Published Date",		"Data pubblicazione"},
		{"previewTableModel.Modified Date",			"Data modifica"},

		//InputPanel.java
		{"inputPanel.TextMiningWorkbench", 			"Workbench Text Mining"},
		{"inputPanel.PreviousWebFeeds", 			"\u00c8 stato selezionato 'Salva e riutilizza i feed Web precedenti quando possibile'.\n\u00c8 inoltre necessario specificare un'etichetta altrimenti l'opzione verr\u00e0 deselezionata."},

		// RecordsPanel.java 
		{"recordsPanel.ProcessRSSFeed",				"Elabora feed RSS"},
		{"recordsPanel.URLTypes",					"Tipi di URL"},
		{"recordsPanel.DeterminingURLTypes", 		"Attendere, determinazione dei tipi di URL"},
		{"recordsPanel.ProcessingRSSFeeds",			"Attendere, elaborazione dei feed RSS"},

        //HTMLPanel.java                                                 
		{"htmlPanel.HTML", 						    "Filtro contenuto"},
		{"htmlPanel.AlgoOptions", 					"Opzioni RSS Content Cleaner"},
		{"htmlPanel.contentSelMethod", 				"Filtraggio contenuto: "},
		{"htmlPanel.discShortLines", 				"Scarta righe brevi"},
		{"htmlPanel.minNumWords", 					"Numero minimo di parole:"},
		{"htmlPanel.discLines", 					"Scarta righe con parole brevi"},
		{"htmlPanel.minAvgWord", 					"Lunghezza media minima di parola:"},
		{"htmlPanel.discLinesSCW", 					"Scarta righe con troppe parole di un solo carattere"},
		{"htmlPanel.maxSCW",    					"Percentuale massima di parole di un solo carattere (%):"},
		{"htmlPanel.discTags", 						"Scarta righe contenenti tag specifici"},
		{"htmlPanel.tags", 							"Tag:"},
		{"htmlPanel.words", 						"Testo:"},
		{"htmlPanel.none",							"Nessuno"},
		{"htmlPanel.rssContentCleaner",				"RSS Content Cleaner"},
		{"htmlPanel.discSpecWords", 		"Scarta righe contenenti testo specifico"}
	};

	/**
	 * Constructor
	 */
	public LabelsBundle_it () {
		// getBundle creates bundle classes by reflection and needs this public no-argument
		// constructor, so without a public one the class cannot be loaded as a bundle. Nothing
		// here sets a parent, so any fallback bundle is attached afterwards by getBundle.
		super ();
	}
    
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents () {
		// ListResourceBundle calls this on the first key lookup and copies each {key, value} row
		// into a hash map. Keys must therefore match callers exactly, including the trailing colon
		// in "rssInput.Find:" and the space in "previewTableModel.Short Desc". A repeated key
		// keeps only the later value, and a null key or value makes loading throw
		// NullPointerException. Values keep their trailing spaces and the embedded line break in
		// "inputPanel.PreviousWebFeeds". A key not found here is looked up in the parent bundle if
		// getBundle set one; otherwise getString throws MissingResourceException.
		return contents;
	}
}
