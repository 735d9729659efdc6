package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.awt.Color;

/**
 * The default class for a TableLook.
 * The default fonts are all 100% size ("normal") and not bold.
 * Each table look comes with default styles that follow this
 * convention for default names:
 *  - BODY_STYLE_NAME = "bodyStyle"
 *  - COL_HEADER_STYLE_NAME = "colHeaderStyle"
 *  - ROW_HEADER_STYLE_NAME = "rowHeaderStyle"
 *
 */
@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example\r\n\r\n" +
    "Example Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n")
public class DefaultHTMLTableLook implements HTMLTableLook, HTMLConstants
{

/**
 * Definitions for default stylenames
 */
protected static final int NORMAL_SIZE = 100;

protected static final String BODY_STYLE_NAME = "bodyStyle";
protected static final String COL_HEADER_STYLE_NAME = "colHeaderStyle";
protected static final String ROW_HEADER_STYLE_NAME = "rowHeaderStyle";

/**
 * These static styles hold the default values. Each table look instance builds its own style
 * objects with the same values, so modifying a look's style changes only that table.
 */
protected static final StyleInfo BODY_STYLE =
    new StyleInfo(BODY_STYLE_NAME, "normal", Color.black, Color.white, NORMAL_SIZE, false);
protected static final StyleInfo ROW_HEADER_STYLE =
    new StyleInfo(ROW_HEADER_STYLE_NAME, "normal", Color.white, Color.gray, NORMAL_SIZE, false);
protected static final StyleInfo COL_HEADER_STYLE =
    new StyleInfo(COL_HEADER_STYLE_NAME, "normal", Color.white, Color.gray, NORMAL_SIZE, false);

/**
 * Default cell looks for body and headers
 */
protected HTMLCellLook fBodyCellLook = new DefaultHTMLCellLook(
    new StyleInfo(BODY_STYLE_NAME, "normal", Color.black, Color.white, NORMAL_SIZE, false), "CENTER");
/**
 * The corner has no look of its own. It is read and modified through this column header look.
 */
protected HTMLCellLook fColumnHeaderCellLook = new DefaultHTMLCellLook(
    new StyleInfo(COL_HEADER_STYLE_NAME, "normal", Color.white, Color.gray, NORMAL_SIZE, false), "CENTER");
protected HTMLCellLook fRowHeaderCellLook = new DefaultHTMLCellLook(
    new StyleInfo(ROW_HEADER_STYLE_NAME, "normal", Color.white, Color.gray, NORMAL_SIZE, false), "CENTER");

/**
 * The method returns a list of styles used by this table look.
 * @return StyleInfo[] used by this table look.
 */
@Override
public StyleInfo[] getStyles()
{
    // The order is body, row header, column header, and callers indexing this array depend on it.
    return new StyleInfo[] { fBodyCellLook.getStyleInfo(), fRowHeaderCellLook.getStyleInfo(), fColumnHeaderCellLook.getStyleInfo() };
}

/**
 * Modify the HTMLCellLook property of the table header
 * with the properties set in the given cell look.
 *
 * @param HTMLCellLook the cell look whose settings are applied.
 */
public void modifyColumnHeaderCellLook(HTMLCellLook headerCellLook)
{
    fColumnHeaderCellLook.modifyCellLook(headerCellLook);
}


/**
 * Modify the HTMLCellLook property of the table row header label
 * with the properties set in the given cell look.
 *
 * @param HTMLCellLook the cell look whose settings are applied.
 */
public void modifyRowHeaderCellLook(HTMLCellLook headerCellLook)
{
    fRowHeaderCellLook.modifyCellLook(headerCellLook);
}


/**
 * Modify the HTMLCellLook property of the table header column label corner
 * with the properties set in the given cell look.
 * The corner shares the column header cell look.
 *
 * @param HTMLCellLook the cell look whose settings are applied.
 */
public void modifyCornerCellLook(HTMLCellLook cornerCellLook)
{
    // Changes the column header look too, because the corner and the column header share one
    // object.
    fColumnHeaderCellLook.modifyCellLook(cornerCellLook);
}


/**
 * Modify the HTMLCellLook property of the table body
 * with the properties set in the given cell look.
 *
 * @param HTMLCellLook the cell look whose settings are applied.
 */
public void modifyBodyCellLook(HTMLCellLook bodyCellLook)
{
    fBodyCellLook.modifyCellLook(bodyCellLook);
}


/**
 * @return the cell look of the corner.
 */
@Override
public HTMLCellLook getCornerCellLook()
{
    // Returns the same object as getColumnHeaderCellLook.
    return fColumnHeaderCellLook;
}


/**
 * Table body cell look
 * @return HTMLCellLook
 */
@Override
public HTMLCellLook getBodyCellLook()
{
    return fBodyCellLook;
}


/**
 * Table header cell look
 * @return HTMLCellLook
 */
@Override
public HTMLCellLook getColumnHeaderCellLook()
{
    return fColumnHeaderCellLook;
}


/**
 * Row header cell look
 * @return HTMLCellLook
 */
@Override
public HTMLCellLook getRowHeaderCellLook()
{
    return fRowHeaderCellLook;
}


@Override
public String getWidth()
{
    return "100%";  // default is the width of the parent document
}


@Override
public int getBorder()
{
    // A value in pixels, written to the table's border setting.
    return 2;    // default is two pixel border
}


@Override
public int getCellSpacing()
{
    return 0; // default is no spacing between the cells.
}


@Override
public int getCellPadding()
{
    return 0; // default is no padding between cell text border and text.
}
}
