/*
 * Shows a single non-editable text area in a GridBagLayout panel. The constructor treats its
 * argument as a UILocale key and displays the looked-up label. setText, by contrast, shows its
 * argument as given, with no lookup.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/** A small panel showing a non-editable informational text. */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class InfoPanel extends JPanel {

    private JTextArea infoLabel;

    public InfoPanel(String infoText) {
        super(new GridBagLayout());
        this.initPanel(infoText);
    }

    private void initPanel(String infoText) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        infoLabel = new JTextArea(UILocale.getLabel(infoText));
        infoLabel.setEditable(false);
        int fontSize = this.getFont().getSize();
        int infoFontSize = fontSize + 2;
        // Default constraints give zero weight and no fill, so the text area keeps its preferred
        // size and sits centered in the panel.
        this.add(infoLabel, gridBagConstraints);
        // Matching the panel's background makes the read-only area look like plain text rather
        // than an input field.
        infoLabel.setBackground(this.getBackground());
    }

    public void setText(String infoText) {
        infoLabel.setText(infoText);
    }
}
