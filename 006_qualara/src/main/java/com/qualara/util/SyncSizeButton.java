package com.qualara.util;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * File Name SyncSizeButton.java
 * Description:  This is a JButton which sizes itself to a prototype AbstractButton.
 *
 */
public class SyncSizeButton extends JButton
{
    /**
     * The prototype must be non-null; every size query goes to it.
     */
    private AbstractButton fProtoSizeButton;

    /**
     * Create a new instance of a JButton with a specified prototype button.
     * @param theButtonLabel - The label for this button.
     * @param theProto - The prototype button used as a size model.
     */
    public SyncSizeButton( String theButtonLabel, AbstractButton theProto )
    {
        super( theButtonLabel );
        fProtoSizeButton = theProto;
    }

    /**
     * Get the preferred size of the prototype button.
     */
    public synchronized Dimension getPreferredSize()
    {
        // Lets buttons with different labels line up at the prototype's size.
        return fProtoSizeButton.getPreferredSize();
    }

    /**
     * Get the minimum size of the prototype button.
     */
    public synchronized Dimension getMinimumSize()
    {
        // Follows the prototype's minimum size.
        return fProtoSizeButton.getMinimumSize();
    }

    /**
     * Get the preferred size of the prototype button as the maximum size.
     */
    public synchronized Dimension getMaximumSize()
    {
        // Preferred size is reused as maximum so layouts do not stretch the button past the
        // prototype.
        return fProtoSizeButton.getPreferredSize();
    }
}
