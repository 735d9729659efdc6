package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddNewTermsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTreeNode;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable{

    private MainTextMiningPanel mainTextMiningPanel;
    private TreePath cutTreePath = null;
    private boolean playSound = true;

    /**
     * A cut only remembers the path, and a copy forgets any earlier cut. The node stays in the
     * tree until the paste moves it.
     */
    private void copyActionPerformed(boolean isCut) {
        TreePath path = this.getSelectionPath();

        if (isCut) {
            cutTreePath = path;
        } else {
            cutTreePath = null;
        }

        // The cut marker is updated before this check, so a cut with nothing selected clears any
        // earlier cut.
        if (path == null) {
            return;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        NodeData nodeData = (NodeData) node.getUserObject();
        nodeData.getName();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        clipboard.setContents(new TransferableTreeNode(path), null);

        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }
    }

    private void libPasteActionPerformed() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        Transferable transferable = clipboard.getContents(null);

        try {
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            for (int i = 0; i < flavors.length; i++) {
                if (transferable.isDataFlavorSupported(flavors[i])) {
                    String value = flavors[i].getHumanPresentableName();

                    // paste
                    if (value.equals("TreePath")) {
                        value = (String) transferable.getTransferData(flavors[i]);
                        String[] valueArray = value.split(",");
                        // The "TreePath" flavor carries a comma-separated string whose first two
                        // fields are passed to TreeUtilities.getTypeNode. A string with no comma
                        // makes valueArray[1] throw.
                        DefaultMutableTreeNode node = TreeUtilities.getTypeNode(valueArray[1], valueArray[0], mainTextMiningPanel);
                        // When the type is still found in the tree it is cloned into the library.
                        // When it is not found and a cut is pending, the node kept from the cut is
                        // moved instead.
                        if (node != null) {
                            pasteTypeToLibrary(node);
                        } else if ((node == null) && (cutTreePath != null)) {
                            DefaultMutableTreeNode cutNode = (DefaultMutableTreeNode) cutTreePath.getLastPathComponent();
                            if (cutNode != null) {
                                pasteCutTypeToLibrary(cutNode);
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedFlavorException except1) {
            LogFactory.getLog(getClass()).debug("", except1);
        } catch (IOException except2) {
            LogFactory.getLog(getClass()).debug("", except2);
        }
    }

    private boolean pasteTypeToLibrary(DefaultMutableTreeNode node) {
        DefaultMutableTreeNode copyNode;
        boolean canceled = true;
        TypeNodeData typeData = (TypeNodeData) node.getUserObject();
        ProjType currentType = typeData.getType();
        // The paste target is the library of the selected node, so a selection is required.
        // getSelectionPath returning null makes this line throw.
        DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        NodeData selectionData = (NodeData) selectionNode.getUserObject();
        ProjectLibrary lib = selectionData.getLibrary();

        // check duplicate type
        String typeName = node.toString();
        // Type names must be unique within a library. A clash is reported and leaves the tree
        // unchanged.
        if (isTypeDuplicate(typeName, lib)) {
            // popup an alert dialog
            JOptionPane.showMessageDialog(Utils.getFrame(this),
                    Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") + "\"" + node.toString() + "\"",
                    Translator.translate("JTreeBean.WarningDuplicateType"),
                    JOptionPane.WARNING_MESSAGE);
            // A true return means the paste did not happen. false is returned only after the node
            // is inserted and the undo entry is stored.
            return canceled;
        }

        ProjType destinationType = DBUtils.cloneTypeAndAddToLibrary(currentType, lib, mainTextMiningPanel);
        if (destinationType == null) {
            return canceled;
        }

        copyNode = new DefaultMutableTreeNode(destinationType.getTypeName());

        TypeNodeData orandPart = new TypeNodeData("true", destinationType.getTypeName(), destinationType);
        copyNode.setUserObject(orandPart);

        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        // The new type node always goes in as the first child of the selected node, which is why
        // the undo entry records index 0.
        treeModel.insertNodeInto(copyNode, selectionNode, 0);
        this.setSelectionPath(getTreePathFromNode(copyNode));
        treeModel.fireNodeChanged(selectionNode);

        // for undo
        int[] indices = {0};
        Vector vCopyNode = new Vector();
        // The undo record is a 7-slot array in which only slots 0, 1, 3 and 5 are filled: the
        // parent, the inserted node, its data and the child indices. The undo handler reads these
        // positions.
        Object object[] = new Object[7];

        object[0] = selectionNode;
        object[1] = copyNode;
        object[3] = orandPart;
        object[5] = indices;

        vCopyNode.add("type");
        vCopyNode.add(object);

        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vCopyNode);
        mainTextMiningPanel.setMenuUndoButton(true);
        // A new edit makes redo history invalid, so redo is cleared whenever an undo entry is
        // pushed.
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        mainTextMiningPanel.getSoundHelper().playPasteSound();

        canceled = false;

        return canceled;
    }

    private boolean pasteCutTypeToLibrary(DefaultMutableTreeNode moveNode) {
        boolean cancelled = true;
        TypeNodeData moveTypeData = (TypeNodeData) moveNode.getUserObject();

        ProjType moveType = moveTypeData.getType();
        DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        NodeData selectionData = (NodeData) selectionNode.getUserObject();
        ProjectLibrary lib = selectionData.getLibrary();

        // check duplicate type
        String typeName = moveNode.toString();
        if (isTypeDuplicate(typeName, lib)) {
            // popup an alert dialog
            JOptionPane.showMessageDialog(Utils.getFrame(this),
                    Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") + "\"" + moveNode.toString() + "\"",
                    Translator.translate("JTreeBean.WarningDuplicateType"),
                    JOptionPane.WARNING_MESSAGE);
            return cancelled;
        }

        // The database is updated before the tree. If the database update fails, the node is left
        // where it is and nothing is recorded for undo.
        if (!DBUtils.addTypeToLibrary(moveType, lib, moveTypeData.getVector(mainTextMiningPanel), mainTextMiningPanel)) {
            return cancelled;
        }

        DictTreeDataModel model = (DictTreeDataModel) getModel();
        // The cut node itself is inserted, not a copy.
        model.insertNodeInto(moveNode, selectionNode, 0);
        this.setSelectionPath(getTreePathFromNode(moveNode));
        model.fireNodeChanged(selectionNode);

        // for undo
        int[] indices = {0};
        Vector vCutNode = new Vector();
        Object object[] = new Object[7];

        object[0] = selectionNode;
        object[1] = moveNode;
        object[3] = moveTypeData;
        object[5] = indices;

        vCutNode.add("type");
        vCutNode.add(object);

        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vCutNode);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        mainTextMiningPanel.getSoundHelper().playPasteSound();

        cancelled = false;
        return cancelled;
    }

    private void formFocusLost() {

        Component cp;
        Component cp1 = this;

        // reset the border of the enclosing scroll pane
        do {
            cp = cp1.getParent();
            if (cp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) cp;
                scrollPane.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
                break;
            }
            if (cp == null) {
                break;
            }
            cp1 = cp;
        } while (true);

        mainTextMiningPanel.setLastFocusComponent(this);
    }

    private void formFocusGained() {
        Component cp;
        Component cp1;

        // clear current selection from other components
        mainTextMiningPanel.clearSelectionFromTables(null);
        cp1 = this;

        // draw a black border around the enclosing scroll pane
        do {
            cp = cp1.getParent();
            if (cp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) cp;
                scrollPane.setBorder(new LineBorder(new Color(0, 0, 0), 2));
                break;
            }
            if (cp == null) {
                break;
            }
            cp1 = cp;
        } while (true);
    }

    private void deleteActionPerformed() {
        deleteTypeNode(null);
    }

    private void insertTypeActionPerformed() {
        addNode();
    }

    public void addDataFlavorText(String value, int position) {
        DefaultMutableTreeNode node = null;
        if (this.getSelectionPath() == null) {
            // With no selection, row 1 is used, which is the first row below the project root.
            node = (DefaultMutableTreeNode) this.getPathForRow(1).getLastPathComponent();
        } else {
            node = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        }
        if (value == null || value.length() <= 0) {
            return;
        }
        // Each character of the panel delimiter and the newline splits the input into terms. Empty
        // pieces are dropped and each term is trimmed.
        String delimeter = mainTextMiningPanel.getDelimiter() + "\n";
        StringTokenizer terms = new StringTokenizer(value, delimeter);
        String[] termArray = new String[terms.countTokens()];
        int index = 0;
        while (terms.hasMoreTokens()) {
            String s = terms.nextToken().trim();
            termArray[index++] = s;
        }
        
       // When a library is selected, its first type is the one that receives the terms, so a
       // library with no types makes getChildAt(0) throw.
       if(!(node.getUserObject() instanceof TypeNodeData)) {  // a library
            // This uses the selection path, not the row-1 fallback above, so it assumes a
            // selection exists whenever a library node was picked.
            DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode)getLibraryNodeFromPath(this.getSelectionPath()).getChildAt(0);
            node = typeNode;
        }
        
        addTermsToType(node, termArray);
    }

    /**
     * Add new terms to selected type, from the add-terms dialog
     */
    public void newTermsActionPerformed(ActionEvent e) {
        String[] termArray = null;

        ArrayList<String> fileImportedTerms = new ArrayList<String>();
        Frame frame = Utils.getFrame(this);
        AddNewTermsDialog dialog = new AddNewTermsDialog(frame, true);
        // A selection must exist before the dialog opens, or this line throws.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();

        dialog.setLocation(Utils.getCenterLocation(dialog, getToolkit().getScreenSize()));
        dialog.setVisible(true);

        if (dialog.getValue() == JOptionPane.OK_OPTION) {
            String terms = dialog.getTerms();
            if (terms == null || terms.length() < 1) {
                return;
            }
            // Divide the list of terms into substrings.
            String delimeter = mainTextMiningPanel.getDelimiter() + "\n";
            StringTokenizer inputTerms = new StringTokenizer(terms, delimeter);
            termArray = new String[inputTerms.countTokens()];
            int i = 0;
            while (inputTerms.hasMoreTokens()) {
                String s = inputTerms.nextToken().trim();
                termArray[i++] = s;
            }

           if(!(node.getUserObject() instanceof TypeNodeData)) {  // a library
                    DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode)getLibraryNodeFromPath(this.getSelectionPath()).getChildAt(0);
                    node = typeNode;
                }
            addTermsToType(node, termArray);
        }
    }

    /**
     * Check if there is any duplicate terms in the array
     * @param list rows collected so far
     * @param curTerm term to look for, ignoring case
     * @return true if the term is already in the list
     */
    private boolean checkDupInArray(ArrayList list, String curTerm) {
        boolean duplicate = false;

        for (int j = 0; j < list.size(); j++) {
            TermTableRow termData = (TermTableRow) list.get(j);
            // The comparison ignores case, so "Apple" and "apple" count as the same term.
            if (termData.getTerm().getTerm().equalsIgnoreCase(curTerm)) {
                duplicate = true;
                break;
            }
        }

        return duplicate;
    }

    /*** addTerms to node*/
    public void addTermsToType(DefaultMutableTreeNode node, String[] termArray) {
        ArrayList<TermTableRow> dataArray = new ArrayList<TermTableRow>(termArray.length);
        ArrayList duplicateTerms = new ArrayList();
        TermTableRow termData;
        ProjTerm projTerm;
        TypeUndo undoTerms = new TypeUndo("removeTerms", null, node, null, null);
        boolean valid = false;
        TypeNodeData typeData = (TypeNodeData) node.getUserObject();
        ProjType projType = typeData.getType();
        ProjectLibrary lib = projType.getLibrary();
        // for japanese emotion type
        ProjType typeApplied = null;
        // applyNode serves as the type node for rows created under a sense type. Its user object
        // is set only for the "jp" language.
        DefaultMutableTreeNode applyNode = new DefaultMutableTreeNode("");
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            applyNode.setUserObject(getEmptyTypeNode(lib));
            typeApplied = getEmptyTypeNode(lib).getType();
        }

        // Terms are walked from last to first, so a duplicate that is caught keeps its last
        // occurrence in the input, and dataArray holds the terms in reverse input order.
        for (int i = termArray.length - 1; i > -1; i--) {
            String converted = JapaneseCharConversion.halfandFullWidthConversion(termArray[i]);
            // For a sense type the term is stored under the type from getEmptyTypeNode, and the
            // selected node is kept as its emotion type. typeApplied is set only when the language
            // is "jp", so outside that language this branch would dereference null.
            if (!projType.isSense()) {
                projTerm = new ProjTerm(converted, lib,
                        projType, projType.getMatchRestrictionDefault(), false, false, projType.isDoInflected());
                termData = new TermTableRow(mainTextMiningPanel, projTerm, node);
            } else {
                projTerm = new ProjTerm(converted, lib,
                        typeApplied, typeApplied.getMatchRestrictionDefault(), false, false, typeApplied.isDoInflected());
                projTerm.setEmotionType(projType);
                projTerm.setType(typeApplied);
                termData = new TermTableRow(mainTextMiningPanel, projTerm, applyNode);
                termData.setEmotionTypeNode(node);
                termData.setTypeNode(applyNode);
            }
            // A term that clashes with one already in this type, or with one queued earlier in
            // this call, is never added. Choosing OK skips only that term, while any other choice
            // ends the whole add with nothing written.
            if (checkDupTermSameType(termData) || checkDupInArray(dataArray, converted)) {  // check if any duplicate terms in the same type
               Frame frame = Utils.getFrame(this);
                Object[] options = {"OK", "CANCEL"};
                int n = JOptionPane.showOptionDialog(frame,
                        Translator.translate("JTreeBean.DuplicatesNotAllowedInSameType") + "\"" + termData.getTerm().getTerm() + "\"",
                        Translator.translate("WarningDuplicateTerm"),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[0]);

                if (n != JOptionPane.OK_OPTION) { // cancel
                    return;
                }
            } else {
                dataArray.add(termData);
            }
        }

        // check terms that are already in other types
        for (int betDet = 0; betDet < dataArray.size(); betDet++) {
            TermTableRow data = dataArray.get(betDet);
            // A term that exists in other types is only flagged here. It is still added unless the
            // user cancels the alert.
            if (isDuplicateTerms(data)) {
                duplicateTerms.add(data.getTerm().getTerm());
            }
        }
        
        if (duplicateTerms.size() > 0) {
            Frame frame = Utils.getFrame(this);
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true, mainTextMiningPanel.getProject(),
                    (String[]) duplicateTerms.toArray(new String[duplicateTerms.size()]), mainTextMiningPanel);
            dialog.setLocation(Utils.getCenterLocation(dialog, getToolkit().getScreenSize()));
            dialog.setVisible(true);
            // Only an explicit cancel stops the add. Any other way of closing the dialog
            // continues.
            if (dialog.getValue() == JOptionPane.CANCEL_OPTION) { // cancel
                return;
            }
        }

        // Nothing reaches the detail table or the undo record until every duplicate prompt has
        // been passed, so cancelling at any prompt leaves the type unchanged.
        for (int i = 0; i < dataArray.size(); i++) {
            termData = dataArray.get(i);
            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(termData.getTerm(), termData.getTerm().getType());
            undoTerms.addTerm(termData);
            addRowOfDataToNode(termData, termData.getTypeNode(), -1, false, duplicateTerms);
            valid = true;
        }

        // The undo entry is recorded only when at least one term was added. An input made only of
        // duplicates leaves the undo and redo history untouched.
        if (valid) {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "removeTerms", undoTerms);
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
            updateEventAndToolTips(node, lib);
            updateDetailTable(true);
        }
    }

    /** Receives mouse click events from the user */
    private void formMouseReleased(MouseEvent evt) {
        int localSelRow = getRowForLocation(evt.getX(), evt.getY());
        if (localSelRow == -1) {
            return;
        }
        DefaultMutableTreeNode localSelNode = (DefaultMutableTreeNode) this.getPathForLocation(evt.getX(), evt.getY()).getLastPathComponent();
        int nodeLevel = localSelNode.getLevel();
        String opsys = java.lang.System.getProperty("os.name", "generic");
        opsys = opsys.toLowerCase(Locale.ENGLISH);
        // On macOS the button-3 release also opens the menu, because isPopupTrigger may not report
        // true there on release.
        if (evt.isPopupTrigger() || ((opsys.indexOf("mac") >= 0 || opsys.indexOf("darwin") >= 0) &&//mac
                (evt.getButton() == MouseEvent.BUTTON3))) {
            doPopUp(nodeLevel, evt, localSelRow, localSelNode);
        }
    }

    private void doPopUp(int nodeLevel, MouseEvent evt, int localSelRow, DefaultMutableTreeNode localSelNode) {
        // Tree depth selects the menu: level 0 is the project, level 1 a library, and deeper
        // levels are types.
        if (nodeLevel == 0) { // Project
            popupProjectControl(evt);
        } else if (nodeLevel == 1) { // library
            TreePath tp = this.getPathForRow(0);
            DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
            popupLibraryControl(evt, localSelRow,
                    ((DefaultMutableTreeNode) tp.getLastPathComponent()).getChildCount(), projectNode.getIndex(localSelNode));
        } else if (nodeLevel > 1) { // type
            // Index 1 of the path is always the library that contains this type.
            DefaultMutableTreeNode libNode = (DefaultMutableTreeNode) localSelNode.getPath()[1];
            popupTypeControl(evt, libNode.getChildCount(), libNode.getIndex(localSelNode), localSelNode);
        }
    }

    private void toggleCheckBox(DefaultMutableTreeNode localSelNode) {
        int amountOfTypes = 1;
        boolean hasCheckedType = true;
        boolean selected;
        NodeData nd = (NodeData) localSelNode.getUserObject();
        // Clearing a check box also clears the tree selection and empties the detail table.
        // Setting one on a type also sets its library, so a checked type is never left under an
        // unchecked library.
        if (nd.isSelected()) {
            selected = false;
            nd.setSelected(selected);

            // clear selection
            this.clearSelection();
            DetailTableModel model = (DetailTableModel) mainTextMiningPanel.getDictDetailTable().getModel();
            model.clearTable();
            hasCheckedType = false;
        } else {
            selected = true;
            ((NodeData) localSelNode.getUserObject()).setSelected(selected);
            if (nd instanceof TypeNodeData) {
                DefaultMutableTreeNode node = getLibraryNodeFromTypeNode(localSelNode);
                NodeData libNodeData = (NodeData) node.getUserObject();
                libNodeData.setSelected(true);
            }
        }

        // The new state is pushed to the node and every descendant before the side tables reload,
        // so the reload sees the final selection.
        setCheckBoxForChildren(localSelNode, selected);
        mainTextMiningPanel.getSubstitutionTable().reloadDataModelFromProjectLibrary();
        mainTextMiningPanel.getExcludeTable().reloadDataModelFromProjectLibrary();
        mainTextMiningPanel.getSuffixTable().reloadDataModelFromProjectLibrary();
       
        mainTextMiningPanel.getPatternTable().reloadDataModelFromProjectLibrary();
        setSelectionPath(TreeUtilities.getPath(localSelNode));
        
        checkForcedTermsForAddLibrary(nd.getLibrary(), true, hasCheckedType);
    }
    
     private void formMousePressed(MouseEvent evt) {

        int width = 24;
        int mouseX = evt.getX();
        int mouseY = evt.getY();

        int localSelRow = getRowForLocation(mouseX, mouseY);
        TreePath localSelPath = getPathForLocation(mouseX, mouseY);

        //determine if a check-box was clicked
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (localSelRow != -1) {
                // Row 0 is the project root, which has no check box.
                if (localSelRow > 0) {
                    // The check box is located by nesting depth. A path of 3 nodes gives an offset
                    // of 3 * 20 + 2 = 62, so a click with x from 62 to 74 toggles the box and any
                    // other x selects the row in the normal way.
                    int myOffset = localSelPath.getPathCount() * 20 + 2;
                    if (mouseX <= myOffset + 12) {
                        if (mouseX >= myOffset) {
                            toggleCheckBox((DefaultMutableTreeNode) localSelPath.getLastPathComponent());
                            return;
                        }
                    }
                }
            }
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            setSelectionRow(localSelRow);
        }
    }

    /** Set the check box state for a particular tree node and all its child nodes */
    public void setCheckBoxForChildren(DefaultMutableTreeNode node, boolean state) {
        // The breadth-first enumeration includes the node itself, so the node's own state is set
        // here too.
        for (Enumeration e = node.breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode localChildNode = (DefaultMutableTreeNode) e.nextElement();
            ((NodeData) localChildNode.getUserObject()).setSelected(state);
        }
        updateDetailTable(true);
        mainTextMiningPanel.getDictDetailTable().resizeAndRepaintTable();
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.fireNodeChanged(node);
    }

    /** Receives changes events when user selects tree node */
    private void formValueChanged() {
        mainTextMiningPanel.setMenu(this, -1);
        mainTextMiningPanel.getDictDetailTable().clearSelections();
        updateDetailTable(true);
    }

    /** Gets all terms (TermTableRows) of selection node path */
    public Vector getTermData() {
        TreePath selectedPath = this.getSelectionPath();
        if (selectedPath == null) {
            selectedPath = getPathForRow(1);
        }
        Vector vector = new Vector();
        DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
        for (Enumeration e1 = localDefaultMutableTreeNode.breadthFirstEnumeration(); e1.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e1.nextElement();
            // Every node at or below the selection is expected to hold TypeNodeData. A library or
            // project node would fail this cast.
            assert (node.getUserObject() instanceof TypeNodeData);
            TypeNodeData data = (TypeNodeData) node.getUserObject();
            if (!data.isSelected()) {
                continue;
            }
            Vector vector1 = data.getVector(mainTextMiningPanel);
            if (vector1 != null) {
                for (int j = 0; j < vector1.size(); j++) {
                    vector.add((TermTableRow) vector1.elementAt(j));
                }
            }
        }
        // for new term row
        vector.add(new TermTableRow(mainTextMiningPanel, mainTextMiningPanel.getFirstLibrary()));
        return vector;
    }

    /** Gets selection path */     
    public String getPath() {
        TreePath selectionPath = getSelectionPath();
        if (selectionPath == null) {
            selectionPath = getPathForRow(1);
        }
        StringBuffer selectionPathBuf = new StringBuffer();
        Object[] objPath = selectionPath.getPath();
        for (int j = 0; j < objPath.length; j++) {
            // When the last element is a tree node, every element is treated as one. Nodes without
            // data are skipped and the names are joined with "/".
            if (objPath[objPath.length - 1] instanceof DefaultMutableTreeNode) {
                NodeData nodeData = (NodeData) ((DefaultMutableTreeNode) objPath[j]).getUserObject();
                if (nodeData == null) {
                    continue;
                }
                selectionPathBuf.append(nodeData.getName() + "/");
            }
        }
        // The trailing "/" is removed here. If no node had data the buffer is empty and this line
        // throws.
        selectionPathBuf.deleteCharAt(selectionPathBuf.length() - 1);
        return selectionPathBuf.toString();
    }
    
    /** Gets name of selected node */    
    public String getSelectedNodeName(TreePath selectedPath) {
        if (selectedPath == null) {
            return "";
        }
        NodeData nd = (NodeData) ((DefaultMutableTreeNode) selectedPath.getLastPathComponent()).getUserObject();
        if (nd != null) {
            return nd.getName();
        } else {
            return "";
        }
    }
}
