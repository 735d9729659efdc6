/*
 * Drives context help through application-wide AWT event listeners. A key listener, installed by
 * addKeyListener and bound to one main panel, handles F1 and Shift+F1, plus Ctrl shortcuts that
 * switch tabs or move focus among the panel's tables. F1 opens help from a HelpInfoProvider
 * component or window, and Shift+F1 enters what's-this mode. That mode installs a mouse listener
 * and swaps cursors, recording each component's earlier cursor in fModifiedComponents so
 * deactivateWhatsThis can put them back. While the mode is active, a mouse press opens help for
 * the nearest registered ancestor and a release ends the mode, so registerHelpComponent must have
 * run before such a press.
 */
package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;


@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public final class HelpManager {

    protected Cursor fWhatsThisCursor;
    /**
     * Maps each component to the cursor it had before what's-this mode; resetCursors sets it to
     * null and addToModifiedHash recreates it on demand.
     */
    protected Hashtable fModifiedComponents;
    /**
     * Non-null exactly while what's-this mode is active; isWhatsThisActive and the key listener
     * both test it.
     */
    protected MyMouseEventListener fMouseListener;
    protected MyKeyEventListener fKeyListener;
    protected boolean fActivateOutput;
    protected boolean fShowConsole;
    /**
     * Checked only when the mode is entered, so disabling it does not end a mode already running.
     */
    protected boolean fWhatsThisEnabled;
    /**
     * Parallel to helpComponentID: the ID at index i belongs to the component at index i.
     */
    private Component[] helpComponentList;
    private String[] helpComponentID;

    public HelpManager() {
        // The hotspot (0, 0) is the icon's top-left corner.
        fWhatsThisCursor = Toolkit.getDefaultToolkit().createCustomCursor(TheIcons.getWhatsThisIcon(), new Point(0, 0),
                "What's This");
        fModifiedComponents = new Hashtable();
        fActivateOutput = false;
        fShowConsole = false;
        fWhatsThisEnabled = true;
    }

    public void enableWhatsThis(boolean enable) {
        fWhatsThisEnabled = enable;
    }

    public boolean isWhatsThisActive() {
        return fMouseListener != null;
    }

    private static void doSysOut(String message) {
    }

    protected void activateMouseListener() {
        fMouseListener = new MyMouseEventListener();
        // Mask 48 combines AWTEvent.MOUSE_EVENT_MASK and MOUSE_MOTION_EVENT_MASK, so presses,
        // releases, clicks, moves, drags and enter/exit events from every component reach the
        // listener.
        Toolkit.getDefaultToolkit().addAWTEventListener(fMouseListener, 48);
    }

    public void deactivateWhatsThis() {
        // The listener is removed before cursors are restored, so no later mouse event sets the
        // what's-this cursor again after the reset.
        removeMouseListener();
        resetCursors();
    }

    public void activateWhatsThis(Component target) {
        // When disabled, neither a listener nor a cursor change happens.
        if (fWhatsThisEnabled) {
            activateMouseListener();
            setWhatsThisCursor(target);
        }
    }

    protected void setWhatsThisCursor(Component target) {
        // Returning before recording keeps the what's-this cursor from ever being stored as a
        // component's earlier cursor.
        if (target == null || target.getCursor() == fWhatsThisCursor) {
            return;
        } else {
            addToModifiedHash(target, target.getCursor());
            // Falls back to the default cursor if no custom cursor was created.
            target.setCursor(fWhatsThisCursor == null ? Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) : fWhatsThisCursor);
            return;
        }
    }

    protected void addToModifiedHash(Component component, Cursor cursor) {
        fModifiedComponents = fModifiedComponents != null ? fModifiedComponents : new Hashtable();
        // The first cursor recorded wins: moving over the same text field three times stores only
        // its text cursor from the first pass.
        if (fModifiedComponents.containsKey(component) || cursor == fWhatsThisCursor) {
            return;
        } else {
            fModifiedComponents.put(component, cursor);
            return;
        }
    }

    protected void resetCursors() {
        Enumeration enum1 = null;
        if (fModifiedComponents != null) {
            // The loop ends through the break once the keys run out.
            for (enum1 = fModifiedComponents.keys();; enum1.hasMoreElements()) {
                if (enum1 == null || !enum1.hasMoreElements()) {
                    break;
                }
                Component target = (Component) enum1.nextElement();
                Cursor oldCursor = target != null ? (Cursor) fModifiedComponents.get(target) : null;
                if (target != null && oldCursor != null) {
                    target.setCursor(oldCursor);
                }
            }
            // Dropping the map makes the next activation record fresh original cursors.
            fModifiedComponents = null;
        }
    }

    private void removeMouseListener() {
        if (fMouseListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fMouseListener);
        }
        fMouseListener = null;
    }

    public void removeKeyListener() {
        if (fKeyListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyListener);
        }
        fKeyListener = null;
    }

    public void addKeyListener(MainTextMiningPanel mainTextMiningPanel) {
        fKeyListener = new MyKeyEventListener(mainTextMiningPanel);
        // Mask 8 is AWTEvent.KEY_EVENT_MASK, so key events from the whole application reach this
        // listener. Removal goes through removeKeyListener, which unregisters only the listener
        // held in fKeyListener.
        Toolkit.getDefaultToolkit().addAWTEventListener(fKeyListener, 8);
    }

    private String getHelpIdForComponent(Component component) {
        // Walks up the parent chain, so a component inside a registered table gets the table's ID.
        // It gives null if no ancestor is registered and needs registerHelpComponent to have run
        // first.
        while (component != null) {

            for (int i = 0; i < helpComponentList.length; i++) {
                if (component.equals(helpComponentList[i])) {
                    return helpComponentID[i];
                }
            }

            component = component.getParent();
        }
        return null;
    }

    /**
     * Replaces any earlier registration; helpIDs must be at least as long as components, or a
     * match past its end throws.
     */
    public void registerHelpComponent(Component components[], String[] helpIDs) {
        helpComponentList = components;
        helpComponentID = helpIDs;
    }


    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
    final class MyFocusEventListener implements AWTEventListener {

        public MyFocusEventListener() {
        }

        public void eventDispatched(AWTEvent event) {
            if (event.getID() != FocusEvent.FOCUS_GAINED) {
                return;
            }
            ((FocusEvent) event).getComponent();
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
    final class MyKeyEventListener implements AWTEventListener {
        private MainTextMiningPanel mainTextMiningPanel;

        public MyKeyEventListener(MainTextMiningPanel panel) {
            super();
            this.mainTextMiningPanel = panel;

        }

        /**
         * Acts only on KEY_PRESSED, so each keystroke is handled once and not again for its typed
         * or released events.
         */
        public void eventDispatched(AWTEvent event) {
            if (event.getID() != KeyEvent.KEY_PRESSED) {
                return;
            }

            int kc = ((KeyEvent) event).getKeyCode();
            boolean shiftDown = ((KeyEvent) event).isShiftDown();
            boolean ctrlDown = ((KeyEvent) event).isControlDown();
            boolean f1 = ((KeyEvent) event).getKeyCode() == KeyEvent.VK_F1;
            boolean dPressed = ((KeyEvent) event).getKeyCode() == KeyEvent.VK_D;
            boolean ePressed = ((KeyEvent) event).getKeyCode() == KeyEvent.VK_E;
            boolean rPressed = ((KeyEvent) event).getKeyCode() == KeyEvent.VK_R;
            Component target = (Component) event.getSource();
            // Ctrl+2 shows the second tab and sets the suffix table's selection; consuming keeps
            // the focused component from also acting on the key.
            if ((ctrlDown) && ((KeyEvent) event).getKeyCode() == KeyEvent.VK_2) {
                mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(1);
                mainTextMiningPanel.getSuffixTable().setSelection();
                ((KeyEvent) event).consume();
            } else if ((ctrlDown) && ((KeyEvent) event).getKeyCode() == KeyEvent.VK_1) {
                mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(0);
                ((KeyEvent) event).consume();
            } else if (fMouseListener == null && f1 && shiftDown) {
                target = ((KeyEvent) event).getComponent();
                activateWhatsThis(target);
            } else if (kc == KeyEvent.VK_F1) {
                HelpInfoProvider hip = null;
                Window window = null;
                Component target2 = ((KeyEvent) event).getComponent();

                if (target2 instanceof HelpInfoProvider) {
                    hip = (HelpInfoProvider) target2;
                } else {
                    window = SwingUtilities.windowForComponent(target2);
                    if (window != null && window instanceof HelpInfoProvider) {
                        hip = (HelpInfoProvider) window;
                    }
                }
                if (hip != null) {
                    String helpString = hip.getHelpInfo(null);
                    // The key is consumed only when a help string was found, otherwise it passes
                    // on to the component.
                    if (helpString != null) {
                        ((KeyEvent) event).consume();
                        HelpUtils.openExternal(helpString);
                    }
                } else if (window != null && window.toString().startsWith("com.qualara.rosetta.ui.TM4CMainFrame")) {
                    ((KeyEvent) event).consume();
                    HelpUtils.openExternal(HelpUtils.HELP_TEMPLATES_INTRO);
                }
            } else if (ctrlDown && kc == KeyEvent.VK_T) {
                ((KeyEvent) event).consume();
                // Each Ctrl shortcut is consumed even when its target is hidden, and focus moves
                // only to a showing component.
                if (mainTextMiningPanel.getMenuToolBar().isShowing())
                    mainTextMiningPanel.getMenuToolBar().requestFocus();
            } else if (ctrlDown && kc == KeyEvent.VK_F5) {
                ((KeyEvent) event).consume();
                if (mainTextMiningPanel.getDictTree().isShowing())
                    mainTextMiningPanel.getDictTree().requestFocus();
            } else if (ctrlDown && kc == KeyEvent.VK_F6) {
                ((KeyEvent) event).consume();
                if (mainTextMiningPanel.getDictDetailTable().isShowing())
                    mainTextMiningPanel.getDictDetailTable().requestFocus();
            } else if (ctrlDown && kc == KeyEvent.VK_F7) {
                ((KeyEvent) event).consume();
                if (mainTextMiningPanel.getPatternTable().isShowing())
                    mainTextMiningPanel.getPatternTable().requestFocus();
            } else if (ctrlDown && kc == KeyEvent.VK_F8) {
                ((KeyEvent) event).consume();
                // Ctrl+F8 prefers the substitution table and falls back to the suffix table.
                if (mainTextMiningPanel.getSubstitutionTable().isShowing())
                    mainTextMiningPanel.getSubstitutionTable().requestFocus();
                else if (mainTextMiningPanel.getSuffixTable().isShowing())
                    mainTextMiningPanel.getSuffixTable().requestFocus();
            } else if (ctrlDown && kc == KeyEvent.VK_F9) {
                ((KeyEvent) event).consume();
                if (mainTextMiningPanel.getExcludeTable().isShowing())
                    mainTextMiningPanel.getExcludeTable().requestFocus();
            }

            // Runs after the chain above, not instead of it. No earlier branch matches F2, so
            // Ctrl+Shift+F2 reaches only this toggle.
            if (fMouseListener == null && shiftDown && ctrlDown) {
                boolean f2 = ((KeyEvent) event).getKeyCode() == KeyEvent.VK_F2;
                boolean f3 = ((KeyEvent) event).getKeyCode() == KeyEvent.VK_F3;
                if (f2)
                    fActivateOutput = fActivateOutput ? false : true;
                else if (f3)
                    target = ((KeyEvent) event).getComponent();
            }
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
    final class MyMouseEventListener implements AWTEventListener {

        public MyMouseEventListener() {
            super();
        }

        public void eventDispatched(AWTEvent event) {
            // The cast holds because the listener is registered with mouse event masks only.
            Component target = ((MouseEvent) event).getComponent();
            // 502 is MouseEvent.MOUSE_RELEASED: a release ends the mode, so the check below then
            // consumes it and returns.
            if (event.getID() == 502) {
                deactivateWhatsThis();
            }

            // Once the mode has ended, or when the event has no component, events are consumed and
            // the removal is repeated.
            if (!isWhatsThisActive() || target == null) {
                ((MouseEvent) event).consume();
                deactivateWhatsThis();
                return;
            }

            // 500 is MOUSE_CLICKED; it is swallowed so the component under the pointer does not
            // act on it.
            if (event.getID() == 502 || event.getID() == 500) {
                ((MouseEvent) event).consume();
            }

            // 501 is MOUSE_PRESSED: the press is consumed and help opens for the nearest
            // registered ancestor's ID, joined to directory by getHelpString.
            if (event.getID() == 501) {
                ((MouseEvent) event).consume();
                if (target != null) {
                    HelpUtils.openExternal(HelpUtils.getHelpString(getHelpIdForComponent(target)));
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }

                doSysOut("Component = " + target + "Cursor = " + target.getCursor());
            } else {
                // Moves, drags, enters and exits put the what's-this cursor on the component under
                // the pointer, recording its earlier cursor.
                setWhatsThisCursor(target);
            }
            return;
        }
    }

}
