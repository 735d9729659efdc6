/*
 * Right-click clipboard menu for a read-only HTML help pane, built on ClipBoardPopupMenu.
 * Construction registers command actions with the parent class and then calls init.
 * createClipBoardManager pairs the menu with an HTMLPaneClipBoardManager built from fHTMLPane, and
 * getPopupMenu builds a Swing popup from the inherited action table. Editing is always reported as
 * unavailable.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.clipboard.ClipBoardPopupMenu;
import com.qualara.rosetta.ui.component.PrintableEditorPane;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

import javax.swing.JPopupMenu;

@Copyright(
        "\r\n"
                +
                "\r\n"
                +
                "Licensed Materials - Property of IBM\r\n"
                +
                "\r\n"
                +
                "IBM SPSS Products: Text Analytics\r\n"
                +
                "\r\n"
                +
                "(C) Copyright IBM Corp. 2003, 2011\r\n"
                +
                "\r\n"
                +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                +
                "Schedule Contract with IBM Corp.\r\n"
                +
                "\r\n" 
                )
public class HTMLPaneClipBoardPopupMenu extends ClipBoardPopupMenu
{
    //---------------------------------------------------------------------------------------------
    // Inner classes
    //---------------------------------------------------------------------------------------------
    @Copyright(
            "\r\n"
                    +
                    "\r\n"
                    +
                    "Licensed Materials - Property of IBM\r\n"
                    +
                    "\r\n"
                    +
                    "IBM SPSS Products: Text Analytics\r\n"
                    +
                    "\r\n"
                    +
                    "(C) Copyright IBM Corp. 2003, 2011\r\n"
                    +
                    "\r\n"
                    +
                    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                    +
                    "Schedule Contract with IBM Corp.\r\n"
                    +
                    "\r\n" 
                    )
	static class myClipboardOwner implements ClipboardOwner
    {
        @Override
        public void lostOwnership(Clipboard clipboard, Transferable contents)
        {
    
        }
    }
   
    
    //---------------------------------------------------------------------------------------------
    // Private & protected data
    //---------------------------------------------------------------------------------------------
    private static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();

    
    /**
     * The pane handed to the clipboard manager. It stays null until something assigns it, because
     * init here does not set it.
     */
    protected PrintableEditorPane fHTMLPane = null;

    protected HTMLPaneClipBoardManager fClipBoardManager = null;
    
    //---------------------------------------------------------------------------------------------
    // Constructors & Destructor
    //---------------------------------------------------------------------------------------------

    public HTMLPaneClipBoardPopupMenu(PrintableEditorPane htmlPane)
    {
        super();
        
        // Passes nulls for the commands and targets placed before and after the standard clipboard
        // commands, then runs init, so the actions are registered before any pane setup.
        super.addCommandActions(this, null, null, null, null);
        init(htmlPane);
    }
    
    /**
     * Has a void return type, so Java treats it as an ordinary method rather than a constructor:
     * it must be called on an existing instance. It registers the given pre and post commands and
     * their targets through the parent class and then runs init.
     */
    public void HTMLPaneClipBoardPopupMenu(PrintableEditorPane htmlPane, String[] preCommands, Object preTarget, String[] postComands, Object postTarget)
    {
        super.addCommandActions(this, preCommands, preTarget, postComands, postTarget);
        init(htmlPane);
    }
    
    /**
     * Called at the end of both setup paths. Its body is empty, so a subclass can override it to
     * set up the pane.
     */
    protected void init(PrintableEditorPane htmlPane)
    {
    }
    
    //---------------------------------------------------------------------------------------------
    // Overriden methods
    //---------------------------------------------------------------------------------------------
    @Override
    public void createClipBoardManager()
    {
        // Uses whatever fHTMLPane holds when it is called; HTMLPaneClipBoardManager reports a null
        // pane as disabled and empty.
        super.setClipBoardManager(new HTMLPaneClipBoardManager(fHTMLPane));
    }
    
    
    /*
     * Builds the popup menu from the registered command actions.
     */
    public JPopupMenu getPopupMenu()
    {
        // Passes the inherited fActionTable and fTotalCommands to MenuUtil, with null as the first
        // argument.
        return MenuUtil.createPopupMenu(null, fActionTable, fTotalCommands);
    }
    
    /*
     *  We do not allow editing on the HTML text so no editing.
     */
    @Override
    public boolean canEdit()
    {
        return false;
    }
}
