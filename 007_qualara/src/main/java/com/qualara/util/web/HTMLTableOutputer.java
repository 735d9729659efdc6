/*
 * Renders a Swing TableModel, or a chosen subset of its rows and columns, as HTML table markup,
 * either into a Writer or as a String. Each body cell is produced by an HTMLCellOutputer chosen
 * first from a per-column override in the column manager, then by the column's class, walking up
 * its superclasses to the Object default. An HTMLTableLook supplies the table's opening markup and
 * the looks for corner, row-header, column-header and body cells. Row -1 stands for the
 * column-name row and column -1 for a numbered row label. An optional header model adds leading
 * columns drawn by the header cell outputer. appendStyles gathers style info from the look and the
 * class outputers.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor SPSS Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class HTMLTableOutputer
{
    // for putting in cell
    public final static int ALIGN_CENTER = 0;
    public final static int ALIGN_LEFT = 1;
    public final static int ALIGN_RIGHT = 2;
    static final int HEADER_BACKGROUND = 9;
    // leave hooks for subclasses
    protected boolean fCreateDefaultRowHeader = true;
    protected String fFontFamily = "Verdana, arial, geneva, helvetica, sans-serif";
    protected boolean fCanBold = true;
    private final static String HTML_ROW_FORMAT = "<TD  CLASS=\"{0}\" ALIGN=CENTER NOWRAP><NOBR>{1}</NOBR></TD>";
    private final static String HTML_CELL_FORMAT = "<FONT CLASS=\"{0}\">{1}</FONT>";
    private final static String TABLE_BORDER_START = "<TABLE WIDTH=\"{0}\" BORDER=\"{1}\" cellspacing=\"{2}\" cellpadding=\"{3}\">";
    // convenience
    private TableModel fTableModel;
    private TableModel fHeaderModel;
    private HTMLTableLook fHTMLTableLook;
    protected Hashtable fOutputerByColumnClassHash = new Hashtable(4);
    protected HTMLCellOutputer fHTMLHeaderCellOutputer;
    protected HTMLColumnManager fColumnManager;
    protected HTMLDataFormatManager fDataFormatManager;
    private Locale fLocale = Locale.getDefault();
    
    /**
     * Without a header model the table gets a numbered row-label column and a column-name row; a
     * null look is replaced by DefaultHTMLTableLook inside initialize.
     */
    public HTMLTableOutputer(Locale locale, TableModel themodel)
        {
        initialize(locale, themodel, null, null);
        }
    
    public HTMLTableOutputer(Locale locale, TableModel themodel, TableModel headermodel)
        {
        initialize(locale, themodel, headermodel, null);
        }
    
    public HTMLTableOutputer(Locale locale, TableModel themodel, HTMLTableLook look)
        {
        initialize(locale, themodel, null, look);
        }

    public HTMLTableOutputer(Locale locale, TableModel themodel, TableModel headermodel, HTMLTableLook look)
        {
        initialize(locale, themodel, headermodel, look);
        }
    
    /**
     * Unlike initialize, which stores whatever it is given, a null locale is ignored here and the
     * previous one is kept.
     */
    public void setLocale(Locale locale) {
        if(locale != null) {
            fLocale = locale;
        }
    }
    
    /**
     * createDefaultOutputers must run first, because initializeDefaultOutputers iterates the class
     * map and sets the look on fHTMLHeaderCellOutputer, which is still null before then. Supplying
     * a header model switches off the default row header.
     */
    protected void initialize(Locale locale, TableModel themodel, TableModel headermodel, HTMLTableLook look)
        {
        fLocale = locale;
        fColumnManager = new HTMLColumnManager(this);
        fDataFormatManager = new HTMLDataFormatManager();
        fTableModel = themodel;
        if (headermodel != null)
            {
            fHeaderModel = headermodel;
            fCreateDefaultRowHeader = false;
            }
        
        if (look == null)
            look = new DefaultHTMLTableLook();
        fHTMLTableLook = look;
        createDefaultOutputers();    // must be called before initializeDefaults
        initializeDefaultOutputers(fHTMLTableLook);
        }
    
    /**
     * A null look is ignored; otherwise every registered class outputer gets the new body cell
     * look and the header outputer gets the row-header look.
     */
    public void setHTMLTableLook(HTMLTableLook look)
        {
        if (look != null)
            {
            fHTMLTableLook = look;
            reinitializeDefaultOutputers();
            }
        }
    
    /**
     * Outputers registered through setHTMLCellOutputerForClass do not get the look's body cell
     * look until this is called.
     */
    public void reinitializeDefaultOutputers()
        {
        initializeDefaultOutputers(fHTMLTableLook);
        }
    
    public void setDefaultHTMLCellOutputer(HTMLCellOutputer outputer)
        {
        setDefaultHTMLCellOutputer(outputer, false);
        }
    
    /**
     * With replace set, every class mapping, including those for subclasses such as Number, is
     * discarded before the Object entry is installed.
     */
    public void setDefaultHTMLCellOutputer(HTMLCellOutputer outputer, boolean replace)
        {
        if (replace)
            fOutputerByColumnClassHash = new Hashtable(4);
        setHTMLCellOutputerForClass(Object.class, outputer);
        }
    
    public HTMLCellOutputer getDefaultHTMLCellOutputer()
        {
        return getHTMLCellOutputerForClass(Object.class);
        }
    
    /**
     * A null outputer removes the mapping for that class, so lookups for it fall through to its
     * superclass.
     */
    public void setHTMLCellOutputerForClass(Class theclass, HTMLCellOutputer outputer)
        {
        if (outputer != null)
            fOutputerByColumnClassHash.put(theclass, outputer);
        else
            fOutputerByColumnClassHash.remove(theclass);
        
        if (outputer instanceof DefaultHTMLCellOutputer)
        	((DefaultHTMLCellOutputer)outputer).setColumnManager(fColumnManager);
        }
    
    /**
     * col is a model column index; a column override set through setColHTMLCellOutputer wins over
     * any class-based outputer.
     */
    public HTMLCellOutputer getHTMLCellOutputer(int col)
        {
        Class theclass = fTableModel.getColumnClass(col);
        HTMLCellOutputer outputer = fColumnManager.getColHTMLCellOutputer(col);
        if (outputer == null)
            outputer = getHTMLCellOutputerForClass(theclass);
        return outputer;
        }
    
    /**
     * Walks the superclass chain recursively. For example, an Integer column with only Number and
     * Object registered resolves to the Number outputer. Reaching past Object, or starting from an
     * interface, gives null.
     */
    public HTMLCellOutputer getHTMLCellOutputerForClass(Class theclass)
        {
        if (theclass == null)
            return null;
        
        Object outputer = fOutputerByColumnClassHash.get(theclass);
        if (outputer != null)
            return (HTMLCellOutputer)outputer;
        else
            return getHTMLCellOutputerForClass(theclass.getSuperclass());
        }
    
    public void setColDataFormatter(int index, TableDataFormatter dataFormatter) {
        fDataFormatManager.setColDataFormatter(index, dataFormatter);
    }
    
    public void setClassDataFormatter(Class theClass, TableDataFormatter dataFormatter) {
        fDataFormatManager.setClassDataFormatter(theClass, dataFormatter);
    }
    
    protected void createDefaultOutputers()
        {
        fOutputerByColumnClassHash.put(Object.class, new DefaultHTMLCellOutputer());
        fHTMLHeaderCellOutputer = new DefaultHTMLCellOutputer();
        }
    
    protected void initializeDefaultOutputers(HTMLTableLook look)
        {
        if (look != null)
            {
            Enumeration o = fOutputerByColumnClassHash.elements();
            HTMLCellOutputer outputer = null;
            while (o.hasMoreElements())
                {
                outputer = (HTMLCellOutputer)o.nextElement();
                outputer.setCellLook(look.getBodyCellLook());
                if (outputer instanceof DefaultHTMLCellOutputer)
                	((DefaultHTMLCellOutputer)outputer).setColumnManager(fColumnManager);
                }
            fHTMLHeaderCellOutputer.setCellLook(look.getRowHeaderCellLook());
            }
        }
    
    /**
     * Starts from the look's styles and appends each class outputer's styles in Hashtable
     * enumeration order, without removing duplicates. This returns null only when the look is null
     * or has no styles and no outputer is registered.
     */
    protected StyleInfo[] getStyles() 
        {
        StyleInfo[] styleInfos = ((fHTMLTableLook != null) ? fHTMLTableLook.getStyles() : null);

        Enumeration o = fOutputerByColumnClassHash.elements();
        HTMLCellOutputer outputer = null;
        while (o.hasMoreElements())
            {
            outputer = (HTMLCellOutputer)o.nextElement();
            
            if (styleInfos == null)
                styleInfos = outputer.getStyles();
            else
                styleInfos = mergeStyleInfos(styleInfos, outputer.getStyles());
            }
        return styleInfos;
        }
    
    /**
     * Concatenates the two arrays. Lengths 3 and 2 give a 5-element array with the second array's
     * entries at indexes 3 and 4. Neither argument may be null.
     */
    protected StyleInfo[] mergeStyleInfos(StyleInfo[] styleInfo1, StyleInfo[] styleInfo2) 
        {
        StyleInfo[] dNewArray = new StyleInfo[styleInfo1.length+styleInfo2.length];
        System.arraycopy(styleInfo1, 0, dNewArray, 0, styleInfo1.length);
        System.arraycopy(styleInfo2, 0, dNewArray, styleInfo1.length, styleInfo2.length);
        return dNewArray;        
        }
    
    public void writeModelHtmlRepresentation(Writer writer, int[] selectedRows) throws IOException
        {
        writeModelHtmlRepresentation(writer, selectedRows, getArrayForAllColumns(fTableModel));
        }
    
    public void writeModelHtmlRepresentation(Writer writer) throws IOException
        {
        writeModelHtmlRepresentation(writer, getArrayForAllRows(fTableModel), getArrayForAllColumns(fTableModel));
        }
    
    public String getModelHtmlRepresentation(int[] selectedRows) throws IOException
        {
        return getModelHtmlRepresentation(selectedRows, getArrayForAllColumns(fTableModel));
        }
     
    public String getModelHtmlRepresentation() throws IOException
        {
        return getModelHtmlRepresentation(getArrayForAllRows(fTableModel), getArrayForAllColumns(fTableModel));
        }
    
    /**
     * Closing the BufferedWriter flushes its buffer into the CharArrayWriter. Without the close,
     * toString could return truncated markup.
     */
    public String getModelHtmlRepresentation(int[] selectedRows, int[] selectedColumns) throws IOException
        {
        CharArrayWriter carraywriter = new CharArrayWriter();
        BufferedWriter writer = new BufferedWriter(carraywriter);
        
        writeModelHtmlRepresentation(writer, selectedRows, selectedColumns);
        
        writer.close();
        return carraywriter.toString();
        }
    
    /**
     * The entries of selectedRows and selectedColumns are model indexes, and their order sets the
     * output order. Nothing is written when there is no model.
     */
    public void writeModelHtmlRepresentation(Writer writer, int[] selectedRows, int[] selectedColumns) throws IOException
        {
        if (fTableModel == null)
            return;
        
        int nCols;
        
        // write out the table borders from the look
        writer.write(HTMLUtilities.getTableHeaderHTML(fHTMLTableLook));
            
        // row -1 is the column header row
        for (int i = (fCreateDefaultRowHeader || (fHeaderModel != null) ? -1 : 0); i < selectedRows.length; i++)
        	{
            writer.write("\r\n");
            writer.write("<TR>");
        	writer.write("\r\n");
            nCols = selectedColumns.length;
        
	        // Handle auxiliary header model columns first
	        if (fHeaderModel != null) {
	        	// The header model's columns are always written in full and in model order,
	        	// regardless of selectedColumns.
	        	int nHeaderCols = fHeaderModel.getColumnCount();
                int[] selectedHeaderCols = new int[nHeaderCols];
                
    	        for(int k = 0; k < nHeaderCols; ++k) {
    	        	selectedHeaderCols[k] = k;
    	        }

	        	// On the column-name row, header model columns get their column names. On data
	        	// rows they show the same selected model row through the header cell outputer.
	        	for(int j = 0; j < nHeaderCols; ++j) {
	        		if((j != -1) && (i != -1)) {
	        			writer.write(makeHeaderCell(fHeaderModel, selectedRows[i], j));
	        		}
	        		else {
	        			writer.write(getHeaderCellText(fHeaderModel, i, j, selectedRows, selectedHeaderCols));
	        		}
		            writer.write("\r\n");
	        	}    		
	        }
        
	        // Handle table body cells, preceded by the default row header when enabled
	        for (int j = (fCreateDefaultRowHeader ? -1 : 0); j < nCols; ++j)
	        {
	            // Column -1 is the numbered label, and row -1 writes column names via
	            // getHeaderCellText. Every other cell goes through makeCell with model indexes, so
	            // per-column settings key on the model column, not the position in the output.
	            if((j != -1) && (i != -1)) {
	            	writer.write(makeCell(fTableModel, selectedRows[i], selectedColumns[j]));
	            }
	            else {
	            	writer.write(getHeaderCellText(fTableModel, i, j, selectedRows, selectedColumns));
	            }
	            writer.write("\r\n");
	        }        	
        	
	        writer.write("</TR>");
        }

        writer.write("\r\n");
        writer.write("</TABLE>");
        }
        
    protected String makeHeaderCell(TableModel tableModel, int row, int col) 
        {
        // All header model cells use the header cell outputer
        return fHTMLHeaderCellOutputer.getTableCellHTMLText(tableModel, fDataFormatManager, row, col);
        }
    
    /**
     * The outputer is resolved per call, so a column override or class mapping changed between
     * writes takes effect on the next write.
     */
    protected String makeCell(TableModel tableModel, int row, int col) 
        {
        // Get the specific cell outputter for the current column
        HTMLCellOutputer htmlCellOutputer = getHTMLCellOutputer(col);
        return htmlCellOutputer.getTableCellHTMLText(tableModel, fDataFormatManager, row, col);
        }
        
    /**
     * Fills HTML_ROW_FORMAT with the style as the CLASS attribute and a null value replaced by an
     * empty string. For example, ("5", "odd") gives a centred, non-wrapping TD of class "odd"
     * containing 5.
     */
    protected String createRowText(String value, String colStyle)
        {
        Object [] params = new Object[2];
        params[0] = colStyle;
        params[1] = (value == null) ? "" : value;
        
        String messageString = HTML_ROW_FORMAT;
        String returnString  = MessageFormat.format(messageString, params);
        return (returnString == null) ? "" : returnString;
        }

    /**
     * Returns an empty string for plain body coordinates, and also for a -1 column when no default
     * row header is in use. With the default header, the corner cell is written empty in the
     * corner look.
     */
    protected String getHeaderCellText(TableModel tableModel, int row, int col, int [] selectedRows, int [] selectedColumns) 
        {
        String fullyFormattedText = "";
        
        if((row == -1) || (col == -1)) {
            // headers
            String value = "";

            if ((row == -1) && (col == -1) && fCreateDefaultRowHeader) {
                // Upper left corner is an empty cell
                fullyFormattedText = HTMLUtilities.getTableCellHTMLText("", fHTMLTableLook.getCornerCellLook());
            }
            else {
        	    if (fCreateDefaultRowHeader) {        	    
        	        if (col == -1) {
        	            // Row labels use sequence numbering
        	            int ndx = selectedRows[row] + 1;
                        fullyFormattedText = HTMLUtilities.getTableCellHTMLText("" + ndx, fHTMLTableLook.getRowHeaderCellLook());
	                }
        	        else {
        	        	// Column labels come from the table model, based on selected column
        	            value = tableModel.getColumnName(selectedColumns[col]);
        	            fullyFormattedText = HTMLUtilities.getTableCellHTMLText(value, fHTMLTableLook.getColumnHeaderCellLook());
        	        }
        	    }
        	    else if (row == -1) {
        	    	// Use the model when a header/row label is needed
        	        value = tableModel.getColumnName(selectedColumns[col]);
        	        fullyFormattedText = HTMLUtilities.getTableCellHTMLText(value, fHTMLTableLook.getColumnHeaderCellLook());
        	    }
            }
	    }
			    
	    return fullyFormattedText;
	    }
    
    /**
     * Bold is always enabled here, whatever setCanBold stored, and the font family is this
     * instance's fFontFamily. Both are set on HTMLStyles through static calls before the styles
     * section is built and written in a single write.
     */
    public void appendStyles(Writer writer) throws IOException
        {
        if (writer == null)
            return;
        
        fCanBold = true;
        HTMLStyles.setCanBold(true);
        HTMLStyles.setFontFamily(fFontFamily);
        StringBuffer buff = new StringBuffer();
        StyleInfo[] styleInfo = getStyles();
        HTMLStyles.writeStylesSection(buff, styleInfo, null);
        writer.write(buff.toString());
        }

    public void setFontFamily(String fontFamily) 
        {
        fFontFamily = fontFamily;
        }

    public void setCanBold(boolean can) 
        {
        fCanBold = can;
        }

    public void setColStyleInfo(int col, StyleInfo si) 
        {
        fColumnManager.setColStyleInfo(col, si);
        }
    
    public void setColColor(int col, Color c) 
        {
        fColumnManager.setColColor(col, c);
        }
    
    public void setColBGColor(int col, Color c) 
        {
        fColumnManager.setColBGColor(col, c);
        }
    
    /**
     * Any value other than ALIGN_LEFT or ALIGN_RIGHT is stored as CENTER.
     */
    public void setColAlignment(int col, int alignment) 
        {
        fColumnManager.setColAlignment(col, getAlignmentString(alignment));
        }

    protected HTMLCellOutputer getColHTMLCellOutputer(int col) 
        {
        return fColumnManager.getColHTMLCellOutputer(col);
        }
    
    /**
     * The column manager is attached to a DefaultHTMLCellOutputer so that it can consult
     * per-column style, colour and alignment settings.
     */
    public void setColHTMLCellOutputer(int col, HTMLCellOutputer outputer)
        {                
        fColumnManager.setColHTMLCellOutputer(col, outputer);
        if (outputer instanceof DefaultHTMLCellOutputer)
        	((DefaultHTMLCellOutputer)outputer).setColumnManager(fColumnManager);
        }

    
    /**
     * The mapping is 1 to LEFT and 2 to RIGHT, and every other value, such as 0 or 7, gives
     * CENTER.
     */
    public String getAlignmentString(int alignment)
        {
        String value = "CENTER";
        if (alignment == HTMLTableOutputer.ALIGN_LEFT)
            value = "LEFT";
        else if (alignment == HTMLTableOutputer.ALIGN_RIGHT)
            value = "RIGHT";
            
        return value;
        }
        
    /**
     * Builds the identity selection; a model with 3 rows gives {0, 1, 2}, and an empty model gives
     * an empty array. Even then the column-name row is still written.
     */
    protected int[] getArrayForAllRows(TableModel tableModel)
        {
        int[] rows = new int [tableModel.getRowCount()];
        for (int i = 0; i < tableModel.getRowCount(); i++)
            rows[i] = i;
        return rows;
        }

    protected int[] getArrayForAllColumns(TableModel tableModel)
        {
        int[] cols = new int [tableModel.getColumnCount()];
        for (int i = 0; i < tableModel.getColumnCount(); i++)
            cols[i] = i;
        return cols;
        }
    /**
     * This count comes from the body model and does not include header model or row-label columns.
     */
    public int getColumnCount() {
    	return fTableModel.getColumnCount();
    }
}
