/*
 * Builds the wizard page for picking a column or field of the simulation data. The constructor
 * reads the data source from the owning wizard panel and then calls initComponents, which puts one
 * content panel in the centre and only then sets the initialized flag. layoutControls fills that
 * content panel with a bold title and a second label in a TableLayout grid anchored to its top
 * edge.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.de.dms.IDataSource;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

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
public class TLASimulationDataFieldPanel extends JPanel {

    public static final int LISTBOX_WIDTH = 150;

    public static final String SRC_LIST = "SRC_LIST";
    public static final String CODE_LEVEL_LIST = "CODE_LEVEL_LIST";
    public static final String CODE_LIST = "CODE_LIST";
    public static final String CATEGORY_LIST = "CATEGORY_LIST";

    private JPanel contentPane;
    private JComboBox questionComboBox;
    private JButton categoriesVarBtn;
    private JButton codeVarBtn;
    private JButton codeLevelVarBtn;
    private JScrollPane srcPane;
    private JScrollPane codeLevelPane;
    private JScrollPane codePane;
    private JScrollPane categoryVarPane;
    private JToggleButton showLabelsToggleButton;
    private JLabel lblLanguage;
    private JComboBox cobxLanguages;

    private IDataSource dataSource;

    private ActionListener addCodeLevelListener;
    private ActionListener removeCodeLevelListener;

    private ActionListener addCodeListener;
    private ActionListener removeCodeListener;

    private ActionListener addCategoryVarListener;
    private ActionListener removeCategoryVarListener;

    private ActionListener extendListener;
    private ActionListener removeListener;

    private boolean displayLabels = false;

    private JCheckBox launch;
    private BasicTLASimulationDataWizardPanel basicWizardDialog;
    private JCheckBox firstRowCheckBox;
    private JComboBox workSheetComboBox;
    private int importFormat;
    private JLabel selectColumnsLabel;
    private JPanel middlePanel;
    private JLabel codeLevelLable;
    private JLabel categoryLabel;
    private JLabel codeLabel;
    private JRadioButton removeCategories;
    private JCheckBox extendCategories;

    /**
     * Set to true only on the last line of initComponents, after the content panel has been added;
     * isInitialized reports it.
     */
    private boolean initialized = false;

    /**
     * The wizard panel must be non-null, because its data source is read before any component
     * exists; the whole layout is then built inside this constructor.
     */
    public TLASimulationDataFieldPanel(BasicTLASimulationDataWizardPanel basicWizardDialog) {
        this.dataSource = basicWizardDialog.getDataSource();
        this.basicWizardDialog = basicWizardDialog;
        initComponents();
        if (initialized == false) {
            return;
        }
    }

    public boolean isExcel2007Type() {
        if (dataSource == null) {
            return false;
        }
        return false;
    }


    public void clearLists() {

    }


    private boolean importCasdedFormat() {

        int index=0;
        return true;
    }

    /**
     * Declared final, so a subclass cannot replace this step while it runs from the constructor,
     * before the subclass's own fields are set. The outer BorderLayout has a single centre child,
     * so the content panel receives all the space the wizard gives this page.
     */
    protected final void initComponents() {
        setLayout(new BorderLayout());
        contentPane = new JPanel();
        layoutControls(contentPane);
        this.add(contentPane, BorderLayout.CENTER);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Enables or disables each direct child of a JScrollPane, such as its viewport and scroll
     * bars; any other component type passed in is left unchanged.
     */
    private void enableComponenets(Component jButton, boolean enable) {
        if (jButton instanceof JScrollPane) {
            for (int i=0; i < ((JScrollPane)jButton).getComponentCount(); i++) {
                ((JScrollPane) jButton).getComponent(i).setEnabled(enable);
            }
        }
    }


    private void layoutControls(JPanel contentPane) {
        contentPane.setLayout(new BorderLayout());
        double fill = TableLayout.FILL;
        double pref = TableLayout.PREFERRED;

        // One column of preferred width sits between 10-pixel margins; the title goes in row 1 and
        // the second label in row 3, with 5-pixel gap rows between them.
        double[][] contentPaneValues = {
                {10, pref, 10},
                {5, pref, 5, pref, 5, fill, 5, pref, 0, pref, 10, pref, 2} };

        double[][] importPanelValues = {{10, pref, 10},{5, pref, 5}};
        double[][] rows = {{0, pref, 10, pref, 10, pref, 10}, {5, pref, 0}};
        double[][] middlePanelValues = {{0, pref, 10, pref, 10}, {0, pref, 10}};

        JPanel middlePanel = new JPanel(new TableLayout(contentPaneValues));

        JLabel lblMidTitle = new JLabel("Select Column/Field");

        Font font2 = lblMidTitle.getFont();
        // Keeps the current font family but makes it bold and two points larger, so a 12-point
        // label becomes 14-point bold.
        lblMidTitle.setFont(new Font(font2.getName(), Font.BOLD, font2.getSize() + 2));

        // Constraint strings are "column,row" indexes into the grid above, and the margin entries
        // count in that numbering.
        middlePanel.add(lblMidTitle, "1,1");
        middlePanel.add( new JLabel("This folder is under construction"), "1,3");

        // The NORTH region gives the grid only its preferred height, so the labels stay at the top
        // instead of stretching down the page.
        contentPane.add(middlePanel, BorderLayout.NORTH);
    }


}
