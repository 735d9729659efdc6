/*
 * Shows the text behind the selected row of a data view table in a read-only-style preview pane,
 * with term highlighting, tooltips, a find helper and buttons that step through highlighted terms.
 * Table mouse, key and header listeners record the chosen cell and funnel into
 * doCellSelectionChanged, which calls displayFilesSourceAndTranslatedText. That method maps the
 * view row to its model row, fetches the text either from the session's document-text queries or
 * from the selection model's columns, parses its term list and installs a styled document. The
 * parsed termInfoList is shared by the tooltip pane and the highlight buttons, and the highlight
 * position and find state are reset on every display. Menu listeners registered in the constructor
 * redirect Edit, Category and View commands to this panel's action handler; initialize must be
 * called afterwards to attach the table listeners.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.model.DataViewModel;
import com.qualara.rosetta.session.model.TermInfo;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.event.HighlightTextChangeEvent;
import com.qualara.rosetta.ui.event.HighlightTextListener;
import com.qualara.rosetta.ui.event.RowHeaderChangeEvent;
import com.qualara.rosetta.ui.event.RowHeaderChangeListener;
import com.qualara.rosetta.ui.managers.FindManager;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.model.DataViewTableModel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;
import com.qualara.util.io.LocalFileUtil;
import com.qualara.util.ui.component.TableRowHeader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.MenuEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.LogManager;

/**
 * Preview panel that acts as the find handler for the preview location, follows row header
 * replacement on its table, and refreshes itself when the highlight-text display setting changes.
 */
