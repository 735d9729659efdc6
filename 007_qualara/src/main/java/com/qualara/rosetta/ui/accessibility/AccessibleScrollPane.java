package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane whose scroll bars do not take the keyboard focus.
 */

@Copyright("(C) Copyright Example Corp.")
public class AccessibleScrollPane extends JScrollPane
{
    /**
     * Create a scroll pane that displays the view component in a viewport whose view position can
     * be modified with a pair of scrollbars shown as needed.
     * 
     * @param view -
     *            the view port component.
     */
    public AccessibleScrollPane(Component view)
    {
        // Both scroll bars appear only when the view does not fit.
        this(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Creates an empty scrollpane with specified horizontal and vertical scrollbar policies.
     * 
     * @param vsbPolicy -
     *            should be one of the three defined constants of vertical scroll bars.
     * @param hsbPolicy -
     *            should be one of the three defined constants of horizontal scroll bars.
     */
    public AccessibleScrollPane(int vsbPolicy, int hsbPolicy)
    {
        // A null view gives an empty pane; a view can be set later.
        this(null, vsbPolicy, hsbPolicy);
    }

    /**
     * Creates an empty scrollpane.
     */
    public AccessibleScrollPane()
    {
        this(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Creates a scrollpane for the given view with the given scrollbar policies.
     */
    public AccessibleScrollPane(Component view, int vsbPolicy, int hsbPolicy)
    {
        // All constructors funnel here, so every instance gets unfocusable scroll bars.
        super(view, vsbPolicy, hsbPolicy);
        // Keeps Tab traversal and screen readers on the view instead of stopping on the scroll
        // bars.
        getHorizontalScrollBar().setFocusable(false);
        getVerticalScrollBar().setFocusable(false);
    }
}
