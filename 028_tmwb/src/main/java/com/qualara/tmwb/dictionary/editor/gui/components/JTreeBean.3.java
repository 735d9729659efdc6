package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTreeBean extends JTree implements java.awt.dnd.Autoscroll, com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider, UndoRedoListener, Serializable
{
    public java.util.HashMap theHashTable = new java.util.HashMap();

    public java.util.HashMap typeHashTable = new java.util.HashMap();
    private MainTextMiningPanel mainTextMiningPanel;

    public Object[] savedUndoData;
    public void setVisible(boolean bl) {
        super.setVisible(bl);
        requestFocus();
    }

    // names of library nodes to be disposed of in dispose()
    private java.util.Vector libNames;

    private ConnectionManager dbConnectionManager;
    /**
     * Clears the per-tree maps and library list and disposes any listed library nodes still in the
     * tree. When isDispose is true, the listeners, model and references are kept, so the tree can
     * be used again; only false tears everything down.
     */
    public void dispose(boolean isDispose)
    {
        if (libNames != null && libNames.size() > 0)
        {
            // Copies the names into an array first, so the loop does not depend on libNames
            // staying unchanged while nodes are disposed.
            String[] deleted = (String[])libNames.toArray(new String[libNames.size()]);
            for (int i = 0 ; i < deleted.length; i++)
            {
                final TreePath libPath = TreeUtilities.getTreePathFromGenericText(this, deleted[i]);
                if (libPath != null)
                {
                    final DefaultMutableTreeNode libNode = (DefaultMutableTreeNode)libPath.getLastPathComponent();
                    // The continue is the last statement of the loop either way, so the loop goes
                    // on to the next name whether or not the node was disposed.
                    if (disposeLibraryNode(libNode)) { continue; }
                }
            }
        }

        theHashTable.clear();

        this.typeHashTable.clear();

        // Checked for null because a previous full dispose sets libNames to null.
        if (libNames != null) libNames.clear();

        // the full teardown happens only when isDispose is false
        if (isDispose) return;

        this.removeListeners();

        libNames = null;
        typeHashTable = null;

        theHashTable = null;

        // Installs a one-node placeholder model so the tree no longer holds the old project nodes
        // after teardown.
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode("dummy");
        setModel(new DefaultTreeModel(root));
        mainTextMiningPanel = null;
        dbConnectionManager = null;
    }
    private boolean playSound = true;


    /**
     * Keyboard handling on key codes: space toggles the check box of any non-root node, Alt+P
     * without Ctrl opens the SPSSML menu action, Shift+F10 opens the context popup for the
     * selected level, and Delete removes a library or type.
     */
    private void formKeyTyped(final KeyEvent e)
    {

        int kc = e.getKeyCode();
        if (kc == KeyEvent.VK_SPACE)
        {
            e.consume();
            TreePath tp = this.getSelectionPath();
            if (tp == null)
            {
                return;
            }
            DefaultMutableTreeNode mtn = (DefaultMutableTreeNode) tp.getLastPathComponent();
            int lev = mtn.getLevel();
            if (lev > 0)
            {
                this.toggleCheckBox(mtn);
                // The selection is added back after the toggle so the node stays highlighted.
                this.addSelectionPath(tp);
            }
        }
        else if (!e.isControlDown() && e.isAltDown() &&  kc == KeyEvent.VK_P)
        {
            mainTextMiningPanel.getMainMenuBar().getSPSSML();
            e.consume();
        }
        else if (e.isShiftDown() && kc == KeyEvent.VK_F10)
        {
            e.consume();
            final TreePath tPath= this.getSelectionPath();
            // Shift+F10 assumes a selection exists; with none, tPath is null and the cast below
            // fails.
            final int indx = this.getRowForPath(tPath);

            final DefaultMutableTreeNode dnode = (DefaultMutableTreeNode)tPath.getLastPathComponent();
            final int lev = dnode.getLevel();
            if (lev == 0)
            {
                this.popupProjectControl(null);
            }
            else if (lev == 1)
            {
                final TreePath tp = this.getPathForRow(0);
                final DefaultMutableTreeNode dp = (DefaultMutableTreeNode)tp.getLastPathComponent();
                // Passes the row of the library, the number of libraries under the root, and the
                // library's index among them, for example 3 libraries with the second selected
                // gives count 3 and index 1.
                this.popupLibraryControl(null, indx, ((DefaultMutableTreeNode)tp.getLastPathComponent()).getChildCount(), dp.getIndex(dnode));
            }
            else if (lev > 1)
            {
                // dnode is a type. get the library
                final TreeNode[] nodes = dnode.getPath();

                // Element 1 of a node path is always the library, since the root is level 0 and
                // libraries are level 1.
                final DefaultMutableTreeNode libNode = (DefaultMutableTreeNode) nodes[1];
                this.popupTypeControl(null, libNode.getChildCount(), libNode.getIndex(dnode), dnode);
            }
        }
        else if ( kc == KeyEvent.VK_DELETE)
        {
            e.consume();

            // disabled for Japanese
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) return;

            final TreePath tPath= this.getSelectionPath();
            final DefaultMutableTreeNode ctn = (DefaultMutableTreeNode)tPath.getLastPathComponent();
            final int level = ctn.getLevel();
            if (level == 0) return;
            else if (level == 1) // delete library
            {
                // The undo entry is recorded only when the delete reports success, so a cancelled
                // delete leaves no undo step.
                if (deleteLibraryNode(ctn, null, false, 0))
                {
                    addLibraryUndo( ((LibraryNodeData)ctn.getUserObject()).getLibrary(), "deleteLibrary");
                }
            }
            else if (level > 1) // delete type
            {
                deleteTypeNode(ctn);
            }
        }
    }

    private void addLibActionPerformed(final java.awt.event.ActionEvent e)
    {
        LibraryUtilities.addLibraryActionPerformed(this.mainTextMiningPanel);
    }

    private void updateLibActionPerformed(final java.awt.event.ActionEvent e)
    {
        this.mainTextMiningPanel.updateLibraryActionPerformed(e);
    }

    private void publishLibActionPerformed()
    {
        this.mainTextMiningPanel.publishLibraryActionPerformed();
    }

    private void newLibraryActionPerformed()
    {
        this.addLibraryNode();
    }

    private void projNewLibActionPerformed()
    {
        this.addLibraryNode();
    }

    private void newTypeActionPerformed()
    {
        this.addNode();
    }

    /**
     * Moves the selected type one place down within its parent and then rebuilds the library's
     * type list from the tree, so tree order and stored order stay the same. Used on the last
     * child, index + 1 is past the end.
     */
    public void typeMoveDownActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath tp = this.getSelectionPath();
        DefaultMutableTreeNode catNode = (DefaultMutableTreeNode)tp.getLastPathComponent();

        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode)catNode.getParent();
        final int index = parent.getIndex(catNode);

        final DictTreeDataModel model = ((DictTreeDataModel)this.getModel());
        model.removeNodeFromParent(catNode);
        model.insertNodeInto(catNode, parent, index + 1);

        resetTypeVectorInLibrary(parent);
    }

    /**
     * Same as moving down, but one place up; used on the first child, index - 1 is -1.
     */
    public void typeMoveUpActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath tp = this.getSelectionPath();
        DefaultMutableTreeNode catNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode)catNode.getParent();
        final int index = parent.getIndex(catNode);


        final DictTreeDataModel model = ((DictTreeDataModel)this.getModel());
        model.removeNodeFromParent(catNode);
        model.insertNodeInto(catNode, parent, index - 1);

        resetTypeVectorInLibrary(parent);
    }

    /**
     * Replaces the library's type list with the types found depth first under the node. Nodes
     * whose user object is not LibraryNodeData, such as a type node, are left alone.
     */
    private void resetTypeVectorInLibrary(final DefaultMutableTreeNode parent)
    {
        if (parent.getUserObject() instanceof LibraryNodeData)
        {
            final LibraryNodeData libd = (LibraryNodeData)parent.getUserObject();

            final ProjectLibrary lib = libd.getLibrary();
            // This value is overwritten on the next line; only the rebuilt vector is stored.
            java.util.Vector typeVector = lib.getTypeList();

            typeVector = TreeUtilities.getTypeChildrenFromNodeDepthFirst(parent);

            lib.setTypeList(typeVector);
        }
    }

    private void newProjectActionPerformed()
    {

        if (this.mainTextMiningPanel.saveChangesOnExit())
        {
            mainTextMiningPanel.newProject(false);
        }

    }

    /**
     * Deletes the selected library. The node is read before the delete, because after it the
     * selection no longer points to that library when the undo entry is built.
     */
    private void libDeleteActionPerformed()
    {
        final DefaultMutableTreeNode ctn = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
        if (deleteLibraryNode(null, null, false, 0))
        {
            addLibraryUndo(((LibraryNodeData)ctn.getUserObject()).getLibrary(), "deleteLibrary");
        }
    }

    private void libCutActionPerformed()
    {
        // Copies before deleting so the cut library stays on the clipboard.
        this.copyActionPerformed(false);
        this.libDeleteActionPerformed();
    }


    /**
     * Moves the selected library one row up under the root and the project's library vector to
     * match. An index of -1 means the selection is not a library directly under the root.
     */
    public void libMoveUpActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath selPath = getSelectionPath();

        final TreePath rootPath = getPathForRow(0);

        final DefaultMutableTreeNode changeNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
        final DefaultMutableTreeNode root = (DefaultMutableTreeNode)rootPath.getLastPathComponent();

        final int index = root.getIndex(changeNode);
        if (index == -1)
        {
            return;
        }

        final DictTreeDataModel model = ((DictTreeDataModel)getModel());
        model.removeNodeFromParent(changeNode);
        model.insertNodeInto(changeNode, root, index - 1);

        // The project's library order must follow the tree order, since other code reads libraries
        // from the project vector.
        resetLibraryVector(changeNode, index - 1);

        setSelectionPath(selPath);
    }

    /**
     * Moves lib to newIndex in the project's library vector. The remove comes first, so newIndex
     * counts positions after removal, just as insertNodeInto does in the tree.
     */
    public void resetLibraryVector(final DefaultMutableTreeNode changeNode, final int newIndex)
    {
        final LibraryNodeData lnd = (LibraryNodeData)changeNode.getUserObject();
        final ProjectLibrary lib = lnd.getLibrary();
        final Project p = this.mainTextMiningPanel.getProject();
        p.getLibraries().remove(lib);
        p.getLibraries().insertElementAt(lib, newIndex);
    }
    public void libMoveDownActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath selPath = getSelectionPath();
        final TreePath rootPath = getPathForRow(0);
        final DefaultMutableTreeNode changeNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
        final DefaultMutableTreeNode root = (DefaultMutableTreeNode)rootPath.getLastPathComponent();

        final int index = root.getIndex(changeNode);
        if (index == -1)
        {
            return;
        }

        final DictTreeDataModel model = ((DictTreeDataModel)getModel());
        model.removeNodeFromParent(changeNode);
        model.insertNodeInto(changeNode, root, index + 1);

        final LibraryNodeData lnd = (LibraryNodeData)changeNode.getUserObject();
        final ProjectLibrary lib = lnd.getLibrary();
        final Project p = this.mainTextMiningPanel.getProject();
        p.getLibraries().remove(lib);
        p.getLibraries().insertElementAt(lib, index + 1);

        setSelectionPath(selPath);
    }

    public void typePropertiesActionPerformed(final java.awt.event.ActionEvent e)
    {
        processTypeProperties(null);
    }

    /**
     * Opens the type properties dialog for the given node, or for the selected node when node is
     * null. On OK it applies the name, match default, inflection, annotation, library and color,
     * then writes the type back to the database.
     */
    public void processTypeProperties(final DefaultMutableTreeNode node)
    {

        final Frame frame = Utils.getFrame(this);

        final DefaultMutableTreeNode tp;
        if (node != null)
        {
            tp = node;
        }
        else
        {
            final TreePath tPath= this.getSelectionPath();
            if (tPath == null)
            {
                return;
            }
            tp = (DefaultMutableTreeNode)tPath.getLastPathComponent();
        }
        // action is always 0, so the name branch below always runs.
        final int action = 0;

        final TypeNodeData tnd = (TypeNodeData)tp.getUserObject();
        final ProjectLibrary theLib = tnd.getLibrary();

        // The old library name is compared case-insensitively with the dialog's library to detect
        // a move.
        final String oldName = theLib.getLibraryName();

        final TypePropertiesDialog propertiesdialog = new TypePropertiesDialog(mainTextMiningPanel, frame, true);

        propertiesdialog.initFields(tnd,  this.mainTextMiningPanel.getProject().getLibraries());

        propertiesdialog.setLocation(Utils.getCenterLocation(propertiesdialog, this.getToolkit().getScreenSize()));

        propertiesdialog.setVisible(true);
        if (propertiesdialog.getValue() == JOptionPane.OK_OPTION)
        {
            if (action == 0)
            {
                tnd.setName(propertiesdialog.getName().trim());

                tnd.setMatchRestrictionDefault(propertiesdialog.getDefaultMatch());


                if (tnd.getIsDoInflected() != propertiesdialog.getInflectedForm())
                {
                    tnd.setIsDoInflected(propertiesdialog.getInflectedForm());
                    // Event code 19 carries the new inflection flag and is fired only when the
                    // flag really changes.
                    this.mainTextMiningPanel.fireBuilderChangedEvent( new BuilderChangedEvent(19,
                    new Boolean(propertiesdialog.getInflectedForm()), this, tnd.getName()));
                }

            }
            tnd.setMatchRestrictionDefault(propertiesdialog.getDefaultMatch());

            tnd.setAnnotation(propertiesdialog.getAnnotation());

            final ProjectLibrary libr = propertiesdialog.getLibrary();
            if (libr != null && !oldName.equalsIgnoreCase(libr.getLibraryName()))
            {
                // move the type to the chosen library
                if (!DBUtils.changeTypeLibrary(tnd.getType(), libr, this.mainTextMiningPanel)) return;

                tnd.initDataVector(); // tnd will use the new library

                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tnd.getType().getLibrary()));

                final String libname = libr.getLibraryName();
                final DefaultMutableTreeNode libNode = TreeUtilities.getLibraryNodeFromText(libname, mainTextMiningPanel);
                final TreePath libPath = TreeUtilities.getPath(libNode);
                final ExcludeTableModel etm = (ExcludeTableModel)this.mainTextMiningPanel.getExcludeTable().getModel();

                // Slot 3 holds the target library path; adjustJtreeAndUndo fills slots 0, 1, 2 and
                // 4.
                this.savedUndoData = new Object[5];

                savedUndoData[3] = libPath;
                adjustJtreeAndUndo(libNode, 0, libPath, etm, tp, TreeUtilities.getPath(tp));

            }


            if (propertiesdialog.getUseParentColor())
            {
                tnd.setUseParentColor(true);
            }
            else
            {
                tnd.setUseParentColor(false);
                tnd.setTypeColor(propertiesdialog.getColor());

                this.mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, propertiesdialog.getColor(), this, tnd.getName()));
            }

            DBUtils.updateAllTypes(tnd.getType(), mainTextMiningPanel.getProject());
            mainTextMiningPanel.repaint();


        }
    }

    /**
     * Moves node tp under newLibNode at newTypeIdx, reloads the model, selects the row just below
     * the library, and records a "move" undo entry. savedUndoData must already exist with at least
     * 5 slots.
     */
    public void adjustJtreeAndUndo(final DefaultMutableTreeNode newLibNode, final int newTypeIdx, final TreePath theLibPath,
        final ExcludeTableModel etm, final DefaultMutableTreeNode tp, final TreePath oldPath)
    {
        final DefaultTreeModel dMod = (DefaultTreeModel)this.getModel();
        dMod.removeNodeFromParent(tp);
        dMod.insertNodeInto(tp, newLibNode, newTypeIdx);
        // reload() collapses the tree, so the library path is expanded again below.
        dMod.reload();

        // leave it highlighted
        final int select = getRowForPath(theLibPath);
        clearSelection();
        expandPath(theLibPath);
        // Row select + 1 is the first child of the library, which matches newTypeIdx 0.
        setSelectionRow(select + 1);


        final Vector undoTypes = new Vector();
        savedUndoData[0] = tp;
        savedUndoData[1] = oldPath.getParentPath();
        savedUndoData[2] = tp;
        savedUndoData[4] = etm.getUndoVector();
        undoTypes.add(savedUndoData);

        getRedoUndo().putUndo(this, "move", undoTypes);
        this.mainTextMiningPanel.setMenuUndoButton(true);
        // Any new undoable action clears the redo history, so redo cannot reapply a step that no
        // longer follows.
        getRedoUndo().clearRedoVector();
        this.mainTextMiningPanel.setMenuRedoButton(false);

        resetTypeVectorInLibrary(newLibNode);
        // tp is a type node, so this call has no effect; only the new library's list is rebuilt.
        resetTypeVectorInLibrary(tp);

    }
    public void libraryPropertiesActionPerformed(final ActionEvent actionEvent)
    {

        // the selected library node
        final TreePath tPath= this.getSelectionPath();
        if (tPath == null)
        {
            return;
        }

        final DefaultMutableTreeNode node = (DefaultMutableTreeNode)tPath.getLastPathComponent();
        assert (node.getUserObject() instanceof LibraryNodeData);
        if (!(node.getUserObject() instanceof LibraryNodeData))
        {
            LogFactory.getLog(getClass()).debug("library node doesn't have a LibraryNodeData");
            return;
        }
        final LibraryNodeData libd = (LibraryNodeData)node.getUserObject();


        final Frame frame = Utils.getFrame(this);
        int libStatus = 0;
        // The database status is looked up only when the library's internal status is 0; otherwise
        // status 0 is passed.
        if (libd.getLibrary().getInternalStatus() == 0)
        {
            libStatus = DBUtils.getLibraryStatus(libd.getLibrary(), mainTextMiningPanel);
        }
        final LibraryPropertiesDialog librarypropertiesdialog = new LibraryPropertiesDialog(mainTextMiningPanel, frame, true, libd.getLibrary() , libd, libStatus);

        librarypropertiesdialog.setLocation(Utils.getCenterLocation(librarypropertiesdialog, this.getToolkit().getScreenSize()));
        librarypropertiesdialog.setVisible(true);
        if (librarypropertiesdialog.getValue() == JOptionPane.OK_OPTION)
        {

            if (librarypropertiesdialog.getLibraryName().trim() != null)
            {
                if (librarypropertiesdialog.isNamedChanged())
                {
                    // A rename is refused when the new trimmed name is already used in the
                    // project, and nothing else is applied.
                    if (DBUtils.isLibraryDuplicate(librarypropertiesdialog.getLibraryName().trim(), this.mainTextMiningPanel.getProject()))
                    {
                        JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + librarypropertiesdialog.getLibraryName().trim() + "\"",
                        Translator.translate("WarningDuplicateLibrary"), JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }

                // If the library being renamed is the extraction pattern library, the stored
                // pattern name follows the rename, with event 13 telling listeners.
                if (this.mainTextMiningPanel.getProject().getPatternForExtraction().equalsIgnoreCase(libd.getName()))
                {
                    this.mainTextMiningPanel.getProject().setPatternForExtraction(librarypropertiesdialog.getLibraryName().trim());
                    this.mainTextMiningPanel.fireBuilderChangedEvent( new BuilderChangedEvent(13, this, this, null));
                }

                libd.setName(librarypropertiesdialog.getLibraryName().trim());

                libd.setLibrary(librarypropertiesdialog.getLibrary());
            }
            this.mainTextMiningPanel.repaint();
            this.mainTextMiningPanel.populateLibraryMenu();

            this.mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, libd.getLibrary()));
        }
    }

    /**
     * Pastes every TreePath flavor on the clipboard under the selected node, refusing to paste a
     * node into a node whose path names match its own.
     */
    private void pasteActionPerformed()
    {
        final Clipboard theClipb = Toolkit.getDefaultToolkit().getSystemClipboard();
        final TreePath path = this.getSelectionPath();
        final DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)path.getLastPathComponent();

        int j = 0;
        final Transferable contents = theClipb.getContents(null);
        try
        {
            final DataFlavor[] dfs =  contents.getTransferDataFlavors();

            for (int i = 0; i < dfs.length; i++)
            {
                if (contents.isDataFlavorSupported(dfs[i]))
                {
                    if (dfs[i].getHumanPresentableName().equalsIgnoreCase("TreePath"))
                    {
                        final TreePath tp = (TreePath) contents.getTransferData(dfs[i]);
                        final DefaultMutableTreeNode dn = (DefaultMutableTreeNode) tp.getLastPathComponent();
                        final String cdn = "copy of " + dn.toString();
                        final NodeData cd = (NodeData)dn.getUserObject();
                        // Renames the clipboard node itself to "copy of ..." before inserting it;
                        // the same node object is inserted.
                        cd.setName(cdn);

                        final TreeNode[] tn = dn.getPath();
                        final TreeNode[] twp = currentNode.getPath();

                        if (dn.getLevel() == 1)
                        {
                        }
                        // Pasting onto a node at the same level is compared one level deeper, so
                        // the node's own name is part of the check.
                        int ty = currentNode.getLevel();
                        if (ty == dn.getLevel())
                        {
                            ty++;
                        }
                        if (ty > dn.getLevel())
                        {
                            boolean skip = true;
                            // Compares path names from the root down to depth ty, ignoring case;
                            // if all match, the paste targets the node itself or its own ancestor
                            // chain.
                            for (int cx = 0; cx < ty ; cx++)
                            {
                                if (!((DefaultMutableTreeNode)twp[cx]).toString().equalsIgnoreCase(
                                ((DefaultMutableTreeNode)tn[cx]).toString()))
                                {
                                    skip = false;
                                    break;
                                }
                            }
                            if (skip)
                            {
                                // we will prevent copying node into node with same name.
                                return;
                            }
                        }

                        final DictTreeDataModel dtm = (DictTreeDataModel)getModel();

                        final Enumeration enume = dn.breadthFirstEnumeration();
                        boolean first = true;
                        while (enume.hasMoreElements())
                        {
                            final DefaultMutableTreeNode nody = (DefaultMutableTreeNode) enume.nextElement();
                            final NodeData nd = (NodeData)nody.getUserObject();
                            if (first)
                            {
                                first = false;
                            }

                            assert (nd instanceof TypeNodeData);
                            final Vector vd = ((TypeNodeData)nd).getVector(mainTextMiningPanel);
                            if (vd != null)
                            {
                                for (int k = 0; k < vd.size(); k++)
                                {
                                    final TermTableRow ttr = (TermTableRow) vd.elementAt(k);
                                    // Column 2 of each term row holds the owning node and is
                                    // pointed at the paste target.
                                    ttr.setElementAt(currentNode, 2);
                                }
                            }
                        }
                        // Inserted as the first child of the target.
                        dtm.insertNodeInto(dn, currentNode, 0);

                        this.savedUndoData = new Object[4];
                        savedUndoData[0] = dn;
                        savedUndoData[3] = path;

                        this.setSelectionPath(path);
                    }
                }
            }
        } catch (final UnsupportedFlavorException ufe)
        {
            LogFactory.getLog(getClass()).debug("", ufe);
        } catch (final IOException ioex)
        {
            LogFactory.getLog(getClass()).debug("", ioex);
        }
    }

    /**
     * Sound is turned off during copy and delete so only the cut sound plays, then turned back on.
     */
    private void cutActionPerformed()
    {
        this.playSound = false;
        this.copyActionPerformed(true);

        this.deleteActionPerformed();
        mainTextMiningPanel.getSoundHelper().playCutSound();
        this.playSound = true;
    }

}
