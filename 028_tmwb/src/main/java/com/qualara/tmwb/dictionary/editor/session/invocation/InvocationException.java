/*
 * Carries a command-line invocation problem as a numeric type code plus parameters, and turns it
 * into user text on demand. getLocalizedMessage starts every message with a "TMWB" header and a
 * blank line, then appends the translation of the key matching the type. For ERR_HELP it appends
 * an options heading and then every help item. Only the licence case uses a parameter.
 */
package com.qualara.tmwb.dictionary.editor.session.invocation;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

/**
 * Invocation errors encapsulated by this exception include argument
 * help and argument validation errors.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class InvocationException extends Exception 
{

    /**
     * Type codes chosen by the throwing code and matched in getLocalizedMessage; ERR_HELP marks a
     * request for help, not a fault in the arguments.
     */
    public static final int ERR_HELP = 0;
    public static final int ERR_UNKNOWN_ARG = 1;
    public static final int ERR_INCOMPATIBLE_ARGS = 2;
    public static final int ERR_SINGLETON_ARG = 3;
    public static final int ERR_MISSING_VALUE = 4;
    public static final int ERR_INVALID_VALUE = 5;
    public static final int ERR_INVALID_PARAMETER = 6;
    public static final int ERR_DEPRECATED_ARG = 7;
    public static final int ERR_INVALID_LICENCE = 8;
    public static final int ERR_COMMANDFILE_MISMATCHED_QUOTES = 9;

    /**
     * Keys are translated and appended in this order with no separator added, so any line breaks
     * between help items must come from the translated texts.
     */
    private static final String HELP_ITEMS [] =
    { "Invocation.Parameter",
		"Invocation.Stream",
		"Invocation.State",
		"Invocation.Script",
		"Invocation.Project",
		"Invocation.Output",
		"Invocation.Execute",
		"Invocation.Log",
		"Invocation.Appendlog",
		"Invocation.Nolog",
		"Invocation.Client",
		"Invocation.Server",
		"Invocation.Host",
		"Invocation.Port",
		"Invocation.User",
		"Invocation.Password", 
        "Invocation.Domain",
        "Invocation.Directory",
        "Invocation.ServerDirectory",
        "Invocation.InstallCemi",
        "Invocation.UninstallCemi",
        "Invocation.Commandfile",
        "Invocation.Help"
    };

    private final int type;
    private final Object [] parameters;

    public InvocationException(int type)
    {
        this.type = type;
        // Gives an empty array, so getParameters does not return null for exceptions built this
        // way.
        parameters = new Object[0];
    }

    public InvocationException(int type, Object parm)
    {
        this.type = type;
        parameters = new Object[] {parm};
    }

    public InvocationException(int type, Object [] parms)
    {
        this.type = type;
        // Stores the caller's array itself, so later changes by the caller show through
        // getParameters and the message.
        parameters = parms;
    }

    /**
     * Return the InvocationException type. 
     * @return the error type code.
     */
    public int getType()
    {
        return type;
    }

    /**
     * Return the parameter items attached to this invocation exception. 
     * @return the attached parameters.
     */
    public Object[] getParameters()
    {
        // Returns the internal array, not a copy.
        return parameters;
    }
    
    /**
     * Get a detailed description of the invocation exception. 
     * @return String describing the exception.
     */
    public String getLocalizedMessage()
    {
        StringBuffer message = new StringBuffer();
        message.append("TMWB");
        message.append("\n\n");

        // A type matching no case leaves only the header in the message.
        switch (type)
        {
            case ERR_HELP:
                message.append(Translator.translate("Invocation.options"));
                for (int i = 0; i < HELP_ITEMS.length; i++) 
                {
                    message.append(Translator.translate(HELP_ITEMS[i]));
                };
                break;

            case ERR_UNKNOWN_ARG:
                message.append(Translator.translate("Invocation.UnknownArgument"));
                break;

            case ERR_INCOMPATIBLE_ARGS:
                message.append(Translator.translate("Invocation.IncompatibleArgument"));
                break;

            case ERR_SINGLETON_ARG:
                message.append(Translator.translate("Invocation.SingletonArgument"));
                break;

            case ERR_MISSING_VALUE:
                message.append(Translator.translate("Invocation.MissingValue"));
                break;

            case ERR_INVALID_VALUE:
                message.append(Translator.translate("Invocation.InvalidValue"));
                break;

            case ERR_INVALID_PARAMETER:
                message.append(Translator.translate("Invocation.InvalidParameter"));
                break;

            case ERR_COMMANDFILE_MISMATCHED_QUOTES:
                message.append(Translator.translate("Invocation.CommandfileMismatchedQuotes"));
                break;
                
            case ERR_DEPRECATED_ARG:
                message.append(Translator.translate("Invocation.DeprecatedArgument"));
                break;

            case ERR_INVALID_LICENCE:
            	// Requires at least one parameter, and the first must be a String, or the cast or
            	// index fails; e.g. parameter "X" gives "X - " followed by the translated text.
            	String licence = (String)parameters[0];
            	message.append( licence + " - ");
            	message.append(Translator.translate("Invocation.InvalidLicence"));
            	break;
        }

        return message.toString();
    }
}
