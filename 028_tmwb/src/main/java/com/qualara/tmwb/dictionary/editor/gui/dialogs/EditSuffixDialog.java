/*
 * An undecorated pop-up editor for a library's suffix list: a single text area under a toolbar
 * that stands in for a title bar and carries an X button. On opening it shows either the given
 * library name or the library's suffixes joined by the panel's delimiter. Escape, the X button or
 * closing the window record JOptionPane.CANCEL_OPTION, while Enter, Tab or F2 record OK_OPTION,
 * and each of these hides the dialog. The caller reads the choice with getValue. Through
 * getCellEditorValue, the edited text is split back into ProjSuffix objects that are handed to the
 * library as its new suffix list.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.CustomSpliter;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;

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

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class EditSuffixDialog extends BasicDialog {
    private MainTextMiningPanel mainTextMiningPanel;

    private JLabel addToLabel;

    private JTextArea fTextField;
    private JScrollPane scrollPane;
    /**
     * Starts at 0, which equals JOptionPane.OK_OPTION, so getValue reports OK unless a cancel path
     * has set CANCEL_OPTION.
     */
    private int returnValue = 0;
    /**
     * Its library supplies the suffixes shown and receives the edited ones.
     */
    private SuffixDataClass fSuffix;
    private SuffixTable suffixTable;

    public EditSuffixDialog(Frame parent, boolean modal, SuffixDataClass value, boolean bLibraryNameSet, String libraryName, SuffixTable suffixTable,
            MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal);
        this.mainTextMiningPanel = mainTextMiningPanel;

        // the editor should not have a title bar
        setUndecorated(true);

        // fSuffix and mainTextMiningPanel must be set before setSuffixText below, which reads
        // both.
        fSuffix = value;
        this.suffixTable = suffixTable;

        // Creates fTextField, so the wrapping and text calls after it depend on this order.
        initComponents( );

        // Implementing the 'word wrapping' in case of long terms,
        // by setting the 'setWrapStyleWord(true)' and 'setLineWrap(true)' on the
        // JTextArea component defined for terms entry
        fTextField.setLineWrap(true);
        fTextField.setWrapStyleWord(true);

        // When a library name is supplied, that name is shown instead of the suffix list.
        if (bLibraryNameSet)
            fTextField.setText(libraryName);
        else
            setSuffixText(null);

        // give the text area the focus when the dialog is shown
        this.addComponentListener(new ComponentAdapter( ) {
            public void componentShown(ComponentEvent e) {
                fTextField.requestFocus( );
            }

        });
    }

    private void initComponents( ) {
        fTextField = new JTextArea( );
        // There is no horizontal scrollbar, so long text relies on the line wrapping set in the
        // constructor.
        scrollPane = new JScrollPane(fTextField, javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        this.addWindowListener(new java.awt.event.WindowAdapter( ) {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Closing the window counts as cancel and is the only path here that also disposes
                // the dialog.
                returnValue = JOptionPane.CANCEL_OPTION;
                closeDialog(evt);
            }
        });

        // handle a few keys to accept or cancel the editing
        fTextField.addKeyListener(new java.awt.event.KeyAdapter( ) {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                // keyPressed is used because its events carry the virtual key code that
                // formKeyTyped compares against; the event is not consumed.
                formKeyTyped(evt);
            }
        });

        // add components
        MyToolBar myToolBar = new MyToolBar( );
        // define toolBar
        myToolBar.setPreferredSize(new Dimension(500, 26));

        // activeCaption colours make the toolbar look like the title bar removed by
        // setUndecorated.
        myToolBar.setBackground(SystemColor.activeCaption);

        // Adding the myToolBar and scrollPane to ContentPane
        getContentPane( ).add(myToolBar, BorderLayout.NORTH);

        getContentPane( ).add(scrollPane, BorderLayout.CENTER);

    }

    // Escape cancels; Enter, Tab and F2 accept the editing.
    private void formKeyTyped(java.awt.event.KeyEvent evt) {
        int keyCode = evt.getKeyCode( );

        // Capturing the escape key event
        if (keyCode == KeyEvent.VK_ESCAPE) {
            cancelActionPerformed(null);
        } else if ((keyCode == KeyEvent.VK_ENTER) || (keyCode == KeyEvent.VK_TAB) || (keyCode == KeyEvent.VK_F2)) {
            okActionPerformed(null);
        }
    }

    private void helpActionPerformed(java.awt.event.ActionEvent evt) {
        HelpUtils.openExternal("textmining/tmwb/tmwb_share_conflicts.htm");
    }

    public void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        returnValue = JOptionPane.CANCEL_OPTION;
        // Only hides the dialog, so the caller can still read getValue and the text afterwards.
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

    /**
     * Rebuilds the library's suffix list from the text and returns the same fSuffix object; it
     * does not look at returnValue.
     */
    public SuffixDataClass getCellEditorValue( ) {
        String line2 = fTextField.getText( );

        ProjectLibrary library = fSuffix.getLibrary( );
        
        String delimiter = mainTextMiningPanel.getDelimiter();
        
        // split on the delimiter, honouring escaped separators inside terms
        String[] synonymTokens = CustomSpliter.split(line2, delimiter);
        
        Vector substitutions = new Vector( ); // <ProjSuffix>
        
        for (int i = 0; i < synonymTokens.length; i++) {
            // Trimming removes the space that setSuffixText puts after each delimiter, and tokens
            // left empty after trimming are dropped at the length check below.
            synonymTokens[i] = synonymTokens[i].trim( );
            synonymTokens[i] = CustomSpliter.unbackslashSeparator(synonymTokens[i], delimiter);
            
            if (synonymTokens[i].length( ) > 0) {
                substitutions.add(new ProjSuffix(library, synonymTokens[i]));
            }
        }
        // Hands the complete rebuilt list to the library in one call.
        library.changeSuffixList(substitutions);
        
        return fSuffix;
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
            setFloatable(false);
            // The right-aligned flow layout keeps the lone close button at the right edge.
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

    /**
     * Only a null argument fills the text; any other value leaves the area empty. For suffixes s1,
     * s2, s3 the text becomes s1, delimiter, space, s2, delimiter, space, s3, with each suffix
     * first passed through backslashSeparator and no delimiter after the last one.
     */
    private void setSuffixText(String s) {
        Vector tokens = fSuffix.getLibrary( ).getSuffixList( );
        
        String delimiter = mainTextMiningPanel.getDelimiter();
        
        fTextField.setText("");
        if (s == null) {
            StringBuffer sb = new StringBuffer( );
            for (int i = 0; i < tokens.size( ); i++) {
                ProjSuffix synonymToken = (ProjSuffix) tokens.get(i);
                
                String suffixName = synonymToken.getSuffixName( );
                
                // escape separators contained in the suffix itself
                sb.append(CustomSpliter.backslashSeparator(suffixName, delimiter));
                
                if (i < tokens.size( ) - 1) {
                    sb.append(delimiter + " ");
                }
            }
            fTextField.setText(sb.toString( ));
        }
    }
}
