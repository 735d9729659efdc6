/*
 * Supplies Italian text for the same session error keys the other error bundles define.
 * ResourceBundle.getBundle selects this class for an Italian locale, and ListResourceBundle turns
 * the rows from getContents into a lookup map on first use. Keys missing here are resolved by the
 * parent bundle in the locale chain, so each key must match its counterpart there exactly to be
 * translated.
 */
package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

@Copyright("\r\n" + 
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

public class ErrorsBundle_it extends ListResourceBundle {

	/**
	 * Called by ListResourceBundle when it first needs a key, not by application code; the rows
	 * are then held in the bundle's own map.
	 */
	public Object[][] getContents() {
		// Hands back the static array directly, so every instance of this class reads the same
		// rows.
		return contents;
	}

	/**
	 * Rows are key and text pairs in no required order, since lookup goes through a map; a
	 * duplicated key keeps its last row and a null entry makes loading throw NullPointerException.
	 * Argument slots follow MessageFormat syntax: Invocation.CommandfileMismatchedQuotes with 12
	 * and "cmds.txt" gives Virgolette non corrispondenti nella riga 12 nel file dei comandi
	 * 'cmds.txt'. In Invocation.CemiInstall the \n puts the second argument on its own line
	 * beneath the file name.
	 */
	static final Object[][] contents = {
			{"FILE_AccessDenied", "Accesso negato"},
            {"FILE_FileNotFound", "Impossibile trovare il file"} ,
            {"FILE_UnrecognizedFormat", "Formato di file non riconosciuto"},
            {"FILE_BadType", "Tipo di file errato"},
            {"FILE_BadVersion", "Versione del file mancante o incompatibile"},
            {"FILE_BadClass", "Il file contiene un oggetto non valido o sconosciuto"},
            {"FILE_WriteError", "Errore durante la scrittura del file"},
            {"FILE_ReadError", "Errore durante la lettura del file"},
            {"FILE_UnknownError", "Errore nel file"},
            {"FILE_NoDetails", "(non sono disponibili altri dettagli)"},
            {"Invocation.UnknownArgument", "Argomento non riconosciuto ''{0}'' "},
            {"Invocation.IncompatibleArgument", "Gli argomenti ''{0}'' e ''{1}'' sono incompatibili "},
            {"Invocation.SingletonArgument", "L''argomento duplicato ''{0}'' non è valido"},
            {"Invocation.MissingValue", "Valore mancante per il flag ''{0}''"},
            {"Invocation.InvalidValue", "Valore ''{0}'' non valido per il flag ''{1}''"},
            {"Invocation.InvalidParameter", "Parametro ''{0}'' non valido "},
            {"Invocation.DeprecatedArgument", "Gli argomenti ''{0}'' sono obsoleti e sono stati ignorati"},
			{"Invocation.InvalidLicence", "Errore di licenza: {0}"},
			{"Invocation.CemiInstall", "Errore durante l''installazione del file CEMI ''{0}'' \n{1}"},
			{"Invocation.CommandfileMismatchedQuotes", "Virgolette non corrispondenti nella riga {0} nel file dei comandi ''{1}''"},
			{"LICENCE_SC_ERR_NOKEYFILE", "Impossibile trovare la chiave di licenza"},
			{"LICENCE_SC_ERR_INVALIDKEY", "La chiave di licenza trovata è danneggiata o non valida"},
			{"LICENCE_SC_ERR_EXPIREDKEY", "Chiave di licenza scaduta"},
			{"LICENCE_SC_ERR_EXCESSUSERS", "È stato superato il limite massimo di utenti per la licenza di rete"},
			{"LICENCE_SC_ERR_LICVERSION", "Versione della licenza non corretta"},
			{"LICENCE_SC_ERR_PLATFORM", "Chiave di licenza non valida per questa piattaforma"},
			{"LICENCE_SC_ERR_RELEASE", "Chiave di licenza non valida per questa versione"},
			{"LICENCE_SC_ERR_NOTCD", "Chiave di licenza utilizzabile solo per il CD-ROM (obsoleto)"},
			{"LICENCE_SC_ERR_SERVERDOWN", "Il server di licenze non è disponibile"},
			{"LICENCE_SC_ERR_NETWORKPROBLEM", "Impossibile comunicare con il server di licenze"},
			{"LICENCE_SC_ERR_MISCKEY", "Errore imprecisato ELAN"},
			{"LICENCE_SC_ERR_TERMINALSERVER", "Licenza per utente singolo su server terminale"},
			{"LICENCE_SC_ERR_DONGLEMISSING", "Dongle mancante o non adatto"},
		
			{"LICENCE_SC_ERR_DONGLEDRIVER", "Impossibile accedere al driver per il dongle"},
			{"LICENCE_SC_ERR_DONGLEDLL", "Impossibile caricare sp32w.dll"},
			{"LICENCE_SC_ERR_DONGLEMISC", "Errore imprecisato dongle"},
			{"LICENCE_UI_OPTION_NOT_ENABLED", "Il codice di licenza non attiva il codice di licenza per l\'interfaccia utente solo per operazioni batch"},
		
	};
}
