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
 * The GUI and error messages shown in the Rosetta package. The German version.
 */
public class MessagesBundle_de extends ListResourceBundle
{
	/**
	 * Returns the content table
	 * 
	 * @return The contents
	 */
	public Object[][] getContents(){
		// Returns the shared static table itself, not a copy. A caller that writes into the
		// returned array changes what this locale's bundle holds. Keys are the numeric codes as
		// strings, so a lookup must pass "1900", not the int 1900. A key missing here falls back
		// to the parent bundle of the ResourceBundle lookup chain.
		return contents;
	}

	// The contents of the 2d array are in the following format:
	// The first object will be the key
	// The second object will be the value
	// Use double quotation marks around the strings, even if they are
	// ints
	static final Object[][] contents={
		{ "ServerMessage.Initializing", "INITIALISIEREN" }, { "ServerMessage.Completed", "BEENDET" },
		{ "1900", "DATENCACHE LADEN {0} %" },
		{ "1901", "VORVERARBEITUNG {0} %" },
		{ "1902", "EXTRAKTION {0} %" },
		{ "1903", "FORCIEREN {0} %" },
		{ "1904", "TYPISIEREN {0} %" },
		{ "1905", "GRUPPIEREN {0} %" },
		{ "1906", "INDEXIEREN {0} %" },
		{ "1907", "ANSICHTSABRUF {0} %" },
		{ "1908", "REPOSITORY-INDEX {0} %" },
		{ "1909", "SCORING {0} %" },
		{ "1910", "KONZEPTKARTENINDEX {0} %" },
		{ "1191", "Problem bei Verschlüsselung der Konvertierung" },
		{ "1292", "Es verweist kein Pfad auf die Dokumenten-ID." },
		{ "1187", "Cachedatensatz entspricht keinem Pfad." },
		{ "1192", "Filterungsproblem" },
		{ "1289", "Fehler beim Lesen der Datei" },
		{ "1188", "Übersprungenes Dokument" },
		{ "1189", "Keine zu verarbeitenden Dateien" },
		{ "1299", "Regulärer Ausdruck für nicht linguistische Entitäten wurde nicht gefunden" },
		{ "1300", "Makro des regulären Ausdrucks für nicht linguistische Entitäten wurde nicht gefunden" },
		{ "1301", "Regulärer Ausdruck unvollständig oder fehlerhaft" },
		{ "1303", "Problem beim Abgleich nicht linguistischer Entitäten" },
		{ "2900", "LADEN {0} %" },
		{ "2901", "VERKNÜPFEN {0} %" },
		{ "2902", "ERSTELLEN {0} %" },
		{ "2001", "Containerüberlauf bei Element" },
		{ "2002",
				"Nicht genug Speicher. Angeforderter Speicherplatz (Objekte, Größe) konnte nicht reserviert werden." }
	};

}
