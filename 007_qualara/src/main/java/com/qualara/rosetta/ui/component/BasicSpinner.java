/*
 * Extends JSpinner so that its default editor's text field gets the shared
 * TextComponentFocusListener, and so that accessibility falls back to that field when the spinner
 * reports no context of its own. Both constructors run init; the no-argument one uses JSpinner's
 * default model.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibilityHelper;
import com.qualara.rosetta.ui.event.TextComponentFocusListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public class BasicSpinner extends JSpinner
{
	public BasicSpinner(SpinnerModel model)
	{
		super(model);
		init();
	}

	public BasicSpinner()
	{
		init();
	}

	private void init()
	{
		// Attach the shared focus listener to the editor's text field.
		JComponent editor = getEditor();
		// Only DefaultEditor subclasses expose a text field, so other editors get no listener.
		// Only the editor present at construction is handled; an editor set later gets no listener
		// from here.
		if (editor instanceof JSpinner.DefaultEditor)
		{
			JFormattedTextField text = ((JSpinner.DefaultEditor) editor).getTextField();
			text.addFocusListener(TextComponentFocusListener.getInstance());
		}
	}
	
    /**
     * The editor's context, or its text field's, is used only when the spinner's own context is
     * null.
     */
    public AccessibleContext getAccessibleContext()
    {
    	AccessibleContext context = super.getAccessibleContext();
    	if (context == null) {
    		JComponent editor = getEditor();
    		if (editor instanceof JSpinner.DefaultEditor) {
    			editor = ((JSpinner.DefaultEditor)editor).getTextField();
    		}
    		context = editor.getAccessibleContext();
		}
    	return context;
    }

    /**			Adds information re its group label.
    	@param grouplabel The group label
     */
	public void addGroupLabel(String grouplabel)
	{
		// The group label is attached to the editor, not to the spinner.
		AccessibilityHelper.addGroupLabel(getEditor(), grouplabel);
	}
}
