package com.qualara.util;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * File name: DEButtonGroup.java
 * Description: This is the base class for button groups.  This class assists
 * with listener registration.
 *
 */
public abstract class DEButtonGroup extends ButtonGroup
{
//CONSTANTS:
    private static final boolean DEBUG           = true; //for debugging

//METHODS:
    /**
     * Initialize a button and add it to the button group.
     * @param theButton - The button.
     * @param theTextName - The text displayed for the button.
     */
    protected void initButton(AbstractButton theButton, String theTextName)
    {
        // The text is set before the button joins the group; a button can be in only one
        // ButtonGroup at a time.
        theButton.setText(theTextName);
        // A ButtonGroup only tracks selection, so adding a button here does not place it in any
        // container.
        this.add(theButton);
    }

    /**
     * Add an action listener to the button.
     * This enables each of the radio buttons to have their own action
     * procedures registered.
     * @param theButton - The button on which a listener is placed.
     * @param theListener - The listener which will be fired if the radio
     * button is selected.
     */
    protected void addActionListener(AbstractButton theButton,
        ActionListener theListener)
    {
        // Listeners pile up, so calling this twice with the same listener fires it twice.
        theButton.addActionListener(theListener);
    }
}


/***********************EOF***********************/
