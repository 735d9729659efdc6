package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/**
 * An action that takes a parameter.
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public class PopupParameterAction extends RunnableAction
{
    /**
     * Construct a new PopupParameterAction.
     * @param targetClass the targetClass
     * @param cmd the action command.
     * @param param the parameter.
     * @param labelKey a UILocale key for the label.
     */
    public PopupParameterAction( Class targetClass, String cmd, Object param, String labelKey )
    {
        super( targetClass, cmd, param );
        label = UILocale.getLabel( labelKey );
        // With no label for the key, the parameter's string form is shown; param must be non-null.
        if ( label == null ) label = param.toString();
    }
    
    @Override
    public void actionPerformed( ActionEvent e )
    {
        JPopupMenu menu = MenuUtil.getPopupMenu( (Component) e.getSource() );
        if ( menu == null ) return;
        // The target is set per event from the popup's invoker before invoking.
        setTarget( menu.getInvoker() );
        ActionUtil.invoke( this );
    }
}
