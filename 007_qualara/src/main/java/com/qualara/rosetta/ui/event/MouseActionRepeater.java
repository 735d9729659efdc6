package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * MouseListener and ActionListener used to send ActionEvent continuously
 * while the left mouse button is held down on a button.
 * The interval between repeated events can be set with <code>setRepeatInterval</code>.
 */
@Copyright
public class MouseActionRepeater extends MouseAdapter implements ActionListener {
	public static final String REPEAT_ACTION = "REPEAT_ACTION";
	/**
	 * Repeats every 200 ms by default while the left button is held; the first repeat also waits
	 * for the delay.
	 */
	Timer timer = new Timer(200, new TimerActionListener());
	private ActionListener actionListener;
	private boolean actionSent = false;
	/**
	 * Cleared while the pointer is outside the button, so the timer stops sending without
	 * stopping.
	 */
	private boolean sendAction = true;
	
	public MouseActionRepeater(JButton c, ActionListener al){
		actionListener = al;
		c.addMouseListener(this);
		// register for the full click behaviour
		c.addActionListener(this);
	}
	
	/**
	 * Must be given the same button as the constructor to fully detach.
	 */
	public void removeListeners(JButton b) {
		b.removeMouseListener(this);
		b.removeActionListener(this);
	}
	
	/**
	 * A click while the timer runs is ignored, because the press already produced events; keyboard
	 * activation gets here with the timer stopped.
	 */
	public void actionPerformed(ActionEvent e) {
		// the mouse button has NOT been held down, allowing the timer to initiate action events
		if (!timer.isRunning()) {
			sendAction();
		}
	}

	/**
	 * Temporal gap of two ActionEvents sent with a mouse button pressed
	 * @param milliseconds
	 */
	public void setRepeatInterval(int milliseconds){
		timer.setDelay(milliseconds);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent event) {
		// A disabled button never starts repeating.
		if (SwingUtilities.isLeftMouseButton(event) && event.getComponent().isEnabled() ) 
			timer.start();	
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent event) {
		// the timer may not have fired yet; this ensures an action event
		// is sent for a complete click sequence
		if (timer.isRunning() && !actionSent)
			sendAction();
		// Resetting actionSent here lets the next press send again.
		stopTimer();
	}

	private void stopTimer() {
		actionSent = false;
		timer.stop();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
		sendAction = false;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
		sendAction = true;
	}
	/**
	 * Sends action event and sets <code>actionSent</code> to <code>true</code> for further process
	 * in <code>mouseReleased</code>
	 */
	private void sendAction(){
		// Set before notifying so mouseReleased does not send a duplicate.
		actionSent = true;
		actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_FIRST, REPEAT_ACTION));		
	}
	
	@Copyright
	class TimerActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if(sendAction)
				sendAction();
		}
	}

}
