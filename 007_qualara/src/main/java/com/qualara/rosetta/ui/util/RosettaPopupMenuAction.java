package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public interface RosettaPopupMenuAction
{

    /**
     * The values must stay distinct, because the factory methods in MoreDailogFactory dispatch on
     * them by equality.
     */
    public static final int ADD_CATEGORY_ACTION = 1; // action type
    public static final int MOVE_CATEGORY_ACTION = 2; // action type
    public static final int TYPE_ACTION = 3; // action type
    public static final int SYNONYM_ACTION = 4; // action type
    public static final int FORCE_IN_ACTION = 5; // response type
    public static final int FORCE_OUT_ACTION = 6; // response type
    /**
     * No factory method in MoreDailogFactory handles the NEWCAT types; passing one yields null.
     */
    public static final int FORCE_IN_NEWCAT_ACTION = 7; // response type
    public static final int FORCE_OUT_NEWCAT_ACTION = 8; // response type
    public static final int DATA_COLUMNS_ACTION = 9; // column type

    public static final int ADD_AND_RULE_TO_CATEGORY_ACTION = 10; // action type
    public static final int ADD_TO_ANNOTATION_ACTION = 11; // action type
    public static final int ADD_ALL_CATEGORY_ACTION = 12; // action type

}
