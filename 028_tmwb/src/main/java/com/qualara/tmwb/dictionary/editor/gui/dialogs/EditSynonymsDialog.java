package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.CustomSpliter;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * PURPOSE: dialog version of grouped text editor used for term editing from the table to mimic cell editing functionality.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class EditSynonymsDialog extends BasicDialog
{

    private String originalText = "";

    private MainTextMiningPanel mainTextMiningPanel;

    private JLabel addToLabel;

    private JTextArea fTextField;
    private JScrollPane scrollPane;
    /**
     * Starts at 0, which equals JOptionPane.OK_OPTION, so getValue reports OK until a cancel path
     * sets it.
     */
    private int returnValue = 0;

    private ProjSynonym fSynonym;

    public EditSynonymsDialog(Frame parent, boolean modal, ProjSynonym value, boolean bLibraryNameSet, String libraryName, MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal);
        this.mainTextMiningPanel = mainTextMiningPanel;

        // the editor should not have a title bar
        setUndecorated(true);

        fSynonym = value;

        initComponents( );

        // Implementing the 'word wrapping' in case of long
        // terms,
        // by setting the 'setWrapStyleWord(true)' and
        // 'setLineWrap(true)' on the
        // JTextArea component defined for terms entry
        fTextField.setLineWrap(true);
        fTextField.setWrapStyleWord(true);

        if (bLibraryNameSet) {
            // Set the contents of the JTextArea using the value specified in the
            // constructor
            fTextField.setText(libraryName);
        }
        else {
            setSynonymText(fSynonym);
        }

        // Captured after the text is set, so didTextChange compares against what the dialog opened
        // with, including a library name.
        originalText = fTextField.getText( );

        // give the text area the focus when the dialog is shown
        addComponentListener(new ComponentAdapter( ) {
            // Focus can only be given once the window is showing, so typing goes straight to the
            // text area.
            public void componentShown(ComponentEvent e) {
                fTextField.requestFocus( );
            }

        });

    }

    private void initComponents( ) {
        fTextField = new JTextArea( );
        scrollPane = new JScrollPane(fTextField, javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        this.addWindowListener(new java.awt.event.WindowAdapter( ) {
            // Closing the window counts as a cancel and also disposes the dialog.
            public void windowClosing(java.awt.event.WindowEvent evt) {
                returnValue = JOptionPane.CANCEL_OPTION;
                closeDialog(evt);
            }
        });

        // handle a few keys to accept or cancel the editing
        fTextField.addKeyListener(new java.awt.event.KeyAdapter( ) {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        // add components
        MyToolBar myToolBar = new MyToolBar( );
        // define toolBar
        myToolBar.setPreferredSize(new Dimension(500, 26));

        myToolBar.setBackground(SystemColor.activeCaption);

        // Adding the myToolBar and scrollPane to ContentPane
        getContentPane( ).add(myToolBar, BorderLayout.NORTH);

        getContentPane( ).add(scrollPane, BorderLayout.CENTER);

    }

    public boolean didTextChange( ) {
        if (originalText.equals(fTextField.getText( ))) {
            return false;
        }
        else {
            return true;
        }
    }

    // Escape cancels; Enter, Tab and F2 accept the editing.
    private void formKeyTyped(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode( );

        // Capturing the escape key event
        if (keyCode == KeyEvent.VK_ESCAPE) {
            // prevent further processing of this event
            evt.consume( );

            cancelActionPerformed(null);
        }

        else if ((keyCode == KeyEvent.VK_ENTER) || (keyCode == KeyEvent.VK_TAB) || (keyCode == KeyEvent.VK_F2)) {
            // 10, 9 and 113 are KeyEvent.VK_ENTER, VK_TAB and VK_F2. Consuming the event keeps the
            // text area from also inserting the newline or tab.
            evt.consume( );

            // Pushing the OK button
            okActionPerformed(null);
        }

    }

    private void helpActionPerformed(java.awt.event.ActionEvent evt) {
        HelpUtils.openExternal("textmining/tmwb/tmwb_share_conflicts.htm");
    }

    /**
     * Hides without disposing, so the caller can still read getValue, the text and didTextChange.
     */
    public void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        returnValue = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }

    private void okActionPerformed(java.awt.event.ActionEvent evt) {
        returnValue = JOptionPane.OK_OPTION;
        setVisible(false);
    }

    private void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose( );
    }

    public int getValue( ) {
        return returnValue;
    }

    public void setCellEditorValue( ) {
        // Synonyms are stored in lower case. didTextChange compares the raw text, so an edit that
        // only changes case still counts as a change.
        String line2 = fTextField.getText( ).toLowerCase( );
        String[] synonymTokens;
        Vector substitutions = new Vector( ); // <String>
        
        String delimiter = mainTextMiningPanel.getDelimiter();
        
        // split on the delimiter, honouring escaped separators inside terms
        synonymTokens = CustomSpliter.split(line2, delimiter);
        
        // Empty tokens are not filtered in this loop. They are passed on with the rest to
        // checkForSynonymDublicates.
        for (int i = 0; i < synonymTokens.length; i++) {
            synonymTokens[i] = synonymTokens[i].trim( );
            // Trimming first removes the space setSynonymText writes after each delimiter.
            synonymTokens[i] = CustomSpliter.unbackslashSeparator(synonymTokens[i], delimiter);
            
            // single special characters are not accepted as synonyms
            if (synonymTokens[i].length( ) == 1) {
                char c = synonymTokens[i].charAt(0);
                if ((c == '$') || (c == '*') || (c == '-') || (c == '^'))
                    continue;
            }
            
            // Japanese synonyms get half/full width conversion
            if (!mainTextMiningPanel.getLanguage( ).equalsIgnoreCase("jp")) {
                substitutions.add(synonymTokens[i]);
            }
            else {
                substitutions.add(JapaneseCharConversion.halfandFullWidthConversion(synonymTokens[i]));
            }
        }
        
        // check the synonyms for duplicates and keep the accepted ones
        String[] acceptedTokens = mainTextMiningPanel.getSubstitutionTable( ).checkForSynonymDublicates(substitutions);

        // fSynonym receives only the tokens the substitution table accepts, not the raw list.
        fSynonym.changeSynonyms(acceptedTokens);
    }

    public String getTerms( ) {
        return fTextField.getText( );
    }

    public String getHelpInfo(java.awt.Point p) {
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_share_conflicts.htm");
    }

    @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
    class MyToolBar extends JToolBar {
        public MyToolBar( ) {
            // Not floatable, so the close button stays inside the undecorated dialog.
            setFloatable(false);
            // Keeping the close button at rightmost position
            setLayout(new FlowLayout(FlowLayout.RIGHT));

            // close button to support the alternative cancel behavior
            JButton closeButton = new JButton("X");
            closeButton.setPreferredSize(new Dimension(20, 20));
            closeButton.setForeground(SystemColor.activeCaptionText);

            this.add(closeButton);

            closeButton.addActionListener(new ActionListener( ) {
                public void actionPerformed(ActionEvent ae) {
                    cancelActionPerformed(null);
                }
            });

        }
    }

    private void setSynonymText(ProjSynonym synonym) {
        String[] synonymTokens = synonym.getSynonyms( );
        
        String delimiter = mainTextMiningPanel.getDelimiter();
        
        fTextField.setText("");
        // An empty array leaves the field empty, and null entries are skipped. Example with
        // delimiter ',': car and auto show as "car, auto".
        if (synonymTokens.length > 0) {
            StringBuffer sb = new StringBuffer( );
            for (int i = 0; i < synonymTokens.length; i++) {
                if (synonymTokens[i] != null) {
                    // escape separators contained in the synonym itself
                    String synonymToken = CustomSpliter.backslashSeparator(synonymTokens[i], delimiter);
                    sb.append(synonymToken);
                    
                    if (i < synonymTokens.length - 1) {
                        sb.append(delimiter + " ");
                    }
                }
            }
            fTextField.setText(sb.toString( ));
        }
    }

}