@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FileTextPanel extends JPanel implements FindManager.FindHandler, RowHeaderChangeListener,
        HighlightTextListener {
    /**
     * Sentinel -1, the value JTable.rowAtPoint and ListSelectionModel.getMaxSelectionIndex return
     * when there is no row.
     */
    protected final int INVALID_ROW = -1;

    /**
     * Sentinel -1, the value JTable.columnAtPoint and TableColumnModel.getColumnIndexAtX return
     * when no column is under the point.
     */
    protected final int INVALID_COL = -1;

    /**
     * Table whose selection drives the preview; getSession and getApplicationID read through it,
     * so it must be non-null before the constructor registers menu listeners.
     */
    protected DataViewTable dataViewTable = null;

    // Data View Inspector Panes
    private JScrollPane itsTranslatedScrollPane;

    /**
     * Built and laid out like the translated pane, but every path in this class sets it invisible.
     */
    private JScrollPane itsSourceScrollPane;

    /**
     * Heading shown above the translated text; it holds the file name, the preview name, or
     * nothing.
     */
    private JLabel itsTranslatedTextHeading = new JLabel("");

    private JLabel itsSourceTextHeading = new JLabel("");

    /**
     * Pane for the displayed text; its tooltips are computed from termInfoList at the mouse
     * offset.
     */
    private TooltipTextPane itsTranslatedTextPane = new TooltipTextPane();

    private TooltipTextPane itsSourceTextPane = new TooltipTextPane();

    /**
     * Vertical box layout kept in a field so the display method can invalidate it when child
     * visibility changes.
     */
    private BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);

    /**
     * Row last reported by an event handler; -1 when no row applies.
     */
    private int selectedRow = -1;

    /**
     * Column last reported by an event handler; the display path forces column 1, so this value is
     * not used for choosing text.
     */
    private int selectedCol = -1;

    /**
     * Identifier given to the constructor; used for dialogs, popups and category helpers, while
     * getApplicationID reads the table's own identifier.
     */
    private int applicationID;
    /**
     * Terms parsed from the displayed text; read by tooltips and the highlight buttons, and null
     * until a row has been displayed.
     */
    private List termInfoList;
    /**
     * Index in termInfoList of the highlighted term last jumped to; -1 means none, and every
     * display resets it.
     */
    private int currentHighlightTermInfoListPos = -1;

    /**
     * Response id of the row being displayed, taken from the model row once the sorter has mapped
     * the view row.
     */
    private String responseId;

    /**
     * Search state for find next and find previous within the preview text.
     */
    private FileTextFindHelper findHelper;

    /**
     * Horizontal strip with a label and the down and up buttons that jump between highlighted
     * terms.
     */
    private JPanel highlightPane = new JPanel();

    /**
     * Receives the menu commands redirected to this panel whenever one of its menus opens.
     */
    protected FileTextActionHandler fileTextActionHandler = new FileTextActionHandler();

    /**
     * The next two listeners dispatch in the same way; they are registered through different calls
     * on the toolbar menu manager.
     */
    protected FocusMenuListener focusMenuListener = new FocusMenuListener();

    protected NonFocusMenuListener nonFocusMenuListener = new NonFocusMenuListener();

    protected TableCellRenderer cellRenderer;


    /**
     * Drops the panes, headings and layout; call it only once the panel is finished, since the
     * display, scroll-bar and find methods dereference these fields without checks.
     */
    public void dispose() {
        this.itsTranslatedScrollPane = null;
        this.itsSourceScrollPane = null;
        this.itsTranslatedTextHeading = null;
        this.itsSourceTextHeading = null;
        this.itsTranslatedTextPane = null;
        this.itsSourceTextPane = null;
        this.layout = null;
    }

    /**
     * Two scroll panes are used containing an instance of TooltipTextPane also
     * two instances of a JLabel are used to display the headings for each of the
     * scroll panes.
     */
    public FileTextPanel(DataViewTable aTable, int applicationID) {
        // The session comes from aTable, so the table must already be attached to a session before
        // the menu listeners are registered a few steps below.
        this.applicationID = applicationID;
        dataViewTable = aTable;
        // Headings use the panel background so they blend in when shown as scroll-pane column
        // headers.
        itsTranslatedTextHeading.setBackground(getBackground());
        itsSourceTextHeading.setBackground(getBackground());

        // Bold variant of the label's current font, so size and family are kept.
        itsTranslatedTextHeading.setFont(itsTranslatedTextHeading.getFont()
                .deriveFont(Font.BOLD));
        itsSourceTextHeading.setFont(itsSourceTextHeading.getFont()
                .deriveFont(Font.BOLD));

        // Register the menu listeners.
        getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(
                nonFocusMenuListener);
        // Registered against this panel as the component, unlike the non-focus listener above.
        getSession().getToolbarMenuManager().addFocusBasedMenuListener(this,
                focusMenuListener);

        // Vertical scroll bar appears only when needed; a horizontal bar is never shown.
        itsTranslatedScrollPane = new AccessibleScrollPane(itsTranslatedTextPane,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        itsSourceScrollPane = new AccessibleScrollPane(itsSourceTextPane,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Column header views stay fixed at the top while the text scrolls vertically.
        itsTranslatedScrollPane.setColumnHeaderView(itsTranslatedTextHeading);
        itsSourceScrollPane.setColumnHeaderView(itsSourceTextHeading);

        // BoxLayout stacks children top to bottom in the order they are added.
        setLayout(layout);
        JLabel highlightLabel = new JLabel("HighLight: ");

        // Down and up buttons; their clicks are handled by HighlightMouseListener, not by action
        // listeners.
        JToggleButton downFind = ControlUtil.createToggle("findDown", true, false, true);
        JToggleButton upFind = ControlUtil.createToggle("findUp", true, false, true);
        highlightPane.setLayout(new BoxLayout(highlightPane, BoxLayout.X_AXIS));

        highlightPane.add(highlightLabel);
        highlightPane.add(downFind);
        highlightPane.add(upFind);

        // BoxLayout ignores the BorderLayout constraint, so the highlight strip is simply the
        // first child and sits above both scroll panes.
        add(highlightPane, BorderLayout.SOUTH);

        add(itsTranslatedScrollPane);
        add(itsSourceScrollPane);


        // true steps forward through highlighted terms and false steps backward.
        downFind.addMouseListener(new HighlightMouseListener(true, downFind));
        upFind.addMouseListener(new HighlightMouseListener(false, upFind));

        // the scroll bars set their model lazily, so force it here
        itsTranslatedScrollPane.getVerticalScrollBar().setValue(0);
        itsSourceScrollPane.getVerticalScrollBar().setValue(0);
        // Nudge each bar's model once right after construction.
        refreshScrollBars();

        // the panes and the highlight panel are hidden until a row is shown
        itsTranslatedScrollPane.setVisible(false);
        itsSourceScrollPane.setVisible(false);
        highlightPane.setVisible(false);
        // ToolTipManager registration makes Swing consult TooltipTextPane.getToolTipText for this
        // pane.
        itsTranslatedTextPane.setEditable(true);
        ToolTipManager.sharedInstance().registerComponent(itsTranslatedTextPane);
        itsSourceTextPane.setEditable(true);
        ToolTipManager.sharedInstance().registerComponent(itsSourceTextPane);
        // Created last; the display method resets it on every row change.
        findHelper = new FileTextFindHelper();
    }

    public DataViewTable getDataViewTable() {
        return dataViewTable;
    }

    /**
     * The refresh uses the highest selected row, because JTable.getSelectedRows returns indices in
     * ascending order; for rows {2, 5, 7} updatePane(7) is called, and with no selection
     * updatePane(-1) clears and hides the panes.
     */
    public void highlightTextStateChanged(HighlightTextChangeEvent e) {
        // Only long text (path or web) extractions show file text here,
        // so the pane is refreshed only in that case.
        boolean isLongText = false;
        ExtractionSettings settings = dataViewTable.getSession()
                .getExtractionManager().getExtractionSettings();

        // With no extraction settings nothing is refreshed.
        if (settings != null) {
            String method = settings.getMethod();
            isLongText =
                    method.equals("ReadPath")
                            || method.equals("ReadWeb");
        }

        if (isLongText) {
            int[] rows = dataViewTable.getSelectedRows();
            if (rows.length > 0) {
                updatePane(rows[rows.length - 1]);
            } else {
                updatePane(-1);
            }
        }
    }

    /**
     * The table has a new row header, so the click listener is attached to whatever header it now
     * holds.
     */
    public void RowHeaderStateChanged(RowHeaderChangeEvent e) {
        initTableRowHeaderListeners(dataViewTable);
    }

    /**
     * Rebinds the panel to a table, clears the headings and text, and attaches the table
     * listeners.
     */
    public void initialize(DataViewTable aTable) {
        // Note: listeners are added again on each call, so a reused table
        // may end up with duplicate listeners.
        this.dataViewTable = aTable;
        this.itsTranslatedTextHeading.setText("");
        this.itsTranslatedTextPane.setText("");
        this.itsSourceTextHeading.setText("");
        this.itsSourceTextPane.setText("");

        initListeners(aTable);
    }


    /**
     * Proposes the whole preview text as the find string unless it spans lines; "good service" is
     * returned as is, while "a\nb" yields "".
     */
    public String queryForFindText() {
        String selectedText = itsTranslatedTextPane.getText();

        // multi-line text is not offered as a find string
        if (selectedText != null) {
            int nIllegalCharIndex = selectedText.indexOf("\n");
            if (nIllegalCharIndex != -1) {
                selectedText = "";
            }
        }
        // Resetting here makes the next find start at the beginning of the text with an empty
        // not-found cache.
        findHelper.reset();
        return (selectedText);
    }


    public void findNext(String text, boolean matchCase,
                         boolean matchAnyString) {
        // Forward search; shares all state with findPrevious through findHelper.
        find(text, matchCase, matchAnyString, true);
    }


    public void findPrevious(String text, boolean matchCase,
                             boolean matchAnyString) {
        find(text, matchCase, matchAnyString, false);
    }


    private void find(String text, boolean matchCase, boolean matchAnyString,
                      boolean forward) {
        // -1 tells resetFindIfDifferent not to seed a start position, so a changed search starts
        // at offset 0.
        int currentTableCharPos = -1;

        findHelper.resetFindIfDifferent(text, forward, matchCase, matchAnyString,
                currentTableCharPos);

        // On failure a warning dialog naming the text is shown and the selection in the pane is
        // left as it was.
        if (!findHelper.find()) {
            AccessibleOptionPane.showMessageDialog(UIApp
                    .getDialogFrame(applicationID), UILocale.getMessage(
                    "DataView.textNotFound", text),
                    UILocale.getLabel("DataView_findWarningTitle"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
    }

    /**
     * Inserts the Add To Type and Add To Synonym dynamic menus.
     */
    private void insertDynamicEditMenus() {
        // The popup factory is bound to this panel with the constructor's identifier, while the
        // menus below are built with the table's identifier.
        FileTextPopupMenuFactory dvPopupCallback = new FileTextPopupMenuFactory(this, this.applicationID);
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        JMenu editMenu = toolbarMenuManager.getRosettaEditMenu();
        int applicationID = getApplicationID();

        JMenu addToTypeMenu =
                RosettaPopupMenuFactory.createAddToTypeMenu(applicationID,
                        dvPopupCallback, true);
        // Replaces the entry keyed by the action command, so each opening of the Edit menu
        // installs a freshly built submenu.
        MenuUtil.replaceMenu(editMenu,
                "AddToType_MENU", addToTypeMenu);

        JMenu addToSynonymMenu =
                RosettaPopupMenuFactory.createAddToSynonymMenu(applicationID,
                        dvPopupCallback, true);
        MenuUtil.replaceMenu(editMenu, "AddToSynonym_MENU",
                addToSynonymMenu);
    }

    /** Worker method to enable the Edit menu commands. */
    private void processEditMenuSelected() {
        // Runs only while the panel is visible, so a hidden preview never claims the menu
        // commands.
        if (isVisible()) {
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

            // The same redirect step opens all three process methods, so every command in the
            // handler's list is routed here before enabling starts.
            if (toolbarMenuManager != null && fileTextActionHandler != null) {
                // Redirect the commands to this panel's action handler in order to enable/disable commands.
                toolbarMenuManager.setCommandRedirection(fileTextActionHandler
                        .getRedirectedCommands(), fileTextActionHandler, true);

                // Need to insert dynamic Edit menus before enabling Edit menus in order
                // to set correct command enabled state of child menu items.
                insertDynamicEditMenus();

                enableEditMenus();
            }
        }
    }

    /** Worker method to enable the View menu commands. */
    private void processViewMenuSelected() {
        if (isVisible()) {
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

            if (toolbarMenuManager != null && fileTextActionHandler != null) {
                // Redirect the commands to this panel's action handler in order to enable/disable commands.
                toolbarMenuManager.setCommandRedirection(fileTextActionHandler
                        .getRedirectedCommands(), fileTextActionHandler, true);


                // Enabling runs after the redirect so the enabled state applies to the commands
                // now routed to this panel.
                enableViewMenus();
            }
        }
    }

    /** Worker method to enable the Category Menu commands. */
    private void processCategoryMenuSelected() {
        if (isVisible()) {
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

            if (toolbarMenuManager != null && fileTextActionHandler != null) {
                // Redirect the commands to this panel's action handler in order to enable/disable commands.
                toolbarMenuManager.setCommandRedirection(fileTextActionHandler
                        .getRedirectedCommands(), fileTextActionHandler, true);

                // Category commands are enabled after the redirect for the same reason.
                enableCategoryMenus();
            }
        }
    }

    /**
     * Find out if anyone has selected something.
     */
    public boolean noSelection() {
        // True when getSelectedText gives null, "" or only whitespace; a selection of "  " counts
        // as no selection.
        return null == getSelectedText() || getSelectedText().trim().length() == 0;
    }


    /**
     * Enables the commands in the Edit menu.
     */
    private void enableEditMenus() {
        // With selected text, Add To Type, Add To Synonym and Exclude are on and Select All is
        // off; with none, only Select All is on, and Copy is on in both cases.
        boolean enableAddToType = false;
        boolean enableAddToSynonym = false;
        boolean enableExclude = false;
        boolean enableSelectAll = true;

        if (noSelection() == false) {
            enableAddToType = true;
            enableAddToSynonym = true;
            enableExclude = true;
            enableSelectAll = false;
        }

        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

        JMenu editMenu = getSession().getToolbarMenuManager().getRosettaEditMenu();
        // Both dynamic items are dereferenced without a null check; insertDynamicEditMenus runs
        // first and places them, which keeps this call valid.
        JMenuItem menuItem = MenuUtil.getMenuItem(editMenu, "AddToSynonym_MENU");
        menuItem.setEnabled(enableAddToSynonym);

        menuItem = MenuUtil.getMenuItem(editMenu, "AddToType_MENU");
        menuItem.setEnabled(enableAddToType);
        toolbarMenuManager.setCommandEnabled("Copy", true);
        toolbarMenuManager.setCommandEnabled("SelectAll", enableSelectAll);
        toolbarMenuManager.setCommandEnabled("ExcludeFromExtraction", enableExclude);

        if (enableExclude) {
            toolbarMenuManager.setCommandEnabled("ExcludeFromExtraction", true);
        }

        // Mark Responses depends on table rows being selected, not on text selected in the pane.
        menuItem = MenuUtil.getMenuItem(editMenu, "FlagsMarkResponses_MENU");
        if (menuItem != null) {
            menuItem.setEnabled(dataViewTable.getSelectedRowCount() > 0);
        }
    }


    /**
     * Enables the commands in the Category menu.
     */
    private void enableCategoryMenus() {
        // Nothing is changed while the table is hidden.
        if (dataViewTable.isVisible()) {
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

            boolean enableAddToCategory = false;
            boolean enableAddAndRuleToCategories = false;
            boolean enableAddEachToSeperateCategories = false;
            boolean enableAddToAnnotation = false;
            boolean enableMoveToCategory = false;
            boolean hasSelection = false;

            if (dataViewTable != null) {
                hasSelection = true;
            }

            // Only enable these commands if there is a selection
            if (hasSelection && noSelection() == false) {
                enableAddToCategory = true;
                enableAddEachToSeperateCategories = true;
                enableAddToAnnotation = true;
            }

            // The category menu depends on the active question's view type, and each item is
            // checked for null before use.
            JMenu theCategoryMenu = getCurrentCategoryMenu();
            JMenuItem menuItem = MenuUtil.getMenuItem(theCategoryMenu, "AddAndRuleToCategoryDots");
            if (menuItem != null) {
                menuItem.setEnabled(enableAddAndRuleToCategories);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "AddEachToSeperateCategories");
            if (menuItem != null) {
                menuItem.setEnabled(enableAddEachToSeperateCategories);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "AddToAnnotation_MENU");
            if (menuItem != null) {
                menuItem.setEnabled(enableAddToAnnotation);
            }

            menuItem = MenuUtil.getMenuItem(theCategoryMenu, "MoveToCategoryDots");
            if (menuItem != null) {
                menuItem.setEnabled(enableMoveToCategory);
            }

            // Add To Rule is turned off whatever the selection.
            toolbarMenuManager.setCommandEnabled("AddToRule", false);
            toolbarMenuManager.setCommandEnabled("AddEachToSeperateCategories", enableAddEachToSeperateCategories);
            toolbarMenuManager.setCommandEnabled("AddAndRuleToCategoryDots", enableAddAndRuleToCategories);
            toolbarMenuManager.setCommandEnabled("AddToCategoryDots", enableAddToCategory);
            toolbarMenuManager.setCommandEnabled("AddToAnnotation_MENU", enableAddToAnnotation);
            toolbarMenuManager.setCommandEnabled("MoveToCategoryDots", enableMoveToCategory);
        }
    }


    /**
     * Enables the commands in the View menu.
     */
    private void enableViewMenus() {
        // Works only when the View menu has a DataPane submenu and the table is visible.
        JMenu theViewMenu = getCurrentViewMenu();
        JMenu dataPaneMenu = MenuUtil.getSubMenu(theViewMenu, "DataPane_MENU");

        if (dataPaneMenu != null && dataViewTable.isVisible()) {
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
            boolean enableCategoriesColVisible = false;
            boolean enableFullNames = false;
            boolean enableHighlightToggle = false;

            boolean extractionProcessDone = getSession().getExtractionManager().isExtractionProcessDone();

            // Get the focus owner and enable the commands depending on what has the focus.
            Component component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

            // The three flags become true only when the focus owner is the table or its row header
            // and the extraction has finished.
            if (component instanceof DataViewTable || component instanceof TableRowHeader) {
                enableCategoriesColVisible = extractionProcessDone;
                enableFullNames = extractionProcessDone;
                enableHighlightToggle = extractionProcessDone;
            }
        }
    }


    /**
     * Get the Category menu for the active question's view type.
     */
    private JMenu getCurrentCategoryMenu() {
        // CATEGORY_VIEW, TLA_VIEW and CLUSTER_VIEW each map to their own category menu; any other
        // view type, or no active question, gives null.
        JMenu menu = null;
        Question question = getSession().getActiveQuestion();

        if (question != null) {
            String sText = question.getViewType();
            if (sText.equals("CATEGORY_VIEW")) {
                menu = getSession().getToolbarMenuManager().getRosettaCategoryMenu();
            } else if (sText.equals("TLA_VIEW")) {
                menu = getSession().getToolbarMenuManager().getTLACategoryMenu();
            } else if (sText.equals("CLUSTER_VIEW")) {
                menu = getSession().getToolbarMenuManager().getClusterCategoryMenu();
            }
        }
        return menu;
    }


    /**
     * Get the View menu for the active question's view type.
     */
    private JMenu getCurrentViewMenu() {
        // Same mapping as the category menu lookup, but for View menus; unknown view types or no
        // active question give null.
        JMenu menu = null;
        Question question = getSession().getActiveQuestion();

        if (question != null) {
            String sText = question.getViewType();
            if (sText.equals("CATEGORY_VIEW")) {
                menu = getSession().getToolbarMenuManager().getRosettaViewMenu();
            } else if (sText.equals("TLA_VIEW")) {
                menu = getSession().getToolbarMenuManager().getTlaViewMenu();
            } else if (sText.equals("CLUSTER_VIEW")) {
                menu = getSession().getToolbarMenuManager().getClusterViewMenu();
            }
        }
        return menu;
    }


    /**
     * Column 1 is forced, so any row index shows that row's text, and an out-of-range index such
     * as -1 clears and hides the panes.
     */
    public void updatePane(int aRow) {
        displayFilesSourceAndTranslatedText(aRow, 1);
    }

    /**
     * Register the listeners to the provided data view table.
     */
    protected void initListeners(DataViewTable aTable) {
        // Listening for row header changes lets the header click listener be moved to a
        // replacement header.
        aTable.addRowHeaderChangeListener(this);
        initTableRowHeaderListeners(aTable);
        initHighlightTextListener();


        // support selection changes for the provided table
        aTable.getTableHeader().addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent mouseEvent) {
                onColHeaderMouseClicked(mouseEvent);
            }
        });

        // The table is read on mouse release, after it has already updated its own selection.
        aTable.addMouseListener(new MouseAdapter() {
            public final void mouseReleased(MouseEvent mouseEvent) {
                onCellMouseReleased(mouseEvent);
            }
        });

        aTable.addKeyListener(new KeyAdapter() {
            public final void keyReleased(KeyEvent keyEvent) {
                onCellKeyReleased(keyEvent);
            }
        });

        // Support context menu on the translation pane.
        itsTranslatedTextPane.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent mouseEvent) {
                onEditorPaneMouseClicked(mouseEvent);
            }
        });
    }


    public void onEditorPaneMouseClicked(MouseEvent mouseEvent) {
        // BUTTON3 is the right mouse button; the popup appears at the click point in the pane's
        // coordinates.
        if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
            createEditPopup(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        }
    }


    protected void createEditPopup(Component component, int x, int y) {
        // A new popup is built for each click, bound to this panel for its commands.
        FileTextEditPopup dvepPopup = new FileTextEditPopup(this, x, y, applicationID);
        dvepPopup.showPopup(component);
    }


    protected void initTableRowHeaderListeners(DataViewTable aTable) {
        // A table without a row header gets no header listener.
        if (aTable.getTableRowHeader() != null) {
            aTable.getTableRowHeader().addMouseListener(new MouseAdapter() {
                public final void mouseClicked(MouseEvent mouseEvent) {
                    onRowHeaderMouseClicked(mouseEvent);
                }
            });
        }
    }


    /**
     * Insures that this component stays in synch with respect to highlighted
     * text having changed to be on as a result of the user changing their prefs.
     */
    protected void initHighlightTextListener() {
        // With no display settings the panel does not react to highlight preference changes.
        DisplaySettings displaySettings = getDisplaySettings();
        if (displaySettings != null) {
            displaySettings.addHighlightTextListener(this);
        }
    }


    /**
     * Returns the display settings being used for highlight text settings
     */
    protected DisplaySettings getDisplaySettings() {
        // The settings come from the table, so a panel rebound by initialize follows the new
        // table's settings.
        return dataViewTable.getDisplaySettings();
    }


    // ---------------------------------------------------------------------
    // Event handlers (handle events from generic source).
    // ---------------------------------------------------------------------

    /**
     * Called when key released on table cell.
     */
    protected void onCellKeyReleased(KeyEvent keyEvent) {
        // Only the arrow keys refresh the preview; keys such as Page Down or Home leave it
        // unchanged.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
                // need to trigger the update for the inspector
                selectedRow = dataViewTable.getSelectedRow();
                selectedCol = dataViewTable.getSelectedColumn();
                doCellSelectionChanged(selectedRow, selectedCol);
                break;
            default:
                break;
        }


    }


    /**
     * Called when a left button mouse released on table cell.
     */
    protected void onCellMouseReleased(MouseEvent mouseEvent) {
        // Converts the release point to a cell; a point outside the cells gives -1.
        selectedRow = dataViewTable.rowAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()));
        selectedCol = dataViewTable.columnAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()));

        // Outside the rows, the table's selected row is used instead; releasing below the last row
        // while row 3 is selected shows row 3.
        if (selectedRow == INVALID_ROW) {
            selectedRow = dataViewTable.getSelectedRow();
        }

        if (selectedCol == INVALID_COL) {
            selectedCol = dataViewTable.getSelectedColumn();
        }

        doCellSelectionChanged(selectedRow, selectedCol);
    }


    /**
     * Called when a mouse is clicked on row header.
     *
     * @param mouseEvent event info
     */
    protected void onRowHeaderMouseClicked(MouseEvent mouseEvent) {
        // The highest selected header index is used, so in a multi-row header selection the bottom
        // row is shown.
        TableRowHeader tableRowHeader = dataViewTable.getTableRowHeader();
        int vRowIndex = tableRowHeader.getMaxSelectionIndex(); // current row index

        if (vRowIndex == INVALID_ROW) {
            return;
        }

        // Column 1 is forced, as everywhere the display is driven.
        selectedCol = 1;
        selectedRow = vRowIndex;

        // move the cell selection
        doCellSelectionChanged(selectedRow, selectedCol);
    }


    /**
     * Called when a mouse is clicked on to the column header.
     *
     * @param mouseEvent event info
     */
    protected void onColHeaderMouseClicked(MouseEvent mouseEvent) {
        TableColumnModel colModel = dataViewTable.getColumnModel();

        // get the column index (view) at the current mouse pointer
        int vColIndex = colModel.getColumnIndexAtX(mouseEvent.getX());
        // Converted before the check; JTable.convertColumnIndexToModel returns a negative index
        // unchanged, so -1 passes through safely.
        int mColIndex = dataViewTable.convertColumnIndexToModel(vColIndex);

        if (vColIndex == INVALID_COL) {
            return;
        }

        // The row is set invalid, so doCellSelectionChanged ends up clearing and hiding the panes.
        selectedRow = INVALID_ROW;
        selectedCol = mColIndex;

        // move the cell selection
        doCellSelectionChanged(selectedRow, selectedCol);
    }


    /**
     * Called when row selection changes.
     *
     * @param listSelectionEvent event info
     */
    protected void onRowSelectionChanged(ListSelectionEvent listSelectionEvent) {
        // do nothing if in the middle of selection adjustment
        if (listSelectionEvent.getValueIsAdjusting()) {
            // Waits for the final event of a drag or shift-selection so the preview is built once.
            return;
        }

        // do nothing when cell selection is enabled
        if (dataViewTable.getCellSelectionEnabled()) {
            // In cell-selection mode the mouse and key handlers drive the preview instead.
            return;
        }

        selectedCol = 1;

        ListSelectionModel lsm = (ListSelectionModel)listSelectionEvent.getSource();
        if (lsm.isSelectionEmpty()) {
            selectedRow = INVALID_ROW;
        } else {
            // The highest selected row is shown.
            selectedRow = lsm.getMaxSelectionIndex();
        }

        doCellSelectionChanged(selectedRow, selectedCol);
    }


    /**
     * Called when column selection changes.
     *
     * @param listSelectionEvent event info
     */
    protected void onColSelectionChanged(ListSelectionEvent listSelectionEvent) {
        // do nothing if in the middle of selection adjustment
        if (listSelectionEvent.getValueIsAdjusting()) {
            // Intermediate events while a selection is being adjusted are skipped.
            return;
        }

        // do nothing when cell selection is enabled
        if (dataViewTable.getCellSelectionEnabled()) {
            return;
        }

        // A column selection carries no row, so the resulting display call clears the panes.
        selectedRow = INVALID_ROW;

        ListSelectionModel lsm = (ListSelectionModel)listSelectionEvent.getSource();
        if (lsm.isSelectionEmpty()) {
            selectedCol = INVALID_COL;
        } else {
            selectedCol = lsm.getMaxSelectionIndex();
        }

        doCellSelectionChanged(selectedRow, selectedCol);
    }

    /**
     * Occurs when cell selection changes.
     */
    protected void doCellSelectionChanged(int aRow, int aCol) {
        // Both selection modes force column 1, so the clicked column never changes what is shown;
        // only a table allowing neither clears the panes.
        if (dataViewTable.getCellSelectionEnabled()) {
            // pretend user has selected translation column
            aCol = 1;
            displayFilesSourceAndTranslatedText(aRow, aCol);
        } else if (dataViewTable.getRowSelectionAllowed()) {
            // pretend user has selected translation column
            aCol = 1;
            displayFilesSourceAndTranslatedText(aRow, aCol);
        } else { // no selection
            // clear the old selection
            displayFilesSourceAndTranslatedText(INVALID_ROW, INVALID_COL);
        }
    }


    /**
     * Shows the file text of the given row in the preview pane, or clears
     * and hides the panes when the row is not valid.
     */
    protected void displayFilesSourceAndTranslatedText(int aRow,
                                                       int aCol) {
        // Keep the response id in step with the displayed row.
        responseId = dataViewTable.getDataTableModel().getResponseID(aRow);

        // Layout is invalidated because visibility changes below; the translated pane and
        // highlight strip are shown at once, and the highlight position and find state are reset
        // so stepping and searching start from the top of the new text.
        layout.invalidateLayout(this);

        itsTranslatedScrollPane.setVisible(true);
        highlightPane.setVisible(true);
        itsSourceScrollPane.setVisible(false);
        currentHighlightTermInfoListPos = -1;
        findHelper.reset();
        this.validate();

        // only valid rows of the translation column are displayed
        if (dataViewTable != null && aCol == 1 &&
                aRow >= 0 && aRow < dataViewTable.getRowCount()) {
            // pretend user has selected translation column
            aCol = 1;

            try {
                // Stays "" when the web branch has no current data selection or a query fails.
                String sText = "";
                // clear the pane with an empty styled document first
                ResponseStyledDocument styledDocument = new ResponseStyledDocument();
                try {
                    // An empty document is installed and painted synchronously, so the previous
                    // row's text leaves the screen before the new text is fetched.
                    styledDocument.insertString(0, "", new StyledAttributeSet());

                    itsTranslatedTextPane.setStyledDocument(styledDocument);
                    itsTranslatedTextPane.paintImmediately(itsTranslatedTextPane.getBounds());

                } catch (Exception e) {
                    // A failure here is logged at debug level and the update continues.
                    LogManager.getLogger(getClass().getName()).debug(
                            "Couldn't insert translated text into file text panel.", e);
                }

                ExtractionSettings extractionSettings = dataViewTable.getSession().getExtractionManager().getExtractionSettings();

                // The displayed row is converted to its model index through the table sorter
                // before any data is read. The stored response id is then taken from the model
                // row as well.
                int realRow = dataViewTable.getTableSorter().getRealIndex(aRow);
                // The stored id now matches the model row, replacing the value set from the view
                // row at the start of the method.
                String realResponseId = dataViewTable.getDataTableModel().getResponseID(realRow);
                responseId = realResponseId;

                itsTranslatedTextHeading.setHorizontalAlignment(SwingConstants.CENTER);

                // For ReadWeb the heading is the fixed preview name and the text comes from the
                // session, filtered by the kind of the current data selection and the document id
                // derived from the response id.
                if (extractionSettings.getMethod().equals("ReadWeb")) {
                    itsTranslatedTextHeading.setText(DisplaySettings.TEXT_PREVIEW_NAME);
                    Session session = BasicApplication.getApplication(applicationID).getSession();
                    ViewDataSelectionModel.DataSelection dataSelection = this.dataViewTable.getViewDataSelectionModel().getCurrentDataSelection();

                    // fetch the document text matching the kind of the current selection
                    if (dataSelection != null) {
                        // Descriptor selections pass descriptors; the category-like kinds pass
                        // category UIDs; Type, Concept and ClusterDescriptor, TLAConcept and
                        // TLAType each pass their concepts or types to the matching query; any
                        // other kind yields "".
                        switch (dataSelection.getType()) {
                            case Descriptor:
                                try {
                                    sText = session.getASProtoHelper().getDocumentTextForDescriptors(dataSelection.getDescriptors(), dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(realResponseId));
                                } catch (DataDisplayAPIException e) {
                                    sText = "";
                                }
                                break;
                            case Category:
                            case AllSelected:
                            case UnCategorized:
                            case UnCategorizable:
                                try {
                                    sText = session.getASProtoHelper().getDocumentTextForCategories(dataSelection.getCatUIDs(), dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(realResponseId));
                                } catch (DataDisplayAPIException e) {
                                    sText = "";
                                }
                                break;
                            case Type:
                                try {
                                    sText = session.getASProtoHelper().getDocumentTextForTypes(dataSelection.getConceptsOrTypes(), dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(realResponseId));
                                } catch (DataDisplayAPIException e) {
                                    sText = "";
                                }
                                break;
                            case Concept:
                            case ClusterDescriptor:
                                try {
                                    sText = session.getASProtoHelper().getDocumentTextForTerms(dataSelection.getConceptsOrTypes(), dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(realResponseId));
                                } catch (DataDisplayAPIException e) {
                                    sText = "";
                                }
                                break;
                            case TLAConcept:
                                try {
                                    sText = session.getASProtoHelper().getDocumentTextForTLTerms(dataSelection.getConceptsOrTypes(), dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(realResponseId));
                                } catch (DataDisplayAPIException e) {
                                    sText = "";
                                }
                                break;
                            case TLAType:
                                try {
                                    sText = session.getASProtoHelper().getDocumentTextForTLTypes(dataSelection.getConceptsOrTypes(), dataViewTable.getViewDataSelectionModel().getDocIdFromSelectionID(realResponseId));
                                } catch (DataDisplayAPIException e) {
                                    sText = "";
                                }
                                break;
                            default:
                                sText = "";
                                break;
                        }
                    }
                } else {
                    // Otherwise column 2 of the model row holds the path used for the heading, and
                    // column aCol, which is 1, holds the text.
                    sText = (String) dataViewTable.getViewDataSelectionModel().getValueAt(realRow, 2);
                    itsTranslatedTextHeading
                            .setText(LocalFileUtil.getBaseNameAndExtension(sText));

                    sText = (String) dataViewTable.getViewDataSelectionModel().getValueAt(realRow, aCol);
                }

                // truncate overly long content
                if (sText.length() >= 1000000) {
                    char ellipses = 0x2026; // "..."
                    sText = sText.substring(0, 1000000) + ellipses;
                }

                // Using cell content as a HTML content for html-to-original text
                DataViewTableModel dvtm = dataViewTable.getDataTableModel();

                // The term list is parsed from the text after truncation, so its offsets are
                // computed from the shown string.
                DataViewModel dataViewModel = dvtm.getDataViewModel();

                // Get term info list from the cell
                termInfoList = dataViewModel
                        .getTermInfoListFromHTML(sText);

                // show the text with its highlights
                itsTranslatedTextPane.setStyledDocument(dataViewTable.createResponseStyledDocumnet(sText, termInfoList, false));
                // Registration makes find commands for the preview location reach this panel.
                getSession().getFindManager().registerFindLocation(FindManager.FindLocation.PREVIEW_PANEL, this);
                refreshScrollBars();
            } catch (DataException e) {
                // A DataException is logged at debug level and the pane keeps the empty document
                // installed above.
                LogManager.getLogger(getClass().getName()).debug("", e);
            }
        } else {
            // nothing to show: reset and hide the panes
            if (dataViewTable != null) {
                // Cell selection is switched on, so later selection changes take the first branch
                // of doCellSelectionChanged.
                dataViewTable.setCellSelectionEnabled(true);
            }

            this.itsTranslatedTextHeading.setText("");
            this.itsTranslatedTextPane.setText("");
            this.itsSourceTextHeading.setText("");
            this.itsSourceTextPane.setText("");

            // the scroll bars set their model lazily, so force it here
            itsTranslatedScrollPane.getVerticalScrollBar().setValue(0);
            itsSourceScrollPane.getVerticalScrollBar().setValue(0);
            refreshScrollBars();

            itsTranslatedScrollPane.setVisible(false);
            itsSourceScrollPane.setVisible(false);
            highlightPane.setVisible(false);
        }
        this.validate();
    }

    /**
     * Sets each bar's model value up by one and then down by one from its starting value; a bar at
     * 0 ends at 0 because the model clamps -1 to its minimum, while a bar at 5 ends at 4.
     */
    private void refreshScrollBars() {
        // forces the model to be set - because the look and feel 
        // does not support it lazily set the model
        int value = itsTranslatedScrollPane.getVerticalScrollBar()
                .getModel().getValue();
        itsTranslatedScrollPane.getVerticalScrollBar()
                .getModel().setValue(value + 1);
        itsTranslatedScrollPane.getVerticalScrollBar()
                .getModel().setValue(value - 1);
        value = itsSourceScrollPane.getVerticalScrollBar()
                .getModel().getValue();
        itsSourceScrollPane.getVerticalScrollBar()
                .getModel().setValue(value + 1);
        itsSourceScrollPane.getVerticalScrollBar()
                .getModel().setValue(value - 1);

    }


    /**
     * Read from the table, not from the constructor argument stored in applicationID.
     */
    public int getApplicationID() {
        return dataViewTable.getApplicationID();
    }


    /**
     * Session comes from the table, so rebinding with initialize also changes the session used for
     * menus and find.
     */
    public UISession getSession() {
        return dataViewTable.getSession();
    }


    /**
     * JTextComponent.getSelectedText returns null when nothing is selected, and this returns ""
     * only when the pane has been nulled by dispose.
     */
    public String getSelectedText() {
        String selectedText = "";

        if (this.itsTranslatedTextPane != null) {
            selectedText = this.itsTranslatedTextPane.getSelectedText();
        }

        return (selectedText);
    }


    public void doFind() {
        // Do nothing
    }


    /**
     * The selected text, possibly null, is wrapped for the system clipboard and a copy sound is
     * played.
     */
    public void doCopy() {
        String sText = getSelectedText();

        DataViewTransferable transferable = new DataViewTransferable(sText, null);

        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);

        // Sound feedback for the Copy command.
        UIApp.getSoundHelper(getApplicationID()).playCopySound();
    }


    public void doAddRule() {
        // Not implemented yet
        String text = getSelectedText();
    }

    /**
     * A new helper bound to this panel is built for each command.
     */
    public void doAddToSeperateNewCategories() {
        FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(this);
        dvCatHelper.addToSeperateNewCategories(applicationID);
    }


    /**
     * Offers every category definition in a selection dialog; on OK the chosen value is cast to
     * String and passed on, and a null choice leads to creating a new category.
     */
    public void doAddToCategory() {
        // create the category model list
        Category[] cats = getSession().getCategoryManager().getCategoryDefinitions()
                .getCategories();
        // Arrays.asList gives a fixed-size list view of the array, enough for the dialog to read.
        List<Category> catList = Arrays.asList(cats);

        //obtain user category selection
        MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(
                UIApp.getDialogFrame(applicationID), 1,
                null, catList, true);
        dlg.setVisible(true);
        if (dlg.getValue() == JOptionPane.OK_OPTION) {
            Object ids = dlg.getSelectedValue();
            doAddToCategory((String)ids);
        }
    }


    /**
     * A null id creates a new category through the helper; any other id adds to that category.
     */
    public void doAddToCategory(String categoryID) {
        FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(this);

        if (categoryID == null) {
            dvCatHelper.createCategory(getApplicationID());
        } else {
            dvCatHelper.addToCategory(getApplicationID(), categoryID);
        }
    }


    /**
     * Same null rule as doAddToCategory: null creates a category, any other id adds an annotation
     * to it.
     */
    public void doAddToAnnotation(String categoryID) {
        FileTextCategoryHelper dvCatHelper = new FileTextCategoryHelper(this);

        if (categoryID == null) {
            dvCatHelper.createCategory(getApplicationID());
        } else {
            dvCatHelper.addToAnnotation(categoryID, getApplicationID());
        }
    }


    /**
     * Id of the model row last displayed; after a clearing call it holds whatever the table model
     * returned for the invalid row.
     */
    public String getResponseID() {
        return responseId;
    }


    /**
     * Routes Edit, Category and View menu openings to the matching process method; any other menu
     * is ignored.
     */
    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class NonFocusMenuListener extends MenuAdapter {
        public void menuSelected(MenuEvent e) {
            if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
                processEditMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                processCategoryMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                processViewMenuSelected();
            }
        }
    }


    /**
     * Same dispatch as NonFocusMenuListener, registered through the focus-based call with this
     * panel as component.
     */
    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class FocusMenuListener extends MenuAdapter {
        public void menuSelected(MenuEvent e) {
            if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
                processEditMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
                processCategoryMenuSelected();
            } else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
                processViewMenuSelected();
            }
        }
    }


    /**
     * Receives the commands listed in redirectedCommands while one of this panel's menus is open;
     * processActionCommand always reports the command as handled.
     */
    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class FileTextActionHandler extends RosettaActionManager.ActionAdapter {
        /**
         * Commands routed to this handler when the panel's menus open; the View menu toggles at
         * the end are passed on to the active data view panel.
         */
        final RedirectCommand redirectedCommands[] = {new RedirectCommand("SelectAll", true),
                new RedirectCommand("Copy", true),
                new RedirectCommand("ExcludeFromExtraction", true),
                new RedirectCommand("AddToRule", true),
                new RedirectCommand("ClemCategories_CBMI", true),
                new RedirectCommand("FullNames_CBMI", true),
                new RedirectCommand("HighlightToggle_CBMI", true)
        };


        public RedirectCommand[] getRedirectedCommands() {
            return (redirectedCommands);
        }


        public boolean processActionCommand(String command) {
            // Identifier taken from the table, matching the one used for the builder API and the
            // active panel lookup below.
            int applicationID = dataViewTable.getApplicationID();

            if (command.equals("SelectAll")) {
                itsTranslatedTextPane.selectAll();
            } else if (command.equals("Copy")) {
                doCopy();
            } else if (command.equals("ExcludeFromExtraction")) {
                String sSelectedText = getSelectedText();
                // Exclusion takes the selected text as a single term; the Edit menu enables this
                // command only when text is selected.
                String[] terms = new String[1];
                terms[0] = sSelectedText;
                UIApp.getBuilderAPi(applicationID).createExcludeFromTerm(terms);
            } else if (command.equals("AddToRule")) {
                doAddRule();
            } else if (command.equals("AddEachToSeperateCategories")) {
                doAddToSeperateNewCategories();
            } else {
                // the remaining commands are delegated to the active data view panel
                DataViewPanel currentPanel = DataViewPanel.getActivePanel(applicationID);

                // With no active data view panel the remaining commands are dropped but still
                // reported as handled.
                if (currentPanel == null) {
                    return true;
                }

                if (command.equals("ClemCategories_CBMI")) {
                    currentPanel.getTable().doToggleCategoriesColumn();
                } else if (command.equals("FullNames_CBMI")) {
                    currentPanel.doFullNames();
                } else if (command.equals("HighlightToggle_CBMI")) {
                    currentPanel.doHighlightToggle();
                }

            }

            return (true);
        }
    }

    /**
     * Text pane whose tooltips describe the term under the mouse.
     */
    private class TooltipTextPane extends JTextPane {
        /**
         * Create the tooltip using the given text and the location information.
         */
        public String getToolTipText(MouseEvent event) {
            // The mouse point becomes a document offset, which the table uses with the pane text
            // and termInfoList to build the tooltip.
            int mousePos = viewToModel(event.getPoint());
            return dataViewTable.getTooltip(getText(), termInfoList,
                    mousePos);
        }
    }

    /**
     * File text (long text) FindHelper class for finding file text (translated text)
     * when using find dialog.
     */
    private class FileTextFindHelper {
        /**
         * Search text; an empty value makes any next request count as a new search.
         */
        private String findStr = "";
        /**
         * Position of the first match of the current search, -1 before any match; while set, a
         * miss wraps to the other end and searches again.
         */
        private int startCharPos = -1; // char position of the first match
        private int currentLineNo = 0;
        /**
         * Cursor where the next search begins; forward matches move it past the match, backward
         * matches move it one before.
         */
        private int currentCharPos = 0;
        private boolean forward = true;
        private boolean caseSensitive = false;
        private boolean matchAnyString = true;
        /**
         * Searches already known to fail, keyed by text and option flags, so they are answered
         * without scanning.
         */
        private HashSet notFoundMap = new HashSet();

        public int getCurrentCharPos() {
            return this.currentCharPos;
        }


        public String getText() {
            return findStr;
        }


        public String getPaneText() {
            return itsTranslatedTextPane.getText();
        }


        /**
         * Clears the cache and the cursor; the option flags are kept, so the next call to
         * resetFindIfDifferent compares against them.
         */
        public void reset() {
            notFoundMap = new HashSet();

            findStr = "";
            currentCharPos = 0;
            currentLineNo = 0;
            startCharPos = -1;
        }


        /**
         * Same text and options keep the cursor, so repeated find next continues after the last
         * match; a change restarts at 0, or at cCharPos when that is not negative, and the options
         * are stored in every case.
         */
        public void resetFindIfDifferent(String str, boolean bForward,
                                         boolean bCaseSensitive,
                                         boolean bMatchAnything,
                                         int cCharPos) {
            boolean isNewFindString = isNewFindText(str);
            boolean hasParamChanged = hasSearchParamChanged(bForward,
                    bCaseSensitive, bMatchAnything);

            if (isNewFindString ||
                    hasParamChanged) {
                findStr = str;
                startCharPos = -1;
                currentLineNo = 0;
                currentCharPos = 0;
                if (cCharPos > -1) {
                    currentCharPos = cCharPos;
                    startCharPos = cCharPos;
                }
            }

            forward = bForward;
            caseSensitive = bCaseSensitive;
            matchAnyString = bMatchAnything;
        }


        private boolean hasSearchParamChanged(boolean bForward,
                                              boolean bCaseSensitive,
                                              boolean bMatchAnything) {
            return ((forward != bForward) ||
                    caseSensitive != bCaseSensitive ||
                    matchAnyString != bMatchAnything);
        }


        private boolean isNewFindText(String str) {
            // An empty current string always counts as new, so the first search after reset starts
            // fresh.
            return (findStr == null || findStr.length() == 0 || !findStr.equals(str));
        }


        /**
         * Find method supports "find next" and "find previous" selection and "match any string" option.
         * Text that was not found is remembered and not searched for again.
         */
        public boolean find() {
            // see if we have searched for this text before
            boolean notFoundInPreviousSearch = notFoundMap.
                    contains(new NotFoundFileTextInfo(findStr, caseSensitive, matchAnyString));

            // A cached failure for the same key returns false without scanning the pane text.
            if (notFoundInPreviousSearch) {
                return (false);
            }

            int foundPos = -1;


            // get text for the Text Pane
            StringBuffer targetText = new StringBuffer(getPaneText());
            if (targetText == null) {
                return (false);
            }

            // reset line position
            currentLineNo = 0;

            // An empty search text fails at once without being cached.
            StringBuffer text = new StringBuffer(findStr);
            if (text == null || text.length() == 0) {
                return (false);
            }

            // Case-insensitive search lowercases both strings, which keeps offsets aligned for
            // characters whose lowercase form has the same length.
            if (caseSensitive == false) {
                targetText = new StringBuffer(targetText.toString().toLowerCase());
                text = new StringBuffer(text.toString().toLowerCase());
            }

            boolean skipped = false;
            do {
                skipped = false;
                // find it
                if (forward) {
                    // Forward search scans from the cursor.
                    foundPos = targetText.indexOf(text.toString(), currentCharPos);
                } else {
                    if (currentCharPos != -1) {
                        // Backward search starts one before the cursor, or at the last character
                        // when the cursor is 0; in "a cat and a cat" with cursor 0,
                        // lastIndexOf("cat", 14) finds 12.
                        int pos = (currentCharPos == 0) ? targetText.length() - 1 : currentCharPos - 1;
                        foundPos = targetText.lastIndexOf(text.toString(), pos);
                    }
                }

                // with whole-word matching, reject matches inside words
                if (foundPos > -1 &&
                        matchAnyString == false) {
                    boolean okBefore = true;
                    boolean okAfter = true;

                    try {
                        // A letter or digit right after the match rejects it; searching "cat" in
                        // "category" fails on the "e".
                        char after = targetText.charAt(foundPos + text.length());
                        if (Character.isLetterOrDigit(after)) {
                            okAfter = false;
                        }
                    } catch (IndexOutOfBoundsException ioobe) {
                        // just assume we are at the end
                    }

                    try {
                        // A letter or digit right before the match rejects it; an index past
                        // either end is taken as a word boundary.
                        char before = targetText.charAt((foundPos - 1));
                        if (Character.isLetterOrDigit(before)) {
                            okBefore = false;
                        }
                    } catch (IndexOutOfBoundsException ioobe) {
                        // just assume we are at the start
                    }

                    if (!okBefore || !okAfter) {
                        // move past this occurrence and look for the next one
                        currentCharPos = forward ? foundPos + 1 : foundPos;
                        skipped = forward || currentCharPos > 0;
                        foundPos = -1;
                        if (skipped) {
                            continue;
                        }
                    }
                }

                // if we found it stop looking for it
                if (foundPos > -1) {
                    // Forward search with cursor 0 in "a cat and a cat" stops here at 2, and the
                    // next call continues from 5.
                    currentCharPos = foundPos;

                    // remember the position of the first match
                    if (startCharPos == -1) {
                        startCharPos = foundPos;
                    }

                    scrollAndSelect();
                    return true;
                }

                // otherwise, wrap around to the start
                currentCharPos = 0;

                // keep searching after a skipped occurrence or while an earlier match exists
            }
            while (skipped || startCharPos != -1);

            boolean found = (foundPos >= 0);

            // remember the text that was not found
            if (!found) {
                // Only complete failures are cached, keyed by the current text and options.
                saveNotFoundText();
            }

            return found;
        }


        private void saveNotFoundText() {
            notFoundMap.add(new NotFoundFileTextInfo(findStr, caseSensitive, matchAnyString));
        }


        /**
         * Selects the text found at the current position and moves on.
         */
        private void scrollAndSelect() {
            String findStr = this.getText();
            int currentPos = this.getCurrentCharPos();

            // Focus moves to the pane before selecting, so the selection is visible there.
            itsTranslatedTextPane.requestFocusInWindow();
            itsTranslatedTextPane.select(currentPos,
                    currentPos +
                            findStr.length());
            // Advancing after the select means the next find begins beyond this match.
            incrementCurrentPos();
        }


        /**
         * Forward adds the search length, so a "cat" match at 4 leaves the cursor at 7 and matches
         * never overlap; backward steps back by one.
         */
        public void incrementCurrentPos() {
            if (forward) {
                currentCharPos += findStr.length();
            } else {
                --currentCharPos;
            }
        }
    }


    /**
     * Cache key built from a search text and its two option flags.
     */
    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class NotFoundFileTextInfo {
        public NotFoundFileTextInfo(String text, boolean bCaseSensitive,
                                    boolean bMatchAnything) {
            this.text = text;
            this.caseSensitive = new Boolean(bCaseSensitive);
            this.matchAnyString = new Boolean(bMatchAnything);
        }


        public boolean equals(Object obj) {
            // check params as well as text
            return isTextEqual((NotFoundFileTextInfo)obj) &&
                    isParamEqual((NotFoundFileTextInfo)obj);
        }

        private boolean isParamEqual(NotFoundFileTextInfo other) {
            return this.caseSensitive != other.caseSensitive ||
                    this.matchAnyString != other.matchAnyString;
        }

        private boolean isTextEqual(NotFoundFileTextInfo other) {
            // A null text on either side never matches.
            if (this.text == null || other.text == null) {
                return false;
            }

            return this.text.equals(other.text);
        }


        /**
         * Combines the text hash with the two flag hashes weighted 1 and 2; a null text
         * contributes 0.
         */
        public int hashCode() {
            int textCode = text != null ? text.hashCode() : 0;

            return textCode +
                    caseSensitive.hashCode() * 1 +
                    matchAnyString.hashCode() * 2;
        }

        public String text;
        private Boolean caseSensitive;
        private Boolean matchAnyString;
    }


    /**
     * Moves the selection to the next or previous highlighted term in termInfoList, wrapping
     * around the list, and reselects the current term when no other highlighted term exists.
     */
    private class HighlightMouseListener implements MouseListener {
        private boolean down;
        private JToggleButton button;


        public HighlightMouseListener(boolean down, JToggleButton button) {
            this.down = down;
            this.button = button;
        }


        @Override
        public void mouseClicked(MouseEvent e) {
            TermInfo termInfo;
            int ii = 0;
            if (this.down) {
                // Forward scan after the current term; with highlighted terms at 1, 4 and 6 and
                // current 4, the next click selects 6.
                for (ii = currentHighlightTermInfoListPos + 1; ii < termInfoList.size(); ii++) {
                    termInfo = (TermInfo)termInfoList.get(ii);

                    if (termInfo.isHighlighted()) {
                        scrollAndSelect(termInfo.getOffset(), termInfo.getLength());
                        currentHighlightTermInfoListPos = ii;
                        return;
                    }
                }
                // Wraps to the start but stops before the current index; from 6 in that example
                // the next click selects 1.
                for (ii = 0; ii < currentHighlightTermInfoListPos; ii++) {
                    termInfo = (TermInfo)termInfoList.get(ii);
                    if (termInfo.isHighlighted()) {
                        scrollAndSelect(termInfo.getOffset(), termInfo.getLength());
                        currentHighlightTermInfoListPos = ii;
                        return;
                    }
                }
            } else {
                // Backward scan before the current term; from 4 in that example the click selects
                // 1.
                for (ii = currentHighlightTermInfoListPos - 1; ii >= 0; ii--) {
                    termInfo = (TermInfo)termInfoList.get(ii);
                    if (termInfo.isHighlighted()) {
                        scrollAndSelect(termInfo.getOffset(), termInfo.getLength());
                        currentHighlightTermInfoListPos = ii;
                        return;
                    }
                }
                // Wraps from the end down to just after the current index; from 1 with eight terms
                // the click selects 6.
                for (ii = termInfoList.size() - 1; ii > currentHighlightTermInfoListPos; ii--) {
                    termInfo = (TermInfo)termInfoList.get(ii);
                    if (termInfo.isHighlighted()) {
                        scrollAndSelect(termInfo.getOffset(), termInfo.getLength());
                        currentHighlightTermInfoListPos = ii;
                        return;
                    }
                }
            }
            // no highlighted term has been selected yet
            if (currentHighlightTermInfoListPos < 0) {
                return;
            }
            // The only highlighted term is the current one, so it is selected again.
            termInfo = (TermInfo)termInfoList.get(currentHighlightTermInfoListPos);
            scrollAndSelect(termInfo.getOffset(), termInfo.getLength());
        }


        @Override
        public void mousePressed(MouseEvent e) {
        }


        @Override
        public void mouseReleased(MouseEvent e) {
            // Clearing the toggle on release makes the button act as a push button.
            this.button.setSelected(false);
        }


        @Override
        public void mouseEntered(MouseEvent e) {
        }


        @Override
        public void mouseExited(MouseEvent e) {
        }


        /**
         * Focuses the pane and selects the term's range from its offset for its length.
         */
        public void scrollAndSelect(int offset, int length) {
            itsTranslatedTextPane.requestFocusInWindow();
            itsTranslatedTextPane.select(offset, offset + length);
        }
    }

}
