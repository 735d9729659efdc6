package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * Action that shows a popup menu below the component that fired it.
 */
@Copyright
public class MenuButtonAction extends AbstractAction {

    private JPopupMenu popup;

    public MenuButtonAction (JPopupMenu m, String nm) {
        super(nm);
        popup = m;
    }

    public void actionPerformed(ActionEvent ev) {
        // The source must be a Component, or the cast fails.
        Component c = (Component) ev.getSource();
        // A y offset equal to the component height puts the popup's top edge at the component's
        // bottom edge.
        popup.show(c, 0, c.getHeight());
    }

}
