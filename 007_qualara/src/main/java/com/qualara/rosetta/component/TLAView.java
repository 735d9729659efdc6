/*
 * Supplies a category view whose constructor forwards the caller's application ID together with
 * one fixed view name to CategoryView.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * The TLA table view. 
 * 
 *
 */
@Copyright("\r\n\r\n" + 
"Licensed Materials - Property of Example Company\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Company 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Company.\r\n" + 
"\r\n")

public class TLAView extends CategoryView {
    public TLAView(int applicationID) {
        // Every instance passes the same literal name, so only the application ID differs between
        // instances.
        super(applicationID, "TLA_VIEW");
    }
}
