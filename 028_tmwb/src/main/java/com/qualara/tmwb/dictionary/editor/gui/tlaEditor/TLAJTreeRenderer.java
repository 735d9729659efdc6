/*
 * Renders each node of the TLA tree, choosing its icon, text colour and tooltip from the node's
 * user object: macros, type reassignment rules and rules by kind, enabled state, error and
 * warnings; rule sets by the enabled state the tree's editor reports; other tree nodes get the
 * open-folder icon. getTreeCellRendererComponent also records whether the cell being rendered is
 * the tree's current drop target, and paintComponent then draws a black line along that cell's
 * bottom edge. Because one renderer instance paints every cell, that flag must be set on each
 * render call before the cell is painted.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

@Copyright(
"\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n"
)
/**
 *
 * This class's purpose is to paint a black line under the Node in the Tree that will
 * determine the destination location when a drag has happened in the Tree.
 *
 */

public class TLAJTreeRenderer extends DefaultTreeCellRenderer {
	/**
	 * Written on every render call and read by paintComponent, so it describes only the cell most
	 * recently rendered.
	 */
	boolean isTargetNode;
	boolean isLastItem;
	Insets normalInsets;
	Insets lastItemInsets;
	/**
	 * Extra pixels added to the bottom inset for lastItemInsets; a bottom inset of 2 becomes 32.
	 */
	int BOTTOM_PAD = 30;

	public TLAJTreeRenderer() {
		// Takes the insets the default renderer reports when it is built; lastItemInsets copies
		// them with only the bottom enlarged.
		normalInsets = super.getInsets();
		lastItemInsets = new java.awt.Insets(normalInsets.top, normalInsets.left, normalInsets.bottom+BOTTOM_PAD, normalInsets.right);
	}

	@Override
	public Component getTreeCellRendererComponent(
		JTree tree,
	      Object value,
	      boolean sel,
	      boolean expanded,
	      boolean leaf,
	      int row,
	      boolean hasFocus) {
	    // Identity comparison with the tree's drop target node; the cast assumes the renderer is
	    // installed on a TLAJTree.
	    isTargetNode = (value == ((TLAJTree)tree).getDropTargetNode());

		// The default renderer sets the label text and the selection-based foreground here, so the
		// grey or red set below lasts only for this cell.
		JLabel comp = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (value instanceof DefaultMutableTreeNode) {
	      		String tooltip = "";
		 		if (((DefaultMutableTreeNode)value).getUserObject() instanceof TLAMacroRuleData) {
		        	TLAMacroRuleData macroRuleData = (TLAMacroRuleData)((DefaultMutableTreeNode)value).getUserObject();

	        		if (macroRuleData.isMacro()) {
						tooltip = macroRuleData.getName();
	    	    		if (macroRuleData.isEnabled()) {
		    				comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_macro.gif")));
		        		} else {
							tooltip = Translator.translate("TLAEditor.TreeTooltip_DisabledMacro") + tooltip;
		            		comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_macro_disabled.gif")));
		    				comp.setForeground(Color.GRAY);
		        		}
	        		} else if (macroRuleData.isTypeReassignmentRule()) {
						tooltip = macroRuleData.getName();
	    	    		if (macroRuleData.isEnabled()) {
		    				comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_type_reassignment_rule.gif")));
		        		} else {
							tooltip = Translator.translate("TLAEditor.TreeTooltip_DisabledTypeReassignmentRule") + tooltip;
		            		comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_type_reassignment_rule_disabled.gif")));
		    				comp.setForeground(Color.GRAY);
		        		}
	        		} else {
						// An enabled rule with an empty example gets an empty tooltip; a disabled
						// one gets only the disabled prefix.
						if (macroRuleData.getExample().length() != 0) {
							tooltip = Translator.translate("TLAEditor.TreeTooltip_Example") + macroRuleData.getExample();
						}
	    	    		if (macroRuleData.isEnabled()) {
		    				comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_rule.gif")));
		        		} else {
							tooltip = Translator.translate("TLAEditor.TreeTooltip_DisabledRule") + tooltip;
		           			comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_rule_disabled.gif")));
		    				comp.setForeground(Color.GRAY);
		        		}
	        		}
	    	        // An error takes precedence over warnings, and a disabled item shows neither,
	    	        // keeping its grey colour and disabled icon.
	    	        if (macroRuleData.isValid() == false && macroRuleData.isEnabled()) {
		        		// There's an error in the macro or the rule
		    			comp.setForeground(Color.RED);
		           		tooltip = tooltip + " - ";
		        		tooltip = tooltip + TLAMacroRuleParser.getErrorMessage(macroRuleData.getError());
	    	        } else if (macroRuleData.isComplete() == false && macroRuleData.isEnabled()) {
		            	// There's at least one warning or perhaps more for the macro or the rule
		        		Iterator iterator = macroRuleData.getWarningCodes().iterator();
		           		// HTML lets each warning sit on its own line: a name followed by two
		           		// warnings gives the name, then each warning after a <br>, all wrapped in
		           		// html tags.
		           		String temp = "<html> ";
		           		boolean isFirstWarning = true;

		        		if (!tooltip.equals("")) {
			           		temp = temp + tooltip;
			           		isFirstWarning = false;
		        		}

		        		while (iterator.hasNext()) {	// multiple warnings are possible
		        			Integer warningCode = (Integer)iterator.next();
		        			// is this our first warning?
		        			if (isFirstWarning == false) {
		        				temp = temp + "<br>";
		        			}
		        			isFirstWarning = false;
		    				temp = temp + Translator.translate("TLAEditor.TreeTooltip_Warning");
		        			temp = temp + TLAMacroRuleParser.getErrorMessage(warningCode);
	           			}
		    			temp = temp + "</html>";
		    			tooltip = temp;
		           		// The warning icon replaces the kind-specific icon chosen above.
		           		comp.setIcon(new ImageIcon(TheIcons.getResource("images/warningSm.gif")));
		        	}
		 		} else if (((DefaultMutableTreeNode)value).getUserObject() instanceof TLARuleSetData) {
		        	TLARuleSetData ruleSetData = (TLARuleSetData)((DefaultMutableTreeNode)value).getUserObject();
		    		tooltip = ruleSetData.getSetname();
	        		// Rule set state is asked of the editor rather than read from the data object.
	        		if (((TLAJTree)tree).getEditTLAPatterns().isRuleSetEnabled(ruleSetData)) {
	        			comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_ruleSet.gif")));
	        		} else {
						tooltip = Translator.translate("TLAEditor.TreeTooltip_DisabledRuleSet") + tooltip;
	            		comp.setIcon(new ImageIcon(TheIcons.getResource("images/tla_ruleSet_disabled.gif")));
	    				comp.setForeground(Color.GRAY);
	        		}
		 		} else {
		 			// we get here for a macro or rule Root Node
		    		comp.setIcon(UIManager.getIcon("Tree.openIcon"));
		 		}
		    	setToolTipText(tooltip);
	    }
		return comp;
	}


	@Override
	public void paintComponent(Graphics g) {
		// This displays the black line under each Node or Leaf
		// if it is the TLAJTree Drop Target for a Drag And Drop action
		super.paintComponent(g);
	    // The line spans the full width one pixel above the bottom edge, marking where a dragged
	    // item would be placed.
	    if (isTargetNode) {
	      g.setColor(Color.black);
	      g.drawLine(0, getSize().height-1, getSize().width-1, getSize().height-1);
	    }
	}
}
