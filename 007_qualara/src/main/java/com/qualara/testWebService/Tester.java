/*
 * Declares an empty JFrame subclass with no members of its own; the progress dialog takes one as
 * its owner window.
 */
package com.qualara.testWebService;

import com.qualara.copyright.Copyright;

import javax.swing.JFrame;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class Tester extends JFrame
{
}
