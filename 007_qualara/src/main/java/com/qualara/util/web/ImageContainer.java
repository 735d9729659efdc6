/*
 * Draws a Swing component into an image once, at construction: the component gets the given size,
 * is placed in a new AWT frame that is packed, and is painted onto a buffer of that size. getImage
 * hands out the buffer; dispose frees the frame.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Wraps a JComponent in a Frame for rendering purposes.  Then outputs the image to an
 * internal buffer for later use.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class ImageContainer
{
	private Frame        frame;
	private BufferedImage   image;

  public ImageContainer(JComponent jc, Dimension dimension) 
  {
    frame = new Frame();

    jc.setPreferredSize(dimension);
    frame.add("Center", jc);
    // Packing makes the frame displayable; without it createImage returns null.
    frame.pack();

    image = (BufferedImage)frame.createImage(dimension.width, dimension.height);
    jc.paint(image.createGraphics());
  }
    
  public Image getImage()
  {
  	return image;
  }

	public void dispose()
	{
		if (frame != null) {
			frame.dispose();
			frame = null;
		}
	}

}
