package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 * This class is used to display a small panel containing some text in a similar fashion to the way
 * that tooltip tip-text is displayed.
 */
@Copyright(
        "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class SimpleTextWindow extends JFrame {

    /**
     * Static, so one pair of global listeners is shared by every instance and only the window that
     * registered it is hidden.
     */
    protected static MyMouseEventListener fMouseListener;
    protected static MyKeyEventListener fKeyEventListener;

    public SimpleTextWindow(String headerString, Point position) throws HeadlessException {
        // Create a tooltip to set the colours to similar to what
        // we get as default
        JToolTip tooltip = new JToolTip();

        // Use the label to pass the additional information
        JLabel label = new JLabel();
        label.setBackground(tooltip.getBackground());
        label.setText(headerString);
        label.setBorder(BorderFactory.createLineBorder(Color.black));

        this.getContentPane().add(label);
        this.setUndecorated(true);
        this.setLocation(position);
        // Listeners still installed by an earlier window are replaced, and that window is hidden.
        activateAWTGlobalListeners();
        this.pack();
        this.setVisible(true);
    }

    /** Used to register global listeners that hide the window on mouse and key events. */
    private void activateAWTGlobalListeners() {
        if (fMouseListener != null) {
            fMouseListener.hideWindow();
        }
        deActivateAWTGlobalListeners();
        fMouseListener = new MyMouseEventListener();
        Toolkit.getDefaultToolkit().addAWTEventListener(fMouseListener, MouseEvent.MOUSE_EVENT_MASK);
        fKeyEventListener = new MyKeyEventListener();
        Toolkit.getDefaultToolkit().addAWTEventListener(fKeyEventListener, KeyEvent.KEY_EVENT_MASK);
    }

    /** Called to deactivate the registered global listeners for mouse and key events. */
    private void deActivateAWTGlobalListeners() {
        if (fMouseListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fMouseListener);
        }
        fMouseListener = null;

        if (fKeyEventListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyEventListener);
        }
        fKeyEventListener = null;
    }

    @Copyright(
            "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
            +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    class MyMouseEventListener implements AWTEventListener {

        public MyMouseEventListener() {
        }

        private void hideWindow() {
            setVisible(false);
        }

        /**
         * Any mouse press anywhere in the application hides the window and removes both global
         * listeners, so it closes only once.
         */
        public void eventDispatched(AWTEvent event) {
            Component component = ((MouseEvent) event).getComponent();
            if (event.getID() == MouseEvent.MOUSE_PRESSED) {
                setVisible(false);
                deActivateAWTGlobalListeners();
            }
        }

    }

    @Copyright(
            "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
            +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    class MyKeyEventListener implements AWTEventListener {

        public MyKeyEventListener() {
        }

        /**
         * Any key press anywhere hides the window in the same way as a mouse press.
         */
        public void eventDispatched(AWTEvent event) {
            if (event.getID() == KeyEvent.KEY_PRESSED) {
                setVisible(false);
                deActivateAWTGlobalListeners();
            }
        }
    }
}
