/*
 * Implements the find step for the main dictionary panel, searching six places: dictionary tree
 * types, terms shown in the detail table, and the exclude, pattern, substitution and suffix
 * tables. The search starts in the section of the last focused component, moves through other
 * sections in a fixed order and ends by trying the starting section again. Each check helper
 * passes the inherited direction, case and any-string flags to that section's find method and, on
 * a hit, moves selection and focus there. The combo box keeps recent search texts, newest first,
 * and the panel's search and highlight strings are updated after every search that has text.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class MainPanelFindToolBar extends FindToolBar {
	/**
	 * Keeps its own reference to the panel because the parent's field is private.
	 */
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Previous search text; when the new text differs, newSearch becomes true and is passed to the
	 * searches of the starting section.
	 */
	private String lastFindText = "";

	public MainPanelFindToolBar(MainTextMiningPanel mainTextMiningPanel) {
		super(mainTextMiningPanel, false);
		this.mainTextMiningPanel = mainTextMiningPanel;
	}

	/**
	 * Find something
	 */
	protected void findButtonActionPerformed() {
		boolean stringFound = false;
		String tempFindText = (String) this.findComboBox.getEditor().getItem();

		// Null or empty text ends the step with no search, no dialog and no change to the history.
		if (tempFindText == null || tempFindText.equalsIgnoreCase("") || tempFindText.length() == 0)
			return;

		findText = tempFindText;

		// do we have a new Searchstring
		boolean newSearch = false;

		if (!findText.equals(this.lastFindText)) {
			newSearch = true;
			this.lastFindText = findText;
		}

		// Removing the text first keeps each text in the history only once and moves a repeated
		// text to the top.
		this.findComboBox.removeItem(findText);

		// limit the number of entries in the combobox
		if (findComboBox.getItemCount() > 8) {
			findComboBox.removeItemAt(7);
			findComboBox.insertItemAt(findText, 0);
		} else {
			findComboBox.insertItemAt(findText, 0);
		}

		// Selecting index 0 shows the text just searched in the editor.
		findComboBox.setSelectedIndex(0);

		// get the component which had last focus
		Component component = mainTextMiningPanel.getLastFocusComponent();
		// If focus was in the search box, the search falls back to the component remembered before
		// it and makes that the panel's last focus component again.
		if (component instanceof JComboBox) {
			component = getMainTextMiningPanelComponent();
			mainTextMiningPanel.setLastFocusComponent(component);
		}

		// For the tree the order is types, terms, exclude, substitution, suffix, then types again;
		// only the first call and the closing repeat receive newSearch, while the rest pass true.
		if (component instanceof JTreeBean) {
			if (checkJTreeForTypes(findText, newSearch))
				stringFound = true;
			else if (checkJTreeForTerms(findText, true))
				stringFound = true;
			else if (checkExcludeTableForText(findText, true, true))
				stringFound = true;
			else if (checkSubstitutionTableForText(findText, true, true))
				stringFound = true;
			else if (checkSuffixTableForText(findText, true, true))
				stringFound = true;
			else if (checkJTreeForTypes(findText, newSearch))
				stringFound = true;
		} else if (component instanceof JTableBean) {
			// at first check the detail table
			if (checkJTreeForTerms(findText, newSearch))
				stringFound = true;
			else if (checkExcludeTableForText(findText, true, true))
				stringFound = true;
			else if (checkSubstitutionTableForText(findText, true, true))
				stringFound = true;
			else if (checkSuffixTableForText(findText, true, true))
				stringFound = true;
			else if (checkJTreeForTypes(findText, true))
				stringFound = true;
			else if (checkJTreeForTerms(findText, newSearch))
				stringFound = true;
		} else if (component instanceof JTableExcludeBean) {
			// The starting table is searched first with findNext false and at the end with
			// findNext true, while the other tables get findNext true.
			if (checkExcludeTableForText(findText, newSearch, false))
				stringFound = true;
			else if (checkSubstitutionTableForText(findText, true, true))
				stringFound = true;
			else if (checkSuffixTableForText(findText, true, true))
				stringFound = true;
			else if (checkJTreeForTypes(findText, true))
				stringFound = true;
			else if (checkJTreeForTerms(findText, true))
				stringFound = true;
			else if (checkExcludeTableForText(findText, newSearch, true))
				stringFound = true;
		}
		else if (component instanceof JTablePatternBean) {
			if (checkPatternTableForText(findText, newSearch, false))
				stringFound = true;
			else if (checkSubstitutionTableForText(findText, true, true))
				stringFound = true;
			else if (checkSuffixTableForText(findText, true, true))
				stringFound = true;
			else if (checkJTreeForTypes(findText, true))
				stringFound = true;
			else if (checkJTreeForTerms(findText, true))
				stringFound = true;
			else if (checkExcludeTableForText(findText, true, true))
				stringFound = true;
			else if (checkPatternTableForText(findText, newSearch, true))
				stringFound = true;
		}
		else if (component instanceof JTableSubstitutionBean) {
			if (checkSubstitutionTableForText(findText, newSearch, false))
				stringFound = true;
			else if (checkSuffixTableForText(findText, true, true))
				stringFound = true;
			else if (checkJTreeForTypes(findText, true))
				stringFound = true;
			else if (checkJTreeForTerms(findText, true))
				stringFound = true;
			else if (checkExcludeTableForText(findText, true, true))
				stringFound = true;
			else if (checkSubstitutionTableForText(findText, true, true))
				stringFound = true;
		}
		else if (component instanceof SuffixTable) {
			if (checkSuffixTableForText(findText, newSearch, false))
				stringFound = true;
			else if (checkJTreeForTypes(findText, true))
				stringFound = true;
			else if (checkJTreeForTerms(findText, true))
				stringFound = true;
			else if (checkExcludeTableForText(findText, true, true))
				stringFound = true;
			else if (checkSubstitutionTableForText(findText, true, true))
				stringFound = true;
			else if (checkSuffixTableForText(findText, newSearch, true))
				stringFound = true;
		}
		
		// A component of none of these types, including null, runs no search and goes straight to
		// the not-found dialog.
		if (!stringFound) {
			JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
					.translate("find.TextNotFoundInSearch") + ":" + findText, Translator
					.translate("find.TextNotFound"), JOptionPane.WARNING_MESSAGE);
			// The search string is cleared on failure, but the highlight string below is set to
			// findText either way.
			mainTextMiningPanel.setSearchString("");
		} else
			mainTextMiningPanel.setSearchString(findText);

		mainTextMiningPanel.setHighlightString(findText);

		// Repaints only when highlighting is on, so the new highlight string becomes visible.
		if (mainTextMiningPanel.getBooleanHighlight()) {
			mainTextMiningPanel.repaint();
		}
	}

	/**
	 * A type match is selected in the tree, null is passed to clearSelectionFromTables, and the
	 * tree gets focus.
	 */
	private boolean checkJTreeForTypes(String findText, boolean newSearch) {

		if (mainTextMiningPanel.getDictTree().findAndSelectTextForTypes(findText, newSearch, downFindIsPressed,
				matchCaseIsPressed, matchAnyStringIsPressed)) {
			mainTextMiningPanel.setLastFocusComponent(mainTextMiningPanel.getDictTree());
			mainTextMiningPanel.clearSelectionFromTables(null);
			mainTextMiningPanel.getDictTree().requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Term matches are searched through the tree but the detail table is made the last focus
	 * component, passed to clearSelectionFromTables and focused.
	 */
	private boolean checkJTreeForTerms(String findText, boolean newSearch) {

		if (mainTextMiningPanel.getDictTree().findAndSelectTextForTerms(findText, newSearch, downFindIsPressed,
				matchCaseIsPressed, matchAnyStringIsPressed)) {
			mainTextMiningPanel.setLastFocusComponent(mainTextMiningPanel.getDictDetailTable());
			mainTextMiningPanel.clearSelectionFromTables(mainTextMiningPanel.getDictDetailTable());
			mainTextMiningPanel.getDictDetailTable().requestFocus();
			return true;
		}
		return false;
	}

	private boolean checkExcludeTableForText(String findText, boolean newSearch, boolean findNext) {

		if (mainTextMiningPanel.getExcludeTable().findAndSelectText(findText, newSearch, findNext, downFindIsPressed,
				matchCaseIsPressed, matchAnyStringIsPressed)) {
			mainTextMiningPanel.setLastFocusComponent(mainTextMiningPanel.getExcludeTable());
			mainTextMiningPanel.clearSelectionFromTables(mainTextMiningPanel.getExcludeTable());
			mainTextMiningPanel.getExcludeTable().requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * Unlike the other table helpers, this one does not request focus for its table.
	 */
	private boolean checkPatternTableForText(String findText, boolean newSearch, boolean findNext) {

		if (mainTextMiningPanel.getPatternTable().findAndSelectText(findText, newSearch, findNext, downFindIsPressed,
				matchCaseIsPressed, matchAnyStringIsPressed)) {
			mainTextMiningPanel.setLastFocusComponent(mainTextMiningPanel.getPatternTable());
			mainTextMiningPanel.clearSelectionFromTables(mainTextMiningPanel.getPatternTable());
			return true;
		}
		return false;
	}
	
	private boolean checkSubstitutionTableForText(String findText, boolean newSearch, boolean findNext) {

		if (mainTextMiningPanel.getSubstitutionTable().findAndSelectText(findText, newSearch, findNext,
				downFindIsPressed, matchCaseIsPressed, matchAnyStringIsPressed)) {
			mainTextMiningPanel.setLastFocusComponent(mainTextMiningPanel.getSubstitutionTable());
			mainTextMiningPanel.clearSelectionFromTables(mainTextMiningPanel.getSubstitutionTable());
			// If index 1 of the synonym-optional tabbed pane is showing, it switches to index 0
			// before the substitution table is focused.
			if (mainTextMiningPanel.getSynonymOptionalTabbedPane().getSelectedIndex() == 1) {
				mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(0);
			}
			mainTextMiningPanel.getSubstitutionTable().requestFocus();
			return true;
		}
		return false;
	}

	private boolean checkSuffixTableForText(String findText, boolean newSearch, boolean findNext) {

		if (mainTextMiningPanel.getSuffixTable().findAndSelectText(findText, newSearch, findNext, downFindIsPressed,
				matchCaseIsPressed, matchAnyStringIsPressed)) {
			mainTextMiningPanel.setLastFocusComponent(mainTextMiningPanel.getSuffixTable());
			mainTextMiningPanel.clearSelectionFromTables(mainTextMiningPanel.getSuffixTable());
			// If index 0 of the synonym-optional tabbed pane is showing, it switches to index 1
			// before the suffix table is focused.
			if (mainTextMiningPanel.getSynonymOptionalTabbedPane().getSelectedIndex() == 0) {
				mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(1);
			}
			mainTextMiningPanel.getSuffixTable().requestFocus();
			return true;
		}
		return false;
	}
}
