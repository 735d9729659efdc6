/*
 * Attaches one key, focus and mouse listener to a master component and every component nested
 * inside it, tracking each wired component in children. It registers itself as ContainerListener
 * on every container it wires, so components added later get the same listeners and removed ones
 * lose them. Listeners should be set before addMasterComponent, since only the key listener is
 * swapped on components already wired.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Vector;

@Copyright
public class ContainerEventManager implements ContainerListener {

	protected Component component;
	protected FocusListener focusListener = null;
	protected KeyListener keyListener = null;
	protected MouseListener mouseListener = null;
	/**
	 * All wired components, the master included; a panel holding two buttons adds three entries.
	 */
	protected Vector children = new Vector();

	public ContainerEventManager() {
		super();
	}

	/**
	 * Replaces the key listener on every tracked component; passing null only removes the old one.
	 */
	public void addKeyListener(KeyListener listener) {
		removeKeyListenerFromAll();
		keyListener = listener;
		addKeyListenerToAll(listener);
	}

	/**
	 * Reads the current keyListener field, so it must run before that field is reassigned.
	 */
	protected void removeKeyListenerFromAll() {
		if (keyListener != null) {
			for (int i = 0; i < children.size(); i++) {
				Component child = (Component) children.elementAt(i);
				child.removeKeyListener(keyListener);
			}
		}
	}

	protected void addKeyListenerToAll(KeyListener listener) {
		if (listener != null) {
			for (int i = 0; i < children.size(); i++) {
				Component child = (Component) children.elementAt(i);
				child.addKeyListener(listener);
			}
		}
	}

	/**
	 * Only stores the listener: components already tracked don't get it, only those wired
	 * afterwards; addMouseListener behaves the same.
	 */
	public void addFocusListener(FocusListener listener) {
		focusListener = listener;
	}

	public void addMouseListener(MouseListener listener) {
		mouseListener = listener;
	}

	public Component getMasterComponent() {
		return component;
	}

	/**
	 * The previous master's subtree is unwired before the new master and its descendants are
	 * wired.
	 */
	public void addMasterComponent(Component comp) {
		if (component != null) {
			removeMasterComponent(component);
		}
		component = comp;
		addComponent(comp);
	}

	public void removeMasterComponent(Component comp) {
		removeComponent(comp);
		component = comp;
	}

	/**
	 * Null is ignored; a container is also watched for future children, and its existing children
	 * are wired recursively.
	 */
	public void addComponent(Component comp) {
		if (comp != null) {
			addListener(comp);
			children.addElement(comp);
			if (comp instanceof Container) {
				((Container) comp).addContainerListener(this);
				addChildListeners((Container) comp);
			}
		}

	}

	protected void addListener(Component comp) {
		if (keyListener != null) {
			comp.addKeyListener(keyListener);
		}
		if (focusListener != null) {
			comp.addFocusListener(focusListener);
		}
		if (mouseListener != null) {
			comp.addMouseListener(mouseListener);
		}
	}

	/**
	 * Detaches whichever listeners the fields hold at call time; null fields are skipped.
	 */
	protected void removeListener(Component comp) {
		if (keyListener != null) {
			comp.removeKeyListener(keyListener);
		}
		if (focusListener != null) {
			comp.removeFocusListener(focusListener);
		}
		if (mouseListener != null) {
			comp.removeMouseListener(mouseListener);
		}
	}

	protected void addChildListeners(Container parent) {
		Component child;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			child = parent.getComponent(i);
			addComponent(child);
		}
	}

	// from ContainerListener
	public void componentAdded(ContainerEvent e) {
		// The membership check keeps a component that is already tracked from getting duplicate
		// listeners.
		if (!children.contains(e.getChild())) {
			addComponent(e.getChild());
		}
	}

	public void componentRemoved(ContainerEvent e) {
		// Only tracked components are unwired; removeComponent then recurses into any nested
		// children.
		if (children.contains(e.getChild())) {
			removeComponent(e.getChild());
		}
	}

	/**
	 * Reverses addComponent: stops watching the container and unwires its descendants too.
	 */
	public void removeComponent(Component comp) {
		if (comp != null) {
			removeListener(comp);
			children.removeElement(comp);
			if (comp instanceof Container) {
				((Container) comp).removeContainerListener(this);
				removeChildListeners((Container) comp);
			}
		}
	}

	protected void removeChildListeners(Container parent) {
		Component child;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			child = parent.getComponent(i);
			removeComponent(child);
		}
	}

	/**
	 * Unwiring runs first because removeListener reads the listener fields that are cleared
	 * afterwards.
	 */
	public void dispose() {
		removeMasterComponent(component);
		if (focusListener != null) {
			focusListener = null;
		}
		if (keyListener != null) {
			keyListener = null;
		}
		if (mouseListener != null) {
			mouseListener = null;
		}
		if (children != null) {
			children = null;
		}
	}

}
