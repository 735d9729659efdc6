package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * The annotation only embeds the notice text in the class. It has no effect on how messages are
 * looked up.
 */
@Copyright( "\r\n" + "\r\n" + "Licensed Materials - Property of ExampleCo\r\n"
			+ "\r\n" + "ExampleCo Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright ExampleCo 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with ExampleCo.\r\n" + "\r\n" )

/**
 * The GUI and error messages shown in the Rosetta package. The Italian version.
 */
public class MessagesBundle_it extends ListResourceBundle
{
	/**
	 * Returns the content table
	 * 
	 * @return The contents
	 */
	public Object[][] getContents(){
		// Returns the shared static table itself, not a copy, so writes into it change this
		// bundle. Lookups use the numeric codes as strings, such as "2001". A code missing from
		// this table is taken from the parent bundle instead.
		return contents;
	}

	// The contents of the 2d array are in the following format:
	// The first object will be the key
	// The second object will be the value
	// Use double quotation marks around the strings, even if they are
	// ints
	static final Object[][] contents={
		{ "ServerMessage.Initializing", "INIZIALIZZAZIONE" }, { "ServerMessage.Completed", "COMPLETATO" },
		{ "1900", "CARICA CACHE DATI {0}%" },
		{ "1901", "PRE-ELABORAZIONE {0}%" },
		{ "1902", "ESTRAZIONE {0}%" },
		{ "1903", "FORZATURA {0}%" },
		{ "1904", "DIGITAZIONE {0}%" },
		{ "1905", "RAGGRUPPAMENTO {0}%" },
		{ "1906", "INDICIZZAZIONE {0}%" },
		{ "1907", "GETVIEW {0}%" },
		{ "1908", "INDICE REPOSITORY {0}%" },
		{ "1909", "CALCOLO DEL PUNTEGGIO {0}%" },
		{ "1910", "INDICE MAPPA CONCETTUALE {0}%" },
		{ "1191", "Problema durante la conversione della codifica" },
		{ "1292", "Nessun percorso associato all'Id documento" },
		{ "1187", "Il record cache non corrisponde a un percorso" },
		{ "1192", "Problema di filtro" },
		{ "1289", "Errore durante la lettura del file" },
		{ "1188", "Documento saltato" },
		{ "1189", "Nessun file da elaborare" },
		{ "1299", "Espressione regolare per le entità non linguistiche non trovata" },
		{ "1300", "Macro di espressione regolare per le entità non linguistiche non trovata" },
		{ "1301", "Espressione regolare scritta in modo errato" },
		{ "1303", "problema nella corrispondenza dell'entità non linguistica" },
		{ "2900", "CARICAMENTO {0}%" },
		{ "2901", "COLLEGAMENTO {0}%" },
		{ "2902", "CREAZIONE {0}%" },
		{ "2001", "Overflow contenitore all'elemento" },
		{ "2002",
				"Memoria non sufficiente. Impossibile riservare lo spazio richiesto (oggetti, dimensione)" }
	};

}
