package com.qualara.rosetta.ui.action;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.action.SessionAction;

/**
 * HelpAction
 * 
 * 
 *
 */
@Copyright
public class HelpAction implements SessionAction
{

}
