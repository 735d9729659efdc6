package com.qualara.rosetta.session.invocation;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.util.LocaleData;

@Copyright(			""+
	"\r\n" +
	"\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with IBM Corp.\r\n"+
	"\r\n"
)
public class InvocationException extends Exception {

	/**
	 * These type codes are tested by the switch in getLocalizedMessage; a code outside 0 to 9
	 * yields only the title header.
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
	 * Message keys appended one after another for the help text; their order here is the order in
	 * which the options are listed.
	 */
	private static final String[] HELP_ITEMS = {
		"Invocation.Parameter",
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
	/**
	 * Substitution arguments handed to the message lookup; the array is empty when the
	 * one-argument constructor is used.
	 */
	private final Object[] parameters;

	public InvocationException(int type) {
		this.type = type;
		this.parameters = new Object[0];
		}
		
	public InvocationException(int type,  Object object) {
		this.type = type;
		this.parameters = new Object[] { object };
		}
		
	/**
	 * The array is kept as passed, not copied.
	 */
	public InvocationException(int type, Object[] parameters) {
		this.type = type;
		this.parameters = parameters;
		}
		
	public int getType() {
		return type;
		}
		
	public Object[] getParameters() {
		return parameters;
		}
		
	public String getLocalizedMessage(int applicationID) {
	
		StringBuffer message = new StringBuffer();
		LocaleData localeData = BasicApplication.getLocaleData();
		
		message.append(BasicApplication.getStringProperty(applicationID,"product.title"));
		message.append(" - ");
		message.append(BasicApplication.getStringProperty(applicationID,"product.copyright"));
		message.append("\n\n");
			
		switch (type) {
			case ERR_HELP:
				message.append(localeData.getMessage("session.labels","Invocation.options",null));
				
				// No separator is added between help entries, so any spacing must come from the
				// bundle text.
				for (int i = 0; i < HELP_ITEMS.length; i++)
					message.append(localeData.getMessage("session.messages",HELP_ITEMS[i],null));
			
				break;

			case ERR_UNKNOWN_ARG:
				message.append(localeData.getMessage("session.errors","Invocation.UnknownArgument",parameters));
				break;

			case ERR_INCOMPATIBLE_ARGS:
				message.append(localeData.getMessage("session.errors","Invocation.IncompatibleArgument",parameters));
				break;

			case ERR_SINGLETON_ARG:
				message.append(localeData.getMessage("session.errors","Invocation.SingletonArgument",parameters));
				break;

			case ERR_MISSING_VALUE:
				message.append(localeData.getMessage("session.errors","Invocation.MissingValue",parameters));
				break;

			case ERR_INVALID_VALUE:
				message.append(localeData.getMessage("session.errors","Invocation.InvalidValue",parameters));
				break;

			case ERR_INVALID_PARAMETER:
				message.append(localeData.getMessage("session.errors","Invocation.InvalidParameter",parameters));
				break;

			case ERR_DEPRECATED_ARG:
				message.append(localeData.getMessage("session.errors","Invocation.DeprecatedArgument",parameters));
				break;

			case ERR_INVALID_LICENCE:
				// For a licence error, parameters[0] must be a String naming a session.errors key.
				// That message is looked up first and passed as the single argument of
				// Invocation.InvalidLicence, so building this type without a parameter makes this
				// line throw.
				String subKey = (String)parameters[0];
				String subMessage = localeData.getMessage("session.errors",subKey,null);
				message.append(localeData.getMessage("session.errors","Invocation.InvalidLicence",subMessage));
				break;
			
			case ERR_COMMANDFILE_MISMATCHED_QUOTES:
				message.append(localeData.getMessage("session.errors","Invocation.CommandfileMismatchedQuotes",parameters));
				break;
			
			}
		
		return message.toString();
		}
	
}
