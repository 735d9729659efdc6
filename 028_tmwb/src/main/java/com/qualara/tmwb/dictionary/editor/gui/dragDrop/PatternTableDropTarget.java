/*
 * Lets the pattern table take drops into its fourth column and turns each supported flavor into
 * plain strings for the table's AddProjPatternTypeComponent at the drop row. Tree drags contribute
 * a type node's name, exclude rows their type name or term, term drags the terms held by the
 * dictionary tree, and synonym rows their target names. dragOver marks the hovered cell while a
 * drop is allowed, and dragExit and drop clear that mark. Flavors are matched by their
 * human-presentable name rather than by flavor equality.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Corp.\r\n\r\n")
public class PatternTableDropTarget implements DropTargetListener
{
	DropTarget target;

	JTablePatternBean targetTable;
	Color backGroundColor;
	private MainTextMiningPanel mainTextMiningPanel;

	public PatternTableDropTarget (JTablePatternBean targetTable_, MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		targetTable = targetTable_;
		backGroundColor = targetTable.getSelectionBackground ();
		target = new DropTarget (targetTable, this);
	}

	/**
	 * Nothing is decided on entry; dragOver accepts or rejects per cell.
	 */
	public void dragEnter (DropTargetDragEvent event)
	{

	}

	public void dragOver (DropTargetDragEvent event)
	{
		// For example, with 5 rows, hovering row 4 is refused while rows 0 to 3 are accepted; a
		// point below all rows gives row -1, which passes this test.
		int rowCount = targetTable.getRowCount ();
		int row = targetTable.rowAtPoint (event.getLocation ());
		int column = targetTable.columnAtPoint (event.getLocation ());

		// only the fourth column accepts drops, and never on the last row
		if (column == 3 && row != rowCount - 1)
		{
			targetTable.setIsDragging (true);
			targetTable.changeSelection (row, column, false, false);
			event.acceptDrag (event.getDropAction ());
		}
		else
		{
			targetTable.clearSelection ();
			targetTable.setIsDragging (false);
			event.rejectDrag ();
		}
	}

	public void dragExit (DropTargetEvent event)
	{
		targetTable.clearSelection ();
		targetTable.setIsDragging (false);
	}

	public void dropActionChanged (DropTargetDragEvent event)
	{

	}

	public void drop (DropTargetDropEvent event)
	{

		targetTable.setIsDragging (false);
		targetTable.clearSelection ();
		Point p = event.getLocation ();
		event.getDropTargetContext ();
		int row = targetTable.rowAtPoint (p);
		int column = targetTable.columnAtPoint (p);

		// The column is checked again because the pointer may have moved since the last dragOver;
		// the last-row rule from dragOver is not applied here.
		if (column != 3)
		{
			event.rejectDrop ();
			return;
		}

		try
		{
			int rowCount = targetTable.getRowCount () - 1;
			if (column == 3)
			{
				Transferable transferable = event.getTransferable ();
				DataFlavor dfs[] = transferable.getTransferDataFlavors ();

				// Every flavor the transferable offers is handled in turn, so each recognised
				// flavor adds its own rows. The first unrecognised flavor rejects the drop and
				// ends the loop, even if earlier flavors already added rows.
				for (int i = 0; i < dfs.length; i++)
				{
					@SuppressWarnings("rawtypes")
					Class dataClass = dfs[i].getRepresentationClass ();
					String valString = null;

					if (dfs[i].getHumanPresentableName ().equals ("TreePath"))
					{
						TreePath tp = (TreePath) transferable.getTransferData (dfs[i]);
						NodeData ndanaly = (NodeData) ((DefaultMutableTreeNode) tp.getLastPathComponent ()).getUserObject ();
						// Only type nodes can become pattern components; any other node rejects
						// the whole drop.
						if (!(ndanaly instanceof TypeNodeData))
						{
							event.rejectDrop ();
							return;
						}
						valString = ndanaly.getName ();
						String valStringArray[] = new String[]
						{ valString };
						targetTable.AddProjPatternTypeComponent (valStringArray, row, "drag");

					}
					else if (dfs[i].getHumanPresentableName ().equals ("Exclude"))
					{

						ExcludeDataClass edcs[] = (ExcludeDataClass[]) transferable.getTransferData (dfs[i]);
						String valStringArray[] = new String[edcs.length];

						for (int j = 0; j < edcs.length; j++)
						{

							Object exObj = edcs[j].getExclude ();
							// An entry holding a ProjExcludeType contributes its type's name and
							// any other entry is cast as a term, so an object of neither kind ends
							// in the catch block.
							if (exObj instanceof ProjExcludeType)
							{
								valStringArray[j] = ((ProjExcludeType) exObj).getType ().getTypeName ();

							}
							else
							{
								valStringArray[j] = ((ProjExcludeTerm) exObj).getTerm ();
							}
						}
						targetTable.AddProjPatternTypeComponent (valStringArray, row, "drag");
					}
					else if (dfs[i].getHumanPresentableName ().equals ("term"))
					{
						// Term rows are read from the dictionary tree, where
						// DetailTableTransferHandler set them on export, not from the
						// transferable.
						TermTableRow[] termTableRow = mainTextMiningPanel.getDictTree ().getTermTableRow ();
						String valStringArray[] = new String[termTableRow.length];
						for (int j = 0; j < termTableRow.length; j++)
						{
							valStringArray[j] = termTableRow[j].getTerm ().getTerm ();
						}
						targetTable.AddProjPatternTypeComponent (valStringArray, row, "drag");

					}
					else if (dfs[i].getHumanPresentableName ().equals ("Synonym"))
					{
						SynonymDataClass edcs[] = (SynonymDataClass[]) transferable.getTransferData (dfs[i]);
						String valStringArray[] = new String[edcs.length];
						for (int j = 0; j < edcs.length; j++)
						{

							valStringArray[j] = edcs[j].getSynonym ().getTargetName ();
						}
						targetTable.AddProjPatternTypeComponent (valStringArray, row, "drag");

					}
					else
					{

						event.rejectDrop ();
						return;
					}

				}
				// Focus moves to the drop row only after every flavor has been processed without a
				// rejection.
				targetTable.getFocus (row);
			}
			else
				event.rejectDrop ();
			return;
		}
		catch (Exception e)
		{
			// Failures such as a bad cast or unavailable transfer data are logged at debug level
			// and the drop is rejected.
			LogFactory.getLog (getClass ()).debug ("", e);
			event.rejectDrop ();
		}
	}
}
