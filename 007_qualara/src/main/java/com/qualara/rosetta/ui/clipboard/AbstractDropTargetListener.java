/*
 * Accepts every drag with whatever drop action the user currently has chosen, then on drop sends
 * the event to handleLocalTransfer when the drag started in this JVM, otherwise to
 * handleExternalTransfer. Local drops are rejected unless a subclass overrides that hook. External
 * drops carrying a Java file list go to the abstract handleJavaFileListTransfer, and all others
 * are rejected. Hooks may simply throw IOException or UnsupportedFlavorException, because drop
 * turns either into a rejected drop.
 */
package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UISession;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class AbstractDropTargetListener implements DropTargetListener{

	/**
	 * Key passed to UIApp.getUISession, so subclasses reach the session of the application that
	 * created this listener.
	 */
	protected int applicationID;

	public AbstractDropTargetListener(int applicationID) {
		this.applicationID = applicationID;
	}
	
	protected UISession getSession()
	{
		return UIApp.getUISession(applicationID);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent dtde) 
	{
		// Echoing the event's own action accepts the drag unconditionally; content is checked only
		// at drop time.
		dtde.acceptDrag(dtde.getDropAction());
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent dtde) 
	{
	 dtde.acceptDrag(dtde.getDropAction());
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) 
	{
		dtde.acceptDrag(dtde.getDropAction());		
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent dte)
	{
	}
	
	/**
	 * Default for drags that start in this JVM is to refuse them; subclasses override this to
	 * accept internal moves.
	 */
	protected void handleLocalTransfer(DropTargetDropEvent dtde) throws IOException, UnsupportedFlavorException
	{
		dtde.rejectDrop();
	}
	
	protected void handleExternalTransfer(DropTargetDropEvent dtde) throws IOException, UnsupportedFlavorException
	{
	
		Transferable tr = dtde.getTransferable();
		
		// A file list is the only flavor examined here; any other content, such as plain text, is
		// rejected.
		if(tr.isDataFlavorSupported( DataFlavor.javaFileListFlavor))
			handleJavaFileListTransfer(dtde,tr);

		else 
			dtde.rejectDrop();  //catch all
	}
	
	protected abstract void handleJavaFileListTransfer(DropTargetDropEvent dtde, Transferable tr) throws IOException, UnsupportedFlavorException;
	
	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent dtde) 
	{
		// Each branch must end the drop by accepting or rejecting it; the catches below reject
		// when reading the transferable fails.
		try
		{
			if( dtde.isLocalTransfer())
			{
				handleLocalTransfer(dtde);
			}
			
			else //external
			{
				handleExternalTransfer(dtde);
			}
		}
		catch (IOException io)
		{
			dtde.rejectDrop();
		}
		catch (UnsupportedFlavorException ufe)
		{
			dtde.rejectDrop();
		}

	}
}
