/*
 * A dialog, modal when asked, that shows a term and asks for a type name, recording whether the
 * user accepted. initComponents builds a GridBagLayout form with two label rows and a
 * right-aligned button row, then packs it. OK and Cancel only hide the dialog, while closing the
 * window also disposes it. A caller sets the term with setTerm before showing the dialog, and
 * reads getValue and getTypeName after a modal setVisible(true) returns.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Asks user for type name in an extract terminology that the phrase will be
 * associated with.
 *
 */

@Copyright
public class ExtractCreateTypeFromTerm extends JDialog
{

    /** Creates new form ExtractCreateTypeFromTerm */
    public ExtractCreateTypeFromTerm(Frame parent, boolean modal)
    {
        // No title is passed here; initComponents sets it.
        super(parent, modal);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jLabel1 = new javax.swing.JLabel();
        termName = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        typeName = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle("Create Type from Term");
        // Routes the window's close button through closeDialog so that closing counts as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        jLabel1.setText("Term");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // RELATIVE puts the label in the next-to-last cell of its row, and REMAINDER on termName
        // ends that row, so each label sits beside its value.
        gridBagConstraints1.gridwidth = gridBagConstraints1.RELATIVE;
        gridBagConstraints1.anchor = gridBagConstraints1.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
        getContentPane().add(jLabel1, gridBagConstraints1);

        termName.setText("Term Name");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = gridBagConstraints1.REMAINDER;
        gridBagConstraints1.anchor = gridBagConstraints1.WEST;
        getContentPane().add(termName, gridBagConstraints1);

        jLabel3.setText("Enter new Type:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = gridBagConstraints1.RELATIVE;
        // A RELATIVE height makes this label the next-to-last in its column, so the button panel
        // added later falls on the last row.
        gridBagConstraints1.gridheight = gridBagConstraints1.RELATIVE;
        gridBagConstraints1.anchor = gridBagConstraints1.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        getContentPane().add(jLabel3, gridBagConstraints1);

        // The blank text gives the field a preferred width when pack runs. getTypeName returns it
        // as it stands, spaces included, unless the user replaces it.
        typeName.setText("                        ");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = gridBagConstraints1.REMAINDER;
        gridBagConstraints1.fill = gridBagConstraints1.HORIZONTAL;
        gridBagConstraints1.anchor = gridBagConstraints1.WEST;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
        getContentPane().add(typeName, gridBagConstraints1);

        // FlowLayout.RIGHT keeps the buttons at the right edge, and the REMAINDER width given
        // below places the panel on a row of its own, filled horizontally.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        jPanel1.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        jPanel1.add(cancelButton);

        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                helpButtonActionPerformed(evt);
            }
        });

        jPanel1.add(helpButton);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = gridBagConstraints1.REMAINDER;
        gridBagConstraints1.fill = gridBagConstraints1.HORIZONTAL;
        gridBagConstraints1.anchor = gridBagConstraints1.SOUTHEAST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.insets = new Insets(0, 10, 10, 10);
        getContentPane().add(jPanel1, gridBagConstraints1);

        // pack runs after every component is added so that the dialog sizes itself to their
        // preferred sizes.
        pack();
    }
    
    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Only hides the dialog, so after a modal show returns the caller can still read getValue
        // and getTypeName.
        returnValue = JOptionPane.CANCEL_OPTION;
        this.setVisible(false);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {

        // Hides the dialog like Cancel does, leaving the typed name readable through getTypeName.
        returnValue = JOptionPane.OK_OPTION;
        this.setVisible(false);
    }

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        // Closing the window counts as Cancel. Unlike the buttons, this also disposes the dialog
        // and releases its native window resources.
        returnValue = JOptionPane.CANCEL_OPTION;
        this.setVisible(false);
        dispose();
    }
    
    public int getValue()
    {
        // Returns OK_OPTION or CANCEL_OPTION, depending on which of the handlers above ran last.
        return returnValue;
    }
    
    public String getTypeName()
    {
        return typeName.getText();
    }
    
    public void setTerm(String term)
    {
        // Replaces the "Term Name" placeholder text in the label.
        termName.setText(term);
    }


    private javax.swing.JButton cancelButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel termName;
    private javax.swing.JTextField typeName;
    
    /**
     * Starts as OK_OPTION, and the Cancel button or closing the window changes it to CANCEL_OPTION.
     */
    private int returnValue = JOptionPane.OK_OPTION;
    
}
