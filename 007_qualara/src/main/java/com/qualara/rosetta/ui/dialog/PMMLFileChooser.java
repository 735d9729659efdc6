/*
 * Lets the user pick a file through the inherited session-object chooser, starting in the default
 * directory, with the approve button's label and mnemonic taken from the locale. When previews are
 * enabled, the first call to createPreviewArea builds a panel holding a scrollable text area, and
 * later calls reuse that panel.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A FileChooser for PMML files with a text preview area.
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class PMMLFileChooser extends SessionObjectFileChooser {

	public PMMLFileChooser(URLHistoryHelper helper) {
		super(helper, getDefaultDirectory(), false);		
		setApproveButtonText(UILocale.getLabel("CategoryImportDialog.ApproveButton"));
		setApproveButtonMnemonic(UILocale.getAccessKey("CategoryImportDialog.ApproveButton").intValue());
	}
	
	
	public JComponent createPreviewArea() {
		if (isShowPreview()) {
			// The panel is built only once and cached in previewArea. When previews are off,
			// previewArea is returned as it is.
			if (previewArea == null) {
				JPanel panel = new JPanel(new BorderLayout());
				previewText = createTextArea();
				AccessibleScrollPane aScrollPane = new AccessibleScrollPane(previewText);
				// This wraps a 5-pixel empty top gap around the scroll pane's existing border
				// rather than replacing that border.
				aScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0), aScrollPane.getBorder()));
				panel.add(aScrollPane, BorderLayout.CENTER);
				previewArea = panel;				
			}
		}
		return previewArea;
	}
}
