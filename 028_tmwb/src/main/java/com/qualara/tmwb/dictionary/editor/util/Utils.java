package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme" + "\r\n" + 
		   "\r\n" + "Acme Products: Text Analytics" + "\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011" + "\r\n" +
		   "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + "\r\n" + 
		   "Schedule Contract with Acme Corp." + "\r\n" + "\r\n")
public final class Utils {
	
	/**
	 * Reused as the out-parameter of getBounds, so centreOnScreen must stay synchronized to keep
	 * calls from sharing it mid-update.
	 */
	private static Rectangle frameDim = new Rectangle();
	/**
	 * Screen size is read once when the class loads, so a later resolution change or a second
	 * monitor is not reflected in centring.
	 */
	private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	

	/**
	 * Determine if two strings match based on whether we're doing 'contains' or 'equals'
	 * and whether we're matching case
	 */
	public static boolean matchStrings( String a, String b, boolean bContains, boolean bMatchCase ) {
	    boolean bStringMatch = false;
	    if ( bContains ) {

	    	// The search is always case-insensitive first; with bMatchCase an exact-case occurrence
	    	// is then looked for anywhere in b. So a="Ab", b="ab Ab" finds index 0, then finds the
	    	// later "Ab" and returns true.
	    	int i = b.toLowerCase().indexOf( a.toLowerCase() );
	        if ( i >= 0 ) {
	        	if ( bMatchCase ) {
	                // The exact-case search runs on the original text, so a length change from
	                // lower-casing does not affect it.
	                if ( b.indexOf( a ) >= 0 ) {
	                    bStringMatch = true;
	                }
	            }
	            else {
	                bStringMatch = true;
	            }
	        }
	    }
	    else {
	        if ( bMatchCase ) {
	            if ( a.equals( b ) ) {
	                bStringMatch = true;
	            }
	        }
	        else {
	            if ( a.equalsIgnoreCase( b ) ) {
	                bStringMatch = true;
	            }
	        }
	    }

	    return bStringMatch;
	}
	
	
	/**
	 * Get the top level parent frame of the supplied component.
	 */
	public static Frame getFrame( Component component ) {
		Frame frame = null;
		
		Component parent = component;
		// Starts from the parent, so a component that is itself a Frame is not returned. The loop
		// keeps going after a match, so the outermost Frame wins, and null means no Frame
		// ancestor.
		while ( (parent = parent.getParent()) != null ) {
			if ( parent instanceof Frame ) {
				frame = (Frame) parent;
			}
		}
		
		return frame;
	}
	
	
	/**
	 * Centre the window in the centre of the current screen.
	 */
	public static synchronized void centreOnScreen( Window window ) {
		frameDim = window.getBounds( frameDim );
		// Clamped at 0 so a window larger than the screen keeps its top-left corner visible. For
		// example, a 1200-wide window on a 1024 screen is placed at x=0, not x=-88.
		window.setLocation( Math.max((screenSize.width - frameDim.width) / 2, 0), Math.max((screenSize.height - frameDim.height) / 2, 0) );
	}
	
	
	/**
	 * Get the parent Window component (used to position dialogs)
	 */
	public static final Window getParentWindow( Component component ) {
		Component c = component;
		// Unlike getFrame, this returns the nearest Window ancestor, not the outermost, and it
		// also skips the component itself.
		while ( (c = c.getParent()) != null ) {
			if ( c instanceof Window ) {
				return (Window) c;
			}
		}
		return null;
	}
	
	
	/**
	 * Get the current user name and date as a string array
	 */
	public static String[] getCurrentUserDate() {
		String[] userDateArray = new String[2];
		// Gives null if the "user.name" property is not set.
		userDateArray[0] = System.getProperty("user.name");
		Calendar cal = Calendar.getInstance();
		StringBuffer buffer = new StringBuffer();
		// Month is zero based
		buffer.append(cal.get(Calendar.MONTH)+1).append("/");
		buffer.append(cal.get(Calendar.DAY_OF_MONTH)).append("/");
		buffer.append(cal.get(Calendar.YEAR)).append(" ");
		buffer.append(cal.get(Calendar.HOUR_OF_DAY)).append(":");
		buffer.append(cal.get(Calendar.MINUTE));
		userDateArray[1] = buffer.toString();
		return userDateArray;
	}
	
