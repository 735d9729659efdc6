/*
 * Carries a simulation status message from a source object to listeners. The public string
 * constants supply message values named for start, stop, failure and cancellation.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationProgressEvent extends EventObject
   {
   private String message;
   public static String START = "Start simulation";
   public static String STOP = "Stop simulation";
   public static String FAILED = "Failed";
   public static String CANCELED = "Canceled";

   /**
    * EventObject throws IllegalArgumentException for a null source. The message is stored as given
    * and may be null.
    */
   public TLASimulationProgressEvent( Object source, String message)
      {
      super( source);
      this.message = message;
      }
   public String getMessage() { return message; }
 }
