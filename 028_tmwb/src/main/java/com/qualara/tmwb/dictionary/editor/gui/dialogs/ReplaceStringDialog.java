/*
 * Modal find-and-replace dialog that works on one target component, fixed when the dialog is
 * built. The target is either the selected tab of an EditTabbedPaneDialog or a panel passed in.
 * Search and replace run only when the target is an EditConfigFilesPanel or a TLASourceViewPanel;
 * doInvoke passes the command and the typed texts to it, and does nothing for other types. The
 * find and replace histories are read from MainTextMiningPanel when the dialog opens and written
 * back as comma-joined strings when it closes. The enabled state of the buttons follows whether
 * the typed find and replace texts are empty.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * This dialog provides the ability to find string, replace string or replace
 * all strings in source/data editor panels.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ReplaceStringDialog extends JDialog {
	/**
	 * Used as the fill column size in the TableLayout of the button panel.
	 */
	double fill = TableLayout.FILL;
	/**
	 * Used as the row size for each button row in the TableLayout of the button panel.
	 */
	double preferred = TableLayout.PREFERRED;
	JComboBox findWhat = new JComboBox();
	JComboBox replaceWith = new JComboBox();
	JCheckBox matchWholeWord = new JCheckBox(
			Translator.translate("ReplaceStringDialog.MatchWholeWordOnly"));
	JCheckBox matchCase = new JCheckBox(
			Translator.translate("ReplaceStringDialog.MatchCase"));

	JButton findNext = new JButton(Translator
			.translate("ReplaceStringDialog.FindNext"));
	JButton replace = new JButton(Translator
			.translate("ReplaceStringDialog.Replace"));
	JButton replaceAll = new JButton(Translator
			.translate("ReplaceStringDialog.ReplaceAll"));
	JButton cancel = new JButton(Translator
			.translate("ReplaceStringDialog.Close"));

	// action mapped to the Escape key
	public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(
			KeyEvent.VK_ESCAPE, 0);

	// cancel action component
	private JComponent cancelActionComponent;

	/**
	 * The target of every find, replace and caret call; init and doInvoke branch on its runtime
	 * type.
	 */
	private Component component;

	private MainTextMiningPanel mainTextMiningPanel;

	public ReplaceStringDialog(Frame parent,
			EditTabbedPaneDialog editTabbedPaneDialog,
			MainTextMiningPanel mainTextMiningPanel) {
		// The dialog is modal, so the parent frame is blocked while it is shown.
		super(parent, true);
		this.mainTextMiningPanel = mainTextMiningPanel;

		// The tab selected at construction becomes the target; switching tabs later does not
		// retarget the dialog.
		component = editTabbedPaneDialog.getTabbedPane().getSelectedComponent();

		init();
	}

	public ReplaceStringDialog(Frame parent, JPanel panel,
			MainTextMiningPanel mainTextMiningPanel) {
		super(parent, true);
		this.mainTextMiningPanel = mainTextMiningPanel;

		// The target must be assigned before init runs, because init branches on it.
		component = panel;
		init();
	}

	/**
	 * Order matters here: initComponents creates the buttons disabled, and setDataForComboBoxs may
	 * then enable them from saved history.
	 */
	private void init() {

		setTitle(Translator.translate("ReplaceStringDialog.Replace"));
		initComponents();
		registerCancelActionComponent(cancel);
		// The target's caret is reset before any search is started.
		if (component instanceof EditConfigFilesPanel) {
			((EditConfigFilesPanel) component).setCaretPosition();
		} else if (component instanceof TLASourceViewPanel) {
			((TLASourceViewPanel) component).getTextAreaUtil()
					.setCaretPosition();
		}

		// The custom editors add key and Enter handling to the editor text fields, in addition to
		// the combo-level listener added next.
		findWhat.setEditor(new FindComboBoxEditor());
		findWhat.setEditable(true);
		findWhat.addActionListener(new ComboBoxActionListener());

		replaceWith.setEditor(new ReplaceComboBoxEditor());
		replaceWith.setEditable(true);
		replaceWith.addActionListener(new ComboBoxActionListener());

		setDataForComboBoxs();

		// The text selected in the target is placed first in the find history. If nothing is
		// selected, updateTextComboBox falls back to the editor text, and stops there if that is
		// empty too.
		String txt = null;
		if (component instanceof EditConfigFilesPanel) {
			txt = ((EditConfigFilesPanel) component).getTextComp()
					.getSelectedText();

			updateTextComboBox(findWhat, txt);
		} else if (component instanceof TLASourceViewPanel) {
			txt = ((TLASourceViewPanel) component).getTLAContentText()
					.getSelectedText();
			updateTextComboBox(findWhat, txt);
		}
	}

	/**
	 * Build the dialog.
	 */
	private void initComponents() {
		GridBagConstraints c = new GridBagConstraints();

		getContentPane().setLayout(new GridBagLayout());

		JPanel inputPanel = new JPanel(new GridBagLayout());

		JLabel findWhatlabel = new JLabel(Translator
				.translate("ReplaceStringDialog.FindWhat:"));
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.anchor = GridBagConstraints.WEST;

		inputPanel.add(findWhatlabel, c);

		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.10D;
		c.weighty = 0.10D;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 5, 0, 0);
		// Max, min and preferred are all set, so each combo box keeps a fixed 150x20 size.
		findWhat.setMaximumSize(new Dimension(150, 20));
		findWhat.setMinimumSize(new Dimension(150, 20));
		findWhat.setPreferredSize(new Dimension(150, 20));
		inputPanel.add(findWhat, c);

		JLabel replaceWithlabel = new JLabel(Translator
				.translate("ReplaceStringDialog.ReplaceWith:"));
		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.anchor = GridBagConstraints.WEST;
		c.weighty = 0.10D;
		c.fill = GridBagConstraints.HORIZONTAL;

		inputPanel.add(replaceWithlabel, c);

		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.10D;
		c.weighty = 0.10D;
		c.insets = new Insets(0, 5, 0, 0);
		replaceWith.setMaximumSize(new Dimension(150, 20));
		replaceWith.setMinimumSize(new Dimension(150, 20));
		replaceWith.setPreferredSize(new Dimension(150, 20));
		inputPanel.add(replaceWith, c);

		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.10D;
		c.weighty = 0.10D;
		c.fill = GridBagConstraints.HORIZONTAL;
		inputPanel.add(matchWholeWord, c);

		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.10D;
		c.weighty = 0.10D;
		c.fill = GridBagConstraints.HORIZONTAL;
		inputPanel.add(matchCase, c);

		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 0.10D;
		c.weighty = 0.10D;
		c.insets = new Insets(10, 10, 10, 10);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		getContentPane().add(inputPanel, c);

		// Columns are a 5px margin, a fill column and a 5px margin. Rows alternate 5px gaps with
		// preferred-height rows, so the cells "1,1", "1,3", "1,5" and "1,7" hold the four buttons.
		double[][] sizes = new double[][] {
				{ 5.0D, fill, 5.0D },
				{ 5.0D, preferred, 5.0D, preferred, 5.0D, preferred, 5.0D,
						preferred, 5.0D } };

		JPanel buttonPanel = new JPanel(new TableLayout(sizes));

		findNext.setActionCommand("findNext");
		findNext.setMnemonic('F');
		findNext.addActionListener(new MyActionListener());
		buttonPanel.add(findNext, "1,1");
		// Find and replace buttons start disabled. Loaded history or typed text enables them
		// later.
		findNext.setEnabled(false);

		replace.setActionCommand("replace");
		replace.setMnemonic('R');
		replace.addActionListener(new MyActionListener());
		buttonPanel.add(replace, "1,3");
		replace.setEnabled(false);

		replaceAll.setActionCommand("replaceAll");
		replaceAll.setMnemonic('A');
		replaceAll.addActionListener(new MyActionListener());
		buttonPanel.add(replaceAll, "1,5");
		replaceAll.setEnabled(false);
		cancel.setActionCommand("cancel");
		cancel.setMnemonic('C');
		cancel.addActionListener(new MyActionListener());
		buttonPanel.add(cancel, "1,7");

		c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.02D;
		c.weighty = 0.10D;
		c.insets = new Insets(10, 0, 10, 10);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.BOTH;
		getContentPane().add(buttonPanel, c);

		// pack is called only after both panels are added, so the dialog is sized to its full
		// content.
		pack();

		// Closing from the title bar goes through doCancel, so the history is saved on this path
		// too.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				doCancel();
			}
		});
	}

	/**
	 * Moves the Escape binding from any earlier component to the new one; passing null only
	 * removes it. WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog.
	 */
	protected void registerCancelActionComponent(JComponent component) {
		if (cancelActionComponent != null)
			cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
		cancelActionComponent = component;
		if (cancelActionComponent != null) {
			ActionListener listener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}
			};
			cancelActionComponent.registerKeyboardAction(listener,
					CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * Moves itemText to the front of the combo history without duplicates and selects it. A null
	 * or empty argument means the current editor text is used instead.
	 */
	private void updateTextComboBox(JComboBox comboBox, String itemText) {
		if (itemText == null || itemText.length() < 1) {
			itemText = ((String) comboBox.getEditor().getItem());
			if (itemText == null || itemText.length() < 1) {
				return;
			}
		}

		// The same text is removed first, so a repeated search moves to the front instead of
		// appearing twice.
		comboBox.removeItem(itemText);

		// Example: with 8 items left after the removal, the insert makes 9. The next new text sees
		// 9 > 8, removes index 7 and inserts at 0, so the count stays at 9.
		if (comboBox.getItemCount() > 8) {
			comboBox.removeItemAt(7);
			comboBox.insertItemAt(itemText, 0);
		} else {
			comboBox.insertItemAt(itemText, 0);

		}
		comboBox.setSelectedIndex(0);
	}

	/**
	 * findText must not be null, because length() is called on it. Empty text leaves both the
	 * history and the button unchanged.
	 */
	public void setFindText(String findText) {
		if (findText.length() > 0) {

			updateTextComboBox(findWhat, findText);

			findNext.setEnabled(true);
		}
	}

	/**
	 * The history is saved before dispose, so the next dialog built with the same
	 * MainTextMiningPanel can reload it.
	 */
	private void doCancel() {
		saveComboBoxText();
		setVisible(false);
		dispose();
	}

	// save find what and replace with text for combobox
	private void saveComboBoxText() {
		// Index 0 holds the find history and index 1 the replace history. setDataForComboBoxs
		// reads the same layout back.
		StringBuffer jTextArea[] = new StringBuffer[2];
		int i = findWhat.getItemCount();

		jTextArea[0] = new StringBuffer();
		for (int j = 0; j < i; j++) {
			// Items are joined with commas. For example, "a" and "b" become "a,b". An entry that
			// contains a comma is split into separate entries when reloaded.
			if (j > 0)
				jTextArea[0].append(",");
			jTextArea[0].append((String) findWhat.getItemAt(j));
		}

		i = replaceWith.getItemCount();
		jTextArea[1] = new StringBuffer();
		for (int j = 0; j < i; j++) {
			if (j > 0)
				jTextArea[1].append(",");
			jTextArea[1].append((String) replaceWith.getItemAt(j));

		}
		mainTextMiningPanel.saveComboxBoxText(jTextArea);

	}

	// set data for combobox that saved
	private void setDataForComboBoxs() {
		StringBuffer jTextArea[] = null;

		// A null result means no saved history, and both combo boxes stay empty. Each non-empty
		// string is split on commas back into items.
		jTextArea = mainTextMiningPanel.geteComboxBoxText();
		if (jTextArea != null) {

			if (jTextArea[0].length() > 0) {
				String vals[] = jTextArea[0].toString().split(",");
				if (vals.length > 0) {
					for (int i = 0; i < vals.length; i++) {
						findWhat.addItem(vals[i]);
					}
					// The loaded history enables Find Next, and the loaded replace history enables
					// both replace buttons.
					findNext.setEnabled(true);
				}
			}

			if (jTextArea[1].length() > 0) {
				String vals[] = jTextArea[1].toString().split(",");
				if (vals.length > 0) {
					for (int i = 0; i < vals.length; i++) {
						replaceWith.addItem(vals[i]);
					}
					replace.setEnabled(true);
					replaceAll.setEnabled(true);
				}

			}

		}

	}

	/**
	 * The live editor text is passed, not the selected list item, so text typed but not yet
	 * committed is used. The dialog itself is passed as the last argument.
	 */
	private void doInvoke(String command) {
		if (component instanceof EditConfigFilesPanel) {
			((EditConfigFilesPanel) component).invokeAction(command,
					(String) findWhat.getEditor().getItem(), (String) replaceWith
							.getEditor().getItem(), matchWholeWord.isSelected(),
					matchCase.isSelected(), this);
		} else if (component instanceof TLASourceViewPanel) {
			((TLASourceViewPanel) component).getTextAreaUtil().invokeAction(
					command, (String) findWhat.getEditor().getItem(),
					(String) replaceWith.getEditor().getItem(),
					matchWholeWord.isSelected(), matchCase.isSelected(), this);
		}
	}

	/**
	 * Delegates to the target's own caret reset, chosen by the target's type the same way as in
	 * doInvoke.
	 */
	private void resetCaretPosition() {
		if (component instanceof EditConfigFilesPanel) {
			((EditConfigFilesPanel) component).setCaretPosition();
		} else if (component instanceof TLASourceViewPanel) {
			((TLASourceViewPanel) component).getTextAreaUtil()
					.setCaretPosition();
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class FindComboBoxEditor extends BasicComboBoxEditor {
		public FindComboBoxEditor() {
			// Runs after each key release. Clearing the find text disables all three action
			// buttons. Non-empty text resets the caret and enables Find Next only.
			this.editor.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {

					if (((String) findWhat.getEditor().getItem()).length() > 0) {
						resetCaretPosition();
						findNext.setEnabled(true);
					} else {

						findNext.setEnabled(false);

						replace.setEnabled(false);
						replaceAll.setEnabled(false);
					}

				}

			});
			// Pressing Enter in the find editor records the text in the history, then searches for
			// the next match.
			this.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					resetCaretPosition();
					updateTextComboBox(findWhat, null);
					doInvoke("findNext");
				}
			});
		}

	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class ReplaceComboBoxEditor extends BasicComboBoxEditor {
		public ReplaceComboBoxEditor() {
			this.editor.addKeyListener(new KeyAdapter() {
				// Replace and Replace All follow only whether the replace text is empty; the find
				// text is not checked here.
				public void keyReleased(KeyEvent e) {

					if (((String) replaceWith.getEditor().getItem()).length() > 0) {

						replace.setEnabled(true);
						replaceAll.setEnabled(true);
					} else {
						replace.setEnabled(false);
						replaceAll.setEnabled(false);
					}
				}

			});

			// Pressing Enter in the replace editor records the replace text in the history and
			// performs one replace.
			this.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {

					updateTextComboBox(replaceWith, null);
					doInvoke("replace");
				}
			});
		}

	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class ComboBoxActionListener implements ActionListener {
		/**
		 * Recomputes the button states from both editor texts whenever a combo box fires an action
		 * event, such as a selection from the list.
		 */
		public void actionPerformed(ActionEvent e) {
			if (((String) findWhat.getEditor().getItem()).length() > 0) {

				findNext.setEnabled(true);
			} else {
				findNext.setEnabled(false);

				replace.setEnabled(false);
				replaceAll.setEnabled(false);

			}
			if (((String) replaceWith.getEditor().getItem()).length() > 0) {

				replace.setEnabled(true);
				replaceAll.setEnabled(true);
			} else {
				replace.setEnabled(false);
				replaceAll.setEnabled(false);

			}

		}

	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent a) {

			String command = a.getActionCommand();
			
			// Both typed texts are pushed into their histories before any command, including
			// cancel, so the saved history includes them.
			updateTextComboBox(replaceWith, null);
			updateTextComboBox(findWhat, null);
			// The button's action command string is passed to the target unchanged as the
			// operation name.
			if (command.equals("replace")) {
				doInvoke(command);
			} else if (command.equals("findNext")) {
				doInvoke(command);
			} else if (command.equals("replaceAll")) {
				doInvoke(command);
			} else if (command.equals("cancel")) {
				doCancel();

			}
		}

	}
}
