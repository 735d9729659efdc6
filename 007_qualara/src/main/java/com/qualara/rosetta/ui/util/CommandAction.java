package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

/**
 *  Action subclass which performs an action command.
 */
@Copyright("(C) Copyright Example Corp.")
public class CommandAction extends RunnableAction {
    /**
     *  Creates an action for the given command.
     *  @param cmd the command that will be executed when the action is enabled
     *  and performed.
     *  @param target the object to apply the command to.
     */
    public CommandAction( String cmd, Object target) {
        super(cmd, target);
        init(cmd);
    }

    /**
     *  Creates an action for the given command.
     *  @param cmd the command that will be executed when the action is enabled
     *  and performed.
     *  @param target the object to apply the command to.
     *  @param param the parameter to apply the command to.
     */
    public CommandAction( String cmd, Object target, Object param) {
        super(cmd, target, param);
        init(cmd);
    }

    /**
     *  Sets the command label. It takes the label from the UILocale.
     */
    private void init( String cmd) {
        // A label from UILocale for the command takes priority; the generic form is used only when
        // none is defined.
        label = UILocale.getLabel(cmd);
        if (label == null) {
            // The fallback message uses the command name itself as its argument, so every action
            // always ends up with a non-null label source.
            label = UILocale.getMessage("ActionLabel_action", cmd);
        }
    }

}
