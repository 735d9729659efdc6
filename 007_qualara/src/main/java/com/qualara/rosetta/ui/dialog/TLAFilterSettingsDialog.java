/*
 * Modal OK/Cancel dialog for editing TLA filter settings. It shows the given settings in a
 * frequency panel and a match-text panel. On OK it copies the panels' current values into a new
 * TLAFilterSettings, which callers read back with getTLAFilterSettings. The inner MainPanel, built
 * in the constructor, fills the outer byFreqPanel and matchTextPanel fields, so the store methods
 * depend on that panel having been created first. The settings object passed in is only read
 * through its getters.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ComplexMatchTextInEnum;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.TextMatchOperatorEnum;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;
import com.qualara.rosetta.ui.panel.ByComplexMatchTextPanel;
import com.qualara.rosetta.ui.panel.ByFreqPanel;
import com.qualara.rosetta.ui.panel.ByRankPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAFilterSettingsDialog extends OptionDialog {

  private int applicationID;

  /**
   * The dialog's result. Until doOK runs it holds a default-constructed object, not the settings
   * passed to the constructor.
   */
  TLAFilterSettings userSetFilterSettings = new TLAFilterSettings();

  /**
   * Set by MainPanel.createComponents during construction and null before then; the store methods
   * read them on OK.
   */
  ByComplexMatchTextPanel matchTextPanel;
  ByFreqPanel byFreqPanel;

  /** 
   * Creates a new instance of TLAFilterSettingsDialog with the passed in
   * values
   * @param applicationID the current applications ID
   * @param parentFrame the parent frame
   * @param tlaFilterSettings the tlafilter settings to base this dialogs
   *          displayed contents on
   */
  public TLAFilterSettingsDialog(int applicationID, Frame parentFrame, TLAFilterSettings tlaFilterSettings) {
    super(parentFrame, UILocale.getLabel("TLAFilterSettingsDialog.dlgTitle"), true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
    this.applicationID = applicationID;

    // Build the main panel and add it to the dialog
    setPanel(new MainPanel(tlaFilterSettings));
    // pack must follow setPanel so the dialog takes the panels' preferred sizes;
    // setLocationRelativeTo then centres that packed size over the parent frame.
    pack();
    setLocationRelativeTo(parentFrame);
  }

  /**
   * When the user clicks OK
   */
  public synchronized void doOK() {

    // should get new object back not the one passed in as it might have been
    // 'updated'
    userSetFilterSettings = new TLAFilterSettings();

    // A fresh settings object is filled on each OK, so only the values stored by these four
    // methods are set. Any other field, such as user display max or rank basis, keeps whatever a
    // new TLAFilterSettings starts with, not the value passed in at open.
    storeFreqInfo();
    storePrimaryMatchTextInfo();
    storeTextMatchOperator();
    storeSecondaryMatchTextInfo();

    // The superclass handling runs only after every value has been stored, so anything it triggers
    // sees a complete result.
    super.doOK();
  }

  /**
   * @return the tlafilter settings this dialog has set
   */
  public TLAFilterSettings getTLAFilterSettings() {
    return userSetFilterSettings;
  }

  /**
   * Copies the primary text, its match-in choice and its condition. The text is trimmed, so "
   * apple " becomes "apple", while null stays null rather than becoming an empty string.
   */
  private void storePrimaryMatchTextInfo() {

    String theText = matchTextPanel.getPrimaryMatchText();
    theText = (theText != null) ? theText.trim() : null;
    userSetFilterSettings.setPrimaryMatchText(theText);

    ComplexMatchTextInEnum matchTextInEnum = matchTextPanel.getPrimaryMatchInSelected();
    userSetFilterSettings.setPrimaryMatchTextIn(matchTextInEnum);

    MatchedTextConditionEnum matchTextConditionEnum = matchTextPanel.getPrimaryConditionSelected();
    userSetFilterSettings.setPrimaryMatchTextCondition(matchTextConditionEnum);
  }

  private void storeTextMatchOperator() {
    TextMatchOperatorEnum textMatchOperator = matchTextPanel.getMatchTextOperator();
    userSetFilterSettings.setTextMatchOperator(textMatchOperator);
  }

  /**
   * Same trimming and null rule as the primary text, applied to the secondary text and its two
   * choices.
   */
  private void storeSecondaryMatchTextInfo() {
    String theText = matchTextPanel.getSecondaryMatchText();
    theText = (theText != null) ? theText.trim() : null;
    userSetFilterSettings.setSecondaryMatchText(theText);

    ComplexMatchTextInEnum matchTextInEnum = matchTextPanel.getSecondaryMatchInSelected();
    userSetFilterSettings.setSecondaryMatchTextIn(matchTextInEnum);

    MatchedTextConditionEnum matchTextConditionEnum = matchTextPanel.getSecondaryConditionSelected();
    userSetFilterSettings.setSecondaryMatchTextCondition(matchTextConditionEnum);
  }

  /**
   * Copies the document-count and global-count values. The ByFreqPanel constructor takes them in
   * the opposite order, with the global count first.
   */
  private void storeFreqInfo() {
    int docValue = byFreqPanel.getDocValue();
    userSetFilterSettings.setDocCountFilterValue(docValue);

    int globalValue = byFreqPanel.getGlobalValue();
    userSetFilterSettings.setGlobalCountFilterValue(globalValue);
  }

  /** 
   * This is the main panel for layout of this dialog
   */
  @Copyright(value = "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class MainPanel extends BaseRosettaPanel {

    public MainPanel(TLAFilterSettings tlaFilterSettings) {

      createComponents(tlaFilterSettings);

      // Runs inside the dialog's constructor, after the OptionDialog constructor has returned, and
      // relabels the button at index 0 with the localized filter label.
      TLAFilterSettingsDialog.this.renameButton(0, UILocale.getLabel("TLAFilterSettingsDialog.filterButton"));
    }

    private void createComponents(TLAFilterSettings tlaFilterSettings) {
      // Both panels sit in column 0, in rows 0 and 1. Each spans the remaining columns and
      // stretches horizontally, and equal weights of 1.0 share extra space between the two rows.
      // Insets are 5 pixels on every side except 3 on the right.
      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints;

      // Assigned to the outer dialog's field, which storeFreqInfo reads when OK is pressed.
      byFreqPanel = createFrequencyPanel(tlaFilterSettings);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 0;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 3);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      add(byFreqPanel, gridBagConstraints);

      // Render the match text panel
      matchTextPanel = createMatchTextPanel(tlaFilterSettings);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 5, 5, 3);
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      add(matchTextPanel, gridBagConstraints);
    }

    private ByComplexMatchTextPanel createMatchTextPanel(TLAFilterSettings tlaFilterSettings) {
      // Passes the primary text, condition and match-in, then the operator, then the secondary
      // text, condition and match-in. This order must match the ByComplexMatchTextPanel
      // constructor.
      return new ByComplexMatchTextPanel(tlaFilterSettings.getPrimaryMatchText(), tlaFilterSettings
              .getPrimaryMatchTextCondition(), tlaFilterSettings.getPrimaryMatchTextIn(), tlaFilterSettings
              .getMatchTextOperator(), tlaFilterSettings.getSecondaryMatchText(), tlaFilterSettings
              .getSecondaryMatchTextCondition(), tlaFilterSettings.getSecondaryMatchTextIn());
    }

    private ByFreqPanel createFrequencyPanel(TLAFilterSettings tlaFilterSettings) {
      // The global count goes first and the document count second, matching ByFreqPanel's argument
      // order.
      return new ByFreqPanel(tlaFilterSettings.getGlobalCountFilterValue(), tlaFilterSettings.getDocCountFilterValue());
    }

    /**
     * Builds a rank panel from the settings' user display max and rank basis; createComponents
     * adds no such panel.
     */
    private ByRankPanel createByRankPanel(TLAFilterSettings tlaFilterSettings) {

      return new ByRankPanel(tlaFilterSettings.getUserDisplayMax(), tlaFilterSettings.getRankBasedOn());

    }
  }

}
