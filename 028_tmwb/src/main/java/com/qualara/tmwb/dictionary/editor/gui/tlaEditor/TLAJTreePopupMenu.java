package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright(
"\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n"
)
/**
 *
 * The Popup Menu for the TLAJTree
 *
 */

public class TLAJTreePopupMenu extends JPopupMenu {
	private EditTLAPatterns editTLAPatterns;
	private TreePath treePath;
	/**
	 * The menu's component indices are fixed by the order of add() calls below: 0-3 are the create
	 * items, 4 a separator, 5 Rename, 6 Enable/Disable, 7 a separator, 8 Copy, 9 Cut, 10 Paste, 11
	 * Delete, 12 a separator, 13 Move Up and 14 Move Down. Adding, removing or reordering an item
	 * shifts every later index used in the selection logic.
	 */
	TLAJTreePopupMenu(EditTLAPatterns editTLAPatterns, TreePath treePath) {
		this.editTLAPatterns = editTLAPatterns;
		this.treePath = treePath;
        // Each item starts disabled or hidden, and the block at the end of this constructor turns
        // on only what suits the clicked node. A null treePath means no node was clicked.
        JMenuItem menuItem = null;

        // Create a new Macro
        menuItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewMacro"));
        menuItem.setEnabled(false); // don't enable until we know that a Macros Node is selected
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/create_tla_macro.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doCreate(TLAMacroRuleData.typeMacroRule.macro);
          }
        });
        add(menuItem);

        // Create a new Type Reassignment Rule
        menuItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewTypeReassignmentRule"));
        menuItem.setEnabled(false); // don't enable until we know that a Type Reassignment Rules Node is selected
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/create_tla_type_reassignment_rule.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doCreate(TLAMacroRuleData.typeMacroRule.typeReassignmentRule);
          }
        });
        add(menuItem);

        // Create a new Rule
        menuItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewRule"));
        menuItem.setEnabled(false); // don't enable until we know that a Rule Node is selected
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/create_tla_rule.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doCreate(TLAMacroRuleData.typeMacroRule.rule);
          }
        });
        add(menuItem);


        // Create a new Rule Set
        menuItem = new JMenuItem(Translator.translate("TLAEditor.CreateNewRuleSet"));
        menuItem.setEnabled(false); // don't enable until we know that the Rules Root Node is selected
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/tla_ruleSet_create.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doCreateRuleSet();
          }
        });
        add(menuItem);

        // Separator
        add(new JSeparator(JSeparator.HORIZONTAL));

        // Rename
        menuItem = new JMenuItem(Translator.translate("rename"));
        menuItem.setVisible(false); // don't show until we know that a Rule Set Node is selected
        menuItem.setEnabled(true);
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doRename();
          }
        });
        add(menuItem);

        // Enable or Disable
        menuItem = new JMenuItem(Translator.translate("TLAEditor.Enable"));
        menuItem.setEnabled(false); // don't enable until we know that a Rule Set or a Macro Rule is selected
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doEnableDisable();
          }
        });
        add(menuItem);

        // Separator
        add(new JSeparator(JSeparator.HORIZONTAL));

        // Copy
        menuItem = new JMenuItem(Translator.translate("copy"));
        menuItem.setEnabled(false); // don't enable until we know that a Macro Rule is selected
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doCopy();
          }
        });
        add(menuItem);

        // Cut
        menuItem = new JMenuItem(Translator.translate("cut"));
        menuItem.setEnabled(false); // don't enable until we know that a Macro Rule is selected
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doCut();
          }
        });
        add(menuItem);

        // Paste
        menuItem = new JMenuItem(Translator.translate("paste"));
        menuItem.setEnabled(false); // don't enable until we know that a Root node or
                                    // a Macro Rule is selected
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, java.awt.Event.CTRL_MASK));
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doPaste();
          }
        });
        add(menuItem);

        // Delete
        menuItem = new JMenuItem(Translator.translate("delete"));
        menuItem.setEnabled(false); // don't enable until we know a Rule Set or a Macro Rule is selected
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doDelete();
          }
        });
        add(menuItem);

        // Separator
        add(new JSeparator(JSeparator.HORIZONTAL));

        // Move Up
        menuItem = new JMenuItem(Translator.translate("moveUp"));
        menuItem.setEnabled(false); // don't enable until we know that a Rule is selected
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/itemup.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doMove(true);
          }
        });
        add(menuItem);

        // Move Down
        menuItem = new JMenuItem(Translator.translate("moveDown"));
        menuItem.setEnabled(false); // don't enable until we know that a Rule is selected
        menuItem.setIcon(new ImageIcon(TheIcons.getResource("images/itemdown.gif")));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              doMove(false);
          }
        });
        add(menuItem);



        // Now select which options will be the default
		if (treePath == null) {
			// No node path: enable all the "Create New" menu items
			(getComponent(0)).setEnabled(true); // "Create New Macro"

			(getComponent(2)).setEnabled(true); // "Create New Rule"

			(getComponent(1)).setEnabled(true); // "Create New Type Reassignment Rule"

			(getComponent(3)).setEnabled(true); // "Create New Rule Set"

			// You can't cut, copy, move up/down, paste or delete here
		} else {
			// Every node in this tree is assumed to be a DefaultMutableTreeNode. Its user object
			// is a TLAMacroRuleData, a TLARuleSetData, or neither for a root node.
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
			if (treeNode.getUserObject() instanceof TLAMacroRuleData) {
				// The user has right-clicked on a Macro or a Rule Node
				TLAMacroRuleData macroRuleData = (TLAMacroRuleData)treeNode.getUserObject();

				// The cast is valid only while index 6 is the Enable/Disable JMenuItem. A
				// separator at that index would throw ClassCastException.
				menuItem = (JMenuItem)getComponent(6)  ; // "Enable/Disable"
				// The label shows the action that a click will perform, which is the opposite of
				// the current state.
				if (!macroRuleData.isEnabled()) {
					menuItem.setText(Translator.translate("TLAEditor.Enable"));
				} else {
					menuItem.setText(Translator.translate("TLAEditor.Disable"));
				}
				menuItem.setEnabled(true);	// always allow enabling/disabling a Macro or Rule

		        if (macroRuleData.isMacro()) {
					// They right-clicked on a Macro Node
					(getComponent(0)).setEnabled(true); // "Create New Macro"

					// You can only create a new macro for a macro
					(getComponent(1)).setVisible(false); // "Create New Type Reassignment Rule"
					(getComponent(2)).setVisible(false); // "Create New Rule"
					(getComponent(3)).setVisible((false)); // "Create New Rule Set"
				} else if (macroRuleData.isTypeReassignmentRule()) {
					(getComponent(0)).setVisible(false); // "Create New Macro"
					(getComponent(1)).setEnabled(true); // "Create New Type Reassignment Rule"
					(getComponent(2)).setVisible(false); // "Create New Rule"
					(getComponent(3)).setVisible((false)); // "Create New Rule Set"
				} else {
					// They right-clicked on a Rule Node
					(getComponent(0)).setVisible(false); // "Create New Macro"
					(getComponent(1)).setVisible(false); // "Create New Type Reassignment Rule"
					(getComponent(2)).setEnabled(true); // "Create New Rule"
				}

				// Move Up and Move Down stay disabled for macros because this block is skipped for
				// them.
				if (!macroRuleData.isMacro()) {
					// You can't do a Move Up/Down on a Macro Node
					(getComponent(13)).setEnabled(true); // "Move Up"

            		// Now we have to check if the Node is the first child of its parent
            		// - if so we disable the "Move Up"  Menu Item
                    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)treeNode.getParent();
                    // The index is the node's position among its siblings. A parent with 3
                    // children gives index 2 for the last child, which disables Move Down, and
                    // index 0 disables Move Up.
                    int index = parent.getIndex(treeNode);
                    if (index == 0) {
    					(getComponent(13)).setEnabled(false); // "Move Up"
                    }

                    // Now we have to check if we are the last child of this parent
               		// - if so we disable the "Move Down"  Menu Item
                    if (index >= parent.getChildCount()-1) {
    					(getComponent(14)).setEnabled(false); // "Move Down"
                    } else {
    					(getComponent(14)).setEnabled(true); // "Move Down"
                    }
				}

				// You can always do a Copy[Macro/Rule]
				(getComponent(8)).setEnabled(true);

				// You can always do a Cut[Macro/Rule]
				(getComponent(9)).setEnabled(true);

				// You can do a Paste[Macro/Rule] if the clip board has a Macro Rule on it of the correct type
				if (editTLAPatterns.isClipBoardData()) {
					// Paste is enabled only when the clipboard item and the target are of the same
					// kind: both macros, both type reassignment rules, or both rules.
					if (editTLAPatterns.getClipBoardData().isMacro() == macroRuleData.isMacro()
							&& editTLAPatterns.getClipBoardData().isTypeReassignmentRule() == macroRuleData.isTypeReassignmentRule()) {
						(getComponent(10)).setEnabled(true); // "Paste"
					}
				}
				// You can always do a Delete[Macro/Rule]
				(getComponent(11)).setEnabled(true);

			} else if (treeNode.getUserObject() instanceof TLARuleSetData) {
				// The user has right-clicked on a Rule Set Node
				// You can't create a new Macro for a Rule Set Node
				(getComponent(0)).setVisible(false); // "Create New Macro"
				(getComponent(1)).setVisible(false); // "Create New Type Reassignment Rule"

				// Here the enabled state is read from editTLAPatterns rather than from the rule
				// set data itself, so the label matches what doEnableDisable will toggle.
				menuItem = (JMenuItem)getComponent(6)  ; // "Enable/Disable"
				TLARuleSetData ruleSetData = (TLARuleSetData)treeNode.getUserObject();
				if (!editTLAPatterns.isRuleSetEnabled(ruleSetData)) {
					menuItem.setText(Translator.translate("TLAEditor.Enable"));
				} else {
					menuItem.setText(Translator.translate("TLAEditor.Disable"));
				}
				menuItem.setEnabled(true);  // always allow enabling/disabling a Rule Set

				// You can rename a Rule Set
				(getComponent(5)).setVisible(true); // "Rename"
				// You can always add a new rule to a rule Set
				(getComponent(2)).setEnabled(true); // "Create New Rule"

				// You can't cut, copy or move up/down a Rule Set
				// You can always do a Delete[RuleSet]
				(getComponent(11)).setEnabled(true);  // "Delete"
			} else {
				// The user has right-clicked a MACRO/TYPE_REASSIGNMENT_RULE/RULE ROOT node
				menuItem = (JMenuItem)getComponent(6)  ; // "Enable/Disable"
				// On root nodes Enable/Disable is hidden rather than disabled, so the item does
				// not show at all.
				menuItem.setVisible(false);			// You can't Enable/Disable the Root Node
				// They right-clicked on a MACRO or RULE... ROOT node
				if (treeNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Macros"))  == 0) {
					// We get here if we are on the Macros Root Node
					// We enable the "Create New Macro" menu item
					(getComponent(0)).setEnabled(true); // "Create New Macro"
					// You can't create a new Rule for a Macro Root Node
					(getComponent(1)).setVisible(false); // "Create New Type Reassignment Rule"
					(getComponent(2)).setVisible(false); // "Create New Rule"

					// You can't create a Rule Set for a Macro Root Node
					(getComponent(3)).setVisible(false); // "Create New Rule Set"
					// On each root node Paste is enabled only for clipboard data of that root's
					// kind. Any other clipboard content leaves Paste disabled.
					if (editTLAPatterns.isClipBoardData()) {
						if (editTLAPatterns.getClipBoardData().isMacro()) {
							(getComponent(10)).setEnabled(true); // "Paste"
						}
					}
				} else if (treeNode.toString().compareToIgnoreCase(Translator.translate("TLAEditor.TypeReassignmentRules"))  == 0) {
					// We get here if we are on the Type Reassignment Rules Root Node
					// We hide the "Create New Macro" menu item
					(getComponent(0)).setVisible(false); // "Create New Macro"
					// You can create a new Type Reassignment Rule for a Type Reassignment Rule Root Node
					(getComponent(1)).setEnabled(true); // "Create New Type Reassignment Rule"
					(getComponent(2)).setVisible(false); // "Create New Rule"

					// You can't create a Rule Set for a Type Reassignment Rule Root Node
					(getComponent(3)).setVisible(false); // "Create New Rule Set"
					if (editTLAPatterns.isClipBoardData()) {
						if (editTLAPatterns.getClipBoardData().isTypeReassignmentRule()) {
							(getComponent(10)).setEnabled(true); // "Paste"
						}
					}
				} else {
					// We get here if we are on the Rules Root Node
					// We hide the "Create New Macro" menu item
					(getComponent(0)).setVisible(false); // "Create New Macro"
					// You can't create a new Type Reassignment Rule for a Rules Root Node
					(getComponent(1)).setVisible(false); // "Create New Type Reassignment Rule"
					// You can create a new Rule for a Rules Root Node
					(getComponent(2)).setEnabled(true); // "Create New Rule"

					// You can create a Rule Set for a Rules Root Node
					(getComponent(3)).setEnabled(true); // "Create New Rule Set"
					if (editTLAPatterns.isClipBoardData()) {
						if (editTLAPatterns.getClipBoardData().isRule()) {
							(getComponent(10)).setEnabled(true); // "Paste"
						}
					}
				}
			}
		}
	}
	/**
	 * The new item is built with null name and data and an enabled flag of true. editTLAPatterns
	 * decides where it goes and fills in the rest.
	 */
	private void doCreate(TLAMacroRuleData.typeMacroRule typeofObject) {
		TLAMacroRuleData macroRuleData = new TLAMacroRuleData(null, typeofObject, null,true);
		editTLAPatterns.doCreateMacroRule(macroRuleData);
	}
    private void doMove(boolean moveUp) {
    	editTLAPatterns.doMoveSelectedMacroRule(moveUp);
    }
    private void doCreateRuleSet() {
    	editTLAPatterns.doCreateRuleSet();
    }
    /**
     * This relies on treePath being non-null, which holds because Rename is shown only for a rule
     * set node. Other node kinds are ignored.
     */
    private void doRename() {
 		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
		if (treeNode.getUserObject() instanceof TLARuleSetData) {
			TLARuleSetData ruleSetData = (TLARuleSetData)treeNode.getUserObject();
			editTLAPatterns.doRenameRuleSet(ruleSetData);
		}
	}
    /**
     * Any node that is not a macro or rule is cast to TLARuleSetData, so this must not be reached
     * from a root node. Rule sets toggle to the opposite of their current state.
     */
    private void doEnableDisable() {
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
		if (treeNode.getUserObject() instanceof TLAMacroRuleData) {
			TLAMacroRuleData macroRuleData = (TLAMacroRuleData)treeNode.getUserObject();
			editTLAPatterns.doEnableDisableMacroRule(macroRuleData);
		} else {
			TLARuleSetData ruleSetData = (TLARuleSetData)treeNode.getUserObject();
			editTLAPatterns.doEnableDisableRuleSet(ruleSetData,
				!editTLAPatterns.isRuleSetEnabled(ruleSetData));
		}
	}
	/**
	 * Copy, cut, paste and move act on the editor's current selection, not on treePath.
	 */
	private void doCopy() {
    	editTLAPatterns.copyToClipboard();
    }
    private void doCut() {
    	editTLAPatterns.cut();
    }
    private void doPaste() {
    	editTLAPatterns.paste();
    }
    /**
     * Delete is never enabled when treePath is null, but the null check still guards a direct
     * call.
     */
    private void doDelete() {
    	if (treePath == null) {
    		return;
    	}
     	// Get the selected node
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
		// Delete it
		editTLAPatterns.doDeleteNode(treeNode);
    }

}
