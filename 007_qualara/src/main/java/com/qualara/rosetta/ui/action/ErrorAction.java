package com.qualara.rosetta.ui.action;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.action.SessionAction;

/**
 * ErrorAction
 * 
 * 
 *
 */
@Copyright
public class ErrorAction implements SessionAction
{
}
