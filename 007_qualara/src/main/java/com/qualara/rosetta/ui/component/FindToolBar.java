/*
 * Builds a search toolbar: an editable combo box holds the search text and a short history, four
 * buttons each run a find in one panel, and toggles set match case, match any string and
 * direction. An action in the combo's editor, or pressing a find button, moves the text to the top
 * of the history. The find buttons then set the active location on the session's FindManager and
 * call findNext or findPrevious with the toggle states. doQueryPanelFind and doAllDataPanelFind
 * change the data button's target and show or hide the other controls. When a focus-based menu
 * opens, the Cut, Copy, Paste, SelectAll and Delete commands are enabled from the editor's state
 * and redirected to act on that editor.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.clipboard.TextClipBoardManager;
import com.qualara.rosetta.ui.managers.FindManager;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.MenuAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;
import javax.swing.event.MenuEvent;

@Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n") public class FindToolBar extends SimpleToolBar {

    /**
     * A push into the history drops an entry only when more than this many entries remain after
     * the pushed text's old copy is removed, so the list can reach ten entries.
     */
    public static final int MAX_COMBO_TEXT_ITEMS = 9;

    /**
     * Editable history combo; MyCombobox also attaches a clipboard popup menu to its text editor
     * when that editor is a JTextField.
     */
    private JComboBox findComboBox = new MyCombobox();

    private JButton findInCategoriesButton = ControlUtil.createButton("findInCategories", true, false);
    private JButton findInExtractionButton = ControlUtil.createButton("findInExtraction", true, false);
    /**
     * Its listener is replaced by setFindDataButtonLocation, so it can target either the data
     * panel or the all-data panel.
     */
    private JButton findInDataButton = ControlUtil.createButton("findInData", true, false);
    private JButton findInPreviewButton = ControlUtil.createButton("findInPreview", true, false);


    private JToggleButton matchCase = ControlUtil.createToggle("findMatchCase", true, false, true);

    private JToggleButton matchAnyString = ControlUtil.createToggle("findMatchAnyString", true, false, true);
    /**
     * Direction toggles: processFind calls findPrevious when upFind is selected and findNext
     * otherwise.
     */
    private JToggleButton downFind = ControlUtil.createToggle("findDown", true, false, true);
    private JToggleButton upFind = ControlUtil.createToggle("findUp", true, false, true);

    /**
     * Key that getSession uses to look up this toolbar's UISession.
     */
    private int applicationID;

    public FindToolBar(int applicationId, RosettaToolbarMenuManager toolbarMenuManager) {
        super(applicationId);
        applicationID = applicationId;

        initComponents();
        setBorder(new EtchedBorder());
        setMaximumSize(new Dimension(216, 28));
        setMinimumSize(new Dimension(300, 28));
        setPreferredSize(new Dimension(300, 28));

        // MyMenuListener updates and redirects the edit commands when a focus-based menu is
        // selected, and disables those menus when it is deselected.
        toolbarMenuManager.addFocusBasedMenuListener(this, new MyMenuListener());
    }

    protected UISession getSession() {
        return UIApp.getUISession(applicationID);
    }

    private void initComponents() {
        addSeparator(10);

        String text = UILocale.getControlLabel("find");
        JLabel findLabel = new JLabel(text);
        findLabel.setLabelFor(findComboBox);
        // An action in the editor only records the text in the history; no search runs until a
        // find button is pressed.
        findComboBox.getEditor().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addNewTextToFindCombo();
            }
        });

        add(findLabel);

        addSeparator(10);

        // Editable so new search text can be typed, not only picked from the history.
        findComboBox.setEditable(true);
        findComboBox.setMaximumSize(new Dimension(150, 24));
        findComboBox.setMinimumSize(new Dimension(150, 24));
        findComboBox.setPreferredSize(new Dimension(150, 24));
        add(findComboBox);

        addSeparator(10);
        add(new JLabel(UILocale.getLabel("find_in_label")));
        addSeparator(10);
 
        // Each button gets a listener bound to its panel; the data button's listener is later
        // swapped by setFindDataButtonLocation.
        addFindButton(findInCategoriesButton, FindManager.FindLocation.CATEGORY_PANEL);
        addFindButton(findInExtractionButton, FindManager.FindLocation.EXTRACTION_PANEL);
        addFindButton(findInDataButton, FindManager.FindLocation.DATA_PANEL);
        addFindButton(findInPreviewButton, FindManager.FindLocation.PREVIEW_PANEL);

        addSeparator(15);

        matchCase.setSelected(false);
        add(matchCase);

        addSeparator(3);

        // Defaults are case-insensitive with match any string on; processFind reads both states on
        // each find and passes them to FindManager.
        matchAnyString.setSelected(true);
        add(matchAnyString);

        addSeparator(10);

        downFind.setSelected(true);
        // downFind starts selected, and both direction toggles join one WindowsButtonGroup.
        WindowsButtonGroup buttonGroup = new WindowsButtonGroup();
        buttonGroup.add(downFind);
        add(downFind);

        addSeparator(3);

        buttonGroup.add(upFind);
        add(upFind);
    }

    /**
     * Moves the editor's current text to the front of the history and removes its older copy; null
     * or empty text leaves the list untouched.
     */
    private void addNewTextToFindCombo() {
        String theText = (String)findComboBox.getEditor().getItem();
        if (null != theText && theText.length() > 0) {
            //Put the new text item at the top of the list
            findComboBox.removeItem(theText);
            // Example: with ten entries that do not contain the text, the entry at index 9 is
            // removed and the text is inserted at 0, leaving ten. With nine entries nothing is
            // removed and the list grows to ten.
            if (findComboBox.getItemCount() > MAX_COMBO_TEXT_ITEMS) {
                findComboBox.removeItemAt(MAX_COMBO_TEXT_ITEMS);
                findComboBox.insertItemAt(theText, 0);
            } else {
                findComboBox.insertItemAt(theText, 0);
            }
            // Selecting index 0 keeps the editor showing the text just pushed.
            findComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Removes every listener on the data button first, so only the listener added here remains and
     * a click searches the location passed in the latest call.
     */
    public void setFindDataButtonLocation(final FindManager.FindLocation location) {
        ActionListener[] listeners = findInDataButton.getActionListeners();
        for (int i = 0; i < listeners.length; i++) {
            findInDataButton.removeActionListener(listeners[i]);
        }

        findInDataButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                processFind(location);
            }
        });
    }

    /**
     * Query-panel mode: the data button searches DATA_PANEL, and all find buttons and both
     * direction toggles are shown.
     */
    public void doQueryPanelFind() {
        setFindDataButtonLocation(FindManager.FindLocation.DATA_PANEL);

        findInPreviewButton.setVisible(true);
        findInCategoriesButton.setVisible(true);
        findInExtractionButton.setVisible(true);

        downFind.setVisible(true);
        upFind.setVisible(true);
    }

    /**
     * All-data mode: the data button searches ALLDATA_PANEL and the other three find buttons are
     * hidden. The direction toggles are hidden too but keep their selection, which processFind
     * still reads.
     */
    public void doAllDataPanelFind() {
        setFindDataButtonLocation(FindManager.FindLocation.ALLDATA_PANEL);

        findInPreviewButton.setVisible(false);
        findInCategoriesButton.setVisible(false);
        findInExtractionButton.setVisible(false);

        downFind.setVisible(false);
        upFind.setVisible(false);
    }

    public void setExtractionFindEnabled(boolean enabled) {
        findInExtractionButton.setEnabled(enabled);
    }

    /**
     * The location is fixed when the listener is created; the button is then added, followed by a
     * separator.
     */
    private void addFindButton(JButton findButton, final FindManager.FindLocation location) {
        findButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                processFind(location);
            }
        });
        add(findButton);
        addSeparator(3);
    }

    private void addSeparator(int size) {
        add(new JToolBar.Separator());
    }

    /**
     * Pushes the text into the history first, then sets the active location and reads the text
     * back from the editor. With null or empty text the location is still set, but no search is
     * made.
     */
    private void processFind(FindManager.FindLocation location) {
        addNewTextToFindCombo();
        FindManager findManager = getSession().getFindManager();
        findManager.setActiveLocation(location);

        String text = (String)findComboBox.getEditor().getItem();
        if (null != text && text.length() > 0) {
            // upFind selected gives findPrevious, otherwise findNext; both get the match-case and
            // match-any-string states as flags.
            if (upFind.isSelected()) {
                findManager.findPrevious(text, matchCase.isSelected(), matchAnyString.isSelected());
            } else {
                findManager.findNext(text, matchCase.isSelected(), matchAnyString.isSelected());
            }
        }
    }

    public void setFindText(String theText) {
        setFindText(theText, true);
    }

    /**
     * Puts the text in the editor and records it in the history; focus is requested only when
     * setFocus is true, and the one-argument form always passes true.
     */
    public void setFindText(String theText, boolean setFocus) {
        findComboBox.getEditor().setItem(theText);
        addNewTextToFindCombo();
        if(setFocus){
            findComboBox.requestFocus();
        }
    }

     /**
      * Runs each time a focus-based menu is selected: Paste is enabled when the system clipboard
      * offers string data, Cut and Copy when the editor has a selection, and SelectAll and Delete
      * when it has any text.
      */
     private void processActiveState() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        boolean enablePaste = false;
        if(null != clipboard){
            Transferable clipboardContents = clipboard.getContents(this);
            if(null != clipboardContents && clipboardContents.isDataFlavorSupported(DataFlavor.stringFlavor)){
                enablePaste = true;
            }
        }

        JTextField text = getTextFieldEditor();
        boolean hasText = false;
        if(null != text && text.getText().length() > 0){
            hasText = true;
        }

        boolean hasSelection = editFieldHasSelection();

        getSession().getToolbarMenuManager().setCommandEnabled("Cut", hasSelection);
        getSession().getToolbarMenuManager().setCommandEnabled("Copy", hasSelection);
        getSession().getToolbarMenuManager().setCommandEnabled("Paste", enablePaste);
        getSession().getToolbarMenuManager().setCommandEnabled("SelectAll", hasText);
        getSession().getToolbarMenuManager().setCommandEnabled("Delete", hasText);

        // Each command is then redirected to a new MyActionHandler, so choosing it acts on the
        // combo's text editor.
        RosettaToolbarMenuManager manager = getSession().getToolbarMenuManager();
        manager.setCommandRedirection("Cut", new MyActionHandler());
        manager.setCommandRedirection("Copy", new MyActionHandler());
        manager.setCommandRedirection("Paste", new MyActionHandler());
        manager.setCommandRedirection("SelectAll", new MyActionHandler());
        manager.setCommandRedirection("Delete", new MyActionHandler());
    }

    /**
     * getSelectedText returns null when nothing is selected, so both null and empty count as no
     * selection.
     */
    private boolean editFieldHasSelection(){
        boolean hasSelection = false;
        JTextField text = getTextFieldEditor();
        if(null != text && text.getSelectedText() != null){
            hasSelection = (text.getSelectedText().length() > 0);
        }

        return hasSelection;
    }

    private JTextField getTextFieldEditor(){
        return getTextFieldEditor(findComboBox );
    }

    /**
     * Returns null when the combo's editor component is not a JTextField; each caller here checks
     * for null.
     */
    private JTextField getTextFieldEditor(JComboBox comboBox){
        JTextField textField = null;
        Component editorComponent = comboBox.getEditor().getEditorComponent();
        if(editorComponent instanceof JTextField){
           textField = (JTextField)editorComponent;
        }

        return textField;
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n")
    class MyCombobox extends JComboBox{
        private TextClipBoardManager clipBoardManager;

        /**
         * Looks up the editor through the outer helper during construction; if the editor is not a
         * JTextField, no clipboard manager or popup menu is created.
         */
        public MyCombobox(){
            super();
            JTextField field = getTextFieldEditor(this);
            if (null != field) {
                clipBoardManager = new TextClipBoardManager(field);
                clipBoardManager.createPopupMenu(null, null, null, null);
            }
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n")
    class MyMenuListener extends MenuAdapter {
        public void menuSelected(MenuEvent e) {
            processActiveState();
        }

        /**
         * Deselecting the menu disables the focus-based menus through the session's toolbar menu
         * manager.
         */
        public void menuDeselected(MenuEvent e) {
            getSession().getToolbarMenuManager().disableFocusBasedMenus();
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n")
     class MyActionHandler extends RosettaActionManager.ActionAdapter {

        public MyActionHandler(){
            super();
        }

        /**
         * Returns true for every command string, whether or not one of the branches ran.
         */
        public boolean processActionCommand(String action_command){
            if (action_command == "Cut") {
                doCut();
            } else if (action_command == "Copy") {
                doCopy();
            } else if (action_command == "Paste") {
                doPaste();
            } else if (action_command == "SelectAll") {
                doSelectAll();
            } else if (action_command == "Delete") {
                doDelete();
            }

            return true;
        }

        /**
         * Replacing the selection with an empty string removes it; with no selection nothing
         * changes.
         */
        private void doDelete(){
            JTextField field = getTextFieldEditor();
            if(null != field){
                field.replaceSelection("");
            }
        }

        /**
         * Like the other handlers, this acts on the current combo editor and does nothing when
         * that editor is not a JTextField.
         */
        private void doCut(){
            JTextField field = getTextFieldEditor();
            if(null != field){
                field.cut();
            }
        }

        private void doCopy(){
            JTextField field = getTextFieldEditor();
            if(null != field){
                field.copy();
            }
        }

        private void doPaste(){
            JTextField field = getTextFieldEditor();
            if(null != field){
                field.paste();
            }
        }

        private void doSelectAll(){
            JTextField field = getTextFieldEditor();
            if(null != field){
                field.selectAll();
            }
        }

    }
}
