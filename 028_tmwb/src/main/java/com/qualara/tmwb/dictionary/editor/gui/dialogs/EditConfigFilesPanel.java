/*
 * An abstract Swing editor panel that puts a tree on the left and a text area on the right in a
 * split pane, with a hidden find tool bar above the text. Every undoable edit to the text goes
 * either straight to an UndoManager or, during replace-all, into one CompoundEdit, and the undo,
 * redo, cut, copy, delete, paste and replace controls on the main panel's tool bar and menu bar
 * are kept in step with it. Find and replace requests come in through invokeAction, are queued on
 * the event thread and run through matchText. matchText searches forward from the caret and wraps
 * to the top, sharing originalCaretPosition and startFromTop between calls so that a search stops
 * after one full pass. A Toolkit-wide key listener, added by registerAWTKeylistener and kept until
 * unRegisterAWTKeylistener, handles F6 and F3 for key presses coming from inside such a panel.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditFindToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.regex.Matcher;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import org.apache.commons.logging.LogFactory;

/**
 * This panel is used for common file editing operations such as selecting text, insert characters, copy, cut, and
 * paste.
 */
@Copyright("\r\n\r\n" + "Licensed Materials - Property of Examplesoft\r\n\r\n" + "Examplesoft Products: Text Analytics\r\n\r\n"
        + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
public abstract class EditConfigFilesPanel extends JPanel {
    /**
     * The editor area; its document's undoable-edit listener feeds the undo history, and its
     * selection drives the enabled state of cut, copy and delete.
     */
    protected MyTextArea textcomp = new MyTextArea();
    protected JScrollPane textScrollPane = new JScrollPane(textcomp);
    protected JTree treeList = new JTree();
    /**
     * Set to true by the undoable-edit listener on every edit, including edits made by undo, redo
     * and replace; nothing in this class sets it back to false.
     */
    protected boolean textChanged = false;
    protected String currentOpenFile = null;
    protected Project project;
    protected JPanel treePanel = new JPanel(new BorderLayout());
    protected MainTextMiningPanel mainTextMiningPanel;
    /**
     * Non-null exactly while the listener is registered with the Toolkit, which makes repeated
     * register or unregister calls harmless.
     */
    private MyKeyDialogEventListener fKeyListener;
    private JScrollPane jtreeScrollPane = new JScrollPane(treeList);
    private EditFindToolBar findToolBar;
    private Document doc;
    /**
     * A 2-pixel border in Color(0,0,0), drawn around whichever of the tree or text panel has
     * focus; on focus loss it is swapped for a 2-pixel border in the background colour, so the
     * layout does not shift.
     */
    private LineBorder whiteLineBorder = new LineBorder(new Color(0, 0, 0), 2);
    /**
     * Holds the undo history; each edit made outside replace-all is added here directly, and
     * resetUndoManager empties it.
     */
    private final UndoManager undoManager = new UndoManager();
    private JPanel textPanel = new JPanel();
    private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, textPanel);
    /**
     * True only while replaceAll is running; the edit listener then collects edits into
     * compoundEdit instead of the undo manager.
     */
    private boolean isCompoundEdit = false;
    /**
     * Created on the first edit after isCompoundEdit is set, and cleared by endCompoundEdit once
     * it has been added to the undo manager as a single step.
     */
    private CompoundEdit compoundEdit = null;
    private EditTabbedPane editTabbedPane;
    /**
     * Set to true by processKeyPressed on every key press the global listener sees, whether or not
     * the key came from this panel.
     */
    protected boolean keyboardAction = false;
    /**
     * Mirrors the find tool bar's visibility as last set by showFindToolBar.
     */
    private boolean findPressed = false;
    /**
     * Start offset of the current search pass; matchText stops once a wrapped search reaches this
     * point again, and moves it to just before a selection that already equals the search text.
     */
    private int originalCaretPosition = 0;
    /**
     * The dialog passed to the last invokeAction call; its frame parents the "finished searching"
     * messages shown by matchText.
     */
    private ReplaceStringDialog replaceStringDialog;
    /**
     * True once the current search pass has wrapped to offset 0; a second miss after that point
     * ends the search instead of wrapping again.
     */
    private boolean startFromTop;

    /**
     * EditConfigFilesPanel Constructor
     * 
     * @param project
     *            the project being edited
     * @param title
     *            the title (not used)
     * @param mainTextMiningPanel
     *            the main panel owning the tool bar and menu bar
     */
    public EditConfigFilesPanel(final Project project, String title, MainTextMiningPanel mainTextMiningPanel) {
        this.project = project;
        this.mainTextMiningPanel = mainTextMiningPanel;
        // Must run after mainTextMiningPanel is assigned, because the find tool bar built in
        // initComponents receives it.
        initComponents();
        // The tree side starts 250 pixels wide, and one-touch arrows let the user collapse either
        // side.
        splitPane.setDividerLocation(250);
        splitPane.setOneTouchExpandable(true);
        treeList.setCellRenderer(new MyJTreeRenderer());
    }

    /**
     * Builds the text side as a GridBagLayout column: the find tool bar spans the width on the
     * first row, and the scroll pane fills all remaining space below it, since both use REMAINDER
     * and only the scroll pane has vertical weight.
     */
    private void initComponents() {
        setLayout(new BorderLayout());
        treePanel.add(jtreeScrollPane, BorderLayout.CENTER);
        textcomp.setBorder(new EmptyBorder(2, 2, 2, 2));
        textPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        findToolBar = new EditFindToolBar(mainTextMiningPanel, textcomp, this);
        findToolBar.setPreferredSize(new Dimension(300, 28));
        GridBagConstraints gb = new GridBagConstraints();
        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.weightx = .1;
        gb.gridwidth = GridBagConstraints.REMAINDER;
        textPanel.add(findToolBar, gb);
        GridBagConstraints gb2 = new GridBagConstraints();
        gb2.fill = GridBagConstraints.BOTH;
        gb2.weightx = 1.0;
        gb2.weighty = 1.0;
        gb2.gridwidth = GridBagConstraints.REMAINDER;
        textPanel.add(textScrollPane, gb2);
        // The tool bar keeps its row in the layout but stays hidden until showFindToolBar(true) is
        // called.
        findToolBar.setVisible(false);
        doc = textcomp.getDocument();
        // Each document edit is routed here; during replace-all the edits are gathered into one
        // CompoundEdit, so a single Ctrl+Z undoes every replacement at once.
        doc.addUndoableEditListener(new UndoableEditListener() {
            public void undoableEditHappened(UndoableEditEvent e) {
                // Remember the edit and update the menus
                if (isCompoundEdit) {
                    // The compound edit is created lazily, so a replace-all that makes no edits
                    // never creates one.
                    if (compoundEdit == null)
                        compoundEdit = new CompoundEdit();
                    compoundEdit.addEdit(e.getEdit());
                } else {
                    undoManager.addEdit(e.getEdit());
                }
                // Any new edit makes undo available, so the undo control is enabled whether the
                // edit went to the manager or to the pending compound edit.
                setUndoButton(true);
                textChanged = true;
            }
        });
        // Create an undo action and add it to the text component
        // Create a redo action and add it to the text component
        textcomp.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");
        // Ctrl+Z and Ctrl+Y in the text area run the same doUndo and doRedo paths as the menu, so
        // the button state is updated the same way.
        textcomp.getActionMap().put("Undo", new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent evt) {
                doUndo();
            }
        });
        textcomp.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
        textcomp.getActionMap().put("Redo", new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent evt) {
                doRedo();
            }
        });
        add(splitPane, BorderLayout.CENTER);
        jtreeScrollPane.setBorder(whiteLineBorder);
        // The tree's scroll pane shows the dark focus border only while the tree has focus.
        treeList.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                jtreeScrollPane.setBorder(new LineBorder(jtreeScrollPane.getBackground(), 2));
            }

            public void focusGained(FocusEvent e) {
                jtreeScrollPane.setBorder(whiteLineBorder);
            }
        });
        textPanel.setBorder(whiteLineBorder);
        textcomp.addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                // Focus moving to a button, such as a tool bar button acting on the text, leaves
                // the text panel's focus border in place.
                if (e.getOppositeComponent() instanceof JButton)
                    return;
                textPanel.setBorder(new LineBorder(textPanel.getBackground(), 2));
            }

            public void focusGained(FocusEvent e) {
                textPanel.setBorder(whiteLineBorder);
            }
        });
    }

    /**
     * Reset only Undo button from the tool bar and menu bar.
     * 
     * @param b
     *            enable/disable button
     */
    private void setUndoButton(boolean b) {
        // Only the undo control is touched here; redo state is left as it was.
        mainTextMiningPanel.setMenuUndoButton(b);
    }

    /**
     * Gets text window of the panels
     * 
     * @return text window
     */
    protected JScrollPane getTextScrollPane() {
        return textScrollPane;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * Gets text window of the panels
     * 
     * @return text window
     */
    public MyTextArea getTextComp() {
        return textcomp;
    }

    /**
     * Gets tree panel of Standard panel
     * 
     * @return tree myList
     */
    public JTree getJTree() {
        return treeList;
    }

    /**
     * Sets word wrap on the text area
     */
    public void setWordWrap(boolean _wordWrap) {
        textcomp.setLineWrap(_wordWrap);
        textcomp.setWrapStyleWord(_wordWrap);
    }

    /**
     * Shows or hides the find tool bar
     */
    public void showFindToolBar(boolean _find) {
        // Keeps the panel flag, the tool bar, the main panel's find-bar state and the toggle state
        // of the main tool bar's find button in agreement.
        findPressed = _find;
        findToolBar.setVisible(_find);
        mainTextMiningPanel.setFindBar(_find);
        mainTextMiningPanel.getTextMiningToolBar().getFindButton().setSelected(_find);
        // Closing the find bar hands focus back to the text so typing can continue there.
        if (!_find) {
            textcomp.requestFocus();
        }
    }

    /**
     * Returns true if the find button was pressed in the Standard panel
     * 
     * @return findPressed
     */
    public boolean isFindPressed() {
        return findPressed;
    }

    /**
     * Sets a handle to the parent
     */
    public void setParent(EditTabbedPane parent) {
        editTabbedPane = parent;
    }

    /**
     * Get the edit tabbedPane
     * 
     * @return editTabbedPane
     */
    public EditTabbedPane getEditTabbedPaneDialog() {
        return editTabbedPane;
    }

    /**
     * Requires compoundEdit to be non-null, meaning at least one edit has arrived since
     * isCompoundEdit was set; the whole batch then becomes one undoable step.
     */
    private void endCompoundEdit() {
        compoundEdit.end();
        undoManager.addEdit(compoundEdit);
        isCompoundEdit = false;
        compoundEdit = null;
    }

    /**
     * Register Key listener for key events
     */
    public void registerAWTKeylistener() {
        // The listener sees key events from every window of the application, so processKeyPressed
        // filters them by where they came from.
        if (fKeyListener == null) {
            fKeyListener = new MyKeyDialogEventListener();
            Toolkit.getDefaultToolkit().addAWTEventListener(fKeyListener, AWTEvent.KEY_EVENT_MASK);
        }
    }

    /**
     * unregister Key Listener
     */
    public void unRegisterAWTKeylistener() {
        if (fKeyListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyListener);
            fKeyListener = null;
        }
    }

    /**
     * Key listener added to KeyPressed events
     */
    @Copyright("\r\n\r\n" + "Licensed Materials - Property of Examplesoft\r\n\r\n" + "Examplesoft Products: Text Analytics\r\n\r\n"
            + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
    private class MyKeyDialogEventListener implements AWTEventListener {
        public MyKeyDialogEventListener() {
        }

        public void eventDispatched(AWTEvent event) {
            // Only presses are handled; key-typed and key-released events pass through untouched.
            if (event.getID() == KeyEvent.KEY_PRESSED) {
                processKeyPressed(event);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
    }

    /**
     * Undo the last action
     */
    public void doUndo() {
        // After one step is undone, redo becomes available; undo is disabled once the history has
        // nothing left to undo, and a CannotUndoException is swallowed.
        try {
            if (undoManager.canUndo()) {
                undoManager.undo();
                mainTextMiningPanel.setMenuRedoButton(true);
                if (!undoManager.canUndo()) {
                    mainTextMiningPanel.setMenuUndoButton(false);
                }
            }
        } catch (CannotUndoException e) {
        }
        // Focus goes back to the text, and the cut, copy and delete state is refreshed, because
        // undo can change both the text and the selection.
        textcomp.requestFocus();
        checkForSelectedText();
    }

    /**
     * Redo the last action
     */
    public void doRedo() {
        // Mirrors doUndo: a successful redo enables undo and disables redo once nothing is left to
        // redo.
        try {
            if (undoManager.canRedo()) {
                undoManager.redo();
                mainTextMiningPanel.setMenuUndoButton(true);
                if (!undoManager.canRedo()) {
                    mainTextMiningPanel.setMenuRedoButton(false);
                }
            }
        } catch (CannotRedoException cre) {
        }
        textcomp.requestFocus();
        checkForSelectedText();
    }

    /**
     * Opens the replace dialog, prefilled with the search text if one is given
     */
    public void doReplace(String searchText) {
        setFocusToTextComponent();
        ReplaceStringDialog rsd = new ReplaceStringDialog(Utils.getFrame(this), this, mainTextMiningPanel);
        // The dialog's centred position is computed first, then x is set to 20 pixels, so only the
        // vertical centring is kept.
        Point centerPoint = Utils.getCenterLocation(rsd, getToolkit().getScreenSize());
        centerPoint.x = 20;
        // With a null search text the dialog opens with whatever find text it starts with.
        if (searchText != null) {
            rsd.setFindText(searchText);
        }
        rsd.setLocation(centerPoint);
        rsd.setVisible(true);
    }

    protected abstract void closeDialog();

    /**
     * resets the current tab selection dialog box
     */
    public abstract boolean resetData(int index);

    /**
     * @return if the current type is default
     */
    public boolean isDefaultType() {
        // Subclasses that have a default type override this; here it is always false.
        return false;
    }

    /**
     * Reset UndoManager
     * 
     */
    protected void resetUndoManager() {
        // After this call undo cannot reach any edit made before it, and both controls are
        // disabled to match.
        undoManager.discardAllEdits();
        mainTextMiningPanel.setMenuRedoButton(false);
        mainTextMiningPanel.setMenuUndoButton(false);
    }

    /**
     * Set Undo and Redo buttons taking into account if canUndo and canRedo
     * 
     */
    public void setUndoRedoButtons() {
        // Pushes the current canUndo and canRedo state into the main panel's controls in a single
        // call.
        if (undoManager != null) {
            if (undoManager.canRedo()) {
                mainTextMiningPanel.setMenuRedoButton(true);
            } else {
                mainTextMiningPanel.setMenuRedoButton(false);
            }
            if (undoManager.canUndo()) {
                mainTextMiningPanel.setMenuUndoButton(true);
            } else {
                mainTextMiningPanel.setMenuUndoButton(false);
            }
        } else {
            mainTextMiningPanel.setMenuRedoButton(false);
            mainTextMiningPanel.setMenuUndoButton(false);
        }
    }

    /**
     * Reset buttons Paste Button
     * 
     * @param _focusOnStandard
     *            not used
     */
    protected void resetButtons(boolean _focusOnStandard) {
        // The selection-based buttons are refreshed only once the panel has been attached to an
        // EditTabbedPane through setParent.
        if (editTabbedPane != null) {
            checkForSelectedText();
        }
        // Paste is enabled only when the system clipboard currently offers plain string data.
        boolean isDataAvail = isClipBoardData();
        mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(isDataAvail);
        mainTextMiningPanel.getMenuBar().setPasteMenuItem(isDataAvail);
    }

    /**
     * Checks to see if there is any text in the clipboard
     */
    private boolean isClipBoardData() {
        // Returns true only when the clipboard offers stringFlavor and that data really arrives as
        // a String.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            // Clipboard.getContents can return null; the resulting NullPointerException is caught
            // below and counts as no data.
            Transferable clipboardData = clipboard.getContents(null);
            if (clipboardData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                Object o = clipboardData.getTransferData(DataFlavor.stringFlavor);
                if (o instanceof String) {
                    return true;
                }
            }
        } catch (UnsupportedFlavorException ex) {
            // Each caught failure is logged at debug level and reported as "no data", so a
            // clipboard problem only leaves paste disabled.
            LogFactory.getLog(getClass()).debug("", ex);
            return false;
        } catch (IOException ex) {
            LogFactory.getLog(getClass()).debug("", ex);
            return false;
        } catch (NullPointerException ex) {
            LogFactory.getLog(getClass()).debug("", ex);
            return false;
        } catch (IllegalArgumentException ex) {
            LogFactory.getLog(getClass()).debug("", ex);
            return false;
        }
        return false;
    }

    /**
     * Paste text from the clipboard to the text area
     */
    public void pasteText() {
        textcomp.paste();
        textcomp.requestFocus();

    }

    /**
     * Cut text from text area to clipboard
     */
    public void cutText() {
        textcomp.cut();
        textcomp.requestFocus();
    }

    /**
     * Delete selected text
     */
    public void deleteText() {
        int start = textcomp.getSelectionStart();
        int end = textcomp.getSelectionEnd();
        // Replacing the selection with an empty string deletes it; with no selection the text is
        // left unchanged.
        textcomp.replaceSelection("");
        textcomp.requestFocus();
    }

    /**
     * Copy text from text area to clipboard
     */
    public void copyToClipboard() {
        textcomp.copy();
        textcomp.requestFocus();
    }

    /**
     * Select all text in text area
     */
    public void selectAll() {
        setFocusToTextComponent();
        textcomp.selectAll();
        checkForSelectedText();
    }

    /**
     * request focus on the text area
     */
    public void setFocusToTextComponent() {
        textcomp.requestFocus();
    }

    /**
     * Remembers the current caret position as the origin of the next search
     */
    public void setCaretPosition() {
        // Starts a new search pass at the caret: the current offset becomes the wrap-around stop
        // point and the wrapped flag is cleared.
        originalCaretPosition = textcomp.getCaretPosition();
        startFromTop = false;
    }

    /**
     * Runs the given find/replace action ("findNext", "replace" or "replaceAll") later on the event queue.
     */
    protected void invokeAction(final String action, final String searchText, final String replaceText,
            final boolean matchWholeWord, final boolean matchCase, ReplaceStringDialog rsd) {
        // The dialog is stored before the work is queued, so messages shown during the search use
        // it as their parent.
        replaceStringDialog = rsd;
        // The action runs later on the event dispatch thread, after the event that requested it
        // has finished.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                boolean showFinished = true;
                boolean stopAtEnd = false;
                // Find-next and replace both show the finished message and allow wrapping; any
                // action string other than the three listed does nothing.
                if (action.equals("findNext")) {
                    matchText(searchText, matchWholeWord, matchCase, showFinished, stopAtEnd);
                } else if (action.equals("replace")) {
                    replaceText(searchText, replaceText, matchWholeWord, matchCase, showFinished, stopAtEnd);
                } else if (action.equals("replaceAll")) {
                    replaceAll(searchText, replaceText, matchWholeWord, matchCase);
                }
            }
        });
    }

    /**
     * Put backspace in front of special characters
     */
    private String backSpaceCharacters(String text) {
        // Puts a backslash before each of { } [ ] $ ^ and copies every other character as is; for
        // example a{b}$ becomes a\{b\}\$.
        StringBuffer str = new StringBuffer("");
        char ch;
        for (int i = 0; i < text.length(); i++) {
            ch = text.charAt(i);
            if (ch == '{' || ch == '}' || ch == '[' || ch == ']' || ch == '$' || ch == '^') {
                str.append("\\");
            }
            str.append(ch);
        }
        return str.toString();
    }

    /**
     * This method finds the next match of the searchText and highlights it
     * 
     * @param searchText
     * @param matchWholeWord
     * @param matchCase
     * @param showFinished
     *            show the "finished searching" message when nothing more is found
     * @param stopAtEnd
     *            stop at the end of the document instead of wrapping around
     * @return the position the search started from if found, otherwise -1
     */
    private int matchText(String searchText, boolean matchWholeWord, boolean matchCase, boolean showFinished,
            boolean stopAtEnd) {
        // Works on a snapshot of the whole text; caretPos is where this call starts looking, and
        // currentPos is where the pass began, so a wrapped search must stop before it.
        String docString = textcomp.getText();
        int caretPos = textcomp.getCaretPosition();
        int docLength = docString.length();
        int currentPos = originalCaretPosition;
        // match until you find a match or not
        boolean found = false;
        boolean match = false;
        int returnVal = 0;
        int pos;
        String selectText = textcomp.getSelectedText();
        // Without matchCase both the text and the search string are lowercased, so every indexOf
        // below is case-insensitive.
        if (!matchCase) {
            docString = docString.toLowerCase();
            searchText = searchText.toLowerCase();
            if (selectText != null && selectText.equalsIgnoreCase(searchText)) {
                // If the selection is already the search text, the pass origin is set to just
                // before it; with text "abc abc", "abc" at 0 to 3 selected and the caret at 3, the
                // origin becomes -1 and the search continues from 3.
                originalCaretPosition = textcomp.getSelectionStart() - 1;
                currentPos = originalCaretPosition;
            }
        } else {
            if (selectText != null && selectText.equals(searchText)) {
                originalCaretPosition = textcomp.getSelectionStart() - 1;
                currentPos = originalCaretPosition;
            }
        }
        // Each pass either selects a match and breaks, skips a match that is not a whole word and
        // continues, or runs out of candidates and breaks with match still false.
        while (!found) {
            // At the end of the text the search wraps to 0 and marks the pass as wrapped; this
            // message is shown even when showFinished is false, but never when stopAtEnd is set.
            if (caretPos >= docString.length()) {
                if (stopAtEnd) {
                    return -1;
                }
                caretPos = 0;
                startFromTop = true;
                JOptionPane.showMessageDialog(Utils.getFrame(replaceStringDialog), Translator
                        .translate("EditConfigFilesPanel.TMBFinishedSearchingDocument"), Translator
                        .translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
            }
            // Searches forward from caretPos; when the caret is at the end of a selected match,
            // that match is skipped.
            pos = docString.indexOf(searchText, caretPos);
            // A miss after the pass has already wrapped means there is nothing more in the pass,
            // so the search ends as not found.
            if (pos < 0 && startFromTop) {
                break;
            }
            // On a first miss, stopAtEnd returns -1 at once; otherwise the search jumps to the
            // first occurrence in the whole text, but only accepts it if it starts before the pass
            // origin.
            if (pos < 0) {
                if (stopAtEnd) {
                    return -1;
                }
                startFromTop = true;
                int secondPos = docString.indexOf(searchText);
                // Trace for text "abc abc" with origin 3 and the caret at 7: indexOf from 7
                // misses, secondPos is 0, 0 < 3, so 0 to 3 is selected.
                if (secondPos >= 0 && secondPos < currentPos) {
                    match = secondPos < currentPos;
                    if (match) {
                        if (matchWholeWord) {
                            match = isWholeWord(docString, searchText, secondPos);
                            if (!match) {
                                // A hit inside a longer word moves the caret past it and tries
                                // again; because startFromTop is now true, the next miss ends the
                                // search.
                                caretPos = secondPos + searchText.length();
                                continue;
                            }
                            textcomp.setCaretPosition(secondPos);
                            textcomp.moveCaretPosition(secondPos + searchText.length());
                            // The return value is the offset this search started from, which is at
                            // least 0, so callers treat any value of 0 or more as found.
                            returnVal = caretPos;
                            break;
                        }
                        textcomp.setCaretPosition(secondPos);
                        textcomp.moveCaretPosition(secondPos + searchText.length());
                        returnVal = caretPos;
                        break;
                    }
                    break;
                }
                break;
            }
            // Once wrapped, the search stops as not found when it has reached the pass origin, so
            // no match is offered twice in one pass.
            if (startFromTop && caretPos >= currentPos) {
                break;
            }
            // match is set before the whole-word test because isWholeWord may override it; when
            // the test fails, match stays false for the next pass.
            match = true;
            if (matchWholeWord) {
                match = isWholeWord(docString, searchText, pos);
                if (!match) {
                    caretPos = pos + searchText.length();
                    continue;
                }
                textcomp.setCaretPosition(pos);
                textcomp.moveCaretPosition(pos + searchText.length());
                returnVal = caretPos;
                break;
            }
            // Setting the caret at the match start and then moving it to the match end selects the
            // match, leaving the caret after it for the next search.
            textcomp.setCaretPosition(pos);
            textcomp.moveCaretPosition(pos + searchText.length());
            returnVal = caretPos;
            break;
        }
        // When nothing was found and showFinished is set, the message is shown and a new pass
        // starts at the current search position; -1 is returned either way.
        if (!match) {
            if (showFinished) {
                JOptionPane.showMessageDialog(Utils.getFrame(replaceStringDialog), Translator
                        .translate("EditConfigFilesPanel.TMBFinishedSearchingDocument"), Translator
                        .translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
                originalCaretPosition = caretPos;
                startFromTop = false;
            }
            returnVal = -1;
        }
        return returnVal;
    }

    /**
     * Show dialog saying not found
     * 
     * @param text
     */
    public void showDialog(String text) {
        // The text is quoted, and quoteReplacement keeps $ and \ in it literal when it replaces
        // the first "xxxx" in the translated message; for example a$b appears as "a$b".
        text = "\"" + text + "\"";
        String searchTxt = Translator.translate("EditConfigFilesPanel.TextNotFound").replaceFirst("xxxx",
                Matcher.quoteReplacement(text));
        JOptionPane.showMessageDialog(Utils.getFrame(this), searchTxt, Translator
                .translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Test if the String is match the whole word
     * 
     * @param docString
     *            the text being searched
     * @param searchText
     *            the string to find
     * @param startPos
     *            the position of the match in docString
     * @return true if the match is not directly preceded or followed by a letter
     */
    public boolean isWholeWord(String docString, String searchText, int startPos) {
        // Only letters count as word characters, so "cat" is a whole word in "cat1" and "cat_x"
        // but not in "cats"; the start and end of the text count as boundaries.
        if (startPos > 0 && Character.isLetter(docString.charAt(startPos - 1)) || startPos + searchText.length() < docString
                .length()
                && Character.isLetter(docString.charAt(startPos + searchText.length()))) {
            return false;
        }
        return true;
    }

    /**
     * This method finds the next match of the findText and replaces it with the replaceText
     * 
     * @param findText
     * @param replaceText
     * @param matchWholeWord
     * @param matchCase
     * @return the position the search started from if found, otherwise -1
     */
    private int replaceText(String findText, String replaceText, boolean matchWholeWord, boolean matchCase,
            boolean showFinished, boolean stopAtEnd) {
        // With nothing selected, nothing is replaced: the call only finds the next match without
        // the finished message, and reports 0 replacements if that finds nothing either.
        if (textcomp.getSelectionStart() == textcomp.getSelectionEnd()) {
            int returnVal = matchText(findText, matchWholeWord, matchCase, false, stopAtEnd);
            if (textcomp.getSelectionEnd() == textcomp.getSelectionStart()) {
                showReplacementsMessage(0);
            }
            return returnVal;
        }
        // The current selection is replaced as it stands, so a match is expected to have been
        // selected by an earlier find; the search then moves on to the next match.
        textcomp.replaceSelection(replaceText);
        return matchText(findText, matchWholeWord, matchCase, showFinished, stopAtEnd);
    }

    /**
     * This method finds and replaces all the other matches
     * 
     * @param findText
     * @param replaceText
     * @param matchWholeWord
     * @param matchCase
     */
    private void replaceAll(String findText, String replaceText, boolean matchWholeWord, boolean matchCase) {
        int count = 0;
        boolean showFinished = false;
        startFromTop = false;
        // Replace-all always starts at offset 0 with a fresh, unwrapped pass, whatever the caret
        // position was.
        textcomp.setCaretPosition(0);
        // stopAtEnd is true for every search here, so matchText returns -1 at the end of the text
        // instead of wrapping or showing messages.
        int returnVal = matchText(findText, matchWholeWord, matchCase, showFinished, true);
        if (returnVal >= 0) {
            // From here until endCompoundEdit, every replacement edit is collected into one
            // undoable step.
            isCompoundEdit = true;
            count++;
            boolean stopAtEnd = false;
            while (true) {
                // Each call replaces the match selected by the previous search and selects the
                // next one; the local named stopAtEnd is passed as showFinished, so no messages
                // appear. For "a a a", the count goes to 3 as each of the three matches is found,
                // and the third call replaces the last match and returns -1.
                returnVal = replaceText(findText, replaceText, matchWholeWord, matchCase, stopAtEnd, true);
                if (returnVal >= 0) {
                    count++;
                    continue;
                }
                break;
            }
            // A match was found and replaced, so at least one edit arrived and the compound edit
            // exists to be closed.
            endCompoundEdit();
        }
        // The count is shown even when it is 0, meaning no match was found from the top.
        showReplacementsMessage(count);
    }

    /**
     * Show how many replacements were made
     */
    private void showReplacementsMessage(int count) {
        // The count contains only digits, so it can replace the placeholder without quoting.
        String replaceTxt = Translator.translate("EditConfigFilesPanel.ReplacexxxxTimes").replaceFirst("xxxx", ""
                + count);
        JOptionPane.showMessageDialog(Utils.getFrame(this), replaceTxt, Translator
                .translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Get the FindToolBar
     * 
     * @return findToolBar
     */
    public EditFindToolBar getFindToolBar() {
        return findToolBar;
    }

    /**
     * Check to see if any text has been selected
     */
    private void checkForSelectedText() {
        // getSelectedText returns null when nothing is selected, so cut, copy and delete on both
        // the tool bar and the menu are enabled exactly when a selection exists.
        if (textcomp.getSelectedText() != null) {
            mainTextMiningPanel.getTextMiningToolBar().getCopyButton().setEnabled(true);
            mainTextMiningPanel.getTextMiningToolBar().getCutButton().setEnabled(true);
            mainTextMiningPanel.getTextMiningToolBar().getDeleteButton().setEnabled(true);
            // for the menu
            mainTextMiningPanel.getMenuBar().setCutMenuItem(true);
            mainTextMiningPanel.getMenuBar().setCopyMenuItem(true);
            mainTextMiningPanel.getMenuBar().setDeleteMenuItem(true);
        } else {
            mainTextMiningPanel.getTextMiningToolBar().getCopyButton().setEnabled(false);
            mainTextMiningPanel.getTextMiningToolBar().getCutButton().setEnabled(false);
            mainTextMiningPanel.getTextMiningToolBar().getDeleteButton().setEnabled(false);
            // for the menu
            mainTextMiningPanel.getMenuBar().setCutMenuItem(false);
            mainTextMiningPanel.getMenuBar().setCopyMenuItem(false);
            mainTextMiningPanel.getMenuBar().setDeleteMenuItem(false);
        }
        // Replace is offered only when the text area has some text.
        if (textcomp != null && textcomp.getText().length() > 0) {
            mainTextMiningPanel.getMenuBar().setReplaceMenuItem(true);
        } else {
            mainTextMiningPanel.getMenuBar().setReplaceMenuItem(false);
        }
    }

    /**
     * Handles F6 (switch focus between tree and text) and F3 / Shift+F3 (find next / previous) for key events
     * inside this panel.
     * 
     * @param e
     *            the key event
     */
    private void processKeyPressed(AWTEvent e) {
        // Reached for every key press in the application; the walk below decides whether the key
        // belongs to a panel of this type.
        int keyCode = ((KeyEvent) e).getKeyCode();
        keyboardAction = true;
        boolean shiftkey_is_down = ((KeyEvent) e).isShiftDown();
        boolean controlkey_is_down = ((KeyEvent) e).isControlDown();
        Component component = (Component) e.getSource();
        // Climbs the parent chain from the event source until a parent is an EditConfigFilesPanel,
        // and ignores the key once the top of the chain is reached without one.
        while (true) {
            Component parent = component.getParent();
            if (parent instanceof EditConfigFilesPanel) {
                component = ((KeyEvent) e).getComponent();
                // F6 switches focus between the text area and the tree. Shift+F3 must be tested
                // before plain F3, since the plain test would otherwise also catch it, and both F3
                // keys search only while the find bar is visible.
                if (keyCode == KeyEvent.VK_F6) {
                    ((KeyEvent) e).consume();
                    if (component instanceof JTextArea) {
                        treeList.requestFocus();
                    } else {
                        textcomp.requestFocus();
                    }
                } else if (shiftkey_is_down && keyCode == KeyEvent.VK_F3) {
                    ((KeyEvent) e).consume();
                    if (findToolBar.isVisible()) {
                        findToolBar.doFind(true);
                    }
                } else if (keyCode == KeyEvent.VK_F3) {
                    ((KeyEvent) e).consume();
                    if (findToolBar.isVisible()) {
                        findToolBar.doFind(false);
                    }
                } else {
                    // Any other key inside the panel may have changed the selection, so the cut,
                    // copy and delete state is refreshed.
                    checkForSelectedText();
                }
                return;
            } else if (parent == null) {
                return;
            } else {
                component = parent;
            }
        }
    }

    /**
     * JTree Renderer
     */
    @Copyright("\r\n\r\n" + "Licensed Materials - Property of Examplesoft\r\n\r\n" + "Examplesoft Products: Text Analytics\r\n\r\n"
            + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
    class MyJTreeRenderer extends DefaultTreeCellRenderer {
        /**
         * The three icons are read from the look and feel once, when the renderer is created.
         */
        Icon leafIcon = UIManager.getIcon("Tree.leafIcon");
        Icon treeClosedIcon = UIManager.getIcon("Tree.closedIcon");
        Icon treeOpenedIcon = UIManager.getIcon("Tree.openIcon");

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            // Backgrounds use the table selection and table background colours rather than the
            // tree's own colours.
            if (sel) {
                setBackground(UIManager.getColor("Table.selectionBackground"));
            } else {
                setBackground(UIManager.getColor("Table.background"));
            }
            // Leaves get the leaf icon, and every non-leaf node gets the open-folder icon whether
            // it is expanded or collapsed.
            if (leaf) {
                setIcon(leafIcon);
            } else {
                setIcon(treeOpenedIcon);
            }
            return this;
        }
    }

    /**
     * Document Listener for the text area
     */
    @Copyright("\r\n\r\n" + "Licensed Materials - Property of Examplesoft\r\n\r\n" + "Examplesoft Products: Text Analytics\r\n\r\n"
            + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
    class MyDocumentListener implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
        }

        public void removeUpdate(DocumentEvent e) {
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }

    /**
     * JTextArea specifically used for the Edit Dialog
     */
    @Copyright("\r\n\r\n" + "Licensed Materials - Property of Examplesoft\r\n\r\n" + "Examplesoft Products: Text Analytics\r\n\r\n"
            + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
    public class MyTextArea extends JTextArea {

        /**
         * Mouse release refreshes the cut, copy and delete state after a click or drag selection,
         * and word wrap is on until setWordWrap changes it.
         */
        public MyTextArea() {
            addMouseListener(new MouseHighlight());
            setLineWrap(true);
            setWrapStyleWord(true);
        }

        /**
         * Highlight text fields
         */
        @Copyright("\r\n\r\n"
                + "Licensed Materials - Property of Examplesoft\r\n\r\n"
                + "Examplesoft Products: Text Analytics\r\n\r\n"
                + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
                + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
        class TextHighlight extends KeyAdapter {

            @Override
            public void keyReleased(KeyEvent e) {
                checkForSelectedText();
            }
        }

        // Listen and enable cut, copy, delete
        @Copyright("\r\n\r\n" + "Licensed Materials - Property of Examplesoft\r\n\r\n"
                + "Examplesoft Products: Text Analytics\r\n\r\n" + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
                + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
        class MouseHighlight extends MouseAdapter {

            @Override
            public void mouseReleased(MouseEvent e) {
                // Runs after the mouse button is released, when a drag selection is complete.
                checkForSelectedText();
            }
        }
    }

    /**
     * User object of a tree node; toString() gives the JTree node its name
     */
    @Copyright("\r\n\r\n" + "Licensed Materials - Property of Examplesoft\r\n\r\n" + "Examplesoft Products: Text Analytics\r\n\r\n"
            + "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            + "Schedule Contract with Examplesoft Ltd.\r\n\r\n")
    protected class UserObject {
        /**
         * Label used by toString for the tree node, and the file the node stands for.
         */
        String displayName;
        String fileName;
        private int caretPosition;
        /**
         * The selection bounds and scroll value are -1 until a setter stores them, so they can be
         * told apart from real offsets.
         */
        private int startSelectedText = -1;
        private int endSelectedText = -1;
        private int scrollBarValue = -1;

        /**
         * Constructor
         * 
         * @param name
         *            name of the tree node
         * @param file
         *            the file name
         * @param cp
         *            the caret position
         */
        public UserObject(String name, String file, int cp) {
            displayName = name;
            fileName = file;
            caretPosition = cp;
        }

        @Override
        public String toString() {
            return displayName;
        }

        /**
         * Get the filename
         */
        public String getFileName() {
            return fileName;
        }

        /**
         * Get the expected caretposition of the file
         */
        public int getCaretPosition() {
            // Holds only what was stored by the constructor or setCaretPosition; it is not checked
            // against the current text length.
            return caretPosition;
        }

        /**
         * Set the caretposition
         */
        public void setCaretPosition(int cp) {
            caretPosition = cp;
        }

        /**
         * Get the startSelectedText int
         */
        public int getStartSelectedText() {
            return startSelectedText;
        }

        /**
         * Set the startSelectedText int
         */
        public void setStartSelectedText(int sst) {
            startSelectedText = sst;
        }

        /**
         * Get the endSelectedText int
         */
        public int getEndSelectedText() {
            return endSelectedText;
        }

        /**
         * Set the endSelectedText int
         */
        public void setEndSelectedText(int est) {
            endSelectedText = est;
        }

        /**
         * Get the scrollBarValue int
         */
        public int getScrollBarValue() {
            return scrollBarValue;
        }

        /**
         * Set the scrollBarValue int
         */
        public void setScrollBarValue(int sbv) {
            scrollBarValue = sbv;
        }
    }
}
