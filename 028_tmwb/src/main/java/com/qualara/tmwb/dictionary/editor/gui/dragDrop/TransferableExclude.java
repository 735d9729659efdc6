/*
 * Carries dragged exclude entries in two forms, set up once in the constructor. EXCLUDE_FLAVOR
 * gives the ExcludeDataClass array itself, and the standard string flavor gives a comma-joined
 * text. SubstitutionTableDropTarget checks EXCLUDE_FLAVOR first and passes the array to the table.
 * getTransferData chooses its answer by the flavor's representation class, not by exact flavor
 * equality.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This class is responsible for serializing dragged exclude data  
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft SPSS Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Inc.\r\n\r\n")
public class TransferableExclude implements Transferable {

    /**
     * Built from ExcludeDataClass, so its MIME type is the Java serialized-object type for that
     * class; isDataFlavorSupported matches against it with equals.
     */
    public static DataFlavor EXCLUDE_FLAVOR = new DataFlavor(ExcludeDataClass.class, "Exclude");

    /**
     * getTransferDataFlavors returns this array, so the order here is the order of preference
     * shown to drop targets.
     */
    DataFlavor flavors[] = { EXCLUDE_FLAVOR, DataFlavor.stringFlavor };

    ExcludeDataClass theData[];
    String stringData;

    public TransferableExclude(ExcludeDataClass input[]) {
        theData = input;
        // The text is built once here; theData keeps the caller's array, not a copy, so later
        // edits to its entries change the array result but not the text.
        stringData = getTextFromExclude();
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

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {

        // Any flavor whose representation class is ExcludeDataClass or String gets data here, even
        // one that isDataFlavorSupported would not list.
        if (flavor.getRepresentationClass() == ExcludeDataClass.class) {
            return theData;
        } else if (flavor.getRepresentationClass() == String.class) {
            return stringData;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    private String getTextFromExclude() {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < theData.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            // Term entries give their term and type entries give their type name; an entry of any
            // other kind adds nothing, but its comma is still written, so term a, other, type b
            // gives "a,,b".
            if (theData[i].getExclude() instanceof ProjExcludeTerm) {
                sb.append(((ProjExcludeTerm) theData[i].getExclude()).getTerm());
            } else if (theData[i].getExclude() instanceof ProjExcludeType) {
                sb.append(((ProjExcludeType) theData[i].getExclude()).getType().getTypeName());
            }

        }
        return sb.toString();
    }

}
