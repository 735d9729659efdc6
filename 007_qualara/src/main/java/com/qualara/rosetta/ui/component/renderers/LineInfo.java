package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.MultiImageIcon;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Represents a line in a line-based renderer. */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class LineInfo {

	/** The partial text info. */
	private final PartialTextInfo[] partialTextInfo;

	/** The text. */
	private final String text;

	/** The icons. */
	final Icon[] images;

	/** The tool tip text. */
	final String tooltipText;

	/**
	 * The single part and single image are wrapped into one-element arrays.
	 */
	public LineInfo(String text, PartialTextInfo partialTextInfo, ImageIcon image, String tooltipText) {
		this(text, new PartialTextInfo[] { partialTextInfo }, new ImageIcon[] { image }, tooltipText);
	}
	
	public LineInfo(String text, PartialTextInfo partialTextInfo, ImageIcon[] images, String tooltipText) {
		this(text, new PartialTextInfo[] { partialTextInfo }, images, tooltipText);
	}
	
	/**
	 * Instantiates a new line info.
	 * 
	 * @param text
	 *            the text
	 * @param partialTextInfo
	 *            the partial text info
	 * @param image
	 *            the image
	 */
	public LineInfo(String text, PartialTextInfo[] partialTextInfo, ImageIcon image, String tooltipText) {
		// A single image becomes a one-element array, so getImage returns it directly.
		this(text, partialTextInfo, new ImageIcon[] { image }, tooltipText);
	}

	/**
	 * Instantiates a new line info.
	 * 
	 * @param text
	 *            the text
	 * @param partialTextInfo
	 *            the partial text info
	 * @param images
	 *            the images
	 */
	public LineInfo(String text, PartialTextInfo[] partialTextInfo, ImageIcon[] images, String tooltipText) {
		// The arrays are stored as given, not copied, so later changes by the caller show through
		// this object.
		this.partialTextInfo = partialTextInfo;
		this.images = images;
		this.text = text;
		this.tooltipText = tooltipText;
	}

	/** Returns the text for this line. */
	public String getText() {
		return text;
	}
	
	/**
	 * This appends five spaces to the text. If the text is null, the result is "null" followed by
	 * the spaces.
	 */
	public String appendPadding() {
		return text + "     ";
	}

	/**
	 * Gets the partial text info.
	 * 
	 * @return the partial text info
	 */
	public PartialTextInfo[] getPartialTextInfo() {
		return partialTextInfo;
	}

	/**
	 * Gets the image.
	 * 
	 * @return the image
	 */
	public Icon getImage() {
		// several images are combined into one icon
		Icon icon = null;
		// A single image is returned as it is. Zero or several images are combined into one
		// MultiImageIcon. A null images array throws NullPointerException here.
		if (images.length == 1) {
			icon = images[0];
		} else {
			icon = new MultiImageIcon(images);
		}
		return icon;
	}

	/**
	 * Gets the tool tip text.
	 * 
	 * @return the tool tip text
	 */
	public String getTooltipText() {
		return tooltipText;
	}

	/**
	 * PartialTextInfo is one styled run of a line's text. Only its text can change after
	 * construction; the colours and styles are fixed.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
	public static class PartialTextInfo {

		/** The text. */
		private String text = null;

		/** The foreground. */
		private Color foreground = null;

		/** The background. */
		private Color background = null;

		/** The bold text. */
		private boolean boldText = false;
		
		private boolean italicized = false;
		
		/**
		 * Instantiates a new partial text info.
		 * 
		 * @param text
		 *            the text
		 * @param foreground
		 *            the foreground
		 * @param background
		 *            the background
		 */
		PartialTextInfo( String text, Color foreground, Color background) {
			// Italic and bold default to false.
			this(text, foreground, background, false, false);			
		}

		PartialTextInfo( String text, Color foreground, Color background, boolean italicized, boolean boldText, boolean isExtended, String extendedText) {
			this(text, foreground, background, italicized, boldText);
		}	
		
		/**
		 * Instantiates a new partial text info.
		 * 
		 * @param text
		 *            the text
		 * @param foreground
		 *            the foreground
		 * @param background
		 *            the background
		 * @param boldText
		 *            the bold text
		 */
		PartialTextInfo( String text, Color foreground, Color background, boolean italicized, boolean boldText) {
			this.text = text;
			this.foreground = foreground;
			this.background = background;
			this.boldText = boldText;
			this.italicized = italicized;
		}

		/**
		 * Gets the text.
		 * 
		 * @return the text
		 */
		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
		
		/**
		 * Gets the foreground.
		 * 
		 * @return the foreground
		 */
		public Color getForeground() {
			return foreground;
		}

		/**
		 * Gets the background.
		 * 
		 * @return the background
		 */
		public Color getBackground() {
			return background;
		}

		/**
		 * Checks if is bold text.
		 * 
		 * @return true, if is bold text
		 */
		public boolean isBoldText() {
			return boldText;
		}
		
		public boolean isItalicized() {
			return italicized;
		}

		/**
		 * This throws NullPointerException when the text is null.
		 */
		public int getTextSize() {
			return text.length();
		}
	}
}
