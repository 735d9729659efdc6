package com.qualara.util.event;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Root of events that can be broadcast. Events are dispatched based on class
 * type, so an event or its superclasses represent an event that can be
 * subscribed to.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface IEvent extends Serializable {

}
