package com.qualara.tmwb.dictionary.editor.gui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * AccessibleOptionPane.
 * 
 */
@Copyright
public class AccessibleOptionPane extends JOptionPane {

    private static final String CTRL_1 = "CTRL1";

    public AccessibleOptionPane() {
        this("JOptionPane message");
    }

    /**
     * Creates an <code>OptionPane</code> displaying a message,
     * with a plain-message type and the default option.
     * 
     * @param message the <code>Object</code> to display.
     * 
     * @see #PLAIN_MESSAGE
     * @see #DEFAULT_OPTION
     */
    public AccessibleOptionPane(Object message) {
        this(message, PLAIN_MESSAGE);
    }

    /**
     * Creates an <code>OptionPane</code> displaying a message,
     * specifying the message-type and the default
     * options Yes, No and Cancel.
     * 
     * @param message the <code>Object</code> to display.
     * @param messageType the type of message to be displayed:
     *          <code>ERROR_MESSAGE</code>,
     *          <code>INFORMATION_MESSAGE</code>,
     *          <code>WARNING_MESSAGE</code>,
     *          <code>QUESTION_MESSAGE</code>,
     *          or <code>PLAIN_MESSAGE</code>
     * 
     * @see #ERROR_MESSAGE
     * @see #INFORMATION_MESSAGE
     * @see #WARNING_MESSAGE
     * @see #QUESTION_MESSAGE
     * @see #PLAIN_MESSAGE
     */
    public AccessibleOptionPane(Object message, int messageType) {
        this(message, messageType, DEFAULT_OPTION);
    }

    /**
     * Creates an <code>OptionPane</code> displaying a message,
     * specifying the message-type and option-type and using a
     * default icon determined from the <code>messageType</code>.
     * 
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed:
     *          <code>ERROR_MESSAGE</code>,
     *          <code>INFORMATION_MESSAGE</code>,
     *          <code>WARNING_MESSAGE</code>,
     *          <code>QUESTION_MESSAGE</code>,
     *          or <code>PLAIN_MESSAGE</code>
     * @param optionType the options to display:
     *          <code>DEFAULT_OPTION</code>, <code>YES_NO_OPTION</code>,
     *          <code>YES_NO_CANCEL_OPTION</code>,
     *          or <code>OK_CANCEL_OPTION</code>
     * @exception IllegalArgumentException if <code>messageType</code> or
     *                                          <code>optionType</code> are not
     *                                          one of the legal values listed above
     * 
     * @see #ERROR_MESSAGE
     * @see #INFORMATION_MESSAGE
     * @see #WARNING_MESSAGE
     * @see #QUESTION_MESSAGE
     * @see #PLAIN_MESSAGE
     */
    public AccessibleOptionPane(Object message, int messageType, int optionType) {
        super(message, messageType, optionType, null);
    }

    /**
     * Creates an <code>OptionPane</code> displaying a message,
     * specifying the message-type, option-type and the icon
     * to display.
     * 
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed:
     *          <code>ERROR_MESSAGE</code>,
     *          <code>INFORMATION_MESSAGE</code>,
     *          <code>WARNING_MESSAGE</code>,
     *          <code>QUESTION_MESSAGE</code>,
     *          or <code>PLAIN_MESSAGE</code>
     * @param optionType the options to display:
     *          <code>DEFAULT_OPTION</code>, <code>YES_NO_OPTION</code>,
     *          <code>YES_NO_CANCEL_OPTION</code>,
     *          or <code>OK_CANCEL_OPTION</code>
     * @param icon the <code>Icon</code> image to display
     * @see #QUESTION_MESSAGE
     * @see #PLAIN_MESSAGE
     */
    public AccessibleOptionPane(Object message, int messageType, int optionType, Icon icon) {
        this(message, messageType, optionType, icon, null);
    }

