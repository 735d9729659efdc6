package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;

import java.util.Stack;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Manages the growth of the code frame wizard tree while parsing.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class TreeBuilder {
    private Stack<DefaultMutableTreeNode> nodes;
    private int accumulatedCategoryLength;

    public TreeBuilder(DefaultMutableTreeNode root) {
        nodes = new Stack<DefaultMutableTreeNode>();
        // The root stays at index 0 and is never popped, because every level accepted by
        // addDaughter is at least 1.
        nodes.add(root);
        accumulatedCategoryLength = 0;
    }

    /**
     * Returns the current level of the tree builder. This is the number of nodes on the stack. It is initially 1 for
     * the starting situation just after construction where only the root node has been added.
     */
    public int getLevel() {
        return nodes.size();
    }

    /**
     * Adds a keyword. The keywords should be added after a regular category node has been added.
     * 
     * @param keyword the keyword to add
     */
    public void addKeyword(String keyword) {
        int stackSize = nodes.size();
        // A keyword becomes a child of the item on top of the stack. It is never pushed, so the
        // level does not change.
        CategoryNode daughter = new CategoryNode(keyword, null, null, true);
        nodes.get(stackSize - 1).add(daughter);
    }

    /**
     * Adds a daughter to the current tree. The daughter's level must not exceed the current level. If it is lower all
     * nodes on the stack from one plus the daughter's level to the current end of the stack are removed. After this
     * the daughter is added to the node at level-1.
     * 
     * @param level the level of advance
     * @param category the name of the category
     * @param code the code
     * @param annotation the (optional) annotation
     * @return true when successful
     */
    public boolean addDaughter(int level, String category, String code, String annotation) {
        return addDaughter(level, category, code, annotation, -1);
    }

    /**
     * Adds a daughter to the current tree. The daughter's level must not exceed the current level. If it is lower all
     * nodes on the stack from one plus the daughter's level to the current end of the stack are removed. After this
     * the daughter is added to the node at level-1. For levels starting with 0 the level is first increased by one, so
     * a level of 0 adds the node to the root.
     * 
     * @param level the level of advance
     * @param category the name of the category
     * @param code the code
     * @param annotation the (optional) annotation
     * @param levelStart define whether the levels starts with 0 or 1
     * @return true when successful
     */
    public boolean addDaughter(int level, String category, String code, String annotation, int levelStart) {
        // After popping, level equals nodes.size(). The node holding the daughter
        // is therefore at level-1.
        if (levelStart == 0) level++;

        if (level < 1) return false;
        // A level greater than the stack size would skip a level, so it is rejected.
        if (level > nodes.size()) return false;
        // Nodes are popped until the stack size equals the level. The node at index level-1 is
        // then the parent. For example, with root, A and B on the stack and level 2, B is popped
        // and the new node becomes a child of A.
        while (level < nodes.size()) {
            nodes.pop();
        }
        // This total is counted only for accepted nodes. automaticParse uses it to compare trial
        // runs.
        accumulatedCategoryLength += category.length();
        CategoryNode daughter = new CategoryNode(category, code, annotation, false);
        // The new node is pushed before it is attached. Index level-1 still points to its parent
        // because the push puts the node at index level.
        nodes.push(daughter);
        nodes.get(level - 1).add(daughter);
        return true;
    }

    /**
     * Returns the accumulated length of all categories added so far. The summed up category lengths are those of the
     * parsed categories and do not include any affix or prefix characters.
     */
    public int getAccumulatedCategoryLength() {
        return accumulatedCategoryLength;
    }
}
