package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.model.PagedTableModel;

import javax.swing.table.DefaultTableModel;

/**
 * This class represents the table model used in for the term and type table models. It
 * is not meant to be instantiated directly, but rather its derivatives should be used.
 */
public abstract class MasterFilerUserObjectTableModel extends DefaultTableModel implements PagedTableModel 
{
    /**
     * Array of user objects that wrap master filters
     */
    private MasterFilterUserObject[] mfuObjects;
    String[] columnNames;
    protected final int applicationID;
    private PagingModel pagingModel;
    /**
     * Constructor for FilterTableModel.
     */
    protected MasterFilerUserObjectTableModel(int applicationID)
    {
        // With null settings, every column header is built with its plain, unfiltered label.
        this(applicationID, null);
    }
    /**
     * Constructor for FilterTableModel.
     */
    protected MasterFilerUserObjectTableModel(int applicationID, ExtractionFilterSettings filterSettings)
    {
        this.applicationID = applicationID;
        // Called from the base constructor, so subclass fields are not yet initialised when the
        // subclass implementation runs.
        setColumnNames( filterSettings  );
    }

    /**
     * @param paging The paging model to use.
     */
    public void setPagingModel(PagingModel paging)
    {
        this.pagingModel = paging;      
    }
    
    /**
     * @return The paging model, or <code>null</code> if none is set.
     */
    public PagingModel getPagingModel()
    {
        return pagingModel;      
    }
    
    /**
     * Set the user objects on this model.
     * @param objects The objects whose masterfilter components are
     * to be added as rows of this model.
     */
    public void setUserObjects( MasterFilterUserObject[] objects )
    {
        mfuObjects = objects;
        // Replaces the whole row set and fires a full data change event; the array is kept as
        // given, not copied.
        fireTableDataChanged( );
    }
    
    /**
     * Set the column names.
     * @param filterSettings The filtersettings used by the
     * document and global count columns to decide whether to display
     * additional info in their column headings, e.g. doc >= 5.
     */
    protected abstract void setColumnNames(ExtractionFilterSettings filterSettings);

    /**
     * Get the column that displays the terms.
     * @return The terms column.
     */
    public abstract int getTermColumn();
    
    /**
     * Get the column that displays whether the term is in
     * document.
     * @return The in document column.
     */
    public abstract int getInColumn();

    /**
     * Get the column that displays the type.
     * @return The type column.
     */
    public abstract int getTypeColumn();
    
    /**
     * Get the column that displays the global count.
     * @return The global column.
     */
    public abstract int getGlobalCountColumn();

    /**
     * Get the column that displays the document count.
     * @return The document column.
     */
    public abstract int getDocCountColumn();

    /**
     * Get the name of the term within the context of this
     * model.
     * @param mfuObject This user object's .name is to be 
     * displayed in the model.
     * @return The display label.
     */
    protected abstract String getConceptName(MasterFilterUserObject mfuObject);
 
    /**
     * Get the number of rows in the model.
     * @return The number of row.
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        // Returns 0 before setUserObjects and after dispose, so both states show an empty table.
        return mfuObjects != null ? mfuObjects.length : 0;
    }

    /**
     * Get the name of the a column.
     * @param column The column index in the model.
     * @return The column name.
     */
    public String getColumnName(int column)
    {
        // Indexes the array directly, so an out-of-range column throws; columnNames must already
        // be set by setColumnNames.
        return columnNames[column];
    }
    
    /**
     * Get number of columns in the model.
     * @return the number of columns in the model.
     *  {@link javax.swing.table.TableModel#getColumnCount()}
     */
    public int getColumnCount()
    {
        // A subclass that leaves columnNames unset gets a table with no columns, not an exception.
        return columnNames != null ? columnNames.length : 0;
    }

    /**
     * Method getFilterDocCount.
     * @param mfuObject
     * @return int
     */
    protected int getFilterDocCount( MasterFilterUserObject mfuObject )
    {
        return MasterFilterHelper.getFrequency(mfuObject.getFilter());
    }

    /**
     * Method getFilterGlobOcc.
     * @param mfuObject
     * @return long
     */
    protected long getFilterGlobOcc( MasterFilterUserObject mfuObject )
    {
        return MasterFilterHelper.getGlobalOcc(mfuObject.getFilter());
    }

