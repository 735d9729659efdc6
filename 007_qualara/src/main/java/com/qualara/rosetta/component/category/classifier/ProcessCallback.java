/*
 * Callbacks a long-running classification job uses to talk with its caller. Through them the job
 * polls for a cancel request, reports progress text, sets an internal message and marks itself
 * finished.
 */
package com.qualara.rosetta.component.category.classifier;

import com.qualara.copyright.Copyright;

@Copyright(value = "\r\n" + 
        "\r\n" + 
        "Licensed Materials - Property of IBM\r\n" + 
        "\r\n" + 
        "IBM SPSS Products: Text Analytics\r\n" + 
        "\r\n" + 
        "(C) Copyright IBM Corp. 2003, 2011\r\n" + 
        "\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
        "Schedule Contract with IBM Corp.\r\n" + 
  "\r\n")
  
public interface ProcessCallback {
    public boolean isCancelRequested();
    public void reportProgress(String message);
    public void setInternalMessage(String message);
    public void setIsDone(boolean done);
}
