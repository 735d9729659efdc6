package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of IBM\r\n" +
    "\r\n" +
    "IBM SPSS Products: Text Analytics\r\n" +
    "\r\n" +
    "(C) Copyright IBM Corp. 2003, 2011\r\n" +
    "\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with IBM Corp.\r\n" +
    "\r\n" +
    ""
)
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {

  //menu items
  private JMenuItem newType;
  private JMenuItem cut;
  private JMenuItem copy;
  private JMenuItem typePaste;
  private JMenuItem delete;
  private JMenuItem libNewType;

  //maps library names to the node data of their empty types
  private HashMap emptyTypeNodes;
  private HashMap senseCounts;

  private MainTextMiningPanel mainTextMiningPanel;
  //rows being dragged from the term table
  private TermTableRow[] termTableRowForDrag;
  private TreePath pathForDrag = null;
  private boolean isDragging = false;
  private int dropType = 2;
  private int transferType = 0;

  private boolean checkDuplicateChildren(ProjType type, String aTypeName) {
    // Names are compared ignoring case, and the type itself is checked before its children. The
    // search goes depth first through the whole subtree and stops at the first match.
    if (type.getTypeName().equalsIgnoreCase(aTypeName)) {
      return true;
    }
    Vector v = type.getChildren();
    //check children
    for (int i = 0; i < v.size(); i++) {
      ProjType aType = (ProjType) v.elementAt(i);
      if (checkDuplicateChildren(aType, aTypeName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks every top-level type of the library together with all of its descendants, so a name
   * used at any depth counts as a duplicate.
   */
  public boolean isTypeDuplicate(String aTypeName, ProjectLibrary aProjectLibrary) {
    Vector v = aProjectLibrary.getTypeList();
    for (int i = 0; i < v.size(); i++) {
      ProjType aParentType = (ProjType) v.elementAt(i);

      //check children
      if (checkDuplicateChildren(aParentType, aTypeName)) {
        return true;
      }
    }
    return false;
  }

  public boolean checkDupTermSameType(TermTableRow aRow) {
    ProjType aType = aRow.getTerm().getType();
    ProjTerm aTerm = aRow.getTerm();
    ProjectLibrary aLibrary = aRow.getTerm().getType().getLibrary();
    // The assert fires only when assertions are enabled; otherwise a missing library is reported
    // as "not a duplicate".
    assert (aLibrary != null);
    if (aLibrary == null)
    {
      return false;
    }
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      // A match needs the same term text, ignoring case, and an equal type; the same text under
      // another type of the library does not count.
      if (term.getTerm().equalsIgnoreCase(aTerm.getTerm()) && term.getType().equals(aType)) {
        return true;
      }
    }
    return false;
  }

  public boolean checkDupTermSameType(String aTerm, TermTableRow aRow) {
    ProjType aType = aRow.getTerm().getType();
    ProjectLibrary aLibrary = aRow.getTerm().getType().getLibrary();
    assert (aLibrary != null);
    if (aLibrary == null)
    {
      return false;
    }
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm) && term.getType().equals(aType)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same test as the row-based overloads, but the type is given directly; a type with no library
   * never reports a duplicate.
   */
  public boolean checkDupTermSameType(String aTerm, ProjType aType) {
    ProjectLibrary aLibrary = aType.getLibrary();
    if (aLibrary == null)
    {
      return false;
    }
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm) && term.getType().equals(aType)) {
        return true;
      }
    }
    return false;
  }

//    check whether the row's term is already in the library
  public boolean checkDupTermSameLib2(TermTableRow aRow, ProjectLibrary aLibrary) {
    ProjTerm aTerm = aRow.getTerm();
    ProjectLibrary aProjLibrary = null;
    // An explicitly passed library takes precedence; the term's own library is used only when the
    // argument is null.
    if (aLibrary != null)
    {
      aProjLibrary = aLibrary;
    }
    else
    {
      aProjLibrary = aTerm.getLibrary();
    }

    if (aProjLibrary == null) {
      return false;
    }
    Vector v = aProjLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm.getTerm())) {
        return true;
      }
    }
    return false;
  }

  /**
   * No null check here: aLibrary must not be null. The match ignores case and does not look at
   * type.
   */
  public boolean checkDupTermSameLib2(String aTerm, ProjectLibrary aLibrary) {
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Counts forced terms across all libraries of the project; every forced term adds one.
   */
  public int getForcedTermCount() {
    int termsForced = 0;
    Vector libVec = mainTextMiningPanel.getProject().getLibraries();

    for (int i = 0; i < libVec.size(); i++) {
      ProjectLibrary lib = (ProjectLibrary) libVec.elementAt(i);
      Vector aTerms = lib.getTermList();
      for (int j = 0; j < aTerms.size(); j++) {
        ProjTerm aTerm = (ProjTerm) aTerms.elementAt(j);
        if (aTerm.isForced()) {
          termsForced++;
        }
      }
    }
    return termsForced;
  }

  /**
   * if another type of a selected type contains the same term as the one in
   * the row
   *
   * @param aRow
   */
  public boolean isDuplicateTerms(TermTableRow aRow) {
    boolean result = false;
    ProjTerm aTerm = aRow.getTerm();
    ProjType type = aTerm.getType();
    ProjectLibrary library = aTerm.getLibrary();
    String termName = aTerm.getTerm();

    Vector libVec = mainTextMiningPanel.getProject().getLibraries();
    for (int idx = 0; idx < libVec.size(); idx++) {
      ProjectLibrary aLibrary = (ProjectLibrary) libVec.elementAt(idx);
      Vector aTerms = aLibrary.getTermList();
      for (int j = 0; j < aTerms.size(); j++) {
        ProjTerm aProjTerm = (ProjTerm) aTerms.elementAt(j);
        //skip terms without a type
        if (aProjTerm.getType() != null) {
          // A term counts only if it has the same text ignoring case, sits under a different type
          // from the row's term, and that type is selected.
          if (!(aProjTerm.getType().equals(type)) && (aProjTerm.getTerm().equalsIgnoreCase(termName)) && aProjTerm.getType().isSelected()) {
            result = true;
            // This break leaves only the inner loop; the remaining libraries are still scanned,
            // but the result stays true once set.
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * Lets the project find and mark the not-me terms.
   */
  private void findAndSetNotMeTerms()
  {
     mainTextMiningPanel.getProject().findAndSetNotMeTerms();
  }

  public void setTermTableRow(TermTableRow[] aRow) {
    termTableRowForDrag = aRow;
  }

  public TermTableRow[] getTermTableRow() {
    return termTableRowForDrag;
  }

  public void setPathForDrag(TreePath path) {
    pathForDrag = path;
  }

  public TreePath getPathForDrag() {
    return pathForDrag;
  }

  public boolean isDragging() {
    return isDragging;
  }

  public void setIsDragging(boolean aBln) {
    isDragging = aBln;
  }

  public void setDropType(int copy) {
    dropType = copy;
  }

  public int getDropType() {
    return dropType;
  }

  public void setTransferType(int t) {
    transferType = t;
  }

  public int getTransferType() {
    return transferType;
  }

  public RedoUndo getRedoUndo() {
    return mainTextMiningPanel.getRedoUndo();
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class TypeUndo {

    private DefaultMutableTreeNode parentNode;
    private DefaultMutableTreeNode newNode;
    private NodeData nodeData;
    private String type;
    private int[] index;
    /**
     * Holds TermTableRow objects belonging to this undo step.
     */
    private Vector terms = new Vector();//of TermTableRows
    private ProjType projType;
    private Color color;
    private boolean useParentColor;

    /**
     * This constructor records a tree insertion: the parent node, the new node and the child
     * indices.
     */
    public TypeUndo(String type, DefaultMutableTreeNode parentNode,
            DefaultMutableTreeNode newNode, NodeData nodeData, int[] index) {
      this.parentNode = parentNode;
      this.newNode = newNode;
      this.nodeData = nodeData;
      this.type = type;
      this.index = index;
    }

    /**
     * This constructor records a type's colour settings instead; the tree-node fields stay null.
     */
    public TypeUndo(String type, ProjType projType, Color color,
            boolean useParentColor) {
      this.projType = projType;
      this.type = type;
      this.color = color;
      this.useParentColor = useParentColor;

    }

    public ProjType getProjType() {
      return projType;
    }

    public Color getProjTypeColor()
    {
        return color;
    }

    public void setProjTypeColor(Color color)
    {
        this.color = color;
    }

    public boolean isUseParentColor() {
      return useParentColor;
    }

    public void setUseParentColor(boolean useParentColor) {
      this.useParentColor = useParentColor;
    }

    public DefaultMutableTreeNode getNewNode() {
      return newNode;
    }

    public DefaultMutableTreeNode getParentNode() {
      return parentNode;
    }

    public String getType() {
      return type;
    }

    public int[] getIndex() {
      return index;
    }

    public void addTerm(TermTableRow aTerm) {
      terms.add(aTerm);
    }

    public Vector getTerms() {
      return terms;
    }

    /**
     * Replaces the whole term list with the given vector rather than appending to it.
     */
    public void addTermVector(Vector aVec) {
      terms = aVec;
    }


  }

  /**
   * Undo data for an added library: its node and ProjectLibrary.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class LibraryUndo {

    DefaultMutableTreeNode previousNode;
    ProjectLibrary previousProjLib;
    DefaultMutableTreeNode newNode;
    ProjectLibrary newProjLib;

    public LibraryUndo(DefaultMutableTreeNode previousNode,
            ProjectLibrary previousProjLib) {
      this.previousNode = previousNode;
      this.previousProjLib = previousProjLib;
    }

    public void setNewNode(DefaultMutableTreeNode aNode) {
      newNode = aNode;
    }

    public void setNewProjLib(ProjectLibrary aProjLib) {
      newProjLib = aProjLib;
    }

    public DefaultMutableTreeNode getNewNode() {
      return newNode;
    }

    public ProjectLibrary getNewProjLib() {
      return newProjLib;
    }

    public DefaultMutableTreeNode getPreviousNode() {
      return previousNode;
    }

    public ProjectLibrary getPreviousProjLib() {
      return previousProjLib;
    }
  }

  @Override
  public String getHelpInfo(Point p) {
    return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_create.htm");
  }

  public void addLibraryUndo(ProjectLibrary projLib, String eventType) {
    // The previous node is left null; only the ProjectLibrary is kept, and later steps find its
    // node again through DBUtils.
    LibraryUndo libUndo = new LibraryUndo(null, projLib);
    mainTextMiningPanel.getRedoUndo().putUndo(this, eventType, libUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
  }

  public void removeNewLibrary(LibraryUndo aLibraryUndo, boolean aIsForRedo) {
    String eventType = "deleteLibrary";
    // The entry goes onto the redo or undo stack only if the library node was actually deleted; a
    // failed delete leaves both stacks untouched.
    if (deleteLibraryNode(DBUtils.getLibraryNodeFromProjectLibrary(
            aLibraryUndo.getPreviousProjLib(), mainTextMiningPanel), null,
            false, 0)) {
      if (aIsForRedo) {
        mainTextMiningPanel.getRedoUndo().putRedo(this, eventType, aLibraryUndo);
        mainTextMiningPanel.setMenuRedoButton(true);
      } else {
        mainTextMiningPanel.getRedoUndo().putUndo(this, eventType, aLibraryUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
      }
    }
  }

  /*
   * can use same method for redo and undo
   */
  public void redoUndoNewLibrary(LibraryUndo aLibraryUndo, boolean aIsForRedo) {
    // check if duplicate library
    if (DBUtils.isLibraryDuplicate(
            aLibraryUndo.getPreviousProjLib().getLibraryName(),
            mainTextMiningPanel.getProject())) {
      JOptionPane.showMessageDialog(
              Utils.getFrame(this),
              Translator.translate("DuplicateLibrarysNotAllowed")
              + "\"" + aLibraryUndo.getPreviousProjLib() + "\"",
              Translator.translate("WarningDuplicateLibrary"),
              JOptionPane.WARNING_MESSAGE);
      return;
    }
    String eventType = "newLibrary";
    boolean isRedoUndo = true;
    // The restored library is inserted at index 0, so it becomes the first library of the project
    // rather than going back to its earlier position.
    mainTextMiningPanel.getProject().getLibraries().add(0,
            aLibraryUndo.getPreviousProjLib());
    // The project view is refreshed before forced terms are checked, so that check runs against
    // the updated project.
    mainTextMiningPanel.updateProject(isRedoUndo);
    checkForcedTermsForAddLibrary(aLibraryUndo.getPreviousProjLib(),
            isRedoUndo, true);

    // The same method serves both directions: redo pushes the entry under "addLibrary", undo
    // pushes it under "newLibrary".
    if (aIsForRedo) {
      eventType = "addLibrary";
      mainTextMiningPanel.getRedoUndo().putRedo(this, eventType, aLibraryUndo);
      mainTextMiningPanel.setMenuRedoButton(true);
    } else {
      mainTextMiningPanel.getRedoUndo().putUndo(this, eventType, aLibraryUndo);
      mainTextMiningPanel.setMenuUndoButton(true);
    }
  }

  private void undoAddLibrary(LibraryUndo aLibraryUndo) {
    String eventType = "deleteLibrary";
    // Unlike removeNewLibrary, the redo entry is pushed whatever deleteLibraryNode returns.
    deleteLibraryNode(DBUtils.getLibraryNodeFromProjectLibrary(
            aLibraryUndo.getPreviousProjLib(), mainTextMiningPanel), null,
            false, 0);
    mainTextMiningPanel.getRedoUndo().putRedo(this, eventType, aLibraryUndo);
    mainTextMiningPanel.setMenuRedoButton(true);
  }

  /* (non-Javadoc)
   * @see com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener#undoRedoEventOccurred(com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent)
   */
  @Override
  public void undoRedoEventOccurred(UndoRedoEvent event) {
    // Every undo/redo event reaches this listener, so only events whose data names this tree as
    // the component are handled; the rest are ignored.
    if (event.getUndoRedoData().getComponent().equals(this)) {
      if (event.isUndo()) {
        undo(event.getUndoRedoData());
      } else {
        redo(event.getUndoRedoData());

      }
    }
  }

  /**
   * Order of setup: icons first, then text, then drag support and cursor.
   */
  public void setUpTable() {

    setCellIcons();
    setText();
    setDragAndCursor();
  }

  public void initEmptyTypeNodes() {
    emptyTypeNodes = new HashMap();
    senseCounts = new HashMap();
  }

  public void addEmptyTypeNode(ProjectLibrary aLibrary) {
    // Entries are keyed by library name, so two libraries with the same name share one empty-type
    // node and one sense-count map.
    TypeNodeData nodeData = new TypeNodeData("true", "empty", aLibrary.getEmptyType());
    emptyTypeNodes.put(aLibrary.getLibraryName(), nodeData);
    HashMap senseCount = new HashMap();
    senseCounts.put(aLibrary.getLibraryName(), senseCount);
    calculateSenseCount(aLibrary);
  }

  public TypeNodeData getEmptyTypeNode(ProjectLibrary aLibrary) {
    TypeNodeData returnNode = (TypeNodeData) emptyTypeNodes.get(aLibrary.getLibraryName());

    // Creates and stores the entry under the library name, then looks it up again; the second
    // lookup finds it, so the recursion goes only one level deep.
    if (returnNode == null) {
      addEmptyTypeNode(aLibrary);
      return getEmptyTypeNode(aLibrary);
    }
    return returnNode;
  }

  public void removeEmptyTypeNode(ProjectLibrary aLibrary) {
    // Both maps are keyed by library name and are cleared together so they stay in step.
    emptyTypeNodes.remove(aLibrary.getLibraryName());
    senseCounts.remove(aLibrary.getLibraryName());
  }

  public DefaultMutableTreeNode getTypeNode(ProjectLibrary aLibrary, ProjType aType) {
    DefaultMutableTreeNode returnNode = null;

    returnNode = TreeUtilities.getTypeNode(aLibrary.getLibraryName(), aType.getTypeName(), mainTextMiningPanel);

    // No node for this type was found in the tree, so a detached placeholder node carrying the
    // library's empty-type data is returned; callers always get a non-null node.
    if (returnNode == null) {
      //no node for this type in the tree, so use the library's empty type node
      returnNode = new DefaultMutableTreeNode(" ");
      returnNode.setUserObject(getEmptyTypeNode(aLibrary));

    }
    return returnNode;
  }

  public int getSenseCount(ProjectLibrary aLibrary, String aTypeName) {
    HashMap hm = (HashMap) senseCounts.get(aLibrary.getLibraryName());

    // An empty map is treated as not yet computed and is rebuilt, so a library with no sense types
    // is recounted on every call.
    if (hm.size() == 0) {
      calculateSenseCount(aLibrary);
      hm = (HashMap) senseCounts.get(aLibrary.getLibraryName());
    }
    // The type name must be a key in the map, that is, a sense type of this library; the value is
    // unboxed directly.
    return ((Integer) (hm.get(aTypeName))).intValue();
  }

  public void calculateSenseCount(ProjectLibrary aLibrary) {
    HashMap hm = (HashMap) senseCounts.get(aLibrary);
    if (hm == null) {
      hm = new HashMap();
    }
    // One shared zero Integer seeds every sense type; this is harmless because Integer is
    // immutable and each increment stores a new object.
    Integer count = new Integer(0);
    ProjTerm aTerm;
    Vector types = aLibrary.getTypeList();

    if (types == null) {
      return;
    }

    // First pass: every sense type starts at zero, so sense types with no terms still get an
    // entry.
    for (int i = 0; i < types.size(); i++) {
      ProjType aType = (ProjType) types.elementAt(i);
      if (aType.isSense()) {
        hm.put(aType.getTypeName(), count);
      }
    }

    // Second pass: each term whose emotion type is a sense type adds one to that type's count. For
    // example, three such terms under one sense type give it a count of 3.
    for (Enumeration e = aLibrary.getTermList().elements(); e.hasMoreElements();) {
      aTerm = (ProjTerm) e.nextElement();

      if (aTerm.getEmotionType() != null) {
        if (aTerm.getEmotionType().isSense()) {
          String typeName = aTerm.getEmotionType().getTypeName();
          Integer classCount = (Integer) hm.get(typeName);
          classCount = new Integer(classCount.intValue() + 1);
          hm.put(typeName, classCount);
        }
      }
    }
    // The map is stored under the library name, replacing any earlier map for that name.
    senseCounts.put(aLibrary.getLibraryName(), hm);
  }

  /**
   * Shows or hides the new type, new library type, delete, cut, copy and paste menu items.
   * @param pIssLocal
   */
  public void setNewTypeMenusVisible(boolean pIssLocal) {
    // Each menu item may not have been created yet, so null items are skipped.
    if (newType != null) {
      newType.setVisible(pIssLocal);
    }
    if (libNewType != null) {
      libNewType.setVisible(pIssLocal);
    }
    if (delete != null) {
      delete.setVisible(pIssLocal);
    }
    if (cut != null) {
      cut.setVisible(pIssLocal);
    }
    if (copy != null) {
      copy.setVisible(pIssLocal);
    }
    if (typePaste != null) {
      typePaste.setVisible(pIssLocal);
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class MyKeyAdapter extends KeyAdapter {

    @Override
    public void keyPressed(KeyEvent e
    ) {
      formKeyTyped(e);
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class MyTreeSelectionListener implements TreeSelectionListener {

    @Override
    public void valueChanged(TreeSelectionEvent evt
    ) {
      formValueChanged();
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class MyMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent evt
    ) {
      formMousePressed(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt
    ) {
      formMouseReleased(evt);
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class MyFocusListener implements FocusListener {

    @Override
    public void focusGained(FocusEvent evt
    ) {
      // Gaining focus also reruns the selection handler, so state that depends on the selection is
      // refreshed even when the selection itself has not changed.
      formFocusGained();
      formValueChanged();
    }

    @Override
    public void focusLost(FocusEvent evt
    ) {
      formFocusLost();
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class ColumnTermComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
      String string1 = ((ProjTerm) a).getTerm();
      String string2 = ((ProjTerm) b).getTerm();
      // Plain String.compareTo is used: the ordering is case-sensitive and by character code, so
      // "Zebra" sorts before "apple".
      return string1.compareTo(string2);
    }
  }
}
