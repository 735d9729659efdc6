package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.awt.Color;

/**
 * Utility class used to define what a style is composed of.
 * This class Use with caution. It is not suppose to be used
 * outside of this package.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class StyleInfo {
	// determines to auto create a style name
	boolean fAutoCreateStyleName = false;
	
	// unique name of this style
	String 	fStyleName; 

	// font style name
	String 	fFontStyle;
	
	// foreground color of this font style
	Color	fColor; 	
	
	// background color of this font style
	Color 	fBGColor;	
	
	// flag indicating if style is a widget 
	// Note if this style is true then it will only contain style information
	// fontstyle, size, foreground color, bgcolor are ignored
	Boolean fIsControl;	

	// size of the font in %
	Integer fSize; 
	
	// determines if the font is bold
	Boolean fBold; 	

	/**
	 * Default constructor to setup a style info
	 *
	 */
	public StyleInfo() {
	}
	
	/**
	 * Constructor to setup a style info 
	 */
	public StyleInfo(String 	styleName,
					 String	 	fontStyle,
					 Color 		color,
					 Color 		bgColor,
					 int 		fontSize,
					 boolean 	bold) {
		this(styleName, fontStyle, color, bgColor, fontSize, bold, false);
	}

	/**
	 * Constructor to setup a style info 
	 */
	public StyleInfo(String 	styleName,
					 String 	fontStyle,
					 Color 		color,
					 Color 		bgColor,
					 int 		fontSize,
					 boolean 	bold,
					 boolean 	isControl) {

		// Boxes the primitives, so this path always sets all three of size, bold and control to
		// non-null.
		this(styleName, fontStyle, color, bgColor, Integer.valueOf(fontSize), new Boolean(bold), new Boolean(isControl));
	}
	
	/**
	 * Constructor to setup a style info 
	 */
	public StyleInfo(String 	styleName,
					 String 	fontStyle,
					 Color 		color,
					 Color 		bgColor,
					 Integer 	fontSize,
					 Boolean 	bold) {

		// A null size or bold is kept as null so that modify leaves those fields unchanged.
		this(styleName, fontStyle, color, bgColor, fontSize, bold, Boolean.FALSE);
	}


	/**
	 * Constructor to setup a style info 
	 */
	public StyleInfo(String 	styleName,
					 String 	fontStyle,
					 Color 		color,
					 Color 		bgColor,
					 Integer 	fontSize,
					 Boolean 	bold,
					 Boolean 	isControl) {
		fStyleName = styleName;
		fFontStyle = fontStyle;
		fColor     = color;
		fBGColor   = bgColor;
		fSize 	   = fontSize;
		fBold 	   = bold;
		fIsControl = isControl;
	}

	public void setIsBold(boolean isBold) {
		fBold = new Boolean(isBold);
	}

	public void setSize(int fontSize) {
		// Autoboxes the int, so after this call fSize is never null.
		fSize = fontSize;
	}

	public void setColor(int red, int green, int blue) {
		fColor = new Color(red, green, blue);
	}

	public void setBGColor(int red, int green, int blue) {
		fBGColor = new Color(red, green, blue);
	}
	
	public void setColor(Color color) {
		fColor = color;
	}

	public void setBGColor(Color color) {
		fBGColor = color;
	}

 	/**
   	 * Auto Creates a style name 
   	 * 
   	 * @param boolean autoSet
   	 */
  	void autoCreateStyleName(boolean autoSet) {
  		fAutoCreateStyleName = autoSet;
  	}
  	
  	/**
	 * This method returns the style name for this 
	 * style. If auto creation is enabled this method will
	 * create one from the colors.
	 * 
	 * @return	String		the style text
	 */
	String getStyleName() { 
		// When auto naming is on, the stored name is ignored and both colours must be non-null or
		// createDefaultName throws.
		return (!fAutoCreateStyleName) ? fStyleName : createDefaultName();
	}

	public String getFontStyle() { 
		return fFontStyle;
	}
	
	/**
	 * Get the foreground color for font style
	 */
	Color getColor() {
		return fColor;
	}

	/**
	 * Get the foreground color for font style as an html string.
	 */
	public String getColorString() {
		// A null foreground renders as white and a null background as black.
		return 	(fColor != null)     ? HTMLUtilities.getHtmlHexString(fColor) : 
												HTMLUtilities.getHtmlHexString(Color.white);
	}
	
	/**
	 * Get the background color for font style
	 */
	public Color getBGColor() {
		return fBGColor;
	}

	/**
	 * Get the background color for font style as an html string.
	 */
	public String getBGColorString() {
		return 	(fBGColor != null)   ? HTMLUtilities.getHtmlHexString(fBGColor) : 
												HTMLUtilities.getHtmlHexString(Color.black);
	}

	/**
	 * Get the size in percent.
	 */
	public Integer getSize() { 
		return fSize;	
	}

	/**
	 * Get the size as percent. If null set to 100%
	 */
	String getSizeString() { 
		// A null size is written as "100%"; 120 gives "120%".
		return "" + ((fSize != null) ? "" + fSize + "%" : "100%");
	}
	
	/* Get the bold as a boolean object type.
	 */
	Boolean getIsBold() { 
		return fBold;	
	}

	/* Get the control as a boolean object type.
	 */
	Boolean getIsControl() { 
		return fIsControl;	
	}

	/* Get the bold as a primative boolean. If null set to false.
	 */
	public boolean isBold() { 
		// Null bold and control flags count as false, so equals treats null and FALSE alike.
		return (fBold != null) ? fBold.booleanValue() : false;	
	}	

	/* Get control as a primative boolean. If null set to false.
	 */
	public boolean isControl() { 
		return (fIsControl != null) ? fIsControl.booleanValue() : false;	
	}	
		
	/**
	 *Compares two StyleInfo objects
	 */
	public boolean equals(StyleInfo si) {
		boolean equal = false;
		
		if (si == null) {
			equal = false;
		}
		else {
			if	((getStyleName() == null ? si.getStyleName() == null : getStyleName().equals(si.getStyleName())) &&
				 (getFontStyle() == null ? si.getFontStyle() == null : getFontStyle().equals(si.getFontStyle())) && 
				 (getColor() == null ? si.getColor() == null : getColor().equals(si.getColor())) &&
				 (getBGColor() == null ? si.getBGColor() == null : getBGColor().equals(si.getBGColor())) &&
				 (getSize() == null ? si.getSize() == null : getSize().equals(si.getSize())) &&
				 (isBold() == si.isBold()) 									&&
				 (isControl() == si.isControl())) {
				
				equal = true;	
			}	
		}
		
		return equal;
	}
	
	
	/**
	 * Use to copy this object. 
	 * Will return an object that is a shallow copy of this object
	 * 
	 * @return	Object 	StyleInfo (shallow) clone.
	 */
	@Override
	public Object clone() {
		// Colour objects and boxed values are shared with the copy, not duplicated.
		StyleInfo copy = new StyleInfo(fStyleName, fFontStyle, fColor, fBGColor, fSize, fBold, fIsControl);
		copy.fAutoCreateStyleName = fAutoCreateStyleName;
		return copy;
	}

	/**
	 * Modify this style to match the input style info. 
	 * Note that only the none null values are used to update this info.
	 * eg:
	 *  if this.getColor() is blue and inputStyle.getColor is red
	 *  then the new color will be red. if inputStyle.getColor is null
	 *  then this color is unchanged. 
	 *  @param	inputStyle				an input style that is used to update this style.
	 *  @return modified StyleInfo
	 */
	public StyleInfo modify(StyleInfo inputStyle) {
		// Null fields in the input never clear a value here; a null input leaves this style
		// untouched. Returns this so calls can chain.
		if (inputStyle != null) {
			if (inputStyle.getStyleName() != null) 	fStyleName = inputStyle.getStyleName(); 
			if (inputStyle.getFontStyle() != null) 	fFontStyle = inputStyle.getFontStyle(); 
			if (inputStyle.getColor()     != null) 	fColor     = inputStyle.getColor();    
			if (inputStyle.getBGColor()   != null)	fBGColor   = inputStyle.getBGColor();  
			if (inputStyle.getSize()      != null) 	fSize      = inputStyle.getSize();     
			if (inputStyle.getIsBold()    != null)  fBold      = inputStyle.getIsBold();   
			if (inputStyle.getIsControl() != null)  fIsControl = inputStyle.getIsControl();		
		}
		
		return this;
	}
	

	/**
	 * create a style string based on the style info..
	 * Note: This code needs to be looked at
	 */
	private String createDefaultName() {
		StringBuffer sb = new StringBuffer();
		sb.append("COLOR:(");
		// The foreground and background values are appended without a separator between them, so
		// red 1,2,3 on 4,5,6 gives "COLOR:(1,2,34,5,6)".
		sb.append(fColor.getRed()   + "," + fColor.getGreen()   + "," + fColor.getBlue()); 
		sb.append(fBGColor.getRed() + "," + fBGColor.getGreen() + "," + fBGColor.getBlue());
		sb.append(")");
		
		return sb.toString();
	}		
}
