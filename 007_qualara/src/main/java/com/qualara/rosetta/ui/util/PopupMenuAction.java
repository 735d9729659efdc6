/*
 * Forwards a popup item's action command, together with the component that opened the popup, to
 * ActionUtil instead of invoking the action object itself.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * Popup menu action -- sends an action to the invoker of the popup.
 *  
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public class PopupMenuAction extends AbstractAction
{
    private String label = "PopupAction";
    
    /**
     * Package-private; cmd becomes the action's name and is also the key for the label returned by
     * toString.
     */
    PopupMenuAction( String cmd )
    {
        super( cmd );
        this.label = UILocale.getLabel( cmd );
    }
    
    @Override
    public String toString()
    {
        return label;
    }
    
    @Override
    public void actionPerformed( ActionEvent e )
    {
        JPopupMenu menu = MenuUtil.getPopupMenu( (Component) e.getSource() );
        // A source that is not inside a popup menu is ignored.
        if ( menu == null ) return;
        ActionUtil.invoke( e.getActionCommand(), menu.getInvoker() );
    }
}
