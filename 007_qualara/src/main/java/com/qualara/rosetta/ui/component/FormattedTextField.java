package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.event.TextComponentFocusListener;
import com.qualara.rosetta.ui.util.TextComponentUndoManager;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n") public class FormattedTextField extends JFormattedTextField {
	TextComponentUndoManager undoManager;
	
	/**
	 * Creates a MaskFormatter whose mask repeats the given character
	 * the given number of times.
	 */
	public static MaskFormatter createFormatter(char c, int length) {
		MaskFormatter mf = null;
		StringBuffer b = new StringBuffer();
		for( int i = 0; i < length; i++ ){
			b.append(c);
		}
		try {
			mf = new MaskFormatter(b.toString());
		} catch (ParseException exc) {
			LogManager.getLogger(FormattedTextField.class.getName()).debug("", exc);
		}
		return mf;
	}

	/**
	 * Creates a MaskFormatter that is created using a specified
	 * string mask.
	 * @param mask formatting mask for the field.
	 * @return a MaskFormatter created with the requested parameters
	 * or null if a MaskFormatter cannot be created with the supplied parameters.
	 */
	public static MaskFormatter createFormatter(String mask) {
		MaskFormatter mf = null;
		try {
			mf = new MaskFormatter(mask);
		} catch (ParseException exc) {
			LogManager.getLogger(FormattedTextField.class.getName()).debug("", exc);
		}
		return mf;
	}

	/**
	 * Starts with empty text and zero columns, leaving the preferred width to the text.
	 */
	public FormattedTextField() {
		this("", 0);
	}

	public FormattedTextField(int columns) {
		this(null, columns);
	}

	public FormattedTextField(String text) {
		this(text, 0);
	}

	public FormattedTextField(String text, int columns) {
		super(text);

		setColumns(columns);
		addFocusListener(TextComponentFocusListener.getInstance());
		undoManager = new TextComponentUndoManager(this);
		// Undo history is limited to one edit, so only the last change can be undone.
		undoManager.setLimit(1);
	}

	/**
	 * This constructor adds no focus listener and no undo manager, and undoManager stays null.
	 */
	public FormattedTextField(MaskFormatter mFormatter){
		super(mFormatter);
	}

}
