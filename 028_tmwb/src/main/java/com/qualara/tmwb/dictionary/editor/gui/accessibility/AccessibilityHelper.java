/*
 * Makes screen readers announce text: it writes the text into a component's accessible name, then
 * replays a focus-gained event to the component's focus listeners from the
 * com.sun.java.accessibility packages, without moving focus. Instance methods keep a sayWhat mode
 * and a pending accessibleText, which getAccessibleDescription hands out once. Static helpers
 * build group labels by putting a label in front of a component's existing accessible name.
 */
package com.qualara.tmwb.dictionary.editor.gui.accessibility;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;

@Copyright
public class AccessibilityHelper {

    // Values for sayWhat
    protected static final int SAY_NOTHING = -3;
    protected static final int SAY_DEFAULT = -2;
    protected static final int SAY_USER_TEXT = -1;

    /**
     * Pending text for the next read; it is cleared each time getAccessibleDescription is called.
     */
    protected String accessibleText = "";
    protected int sayWhat;

    public void resetToSayDefault() {
        sayWhat = SAY_DEFAULT;
    }

    public String getAccessibleDescription() {
        String sRet = accessibleText;
        if (accessibleText.length() > 0) {
            sRet = accessibleText;
        } else {
            sRet = null;
        }
        // Clearing here makes the text one-shot: the next call returns null until forceReading
        // stores new text.
        accessibleText = "";
        return sRet;
    }

    public void forceReading(String message, Component component) {

        this.sayWhat = SAY_USER_TEXT;
        accessibleText = message;
        setAccessibleText(component, accessibleText);
        forceSpeech(component);
    }

    protected void forceReading(int reason, Component component, boolean isRTL) {

        this.sayWhat = reason;
        // getTextForSayWhatType switches on the sayWhat field just assigned, not on its argument.
        // Any reason other than SAY_USER_TEXT therefore gives getDefaultAccessibleDescription,
        // which is empty in this class.
        accessibleText = getTextForSayWhatType(reason, isRTL);
        setAccessibleText(component, accessibleText);
        forceSpeech(component);
    }

    public static void forceComponentSpeach(String text, Component component) {
        setAccessibleText(component, text);
        forceSpeech(component);
    }

    protected static void forceSpeech(Component component) {

        // Sends a focus-gained event to the internal accessibility listeners only.

        FocusListener[] focusListeners = component.getListeners(FocusListener.class);

        for (int i = 0; i < focusListeners.length; i++) {
            if (notifyListener(focusListeners[i])) {
                // A fresh FOCUS_GAINED event, with the component as its source, is sent to each
                // matching listener.
                focusListeners[i].focusGained(new FocusEvent(component, FocusEvent.FOCUS_GAINED));
            }
        }
    }

    /**
     * Compares the exact package name, so only these two packages match; every other focus
     * listener in the application never receives the synthetic event.
     */
    protected static boolean notifyListener(Object listener) {
        boolean retVal = false;

        if (listener.getClass().getPackage().getName().equals("com.sun.java.accessibility") //$NON-NLS-1$
                || listener.getClass().getPackage().getName().equals("com.sun.java.accessibility.util")) { //$NON-NLS-1$
            retVal = true;
        }
        return retVal;
    }

    public String getTextForSayWhatType(int type, boolean isRTL) {

        StringBuffer accessibleText = new StringBuffer(""); //$NON-NLS-1$

        switch (sayWhat) {
            case SAY_USER_TEXT:
                accessibleText.append(this.accessibleText);
                break;
            default:
                accessibleText.append(getDefaultAccessibleDescription(isRTL));
        }

        return accessibleText.toString();
    }

    public String getDefaultAccessibleDescription(boolean isRTL) {
        return ""; //$NON-NLS-1$
    }

    /*
     * Set the accessible name for a component.
     */
    public static void setAccessibleText(Component component, Object name) {
        AccessibleContext context = component.getAccessibleContext();
        if (context != null) {
            // A null name becomes an empty string, and a component with no accessible context is
            // left unchanged.
            context.setAccessibleName(name == null ? "" : name.toString()); //$NON-NLS-1$
        }
    }

    private Vector createArray(String string) {
        Vector librarySelection = new Vector();
        librarySelection.add(string);
        return librarySelection;
    }

    public static void addGroupLabel(Component component, JLabel label) {
        addGroupLabel(component, label.getText());
    }

    /*
    * Adds a group label to the accessible name of component.
    */
    public static void addGroupLabel(Component component, String labelText) {

        StringBuffer listItemText = new StringBuffer();

        String accessibleName = (component == null || !(component instanceof Accessible) ? ""
                : ((Accessible) component).getAccessibleContext().getAccessibleName());
        accessibleName = accessibleName == null ? "" : accessibleName;

        // The label is left out when it equals the current name ignoring case, so applying it
        // twice does not repeat it. For example, label "Files" with name "files" gives " files",
        // while label "Files" with name "List" gives "Files List".
        if (labelText != null && (accessibleName == null || !(labelText.equalsIgnoreCase(accessibleName)))) {
            listItemText.append(labelText);
        }

        listItemText.append(" " + accessibleName); //$NON-NLS-1$
        setAccessibleText(component, listItemText);
    }

    public static JList createAccessibleList(String groupLabel) {
        JList list = new JList();
        AccessibilityHelper.addGroupLabel(list, groupLabel);
        return list;
    }

    public static JCheckBox createAccessibleCheckbox(String text, boolean b) {
        return new JCheckBox(text, b);
    }

    public static JCheckBox createAccessibleCheckbox(String text, boolean b, String label) {
        JCheckBox checkBox = createAccessibleCheckbox(text, b);
        AccessibilityHelper.addGroupLabel(checkBox, label);
        return checkBox;
    }

}
