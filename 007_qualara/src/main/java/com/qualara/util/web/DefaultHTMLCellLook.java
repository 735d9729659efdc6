package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.awt.Color;

@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example\r\n\r\n" +
    "Example Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n")
public class DefaultHTMLCellLook implements HTMLCellLook
{

/**
 * Constructor
 *
 */
public DefaultHTMLCellLook()
{
    this(null, null);
}


/**
 * Constructor
 *
 * @param StyleInfo styleInfo
 */
public DefaultHTMLCellLook(StyleInfo aStyleInfo)
{
    this(aStyleInfo, null);
}


/**
 * Constructor
 *
 * @param String alignment
 */
public DefaultHTMLCellLook(String anAlignment)
{
    this(null, anAlignment);
}


/**
 * Constructor
 *
 * @param StyleInfo styleInfo
 * @param String alignment
 */
public DefaultHTMLCellLook(StyleInfo aStyleInfo, String anAlignment)
{
    // A null style falls back to a fresh black-on-white, 100-size style, so each default look gets
    // its own StyleInfo instance.
    fStyleInfo = (aStyleInfo != null) ? aStyleInfo : new StyleInfo("blkTextWhiteBk", "normal", Color.black, Color.white, 100, true);
    // A null alignment falls back to "CENTER", so the look always has an alignment after
    // construction.
    fAlignment = (anAlignment != null) ? anAlignment : "CENTER";
}

protected StyleInfo fStyleInfo;
protected String fAlignment = "CENTER";

/**
 * Modify this cellLook with the given cellLook.
 * The values unique to this look are not changed,
 * only those that are set in the passed in look.
 *
 * @param HTMLCellLook cellLook
 */
@Override
public void modifyCellLook(HTMLCellLook aCellLook)
{
    // Style fields are merged through StyleInfo.modify. Alignment is replaced only when the other
    // look sets one, so a null alignment keeps the current value.
    fStyleInfo.modify(aCellLook.getStyleInfo());
    if (aCellLook.getAlignment() != null) {
        fAlignment = aCellLook.getAlignment();
    }
}


/**
 *  @return StyleInfo
 */
@Override
public StyleInfo getStyleInfo()
{
    return fStyleInfo;
}


/**
 * @return alignment
 */
@Override
public String getAlignment()
{
    return fAlignment;
}


/**
 * @param StyleInfo styleInfo
 */
@Override
public void setStyleInfo(StyleInfo aStyleInfo)
{
    // Stores the reference as given, so later changes to that StyleInfo show through this look.
    fStyleInfo = aStyleInfo;
}


/**
 * @param String alignment
 */
@Override
public void setAlignment(String anAlignment)
{
    fAlignment = anAlignment;
    
    int x = 1;
}
}
