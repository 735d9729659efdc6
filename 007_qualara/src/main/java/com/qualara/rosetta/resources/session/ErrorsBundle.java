/*
 * Supplies the English texts for file errors, command-line invocation errors and licence errors as
 * key/value pairs for java.util.ResourceBundle lookups. ResourceBundle.getBundle, given this
 * class's fully qualified name as base name, uses this class when no language-suffixed class
 * matches the locale. The suffixed classes such as ErrorsBundle_de and ErrorsBundle_es get it as
 * their parent, so a key they lack is looked up here. getContents hands the static table to
 * ListResourceBundle, which builds its lookup map from it on first use.
 */
package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * Having no locale suffix makes this the last bundle in the fallback chain: a key missing here
 * makes getString throw MissingResourceException.
 */
@Copyright
			(
			"\r\n\r\nLicensed Materials - Property of Northwind Corp.\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Northwind Corp.\r\n\r\n"
			)

public class ErrorsBundle extends ListResourceBundle
	{
	// ListResourceBundle calls this when the first key is looked up and then keeps the result in
	// its own map. A null key or value in the table makes that load throw a NullPointerException.
	@Override
	public Object[][] getContents()
		{
		// The static array itself is returned, so every instance reads the same table.
		return contents;
		}

	// Each row is {key, value}, and callers pass the key to getString. Values with {n} are
	// java.text.MessageFormat patterns in which '' stands for one quote. For example,
	// Invocation.InvalidValue formatted with abc and -f gives Invalid value 'abc' for the flag
	// '-f', and isn''t becomes isn't. In Invocation.CemiInstall, the \n puts argument {1} on its
	// own line.
	static final Object[][] contents =
		{
		// Key:											Value:


		// ---------------------------------
		// File errors
		// ---------------------------------
		{"FILE_AccessDenied",					"Access is denied"},
		{"FILE_FileNotFound",				"File not found"},
		{"FILE_UnrecognizedFormat",		"Unrecognized file format"},
		{"FILE_BadType",						"The file has the wrong type"},
		{"FILE_BadVersion",					"The file has a missing or incompatible version"},
		{"FILE_BadClass",					"The file contains an invalid or unknown object"},
		{"FILE_WriteError",					"Error writing file"},
		{"FILE_ReadError",					"Error reading file"},
		{"FILE_UnknownError",				"Error in file"},
		{"FILE_NoDetails",					"(no further details)"},

		// ---------------------------------
		// Invocation
		// ---------------------------------
		{"Invocation.UnknownArgument",		"Unrecognised argument ''{0}''"},
		{"Invocation.IncompatibleArgument",	"The arguments ''{0}'' and ''{1}'' are incompatible"},
		{"Invocation.SingletonArgument",		"Duplicate argument ''{0}'' isn''t valid"},
		{"Invocation.MissingValue",			"Missing value for the flag ''{0}''"},
		{"Invocation.InvalidValue",			"Invalid value ''{0}'' for the flag ''{1}''"},
		{"Invocation.InvalidParameter",		"Invalid Parameter ''{0}''"},
		{"Invocation.DeprecatedArgument",	"The argument(s) ''{0}'' are obsolete and have been ignored"},
		{"Invocation.InvalidLicence",		"License error: {0}"},
		{"Invocation.CemiInstall",			"Error Installing CEMI file ''{0}'' \n{1}"},
		{"Invocation.CommandfileMismatchedQuotes",
												"Mismatched quotes on line {0} in command file ''{1}''"},

		// ---------------------------------
		// Licence errors
		// ---------------------------------

		{"LICENCE_SC_ERR_NOKEYFILE",		"No licence key found"},
		{"LICENCE_SC_ERR_INVALIDKEY",		"Licence key found but corrupt or invalid"},
		{"LICENCE_SC_ERR_EXPIREDKEY",		"Licence key has expired"},
		{"LICENCE_SC_ERR_EXCESSUSERS",		"Network license maximum user limit exceeded"},
		{"LICENCE_SC_ERR_LICVERSION",		"Incorrect licence version"},
		{"LICENCE_SC_ERR_PLATFORM",		"Licence key is invalid for this platform"},
		{"LICENCE_SC_ERR_RELEASE",			"Licence key is invalid for this release"},
		{"LICENCE_SC_ERR_NOTCD",			"Licence key restricted to CD-ROM (obsolete)"},

		// ELAN Server errors
		{"LICENCE_SC_ERR_SERVERDOWN",		"Licence server is unavailable"},
		{"LICENCE_SC_ERR_NETWORKPROBLEM",		"Cannot communicate with license server"},
		{"LICENCE_SC_ERR_MISCKEY",			"Miscellaneous ELAN-related error"},

		// Terminal Services, single-user license
		{"LICENCE_SC_ERR_TERMINALSERVER",			"Single user-license on terminal server"},

		// Dongle related errors
		{"LICENCE_SC_ERR_DONGLEMISSING",		"Missing or incorrect dongle"},
		{"LICENCE_SC_ERR_DONGLEDRIVER",		"Cannot access dongle driver"},
		{"LICENCE_SC_ERR_DONGLEDLL",			"Cannot load sp32w.dll"},
		{"LICENCE_SC_ERR_DONGLEMISC",		"Miscellaneous dongle-related error"},

		// UI license error.
		{"LICENCE_UI_OPTION_NOT_ENABLED",			"License key does not enable UI - license key for batch operation only"}
		};
	}
