/*
 * Holds the Spanish texts for the error keys of ErrorsBundle, covering file access, command-line
 * invocation and licence checks. ResourceBundle.getBundle selects it for Spanish locales through
 * the _es suffix, with ErrorsBundle set as parent so any key missing here falls back to English.
 * getContents exposes the static table, which ListResourceBundle turns into its lookup map when
 * the first key is requested. The keys match those of the German and English tables one for one,
 * so a caller can use any of the three without changing keys or arguments.
 */
package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * The _es suffix on the base name is what getBundle searches for, so es_ES or es_MX requests
 * resolve here when no more specific class exists.
 */
@Copyright
			(
			"\r\n\r\nLicensed Materials - Property of Northwind Corp.\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Northwind Corp.\r\n\r\n"
			)

public class ErrorsBundle_es extends ListResourceBundle
	{
	// Called by ListResourceBundle to fill its lookup map, not by the callers that ask for
	// messages. Every row must hold a String key and a non-null value, or that load fails.
	@Override
	public Object[][] getContents()
		{
		// The same static array is returned to each instance.
		return contents;
		}

	// Values containing {n} are MessageFormat patterns, so doubled quotes print as single ones.
	// For example, Invocation.CommandfileMismatchedQuotes formatted with 12 and cmds.txt reads
	// Faltan comillas en la línea 12 en el archivo de comandos 'cmds.txt'.
	// Invocation.InvalidLicence takes its {0} unquoted, like the English text. Plain values
	// without placeholders, such as the FILE_ and LICENCE_ entries, can be shown as returned.
	static final Object[][] contents =
		{
		// Key:											Value:


		// ---------------------------------
		// File errors
		// ---------------------------------
		{"FILE_AccessDenied",          "Se ha denegado el acceso"},
		{"FILE_FileNotFound",         "Archivo no encontrado"},
		{"FILE_UnrecognizedFormat",    "Formato de archivo no reconocido"},
		{"FILE_BadType",              "El tipo de archivo es incorrecto"},
		{"FILE_BadVersion",           "Falta la versión del archivo o es incompatible"},
		{"FILE_BadClass",             "El archivo contiene un objeto no válido o desconocido"},
		{"FILE_WriteError",           "Error al escribir el archivo"},
		{"FILE_ReadError",            "Error al leer el archivo"},
		{"FILE_UnknownError",         "Error en el archivo"},
		{"FILE_NoDetails",            "(no hay más detalles)"},

		// ---------------------------------
		// Invocation
		// ---------------------------------
		{"Invocation.UnknownArgument",        "Argumento ''{0}'' no reconocido"},
		{"Invocation.IncompatibleArgument",   "Los argumentos ''{0}'' y ''{1}'' son incompatibles"},
		{"Invocation.SingletonArgument",      "El argumento duplicado ''{0}'' no es válido"},
		{"Invocation.MissingValue",          "Falta el valor para la marca ''{0}''"},
		{"Invocation.InvalidValue",          "Valor no válido ''{0}'' para la marca ''{1}''"},
		{"Invocation.InvalidParameter",      "Parámetro no válido ''{0}''"},
		{"Invocation.DeprecatedArgument",     "El o los argumentos ''{0}'' son obsoletos y se han ignorado"},
		{"Invocation.InvalidLicence",         "Error de licencia: {0}"},
		{"Invocation.CemiInstall",            "Error al instalar el archivo CEMI ''{0}'' \n{1}"},
		{"Invocation.CommandfileMismatchedQuotes",
		 "Faltan comillas en la línea {0} en el archivo de comandos ''{1}''"},

		// ---------------------------------
		// Licence errors
		// ---------------------------------

		{"LICENCE_SC_ERR_NOKEYFILE",          "No se ha encontrado ninguna clave de licencia"},
		{"LICENCE_SC_ERR_INVALIDKEY",         "Se ha encontrado la clave de licencia pero está dañada o no es válida"},
		{"LICENCE_SC_ERR_EXPIREDKEY",         "La clave de licencia ha caducado"},
		{"LICENCE_SC_ERR_EXCESSUSERS",        "Se ha superado el límite máximo de usuarios de licencias de red"},
		{"LICENCE_SC_ERR_LICVERSION",         "Versión de licencia incorrecta"},
		{"LICENCE_SC_ERR_PLATFORM",          "La clave de licencia no es válida para esta plataforma"},
		{"LICENCE_SC_ERR_RELEASE",           "La clave de licencia no es válida para esta versión"},
		{"LICENCE_SC_ERR_NOTCD",            "Clave de licencia restringida al CD-ROM (obsoleta)"},

		// ELAN Server errors
		{"LICENCE_SC_ERR_SERVERDOWN",        "El servidor de licencias no está disponible"},
		{"LICENCE_SC_ERR_NETWORKPROBLEM",     "No se puede comunicar con el servidor de licencias"},
		{"LICENCE_SC_ERR_MISCKEY",          "Error diverso relacionado con ELAN"},

		// Terminal Services, single-user license
		{"LICENCE_SC_ERR_TERMINALSERVER",        "Licencia de usuario único en servidor terminal"},

		// Dongle related errors
		{"LICENCE_SC_ERR_DONGLEMISSING",      "Falta el dispositivo de protección o es incorrecto"},
		{"LICENCE_SC_ERR_DONGLEDRIVER",        "No se puede acceder al controlador del dispositivo de protección"},
		{"LICENCE_SC_ERR_DONGLEDLL",         "No se puede cargar sp32w.dll"},
		{"LICENCE_SC_ERR_DONGLEMISC",        "Error diverso relacionado con el dispositivo de protección"},

		// UI license error.
		{"LICENCE_UI_OPTION_NOT_ENABLED",     "La clave de licencia no activa la IU; la clave de licencia sólo es para funcionamiento por lotes"}
		};
	}
