/*
 * Handles extension actions by checking that the window handle carries an extension object,
 * starting the UI app, and sending the "resumeInteractiveSession" command to a new main frame
 * bound to that node and session. The template and category helpers each build a dialog under a
 * Frame or Dialog parent, load data from the processor node, show the dialog, and write back only
 * on OK, reporting any exception through ErrorHandler.
 */
package com.qualara.tmwb.buildnode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.NativeWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ActionHandler;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.TM4CMainFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.ErrorHandler;
import com.qualara.tmwb.buildnode.dialogs.CreateCategoriesDialog;
import com.qualara.tmwb.buildnode.dialogs.TemplateDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

@Copyright(com.qualara.copyright.TempCopyrightHolder.WHOLE_CPYRIGHT)
public class Actions implements ActionHandler
{

	public Actions()
	{
		super();
	}

	@Override
	public void handleAction(String cmd, NativeWindowHandle windowHandle, ManagedSession session)
	{
		// Only an ExtensionObjectWindowHandle can supply a node, so any other handle shows an
		// error and returns before UIApp.startup runs.
		if(! (windowHandle instanceof ExtensionObjectWindowHandle))
		{
			ErrorHandler.showError(windowHandle.getWindow(), UILocale.getLabel("buildnode.TMNodeNotFound"));
			return;
		}

		UIApp.startup();

		ExtensionObject ourNode = ((ExtensionObjectWindowHandle)windowHandle).getExtensionObject();

		// A handle of the right type may still hold no node; the same error is shown and no
		// command runs.
		if(ourNode == null)
		{
			ErrorHandler.showError(windowHandle.getWindow(), UILocale.getLabel("buildnode.TMNodeNotFound"));
			return;
		}

		// Any other command string is ignored, though UIApp.startup has already run.
		if (cmd.equals("resumeInteractiveSession"))
		{
			handleResumeInteractiveSession(windowHandle, session, ourNode);
		}
	}
	
	private void handleResumeInteractiveSession(NativeWindowHandle windowHandle, ManagedSession session, ExtensionObject node)
	{
		TM4CMainFrame mainFrame;
		mainFrame = new TM4CMainFrame(false);

		mainFrame.toFront();

		mainFrame.initFrame(node, session);
	}

	private void handleTemplateAction(Window parent, Processor ourNode)
	{
		TemplateDialog dlg = null;
		if(parent instanceof Frame)
		{
			dlg = new TemplateDialog((Frame)parent);
		}
		else if(parent instanceof Dialog)
		{
			dlg = new TemplateDialog((Dialog)parent);
		}
		try
		{
			dlg.initSelectedTemplate(ourNode);
			dlg.pack();
			dlg.setVisible(true);

			// Data is saved only when the dialog reports OK after being shown; otherwise the node
			// is not written.
			if(dlg.isOk())
			{
				dlg.saveSelectedTemplate(ourNode);
			}
		}
		catch(Exception e)
		{
			// Exceptions from loading, showing or saving all end here and are shown as an error
			// dialog with the exception's message.
			ErrorHandler.showError(parent, e.getMessage());
		}
	}

	private void handleCreateCategories(Window parent, Processor ourNode)
	{
		CreateCategoriesDialog dlg = null;
		if(parent instanceof Frame)
		{
			dlg = new CreateCategoriesDialog((Frame)parent);
		}
		else if(parent instanceof Dialog)
		{
			dlg = new CreateCategoriesDialog((Dialog)parent);
		}
		try
		{
			dlg.initData(ourNode);
			dlg.pack();
			dlg.setVisible(true);

			if(dlg.isOk())
			{
				dlg.saveData(ourNode);
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showError(parent, e.getMessage());
		}
	}
}
