/*
 * Presents a modal dialog that edits a ClusterSettings object and starts cluster building from it.
 * createMainPanel builds every widget once, and the spinner getters create their spinners lazily.
 * updateComponents then copies the settings into the widgets, and saveSettings copies them back
 * when OK or Build Clusters is pressed. A table of concept types, backed by BuildTypesTableModel,
 * sends each edit to myTableChanged, which refreshes the percentage spinner bounds and enables OK
 * and Build Clusters only while a type is ticked. The notAdding flag holds off that button check
 * during bulk table changes. Build Clusters chooses extraction or link building from the project's
 * term count and extraction-advised state.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.category.classifier.ClassifierProcess;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.MainWindowSortTable;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.cluster.ExtractionOutOfDateDlg;
import com.qualara.util.ui.TableUtilities;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Dialog for setting the options for the Build Clusters function.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class CreateClustersDialog extends CreateCategoryBaseDialog
{
    /**
     * TableLayout size constants, used in the double[][] column and row specs of every panel built
     * below.
     */
    double fill = TableLayout.FILL;
    double preferred = TableLayout.PREFERRED;

    /**
     * Kept for the session lookup in processSuccessfullClassification and for the child dialogs
     * and the type table, which all take the application id.
     */
    private int applicationID;

    /**
     * Shared with the caller. saveSettings and doReset write into this object directly, and
     * getClusterSettings hands the same instance back.
     */
    private ClusterSettings clusterSettings;

    /**
     * Each spinner field stays null until its getter creates it, so the getters must run (in
     * createMainPanel) before updateComponents or saveSettings read the fields.
     */
    private JSpinner maxClustersSpinner;
    private JSpinner minConceptsInClustersSpinner;
    private JSpinner maxConceptsInClustersSpinner;
    private JSpinner maxInternalLinksSpinner;
    private JSpinner maxExternalLinksSpinner;
    private JSpinner minLinkValueSpinner;
    private JSpinner topDocCountConceptsSpinner;
    private JSpinner topConceptsByPercentSpinner;

    /**
     * While false, setButtons does nothing. It is cleared around bulk table changes so that
     * per-row events do not toggle the buttons, and also while the table is first built, before ok
     * and buildClusters exist.
     */
    private boolean notAdding = true;
    private TypeTable typeTable;
    private BuildTypesTableModel typesTableModel;
    private JButton buildClusters;
    private JButton ok;
    private JCheckBox pairingCheckBox;
    private JButton pairingButton;
    private JComboBox conceptCluster;
    private JLabel documentCount;
    private JLabel documentPercentage;
    /**
     * Created at field initialisation so the constructor can equalise the widths of the buttons
     * that createButtonPanel adds here.
     */
    private JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    /**
     * Constructor.
     * 
     * @param parentFrame
     *            parent frame
     */
    public CreateClustersDialog(int applicationID, Frame parentFrame, ClusterSettings clusterSettings)
    {
        // The order matters: widgets are created, the dialog is packed, then button widths are
        // matched, and only then does updateComponents load the settings into the already created
        // controls.
        super(applicationID, parentFrame);
        setModal(true);
        setTitle(UILocale.getLabel("CreateClusterDialog.title")); //$NON-NLS-1$
        this.clusterSettings = clusterSettings;
        this.applicationID = applicationID;
        setLocationRelativeTo(UIApp.getDialogFrame(applicationID));

        JPanel mainPanel = createMainPanel();

        getRootPane().setContentPane(mainPanel);
        // pack computes the size first, so the following setLocationRelativeTo centres the final
        // size on parentFrame.
        pack();
        setLocationRelativeTo(parentFrame);

        // find the width of the largest button
        int w = StandardDialog.findLargestButtonWidth(optionsPanel);

        // make all buttons the width of the largest button
        StandardDialog.setLargestButtonWidth(optionsPanel, w);

        invalidate();
        validate();
        repaint();

        // Must come after createMainPanel, because it writes into spinners, the combo box and the
        // check box that only exist once the panels are built.
        updateComponents();
    }

    /**
     * Handles the ok button.
     */
    @Override
    public synchronized void doOK()
    {
        // Settings are copied out of the widgets before the base class handles OK, so the shared
        // ClusterSettings holds the edited values by the time the caller reads them.
        saveSettings();
        super.doOK();
        dispose();
    }

    /**
     * Saves the settings from the UI into the ClusterSetting Object.
     */
    private void saveSettings()
    {
        // Each spinner model is a SpinnerNumberModel built from int values, so getValue returns an
        // Integer and these casts hold.
        Integer value = (Integer) maxClustersSpinner.getValue();
        clusterSettings.setMaxClusters(value);

        value = (Integer) minConceptsInClustersSpinner.getValue();
        clusterSettings.setMinConceptsInClusters(value);

        value = (Integer) maxConceptsInClustersSpinner.getValue();
        clusterSettings.setMaxConceptsInClusters(value);

        value = (Integer) maxInternalLinksSpinner.getValue();
        clusterSettings.setMaxInternalLinks(value);

        value = (Integer) maxExternalLinksSpinner.getValue();
        clusterSettings.setMaxExternalLinks(value);

        value = (Integer) minLinkValueSpinner.getValue();
        clusterSettings.setMinLinkValue(value);

        value = (Integer) topDocCountConceptsSpinner.getValue();
        clusterSettings.setTopDocCountConcepts(value);

        value = (Integer) topConceptsByPercentSpinner.getValue();
        clusterSettings.setTopConceptsByPercent(value);

        int index = conceptCluster.getSelectedIndex();
        // Maps the combo index to the stored method: 0 for Top Number, 1 for Top Percentage, and 2
        // for any other index (All Links). updateComponents applies the same mapping in reverse.
        int iCoOccurenceMethod = 2;
        if (index == 0)
        {
            iCoOccurenceMethod = 0;
        }
        else if (index == 1)
        {
            iCoOccurenceMethod = 1;
        }
        clusterSettings.setCoOccurenceMethod(iCoOccurenceMethod);
        clusterSettings.setPairingCheckBox(pairingCheckBox.isSelected());

        // The type list is rebuilt from scratch in the table's row order, so rows removed from the
        // table are not kept in the settings.
        clusterSettings.getTypeList().clear();
        int rowCount = typeTable.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            TypeList typeList = (TypeList) typeTable.getValueAt(i, 1);

            // Copies type, frequency and colour from the row's TypeList, but the selected flag
            // comes from the check box in column 0, because that cell can be edited separately
            // from the object.
            TypeList newTypeList = new TypeList(((Boolean) typeTable.getValueAt(i, 0)).booleanValue(),
                    typeList.getType(), "", typeList.getFrequency(), typeList.getColor1());
            clusterSettings.addTypeList(newTypeList);
        }
    }

    /**
     * Returns true if should use the default colors for concept types. Returns false to use the colors from the type
     * list.
     * 
     * @return true if should use the default colors for concept types. False, otherwise.
     */
    boolean isDisableTypeColors()
    {
        // Returns the negation of the UseDefaultTypeColors preference, so a stored false gives
        // true, and a missing preference gives false. ColorRenderer uses plain text colour when
        // this returns true.
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
        return useDefaultTypeColors != null ? !useDefaultTypeColors.booleanValue() : false;
    }

    /**
     * Updates the components on the GUI with the values in the cluster settings.
     */
    private void updateComponents()
    {
        // Passing the int getters straight to setValue autoboxes them to Integer, matching what
        // saveSettings casts back.
        maxClustersSpinner.setValue(clusterSettings.getMaxClusters());
        minConceptsInClustersSpinner.setValue(clusterSettings.getMinConceptsInClusters());
        maxConceptsInClustersSpinner.setValue(clusterSettings.getMaxConceptsInClusters());
        maxInternalLinksSpinner.setValue(clusterSettings.getMaxInternalLinks());
        maxExternalLinksSpinner.setValue(clusterSettings.getMaxExternalLinks());
        minLinkValueSpinner.setValue(clusterSettings.getMinLinkValue());
        topDocCountConceptsSpinner.setValue(clusterSettings.getTopDocCountConcepts());
        topConceptsByPercentSpinner.setValue(clusterSettings.getTopConceptsByPercent());
        pairingCheckBox.setSelected(clusterSettings.isPairingCheckBox());
        // The pairing button follows the check box here, because setSelected on the check box does
        // not run its action listener.
        pairingButton.setEnabled(pairingCheckBox.isSelected());
        int cooc = clusterSettings.getCoOccurenceMethod();
        // Any method value other than 0 or 1 selects the third entry, All Links. setConceptCluster
        // is called explicitly so the enabled state matches even if the index did not change.
        if (cooc == 0)
        {
            conceptCluster.setSelectedIndex(0);
            setConceptCluster(0);
        }
        else if (cooc == 1)
        {
            conceptCluster.setSelectedIndex(1);
            setConceptCluster(1);
        }
        else
        {
            conceptCluster.setSelectedIndex(2);
            setConceptCluster(2);
        }
        // Clearing the model forces createTypeTable to rebuild the rows from the current settings.
        // Without it, createTypeTable would do nothing, because it only builds when the model is
        // null.
        typesTableModel = null;

        createTypeTable();
        // Runs with notAdding back to true, so the buttons reflect the ticks in the rebuilt table.
        setButtons();
    }

    /**
     * Handles the Build Clusters button. Based on the check which determines if a recalculation of links is needed (or
     * full extraction needed) builds links and then sends that info to the class engine.
     */
    public void doBuildClusters()
    {
        // Saves first so that every branch below works on the settings as currently shown in the
        // dialog.
        saveSettings();
        Project project = getSession().getProjectAdministrator().getProject();
        long termCount = project.getTermCount();
        boolean extractionAdvised = getSession().getProjectAdministrator().getProject()
                .getExtractionAdvisedManager().isExtractionAdvised();
        try
        {
            // No extracted terms at all means a full extraction is needed first. If terms exist
            // but the project advises a new extraction, the user is asked. Otherwise links are
            // built on the existing results and the dialog closes.
            if (termCount == 0)
            {
                handleNoExtraction();
            }
            else if (extractionAdvised)
            {
                handleExtractionNeeded();
            }
            else
            {
                buildLinksThenClassify(clusterSettings);
                dispose();
            }
        }
        catch (Exception err)
        {
            // Any exception from the three paths is shown as a message box with its message text,
            // and the dialog stays open.
            JOptionPane.showMessageDialog(getOwner(), err.getMessage());
        }
    }

    /**
     * Handles the Reset to default button.
     */
    private void doReset()
    {
        // Writes the defaults into the shared settings object right away, then reloads every
        // widget and the type table from it.
        clusterSettings.setDefaults();
        updateComponents();
    }

    /**
     * Handles the case when no extraction results are available.
     */
    private void handleNoExtraction()
    {
        int option = JOptionPane.showConfirmDialog(getOwner(),
                UILocale.getLabel("CreateCategoriesDialog.noExtraction"),
                UILocale.getLabel("CreateCategoriesDialog.resultsMissing"), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.INFORMATION_MESSAGE);

        // Only the OK and Cancel answers act. Closing the confirm box returns neither, so nothing
        // happens and this dialog stays open.
        if (option == JOptionPane.OK_OPTION)
        {
            extractThenClassify(clusterSettings);
        }
        else if (option == JOptionPane.CANCEL_OPTION)
        {
            super.doCancel();
        }
    }

    /**
     * Handles the case when extraction is needed, ask user if they want to proceed based in existing extraction.
     * Performs the extraction and builds links and thens sends to class engine.
     */
    private void handleExtractionNeeded()
    {
        ExtractionOutOfDateDlg dialog = new ExtractionOutOfDateDlg(applicationID);

        dialog.setVisible();
        // OK with extraction requested runs extraction then classification without closing here.
        // OK without extraction builds links on the existing results and closes. Any other answer
        // cancels this dialog.
        if (dialog.getValue() == JOptionPane.OK_OPTION)
        {
            if (dialog.doExtraction())
            {
                extractThenClassify(clusterSettings);
            }
            else
            {
                buildLinksThenClassify(clusterSettings);
                dispose();
            }
        }
        else
        {
            super.doCancel();
        }
    }

    public ClusterSettings getClusterSettings()
    {
        return clusterSettings;
    }

    /**
     * Create the main content table.
     */
    private void createTypeTable()
    {
        // notAdding is cleared while rows are added and updateDialog runs, so setButtons is
        // skipped. On the first call, from createTablePanel, ok and buildClusters have not been
        // created yet.
        notAdding = false;
        if (typesTableModel == null)
        {
            // Boolean.class for column 0 gives the select cells a check-box editor. Column 1
            // actually holds TypeList objects and is drawn by ColorRenderer.
            Class[] fTypes = new Class[] { Boolean.class, String.class };

            String[] fCols = new String[] { UILocale.getLabel("BuildCategoriesDialog.Select"),
                    UILocale.getLabel("BuildCategoriesDialog.Concept") };

            typesTableModel = new BuildTypesTableModel(fTypes, fCols);
            populateTypeTableWithTypes();

            typeTable.setSortTableModel(typesTableModel);
            typeTable.getTableSorter();
            // Applies the initial ticks to the settings and the percentage spinner once, after all
            // rows are in, since the INSERT events from addRow are ignored by myTableChanged.
            updateDialog();

            setPreferredColumnWidths();
        }
        notAdding = true;
    }

    /**
     * Sets the column widths for the simple selectable table.
     */
    public void setPreferredColumnWidths()
    {
        typeTable.getColumnModel().getColumnCount();
        TableColumn column = typeTable.getColumnModel().getColumn(0);
        // The check-box column is capped at 120 pixels, so extra width from
        // AUTO_RESIZE_ALL_COLUMNS goes mostly to the concept column.
        column.setPreferredWidth(100);
        column.setMaxWidth(120);

        column = typeTable.getColumnModel().getColumn(1);
        column.setPreferredWidth(200);
    }

    /**
     * Populate the table with the types from the cluster settings.
     */
    private void populateTypeTableWithTypes()
    {
        // An empty type list leaves the table without rows, so setButtons later disables OK and
        // Build Clusters.
        ArrayList list = clusterSettings.getTypeList();
        if (list.size() > 0)
        {
            for (int j = 0; j < list.size(); j++)
            {
                TypeList tl = (TypeList) list.get(j);
                // Column 1 stores the TypeList itself rather than its type text, so the renderer
                // can reach its colour and saveSettings can copy its fields.
                typesTableModel.addRow(new Object[] { Boolean.valueOf(tl.isSelected()), tl });
            }
        }
    }

    /**
     * Creates the main panel.
     */
    private JPanel createMainPanel()
    {
        // Three rows of content at cells "1,1", "1,3" and "1,5", between 10-pixel side margins.
        // The fill column lets the content widen with the dialog.
        double[][] size = { { 10, fill, 10 }, // Columns
                { 5, preferred, 10, preferred, 0, preferred, 0 } }; // Rows

        JPanel mainPanel = new JPanel(new TableLayout(size));

        // Table of concept types.
        typeTable = new TypeTable(applicationID);

        double[][] size2 = { { 0, fill, 0 }, // Columns
                { 5, preferred, 10, preferred, 5 } }; // Rows

        JPanel inputsPanel = new JPanel(new TableLayout(size2));

        inputsPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesDialog.WhichResults")));

        JPanel tablePanel = createTablePanel();
        inputsPanel.add(tablePanel, "1,1");

        JPanel clusterLimitsPanel = createLimitsPanel();
        inputsPanel.add(clusterLimitsPanel, "1,3");

        mainPanel.add(inputsPanel, "1,1");

        // The Limits panel.
        JPanel clusterSettingPanel = createClusterSettingPanel();
        mainPanel.add(clusterSettingPanel, "1,3"); //$NON-NLS-1$

        // The Buttons panel.
        JPanel buttonPanel = createButtonPanel();
        mainPanel.add(buttonPanel, "1,5"); //$NON-NLS-1$

        return mainPanel;
    }

    /**
     * Creates the type table panel.
     * 
     * @return a <code>JPanel</code> for the type table.
     */
    private JPanel createTablePanel()
    {
        double[][] size = { { 10, fill, 10, preferred, 10 }, { 5, preferred, 5, preferred, 5 } };
        JPanel mainPanel = new JPanel(new TableLayout(size));

        {
            JLabel label1 = new JLabel(UILocale.getLabel("ClusterView.ClusterBuildDescriptors")); //$NON-NLS-1$

            mainPanel.add(label1, "1,1"); //$NON-NLS-1$
        }

        createTypeTable();

        Dimension d = typeTable.getPreferredSize();
        // The viewport width follows the table's preferred width, but its height is fixed at 144
        // pixels, so long type lists scroll rather than growing the dialog.
        d.height = 144;

        typeTable.setPreferredScrollableViewportSize(d);
        JScrollPane scrollPane = new JScrollPane(typeTable);

        mainPanel.add(scrollPane, "1,3"); //$NON-NLS-1$

        {
            double[][] size4 = { { 10, preferred, 0 }, { 5, preferred, 5, preferred, 10 } };
            JPanel buttonPanel = new JPanel(new TableLayout(size4));

            JButton selectAll = new JButton(UILocale.getLabel("BuildCategoriesContextMenu.SelectAll")); //$NON-NLS-1$
            selectAll.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    doSelectAll();
                }
            });
            buttonPanel.add(selectAll, "1,1"); //$NON-NLS-1$

            JButton selectNone = new JButton(UILocale.getLabel("BuildCategoriesContextMenu.SelectNone")); //$NON-NLS-1$
            selectNone.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    doSelectNone();
                }
            });
            buttonPanel.add(selectNone, "1,3"); //$NON-NLS-1$

            mainPanel.add(buttonPanel, "3,3"); //$NON-NLS-1$
        }

        return mainPanel;
    }

    /**
     * Creates the limits panel.
     */
    private JPanel createLimitsPanel()
    {
        // A single column of content. The combo box sits at row 1 and the two labelled spinners at
        // row 3; the rows at 5 and 7 receive no components here.
        double[][] size = { { 10, preferred, 0 }, { 10, preferred, 10, preferred, 10, preferred, 10, preferred, 0 } };

        JPanel panel = new JPanel(new TableLayout(size));

        // Build the combo dropdown component.
        {
            double[][] size1 = { { 0, preferred, 10, preferred, 0 }, { 0, preferred, 0 } };

            JPanel panel1 = new JPanel(new TableLayout(size1));
            JLabel label = new JLabel(UILocale.getLabel("CreateClusterDialog.LinkssToCluster")); //$NON-NLS-1$

            panel1.add(label, "1,1"); //$NON-NLS-1$

            String[] items = new String[] { UILocale.getLabel("CreateClusterDialog.TopNumber"), //$NON-NLS-1$
                    UILocale.getLabel("CreateClusterDialog.TopPercentage"), //$NON-NLS-1$
                    UILocale.getLabel("CreateClusterDialog.AllLinks") }; //$NON-NLS-1$

            // The item order must match the index mapping in saveSettings, updateComponents and
            // setConceptCluster: Top Number, Top Percentage, All Links.
            conceptCluster = new JComboBox(items);
            panel1.add(conceptCluster, "3,1"); //$NON-NLS-1$

            panel.add(panel1, "1,1"); //$NON-NLS-1$
        }

        {
            // The 30-pixel first column indents the two spinner rows under the combo box.
            double[][] size2 = { { 30, preferred, 10, preferred, 0 }, { 0, preferred, 10, preferred, 0 } };

            JPanel panel2 = new JPanel(new TableLayout(size2));

            documentCount = new JLabel(UILocale.getLabel("CreateClusterDialog.LinkPercentage") //$NON-NLS-1$
                    + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")); //$NON-NLS-1$
            panel2.add(documentCount, "1,1"); //$NON-NLS-1$

            JSpinner spinner = getTopDocCountConceptsSpinner(clusterSettings);
            spinner.setPreferredSize(new Dimension(60, 20));
            panel2.add(spinner, "3,1"); //$NON-NLS-1$

            documentPercentage = new JLabel(UILocale.getLabel("CreateClusterDialog.LinkCount") //$NON-NLS-1$
                    + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")); //$NON-NLS-1$
            panel2.add(documentPercentage, "1,3"); //$NON-NLS-1$

            spinner = getTopConceptsByPercentSpinner(clusterSettings);
            spinner.setPreferredSize(new Dimension(60, 20));
            panel2.add(spinner, "3,3"); //$NON-NLS-1$

            panel.add(panel2, "1,3"); //$NON-NLS-1$
        }

        // Catch the dropdown changes and enable the correct controls.
        conceptCluster.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                int index = conceptCluster.getSelectedIndex();
                setConceptCluster(index);
            }
        });

        // Set default action.
        conceptCluster.setSelectedIndex(1);
        documentCount.setEnabled(false);
        getTopDocCountConceptsSpinner(clusterSettings).setEnabled(false);
        documentPercentage.setEnabled(true);
        getTopConceptsByPercentSpinner(clusterSettings).setEnabled(true);

        return panel;
    }

    /**
     * Sets the combination enabled components depending on index.
     * 
     * @param index
     */
    private void setConceptCluster(int index)
    {
        // Only the spinner for the chosen method stays enabled: index 0 the count spinner, index 1
        // the percentage spinner, and any other index neither, because All Links needs no limit.
        if (index == 0)
        {
            documentCount.setEnabled(true);
            getTopDocCountConceptsSpinner(clusterSettings).setEnabled(true);
            documentPercentage.setEnabled(false);
            getTopConceptsByPercentSpinner(clusterSettings).setEnabled(false);
        }
        else if (index == 1)
        {
            documentCount.setEnabled(false);
            getTopDocCountConceptsSpinner(clusterSettings).setEnabled(false);
            documentPercentage.setEnabled(true);
            getTopConceptsByPercentSpinner(clusterSettings).setEnabled(true);
        }
        else
        {
            documentCount.setEnabled(false);
            getTopDocCountConceptsSpinner(clusterSettings).setEnabled(false);
            documentPercentage.setEnabled(false);
            getTopConceptsByPercentSpinner(clusterSettings).setEnabled(false);
        }
    }

    // Creates the button panel at the bottom of the dialog.
    private JPanel createButtonPanel()
    {
        // One listener serves all five buttons and dispatches on each button's action command.
        ButtonActionListener buttonActionListener = new ButtonActionListener();

        double[][] size = { { 2, preferred, 10, fill, 2 }, // Columns
                { 10, preferred, 10, preferred, 10 } }; // Rows

        JPanel mainPanel = new JPanel(new TableLayout(size));

        double[][] size2 = { { 0, preferred, 10, preferred, 5, fill, 5, preferred, 5 }, // Columns
                { 10, preferred, 10 } }; // Rows

        JPanel panel1 = new JPanel(new TableLayout(size2));

        JButton resetToDefaults = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ResetToDefaults")); //$NON-NLS-1$
        resetToDefaults.setActionCommand("reset");
        resetToDefaults.addActionListener(buttonActionListener);
        // Placed in column 7, after the fill column, which pushes the reset button to the right
        // edge of the top row.
        panel1.add(resetToDefaults, "7,1"); //$NON-NLS-1$

        mainPanel.add(panel1, "1,1,3,1"); //$NON-NLS-1$

        JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        buildClusters = new JButton(UILocale.getLabel("CreateClusterDialog.BuildClusters"), //$NON-NLS-1$
                UILocale.getImage("CreateClusterDialog.BuildClusters"));
        buildClusters.setActionCommand("buildClusters");
        buildClusters.addActionListener(buttonActionListener);
        leftPanel.add(buildClusters);

        ok = new JButton(UILocale.getLabel("BuildCategoriesDialog.Ok")); //$NON-NLS-1$
        ok.setActionCommand("ok");
        ok.addActionListener(buttonActionListener);
        optionsPanel.add(ok);
        // Enter activates OK. OK, Cancel and Help share optionsPanel so that the constructor can
        // give them one common width.
        getRootPane().setDefaultButton(ok);

        JButton cancel = new JButton(UILocale.getLabel("BuildCategoriesDialog.Cancel")); //$NON-NLS-1$
        cancel.setActionCommand("cancel");
        cancel.addActionListener(buttonActionListener);
        optionsPanel.add(cancel);
        registerCancelActionComponent(cancel);

        JButton help = new JButton(UILocale.getLabel("BuildCategoriesDialog.Help")); //$NON-NLS-1$
        help.setActionCommand("help");
        help.addActionListener(buttonActionListener);
        optionsPanel.add(help);

        mainPanel.add(leftPanel, "1,3"); //$NON-NLS-1$
        mainPanel.add(optionsPanel, "3,3"); //$NON-NLS-1$

        return mainPanel;
    }

    /**
     * Creates the cluster setting panel.
     */
    private JPanel createClusterSettingPanel()
    {
        double[][] size = { { 10, fill, 10 }, // Columns
                { 10, preferred, 15, preferred, 10 } }; // Rows

        JPanel panel = new JPanel(new TableLayout(size));

        panel.setBorder(new TitledBorder(UILocale.getLabel("CreateClusterDialog.limitsTab")));

        {
            // Two label and spinner pairs per row, with a 35-pixel gap between the left pair
            // (columns 1 and 3) and the right pair (columns 5 and 7).
            double[][] size2 = { { 0, preferred, 10, preferred, 35, preferred, 10, preferred, 0 }, // Columns
                    { 0, preferred, 10, preferred, 10, preferred, 0 } }; // Rows

            JPanel panel2 = new JPanel(new TableLayout(size2));

            makeSpinner("CreateClusterDialog.maximumNumberOfClusterToCreate", //$NON-NLS-1$
                    getMaxClustersSpinner(clusterSettings), panel2, "1,1", "3,1"); //$NON-NLS-1$ //$NON-NLS-2$

            makeSpinner("CreateClusterDialog.maximumNumberOfInternalLink", //$NON-NLS-1$
                    getMaxInternalLinks(clusterSettings), panel2, "5,1", "7,1"); //$NON-NLS-1$ //$NON-NLS-2$

            makeSpinner("CreateClusterDialog.maximumConceptsInACluster", //$NON-NLS-1$
                    getMaxConceptsInClustersSpinner(clusterSettings), panel2, "1,3", "3,3"); //$NON-NLS-1$ //$NON-NLS-2$

            makeSpinner("CreateClusterDialog.maximumNumberOfExternalLink", //$NON-NLS-1$
                    getMaxExternalLinks(clusterSettings), panel2, "5,3", "7,3"); //$NON-NLS-1$ //$NON-NLS-2$

            makeSpinner("CreateClusterDialog.minimumConceptsInACluster", //$NON-NLS-1$
                    getMinConceptsInClustersSpinner(clusterSettings), panel2, "1,5", "3,5"); //$NON-NLS-1$ //$NON-NLS-2$

            makeSpinner("CreateClusterDialog.minimumLinkValue", getMinLinkValue(clusterSettings), //$NON-NLS-1$
                    panel2, "5,5", "7,5"); //$NON-NLS-1$ //$NON-NLS-2$

            panel.add(panel2, "1,1"); //$NON-NLS-1$
        }

        {
            double[][] size6 = { { 0, preferred, 15, preferred, 0 }, { 0, preferred, 10 } };
            JPanel panel6 = new JPanel(new TableLayout(size6));
            pairingCheckBox = new JCheckBox(UILocale.getLabel("BuildCategoriesLinguisticsDialog.PrefentPairing"));
            pairingCheckBox.setSelected(false);
            pairingCheckBox.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    pairingButton.setEnabled(pairingCheckBox.isSelected());
                }
            });
            panel6.add(pairingCheckBox, "1,1");

            pairingButton = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ManagePairs"));
            pairingButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    doAntiLinkDialog();
                }
            });
            panel6.add(pairingButton, "3,1");
            // Starts disabled to match the unticked check box. updateComponents later syncs both
            // from the settings.
            pairingButton.setEnabled(false);
            panel.add(panel6, "1,3");
        }
        return panel;
    }

    /**
     * Adds label and spinner control to panel.
     * 
     * @param labelName
     * @param spinner
     * @param panel2
     * @param column1
     * @param column2
     */
    private void makeSpinner(String labelName, JSpinner spinner, JPanel panel2, String column1, String column2)
    {
        // column1 and column2 are TableLayout cell strings in "column,row" form, e.g. "1,1" for
        // the label and "3,1" for the spinner in the same row.
        JLabel label = new JLabel(UILocale.getLabel(labelName) + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")); //$NON-NLS-1$
        label.setFocusable(true);
        panel2.add(label, column1);

        // Ties the label to the spinner, so the label's mnemonic and accessibility information
        // point at the spinner. setFocusable lets the label be reached by keyboard.
        label.setLabelFor(spinner);

        spinner.setPreferredSize(new Dimension(60, 20));
        panel2.add(spinner, column2);
    }

    /**
     * Adds a JLabel to the panel, and sets its position.
     */
    private void addLabel(JPanel panel, int row, String labelText)
    {
        // Uses GridBagConstraints, so the target panel must use a GridBagLayout. The label goes in
        // column 0 of the given row with a 10-pixel left inset.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = row;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 3);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        JLabel label = new JLabel(UILocale.getLabel(labelText));
        panel.add(label, gridBagConstraints);
    }

    /**
     * Adds a radio button with spinner/button to the panel, and sets its position.
     */
    private void addRadioSpinnerControls(JPanel panel, int row, JRadioButton radioButton, JSpinner spinner,
            WindowsButtonGroup windowsButtonGroup)
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = row;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 3);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panel.add(radioButton, gridBagConstraints);

        // The radio button joins the group whether or not a spinner is given. A null spinner adds
        // only the radio button to the row.
        windowsButtonGroup.add(radioButton);
        if (spinner != null)
        {
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridy = row;
            gridBagConstraints.gridx = 1;
            // Weights of 1.0 give the spinner cell the panel's spare space, and the WEST anchor
            // keeps the spinner at the left of that cell.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 10, 5, 3);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            spinner.setPreferredSize(new Dimension(100, 20));
            panel.add(spinner, gridBagConstraints);
        }
    }

    /**
     * Returns a new spinner for the maximum number of clusters
     * 
     * @return the spinner.
     */
    private JSpinner getMaxClustersSpinner(ClusterSettings clusterSettings)
    {
        // Built once. On later calls the settings argument is ignored and the existing spinner is
        // returned. This spinner accepts 1 to 10000 in steps of 1.
        if (maxClustersSpinner == null)
        {
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getMaxClusters(), 1, 10000, 1);
            maxClustersSpinner = new JSpinner(snm);
        }
        return maxClustersSpinner;
    }

    /**
     * Returns a new spinner for the minimum number of concepts in a cluster
     * 
     * @return the spinner.
     */
    private JSpinner getMinConceptsInClustersSpinner(ClusterSettings clusterSettings)
    {
        if (minConceptsInClustersSpinner == null)
        {
            // The minimum and maximum cluster sizes both start at 2, so no cluster size below two
            // concepts can be entered.
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getMinConceptsInClusters(), 2, 10000, 1);
            minConceptsInClustersSpinner = new JSpinner(snm);
        }
        return minConceptsInClustersSpinner;
    }

    /**
     * Returns a new spinner for the maximum number of concepts in a cluster
     * 
     * @return the spinner.
     */
    private JSpinner getMaxConceptsInClustersSpinner(ClusterSettings clusterSettings)
    {
        if (maxConceptsInClustersSpinner == null)
        {
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getMaxConceptsInClusters(), 2, 10000, 1);
            maxConceptsInClustersSpinner = new JSpinner(snm);
        }
        return maxConceptsInClustersSpinner;
    }

    /**
     * Handles the anti-links dialog.
     */
    private void doAntiLinkDialog()
    {
        // Opens over this dialog. The pairing settings are edited there, not through the widgets
        // here.
        LinkExceptionDialog linkDialog = new LinkExceptionDialog(applicationID);
        linkDialog.setLocationRelativeTo(CreateClustersDialog.this);
        linkDialog.setVisible(true);
    }

    /**
     * Returns a new spinner for the maximum internal links
     * 
     * @return the spinner.
     */
    private JSpinner getMaxInternalLinks(ClusterSettings clusterSettings)
    {
        if (maxInternalLinksSpinner == null)
        {
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getMaxInternalLinks(), 1, 10000, 1);
            maxInternalLinksSpinner = new JSpinner(snm);
        }
        return maxInternalLinksSpinner;
    }

    /**
     * Returns a new spinner for the maximum external links
     * 
     * @return the spinner.
     */
    private JSpinner getMaxExternalLinks(ClusterSettings clusterSettings)
    {
        if (maxExternalLinksSpinner == null)
        {
            // Unlike internal links, which start at 1, external links may be 0.
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getMaxExternalLinks(), 0, 10000, 1);
            maxExternalLinksSpinner = new JSpinner(snm);
        }
        return maxExternalLinksSpinner;
    }

    /**
     * Returns a new spinner for the Top Number
     * 
     * @return the spinner.
     */
    private JSpinner getTopDocCountConceptsSpinner(ClusterSettings clusterSettings)
    {
        if (topDocCountConceptsSpinner == null)
        {
            // The count limit goes up to 150000, well above the 10000 ceiling of the other
            // spinners.
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getTopDocCountConcepts(), 1, 150000, 1);
            topDocCountConceptsSpinner = new JSpinner(snm);
        }
        return topDocCountConceptsSpinner;
    }

    /**
     * Returns a new spinner for the Top Percentage
     * 
     * @return the spinner.
     */
    private JSpinner getTopConceptsByPercentSpinner(ClusterSettings clusterSettings)
    {
        if (topConceptsByPercentSpinner == null)
        {
            // The upper bound comes from the settings at creation time. updateDialog replaces the
            // whole model when the ticked types change, because a new bound needs a new
            // SpinnerNumberModel. Like any SpinnerNumberModel, its constructor rejects a value
            // outside min..max with IllegalArgumentException.
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getTopConceptsByPercent(), 1, clusterSettings.getMaxTopConceptsByPercent(), 1);
            topConceptsByPercentSpinner = new JSpinner(snm);
        }
        return topConceptsByPercentSpinner;
    }

    /**
     * Returns a new spinner for the minimum link value
     * 
     * @return the spinner.
     */
    private JSpinner getMinLinkValue(ClusterSettings clusterSettings)
    {
        if (minLinkValueSpinner == null)
        {
            // Accepts 0 to 100.
            SpinnerNumberModel snm = new SpinnerNumberModel(clusterSettings.getMinLinkValue(), 0, 100, 1);
            minLinkValueSpinner = new JSpinner(snm);
        }
        return minLinkValueSpinner;
    }

    /**
     * Called from the create category build task. Sets the cluster model into the cluste view.
     */
    @Override
    void processSuccessfullClassification(ClassifierProcess process)
    {
        // The result model goes to the project's cluster view whether or not it holds clusters. A
        // count of zero also shows a message to the user.
        ClusterDataModel clusterDataModel = process.getClusterModel();
        ClusterView clusterView = ((ClusterView) BasicApplication.getSession(applicationID)
                .getProjectAdministrator().getProject().getQuestionManager().getClusterView());
        clusterView.setClusterDataModel(clusterDataModel);

        if (clusterDataModel.getClusterInfoCount() == 0)
        {
            JOptionPane.showMessageDialog(getOwner(), UILocale.getLabel("NoClusterFound_MSG"));
        }
    }

    /**
     * Codes for the Select All buttons.
     */
    private void doSelectAll()
    {
        typeTable.getTableSorter();
        // Every setValueAt fires an UPDATE event that runs updateDialog. With notAdding false,
        // those calls skip setButtons, and one setButtons after the loop sets the final button
        // state.
        notAdding = false;
        int rowCount = typeTable.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            typeTable.setValueAt(Boolean.TRUE, i, 0);
        }
        notAdding = true;
        setButtons();
    }

    /**
     * Codes for the Select None buttons.
     */
    private void doSelectNone()
    {
        // Writes through the table sorter, not the table. As in doSelectAll, per-row events skip
        // setButtons until the final call.
        TableSorter tableSorter = typeTable.getTableSorter();
        notAdding = false;
        int rowCount = typeTable.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            tableSorter.setValueAt(Boolean.FALSE, i, 0);
        }
        notAdding = true;
        setButtons();
    }

    /**
     * The action of ticking a check box in the table.
     * 
     * @param e
     *            table change event.
     * 
     */
    private void myTableChanged(TableModelEvent e)
    {
        // Only UPDATE events recompute the selection; INSERT and DELETE events from addRow are
        // ignored here, and createTypeTable calls updateDialog itself after filling.
        if (e.getType() == TableModelEvent.UPDATE)
        {
            // Ignore changes to the whole table structure.
            if (e.getColumn() == TableModelEvent.ALL_COLUMNS && e.getFirstRow() == TableModelEvent.HEADER_ROW
                    && e.getLastRow() == TableModelEvent.HEADER_ROW)
            {
                return;
            }
            updateDialog();
        }
    }

    private void updateDialog()
    {
        // With no types ticked, the settings and the percentage spinner keep their last values,
        // and only the button state is refreshed.
        List<String> lselected = getSelectedTypeFromUI();
        if (!lselected.isEmpty())
        {
            clusterSettings.updateConceptToClusterSettings(lselected);
            // updateConceptToClusterSettings runs first so that getTopConceptsByPercent and
            // getMaxTopConceptsByPercent reflect the new selection when the replacement model is
            // built.
            SpinnerNumberModel snmPercent = new SpinnerNumberModel(clusterSettings.getTopConceptsByPercent(), 1, clusterSettings.getMaxTopConceptsByPercent(), 1);
            getTopConceptsByPercentSpinner(clusterSettings).setModel(snmPercent);
        }
        setButtons();
    }

    /**
     * Get the types from the UI.
     * 
     * @return a list of type selected in the UI.
     */
    private List<String> getSelectedTypeFromUI()
    {
        List<String> lSelectedTypes = new ArrayList<String>();
        int rowCount = typeTable.getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            // The cast unboxes the check-box value, so each cell in column 0 must hold a non-null
            // Boolean.
            if ((Boolean) typeTable.getValueAt(i, 0) == true)
            {
                TypeList typeList = (TypeList) typeTable.getValueAt(i, 1);
                // Drops the first and last character of the type text, so a five-character type
                // gives its middle three. Each type string must be at least two characters long,
                // or substring throws.
                lSelectedTypes.add(typeList.getType().substring(1, typeList.getType().length() - 1));
            }
        }
        return lSelectedTypes;
    }

    private void setButtons()
    {
        // Enables OK and Build Clusters as soon as one ticked row is found, and disables both when
        // none is ticked, including when the table is empty.
        if (notAdding)
        {
            // check the state of the tick boxes
            int rowCount = typeTable.getRowCount();
            for (int i = 0; i < rowCount; i++)
            {
                Object o = typeTable.getValueAt(i, 0);
                if ((Boolean) o == true)
                {
                    ok.setEnabled(true);
                    buildClusters.setEnabled(true);
                    return;
                }
            }
            ok.setEnabled(false);
            buildClusters.setEnabled(false);
        }
    }

    @Override
    public HelpInfo getHelpInfo(Point point)
    {
        // The clicked point is ignored, and help is looked up by the runtime class of the dialog.
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
    }

    // Small class for the table model.
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    class BuildTypesTableModel extends DefaultTableModel implements SortableTableModel
    {
        /**
         * Column classes and names are held here rather than in DefaultTableModel's column
         * identifiers. getColumnCount reads fCols, so both arrays must be the same length.
         */
        Class[] fTypes;
        String[] fCols;
        Vector origianlRows = null;

        public BuildTypesTableModel(Class[] types, String[] cols)
        {
            fTypes = types;
            fCols = cols;

            // Registered in the constructor, so every change, including each addRow during
            // population, reaches myTableChanged.
            addTableModelListener(new TableModelListener()
            {
                @Override
                public void tableChanged(TableModelEvent e)
                {
                    myTableChanged(e);
                }
            });
        }

        @Override
        public String getColumnName(int col)
        {
            return fCols[col];
        }

        @Override
        public int getColumnCount()
        {
            return fCols.length;
        }

        @Override
        public Class getColumnClass(int c)
        {
            return fTypes[c];
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Class getSortColumnClass(int columnIndex)
        {
            return getColumnClass(columnIndex);
        }

        @Override
        public Object getSortValueAt(int row, int column)
        {
            // For a TypeList cell, sorting uses its type text, so column 1 sorts by name rather
            // than by the object.
            Object o = getValueAt(row, column);
            if (o instanceof TypeList)
            {
                return (((TypeList) o).getType());
            }
            return o;
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            // Only the check-box column can be edited. The concept column is display only.
            if (column == 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

    }

    // =========================================================
    /*
     * A renderer for the type column - uses the type colors, or the default text color when type colors are
     * disabled.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    class ColorRenderer extends DefaultTableCellRenderer
    {
        private ImageIcon[] sortIcons = new ImageIcon[3];

        public ColorRenderer()
        {
            super();
            // Opaque, so the cell background, including the selection colour set by the superclass
            // call, is actually painted.
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            // The superclass call sets selection colours, font and border first. The lines below
            // then override only the foreground colour and the text.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            Color typeColor;
            if (value instanceof TypeList)
            {
                TypeList typeList = (TypeList) value;
                // With isDisableTypeColors true, every type is drawn in the system text colour;
                // otherwise each uses its own first colour.
                typeColor = isDisableTypeColors() ? SystemColor.textText : typeList.getColor1();
                setForeground(typeColor);
                setText(typeList.getType());
            }
            else
            {
                setForeground(Color.BLACK);
                // Values that are not TypeList objects are cast to String, so any other value type
                // in a column this renderer serves would throw ClassCastException.
                setText((String) value);
            }
            return this;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    private class TypeTable extends MainWindowSortTable
    {
        ColorRenderer colorRenderer = new ColorRenderer();
        JTablePopupMenu popupMenu = new JTablePopupMenu();

        public TypeTable(int applicationID)
        {
            // setCellSelectionEnabled(false) followed by setRowSelectionAllowed(true) leaves
            // whole-row selection only.
            super(applicationID, false);
            setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            setCellSelectionEnabled(false);
            setRowSelectionAllowed(true);
        }

        @Override
        protected int getDefaultSortColumn()
        {
            // Sorts on column 1, the concept names, by default.
            return 1;
        }

        /**
         * Left empty, so this hook installs no column renderers; renderers are chosen in
         * getCellRenderer.
         */
        @Override
        protected void initColRenderers()
        {
        };

        @Override
        public TableCellRenderer getCellRenderer(int row, int column)
        {
            // With four or more columns, every column except 0 gets the colour renderer. With
            // fewer, only column 1 does. For this dialog's two columns, column 1 (concepts) uses
            // ColorRenderer, and column 0 falls back to the superclass renderer.
            if (getColumnCount() >= 4)
            {
                if (column != 0 || column == (getColumnCount() - 1))
                {
                    return colorRenderer;
                }
            }
            else
            {
                if (column == 1)
                {
                    return colorRenderer;
                }
            }
            return super.getCellRenderer(row, column);
        }

        @Override
        protected void processMouseEvent(MouseEvent e)
        {
            // The menu is shown before the event is passed on, so the base table still gets the
            // click.
            if (e.isPopupTrigger())
            {
                popupMenu(e);
            }
            super.processMouseEvent(e);
        }

        @Override
        protected void processKeyEvent(KeyEvent e)
        {
            // Ctrl+A and Ctrl+N select or clear every row's tick. Shift+F10 opens the popup menu
            // from the keyboard and consumes the event before it reaches the superclass.
            if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A)
            {
                doSelectAll();
            }
            else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_N)
            {
                doSelectNone();
            }
            else if (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_F10)
            {
                e.consume();
                popupMenu((MouseEvent) null);
            }
            super.processKeyEvent(e);
        }

        /*
         * Puts up the pop up menu when the mouse is clicked over it.
         */
        private void popupMenu(MouseEvent evt)
        {
            // A null event means a keyboard request, so the position comes from TableUtilities
            // instead of a mouse point.
            if (evt == null)
            {
                Point location = TableUtilities.getPopupDisplayLocation(this);
                popupMenu.show(this, location.x, location.y);
            }
            else
            {
                popupMenu.show(this, evt.getX(), evt.getY());
            }
        }
    }

    // The pop up menu class for the table menu.
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    class JTablePopupMenu extends JPopupMenu
    {
        MyPopupMenuAction popupAction = new MyPopupMenuAction();

        public JTablePopupMenu()
        {
            // Both items share one MyPopupMenuAction, and each item's action command is its label
            // key.
            initComponents();
        }

        private void initComponents()
        {
            JMenuItem selectAll = createMenuItem("BuildCategoriesContextMenu.SelectAll");
            JMenuItem selectNone = createMenuItem("BuildCategoriesContextMenu.SelectNone");

            this.add(selectAll);
            this.add(selectNone);
        }

        private JMenuItem createMenuItem(String cmd)
        {
            JMenuItem menuItem = new JMenuItem(UILocale.getLabel(cmd));
            // The same key looks up the label, the optional accelerator and the optional mnemonic.
            // A null lookup result leaves that feature unset on the menu item.
            KeyStroke accelerator = UILocale.getShortcut(cmd);
            if (accelerator != null)
            {
                menuItem.setAccelerator(accelerator);
            }

            Integer accessKey = UILocale.getAccessKey(cmd);
            if (accessKey != null)
            {
                menuItem.setMnemonic(accessKey);
            }

            menuItem.setActionCommand(cmd);
            menuItem.addActionListener(popupAction);
            return menuItem;
        }
    }

    // The listener class for the object in the pop up menu for the sinple
    // table.
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    class MyPopupMenuAction implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            String cmd = e.getActionCommand();
            // Matches the label keys used as action commands in JTablePopupMenu, ignoring case.
            // Any other command does nothing.
            if (cmd.equalsIgnoreCase("BuildCategoriesContextMenu.SelectAll"))
            {
                doSelectAll();
            }
            else if (cmd.equalsIgnoreCase("BuildCategoriesContextMenu.SelectNone"))
            {
                doSelectNone();
            }
        }
    }

    // The button listener class.
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    class ButtonActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            String cmd = e.getActionCommand();
            // Commands are matched ignoring case against the strings set in createButtonPanel. An
            // unknown command is ignored.
            if (cmd.equalsIgnoreCase("reset"))
            {
                doReset();
            }
            else if (cmd.equalsIgnoreCase("buildClusters"))
            {
                doBuildClusters();
            }
            else if (cmd.equalsIgnoreCase("ok"))
            {
                doOK();
            }
            else if (cmd.equalsIgnoreCase("cancel"))
            {
                doCancel();
            }
            else if (cmd.equalsIgnoreCase("help"))
            {
                doHelp();
            }
        }
    }

}
