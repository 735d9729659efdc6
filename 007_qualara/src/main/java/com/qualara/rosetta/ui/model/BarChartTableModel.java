/*
 * Table model behind a bar chart of categories, with one row per category case and four read-only
 * columns: category, graph proportion, selection percent and respondent count. Setting the active
 * reference rebuilds the per-row bar data, the list of reference types and a colour for each type,
 * then tells listeners the whole table changed. setCategoryRelationship and do100PercentBars both
 * go through that same path. Sorting and clipboard copying read values through
 * getClipboardValueAt, which blanks the graph column.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.renderers.BarInfo;
import com.qualara.rosetta.ui.panel.visualization.CategoryRelationship;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.table.DefaultTableModel;

@Copyright
public class BarChartTableModel
extends DefaultTableModel
implements ModelClipboardHandler, SortableTableModel 
{
	private static final String[] COL_NAMES = {
		UILocale.getLabel("BarChart.Category"),
		UILocale.getLabel("BarChart.Proportion"),
		UILocale.getLabel("BarChart.SelectionPercent"),
		UILocale.getLabel("BarChart.RespondentCount")};
	
	public static final int CATEGORY_COL = 0;
	public static final int GRAPH_PROPORTION_COL = 1;
	public static final int SELECTION_PERCENT_COL = 2;
	public static final int COUNT_COL = 3;
	
	
	private CategoryRelationship categoryRelationship;
	private HashMap barInfoByRow = new HashMap(); //categoryID->barInfoForCategory[]
	/**
	 * Indexed by the column constants above, so its order must match COL_NAMES.
	 */
	private final Class[] CLASS_TYPES = {String.class, Object.class, Double.class, Integer.class};

	CategoryRelationship.CategoryCase[] categoryCases;
		
	private String activeReferenceName = null;
	private String[] referenceTypes;

	private boolean do100PercentBars;
	private Color[] referenceValueColors;
	private HashMap referenceColorMapping; //referenceTypeString -> Color

	// Constructors 
	
	public BarChartTableModel( CategoryRelationship categoryRelationship, String activeReference, Color[] referenceValueColors_ )
	{
		super(COL_NAMES, 0);
		// The colours are stored before setActiveReference because building the colour mapping
		// reads them.
		referenceValueColors = referenceValueColors_;
		// setCategoryRelationship calls setActiveReference again, so setActiveReference runs twice
		// during construction.
		setActiveReference(activeReference);
		setCategoryRelationship(categoryRelationship);
	}
	
	// Public Methods
	
	public String getActiveReference()
	{
		return activeReferenceName;
	}

	public String setActiveReference(String referenceName)
	{
		String errorText = null;
		
		activeReferenceName = referenceName;
		// A non-empty name rebuilds the bar data and a null name clears it. An empty string does
		// neither and keeps the current data, though the change event still fires.
		if(activeReferenceName != null && activeReferenceName.length() > 0)
			createBarData();
		
		if(activeReferenceName == null)
		{
			barInfoByRow.clear();
			referenceTypes = null;
		}
		fireTableDataChanged();
		
		// errorText is never reassigned, so null is returned in every case.
		return errorText;
	}

	private void setCategoryRelationship(CategoryRelationship categoryRelationship_)
	{
		categoryRelationship = categoryRelationship_;
		createCategoryCases(categoryRelationship_);

		setActiveReference(activeReferenceName);
	}
	
	private void createBarData()
	{
		calculateBarInfoData();
		referenceTypes = calculateReferenceTypes();
		referenceColorMapping = createReferenceColorMapping(referenceTypes);
	}
	
	private HashMap createReferenceColorMapping(String[] referenceTypes_)
	{
		HashMap referenceColorMapping_ = new HashMap();
		if(referenceTypes_ != null)
		{
			int colorIndex = 0;
			for(int index = 0;index<referenceTypes_.length;++index)
			{
				String barName = referenceTypes_[index];
				// Colours are handed out in turn and wrap round, so with 3 colours and 5 types the
				// types get colours 0, 1, 2, 0, 1. referenceValueColors must hold at least one
				// colour whenever there are types.
				referenceColorMapping_.put(barName, referenceValueColors[colorIndex]);
				colorIndex = (colorIndex + 1 < referenceValueColors.length ? colorIndex+1 : 0);
			}
		}
		return referenceColorMapping_;
	}

	private void calculateBarInfoData()
	{
		barInfoByRow.clear();		
	}
	
	private String[] calculateReferenceTypes()
	{
		String[] responseIDs = null;
		
		HashSet referenceTypeSet = new HashSet();
		if(responseIDs != null && activeReferenceName != null)
		{
			for(int index = 0;index<responseIDs.length;++index)
			{
				String id = responseIDs[index];
				String referenceText = "need to do BarChartTableModel.calculateReferenceTypes";
				
				referenceTypeSet.add(referenceText);
			}
		}		

		// The set drops duplicate reference texts before they are returned as an array.
		return (String[])referenceTypeSet.toArray(new String[referenceTypeSet.size()]);
	}	

	// private Methods
	private void createCategoryCases(CategoryRelationship categoryRelationship_)
	{
	}

	public int getRowCount()
	{
		return getCatagoryCount();
	}
	
	protected int getCatagoryCount()
	{
		// No category cases means zero rows rather than an error.
		return (categoryCases != null ? categoryCases.length : 0);
	}

	public int getColumnCount()
	{
		return COL_NAMES.length;
	}

	// SortableTableModel interface implementation
	public Class getSortColumnClass(int columnIndex)
	{
		return getColumnClass(columnIndex);
	}

	public Object getSortValueAt(int rowIndex, int columnIndex)
	{
		// The graph column sorts by the selection percent, because its own clipboard value is
		// always an empty string and would give no order.
		if(columnIndex == GRAPH_PROPORTION_COL)
			columnIndex = SELECTION_PERCENT_COL;
		return getClipboardValueAt(rowIndex, columnIndex);
	}	

	public Object getClipboardValueAt(int rowIndex, int columnIndex)
	{
		Object value = getValueAt(rowIndex, columnIndex);
		
		// The graph column is copied as an empty string whatever its cell value.
		if(columnIndex == GRAPH_PROPORTION_COL)
			value = "";
		return value;
	}

	public Object getValueAt( int row, int column )
	{
		return null;
	}

	public String getCategoryForRow(int row)
	{
		// row must be inside categoryCases, and a null case at that row gives a null ID.
		CategoryRelationship.CategoryCase catCase = categoryCases[row];
		return catCase != null ? catCase.getID() : null;
	}
	
	private String[] getResponsesForCategory(CategoryRelationship.CategoryCase catCase)
	{
		return getResponsesForCategory(catCase.getID());
	}
	
	public String[] getResponsesForCategory(String categoryID)
	{
		return null;
	}
	
	private BarInfo[] createSingleCategoryBarInfo(String categoryID, String[] responses, double maxPatternCount)
	{
		// Builds a one-element array whose BarInfo is keyed by the category ID and carries the
		// category and its responses as user data.
		SubSelectionUserData userData = new SubSelectionUserData.CategoryResponsesData(categoryID, responses);
		BarInfo barInfo = new BarInfo(categoryID, maxPatternCount, 1.0, userData);
		return new BarInfo[]{barInfo};		
	}

	private BarInfo[] createBarInfos(String[] categoryResponseIDs, double maxPatternCount)
	{
		ArrayList barInfos = new ArrayList();
		return(BarInfo[])barInfos.toArray(new BarInfo[barInfos.size()]);
	}
	
	public void do100PercentBars(boolean value)
	{
		do100PercentBars = value;
		// Re-running setActiveReference rebuilds the bars for a non-empty reference and fires a
		// full table change, so the new setting takes effect.
		setActiveReference(activeReferenceName);
	}

	public boolean is100PercentBars()
	{
		return do100PercentBars;
	}

	public String getColumnName(int col)
	{
		return COL_NAMES[col];
	}

	public Class getColumnClass(int col)
	{
		return CLASS_TYPES[col];
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	public void dispose()
	{
		// After dispose the model must not be reused, because setActiveReference and
		// do100PercentBars reach barInfoByRow, which is null from here on.
		if(referenceColorMapping != null)
		{
			referenceColorMapping.clear();
			referenceColorMapping = null;
		}
		
		if(barInfoByRow != null)
		{
			barInfoByRow.clear();
			barInfoByRow = null;
		}

		if(categoryRelationship != null)
		{
			categoryRelationship = null;
		}
	}	
}
