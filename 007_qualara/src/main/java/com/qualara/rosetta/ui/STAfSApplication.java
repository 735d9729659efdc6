/*
 * Declares what a top-level STAfS application exposes: its frame, panel and menu bar, a numeric
 * ID, switches between builder, Rosetta, cluster and TLA views, a dialog frame and callback to
 * set, and closing and disposal.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Interfaces to access the top level STAfS features of the application
 */

@Copyright(
"\r\n" + 
"\r\n" + 
"Licensed Materials - Property of Example Vendor\r\n" + 
"\r\n" + 
"Example Vendor Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Vendor 2003, 2014\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Vendor.\r\n" + 
"\r\n")
public interface STAfSApplication {
	public JFrame getFrame();
	public JPanel getSTAfSPanel();
	
	public JMenuBar getSTAfSMenubar();

	public int getApplicationID();

	public void doBuilderView();
	public void doRosettaView();
	
	public void dispose();
	public void setCLEFCallback(CLEFCallback clefCallback);
	public void setDialogFrame(JFrame dialogFrame);
	public void doClusterView();
	public void doTLAView();
	/**
	 * The flag tells whether the close came from the window's X button; what the result means is
	 * left to implementers.
	 */
	public boolean processWindowClosing(boolean windowCloseByX);

}
