/*
 * Pairs a JTree with an array of its selected nodes so both travel as one value. The constructor
 * stores both references as given, and the getters return those same references, so changes made
 * to the array are seen by every holder.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;

import javax.swing.JTree;

/**
 * Simple "struct" object representing selection information
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TreeSelectionData
{
    JTree tree;
    Object[] selectedNodes;

    public TreeSelectionData(JTree tree, Object[] selectedNodes)
    {
        this.tree = tree;
        this.selectedNodes = selectedNodes;
    }

    public JTree getTree()
    {
        return tree;
    }

    public Object[] getSelectedNodes()
    {
        return selectedNodes;
    }
}
