/*
 * Event carrying a free-form status string from its source; the string is stored as given, null
 * included, for ExtractionProgressListener.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)
public class ExtractionProgressEvent extends EventObject {


    private String status;

    public ExtractionProgressEvent(Object source, String status) {
        super(source);
        this.status = status;
    }

    public String getStatus () {
        return status;
    }

}
