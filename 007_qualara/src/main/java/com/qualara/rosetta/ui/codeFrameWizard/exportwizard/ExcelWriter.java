package com.qualara.rosetta.ui.codeFrameWizard.exportwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.export.Excel2007FileWriter;
import com.qualara.rosetta.ui.export.ExcelFileWriter;
import com.qualara.rosetta.ui.export.ExportFileWriter;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;

/**
 * Write a table of category strings to an Excel (.xls) or Excel 2007 (.xlsx) file.
 * 
 * @see Excel2007FileWriter
 * @see ExcelFileWriter
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExcelWriter
{
	/**
	 * Write a table of data to a spreadsheet
	 * 
	 * @param sFilename - the absolute path of the file to write
	 * @param sDataTable - an array[rows][columns] of row data
	 * @param excel2007 - true to write an Excel 2007 file, false to write an older Excel file
	 * @return true if the file is written out successfully, otherwise false
	 */
	public static boolean writeFile(String sFilename, String[][] sDataTable, boolean excel2007)
	{
		
		// turn escaped "\n" sequences into real line breaks
		for(String[] row : sDataTable)
		{
			for(int i = 0; i < row.length; i++)
			{
				if (row[i] != null)
				{
					row[i] = row[i].replace("\\n", "\n");
				}
			}
		}
		
		if (excel2007)
		{
			Excel2007FileWriter exportFile = new Excel2007FileWriter(sFilename);
			if (exportFile == null)
				return false;
		
			exportFile.createFile();
			exportFile.setNumQuestions(1);
			exportFile.setMultDichotomy(true);
			
			// If any rows fail to write, the file is not closed here.
			boolean bSuccess = writeTableInfo(exportFile, sDataTable, excel2007);
			
			if (bSuccess==false)
			
				return false;
			
			try
			{
				// Any exception on close counts as a failed write.
				exportFile.closeFile();
			}
			catch(Exception io)
			{
				return false;
			}
			
			
			return true;
		}
		else // assume excel otherwise
		{
			ExcelFileWriter exportFile = new ExcelFileWriter(sFilename);
			if (exportFile == null)
			{
				return false;
			}
			
			exportFile.createFile();
			// The older format needs a sheet before rows can be added.
			exportFile.addSheet("Sheet1");
			
			boolean bSuccess = writeTableInfo(exportFile, sDataTable, excel2007);
			
			if (bSuccess==false)
			
			return false;
			
			try
			{
			exportFile.closeFile();
			}
			catch(IOException io)
			{
			return false;
			}
			
			return true;
		}
	}
   
   
   /**
    * Write a table of data to a spreadsheet
    * 
    * @param exportFile - the writer to write the rows to
    * @param sDataTable - an array[rows][columns] of row data
    * @param excel2007 - true if the first row is written as the title row
    * @return true if the table is written out successfully, otherwise false
    */
   private static boolean writeTableInfo(
           ExportFileWriter exportFile,
           String[][] sDataTable,
           boolean excel2007)
   {
      // sDataTable[ROW][COLUMN]
      if (sDataTable == null) 
         return false;
      
      int nNumRows = sDataTable.length;
      // An empty table is a failure, so no file is closed with zero rows.
      if (nNumRows <= 0) 
         return false;
      
      // For Excel 2007 row 0 is the heading and is passed as both title arguments. The loop below
      // then starts at row 1 so the heading is not written twice.
      if (excel2007)
      {
    	  try
    	  {
    		  // first row holds the headings
    		  exportFile.writeTitleRows(sDataTable[0], sDataTable[0]);
    	  }
    		catch (java.io.IOException e)
    		{
    			LogManager.getLogger(ExcelWriter.class.getName()).debug("", e);
                return false;
    		}
      }
      
      // Only the older format is cut. For example, a 70000-row table keeps rows 0 to 65535.
      if (!excel2007 && nNumRows > 65536)
    	  nNumRows = 65536;// the .xls format holds at most 65536 rows
      for (int j = excel2007 ? 1 : 0; j < nNumRows; j++)
      {
         String[] sRowData = sDataTable[j];
         exportFile.writeRowData(sRowData);
      } 
 
      return true;
   }
}
