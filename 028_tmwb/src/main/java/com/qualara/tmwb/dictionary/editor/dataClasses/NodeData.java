/*
 * An abstract, serializable base for the objects carried by tree nodes. It stores only the tool
 * tip text itself. Name, annotation, selection, color and library all come from abstract methods,
 * which each subclass implements by storing values or by passing calls through to a domain object.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Color;
import java.io.Serializable;

/**
 * Used to contain tree node descriptions.
 */

@Copyright( "\r\n" +
       		"\r\n" +
       		"Licensed Materials - Property of IBM\r\n" +
       		"\r\n" +
       		"IBM SPSS Products: Text Analytics\r\n" +
       		"\r\n" +
       		"(C) Copyright IBM Corp. 2003, 2011\r\n" +
       		"\r\n" +
       		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
       		"Schedule Contract with IBM Corp.\r\n" +
       		"\r\n" +
       		"" )
public abstract class NodeData implements Serializable 
{
	
	// Private Member Variables

	private Color typeColor         = Color.blue;
	
	private boolean bUseParentColor = true;
	
	/**
	 * Starts as "" for the no-argument constructor. The other constructor stores whatever it is
	 * given, including null.
	 */
	private String sToolTip         = "";
	
	
	public NodeData() 
	{
		// Constructor ...
	}
	
	/**
	 * Alternate Constructor ...
	 * 
	 * @param sToolTip the tool tip text
	 */
	public NodeData( String sToolTip ) 
	{
		this.sToolTip = sToolTip;
	}
	
	public String getToolTip() 
	{
		return this.sToolTip;
	}
	
	public void setToolTip( String sToolTip ) 
	{
		this.sToolTip = sToolTip;
	}
	
	public abstract void    setTypeColor( Color color );
	
	/**
	 * Subclasses that do not wrap a library may return null here.
	 */
	public abstract ProjectLibrary getLibrary();
	
	public abstract String      getName();
	
	public abstract Color       getTypeColor();
	
	public abstract void        setUseParentColor( boolean useParentColor );
	
	public abstract boolean     useParentColor();
	
	/**
	 * Being abstract, it makes every subclass supply its own display text instead of inheriting
	 * Object's default.
	 */
	public abstract String      toString();
	
	public abstract void        setName( String name );
	
	public abstract String      getAnnotation();
	
	public abstract void        setAnnotation( String annotation );
	
	public abstract boolean     isSelected();
	
	public abstract void        setSelected( boolean bSelected );
}
