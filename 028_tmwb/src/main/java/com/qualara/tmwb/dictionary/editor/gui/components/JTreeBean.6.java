package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Frame;
import java.awt.dnd.Autoscroll;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {

    private MainTextMiningPanel mainTextMiningPanel;
    private Vector libNames;
    private boolean playSound = true;

    /** Adds a new type node under the selected library, using the type properties dialog */
    public DefaultMutableTreeNode addNode() {

        // get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();

        // get the library node under which the type will be added
        DefaultMutableTreeNode libNode = getLibraryNodeFromPath(getSelectionPath());
        String nodeType = mainTextMiningPanel.getResourceBundle().getString("defaultType");

        // display dialog for information about the new type
        // save changes to member variables if necessary
        final Frame parentFrame = Utils.getFrame( this );
        TypePropertiesDialog typePropDlg = new TypePropertiesDialog( mainTextMiningPanel, parentFrame, true );
        typePropDlg.setName(nodeType); // pass a default type name to the dialog
        // Set the default match when adding new type
        typePropDlg.setDefaultMatch();
        
        // get the ProjectLibrary object that corresponds to the parent of the
        // given node
        LibraryNodeData parLibData = (LibraryNodeData) (libNode.getUserObject());
        ProjectLibrary parLib = parLibData.getLibrary();

        // Pass the typePropDlg the names of all the libraries, so the type can be
        // added to a different library.
        typePropDlg.setLibraryNames(mainTextMiningPanel.getProject().getLibraries(), parLib);

        // display the dialog in the center of the window
        typePropDlg.setLocation(Utils.getCenterLocation(typePropDlg, getToolkit().getScreenSize()));

        // Show the dialog.
        typePropDlg.setVisible(true);

        // nodetype added by user with ok button
        if (typePropDlg.getValue() == JOptionPane.OK_OPTION) {
            String typeName = typePropDlg.getName().trim();
            ProjectLibrary targetLibrary = typePropDlg.getLibrary();
            DefaultMutableTreeNode targetLibraryNode = DBUtils.getLibraryNodeFromProjectLibrary(targetLibrary, mainTextMiningPanel);

            // check for duplicate types in the target library
            if( isTypeDuplicate( typeName, targetLibrary ) ) {
                JOptionPane.showMessageDialog( parentFrame, Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") +
					       "\"" + typeName + "\"", Translator.translate("JTreeBean.WarningDuplicateType"),
					   JOptionPane.WARNING_MESSAGE );
                // Nothing has been added yet at this point, so returning null leaves the library,
                // tree and undo history unchanged.
                return null;
            }

            // get the vector of data objects that pertain to this node's children;
            Vector vectNodes = targetLibrary.getTypeList();

            // create a data object
            Color nodeColor = (typePropDlg.getUseParentColor() ? parLibData.getTypeColor() : typePropDlg.getColor());
            // The color is resolved before construction: when the dialog asks for the parent
            // color, the color comes from the library node under the original selection, not from
            // the chosen target library.
            ProjType typeNodeData = new ProjType(typeName, targetLibrary, typePropDlg.getInflectedForm(),
                                                 typePropDlg.getAnnotation(), true, typePropDlg.getDefaultMatch(),
                                                 typePropDlg.getUseParentColor(), nodeColor.getRGB() );
            // The type is appended to the library's type list but inserted into the tree at index
            // 0, so list order and child order differ.
            vectNodes.add(typeNodeData);
            targetLibrary.setModified(true);
            // The display name is set here and replaced at once by the TypeNodeData user object on
            // the next lines.
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(typeName);
            TypeNodeData tnDat = null;
            tnDat = new TypeNodeData("true", null, typeNodeData);
            childNode.setUserObject(tnDat);

            // Keys are lower-cased and trimmed, so type names differing only in case or
            // surrounding spaces share one entry and the later put replaces the earlier node.
            typeHashTable.put(typeName.toLowerCase().trim(), childNode);

            // insert the newly created node into the tree
            model.insertNodeInto(childNode, targetLibraryNode, 0);

            // propagate the new type to the project
            DBUtils.updateAllTypes(typeNodeData, mainTextMiningPanel.getProject());

            // set the rule to "exclude from project" into the exclude table model
            mainTextMiningPanel.getExcludeTable().setToProjExcludeType(typeName, typeNodeData);

            // Select the new node
            TreePath selPath = getTreePathFromNode(childNode);
            // The new node must already be in the model before selecting it, otherwise no valid
            // path to it exists.
            setSelectionPath(selPath);

            // model change
            model.fireNodeChanged(targetLibraryNode);

            // do undo stuff
            Vector undoVector = new Vector();
            //-- Add data to undo vector
            Object[] undoObjects = new Object[7];
            // Undo layout for an added type: slot 0 is the parent, slot 1 the node, slot 3 the
            // node data and slot 5 the child index in a one-element int array; slots 2, 4 and 6
            // stay null.
            undoObjects[0] = targetLibraryNode; // parent
            undoObjects[1] = childNode; // added node
            undoObjects[3] = tnDat; // node object
            int[] array2 = new int[1];
            array2[0] = 0;
            // The index is always 0 because insertNodeInto above always places the new type first.
            undoObjects[5] = array2; // index of node, wrapped in an array

            // The undo entry is a two-element vector, a context string followed by the object
            // array.
            undoVector.add("type"); // undo context
            undoVector.add(undoObjects); // undo element

            // A new edit invalidates any pending redo, so the redo history is cleared and its menu
            // item turned off after the undo is recorded.
            mainTextMiningPanel.getRedoUndo().putUndo(this, "add", undoVector);
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);

            // fire the library changed event
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, targetLibrary));
            // The project is marked modified only after every model and table update has
            // succeeded.
            mainTextMiningPanel.getProject().setModified(true);

            // Return the new node
            return childNode;
        } // end of add
        // Cancelling the dialog returns null, the same result as a rejected duplicate name.
        return null;
    }

    // add a type node and return the corresponding ProjType object
    public ProjType addNode(String name, ProjectLibrary lib) {
        // get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();

        // get the library type node under which the type will be added
        DefaultMutableTreeNode libNode = DBUtils.getLibraryNodeFromProjectLibrary(lib, mainTextMiningPanel);
        // The library node must exist in the tree; if the lookup returns null this cast
        // dereference throws.
        LibraryNodeData libNodeDat = (LibraryNodeData) (libNode.getUserObject());
        // Get the vector of data objects that pertain to this library type;
        Vector vectNodes = lib.getTypeList();
        // This overload always takes the library's own type color and the first generic match,
        // with no dialog and no duplicate check.
        Color nodeColor = libNodeDat.getTypeColor();
        // Create a data object
        ProjType typeNodeData = new ProjType( name, lib, false, "", true,
                 MainTextMiningPanel.defaultGenericMatches[0], true, nodeColor.getRGB() );
        // Unlike the dialog-driven addNode, no undo entry is recorded here.
        vectNodes.add(typeNodeData);
        lib.setModified(true);
        mainTextMiningPanel.getProject().setModified(true);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(name);
        childNode.setUserObject(new TypeNodeData("true", null, typeNodeData));
        typeHashTable.put(name.toLowerCase().trim(), childNode);
        // Insert the newly created node into the tree
        model.insertNodeInto(childNode, libNode, 0);

        // set the rule to "exclude from project" into the exclude table model
        mainTextMiningPanel.getExcludeTable().setToProjExcludeType(name, typeNodeData);

        // Select the new node
        TreePath selPath = getTreePathFromNode(childNode);
        setSelectionPath(selPath);
        // model change
        model.fireNodeChanged(libNode);
        // fire the library changed event
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, lib));
        // Return the new node
        return typeNodeData;
    }

    /**
     * Creates a new library through the properties dialog and inserts it as the first child of the
     * root.
     */
    public void addLibraryNode() {

        // save expanded nodes
        String[] nodeNames = TreeUtilities.getExpandedNodePathsNames( this );

        // get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        // get the root path
        TreePath rootPath = getPathForRow(0);
        // Row 0 is the root row; an empty tree has no row 0, so there is nothing to attach to.
        if (rootPath == null) {
   
            // no root to add a library to
            return;
        }

        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) rootPath.getLastPathComponent();
        // get the current project
        Project curProj = (Project)mainTextMiningPanel.getProject();

        String nodeType = mainTextMiningPanel.getResourceBundle().getString("newLibrary");
        // The library starts with the dialog's default name and the current OS user as author; the
        // name is replaced once the dialog returns.
        ProjectLibrary tmpLib = new ProjectLibrary(curProj, nodeType, System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, false, false, "", curProj.getExportLanguage());

        // display dialog for information about the new library
        // save changes to member variables if necessary
        final Frame parent = Utils.getFrame(this);
        LibraryPropertiesDialog libPropDlg = new LibraryPropertiesDialog(mainTextMiningPanel, parent, true, tmpLib, null, 0);
        // display the dialog in the center of the window
        libPropDlg.setLocation(Utils.getCenterLocation(libPropDlg, getToolkit().getScreenSize()));
        // Show the dialog.
        libPropDlg.setVisible(true);
        // nodetype added by user with ok button
        if (libPropDlg.getValue() == JOptionPane.OK_OPTION) {
            String libName = libPropDlg.getName().trim();
            if (DBUtils.isLibraryDuplicate(libName, (Project)mainTextMiningPanel.getProject())) {
                //pop up a warning dialog
                JOptionPane.showMessageDialog(parent, Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + libName + "\"", Translator.translate("WarningDuplicateLibrary"), JOptionPane.WARNING_MESSAGE);
                // A duplicate name returns before tmpLib is added anywhere, so the discarded
                // library leaves no trace in the project.
                return;
            }
            //the name can be used

            tmpLib.setLibraryName(libName);
            //set the default library patterns
            Vector libPat = new Vector();
            // Every new library gets the same three empty-text default patterns, the third keyed
            // by the raw kind 2.
            libPat.add(new ProjectPatterns("", tmpLib, ProjectPatterns.Dynamic_Part_of_Speech));
            libPat.add(new ProjectPatterns("", tmpLib, ProjectPatterns.Pattern_Matcher));
            libPat.add(new ProjectPatterns("", tmpLib, (short) 2));
            tmpLib.setLibraryPatterns(libPat);
            Vector vectNodes = curProj.getLibraries();
            // Inserting at index 0 keeps the project list in the same order as the tree, where the
            // library node also goes in at index 0.
            vectNodes.add(0, tmpLib);
            DefaultMutableTreeNode libraryNode = null;

            // Get the type of the rootNode's user object
            assert( rootNode.getUserObject() instanceof ProjectNodeData );
            
            // the library can be added to a user tree
            {
                // create a project library
                libraryNode = new DefaultMutableTreeNode(libName);
                LibraryNodeData libNodeDat = null;
                libNodeDat = new LibraryNodeData("true", Translator.translate("library"), tmpLib);
                libraryNode.setUserObject(libNodeDat);
                // set published state to false
                tmpLib.setPublishedStatus(0);
                // add name to names of libraries
                libNames.add(libName);
                // add type nodes
                if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                    // Create the default type and a node for it named "unknown"
                    ProjType defaultTypePropDlg = new ProjType(Translator.translate("defaultType"), tmpLib, true, "", true,
                                                               MainTextMiningPanel.defaultGenericMatches[0], true,
                                                               mainTextMiningPanel.getDefaultTypeColor() );
                    // The default type is registered in the library's type list and in the tree,
                    // so both views agree.
                    tmpLib.getTypeList().add(defaultTypePropDlg);
                    DefaultMutableTreeNode defaultTypeNode = new DefaultMutableTreeNode(Translator.translate("unknown"));
                    defaultTypeNode.setUserObject(new TypeNodeData("true", Translator.translate("type"), defaultTypePropDlg));
                    // This key is the translated text as is, not lower-cased or trimmed like the
                    // keys used elsewhere in typeHashTable.
                    typeHashTable.put(Translator.translate("unknown"),defaultTypeNode);
                    model.insertNodeInto(defaultTypeNode, libraryNode, 0);
                }
                else {

                    //add an empty type Node for jp
                    addEmptyTypeNode(tmpLib);
                    // Any types addEmptyTypeNode placed in the list get a child node each; the
                    // library node is not yet in the model, so plain add is used instead of
                    // insertNodeInto.
                    Vector vecTypes = tmpLib.getTypeList();
                    for(int i=0;i<vecTypes.size();i++){
						ProjType newTypeNodeData = (ProjType)vecTypes.elementAt(i);
						DefaultMutableTreeNode newTypeNode = new DefaultMutableTreeNode(newTypeNodeData.getTypeName());
						newTypeNode.setUserObject(new TypeNodeData("true", Translator.translate("type"), newTypeNodeData));
						libraryNode.add(newTypeNode);
                    }
                }

            } // end initialize nodetypes for new library

            // The library node is inserted only after its children are attached, so one insert
            // event covers the whole subtree.
            model.insertNodeInto(libraryNode, rootNode, 0);
            //add a empty row to suffix table
            int lastRow = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).getRowCount();
            // The new suffix row is given the current row count, which is the index it takes when
            // appended.
            SuffixDataClass tmpRowData = new SuffixDataClass(tmpLib, true, lastRow);
            ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).addRow(tmpRowData);
            mainTextMiningPanel.getSuffixTable().resizeRepaint();

            // Fire the library changed event.
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tmpLib));
            ((SuffixTableModel)mainTextMiningPanel.getSuffixTable().getModel()).fireTableDataChanged();
            // Select the new node
            TreePath selPath = getTreePathFromNode(libraryNode);
            // Selection needs the node to be in the model already, so it happens after the insert.
            setSelectionPath(selPath);
            // Signal tree model change
            model.fireNodeChanged(rootNode);

            // update the flag of status
            curProj.setModified(true);

            // Populate the library combo boxes and menu.
            mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
            // The combo box and menu are rebuilt from the project list, which already contains the
            // new library.
            mainTextMiningPanel.populateLibraryMenu();
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            // Both histories are cleared, so earlier edits cannot be undone once a library is
            // added.
            mainTextMiningPanel.getRedoUndo().clearUndoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
            // The only undo entry left afterwards is the creation of this library.
            addLibraryUndo(tmpLib, "newLibrary");

            // Nodes are re-expanded by the path names saved before the change, because the inserts
            // can collapse nodes.
            expandNodes( nodeNames );
        }

    }

    /**
     * Adds a library with the given name and no dialog, no duplicate check and no type nodes, and
     * returns it.
     */
    public ProjectLibrary addLibraryNode(String nodeType) {
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();

        // get the root path
        TreePath rootPath = getPathForRow(0);
        // With no root row there is nothing to attach to, and the caller gets null.
        if(rootPath == null){
            // no root to add a library to
            return null;
        }

        // get the root node
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) rootPath.getLastPathComponent();

        Project curProj = (Project)mainTextMiningPanel.getProject();
        // Unlike the dialog version, the last constructor argument is an empty string instead of
        // the project's export language.
        ProjectLibrary tmpLib = new ProjectLibrary(curProj, nodeType, System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, false, false, "", "");
        Vector vectNodes = curProj.getLibraries();
        // The library is added to the project list, but libraryNode is never inserted into the
        // model, so it stays out of the visible tree.
        vectNodes.add(0, tmpLib);
        DefaultMutableTreeNode libraryNode = null;

        assert( rootNode.getUserObject() instanceof ProjectNodeData );
        

        libraryNode = new DefaultMutableTreeNode(nodeType);
        LibraryNodeData libNodeDat = null;
        libNodeDat = new LibraryNodeData("true", Translator.translate("library"), tmpLib);
        libraryNode.setUserObject(libNodeDat);
        // set published state to false
        tmpLib.setPublishedStatus(0);
        // add name to names of libraries
        libNames.add(nodeType);

        // add an empty row to suffix table
        int lastRow = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).getRowCount();
        SuffixDataClass tmpRowData = new SuffixDataClass(tmpLib, true, lastRow);
        ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).addRow(tmpRowData);
        mainTextMiningPanel.getSuffixTable().resizeRepaint();

        // Fire the library changed event.
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tmpLib));
        ((SuffixTableModel)mainTextMiningPanel.getSuffixTable().getModel()).fireTableDataChanged();
        // Select the new node
        TreePath selPath = getTreePathFromNode(libraryNode);
        // This selection path points to a node that is not in the model.
        setSelectionPath(selPath);

        // Signal tree model change
        model.fireNodeChanged(rootNode);

        // The project is marked modified before the library menus are rebuilt.
        curProj.setModified(true);
        mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
            mainTextMiningPanel.populateLibraryMenu();
                mainTextMiningPanel.getRedoUndo().clearRedoVector();
                // Both histories are cleared, so earlier edits cannot be undone once a library is
                // added.
                mainTextMiningPanel.getRedoUndo().clearUndoVector();
                mainTextMiningPanel.setMenuRedoButton(false);
                // The only undo entry left afterwards is the creation of this library.
                addLibraryUndo(tmpLib, "newLibrary");

        // The caller receives the ProjectLibrary, not a tree node.
        return tmpLib;
    }


    /**
     * Removes the first library whose name matches case-insensitively from the project list, and
     * returns as soon as one is found.
     */
    public void deleteManagedLibrary(String libName) {
        if (libName == null) {
            // A null name is ignored before any tree access.
            return;
        }

        TreePath rootPath = getPathForRow(0);
        // This needs a row 0; on an empty tree the path is null and this line throws.
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) rootPath.getLastPathComponent();

        // The depth-first walk visits every node, but only library nodes are compared.
        Enumeration libNum = rootNode.depthFirstEnumeration();
        while (libNum.hasMoreElements()) {
            NodeData nd = (NodeData) ((DefaultMutableTreeNode) libNum.nextElement()).getUserObject();
            if (nd instanceof LibraryNodeData) {
                ProjectLibrary tmpLib = ((LibraryNodeData) nd).getLibrary();
                if (tmpLib.getLibraryName().equalsIgnoreCase(libName)) {
                    Vector libVect = mainTextMiningPanel.getProject().getLibraries();
                    libVect.remove(tmpLib);
                    // A match removes the library from the project list only; its tree node stays
                    // in place.
                    return;
                }
            }
        }

        // This code runs only when no library matched, and it removes the root itself from the
        // model.
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        model.removeNodeFromParent(rootNode);

        // Signal tree model change
        setSelectionRow(1);
        model.fireNodeChanged(rootNode);
        updateDetailTable(true);

        // play delete sound
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
    }

    /** delete a library node
     *  @param selNodeParam node to delete; the current selection is used when null
     *  @param libName library name (only used if this method is called through
     *      a library management dialog, e.g., library manager, exporter, etc.
     *  @param managed (boolean) flag that indicates whether this method is
     *      invoked herein (interactive mode) or through some other library
     *      management dialog; when managed is true selNode & action is ignored
     *  @param action int flag determines what do with undo-redo
     *      0 - no changes to undo or redo
     *      1 - put data into undo
     *      2 - add the deleted node into redo
     */
    public boolean deleteLibraryNode(DefaultMutableTreeNode selNodeParam, String libName,
            boolean managed, int action) {
        // save expanded nodes
        String[] nodeNames = TreeUtilities.getExpandedNodePathsNames( this );


        // An explicit node takes priority; without one the current selection is used.
        DefaultMutableTreeNode selNode = null;
        if (selNodeParam != null) {
            selNode = selNodeParam;
        } else {

            //get the selected node
            TreePath selectedPath = this.getSelectionPath();
            if (selectedPath == null) {
                // Nothing is selected, so there is nothing to delete.
                return false;
            }
            if (selectedPath.getParentPath() == null) {
                // A path without a parent is the root, which cannot be deleted.
                return false;
            }
            selNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
        }
        ProjectLibrary guiLibrary = null;
        // Only library nodes yield a ProjectLibrary here; for other nodes it stays null.
        if (selNode.getUserObject() instanceof LibraryNodeData ) {
            guiLibrary = ((LibraryNodeData)selNode.getUserObject()).getLibrary();
        }

        Vector libVecPrior = mainTextMiningPanel.getProject().getLibraries();

        // This stays 0, so the warning branch below never runs.
        int userLibPriorUpdate = 0;

        if (userLibPriorUpdate == 1) {
            //delete last user library is not allowed.
            final Frame parent = Utils.getFrame( this );

            JOptionPane.showMessageDialog(parent, Translator.translate("CannotDeleteLastUserLibrary"),
                    Translator.translate("WarningDeletingUserLibrary"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Managed deletes skip the undo/redo handling and always report false.
        if (managed) {
            deleteManagedLibrary( libName );

            return false;
        }

        Vector vect = new Vector();
        vect.add( "library" );

        // Get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        // only library nodes (level 1) can be deleted here
        if(selNode.getLevel() != 1){
            // node is not a library node
            return false;
        }

        // make sure that the last user library is not deleted
        if( DBUtils.countLibrarys( mainTextMiningPanel.getProject()) == 1 ) return false;
        
        Object[] undoVect = new Object[7];
        final ExcludeTableModel excludeModel = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
        // The exclude model starts a fresh undo vector; any exclude changes made during the delete
        // are stored with the library's undo data.
        excludeModel.initUndoVector();

        {
            DefaultMutableTreeNode defaultLibNode = selNode;
            //ask user if the user want to delete the library
            //pop up a warning message
            DefaultMutableTreeNode parentNode = selNode;
            final NodeData nd = (NodeData) parentNode.getUserObject();
            ProjectLibrary tmpLib = ((LibraryNodeData)nd).getLibrary();
			// the library's status decides which confirmation is shown
			if (tmpLib.getInternalStatus() == 0)
			{
				// Internal status 0 asks for confirmation only when the library status is not 3;
				// with status 3 it deletes without asking.
				if (DBUtils.getLibraryStatus(tmpLib, mainTextMiningPanel) != 3)
				{
					Object[] options = {Translator.translate("removeButton"), Translator.translate("keepButton")};
					// The default focus is on the keep option, so pressing Enter does not delete.
					if (JOptionPane.showOptionDialog(Utils.getFrame(this),
							Translator.translate("deletePublishedProjectLibraryMsg"),
							Translator.translate("deleteLibraryTitle"), JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, options, options[1]) != JOptionPane.YES_OPTION)
						return false;
				}
			}
			else
			{
				Object[] options = {Translator.translate("delete"), Translator.translate("keepButton")};
				if (JOptionPane.showOptionDialog(Utils.getFrame(this),
						Translator.translate("deleteUnpublishedProjectLibraryMsg"),
						Translator.translate("deleteLibraryTitle"), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, null, options, options[1]) != JOptionPane.YES_OPTION)
					return false;
			}
			Vector libVec = mainTextMiningPanel.getProject().getLibraries();
            // The library leaves the project list before its node leaves the tree, and both happen
            // only after the user confirms.
            libVec.remove(tmpLib);
			removeEmptyTypeNode(tmpLib);
            mainTextMiningPanel.getProject().setModified(true);
            // Undo layout for a deleted library: 0 is the parent, 1 the node, 2 the library, 3 the
            // node data, 5 the original child index and 6 the exclude-model undo data.
            undoVect[0]  = defaultLibNode.getParent();
            undoVect[1]  = defaultLibNode; // remove
            undoVect[2]  = tmpLib;
            undoVect[3]  = nd;
            int[] intVect = new int[1];
            //find the initial node so we can add it back there
            int initIndex = model.getIndexOfChild(defaultLibNode.getParent(), defaultLibNode);
            intVect[0]   = initIndex;
            undoVect[5]  = intVect;
            undoVect[6]  = excludeModel.getUndoVector();
            vect.add(undoVect);
            model.removeNodeFromParent(selNode);
			// The key comes from the library node's name, normalised the same way as the type
			// keys.
			typeHashTable.remove(((NodeData)selNode.getUserObject()).getName().toLowerCase().trim());
            // Action 1 records a new undo step and clears redo; action 2 stores the deletion as a
            // redo of add; 0 records neither.
            if (action == 1) {
                mainTextMiningPanel.setMenuUndoButton(true);
                mainTextMiningPanel.getRedoUndo().clearRedoVector();
                mainTextMiningPanel.setMenuRedoButton(false);
                mainTextMiningPanel.getRedoUndo().putUndo(this,"delete",vect);
            } else if (action == 2) {
                mainTextMiningPanel.getRedoUndo().putRedo(this,"add",vect);
                mainTextMiningPanel.setMenuRedoButton(true);
            }
            // update the project
            mainTextMiningPanel.updateProject(true);
            // Row 1 is the first row under the root, which keeps a selection after the deleted
            // node is gone.
            setSelectionRow(1);
            model.fireNodeChanged(selNode);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tmpLib));
            updateDetailTable(true);
            // play delete sound
            if (playSound) {
                mainTextMiningPanel.getSoundHelper().playDeleteSound();
            }
            // Expansion is restored from the names saved before the delete.
            expandNodes( nodeNames );
        }
            

        return true;
    }

    /* expand nodes
     *
     */

    public void expandNodes(String[] nodeNames ) {       
        for(int i=0; i<nodeNames.length; i++) {            
            // Names that no longer resolve to a path, such as a deleted node, are skipped.
            if( TreeUtilities.getTreePathFromText(nodeNames[i], mainTextMiningPanel) != null ){
                TreePath path = TreeUtilities.getTreePathFromText(nodeNames[i], mainTextMiningPanel);
                expandPath(path);
          }
        }
    } // end expandNodes

    /*
     * dispose a library node
     *
     *
     */

    public boolean disposeLibraryNode(DefaultMutableTreeNode selNodeParam) {
        // A null argument leaves selNode null, and the getLevel call below then throws.
        DefaultMutableTreeNode selNode = null;
        if (selNodeParam != null) {
            selNode = selNodeParam;
        }
        // Get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        // only library nodes (level 1) can be disposed here
        if(selNode.getLevel() != 1){
            // node is not a library node
            return false;
        }
        DefaultMutableTreeNode defLibNode = selNode;
        DefaultMutableTreeNode parentNode = selNode;
        // Type nodes are disposed before the library itself is disposed.
        Enumeration libEnum = parentNode.depthFirstEnumeration();
        while (libEnum.hasMoreElements()) {
            DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) libEnum.nextElement();
            NodeData nd = (NodeData) tmpNode.getUserObject();
            if( nd instanceof TypeNodeData ) {
                disposeTypeNode( tmpNode );
            }
        }

        NodeData nd = (NodeData) (defLibNode.getUserObject());
        ProjectLibrary tmpLib = ((LibraryNodeData)nd).getLibrary();
        // The library is disposed before it is removed from the project list and the tree.
        tmpLib.dispose();

        Vector libVec = mainTextMiningPanel.getProject().getLibraries();
        libVec.remove(tmpLib);
        model.removeNodeFromParent(selNode);
		typeHashTable.remove(((NodeData)selNode.getUserObject()).getName().toLowerCase().trim());
        // Clearing the locals only drops this method's references.
        nd = null;
        selNode = null;
        tmpLib = null;
        selNodeParam = null;
        return true;
    }

    public void deleteNode() {

        //get the selected node
        TreePath selectedPath = this.getSelectionPath();
        if (selectedPath == null) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
        // Type nodes go through deleteTypeNode, which works on the current selection; any other
        // node is treated as a library.
        if( node.getUserObject() instanceof TypeNodeData ) {
            deleteTypeNode(null);
        } else {
            deleteLibraryNode(node, null, false, 0);
            // This records a library undo even when deleteLibraryNode refused or the user kept the
            // library, and it casts without checking the node type.
            addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
        }
        // The project is marked modified even if nothing was deleted.
        mainTextMiningPanel.getProject().setModified(true);
    } // end deleteNode.



    // maps lower-case type names to their tree nodes
    public HashMap typeHashTable = new HashMap();

}
