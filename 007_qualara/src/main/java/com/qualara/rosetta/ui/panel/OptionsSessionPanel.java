/*
 * Builds a Swing options panel and keeps it in step with the application's UIPreferences. The
 * constructor lays out three stacked groups: a display limit spinner with a score-on-display
 * checkbox, two combos for the two drag views, and a delimiter combo. It then loads current values
 * with setUpData. saveData writes the widget states back under the same keys, and resetDefaults
 * puts the widgets back to defaults without saving. The widgets are created only while the panel
 * is built, so the load, reset and save methods depend on that having run first.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.ControlUtil;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/** Panel to control the Options session properties
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class OptionsSessionPanel extends JPanel{

    /**
     * Instance initializers run before the constructor body, so these localized labels exist when
     * the combo is built. The saved delimiter is the first character of the chosen label, so each
     * label's first character is the value that gets stored and matched.
     */
    private String[] delimiterEntries =
        {
            UILocale.getLabel("UserPreferences.DelimiterComma"),
            UILocale.getLabel("UserPreferences.DelimiterSemiColon"),
            UILocale.getLabel("UserPreferences.DelimiterColon"),
            UILocale.getLabel("UserPreferences.DelimiterPeriod"),
            UILocale.getLabel("UserPreferences.DelimiterSlash"),
            UILocale.getLabel("UserPreferences.DelimiterPipe")
        };

    private int applicationID;
    private JLabel delimiterLabel = new JLabel(UILocale.getLabel("UserPreferences.DelimiterText"));
    /**
     * Null until createDelimiterOptions runs during initPanel.
     */
    private JComboBox delimiterCombo;
    private JCheckBox scoreOnDisplayCheckBox;

    private JSpinner displayLimitSpinner;
    /**
     * Index 0 stands for SUPERVISED_DRAG_CONCEPTS true and index 1 for false; getDragCCOption and
     * setUpData both depend on this order.
     */
    private JComboBox cc;
    /**
     * Same index-to-boolean rule as cc, for SUPERVISED_DRAG_TLA: index 0 is true and index 1 is
     * false.
     */
    private JComboBox tla;

    public OptionsSessionPanel(int applicationID)
    {
      this.applicationID = applicationID;
      // This must follow initPanel, because setUpData calls methods on the widgets that initPanel
      // creates.
      initPanel();
      setUpData();
    }

    /** Method to initialize the panel that has the delimiter and
    *   the pane options.
    */
    private void initPanel()
  {
    setLayout(new GridBagLayout());

    JPanel delimiterPanel = createDelimiterOptions();
    JPanel dataPaneOptionsPanel = createPaneOptions();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();


    // The three groups sit in column 0, rows 0 to 2. Each has weighty 0 so it keeps its preferred
    // height and only stretches sideways.
    JPanel dataAndGraphOptionsPanel = createDataAndGraphOptionsPanel();
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    // The first row gets a larger top inset (15) than the following rows (5), which sets the gap
    // above the whole stack.
    gridBagConstraints.insets = new Insets(15, 10, 5, 10);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(dataAndGraphOptionsPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(5, 10, 10, 10);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(dataPaneOptionsPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.insets = new Insets(5, 10, 10, 10);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    add(delimiterPanel, gridBagConstraints);

    // This empty filler in row 3 is the only cell with weighty 1 and BOTH fill. It takes all spare
    // height, which keeps the groups packed at the top.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    add(new JPanel(), gridBagConstraints);

  }

    private JPanel createDataAndGraphOptionsPanel() {
    JPanel panel = new JPanel(new GridBagLayout());
    // set titled border
    panel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("UserPreferences.DataAndGraphOptions")));

       // Data display limit
    JPanel displayLimitPanel = createDataDisplayLimitPanel();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    panel.add(displayLimitPanel, gridBagConstraints);

    // Score when displaying
    JPanel scoreOnDisplayPanel = createScoreOnDisplayPanel();
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0;
      // Inside this group the checkbox row takes the extra height, while the spinner row above
      // stays at its preferred size.
      gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    panel.add(scoreOnDisplayPanel, gridBagConstraints);


    return panel;
  }

  private JPanel createDataDisplayLimitPanel()
  {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel label = new JLabel(UILocale.getLabel("UserPreferences.sessionsDisplayLimitText"));
    panel.add(label);
    JSpinner spinner = getDisplayLimitSpinner();
    panel.add(spinner);
    return panel;
  }

  private JPanel createScoreOnDisplayPanel()
  {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JCheckBox scoreOnDisplayCheckBox = getScoreOnDisplayCheckBox();
    panel.add(scoreOnDisplayCheckBox);
    return panel;
  }
  /**
   * The widget is created lazily, so repeated calls return the same spinner that setUpData,
   * resetDefaults and saveData use. The value, bounds and step are all ints, so the model holds
   * Integer values, and getDislpayLimit relies on that for its cast.
   */
  private JSpinner getDisplayLimitSpinner()
  {
    if (displayLimitSpinner == null)
    {
      int value = UIPreferences.DefaultPreferences.DEFAULT_DISPLAY_LIMIT;
      SpinnerNumberModel snm = new SpinnerNumberModel(value, 1, 10000, 1);
      displayLimitSpinner = new JSpinner(snm);
      displayLimitSpinner.setPreferredSize(new Dimension(100,20));
    }
    return displayLimitSpinner;
  }

     /**
      * @return the delimiter options panel
      */
     private JPanel createDelimiterOptions() {

         JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
         // The entries array order becomes the combo index order that getDelimiter and
         // setUpDelimiter use.
         delimiterCombo = new JComboBox<String>(delimiterEntries);
         ControlUtil.setComboboxMnemonic(delimiterLabel, delimiterCombo, UILocale.getLabel("UserPreferences.DelimiterText_MNEMONIC"));
         panel.add(delimiterLabel);
         panel.add(delimiterCombo);
         return panel;
     }


     /**
      * @return a component containing the pane options
      */
     private JPanel createPaneOptions()
     {
       // TableLayout sizes are given as {columns, rows}. The 5- and 10-pixel entries are spacers
       // around PREFERRED content cells. A constraint such as "1,3" means column 1, row 3.
       double f = TableLayoutConstants.FILL;
       double p = TableLayoutConstants.PREFERRED;

       // Position the main components.
       double size[][] =
       {
           {5, p, 5}, // columns
           {10, p, 10, p, 10, p, 10} // rows
       };
       // In this inner grid, column 1 holds the labels and column 3 holds the combos. Rows 1 and 3
       // hold the two view choices.
       double size2[][] =
       {
           {5, p, 5, p, 5}, // columns
           {10, p, 10, p, 10} // rows
       };

       JPanel panel = new JPanel(new TableLayout(size));
       panel.setBorder(new TitledBorder(UILocale.getLabel("UserPreferences.AddToCategoryData")));

       JLabel label =new JLabel(UILocale.getLabel("UserPreferences.ChooseDescriptors"));
       panel.add(label, "1,1");

       JPanel p2 = new JPanel(new TableLayout(size2));
       JLabel label1 = new JLabel(UILocale.getLabel("UserPreferences.CategoriesConceptsView") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
       p2.add(label1, "1,1");
       Object values[] = {UILocale.getLabel("UserPreferences.ConceptsAndPatterns"), UILocale.getLabel("UserPreferences.ConceptsOnly")};
       cc = new JComboBox<Object>(values);
       p2.add(cc, "3,1");

       JLabel label2 = new JLabel(UILocale.getLabel("UserPreferences.TextLinkAnalysisViewCopy") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
       p2.add(label2, "1,3");
       Object values2[] = {UILocale.getLabel("UserPreferences.ConceptsAndPatterns"), UILocale.getLabel("UserPreferences.PatternsOnly")};
       tla = new JComboBox<Object>(values2);
       p2.add(tla, "3,3");

       panel.add(p2, "1,3");
       return panel;
     }

  /**
   * Created lazily like the spinner, so this field and the returned box are the same object.
   */
  private JCheckBox getScoreOnDisplayCheckBox()
  {
    if (scoreOnDisplayCheckBox == null)
    {
      scoreOnDisplayCheckBox = new JCheckBox(UILocale.getLabel("UserPreferences.scoreOnDisplay"));
    }

    return scoreOnDisplayCheckBox;
  }

  public void resetDefaults()
  {
    // The comma is picked by comparing it with the first character of each entry, in the same way
    // as loaded values.
    String delimiter = ",";
    setUpDelimiter(delimiter);
    displayLimitSpinner.setValue(UIPreferences.DefaultPreferences.DEFAULT_DISPLAY_LIMIT);
    scoreOnDisplayCheckBox.setSelected(UIPreferences.DefaultPreferences.DEFAULT_SCORE_ON_DISPLAY);
    // Index 0 means true for both drag options, so a reset selects concepts-and-patterns in both
    // combos. Nothing is stored until saveData is called.
    cc.setSelectedIndex(0);
    tla.setSelectedIndex(0);
  }

  /** setUpData - method to initialize the panel components
   * Load the data from the users preferences
   */
  public void setUpData() {

    UIPreferences uiPrefs = BasicApplication.getUIPreferences();

    // If the stored delimiter matches no entry, setUpDelimiter leaves the combo's selection
    // unchanged. On first load that is entry 0, the combo's initial selection.
    String delimiter = uiPrefs.getStringPreference("Delimiter");
    setUpDelimiter(delimiter);
    Integer displayLimit = uiPrefs.getIntegerPreference("DISPLAY_LIMIT");
    displayLimitSpinner.setValue(displayLimit);
    Boolean scoreOnDisplay = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
    scoreOnDisplayCheckBox.setSelected(scoreOnDisplay);
    Boolean ccOption = uiPrefs.getBooleanPreference("SUPERVISED_DRAG_CONCEPTS");
    // True maps to index 0 and false to index 1, which is the reverse of what getDragCCOption
    // computes.
    if(ccOption)
      cc.setSelectedIndex(0);
    else
      cc.setSelectedIndex(1);

    Boolean tlaOption = uiPrefs.getBooleanPreference("SUPERVISED_DRAG_TLA");
    if(tlaOption)
      tla.setSelectedIndex(0);
    else
      tla.setSelectedIndex(1);
  }

  //*************************************
    // Save the panel settings back into the user preferences
    //*************************************
    public void saveData()
    {
      // Each value is read back from its widget through the private getters below, under the same
      // keys that setUpData reads.
      UIPreferences uiPrefs = BasicApplication.getUIPreferences();
      uiPrefs.setPreference("Delimiter", getDelimiter(), false);
      uiPrefs.setPreference("DISPLAY_LIMIT", getDislpayLimit(), false);
      uiPrefs.setPreference("SCORE_ON_DISPLAY", getScoreOnDisplay(), false);
      uiPrefs.setPreference("SUPERVISED_DRAG_CONCEPTS", getDragCCOption(), false);
      uiPrefs.setPreference("SUPERVISED_DRAG_TLA", getDragTLAOption(), false);
    }

    private Boolean getScoreOnDisplay()
    {
      return new Boolean(scoreOnDisplayCheckBox.isSelected());
    }

    private Boolean getDragCCOption(){
      // Only index 0 gives true; any other index gives false.
      return cc.getSelectedIndex() == 0 ? true : false;
    }
    private Boolean getDragTLAOption(){
      return tla.getSelectedIndex() == 0 ? true : false;
    }
    private Integer getDislpayLimit()
    {
      // The cast works because getDisplayLimitSpinner builds the model from int arguments.
      return (Integer)displayLimitSpinner.getValue();
    }
    private String getDelimiter()
    {
      // Returns the first character of the selected label. For example, if index 2 is selected,
      // this returns delimiterEntries[2].substring(0,1).
      int index = delimiterCombo.getSelectedIndex();
      return delimiterEntries[index].substring(0,1);
    }
    private void setUpDelimiter(String delimiter){
      // The loop does not stop at the first match. If two labels share a first character, the
      // later one ends up selected. A null delimiter matches nothing, because String.equals(null)
      // returns false.
      for(int index = 0; index < delimiterEntries.length; index++)
      {
        if(delimiterEntries[index].substring(0,1).equals(delimiter))
        {
          delimiterCombo.setSelectedIndex(index);
        }
      }
    }

}