	public static Point getCenterLocation(Component child, Dimension dim) {
		Dimension childSize = child.getSize();
		// Integer halves are taken separately, so an odd size can be off by one pixel; the result
		// is negative when the child is larger than dim.
		return new Point(dim.width/2-childSize.width/2, dim.height/2-childSize.height/2);
	}
	
	
	/**
	 * Returns the icon representing the current state of the library.
	 * @return status Icon
	 */
	public static Icon getStateIcon(int i) {
		ImageIcon libraryStateImageIcon = null; 
		URL stateIconURL = null;
		String description  = Translator.translate("libraryStatus_unknown");
		
		// Valid states are 0 to 4. Any other value trips the assert only when assertions are
		// enabled; otherwise the method returns null.
		switch (i){
		case 0: // never been published
			stateIconURL = TheIcons.getResource("images/neverBeenPublished.gif");
			description  = Translator.translate("libraryStatus_localNeverBeenPublished");
			break;
		case 1: // public version more recent
			stateIconURL = TheIcons.getResource("images/publicVersionMoreRecent.gif");
			description  = Translator.translate("libraryStatus_publicMoreRecent");
			break;
		case 2: // local version more recent
			stateIconURL = TheIcons.getResource("images/localVersionMoreRecent.gif");
			description  = Translator.translate("libraryStatus_localMoreRecent");
			break;
		case 3: // identical versions
			stateIconURL = TheIcons.getResource("images/identicalVersions.gif");
			description  = Translator.translate("libraryStatus_identical");
			break;
		case 4: // out of sync
			stateIconURL = TheIcons.getResource("images/outOfSync.gif");
			description  = Translator.translate("libraryStatus_outOfSync");
			break;
		default: assert(false);
		}
		// The icon is null both for an unknown state and when the image resource is not found.
		if (stateIconURL != null) {
			libraryStateImageIcon = new ImageIcon(stateIconURL);
			libraryStateImageIcon.setDescription(description);
		}
		return libraryStateImageIcon;
	}
	
	public static String getDataFlavor(){
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clip = toolkit.getSystemClipboard();
		Transferable contents = clip.getContents(null);
		// getContents can return null when the clipboard is empty.
		if (contents == null) return "";
		DataFlavor[] flavors = contents.getTransferDataFlavors();
		if (flavors.length <=0 ) return "";
		
		return flavors[0].getHumanPresentableName();
	}
	
	public static ProjectLibrary getProjectLibraryFromTransferable(MainTextMiningPanel panel){
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clip = toolkit.getSystemClipboard();
		Transferable transferable  = clip.getContents(null);
		if (transferable == null) return null;
		DataFlavor[] flavors;
		
		try {
			flavors = transferable.getTransferDataFlavors();
			for (int x = 0; x < flavors.length; x++){
				if (transferable.isDataFlavorSupported(flavors[x])){
					// The "TreePath" flavour holds "typeName,libraryName" text. value[1] is passed
					// first, and input with no comma throws ArrayIndexOutOfBoundsException.
					if (flavors[x].getHumanPresentableName().equals("TreePath")){
						String name = (String) transferable.getTransferData(flavors[x]);
						String[] value = name.split(",");
						DefaultMutableTreeNode typeNode = TreeUtilities.getTypeNode(value[1], value[0], panel);
						if (typeNode == null) return null;
						// Returns the library that owns the type node found in the panel's tree.
						return ((NodeData) typeNode.getUserObject()).getLibrary();
					}
				}
			}
		} catch (UnsupportedFlavorException e) {
			LogFactory.getLog(Utils.class).debug("", e);
			return null;
		} catch (IOException e) {
			LogFactory.getLog(Utils.class).debug("", e);
			return null;
		}
		
		return null;
	}
	
	/**
	 * Generate a tooltip from a list of Term Table Row objects 
	 * @return a string representing all of the terms in a term table 
	 */
	public static String getToolTipFromTerm(Vector terms){
		
		StringBuffer textBuffer = new StringBuffer(Translator.translate("empty"));
		int size = terms.size();
		
		
		for (int x = 0; x < size; x++){
			// The translated "empty" text survives only when terms has no elements; the first
			// element discards it.
			if (x == 0) textBuffer = new StringBuffer();
			
			textBuffer.append(((TermTableRow) terms.get(x)).getTerm().getTerm());
			
			// The limit is checked after appending, so the text can pass 50 characters by one
			// whole term plus "...".
			if (textBuffer.length() > 50 )
			{
				textBuffer.append("...");
				break;
			}
			
			textBuffer.append(",");
		}
		
		// Strips the comma left after the last term when the loop ends without truncating.
		if (textBuffer.length() > 0 && textBuffer.charAt(textBuffer.length()-1) == ',')
			textBuffer = new StringBuffer(textBuffer.substring(0, textBuffer.length()-1));

		return textBuffer.toString();
	}
	
	public static DefaultMutableTreeNode getDefaultMutableTreeNodeFromTransferable(MainTextMiningPanel panel){
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clip = toolkit.getSystemClipboard();
		Transferable transferable  = clip.getContents(null);
		DataFlavor[] flavors;
		
		try {
			flavors = transferable.getTransferDataFlavors();
			for (int x = 0; x < flavors.length; x++){
				if (transferable.isDataFlavorSupported(flavors[x])){
					if (flavors[x].getHumanPresentableName().equals("TreePath")){
						String name = (String) transferable.getTransferData(flavors[x]);
						String[] value = name.split(",");
						// Same parsing as getProjectLibraryFromTransferable, but this returns the
						// node itself, which may be null.
						return TreeUtilities.getTypeNode(value[1], value[0], panel);
					}
				}
			}
		} catch (UnsupportedFlavorException e) {
			LogFactory.getLog(Utils.class).debug("", e);
			return null;
		} catch (IOException e) {
			LogFactory.getLog(Utils.class).debug("", e);
			return null;
		}
		
		return null;
	}

}
