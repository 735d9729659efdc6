/*
 * Registers a menu listener for a panel on one MenuController and disposes a second, separate
 * controller. It then checks that the first controller still answers with that listener for a
 * button inside the panel.
 */
package com.qualara.rosetta.ui;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.junit.jupiter.api.Test;

/**
 * The menu listener that a window's menus ask for the component that has the focus.
 */
class MenuControllerTest {

    /**
     * A listener that does nothing; the test only checks that this same object is handed back.
     */
    private final MenuListener listener = new MenuListener() {
        public void menuSelected(MenuEvent e) {
        }

        public void menuDeselected(MenuEvent e) {
        }

        public void menuCanceled(MenuEvent e) {
        }
    };

    @Test
    void anotherWindowsControllerReleasedLeavesThisOnesListeners() {
        MenuController controller = new MenuController();
        JPanel table = new JPanel();
        JButton cell = new JButton();
        table.add(cell);
        controller.addFocusBasedMenuListener(table, listener);

        new MenuController().dispose();

        // The button itself was never registered, so the listener has to be found through the
        // panel that holds it.
        assertSame(listener, controller.getMenuListenerForChild(cell));
    }
}