    /**
     * Creates an <code>OptionPane</code> displaying a message,
     * specifying the message-type, option-type, the icon
     * to display, and the default set of options.
     * 
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed:
     *          <code>ERROR_MESSAGE</code>,
     *          <code>INFORMATION_MESSAGE</code>,
     *          <code>WARNING_MESSAGE</code>,
     *          <code>QUESTION_MESSAGE</code>,
     *          or <code>PLAIN_MESSAGE</code>
     * @param optionType the options to display:
     *          <code>DEFAULT_OPTION</code>, <code>YES_NO_OPTION</code>,
     *          <code>YES_NO_CANCEL_OPTION</code>,
     *          or <code>OK_CANCEL_OPTION</code>
     * @param icon the <code>Icon</code> image to display
     * @param options an array of values representing the possible options to display
     * 
     * @see #QUESTION_MESSAGE
     * @see #PLAIN_MESSAGE
     */
    public AccessibleOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options) {
        this(message, messageType, optionType, icon, options, null);
    }

    /**
     * Creates an <code>OptionPane</code> displaying a message,
     * specifying the message-type, option-type, the icon
     * to display, the default set of options, and which of that
     * default set should be the initial value.
     * 
     * @param message the <code>Object</code> to display
     * @param messageType the type of message to be displayed:
     *          <code>ERROR_MESSAGE</code>,
     *          <code>INFORMATION_MESSAGE</code>,
     *          <code>WARNING_MESSAGE</code>,
     *          <code>QUESTION_MESSAGE</code>,
     *          or <code>PLAIN_MESSAGE</code>
     * @param optionType the options to display:
     *          <code>DEFAULT_OPTION</code>, <code>YES_NO_OPTION</code>,
     *          <code>YES_NO_CANCEL_OPTION</code>,
     *          or <code>OK_CANCEL_OPTION</code>
     * @param icon the Icon image to display
     * @param options an array of values representing the possible options to display
     * @param initialValue the object that represents the default selection for the dialog,
     *          only meaningful if used with the <code>options</code> parameter;
     *          otherwise, can be <code>null</code>
     * 
     * @see #YES_NO_OPTION
     * @see #QUESTION_MESSAGE
     * @see #PLAIN_MESSAGE
     */
    public AccessibleOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue) {
        super(message, messageType, optionType, icon, options, initialValue);

    }

    /**
     * Brings up a dialog that displays a message using a default
     * icon determined by the <code>messageType</code> parameter.
     * 
     * @param parentComponent determines the <code>Frame</code> in
     *                          which the dialog is displayed;  if
     *                          <code>null</code>, or if the
     *                          <code>parentComponent</code> has no
     *                          <code>Frame</code>, a
     *                          default <code>Frame</code> is used
     * @param message   the <code>Object</code> to display
     * @param title     the title string for the dialog
     * @param messageType the type of message to be displayed:
     *                          <code>ERROR_MESSAGE</code>,
     *                          <code>INFORMATION_MESSAGE</code>,
     *                          <code>WARNING_MESSAGE</code>,
     *                          <code>QUESTION_MESSAGE</code>,
     *                          or <code>PLAIN_MESSAGE</code>
     * 
     * @exception HeadlessException if
     *            <code>GraphicsEnvironment.isHeadless</code> returns
     *            <code>true</code>
     * @see java.awt.GraphicsEnvironment#isHeadless
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) throws HeadlessException {
        showMessageDialog(parentComponent, message, title, messageType, null);
    }

    /**
     * Brings up a dialog displaying a message, specifying all parameters.
     * 
     * @param parentComponent determines the <code>Frame</code> in which the
     *                          dialog is displayed;  if <code>null</code>,
     *                          or if the <code>parentComponent</code> has no
     *                          <code>Frame</code>, a default <code>Frame</code> is used
     * @param message   the <code>Object</code> to display
     * @param title     the title string for the dialog
     * @param messageType the type of message to be displayed:
     *                              <code>ERROR_MESSAGE</code>,
     *                              <code>INFORMATION_MESSAGE</code>,
     *                              <code>WARNING_MESSAGE</code>,
     *                              <code>QUESTION_MESSAGE</code>,
     *                              or <code>PLAIN_MESSAGE</code>
     * @param icon the <code>Icon</code> image to display
     * 
     * @exception HeadlessException if
     *          <code>GraphicsEnvironment.isHeadless</code> returns
     *          <code>true</code>
     * 
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #showOptionDialog
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon)
            throws HeadlessException {
        showOptionDialog(parentComponent, message, title, DEFAULT_OPTION, messageType, icon, null, null);
    }

    /**
     * Brings up a dialog where the number of choices is determined
     * by the <code>optionType</code> parameter, where the
     * <code>messageType</code> parameter determines the icon to display.
     * The <code>messageType</code> parameter is primarily used to supply
     * a default icon from the Look and Feel.
     * 
     * @param parentComponent  determines the <code>Frame</code> in which the
     *          dialog is displayed; if <code>null</code>, or if the
     *          <code>parentComponent</code> has no <code>Frame</code>,
     *          a default <code>Frame</code> is used
     * @param message   the <code>Object</code> to display
     * @param title     the title string for the dialog
     * @param optionType an integer designating the options available
     *          on the dialog: <code>YES_NO_OPTION</code>,
     *          or <code>YES_NO_CANCEL_OPTION</code>
     * @param messageType an int designating the message type:
     *          <code>ERROR_MESSAGE</code>,
     *          <code>INFORMATION_MESSAGE</code>,
     *          <code>WARNING_MESSAGE</code>,
     *          <code>QUESTION_MESSAGE</code>,
     *          or <code>PLAIN_MESSAGE</code>
     * 
     * @return an integer indicating the option selected by the user
     * @exception HeadlessException if
     *          <code>GraphicsEnvironment.isHeadless</code> returns
     *          <code>true</code>
     * 
     * @see java.awt.GraphicsEnvironment#isHeadless
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType)
            throws HeadlessException {
        return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);
    }

    /**
     * Brings up a dialog with a specified icon, where the number of
     * choices is determined by the <code>optionType</code> parameter.
     * The <code>messageType</code> parameter is primarily used to supply
     * a default icon from the look and feel.
     * 
     * @param parentComponent determines the <code>Frame</code>
     *          in which the dialog is displayed; if <code>null</code>,
     *          or if the <code>parentComponent</code> has no
     *          <code>Frame</code>, a
     *          default <code>Frame</code> is used
     * @param message   the Object to display
     * @param title     the title string for the dialog
     * @param optionType an int designating the options available on the dialog:
     *                      <code>YES_NO_OPTION</code>,
     *                      or <code>YES_NO_CANCEL_OPTION</code>
     * @param messageType an integer designating the kind of message this is,
     *                 primarily used to determine the icon from the pluggable
     *                 Look and Feel: <code>ERROR_MESSAGE</code>,
     *                  <code>INFORMATION_MESSAGE</code>,
     *                  <code>WARNING_MESSAGE</code>,
     *                  <code>QUESTION_MESSAGE</code>,
     *                  or <code>PLAIN_MESSAGE</code>
     * @param icon      the icon to display in the dialog
     * 
     * @return an integer indicating the option selected by the user
     * @exception HeadlessException if
     *          <code>GraphicsEnvironment.isHeadless</code> returns
     *          <code>true</code>
     * 
     * @see java.awt.GraphicsEnvironment#isHeadless
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon)
            throws HeadlessException {
        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);
    }

    /**
     * Brings up a dialog with a specified icon, where the initial
     * choice is determined by the <code>initialValue</code> parameter and
     * the number of choices is determined by the <code>optionType</code>
     * parameter.
     * 
     * <p> If <code>optionType</code> is <code>YES_NO_OPTION</code>, or
     * <code>YES_NO_CANCEL_OPTION</code>
     * and the <code>options</code> parameter is <code>null</code>,
     * then the options are
     * supplied by the look and feel.
     * 
     * <p>The <code>messageType</code> parameter is primarily used to supply
     * a default icon from the look and feel.
     * 
     * @param parentComponent determines the <code>Frame</code> in which the
     *          dialog is displayed;  if <code>null</code>, or if the
     *          <code>parentComponent</code> has no <code>Frame</code>, a
     *          default <code>Frame</code> is used
     * @param message the <code>Object</code> to display
     * @param title a string containing the dialog title
     * @param optionType an integer designating the options available.
     * @param messageType an integer designating the kind of message the icon represents.
     * @param icon an icon to display in the dialog
     * @param options an array of objects indicating the possible choices
     *          the user can make; if the objects are components, they
     *          are rendered properly; non-<code>String</code>
     *          objects are
     *          rendered using their <code>toString</code> methods;
     *          if this parameter is <code>null</code>,
     *          the options are determined by the Look and Feel
     * @param initialValue the object that represents the default selection
     *          for the dialog; only meaningful if <code>options</code> is
     *          used; can be <code>null</code>
     * @return an integer indicating the option chosen by the user,
     *    or <code>CLOSED_OPTION</code> if the user closed
     *    the dialog
     * @exception HeadlessException if
     *          <code>GraphicsEnvironment.isHeadless</code> returns
     *          <code>true</code>
     * 
     * @see java.awt.GraphicsEnvironment#isHeadless
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon,
            Object options[], Object initialValue) throws HeadlessException {

        AccessibleOptionPane pane = new AccessibleOptionPane(message, messageType, optionType, icon, options, initialValue);

        pane.setInitialValue(initialValue);

        // Orientation comes from the root frame when no parent is given, so right-to-left layouts
        // also apply to parentless dialogs.
        Component accessibilityParentComponent = (parentComponent == null ? getRootFrame() : parentComponent);

        pane.setComponentOrientation(accessibilityParentComponent.getComponentOrientation());

        // The dialog must exist before listeners and accessible names are attached, because both
        // walk its component tree.
        JDialog dialog = pane.createDialog(parentComponent, title);

        attachKeyListeners(dialog);

        pane.selectInitialValue();

        // Every button and the dialog itself get a name formed as type text + message + their own
        // name. For an error, that reads as "<ErrorMessage text>  <message> <button name>".
        setAccessibleText((Component) dialog, convertMessageToString(message), getTextForMessageType(messageType));
        // Blocks until the modal dialog is closed.
        dialog.setVisible(true);
        dialog.dispose();
        Object selectedValue = pane.getValue();
        // A null value means the window was closed without choosing, which gives CLOSED_OPTION.
        if (selectedValue == null) return CLOSED_OPTION;
        if (options == null) {
            // Without custom options, the look and feel stores the chosen button as an Integer
            // such as YES_OPTION.
            if (selectedValue instanceof Integer) return ((Integer) selectedValue).intValue();
            return CLOSED_OPTION;
        }
        // With custom options, the index of the chosen option is returned, and a value not in the
        // array gives CLOSED_OPTION. A null entry in options throws here.
        for (int counter = 0, maxCounter = options.length; counter < maxCounter; counter++) {
            if (options[counter].equals(selectedValue)) return counter;
        }
        return CLOSED_OPTION;
    }

    protected static String convertMessageToString(Object message) {
        // Starts with a space, so the text reads cleanly when appended after the message-type
        // prefix.
        StringBuffer messageAsString = new StringBuffer(" "); //$NON-NLS-1$

        // Array messages, such as stacked lines or components, are read out item by item in order.
        // Null items are skipped.
        if (message instanceof Object[]) {
            Object[] messages = ((Object[]) message);
            for (int i = 0; i < messages.length; i++) {
                appendTextFromObject(messages[i], messageAsString);
            }
        } else {
            appendTextFromObject(message, messageAsString);
        }

        return messageAsString.toString();
    }

    private static void appendTextFromObject(Object object, StringBuffer text) {

        String tmpTxt = ""; //$NON-NLS-1$

        if (object != null) {
            // A JLabel contributes its text with no trailing space, while other objects get a
            // trailing space.
            if (object instanceof JLabel) {
                tmpTxt = ((JLabel) object).getText();
                text.append(tmpTxt);
            } else {
                tmpTxt = object.toString();
                text.append(tmpTxt + " "); //$NON-NLS-1$
            }
        }
    }

    protected static void setAccessibleText(Container component, String message, String messageTypeAsString) {
        for (int i = 0; i < component.getComponentCount(); i++) {
            Component component2 = component.getComponent(i);
            setAccessibleText(component2, message, messageTypeAsString);
        }
    }

    public static void setAccessibleText(Component component, String message, String messageTypeAsString) {

        if (component != null) {
            // Only buttons and the dialog are renamed. Other containers are just traversed, so
            // nested buttons are also reached.
            if (component instanceof JButton || component instanceof JDialog) {
                component.getAccessibleContext().setAccessibleName(createAccessibleText(component, message, messageTypeAsString));
            }
            if (component instanceof Container) {
                setAccessibleText((Container) component, message, messageTypeAsString);
            }
        }
    }

    public static String createAccessibleText(Component component, String message, String messageTypeAsString) {

        StringBuffer sb = new StringBuffer(messageTypeAsString + " " + message); //$NON-NLS-1$

        if (component != null) {
            sb.append(" " + component.getAccessibleContext().getAccessibleName()); //$NON-NLS-1$
        }

        return sb.toString();
    }

    protected static String getTextForMessageType(int messageType) {

        // An unknown or plain message type yields a single space, so the announcement has no type
        // prefix.
        String text = " "; //$NON-NLS-1$

        switch (messageType) {
            case ERROR_MESSAGE:
                text = Translator.translate("ErrorMessage"); //$NON-NLS-1$
                break;
            case INFORMATION_MESSAGE:
                text = Translator.translate("InformationMessage"); //$NON-NLS-1$
                break;
            case WARNING_MESSAGE:
                text = Translator.translate("WarningMessage"); //$NON-NLS-1$
                break;
            case QUESTION_MESSAGE:
                text = Translator.translate("QuestionMessage"); //$NON-NLS-1$
                break;
            case PLAIN_MESSAGE:
                break;
        }

        return text;
    }

    protected static void attachKeyListeners(Dialog dialog) {
        attachKeyListeners((Container) dialog);
    }

    protected static void attachKeyListeners(Container container) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component component = container.getComponent(i);
            attachKeyListeners(component);
        }
    }

    /**
     * Recursively adds to every button and to the dialog a key listener that re-announces the
     * focused button on each key press, so arrow or Tab moves are spoken.
     */
    public static void attachKeyListeners(Component component) {
        if (component != null) {
            if (component instanceof JButton || component instanceof JDialog) {
                component.addKeyListener(new KeyAdapter() {

                    public void keyPressed(KeyEvent e) {
                        super.keyPressed(e);
                        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                        Component parentComponent = manager.getFocusOwner();
                        // Reads the focus owner after the key press, which may differ from the
                        // component that received the event.
                        if (parentComponent != null && parentComponent instanceof JButton) {
                            AccessibilityHelper.forceSpeech(parentComponent);
                        }
                    }
                });
            }
            if (component instanceof Container) {
                attachKeyListeners((Container) component);
            }
        }
    }

}
