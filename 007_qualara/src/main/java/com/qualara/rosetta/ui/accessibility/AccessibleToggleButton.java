package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.component.Toggle3DButton;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Toggle button whose accessibility context reflects whether or not the button is currently selected.
 */
@Copyright("(C) Copyright Example Corp.")
public class AccessibleToggleButton extends Toggle3DButton
{

    /**
     * Creates an initially unselected toggle button without setting the text or image.
     */
    public AccessibleToggleButton()
    {
        this(null, null, false);
    }

    /**
     * Creates an initially unselected toggle button with the specified image but no text.
     * 
     * @param icon -
     *            AbstractButton's defualt icon.
     */
    public AccessibleToggleButton(Icon icon)
    {
        this(null, icon, false);
    }

    /**
     * Creates a toggle button with the specified image and selection state, but no text.
     * 
     * @param icon -
     *            AbstractButton's defualt icon.
     * @param selected -
     *            sets the selection state of the button.
     */
    public AccessibleToggleButton(Icon icon, boolean selected)
    {
        this(null, icon, selected);
    }

    /**
     * Creates an unselected toggle button with the specified text.
     * 
     * @param text -
     *            the string displayed on the toggle button.
     */
    public AccessibleToggleButton(String text)
    {
        this(text, null, false);
    }

    /**
     * Creates a toggle button with the specified text and selection state.
     * 
     * @param text -
     *            the string displayed on the toggle button.
     * @param selected -
     *            specifies the selection state of the toggle button.
     */
    public AccessibleToggleButton(String text, boolean selected)
    {
        this(text, null, selected);
    }

    /**
     * Creates a toggle button where properties are taken from the Action supplied.
     * 
     * @param a -
     *            Action controlling the toggle button.
     */
    public AccessibleToggleButton(Action a)
    {
        // Starts unselected with no text or icon; the action then supplies its properties.
        this();
        setAction(a);
    }

    /**
     * Creates a toggle button with initial text and an icon.
     * 
     * @param text -
     *            the string displayed on the toggle button.
     * @param icon -
     *            AbstractButton's defualt icon.
     */
    public AccessibleToggleButton(String text, Icon icon)
    {
        this(text, icon, false);
    }

    /**
     * Creates a toggle button with initial text, an icon, and the selection state.
     * 
     * @param text -
     *            the string displayed on the toggle button.
     * @param icon -
     *            AbstractButton's defualt icon.
     * @param selected -
     *            specifies the selection state of the toggle button.
     */
    public AccessibleToggleButton(String text, Icon icon, boolean selected)
    {
        super(text, icon, selected);
    }

    /**
     * Overides the AbstractButton's method so that the accessibility context reflects whether or not the button is
     * currently selected
     */
    public AccessibleContext getAccessibleContext()
    {
        // Uses the inherited accessibleContext field, so the custom context replaces the standard
        // one on first request and is reused afterwards.
        if (accessibleContext == null)
            accessibleContext = new MyAccessibleContext();
        return accessibleContext;
    }

    /**
     * Inner class so it can read the outer button's selection state.
     */
    @Copyright("(C) Copyright Example Corp.")
    class MyAccessibleContext extends JToggleButton.AccessibleJToggleButton
    {
        MyAccessibleContext()
        {
            super();
        }

        /**
         * Returns a set containing all accessible state values applying to the object.
         */
        public AccessibleStateSet getAccessibleStateSet()
        {
            // Builds on the standard state set, so states the superclass adds are kept.
            AccessibleStateSet states = super.getAccessibleStateSet();

            // A selected toggle is also reported as PRESSED, so assistive tools announce it as
            // pushed in.
            if (AccessibleToggleButton.this.isSelected())
            {
                states.add(AccessibleState.PRESSED);
            }

            return states;
        }
    }
}
