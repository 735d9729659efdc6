package com.qualara.rosetta.ui.action;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.action.SessionAction;

/**
 * WarningAction
 * 
 *
 */
@Copyright
public class WarningAction implements SessionAction
{
// null stub 
}
