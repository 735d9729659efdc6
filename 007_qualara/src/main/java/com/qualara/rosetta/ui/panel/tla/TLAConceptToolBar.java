/*
 * Builds the toolbar that sits above the TLA concept table. A left bar holds the extract button,
 * two add-to-category buttons and a hidden selection status panel; a right bar holds the display
 * button. Button actions reach the table through
 * tlaPanel.getTLAConceptTablePanel().getTLAConceptTable(), so they only work once the TLAPanel
 * exposes its concept table panel. enableMenus recomputes the three selection-dependent buttons
 * from the table's selected row count. setToolBarExtractionButton keeps the extract button and the
 * session's "ExtractConcepts" command enabled or disabled together.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.util.ControlUtil;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;

/**
 * A toolbar to be used in the TLA concept table panel
 */
@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n")
public class TLAConceptToolBar extends SimpleToolBar implements com.qualara.rosetta.ui.component.CategoryComboBox.CategoryComboCallBack                {    
    /**
     * Its enabled state always changes together with the "ExtractConcepts" menu command, through
     * setToolBarExtractionButton.
     */
    private JButton extractButton;
    private int applicationID;
    private TLAPanel tlaPanel;
    private JPanel statusPanel;
    private JLabel statusLabel;
    private JButton addToCategoryButton;
    private JButton addAsSeperateCatsButton;
    private JButton displayButton;

    /**
     * Creates a toolbar for the given application
     * @param appID
     * @param tlaPanel - the tlaConcept panel
     */
    public TLAConceptToolBar(int appID, TLAPanel tlaPanel) {
        super(appID);
        this.applicationID = appID;
        this.tlaPanel = tlaPanel;
        setBorder(new EtchedBorder());
        setLayout(new BorderLayout());
                
        setRollover(true); // true rollover button look

        // The button actions built here read tlaPanel and applicationID when they are clicked.
        initToolBar();      
    }    
        
    public UISession getSession() {
        // The session is looked up by application ID on every call rather than cached.
        return UIApp.getUISession(applicationID);
    }    
        
    private void initToolBar() {
        JToolBar leftToolbar = createLeftToolbar();
        JToolBar rightToolbar = createRightToolbar();
        // The left bar takes the stretchable centre and the right bar is pinned to the east edge.
        add(leftToolbar, BorderLayout.CENTER);
        add(rightToolbar, BorderLayout.EAST);
    }
                
