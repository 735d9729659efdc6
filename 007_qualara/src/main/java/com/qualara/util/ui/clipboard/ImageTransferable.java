/*
 * Wraps one AWT Image for the clipboard and offers it either as encoded image bytes or as an
 * ImageIcon. getTransferData picks a branch by flavor. The JPEG and BMP flavors are mapped to a
 * Jimi MIME type by getJimiMimeType, encoded into memory by Jimi and returned as an InputStream.
 * ImageIconFlavor wraps the stored image in a new ImageIcon. The image is set once by a
 * constructor and re-encoded on every request.
 */
package com.qualara.util.ui.clipboard;

import com.qualara.copyright.Copyright;
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.ImageIcon;

import org.apache.commons.logging.LogFactory;

/**
 * This class manages copying of the image to the clipboard
 * It supports output from this copy in JPEG, BMP and ImageIcon
 */
@Copyright()
public class ImageTransferable implements Transferable, ClipboardOwner
{
	private static final String BMP_MIME_TYPE="image/bmp";
	private static final String JPG_MIME_TYPE="image/jpg";
	private static final String IMAGEICON_MIME_TYPE="application/x-java-jvm-local-objectref";


  public static final DataFlavor BMPFlavor = new DataFlavor(java.io.InputStream.class, "Unicode String");
  public static final DataFlavor JPGFlavor = new DataFlavor(JPG_MIME_TYPE+"; class=java.io.InputStream" , "jpeg" );
	public static final DataFlavor ImageIconFlavor = new DataFlavor(IMAGEICON_MIME_TYPE+"; class=javax.swing.ImageIcon", "ImageIcon");

  /**
   * Instance copy of the supported flavors, used by isDataFlavorSupported for matching and cloned
   * by getTransferDataFlavors.
   */
  public  final DataFlavor [] flavors = {JPGFlavor,BMPFlavor,ImageIconFlavor};

	protected Image fImage;
	
	public ImageTransferable( ImageIcon imageIcon)
	throws Exception
	{
		fImage = imageIcon.getImage();
	}

	public ImageTransferable( java.awt.Image image )
	throws Exception
	{
		fImage = image;
	}
	/**
	 * @param pFlavor
	 * @return The jimi mime type for this flavor
	 */
	public	static String getJimiMimeType(DataFlavor pFlavor)
	{
    String mimeType=null;
    // Matched with DataFlavor.equals, so any flavor other than these three yields null.
    if (pFlavor.equals(BMPFlavor))
      mimeType=BMP_MIME_TYPE;
    else if (pFlavor.equals(JPGFlavor))
			mimeType=JPG_MIME_TYPE;
		else if (pFlavor.equals(ImageIconFlavor))
				mimeType=IMAGEICON_MIME_TYPE;
	
		return mimeType;
	}


	public Object getTransferData ( DataFlavor pFlavor )
		throws UnsupportedFlavorException, java.io.IOException
	{
		java.io.ByteArrayOutputStream stream =
			new java.io.ByteArrayOutputStream();

		Object result=null;
		// Both encoded flavors return an InputStream over the encoded bytes, matching the
		// InputStream class the flavors declare.
		if (pFlavor.equals(BMPFlavor) || pFlavor.equals(JPGFlavor))
		{
			try
			{
				// Jimi writes the encoded image into the in-memory stream, and the bytes are then
				// re-read through a ByteArrayInputStream.
				Jimi.putImage(getJimiMimeType(pFlavor),fImage,stream);
				result=new java.io.ByteArrayInputStream(stream.toByteArray());
			}
			catch (JimiException JE)
			{
			  // An encoding failure is only logged, so the caller gets null rather than an
			  // exception.
			  LogFactory.getLog(getClass()).debug("",JE);
			}
		}
		else if (pFlavor.equals(ImageIconFlavor))
			result= new ImageIcon(fImage);
		else
			throw new UnsupportedFlavorException( pFlavor );

		return result;
	}

	public DataFlavor [] getTransferDataFlavors()
	{
		// Hands out a copy so that callers changing the returned array cannot alter the flavors
		// this instance matches against.
		return flavors.clone();
	}

	public boolean isDataFlavorSupported( DataFlavor pFlavor )
	{
		boolean found=false;
		// Linear equals search over the three flavors, stopping at the first match.
		for (int i=0;i<flavors.length;i++)
		{
			if (flavors[i].equals(pFlavor))
			{
				found=true;
				break;
			}
		}
		return found;
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
		// Nothing is held that needs releasing when another owner takes the clipboard.
		return;
	}
}
