package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.ImageIcon;

import org.apache.commons.logging.LogFactory;

/**
 * Splits a horizontal strip image into icons of equal width.
 */
@Copyright("")
public class ImageStrip extends Component
{
	/* members */
	ImageIcon imageStrip;

	int iconWidth, iconHeight, numImages;

	int[] src_pixels;

	ImageIcon[] imageIcons;

	/**
	 * @param aStrip
	 *            ImageIcon
	 * @param aIconWidth
	 *            int
	 */
	public ImageStrip(ImageIcon aStrip, int aIconWidth)
	{
		imageStrip = aStrip;

		iconWidth = aIconWidth;

		iconHeight = aStrip.getIconHeight();

		// One buffer serves every slice; each grab overwrites it before the next image is made
		// from it.
		src_pixels = new int[iconWidth * iconHeight];

		grabPixels();
	}

	/**
	 * Sets the imageIcons - gets them from the strip
	 */
	private void grabPixels()
	{
		int startX = 0;

		PixelGrabber pg;

		// Integer division drops any trailing pixels narrower than one icon; an icon width of zero
		// throws ArithmeticException.
		numImages = imageStrip.getIconWidth() / iconWidth;

		imageIcons = new ImageIcon[numImages];

		for (int i = 0; i < numImages; i++)
		{
			pg = new PixelGrabber(imageStrip.getImage(), startX, 0, iconWidth,
					iconHeight, src_pixels, 0, iconWidth);

			try
			{
				pg.grabPixels();
			}
			catch (InterruptedException e)
			{
				// An interrupted grab is only logged, and the icon is still built from whatever
				// the buffer holds.
				LogFactory.getLog(getClass()).debug("", e);
			}

			// create the image from each piece
			Image iIcon = this.createImage(new MemoryImageSource(iconWidth,
					iconHeight, src_pixels, 0, iconWidth));

			// store the icon
			imageIcons[i] = new ImageIcon(iIcon);

			// increase the start x
			startX += iconWidth;
		}
	}

	/**
	 * @param anIndex
	 *            int
	 * @return ImageIcon
	 */
	public ImageIcon getImageIcon(int anIndex)
	{
		// An index outside zero to numImages minus one throws ArrayIndexOutOfBoundsException.
		return imageIcons[anIndex];
	}

	/**
	 * @return Iterator
	 */
	public Iterator getIterator()
	{
		return Arrays.asList(imageIcons).iterator();
	}

	/**
	 * @return int
	 */
	public int getIconWidth()
	{
		return iconWidth;
	}

	/**
	 * @return int
	 */
	public int getIconHeight()
	{
		return iconHeight;
	}

	/**
	 * @return int
	 */
	public int getNumImages()
	{
		return numImages;
	}

	/**
	 * @return ImageIcon[]
	 */
	public ImageIcon[] getImageIcons()
	{
		// The internal array itself is returned, so changes to it affect this strip.
		return imageIcons;
	}
}
