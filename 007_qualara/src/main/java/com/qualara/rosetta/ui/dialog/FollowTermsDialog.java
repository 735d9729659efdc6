/*
 * Provides a non-modal, read-only text viewer. The constructor puts the text in a wrapped,
 * non-editable text area inside a scroll pane and fixes the window at 600 by 400. resetText later
 * replaces the text and the title, so one instance can be reused.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of Example Corp\r\n" +
            "\r\n" +
            "Example Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright Example Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Corp.\r\n" +
            "\r\n")
public class FollowTermsDialog extends JDialog {
    private JTextArea textArea;
    
    public FollowTermsDialog(Frame owner, String title, String text) {
        // Passing false makes the dialog non-modal, so the owner frame stays usable while the text
        // is shown.
        super(owner, title, false);
        
        initDialog(text);
        setSize(600, 400);
    }

    private void initDialog(String text) {
        JPanel centerPanel = new JPanel(new BorderLayout());
        
        this.textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        // With word wrap style turned off, long lines break at any character rather than at word
        // boundaries.
        textArea.setWrapStyleWord(false);

        JScrollPane seriesListScroll = new JScrollPane(this.textArea);
        centerPanel.add(seriesListScroll, BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    }
    
    public void resetText(String text, String title) {
        textArea.setText(text);
        this.setTitle(title);
    }

}
