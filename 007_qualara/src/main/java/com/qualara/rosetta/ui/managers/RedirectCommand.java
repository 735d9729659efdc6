package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;

/**
 * Allows actions in Rosetta to be redirected to another 
 * component.
 */
@Copyright
public class RedirectCommand 
{
	private String command;
	private boolean focusBased;
	
	/**
	 * Constructor for a redirect command.
	 * @param actionCommand the command string 
	 * @param focusBased if the Command is based on focus only. 
	 */
	public RedirectCommand(String actionCommand, boolean focusBased)
	{
			this.command = actionCommand;
			this.focusBased = focusBased;
	}
	
	/**
	 * Returns the action string
	 */
	public String getActionCommand()
	{
		return command;
	}
		
	/**
	 * Returns true if the command is focus based.
	 */
	public boolean isFocusBased()
	{
		return focusBased;
	}
}
