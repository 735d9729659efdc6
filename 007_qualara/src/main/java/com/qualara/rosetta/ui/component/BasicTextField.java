/*
 * Text field that registers the shared TextComponentFocusListener and its own undo manager limited
 * to one edit. Each constructor forwards to the text-and-columns one, and the columns-only
 * constructor passes null as the text.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.event.TextComponentFocusListener;
import com.qualara.rosetta.ui.util.TextComponentUndoManager;

import javax.swing.JTextField;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public class BasicTextField extends JTextField
{
	public BasicTextField()
	{
		this("", 0);
	}

	public BasicTextField(int columns)
	{
		this(null, columns);
	}

	public BasicTextField(String text)
	{
		this(text, 0);
	}
	public BasicTextField(String text, int columns)
	{
		super(text);
		setColumns(columns);
		addFocusListener(TextComponentFocusListener.getInstance());

		undoManager = new TextComponentUndoManager(this);
		// Only the most recent edit can be undone.
		undoManager.setLimit(1);
	}

	/**
	 * Package-private, with no accessor.
	 */
	TextComponentUndoManager undoManager;

}
