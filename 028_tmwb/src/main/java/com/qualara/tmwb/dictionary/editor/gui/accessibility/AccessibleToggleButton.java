package com.qualara.tmwb.dictionary.editor.gui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.Toggle3DButton;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * AccessibleToggleButton.
 * 
 */
@Copyright
public class AccessibleToggleButton extends Toggle3DButton {

    /**
     * Creates an initially unselected toggle button
     * without setting the text or image.
     */
    public AccessibleToggleButton() {
        this(null, null, false);
    }

    /**
     * Creates an initially unselected toggle button
     * with the specified image but no text.
     * @param icon  the image that the button should display
     */
    public AccessibleToggleButton(Icon icon) {
        this(null, icon, false);
    }

    /**
     * Creates a toggle button with the specified image
     * and selection state, but no text.
     * @param icon  the image that the button should display
     * @param selected if true, the button is initially selected;
     *                 otherwise, the button is initially unselected
     */
    public AccessibleToggleButton(Icon icon, boolean selected) {
        this(null, icon, selected);
    }

    /**
     * Creates an unselected toggle button with the specified text.
     * @param text  the string displayed on the toggle button
     */
    public AccessibleToggleButton(String text) {
        this(text, null, false);
    }

    /**
     * Creates a toggle button with the specified text
     * and selection state.
     * @param text  the string displayed on the toggle button
     * @param selected if true, the button is initially selected;
     *                 otherwise, the button is initially unselected
     */
    public AccessibleToggleButton(String text, boolean selected) {
        this(text, null, selected);
    }

    /**
     * Creates a toggle button where properties are taken from the
     * Action supplied.
     * @param a the Action used to specify the new toggle button
     *
     */
    public AccessibleToggleButton(Action a) {
        this();
        setAction(a);
    }

    /**
     * Creates a toggle button with the specified text and image,
     * and that is initially unselected.
     * @param text  the text of the toggle button
     * @param icon  the image that the button should display
     */
    public AccessibleToggleButton(String text, Icon icon) {
        this(text, icon, false);
    }

    /**
     * Creates a toggle button with the specified text, image,
     * and selection state.
     * @param text  the text of the toggle button.
     * @param icon  the image that the button should display
     * @param selected if true, the button is initially selected;
     *                 otherwise, the button is initially unselected
     */
    public AccessibleToggleButton(String text, Icon icon, boolean selected) {
        super(text, icon, selected);

    }

    /**
     * Created lazily on first request, then reused, so the accessible context is created at most
     * once per button.
     */
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new MyAccessibleContext();
        }
        return accessibleContext;
    }

    @Copyright
    class MyAccessibleContext extends JToggleButton.AccessibleJToggleButton {

        MyAccessibleContext() {
            super();
        }

        /**
         * Adds PRESSED whenever the button is selected, so assistive tools report the toggle state
         * as pressed rather than only as checked.
         */
        public AccessibleStateSet getAccessibleStateSet() {
            AccessibleStateSet states = super.getAccessibleStateSet();

            if (AccessibleToggleButton.this.isSelected()) {
                states.add(AccessibleState.PRESSED);
            }

            return states;
        }

    }

}
