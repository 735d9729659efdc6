package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.ref.WeakReference;

/**
 * ComponentAccessibilityHelper is based on AccessibilityHelper. It provides the basic accessibilty helper dealing with
 * focuses. Inherited classes need to provide the mechanism to actually perform the reading.
 */
@Copyright("(C) Copyright Example Corp.")
public class ComponentAccessibilityHelper extends AccessibilityHelper implements FocusListener
{
    /** true until the first focus gain, and again after each permanent focus loss */
    protected boolean focusLostReceived = true;

    /** speak "selected" or "has focus" when we indicate this object has gained focus */
    protected boolean saySimpleOnFocus = true;

    /**
     * Reference to the component being helped
     */
    private WeakReference componentRef = new WeakReference(null);

    /**
     * Initiates an <code>ComponentAccessibilityHelper</code> for a given <code>Component<code>
     * 
     * @param component -
     *            the component to have acccessibility.
     */
    public ComponentAccessibilityHelper(Component component)
    {
        // Registers this helper as a focus listener; component must not be null.
        init(component);
    }

    /**
     * Set up the AccessibiltyHelper class
     * 
     * @param component -
     *            the component to have acccessibility.
     */
    protected void init(Component component)
    {
        // Default mode for focus-driven reading; focusGained passes the same value to
        // forceReading.
        sayWhat = -2;
        component.addFocusListener(this);
    }

    protected void setComponent(Component component)
    {
        // Held weakly so the helper does not keep a disposed component alive.
        componentRef = new WeakReference(component);
    }

    /**
     * Provides acccess to the ComponentAccessibilityHelper's component
     * 
     * @return the <code>ComponentAccessibilityHelper</code> component in a Component form.
     */
    protected Component getComponent()
    {
        // May return null once the component is collected, never set, or after dispose.
        return (Component) componentRef.get();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {
        // Temporary focus changes, such as to a popup, do not trigger speech; after a permanent
        // loss the next gain is read once.
        if (focusLostReceived && !e.isTemporary())
        {
            focusLostReceived = false;

            forceReading(-2, e.getComponent(), saySimpleOnFocus);
        }

    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e)
    {
        // Only a permanent loss re-arms reading, so returning from a temporary loss stays silent.
        if (!e.isTemporary())
        {
            focusLostReceived = true;
        }
    }

    /**
     * @return Returns the saySimpleOnFocus.
     */
    public boolean isSaySimpleOnFocus()
    {
        return saySimpleOnFocus;
    }

    /**
     * @param saySimpleOnFocus
     *            The saySimpleOnFocus to set.
     */
    public void setSaySimpleOnFocus(boolean saySimpleOnFocus)
    {
        this.saySimpleOnFocus = saySimpleOnFocus;
    }

    /*
     * (non-Javadoc)
     * @see com.qualara.rosetta.ui.accessibility.AccessibilityHelper#dispose()
     */
    public void dispose()
    {
        super.dispose();
        // getComponent would throw after dispose because the reference itself is cleared.
        componentRef = null;
    }

}
