/*
 * Carries dragged substitution rows together with the table column the drag started from.
 * SYNONYM_FLAVOR gives the SynonymDataClass array, and the string flavor gives text. The column
 * decides the text: column 2 gives target names, column 3 gives every synonym string, and any
 * other column gives only the commas between rows. SubstitutionTransferHandler builds these
 * objects, and SubstitutionTableDropTarget refuses this flavor.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This class is responsible for serializing dragged synonym data  
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft SPSS Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Inc.\r\n\r\n")
public class TransferableSynonym implements Transferable {

    public static DataFlavor SYNONYM_FLAVOR = new DataFlavor(SynonymDataClass.class, "Synonym");

    DataFlavor flavors[] = { SYNONYM_FLAVOR, DataFlavor.stringFlavor };

    SynonymDataClass theData[];
    String stringData;
	/**
	 * Column index passed by the creator; getColumn returns it and the constructor uses it to
	 * shape the text.
	 */
	private int column;

    public TransferableSynonym(SynonymDataClass input[], int column) {
        theData = input;
        this.column = column;
        // column must be set before this call, because getTextFromSynonym reads it to decide what
        // text to produce.
        stringData = getTextFromSynonym();
    }

    public synchronized DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /**
     * @return Returns the column.
     */
    public int getColumn() {
        return column;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (int i = 0; i < flavors.length; i++) {
            if (flavor.equals(flavors[i])) {
                return true;
            }
        }
        return false;
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {

        if (flavor.getRepresentationClass() == SynonymDataClass.class) {
            return theData;
        } else if (flavor.getRepresentationClass() == String.class) {
            return stringData;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    private String getTextFromSynonym() {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < theData.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // For example, column 2 rows with targets A and B give "A,B", and column 3 rows with
            // synonyms [x, y] and [z] give "x,y,z".
            if (column == 2) {
            	sb.append(theData[i].getSynonym().getTargetName());
            } else if (column == 3) {
                String synonyms[] = theData[i].getSynonym().getSynonyms();
                for (int j = 0; j < synonyms.length; j++) {
                    if (j > 0)
                        sb.append(",");
                    sb.append(synonyms[j]);
                }
            }
        }
        return sb.toString();
    }
}
