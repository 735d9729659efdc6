/*
 * Splits a Swing TableModel's rows into consecutive fixed-size pages, numbered from 1, and maps
 * each page to its 0-based row span, its row count, a file name and a 1-based range label. The row
 * count is read once in the constructor, so later changes to the model are not seen.
 */
package com.qualara.rosetta.session.fileservices;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

@Copyright(			""+
	"\r\n" +
	"\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with IBM Corp.\r\n"+
	"\r\n"
)
public class TablePageMaster{
	/*
	 * Breaks a table model up into pages of a fixed number of rows,
	 * for writing each page to a separate file.
	 */
	TableModel fTableModel;
	int fNumRowsPerPage;
	int	fNumPages;
	int fModelRowCount;
	
	/**
	 * numRowsPerPage must be nonzero, because the integer division in calculateNumPages throws
	 * ArithmeticException on zero.
	 */
	public TablePageMaster(TableModel model, int numRowsPerPage){
		fTableModel = model;
		fNumRowsPerPage = numRowsPerPage;
		fModelRowCount = fTableModel.getRowCount();
		fNumPages = calculateNumPages();
	}
	
	public int getPageCount(){
		return fNumPages;
	}
	public int calculateNumPages(){

		// For example, 10 rows at 4 per page: 10/4 truncates to 2, the remainder is nonzero, so
		// there are 3 pages; 0 rows gives 0 pages.
		double pages = fModelRowCount / fNumRowsPerPage;
		int remainder = (int)Math.IEEEremainder(fModelRowCount,fNumRowsPerPage);
		return  (int)((remainder == 0)? (pages) : (pages + 1));
		
	}
	public int getStartRow(int page){
		return (page - 1) * fNumRowsPerPage;
	}
   public int getEndRow(int page){
   return getStartRow(page) + getRowsThisPage(page) - 1;
   }
   public int getRowsThisPage(int page){
   
   // Only the last page can be short: in the example above, page 3 holds 10 - 8 = 2 rows, which
   // are rows 8 and 9.
   return (page == getPageCount()) ? fModelRowCount - ((page - 1)*fNumRowsPerPage)
				   : fNumRowsPerPage;
   }
   public String getFileNameForPage(int page, String fileNameNoExt) {
   return getFileNameForPage(page, fileNameNoExt, null);
}
public String getFileNameForPage(int page, String fileNameNoExt, String fileExt) {
	StringBuffer pageFileName = new StringBuffer(fileNameNoExt + "_" + String.valueOf(page));

	if (fileExt != null) {
		// The extension is appended as given, so it must include its own dot: page 2, "report",
		// ".csv" gives report_2.csv.
		pageFileName.append(fileExt);
		}
	return pageFileName.toString();
	}
	public List getPageList(){
		ArrayList list = new ArrayList();
		for(int page=1; page < getPageCount() + 1; page++){
			// Labels are 1-based, giving "1 - 4", "5 - 8", "9 - 10" for the example above.
			list.add((getStartRow(page) + 1 ) + " - " + (getEndRow(page) + 1 ) );
		}
	return list;
	}
}
