package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * An implementation of MenuListener that forwards events to a master listener;
 * deselected and canceled events are run later on the Event Dispatching thread
 * using SwingUtilities.invokeLater.
 */
@Copyright
public class InvokeLaterMenuListener implements MenuListener {

	/**
	 * May be null, in which case every event is dropped.
	 */
	protected MenuListener masterMenuListener;
	
	public InvokeLaterMenuListener(MenuListener ml) {
		masterMenuListener = ml;
	}
	
	public void menuSelected(final MenuEvent e) {
		invokeLaterMenuSelected(e);
	}
	
	public void menuDeselected(MenuEvent e) {
		invokeLaterMenuDeselected(e);
	}
	
	public void menuCanceled(MenuEvent e) {
		invokeLaterMenuCanceled(e);
	}
	
	
	/**
	 * Selection runs at once so the listener can fill the menu before it is shown.
	 */
	protected void invokeLaterMenuSelected(final MenuEvent e) {
		if (masterMenuListener != null) {
			// forwarded directly, not through SwingUtilities.invokeLater
			masterMenuListener.menuSelected(e);
		}
	}

	protected void invokeLaterMenuDeselected(final MenuEvent e) {
		if (masterMenuListener != null) {
			// Deferred so the listener runs after Swing finishes the current menu-hiding event; a
			// null master means nothing is queued.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					masterMenuListener.menuDeselected(e);
				}		
			});
		}
	}

	protected void invokeLaterMenuCanceled(final MenuEvent e) {
		if (masterMenuListener != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					masterMenuListener.menuCanceled(e);
				}		
			});
		}
	}
	
}
