/*
 * Opens a console window by loading a class by name, creating an instance and calling its
 * no-argument open method through reflection. If the class is missing, cannot be created, has no
 * open method, or open throws, the call returns quietly.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Copyright("(C) Copyright Example Corp.")
public class ConsoleWindowStub
{	
	/**
	 * Does nothing.
	 */
	public void ConsoleWindowStub() {
	}
	
	/**
	 * Uses introspection to create an instance of the ConsoleWindow and open it.
	 * Failures are ignored.
	 */
    public void open() 
    {
    	try
    	{
    		Class consoleClass = Class.forName("com.qualara.clementine.ui.util.ConsoleWindow");
    		// This needs an accessible no-argument constructor.
    		Object console = consoleClass.newInstance();
    		try
    		{
    			Method openMethod = consoleClass.getMethod("open");
    			openMethod.invoke(console);
    		}
    		catch (NoSuchMethodException nsme)
    		{
    		}
    		catch (InvocationTargetException ite)
    		{
    		}
    	}
    	catch (ClassNotFoundException cnfe)
    	{
    	}
    	catch (InstantiationException ie)
    	{
    	}
    	catch (IllegalAccessException iae)
    	{
    	}
    }
}
