/*
 * Cuts one horizontal strip image into icons of equal width, each as tall as the strip. The
 * constructor records the sizes and allocates one pixel buffer. grabPixels then builds every icon
 * left to right before the constructor returns, and the getters only hand out that cached array.
 * The class extends Component only so that it can call createImage.
 */
package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n"
		+ "\r\n")
public class ImageStrip extends Component {
	ImageIcon imageStrip;
	int iconWidth;
	int iconHeight;
	int numImages;
	/**
	 * This is a single scratch buffer of iconWidth times iconHeight ints, and every tile is
	 * grabbed into it.
	 */
	int[] src_pixels;
	ImageIcon imageIcons[];

	/**
	 * @param imageStrip
	 *            ImageIcon that contains the entire image(s).
	 * @param iconWidth
	 *            Width of each image.
	 * @note Height is assumed to be the height of the ImageIcon.
	 */
	public ImageStrip(ImageIcon imageStrip, int iconWidth) {
		this.imageStrip = imageStrip;
		this.iconWidth = iconWidth;
		this.iconHeight = imageStrip.getIconHeight();
		// iconWidth must be positive; a value of zero makes the division in grabPixels throw
		// ArithmeticException.
		this.src_pixels = new int[iconWidth * iconHeight];

		grabPixels();
	}

	private void grabPixels() {
		int x = 0;

		// Integer division drops leftover columns: a strip 100 wide with iconWidth 32 gives 3
		// icons, and the last 4 columns are ignored.
		numImages = imageStrip.getIconWidth() / iconWidth;
		imageIcons = new ImageIcon[numImages];
		for (int index = 0; index < numImages; index++) {
			PixelGrabber pixelGrabber = new PixelGrabber(imageStrip.getImage(), x, 0, iconWidth, iconHeight, src_pixels, 0, iconWidth);

			try {
				pixelGrabber.grabPixels();
			} catch (InterruptedException e) {
				// An interrupted grab is only logged, and the tile is still built from the buffer.
				LogManager.getLogger(getClass().getName()).debug("", e);
			}

			// This is the createImage(ImageProducer) inherited from Component.
			Image imgX = createImage(new MemoryImageSource(iconWidth, iconHeight, src_pixels, 0, iconWidth));
			imageIcons[index] = new ImageIcon(imgX);
			x = x + iconWidth;
		}
	}

	public ImageIcon getImageIcon(int index) {
		// Valid indexes run from 0 to numImages minus 1; any other index throws
		// ArrayIndexOutOfBoundsException.
		return imageIcons[index];
	}

	public Iterator getIterator() {
		// The list from Arrays.asList is fixed-size, so calling remove on this iterator throws
		// UnsupportedOperationException.
		return Arrays.asList(imageIcons).iterator();
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public int getNumImages() {
		return numImages;
	}

	public ImageIcon[] getImageIcons() {
		// The internal array itself is returned, so a caller that writes into it changes what
		// getImageIcon returns.
		return imageIcons;
	}
}
