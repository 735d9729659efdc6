/*
 * Keeps per-column settings for an HTML table: cell style, alignment and cell outputer, each in
 * its own Hashtable keyed by the column index as a String, so column 3 is stored under "3". The
 * style setters either merge with or edit the StyleInfo already stored for a column. getStyles
 * gathers the style arrays of every registered outputer into one array. The table outputer given
 * to the constructor is only stored here.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class HTMLColumnManager {
	protected Hashtable fOutputersHash = new Hashtable();
	protected Hashtable fStyleInfoHash = new Hashtable();
	protected Hashtable fAlignmentHash = new Hashtable();
	protected HTMLTableOutputer fTableOutputer;
	
	public HTMLColumnManager (HTMLTableOutputer tableOutputer) {
		fTableOutputer = tableOutputer;
	}

	/**
	 * If the column already has a style, the new one is combined through StyleInfo.modify and the
	 * result replaces it; otherwise the given object is stored as is.
	 */
	public void setColStyleInfo (int index, StyleInfo styleInfo) {
		StyleInfo oldStyleInfo = (StyleInfo) fStyleInfoHash.get (String.valueOf(index));
		StyleInfo newStyleInfo = (oldStyleInfo == null ? styleInfo : 
			oldStyleInfo.modify (styleInfo));
		fStyleInfoHash.put (String.valueOf(index), newStyleInfo);
	}
	
	public StyleInfo getColStyleInfo (int index) {
		return (StyleInfo) fStyleInfoHash.get (String.valueOf(index));
	}

	public String getColAlignment (int index) {
		return (String) fAlignmentHash.get (String.valueOf(index));
	}

	/**
	 * getStyleInfo returns the stored object or a new one, so this edits a stored StyleInfo in
	 * place; the put is still needed for the new-object case.
	 */
	public void setColColor (int index, Color color) {
		StyleInfo newStyleInfo = getStyleInfo (index);
		newStyleInfo.setColor (color);
		fStyleInfoHash.put (String.valueOf(index), newStyleInfo);
	}

	public void setColBGColor (int index, Color color) {
		StyleInfo newStyleInfo = getStyleInfo (index);
		newStyleInfo.setBGColor (color);
		fStyleInfoHash.put (String.valueOf(index), newStyleInfo);
	}

	public void setColAlignment (int index, String htlmAlignment) {
		fAlignmentHash.put (String.valueOf (index), htlmAlignment);
	}
	
	public void setColHTMLCellOutputer (int index, HTMLCellOutputer htmlCellOutputer) {
		fOutputersHash.put (String.valueOf (index), htmlCellOutputer);
	}
	
	protected HTMLCellOutputer getColHTMLCellOutputer (int index) {
		HTMLCellOutputer returnHTMLCellOutputer = null;
		
		if (fOutputersHash != null) {
			returnHTMLCellOutputer = (HTMLCellOutputer) 
				fOutputersHash.get (String.valueOf (index));
		}
		
		return returnHTMLCellOutputer;
	}
	
	/**
	 * Returns null when no outputers are registered. Arrays are joined in Hashtable enumeration
	 * order, not column order, and duplicates are kept.
	 */
	public StyleInfo[] getStyles() {
		StyleInfo styleInfo[] = null;
		for (Enumeration enm = fOutputersHash.elements (); enm.hasMoreElements();) {
			HTMLCellOutputer cellOutputer = (HTMLCellOutputer)enm.nextElement ();
			if (styleInfo == null)  {
				styleInfo = cellOutputer.getStyles ();
			}
			else {
				styleInfo = mergeStyleInfos (styleInfo, cellOutputer.getStyles ());
			}
		}
		return styleInfo;
	}
	
	/**
	 * Concatenates the two arrays: lengths 2 and 3 give a new array of 5 with the first array's
	 * entries first.
	 */
	protected StyleInfo[] mergeStyleInfos (StyleInfo[] styleInfo1, StyleInfo[] styleInfo2) {
		StyleInfo dNewArray[] = new StyleInfo[styleInfo1.length + styleInfo2.length];
		System.arraycopy(styleInfo1, 0, dNewArray, 0, styleInfo1.length);
		System.arraycopy(styleInfo2, 0, dNewArray, styleInfo1.length, styleInfo2.length);
		return dNewArray;
	}
	
	protected StyleInfo getStyleInfo (int index) {
		StyleInfo oldStyleInfo = (StyleInfo) fStyleInfoHash.get (String.valueOf(index));
		return (oldStyleInfo == null ? new StyleInfo () : oldStyleInfo);
	}
}
