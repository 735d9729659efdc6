/*
 * Declares index-based row editing for a list or table model: moving single rows or groups of rows
 * to the top, the bottom, up or down, each returning int results, plus appending, inserting one or
 * several new entries, and removing by index.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

@Copyright(
 "\r\n\r\n" +
 "Licensed Materials - Property of Examplesoft\r\n\r\n" +
 "Examplesoft Products: Text Analytics\r\n\r\n" +
 "(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use" +
 ", duplication or disclosure restricted by GSA ADP\r\n" +
 "Schedule Contract with Examplesoft Ltd.\r\n\r\n"
)

public interface RowEditable
{

  int moveToTop(int index);

  int[] moveToTop(int[] indices);

  int moveToBottom(int index);

  int[] moveToBottom(int[] indices);

  int moveUp(int index);

  int[] moveUp(int[] indices);

  int moveDown(int index);

  int[] moveDown(int[] indices);

  void addNewEntry();

  void insertNewEntryAt(int i);

  void insertNewEntriesAt(int i, int length);

  boolean remove(int index);

  void remove(int[] indices);

}
