package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * Base for table models that can tell which columns hold questions, IDs and references.
 *
 */
@Copyright
public abstract class BaseDataTableModel extends AbstractTableModel
{
	public abstract boolean isQuestion(int col);
	public abstract boolean isID(int col);
	public abstract boolean isReference(int col);	
}
