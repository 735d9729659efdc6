package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text "
		+ "Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with "
		+ "IBM Corp.\r\n\r\n")
public abstract class DefaultEdit extends AbstractUndoableEdit
{
	// Fields.
	private String name;
	/**
	 * Both labels default to the localized no-undo and no-redo text and are replaced only when the
	 * matching flag is set.
	 */
	private String undoName;
	private String redoName;
	/**
	 * Guards apply() so that applyEdit runs only once before an undo.
	 */
	private boolean applied;

	// Indicates if this edit should be removed from the undo manager when a new
	// document response is selected.
	private boolean deleteOnSelectionChange;

	/**
	 * Constructs a DefaultEdit instance.
	 * 
	 * @param presentationName
	 *            The presentation name for this UndoableEdit.
	 * @param undoable
	 *            Indicates if this edit is undoable.
	 * @param redoable
	 *            Indicates if this edit is redoable.
	 */
	public DefaultEdit(String presentationName, boolean undoable, boolean redoable)
	{
		// Init defaults.
		name = "";
		undoName = UILocale.getLabel("NoUndo");
		redoName = UILocale.getLabel("NoRedo");
		applied = false;
		deleteOnSelectionChange = false;

		// Create undo presentation name if appropriate.
		name = presentationName;
		if (undoable)
		{
			// Only the label is affected; whether undo is allowed is still decided by
			// AbstractUndoableEdit's state.
			undoName = UILocale.getMessage("UndoOperation_name", presentationName);
		}

		// Create redo presentation name if appropriate
		if (redoable)
		{
			redoName = UILocale.getMessage("RedoOperation_name", presentationName);
		}
	}

	/**
	 * Indicates if this edit should be removed from the undo manager when a new
	 * document response is selected.
	 * 
	 * @return True if the edit should be removed from the undo manager on
	 *         selection change, otherwise false.
	 */
	public boolean isDeleteOnSelectionChange()
	{
		return deleteOnSelectionChange;
	}

	/**
	 * See
	 * {@link DefaultEdit#isDeleteOnSelectionChange()}
	 * for details.
	 * 
	 * @param deleteOnSelectionChange
	 *            Indicates if the edit should be removed when a new document
	 *            response is selected or not.
	 */
	public void setDeleteOnSelectionChange(boolean deleteOnSelectionChange)
	{
		this.deleteOnSelectionChange = deleteOnSelectionChange;
	}

	/**
	 * The undo edit method.
	 */
	public abstract void undoEdit();

	/**
	 * Sets whether this edit has been applied.
	 */
	protected void setApplied(boolean val)
	{
		applied = val;
	}

	/**
	 * Indicates if apply can be called.
	 * 
	 * @return true if can be applied, false otherwise.
	 */
	public boolean canApply()
	{
		// This is false after apply() and after die(), so a dead edit cannot be applied.
		return !applied;
	}

	/**
	 * The actual work method where instigated by apply() method. Can throw an
	 * exception.
	 */
	public abstract void applyEdit() throws Exception;

	/**
	 * Will apply edit if it has not been applied yet.
	 * 
	 */
	public void apply() throws Exception
	{
		if (canApply())
		{
			applyEdit();
			// Set only after applyEdit succeeds, so a failed apply can be retried.
			setApplied(true);
		}
	}

	/**
	 * Undo operation.
	 * 
	 * @throws <code>CannotUndoException</code>
	 */
	public void undo() throws CannotUndoException
	{
		// Call super class...
		super.undo();

		// Do the work
		this.undoEdit();
	}

	/**
	 * Redo operation.
	 * 
	 * @throws <code>CannotRedoException</code>
	 */
	public void redo() throws CannotRedoException
	{
		// Call super class...
		super.redo();

		// Do the work
		try
		{
			// Redo calls applyEdit directly, bypassing the applied flag. Exceptions are swallowed,
			// so a failed redo still leaves the edit in its redone state.
			this.applyEdit();
		}
		catch (Exception e)
		{
			// Ignored.
		}
	}

	public void die()
	{
		// Marks the edit as applied so that apply() becomes a no-op once the undo manager discards
		// it.
		applied = true;
		super.die();
	}

	/**
	 * Returns the UI view of the name of this edit.
	 */
	public String getPresentationName()
	{
		// The raw presentation name, not the localized undo or redo text.
		return name;
	}

	/**
	 * Returns the UI view of the undo name for this edit.
	 */
	public String getUndoPresentationName()
	{
		return undoName;
	}

	/**
	 * Returns the UI view of the redo name for this edit.
	 */
	public String getRedoPresentationName()
	{
		return redoName;
	}
}
