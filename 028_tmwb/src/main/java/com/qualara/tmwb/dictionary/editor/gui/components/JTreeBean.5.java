package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Frame;
import java.awt.dnd.Autoscroll;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree of library and type nodes for the dictionary editor. It also acts as the undo/redo listener
 * for term add and move operations.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider,
        UndoRedoListener, Serializable {

	private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Recomputes type tooltips from their term rows, either for one type node or, given null, for
     * all types.
     */
    private void updateTypeToolTips(DefaultMutableTreeNode type){

        // A null argument refreshes every type node reachable from the root at row 0.
        if (type == null){
            Enumeration treeNodeEnum = ((DefaultMutableTreeNode)getPathForRow(0)
                                .getLastPathComponent()).breadthFirstEnumeration();

            while (treeNodeEnum.hasMoreElements()){
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeNodeEnum.nextElement();
                NodeData nodeData = (NodeData) node.getUserObject();
                if (node.getUserObject() instanceof TypeNodeData) {
                    TypeNodeData typeNodeData = (TypeNodeData)nodeData;
                    Vector vctTerms = typeNodeData.getVector(mainTextMiningPanel);
                    if (vctTerms != null){

                        String strHolder = Utils.getToolTipFromTerm(vctTerms);
                        // Only a result longer than one character replaces the tooltip. Otherwise
                        // the previous tooltip stays.
                        if (strHolder.length()>1){
                            nodeData.setToolTip(strHolder);
                        }
                    }
                }
            }
        } else if (type.getUserObject() instanceof TypeNodeData){
            TypeNodeData typeNodeData = (TypeNodeData)type.getUserObject();
            Vector vctTerms = typeNodeData.getVector(mainTextMiningPanel);
            if (vctTerms != null){

                String strHolder = Utils.getToolTipFromTerm(vctTerms);
                if (strHolder.length()>1){
                    typeNodeData.setToolTip(strHolder);
                }
            }
        }
    }

    /**
     * Refills the detail table with the terms of the current tree selection
     * (or of the second row if nothing is selected) and updates its title.
     */
    public void updateDetailTable(boolean isOverRiddenSort) {
        // A pending cell edit is ended before the table's rows are replaced.
        mainTextMiningPanel.getDictDetailTable().finishEdit();

        TreePath path = getSelectionPath();
        if(path == null) {
            // got no slection, change to top node of the tree, English,etc
            path = getPathForRow(1);
        }
        Vector data = new Vector();
        StringBuffer title = null;
        if (path != null) {
            String selectedNode = getSelectedNodeName(path);
            mainTextMiningPanel.setHighlightString(selectedNode);
            title = getTitlePath(path);
            data = buildDataForTable(path);
        }
        // add a blank first row for entering new terms.
        data.add(0, new TermTableRow(mainTextMiningPanel, null));
        JTableBean dictDetailTable = mainTextMiningPanel.getDictDetailTable();
        (((DetailTableModel)(mainTextMiningPanel.getDictDetailTable().
                getModel()))).updateDataVector(data);
        dictDetailTable.setComboBoxForTypes();
        //This is Japanese only.
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            mainTextMiningPanel.getSubstitutionTable().setComboBoxForTypes();
        }
        //the title for the table;
        if (title != null) {
            TitledBorder border = (TitledBorder)mainTextMiningPanel.
                    getDictDetailPanel().getBorder();
            // The border title is changed only in editor-only mode.
            if (mainTextMiningPanel.isEditorOnly()){
                border.setTitle(title.toString());
            }
        }
        if (isOverRiddenSort) {
            //I am simply resorting the current table view.
            mainTextMiningPanel.getDictDetailTable().sortCurrentColumn();
        }
        dictDetailTable.resizeAndRepaintTable();
        mainTextMiningPanel.repaint();
    }

    /**
     * Builds the rows shown for a selected sense type by scanning the subtree at path.
     */
    private Vector buildDataForTableOfSenseType(TreePath path, ProjType forSenseType) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)path.getLastPathComponent();
        Enumeration treeNodeEnum = root.breadthFirstEnumeration();
        Vector data = new Vector();
        while (treeNodeEnum.hasMoreElements()){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeNodeEnum.nextElement();
            NodeData nodeData = (NodeData) node.getUserObject();

            if (node.getUserObject() instanceof TypeNodeData) {
                TypeNodeData typeNodeData = (TypeNodeData)nodeData;
                // Sense types are skipped; only the rows of ordinary types are matched against
                // forSenseType.
                if (!typeNodeData.getType().isSense()) {
                    Vector typeNodeDataVct = typeNodeData.getVector(mainTextMiningPanel);
                    if (typeNodeDataVct != null) {
                        for (int i = 0; i < typeNodeDataVct.size(); i++) {
                            ProjType tempType = ((TypeNodeData)((TermTableRow)typeNodeDataVct.elementAt(i)).getEmotionTypeNode().getUserObject()).getType();
                            // Matching is by type name, ignoring case.
                            if (tempType.getTypeName().equalsIgnoreCase(forSenseType.getTypeName())) {
                                data.add((TermTableRow)typeNodeDataVct.elementAt(i));
                            }
                        }
                    }
                }
            }
        }
        // Rows of the library's empty type node are matched the same way and added last.
        Vector typeNodeDataVct = getEmptyTypeNode(forSenseType.getLibrary()).getVector(mainTextMiningPanel);
        if (typeNodeDataVct != null) {
            for (int i = 0; i < typeNodeDataVct.size(); i++) {
                ProjType tempType = ((TypeNodeData)((TermTableRow)typeNodeDataVct.elementAt(i)).getEmotionTypeNode().getUserObject()).getType();
                if (tempType.getTypeName().equalsIgnoreCase(forSenseType.getTypeName())) {
                    data.add((TermTableRow)typeNodeDataVct.elementAt(i));
                }
            }
        }
        return data;
    }

    /**
     * Builds the detail rows for everything selected under the last node of path.
     */
    private Vector buildDataForTable(TreePath path){
        Vector data = new Vector();
        Vector libraries = new Vector();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)path.getLastPathComponent();
        Enumeration treeNodeEnum = root.breadthFirstEnumeration();

        while (treeNodeEnum.hasMoreElements()){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeNodeEnum.nextElement();
            NodeData nodeData = (NodeData) node.getUserObject();
            // Only the unselected node itself is skipped. The breadth-first walk still visits its
            // children, so selected types under it still contribute rows.
            if (!nodeData.isSelected()) {
                continue;
            }
            if (node.getUserObject() instanceof TypeNodeData) {
                TypeNodeData typeNodeData = (TypeNodeData)nodeData;
                Vector typeNodeDataVct = typeNodeData.getVector(mainTextMiningPanel);
                if (typeNodeDataVct != null) {
                    for (int i = 0; i < typeNodeDataVct.size(); i++){
                        data.add((TermTableRow)typeNodeDataVct.elementAt(i));

                    }                }

            } else if (node.getUserObject() instanceof LibraryNodeData) {
                // Libraries found below the selection are collected so the terms of their empty
                // type node can be appended after the walk.
                libraries.add(nodeData.getLibrary());
                calculateSenseCount(nodeData.getLibrary());
            }
        }
        //no library below the selection: a selected sense type shows the
        //matching terms of the other types under its parent instead
        if (libraries.size() == 0) {
            if (root.getUserObject() instanceof TypeNodeData) {
                TypeNodeData typeNode = (TypeNodeData)root.getUserObject();
                if (typeNode.getType().isSense()) {
                    // A selected sense type has no rows of its own here. It shows the terms of the
                    // non-sense types under its parent whose linked type has the same name.
                    data = buildDataForTableOfSenseType(path.getParentPath(), typeNode.getType());
                }
            }
        } else {
            for (int i = 0; i < libraries.size(); i ++) {
                TypeNodeData typeNode = getEmptyTypeNode((ProjectLibrary)libraries.elementAt(i) );
                if (typeNode == null) {
                    continue;
                }
                Vector typeNodeDataVct = typeNode.getVector(mainTextMiningPanel);
                if (typeNodeDataVct != null) {
                    for (int j = 0; j < typeNodeDataVct.size(); j++){
                        data.add((TermTableRow)typeNodeDataVct.elementAt(j));
                    }
                }
            }
        }

        return data;
    }

    /**
     * Joins the names of the nodes on the path with "/" to form the table title.
     */
    private StringBuffer getTitlePath(TreePath path){
        StringBuffer pathName = new StringBuffer();
        Object[] obj = path.getPath();
        for (int i = 0; i < obj.length; i++) {
            if (obj[obj.length-1] instanceof DefaultMutableTreeNode) {
                NodeData nodeData = (NodeData)((DefaultMutableTreeNode)obj[i]).getUserObject();
                if (nodeData != null) {
                    pathName.append(nodeData.getName() + "/");
                }
            }
        }
        // Drops the trailing separator, e.g. "Root/Lib/Type/" becomes "Root/Lib/Type".
        pathName.deleteCharAt(pathName.length()-1); // remove last slash
        return pathName;
    }

    /**
     * Name of the selected node, falling back to row 1 when nothing or only the root is selected.
     */
    public String getSelectedNode() {
        TreePath tPath =  getSelectionPath();
        if (tPath == null) {
            return getPathForRow(1).getLastPathComponent().toString();
        }
        // A selected root is treated like no selection and reported as row 1.
        if (getRowForPath(tPath) == 0) {
            return getPathForRow(1).getLastPathComponent().toString();
        }
        return tPath.getLastPathComponent().toString();
    }

    /* ************************  Undo  Redo  *********************************************/

    /**
     * Undoes the adding of terms: removes them from their types again.
     */
    public void undoAddTerms(TypeUndo undo, String whatEntered){
        Vector terms = undo.getTerms();
        deleteTermsFromType(terms, false);
        mainTextMiningPanel.getDictDetailTable().deleteRowsFromTermHashTable(terms);
        if (whatEntered.equals("redo")) {
            // Called as "redo", the removal goes back onto the undo stack; otherwise it is stored
            // for redo. Either way it is recorded under "addTerm".
            mainTextMiningPanel.getRedoUndo().putUndo(this, "addTerm", undo);
            mainTextMiningPanel.setMenuUndoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putRedo(this, "addTerm", undo);
            mainTextMiningPanel.setMenuRedoButton(true);
        }
        updateDetailTable(true);
    }
    /**
     * Redoes the adding of terms: adds them to their types again.
     */
    public void redoAddTerm(TypeUndo undo, String whatEntered){
        ArrayList termArray = new ArrayList();
        Vector terms = undo.getTerms();
        Hashtable modifiedNodes = new Hashtable();
        for (int i=0; i<terms.size(); i++) {
            TermTableRow term = (TermTableRow)terms.get(i);
            // termArray is passed in to collect terms that turn out to be duplicates; if it is
            // non-empty afterwards, the alert dialog is shown.
            addRowOfDataToNode(term, term.getTypeNode(), -1, false, termArray);
            // The node serves as both key and value, so each modified type is refreshed only once
            // below.
            modifiedNodes.put(term.getTypeNode(), term.getTypeNode());
            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(term.getTerm(), term.getTerm().getType());
        }

        //let the user know about duplicate terms..
        if (termArray.size()>0){
            Frame frame = Utils.getFrame (JTreeBean.this);
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true,
                                mainTextMiningPanel.getProject(),
                                (String[])termArray.toArray(new String[termArray.size()]),
                                mainTextMiningPanel );
            dialog.setLocation(Utils.getCenterLocation(dialog,
                                getToolkit().getScreenSize()));
            dialog.setVisible(true);
        }
        //update events and tool tips of every modified type.
        Enumeration nodes = modifiedNodes.elements();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
            updateEventAndToolTips(node, ((TypeNodeData)node.getUserObject()).getType().getLibrary());
        }

        if (whatEntered.equals("redo")) {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "removeTerms", undo);
            mainTextMiningPanel.setMenuUndoButton(true);
        } else {
            // Recorded under "removeTerms", the opposite of the "addTerm" record that undoAddTerms
            // writes.
            mainTextMiningPanel.getRedoUndo().putRedo(this, "removeTerms", undo);
            mainTextMiningPanel.setMenuRedoButton(true);
        }
        updateDetailTable(true);
    }

    /**
     * Moves the given terms to the type of the given node. Terms already present
     * in that type are skipped; returns false if a Japanese term is not
     * recognized for the target type.
     */
    public boolean moveTerm(TermTableRow[] term, DefaultMutableTreeNode typeNode) {
        boolean isDuplicateTerms = false;
        ArrayList termArray = new ArrayList();
        Vector undoVector = new Vector();
        Vector libraryVctForEvent = new Vector();
        assert typeNode.getUserObject() instanceof TypeNodeData;
        TypeNodeData toTypeNodeData = (TypeNodeData)typeNode.getUserObject();
        for(int i=0; i<term.length; i++) {
            // Undo record for one term: [0] is the row, [1] is the type node it came from.
            // undoMoveTerm and redoMoveTerm read and rewrite this same layout.
            Object [] typeNodeArray = new Object[2];
            assert term[i].getTypeNode() instanceof DefaultMutableTreeNode;
            DefaultMutableTreeNode oldTypeNode = (DefaultMutableTreeNode)term[i].getTypeNode();
            assert oldTypeNode.getUserObject() instanceof TypeNodeData;
            TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
            ProjectLibrary oldTypeNodeLibrary = oldTypeNodeData.getType().getLibrary();//get the old library
            ProjectLibrary toTypeNodeLibrary = toTypeNodeData.getType().getLibrary();//get the new library

            if (checkDupTermSameType(term[i].getTerm().getTerm(), toTypeNodeData.getType())) {
                JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.DuplicatesNotAllowedInSameType") + "\"" + term[i].elementAt(0) +"\"", Translator.translate("WarningDuplicateTerm"), JOptionPane.WARNING_MESSAGE);
                // A duplicate skips only this term; the rest of the array is still moved.
                continue;
            }

            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                // A type named by a single space is exempt from the Japanese recognition check.
                if (!toTypeNodeData.getType().getTypeName().equalsIgnoreCase(" ")) {
                    Vector result = term[i].getTerm().getLibrary().getSensoPos(toTypeNodeData.getType().getTypeName(), term[i].getTerm().getTerm(),
                        term[i].getTerm().getKana());
                    if (result == null || result.firstElement() == null) {
                        JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.UnrecognizedAsVerb") + "\"" + term[i].elementAt(0) +"\"", Translator.translate("WarningUnrecognizedAsVerb"), JOptionPane.WARNING_MESSAGE);
                        // Returning here skips the events, undo entry and table refresh below,
                        // although terms earlier in the array have already been moved in this
                        // call.
                        return false;
                    }
                }
            }

            DBUtils.changeTermType(term[i].getTerm(), toTypeNodeData.getType());
            oldTypeNodeData.getVector(mainTextMiningPanel).remove(term[i]);
            term[i].setTypeNode(typeNode);
            // Moved rows go to the front of the target type's vector.
            toTypeNodeData.getVector(mainTextMiningPanel).add(0, term[i]);
            toTypeNodeData.initDataVector();
            oldTypeNodeData.initDataVector();
            //check for duplicates
            if (isDuplicateTerms(term[i])){
                isDuplicateTerms = true;
                (term[i].getTerm()).setForced(true);
                termArray.add(term[i].getTerm().getTerm());
            }
            //add it to the undo vector
            typeNodeArray[0] = term[i];
            typeNodeArray[1] = oldTypeNode;
            undoVector.add(typeNodeArray);

            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(term[i].getTerm(), term[i].getTerm().getType());
            //collect the libraries to notify.
            if (!libraryVctForEvent.contains(oldTypeNodeLibrary)) {
                libraryVctForEvent.add(oldTypeNodeLibrary);
            }
            if (!libraryVctForEvent.contains(toTypeNodeLibrary)) {
                libraryVctForEvent.add(toTypeNodeLibrary);
            }
        }


        //let the user know about duplicate terms..
        if (isDuplicateTerms){
            Frame frame = Utils.getFrame (JTreeBean.this );
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true,
                                mainTextMiningPanel.getProject(),
                                (String[])termArray.toArray(new String[termArray.size()]),
                                mainTextMiningPanel );
            dialog.setLocation(Utils.getCenterLocation(dialog,
                                getToolkit().getScreenSize()));
            dialog.setVisible(true);
        }

        //fire library changed event too.
        for (int i = 0; i < libraryVctForEvent.size(); i++) {
            // One event per affected library, fired after the loop and the duplicate dialog.
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, (ProjectLibrary)libraryVctForEvent.get(i)));
        }

        updateTypeToolTips(null);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", undoVector);
        mainTextMiningPanel.setMenuUndoButton(true);
        // A new move starts a new history branch, so any pending redo is dropped and the redo
        // button disabled.
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        updateDetailTable(true);
        return true;
    }

    /**
     * Moves the given term to the type of the given node. Returns false if the
     * term is already present in that type.
     */
    public boolean moveTerm(TermTableRow term, DefaultMutableTreeNode typeNode) {
        Vector undoVector = new Vector();
        assert typeNode.getUserObject() instanceof TypeNodeData;
        TypeNodeData toTypeNodeData = (TypeNodeData)typeNode.getUserObject();

        Object [] typeNodeArray = new Object[2];
        assert term.getTypeNode() instanceof DefaultMutableTreeNode;
        DefaultMutableTreeNode oldTypeNode = (DefaultMutableTreeNode)term.getTypeNode();
        assert oldTypeNode.getUserObject() instanceof TypeNodeData;
        TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
        ProjectLibrary oldTypeNodeLibrary = oldTypeNodeData.getType().getLibrary();//get the old library
        ProjectLibrary toTypeNodeLibrary = toTypeNodeData.getType().getLibrary();//get the new library

        if (checkDupTermSameType(term.getTerm().getTerm(), toTypeNodeData.getType())) {
            JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.DuplicatesNotAllowedInSameType") + "\"" + term.elementAt(0) +"\"", Translator.translate("WarningDuplicateTerm"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        DBUtils.changeTermType(term.getTerm(), toTypeNodeData.getType());
        oldTypeNodeData.getVector(mainTextMiningPanel).remove(term);
        term.setTypeNode(typeNode);
        toTypeNodeData.getVector(mainTextMiningPanel).add(0, term);
        toTypeNodeData.initDataVector();
        oldTypeNodeData.initDataVector();
        //check for duplicates
        if (isDuplicateTerms(term)){
            (term.getTerm()).setForced(true);
            //let the user know about duplicate term..
            Frame frame = Utils.getFrame (JTreeBean.this );
            String[] duplicateTerm = new String[1];
            duplicateTerm[0] = term.getTerm().getTerm();
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true,
                                mainTextMiningPanel.getProject(),
                                duplicateTerm,
                                mainTextMiningPanel );
            dialog.setLocation(Utils.getCenterLocation(dialog,
                                getToolkit().getScreenSize()));
            dialog.setVisible(true);
        }
        //add it to the undo vector
        typeNodeArray[0] = term;
        typeNodeArray[1] = oldTypeNode;
        undoVector.add(typeNodeArray);

        mainTextMiningPanel.getDictDetailTable().addTermToHashTable(term.getTerm(), term.getTerm().getType());
        //fire off the event to the Work
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, oldTypeNodeLibrary));
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, toTypeNodeLibrary));
        updateTypeToolTips(null);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", undoVector);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        updateDetailTable(true);
        return true;
    }

    /**
     * Undo the moving of a term from one type to another... This is exactly
     * the opposite of moveTerm()
     */
    public void undoMoveTerm(Vector undoVector) {
        Vector forRedoVector = new Vector();
        Vector libraryVctForEvent = null;
        for (int i = 0; i < undoVector.size(); i++) {
            Object [] typeNodeArray =  (Object[])undoVector.get(i);
            TermTableRow term = (TermTableRow)typeNodeArray[0];
            DefaultMutableTreeNode oldTypeNode = (DefaultMutableTreeNode)typeNodeArray[1];
            TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
            DefaultMutableTreeNode currentTypeNode = term.getTypeNode();

            assert currentTypeNode.getUserObject() instanceof TypeNodeData;

            TypeNodeData currentTypeNodeData = (TypeNodeData)currentTypeNode.getUserObject();

            DBUtils.changeTermType(term.getTerm(), oldTypeNodeData.getType());

            // Slot 1 now holds the type the term is leaving, so the same record handed to
            // redoMoveTerm moves it back there. Undo and redo keep swapping this one slot.
            typeNodeArray[1] = currentTypeNode;  //whever we go undo and get dropped into here, we are just reversing it back properly.
            currentTypeNodeData.initDataVector();
            oldTypeNodeData.initDataVector();
            term.setTypeNode(oldTypeNode);
            forRedoVector.add(typeNodeArray);
        }
        updateTypeToolTips(null);
        // Unlike a fresh move, undo leaves the redo stack intact and only adds to it.
        mainTextMiningPanel.getRedoUndo().putRedo(this, "moveTerm", forRedoVector);
        mainTextMiningPanel.setMenuRedoButton(true);
        updateDetailTable(true);
    }

    /**
     * Redo the moving of a term from one type to another... This is exactly
     * the opposite of undoMoveTerm()
     */
    public void redoMoveTerm(Vector undoVector) {
        Vector forUndoVector = new Vector();
        Vector libraryVctForEvent = null;
        for (int i = 0; i < undoVector.size(); i++) {
            Object [] typeNodeArray =  (Object[])undoVector.get(i);
            TermTableRow term = (TermTableRow)typeNodeArray[0];
            DefaultMutableTreeNode oldTypeNode = (DefaultMutableTreeNode)typeNodeArray[1];
            TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
            DefaultMutableTreeNode currentTypeNode = term.getTypeNode();

            assert currentTypeNode.getUserObject() instanceof TypeNodeData;

            TypeNodeData currentTypeNodeData = (TypeNodeData)currentTypeNode.getUserObject();

            DBUtils.changeTermType(term.getTerm(), oldTypeNodeData.getType());

            currentTypeNodeData.initDataVector();
            oldTypeNodeData.initDataVector();
            term.setTypeNode(oldTypeNode);
            // Same swap as in undoMoveTerm. Each pass flips the record between the two types, so
            // any number of undo/redo rounds stays consistent.
            typeNodeArray[1] = currentTypeNode;  //whever we go undo and get dropped into here, we are just reversing it back properly.
            forUndoVector.add(typeNodeArray);
        }
        updateTypeToolTips(null);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", forUndoVector);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        updateDetailTable(true);
    }
}
