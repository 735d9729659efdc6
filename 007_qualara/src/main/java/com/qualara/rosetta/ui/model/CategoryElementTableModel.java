/*
 * Serves an array of category elements to a Swing table, with the set and order of columns defined
 * by ColData entries passed in at construction. The inner ColDataManager looks those entries up by
 * column index. Name and type cells are node-info objects built from each element, count cells are
 * computed per element kind, and the document-count cell can come from the session's category
 * scores. Sorting and clipboard copying go through getClipboardValueAt, which swaps the type cell
 * for a plain type name and otherwise reuses getValueAt. Elements are added or removed by id and
 * parent id, and each change replaces the array and fires a full table refresh.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.CategoryConceptElement;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryElementBase;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.model.CategoryType;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.classinfos.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")

public class CategoryElementTableModel extends AbstractTableModel implements ModelClipboardHandler, SortableTableModel {

	/**
	 * Column IDs are compared with ==, so the colID in each ColData must be one of these constant
	 * objects, not an equal string built elsewhere.
	 */
	public final static String COLUMN_ELEMENT_NAME = "COLUMN_ELEMENT_NAME";
	public final static String COLUMN_ELEMENT_TYPE = "COLUMN_ELEMENT_TYPE";
	public final static String COLUMN_ELEMENT_DETAILS = "COLUMN_ELEMENT_DETAILS" ;
	public final static String COLUMN_ELEMENT_DOC_COUNT = "COLUMN_ELEMENT_DOC_COUNT" ;
	public final static String COLUMN_ELEMENT_GLOBAL_COUNT = "COLUMN_ELEMENT_GLOBAL_COUNT";

	/**
	 * Maps view column indexes to ColData; it is set in the constructor and nulled by dispose,
	 * after which getValueAt returns null.
	 */
	ColDataManager colDataManager;
	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
	public static class ColData 
	{
		String colID;	
		/**
		 * The view column index this entry answers for; lookups match on this value, not on the
		 * entry's position in the array.
		 */
		int colNum;
		String label;
		
		public ColData(String ID, int num, String label)
		{
			colID = ID;
			colNum = num;
			this.label = label;
		}
		public String getColID()
		{
			return colID;
		}
		public int getColIndex()
		{
			return colNum;
		}
		public String getLabel()
		{
			return label;
		}
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Suite: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
	class ColDataManager 
	{
		private ColData[] colDatas;
		public ColDataManager(ColData[] colDatas)
		{
			this.colDatas = colDatas;
		}
		/**
		 * Linear scan for the first entry whose index equals colNum. With no match the result is
		 * "error", which equals no column constant, so getColumnClass then falls through to
		 * Object.class.
		 */
		private String getColumnID(int colNum)
		{
			String colID = "error";
			for(int j = 0; j < colDatas.length ; ++j)
			{
				ColData colData = colDatas[j];
				if(colData.getColIndex() == colNum)
				{
					colID = colData.getColID();
					break;
				}
			}
			return colID;
		}
		public Class getSortColumnClass(int colNum)
		{
			Class classType = getColumnClass(colNum);
			String colID = getColumnID(colNum);
			// The type column displays node-info objects but sorts on the string type name that
			// getClipboardValueAt returns for it, so its sort class is String.
			if(colID == COLUMN_ELEMENT_TYPE)
			{
				classType = String.class;
			}
			return classType;
		}
		/**
		 * Sort values reuse clipboard values, so sorting sees type names in the type column and
		 * getValueAt results in every other column.
		 */
		public Object getSortValueAt(int rowIndex, int columnIndex)
		{
			return getClipboardValueAt(rowIndex, columnIndex);
		}
		public Class getColumnClass(int colNum)
		{
			String colID = getColumnID(colNum);
			// Name and type cells hold node-info objects, hence Object rather than a concrete
			// class.
			if(colID == COLUMN_ELEMENT_NAME)
			{
				return Object.class;
			}
			else if(colID == COLUMN_ELEMENT_TYPE)
			{
				return Object.class;
			}
			else if(colID == COLUMN_ELEMENT_DETAILS)
			{
				return String.class;
			}
			else if(colID == COLUMN_ELEMENT_GLOBAL_COUNT)
			{
				return Integer.class;
			}
			else if(colID == COLUMN_ELEMENT_DOC_COUNT)
			{
				return Integer.class;
			}
			
			return Object.class;
		}

		public int getColumnCount()
		{
			// Counts entries, so each index from 0 to length-1 needs an entry with a matching
			// colNum for every column to resolve.
			return colDatas != null ? colDatas.length : 0;
		}
		/**
		 * Returns null when no entry has this index; getColumnName turns that into an empty
		 * header.
		 */
		public ColData getColData(int colNum)
		{
			ColData colDataRetun = null;
			for(int j = 0; j < colDatas.length ; ++j)
			{
				ColData colData = colDatas[j];
				if(colData.getColIndex() == colNum)
				{
					colDataRetun = colData;
					break;
				}
			}
			return colDataRetun;
		}

	}


	public final String[] colNames = {
			"Descriptor",
			"Type",
			"Details"  };
	
	//----------------------------------------------------------------
	// fields
	//----------------------------------------------------------------

	/** array of data elements (the categories) */
	private CategoryElement[] categoryElements;

	/** the id of the session that owns the model */
	private int applicationID;

	//----------------------------------------------------------------
	// constructors
	//----------------------------------------------------------------

	/**
	 * creates a table model for a list of CategoryElements
	 * 
	 * @param applicationID the id of the session
	 * @param categoryElements the elements to be displayed
	 */
	public CategoryElementTableModel(int applicationID, CategoryElement[] categoryElements, ColData[] colInfoData)
	{
		this.applicationID = applicationID;
		this.categoryElements = categoryElements;
		
		colDataManager = new ColDataManager(colInfoData);
	}
	// AbstractTableModel methods ---------------------------------------------

	public int getRowCount() 
	{
		return categoryElements != null ? categoryElements.length : 0;
	}
	public String getColumnName(int column)  
	{
		ColData colData = colDataManager.getColData(column);	
		return colData != null ? colData.getLabel() : "";
	}
	public int getColumnCount()  
	{
		return colDataManager.getColumnCount();	
	}
	public Class getColumnClass(int column)
	{
		return colDataManager.getColumnClass(column);
	}
	public Class getSortColumnClass(int column)
	{
		return colDataManager.getSortColumnClass(column);
	}
	public Object getSortValueAt(int rowIndex, int columnIndex)
	{
		return colDataManager.getSortValueAt(rowIndex, columnIndex);
	}

	public Object getValueAt(int rowIndex, int columnIndex) 
	{
	
		if(colDataManager == null) 
		{
			return null;
		}
		
		ColData colData = colDataManager.getColData(columnIndex);

		Object data = null;
		
		// Rows at or past the row count yield null, and so does every row once the array is null.
		int rowCount = getRowCount();

		if(rowIndex < rowCount) 
		{
			CategoryElement categoryElement = categoryElements[rowIndex]; 
			
			String ID = colData.getColID();
			
			// Name and type share one cell object. Pattern-filter elements get their filter
			// frequency and parent, rules elements get their own info, and any other kind leaves
			// the cell null.
			if(ID == COLUMN_ELEMENT_NAME || ID == COLUMN_ELEMENT_TYPE)
			{
				int f = getElementFrequency(categoryElement);
				
				if(categoryElement instanceof CategoryPatternFilterElementBase)
				{
					data = new CategoryPatternElementNodeInfo(f, categoryElement.getParent(), categoryElement);
				}
				else if(categoryElement instanceof CategoryRulesElement)
				{
					data = new CategoryRulesElementNodeInfo((CategoryRulesElement)categoryElement);
				}
			}
			else if(ID == COLUMN_ELEMENT_DETAILS)
			{
				data = "Not yet implemented";
			}
			else
			if(ID == COLUMN_ELEMENT_GLOBAL_COUNT)
			{
				long f = getGlobalOcc(categoryElement);
				// Boxed as Long; getGlobalOcc returns -1 for an element kind it has no count for.
				data = new Long(f);				
			}
			else
			if(ID == COLUMN_ELEMENT_DOC_COUNT)
			{	
				CategoryScores categoryScores = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryScores();
				
				// With exactly four configured columns the document count comes from the element's
				// own NBD value. Otherwise it comes from the session's category scores, and -1 is
				// shown while the score map is empty.
				if(colDataManager.getColumnCount() == 4)
				{
					int f = getNBD(categoryElement);
					data = f;			
				}
				else
					if(categoryScores.getCatToScoreMap().size() == 0)
				{
					data = -1;			
				}
				else
				{
					int f = 0;
					// The cast requires every element reaching this branch to be a
					// CategoryElementBase; a result of -1 sends control to the fallback below.
					f = categoryScores.getScore(((CategoryElementBase)categoryElement).getScoringID());
					if(f != -1)
					{
						data = f;
					}
					else
					{
						// no score for the element itself: fall back to the scores of its filter's terms or types
						if(categoryElement instanceof CategoryTerm )
						{
							MasterFilter masterFilter = ((CategoryTerm) categoryElement).getPatternFilter();
							List list = masterFilter.getElements();
							// Each ExtractionTerm overwrites f, so the shown score belongs to the
							// last term in the filter; with no term, f keeps the -1 from the
							// lookup above.
							for(int j = 0 ; j < list.size() ; ++j)
							{
								if(list.get(j) instanceof ExtractionTerm)
								{
									ExtractionTerm term = (ExtractionTerm)list.get(j);
									f = categoryScores.getScore(term.getContent());
								}
							}
							data = f;
						}
						else
							if(categoryElement instanceof CategoryType)
							{
								MasterFilter masterFilter = ((CategoryType) categoryElement).getPatternFilter();
								List list = masterFilter.getElements();
								// Same scheme as for terms, keyed by type name, so the last
								// ExtractionType's score is the one shown.
								for(int j = 0 ; j < list.size() ; ++j)
								{
									if(list.get(j) instanceof ExtractionType)
									{
										ExtractionType term = (ExtractionType)list.get(j);
										f = categoryScores.getScore(term.getName());
									}
								}
								data = f;
							}
						else
							if(categoryElement instanceof CategoryRelation)
							{
								CategoryRelation cRelation = (CategoryRelation) categoryElement;
								MasterFilter masterFilter = cRelation.getPatternFilter();
								List list = masterFilter.getElements();
								// Terms are keyed by content and types by name, and whichever
								// qualifying element comes last sets the value; element kinds
								// outside these three branches leave the cell null.
								for(int j = 0 ; j < list.size() ; ++j)
								{
									if(list.get(j) instanceof ExtractionTerm)
									{
										ExtractionTerm term = (ExtractionTerm)list.get(j);
										f = categoryScores.getScore(term.getContent());
									}
									else
										if(list.get(j) instanceof ExtractionType)
										{
											ExtractionType term = (ExtractionType)list.get(j);
											f = categoryScores.getScore(term.getName());
										}
								}
								data = f;
							}
					}
				}
				
			}
		}
		
		return data;
	}
	
	/**
	 * Pattern-filter elements ask MasterFilterHelper for their filter's global count, concept and
	 * rules elements report their own count, and any other kind gives -1.
	 */
	private long getGlobalOcc(CategoryElement categoryElement)
	{
		long f = -1;

		if(categoryElement instanceof CategoryPatternFilterElementBase)
		{
			MasterFilterUserObject mfuo = CategoryElementHelper.getMasterFilterUserObjectFromCategoryElement(categoryElement);
			f = MasterFilterHelper.getGlobalOcc(mfuo.getFilter());
		}
		else
		if(categoryElement instanceof CategoryConceptElement)
		{
			CategoryConceptElement element = (CategoryConceptElement)categoryElement;
			f = element.getOcc();
		}
		else
		if(categoryElement instanceof CategoryRulesElement)
		{
			CategoryRulesElement element = (CategoryRulesElement)categoryElement;
			f = element.getOcc();
		}
			
		
		return f;
	}
	/**
	 * Document count, using the same three-way split as getGlobalOcc; pattern-filter elements use
	 * their filter frequency and other kinds give -1.
	 */
	private int getNBD(CategoryElement categoryElement)
	{
		int f = -1;

		if(categoryElement instanceof CategoryPatternFilterElementBase)
		{
			MasterFilterUserObject mfuo = CategoryElementHelper.getMasterFilterUserObjectFromCategoryElement(categoryElement);
			f = MasterFilterHelper.getFrequency(mfuo.getFilter());
		}
		else
		if(categoryElement instanceof CategoryConceptElement)
		{
			CategoryConceptElement element = (CategoryConceptElement)categoryElement;
			f = element.getNBD();
		}
		else
		if(categoryElement instanceof CategoryRulesElement)
		{
			CategoryRulesElement element = (CategoryRulesElement)categoryElement;
			f = element.getNBD();
		}
			
		
		return f;
	}
	/**
	 * This frequency is passed into the pattern node info. It is the filter frequency for
	 * pattern-filter elements, the number of selection IDs for rules elements (0 when there are
	 * none), and -1 otherwise.
	 */
	private int getElementFrequency(CategoryElement categoryElement)
	{
		int f = -1;

		if(categoryElement instanceof CategoryPatternFilterElementBase)
		{
			MasterFilter masterFilter = CategoryElementHelper.getMasterFilterFromCategoryElement(categoryElement);
			f = MasterFilterHelper.getFrequency(masterFilter);
		}
		else if(categoryElement instanceof CategoryRulesElement)
		{
			CategoryRulesElement categoryRulesElement = (CategoryRulesElement)categoryElement;
			String[] selectionIDs = categoryRulesElement.getSelectionIDS();
			
			f = selectionIDs != null ? selectionIDs.length : 0;
		}
		
		return f;
	}
	/**
	 * Throws NullPointerException when no ColData has this index, since getColData then returns
	 * null.
	 */
	public String getColumnID(int colNum)  
	{
		ColData colData = colDataManager.getColData(colNum);	
		return colData.getColID();
	}
	public void setColInfoData(ColData[] colData)
	{
		
	}
	// ModelClipboardHandler methods ------------------------------------------

	public Object getClipboardValueAt(int rowIndex, int columnIndex) 
	{
		Object data = null;
		ColData colData = colDataManager.getColData(columnIndex);	
	  	String colID = colData.getColID();
	  	// The type column copies as the element's base type name rather than the node-info object;
	  	// out-of-range rows give null.
	  	if(colID == COLUMN_ELEMENT_TYPE)
	  	{
	  		if (rowIndex < this.getRowCount()) 
	  		{
	  			CategoryElement categoryElement = categoryElements[rowIndex];
	  			data =  CategoryElementHelper.getElementBaseTypeName(categoryElement);
	  		}
	  	}
	  	else
	  	{
	  		data = getValueAt(rowIndex, columnIndex);
	  	}
	  	return data;
	}
	
	// accessors --------------------------------------------------------------

	/**
	 * gets the category element for a rowIndex
	 * 
	 * @param rowIndex the index of the row
	 * 
	 * @return the element in the CategoryElement array corresponding to rowIndex
	 */
	public CategoryElement getCategoryElementAt(int rowIndex) 
	{
		// No bounds check: an index outside the array throws ArrayIndexOutOfBoundsException.
		return categoryElements[rowIndex];
	}

	
	/**
	 * Keeps each element that matches none of the removed ones, and the survivors replace the
	 * array in their original order. A match needs equal ids and either both parents null or
	 * parent ids equal ignoring case. For example, id "A" under parent "X" is removed by id "A"
	 * under parent "x", but not by id "A" with no parent.
	 */
	public void removeCategoryElements(CategoryElement[] categoryElementsRemoved)
	{
		ArrayList list = new ArrayList();
		
		for(int i = 0 ; i < categoryElements.length ; ++i)
		{
			boolean foundRemovedCatElement = false;
			CategoryElement categoryElement = categoryElements[i];
			for(int j = 0 ; j < categoryElementsRemoved.length ; ++j)
			{
				CategoryElement categoryElementRemoved = categoryElementsRemoved[j];
				if(categoryElement.getId().equals(categoryElementRemoved.getId()))
				{
					// && binds tighter than ||, so this reads as (both parents set and their ids
					// equal) or (both parents null).
					if(categoryElement.getParent() != null && categoryElementRemoved.getParent() != null && categoryElement.getParent().getId().equalsIgnoreCase(categoryElementRemoved.getParent().getId()) ||
							( categoryElement.getParent() == null &&  categoryElementRemoved.getParent() == null))
					{
						foundRemovedCatElement = true;
						break;
					}
				}
			}
			if(foundRemovedCatElement == false)
			{
				list.add(categoryElement);
			}
		}
		categoryElements =	(CategoryElement[])list.toArray(new CategoryElement[list.size()]);
		// A full refresh is fired because rows can drop anywhere, shifting every later index.
		fireTableDataChanged();
	}
	
	/**
	 * Appends each added element unless one with the same id and parent, matched as in
	 * removeCategoryElements, is already present, and new rows follow the existing ones in the
	 * order given. Only existing rows are checked, so two equal entries within the added array are
	 * both appended.
	 */
	public void addCategoryElements(CategoryElement[] categoryElementsAdded)
	{
		ArrayList list = getCategoryElementList();
		
		boolean foundRemovedCatElement = false;
		for(int j = 0 ; j < categoryElementsAdded.length ; ++j)
		{
			foundRemovedCatElement = false;
			CategoryElement categoryElementAdded = categoryElementsAdded[j];

			for(int i = 0 ; i < categoryElements.length ; ++i)
			{
				CategoryElement categoryElement = categoryElements[i];
				if(categoryElement.getId().equals(categoryElementAdded.getId()))
				{
					if(categoryElement.getParent() != null && categoryElementAdded.getParent() != null && categoryElement.getParent().getId().equalsIgnoreCase(categoryElementAdded.getParent().getId()) ||
							( categoryElement.getParent() == null &&  categoryElementAdded.getParent() == null))
					{
						foundRemovedCatElement = true;
						break;
					}
				}
			}
			if(foundRemovedCatElement == false)
			{
				list.add(categoryElementAdded);
			}
		}
		categoryElements =	(CategoryElement[])list.toArray(new CategoryElement[list.size()]);
		fireTableDataChanged();
	}
	
	/**
	 * Copies the current array into a growable list so addCategoryElements can append to it while
	 * keeping the existing order.
	 */
	private ArrayList getCategoryElementList()
	{
		ArrayList list = new ArrayList();
		
		for(int i = 0 ; i < categoryElements.length ; ++i)
		{
			CategoryElement categoryElement = categoryElements[i];
			list.add(categoryElement);
		}
		
		return list;
	}
	
	/**
	 * Drops both references; afterwards getValueAt returns null and getRowCount returns 0.
	 */
	public void dispose()
	{
		if(colDataManager != null)
		{
			
		}
		colDataManager = null;
		if(categoryElements != null)
		{
			
		}
		categoryElements = null;
		
	}

}
