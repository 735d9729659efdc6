package com.qualara.examples.host;

import com.qualara.clementine.ui.component.PropertyTabbedPane;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ActionHandler;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * The host's window for editing a node: the node's panels under tabs, the node's menu actions, and
 * OK, Cancel, Apply and Reset. Apply hands the controls' values to the node (controlValuesApplied)
 * and prints what changed; Reset shows the node's values again (controlValuesReset).
 */
public class HostNodeWindow extends JDialog implements ExtensionObjectWindowHandle {

	private final HostObject node;
	private final ManagedSession session;
	/**
	 * Insertion order, so Reset, Apply and dispose visit the panels in tab order.
	 */
	private final Map<String, ExtensionObjectPanel> panels = new LinkedHashMap<String, ExtensionObjectPanel>();
	private final PropertyTabbedPane tabs = new PropertyTabbedPane();
	private final JMenu actions = new JMenu("Actions");
	private Map<String, Object> shown;

	public HostNodeWindow(String title, HostObject node, ManagedSession session) {
		// No owner frame. Being modal, setVisible in open blocks until the window is closed.
		super((Frame) null, title, ModalityType.DOCUMENT_MODAL);
		this.node = node;
		this.session = session;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// OK applies first, so closing never loses the controls' values; Cancel only disposes.
		buttons.add(button("OK", () -> { apply(); dispose(); }));
		buttons.add(button("Cancel", this::dispose));
		buttons.add(button("Apply", this::apply));
		buttons.add(button("Reset", this::reset));
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	private static JButton button(String text, Runnable action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> action.run());
		return button;
	}

	/** Makes the panel that the extension names by its class, and shows it under a tab. */
	public ExtensionObjectPanel addPanel(String id, String tabTitle, String className) throws ReflectiveOperationException {
		// The class needs a public no-argument constructor and must implement
		// ExtensionObjectPanel, or the cast fails.
		ExtensionObjectPanel panel = (ExtensionObjectPanel) Class.forName(className).getDeclaredConstructor().newInstance();
		panels.put(id, panel);
		// The panel gets its id, this window and the session before its component is taken for the
		// tab.
		panel.initPanel(id, this, session);
		tabs.addTab(tabTitle, panel.getUIComponent());
		return panel;
	}

	/** Adds a menu item that hands the command to the extension's action handler, named by its class. */
	public void addAction(String text, String handlerClassName, String command) {
		// The menu bar is made with the first action, so a node without actions has no menu.
		if (getJMenuBar() == null) {
			setJMenuBar(new JMenuBar());
			getJMenuBar().add(actions);
		}
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> {
			try {
				// Each click makes a fresh handler. A class that cannot be loaded or built fails
				// on the event thread as an unchecked exception.
				ActionHandler handler = (ActionHandler) Class.forName(handlerClassName).getDeclaredConstructor().newInstance();
				handler.handleAction(command, this, session);
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		});
		actions.add(item);
	}

	/** Shows the node's values in the panels and opens the window (until it is closed). */
	public void open() {
		// Must come before setVisible, which blocks. It also sets shown, which apply reads, so
		// apply must not run before open or reset.
		reset();
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void reset() {
		for (ExtensionObjectPanel panel : panels.values()) {
			panel.controlValuesReset();
		}
		// Taken after the panels have shown the node's values. It is a copy, so later changes to
		// the node show against it.
		shown = node.getProperties();
	}

	/** Hands the controls' values to the node, and prints what changed since the node's values were shown. */
	public void apply() {
		for (ExtensionObjectPanel panel : panels.values()) {
			panel.controlValuesApplied();
		}
		// Only names the node still has are compared. Objects.equals keeps a null that stays null
		// from being printed.
		for (Map.Entry<String, Object> after : node.getProperties().entrySet()) {
			Object old = shown.get(after.getKey());
			if (!Objects.equals(old, after.getValue())) {
				System.out.println("applied " + after.getKey() + ": " + NodeHost.shortText(old) + " -> "
						+ NodeHost.shortText(after.getValue()));
			}
		}
		// A new snapshot, so the next Apply prints only changes made after this one.
		shown = node.getProperties();
	}

	@Override
	public void dispose() {
		// Each panel is disposed once; clearing the map keeps a second dispose from disposing them
		// again.
		for (ExtensionObjectPanel panel : panels.values()) {
			panel.disposePanel();
		}
		panels.clear();
		super.dispose();
	}

	public ExtensionObject getExtensionObject() {
		return node;
	}

	public ExtensionObjectPanel getExtensionObjectPanel(String panelID) {
		return panels.get(panelID);
	}

	public Window getWindow() {
		return this;
	}
}
