/*
 * A toggle button whose bevel border shows its state: lowered when it is selected and raised when
 * it is not. Each constructor passes its starting selected flag to initialize, which sets the
 * first border and registers the button as a change listener. From then on, stateChanged and the
 * setSelected override rebuild the border from the current state, creating a new BevelBorder each
 * time.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Provides a LOWERED bevel border when the button is "depressed", and RAISED border
 * when button is not "depressed"
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class Toggle3DButton extends JToggleButton implements ChangeListener {
	
	public Toggle3DButton () {
		super();
		initialize(false);
	}

	public Toggle3DButton (Icon icon) {
		super(icon);
		initialize(false);
	}

	public Toggle3DButton (Icon icon, boolean selected) {
		super(icon, selected);
		initialize(selected);
	}

	public Toggle3DButton (String text) {
		super(text);
		initialize(false);
	}

	public Toggle3DButton (String text, boolean selected) {
		super(text, selected);
		initialize(selected);
	}

	public Toggle3DButton (Action action) {
		super(action);
		initialize(false);
	}

	public Toggle3DButton (String text, Icon icon) {
		super(text, icon);
		initialize(false);
	}

	public Toggle3DButton (String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		initialize(selected);
	}

	/**
	 * The listener is added to both the model and the button, so one toggle can call stateChanged
	 * more than once. Each call only rebuilds the border from isSelected.
	 */
	private void initialize (boolean selected) {
		setBorder(selected);
		getModel().addChangeListener(this);
		addChangeListener(this);
	}

	public void stateChanged(ChangeEvent event) {
		setBorder(isSelected());
	}

	/**
	 * This private overload takes a boolean and picks the border, then passes it to the inherited
	 * setBorder(Border).
	 */
	private void setBorder (boolean selected) {
		if (selected) {
			setBorder(new BevelBorder(BevelBorder.LOWERED));
		} else {
			setBorder(new BevelBorder(BevelBorder.RAISED));
		}
	}

	/**
	 * The border is set straight from the argument, so it matches the new state without waiting
	 * for a change event.
	 */
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		setBorder(selected);
	}

}
