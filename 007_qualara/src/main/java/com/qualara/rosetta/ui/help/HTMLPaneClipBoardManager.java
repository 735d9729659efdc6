package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.clipboard.ClipBoardManager;
import com.qualara.rosetta.ui.component.PrintableEditorPane;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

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
public class HTMLPaneClipBoardManager extends ClipBoardManager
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
    // Private data
    //---------------------------------------------------------------------------------------------
    private static ClipboardOwner defaultClipboardOwner = new myClipboardOwner();
    
    /**
     * The same pane is also given to the superclass. This copy is kept for the pane-specific calls
     * below.
     */
    protected PrintableEditorPane fHTMLPane = null;
    //---------------------------------------------------------------------------------------------
    // Constructors & Destructor
    //---------------------------------------------------------------------------------------------
    public HTMLPaneClipBoardManager(PrintableEditorPane htmlPane)
    {
        super(htmlPane);

        fHTMLPane = htmlPane;
    }
    
    //---------------------------------------------------------------------------------------------
    // Methods overridden from ClipBoardManager
    //---------------------------------------------------------------------------------------------
    public void addPopupMenu(HTMLPaneClipBoardPopupMenu popupMenu)
    {
        super.addPopupMenu(popupMenu);
    }
    
    /**
     * We dont allow the editing of current HTML text so this is always false;
     */
    @Override
    public boolean canCut()
    {
        return false;
    }
    
    /**
     * We dont allow the editing of current HTML text so this is always false;
     */
    @Override
    public boolean canDelete()
    {
        return false;
    }
    
    /**
     * Answers the question, is the present component enabled?
     * If it is disabled then all commands are disabled.
     * 
     * @return true if the component is enabled
     */
    @Override
    public boolean isEnabled()
    {
        // Returns false if the manager was built with a null pane, like the text getters that
        // guard against null.
        return fHTMLPane != null && fHTMLPane.isEnabled();
    }
    
    
    /**
     * Answers the question, is the HTML pane empty, i.e. does
     * it have any text in it
     * 
     * @return true if the pane has no text
     */
    @Override
    public boolean isEmpty()
    {
        boolean bEmpty = false;
         
        String text = getHtmlPaneText();
        // A null pane counts as empty, because getHtmlPaneText returns "" in that case.
        if (text == null
            || (text != null && text.length() == 0))
        {
            bEmpty = true;
        }
    
        return bEmpty;
    }
    
    /**
     * Answers the question, is something selected in the present component?
     * 
     * @return true if text is selected
     */
    @Override
    public boolean hasSelection()
    {
        // Swing returns null when there is no selection, so a null result means nothing is
        // selected.
        return getHtmlPaneSelectedText() != null;
    }
 
    /**
     * Answers the question, are all the items selected in the present component?
     * @return true if all the text is selected
     */
    @Override
    public boolean isAllSelected()
    {
        // With no selection the selected text is null, and equals then returns false, so an empty
        // pane is never all selected.
        return getHtmlPaneText().equals(getHtmlPaneSelectedText());
    }
    
    
    /**
     * Answers the question - For the clipboard operation, what is the
     * supported data flavors for the present component.
     * 
     * @return the data flavors as an array of DataFlavor objects
     */
    @Override
    public DataFlavor[] getSupportedDataFlavors()
    {
        return new DataFlavor[] {DataFlavor.stringFlavor};
    }
    
    
    /**
     * We dont allow the editing of current HTML text so no cutting allowed;
     */
    @Override
    public void doCut()
    {
        // no cutting allowed
        return;
    }
    
    
    /**
     * Copies to the System clipboard
     * 
     */
    @Override
    public void doCopy()
    {
        // Copies plain text only, matching the single string flavor that getSupportedDataFlavors
        // advertises.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (clipboard != null)
        {
            String text = getHtmlPaneSelectedText();
          
            if (text != null)
            {
                final StringSelection contents = new StringSelection(text);
                clipboard.setContents(contents, defaultClipboardOwner);
            }
        }
    }
    
    
    /**
     * Pasting is not supported for the HTML text.
     * 
     */
    @Override
    public void doPaste()
    {
    }
    
    
    /**
     * We dont allow the editing of current HTML text so no deleting allowed;
     */
    @Override
    public void doDelete()
    {
        // no deleting allowed
        return;
    }
    
    
    /**
     * Clearing is not supported for the HTML text.
     * 
     */
    @Override
    public void doClear()
    {
        return;
    }
    
    
    /**
     * Clear the text selection in the item.
     * 
     */
    @Override
    public void doClearSelection()
    {
        // The pane is checked once up front, and nothing is done when it is null.
        if (fHTMLPane == null)
        {
            return;
        }
        fHTMLPane.requestFocus();

        // Collapses the selection onto its end, so the caret stays where the selection finished.
        int focusLocation = fHTMLPane.getSelectionEnd();                 
        fHTMLPane.setSelectionStart(focusLocation);
        fHTMLPane.setSelectionEnd(focusLocation); 
        fHTMLPane.repaint();
    }
    
    
    /**
     * Select all the text in the item
     * 
     */
    @Override
    public void doSelectAll()
    {
        if (fHTMLPane == null)
        {
            return;
        }
        fHTMLPane.requestFocus();

        fHTMLPane.setSelectionStart(0);
        // Selects by document length, not by getText length, because getText returns markup while
        // the selection is measured in document positions.
        fHTMLPane.setSelectionEnd(fHTMLPane.getDocument().getLength()); 
        fHTMLPane.repaint();
    }

    //---------------------------------------------------------------------------------------------
    // New methods
    //    Note:
    //        These HTML panes are noneditable so no editing can take place.
    //---------------------------------------------------------------------------------------------
    /**
     *  Answers the question, is the pane editable? 
     * @return false always
     */
    public boolean canEdit()
    {
        return false;
    }
    
    //=============================================================================================
    // Getters for accessing the HTML pane text
    //=============================================================================================
    protected String getHtmlPaneText()
    {
        return (fHTMLPane != null) ? fHTMLPane.getText() : "";
    }
    
    
    protected String getHtmlPaneSelectedText()
    {
        return (fHTMLPane != null) ? fHTMLPane.getSelectedText() : null;
    }

}
