/*
 * Shows TLA source text for editing: a header with a hidden find toolbar and an exit button above
 * a scrolling text area. The text area comes from the EditTLAMacroRule passed to the constructor
 * and is filled from EditTLAPatterns' content, so this panel and the rule editor share one
 * component. Pressing F12 in it runs TLAMacroRuleParser.autoSelect, the exit button returns to the
 * rule editor through its switchView, and doReplace opens a replace dialog near the left screen
 * edge.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAMacroRule;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ReplaceStringDialog;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditFindToolBar;
import com.qualara.tmwb.dictionary.editor.gui.util.TextAreaUtil;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

@Copyright(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASourceViewPanel extends JPanel {
   private static double fill = TableLayout.FILL;
   private static double preferred = TableLayout.PREFERRED;
   MainTextMiningPanel mainTextMiningPanel;
   private EditTLAPatterns editTLAPatterns;
   private EditTLAMacroRule editTLAMacroRule;
   private EditFindToolBar editFindToolbar;
   private JScrollPane scrollPane;
   private JPanel header;
   private JTextArea  tlaContentText;
   /**
    * Despite its name, this holds the TextAreaUtil helper; the Swing text component itself is
    * tlaContentText.
    */
   private TextAreaUtil textArea;

   public TLASourceViewPanel( EditTLAPatterns editTLAPatterns,
                              EditTLAMacroRule editTLAMacroRule,
                              MainTextMiningPanel mainTextMiningPanel) {
      this.editTLAPatterns = editTLAPatterns;
      this.editTLAMacroRule = editTLAMacroRule;
      this.mainTextMiningPanel = mainTextMiningPanel;
      // initComponents reads all three fields set above, so they must be assigned first.
      initComponents();
   }
   public EditTLAMacroRule getEditTLAMacroRule() {
      return editTLAMacroRule;
   }
    public EditFindToolBar getEditFindToolBar() {
      return editFindToolbar;
   }
   public JTextArea getTLAContentText() { return tlaContentText; }
   public TextAreaUtil getTextAreaUtil() { return textArea; }
   private void initComponents() {
      // Row 1 holds the header and row 3 the text panel. The fill row gives the text all leftover
      // height.
      double[][] getMinorPanel_Size = {{10.0, fill, 10.0},                 //cols
                                       {1.0, preferred, 5, fill, 5 }};      //rows
      this.setLayout( new TableLayout( getMinorPanel_Size));
      // add the toolbar and find button
      double[][] headerSize ={{10.0, preferred, 10.0, fill, 10.0, preferred, 10.0},  //cols
                              {1.0, preferred, 5 }};      //rows
      // The toolbar goes in column 1 and the finish button in column 5. The fill column between
      // them pushes the button to the right edge.
      header = new JPanel(new TableLayout( headerSize ));
      // The toolbar is given the same text area this panel displays, plus this panel.
      editFindToolbar = new EditFindToolBar( editTLAPatterns.getMainTextMiningPanel(),
                                             editTLAMacroRule.getTlaContentTextArea(),
                                             this);
      // Starts hidden; nothing in this panel makes it visible.
      editFindToolbar.setVisible(false);
      header.add( editFindToolbar, "1,1" );
      // add finish button
      JButton finish = new JButton( Translator.translate("TLAMacroRulePanel.ExitSource"));
      finish.addActionListener( new ActionListener() {
            @Override
         public void actionPerformed( ActionEvent e) {
            switchView();
         }
      });
      header.add( finish, "5,1" );
      header.setBorder( new EmptyBorder( 5, 10, 0, 0 ));
      // add text area
      javax.swing.JPanel viewTLAImportPatternsPanel = new javax.swing.JPanel( new BorderLayout());
      // The shared text area belongs to the rule editor. Wrapping it in a new JScrollPane below
      // moves it out of any container it was in, because a Swing component has only one parent.
      tlaContentText =editTLAMacroRule.getTlaContentTextArea();
      textArea =  new TextAreaUtil( tlaContentText, editFindToolbar, mainTextMiningPanel);
      // The listener is attached to the shared component, so F12 handling stays with that text
      // area wherever it is shown later.
      tlaContentText.addKeyListener( new MyKeyListener());
      scrollPane = new JScrollPane( tlaContentText );
      viewTLAImportPatternsPanel.add( scrollPane, BorderLayout.CENTER);
      viewTLAImportPatternsPanel.setVisible( true);
      // Overwrites whatever the shared text area held with the patterns' current content each time
      // a panel is built.
      tlaContentText.setText( editTLAPatterns.getTlaContent());

      this.add( header, "1, 1 ");
      this.add( viewTLAImportPatternsPanel, "1, 3");
   }
   private void doKeyPressed( KeyEvent evt ) {
      // Consuming the event stops the text area from handling F12 itself.
      if ( evt.getKeyCode() == KeyEvent.VK_F12 ) {    // autoselect
         evt.consume();
         TLAMacroRuleParser.autoSelect( editTLAMacroRule.getTlaContentTextArea());
      }
   }
   @Copyright(
   "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
   private class MyKeyListener extends KeyAdapter
      {
      public void keyPressed( KeyEvent keyEvent )
         {
         doKeyPressed( keyEvent );
         }
      }
   private void switchView() {
      editTLAMacroRule.switchView();
   }
   public void doReplace( String selectedText ) {
      // Focus moves to the text first so the replace dialog acts on that component.
      textArea.setFocusToTextComponent();
      ReplaceStringDialog replaceDialog = new ReplaceStringDialog( Utils.getFrame( tlaContentText), this, editTLAPatterns.getMainTextMiningPanel());
      Point location = Utils.getCenterLocation( replaceDialog, getToolkit().getScreenSize());
      // Only the y coordinate from Utils.getCenterLocation is kept; x is forced to 20 pixels from
      // the screen's left edge.
      location.x = 20;
      // With no selection, the find field keeps the dialog's own default.
      if ( selectedText != null )
         replaceDialog.setFindText( selectedText);
      replaceDialog.setLocation( location);
      replaceDialog.setVisible( true );
   }
}
