/*
 * Backup-file chooser built on SessionObjectFileChooser, which starts in that class's default
 * directory. It replaces the preview area with a scrollable text area. The preview panel is built
 * on the first call made while previews are shown, then kept in the inherited previewArea field
 * and returned on later calls.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * 
 * Backup file chooser.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BackupFileChooser extends SessionObjectFileChooser {

    /**
     * Constructor
     * 
     * @param urlHistoryHelper history helper
     */
    public BackupFileChooser(URLHistoryHelper urlHistoryHelper) {
        // Starts in the default directory supplied by SessionObjectFileChooser.
        super(urlHistoryHelper, SessionObjectFileChooser.getDefaultDirectory(), false);

    }

    /**
     * Creates the preview area, a scrollable text area, once when previews are shown.
     */
    @Override
    public JComponent createPreviewArea() {
        // Builds the panel only when previews are shown and none exists yet; if previews are off
        // and nothing was built earlier, null is returned.
        if (isShowPreview() && (previewArea == null)) {
            JPanel panel = new JPanel(new BorderLayout());

            previewText = createTextArea();

            AccessibleScrollPane pane = new AccessibleScrollPane(previewText);
            // The compound border adds a 5-pixel gap on top, outside the scroll pane's own border.
            pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0), pane.getBorder()));
            panel.add(pane, BorderLayout.CENTER);
            // Caching the panel means later calls return the same panel and the same previewText
            // area.
            previewArea = panel;

        }
        return previewArea;
    }
}
