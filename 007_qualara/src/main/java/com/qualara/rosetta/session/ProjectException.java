/*
 * Defines a checked exception, so callers must catch or declare it, that carries an optional
 * message and cause, each constructor passing its arguments straight to the matching Exception
 * constructor.
 */
package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;

/**
 * Generic wrapper for a nasty error that can occur during project
 * file loading / saving. 
 * 
 */
@Copyright("\r\n" +
"\r\n" +
"Licensed Materials - Property of Northwind Software\r\n" +
"\r\n" +
"Northwind Software Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Northwind Software 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Northwind Software.\r\n" +
"\r\n")

public class ProjectException extends Exception 
{
	/**
	 * With no message or cause, getMessage returns null.
	 */
	public ProjectException() { super(); }
	public ProjectException(String aMessage) { super(aMessage); }
	/**
	 * With only a cause, Throwable sets the message to the cause's toString, or null when the
	 * cause is null.
	 */
	public ProjectException(Throwable aThrowable) { super(aThrowable); }
	/**
	 * The message is kept as given, and the cause stays reachable through getCause and in the
	 * stack trace.
	 */
	public ProjectException(String aMessage, Throwable aThrowable) { super(aMessage, aThrowable); }
}
