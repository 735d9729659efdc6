package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

/**
 * An action that takes a parameter.
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public class ParameterAction extends RunnableAction
{
    /**
     * Construct a new ParameterAction.
     * @param cmd the action command.
     * @param target the target.
     * @param param the parameter.
     * @param labelKey a UILocale key for the label.
     */
    public ParameterAction( String cmd, Object target, Object param, String labelKey )
    {
        super( cmd, target, param );
        // Falls back to a generated message when the key has no label; param must then be
        // non-null, or toString throws.
        label = UILocale.getLabel( labelKey );
        if ( label == null ) label = UILocale.getMessage( "ActionLabel_action", param.toString() );
    }
}
