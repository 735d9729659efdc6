/*
 * Shows the main panel's term tree so the user can pick a type node, then records how the dialog
 * was closed. Picking a node in the tree keeps its data in parentNodeData, but only if it is a
 * TypeNodeData; other nodes leave it null. Insert needs that field to be set; it then stores
 * OK_OPTION and hides the dialog. Close, the cancel action and closing the window store
 * CANCEL_OPTION or CLOSED_OPTION instead. Callers show the dialog, read getValue, and call
 * getTypeName only when it returned OK_OPTION.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.InsertTreeCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Point;

import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class InsertTypeDialog extends BasicDialog
{
    private javax.swing.JButton closeButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JButton insertButton;
    private javax.swing.JTree    insertTree;
    private javax.swing.JPanel   jPanel1;
    private javax.swing.JPanel   jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Starts at 0, the same value as JOptionPane.OK_OPTION, until a button or window close sets
     * it.
     */
    private int returnValue = 0; // we use the values of the javax.swing.JOptionPane option constants
    /**
     * Holds the selected node's user object while it is a TypeNodeData, otherwise null;
     * getTypeName reads it.
     */
    NodeData parentNodeData = null;
    /**
     * Creates new form InsertTypeDialog
     *
     * @param parent
     * @param modal
     * @param mainTextMiningPanel
     */
    public InsertTypeDialog(java.awt.Frame parent, boolean modal, MainTextMiningPanel mainTextMiningPanel)
    {
        super(parent, modal);
        initComponents();
        // These BasicDialog helpers are given the insert button as the default option and the
        // close button as the cancel component.
        selectDefaultOption(insertButton);
        registerCancelActionComponent(closeButton);
                        
        DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) insertTree.getCellRenderer();
        renderer.setClosedIcon(TheIcons.getTypeImageIcon());
        renderer.setOpenIcon(TheIcons.getTypeImageIcon());
        renderer.setLeafIcon(TheIcons.getTypeImageIcon());
        
        // The tree uses the main panel's term tree model, so it shows the same nodes as that
        // panel.
        insertTree.setModel(mainTextMiningPanel.getDataModelManager().getTermTreeDataModel());

        insertTree.setCellRenderer(new InsertTreeCellRenderer(mainTextMiningPanel));

        insertTree.setEditable(false);

        // A JTree shows cell tooltips only after it is registered with the shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(insertTree);

        pack();
        insertTree.setRowHeight(16);  
        
    }

    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        insertTree = new javax.swing.JTree();
        jPanel2 = new javax.swing.JPanel();
        insertButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        // Closing the window goes to closeDialog, which records CLOSED_OPTION rather than the
        // Close button's CANCEL_OPTION.
        addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent evt)
                {
                    closeDialog(evt);
                }
            });

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Each selection change refreshes parentNodeData, which decides whether Insert is
        // accepted.
        insertTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener()
            {
                public void valueChanged(javax.swing.event.TreeSelectionEvent evt)
                {
                    insertTreeValueChanged(evt);
                }
            });

        jScrollPane1.setViewportView(insertTree);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        insertButton.setText(Translator.translate("insert"));
        insertButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    insertButtonActionPerformed(evt);
                }
            });

        jPanel2.add(insertButton);

        closeButton.setText(Translator.translate("close"));
        closeButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    closeButtonActionPerformed(evt);
                }
            });

        jPanel2.add(closeButton);

        helpButton.setText(Translator.translate("help"));
        helpButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    helpButtonActionPerformed(evt);
                }
            });

        jPanel2.add(helpButton);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

    }

    /**
     * The cancel component registered with BasicDialog ends up here and has the same effect as the
     * Close button.
     */
    @Override
    public void cancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        returnValue = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }

    private void insertTreeValueChanged(javax.swing.event.TreeSelectionEvent evt)
    {
        // The path is null when the selection is cleared; the early return then keeps the previous
        // parentNodeData, so a type picked earlier stays chosen.
        TreePath treePath = insertTree.getSelectionPath();
        if (treePath == null){
        	LogFactory.getLog(this.getClass()).debug("Path null in insertTreeValueChanged");
        	return;
        }
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
        // The cast expects every node in the model to carry a NodeData user object.
        parentNodeData = (NodeData) selectedNode.getUserObject();
        // Selecting a non-type node clears any type chosen before, so Insert will warn instead of
        // accepting it.
        if ( !(parentNodeData instanceof TypeNodeData))// then we've selected something we can't insert it so remove
        {
            parentNodeData = null;
        }
    }

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Opens the same help page that getHelpInfo returns.
        HelpUtils.openExternal("textmining/tmwb/tmwb_library_type_create.htm");
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        returnValue = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }

    private void insertButtonActionPerformed(java.awt.event.ActionEvent evt) // default option
    {
        // With no type chosen, a warning is shown and the dialog stays open with returnValue
        // unchanged.
        if ( parentNodeData == null)
        {
            javax.swing.JOptionPane.showMessageDialog(Utils.getFrame(this), "Select a type to insert ", "Warning only types may be inserted", javax.swing.JOptionPane.WARNING_MESSAGE);
            return;
        }
        // OK_OPTION is stored only on this path, after a TypeNodeData has been selected.
        returnValue = JOptionPane.OK_OPTION;
        setVisible(false);
    }

    /**
     * Closes the dialog
     *
     * @param evt
     */
    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        // CLOSED_OPTION is -1, so callers can tell a window close apart from Close (CANCEL_OPTION,
        // 2) and Insert (OK_OPTION, 0).
        returnValue = JOptionPane.CLOSED_OPTION;
        setVisible(false);
    }
    /**
     * Gets the return value
     *
     * @return   the value
     */
    public int getValue()
    {
        // Returns one of the JOptionPane option constants stored by the button, cancel and
        // window-close handlers.
        return returnValue;
    }
    /**
     * Gets the Type Name that is to be inserted
     *  Gets valid responses only when getValue() returns javax.swing.JOptionPane.OK_OPTION
     * @return   the typeName
     */
    public String getTypeName()
    {
        // This returns the toString of the selected node data. Calling it while parentNodeData is
        // null throws a NullPointerException.
        return parentNodeData.toString();
    }

    @Override
    public String getHelpInfo(final Point topLeftPoint){
		// The topLeftPoint argument is ignored; the help string depends only on the fixed page
		// path.
		return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_create.htm");
    }
}
