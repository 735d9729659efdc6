/*
 * Transparent wait-cursor panel whose visibility follows a nesting count: each setBusy(true) shows
 * it and adds one, and each setBusy(false) subtracts one and hides it at zero.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

@ Copyright()
public class BusyPane extends JPanel {
    private int busyCount= 0;
	public BusyPane() {
		
		//Disable normal event activity
		
		this.addKeyListener(new KeyAdapter(){});
		this.addMouseListener(new MouseAdapter(){});
		super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		super.setOpaque(false);
		super.setFocusTraversalKeysEnabled(false);
	}

	public synchronized boolean isBusy(){
		return busyCount > 0;
	}
	
    // Example: true, true, false leaves the count at 1 and the panel visible; extra false calls
    // clamp the count at 0.
    public synchronized void setBusy(boolean busy) {
       if (busy) {
           setVisible(true);
           busyCount ++;
       } else {
           busyCount--;
           if (busyCount <= 0) {
              busyCount= 0;
              setVisible(false);
           }
       }
	}
}
