package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;

import javax.swing.JTree;

/**
 * Custom tree used on display categories
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractJTree extends JTree {

}
