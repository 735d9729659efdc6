/*
 * Holds the DataFlavor constants that transferables and drop targets in this package compare when
 * exchanging data by drag and drop. Each is built from a representation class and a readable name,
 * and the class gives the type of object that getTransferData returns for that flavor.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTreeTransferable;

import java.awt.datatransfer.DataFlavor;

/**
 * Data transfer flavors used by drag and drop.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface RosettaFlavors {

	/** Category flavor */
	public static final DataFlavor CATEGORY_FLAVOR =
		new DataFlavor(CategoryTreeTransferable.CategoryInfo.class, "CategoryFlavor");
    /** Master filter flavor */
    public static final DataFlavor MASTER_FILTER_FLAVOR =
		new DataFlavor(MasterFilterTransferInfo.class, "MasterFilter");
    /**  Response id flavor */
    public static final DataFlavor RESPONSE_ID_FLAVOR =
		new DataFlavor(ResponseIdInfo.class, "ResponseIdInfo");
	/**
	 * Its representation class differs from that of CATEGORY_ELEMENTS_FLAVOR below, so the two
	 * flavors do not compare as equal.
	 */
	public static final DataFlavor CATEGORY_ELEMENT_ID_FLAVOR=
		new DataFlavor(CategoryElementsTransferInfo.class, "CategoryElemets");
    public static final DataFlavor CATEGORY_NODES_FLAVOR =
    	new DataFlavor(CategoryTreeTransferable.NodeInfo.class, "NodeInfo");
    public static final DataFlavor CATEGORY_ELEMENTS_FLAVOR =
        new DataFlavor(CategoryTreeTransferable.CategoryElementsInfo.class, "CategoryElementsFlavor");
}
