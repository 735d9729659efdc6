package com.qualara.de.dms;

import com.qualara.util.iocv.Format;

/**
* IVariable holds the features of variable Dictionary items, such as
* label and formats.
 */
public interface IVariable extends IDictItem
{
	/**
	 * The variable label shown for the item; the variable name is separate.
	 */
	public void setLabel( String label );
	public String getLabel();

   	/** Sets the item's write format from the given Format with type, width and decimals set */
	public void setWriteFormat( Format format );

	/** Sets the sysfile data type, field width, and decimal places in the write format */
	public void setWriteFormat( int type, int width, int decimals );
	/**
	 * The write format is used when values are stored and the print format when they are shown.
	 * The two are set independently.
	 */
	public Format getWriteFormat( );

   	/** Sets the item's print format from the given Format with type, width and decimals set */
	public void setPrintFormat( Format format );

	/** Sets the sysfile data type, field width, and decimal places in the print format */
	public void setPrintFormat( int type, int width, int decimals );
	/**
	 * Returns whatever was set last by either overload.
	 */
	public Format getPrintFormat( );
}
