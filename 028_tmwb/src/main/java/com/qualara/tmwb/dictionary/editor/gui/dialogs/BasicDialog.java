package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Dialogs may extend this class.  It lets a registered component cancel
 * the dialog on the Escape key.  Also allows any button within a dialog to
 * be selected to respond to the Enter key.
 */
@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")
public abstract class BasicDialog extends JDialog implements HelpInfoProvider {

    /**
     * Defines the Cancel keystroke
     */
    public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    /**
     * Standard minimum width for buttons
     */
    public static final int MINIMUM_BUTTON_WIDTH = 50;
    
    /**
     * Used to handle user cancel action
     */
    private JComponent cancelActionComponent;

    /**
     * Constructor
     */
    public BasicDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setWindowClosing();
    }

    /**
     * Register a component that will handle user cancel.
     *
     * @param  cancelActionComponent  Component to handle user cancel.
     */
    protected void registerCancelActionComponent(JComponent cancelActionComponent) {
        // unregister any other cancel action component
        if (this.cancelActionComponent != null) {
            // Only one component can hold the Escape binding at a time; the old binding is dropped
            // so Escape does not cancel twice.
            this.cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        }

        this.cancelActionComponent = cancelActionComponent;

        // Passing null just clears the registration and leaves no Escape binding.
        if (this.cancelActionComponent != null) {
            // make Escape key cancel the dialog
            ActionListener actionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelActionPerformed(e);
                }
            };

            // 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so Escape cancels wherever focus is inside
            // the dialog, not only on this component.
            this.cancelActionComponent.registerKeyboardAction(actionListener, CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /**
     * Selects the default button.  The button's root pane is found
     * and its default button is set.
     *
     * @param component Button to select as default.
     */
    public void selectDefaultOption(JComponent component) {
        // Non-buttons and null are silently ignored.
        if (component != null && component instanceof JButton) {
            JRootPane rootPane = SwingUtilities.getRootPane(component);
            // The root pane is null until the component is inside a window, so call this after the
            // button has been added.
            if (rootPane != null) {
                rootPane.setDefaultButton((JButton)component);
            }
        }
    }

    /**
     * User wants to cancel the dialog
     *
     * @param e ActionEvent
     */
    public abstract void cancelActionPerformed(ActionEvent e);

    /**
     * Unregisters cancel.
     */
    public void dispose() {
        // Removes the Escape binding so the component does not keep a listener to a disposed
        // dialog; the field is cleared so a second dispose does nothing extra.
        if (cancelActionComponent != null) {
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
            cancelActionComponent = null;
        }
        super.dispose();
    }
    
    /**
     * Sets the button's preferred width to at least the specified width.
     * @param button
     * @param width
     */
    public static void setPreferredWidth(JButton button, int width) {
        Dimension size = button.getPreferredSize();
        // Only widens, never narrows; the height is kept. Example: preferred 40x25 with width 50
        // gives 50x25, and 80x25 stays 80x25.
        button.setPreferredSize(new Dimension(Math.max(width, (int) size.getWidth()), (int) size.getHeight()));
    }

    /**
     * Tell the window to use a custom close operation which boils
     * down to calling the cancelActionPerformed operation when the
     * window close button is pressed.
     */
    protected void setWindowClosing() {
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // The event is null here, so cancelActionPerformed implementations must not
                // dereference it.
                cancelActionPerformed(null);
            }
        });
    }

}
