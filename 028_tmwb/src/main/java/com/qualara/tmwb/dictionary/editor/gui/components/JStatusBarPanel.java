/*
 * Builds a one-row status bar of bevelled labels, each showing a count with a singular or plural
 * word read from a resource bundle, followed by a force button. The constructor loads the words
 * first and builds the components second, and only then attaches the button listener. Callers push
 * counts through the update methods as int arrays whose index pairs getFormatedText turns into
 * text. updateLibTypesTerms also reads the forced-term count, which enables or disables both the
 * button and the main panel's edit-forced-terms action. Pressing the button opens an
 * EditForcedTermDialog for the main panel's project, centred on the screen.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JStatusBarPanel extends JPanel {

	/**
	 * Taken from items[6] in updateLibTypesTerms; stays 0 until the first update.
	 */
	private long fForcedItemsCount;

	private String fLibraryStr;
	private String fLibrariesStr;
	private String fTypeStr;
	private String fTypesStr;
	private String fTermStr;
	private String fTermsStr;
	private String fExcludeStr;
	private String fExcludesStr;
	private String fPatternStr;
	private String fPatternsStr;
	private String fSynonymStr;
	private String fSynonymsStr;
	private String fSuffixStr;
	private String fSuffixesStr;
	private String fMemoryStr;

	/**
	 * Must hold every key read in initText; ResourceBundle.getString throws
	 * MissingResourceException for an absent key.
	 */
	ResourceBundle fResourceBundle;

	private JLabel fExcludeLabel;
	private JButton fForceButton;
	private JLabel fLibraryLabel;
	private JLabel fPatternLabel;
	private JLabel fSuffixLabel;
	private JLabel fSynonymLabel;
	private JLabel fTermLabel;
	private JLabel fTypeLabel;
	private MainTextMiningPanel mainTextMiningPanel;

	public JStatusBarPanel(ResourceBundle rb, MainTextMiningPanel mtmp) {
		this.mainTextMiningPanel = mtmp;
		fResourceBundle = rb;
		// initText runs first so the word fields are loaded before any update method formats a
		// label.
		initText();
		initComponents();
		fForcedItemsCount = 0;
		fForceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				forceButtonActionPerformed(e);
			}
		});
	}

	private void initComponents() {

		fLibraryLabel = new JLabel();
		fTypeLabel = new JLabel();
		fTermLabel = new JLabel();
		fExcludeLabel = new JLabel();
		fPatternLabel = new JLabel();
		fSynonymLabel = new JLabel();
		fSuffixLabel = new JLabel();
		fForceButton = new JButton();

		// One row with any number of columns, so each added component gets an equal share of the
		// width, in the order add is called.
		setLayout(new GridLayout(1, 0));

		fLibraryLabel.setIcon(new ImageIcon(TheIcons
				.getResource("images/library.gif")));
		fLibraryLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(fLibraryLabel);

		fTypeLabel.setIcon(new ImageIcon(TheIcons
				.getResource("images/type.gif")));
		fTypeLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(fTypeLabel);

		fTermLabel.setIcon(new ImageIcon(TheIcons
				.getResource("images/term.gif")));
		fTermLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(fTermLabel);

		fExcludeLabel.setIcon(new ImageIcon(TheIcons
				.getResource("images/exclude.gif")));
		fExcludeLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(fExcludeLabel);

		fPatternLabel.setIcon(new ImageIcon(TheIcons
				.getResource("images/pattern.gif")));
		fPatternLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));

		fSynonymLabel.setIcon(new ImageIcon(TheIcons
				.getResource("images/target.gif")));
		fSynonymLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(fSynonymLabel);

		fSuffixLabel.setIcon(new ImageIcon(TheIcons
				.getResource("images/suffix.gif")));
		fSuffixLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(fSuffixLabel);

		fForceButton.setIcon(new ImageIcon(TheIcons
				.getResource("images/force.gif")));

		fForceButton.setMargin(new Insets(1, 1, 1, 1));
		// Size hints for the force button, 50 by 20 pixels, with a 1-pixel margin around its icon.
		int w = 50;
		int h = 20;
		fForceButton.setMaximumSize(new Dimension(w, h));
		fForceButton.setMinimumSize(new Dimension(w, h));
		fForceButton.setPreferredSize(new Dimension(w, h));
		add(fForceButton);

	}

	private void initText() {
		fLibraryStr = fResourceBundle.getString("library");
		fLibrariesStr = fResourceBundle.getString("libraries");
		fTypeStr = fResourceBundle.getString("type");
		fTypesStr = fResourceBundle.getString("types");
		fTermStr = fResourceBundle.getString("term");
		fTermsStr = fResourceBundle.getString("terms");
		fExcludeStr = fResourceBundle.getString("excluded");
		fExcludesStr = fResourceBundle.getString("excludes");
		fPatternStr = fResourceBundle.getString("pattern");
		fPatternsStr = fResourceBundle.getString("patterns");
		fSynonymStr = fResourceBundle.getString("synonym");
		fSynonymsStr = fResourceBundle.getString("synonyms");
		// Singular and plural both come from the same key, so the suffix label uses one word
		// whatever the count.
		fSuffixStr = fResourceBundle.getString("optional");
		fSuffixesStr = fResourceBundle.getString("optional");
		fMemoryStr = fResourceBundle.getString("mb");
	}

	/**
	 * Update libraries and subsequent counts
	 * 
	 * @param items
	 */
	public void updateLibTypesTerms(int[] items) {
		// Each pair is passed as (items[odd], items[even]), so the odd slot is shown first and the
		// even slot in brackets when they differ; e.g. items[2]=5 and items[3]=3 give "3 (5)"
		// followed by the plural type word.
		fLibraryLabel.setText(getFormatedText(items[1], items[0], fLibraryStr,
				fLibrariesStr));
		fTypeLabel.setText(getFormatedText(items[3], items[2], fTypeStr,
				fTypesStr));
		fTermLabel.setText(getFormatedText(items[5], items[4], fTermStr,
				fTermsStr));
		fForcedItemsCount = items[6];
		// A count of zero or below disables both the status-bar button and the main panel's
		// action; any positive count enables both.
		if (fForcedItemsCount <= 0) {
			fForceButton.setEnabled(false);
			mainTextMiningPanel.editForcedTermsSetEnabled(false);
		} else {
			fForceButton.setEnabled(true);
			mainTextMiningPanel.editForcedTermsSetEnabled(true);
		}
	}

	public long getForcedItemsCount() {
		return fForcedItemsCount;
	}

	public void setForcedTermsButton(boolean setEnabled) {
		// Affects only this button; the main panel's edit-forced-terms action is left unchanged.
		fForceButton.setEnabled(setEnabled);
	}

	/**
	 * Update excludes and subsequent count
	 * 
	 * @param items
	 */
	public void updateExcludes(int[] items) {
		// The plural word is passed for both forms, so a count of 1 still shows the plural.
		fExcludeLabel.setText(getFormatedText(items[1], items[0],
				fExcludesStr, fExcludesStr));
	}

	/**
	 * Update patterns and subsequent count
	 * 
	 * @param items
	 */
	public void updatePatterns(int[] items) {
		fPatternLabel.setText(getFormatedText(items[1], items[0], fPatternStr,
				fPatternsStr));
	}

	/**
	 * Update substitutes and subsequent count
	 * 
	 * @param items
	 */
	public void updateSubstitutes(int[] items) {
		fSynonymLabel.setText(getFormatedText(items[1], items[0], fSynonymStr,
				fSynonymsStr));
	}

	/**
	 * Update suffixes and subequent count
	 * 
	 * @param items
	 */
	public void updateSuffixes(int[] items) {
		fSuffixLabel.setText(getFormatedText(items[1], items[0], fSuffixStr,
				fSuffixesStr));
	}

	/**
	 * Worked cases: (3, 5) gives "3 (5) " plus the plural; (2, 2) gives "2" plus the plural; (1,
	 * 1) and (0, 0) both take the singular, since only a value above 1 uses the plural.
	 */
	private String getFormatedText(long itemTop, long itemBack, String itemOne,
			String itemMany) {
		String formatedText = "";
		if (itemTop != itemBack) {
			formatedText = formatedText + String.valueOf(itemTop) + " ("
					+ String.valueOf(itemBack) + ") " + itemMany;
		} else {
			if (itemTop > 1) {
				formatedText = formatedText + String.valueOf(itemTop) + " "
						+ itemMany;
			} else {
				formatedText = formatedText + String.valueOf(itemTop) + " "
						+ itemOne;
			}
		}

		return formatedText;
	}

	private void forceButtonActionPerformed(ActionEvent evt) {
		// The frame holding this panel becomes the dialog's owner.
		Frame parent = Utils.getFrame(this);

		Project theProject = mainTextMiningPanel
				.getProject();

		EditForcedTermDialog ef = new EditForcedTermDialog(parent, true,
				theProject, null, mainTextMiningPanel);

		// The position is set before setVisible, so the dialog appears already centred on the
		// screen size reported by the toolkit.
		ef.setLocation(Utils.getCenterLocation(ef, getToolkit()
				.getScreenSize()));
		ef.setVisible(true);
	}
}
