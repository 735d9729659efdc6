/*
 * Gives German texts for the same keys as ErrorsBundle, covering file, invocation and licence
 * errors, as a ListResourceBundle table. ResourceBundle.getBundle picks this class for German
 * locales by its _de suffix and chains ErrorsBundle behind it as parent. A lookup therefore finds
 * the German text here first and falls back to the English table only for a key absent from this
 * one. Every key here also appears in the base table, so lookups only fall back for keys added to
 * ErrorsBundle later.
 */
package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * The class name must be the base name plus _de for getBundle to find it; a locale such as de_CH
 * also reaches it through the candidate-locale search.
 */
@Copyright
			(
			"\r\n\r\nLicensed Materials - Property of Northwind Corp.\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Northwind Corp.\r\n\r\n"
			)

public class ErrorsBundle_de extends ListResourceBundle
	{
	// ListResourceBundle loads this table into its lookup map on the first key access. Keys have
	// to match the base class exactly, including case, because a misspelt key would silently fall
	// back to English.
	@Override
	public Object[][] getContents()
		{
		// Returns the shared static table rather than building a new one per call.
		return contents;
		}

	// The placeholder numbers keep the English order, so callers pass the same arguments for any
	// locale. For example, Invocation.InvalidValue with abc and -f yields Ungültiger Wert 'abc'
	// für Flag '-f'. A quote meant to appear literally in a pattern must be written as '', and \n
	// in Invocation.CemiInstall starts a new line before {1}.
	static final Object[][] contents =
		{
		// Key:											Value:


		// ---------------------------------
		// File errors
		// ---------------------------------
		{"FILE_AccessDenied",       "Zugriff verweigert"},
		{"FILE_FileNotFound",      "Datei nicht gefunden"},
		{"FILE_UnrecognizedFormat", "Unbekanntes Dateiformat"},
		{"FILE_BadType",           "Datei besitzt falschen Typ"},
		{"FILE_BadVersion",        "Fehlende oder inkompatible Dateiversion"},
		{"FILE_BadClass",          "Datei enthält ein ungültiges oder unbekanntes Objekt"},
		{"FILE_WriteError",        "Fehler beim Schreiben der Datei"},
		{"FILE_ReadError",         "Fehler beim Lesen der Datei"},
		{"FILE_UnknownError",      "Fehler in Datei"},
		{"FILE_NoDetails",         "(keine weiteren Informationen)"},

		// ---------------------------------
		// Invocation
		// ---------------------------------
		{"Invocation.UnknownArgument",        "Unbekanntes Argument ''{0}''"},
		{"Invocation.IncompatibleArgument",   "Die Argumente ''{0}'' und ''{1}'' sind nicht kompatibel"},
		{"Invocation.SingletonArgument",      "Doppeltes Argument ''{0}'' ist nicht gültig"},
		{"Invocation.MissingValue",          "Fehlender Wert für Flag ''{0}''"},
		{"Invocation.InvalidValue",          "Ungültiger Wert ''{0}'' für Flag ''{1}''"},
		{"Invocation.InvalidParameter",      "Ungültiger Parameter ''{0}''"},
		{"Invocation.DeprecatedArgument",     "Argument(e) ''{0}'' sind veraltet und wurden ignoriert"},
		{"Invocation.InvalidLicence",         "Lizenzfehler: {0}"},
		{"Invocation.CemiInstall",            "Fehler beim Installieren der CEMI-Datei ''{0}'' \n{1}"},
		{"Invocation.CommandfileMismatchedQuotes",
		 "Falsche Anführungszeichen in Zeile {0} in Befehlsdatei ''{1}''"},

		// ---------------------------------
		// Licence errors
		// ---------------------------------

		{"LICENCE_SC_ERR_NOKEYFILE",          "Kein Lizenzschlüssel gefunden"},
		{"LICENCE_SC_ERR_INVALIDKEY",         "Lizenzschlüssel gefunden, jedoch beschädigt oder ungültig"},
		{"LICENCE_SC_ERR_EXPIREDKEY",         "Lizenzschlüssel ist abgelaufen"},
		{"LICENCE_SC_ERR_EXCESSUSERS",        "Maximale Benutzeranzahl für Netzlizenz überschritten"},
		{"LICENCE_SC_ERR_LICVERSION",         "Falsche Lizenzversion"},
		{"LICENCE_SC_ERR_PLATFORM",          "Lizenzschlüssel ist für diese Plattform nicht gültig"},
		{"LICENCE_SC_ERR_RELEASE",           "Lizenzschlüssel ist für diese Version nicht gültig"},
		{"LICENCE_SC_ERR_NOTCD",            "Lizenzschlüssel ist auf die CD-ROM beschränkt (veraltet)"},

		// ELAN Server errors
		{"LICENCE_SC_ERR_SERVERDOWN",        "Lizenzserver ist nicht verfügbar"},
		{"LICENCE_SC_ERR_NETWORKPROBLEM",     "Datenübertragung zum Lizenzserver ist nicht möglich"},
		{"LICENCE_SC_ERR_MISCKEY",          "Sonstiger ELAN-spezifischer Fehler"},

		// Terminal Services, single-user license
		{"LICENCE_SC_ERR_TERMINALSERVER",        "Einzelbenutzerlizenz auf Terminal-Server"},

		// Dongle related errors
		{"LICENCE_SC_ERR_DONGLEMISSING",      "Fehlender oder falscher Dongle"},
		{"LICENCE_SC_ERR_DONGLEDRIVER",        "Kein Zugriff auf Dongletreiber"},
		{"LICENCE_SC_ERR_DONGLEDLL",         "sp32w.dll kann nicht geladen werden"},
		{"LICENCE_SC_ERR_DONGLEMISC",        "Donglespezifischer Fehler"},

		// UI license error.
		{"LICENCE_UI_OPTION_NOT_ENABLED",     "Lizenzschlüssel aktiviert nicht UI - Lizenzschlüssel nur für Stapelbetrieb"}
		};
	}
