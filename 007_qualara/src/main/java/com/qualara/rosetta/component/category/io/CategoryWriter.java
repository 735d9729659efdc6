/*
 * Declares a category writer type with no methods, so implementing it marks a class with that type
 * but requires no members.
 */
package com.qualara.rosetta.component.category.io;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface CategoryWriter {
}
