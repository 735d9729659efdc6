/*
 * Swing panel that edits one category rule at a time: createCategoryRule or editCategoryRule opens
 * a rule of a category, the text is typed into a RulesEditArea, and closeAndSave or doCancel ends
 * the edit. Testing runs the text through a RulesParser into ParsedText selections, turns them
 * into selection IDs and highlight master filters, shows the parse in the compile status area and,
 * for a full test, displays the matches in the active view. State is shared between these steps
 * through the fields category, categoryRulesElementId, IDs, highlightingMasterFilters and
 * isEditing, so an edit must be opened before any test or save. Every open or close notifies the
 * registered RulesEditorCloseListeners, and closing also calls the ClosePanel owner. Builder,
 * category-change and view-selection events can cancel the edit, rename the shown category or
 * update the test result label.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.ibm.spss.textanalytics.category.DescriptorParseException;
import com.ibm.spss.textanalytics.category.DescriptorParser;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.DuplicateCategoryNameException;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.CategoryEditFactory;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.ViewOptions;
import com.qualara.rosetta.ui.event.RulesEditorCloseEvent;
import com.qualara.rosetta.ui.event.RulesEditorCloseListener;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.panel.CategoryViewPanel;
import com.qualara.rosetta.ui.panel.Rules.events.RulesEditorFocusEvent;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The rule editor's main panel.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class RulesPanel extends CategoryViewPanel implements BuilderChangedListener
{
    /**
     * Integer codes 0 to 11 for kinds of rule element, visible to subclasses and to classes in
     * this package.
     */
    protected static final int TERM = 0;
    protected static final int TYPE = 1;
    protected static final int TERM_PATTERN = 2;
    protected static final int TYPE_PATTERN = 3;
    protected static final int TERM_PLUS_TERM = 4;
    protected static final int TERM_NOT_FOUND = 5;
    protected static final int TYPE_NOT_FOUND = 6;
    protected static final int TERM_TERM_NOT_FOUND = 7;
    protected static final int TERM_TYPE_NOT_FOUND = 8;
    protected static final int TYPE_TYPE_NOT_FOUND = 9;
    protected static final int COMPLEX_PATTERN = 10;
    protected static final int COMPLEX_PATTERN_NOT_FOUND = 11;
    /**
     * Icon shown beside the category name in the toolbar; loaded once for all panels.
     */
    private static final ImageIcon catImage = UILocale.getImage("CategoryPanel.DisplayCategory");
    @SuppressWarnings("hiding")
    private RulesEditArea editArea;
    /**
     * Selection IDs from the last successful test or display, or null after an empty or unparsable
     * rule and when a new rule is started; copied into the rule element when it is parsed.
     */
    private String[] IDs;
    private CompileStatusArea compileStatusArea;
    JScrollPane scrollPaneCompileArea;
    private ClosePanel closePanel;
    private RulesUndoManager undoManager;
    /**
     * Category that owns the rule being edited; set when an edit is opened and used by every
     * lookup of the rule element.
     */
    private Category category;
    private JTextField ruleName;
    private JLabel categoryName;
    private RulesTestResultPanel rulesTestResultPanel;
    private JButton testSelectedTextButton;
    /**
     * ID of the CategoryRulesElement being edited inside category; null until the first edit is
     * opened, in which case getCategoryRulesElement returns null.
     */
    private String categoryRulesElementId = null;
    private RulesToolBar rulesToolBar;
    /**
     * True between opening an edit and saving or cancelling it; handleNewEdit,
     * SaveAndCloseListener and processCategoryEvent all act only while it is set.
     */
    private boolean isEditing = false;
    /**
     * Becomes true once a view selection that came from this panel has been seen; newSelectionInfo
     * then keeps the result label marked as selected.
     */
    private boolean lastSelectionInfo = false;
    /**
     * True when the open rule was created in this editor, so cancelling removes the element
     * instead of restoring its old equation.
     */
    private boolean createMode;
    /**
     * Master filters that highlight matched terms; a new set replaces this one on every test
     * selection, so a set returned earlier by getHighlightFilterSet is not refreshed.
     */
    private HashSet highlightingMasterFilters=new HashSet();
    /**
     * Equation the rule had when the edit started; restored on cancel and compared on save to
     * decide whether the project becomes dirty.
     */
    private String originalEquation="";
    /**
     * Set when a new rule is created so that saving marks the project dirty even if the equation
     * ends up equal to originalEquation.
     */
    private boolean isDirty = false;

    private ComponentFocusFramer focusFramer;
    private RulesEditorCloseManager rulesEditorCloseManager;
    /**
     * Parser reused by cleanTextArea to normalise the rule text on each call.
     */
    private DescriptorParser parser = new DescriptorParser();
    /**
     * Records whether this panel has been added as a selection listener of the data view model, so
     * it is added only once and removed in dispose only if it was added.
     */
    private boolean viewDataSelectionListenerInitialized = false;
    private String lastTestedRule = ""; // set when the user selects "Test Rule"; checked on close
    								// to decide whether scoring has to be requested
    
    /**
     * Constructor
     * @param applicationID
     * @param closePanel
     */
    public RulesPanel(int applicationID, ClosePanel closePanel)
    {
        super(applicationID);
        this.closePanel = closePanel;
        // The focus framer is kept so dispose can release it.
        focusFramer = createComponentFocusFramer(applicationID);
        // Registered here and removed in dispose; resource switches reported by the builder cancel
        // the edit.
        UIApp.getBuilderAPi(applicationID).registerAsBuilderListener(this);
        createPanel();
        createUndoManager();

        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        // The toolbar's close-rule command is redirected to CloseRuleListener, which saves and
        // closes this editor.
        toolbarMenuManager.setCommandRedirection("CloseCategoryRule", new CloseRuleListener());

        this.rulesEditorCloseManager= new RulesEditorCloseManager();
    }
    
    /**
     * builds the panel
     */
    private void createPanel()
    {
        // A one-column GridLayout stacks the edit panel and the buttons panel as rows in add
        // order, each with an equal share of the height.
        setLayout( new GridLayout( 0, 1 ) );
        // creation of edit panel, and status area.
        JPanel editPanel = createEditPanel();
        add( editPanel, BorderLayout.CENTER );
        JPanel buttonsPanel = createButtonsPanel();
        add( buttonsPanel, BorderLayout.SOUTH );
    }
    
    /**
     * create the Edit panel
     * @return
     */
    private JPanel createEditPanel()
    {
        JPanel mainPanel = new JPanel( new BorderLayout() );

        // Middle section : the rules editor
        JPanel editPanel = new JPanel( new BorderLayout() );

        // toolbar and rule name
        JToolBar namePanel = createToolBarNamePanel();
        namePanel.setFloatable(false);

        // Add the Rules Editor.
        editArea = new RulesEditArea( this , applicationID );
        // Horizontal scrolling is turned off so long rules wrap in the edit area's width instead
        // of scrolling sideways.
        JScrollPane scrollPane = new JScrollPane( editArea,
                                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

        editPanel.add( scrollPane, BorderLayout.CENTER );

        mainPanel.add( namePanel, BorderLayout.NORTH );
        mainPanel.add( editPanel, BorderLayout.CENTER );

        return mainPanel;
    }
    
    /**
     * Create the toolbar, name of rule, and category name panel.
     * @return
     */
    private JToolBar createToolBarNamePanel()
    {
        double f = TableLayout.FILL;
        double p = TableLayout.PREFERRED;

        double[][] size = new double[][] {
            {p, p, f, p, 0.35},
            {f}};

        JToolBar mainPanel = new JToolBar();
        mainPanel.setFloatable(false);

        // create the toolbar
        rulesToolBar = new RulesToolBar(this, applicationID);

        JLabel ruleNameLabel = new JLabel(UILocale.getLabel("RulesPanel.RuleName:"));
        ruleName = new JTextField(30);
        // Each key released in the name field marks the rule name as custom, which stops
        // closeAndSave from replacing the name with the rule text.
        ruleName.addKeyListener(new MyKeyListener());

        JLabel tempLabel = new JLabel(UILocale.getLabel("RulesPanel.Category:"));
        tempLabel.setBorder( new EmptyBorder( 0, 20, 0, 0 ) );
        // Starts empty; the label or name of the category is filled in when an edit is opened.
        categoryName = new JLabel("", catImage, SwingConstants.LEADING);
        categoryName.setBorder(new EmptyBorder(0, 0, 0, 0));

        mainPanel.add( rulesToolBar);
        mainPanel.add( ruleNameLabel );
        mainPanel.add( ruleName );
        mainPanel.add( tempLabel );
        mainPanel.add( categoryName );

        return mainPanel;
    }
    
    /**
     * create the buttons and the compile status area at the bottom of the panel
     * @return
     */
    private JPanel createButtonsPanel()
    {
        JSplitPane splitPane = new JSplitPane();
        splitPane.setBorder( null );

        JPanel mainPanel = new JPanel( new BorderLayout() );

        JToolBar buttonsRight = createButtons();
        
        rulesTestResultPanel = new RulesTestResultPanel(this);
        splitPane.setLeftComponent(rulesTestResultPanel);

        mainPanel.add( buttonsRight, BorderLayout.NORTH );
        JPanel compilePanel = new JPanel( new BorderLayout() );

        compileStatusArea = new CompileStatusArea( getSession() );
        compileStatusArea.setEditable( false );
        compileStatusArea.setBackground( mainPanel.getBackground() );

        scrollPaneCompileArea = new JScrollPane( compileStatusArea,
                                                 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

        splitPane.setRightComponent(scrollPaneCompileArea);
        splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Gives the test result panel a quarter of the split and the compile status area the rest.
        splitPane.setDividerLocation(.25);
        compilePanel.add( splitPane, BorderLayout.CENTER );
        mainPanel.add( compilePanel, BorderLayout.CENTER );

        return mainPanel;
    }
    
    /**
     * create the buttons on the bottom of the rules editor.
     * @return
     */
    @SuppressWarnings("unused")
    private JToolBar createButtons()
    {
        double f = TableLayout.FILL;
        double p = TableLayout.PREFERRED;
        double[][] size = new double[][] {
            {5, p, 5, p, 20, p, 5, p, 20, p},
            {p}};

        TableLayout layout = new TableLayout( size);
        layout.setHGap( 0 );
        JToolBar mainPanel = new JToolBar();

        TestSelectionListener tl = new TestSelectionListener();
        testSelectedTextButton = ControlUtil.createButton(tl, "RulesPanel.TestSelection", true, false, false);
        // The shortcut is bound with WHEN_IN_FOCUSED_WINDOW, so it fires from anywhere in the
        // window; the input map maps the key to the label string and the action map maps that
        // string to the same action as the button.
        testSelectedTextButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UILocale.getShortcut("RulesPanel.TestSelection"),
                                                                                  UILocale.getLabel("RulesPanel.TestSelection"));
        testSelectedTextButton.getActionMap().put(UILocale.getLabel("RulesPanel.TestSelection"), tl);

        testSelectedTextButton.setMnemonic(UILocale.getAccessKey("RulesPanel.TestSelection").intValue());
        mainPanel.add( testSelectedTextButton);

        JButton button = new JButton( UILocale.getLabel( "RulesPanel.TestRule") );
        TestRuleListener trl = new TestRuleListener();
        // The button built on the previous line is replaced here by the one from ControlUtil,
        // which carries the listener; the same pattern of shortcut, action map and mnemonic is
        // repeated for each button below.
        button = ControlUtil.createButton(trl, "RulesPanel.TestRule", true, false, false);
        button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UILocale.getShortcut("RulesPanel.TestRule"),
                                                                  UILocale.getLabel("RulesPanel.TestRule"));
        button.getActionMap().put(UILocale.getLabel("RulesPanel.TestRule"), trl);

        button.setMnemonic(UILocale.getAccessKey("RulesPanel.TestRule").intValue());
        mainPanel.add( button);

        SaveAndCloseListener scl = new SaveAndCloseListener();
        button = ControlUtil.createButton(scl, "RulesPanel.Save&Close", true, false, false);
        button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UILocale.getShortcut("RulesPanel.Save&Close"),
                                                                  UILocale.getLabel("RulesPanel.Save&Close"));
        button.getActionMap().put(UILocale.getLabel("RulesPanel.Save&Close"), scl);

        button.setMnemonic(UILocale.getAccessKey("RulesPanel.Save&Close").intValue());
        mainPanel.add( button);

        CancelListener cl = new CancelListener();
        button = ControlUtil.createButton(cl, "RulesPanel.Cancel", true, false, false);
        button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UILocale.getShortcut("RulesPanel.Cancel"),
                                                                  UILocale.getLabel("RulesPanel.Cancel"));
        button.getActionMap().put(UILocale.getLabel("RulesPanel.Cancel"), cl);

        button.setMnemonic(UILocale.getAccessKey("RulesPanel.Cancel").intValue());
        mainPanel.add( button);

        HelpListener hl = new HelpListener();
        button = ControlUtil.createButton(hl, "RulesPanel.Help", true, false, false);
        button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(UILocale.getShortcut("RulesPanel.Help"),
                                                                  UILocale.getLabel("RulesPanel.Help"));
        button.getActionMap().put(UILocale.getLabel("RulesPanel.Help"), hl);

        button.setMnemonic(UILocale.getAccessKey("RulesPanel.Help").intValue());
        mainPanel.add( button);

        return mainPanel;
    }

    /**
     * add listener for Rules Editor Close Event
     * @param listener RulesEditorCloseEvent listener.
     */
    public void addRulesEditorClosingEventListener(RulesEditorCloseListener listener) {
    	// Listeners are held by rulesEditorCloseManager, which dispose clears and sets to null, so
    	// registering after dispose is not possible.
    	rulesEditorCloseManager.addRulesEditorCloseListener(listener);
    }


    /**
     * remove the rules editor close manager.
     * @param l - RulesEditorCloseListener event listener.
     */
    public void removeRulesEditorClosingEventListener(RulesEditorCloseListener l) {
    	rulesEditorCloseManager.removeRulesEditorCloseListener(l);
    }

    /**
     * fires the rules editor close manager listener.
     * @param evt
     */
    public void fireRulesEditorClosingEvent(RulesEditorCloseEvent evt) {
        // Fired both when an edit is opened and when it is saved or cancelled, so listeners should
        // check isEditing to tell the two apart.
        rulesEditorCloseManager.fireRulesEditorCoseEvent(evt);
    }

    /**
     * If they made a change in the Rule's name than set it for custom naming.
     *
     */
    private void doEditNameChanged()
    {
        // Assumes an edit is open: with no element ID getCategoryRulesElement returns null and
        // this call would fail.
        CategoryRulesElement categoryRulesElement = getCategoryRulesElement();
        categoryRulesElement.setCustomName(true);
    }

    /**
     * Cancel the rule and remove it.
     */
    public void doCancel()
    {
        // A rule opened in create mode was already added to the category by
        // createCategoryRule(Category), so cancelling removes it by ID.
        if (createMode)
        {
        	getSession().getProjectAdministrator().getProject();
            category.removeElement(categoryRulesElementId);
        }
        else
        {
            // For an existing rule the element may have been deleted meanwhile, so null is checked
            // before the editing flag is cleared and the old equation restored.
            CategoryRulesElement categoryRulesElement = getCategoryRulesElement();

            if (null!=categoryRulesElement)
            {
            	categoryRulesElement.setIsEditing(false);
            	setRuleToOriginal(categoryRulesElement);
            }
        }
        isEditing=false;
        // The owner closes the panel before listeners are told, and isEditing is already false
        // when they run.
        closePanel.doClosePanel();

        fireRulesEditorClosingEvent(new RulesEditorCloseEvent( this));
    }

    /**
     * ShowHelp
     *
     */
    public void doHelp()
    {
        // The location is not used by getHelpInfo, so null is passed.
        HelpManager.activateHelp(getHelpInfo(null));
    }

    /**
     * get the scroll pane of the compile area
     * @return
     */
    @SuppressWarnings("javadoc")
	public JScrollPane getScrollPaneCompileArea()
    {
        return scrollPaneCompileArea;
    }

    /**
     * do Paste
     * @param transferable
     */
    @SuppressWarnings("javadoc")
	public void doPaste(Transferable transferable)
    {
        editArea.doPaste(transferable);
    }

    /**
     * get a copy of the array list of master filtere that highlight terms in
     * test result.
     * @return
     */
    public MasterFilter[] getHighlightFilters()
    {
    	// Copies the set into a new array; the order follows HashSet iteration, and an empty set
    	// gives an empty array.
    	return (MasterFilter[])highlightingMasterFilters.toArray(
    							new MasterFilter[highlightingMasterFilters.size()]);
    }

    /**
     * get the highlightFilterSet.
     * @return
     */
    public HashSet getHighlightFilterSet()
    {
        // Returns the live set, so changes by the caller affect the filters used by the next save
        // or display.
        return highlightingMasterFilters;
    }

    /**
     * Compile the rule and, if it is valid, store the edited equation in the category.
     *
     * @param category
     */
    private boolean modifyCategoryRuleOnClose(Category category)
    {
        // Compilation with updateCategory true stores the parse state, selection IDs and filters
        // on the element before the equation is written.
        boolean validRule = compileRuleOnClose();
        if (!validRule) {
        	return false;
        }
        // The change goes through the session's active undo manager and the category manager, so
        // it can be undone like other category edits.
        CategoryEditHelper.modifyRuleElement(getSession().getActiveUndoManager(),
                getSession().getCategoryManager(), category, categoryRulesElementId,
                editArea.getText());
        return true;

    }

    private void showInvalidRuleMessage()
    {
        JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                UILocale.getLabel("RulesEditor.InvalidRule"),
                UILocale.getLabel("RulesEditor.RulesEditorTitle"),
                JOptionPane.WARNING_MESSAGE);

        CategoryRulesElement e = getCategoryRulesElement();
        // Marks the element as not parsed after the user is warned, so later code sees the rule as
        // invalid.
        e.setIsParsed(false);
    }

    private boolean compileRuleOnClose()
    {
        // display is false, so no view is updated and no server update is made; only parsing and
        // ID lookup run.
        boolean validRule = testRule(true, false);
        if (!validRule) {
        	return false;
        }
        CategoryRulesElement categoryRulesElement = getCategoryRulesElement();

        // Selection IDs and filters are copied only for a parsed rule; for an unparsed one the old
        // values on the element stay.
        if (categoryRulesElement.getIsParsed())
        {
            categoryRulesElement.setSelectionIDS(IDs);
            categoryRulesElement.setHighlightMasterFilters(getHighlightFilters());
            categoryRulesElement.setMasterFilters(getHighlightFilters());
        }
        // Editing ends here even though the panel is still open; the caller closes it.
        categoryRulesElement.setIsEditing(false);

         // Name and equation are written to the element only after a successful test, so an
         // invalid rule leaves the element's stored text unchanged.
         categoryRulesElement.setRulesName(ruleName.getText());
         categoryRulesElement.setBeanEquation(editArea.getText());
         isEditing = false;

         return true;
    }

    /**
     * add a CategoryRulesElement with the given rule edit text to the given category.
     *
     * @param category
     */
    private void createCategoryRule( Category category)
    {
        // A new element is always built; it takes the ID set by the caller, which must already
        // hold a fresh unique ID.
        CategoryRulesElement categoryRulesElement = getCategoryRulesElement();
        categoryRulesElement = new CategoryRulesElement();
        // The empty starting text becomes the original equation, and isDirty makes a later save
        // mark the project dirty even if the text is unchanged.
        originalEquation=editArea.getText();
        isDirty = true;
        categoryRulesElement.setId(categoryRulesElementId);
        categoryRulesElement.setRulesName(ruleName.getText());
        categoryRulesElement.setIsEditing(true);
        isEditing = true;

        // The element is added to the category at once, which is why doCancel must remove it in
        // create mode.
        CategoryEditHelper.addElement(getSession().getActiveUndoManager(),
                                      getSession().getCategoryManager(),
                                      category, categoryRulesElement, null, false);
    }

    /**
     * Get the selection IDs associated with the complete selection
     * @param selections search request
     */
    private String[] doTestSelection(ParsedText[] selections)
    {
    	// A fresh set is handed to the lookup, which fills it with the master filters of the
    	// matched terms.
    	highlightingMasterFilters=new HashSet();
    	// The parsed selections are resolved against the extraction manager into selection IDs,
    	// which are kept in IDs for later display and saving.
    	IDs= RulesMasterFilterUtils.getSelectionIDsFromParsedText(selections, false, getSession().getExtractionManager(), highlightingMasterFilters);

        doSelectionInfo();

        return IDs;
    }

    /**
     * Hook called after the selection IDs have changed; does nothing here.
     */
    protected void doSelectionInfo()
    {
    }

    /**
     * Create the action the create a rule for
     * the given category
     * @param categoryID
     */
    public void createCategoryRule(String categoryID)
    {
    	// If another rule is open the user is asked to save it first; declining or a failed save
    	// leaves the current edit open and creates nothing.
    	if (handleNewEdit()) {
	        createMode = true;

	        rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));

	        Project project = getSession().getProjectAdministrator().getProject();

	        category = project.getCategoryManager().getCategoryDefinitions().getCategory(categoryID);

	        // The category label is shown only when the category uses labels and the label is
	        // non-empty; otherwise its name is shown.
	        if (category.isUseLabel() && category.getLabel()!=null && category.getLabel().length()>0)
	        {
	            categoryName.setText(category.getLabel());
	        }
	        else
	        {
	        	categoryName.setText(category.getName());
	        }

	        editArea.setText("");

	        ruleName.setEditable(true);

	        // The default name comes from the category manager so it does not clash with existing
	        // rule names.
	        ruleName.setText(RulesUtilities.getUniqueRulesName(getSession().getCategoryManager()));
	        // The ID must be set before createCategoryRule(category) below, which gives it to the
	        // new element.
	        categoryRulesElementId = CategoryRulesElement.createUniqueID();

	        // Undo history from a previous rule is cleared so undo cannot reach into another
	        // rule's text.
	        undoManager.resetUndoManager();
	        // Lookup maps are rebuilt from the current extraction results for each new edit.
	        editArea.createRuleHashMaps(getSession().getExtractionManager());
	        setCompileStatusArea("");
	        rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));
	        // Adds the empty rule to the category under the new ID and sets isEditing.
	        createCategoryRule(category);
	        isEditing = true;
	        highlightingMasterFilters = new HashSet();

	        // No test has been run yet for the new rule, so there are no selection IDs.
	        IDs = null;

	        editArea.requestFocus();

	        // Listeners are told that the editor state changed, with isEditing now true.
	        fireRulesEditorClosingEvent(new RulesEditorCloseEvent( this));
    	}
    }

    /**
     * Open an existing rule of the given category for editing.
     * @param categoryID
     */
    public void editCategoryRule(String categoryID, String categoryElementID, String equation)
    {
        // Menus are enabled before the possible prompt about a rule that is already open.
        MainWindowFrame frame = (MainWindowFrame)UIApp.getUIApplication(applicationID).getFrame();
        frame.enableMenus();

        // As for a new rule, an open edit must be saved or kept before this rule is opened.
        if (handleNewEdit()) {
	    	rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));
	
	        Project project = getSession().getProjectAdministrator().getProject();
	        category = project.getCategoryManager().getCategoryDefinitions().getCategory(categoryID);
	        // The element is found by ID in the category and must be a CategoryRulesElement; it is
	        // flagged as being edited until save or cancel.
	        CategoryRulesElement categoryRulesElement = (CategoryRulesElement) category.findElement(categoryElementID);
	        categoryRulesElement.setIsEditing(true);
	
	        createMode = false;
	        if (category.isUseLabel() && category.getLabel()!=null && category.getLabel().length()>0)
	        {
	            categoryName.setText(category.getLabel());
	        }
	        else
	        {
	        	categoryName.setText(category.getName());
	        }
	
	        ruleName.setText(categoryRulesElement.getRulesName());
	        categoryRulesElementId = categoryElementID;
	
	        editArea.setText(equation);
	        // save the starting point description
	        originalEquation=equation;
	        undoManager.resetUndoManager();
	        editArea.createRuleHashMaps(getSession().getExtractionManager());
	        isEditing = true;

	        // The opened rule is tested at once without display so the compile status area and
	        // selection IDs match the loaded text.
	        if(checkForExtractionFilter()) {
	        	testRule(false, false);
	        }

	        fireRulesEditorClosingEvent(new RulesEditorCloseEvent( this));
        }
    }

    /**
     * Add an action listener to warn user if they have another category rule open
     * @return
     */
    private boolean handleNewEdit()
    {
        // With no open edit the new edit may proceed immediately.
        if (isEditing)
        {
            String format = UILocale.getLabel("RulesEditor.CurrentlyEditing");
            // A yes/no dialog: yes saves the open rule, no keeps it and blocks the new edit.
            int status = JOptionPane.showConfirmDialog(UIApp.getDialogFrame(applicationID),format, "Rules editor",JOptionPane.YES_NO_OPTION );

            if (status == JOptionPane.YES_OPTION)
            {
            	Project project = (getSession().getProjectAdministrator().getProject());

                // The open rule is compiled and stored in its own category before the panel
                // switches to another rule.
                boolean compileSuccess=modifyCategoryRuleOnClose(category);

                if (!compileSuccess)
                {
                	showInvalidRuleMessage();
                	return false;
                }
                return true;
            }
            // The user chose to keep the current edit, so the caller opens nothing.
            return false;
        }
        return true;
    }

    /**
     * Create the undo manager
     */
    private void createUndoManager()
    {
        // The undo manager is created after createPanel because it needs the edit area and toolbar
        // buttons built there.
        undoManager = new RulesUndoManager(this);
        undoManager.setUndoManager();
    }

    /**
     * get the Undo Manager.
     * @return
     */
    public RulesUndoManager getUndoManager()
    {
        return undoManager;
    }

    /**
     * get the edit area.
     * @return
     */
    public RulesEditArea getEditArea() {
    	return editArea;
    }

    /**
     * get the undo button for the rulesToolBar.
     * @return
     */
    public JButton getUndoButton()
    {
        return rulesToolBar.getUndoButton();
    }

    /**
     * get the redo button for the rules tool bar.
     * @return
     */
    protected JButton getRedoButton()
    {
        return rulesToolBar.getRedoButton();
    }

    /**
     * set the enable properties for the menu Item and the toolbar items that
     * can be performed with text is selected.
     * @param isTextSelected
     */
    protected void setMenuForSelectedText(boolean isTextSelected)
    {
        rulesToolBar.setMenuForSelectedText(isTextSelected);
    }

    /**
     * Enable or disable the "Test Selection" button based on whether or not
     * any text is selected.
     * @param isSelectedText
     */
    protected void setTestSelectedButton(boolean isSelectedText)
    {
        testSelectedTextButton.setEnabled(isSelectedText);
    }

    /**
     * Device to write the text to the StyledTextArea.
     * @param text
     */
    protected void setCompileStatusArea(String text)
    {
        compileStatusArea.setAttributeStringArray();
        compileStatusArea.setText(text);
    }

    /**
     * retreive the current open category rule element..
     * @return CategoryRulesElement
     */
    public CategoryRulesElement getCategoryRulesElement()
    {
        // No edit has been opened yet, so there is no element to look up.
        if (categoryRulesElementId == null) {
            return null;
        }
        Project project = getSession().getProjectAdministrator().getProject();
        // Looks the element up in the current category on each call, so it returns null if the
        // element has been removed from that category.
        return (CategoryRulesElement) category.findElement(categoryRulesElementId);
    }

    /**
     * Extraction filter check; currently always passes.
     * @return true
     */
    public boolean checkForExtractionFilter()
    {
    	return true;
    }

    /**
     * If an extraction is needed, offer to run it (unless updating the category).
     * @return true if an extraction was needed
     */
    @SuppressWarnings("unused")
	private boolean checkForExtraction(boolean updateCategory) {
        // Returns true whenever extraction results are missing, which makes testRule and
        // testSelection stop; false means the results are present.
        Project project=getSession().getProjectAdministrator().getProject();
        boolean isExtractionNeeded = project.getExtractionManager().isExtractionNeeded();
        if (isExtractionNeeded) {

            // During a save no dialog is shown; the caller just sees that extraction is needed and
            // treats the rule as not compiled.
            if ( updateCategory ) {
                return true;
            }

            int option = JOptionPane.showConfirmDialog(this, UILocale.getLabel("CreateCategoriesDialog.noExtraction"),
                    UILocale.getLabel("CreateCategoriesDialog.resultsMissing"), JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);

            // On OK an extraction is started, and the rule is retested when it completes; with
            // either answer the current test stops.
            if (option == JOptionPane.OK_OPTION) {

                extract();
                return true;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Remove spaces directly after '<' and directly before '>'.
     */
    protected String removeSpacesFromLessGreater(String text) {
    	StringBuffer sb=new StringBuffer("");
    	boolean less=false;

    	while (true) {
    		// Each pass removes the first "< " until none is left, so extra spaces are removed one
    		// per pass: "<  a" becomes "< a" and then "<a".
    		int index=text.indexOf("< ");
    		if (index<0) break;
    		text=text.replaceFirst("< ", "<");
    	}
    	// The same repeated removal for " >", so "< term >" ends as "<term>".
    	while (true) {
    		int index=text.indexOf(" >");
    		if (index<0) break;
    		text=text.replaceFirst(" >", ">");
    	}
    	return text;
    }

    /**
     * Normalize the rule text through the descriptor parser; on a parse error
     * the text is left unchanged.
     */
    protected void  cleanTextArea()    {
		String text = editArea.getText();

		String selectedText=text;
		try {
			// The parsed expression's string form replaces the typed text, so testing and saving
			// both use the parser's normal form of the rule.
			DescriptorExpr res = parser.parse(text);
			selectedText = res.toString();
		}
		catch (DescriptorParseException e) {
			// A parse error is only printed; the text stays as typed and the rules parser reports
			// the error with its offset later in testRule.
			System.err.println(e);
		}
		// The text is written back in both cases, so the edit area always holds what is tested and
		// saved.
		editArea.setText(selectedText);
    }

    /**
     * Test he Rule for validity.
     * @param updateCategory
     */
    protected boolean testRule(boolean updateCategory, boolean display)
    {

        // If extraction results are missing the test stops here and counts as failed.
        if (checkForExtraction(updateCategory))
        	return false;
        boolean bModified;
        CategoryRulesElement categoryRulesElement = getCategoryRulesElement();
        RulesParser rulesParser = new RulesParser();
        // The text is normalised before it is read, so the empty check and parse below see the
        // cleaned rule.
        cleanTextArea();
        String selectedText=editArea.getText();

        // An empty rule is reported with error code 8 at offset 0, and the selection IDs are
        // cleared.
        if(selectedText == null || selectedText.length() == 0 )
        {
            // The error display receives this panel so it can report the error inside the editor.
            DisplayParserErrorCode.displayParserErrorCode( 8, 0, this );
            IDs = null;

            doSelectionInfo();

            if (updateCategory)
                categoryRulesElement.setIsParsed(false);
            else
            {
                rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));
                editArea.fireRulesEditorFocusEvent(new RulesEditorFocusEvent(this));
            }
            return false;
        }

        // parseSelection returns null on a syntax error and keeps the code and offset for the
        // error display below.
        ParsedText[] selections = rulesParser.parseSelection(selectedText);

        if (selections == null) {
            // On a parse error the old IDs are dropped so a failed rule never keeps the selection
            // of an earlier valid one.
            DisplayParserErrorCode.displayParserErrorCode( rulesParser.getParseErrorCode(), rulesParser.getParseErrorOffset(), this );
            IDs = null;

            doSelectionInfo();

            if (updateCategory)
                categoryRulesElement.setIsParsed(false);
            else {
            	if (updateCategory)
            		categoryRulesElement.setIsParsed(true);
            	rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));
                editArea.fireRulesEditorFocusEvent(new RulesEditorFocusEvent(this));
            }

            return false;
        }

        // Only a rule that parsed gets here; the IDs and highlight filters are rebuilt from its
        // selections.
        String[] selectionIDS = doTestSelection(selections);
       
        if (display) {
        	// see if the rule name differs from the rule text
            bModified = !ruleName.getText().equalsIgnoreCase(editArea.getText());
        	String displayText = categoryRulesElement.getDisplayText();
           
           	// remember what we tested with, before the category is updated below
           	lastTestedRule = editArea.getText();
           	
        	// update the category first, then test
        	if (bModified) {
                // When the name differs from the text the element's equation is updated in the
                // category and sent to the server before the view is refreshed; a duplicate name
                // error from that update is ignored.
                category.modifyRulesElements(categoryRulesElement, editArea.getText(), false);
                try {
					CategoryEditFactory.updateCategoryOnServer(getSession().getCategoryManager(),category,true);
				} 
                catch (DuplicateCategoryNameException e) {
                	// ignored
				}
        	}

            // Shows the rule's matches in the active view, using the IDs just computed.
            doDisplay( true);
        }
        
        // The editor background and compile status area are updated for any parsed rule, whether
        // or not it was displayed.
        editArea.setBackgroundStyle();
        // The status area is read-only for the user; it is made editable only while its content is
        // replaced.
        compileStatusArea.setEditable(true);
        compileStatusArea.clearAttributeStringArray();
        compileStatusArea.displayEditArea(selections);
        compileStatusArea.setEditable(false);

        // When compiling for a save the element is marked parsed and given the new IDs; a plain
        // test instead returns focus to the editor through a focus event.
        if (updateCategory)
        {
            categoryRulesElement.setIsParsed(true);
            categoryRulesElement.setSelectionIDS(selectionIDS);
        }
        else
            editArea.fireRulesEditorFocusEvent(new RulesEditorFocusEvent(this));

		return true;
    }

    /**
     * Display or notify the selection of the edited rule in the active view.
     */
    private void doDisplay( boolean display)
    {
        // The element is updated with the current name, text and IDs before it is wrapped in the
        // SelectionInfo.
        CategoryElement[] categoryElements = getCategoryElement();
        SelectionInfo selectionInfo = new SelectionInfo( categoryElements );
        // Setting this panel as parent data lets newSelectionInfo recognise selections that this
        // panel started.
        selectionInfo.setParentData( this );
        // The category view question owns the data view's selection model; the TLA view has its
        // own model.
        QuestionManager questionManager = ((UIProjectAdministrator)getSession().getProjectAdministrator()).getProject().getQuestionManager();
        UIQuestion question = ( UIQuestion ) questionManager.getCategoryView();
        ViewOptions activeView = ((MainWindowFrame)UIApp.getUIApplication(applicationID).getFrame()).getActiveView();
        
        if ( display )
        {
        	// check the preference to see if we have to apply scoring
        	UIPreferences uiPrefs = BasicApplication.getUIPreferences();
			// Whether scoring is applied on display follows the user preference at the time of
			// each display.
			Boolean scoreOnDisplay = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
			selectionInfo.setApplyScoring(scoreOnDisplay);
        	
            // listen to the data view's selection model once
        	if ( !viewDataSelectionListenerInitialized )
        	{
        		// Registers once so this panel's viewSelectionModelChanged gets later selection
        		// changes; dispose removes it.
        		question.getViewDataSelectionModel().addSelectionListener(this);
        		viewDataSelectionListenerInitialized = true;
        	}
            
            // The selection is displayed in the TLA view's model when that view is active,
            // otherwise in the data view's model.
            if (activeView == ViewOptions.TLA_VIEW) {
            	// if the active view is TLA then get the TLA view data set model and display with it
            	questionManager.getTLAView().getViewDataSelectionModel().displaySelection(selectionInfo);
            }
            else {
            	// get the Data view model and display with it
            	question.getViewDataSelectionModel().displaySelection(selectionInfo);
            }
        }
        else
        {
        	// Without display the data view model is only told of the selection.
        	question.getViewDataSelectionModel().notifySelection(selectionInfo);
        }
        
        // read back the IDs of the current selection and store them in IDs
        if (activeView == ViewOptions.TLA_VIEW) {
        	// IDs are read back from the model that was used, so they hold the IDs the view now
        	// shows, which may differ from those computed by the test.
        	IDs = questionManager.getTLAView().getViewDataSelectionModel().getIds();
        }
        else {
        	// get the data model
        	IDs = question.getViewDataSelectionModel().getIds();
        }
    }

    /**
     * Returns an array that contains the edited CategoryRulesElement, updated
     * with the current rule name and equation and, if parsed, with the
     * selection IDs and master filters.
     */
    private CategoryElement[] getCategoryElement()
    {
        // The list always holds exactly one element, the rule being edited, and becomes a one-item
        // array.
        ArrayList list = new ArrayList<CategoryElement>();

        CategoryRulesElement categoryRulesElement = getCategoryRulesElement();

        // IDs and filters are copied only for a parsed rule, as in compileRuleOnClose.
        if (categoryRulesElement.getIsParsed())
        {
            categoryRulesElement.setSelectionIDS(IDs);
            categoryRulesElement.setHighlightMasterFilters(getHighlightFilters());
            categoryRulesElement.setMasterFilters(getHighlightFilters());
        }
         categoryRulesElement.setRulesName(ruleName.getText());
         categoryRulesElement.setBeanEquation(editArea.getText());

        list.add( categoryRulesElement );
        CategoryElement[] categoryElements = new CategoryElement[ list.size() ];
        categoryElements = ( CategoryElement[] )list.toArray( categoryElements );

        return categoryElements;
    }

    private void setRuleToOriginal(CategoryRulesElement categoryRulesElement){
    	Project project=getSession().getProjectAdministrator().getProject();
    	// Only the equation is restored; the rule name keeps whatever the element holds.
    	categoryRulesElement.setBeanEquation(originalEquation);
    }

    /**
     * Test the currently selected text of the edit area.
     */
    protected void testSelection()
    {
        // Selection tests stop when extraction results are missing, as full tests do.
        if (checkForExtraction(false))
            return;

        // The highlighted part of the rule is checked before the selected text is read.
        editArea.checkHighlightedRule(true);

        RulesParser rulesParser = new RulesParser();
        String selectedText=editArea.getSelectedText();

        // No selected text is reported as error code 9 at offset 0, and the editor gets focus
        // back.
        if(selectedText == null || selectedText.length() == 0 )
        {
            DisplayParserErrorCode.displayParserErrorCode( 9, 0, this );
            editArea.fireRulesEditorFocusEvent(new RulesEditorFocusEvent(this));
            return;
        }

        ParsedText[] selections = rulesParser.parseSelection(selectedText);

        if (selections == null) {
            DisplayParserErrorCode.displayParserErrorCode( rulesParser.getParseErrorCode(), rulesParser.getParseErrorOffset(), this );
            editArea.fireRulesEditorFocusEvent(new RulesEditorFocusEvent(this));
            return;
        }
        else
        {
            // Unlike testRule, only IDs, filters and the status area are updated; no view is
            // displayed and the element is not touched.
            doTestSelection(selections);
            compileStatusArea.setEditable(true);
            compileStatusArea.clearAttributeStringArray();
            compileStatusArea.displayEditArea(selections);
            compileStatusArea.setEditable(false);
            editArea.fireRulesEditorFocusEvent(new RulesEditorFocusEvent(this));
        }
    }

    @Override
    public HelpInfo getHelpInfo( Point location )
    {
        // Help is looked up by the runtime class, so a subclass gets its own help page.
        return HelpURLManager.getInstance().getHelpInfoForClass( this.getClass() );
    }

    /**
     *  Actions
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class TestSelectionListener extends AbstractAction
    {
        /**
         * Bound to the Test Selection button and its shortcut.
         */
        public void actionPerformed(ActionEvent e)
        {
            testSelection();
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class TestRuleListener extends AbstractAction
    {
        public void actionPerformed( ActionEvent e )
        {
            // A full test with display: the matches are shown in the active view and the rule text
            // is remembered as lastTestedRule.
            if(checkForExtractionFilter()) {
            	testRule(false, true);
            }
        }
    }

    /**
     * Check if the rules editor is in edit Mode.
     * @return
     */
    public boolean isEditing()
    {
        return isEditing;
    }

    /**
     * Validate the rule name, compile the rule and store it in the category,
     * then close the editor. If the rule name equals the rule text, the edit
     * is cancelled instead.
     * @return false if the rule could not be saved
     */
    public boolean closeAndSave(boolean isAppClosing)
    {
    	// Normalising first makes the name comparison below use the same text that will be saved.
    	cleanTextArea();

        rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));

        // Compared ignoring case; for example name "Rule 1" and text "a & b" count as modified,
        // while name "A & B" with text "a & b" does not.
        boolean bModified = !ruleName.getText().equalsIgnoreCase(editArea.getText());
        
        if (bModified) {
            // determine if the name is custom and reset the name to the equation.
            CategoryRulesElement categoryRulesElement = getCategoryRulesElement();
            // A name that was never typed by hand follows the rule text, so text "a & b" gives the
            // name "a & b"; a custom name is only trimmed.
            if (!categoryRulesElement.isCustomName())
                ruleName.setText(editArea.getText());
            else
                ruleName.setText(ruleName.getText().trim());

            // check for duplicate rules names
            if (RulesUtilities.checkDuplicateUniqueRulesName(getSession().getCategoryManager(), ruleName.getText(),
                    categoryRulesElementId,category))
            {
                // A name already used by another rule blocks the save and keeps the editor open.
                JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
                        UILocale.getLabel("RulesPanel.ThisRuleNameAlradyExistsPleaseProvideDifferentName"),
                        UILocale.getLabel("RulesPanel.DuplicateRuleName"), JOptionPane.ERROR_MESSAGE);
                editArea.requestFocus();
                isEditing = true;
                return false;
            }

            // A name that is empty or only spaces also blocks the save.
            if (ruleName.getText().length()==0 || ruleName.getText().trim().equalsIgnoreCase("")) {
    			JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
    					UILocale.getLabel("RulesPanel.BlankRuleName"),
    					UILocale.getLabel("RulesPanel.MissingRuleName"),
    					JOptionPane.ERROR_MESSAGE);
                editArea.requestFocus();
                isEditing = true;
                return false;
            }
            getSession().getProjectAdministrator().getProject();

            // checkForExtractionFilter always returns true here, so the save continues.
            if(!checkForExtractionFilter()) {
                return false;
            }

            // An invalid rule is reported and the editor stays open with its text.
            boolean compileSuccess=modifyCategoryRuleOnClose(category);
            if (!compileSuccess) {
            	showInvalidRuleMessage();
                return false;
            }

            // The element is looked up again because the save may have replaced its data in the
            // category.
            getCategoryRulesElement().setRulesName(ruleName.getText());

            // When the saved name equals the last tested text, for example a non-custom name after
            // testing "a & b", the rule may need scoring.
            if (ruleName.getText().equalsIgnoreCase(lastTestedRule)) {
                // A new selection model is made only to ask whether this rule text needs scoring;
                // if it does, the manager's flag is cleared and scores are fetched now.
                ViewDataSelectionModel viewDataSelectionModel = new ViewDataSelectionModel(-1);
                if (viewDataSelectionModel.requireScoring(ruleName.getText())) {
                     CategoryManager manager = getSession().getCategoryManager();
                     manager.setScoringNeeded(false);
                     manager.getScores();                  	
                }
            }

            // The panel is closed before the dirty check and close event.
            closePanel.doClosePanel();

            // The project is marked dirty if the equation changed (ignoring case) from when the
            // edit began, or if the rule was created in this edit.
            if (!editArea.getText().equalsIgnoreCase(originalEquation) || isDirty) {
            	BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().setDirty(true);
            }

            // Editing ends and listeners are told after the panel has closed.
            isEditing = false;
            fireRulesEditorClosingEvent(new RulesEditorCloseEvent( this));
        }
        else
        	doCancel();
        
        return true;
    }

    /**
     * On a category change event, discard the rules editor if this category
     * was removed.
     */
    @Override
    public void processCategoryEvent(CategoryChangeEvent categoryEvt)
    {
        // Events are ignored when no rule is open, so an idle editor never cancels or relabels
        // itself.
        if (isEditing)
        {
            if (categoryEvt instanceof CategoryRemovedEvent)
                processCategoryRemovedEvent( (CategoryRemovedEvent)categoryEvt );
            else if (categoryEvt instanceof CategoryCreatedEvent)
                processCategoryCreatedEvent( (CategoryCreatedEvent)categoryEvt );
            else if (categoryEvt instanceof CategoryModifiedEvent)
                processCategoryModifiedEvent( (CategoryModifiedEvent)categoryEvt );
        }
    }

    /**
     * If the category being edited is removed, cancel the rules editor.
     * @param categoryEvent
     */
    private void processCategoryRemovedEvent(CategoryRemovedEvent categoryEvent)
    {
        // Categories are compared by identity with the one being edited; a match cancels the edit.
        Category[] categories = categoryEvent.getChangedCategories();
        for (int i = 0; i < categories.length; i++)
        {
            if (categories[i] == category)
            {
                // Category is removed. Cancel Rules Editor.
                doCancel();
            }
        }
    }

    /**
     * We currently dont listen for creation.
     * @param categoryEvent
     */
    private void processCategoryCreatedEvent(CategoryCreatedEvent categoryEvent)
    {
    }

    /**
     * If the category being edited is modified, determine if the name of this
     * category changed and reset the name.
     * @param categoryEvent
     */
    private void processCategoryModifiedEvent(CategoryModifiedEvent categoryEvent)
    {
        // A match by identity refreshes the shown category label or name using the same rule as
        // when the edit was opened.
        Category[] categories = categoryEvent.getChangedCategories();
        for (int i = 0; i < categories.length; i++)
        {
            if (categories[i] == category)
            {
                // check if the name has changed
            	if (category.isUseLabel() && category.getLabel()!=null && category.getLabel().length()>0)
	            {
	                categoryName.setText(category.getLabel());
	            }
	            else
	            {
	            	categoryName.setText(category.getName());
	            }
            }
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class SaveAndCloseListener extends AbstractAction
    {
        public void actionPerformed( ActionEvent e )
        {
            // Ignored when no rule is open, so the shortcut does nothing on an idle editor.
            if (isEditing)
                closeAndSave(false);
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class HelpListener extends AbstractAction
    {
        public void actionPerformed( ActionEvent e )
        {
            doHelp();
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class CancelListener extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            doCancel();
        }
    }

	private void extract() {
		// The listener retests the rule without display when extraction completes and then removes
		// itself.
		ExtractionListener extractListener = new ExtractionListener() {

			public void extractionEventNotification(ExtractionChangeEvent event) {
				switch (event.getEventType()) {
				// event type 4 retests the rule and then, like 3 and 7, removes this listener
				case ExtractionChangeEvent.EXTRACTION_COMPLETED: {
						testRule(false, false);
				}
				case ExtractionChangeEvent.EXTRACTION_CANCELLED:
				case ExtractionChangeEvent.EXTRACTION_FAILED: {
					// The listener refers to itself so the deferred task can remove it.
					final ExtractionListener listener = this;
					// Removal is put off with invokeLater so the manager's listener list is not
					// changed while it is still delivering this event.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getSession().getExtractionManager().removeListener(listener);
						}
					});
				}
				}
			}
		};
        Project project=((UIProjectAdministrator)getSession().getProjectAdministrator()).getProject();
		// The listener is added before extraction starts so the completion event is not missed.
		project.getExtractionManager().addListener(extractListener);
		try {
			project.performExtraction(applicationID);
		}
		catch(ExtractionException err) {
			// If extraction cannot start, no event will arrive, so the listener is removed here
			// and the error is shown.
			project.getExtractionManager().removeListener(extractListener);
			JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
					err.toString(), UILocale.getLabel("ExtractionError"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
     * Save and close the Rules Editor on the close rule command.
     */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	class CloseRuleListener extends RosettaActionManager.ActionAdapter
	{
	    public boolean processActionCommand(String command)
	    {
	        // Only the close-rule command is handled; returning false for others lets the action
	        // manager pass them on.
	        if (command == "CloseCategoryRule")
	        {
	            closeAndSave(false);
	            return true;
	        }
	        return false;
	    }

	    public boolean processParamCommand(String command, Object[] params)
	    {
	        // Commands with parameters are never handled here.
	        return false;
	    }
	}

    /**
     * dispose method to clear references and listeners.
     */
    @Override
    public void dispose()
    {
        super.dispose();
        // Matches the registration made in the constructor.
        UIApp.getBuilderAPi(applicationID).removeBuilderListener(this);
        // remove all of the current listeners from the close manager.
        if (rulesEditorCloseManager != null)
        {
        	// Clears the close listeners and drops the manager, so later close events cannot be
        	// fired.
        	rulesEditorCloseManager.clearListener();
        	rulesEditorCloseManager=null;
        }


        if (focusFramer != null)
        {
            focusFramer.dispose();
            focusFramer = null;
        }
        
        // The selection listener exists only if doDisplay ran; it is removed from the same data
        // view model it was added to.
        if ( viewDataSelectionListenerInitialized )
        {
	        // remove the view data selection listener from the model when this panel is disposed
	        QuestionManager questionManager = ((UIProjectAdministrator)getSession().getProjectAdministrator()).getProject().getQuestionManager();
	        UIQuestion question = ( UIQuestion ) questionManager.getCategoryView();
	        question.getViewDataSelectionModel().removeSelectionListener(this);
	        viewDataSelectionListenerInitialized = false;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class MyKeyListener implements KeyListener
    {
        public void keyReleased(KeyEvent e)
        {
            // Fires on every key release, including keys that do not change the text, and assumes
            // an edit is open.
            doEditNameChanged();
        }

        public void keyTyped(KeyEvent e)
        {
        }

        public void keyPressed(KeyEvent e)
        {
        }
    }

    /**
     * Cancel the rules editor on builder action code 21.
     */
    public void builderChangedEventOccurred(BuilderChangedEvent evt)
    {
        // Only this action code cancels the edit; other builder changes are ignored.
        if (evt.getActionCode() == BuilderChangedEvent.SWITCH_RESOURCES)
        {
            // cancel Rules Editor
            doCancel();
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    public interface ClosePanel {
    	public void doClosePanel();
    }    
    
    /**
     * Override viewSelectionModelChanged to set the status label in the
     * RulesTestResultPanel label if the user is testing a clicked selection.
     * @param viewDataSelectionModel The ViewDataSelectionModel.
     */
    @Override
    public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel)
    {
        // The result label's selected state is updated before the document count is read.
        newSelectionInfo(viewDataSelectionModel.getSelectionInfo());

        PagedResult<DocInfoWithCats> docs = viewDataSelectionModel.getDocs();
        if (docs != null)
        {
            // The count is the total number of matching documents in the paged result, not only
            // the current page.
            int nbDocs = docs.getTotalElem();
            
            if (nbDocs == 0) {
            	rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));
            }
            else {
	            String status = UILocale.getLabel("RulesPanel.FUNCTION");
	            // The first "0" in the localised label is replaced by the count, so for 42
	            // documents the first 0 becomes 42; a count of zero leaves the label unchanged.
	            status = status.replaceFirst("0", String.valueOf(nbDocs));
	            
	            rulesTestResultPanel.setStatusLabel(status);
            }
        }
        else{
        	rulesTestResultPanel.setStatusLabel(UILocale.getLabel("RulesPanel.FUNCTION"));
        }
    }

    private void newSelectionInfo(SelectionInfo selectionInfo)
    {
        // Once a selection from this panel has been seen, every later change keeps the label
        // selected and turns the tree arrow down.
        if (lastSelectionInfo)
        {
            rulesTestResultPanel.setLabelSelected(true);
            rulesTestResultPanel.setTreeArrowDown(true);
        }
        else if (selectionInfo.getParentData() instanceof RulesPanel)
        {
            // The first selection that came from this panel, found through the parent data set in
            // doDisplay, marks the label selected and sets the flag.
            rulesTestResultPanel.setLabelSelected(true);
            lastSelectionInfo = true;
            rulesTestResultPanel.setTreeArrowDown(false);
        }
        else
        {
            rulesTestResultPanel.setLabelSelected(false);
            rulesTestResultPanel.setTreeArrowDown(false);
            lastSelectionInfo = false;
        }
    }



}
