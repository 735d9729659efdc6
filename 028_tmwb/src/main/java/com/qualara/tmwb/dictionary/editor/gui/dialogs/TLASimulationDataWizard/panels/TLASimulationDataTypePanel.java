/*
 * Builds the wizard page where the user chooses between typing the simulation text and using a
 * file. Two radio buttons in one ButtonGroup select the mode, and the text area, seeded from the
 * simulation data, is enabled only while the text option is chosen. Each keystroke, text insertion
 * or removal, and radio click calls doDataEvent on the wizard panel, so the wizard can re-check
 * its state. getDataType, getDataText and select let the wizard read the choice and put focus back
 * in the text area.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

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
public class TLASimulationDataTypePanel extends JPanel {

    private JRadioButton textButton;
    private JRadioButton fileButton;
    private JTextArea textArea;
    private BasicTLASimulationDataWizardPanel basicWizardDialog;
    private boolean bInteractiveSession = false;


    public TLASimulationDataTypePanel(BasicTLASimulationDataWizardPanel basicWizardDialog) {
        this.basicWizardDialog = basicWizardDialog;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        double pref = TableLayout.PREFERRED;
        double fill = TableLayout.FILL;
        // Columns 1 to 5 are spanned by every control through constraints like "1,5,5,5", so each
        // one stretches to the fill column. Row 7 is the only fill row and gives the text area the
        // spare height.
        double[][] size = {{10,pref,10,pref,10,fill,10},   //  columns
                {10,pref,10,pref,10,pref,10,fill,10,pref,10}}; //  rows

        JPanel contentPanel = new JPanel(new TableLayout(size));

        JLabel text = new JLabel(Translator.translate("TLASimulationDataWizard.DataTypeTitle"));
        Font font = text.getFont();
        text.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2));
        contentPanel.add(text, "1,1,5,1");

        JLabel text2 = new JLabel(Translator.translate("TLASimulationDataWizard.DataTypeExplanations"));
        contentPanel.add(text2, "1,3,5,3");

        ButtonGroup buttonGroup = new ButtonGroup();
        TLASimulationData simulationData = basicWizardDialog.getSimulationData();

        textButton = new JRadioButton(Translator.translate("TLASimulationDataWizard.DataTypeText"));
        textButton.setSelected(true);
        buttonGroup.add(textButton);
        contentPanel.add(textButton, "1,5,5,5");

        textArea = new JTextArea(simulationData.getText());
        // Starts enabled to match the text option, which is selected by default.
        textArea.setEnabled(true);
        contentPanel.add(new JScrollPane(textArea),"1,7,5,7");


        fileButton = new JRadioButton(Translator.translate("TLASimulationDataWizard.DataTypeFile"));
        buttonGroup.add(fileButton);
        contentPanel.add(fileButton,"1,9,5,9");

        // A typed character triggers both the key listener and the document listener, so
        // doDataEvent can run twice for one keystroke and must tolerate repeated calls.
        DataTypeKeyListener keyListener = new DataTypeKeyListener();
        textArea.addKeyListener(keyListener);
        textArea.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                basicWizardDialog.doDataEvent();
            }

            public void removeUpdate(DocumentEvent e) {
                basicWizardDialog.doDataEvent();
            }

            // Attribute-only changes leave the text itself unchanged, so they are not reported to
            // the wizard.
            public void changedUpdate(DocumentEvent e) {
            }
        });

        DataTypeActionListener dataTypeActionListener = new DataTypeActionListener();
        textButton.addActionListener(dataTypeActionListener);
        fileButton.addActionListener(dataTypeActionListener);

        textArea.requestFocusInWindow();
        setLayout(new BorderLayout());
        add(contentPanel, BorderLayout.CENTER);
    }

    /**
     * Has an effect only when the text option is selected: it focuses the text area and puts the
     * caret after the last character, so typing resumes at the end.
     */
    public void select() {
        if (textButton.isSelected()) {
            textArea.requestFocusInWindow();
            textArea.setCaretPosition(textArea.getText().length());
        }
    }

    /**
     * Returns 0 for text and 1 for file. With the ButtonGroup and the text option selected from
     * the start, one button is always selected, and the final branch falls back to 0.
     */
    public int getDataType() {
        if (textButton.isSelected()) {
            return 0;
        }
        else if (fileButton.isSelected()) {
            return 1;
        }
        else {
            return 0;
        }
    }

    /**
     * Returns the text area's contents whatever mode is selected, so a caller should check
     * getDataType first.
     */
    public String getDataText() {
        return textArea.getText();
    }

    public int getNbDataRecords() {
        return 0;
    }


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
    private class DataTypeActionListener implements ActionListener {

        /**
         * Runs on every click, even on the button that is already selected. The text area follows
         * the text option's state, its caret moves to the end when it is re-enabled, and the
         * wizard is then notified.
         */
        public void actionPerformed(ActionEvent e) {
                textArea.setEnabled(textButton.isSelected());
                if(textButton.isSelected()) {
                    textArea.requestFocusInWindow();
                    textArea.setCaretPosition( textArea.getText().length());
                }
                basicWizardDialog.doDataEvent();
        }

    }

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
    private class DataTypeKeyListener implements KeyListener {

        public void keyTyped(KeyEvent e) {
                basicWizardDialog.doDataEvent();
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

    }
}
