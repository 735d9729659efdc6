/*
 * Tells the Betwixt XML writer to leave out an attribute only when its value is null, so
 * attributes holding any other string are written.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

import org.apache.commons.betwixt.AttributeDescriptor;
import org.apache.commons.betwixt.strategy.ValueSuppressionStrategy;

/**
 * Value suppression strategy that omits attributes with null values.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ZeroSuppressionStrategy extends ValueSuppressionStrategy {
    
    /**
     * Ignores the descriptor and decides from the value alone; an empty string returns false and
     * is still written.
     */
    public boolean suppressAttribute(AttributeDescriptor attribute, String value) {
        if (value == null) {
            return true;
        }
        return false;
    }
    
}
