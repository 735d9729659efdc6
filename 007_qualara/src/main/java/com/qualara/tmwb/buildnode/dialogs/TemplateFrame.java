package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectFrame;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JFrame;

/**
 * The frame holding the file template dialogs for the Build Category node.
 */
public class TemplateFrame extends JFrame implements ExtensionObjectFrame
{

	/**
	 * Creates a new TemplateFrame but initializes it as an empty frame.
	 */
	public TemplateFrame()
	{
		// initialize the help associations
		HelpURLManager.getInstance().initializeHelpAssociations();
	}
	
	/**
	 * Disposes the frame. Default implementation does nothing.
	 */
	public void disposeFrame()
	{		
	}

	/**
	 * This method is called by the extension object when the extension object changes underneath
	 * the frame. Default implementation does nothing.
	 */
	public void extensionObjectChanged()
	{		
	}

	/**
	 * Gets this frame.
	 * @return This frame.
	 */
	public Frame getFrame()
	{
		// The frame gives itself as the host frame for the extension framework.
		return this;
	}

	/**
	 * Brings up contextual help.
	 * @param callerComponent The component from which this help should request assistance about.
	 */
	public void helpRequested(Component callerComponent)
	{
		// The caller component is ignored, so help is always for this frame's class and not for
		// the component that asked.
		doHelp();
	}

	/**
	 * Initializes this frame. Default implementation does nothing.
	 */
	public void initFrame(ExtensionObject extensionObject, ManagedSession session)
	{
	}

	/**
	 * Method synchronizeExtensionObject (shared)
	 * <p>Save the changes in the abstract extension object with the changes
	 * in the frame.</p>
	 * Default implementation returns true.
	 */
	public boolean synchronizeExtensionObject()
	{
		// Returning true tells the caller that synchronization succeeded, because this frame has
		// no state of its own to save.
		return true;
	}
		
	/**
	 * This method returns the HelpInfo for this frame's class
	 * @param point The selected point
	 * @return The HelpInfo
	 */
	public HelpInfo getHelpInfo(Point point)
	{
		// The point is ignored and help is looked up by runtime class, so a subclass gets its own
		// help entry. doHelp depends on this by passing null.
		return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
	}
	
	/**
	 * Brings up the correct help
	 */
	private void doHelp()
	{
		// ask our allowed help manager to display the correct help map
		HelpManager.activateHelp(getHelpInfo(null));
	}

}
