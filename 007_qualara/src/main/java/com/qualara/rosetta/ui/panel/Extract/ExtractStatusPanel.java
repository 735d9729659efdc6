/*
 * Shows one bold status line in a panel and lets callers replace or read its text. It also keeps
 * its own visibility flag, which the setVisible override updates and isVisible returns.
 */
package com.qualara.rosetta.ui.panel.Extract;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ExtractStatusPanel extends JPanel {
	/**
	 * Starts true; only setVisible changes it, so isVisible reports the last value passed there.
	 */
	private boolean isVisible = true;
	private  JLabel statusLabel = new JLabel("Extract to generate term list");
	
	public ExtractStatusPanel() {
		super();
		setLayout(new BorderLayout());
		statusLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		add(statusLabel, BorderLayout.CENTER);
		statusLabel.setFont(getFont().deriveFont(Font.BOLD));
	}
	
	public void setStatusText(String s) {
		statusLabel.setText(s);
		repaint();
	}
	
	/**
	 * This method gets the current label status and returns the text.
	 * 
	 * @return String
	 */
	public String getStatus() {
		return statusLabel.getText();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		isVisible = b;
	}

	@Override
	public boolean isVisible() {
		return isVisible;
	}
}
