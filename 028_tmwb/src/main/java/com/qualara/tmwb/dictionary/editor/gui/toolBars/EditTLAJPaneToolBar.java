/*
 * Builds the non-floatable toolbar for the TLA pattern editor, where every button click is passed
 * to the EditTLAPatterns instance given to the constructor. Back and forward navigation, creating
 * macros, type reassignment rules, rules and rule sets, and moving items up or down are placed on
 * the bar. Delete, cut, copy and paste buttons are also built, but they are only handed out
 * through getters and are not added here. The owner must call selectionChanged whenever the tree
 * selection changes, so that enable states follow the kind of node selected and what the clipboard
 * holds.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLARuleSetData;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n" + "\r\n"
		+ "Licensed Materials - Property of Example\r\n" + "\r\n"
		+ "Example Products: Text Analytics\r\n" + "\r\n"
		+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
public class EditTLAJPaneToolBar extends JToolBar {
	/**
	 * Each button is created once in the constructor, and each getter returns that same instance.
	 * Enable changes made by selectionChanged therefore reach a button wherever it is displayed.
	 */
	private JButton backButton, forwardButton, createMacroButton,
			createTypeReassignmentRuleButton, createRuleButton, createRuleSetButton,
			deleteButton, moveUpButton, moveDownButton, copyButton, cutButton,
			pasteButton;
	/**
	 * Listeners read this field when they are clicked, not when they are registered, and
	 * selectionChanged dereferences it on every call.
	 */
	EditTLAPatterns editTLAPatterns;

	public EditTLAJPaneToolBar(EditTLAPatterns editTLAPatterns) {
		backButton = new JButton(TheIcons.getImage("tla_back" + ".gif"));
		forwardButton = new JButton(TheIcons.getImage("tla_forward" + ".gif"));

		createMacroButton = new JButton(TheIcons
				.getImage("create_tla_macro" + ".gif"));
		
		createTypeReassignmentRuleButton = new JButton(TheIcons
				.getImage("create_tla_type_reassignment_rule" + ".gif"));
		
		createRuleButton = new JButton(TheIcons
				.getImage("create_tla_rule" + ".gif"));
		
		createRuleSetButton = new JButton(TheIcons
				.getImage("tla_ruleSet_create" + ".gif"));
		
		deleteButton = new JButton(TheIcons.getImage("delete" + ".gif"));
		
		cutButton = new JButton(TheIcons.getImage("cut" + ".gif"));
		
		copyButton = new JButton(TheIcons.getImage("copy" + ".gif"));
		
		pasteButton = new JButton(TheIcons.getImage("paste" + ".gif"));
		
		
		moveUpButton = new JButton(TheIcons.getImage("itemup" + ".gif"));
		moveDownButton = new JButton(TheIcons.getImage("itemdown" + ".gif"));

		// Must be assigned before any click or selection event can arrive, because every listener
		// and selectionChanged go through it.
		this.editTLAPatterns = editTLAPatterns;

		// initComponents dereferences the button fields, so it has to run after all of them have
		// been created above.
		initComponents();
		setRollover(true);

		setBorder(new EtchedBorder());
		// UIManager returns null when this key is not defined, and then the toolbar falls back to
		// its parent's background.
		setBackground(UIManager.getColor("win.3d.backgroundColor"));
		setFloatable(false);
	}

	private void initComponents() {
		backButton.setToolTipText(Translator.translate("TLAEditor.Back"));
		// The flag true marks the back direction. Both navigation buttons start disabled, and
		// nothing in this class enables them again; the owner reaches them through the getters.
		backButton.addActionListener(new BackForwardActionListener(true));
		add(backButton);
		backButton.setEnabled(false);

		forwardButton.setToolTipText(Translator.translate("TLAEditor.Forward"));
		forwardButton.addActionListener(new BackForwardActionListener(false));
		add(forwardButton);
		forwardButton.setEnabled(false);

		add(new JSeparator(SwingConstants.VERTICAL));

		createMacroButton.setToolTipText(Translator
				.translate("TLAEditor.CreateNewMacro"));
		// The three create buttons share one listener class and differ only in the rule kind they
		// pass.
		createMacroButton
				.addActionListener(new CreateActionListener(TLAMacroRuleData.typeMacroRule.macro));
		add(createMacroButton);
		createMacroButton.setEnabled(true);
		
		createTypeReassignmentRuleButton.setToolTipText(Translator
				.translate("TLAEditor.CreateNewTypeReassignmentRule"));
		
		createTypeReassignmentRuleButton
				.addActionListener(new CreateActionListener(TLAMacroRuleData.typeMacroRule.typeReassignmentRule));
		
		add(createTypeReassignmentRuleButton);
		createTypeReassignmentRuleButton.setEnabled(true);

		createRuleButton.setToolTipText(Translator
				.translate("TLAEditor.CreateNewRule"));
		createRuleButton
				.addActionListener(new CreateActionListener(TLAMacroRuleData.typeMacroRule.rule));
		add(createRuleButton);
		createRuleButton.setEnabled(true);

		createRuleSetButton.setToolTipText(Translator
				.translate("TLAEditor.CreateNewRuleSet"));
		// Rule-set creation has no data object to build, so it calls the editor directly instead
		// of using CreateActionListener.
		createRuleSetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editTLAPatterns.doCreateRuleSet();
			}
		});
		add(createRuleSetButton);
		createRuleSetButton.setEnabled(true);

		add(new JSeparator(SwingConstants.VERTICAL));

		moveUpButton.setToolTipText(Translator.translate("moveUp"));
		moveUpButton.addActionListener(new MoveActionListener(true));
		add(moveUpButton);
		// Only selectionChanged turns this on, and only for a rule or type reassignment rule that
		// has a sibling above it.
		moveUpButton.setEnabled(false); // By default it's false.

		moveDownButton.setToolTipText(Translator.translate("moveDown"));
		moveDownButton.addActionListener(new MoveActionListener(false));
		add(moveDownButton);
		moveDownButton.setEnabled(false); // By default it's false.

	}

	public JButton getBackButton() {
		return backButton;
	}

	public JButton getForwardButton() {
		return forwardButton;
	}

	public JButton getCreateMacroButton() {
		return createMacroButton;
	}

	public JButton getCreateRuleButton() {
		return createRuleButton;
	}

	public JButton getCreateRuleSetButton() {
		return createRuleSetButton;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	public JButton getMoveUpButton() {
		return moveUpButton;
	}

	public JButton getMoveDownButton() {
		return moveDownButton;
	}

	public JButton getCopyButton() {
		return copyButton;
	}

	public JButton getCutButton() {
		return cutButton;
	}

	public JButton getPasteButton() {
		return pasteButton;
	}

	/**
	 * Recomputes the enable state of the create-rule-set, copy, cut, paste, delete and move
	 * buttons from the node's user object, and from the node's label for category nodes. Back,
	 * forward and the three create-item buttons are not touched here.
	 */
	public void selectionChanged(DefaultMutableTreeNode currentNode) {
		if (currentNode == null) {
			createRuleSetButton.setEnabled(false);
			copyButton.setEnabled(false);
			cutButton.setEnabled(false);
			// With nothing selected, paste depends only on whether the clipboard holds anything at
			// all.
			pasteButton.setEnabled(editTLAPatterns.isClipBoardData());
			deleteButton.setEnabled(false);
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
		} else if (currentNode.getUserObject() instanceof TLAMacroRuleData) {
			TLAMacroRuleData nodeData = (TLAMacroRuleData) currentNode
					.getUserObject();
			copyButton.setEnabled(true);
			cutButton.setEnabled(true);
			deleteButton.setEnabled(true);
			// Macros accept only a pasted macro, and they cannot be reordered.
			if (nodeData.isMacro()) {
				createRuleSetButton
						.setEnabled(false);
				pasteButton
						.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isMacro());
				moveUpButton.setEnabled(false);
				moveDownButton.setEnabled(false);
			} else if (nodeData.isRule()) {
				createRuleSetButton
						.setEnabled(true);
				pasteButton.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isRule());
				// A rule node is expected to have a parent, because its position among its
				// siblings decides whether it can move.
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) currentNode
						.getParent();
				int index = parentNode.getIndex(currentNode);

				// Example: a parent with three children. At index 0, up is off and down is on. At
				// index 2, up is on and down is off. A lone child gets both off.
				moveUpButton.setEnabled((index != 0));
				moveDownButton.setEnabled((index < parentNode.getChildCount() - 1));
			} else {
				// Any TLAMacroRuleData that is neither a macro nor a rule is handled as a type
				// reassignment rule here.
				createRuleSetButton
						.setEnabled(false);
				pasteButton.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isTypeReassignmentRule());
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) currentNode
						.getParent();
				int index = parentNode.getIndex(currentNode);

				moveUpButton.setEnabled((index != 0));
				moveDownButton.setEnabled((index < parentNode.getChildCount() - 1));
			}
		} else if (currentNode.getUserObject() instanceof TLARuleSetData) {
			// A rule set can hold pasted rules and can be deleted, but it cannot itself be copied,
			// cut or moved.
			createRuleSetButton.setEnabled(true);
			copyButton.setEnabled(false);
			cutButton.setEnabled(false);
			pasteButton.setEnabled(editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isRule());
			deleteButton.setEnabled(true);
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
		} else {
			copyButton.setEnabled(false);
			cutButton.setEnabled(false);
			// Paste starts out disabled and is switched on again below only when the clipboard
			// holds the kind of item that belongs in the selected category.
			pasteButton.setEnabled(false);
			// Category nodes are recognised by comparing their displayed text, ignoring case, with
			// the translated label. Any other plain node falls through to the last branch and is
			// treated as a rules container.
			if (currentNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Macros")) == 0) {
				createRuleSetButton
						.setEnabled(false);
				if (editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isMacro())
					pasteButton.setEnabled(true);
			} else if (currentNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.TypeReassignmentRules")) == 0) {
				createRuleSetButton
						.setEnabled(false);
				if (editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isTypeReassignmentRule())
					pasteButton.setEnabled(true);
			} else {
				createRuleSetButton
						.setEnabled(true);
				if (editTLAPatterns.isClipBoardData() && editTLAPatterns.getClipBoardData().isRule())
					pasteButton.setEnabled(true);
			}
			deleteButton.setEnabled(false);
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
		}

	}

	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of Example\r\n" + "\r\n"
			+ "Example Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class CreateActionListener implements ActionListener {
		/**
		 * The rule kind that each new item receives when this listener's button is clicked.
		 */
		private TLAMacroRuleData.typeMacroRule type;

		CreateActionListener(TLAMacroRuleData.typeMacroRule type) {
			this.type = type;
		}

		/**
		 * A new data object is built on every click, so items created one after another never
		 * share state.
		 */
		public void actionPerformed(ActionEvent e) {
			TLAMacroRuleData userData = new TLAMacroRuleData(null, type,
					null, true);
			editTLAPatterns.doCreateMacroRule(userData);
		}
	}

	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of Example\r\n" + "\r\n"
			+ "Example Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class BackForwardActionListener implements ActionListener {
		private boolean back;

		BackForwardActionListener(boolean b) {
			back = b;
		}

		public void actionPerformed(ActionEvent e) {
			// back is true for the back button and false for the forward button.
			editTLAPatterns.doBackForward(back);
		}
	}

	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of Example\r\n" + "\r\n"
			+ "Example Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class DeleteActionListener implements ActionListener {

		DeleteActionListener() {
		}

		public void actionPerformed(ActionEvent e) {
			editTLAPatterns.doDeleteSelectedNode();
		}
	}

	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of Example\r\n" + "\r\n"
			+ "Example Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class MoveActionListener implements ActionListener {
		boolean up;

		public MoveActionListener(boolean up) {
			this.up = up;
		}

		public void actionPerformed(ActionEvent e) {
			// up is true for the move-up button and false for the move-down button.
			editTLAPatterns.doMoveSelectedMacroRule(up);
		}
	}

	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of Example\r\n" + "\r\n"
			+ "Example Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class PasteActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			editTLAPatterns.paste();
		}
	}

	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of Example\r\n" + "\r\n"
			+ "Example Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class CopyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			editTLAPatterns.copyToClipboard();
		}
	}

	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of Example\r\n" + "\r\n"
			+ "Example Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class CutActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			editTLAPatterns.cut();
		}
	}
}