    /**
     * Creates the left (main) toolbar component
     */        
    private JToolBar createLeftToolbar() {
        JToolBar leftToolBar = new JToolBar();
        leftToolBar.setFloatable(false);

        // Column layout: extract button in column 0, a 10-pixel gap, two 30-pixel columns for the
        // add buttons at "2,0" and "3,0", another 10-pixel gap, and the status panel in column 5.
        TableLayout g = new TableLayout(new double[][]{{TableLayout.PREFERRED, 10, 30, 30, 10, TableLayout.PREFERRED}, {TableLayout.PREFERRED}});
        leftToolBar.setLayout(g);
        
        extractButton = new JButton(UILocale.getLabel("ExtractPanel.Extract"), UILocale.getImage("ExtractPanel.Extract"));
        extractButton.setToolTipText(UILocale.getTooltip("ExtractPanel.Extract"));
        extractButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The button is disabled before the run so it cannot start a second extraction.
                // doExtraction re-enables it on failure, and the panel's onExtractionEvent
                // re-enables it when the extraction ends.
                setToolBarExtractionButton(false);
                doExtraction();
            }
        });
        leftToolBar.add(extractButton, "0,0");
        
        this.addToCategoryButton = new JButton(UILocale.getImage("ExtractPanel.addToCats"));           
        this.addToCategoryButton.setToolTipText(UILocale.getTooltip("ExtractPanel.addToCats"));
        this.addToCategoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               // No category name is passed here, unlike processCategoryComboSelection, which
               // passes the chosen category.
               tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().doAddToCategory();
            }
         });
        leftToolBar.add(this.addToCategoryButton, "2,0");
        
        AbstractAction addAsSeperateCatsAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                processAddToSeperateNewCategories();
            }
        };

        this.addAsSeperateCatsButton = ControlUtil.createButton(addAsSeperateCatsAction, "ExtractPanel.addToNewCats", false, true, false);
        leftToolBar.add(this.addAsSeperateCatsButton, "3,0");
        this.addAsSeperateCatsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               //do nothing
            }
         });

        // The add-as-separate button stays disabled until enableMenus sees at least one selected
        // row.
        this.addAsSeperateCatsButton.setEnabled(false);
        
        statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusLabel = new JLabel();
        statusPanel.add(statusLabel);
        // Hidden until setStatusLabel receives a positive row count.
        statusPanel.setVisible(false);
        leftToolBar.add(statusPanel, "5,0");
        statusPanel.setPreferredSize(new Dimension(200, 30));
        statusPanel.setMaximumSize(new Dimension(220, 30));
        
        return leftToolBar;
    }
        
    /**
     * Creates the right toolbar component
     */        
    private JToolBar createRightToolbar() {
        JToolBar rightToolBar = new JToolBar();
        AbstractAction displayAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().displaySelection();
            }
        };

        this.displayButton = ControlUtil.createButton(displayAction, "Selection.Display", true, true, false);
        rightToolBar.add(this.displayButton);
        // Starts disabled, like the add buttons, until rows are selected.
        this.displayButton.setEnabled(false);
        
        return rightToolBar;
    }
      
    /**
     * Implements execution of the Extraction action.
     */
    private void doExtraction() {
        QuestionManager queManager = getSession().getActiveQuestionManager();
        // With no active question manager, no extraction runs and the button is simply re-enabled.
        if (queManager != null) {
            Project project;
            try {
                project = ((UIProjectAdministrator)getSession().getProjectAdministrator()).getProject();

                // The interactive view is set to "TLA" before the run; the panel's refreshPanel
                // checks this value to decide whether to re-fetch terms.
                project.getExtractionManager().getExtractionSettings().setInteractiveView("TLA");

                project.performExtraction(this.applicationID);
            } catch (ExtractionException err) {
                // On an ExtractionException the button is re-enabled and the exception text is
                // shown in an error dialog.
                setToolBarExtractionButton(true);
                JOptionPane.showMessageDialog(UIApp.getDialogFrame(this.applicationID),
                        err.toString(),
                        "Extraction Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        } else {
            setToolBarExtractionButton(true);
        }
        // Runs on every path, so the selection-dependent buttons are recomputed after each
        // attempt.
        enableMenus();
    }

    /**
     * process and start the operation of building new category filters
     * for each row of the tlaConceptTable
     */
    private void processAddToSeperateNewCategories () {
        tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().doAddEachToSeperateCategories();
    }
    
    /**
     * Process the operation of add to open category rule
     */
    private void processAddToOpenRuleCombo() {
        tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().doAddToCategoryRule();
    }

    public JButton getExtractButton() {
        return extractButton;
    }

    /**
     * refresh the toolbar when the category set changes
     */
    public void processCategoryChange() {
        enableMenus();
    }
        
    /**
     * Enable/Disable the extract button in toolbar
     */
    public void setToolBarExtractionButton(boolean enabled) {
        getExtractButton().setEnabled(enabled);
        // The matching menu command is switched together with the button, so the two never
        // disagree.
        getSession().getToolbarMenuManager().setCommandEnabled("ExtractConcepts", enabled);
    }
               
    /**
    * method to enable/diable the toolbar buttons
    * depending wether there are any selected rows
    */
    private void enableToolbarButtons() {
        TLAConceptTable tlaConceptTable = tlaPanel.getTLAConceptTablePanel().getTLAConceptTable();

        // If the table is not available yet, all three buttons are disabled.
        boolean enable = false;
        if (tlaConceptTable != null) {
            if (tlaConceptTable.getSelectedRowCount() > 0 ) {
                enable = true;
            }
        }
        
        addAsSeperateCatsButton.setEnabled(enable);
        addToCategoryButton.setEnabled(enable);
        displayButton.setEnabled(enable);

    }
    
    /**
     * enable the menues depending on the current selected rows in the TLA concepts view
     */
    public void enableMenus(){                    
        enableToolbarButtons(); 

    }
    
    public void processCategoryComboSelection(String categoryName) {
       // Callback from the category combo box; the chosen category name is passed on to the table.
       tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().doAddToCategory(categoryName);
    }

    /**
     * Sets the status message
     * @param selectedRows
     */
     public void setStatusLabel(int selectedRows){
        if (selectedRows > 0) {
            // For example, 3 selected rows gives the "statusLabelSelected" text, then "3", then
            // the "statusLabelPattern" text.
            statusLabel.setText(UILocale.getLabel("ExtractPanel.statusLabelSelected") + selectedRows + UILocale.getLabel("ExtractPanel.statusLabelPattern"));
            statusPanel.setVisible(true);
        } else {
            statusPanel.setVisible(false);
        }
    }

     /**
      * Disposes of internal memory resources.
      */
    public void dispose() {
        // Only these references are cleared; the display button and the parent panel references
        // are left as they are.
        statusPanel = null;
        statusLabel = null;
        extractButton = null;
        addAsSeperateCatsButton = null;
        addToCategoryButton = null;
    }

}
