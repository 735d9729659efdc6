/*
 * Shows a dialog with a message label, an indeterminate progress bar, a read-only scrolling status
 * log, a hint label and a cancel button while a simulation runs. The constructor stores the
 * message, builds the layout in initialize, and then wires the caller's cancel listener to both
 * the button and the Escape key. Callers can change the message, append to or replace the log, and
 * turn cancelling on or off. The window close box does nothing, so cancelling goes through the
 * supplied listener.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

@Copyright(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationProgressDialog extends JDialog {
   double fill=TableLayout.FILL;
   double preferred=TableLayout.PREFERRED;
   private JButton cancel;
   private JLabel waitMessageLabel;
   private JLabel cancelMessageLabel;
   private JTextArea statusTextArea;
   private JScrollPane scrollPane;
   private String waitMessage;

   public TLASimulationProgressDialog( Frame frame, String title,
                                       String messageLabelText,
                                       ActionListener cancelAction ) {
      super( frame, title );
      // Must be stored before initialize runs, because initialize copies it into the label. A null
      // message leaves the label empty.
      this.waitMessage = messageLabelText;
      initialize();
      // initialize has to come first because it creates the cancel button; calling this earlier
      // would throw a NullPointerException.
      cancel.addActionListener( cancelAction );
      // WHEN_IN_FOCUSED_WINDOW makes Escape fire the same listener whenever the dialog has focus,
      // even if the button itself does not.
      cancel.registerKeyboardAction( cancelAction,
                                     KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
                                     JComponent.WHEN_IN_FOCUSED_WINDOW );
   }

   public void setMessageText( String messageLabelText ) {
      waitMessageLabel.setText( messageLabelText );
   }

   /**
    * After appending, the caret moves to the end of the whole text so the scroll pane keeps the
    * newest line in view. Text must include its own line breaks, because append adds none.
    */
   public void addProgressStatusText( String text ) {
      statusTextArea.append( text);
      String content = statusTextArea.getText();
      if ( content != null ) {
         statusTextArea.setCaretPosition( content.length() );
      } 
   }
   /**
    * Replaces the whole log. The caret is not moved here, unlike when appending.
    */
   public void setProgressStatusText( String text ) {
      statusTextArea.setText( text);
   }

   /**
    * Greys out the hint label together with the button, so both show the same state.
    */
   public void setCancelable( boolean isCancelable ) {
      cancel.setEnabled( isCancelable );
      cancelMessageLabel.setEnabled( isCancelable);
   }
   public void dispose( ) {
      super.dispose();
   }
   /*
     Lets the user follow the progress of the simulation and cancel it.
    */
   private void initialize() {
      waitMessageLabel = new JLabel();

      JProgressBar progressBar = new JProgressBar();
      // The bar animates without a value; nothing in this dialog ever sets a progress amount.
      progressBar.setIndeterminate(true) ;

      cancelMessageLabel = new JLabel();
      cancel = new JButton();

      statusTextArea = new JTextArea();
      statusTextArea.setEditable( false );
      statusTextArea.setRows(10);

      scrollPane = new JScrollPane( statusTextArea);
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

      // Columns are a 10-pixel margin, a fill column and another margin. Rows alternate 5-pixel
      // gaps with preferred-height rows, so the components sit in rows 1, 3, 5, 7 and 9, matching
      // the "1,n" constraints below.
      double[][] getContentPane_Size = {{10.0, fill, 10.0}, {5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0,  preferred, 5.0}};
      getContentPane().setLayout(new TableLayout( getContentPane_Size));

      if( waitMessage != null)
         waitMessageLabel.setText( waitMessage );
      getContentPane().add(waitMessageLabel, "1,1");

      // Width 250 sets the fill column's preferred width, so pack makes the content about 270
      // pixels wide (250 plus two 10-pixel margins) unless a label is wider.
      progressBar.setPreferredSize( new Dimension(250, 20 ));
      getContentPane().add( progressBar, "1,3");
      getContentPane().add( scrollPane, "1,5");

      cancelMessageLabel.setText(Translator.translate( "TLASimulationProgressDialog.selectCancel"));
      getContentPane().add( cancelMessageLabel, "1,7");

      cancel.setText(Translator.translate( "TLASimulationProgressDialog.CancelButton"));
      // "c,c" centres the button in its cell instead of stretching it across the fill column.
      getContentPane().add(cancel, "1,9,c,c");
      // This replaces the DISPOSE_ON_CLOSE set earlier, so clicking the close box leaves the
      // dialog open.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      // Sizes the dialog to its preferred layout, including the 10-row status area.
      pack();
   }
}