    /**
     * Get the user object at a row in the model.
     * @param rowIndex The row in the model.
     * @return The user object, or <code>null</code> if one 
     * does not exist for <code>rowIndex</code>.
     */
    public MasterFilterUserObject getMasterFilterUserObjectAt( int rowIndex )
    {
        MasterFilterUserObject mfuObject = null;
        // Out-of-range or negative rows, and a model with no objects, give null instead of an
        // exception.
        if ( mfuObjects != null  && rowIndex >=0 && rowIndex < getRowCount())
        {
            mfuObject =  mfuObjects[rowIndex];
        }
        return mfuObject;
    }
    
  
    /**
     * Get the master filter at a row in the model.
     * @param realRow The row in the model (which is assumed
     * to represent the master filter's position in the 
     * extraction tree.
     * @return The master filter.
     */
    public MasterFilter getMasterFilterAt(int realRow)
    {
       // There is no null check, so a row outside the model throws a NullPointerException.
       return getMasterFilterUserObjectAt(realRow).getFilter();
    }
    

    /**
     * Get the document count filter value (e.g. 5 if the doc count 
     * filter is Doc >= 5 ).
     * @param filterSettings The FilterSettings for the extraction
     * panel.
     * @return The doc filter value, or -1 if doc count filter
     * is not constraining the display.
     */
    protected int getDocCountFilterValue(ExtractionFilterSettings filterSettings)
    {
        // -1 means no doc count filter; headers treat any value of 0 or less as unfiltered.
        return (filterSettings != null) ? 
            filterSettings.getDocCountFilterValue() : -1;
    }

    /**
     * Get the global count filter value (e.g. 5 if the global count   
     * column filter is Global >= 5 ).
     * @param filterSettings The FilterSettings for the extraction
     * panel.
     * @return The global filter value, or -1 if global count
     * filter is not constraining the display.
     */
    protected int getGlobalCountFilterValue(ExtractionFilterSettings filterSettings)
    {
        return (filterSettings != null) ? 
            filterSettings.getGlobalCountFilterValue() : -1;
    }

    
    /**
     * Is the type column filtered by type.
     * @param filterSettings The FilterSettings for the extraction
     * panel.
     * @return <code>true</code> if there is a type filter.
     */
    private boolean isFilteredByType(ExtractionFilterSettings filterSettings)
    {
        // Null settings or null selected types count as not filtered by type.
        String[] typeFilters = (filterSettings != null) ? filterSettings.getSelectedTypes() : null;

        // A missing or empty list of selected types means no type filter.
        return ( typeFilters != null && typeFilters.length > 0 ) ? true: false;
    }

    
    /**
     * Get the column text for the document count
     * column. If the filter settings referenced the doc
     * column this text will reflect this:
     * e.g. doc(#) >= 3.
     * @param filterSettings The FilterSettings for the extraction
     * panel.
     * @return The header for the document count
     * column that reflects how the panel is currently
     * being filtered.
     */
    protected String getDocumentColumnText(ExtractionFilterSettings filterSettings)
    {

        int filterValue = getDocCountFilterValue(filterSettings);
        // Only a positive value adds it to the header; for example, 3 produces the formatted
        // "docColumn" message with 3, while 0 or -1 gives the plain label.
        return (filterValue > 0) ? 
            UILocale.getMessage("ExtractPanel.docColumn", filterValue) :
                UILocale.getLabel("ExtractPanel.docColumn");
    }
    /**
     * Get the column text for the global count
     * column. If the filter settings referenced the global
     * column this text will reflect this.
     * @param filterSettings The FilterSettings for the extraction
     * panel.
     * @return The header for the global count
     * column that reflects how the panel is currently
     * being filtered.
     */
    protected String getGlobalColumnText(ExtractionFilterSettings filterSettings)
    {
        int filterValue = getGlobalCountFilterValue(filterSettings);
        // Follows the same rule as the document column: a positive value adds the threshold,
        // anything else gives the plain label.
        return (filterValue > 0) ?
            UILocale.getMessage("ExtractPanel.globalColumn", filterValue) :
                UILocale.getLabel("ExtractPanel.globalColumn");
    }

    /**
     * Get the column text for the type column.
     * @param filterSettings The FilterSettings for the extraction
     * panel.
     * @return The header for the type
     * column that reflects how the panel is currently
     * being filtered.
     */
    protected String getTypeColumnText(ExtractionFilterSettings filterSettings)
    {
        boolean isFilteredByType = isFilteredByType(filterSettings);
        // The header only shows whether a type filter exists, not which types are selected.
        return isFilteredByType ?
            UILocale.getLabel("ExtractPanel.typeSelectedColumn") :
                UILocale.getLabel("ExtractPanel.typeColumn");
    }

    
    public void dispose()
    {
        // After this the model reports zero rows until setUserObjects is called again; column
        // names are kept.
        mfuObjects = null;
    }
    
    
    @Override
    public long getAbsoluteTableRow(int row){
        // With no paging model, the view row is already the absolute row.
        if (this.pagingModel == null)
            return row;
         // Converts a row on the current page into an index across all pages.
         return pagingModel.getAbsoluteRowIndex(pagingModel.getCurrentPage(), row);
    }

}
