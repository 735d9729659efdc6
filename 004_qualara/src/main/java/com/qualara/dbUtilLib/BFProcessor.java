package com.qualara.dbUtilLib;

import java.io.BufferedReader;
import java.util.HashMap;

/**
 * Receives what a BFReader reads from a backup file: the database version, then the rows of
 * each table (as a column-to-value map, or as the reader positioned on the table's data),
 * then finish() once the file is read.
 */
public interface BFProcessor {
	public void processDBVersion (String reserved, String versionNumber) throws DBInstallException;

	public void processTableData (String tableName, HashMap tableData) throws DBInstallException;

	/**
	 * The other form: the processor reads the table's data from the reader itself.
	 */
	public void processTableData (BufferedReader reader) throws DBInstallException;

	/**
	 * Called once, after the whole file is read.
	 */
	public void finish() throws DBInstallException;
}
