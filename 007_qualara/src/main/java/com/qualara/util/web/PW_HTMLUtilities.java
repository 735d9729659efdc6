package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * A group of handy methods for writing html tags, etc. to our HTML pages. 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class PW_HTMLUtilities extends HTMLUtilities {

	/**
	 * These overloads build the HTML string in HTMLUtilities and only print it when a writer is
	 * supplied, so a null writer is a no-op.
	 */
	public static void htmlPageHeader(PrintWriter pw, String title, String charSet) {
		if(pw != null){
		  pw.println(HTMLUtilities.htmlPageHeader(title, charSet));
		}
	}

	public static void htmlPageFooter(PrintWriter pw) {
		if(pw != null){
		  pw.println(HTMLUtilities.htmlPageFooter());
		}
	}
	
	/**
	 * The link is built with an empty font face, and the string is returned even when nothing is
	 * printed.
	 */
	public static String makeTextLink(PrintWriter pw, String linkableText, String fontSize, String fontColor,
	    String clientAction) {
	  
    String clickHandler = HTMLUtilities.makeTextLink(linkableText, "", fontSize, fontColor, clientAction);
    
    if(pw != null && clickHandler != null)
      pw.print(clickHandler);
    
    return clickHandler;
	}
	
	public static String makeTextLink(PrintWriter pw, String linkableText, String clientAction) {
	  
	  // Uses size "1" and no colour.
	  String clickHandler = HTMLUtilities.makeTextLink(linkableText, "", "1", null, clientAction);
	  
	  if(pw != null && clickHandler != null)
	    pw.print(clickHandler);
	  
	  return clickHandler;
  }	
	
	public static String makeTextLink(PrintWriter pw, String linkableText, String fontFace, String fontSize, String fontColor,
    String clientAction) {
    
    String clickHandler = HTMLUtilities.makeTextLink(linkableText, fontFace, fontSize, fontColor, clientAction);
    
    if(pw != null && clickHandler != null)
      pw.print(clickHandler);
    
    return clickHandler;
  }
	
	/**
	 * Make formatted text using the size 1, pink color, and no fontface"
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param bold java.lang.boolean
	 */		
	public static void makeText(PrintWriter pw, String text, boolean bold) {
		// The pink colour "#e1004a" is the default for the overloads that take no colour.
		makeText(pw, text, "", "1", "#e1004a", bold);
	}
	
	/**
	 * Make formatted text using the pink color, and no fontface"
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param fontSize java.lang.String
	 * @param bold java.lang.boolean
	 */	
	public static void makeText(PrintWriter pw, String text,
	      String fontSize, boolean bold) {
		makeText(pw, text, "", fontSize, "#e1004a", bold);
	}

	
	/**
	 * Make formatted text using no fontface"
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param fontSize java.lang.String
	 * @param fontColor java.lang.String
	 * @param bold java.lang.boolean
	 */	
	public static void makeText(PrintWriter pw, String text,
	      String fontSize, String fontColor, boolean bold) {
		makeText(pw, text, "", fontSize, fontColor, bold);
	}
	
	/**
	 * Make formatted text using no fontface"
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param fontSize java.lang.String
	 * @param fontColor java.lang.String
	 */	
	public static void makeText(PrintWriter pw, String text, String fontSize, String fontColor) {
		// Goes through makeFontTag, which uses bold as false.
		makeText(pw, text, "", fontSize, fontColor);
	}
	
	/**
	 * Make formatted text using the size 1, pink color, and no fontface"
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 */	
	public static void makeText(PrintWriter pw, String text) {
		makeText(pw, text, "", "1", "#e1004a");
	}

	/**
	 * Utility method to help make easy font tag html.
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param fontFace java.lang.String
	 * @param fontSize java.lang.String
	 * @param fontColor java.lang.String
	 */			
	public static void makeText(PrintWriter pw, String text, String fontFace, String fontSize, String fontColor) {
		makeFontTag(pw, text, fontFace, fontSize, fontColor);
	}
	
	/**
	 * Utility method to help make easy font tag html.
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param fontFace java.lang.String
	 * @param fontSize java.lang.String
	 * @param fontColor java.lang.String
	 * @param bold boolean
	 */			
	public static void makeText(PrintWriter pw, String text, String fontFace, String fontSize,
	    String fontColor, boolean bold) {
		  // Output is skipped when either the writer or the generated tag is null.
		  String fontText = HTMLUtilities.makeFontTag(text, fontFace, fontSize, fontColor, bold);
		  
		  if(fontText != null && pw != null)
		    pw.print(fontText);
	}
	
	/**
	 * Make Font tags.
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param fontFace java.lang.String
	 * @param fontSize java.lang.String
	 * @param fontColor java.lang.String
	 * @param bold boolean
	 */
	protected static void makeFontTag(PrintWriter pw, String text,
	      String fontFace, String fontSize, String fontColor, boolean bold) {
	  String fontText = HTMLUtilities.makeFontTag(text, fontFace, fontSize, fontColor, bold);
	  
	  if(fontText != null && pw != null)
	    pw.print(fontText);
  }

	/**
	 * Make Font tags.
	 * @param pw java.io.PrintWriter
	 * @param text java.lang.String
	 * @param fontFace java.lang.String
	 * @param fontSize java.lang.String
	 * @param fontColor java.lang.String
	 */
	protected static void makeFontTag(PrintWriter pw, String text, 
	      String fontFace, String fontSize, String fontColor) {
	  makeFontTag(pw, text, fontFace, fontSize, fontColor, false);
	}

	/**
	 * Create an image tag:
	 * @param pw java.io.PrintWriter
	 * @param name java.lang.String
	 * @param fullFileName java.lang.String
	 * @param altLabel java.lang.String
	 * @param height int
	 * @param width int
	 * @return java.lang.String
	 */
	public static String makeImage(PrintWriter pw, String name, String fullFileName,
		  String altLabel, int height, int width) {
	 // Height and width are turned into strings, so 0 becomes "0" rather than being omitted.
	 String str = HTMLUtilities.makeImage(name, fullFileName, altLabel, ""+height, ""+width);
	 
	 if(pw != null && str != null)
	   pw.print(str);
	 
	 return str;
	}


	/**
	 * Create an image tag:
	 * @param pw java.io.PrintWriter
	 * @param name java.lang.String
	 * @param fullFileName java.lang.String
	 * @param altLabel java.lang.String
	 * @param height java.lang.String
	 * @param width java.lang.String
	 * @return java.lang.String
	 */
	public static String makeImage(PrintWriter pw, String name, String fullFileName,
		  String altLabel, String height, String width) {
	 String str = HTMLUtilities.makeImage(name, fullFileName, altLabel, height, width);
	 
	 if(pw != null && str != null)
	   pw.print(str);
	 
	 return str;
	}

	/**
	 *	Shortcut method.
	 *  Add a label for the Checkbox at the front so it will show up that way.
	*/
	public static void makeCheckbox(PrintWriter pw, boolean checked, String label, 
		String cmd, String text, boolean bold) {
	  // A null writer is ignored here, unlike the radio, listbox, styled link, styled text and
	  // empty row and column methods below, which throw NullPointerException on a null writer.
	  if(pw != null)
	    pw.println(HTMLUtilities.makeCheckbox(checked, label, cmd, text, bold));
	}

	/**
	 *	Shortcut method.
	 *  Add a label for the Checkbox at the front so it will show up that way.
	*/
	public static void makeCheckbox(PrintWriter pw, boolean checked, String label, 
		String cmd, String text, String style) {
	  if(pw != null)
	    pw.println(HTMLUtilities.makeCheckbox(checked, label, cmd, text, style));
	}
	
	public static void makeRadioButton(PrintWriter pw, boolean checked, String label, 
		String cmd, String text, boolean bold) {
	  pw.println(HTMLUtilities.makeRadioButton(checked, label, cmd, text, bold));
	}
	
	public static void makeListbox(PrintWriter pw, Vector listItems, String listName, String noItemsText, String onChangeScript) {
	  	  pw.println(HTMLUtilities.makeListbox(listItems, listName, noItemsText, onChangeScript));
	}
	
/**
   * Add the HTML for a Text Link with styles:
   * 
   * @param pw java.io.PrintWriter 
   * @param styleName String name of the Style to use for this link
   * @param linkableText String The text to make into a link
   * @param clickAction String This can be a JavaScript function call, or any other 
   * 											     client page load type of action.
   */
	public static void makeTextLink(PrintWriter pw, String styleName, 
		    String linkableText, String clickAction) {
		// Uses the inherited styled-link builder, not the font-based overloads above, and ends the
		// output with a line break.
		pw.println(makeTextLink(styleName, linkableText, clickAction));
	}	
	
    /**
     * Add the HTML for simple text with styles:
     * 
     * @param pw java.io.PrintWriter 
     * @param styleName String name of the Style to use for this text
     * @param label String The text to write
     */
	public static void makeText(PrintWriter pw, String styleName, String label) {
		pw.println(makeText(styleName, label));
	}
	
	public static void makeEmptyColumn(PrintWriter pw, int numberOfColumns, 
	      String width, String height) {
	  // Prints without a trailing line break, unlike the checkbox and listbox methods.
	  pw.print(HTMLUtilities.makeEmptyColumn(numberOfColumns, width, height));
	}
	
	public static void makeEmptyRow(PrintWriter pw, int columnCount, 
        String width, String height) {
    pw.print(HTMLUtilities.makeEmptyRow(columnCount, width, height));
  }
	
	
}
