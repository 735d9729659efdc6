package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Display advanced project properties, and allow them to be updated.  
 * Currently this is just used to handle conflict properties.
 */
@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")
public class AdvancedProjectPropertiesDialog extends OkCancelHelpDialog {

    /**
     * Text area for MTAG
     */
    private JTextArea fMtagText;
    /**
     * Text area for MCLEF
     */
    private JTextArea fMclefText;
    /**
     * Number of rows for each text area
     */
    private final int fNumRows = 5;

    /**
     * Constructor
     *
     * @param  parent     Parent frame.
     * @param  modal      True if the dialog is modal.
     * @param  mtagConfiguration String containing mtag info
     * @param  mclefConfiguration String containing mclef info
     */
    public AdvancedProjectPropertiesDialog(Frame parent, boolean modal, String mtagConfiguration, String mclefConfiguration) {
        // The help path is passed to the superclass, so the help button for this dialog opens the
        // shared-conflicts page.
        super(parent, modal, "textmining/tmwb/tmwb_share_conflicts.htm"); //help file name
        // Text areas are built before initComponents, which lays them out; swapping the order
        // would add null components to the panel.
        fMtagText = new JTextArea(mtagConfiguration);
        // Rows only set the preferred height used by pack; the text area still accepts any number
        // of lines.
        fMtagText.setRows(fNumRows);
        fMclefText = new JTextArea(mclefConfiguration);
        fMclefText.setRows(fNumRows);
        initComponents();
    }

    /**
     * Get the current text in MTAG area
     * @return String containing MTAG text
     */
    public String getMtagText() {
        // Returns whatever the user typed, even after Cancel; callers should check the dialog
        // value before using it.
        return fMtagText.getText();
    }
    /**
     * Get the current text in MCLEF area
     * @return String containing MCLEF text
     */
    public String getMclefText() {
        return fMclefText.getText();
    }

    /**
     * On OK, close the dialog. No special processing needed.
     *
     * @param  e     Reference to the event that triggered this.
     */
    protected void okButtonActionPerformed(ActionEvent e) {
        // Records OK before dispose so the caller can read the result and the text areas after the
        // dialog closes.
        setValue(JOptionPane.OK_OPTION);
        dispose();
    }

    /**
     * Figure out the initial dialog layout
     */
    private void initComponents() {
        setTitle(Translator.translate("advancedProjectProperties"));
        JLabel mtagLabel = new JLabel(Translator.translate("mtagLabel"));
        JLabel mclefLabel = new JLabel(Translator.translate("mclefLabel"));

        GridBagLayout layout = new GridBagLayout();
        // 10 is GridBagConstraints.CENTER and 2 is HORIZONTAL, so each component stretches across
        // the single column with 10-pixel insets.
        GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
        
        JPanel panel = getMainPanel();
        
        panel.setLayout(layout);

        // Attaches the main panel to the centre of the content pane; "Center" is
        // BorderLayout.CENTER.
        getContentPane().add(panel, "Center");
        // One constraints object is reused for every component; setConstraints copies it, so
        // changing gridy afterwards does not move earlier components.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.CENTER;
        // MCLEF is placed above MTAG, the reverse of the constructor's argument order.
        layout.setConstraints(mclefLabel, constraints);
        panel.add(mclefLabel);
        
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(fMclefText, constraints);
        panel.add(fMclefText);
        
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(mtagLabel, constraints);
        panel.add(mtagLabel);
        
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.CENTER;
        layout.setConstraints(fMtagText, constraints);
        panel.add(fMtagText);

        setResizable(true);
        // pack sizes the dialog from the preferred sizes, including the row counts set in the
        // constructor.
        pack();
    }

}
