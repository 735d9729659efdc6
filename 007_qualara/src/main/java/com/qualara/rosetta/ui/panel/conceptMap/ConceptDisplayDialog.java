/*
 * Shows a concept map in its own window: a graph panel above a data table in a vertical split,
 * with a settings column on the right that picks which concept types appear, how links are grouped
 * and how much of the map is drawn. Every settings control feeds mainConceptWebPanel, mostly
 * through displayGraph, sortEdges or resetVisPanel, and public getters such as getTypeNames,
 * getFlavorFilters and getStrengthSliderValue expose the current choices. Choices are loaded from
 * the session's ExtractionSettings when the window is built and written back when the user closes
 * it, after which the owning ExtractionTable is asked to close the dialog. The window also listens
 * for type changes in the project's linguistic classifier spec and rebuilds its type table from
 * fresh copies. While it has focus it hooks a menu listener that redirects the Data Pane menu
 * commands to its own data panel.
 */
package com.qualara.rosetta.ui.panel.conceptMap;

import com.ibm.spss.textanalytics.LinkType;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectFrame;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.component.event.TypeChangedEvent;
import com.qualara.rosetta.component.event.TypeChangedListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpInfoProvider;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.CategoryViewPanel;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.Data.DataViewTable;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;
import com.qualara.rosetta.ui.panel.Extract.ExtractionTable;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.util.ui.TableUtilities;
import com.qualara.vis.graphboard.Graphboard;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Keeps its widgets in fields so that listeners, getters and saveSettings can read them at any
 * time; initComponents fills most of them once, but setMaxSlider later replaces strengthSlider.
 */
@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n")
public class ConceptDisplayDialog extends JFrame implements ExtensionObjectFrame, TypeChangedListener, HelpInfoProvider {
    /**
     * Codes returned by getLinkTypeForLegend: co-occurrence in discover mode, co-occurrence in
     * organize mode, and every other case.
     */
    public static final int CO_OCC_DISCOVER = 0;
    public static final int CO_OCC_ORGANIZE = 1;
    public static final int OTHER_LINKS = 2;
    /**
     * Shorthands for TableLayout's size constants used in the size arrays below: FILL takes the
     * leftover space, and PREFERRED sizes a row or column to fit its component.
     */
    private static double fill = TableLayout.FILL;
    private static double preferred = TableLayout.PREFERRED;
    /**
     * Owner of this window; shutDown calls its closeConceptDialog, so closing is handed back to
     * it.
     */
    private ExtractionTable table;
    private TypeTable typeTable;
    private int applicationID;
    private MainConceptWebPanel mainConceptWebPanel;
    private MyDataViewPanel dataPanel;
    private MyVisPanel visPanel;
    private JPanel displaySettingsPanel;
    private JCheckBox applyExtractionFilter;
    private ExtractionSettings settings;
    private JRadioButton coOccurrenceLinks;
    private JRadioButton discover;
    private JRadioButton showOtherLinks;
    private JRadioButton organize;
    private JSlider strengthSlider;
    private JSpinner maxConceptsSpinner;
    /**
     * Set by the Refresh button and cleared by MyDataViewPanel.viewSelectionModelChanged, so the
     * data panel reloads once per Refresh instead of on every selection change.
     */
    private boolean displayData = false;
    /**
     * Gate for the type table model listener. It stays false until createTable has filled the
     * table and attached the listener. It is false again while doSelectAll or doSelectNone flip
     * every row, so the graph is redrawn once afterwards instead of once per row.
     */
    private boolean processTableChange = false;
    private MyActionListener myActionListener;
    private JPanel settingsPanel;
    private BuildTypesTableModel typeTableModel;
    private MyChangeListener strengthSliderChangeListener;
    /**
     * Map display limits panel, kept so that setMaxSlider can swap the slider in its cell "1,5".
     */
    JPanel mapPanel;
    /**
     * The window itself, referenced from the anonymous window focus listener, where "this" would
     * mean the listener.
     */
    private ConceptDisplayDialog me;

    /**
     * Menu listeners and the handler that receives redirected Data Pane menu commands; they are
     * created with the instance, before the constructor body runs.
     */
    protected FocusMenuListener focusMenuListener = new FocusMenuListener();
    protected NonFocusMenuListener nonFocusMenuListener = new NonFocusMenuListener();
    protected DataViewActionHandler dataViewActionHandler = new DataViewActionHandler();
    /**
     * UI session for applicationID, looked up once in the constructor and used for the menubar,
     * the extraction manager and the toolbar menu manager.
     */
    protected final UISession session;

    /**
     * Order matters here. session and settings must be set before initComponents, because
     * createTable and createStrengthSlider read settings. getSettings then copies the stored
     * choices into the built controls, and only after that does addActionListener attach
     * MyActionListener to the radio buttons.
     */
    public ConceptDisplayDialog(JFrame frame, ExtractionTable table, int applicationID) {
        super(UILocale.getLabel("ConceptDisplayDialog.ConceptMap"));
        this.table = table;
        this.applicationID = applicationID;
        me = this;

        session = UIApp.getUISession(applicationID);

        settings = session.getExtractionManager().getExtractionSettings();
        myActionListener = new MyActionListener();
        initComponents();

        setClosingActionListener();

        getSettings();
        showInfoText();
        addActionListener();
        // The menubar comes from the toolbar menu manager, and processViewMenuSelected finds the
        // same menubar again through getConceptMapMenubar.
        setJMenuBar(session.getToolbarMenuManager().getConceptMapMenubar());
        HelpURLManager.getInstance().initializeHelpAssociations();

        setIconImage(UILocale.getImage("product").getImage());

        // Registers for type changes so that typeEventNotification can rebuild the type table.
        // removeActionListener unregisters it, and that method runs from both shutDown and
        // dispose.
        LinguisticClassifierSpec linguisticClassifierSpec = ((CategoryView) session.getProjectAdministrator().getProject().getQuestionManager().getCategoryView()).getLinguisticClassifierSpec();
        linguisticClassifierSpec.addListener(this);

        // While the window has focus, the toolbar menu manager holds focusMenuListener for it, so
        // opening the View menu runs processViewMenuSelected; losing focus removes the listener
        // again.
        addWindowFocusListener(new WindowFocusListener() {
            public void windowGainedFocus(WindowEvent e) {
                if (me != null && focusMenuListener != null && session != null) {
                    session.getToolbarMenuManager().addFocusBasedMenuListener(me, focusMenuListener);
                }
            }

            public void windowLostFocus(WindowEvent e) {
                if (me != null && focusMenuListener != null && session != null) {
                    session.getToolbarMenuManager().removeFocusBasedMenuListener(me);
                }
            }
        });

    }

