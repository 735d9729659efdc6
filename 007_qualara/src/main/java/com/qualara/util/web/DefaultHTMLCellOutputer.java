package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example\r\n\r\n" +
    "Example Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n")
public class DefaultHTMLCellOutputer implements HTMLCellOutputer, HTMLConstants
{
/**
 * Every outputer starts with its own default look, so setCellStyle and setCellAlignment never
 * start from a null look.
 */
protected HTMLCellLook fCellLook = new DefaultHTMLCellLook();
protected HTMLColumnManager fColumnManager;

/**
 * Constructor
 *
 */
public DefaultHTMLCellOutputer()
{}


/**
 * Constructor
 * @param HTMLCellLook, nullable
 */
public DefaultHTMLCellOutputer(HTMLCellLook aLook)
{
    // A null look keeps the default look instead of clearing it.
    if (aLook != null) {
        fCellLook = aLook;
    }
}


/**
 * Set the HTMLCellLook applied to all this cell outputer's cells
 * @param HTMLCellLook, the new cellLook for this cell outputer.
 */
@Override
public void setCellLook(HTMLCellLook cellLook)
{
    // Unlike the constructor, this stores null as given.
    fCellLook = cellLook;
}

@Override
public HTMLCellLook getCellLook()
{
    return fCellLook;
}


/**
 * Set the style info for this cell outputer's cells
 *
 * @param StyleInfo
 */
public void setCellStyle(StyleInfo style)
{
    // Changes the shared look object, so any other holder of the same look sees the new style.
    fCellLook.setStyleInfo(style);
}


/**
 * Set the desired Alignment for this cell outputer's cells
 *
 * @param String
 */
public void setCellAlignment(String alignment)
{
    fCellLook.setAlignment(alignment);
}


/**
 * Sets the column manager to manage style info and alignment for specific columns.
 * Column settings apply when the column manager is set and has
 * specific style or alignment information for that column.
 * More general information is set with the setCellStyle, setCellAlignment methods.
 * @param HTMLColumnManager
 */
public void setColumnManager(HTMLColumnManager cm)
{
    fColumnManager = cm;
}


/**
 * The method returns a list of styles used by this cell outputer.
 * @return StyleInfo[] used by this outputer.
 */
@Override
public StyleInfo[] getStyles()
{
    // Reports only the outputer-level style. Per-column styles from the column manager are not
    // listed.
    return new StyleInfo[] { fCellLook.getStyleInfo() };
}


/**
 * Get the string at the given row and column
 *
 * @param TableModel
 * @param HTMLDataFormatManager
 * @param int row
 * @param int col
 * @return the formatted string, or an empty string if no data formatter is available.
 */
public String getFormattedStringAt(TableModel model, HTMLDataFormatManager dfm, int row, int col)
{
    // The format manager picks the formatter for each cell. When it has none, the cell text is
    // empty.
    TableDataFormatter dataFormatter = dfm.getDataFormatter(model, row, col);

    if (dataFormatter == null) {
        return "";
    } else {
        return dataFormatter.getFormattedStringAt(model, row, col);
    }
}


/**
 * Build the HTML table cell text for the given row and column,
 * applying the column style and alignment when they take precedence.
 */
@Override
public String getTableCellHTMLText(TableModel model, HTMLDataFormatManager dfm, int row, int col)
{
    String returnValue = "";

    String formattedString = getFormattedStringAt(model, dfm, row, col);
    StyleInfo styleInfo = getStyleInfoBasedOnPrecedence(model, row, col);
    // Cloned so the merge below never changes the style held by the cell look.
    StyleInfo cellStyle = (StyleInfo) getStyleInfo(model, row, col).clone();
    // Column alignment wins over the cell look's alignment whenever the column manager gives one.
    String alignment = (getHasPrecedenceAlignment(model, row, col) != null) ?
                       getHasPrecedenceAlignment(model, row, col) :
                       fCellLook.getAlignment();

    // When a column style overrides the cell style, the override is merged into the copy and
    // written out as inline attributes under a generated style name. Otherwise the cell is
    // rendered with the plain cell style.
    if (!styleInfo.equals(cellStyle)) {
        // Something is different.
        // Modify a copy of the cell look with the differences
        cellStyle.modify(styleInfo);
        cellStyle.autoCreateStyleName(true);
        returnValue =
            HTMLUtilities.getTableCellHTMLText(formattedString,
                                               cellStyle.getFontStyle(),
                                               String.valueOf(cellStyle.getSize().intValue() / 100 * 4),
                                               cellStyle.getColorString(),
                                               cellStyle.getBGColorString(),
                                               alignment,
                                               cellStyle.isBold());
    } else {
        returnValue = HTMLUtilities.getTableCellHTMLText(formattedString, cellStyle, alignment);
    }

    return returnValue;
}


/**
 * Retrieve the style that has color preference at the give column.
 * By default, return the style info set at the column level.
 *
 * @param int the column
 * @return StyleInfo the given style info for the given column.
 * Return null if none set.
 */
protected StyleInfo getHasPrecedenceStyleInfo(int col)
{
    // Null when there is no column manager or it has no style for this column. Callers then fall
    // back to the outputer style.
    return (fColumnManager != null && fColumnManager.getColStyleInfo(col) != null) ?
           fColumnManager.getColStyleInfo(col) :
           null;
}


/**
 * Retrieve the alignment that has preference at the give column.
 * By default, return the alignment set at the column level.
 *
 * @param TableModel
 * @param int the row
 * @param int the column
 * @return String the alignment for the given column.
 * Return null if none set.
 */
protected String getHasPrecedenceAlignment(TableModel model, int row, int col)
{
    // The row and model are unused here, so alignment precedence is decided per column only.
    return (fColumnManager != null && fColumnManager.getColAlignment(col) != null) ?
           fColumnManager.getColAlignment(col) :
           null;
}


/**
 * Retrieve the style for the given row and column.
 * By default, return the style info set at the outputer level.
 *
 * @param TableModel
 * @param int the row
 * @param int the column
 * @return StyleInfo the style info of this outputer's cell look.
 */
protected StyleInfo getStyleInfo(TableModel model, int row, int col)
{
    // Subclasses can override this to vary the style by row or column. The default ignores both.
    return fCellLook.getStyleInfo();
}


/**
 * By default, the column style takes precedence over the StyleInfo for the cell.
 */
protected StyleInfo getStyleInfoBasedOnPrecedence(TableModel model, int row, int col)
{
    StyleInfo hasPrecedeStyle = getHasPrecedenceStyleInfo(col);
    // A column style replaces the cell style whole here. Merging happens later, in
    // getTableCellHTMLText.
    return (hasPrecedeStyle != null) ? hasPrecedeStyle : getStyleInfo(model, row, col);
}
}
