package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * For testing of panels only.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class PanelTestDialog extends JDialog {

    /**
     * Main entry point for command line java execution.
     * @param args Command line arguments.
     */
    public static void main(String[] args) {      
        // The dialog is modal, so setVisible blocks until it is closed.
        PanelTestDialog dialog = new PanelTestDialog((Frame)null);
        dialog.pack();
        dialog.setVisible(true);
    }
    
    /**
     * Constructor that allows dialog's parent to be a frame.
     * @param parent the frame that is the dialog's parent
     */
    public PanelTestDialog(Frame parent) {
        super(parent, DIALOG_TITLE, true);
        init();
    }

    /**
     * Constructor that allows dialog's parent to be a dialog.
     * @param parent the dialog that is the dialog's parent
     */
    public PanelTestDialog(Dialog parent) {
        super(parent, DIALOG_TITLE, true);
        init();
    }

    private void init() {
        LanguagePanel mainPanel = new LanguagePanel();
        JButton okButton = new JButton("OK");

        // Add our presentation controls to our frame
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        this.getContentPane().add(okButton, BorderLayout.SOUTH);

        // Allow for the window to be closed with the small "x" on
        // its top, as well as when the primary button is pressed.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Request autolayout of this dialog and centering
        // on the screen so we have an attractive layout.
        pack();
        // Called after pack, because centering uses the packed width and height.
        centerMe();

        // Wire our button to trigger the expected action.
        okButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok = true;
                dispose();
            }
        });
    }

    // Handy routine to center the dialog window on the screen.
    private void centerMe() {
        // The test entry point passes a null frame, and Swing then supplies a shared hidden owner
        // frame, so this check still passes in that case.
        if (getParent() != null) {
            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension size = kit.getScreenSize();
            // For example, a 1920 by 1080 screen and a 400 by 300 dialog give a location of 760,
            // 390.
            int x = (size.width - getWidth()) / 2;
            int y = (size.height - getHeight()) / 2;
            setLocation(x, y);
        }
    }

    // Set when the user closes this dialog with "OK".
    private boolean ok = false;
    
    private static final String DIALOG_TITLE = "Panel Test Dialog"; 
}
