package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A file chooser for TAS files with a text preview area
 */
@Copyright(value = "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TASFileChooser extends SessionObjectFileChooser {

  /** 
   * Creates a new instance of TASFileChooser
   * @param urlHistoryHelper helps TAS manage its filesystem history
   */
  public TASFileChooser(URLHistoryHelper urlHistoryHelper) {
    // Passes false as the last argument to the SessionObjectFileChooser constructor.
    super(urlHistoryHelper, getDefaultDirectory(), false);
  }

  /** 
   * Creates the preview area for the file chooser
   * @return the preview area 
   */
  public JComponent createPreviewArea() {
    // The preview area is built once and reused by later calls. When previews are off and none
    // exists yet, this returns null.
    if (isShowPreview() && previewArea == null) {
      JPanel panel = new JPanel(new BorderLayout());

      // Initialise our preview text area
      previewText = createTextArea();

      // Drop the text area into a scroll pane and place it in our main panel
      AccessibleScrollPane pane = new AccessibleScrollPane(previewText);
      // The empty 5-pixel top border is wrapped around the scroll pane's own border, adding a gap
      // above it without losing its existing frame.
      pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0), pane.getBorder()));
      panel.add(pane, BorderLayout.CENTER);

      previewArea = panel;
    }
    return previewArea;
  }
}
