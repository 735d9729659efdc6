/*
 * Holds one piece of a parsed rule: its text, a numeric type code, the operator before it and a
 * not-operator character. It can also carry a nested array of pieces for a group, a master-filter
 * user object, selection IDs, a color and a wildcard flag. Of the constructor fields only the type
 * can change later; classification code sets it once a piece's text has been examined.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.awt.Color;
import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ParsedText 
{       
	private String text;
	/**
	 * Type code that picks the icon and tooltip in CompileStatusArea; codes 0 to 9 have one, other
	 * values get none.
	 */
	private int type;
	/**
	 * Character joining this piece to the one before, such as '&', '|', '!', '(' or ')'; a space
	 * means none.
	 */
	private char operator;
	private boolean wildCard = false;
	private ArrayList userObjects = new ArrayList();
	private char notOperator;
	private Color color;
	private MasterFilterUserObject userObject = null;
	/**
	 * When set, the display renders these children in place of this piece's own text.
	 */
	private ParsedText[] subParsedText = null;
	String[] IDs;
	
	public ParsedText( String text, int type, char operator, char notOperator ) 
	{
		this.text = text;
		this.type = type;
		this.operator = operator;	
		this.notOperator = notOperator;
	}
	
	public String getText() 
	{
		return text;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public char getOperator()
	{
		return operator;
	}
	
	public char getNotOperator()
	{
		return notOperator;
	}
	
	public Color getColor()
	{
		return color;
	}
        
        public void setColor( Color color )
        {
          this.color=color;
        }
	
	/**
	 * Stores the array as given, replacing any earlier children.
	 */
	protected void addSubParsedText( ParsedText[] subParsedText )
	{
		this.subParsedText = subParsedText;
	}
	
	protected ParsedText[] getSubParsedText()
	{
		return this.subParsedText;
	}
	
	protected void setSelectionIDs( String[] IDs )
	{
		this.IDs = IDs;
	}
	
	protected String[] getSelectionIDs()
	{
		return this.IDs;
	}
	
	public MasterFilterUserObject getUserObject()
	{
		return userObject;
	}
	
	public void setUserObject( MasterFilterUserObject userObject )
	{
		this.userObject = userObject;
	}
	
	public boolean isWildCard()
	{
		return wildCard;
	}
	
	public void setWildCard( boolean wildCard )
	{
		this.wildCard = wildCard;
	}
	
	public ArrayList getUserObjects()
	{
		return userObjects;
	}
	
	public void setUserObjects( ArrayList userObjects )
	{
		this.userObjects = userObjects;
	}

}// end ParsedText.java
