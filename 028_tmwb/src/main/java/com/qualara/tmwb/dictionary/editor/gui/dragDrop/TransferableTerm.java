/*
 * Carries dragged term-table rows, and is also declared Serializable. TERM_FLAVOR gives the
 * TermTableRow array, and the string flavor gives the terms joined by commas, built once at
 * construction. isDataFlavorSupported checks only the representation class, the same test
 * getTransferData uses. SubstitutionTableDropTarget checks for this flavor but takes the row from
 * the dictionary tree, not from this object.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

/**
 * This class is responsible for serializing dragged term data  
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft SPSS Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Inc.\r\n\r\n")
public class TransferableTerm implements Serializable, Transferable {
public static DataFlavor TERM_FLAVOR = new DataFlavor(TermTableRow.class, "term");

private DataFlavor flavors[] = { TERM_FLAVOR, DataFlavor.stringFlavor };

private TermTableRow theData[];
private String stringData;
public TransferableTerm(TermTableRow input[]) {
	theData = input;
	stringData = getTextFromTerms();
}

public synchronized DataFlavor[] getTransferDataFlavors() {
	return flavors;
}

public boolean isDataFlavorSupported(DataFlavor flavor) {
	// Any flavor whose representation class is TermTableRow or String counts as supported,
	// whatever its MIME type, matching the branches of getTransferData.
	if (flavor.getRepresentationClass() == TermTableRow.class || flavor.getRepresentationClass() == 	java.lang.String.class)											 						
			return true;
	return false;
}

public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, java.io.IOException {

	if (flavor.getRepresentationClass() == TermTableRow.class) {
			return theData;
	} else if (flavor.getRepresentationClass() == String.class) {
			return stringData;
	} else
			throw new UnsupportedFlavorException(flavor);
}

private String getTextFromTerms() {
	StringBuffer sb = new StringBuffer("");
	for (int i = 0; i < theData.length; i++) {					
			if (i > 0) 											sb.append(",");					
			// Each row gives getTerm().getTerm(); for example, rows for "apple" and "pear" give
			// "apple,pear".
			sb.append(theData[i].getTerm().getTerm());
	}
	return sb.toString();
}

}
