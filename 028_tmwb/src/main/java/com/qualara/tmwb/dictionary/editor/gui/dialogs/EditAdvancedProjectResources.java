/*
 * Swing editor panel for a project's linguistic resource files. It builds a tree of files from the
 * builder file list for the project's export language and caches each file's text in the project's
 * edit-files data. Selecting a tree leaf first flushes the editor text of the previously open file
 * into that cache, then loads the newly selected file. resetData saves editor or cached text as
 * the owner's user default, or reloads user-default or virgin rows. closeDialog flushes the last
 * edit and fires BuilderChangedEvent codes based on the anyTextChanged and excludeType flags
 * gathered since the last close. Changing the language combo box rebuilds the tree for the new
 * language.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

/**
 * Dealing with linguistic resources in a project, e.g., fuzzy grouping and non-linguistic entities
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class EditAdvancedProjectResources extends EditConfigFilesPanel {
    /**
     * Each row pairs a label suffix (column 0) with a type id (column 1). createTreeNode makes one
     * top-level slot per row, in this order, and matches column 1 against each file's type. The
     * type ids are distinct, so a file matches at most one row.
     */
    public static final String[][] types = {
        {"Fuzzy Grouping", "FuzzyGrouping"},
        {"Non-linguistic Entities", "NonLingEntities"},
        {"English", "English"},
        {"French","French"},
        {"German","German"}, 
        {"Dutch","Dutch"},
        {"Spanish","Spanish"},
        {"Italian","Italian"},
        {"Portuguese","Portuguese"},
        {"Language Identifier", "LanguageIdentifier"}};
    /**
     * Languages offered in the combo box. isPartOfSpeech also uses this list to decide which types
     * are language-specific and so are shown only for the chosen language.
     */
    private static final String showLanguage[][] = {
        {"English", "English"},
        {"French","French"},
        {"German","German"}, 
        {"Dutch","Dutch"},
        {"Spanish","Spanish"},
        {"Italian","Italian"},
        {"Portuguese","Portuguese"}};
    protected static final String BUILDER_TABLE    =  "proj_builder_files";
    
    /**
     * Values 0 to 2 double as the first three resetData option codes (save as default, reset to
     * user default, reset to original). VIRGIN_TYPE is also the type stored in every tree
     * UserObject and the base passed to getVirginRow.
     */
    public static final int    VIRGIN_TYPE            = 0;
    public static final int    USER_DEFAULT_TYPE      = 1;
    public static final int    PROJECT_TYPE           = 2;

    /**
     * Holds the column-0 names of showLanguage; its listener is attached only after the initial
     * selection is set.
     */
    private JComboBox exportLanguage;
    /**
     * Language that isPartOfSpeech compares against. It must hold the intended language before
     * createTreeNode runs, so the constructor and the combo listener both set it first.
     */
    private String exportLang;
    /**
     * Side output of isPartOfSpeech, read by callers straight after each call. It is true only
     * when the type just checked is the language in exportLang.
     */
    private boolean usePartOfSpeech;
    /**
     * UserObject of the file last loaded into the editor; the no-argument saveCurrentDataSet
     * stores its caret and selection before another file is loaded.
     */
    private UserObject currentUserObject;
    /**
     * Set when the combo box changes the project's language; closeDialog turns it into
     * project.setModified(true) and then clears it.
     */
    private boolean exportLangChanged;
    /**
     * anyTextChanged and excludeType accumulate until closeDialog, which fires event 20 or 22 for
     * them. An edit to excludedTypes.txt sets excludeType, linkExceptions.txt sets neither, and
     * any other file sets anyTextChanged.
     */
    private boolean anyTextChanged, excludeType, updateTree;
        
    /**
     * Create the advanced project resources panel
     *
     * @param project Project
     * @param app MainTextMiningPanel
     */
    public EditAdvancedProjectResources(Project project, MainTextMiningPanel app) {
        super(project, Translator.translate("EditAdvancedProjectResources"), app);

        // Created before initComponents, which places this combo box in the panel.
        exportLanguage = new JComboBox<String>();
        exportLang = "English";
        usePartOfSpeech = false;
        currentUserObject = null;
        exportLangChanged = false;
        anyTextChanged = false;
        excludeType = false;
        updateTree = false;
        
        initComponents();
        // Replaces the "English" default with the project's language before the tree is built, so
        // that only that language's node is created.
        exportLang =  project.getExportLanguage(); 
        loadComboxExportLanguage();
        // Items must be loaded before selecting one. The listener is added only afterwards, so
        // this setSelectedItem call does not trigger a rebuild.
        exportLanguage.setSelectedItem(exportLang);
        exportLanguage.addActionListener(new ComboBoxActionListener());
        treeList.setModel( new DefaultTreeModel( createTreeNode() ));
        treeList.setRootVisible(false);
        treeList.setShowsRootHandles(true);
        // The selection listener is added before setSelectionRow, so selecting the row below loads
        // its file into the editor through treeValueChanged.
        treeList.addTreeSelectionListener(new TreeListSelectionListener());
        expandCollapseTrees();
        // Row numbers count visible rows after expansion with the root hidden, so row 1 is the
        // second visible node.
        treeList.setSelectionRow(1);
        treeList.addKeyListener(new KeyAdapter() {
            /**
             * Invoked when a key has been pressed
             *
             * @param evt KeyEvent
             */
            @Override
			public void keyPressed(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });
    }

    /**
     * Ctrl+A in the tree is redirected to select all in the main panel's edit dialog. Consuming
     * the event keeps later key processing from acting on it.
     */
    private void formKeyTyped(KeyEvent evt) {
        int c = evt.getKeyCode();
        if (evt.isControlDown()) {
            if (c == KeyEvent.VK_A) {
                mainTextMiningPanel.getEditDialog().selectAll();
                evt.consume();
            }
        }
    }

    private void initComponents() {
        // This local panel shadows the exportLang field. Its single-column grid stacks the label
        // above the combo box.
        JPanel exportLang = new JPanel(new GridLayout(0, 1, 2, 2));
        exportLang.setBorder(new EmptyBorder(new Insets(5,5,5,5)));
        exportLang.add(new JLabel(Translator.translate("Language")));
        exportLang.add(exportLanguage);
        // In STAfS mode the language chooser is not added, so the language cannot be changed from
        // this panel.
        if (!ApplicationConfig.getInstance().isSTAfS())  {
            treePanel.add(exportLang, BorderLayout.NORTH);
        }
    }

    /**
     * get all the items in the Language combox box
     */
    private void loadComboxExportLanguage() {
        for (int i=0; i<showLanguage.length; i++) {
            exportLanguage.addItem(showLanguage[i][0]);
        }
    }
    
    /**
     * Check whether this type is Part Of Speech
     * @param type
     * @return 
     */
    private boolean isPartOfSpeech(String type) {
        // Returns true for any showLanguage type id, ignoring case. For example, with exportLang
        // "French", "German" returns true with usePartOfSpeech false, while "french" sets both
        // true. Non-language types such as "FuzzyGrouping" return false.
        boolean partOfSpeech = false;
        // Cleared on every call so that a match from an earlier call does not carry over.
        usePartOfSpeech = false;
        for (int i=0; i<showLanguage.length; i++) {
            if (type.equalsIgnoreCase(showLanguage[i][1])) {
                partOfSpeech = true;
                if (type.equalsIgnoreCase(exportLang)) {
                    usePartOfSpeech = true;
                    break;
                }
            }
        }
        return partOfSpeech;
    }


    /**
     * Only swaps the project reference; the tree and the cached editor state are not rebuilt here.
     */
    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Create the JTree nodes dynamically from the DB builder table
     *
     * @return TreeNode
     */
	protected TreeNode createTreeNode() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();

        try {
            // Language slots other than the chosen language stay null. The later loops guard with
            // usePartOfSpeech so that they never add children to those null slots.
            DefaultMutableTreeNode[] levelOne = new DefaultMutableTreeNode[types.length];
            for (int i = 0; i < types.length; i++) {
                if (isPartOfSpeech(types[i][1])) {
                    if (usePartOfSpeech) {
                        // The chosen language's node gets the translated LanguageHandling label
                        // followed by the translated language name in parentheses.
                        String val = Translator.translate("EditConfigFilesPanel.LanguageHandling") + " (" + 
                                Translator.translate("EditConfigFilesPanel." + 
                                types[i][0]) + ")";
                        levelOne[i] = new DefaultMutableTreeNode(val);
                        root.add(levelOne[i]);
                    }
                } else if (types[i][1].equalsIgnoreCase("LanguageIdentifier")) {
                    // The language identifier node is built but not added to root. Files of that
                    // type are attached to this node rather than to a node in the displayed tree.
                    levelOne[i] = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + types[i][1]));
                } else {
                    levelOne[i] = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + types[i][1]));
                    root.add(levelOne[i]);
                }
            }
            
            ArrayList<DefaultMutableTreeNode> entries = new ArrayList<>();
            // The file list is fetched for the project's export language, which the combo listener
            // updates before calling this method.
            EditFilesStructure [] list = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
            DefaultMutableTreeNode aNode = null;
            DefaultMutableTreeNode bNode = null;
            // create DefaultMutableTreeNode and add them to the parent
            for (int i = 0; i < list.length; i++) {
                // A display name such as "Group,Leaf" gives a two-level entry: a shared group node
                // plus a leaf node for the file. A name without a comma gives a single leaf.
                String entryType[] = list[i].getDisplayName().split(",");
                if (entryType.length > 1) {
                    // need to look this node first
                    boolean nodeExists = false;
                    // Looks for an existing group node by comparing its label with the
                    // untranslated first part, ignoring case.
                    for (int j=0; j<entries.size(); j++) {
                        if ((entries.get(j)).toString().equalsIgnoreCase(entryType[0])) {
                            nodeExists = true;
                            aNode = entries.get(j);
                            break;
                        }
                    }
                    if (!nodeExists) {
                        aNode = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + entryType[0]));
                        entries.add(aNode);
                        // A new group node is attached under the top-level node whose type id
                        // equals this file's type. This happens only when the group is created, so
                        // later files in the same group join it whatever their type.
                        for (int k = 0; k < levelOne.length; k++) {
                            if (types[k][1].equalsIgnoreCase(list[i].getFileType())) {
                                levelOne[k].add(aNode);
                            }
                        }
                    }   
                    bNode = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + entryType[1]));
                    // Replaces the translated label as the node's user object. getFileName and
                    // getUserObject rely on leaf nodes carrying a UserObject, while group and
                    // top-level nodes carry plain strings.
                    bNode.setUserObject(new UserObject( entryType[1], list[i].getFileName(), VIRGIN_TYPE));
                    aNode.add(bNode);                   
                } else {
                    DefaultMutableTreeNode node = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + list[i].getDisplayName()));
                    node.setUserObject(new UserObject(Translator.translate("EditConfigFilesPanel." + list[i].getDisplayName()), list[i].getFileName(), VIRGIN_TYPE));
                    for (int j = 0; j < levelOne.length; j++) {
                        if (isPartOfSpeech(types[j][1])) {
                            // Language-specific files are attached only when their language node
                            // exists, meaning the type is the chosen language.
                            if (usePartOfSpeech && types[j][1].equalsIgnoreCase(list[i].getFileType())) {
                                levelOne[j].add(node);
                            }
                        } else if (types[j][1].equalsIgnoreCase(list[i].getFileType())) {
                            levelOne[j].add(node);
                        }
                    }
                }
                // if the data for this file is not loaded yet, load it from the project
                if (!project.getEditFilesData().isConfigDataForFileName(list[i].getFileName())) {
                    //get the data for this file from DB
                    String data = EditFileUtils.getDataByType(project, list[i].getFileName(), mainTextMiningPanel.getConnectionManager());
                    // store this file in the project's edit files data
                    project.getEditFilesData().addConfigFile(list[i].getFileName(), list[i].getFileType(), list[i].getDisplayName(), data);
                }
            }
        } catch (SQLException e) {
            // On a database or I/O failure the root is still returned, holding whatever nodes were
            // built before the error.
            LogFactory.getLog(getClass()).debug("", e);
        } catch (IOException e) {
            LogFactory.getLog(getClass()).debug("", e); 
        }

        return root;
    }

    /**
     * Reset the data to one of the specified data type options
     *
     * @param type 0 save as default, 1 reset to default, 2 reset to original,
     * 3 save all as default, 4 reset all to default, 5 reset all to original
     */
    @Override
	public boolean resetData(int type) {
        // Returns false with nothing changed when no file leaf is selected. On every other path
        // the method still returns false.
        String fileName = getFileName();
        if (fileName == null)  {
            return false;
        }
        // Both flags are set before any option runs, so after any reset or save closeDialog fires
        // both builder events.
        anyTextChanged = true;
        excludeType = true;

        try {
            switch(type) {
                case VIRGIN_TYPE: // Save
                    // updateTree false makes saveAsDefault store the editor's current text, not
                    // the cached copy.
                    saveAsDefault(fileName, false);
                    textChanged = false;
                    break;
                case USER_DEFAULT_TYPE: // Reset
                    resetDataFromDataBase(fileName, true);
                    project.setLingFilesEdited(true);
                    project.setModified(true);
                    project.getEditFilesData().setIsModifiedForFileName(fileName, false);
                    // textChanged is cleared before treeValueChanged so that the editor text that
                    // was just replaced is not written back over the reset data.
                    textChanged = false;
                    treeValueChanged(true);
                    break;
                case PROJECT_TYPE: // Reset to original
                    resetToOriginal(fileName, true);
                    project.setLingFilesEdited(true);
                    project.setModified(true);
                    treeValueChanged(true);
                    break;
                case 3: // Save All Opened
                    // The selected file's editor text goes into the cache first, because the loop
                    // below saves every file from the cache (updateTree true).
                    saveCurrentDataSet(fileName);
                    EditFilesStructure [] list = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
                    for(int j=0; j<list.length; j++) {
                        saveAsDefault(list[j].getFileName(), true);
                    }
                    textChanged = false;
                    break;
                case 4: // Reset All Opened
                    list = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
                    for(int j=0; j<list.length; j++) {
                        // Only the cache is reset (updateText false); the treeValueChanged call
                        // below reloads the selected file into the editor.
                        resetDataFromDataBase(list[j].getFileName(), false);
                        project.getEditFilesData().setIsModifiedForFileName(list[j].getFileName(), false);
                    }
                    textChanged = false;
                    treeValueChanged(true);
                    break;
                case 5: // Reset All to Original
                    list = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
                    for(int j=0; j<list.length; j++) {
                        resetToOriginal(list[j].getFileName(), false);
                    }
                    project.setLingFilesEdited(true);
                    project.setModified(true);
                    treeValueChanged(true);
                    break;
                default:
                    break;
            }
            // Undo history is cleared so that undo cannot bring back text from before the save or
            // reset. On SQLException this step is skipped.
            this.resetUndoManager();
            resetButtons(false);
        } catch (SQLException e) {
            LogFactory.getLog(getClass()).debug("", e);
        }

        return false;
    }

    /**
     * Save the data for the selected file
     */
	protected void saveCurrentDataSet(String fileName) {
        // Callers pass a non-null result of getFileName, which implies the selected node holds a
        // UserObject, so uo is not null at the last line.
        UserObject uo = getUserObject();

        if (textChanged && currentOpenFile != null) {
            String data = textcomp.getText();
            int position = 0;
            try {
                // The caret's line number is kept so that the caret can return to the same line
                // after trimming changes the offsets.
                position = textcomp.getLineOfOffset(textcomp.getCaretPosition());
            } catch (BadLocationException e1) {
                position = 0;
            }
            String value = trimSpaces(data);
            textcomp.setText(value);
            try {
                position = Math.min(position, textcomp.getLineCount()-1);
                position = textcomp.getLineStartOffset(position);
                textcomp.setCaretPosition(position);
            } catch (BadLocationException e1) {
                textcomp.setCaretPosition(0);
            }

            project.getEditFilesData().setDataForFileName(currentOpenFile, value);
            // The text is stored under currentOpenFile, while the modified flag is set for the
            // selected fileName passed in.
            project.getEditFilesData().setIsModifiedForFileName(fileName, true);
            project.setLingFilesEdited(true);
            project.setModified(true);
            if (!fileName.equalsIgnoreCase("linkExceptions.txt")) {
                if (fileName.equalsIgnoreCase("excludedTypes.txt")) {
                    excludeType = true;
                } else {
                    anyTextChanged = true;
                }
            }                
        }
        uo.setCaretPosition(textcomp.getCaretPosition());
    }    
    
    /**
     * Trims each line, and String.split drops trailing empty parts. For example, "  a \n b\n\n"
     * becomes "a\nb", and a trailing "\r" is trimmed away too. Empty input returns "".
     */
    private String trimSpaces(String data) {
        StringBuffer sb = new StringBuffer("");
        String[] temp = data.split("\n");
        for(int i=0; i<temp.length; i++) {
            if (i > 0){
                sb.append("\n");
            }
             sb.append(temp[i].trim());
        }
        return sb.toString();
    }

    /**
     * Save the data as default for the specified file
     *
     * @param fileName String
     */
    protected void saveAsDefault(String fileName, boolean updateTree) throws SQLException {
        // The user-default row is deleted first and then inserted again, so it is replaced. If the
        // file has no cached entry, the delete still happens with no insert.
        EditFileUtils.deleteUserDefaultTypeFromTable(project.getOwner(), fileName, mainTextMiningPanel, project.getExportLanguage());
        ConfigData fileData = project.getEditFilesData().getConfigDataForFileName(fileName);
        if (fileData != null) {
            if (!fileName.equalsIgnoreCase("linkExceptions.txt")) {
                if (fileName.equalsIgnoreCase("excludedTypes.txt")) {
                    excludeType = true;
                } else {
                    anyTextChanged = true;
                }
            }
            // updateTree true stores the cached text, used when saving every file; false stores
            // whatever the editor shows now.
            EditFileUtils.insertUserDefaultType(project.getOwner(), fileName, updateTree ? fileData.getData() : textcomp.getText(), fileData.getFileType(), fileData.getDisplayName(), mainTextMiningPanel, project.getExportLanguage());
            fileData.setIsModified(false);
        }
    }

    /**
     * Reset the data to be the least customized for the specified file
     *
     * @param fileName String
     */
    protected void resetToOriginal(String fileName, boolean updateTree) throws SQLException {
        // Loads the virgin row into the cache, and into the editor when updateTree is true.
        resetDataFromVirginDataBase(fileName, VIRGIN_TYPE, updateTree);
        boolean modified = false;
        // The modified flag ends true only when the owner still has a user-default row for this
        // file.
        if (EditFileUtils.isUserDefaultFile(fileName, project.getOwner(), mainTextMiningPanel, project.getExportLanguage())) {
            modified = true;
        }
        project.getEditFilesData().setIsModifiedForFileName(fileName, modified);
        textChanged = false;
        if (!fileName.equalsIgnoreCase("linkExceptions.txt")) {
            if (fileName.equalsIgnoreCase("excludedTypes.txt")) {
                excludeType = true;
            } else {
                anyTextChanged = true;
            }
        }
    }

    /**
     * Reset the data to the user default values for the specified file
     *
     * @param fileName String
     */
    protected void resetDataFromDataBase(String fileName, boolean updateText) throws SQLException {
        // A null result leaves the cache, the editor and the change flags untouched.
        String value = EditFileUtils.getUserDefaultTypeRow(project.getOwner(), fileName, mainTextMiningPanel, project.getExportLanguage());
        if (value != null) {
            if (!fileName.equalsIgnoreCase("linkExceptions.txt")) {
                if (fileName.equalsIgnoreCase("excludedTypes.txt")) {
                    excludeType = true;
                } else {
                    anyTextChanged = true;
                }
            }
            // reset the stored data for this file
            project.getEditFilesData().setDataForFileName(fileName, value);
            if (updateText) {
                textcomp.setText(value);
            }
        }
    }

    /**
     * Reset the data to the virgin row values for the specified file
     *
     * @param fileName String
     */
    protected void resetDataFromVirginDataBase(String fileName, int base, boolean updateText) throws SQLException {
        // Same flow as resetDataFromDataBase, but it reads the virgin row for the given base.
        String value = EditFileUtils.getVirginRow(fileName, base, mainTextMiningPanel, project.getExportLanguage());
        if (value != null) {
            if (!fileName.equalsIgnoreCase("linkExceptions.txt")) {
                if (fileName.equalsIgnoreCase("excludedTypes.txt")) {
                    excludeType = true;
                } else {
                    anyTextChanged = true;
                }
            }
            project.getEditFilesData().setDataForFileName(fileName, value);
            if (updateText) {
                textcomp.setText(value);
            }
        }
    }

    /**
     * Tree node selection has changed so we need to update the UI
     * with the data for the newly selected file
     */
    private void treeValueChanged(boolean undoable) {
        // Runs on every selection change and after resets. undoable false clears the undo history
        // when a file is loaded or the editor is disabled.
        resetButtons(false);
        UserObject uo = getUserObject();
        // A group or top-level node carries no UserObject. The previous file is flushed, and the
        // editor is then emptied, closed and greyed out.
        if (uo == null || project.getEditFilesData() == null) {
            // disable the dialog
            saveCurrentDataSet();
            textcomp.setText("");
            currentOpenFile = null;
            if (!undoable)  {
                this.resetUndoManager();
            }
            textcomp.setEnabled(false);
            textcomp.setBackground(Color.lightGray);
        } else {
            String fileName = uo.getFileName();
            // enable the dialog
            textcomp.setEnabled(true);
            textcomp.setBackground(SystemColor.text);
            textcomp.setForeground(SystemColor.textText);
            textcomp.setFont(mainTextMiningPanel.getMainFont());
            // The outgoing file must be flushed before setText replaces the editor text, or its
            // edits would be lost. currentUserObject is updated only after this call, so the caret
            // and selection go to the outgoing file.
            saveCurrentDataSet();
            currentUserObject = uo;
            // get the data for the newly selected file
            String value = project.getEditFilesData().getDataForFileName(fileName);
            if (value != null && value.length() > 0) {
                textcomp.setText(new String(value));
                if (!undoable)  {
                    this.resetUndoManager();
                }
                currentOpenFile = fileName;
                if (currentUserObject != null) {
                    textcomp.setCaretPosition(currentUserObject.getCaretPosition());
                    int start = currentUserObject.getStartSelectedText();
                    int end = currentUserObject.getEndSelectedText();
                    // The stored selection is reapplied only for a non-empty range and only once
                    // the editor has been laid out (width over 2).
                    if ((start != -1) && (end != -1) && (start < end) && (textcomp.getWidth() > 2)) {
                        textcomp.setSelectionStart(start);
                        textcomp.setSelectionEnd(end);
                        textcomp.select(start, end);
                    }
                }
            } else {
                // An empty or missing cached text still sets currentOpenFile, so that typing into
                // a blank file is saved.
                textcomp.setText("");
                currentOpenFile = fileName;
            }
        }

        // Reset last so that the freshly loaded file starts unedited.
        textChanged = false;
        keyboardAction = false;
    }

    /**
     * Save the data for the current file
     */
    private void saveCurrentDataSet() {
        // Unlike the one-argument overload, this stores the editor text without trimming lines.
        // The modified flag is set for currentOpenFile.
        if (textChanged && currentOpenFile != null) {
            // save the data into the data file map
            String value = textcomp.getText();
            // mark the file as modified
            project.getEditFilesData().setDataForFileName(currentOpenFile, value);
            project.getEditFilesData().setIsModifiedForFileName(currentOpenFile, true);
            project.setLingFilesEdited(true);
            project.setModified(true);  
            String fileName = currentOpenFile;
            if (!fileName.equalsIgnoreCase("linkExceptions.txt")) {
                if (fileName.equalsIgnoreCase("excludedTypes.txt")) {
                    excludeType = true;
                } else {
                    anyTextChanged = true;
                }
            }                
        }
        // The caret and selection are recorded even when nothing was edited, so that returning to
        // the file restores the view.
        if (currentUserObject != null) {
            currentUserObject.setCaretPosition(textcomp.getCaretPosition());
            currentUserObject.setStartSelectedText(textcomp.getSelectionStart());
            currentUserObject.setEndSelectedText(textcomp.getSelectionEnd());
        }
    }

    /**
     * Returns null when nothing is selected or the selected node is a group or top-level node.
     */
    private String getFileName() {
        String fileName = null;
        TreePath tp = treeList.getSelectionPath();
        if (tp == null) {
            return null;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
        Object uo = node.getUserObject();
        if (uo instanceof UserObject) {
            fileName = ((UserObject) uo).getFileName();
        }
        return fileName;
    }
    
    private UserObject getUserObject() {
        TreePath tp = treeList.getSelectionPath();
        if (tp == null) {
            return null;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();
        Object uo = node.getUserObject();
        if (uo instanceof UserObject) {
            return (UserObject) uo;
        } else {
            return null;
        }
    }

     /**
      *  Expand the entire tree, collapsing "Part of Speech" except for the export language
      */
    private void expandCollapseTrees() {
        // Traverse tree from root
        TreeUtilities.fullyExpandAll(treeList);
        // Whether a path is found depends on TreeUtilities matching this text. When none is found,
        // the tree stays fully expanded.
        TreePath partOfSpeech = TreeUtilities.getTreePathFromGenericText(treeList, "Part of Speech");
        if (partOfSpeech != null) {
            TreeUtilities.fullyCollapsePath(partOfSpeech, treeList);
            TreePath [] loadededLang = TreeUtilities.getChildPaths(partOfSpeech);            
            if (loadededLang != null) {
                for(int i=0; i<loadededLang.length; i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)loadededLang[i].getLastPathComponent();    
                    String value = node.toString();
                    // Only the child whose label equals the export language, ignoring case, is
                    // expanded again after collapsing.
                    if (value.equalsIgnoreCase(mainTextMiningPanel.getProject().getExportLanguage())) {
                        TreeUtilities.expandNode(treeList, node);
                    }
                }
            }
        } 
    }

    /**
     * Closes the dialog
     */
    @Override
	public void closeDialog() {
        // The selected file's pending edits are flushed with line trimming before the events are
        // built.
        String fileName = this.getFileName();
        if (fileName != null) {
            this.saveCurrentDataSet(fileName);
        }
        if (exportLangChanged) {
            project.setModified(true); 
        }
        // Both events pass currentOpenFile, or the last file opened when no file is open now.
        String eventFile = (currentOpenFile != null || currentUserObject == null) ? currentOpenFile : currentUserObject.getFileName();
        if (anyTextChanged) {
            project.setModified(true);
            // Code 20 is fired for general resource edits and code 22 for excludedTypes.txt edits.
            this.mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(20, new String(eventFile), this, eventFile));
        }
        if (this.excludeType) {
            project.setModified(true);
            this.mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(22, new String(eventFile), this, eventFile));
        }

        // The flags are cleared after firing so that the next close fires only for new changes.
        exportLangChanged = false;
        anyTextChanged = false;
        excludeType = false;
        
        textChanged = false;
        // Reloads the selected file and clears the undo history for the next time the panel is
        // shown.
        treeValueChanged(false);
    }

    @Override
	public void setVisible(boolean inVis) {
        super.setVisible(inVis);
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    private class TreeListSelectionListener implements
        TreeSelectionListener {
        @Override
		public void valueChanged(TreeSelectionEvent e) {
            // Every selection change clears the undo history, because undoable is false.
            treeValueChanged(false);
        }
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    private class ComboBoxActionListener implements ActionListener {
        
        @Override
		public void actionPerformed(ActionEvent e) {            
            // The selected row is captured before the tree is replaced so that the same row index
            // can be selected in the new tree.
            int [] selectedItem = treeList.getSelectionRows();
            // Flushes the current file's edits into the cache before the language check, whether
            // or not the tree is rebuilt.
            treeValueChanged(true);
            exportLang = (String)exportLanguage.getSelectedItem();
            // Nothing is rebuilt when the chosen item equals the project's current language.
            if (!mainTextMiningPanel.getProject().getExportLanguage().equals(exportLang)) {
                exportLangChanged = true;
                mainTextMiningPanel.getProject().setExportLanguage(exportLang);
                treeList.setModel( new DefaultTreeModel( createTreeNode() ));
                treeList.setRootVisible(false);
                treeList.setShowsRootHandles(true);
                treeList.addTreeSelectionListener(new TreeListSelectionListener());
                expandCollapseTrees();
                treeList.setSelectionRow(1);
                // The old row index is restored in the new tree, where it may point to a different
                // node.
                if (selectedItem != null && selectedItem[0] >=0)  {
                    treeList.setSelectionRow(selectedItem[0]);
                }
            }
        }
    }
}
