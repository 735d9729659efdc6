/*
 * A search dialog in which the user types a search string, sets match-case and whole-word options
 * and ticks the areas to search. The constructor builds every component on absolute coordinates,
 * then makes Close both the default button and the cancel target. Find next and Close both just
 * record a result and hide the dialog, so the caller reads getValue and the option getters after
 * the dialog is no longer visible. The close box and the cancel action give CANCEL_OPTION, and
 * only Find next gives OK_OPTION.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class represents the dialog which allows to search in the program.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FindDialog extends BasicDialog {

  /**
   * Starts as OK_OPTION; a dialog closed by the window's close box reports CANCEL_OPTION to
   * getValue.
   */
  private int returnValue = JOptionPane.OK_OPTION;

  /**
   * Supplies the resource bundle from which every label and button text except the scope border
   * title is read.
   */
  private MainTextMiningPanel mainTextMiningPanel;

  private JButton closeButton;

  private JButton closeButton1;

  private JButton findButton;

  private JButton findButton1;

  /**
   * Match-case option. It starts unselected and is read through getMatchCase.
   */
  private JCheckBox jCheckBox1;

  /**
   * Whole-word option. It is selected when the dialog is built and is read through
   * getMatchWholeWords.
   */
  private JCheckBox jCheckBox2;

  /**
   * First of the four search-area boxes placed inside jPanel2. All four start selected.
   */
  private JCheckBox jCheckBox4;

  private JCheckBox jCheckBox5;

  private JCheckBox jCheckBox6;

  private JCheckBox jCheckBox7;

  /**
   * Editable, so the user can type a new string as well as pick a listed one.
   */
  private JComboBox jComboBox1;

  private JLabel jLabel1;

  private JPanel jPanel1;

  private JPanel jPanel2;

  /**
   * Creates new form FindDialog.
   * 
   * @param parent
   *          parent frame
   * @param modal
   *          modal dialog flag
   * @param mainTextMiningPanel
   *          main GUI panel
   */
  public FindDialog(java.awt.Frame parent, boolean modal, MainTextMiningPanel mainTextMiningPanel) {
    super(parent, modal);
    // Must be assigned before initComponents, because that method reads every label from this
    // panel's resource bundle.
    this.mainTextMiningPanel = mainTextMiningPanel;
    initComponents();

    // Both BasicDialog hooks receive closeButton, so they must run after initComponents has
    // created it.
    selectDefaultOption(closeButton);
    registerCancelActionComponent(closeButton);

  }

  private void initComponents() {
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    findButton = new JButton();
    closeButton = new JButton();
    jCheckBox1 = new JCheckBox();
    jCheckBox2 = new JCheckBox();
    closeButton1 = new JButton();
    jPanel2 = new JPanel();
    jCheckBox4 = new JCheckBox();
    jCheckBox5 = new JCheckBox();
    jCheckBox6 = new JCheckBox();
    jCheckBox7 = new JCheckBox();
    findButton1 = new JButton();
    jComboBox1 = new JComboBox();
    setTitle("Find");
    // Routes the window's close box through closeDialog, which records CANCEL_OPTION and disposes
    // the dialog.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    // With a null layout nothing is sized automatically, so every child added below needs its own
    // setBounds call or it will not appear.
    jPanel1.setLayout(null);

    jPanel1.setMinimumSize(new Dimension(200, 100));
    // pack cannot compute a size from a null layout, so this preferred size sets the window size.
    // It covers the widest child, which ends at 350+90=440, and the bottom row, which ends at
    // 230+26=256.
    jPanel1.setPreferredSize(new Dimension(500, 260));
    jLabel1.setText(mainTextMiningPanel.getResourceBundle().getString("Find"));
    jPanel1.add(jLabel1);

    jLabel1.setBounds(10, 20, 60, 20);

    findButton.setText(mainTextMiningPanel.getResourceBundle().getString("find_next"));
    findButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        findButtonActionPerformed(evt);
      }
    });

    jPanel1.add(findButton);

    findButton.setBounds(10, 230, 110, 26);

    closeButton.setText(mainTextMiningPanel.getResourceBundle().getString("Close"));
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        closeButtonActionPerformed(evt);
      }
    });

    jPanel1.add(closeButton);

    closeButton.setBounds(250, 230, 90, 26);

    jCheckBox1.setText(mainTextMiningPanel.getResourceBundle().getString("Match_Case"));
    jPanel1.add(jCheckBox1);

    jCheckBox1.setBounds(10, 50, 160, 24);

    jCheckBox2.setSelected(true);
    jCheckBox2.setText(mainTextMiningPanel.getResourceBundle().getString("Match_Whole"));
    jCheckBox2.setMaximumSize(new java.awt.Dimension(500, 24));
    jCheckBox2.setPreferredSize(new java.awt.Dimension(200, 24));
    jPanel1.add(jCheckBox2);

    jCheckBox2.setBounds(10, 70, 200, 24);

    closeButton1.setText(mainTextMiningPanel.getResourceBundle().getString("Help"));
    jPanel1.add(closeButton1);

    closeButton1.setBounds(350, 230, 90, 26);

    // jPanel2 also uses absolute layout, so the bounds of its check boxes are relative to jPanel2
    // and not to jPanel1.
    jPanel2.setLayout(null);

    jPanel2.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)),
        ResourceBundle.getBundle("com/qualara/tmwb/dictionary/editor/gui/labelsBundle_en_US").getString("search_in")));
    jCheckBox4.setSelected(true);
    jCheckBox4.setText(mainTextMiningPanel.getResourceBundle().getString("types_terms"));
    jPanel2.add(jCheckBox4);

    jCheckBox4.setBounds(10, 20, 180, 24);

    jCheckBox5.setSelected(true);
    jCheckBox5.setText(mainTextMiningPanel.getResourceBundle().getString("patterns"));
    jPanel2.add(jCheckBox5);

    jCheckBox5.setBounds(10, 40, 170, 24);

    jCheckBox6.setSelected(true);
    jCheckBox6.setText(mainTextMiningPanel.getResourceBundle().getString("substitutions"));
    jPanel2.add(jCheckBox6);

    jCheckBox6.setBounds(10, 60, 170, 24);

    jCheckBox7.setSelected(true);
    jCheckBox7.setText(mainTextMiningPanel.getResourceBundle().getString("Exclude_list"));
    jPanel2.add(jCheckBox7);

    jCheckBox7.setBounds(10, 80, 170, 24);

    jPanel1.add(jPanel2);

    // Places the scope group at x 10 to 440 and y 100 to 220, between the option boxes and the
    // button row at y 230.
    jPanel2.setBounds(10, 100, 430, 120);

    findButton1.setText(mainTextMiningPanel.getResourceBundle().getString("find_previous"));
    jPanel1.add(findButton1);

    findButton1.setBounds(130, 230, 110, 26);

    jComboBox1.setEditable(true);
    jComboBox1.setMinimumSize(new java.awt.Dimension(200, 20));
    jComboBox1.setPreferredSize(new java.awt.Dimension(200, 20));
    jPanel1.add(jComboBox1);

    jComboBox1.setBounds(50, 20, 300, 25);

    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

    pack();
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.qualara.tmwb.dictionary.editor.gui.dialogs.BasicDialog#cancelActionPerformed(java.awt.event.ActionEvent)
   */
  public void cancelActionPerformed(ActionEvent evt) {
    // Escape and any other cancel action take the same path as the Close button, so they also give
    // CANCEL_OPTION.
    closeButtonActionPerformed(evt);
  }

  /**
   * Hides the dialog without disposing it, so the caller can still read the search string and the
   * options afterwards.
   */
  private void closeButtonActionPerformed(ActionEvent evt) {
    returnValue = JOptionPane.CANCEL_OPTION;
    setVisible(false);
  }

  /**
   * The only path that sets OK_OPTION, and it is reached only by Find next.
   */
  private void findButtonActionPerformed(ActionEvent evt) {
    returnValue = JOptionPane.OK_OPTION;
    setVisible(false);
  }

  /** Closes the dialog. */
  private void closeDialog(java.awt.event.WindowEvent evt) {
    // Closing by the window's close box counts as cancel.
    returnValue = JOptionPane.CANCEL_OPTION;
    setVisible(false);
    dispose();
  }

  /**
   * Returns the dialog result (one of the JOptionPane option: JOptionPane.CANCEL_OPTION or JOptionPane.OK_OPTION).
   * 
   * @return return value
   */
  public int getValue() {
    // Meaningful only once the dialog has been hidden. Before any button is pressed it still holds
    // the initial OK_OPTION.
    return returnValue;
  }

  /**
   * Returns a string which is searched.
   * 
   * @return a string which is searched
   */
  public String getSearchString() {
    // For an editable combo box, typed text becomes the selected item once the edit is committed.
    // The result is null if nothing was typed or chosen.
    return (String) jComboBox1.getSelectedItem();
  }

  /**
   * Returns a match case flag.
   * 
   * @return a match case flag
   */
  public boolean getMatchCase() {
    return jCheckBox1.isSelected();
  }

  /**
   * Returns a match whole words flag.
   * 
   * @return a match whole words flag
   */
  public boolean getMatchWholeWords() {
    return jCheckBox2.isSelected();
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.qualara.tmwb.dictionary.editor.gui.dialogs.BasicDialog#getHelpInfo(java.awt.Point)
   */
  public String getHelpInfo(Point point) {
    // This dialog supplies no help text.
    return null;
  }
}