    /**
     * The graph panel sits on top and the data panel below. mainConceptWebPanel is created before
     * the settings controls, whose listeners call into it.
     */
    private void initComponents() {
        visPanel = new MyVisPanel(applicationID);
        visPanel.setLayout(new BorderLayout());
        mainConceptWebPanel = new MainConceptWebPanel(applicationID, this);
        visPanel.add(mainConceptWebPanel, BorderLayout.CENTER);
        dataPanel = new MyDataViewPanel(applicationID);

        JSplitPane visDataSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, visPanel, dataPanel);
        visDataSplitPanel.setOneTouchExpandable(true);
        // The divider starts at half height, and a resize weight of 0.7 gives the graph 70 percent
        // of any extra height, so growing the window by 100 pixels adds 70 to the top and 30 to
        // the bottom.
        visDataSplitPanel.setDividerLocation(0.500);
        visDataSplitPanel.setResizeWeight(0.7);

        displaySettingsPanel = createDisplaySettingsPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(visDataSplitPanel, BorderLayout.CENTER);
        settingsPanel = new JPanel(new BorderLayout(20, 20));
        settingsPanel.add(displaySettingsPanel, BorderLayout.CENTER);
        JPanel buttonPanel = createButtonPanel();
        buttonPanel.setBorder(new EmptyBorder(0, 7, 10, 7));
        settingsPanel.add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(settingsPanel, BorderLayout.EAST);
        // pack lays out the children first, and the window is then set to a fixed 900 by 750
        // pixels whatever the packed size was.
        pack();
        setSize(900, 750);

    }

    // dummy dispose method to support ExtensionObjectFrame interface
    public void disposeFrame() {

    }

    /**
     * The window is its own frame for the ExtensionObjectFrame interface.
     */
    public Frame getFrame() {
        return this;
    }

    // dummy initFrame method to support ExtensionObjectFrame interface
    public void initFrame(ExtensionObject extensionObject, ManagedSession managedSession) {

    }

    // dummy synchronizeExtensionObject method to support ExtensionObjectFrame interface
    public boolean synchronizeExtensionObject() {
        return true;
    }

    /**
     * The component argument is ignored, because help is the same for every part of this window.
     */
    public void helpRequested(Component component) {
        doHelp();
    }

    // dummy extensionObjectChanged method to support ExtensionObjectFrame interface
    public void extensionObjectChanged() {

    }

    /**
     * TableLayout constraints are "column,row" indexes into the size arrays, so the three panels
     * sit in rows 1, 3 and 5 between fixed gaps, and only the map limits panel in row 5 stretches
     * with the window.
     */
    private JPanel createDisplaySettingsPanel() {
        double[][] size = {{5.0, fill, 5.0},                    // columns 1 to 3
                {10.0, preferred, 10.0, preferred, 10.0, fill, 5.0}};    // rows 1 to 7
        JPanel panel = new JPanel(new TableLayout(size));
        panel.add(createIncludePanel(), "1,1");
        panel.add(createGroupingPanel(), "1,3");
        // Stored in mapPanel because setMaxSlider later replaces the slider inside it.
        mapPanel = createMapPanel();
        panel.add(mapPanel, "1,5");
        return panel;
    }

    /**
     * The "1,1,3,1" constraint spans the table across columns 1 to 3 of row 1, above the Select
     * All and Select None buttons.
     */
    private JPanel createIncludePanel() {
        double[][] size = {{5.0, fill, 5.0, preferred, 5.0},                // columns 1 to 5
                {5.0, fill, 5.0, preferred, 5.0}};                    //  rows 1 to 5
        JPanel panel = new JPanel(new TableLayout(size));
        panel.setBorder(new TitledBorder(UILocale.getLabel("ConceptDisplayDialog.IncludeConcepts")));
        // createTable builds typeTable and its model, so it must run before the table's size is
        // read.
        createTable();
        Dimension d = typeTable.getPreferredSize();
        // The viewport keeps the table's preferred width but a fixed height of 130 pixels, so a
        // long type list scrolls instead of stretching the panel.
        d.height = 130;
        typeTable.setPreferredScrollableViewportSize(d);
        JScrollPane scrollPane = new JScrollPane(typeTable);
        panel.add(scrollPane, "1,1,3,1");
        JButton allButton = new JButton(UILocale.getLabel("ConceptDisplayDialog.SelectAll"));
        panel.add(allButton, "1,3");
        allButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSelectAll();
            }
        });
        JButton noneButton = new JButton(UILocale.getLabel("ConceptDisplayDialog.SelectNone"));
        panel.add(noneButton, "3,3");
        noneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSelectNone();
            }
        });
        return panel;
    }

    /**
     * Builds two independent button groups: the outer one chooses co-occurrence or other links,
     * and the inner one chooses discover or organize mode. Each button's action command is the
     * string that MyActionListener compares against.
     */
    private JPanel createGroupingPanel() {
        JPanel panel = new JPanel(new TableLayout(
                new double[][]{{5.0, preferred, 10.0},
                        {5.0, preferred, 5.0, preferred, 10.0, preferred, 20.0}}));
        panel.setBorder(new TitledBorder(UILocale.getLabel("ConceptDisplayDialog.GroupingTechniques")));
        ButtonGroup bg = new ButtonGroup();

        coOccurrenceLinks = new JRadioButton(UILocale.getLabel("ConceptDisplayDialog.ShowCooccurrenceLinks"));
        coOccurrenceLinks.setActionCommand("coOccurrenceLinks");
        bg.add(coOccurrenceLinks);
        panel.add(coOccurrenceLinks, "1,1");

        showOtherLinks = new JRadioButton(UILocale.getLabel("ConceptDisplayDialog.ShowOtherLinks"));
        showOtherLinks.setActionCommand("showOtherLinks");
        bg.add(showOtherLinks);
        panel.add(showOtherLinks, "1,5");

        //-- Make a subpanel with indent.
        JPanel modePanel = new JPanel(new TableLayout(new double[][]{{18.0, preferred, 5.0, preferred},
                {5.0, preferred, 5.0, preferred}}));

        // The 18 pixel first column of modePanel indents the mode buttons, and the subpanel goes
        // in row 3, between the two grouping buttons.
        panel.add(modePanel, "1,3");

        JLabel mode = new JLabel(UILocale.getLabel("ConceptDisplayDialog.Mode") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        modePanel.add(mode, "1,1");

        ButtonGroup bg1 = new ButtonGroup();
        discover = new JRadioButton(UILocale.getLabel("ConceptDisplayDialog.Discover"));
        modePanel.add(discover, "3,1");
        discover.setActionCommand("discover");
        bg1.add(discover);

        organize = new JRadioButton(UILocale.getLabel("ConceptDisplayDialog.Organize"));
        modePanel.add(organize, "3,3");
        organize.setActionCommand("organize");
        bg1.add(organize);

        return panel;
    }

    /**
     * The zero-width last column leaves no right margin. The slider is placed at "1,5", the same
     * cell setMaxSlider reuses when it swaps sliders.
     */
    private JPanel createMapPanel() {
        double[][] size = {{5.0, preferred, 0},                    // columns 1 to 3
                {5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0}};    // rows 1 to 9
        JPanel panel = new JPanel(new TableLayout(size));
        panel.setBorder(new TitledBorder(UILocale.getLabel("ConceptDisplayDialog.MapDisplayLimits")));
        applyExtractionFilter = new JCheckBox(UILocale.getLabel("ConceptDisplayDialog.ApplyFilter"));
        panel.add(applyExtractionFilter, "1,1");
        // Toggling the extraction filter resets the visualization instead of only redrawing it.
        applyExtractionFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mainConceptWebPanel.resetVisPanel();
            }
        });
        JLabel label = new JLabel(UILocale.getLabel("ConceptDisplayDialog.MinimunStrength") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel.add(label, "1,3");
        createStrengthSlider();
        panel.add(strengthSlider, "1,5");

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        label = new JLabel(UILocale.getLabel("ConceptDisplayDialog.MinimunConcepts") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel2.add(label);
        // Starts the spinner at 15 with a minimum of 3, a maximum of 100 and a step of 1, in the
        // argument order SpinnerNumberModel uses.
        SpinnerNumberModel snm = new SpinnerNumberModel(15, 3, 100, 1);
        maxConceptsSpinner = new JSpinner(snm);

        // Any change redraws the graph at once. A value below 3 is pushed back to 3 first, and
        // that setValue fires this listener again, so both calls draw the graph.
        maxConceptsSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if ((Integer) maxConceptsSpinner.getValue() < 3) {
                    maxConceptsSpinner.setValue(3);
                }
                mainConceptWebPanel.displayGraph();
            }
        });
        panel2.add(maxConceptsSpinner);
        panel.add(panel2, "1,7");
        return panel;
    }

    /**
     * Refresh and Help sit at the west and east ends of the button row.
     */
    private JPanel createButtonPanel() {
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        // adding refresh button
        JButton refresh = new JButton(UILocale.getLabel("ConceptDisplayDialog.Refresh"));
        refresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is raised before updateDataPanel runs, so that
                // MyDataViewPanel.viewSelectionModelChanged loads data the next time it sees a
                // concept data selection.
                displayData = true;
                mainConceptWebPanel.getConceptWebGraph().updateDataPanel(mainConceptWebPanel.getCurrentNodeName());
            }
        });
        panel.add(refresh, BorderLayout.WEST);

        // adding help button
        JButton help = new JButton(UILocale.getLabel("DataViewMore_Help"));
        help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doHelp();
            }
        });
        panel.add(help, BorderLayout.EAST);
        return panel;
    }

    /**
     * The point is ignored, and help is looked up by this object's runtime class.
     */
    public HelpInfo getHelpInfo(Point p) {
        return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
    }

    private void doHelp() {
        HelpManager.activateHelp(getHelpInfo(null));
    }

    /**
     * Builds new TypeList objects with selected set to true and with each source entry's type,
     * prefix, frequency and first color, so later ticking in this window changes only the copies.
     * An empty input gives an empty list.
     */
    private ArrayList<TypeList> getCopyOfTypeList(ArrayList<TypeList> typeLists) {
        ArrayList<TypeList> list = new ArrayList<TypeList>();
        for (int i = 0; i < typeLists.size(); i++) {
            TypeList typeList = typeLists.get(i);
            TypeList newTypeList = new TypeList(true, typeList.getType(), typeList.getPrefix(), typeList.getFrequency(), typeList.getColor1());
            list.add(newTypeList);
        }
        return list;
    }

    /**
     * Reuses the type list already held in settings. When that list is null or empty, it is seeded
     * from copies of the classifier spec's types, stored in settings, and every entry starts
     * selected.
     */
    private void createTable() {
        ArrayList<TypeList> typeLists = settings.getTypeList();
        if (typeLists == null || typeLists.size() == 0) {
            LinguisticClassifierSpec linguisticClassifierSpec = ((CategoryView) BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView()).getLinguisticClassifierSpec();
            typeLists = linguisticClassifierSpec.getTypes();
            typeLists = getCopyOfTypeList(typeLists);
            // keep a copy of the types in the settings so the concept map has its own type list
            settings.setTypeList(typeLists);
            //startup state is that all types are enabled.
            for (int j = 0; j < typeLists.size(); j++) {
                typeLists.get(j).setSelected(true);
            }
        }

        // The Boolean class for column 0 lets JTable draw and edit it as a check box. Column 1
        // holds the TypeList object itself, which ColorRenderer draws.
        Class[] fTypes = {Boolean.class, String.class};
        String[] fCols = new String[]{UILocale.getLabel("ConceptDisplayDialog.Show"),
                UILocale.getLabel("ConceptDisplayDialog.Type")};

        typeTableModel = new BuildTypesTableModel(fTypes, fCols);

        //add all rows with the appropriate types
        for (int i = 0; i < typeLists.size(); i++) {
            TypeList typeList = typeLists.get(i);
            // Each row keeps the TypeList itself in column 1, so getTypeNames,
            // getSelectedTypeNames and saveSettings can cast the cell value back to TypeList.
            typeTableModel.addRow(new Object[]{Boolean.valueOf(typeList.isSelected()), typeList});
        }

        typeTable = new TypeTable();
        typeTable.setModel(typeTableModel);

        // Rows grow to the font height plus 2 only when the font is taller than the default row:
        // with a font height of 18 and a row height of 16, rows become 20 pixels high.
        FontMetrics fm = getFontMetrics(typeTable.getFont());
        int fHeight = fm.getHeight();
        if (fHeight > typeTable.getRowHeight()) {
            typeTable.setRowHeight(fHeight + 2);
        }
        // Preferred widths of 8 and 100 keep the check box column narrow and give the rest of the
        // width to the type names.
        typeTable.getColumnModel().getColumn(0).setPreferredWidth(8);
        typeTable.getColumnModel().getColumn(1).setPreferredWidth(100);

        typeTable.setRowSelectionAllowed(true);

        typeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The listener is added after the rows, so filling the model triggers no redraw. From here
        // on, ticking a check box redraws the graph whenever processTableChange is true.
        typeTableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                if (processTableChange) {
                    mainConceptWebPanel.displayGraph();
                }
            }
        });
        processTableChange = true;
    }

    /**
     * The slider ranges from 0 to 100 with labels every 50, so 0, 50 and 100 are shown, and it
     * starts at the stored minimum strength.
     */
    private void createStrengthSlider() {
        strengthSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, settings.getMinimumStrength());
        strengthSlider.setMajorTickSpacing(50);
        strengthSlider.setPaintLabels(true);
        // The listener is created once and reused, so setMaxSlider can detach it from the old
        // slider and attach it to the new one.
        if (strengthSliderChangeListener == null) {
            strengthSliderChangeListener = new MyChangeListener();
        }
        strengthSlider.addChangeListener(strengthSliderChangeListener);
    }

    /**
     * Removes row 0 once for each existing row, since each removal shifts the others up, then adds
     * every given type as selected. processTableChange stays true here, so each removal and each
     * addition reaches displayGraph through the table model listener.
     */
    private void updateTypeTable(ArrayList<TypeList> typeLists) {
        // fetch row counts from the table
        int rows = typeTable.getRowCount();

        // delete existing rows
        for (int i = 0; i < rows; i++) {
            typeTableModel.removeRow(0);
        }

        // repopulate table
        for (int i = 0; i < typeLists.size(); i++) {
            TypeList typeList = typeLists.get(i);
            typeTableModel.addRow(new Object[]{Boolean.valueOf(true), typeList});
        }
        typeTable.repaint();
    }

    /**
     * Events that come from a reset are ignored. Otherwise the settings get fresh copies of the
     * classifier's types, the table is rebuilt with every type ticked, so any earlier unticking is
     * lost, and the visualization is reset.
     */
    public void typeEventNotification(TypeChangedEvent e) {
        if (!e.isFromReset()) {
            LinguisticClassifierSpec linguisticClassifierSpec = ((CategoryView) BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView()).getLinguisticClassifierSpec();
            ArrayList<TypeList> typeLists = linguisticClassifierSpec.getTypes();

            typeLists = getCopyOfTypeList(typeLists);
            settings.setTypeList(typeLists);
            updateTypeTable(typeLists);
            mainConceptWebPanel.resetVisPanel();
        }
    }

    /**
     * Reads the radio button directly, so the stored mode is still reported while the mode buttons
     * are disabled for other links.
     */
    public boolean getDiscover() {
        return discover.isSelected();
    }

    public boolean getOtherLink() {
        return showOtherLinks.isSelected();
    }

    /**
     * Turns processTableChange off while every row is ticked, so the model events from setValueAt
     * do not each redraw; the graph is then drawn once at the end.
     */
    private void doSelectAll() {
        processTableChange = false;
        int rowCount = typeTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            typeTable.setValueAt(Boolean.TRUE, i, 0);
        }
        processTableChange = true;
        mainConceptWebPanel.displayGraph();
    }

    /**
     * Works like doSelectAll, but clears every check box.
     */
    private void doSelectNone() {
        processTableChange = false;
        int rowCount = typeTable.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            typeTable.setValueAt(Boolean.FALSE, i, 0);
        }
        processTableChange = true;
        mainConceptWebPanel.displayGraph();
    }

    public boolean isApplyExtractionFilter() {
        return applyExtractionFilter.isSelected();
    }

    /**
     * Returns the whole settings column, that is the display settings plus the button row, not
     * only displaySettingsPanel.
     */
    public JPanel getdisplaySettingsPanel() {
        return settingsPanel;
    }

    /**
     * Collects the ticked types in table order and drops the first and last character of each type
     * string, so a six-character type string yields its middle four characters. A type string
     * shorter than two characters makes substring throw.
     */
    public ArrayList<String> getTypeNames() {
        ArrayList<String> typeList = new ArrayList<String>();
        int rows = typeTable.getRowCount();
        for (int i = 0; i < rows; i++) {
            if ((Boolean) typeTable.getValueAt(i, 0)) {
                TypeList type = (TypeList) typeTable.getValueAt(i, 1);
                typeList.add(type.getType().substring(1, type.getType().length() - 1));
            }
        }
        return typeList;
    }

    /*
    * Puts pairs of type name, type into a HashMap for selected types.
    * The type name is the actual type without the leading and trailing brackets.
    * It is used as the HashMap key. The type is used as the HashMap value.
    */
    public HashMap getSelectedTypeNames() {
        HashMap typeList = new HashMap();
        int rows = typeTable.getRowCount();
        for (int i = 0; i < rows; i++) {
            if ((Boolean) typeTable.getValueAt(i, 0)) {
                TypeList type = (TypeList) typeTable.getValueAt(i, 1);
                // Keys use the same trimming as getTypeNames. If two ticked types trim to the same
                // key, the later row overwrites the earlier one.
                typeList.put(type.getType().substring(1, type.getType().length() - 1), type);
            }
        }
        return typeList;
    }


    /**
     * Always returns the same four link types, whatever is selected in the window.
     */
    public ArrayList<LinkType> getLinkTypes() {
        ArrayList<LinkType> linkTypesList = new ArrayList<LinkType>();
        linkTypesList.add(LinkType.HAS_COOC);
        linkTypesList.add(LinkType.HAS_SPE);
        linkTypesList.add(LinkType.HAS_SPE_SEM);
        linkTypesList.add(LinkType.HAS_EQU);
        return linkTypesList;
    }

    /**
     * Co-occurrence gives a single entry, the name string of HAS_COOC. Any other choice gives four
     * LinkType constants rather than strings, so the element type callers receive depends on the
     * grouping.
     */
    public ArrayList getFlavorFilters() {
        ArrayList linkTypesList = new ArrayList();
        if (coOccurrenceLinks.isSelected()) {
            linkTypesList.add(LinkType.HAS_COOC.name());
        } else {
            linkTypesList.add(LinkType.HAS_SPE);
            linkTypesList.add(LinkType.HAS_SPE_SEM);
            linkTypesList.add(LinkType.HAS_EQU);
            linkTypesList.add(LinkType.HAS_SPE_AND_SEM);
        }
        return linkTypesList;
    }

    /**
     * DO_NOTHING_ON_CLOSE stops Swing from hiding the window on its own, so every close goes
     * through shutDown, which saves the settings before handing the close to the owning table.
     */
    private void setClosingActionListener() {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                shutDown();
            }
        });
    }

    private void showInfoText() {
        boolean scoreOnDisplay = isScoreOnDisplay();
        // Shows the default hint when scoring on display is on, and the scoring-off message
        // otherwise.
        String infoText = scoreOnDisplay ? UILocale.getLabel("CategoryView.defaultVisInfoMsg") : UILocale.getLabel("ScoringOffVisInfoMsg");
        mainConceptWebPanel.showInfoPanel(infoText);
    }

    private boolean isScoreOnDisplay() {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Boolean scoreOnDisplay = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
        // A missing preference counts as on.
        return scoreOnDisplay == null || scoreOnDisplay.booleanValue();
    }

    /**
     * Settings are saved while the controls still hold their values; listeners are detached next,
     * and last the owning table is asked to close the dialog.
     */
    private void shutDown() {
        saveSettings();
        removeActionListener();
        table.closeConceptDialog();
    }

    /**
     * Choosing a grouping also enables or disables the mode buttons. The mode buttons are set in
     * either case, so switching back to co-occurrence shows the stored mode.
     */
    private void getSettings() {
        if (settings.isShowcoOccurence()) {
            coOccurrenceLinks.setSelected(true);
            setComponentsForcoOccurrence();
        } else {
            showOtherLinks.setSelected(true);
            setComponentsForOtherLinks();
        }
        if (settings.isDiscoverMode()) {
            discover.setSelected(true);
        } else {
            organize.setSelected(true);
        }

        applyExtractionFilter.setSelected(settings.isApplyExtractionFilter());
        strengthSlider.setValue(settings.getMinimumStrength());
        // The spinner's value lives in the settings' maximum strength field, matching what
        // saveSettings writes.
        maxConceptsSpinner.setValue(settings.getMaximumStrength());
    }

    /**
     * Clears the settings' type list and refills it from the table rows. The rows keep their own
     * TypeList references, so clearing the list does not empty the table. Each stored entry takes
     * the check box state and an empty prefix.
     */
    private void saveSettings() {
        int rowCount = typeTable.getRowCount();
        TypeList typeList;
        TypeList newTypeList;
        settings.getTypeList().clear();
        for (int i = 0; i < rowCount; i++) {
            typeList = (TypeList) typeTable.getValueAt(i, 1);                      // get type list
            newTypeList = new TypeList(((Boolean) typeTable.getValueAt(i, 0)).booleanValue(),  // selected or not
                    typeList.getType(),           // type name
                    "",                          // no prefix for concept map
                    typeList.getFrequency(),
                    typeList.getColor1());
            settings.addTypeList(newTypeList);
        }
        // The remaining choices are written back one by one, the counterpart of getSettings.
        settings.setShowcoOccurence(coOccurrenceLinks.isSelected());
        settings.setDiscoverMode(discover.isSelected());
        settings.setApplyExtractionFilter(applyExtractionFilter.isSelected());
        settings.setMinimumStrength(strengthSlider.getValue());
        settings.setMaximumStrength((Integer) maxConceptsSpinner.getValue());
    }

    /**
     * @param maxValue represents the max weight of a visible map
     */
    public void setMaxSlider(int maxValue) {
        strengthSlider.removeChangeListener(strengthSliderChangeListener);
        int currentValue = strengthSlider.getValue();
        //remove old strengthSlider
        mapPanel.remove(strengthSlider);
        strengthSlider = null;
        // define maxValue for strengthSlider which should as next decade
        int newValue = ((maxValue / 10) + 1) * 10;
        //get startup default value
        int iDefaultValue = settings.getMinimumStrength();
        if (newValue < iDefaultValue) {
            iDefaultValue = newValue;
        }

        strengthSlider = new JSlider(JSlider.HORIZONTAL, 0, newValue, iDefaultValue);

        // Labels fall at half the maximum, so a maximum of 40 shows 0, 20 and 40.
        strengthSlider.setMajorTickSpacing(newValue / 2);
        strengthSlider.setPaintLabels(true);
        // add strengthSlider to panel
        mapPanel.add(strengthSlider, "1,5");
        // keep the previous value when it is still below the maximum
        if (currentValue < maxValue) {
            // For example, a previous value of 25 with a maxValue of 37 is kept, while 45 leaves
            // the start value in place.
            strengthSlider.setValue(currentValue);
        }
        strengthSlider.addChangeListener(strengthSliderChangeListener);

        // invalidate followed by validate makes the panel lay out the new slider in place of the
        // removed one.
        mapPanel.invalidate();
        mapPanel.validate();
    }

    public int getStrengthSliderValue() {
        return strengthSlider.getValue();
    }

    /**
     * Returns 0 when the spinner has not been built yet, that is before createMapPanel has run.
     */
    public int getMaxConceptsOnMap() {
        if (maxConceptsSpinner != null) {
            return (Integer) maxConceptsSpinner.getValue();
        }
        return 0;
    }

    /**
     * Detaches listeners first. Each child panel is disposed once and its field set to null, so a
     * second dispose skips it. MyVisPanel's clean-up method is dispoae, which ends by calling its
     * own super.dispose.
     */
    public void dispose() {
        removeActionListener();
        if (mainConceptWebPanel != null) {
            mainConceptWebPanel.dispose();
            mainConceptWebPanel = null;
        }
        if (dataPanel != null) {
            dataPanel.dispose();
            dataPanel = null;
        }
        if (visPanel != null) {
            visPanel.dispoae();
            visPanel = null;
        }

        super.dispose();
    }

    /**
     * The null checks and the nulling let this method run twice, from shutDown and again from
     * dispose, without touching the radio buttons or the slider the second time. The classifier
     * spec unregistration runs on every call.
     */
    private void removeActionListener() {
        if (myActionListener != null) {
            coOccurrenceLinks.removeActionListener(myActionListener);
            showOtherLinks.removeActionListener(myActionListener);
            discover.removeActionListener(myActionListener);
            organize.removeActionListener(myActionListener);
            myActionListener = null;
        }

        if (strengthSliderChangeListener != null) {
            strengthSlider.removeChangeListener(strengthSliderChangeListener);
            strengthSliderChangeListener = null;
        }

        LinguisticClassifierSpec linguisticClassifierSpec = ((CategoryView) BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView()).getLinguisticClassifierSpec();
        linguisticClassifierSpec.removeListener(this);

    }

    /**
     * Does nothing once removeActionListener has set myActionListener to null.
     */
    private void addActionListener() {
        if (myActionListener != null) {
            coOccurrenceLinks.addActionListener(myActionListener);
            showOtherLinks.addActionListener(myActionListener);
            discover.addActionListener(myActionListener);
            organize.addActionListener(myActionListener);
        }
    }

    /**
     * Handles the grouping and mode radio buttons by action command, compared without regard to
     * case. The four radio commands re-sort the edges before redrawing, and switching the grouping
     * first enables or disables the mode buttons.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();

            if (action.equalsIgnoreCase("coOccurrenceLinks")) {
                setComponentsForcoOccurrence();
                mainConceptWebPanel.sortEdges();
                mainConceptWebPanel.displayGraph();
            } else if (action.equalsIgnoreCase("showOtherLinks")) {
                setComponentsForOtherLinks();
                mainConceptWebPanel.sortEdges();
                mainConceptWebPanel.displayGraph();
            } else if (action.equalsIgnoreCase("discover")) {
                mainConceptWebPanel.sortEdges();
                mainConceptWebPanel.displayGraph();
            } else if (action.equalsIgnoreCase("organize")) {
                mainConceptWebPanel.sortEdges();
                mainConceptWebPanel.displayGraph();
            } else if (action.equalsIgnoreCase("peerSibling")) {
                mainConceptWebPanel.displayGraph();
            } else if (action.equalsIgnoreCase("parentChild")) {
                mainConceptWebPanel.displayGraph();
            } else if (action.equalsIgnoreCase("childComboBox")) {
                mainConceptWebPanel.displayGraph();
            }
        }
    }

    /**
     * Mode applies only to co-occurrence links, so the mode buttons are enabled only in that case;
     * disabling them keeps their selection.
     */
    private void setComponentsForcoOccurrence() {
        discover.setEnabled(true);
        organize.setEnabled(true);
    }

    private void setComponentsForOtherLinks() {
        discover.setEnabled(false);
        organize.setEnabled(false);
    }

    public MyDataViewPanel getDataPanel() {
        return dataPanel;
    }

    // link kind shown in the legend, derived from the grouping technique and mode
    public int getLinkTypeForLegend() {
        // The grouping buttons are null until initComponents has built them, so an early call
        // reports other links. With co-occurrence and organize selected, the result is
        // CO_OCC_ORGANIZE, which is 1.
        if (coOccurrenceLinks == null) {
            return OTHER_LINKS;
        }
        if (coOccurrenceLinks.isSelected() && discover.isSelected()) {
            return CO_OCC_DISCOVER;
        }
        if (coOccurrenceLinks.isSelected() && organize.isSelected()) {
            return CO_OCC_ORGANIZE;
        }
        return OTHER_LINKS;
    }

    /**
     * Graph half of the split. It ignores plain selection changes and reacts only to a new view
     * selection model: concept map selections go to mainConceptWebPanel.mapSelection, and any
     * other selection is reported through nonConceptSelected.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class MyVisPanel extends CategoryViewPanel {
        private ViewDataSelectionModel viewDataSelectionModel;
        private ComponentFocusFramer focusFramer;

        public MyVisPanel(int applicationId) {
            super(applicationId);
        }

        public void selectionChanged(SelectionInfo selectionInfo) {
            // no-op
        }

        public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
            this.viewDataSelectionModel = viewDataSelectionModel;
            setUpPanel();
        }

        /**
         * Sets up the visualization panel for the current selection
         * (using viewDataSelectionModel as the source of information).
         */
        private void setUpPanel() {
            // Nothing happens until a selection model has arrived.
            if (viewDataSelectionModel != null) {
                if (viewDataSelectionModel.getSelectionInfo().isConceptMap()) {
                    mainConceptWebPanel.mapSelection(viewDataSelectionModel.getSelectionInfo());
                } else {
                    mainConceptWebPanel.nonConceptSelected();
                }
            }
        }

        /**
         * Drops the stored selection model before the base panel's dispose runs.
         */
        public void dispoae() {
            if (viewDataSelectionModel != null) {
                viewDataSelectionModel = null;
            }
            super.dispose();
        }
    }

    /**
     * Data half of the split: a DataViewPanel that loads rows for the concept map only after the
     * Refresh button asks for it, and falls back to its info card when the selection is cleared.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    protected class MyDataViewPanel extends DataViewPanel {
        private ComponentFocusFramer focusFramer;

        public MyDataViewPanel(int appID) {

            super(appID, true, false, false);

            // Instance field initializers run after super returns, so myDisplaySettings is null at
            // this point and a new DisplaySettings is always made. applicationID is the enclosing
            // window's field, which is set before initComponents builds this panel.
            if (myDisplaySettings == null) {
                myDisplaySettings = new DisplaySettings(applicationID);
                myDisplaySettings.initialize();
            }

            // The table receives its display settings before initListeners runs.
            getTable().setDisplaySettings(myDisplaySettings);
            getTable().initListeners();

            setInfoPanelMessage(UILocale.getLabel("CategoryView.conceptVisInfoMsg"));
        }

        public DisplaySettings getDisplaySettings() {
            return myDisplaySettings;
        }

        public DataViewTable getDataViewTable() {
            return getTable();
        }

        public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
            // Acts only on a concept data selection after Refresh. It clears displayData at once,
            // so later selection changes do not reload the data until Refresh is pressed again.
            if (viewDataSelectionModel.getSelectionInfo().isDisplayConceptDataPanel() && displayData) {
                displayData = false;
                CardLayout cardLayout = (CardLayout) getLayout();
                cardLayout.show(this, "MAIN_DATA_PANEL");
                // getSession is the panel's own lookup, and this local variable shadows the
                // window's session field.
                UISession session = getSession();

                MainUndoManager undoManager = session.getActiveUndoManager();
                // Pending delete-on-selection undo edits are removed before new data is shown.
                undoManager.removeDeleteOnSelectionEdits();

                ExtractionSettings extractionSettings = getExtractionSettings();
                if (extractionSettings != null) {
                    extractionSettings.setMethod(viewDataSelectionModel.getMethod());
                }
                // The full names button is shown only for the "ReadPath" method; with no
                // extraction settings it stays hidden.
                boolean isFileBaseData = extractionSettings != null && extractionSettings.getMethod().equals("ReadPath");
                toolbarPanel.fullNamesButton.setVisible(isFileBaseData);
                toolbarPanel.fullNamesButton.setSelected(getDisplaySettings().isFullNamesOn());

                changeColumnHeadings(viewDataSelectionModel);

                SelectionInfo selectionInfo = viewDataSelectionModel.getSelectionInfo();
                // The table and the split pane are updated only when a selection is present.
                if (selectionInfo != null) {
                    getTable().viewSelectionModelChanged(viewDataSelectionModel);
                    SetupSplitPane(false);
                }
            }
        }

        public void selectionChanged(SelectionInfo selectionInfo) {
            // A cleared selection switches back to the info card; any non-null selection is left
            // to viewSelectionModelChanged.
            if (selectionInfo == null) {
                CardLayout cardLayout = (CardLayout) getLayout();
                cardLayout.show(this, "INFO_PANEL");
            }
        }

        private DisplaySettings myDisplaySettings = null;
    }

    /**
     * Table model whose column names and classes come from the arrays it is given, so the column
     * count is the length of the name array. Only the check box column 0 is editable, so type
     * names cannot be edited in place.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class BuildTypesTableModel extends DefaultTableModel {
        Class[] fTypes;
        String[] fCols;

        public BuildTypesTableModel(Class[] types, String[] cols) {
            fTypes = types;
            fCols = cols;
            this.addTableModelListener(new TableModelListener() {
                public void tableChanged(TableModelEvent e) {
                }
            });
        }

        public String getColumnName(int col) {
            return fCols[col];
        }

        public int getColumnCount() {
            return fCols.length;
        }

        public Class getColumnClass(int c) {
            return fTypes[c];
        }

        public boolean isCellEditable(int row, int column) {
            if (column == 0)
                return true;
            else {
                return false;
            }
        }

    }

    /**
     * Type colors are turned off only when the UseDefaultTypeColors preference exists and is
     * false; a missing preference keeps them on.
     */
    boolean isDisableTypeColors() {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
        return useDefaultTypeColors != null ? !useDefaultTypeColors.booleanValue() : false;

    }


    /**
     * Type list table that draws type cells with ColorRenderer and offers Select All and Select
     * None through a popup opened by the mouse or Shift+F10, or directly through Control with the
     * menu's access keys.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class TypeTable extends JTable {

        ColorRenderer colorRenderer = new ColorRenderer();

        JTablePopupMenu popupMenu = new JTablePopupMenu();

        public TableCellRenderer getCellRenderer(int row, int column) {
            // With four or more columns, every column except 0 uses ColorRenderer; with fewer, as
            // in this two-column model, only column 1 does.
            if (getColumnCount() >= 4) {
                if (column != 0 || column == getColumnCount() - 1) {
                    return colorRenderer; // these are columns where you can put text
                }
            } else {
                if (column == 1) // this is the column where you put the text
                    return colorRenderer;
            }
            return super.getCellRenderer(row, column);
        }

        protected void processMouseEvent(MouseEvent e) {

            // The popup trigger is checked before the default handling, which still runs, so the
            // click also reaches the table's normal mouse handling.
            if (e.isPopupTrigger()) {
                popupMenu(e);
            }
            super.processMouseEvent(e);
        }

        protected void processKeyEvent(KeyEvent e) {

            // The event is consumed so that Shift+F10 opens only the popup.
            if (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_F10) {
                // shift-F10 opens the context menu from the keyboard
                e.consume();
                popupMenu(null);
            } else if (e.isControlDown()) {
                // Both access keys must be defined in UILocale, or intValue fails; they are the
                // same keys the popup menu items use as mnemonics.
                Integer accessKeySelectAll = UILocale.getAccessKey("BuildCategoriesContextMenu.SelectAll");
                Integer accessKeySelectNone = UILocale.getAccessKey("BuildCategoriesContextMenu.SelectNone");

                if (e.getKeyCode() == accessKeySelectAll.intValue()) {
                    doSelectAll();
                } else if (e.getKeyCode() == accessKeySelectNone.intValue()) {
                    doSelectNone();
                }

            }

            // super runs for every key event, so the table's own key bindings still apply.
            super.processKeyEvent(e);

        }

        /**
         * @param evt can be null.
         */
        private void popupMenu(MouseEvent evt) {
            // A null event means the keyboard opened the menu, so the location comes from
            // TableUtilities instead of the mouse position.
            if (evt == null) {
                // keyboard initiated
                Point p = TableUtilities.getPopupDisplayLocation(TypeTable.this);
                popupMenu.show(TypeTable.this, p.x, p.y);
            } else {
                popupMenu.show(TypeTable.this, evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Popup with Select All and Select None items. Each item's label key also serves as its action
     * command, and every item shares one MyPopupMenuAction.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class JTablePopupMenu extends JPopupMenu {
        MyPopupMenuAction popupAction = new MyPopupMenuAction();

        public JTablePopupMenu() {
            super();
            initComponents();
        }

        private void initComponents() {
            JMenuItem selectAll = createMenuItem("BuildCategoriesContextMenu.SelectAll");
            JMenuItem selectNone = createMenuItem("BuildCategoriesContextMenu.SelectNone");
            add(selectAll);
            add(selectNone);
        }

        private JMenuItem createMenuItem(String cmd) {
            JMenuItem menuItem = new JMenuItem(UILocale.getLabel(cmd));
            // The accelerator and mnemonic are set only when UILocale defines them for the key.
            KeyStroke accelerator = UILocale.getShortcut(cmd);
            if (accelerator != null) {
                menuItem.setAccelerator(accelerator);
            }
            Integer accessKey = UILocale.getAccessKey(cmd);
            if (accessKey != null) {
                menuItem.setMnemonic(accessKey.intValue());
            }
            menuItem.setActionCommand(cmd);
            menuItem.addActionListener(popupAction);
            return menuItem;
        }
    }

    /**
     * Maps the popup's action commands, compared without regard to case, to doSelectAll and
     * doSelectNone; any other command is ignored.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class MyPopupMenuAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            if (cmd.equalsIgnoreCase("BuildCategoriesContextMenu.SelectAll")) {
                doSelectAll();
            } else if (cmd.equalsIgnoreCase("BuildCategoriesContextMenu.SelectNone")) {
                doSelectNone();
            }
        }
    }

    /**
     * The renderer is opaque so the cell background is painted. TypeList cells show their type
     * string in the type's first color, or in the system text color when isDisableTypeColors is
     * true; any other value is drawn black and must be a String.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class ColorRenderer extends DefaultTableCellRenderer {
        public ColorRenderer() {
            super();
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            // The base call sets the selection colors, font and border first, and the text and
            // foreground set afterwards override its values.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof TypeList) {
                TypeList typeList = (TypeList) value;
                Color typeColor = isDisableTypeColors() ? SystemColor.textText : typeList.getColor1();
                setForeground(typeColor);
                setText(typeList.getType());
            } else {
                setForeground(Color.BLACK);
                setText((String) value);
            }
            return this;
        }
    }

    /**
     * Redraws only when the slider has settled, not at every step of a drag. It reads the
     * strengthSlider field, which points to the new slider after setMaxSlider.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class MyChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {

            if (!strengthSlider.getValueIsAdjusting()) {
                mainConceptWebPanel.displayGraph();
            }

        }
    }

    /**
     * Refreshes the View menu when the View menu opens.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class FocusMenuListener extends MenuAdapter {
        public void menuSelected(MenuEvent e) {
            if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                processViewMenuSelected();
            }
        }
    }

    /**
     * Handles the View menu the same way FocusMenuListener does.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class NonFocusMenuListener extends MenuAdapter {
        public void menuSelected(MenuEvent e) {
            if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                processViewMenuSelected();
            }
        }
    }

    /**
     * Redirects the five Data Pane commands to dataViewActionHandler, then brings the Data Pane
     * menu items into line with the data panel. Nothing is synced when that submenu is missing or
     * the data table is hidden.
     */
    private void processViewMenuSelected() {
        RosettaToolbarMenuManager toolbarMenuManager = session.getToolbarMenuManager();
        if (toolbarMenuManager != null && dataViewActionHandler != null) {
            toolbarMenuManager.setCommandRedirection(dataViewActionHandler.getRedirectedCommands(), dataViewActionHandler, true);

            JMenuBar mb = toolbarMenuManager.getConceptMapMenubar();
            JMenu dataPaneMenu = MenuUtil.getSubMenu(mb, "DataPane_MENU");
            if (dataPaneMenu != null) {
                if (dataPanel != null && dataPanel.getDataViewTable().isVisible()) {
                    boolean enableCategoriesColVisible = false;
                    boolean enableFullNames = false;
                    boolean enableHighlightToggle = false;

                    boolean extractionProcessDone = session.getExtractionManager().isExtractionProcessDone();
                    boolean isFileBased = session.getExtractionManager().getExtractionSettings().getMethod().equals("ReadPath");
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

                    // The column toggles need a finished extraction. Full names also need
                    // file-based data and an enabled toolbar button, and highlighting needs its
                    // own enabled button.
                    enableCategoriesColVisible = extractionProcessDone;
                    if (dataPanel.getToolBarPanel().fullNamesButton.isEnabled()) {
                        enableFullNames = extractionProcessDone && isFileBased;
                    }
                    if (dataPanel.getToolBarPanel().highlightToggleButton.isEnabled()) {
                        enableHighlightToggle = extractionProcessDone;
                    }

                    JMenuItem menuItem = MenuUtil.getMenuItem(dataPaneMenu, "ClemCategories_CBMI");
                    if (menuItem != null) menuItem.setEnabled(enableCategoriesColVisible);

                    menuItem = MenuUtil.getMenuItem(dataPaneMenu, "ClemRelevenceRanks_CBMI");
                    if (menuItem != null) menuItem.setEnabled(enableCategoriesColVisible);

                    menuItem = MenuUtil.getMenuItem(dataPaneMenu, "ClemCategoryCounts_CBMI");
                    if (menuItem != null) menuItem.setEnabled(enableCategoriesColVisible);

                    menuItem = MenuUtil.getMenuItem(dataPaneMenu, "FullNames_CBMI");
                    if (menuItem != null) menuItem.setEnabled(enableFullNames);

                    menuItem = MenuUtil.getMenuItem(dataPaneMenu, "HighlightToggle_CBMI");
                    if (menuItem != null) menuItem.setEnabled(enableHighlightToggle);

                    // The check marks mirror the data panel's current columns and toggles.
                    toolbarMenuManager.setSubMenuSelectionState(dataPaneMenu, "ClemCategories_CBMI", dataPanel.isCategoriesColVisible());
                    toolbarMenuManager.setSubMenuSelectionState(dataPaneMenu, "ClemRelevenceRanks_CBMI", dataPanel.isRelevanceRankColVisible());
                    toolbarMenuManager.setSubMenuSelectionState(dataPaneMenu, "ClemCategoryCounts_CBMI", dataPanel.isCategoryCountColVisible());
                    toolbarMenuManager.setSubMenuSelectionState(dataPaneMenu, "FullNames_CBMI", dataPanel.isFullNamesOn());
                    toolbarMenuManager.setSubMenuSelectionState(dataPaneMenu, "HighlightToggle_CBMI", dataPanel.isHighlightOn());

                    // Makes the graph's Graphboard current on the main window, so that the
                    // visualization menu reflects this map.
                    MainWindowFrame mwf = (MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame();
                    if (mwf != null) {
                        Graphboard gb = mainConceptWebPanel.getConceptWebGraph().getGraphboard();
                        mwf.setCurrentGraphboard(gb);
                        mwf.setVizMenuState(mb, gb);
                    }
                }
            }
        }
    }

    /**
     * Receives the redirected Data Pane commands; each command toggles the matching column or
     * option on this window's data panel.
     */
    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of IBM\r\n\r\n" +
            "IBM SPSS Products: Text Analytics\r\n\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n\r\n")
    class DataViewActionHandler extends RosettaActionManager.ActionAdapter {

        // view menu items
        final RedirectCommand[] redirectedCommands = new RedirectCommand[]{
                // view menu
                new RedirectCommand("ClemCategories_CBMI", true),
                new RedirectCommand("ClemRelevenceRanks_CBMI", true),
                new RedirectCommand("ClemCategoryCounts_CBMI", true),
                new RedirectCommand("FullNames_CBMI", true),
                new RedirectCommand("HighlightToggle_CBMI", true),
        };

        public RedirectCommand[] getRedirectedCommands() {
            return redirectedCommands;
        }

        /**
         * Commands other than the five listed fall through untouched, and the method returns false
         * in every case.
         */
        public boolean processActionCommand(String command) {

            if (command.equals("ClemCategories_CBMI")) {
                dataPanel.getDataViewTable().doToggleCategoriesColumn();
            } else if (command.equals("ClemRelevenceRanks_CBMI")) {
                dataPanel.getDataViewTable().doToggleRelvanceColumn();
            } else if (command.equals("ClemCategoryCounts_CBMI")) {
                dataPanel.getDataViewTable().doToggleCategoriesCountColumn();
            } else if (command.equals("FullNames_CBMI")) {
                dataPanel.doFullNames();
            } else if (command.equals("HighlightToggle_CBMI")) {
                dataPanel.doHighlightToggle();
            }

            return false;
        }

    }

}
