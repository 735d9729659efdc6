package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ReplaceStringDialog;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditFindToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.regex.Matcher;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import org.apache.commons.logging.LogFactory;

/**
 * To centralize cut, paste, copy, undo, redo etc
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextAreaUtil {

	/**
	 * The text area whose selection, caret and document this class drives; the constructor sets it
	 * and it is never replaced.
	 */
	private JTextArea text;

	private Document doc;

	private final UndoManager undoManager = new UndoManager();

	/**
	 * While true, document edits are gathered into compoundEdit instead of going straight to the
	 * undo manager, so one undo reverts the whole group.
	 */
	private boolean isCompoundEdit = false;
	
	private javax.swing.undo.CompoundEdit compoundEdit = null;

	private EditFindToolBar editFindToolBar;

	private MainTextMiningPanel mainTextMiningPanel;

	private boolean findPressed;
	
	//Set when a key press has been processed
	protected boolean keyboardAction = false;

	//The original location of the caret. Used when starting a text replace search
	private int originalCaretPosition = 0;
	
	private ReplaceStringDialog replaceStringDialog;
	
	/**
	 * True once a search has wrapped past the end of the text; setCaretPosition and a finished
	 * search reset it to false.
	 */
	private boolean startFromTop;


	/**
	 * Constructor
	 * @param text
	 * @param editFindToolBar
	 * @param mainTextMiningPanel
	 */
	public TextAreaUtil(JTextArea text, EditFindToolBar editFindToolBar, MainTextMiningPanel mainTextMiningPanel) {
		this.text = text;
		this.editFindToolBar = editFindToolBar;
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();
	}


	/**
	 * To initialise the components
	 */
	private void initComponents() {
		// Toolbar and menu state follow the selection, so they are refreshed after each mouse
		// release and key release.
		text.addMouseListener(new MouseHighlight());
		text.addKeyListener(new TextHighlight());
		text.setLineWrap(true);
		text.setWrapStyleWord(true);

		doc = text.getDocument();
		// Every document edit passes through here, so this listener alone decides whether an edit
		// is undone on its own or as part of a group.
		doc.addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				if (isCompoundEdit) {
					// The group is created on the first edit after isCompoundEdit is set, so a
					// replace-all that changes nothing never builds an empty group.
					if (compoundEdit == null) {
						compoundEdit = new javax.swing.undo.CompoundEdit();
					}
					compoundEdit.addEdit(e.getEdit());
				} else {
					undoManager.addEdit(e.getEdit());
				}
				// Any new edit makes undo possible, so the menu item is enabled without asking the
				// manager.
				mainTextMiningPanel.setMenuUndoButton(true);
			}
			});

		// Create an undo keystroke
		KeyStroke undoKeystroke = KeyStroke.getKeyStroke("control Z");
		text.getInputMap().put(undoKeystroke, "Undo");
		text.getActionMap().put("Undo", new AbstractAction("Undo") {
			public void actionPerformed(ActionEvent e) {
				doUndo();
			}
		});

		// Create a redo keystroke
		KeyStroke redoKeystroke = KeyStroke.getKeyStroke("control Y");
		text.getInputMap().put(redoKeystroke, "Redo");
		text.getActionMap().put("Redo", new AbstractAction("Redo") {
			public void actionPerformed(ActionEvent e) {
				doRedo();
			}
		});
	}


	public boolean isFindPressed() {
		return findPressed;
	}


	/**
	 * Closes the current group and hands it to the undo manager as a single edit. It assumes at
	 * least one edit was gathered; if compoundEdit is still null this throws a
	 * NullPointerException.
	 */
	private void endCompoundEdit(){
		compoundEdit.end();
		undoManager.addEdit(compoundEdit);
		// Clearing the flag before dropping the group means later edits go straight to the undo
		// manager again.
		isCompoundEdit = false;
		compoundEdit = null;
	}


	/**
	 * Focus returns to the text area afterwards so typing can go on, and the cut, copy and delete
	 * controls are refreshed because undo can change the selection.
	 */
	public void doUndo() {
		try {
			if (undoManager.canUndo()) {
				undoManager.undo();
				mainTextMiningPanel.setMenuRedoButton(true);
				// Undo is disabled only once the history runs out. Redo is always possible right
				// after an undo.
				if (!undoManager.canUndo()) {
					mainTextMiningPanel.setMenuUndoButton(false);
				}
			}
		} catch(CannotUndoException cue) {
		}
		text.requestFocus();
		checkForSelectedText();
	}


	public void doRedo(){
		try {
			if (undoManager.canRedo()) {
				undoManager.redo();
				mainTextMiningPanel.setMenuUndoButton(true);
				if (!undoManager.canRedo()) {
					mainTextMiningPanel.setMenuRedoButton(false);
				}
			}
		} catch(CannotRedoException ce) {
		}
		text.requestFocus();
		checkForSelectedText();
	}


	public void resetUndoManager() {
		undoManager.discardAllEdits();
		mainTextMiningPanel.setMenuUndoButton(false);
		mainTextMiningPanel.setMenuRedoButton(false);
	}


	public void setUndoRedoButtons() {
		if(undoManager != null){
			if(undoManager.canRedo()){
				mainTextMiningPanel.setMenuRedoButton(true);
			}else{
				mainTextMiningPanel.setMenuRedoButton(false);
			}
			if(undoManager.canUndo()){
				mainTextMiningPanel.setMenuUndoButton(true);
			}else{
				mainTextMiningPanel.setMenuUndoButton(false);
			}
		}else{
			mainTextMiningPanel.setMenuRedoButton(false);
			mainTextMiningPanel.setMenuUndoButton(false);
		}
	}


	public void resetButtons() {
		checkForSelectedText();
		if (isClipBoardData()) {
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(true);
			mainTextMiningPanel.getMenuBar().setPasteMenuItem(true);
		} else {
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(false);
			mainTextMiningPanel.getMenuBar().setPasteMenuItem(true);
		}
	}


	/**
	 * True only when the system clipboard holds text. If reading it fails, this is logged at debug
	 * level and treated as no text.
	 */
	private boolean isClipBoardData() {
		Transferable clipData = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		try {
			if ((clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) && (clipData.getTransferData(DataFlavor.stringFlavor) instanceof String))
				return true;
			else
				return false;
		} catch (UnsupportedFlavorException e) {
			LogFactory.getLog(this.getClass()).debug("", e);
			return false;
		} catch (IOException e) {
			LogFactory.getLog(this.getClass()).debug("", e);
			return false;
		}
	}


	public void pasteText() {
		text.paste();
		text.requestFocus();
	}


	public void cutText() {
		text.cut();
		text.requestFocus();
	}


	public void copyToClipboard() {
		text.copy();
		text.requestFocus();
	}


	public void selectAll() {
		setFocusToTextComponent();
		text.selectAll();
		checkForSelectedText();
	}


	public void setFocusToTextComponent() {
		text.requestFocus();
	}
	
	
	/**
	 * Marks the current caret as the point a find or replace run must return to, and starts a new
	 * pass with no wrap yet.
	 */
	public void setCaretPosition() {
		originalCaretPosition = text.getCaretPosition();
		startFromTop = false;
	}


	/**
	 * Runs the action later on the event dispatch thread so the caller returns first. An unknown
	 * action name does nothing.
	 */
	public void invokeAction(final String action, final String searchText, final String replaceText, final boolean matchWholeWord, final boolean matchCase, ReplaceStringDialog replaceStringDialog) {
		this.replaceStringDialog =  replaceStringDialog;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				boolean showDialogIfNotFound = true;
				boolean stopAtEnd = false;
				
				if(action.equals("findNext")){
					matchText(searchText, matchWholeWord, matchCase, showDialogIfNotFound, stopAtEnd);
				}
				else if (action.equals("replace")){
					replaceText(searchText, replaceText, matchWholeWord, matchCase, showDialogIfNotFound, stopAtEnd);
				}
				else if (action.equals("replaceAll")){
					replaceAll(searchText, replaceText, matchWholeWord, matchCase);
				}
			}
		});
	}


	/**
	 * Back slash characters.  Used to allow for searching for strings that contain characters that are significant to regular expressions
	 *
	 * @param s
	 * @return String
	 */
	private String backSpaceCharacters(String s) {
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '{' || c == '}' || c == '[' || c == ']' || c == '$' || c == '^')
				buf.append("\\");

			buf.append(c);
		}
		return buf.toString();
	}

	
	/**
	 * To match the string with the text
	 *
	 * @param findText
	 * @param matchWholeWord
	 * @param caseSensitive
	 * @param isDialogShown
	 * @param stopAtEnd
	 * @return int
	 */
	private int matchText(String findText, boolean matchWholeWord, boolean caseSensitive, boolean isDialogShown, boolean stopAtEnd) {

		String s = text.getText();
		int decp = text.getCaretPosition();
		
		int originalOopPosition = originalCaretPosition;
		String selectedText = text.getSelectedText();

		if(caseSensitive){
			// If the current selection is already a match, the return point moves to one before
			// its start. That way, after wrapping, this same match still counts as lying before
			// the return point and is found again.
			if(selectedText != null && selectedText.equals(findText)){
				originalCaretPosition = text.getSelectionStart() - 1;
				originalOopPosition = originalCaretPosition;
			}
		}else{
			s = s.toLowerCase();
			findText = findText.toLowerCase();
			
			if(selectedText != null && selectedText.equalsIgnoreCase(findText)){
				originalCaretPosition = text.getSelectionStart() - 1;
				originalOopPosition = originalCaretPosition;
			}
		}
		
		while (true) {
			// When the search reaches the end, it tells the user and wraps to the top, unless
			// stopAtEnd is set, as it is during replace-all.
			if (decp >= s.length()) {
				if(stopAtEnd){
					return -1;
				}
				decp = 0;
				startFromTop = true;
				JOptionPane.showMessageDialog(Utils.getFrame(replaceStringDialog), Translator.translate("EditConfigFilesPanel.TMBFinishedSearchingDocument"),
						Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
			}

			int matchStart = s.indexOf(findText, decp);
			
			// After a wrap, a second miss means the text is not there at all.
			if(matchStart < 0 && startFromTop)
				break; // ### Return -1 if the text is not found
			else if (matchStart < 0) {
				if(stopAtEnd){
					return -1;
				}
				
				// A wrap here happens without a message, unlike the wrap above. Only a match
				// before the return point is taken; any later one has already been seen.
				startFromTop = true;
				matchStart = s.indexOf(findText);
				
				// If the find text is found before the original position, continue searching.  This can only happen if
				// this is the first time we reach the end of string
				//If match whole word, check that we are searching for a complete word and not just a sub string
				if(matchStart >= 0 && matchStart < originalOopPosition){
					// A match inside a longer word is skipped by moving past it and searching
					// again.
					if(matchWholeWord && !isWholeWord(s, findText, matchStart)){
						decp = matchStart + findText.length();
						continue;
					}
					// Highlight the text when it's found
					text.setCaretPosition(matchStart);
					text.moveCaretPosition(matchStart + findText.length());
					return decp;
				}
			}else if(!startFromTop || decp < originalOopPosition){
				//If match whole word, check that we are searching for a complete word and not just a sub string
				if(matchWholeWord && !isWholeWord(s, findText, matchStart)){
					decp = matchStart + findText.length();
					continue;
				}
				// Highlight the text when it's found
				text.setCaretPosition(matchStart);
				text.moveCaretPosition(matchStart + findText.length());
				return decp;
			}
			break;
		}
		
		//Time to give up.
		if(isDialogShown){
			JOptionPane.showMessageDialog(Utils.getFrame(replaceStringDialog), Translator.translate("EditConfigFilesPanel.TMBFinishedSearchingDocument"),
					Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
			// After the final message, the next search starts from where this one stopped, as a
			// fresh pass.
			originalCaretPosition = decp;
			startFromTop = false;
		}
		
		return -1;
	}
	
	
	/**
	 * Does the provided string appear on a word boundary in the text
	 * @param text Text being searched
	 * @param findText Text being searched for
	 * @param position Position of the search text in the text
	 * @return true If the found text is on a word boundary
	 */
	public boolean isWholeWord(String text, String findText, int position){
		//Check whether the character before or after the search text is a letter (therefore within a word).
		if ((position > 0 && Character.isLetter(text.charAt(position - 1))) || position + findText.length() 
				< text.length() && Character.isLetter(text.charAt(position + findText.length()))) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Pops up a dialog with the message searchtext not found
	 * @param searchText
	 */
	public void showDialog(String searchText){
		// The message text contains the placeholder xxxx. quoteReplacement keeps any '$' or '\' in
		// the search text from being read as group references by replaceFirst.
		JOptionPane.showMessageDialog(Utils.getFrame(text), Translator.translate("EditConfigFilesPanel.TextNotFound").replaceFirst("xxxx", Matcher.quoteReplacement("\"" + searchText + "\"")),
				Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);	
	}


	/**
	 * Highlight and replace the text with the given string
	 *
	 * @param findText
	 * @param replaceText
	 * @param matchWholeWord
	 * @param caseSensitive
	 * @param dialogShown
	 * @param stopAtEnd
	 */
	private int replaceText(String findText, String replaceText, boolean matchWholeWord, boolean caseSensitive, boolean dialogShown, boolean stopAtEnd) {

		// With no selection, this first finds and selects a match. If nothing gets selected, it
		// stops without replacing anything.
		if (text.getSelectionStart() == text.getSelectionEnd()) {
			int result = matchText(findText, matchWholeWord, caseSensitive, dialogShown, stopAtEnd);

			if (text.getSelectionEnd() == text.getSelectionStart())
				return result;
		}

		// Whatever is selected is replaced, even if it was not selected by a search. The next
		// match is then selected so repeated calls go through the text.
		text.replaceSelection(replaceText);
		return matchText(findText, matchWholeWord, caseSensitive, dialogShown, stopAtEnd);
	}


	/**
	 * Replace all the text at once by the string
	 *
	 * @param findText
	 * @param replaceText
	 * @param matchWholeWord
	 * @param caseSensitive
	 */
	private void replaceAll(String findText, String replaceText, boolean matchWholeWord, boolean caseSensitive) {

		int count = 0;
		boolean dialogShown = true;
		// Starts from the top with stopAtEnd set, so the pass never wraps and ends without asking
		// the user anything.
		text.setCaretPosition(0);
		if(matchText(findText,  matchWholeWord, caseSensitive, dialogShown, true) < 0){
			return;
		}
		
		// The grouping starts only after the first match is found, so every replacement made here
		// is undone by a single undo.
		isCompoundEdit = true;

		// The first match counts here. Each loop pass replaces the selected match and counts again
		// only if another match is found after it.
		count ++;
		// No further "not found" message is shown; the count message below reports the result
		// instead.
		dialogShown = false;
		while (replaceText(findText, replaceText, matchWholeWord, caseSensitive, dialogShown, true) >= 0)
			count ++;
		
		endCompoundEdit();
		
		// The placeholder xxxx is replaced with the number of replacements.
		String message = Translator.translate("EditConfigFilesPanel.ReplacexxxxTimes").replaceFirst("xxxx", count + "");
		JOptionPane.showMessageDialog(Utils.getFrame(text), message,
				Translator.translate("EditConfigFilesPanel.Replace"), JOptionPane.INFORMATION_MESSAGE);
	}


	/**
	 * To check whether any text is selected in the textArea. For selecting Copy, Cut and Delete present in the toolbar and menu bar 
	 */
	private void checkForSelectedText() {
		if (text.getSelectedText() != null) {
			mainTextMiningPanel.getTextMiningToolBar().getCopyButton().setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getCutButton().setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getDeleteButton().setEnabled(true);
			mainTextMiningPanel.getMenuBar().setCutMenuItem(true);
			mainTextMiningPanel.getMenuBar().setCopyMenuItem(true);
			mainTextMiningPanel.getMenuBar().setDeleteMenuItem(true);
		} else {
			mainTextMiningPanel.getTextMiningToolBar().getCopyButton().setEnabled(false);
			mainTextMiningPanel.getTextMiningToolBar().getCutButton().setEnabled(false);
			mainTextMiningPanel.getTextMiningToolBar().getDeleteButton().setEnabled(false);
			mainTextMiningPanel.getMenuBar().setCutMenuItem(false);
			mainTextMiningPanel.getMenuBar().setCopyMenuItem(false);
			mainTextMiningPanel.getMenuBar().setDeleteMenuItem(false);
		}
	}


	/**
	 * Shows or hides the find bar and keeps the panel and the toolbar toggle in step. Focus goes
	 * back to the text area only when the bar is hidden.
	 */
	public void showFindToolBar(boolean state) {
		findPressed = state;
		editFindToolBar.setVisible(state);
		mainTextMiningPanel.setFindBar(state);
		// keep the button state in sync
		mainTextMiningPanel.getTextMiningToolBar().getFindButton().setSelected(state);
		if (!findPressed)
			text.requestFocus();
	}


	/**
	 * To process key pressed events for F3 and Shift+F3
	 *
	 * @param event
	 */
	private void processKeyPressed(AWTEvent event) {
		int keyCode = ((KeyEvent) event).getKeyCode();
		keyboardAction = true;
		boolean shiftDown = ((KeyEvent) event).isShiftDown();
		// Walks up from the component that received the key. F3 searches forward and Shift+F3
		// searches backward, but only inside an EditConfigFilesPanel, and the key is consumed
		// there even when the find bar is hidden.
		Component source = (Component) event.getSource();
		while (true) {
			Component parent = source.getParent();
			if (parent instanceof EditConfigFilesPanel){
				if (shiftDown && (keyCode == KeyEvent.VK_F3)) {
					((KeyEvent) event).consume();
					if (editFindToolBar.isVisible())
						doFind(true);
				} else if (keyCode == KeyEvent.VK_F3) {
					((KeyEvent) event).consume();
					if (editFindToolBar.isVisible())
						doFind(false);
				}
				break;
			}
			if(parent == null){
				break;
			}
			else{
				source = parent;
			}
		}
	}


	public void doFind(boolean keyreleased) {
		editFindToolBar.doFind(keyreleased);
	}


	/**
	 * Inner class to update the toolbar and menu state for the selected text in the text area
	 *
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TextHighlight extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent e) {
		}
		
		@Override
		public void keyReleased(KeyEvent event) {
			checkForSelectedText();
		}
		
	}


	/**
	 * Inner class to update the toolbar and menu state for the selected text in the text area
	 *
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MouseHighlight extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent event) {
			checkForSelectedText();
		}
	}
	
	
}
