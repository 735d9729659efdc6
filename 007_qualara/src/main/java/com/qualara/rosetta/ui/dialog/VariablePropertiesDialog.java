/*
 * Builds and runs a modal-capable Swing dialog that edits one survey column's metadata in place:
 * its label, whether the label is used, its role (reference or open-ended) and its data type
 * (numeric or text). The constructor lays out lazily created components through getJContentPane,
 * then initialize copies the column's current values into them. Change listeners on the two role
 * buttons keep the data type buttons consistent while the user edits. Nothing is written back
 * until doOK, which copies only the values that differ from the column, then notifies the question
 * manager and publishes a ColumnChangeEvent if anything changed; cancel simply disposes.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.ColumnChangeEvent;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.util.event.EventBroker;
import com.qualara.util.event.EventException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.logging.log4j.LogManager;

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
public class VariablePropertiesDialog extends StandardDialog {
    /**
     * Holds the two role radio buttons so only one can be selected; it is created in initialize
     * only when a column is given, not in the lazy getters.
     */
    private javax.swing.ButtonGroup roleGroup;
    /**
     * Column being edited; doOK mutates this object directly rather than a copy made by the
     * dialog.
     */
    private IColumnMetaData columnInfo;
    private JPanel jContentPane = null;
    private JLabel questionLabel = null;
    /**
     * Backs getLabelField, the editable label of the column despite the field's name.
     */
    private JTextField questionText = null;
    private JCheckBox useLabelCheckBox = null;
    private JLabel roleLabel = null;
    private JPanel buttonPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton helpButton = null;
    private JPanel rolePanel = null;
    private JRadioButton refvarRadioButton = null;
    private JRadioButton openEndVarRadioButton = null;
    private JLabel dataTypeLabel = null;
    private JPanel dataTypePanel = null;
    private JRadioButton numRadioButton = null;
    private JRadioButton textRadioButton = null;
    /**
     * Kept so doOK can reach the active question manager and the project's extraction manager
     * after the dialog is shown.
     */
    private UISession session;

    /**
     * @param owner
     */
    public VariablePropertiesDialog(UISession session, IColumnMetaData column, Frame owner, boolean modal) {
        super(owner, "", modal);
        // The title depends only on isLongText, so a long-text column gets the question title and
        // every other column the reference title.
        String title = column.isLongText() ? UILocale.getLabel("VarProp.questionTitle") : UILocale.getLabel("VarProp.refTitle");
        this.setTitle(title);
        this.columnInfo = column;
        initialize(session);
        // pack computes the height from the laid-out rows; the next line keeps that height but
        // forces the width to 450, overriding the 300 wide preferred size set on the content pane.
        pack();
        setSize(450, this.getHeight());
    }

    /**
     * This method initializes this
     */
    private void initialize(UISession session) {
        this.session = session;
        // Building the content pane creates every control, so the getters called below return the
        // same instances that are on screen.
        this.setContentPane(getJContentPane());
        // Hands the cancel button to the base dialog, which uses it for its own cancel handling in
        // addition to the Escape binding set up in getCancelButton.
        super.registerCancelActionComponent(getCancelButton());
        JTextField labelField = getLabelField();
        // Re-evaluates on every key release so the use-label checkbox is enabled or disabled as
        // soon as the label becomes blank or non-blank.
        labelField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                enableControls();
            }
        });
        // load the question values, if any.
        if (columnInfo != null) {

            String label = columnInfo.getLabel();
            // A null or all-whitespace label leaves the field empty instead of showing spaces.
            if (label != null && label.trim().length() > 0) {
                getLabelField().setText(label);
            }
            getUseLabelCheckBox().setSelected(columnInfo.isUseLabel());
            // check the role appropriate radiobutton
            roleGroup = new ButtonGroup();
            roleGroup.add(getTextvarRadioButton());
            roleGroup.add(getRefvarRadioButton());

            int type = columnInfo.getVariableType();
            // Type 0 selects the reference role and type 1 the open-ended role; any other value
            // leaves both role buttons unselected and disabled, so doOK then makes no role change.
            switch (type) {
                case 0: {
                    // Selecting this button fires its change listener, so roleChanged runs and
                    // re-enables both data type buttons.
                    getRefvarRadioButton().setSelected(true);
                    break;
                }
                case 1: {
                    // The change listener runs roleChanged, which selects the text data type and
                    // disables both data type buttons; the next two lines disable them again
                    // explicitly.
                    getTextvarRadioButton().setSelected(true);
                    getNumRadioButton().setEnabled(false);
                    getTextRadioButton().setEnabled(false);
                    break;
                }
                default: {
                    // disable roles
                    getRefvarRadioButton().setEnabled(false);
                    getTextvarRadioButton().setEnabled(false);
                    break;
                }
            }

            ButtonGroup typeGroup = new javax.swing.ButtonGroup();
            typeGroup.add(getNumRadioButton());
            typeGroup.add(getTextRadioButton());

            // Only the exact java.lang.String class name counts as text; any other stored type
            // name, such as java.lang.Double, selects numeric. This overrides the text selection
            // roleChanged may have made above.
            String dataType = columnInfo.getDataType();
            if (dataType.equals(String.class.getName())) {
                getTextRadioButton().setSelected(true);
            } else {
                getNumRadioButton().setSelected(true);
            }

        }

        // Run once at the end so the checkbox state matches the label just loaded, before the user
        // types anything.
        enableControls();
    }

    private void enableControls() {
        JTextField labelField = getLabelField();
        boolean isEmptyLabel = (labelField.getText().trim().length() == 0);
        // Only enables or disables the checkbox; a selected checkbox stays selected while
        // disabled, and doOK still reads that selection.
        getUseLabelCheckBox().setEnabled(!isEmptyLabel);
    }


    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            // Rows from top to bottom: 0 name, 1 label field, 2 use-label checkbox, 3 role, 4 data
            // type, 5 buttons; column 0 holds right-aligned captions and column 1 the controls.
            jContentPane.setLayout(new GridBagLayout());

            // Now lay it out.
            // Left side is titles, right is the controls.  Buttons
            // go in the right hand corner
            GridBagConstraints consGridBagConstraints = new GridBagConstraints();

            // Add label for name
            consGridBagConstraints.gridy = 0;
            consGridBagConstraints.gridx = 0;
            consGridBagConstraints.insets = new Insets(5, 5, 5, 3);
            consGridBagConstraints.anchor = GridBagConstraints.EAST;
            jContentPane.add(new JLabel(UILocale.getControlLabel("VarProp.name")), consGridBagConstraints);

            // Add static text for name
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 0;
            consGridBagConstraints.gridx = 1;
            consGridBagConstraints.weightx = 1.0;
            consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            consGridBagConstraints.insets = new Insets(5, 5, 5, 5);

            // The column name is shown read-only in a bordered label; the dialog offers no way to
            // rename the column.
            JLabel questionStaticText = new JLabel(columnInfo.getName());
            questionStaticText.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            jContentPane.add(questionStaticText, consGridBagConstraints);

            // Add label for question
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 1;
            consGridBagConstraints.gridx = 0;
            consGridBagConstraints.insets = new Insets(5, 5, 5, 3);
            consGridBagConstraints.anchor = GridBagConstraints.EAST;
            jContentPane.add(new JLabel(UILocale.getControlLabel("VarProp.label")), consGridBagConstraints);

            // Add edit control for question.
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 1;
            consGridBagConstraints.gridx = 1;
            consGridBagConstraints.insets = new Insets(5, 5, 5, 5);
            consGridBagConstraints.weightx = 1.0;
            consGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            jContentPane.add(getLabelField(), consGridBagConstraints);

            // Add checkbox to specify whether the label is used.
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 2;
            consGridBagConstraints.gridx = 1;
            consGridBagConstraints.insets = new Insets(0, 5, 0, 0);
            consGridBagConstraints.anchor = GridBagConstraints.WEST;
            jContentPane.add(getUseLabelCheckBox(), consGridBagConstraints);

            // Add label for role
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 3;
            consGridBagConstraints.gridx = 0;
            consGridBagConstraints.anchor = GridBagConstraints.EAST;
            jContentPane.add(new JLabel(UILocale.getControlLabel("VarProp.role")), consGridBagConstraints);

            // Add roles radio buttons.
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 3;
            consGridBagConstraints.gridx = 1;
            consGridBagConstraints.anchor = GridBagConstraints.WEST;
            jContentPane.add(getRolePanel(), consGridBagConstraints);

            // Add label for data type
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 4;
            consGridBagConstraints.gridx = 0;
            consGridBagConstraints.insets = new Insets(0, 5, 0, 0);
            consGridBagConstraints.anchor = GridBagConstraints.EAST;
            jContentPane.add(getDataTypeLabel(), consGridBagConstraints);

            // Add datatype radio buttons.
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 4;
            consGridBagConstraints.gridx = 1;
            consGridBagConstraints.anchor = GridBagConstraints.WEST;
            jContentPane.add(getDataTypePanel(), consGridBagConstraints);

            // Now the button panel
            consGridBagConstraints = new GridBagConstraints();
            consGridBagConstraints.gridy = 5;
            consGridBagConstraints.gridx = 1;
            // Spanning two columns with weight 1.0 and east anchor pushes the OK, Cancel and Help
            // buttons toward the right edge.
            consGridBagConstraints.gridwidth = 2;
            consGridBagConstraints.weightx = 1.0;
            consGridBagConstraints.anchor = GridBagConstraints.EAST;
            jContentPane.add(getButtonPanel(), consGridBagConstraints);

            // Only a starting size for pack; the constructor replaces the width afterwards.
            jContentPane.setPreferredSize(new Dimension(300, 200));

        }
        return jContentPane;
    }

    /**
     * This method initializes useLabelCheckBox
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getUseLabelCheckBox() {
        if (useLabelCheckBox == null) {
            useLabelCheckBox = new JCheckBox(UILocale.getLabel("Shared.UseLabel"));
        }
        return useLabelCheckBox;
    }

    /**
     * This method initializes questionText
     *
     * @return javax.swing.JTextField
     */
    private JTextField getLabelField() {
        if (questionText == null) {
            questionText = new JTextField();
        }
        return questionText;
    }

    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.add(getOkButton(), null);
            buttonPanel.add(getCancelButton(), null);
            buttonPanel.add(getHelpButton(), null);
        }
        return buttonPanel;
    }

    /**
     * This method initializes okButton
     *
     * @return javax.swing.JButton
     */
    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(UILocale.getLabel("VarProp.ok"));
            ActionListener listener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doOK();
                }
            };

            okButton.addActionListener(listener);
            // Add enter as an activator on the button.
            okButton.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
        return okButton;
    }

    /**
     * Compares each control with the column and writes only the differences, setting isChanged so
     * listeners are notified at most once per OK. With no column the method does nothing and the
     * dialog stays open.
     */
    protected void doOK() {
        if (columnInfo != null) {
            boolean isChanged = false;
            // The label is trimmed before comparing, so "Age " and "Age" count as equal. An empty
            // field compared with a null label is not equal, so the column then gets an empty
            // label and isChanged becomes true.
            String question = getLabelField().getText().trim();
            if (question != null && !question.equals(columnInfo.getLabel())) {
                columnInfo.setLabel(question);
                isChanged = true;
            }
            boolean useLabel = getUseLabelCheckBox().isSelected();
            if (useLabel != columnInfo.isUseLabel()) {
                columnInfo.setUseLabel(useLabel);
                isChanged = true;
            }
            boolean openEndSelected = getTextvarRadioButton().isSelected();
            // Switching to open-ended is applied at once without a prompt; it is tested against
            // isLongText rather than the stored variable type.
            if (openEndSelected && !columnInfo.isLongText()) {
                columnInfo.setVariableType(1);
                isChanged = true;
            }
            boolean refSelected = getRefvarRadioButton().isSelected();
            if (refSelected && columnInfo.isLongText()) {
                // Turning a long-text column into a reference variable needs confirmation.
                // Answering No only skips this change; label, use-label and data type changes
                // above and below are still applied and the dialog still closes.
                int ok =
                        JOptionPane.showConfirmDialog(this, UILocale.getLabel("VarProp.warn"), UILocale
                                .getLabel("VarProp.confirmTitle"), JOptionPane.YES_NO_OPTION);
                if (JOptionPane.YES_OPTION == ok) {
                    columnInfo.setVariableType(0);
                    isChanged = true;
                }
            }
            boolean numSelected = getNumRadioButton().isSelected();
            // Numeric is stored as the java.lang.Double class name, so a String column switched to
            // numeric becomes Double.
            if (numSelected && columnInfo.getDataType().equals(String.class.getName())) {
                columnInfo.setDataType(Double.class.getName());
                isChanged = true;
            }
            boolean isTextSelected = getTextRadioButton().isSelected();
            // Any non-String type becomes String here; an open-ended role always reaches this
            // branch because roleChanged forces the text button on.
            if (isTextSelected && !columnInfo.getDataType().equals(String.class.getName())) {
                columnInfo.setDataType(String.class.getName());
                isChanged = true;
            }
            if (isChanged) {
                // notify the question manager
                QuestionManager questionManager = session.getActiveQuestionManager();
                Project project = session.getProjectAdministrator().getProject();
                // The question manager is told first, then other listeners get the event through
                // the broker, so anything reacting to the event sees the manager already updated.
                questionManager.variableChanged(columnInfo, project.getExtractionManager());
                try {
                    EventBroker.getBroker().publish(new ColumnChangeEvent(columnInfo));
                } catch (EventException e) {
                    // A failure to publish is only logged at debug level; the column changes and
                    // the manager update above are kept.
                    LogManager.getLogger(this.getClass().getName()).debug("", e);
                }
            }
            // close the dialog.
            this.dispose();
        }
    }

    /**
     * This method initializes cancelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(UILocale.getLabel("VarProp.cancel"));
            ActionListener listener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doCancel();
                }
            };
            cancelButton.addActionListener(listener);
            // Escape closes the dialog from any focused control in it, the same as pressing
            // Cancel.
            cancelButton.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
        return cancelButton;
    }

    @Override
    public void doCancel() {
        this.dispose();
    }

    /**
     * This method initializes helpButton
     *
     * @return javax.swing.JButton
     */
    private JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton();
            helpButton.setText(UILocale.getLabel("OptionDialog.Help"));
            helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doHelp();
                }
            });
        }
        return helpButton;
    }


    protected void doHelp() {
        // Help content comes from the inherited getHelpInfo, called here with a null argument.
        HelpManager.activateHelp(getHelpInfo(null));
    }

    /**
     * This method initializes rolePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getRolePanel() {
        if (rolePanel == null) {
            rolePanel = new JPanel();
            rolePanel.add(getRefvarRadioButton(), null);
            rolePanel.add(getTextvarRadioButton(), null);
        }
        return rolePanel;
    }

    /**
     * This method initializes refvarRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getRefvarRadioButton() {
        if (refvarRadioButton == null) {
            refvarRadioButton = new JRadioButton();
            refvarRadioButton.setText(UILocale.getLabel("VarProp.ref"));
            // Change events fire for pressed, armed and rollover states as well as selection, so
            // roleChanged can run many times; it only reads the current selection and sets the
            // same states each time.
            refvarRadioButton.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    roleChanged();
                }
            });
        }
        return refvarRadioButton;
    }

    /**
     * An open-ended role requires text data, so it forces the text button on and locks both data
     * type buttons; the reference role unlocks them but leaves the current data type selection as
     * is.
     */
    protected void roleChanged() {
        if (getTextvarRadioButton().isSelected()) {
            getTextRadioButton().setSelected(true);
            getTextRadioButton().setEnabled(false);
            getNumRadioButton().setEnabled(false);
        } else {
            getTextRadioButton().setEnabled(true);
            getNumRadioButton().setEnabled(true);
        }
    }

    /**
     * This method initializes openEndVarRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getTextvarRadioButton() {
        if (openEndVarRadioButton == null) {
            openEndVarRadioButton = new JRadioButton();
            openEndVarRadioButton.setText(UILocale.getLabel("VarProp.openEnd"));
            // When the group moves the selection between roles, both buttons change state, so
            // either listener can trigger the update.
            openEndVarRadioButton.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    roleChanged();
                }
            });
        }
        return openEndVarRadioButton;
    }

    /**
     * This method initializes dataTypeLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getDataTypeLabel() {
        if (dataTypeLabel == null) {
            dataTypeLabel = new JLabel();
            dataTypeLabel.setText(UILocale.getControlLabel("VarProp.dataType"));
        }
        return dataTypeLabel;
    }

    /**
     * This method initializes dataTypePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDataTypePanel() {
        if (dataTypePanel == null) {
            dataTypePanel = new JPanel();
            dataTypePanel.add(getNumRadioButton(), null);
            dataTypePanel.add(getTextRadioButton(), null);
        }
        return dataTypePanel;
    }

    /**
     * This method initializes numRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getNumRadioButton() {
        // The numeric and text buttons have no listeners of their own; their group is built in
        // initialize, and their enabled state is driven by roleChanged and initialize.
        if (numRadioButton == null) {
            numRadioButton = new JRadioButton();
            numRadioButton.setText(UILocale.getLabel("VarProp.num"));
        }
        return numRadioButton;
    }

    /**
     * This method initializes textRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getTextRadioButton() {
        if (textRadioButton == null) {
            textRadioButton = new JRadioButton();
            textRadioButton.setText(UILocale.getLabel("VarProp.text"));
        }
        return textRadioButton;
    }
}
