/*
 * Builds HTML for an image button: an anchor wrapping an IMG whose mouse-over, mouse-out and click
 * handlers call page script functions by name. Every constructor ends in the seven- or
 * nine-argument form, which stores the image folder, element name, tooltip, three image file
 * names, size and disabled flag; omitted file names stay null and omitted sizes stay zero.
 * getButtonHtml reads this state to choose handler functions, alt text and the starting image,
 * while getSimpleDisabledButtonHtml emits only a bare IMG with the disable image. The image folder
 * is joined directly to the file name, so it must carry any separator it needs.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class HTMLButton {
	String fImagesLocation;
	String fImageName;
	String fNormalFileName;
	String fHiliteFileName;
	String fDisableFileName;
	String fToolTip;
	boolean fDisabledByDefault;
	int fWidth = 0;
	int fHeight = 0;

	/**
	 * Written to the markup only when greater than zero; it starts at 0, so vspace is left out
	 * unless setVSpace gets a positive value.
	 */
	int fVSpace;
	
	public HTMLButton(String imagesLocation, String imageName, String toolTip, 
		String normalImageFile) {
		this (imagesLocation, imageName, toolTip, normalImageFile, null, null, 0, 0, false);
	}

	public HTMLButton(String imagesLocation, String imageName, String toolTip, 
		String normalImageFile, int imageWidth, int imageHeight) {
		this (imagesLocation, imageName, toolTip, normalImageFile, 
			null, null, imageWidth, imageHeight, false);
	}

	public HTMLButton(String imagesLocation, String imageName, String toolTip, 
	String normalImageFile, String hiliteImageFile) {
		this (imagesLocation, imageName, toolTip, normalImageFile, hiliteImageFile, null, 
			0, 0, false);
	}

	public HTMLButton(String imagesLocation, String imageName, String toolTip, 
	String normalImageFile, String hiliteImageFile, int imageWidth, int imageHeight) {
		this (imagesLocation, imageName, toolTip, normalImageFile, hiliteImageFile, null, 
			imageWidth, imageHeight, false);
	}

	/**
	 * Sets the size to 0,0, so buttons built here never get width or height attributes.
	 */
	public HTMLButton(String imagesLocation, String imageName, String toolTip,
		String normalImageFile, String hiliteImageFile, String disableImageFile,
		boolean bDisabledByDefault) {
		fImageName = imageName;
		setToolTip (toolTip);
		setNormalFileName (normalImageFile);
		setHiliteFileName (hiliteImageFile);
		setDisableFileName (disableImageFile);
		fImagesLocation = imagesLocation;
		setDisabledByDefault (bDisabledByDefault);
		setSize (0, 0);
	}
	
	public HTMLButton(String imagesLocation, String imageName, String toolTip,
		String normalImageFile, String hiliteImageFile, String disableImageFile,
		int imageWidth, int imageHeight, boolean bDisabledByDefault) {
		fImageName = imageName;
		setToolTip (toolTip);
		setNormalFileName (normalImageFile);
		setHiliteFileName (hiliteImageFile);
		setDisableFileName (disableImageFile);
		fImagesLocation = imagesLocation;
		setDisabledByDefault (bDisabledByDefault);
		setSize (imageWidth, imageHeight);
	}
	
	/**
	 * Takes the folder, the three file names and the size from the given button, but uses its own
	 * name, tooltip and flag; vspace is not taken over and starts at 0.
	 */
	public HTMLButton(String imageName, String toolTip, HTMLButton button, boolean bDisabledByDefault) {
		this (button.getImageLocation (), imageName, toolTip, 
			button.getNormalFileName(), button.getHiliteFileName(),
			button.getDisableFileName(), button.getWidth(), button.getHeight(), 
			bDisabledByDefault);
	}
	
	public String getImageLocation() {
		return fImagesLocation;
	}
	
	public void setVSpace (int vspace) {
		fVSpace = vspace;
	}
	
	public void setToolTip (String toolTip) {
		fToolTip = toolTip;
	}
	
	public String getToolTip() {
		return fToolTip;
	}

	public void setDisabledByDefault (boolean disable) {
		fDisabledByDefault = disable;
	}
	
	/**
	 * The flag only counts when a disable image exists; with a null disable file name this is
	 * false whatever was set, so the normal image is shown.
	 */
	public boolean getDisabledByDefault() {
		return (getDisableFileName() == null ? false : fDisabledByDefault);
	}
	
	public void setSize(int width, int height) {
		fWidth = width;
		fHeight = height;
	}
	
	public int getHeight() {
		return fHeight;
	}
	
	public int getWidth() {
		return fWidth;
	}
	
	public void setImageName(String imageName) {
		fImageName = imageName;
	}

	public String getImageName() {
		return fImageName;
	}

	public void setNormalFileName(String normalFile) {
		fNormalFileName = normalFile;
	}

	public String getNormalFileName () {
		return fNormalFileName;
	}

	public void setHiliteFileName(String hiliteFile) {
		fHiliteFileName = hiliteFile;
	}

	public String getHiliteFileName () {
		return fHiliteFileName;
	}
	
	public void setDisableFileName(String disableFile) {
		fDisableFileName = disableFile;
	}

	public String getDisableFileName () {
		return fDisableFileName;
	}
	
	public String getSimpleDisabledButtonHtml() {
		StringBuffer buffer = new StringBuffer();
		buffer.append ("<IMG NAME=\"" + fImageName + "\" alt=\"" + fToolTip + "\" SRC=\"" +
			getImageLocation());
		buffer.append (fDisableFileName);
		buffer.append("\"" + "BORDER=" + "0" + ">");
		return buffer.toString ();
	}
	
	public String getButtonHtml(String clickAction) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<A HREF=\"" + fToolTip + "\" align=\"middle\" ");
		// Having a disable image is what makes the button disableable, which switches the hover
		// calls to their CanDisable variants and the click to go through doClick.
		boolean disableable = getDisableFileName () != null;
		String hiliteFunc = disableable ? "hiliteImageCanDisable" : "hiliteImage";
		String normalFunc = disableable ? "normalImageCanDisable" : "normalImage";
		
		// Hover handlers are emitted only when a hilite image exists; each passes the image name
		// and tooltip to the page script and returns true.
		if(getHiliteFileName() != null) {
			buffer.append ("ONMOUSEOVER='");
			buffer.append(hiliteFunc + "(\"" + fImageName + "\", \"" + fToolTip 
				+ "\"); return true;' ");
			buffer.append ("ONMOUSEOUT='");
			buffer.append(normalFunc + "(\"" + fImageName + "\", \"" + fToolTip 
				+ "\"); return true;' ");
		}
		
		buffer.append (
			"ONCLICK='");
		// A disableable button stores the action in the script variable clickAct and passes it,
		// with the image name, to doClick. Otherwise the action text runs inline. Either way the
		// handler returns false, which stops the browser from following HREF.
		if(disableable) {
			buffer.append("clickAct=\"" + clickAction + "\";" +
				"doClick(\"" + fImageName + "\", clickAct); return false;");
		}
		else {
			// The action is placed directly before "return false;", so it must end with its own
			// statement separator.
			buffer.append(clickAction + "return false;");
		}
			
		// Both alt variants are written as enabledAlt and disabledAlt attributes. The visible alt
		// is the disabled one only when getDisabledByDefault is true: a tooltip of "Save" gives
		// "Save (disabled)" for a button with a disable image and the flag set, and "Save"
		// otherwise.
		String disabledAlt = fToolTip + " (disabled)";
		String altTag = (getDisabledByDefault() ? disabledAlt : fToolTip);
		buffer.append("'><IMG NAME=\"" + fImageName + "\" alt=\"" + altTag + 
			"\" enabledAlt=\"" + fToolTip + "\" disabledAlt=\"" + disabledAlt +
			"\" SRC=\"" +
			getImageLocation());
			if(getDisabledByDefault()) {
				buffer.append (fDisableFileName);
			}
			else {
				buffer.append (fNormalFileName);
			}
		buffer.append("\" ");
		
		if(fVSpace > 0) {
			buffer.append(" vspace=" + fVSpace + " ");
		}
			
			
		// Either dimension being positive writes both, so setSize(16, 0) gives "width=16
		// height=0".
		if(getWidth() > 0 || getHeight() > 0) {
			buffer.append ("width=" + getWidth() + " height=" + getHeight());
		}
			
		buffer.append (" BORDER=" +	"0" + "></A>");
		return buffer.toString();
	}
}
