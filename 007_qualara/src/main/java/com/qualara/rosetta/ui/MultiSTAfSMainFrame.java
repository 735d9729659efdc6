/*
 * Shows an 800x600 launcher window whose toolbar button opens a new TM4CMainFrame on each press
 * and records it in tm4CMainFrameList. UIApp.startup() runs while the panel is built, before any
 * frame can be launched. Each launched frame gets its own closing listener that calls
 * processWindowClosing(false). Closing the launcher walks the recorded list and hides, disposes
 * and exits each frame in it.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class MultiSTAfSMainFrame extends JFrame {
	DefaultUIApplication ui_1;
	DefaultUIApplication ui_2;
	/**
	 * Raw list holding every TM4CMainFrame launched from the toolbar; it is read back only when
	 * the launcher window closes.
	 */
	ArrayList tm4CMainFrameList = new ArrayList();
	
	public MultiSTAfSMainFrame() {
		// Closing the launcher tears down every session it started, not just the launcher itself.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent event) {
				removeSTAfSSessions();
			}
		});
		createPanelComponents();
	}
	
	private void createPanelComponents() {
		UIApp.startup();
		
		JToolBar toolBar = new JToolBar();
		JButton button = new JButton("Launch STAfS");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final TM4CMainFrame tm4CMainFrame = new TM4CMainFrame();
				tm4CMainFrame.setVisible(true);
				tm4CMainFrame.addWindowListener(
						new WindowAdapter() {
							public void windowClosing(final WindowEvent event) {
								tm4CMainFrame.processWindowClosing(false);
							}
						});
				tm4CMainFrameList.add(tm4CMainFrame);
			}
		});
		toolBar.add(button);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(toolBar, BorderLayout.NORTH);
		getContentPane().add(mainPanel);
		setSize(800,600);
		mainPanel.setBackground(new Color(0x49,0x8d,0xc8));
	}
	
	/**
	 * A frame is shut down only if this exact object is in the list, compared by reference rather
	 * than equals; a null argument matches nothing. A matched frame is hidden first, then
	 * disposeFrame and doExit run in that order.
	 */
	private void removeSTAfSSession(TM4CMainFrame tm4CMainFrame) {
		for (int index = 0; index < tm4CMainFrameList.size(); index++) {
			TM4CMainFrame tm4CMainFrameFromList = (TM4CMainFrame)tm4CMainFrameList.get(index);
			if (tm4CMainFrame != null && tm4CMainFrameFromList == tm4CMainFrame) {
				tm4CMainFrameFromList.remove(tm4CMainFrame);
				tm4CMainFrame.setVisible(false);
				tm4CMainFrame.disposeFrame();
				tm4CMainFrame.doExit();
				tm4CMainFrame = null;
			}
		}
	}

	private void removeSTAfSSessions() {
		// Each recorded frame is looked up again by removeSTAfSSession, so a null entry in the
		// list is skipped there.
		for (int index = 0; index < tm4CMainFrameList.size(); index++) {
			TM4CMainFrame tm4CMainFrame = (TM4CMainFrame)tm4CMainFrameList.get(index);
			removeSTAfSSession(tm4CMainFrame);
		}
	}
}
