/*
 * Takes its label from the command key, and when fired from a popup item it retargets itself at
 * the component that opened that popup before invoking.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * APopup Action uses the target of the popup menu.
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public class PopupCommandAction extends RunnableAction
{
    /**
     * Construct a new PopupCommandAction.
     * @param targetClass the targetClass
     * @param cmd the action command
     */
    public PopupCommandAction( Class targetClass, String cmd )
    {
        super( targetClass, cmd );
        label = UILocale.getLabel( cmd );
        // When cmd has no label, the label becomes the ActionLabel_action message formatted with
        // cmd.
        if ( label == null ) label = UILocale.getMessage( "ActionLabel_action", cmd );
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        JPopupMenu menu = MenuUtil.getPopupMenu( (Component) e.getSource() );
        // A source that is not inside a popup menu is ignored.
        if ( menu == null ) return;
        // setTarget must come first so that ActionUtil.invoke sees the popup's invoker; the target
        // then stays stored on the action.
        setTarget( menu.getInvoker() );
        ActionUtil.invoke( this );
    }
}
