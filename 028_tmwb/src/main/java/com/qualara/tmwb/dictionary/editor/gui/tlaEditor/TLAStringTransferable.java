/*
 * Wraps one string for clipboard or drag-and-drop transfer, offering DataFlavor.stringFlavor as
 * its single flavor.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@Copyright(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAStringTransferable implements Transferable
{
   public final static DataFlavor plainTextFlavor = DataFlavor.stringFlavor;
   public final static DataFlavor[] flavors = { plainTextFlavor };
   /**
    * A list view of flavors, used for lookups in isDataFlavorSupported.
    */
   private final static List flavorList = Arrays.asList( flavors );
   private String text;

   public TLAStringTransferable( String text )
   {
      this.text = text;
   }

   @Override
   public synchronized DataFlavor[] getTransferDataFlavors()
   {
      return flavors;
   }

   @Override
   public boolean isDataFlavorSupported( DataFlavor flavor )
   {
      // contains uses DataFlavor.equals, so any flavor equal to stringFlavor matches.
      return flavorList.contains( flavor );
   }

   @Override
   public Object getTransferData( DataFlavor flavor ) 
         throws UnsupportedFlavorException, IOException
   {
      // Returns the stored string whatever flavor is passed; no flavor check happens here.
      return text;
   }
}
