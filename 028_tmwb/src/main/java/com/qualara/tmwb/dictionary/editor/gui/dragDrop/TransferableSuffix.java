/*
 * Carries dragged suffix data, set up once at construction. SUFFIX_FLAVOR gives the
 * SuffixDataClass array, and the string flavor gives the suffix names of all entries joined by
 * commas. getTransferData picks the form by the flavor's representation class.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/**
 * This class is responsible for serializing dragged suffix data  
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft SPSS Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Inc.\r\n\r\n")
public class TransferableSuffix implements Transferable {
public static DataFlavor SUFFIX_FLAVOR = new DataFlavor(SuffixDataClass.class, "Suffix");

private DataFlavor flavors[] = { SUFFIX_FLAVOR, DataFlavor.stringFlavor };

private SuffixDataClass theData[];
private String stringData;

public TransferableSuffix(SuffixDataClass input[]) {
	theData = input;
	stringData = getTextFromSuffix();
}

public synchronized DataFlavor[] getTransferDataFlavors() {
	return flavors;
}

public boolean isDataFlavorSupported(DataFlavor flavor) {
	for (int i = 0; i < flavors.length; i++) {					 
		if (flavor.equals(flavors[i])) {
							return true;
					}
	}
	return false;
}

public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, java.io.IOException {

	if (flavor.getRepresentationClass() == SuffixDataClass.class) {
			return theData;
	} else if (flavor.getRepresentationClass() == String.class) {
			return stringData;
	} else
			throw new UnsupportedFlavorException(flavor);
}

/**
 * Flattens the suffixes of every entry into one list; for example, entries holding [ing, ed] and
 * [s] give "ing,ed,s".
 */
private String getTextFromSuffix() {
	StringBuffer sb = new StringBuffer("");
	for (int i = 0; i < theData.length; i++) {
			Vector v = theData[i].getSuffixes();
			for (int j = 0; j < v.size(); j++) {
					// A comma goes before every name except the first name of entry 0, so if entry
					// 0 has no suffixes and entry 1 has [s], the text is ",s".
					if (i > 0 || j > 0) 							sb.append(",");
					// Each Vector element is cast to ProjSuffix; an element of another type throws
					// ClassCastException in the constructor.
					sb.append(((ProjSuffix)v.get(j)).getSuffixName());	
			}
	}
	return sb.toString();
}

}
