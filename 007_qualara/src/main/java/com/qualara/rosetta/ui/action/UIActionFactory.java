package com.qualara.rosetta.ui.action;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.action.ActionFactory;

/**
 * UIActionFactory
 *
 *
 */
@Copyright
public class UIActionFactory implements ActionFactory
{
}
