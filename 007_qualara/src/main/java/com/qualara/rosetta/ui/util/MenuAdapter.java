package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * No-op base for MenuListener, so a subclass overrides only the menu events it handles instead of
 * implementing all three methods.
 */
@Copyright("\r\n\r\n" + 
           "Licensed Materials - Property of Example Corp\r\n" + "\r\n" + 
           "Example Products: Text Analytics\r\n" + "\r\n" +
           "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + 
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with Example Corp.\r\n" + "\r\n")

public class MenuAdapter implements MenuListener {

    /**
     * Empty implementation, the default implementation is to do nothing.
     * 
     * @param e Ignored.
     * 
     * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event.MenuEvent)
     */

    public void menuCanceled( final MenuEvent e ) {

    }

    /**
     * Empty implementation, the default implementation is to do nothing.
     * 
     * @param e Ignored.
     * 
     * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event.MenuEvent)
     */

    public void menuDeselected( final MenuEvent e ) {

    }

    /**
     * Empty implementation, the default implementation is to do nothing.
     * 
     * @param e Ignored.
     * 
     * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
     */

    public void menuSelected( final MenuEvent e ) {

    }

}
