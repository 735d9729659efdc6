/*
 * Runs a modal two-step dialog that collects the input for a simulation. The first step picks the
 * kind of data, and a second step picks a source for file or directory data. Clicking a step entry
 * on the left, or a button along the bottom, changes the visibility flags, pushes them onto the
 * buttons through setWizardButtons, and swaps the matching panel into the centre of the right
 * panel. Run Simulation and Close build a fresh data object from the panels. Only if it validates
 * is it copied into the object passed to the constructor before the dialog hides; callers then
 * read getStatus and getActionCommand.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.de.dms.IDataSource;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * The dialog of the simulation data wizard.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BasicTLASimulationDataWizardPanel extends JDialog implements HelpInfoProvider {

    /**
     * Highlight colour taken from the look and feel. MyToggleButton.doClick resets both entries to
     * white and then paints the clicked one with it, so only one entry appears selected.
     */
    public static Color background = (Color) UIManager.get("ComboBox.selectionBackground");

    //	The different panel in the wizard.
    private TLASimulationDataTypePanel dataTypePanel = null; //Type dialog panel
    /**
     * Both step panels are built lazily on first visit and then kept, so values entered in one
     * step survive switching back and forth.
     */
    private TLASimulationDataSourcePanel dataSourcePanel = null; //Source dialog panel

    //	GUI components
    private JPanel rightPanel;

    private MyToggleButton typeToggleButton; //Data type entry of the left panel
    /**
     * Not a real toggle button: a panel with a label whose mouse press calls doClick, which both
     * highlights the entry and switches the step.
     */
    private MyToggleButton sourceToggleButton; //Data source entry of the left panel

    private boolean isVisibleBack = false;
    private boolean isVisibleNext = false;
    private boolean isVisibleFinish = false;
    /**
     * Requested enabled state of the matching buttons; changing a flag has no effect until
     * setWizardButtons copies it onto the buttons.
     */
    private boolean isVisibleRunSimulation = false;
    private JButton backButton;
    private JButton nextButton;
    private JButton finishButton; //never shown, but it is there if needed
    private JButton runSimulationButton; 
    private JButton closeButton;

    private IDataSource dataSource;
    /**
     * Last command received by WizardButtonActionListener, or cancel when the window is closed;
     * stays cancel if the dialog is dismissed before any button is pressed.
     */
    private String actionCommand = "cancel";

    //	The types of panel
    private final static int TYPE_PANEL = 0;
    private final static int SOURCE_PANEL = 1;

    //	The current panel
    private int wizardPanel = TYPE_PANEL;
    private int dataType = TLASimulationData.TEXT_TYPE;
    /**
     * Object supplied by the caller; saveData overwrites its fields in place through copy, and
     * doNext sets its type directly.
     */
    private TLASimulationData simulationData = null;

    //	The status OK or not set
    private int status = -1;

    /**
     * Constructor
     */
    public BasicTLASimulationDataWizardPanel(Frame parent, String title, TLASimulationData simulationData) {
        // The third argument makes the dialog modal, so showing it blocks the caller until one of
        // the exit paths calls setVisible(false).
        super(parent, title, true);
        this.simulationData = simulationData;

        initComponents();
        setWizardButtons();
        setCloseListener();

        // Must run after initComponents: selecting the type step creates the type panel and places
        // it in the right panel, and the getters used by doDataEvent and saveData depend on that
        // panel.
        typeToggleButton.doClick();
    }

    /**
     * Build the dialog GUI and create all the different panels.
     */
    private void initComponents() {
        //		Left panel
        JPanel leftPanel = createLeftPanel();

        //		Right panel
        rightPanel = createRightPanel();

        //		Add both panel to composite
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        split.setOneTouchExpandable(false);
        // Gives the left side 5 percent of any extra width when the dialog is resized; the rest
        // goes to the right panel.
        split.setResizeWeight(0.05);
        split.setDividerLocation(0.26);
        add(split);

        pack();
        // Overrides the packed size, so the dialog always opens at 700 by 500 pixels whatever the
        // panels prefer.
        setSize(700, 500);
    }

    /**
     * Create the left panel for invisible grid.
     */
    private JPanel createLeftPanel() {
        final double fill = TableLayoutConstants.FILL;
        final double pref = TableLayoutConstants.PREFERRED;
        // Columns are a 10-pixel margin, the entry and another margin. Rows alternate 1-pixel gaps
        // with preferred-height rows, so the cells 1, 1 and 1, 3 put the two entries in column 1,
        // one gap apart.
        double[][] cells = {{10, pref, 10},
        {1, pref, 1, pref, 1, pref, 1, pref, 1}};

        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(Color.WHITE);

        //		Buttons JPanel
        JPanel buttonsPanel = new JPanel(new TableLayout(cells));
        buttonsPanel.setBackground(Color.WHITE);
        buttonsPanel.setBorder(new EmptyBorder(5, 10, 0, 0));

        //		Title
        JLabel title = new JLabel(Translator.translate("TLASimulationDataWizard.Title"));
        title.setBorder(new EmptyBorder(5, 5, 0, 0));
        Font font = title.getFont();
        title.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        leftPanel.add(title, BorderLayout.NORTH);

        //		Add the 'Data Type'
        typeToggleButton = new MyToggleButton(Translator.translate("TLASimulationDataWizard.DataType"));
        typeToggleButton.setBackground(Color.WHITE);
        typeToggleButton.setActionCommand("SelectType");
        buttonsPanel.add(typeToggleButton, "1, 1");

        //		Add the 'Data Source' button
        sourceToggleButton = new MyToggleButton(Translator.translate("TLASimulationDataWizard.DataSource"));
        sourceToggleButton.setBackground(Color.WHITE);
        sourceToggleButton.setActionCommand("SelectSource");
        // Stays disabled until doNext accepts a file or directory type, so the source step cannot
        // be reached first; the mouse listener in MyToggleButton ignores presses while the entry
        // is disabled.
        sourceToggleButton.setEnabled(false);
        buttonsPanel.add(sourceToggleButton, "1, 3");

        leftPanel.add(buttonsPanel, BorderLayout.CENTER);
        return leftPanel;
    }

    /**
     * Create the right panel for the wizard.
     */
    private JPanel createRightPanel() {
        // One listener serves every button and dispatches on the action command set on each.
        WizardButtonActionListener listener = new WizardButtonActionListener();

        JPanel rightPanel = new JPanel(new BorderLayout());

        //		Add the 'Next, Finish, Cancel and Help' button
        JPanel lowerPanel = new JPanel(new BorderLayout());
        //		Back and Next buttons
        JPanel nextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        backButton = new JButton(Translator.translate("TLASimulationDataWizard.Back"), TheIcons.getImage("back.gif"));
        backButton.setActionCommand("Back");
        backButton.addActionListener(listener);
        nextPanel.add(backButton);

        nextButton = new JButton(Translator.translate("TLASimulationDataWizard.Next"), TheIcons.getImage("forward.gif"));
        nextButton = new JButton(Translator.translate("TLASimulationDataWizard.Next"), TheIcons.getImage("forward.gif"));
        nextButton.setHorizontalTextPosition(JButton.LEFT);
        nextButton.setActionCommand("Next");
        nextButton.addActionListener(listener);

        nextPanel.add(nextButton);

        finishButton = new JButton(Translator.translate("TLASimulationDataWizard.Finish")); //Not added to any panel
        finishButton.setActionCommand("Finish");
        finishButton.addActionListener(listener);

        runSimulationButton = new JButton(Translator.translate("TLASimulationDataWizard.RunSimulation"));
        runSimulationButton.setActionCommand("RunSimulation");
        runSimulationButton.addActionListener(listener);
        nextPanel.add(runSimulationButton);

        closeButton = new JButton(Translator.translate("TLASimulationDataWizard.Close"));
        closeButton.setActionCommand("Close");
        closeButton.addActionListener(listener);
        nextPanel.add(closeButton);


        JPanel cancelHelpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));

        //		Cancel Button
        JButton cancel = new JButton(Translator.translate("cancel"));
        cancel.setActionCommand("cancel");
        cancel.addActionListener(listener);
        cancelHelpPanel.add(cancel);

        //		Help button
        JButton helpButton = new JButton(Translator.translate("help"));
        helpButton.setActionCommand("help");
        helpButton.addActionListener(listener);
        cancelHelpPanel.add(helpButton);

        //Add all panels
        lowerPanel.add(nextPanel, BorderLayout.WEST);
        lowerPanel.add(cancelHelpPanel, BorderLayout.EAST);

        rightPanel.add(lowerPanel, BorderLayout.SOUTH);
        // Fires whenever a panel is added to this container, which lets the type panel run its
        // select step each time it is swapped back in.
        rightPanel.addContainerListener(new MyContainerListener());
        return rightPanel;
    }

    public TLASimulationData getSimulationData() {
        return simulationData;
    }

    private int getDataType() {
        // Delegates to the type panel, which exists from the constructor onward because the
        // initial doClick creates it.
        return dataTypePanel.getDataType();
    }

    private String getDataText() {
        return dataTypePanel.getDataText();
    }

    private int getNbDataRecords() {
        return dataTypePanel.getNbDataRecords();
    }

    private File getSelectedFile() {
        // Needs the source panel, which is created only on the first visit to the source step.
        return dataSourcePanel.getSelectedFile();
    }

    protected void doCancel() {
        // Reset before leaving so the caller sees cancel even if another command was stored
        // earlier; status is left as it was.
        actionCommand = "cancel";
        doExit();
    }

    /**
     * Do help
     */
    private void doHelp() {

        // getHelpInfo ignores its point argument, so null is enough; the help page is the same for
        // every step.
        HelpUtils.openExternal(getHelpInfo(null));
    }

    /**
     * Return the help context of the wizard.
     */
    public String getHelpInfo(Point p) {
        return HelpUtils.getHelpString("textmining/tmwb/tla_editor_simulation_data.htm");
    }

    /**
     * Return the Class used to search the help context.
     */
    private Class getClassForHelp() {
        switch (wizardPanel) {
            case TYPE_PANEL:
                return dataTypePanel.getClass();

            case SOURCE_PANEL:
                return dataSourcePanel.getClass();

            default:
                return dataSourcePanel.getClass();
        }
    }

    /**
     * Exit the wizard.
     */
    private void doExit() {
        setVisible(false);
    }

    /**
     * Put a window listener on WindowClosing event.
     */
    private void setCloseListener() {
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                // Closing the window from its title bar counts as a cancel.
                doCancel();
            }
        });
    }

    public void doDataEvent() {
        // Next is enabled only for file data while on the type step. Run Simulation is enabled
        // when the chosen data is complete: text data needs non-empty text, and file data needs a
        // source panel with a selected file. For example, text abc enables it while empty text
        // disables it.
        isVisibleNext = (dataTypePanel.getDataType() == TLASimulationData.FILE_TYPE && wizardPanel == TYPE_PANEL);
        isVisibleRunSimulation = 
            (dataTypePanel.getDataType() == TLASimulationData.TEXT_TYPE && dataTypePanel.getDataText().length() != 0) ||
            (dataTypePanel.getDataType() == TLASimulationData.FILE_TYPE && dataSourcePanel != null && dataSourcePanel.getSelectedFile() != null);
        setWizardButtons();
    }

    /**
     * Switch to the Data type panel.
     */
    private void doDataType() {
        // The type step has no previous step, so all flags start off; doDataEvent below re-enables
        // Next or Run Simulation from the current panel contents.
        isVisibleBack = false;
        isVisibleNext = false;
        isVisibleFinish = false;
        isVisibleRunSimulation = false;
        setWizardButtons();
        wizardPanel = TYPE_PANEL;

        //		Create the panel if needed
        if (dataTypePanel == null) {
            dataTypePanel = new TLASimulationDataTypePanel(this);
        }
        doDataEvent();

        //If its already used
        Component[] comp = rightPanel.getComponents();
        // The right panel always holds the button row at index 0, added first; a component at
        // index 1 is whichever step panel occupies the centre. With only one component, nothing is
        // removed and the type panel is simply added.
        if (comp.length == 2) {
            if (comp[1] instanceof TLASimulationDataTypePanel) {
                return;
            } else if (comp[1] instanceof TLASimulationDataSourcePanel) {
                // Adding to CENTER in a BorderLayout replaces the layout slot but keeps the old
                // child in the container, so the source panel is removed explicitly to keep the
                // count at two.
                rightPanel.remove(dataSourcePanel);
            }
        }

        //add or replace with the right panel
        rightPanel.add(dataTypePanel, BorderLayout.CENTER);

        // Needed after changing the children of a shown container, so the layout is recomputed and
        // the new panel is drawn.
        rightPanel.validate();
        rightPanel.repaint();
    }

    /**
     * Switch to the Data source panel.
     */
    private void doDataSource() {
        isVisibleBack = true;
        isVisibleNext = false;
        isVisibleFinish = false;
        // Run Simulation is allowed here only once a file has been selected; on the very first
        // visit the panel is still null, so the button starts disabled.
        isVisibleRunSimulation = dataSourcePanel != null && dataSourcePanel.getSelectedFile() != null;
        setWizardButtons();
        wizardPanel = SOURCE_PANEL;

        //		Create the panel if needed
        if (dataSourcePanel == null) {
            dataSourcePanel = new TLASimulationDataSourcePanel(this);
            // Listeners are attached once, at creation; doFinish, doRunSimulation and doClose
            // detach them when the dialog is left.
            dataSourcePanel.addListener();
            dataSourcePanel.addCancelListener();
        }

        //If its already used
        Component[] comp = rightPanel.getComponents();
        // Same index check as in doDataType, with the roles of the two panels swapped.
        if (comp.length == 2) {
            if (comp[1] instanceof TLASimulationDataSourcePanel) {
                return;
            } else if (comp[1] instanceof TLASimulationDataTypePanel) {
                rightPanel.remove(dataTypePanel);
            }
        }

        //add or replace with the right panel
        rightPanel.add(dataSourcePanel, BorderLayout.CENTER);
        rightPanel.validate();
        rightPanel.repaint();
    }

    /**
     * Set enable / disable for the different wizard buttons: back, next, ...
     */
    public void setWizardButtons() {
        backButton.setEnabled(isVisibleBack);
        nextButton.setEnabled(isVisibleNext);
        finishButton.setEnabled(isVisibleFinish);
        runSimulationButton.setEnabled(isVisibleRunSimulation);
        // The close button is hidden on every refresh, whatever the flags say.
        closeButton.setVisible(false);  //Unused
    }

    /**
     * Return the back button
     */
    public JButton getBackButton() {
        return backButton;
    }

    /**
     * Return the next button
     */
    public JButton getNextButton() {
        return nextButton;
    }

    /**
     * Return the finish button
     */
    public JButton getFinishButton() {
        return finishButton;
    }

    /**
     * Return the run simulation button
     */
    public JButton getRunSimulationButton() {
        return runSimulationButton;
    }

    /**
     * Return the Data type button
     */
    public JComponent getTypeButton() {
        // Returned as JComponent because MyToggleButton is private to this class.
        return typeToggleButton;
    }

    /**
     * Return the Data source button
     */
    public JComponent getSourceButton() {
        return sourceToggleButton;
    }

    /**
     * Getter for property dataSource.
     *
     * @return Value of property dataSource.
     */
    public IDataSource getDataSource() {
        // Only stored by the setter and returned by this getter; no other code here uses it.
        return dataSource;
    }

    public void setDataSource(IDataSource dataSource) {
        this.dataSource = dataSource;
    }

    private void doBack() {
        // These flags are overwritten almost at once: the click below runs doDataType, which
        // clears them and recomputes Next and Run Simulation through doDataEvent.
        isVisibleBack = true;
        isVisibleNext = true;
        isVisibleFinish = false;
        setWizardButtons();
        typeToggleButton.doClick();
    }

    private void doNext() {
        // Only file and directory types have a source step; for text or record-count data,
        // pressing Next does nothing.
        if (wizardPanel == TYPE_PANEL && (getDataType() == TLASimulationData.FILE_TYPE || getDataType() == TLASimulationData.DIRECTORY_TYPE)) {
            wizardPanel = SOURCE_PANEL;
            isVisibleBack = true;
            isVisibleNext = true;
            isVisibleFinish = false;
            setWizardButtons();
            // Writes the type straight into the caller's object, before any validation by
            // saveData.
            getSimulationData().setType( getDataType() );
            sourceToggleButton.setEnabled(true);
            // Enabling comes first because MyToggleButton ignores mouse presses while disabled;
            // the programmatic doClick switches steps in either case.
            sourceToggleButton.doClick();
        }
    }

    /**
     * Check if it is an excel, spss or csv spreadsheet.
     *
     */
    private boolean isSpreadSheet() {
        String fname = getSelectedFile().getName();
        // Takes the text after the last dot, or an empty string when there is none. For
        // report.final.XLSX the extension is XLSX, which the case-insensitive compare accepts,
        // while a name with no dot never matches.
        String ext = ((fname.lastIndexOf(".") == -1) ? "" : fname.substring(fname.lastIndexOf(".") + 1, fname.length()));

        return (0 == ext.compareToIgnoreCase("xlsx") || 0 == ext.compareToIgnoreCase("xls") || 0 == ext.compareToIgnoreCase("sav") || 0 == ext.compareToIgnoreCase("csv"));
    }

    public void doFinish() {
        // Marks success and hides the dialog without saving any data.
        status = JFileChooser.APPROVE_OPTION;

        if (dataSourcePanel != null) {
            dataSourcePanel.removeListener();
            dataSourcePanel.removeCancelListener();
        }
        setVisible(false);
    }

    public void doRunSimulation() {
        status = JFileChooser.APPROVE_OPTION;
        // Status is set to approved before the check. If validation fails, the method returns with
        // the dialog still open so the user can correct the input.
        if (!saveData())
        {
            return; //We have not gather correct data
        }
        if (dataSourcePanel != null) {
            dataSourcePanel.removeListener();
            dataSourcePanel.removeCancelListener();
        }
        setVisible(false);
    }

    public void doClose() {
        status = JFileChooser.APPROVE_OPTION;
        // Same sequence as doRunSimulation; only the action command stored for the caller differs.
        if (!saveData())
        {
            return; //We have not gather correct data
        }
        if (dataSourcePanel != null) {
            dataSourcePanel.removeListener();
            dataSourcePanel.removeCancelListener();
        }
        setVisible(false);
    }


    private boolean saveData() {

        // Filled into a fresh object so that the caller's data is replaced only when the whole
        // result is valid.
        TLASimulationData data = new TLASimulationData();
        int dataType = getDataType();
        data.setType( dataType );

        // Clearing every payload field keeps values of other types out of the result; only the
        // field belonging to the chosen type is then set.
        data.setText( null );
        data.setFilename( null );
        data.setNbRecords( 0 );

        switch ( dataType ) {
            case TLASimulationData.TEXT_TYPE:
                data.setText( getDataText() );
                break;
                
            case TLASimulationData.FILE_TYPE:
            case TLASimulationData.DIRECTORY_TYPE:
                // The chosen path is stored both as the data and as the default path for the file
                // chooser.
                data.setFilename( getSelectedFile().getAbsolutePath() );
                data.setDefaultPath( getSelectedFile().getAbsolutePath() );
                break;
                
            case TLASimulationData.RECORDS_TYPE:
                data.setNbRecords( getNbDataRecords() );
                break;
                
            case TLASimulationData.NO_TYPE: //Should not happen, but break anyway
            default:
                break;
        }

        // isValid checks only the field of the chosen type. Empty text or a record count of 0
        // fails, and simulationData is then left unchanged.
        if (data.isValid()) {
            simulationData.copy(data);
            return true;
        }
        return false;
    }

    public void setVisibleBack(boolean value) {
        // These setters only store the flag; setWizardButtons must be called afterwards to apply
        // it to the button.
        isVisibleBack = value;
    }

    public void setVisibleNext(boolean value) {
        isVisibleNext = value;
    }

    public void setVisibleFinish(boolean value) {
        isVisibleFinish = value;
    }

    public int getStatus() {
        return status;
    }

    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * ToggleButton
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class MyToggleButton extends JPanel {

        private JLabel label;
        private String action;

        public MyToggleButton(String label) {
            super(new FlowLayout(FlowLayout.LEFT));


            this.label = new JLabel(label);
            this.label.setHorizontalAlignment(JLabel.LEFT);
            add(this.label);

            //Mouse listener
            addMouseListener(new MouseAdapter() {

                public void mousePressed(MouseEvent evt) {
                    if (isEnabled()) {
                        doClick();
                    }
                }
            });

            pack();
        }

        public void doClick() {
            // Refers to both outer entries, so a click works only after createLeftPanel has built
            // both of them.
            typeToggleButton.setBackground(Color.WHITE);
            sourceToggleButton.setBackground(Color.WHITE);

            setBackground(background);

            // action is null until setActionCommand is called; createLeftPanel gives both entries
            // one before any click can happen.
            if (action.equals("SelectType")) {
                doDataType();
            } else if (action.equals("SelectSource")) {
                doDataSource();
            }
        }

        public void setActionCommand(String action) {
            this.action = action;
        }

        /**
         * Enable or disable the label together with the panel.
         */
        public void setEnabled(boolean enabled) {
            // The label is disabled too, so the entry looks greyed out; disabling only the panel
            // would leave its text drawn as before.
            label.setEnabled(enabled);
            super.setEnabled(enabled);
        }
    }

    /**
     * Action listener of the different button in wizard dialog.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class WizardButtonActionListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            // Stored before dispatch, so getActionCommand reports the last button pressed,
            // including help or back, not only the one that closed the dialog.
            actionCommand = evt.getActionCommand();

            // Matching ignores case, so the command RunSimulation set on its button still matches
            // runSimulation below.
            if (actionCommand.equalsIgnoreCase("back")) {
                doBack();
            } else if (actionCommand.equalsIgnoreCase("next")) {
                doNext();
            } else if (actionCommand.equalsIgnoreCase("finish")) {
                doFinish();
            } else if (actionCommand.equalsIgnoreCase("runSimulation")) {
                doRunSimulation();
            } else if (actionCommand.equalsIgnoreCase("close")) {
                doClose();
            } else if (actionCommand.equalsIgnoreCase("cancel")) {
                doCancel();
            } else if (actionCommand.equalsIgnoreCase("help")) {
                doHelp();
            }
        }
    }

    /**
     * This listener is here to select data type panel when it is added in the
     * wizard container.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class MyContainerListener implements ContainerListener {

        public void componentAdded(ContainerEvent e) {
            if (e.getChild().equals(dataTypePanel)) {
                // The type panel gets its select call every time it is added, including the first
                // time from the constructor.
                dataTypePanel.select();
            }
        }

        public void componentRemoved(ContainerEvent e) {
        }
    }
}
