/*
 * Combines Swing's TableModel with RowEditable into one type and declares no members of its own.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

@Copyright
public interface EditableTableModel extends TableModel, RowEditable
{

}
