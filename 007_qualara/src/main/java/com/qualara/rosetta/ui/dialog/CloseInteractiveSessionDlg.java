package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.util.ui.WindowUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog shown when closing an interactive session. It offers to save, exit
 * or close, each with its own button.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n"
    + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class CloseInteractiveSessionDlg extends OptionDialog
{
	/**
	 * Option code which indicates that we want to save the workflow.
	 */
	public static final int SAVE_OPTION = 100;
	/**
	 * Option code which indicates we want to close the application.
	 */
	public static final int EXIT_OPTION = 101;
	/**
	 * Option code which indicates that we are just closing the project.
	 */
	public static final int CLOSE_OPTION = 102;


	/**
	 * Kept so that getSession can look up the session for this dialog's application after
	 * construction.
	 */
	private int applicationID;


	/**
	 * Only doExtraction reads this button. The dialog does not show it, since it offers no
	 * extraction, so it stays unselected and doExtraction answers false.
	 */
	JRadioButton doExtractionRadioButtion = new JRadioButton();
	JRadioButton skipExtractionRadioButtion;


	/**
	 * Construct the dialog modal to the current application frame.
	 * 
	 * @param applicationID identifier for the application.
	 */
	public CloseInteractiveSessionDlg(int applicationID)
	{
		// The dialog is modal to its application's dialog frame, and 3 is passed through as the
		// option count of the underlying OptionDialog.
		super(UIApp.getDialogFrame(applicationID), UILocale.getLabel("CloseInteractiveSessionDlg.title"),//$NON-NLS-1$
		    true, OptionDialog.OK_ONLY_BUTTON, null, true, false);

		this.applicationID = applicationID;

		// The panel must be set before option button 0 is relabelled, because the panel's button
		// sizing reads that button's font.
		setPanel(new MainPanel());

		// Option button 0 is relabelled as Cancel, and recalcOptionButtons runs afterwards so the
		// layout fits the new text.
		AbstractButton button = getOptionButton(0);
		button.setText(UILocale.getLabel("CloseInteractiveSessionDlg.cancel"));
		recalcOptionButtons();


		// Centring runs last so it uses the final size, after the panel and the relabelled buttons
		// are in place.
		WindowUtil.centreOnScreen(this);
	}


	/**
	 * Get the current session.
	 * 
	 * @return the session.
	 */
	public UISession getSession()
	{
		return UIApp.getUISession(applicationID);
	}


	/**
	 * @return true if extraction is required
	 * 
	 * If true then extraction must be carried out before saving workflow.
	 */
	public boolean doExtraction()
	{
		return doExtractionRadioButtion.isSelected();
	}


	/**
	 * The main panel contents. This panel contains the save, exit and close
	 * buttons, each with a descriptive label.
	 */
	@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n"
	    + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
	    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	    + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	class MainPanel extends BaseRosettaPanel
	{
		/**
		 * Create the dialog interface.
		 */
		public MainPanel()
		{
			initPanel();
		}


		private void initPanel()
		{
			setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 10));
			setDefaultInsets(new Insets(1, 1, 4, 1));

			JPanel namePanel = createNamePanel();

			// The name panel spans two grid columns and takes all spare horizontal space, with no
			// vertical weight.
			add(namePanel, 0, 0, 2, 1, 1.0d, 0d);
		}


		private JPanel createNamePanel()
		{
			// Calculate the button width based on the width of the bigger name
			// their labels
			Dimension dim = CloseInteractiveSessionDlg.this.calculateButtonWidth();

			// Grid layout is a column of three rows. The help image sits at column 0, row 0, and
			// each row puts an action button in column 1 with its label in column 2.
			JPanel namePanel = new JPanel(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();

			constraints.gridy = 0;
			constraints.gridx = 0;
			constraints.insets = new Insets(2, 10, 1, 3);
			constraints.anchor = GridBagConstraints.WEST;

			JLabel label = new JLabel(UILocale.getImage("CloseInteractiveSessionDlg.help"));
			namePanel.add(label, constraints);

			// The save button shares row 0 with the help image.
			constraints.gridy = 0;

			JButton button = createSaveButton(dim);
			constraints.gridx = 1;
			namePanel.add(button, constraints);

			constraints.gridx = 2;
			label = new JLabel(UILocale.getLabel("CloseInteractiveSessionDlg.saveLabel"));//$NON-NLS-1$
			namePanel.add(label, constraints);

			constraints.gridy = 1;

			button = createExitButton(dim);
			constraints.gridx = 1;
			namePanel.add(button, constraints);

			constraints.gridx = 2;
			label = new JLabel(UILocale.getLabel("CloseInteractiveSessionDlg.exitLabel")); //$NON-NLS-1$
			namePanel.add(label, constraints);

			constraints.gridy = 2;

			button = createCloseButton(dim);
			constraints.gridx = 1;
			namePanel.add(button, constraints);

			constraints.gridx = 2;
			label = new JLabel(UILocale.getLabel("CloseInteractiveSessionDlg.closeLabel")); //$NON-NLS-1$
			namePanel.add(label, constraints);

			return namePanel;
		}


		private JButton createSaveButton(Dimension dim)
		{
			JButton button = ControlUtil.createButton(new AbstractAction()
			{
				@Override
                public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// The chosen option code is stored before the dialog hides, so a caller
					// blocked on the modal dialog reads SAVE_OPTION once it returns.
					CloseInteractiveSessionDlg.this.setValue(SAVE_OPTION);
					CloseInteractiveSessionDlg.this.setVisible(false);
				}
			}, "CloseInteractiveSessionDlg.save", true, false, false);//$NON-NLS-1$

			// A null size means the font metrics were unavailable, so the button keeps its natural
			// preferred size.
			if (dim != null)
			{
				button.setPreferredSize(dim);
			}

			return button;
		}


		private JButton createExitButton(Dimension dim)
		{
			JButton button = ControlUtil.createButton(new AbstractAction()
			{
				@Override
                public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// EXIT_OPTION is stored before hiding, for the same reason as the save button.
					CloseInteractiveSessionDlg.this.setValue(EXIT_OPTION);
					CloseInteractiveSessionDlg.this.setVisible(false);
				}
			}, "CloseInteractiveSessionDlg.exit", true, false, false);//$NON-NLS-1$

			if (dim != null)
			{
				button.setPreferredSize(dim);
			}

			return button;
		}


		private JButton createCloseButton(Dimension dim)
		{
			JButton button = ControlUtil.createButton(new AbstractAction()
			{
				@Override
                public void actionPerformed(java.awt.event.ActionEvent e)
				{
					// CLOSE_OPTION is stored before hiding, for the same reason as the save
					// button.
					CloseInteractiveSessionDlg.this.setValue(CLOSE_OPTION);
					CloseInteractiveSessionDlg.this.setVisible(false);
				}
			}, "CloseInteractiveSessionDlg.close", true, false, false);//$NON-NLS-1$

			if (dim != null)
			{
				button.setPreferredSize(dim);
			}

			return button;
		}

	}


	@Override
    public synchronized void doOK()
	{
		super.doOK();
		// Overwrites whatever value super.doOK set with 2.
		this.setValue(CANCEL_OPTION);
	}


	/*
	 * Calculate the database button width based on the text It should be
	 * desplayed
	 */
	private Dimension calculateButtonWidth()
	{
		// These are the strings for the buttons to test
		String[] labels = new String[] {
		    UILocale.getLabel("CloseInteractiveSessionDlg.exit"), //$NON-NLS-1$
		    UILocale.getLabel("CloseInteractiveSessionDlg.close"), //$NON-NLS-1$
		    UILocale.getLabel("CloseInteractiveSessionDlg.save") //$NON-NLS-1$
		};

		// The buttons are sized using option button 0's font, so all three share one width.
		AbstractButton button = getOptionButton(0);
		Font buttonFont = button.getFont();
		FontMetrics metrics = button.getFontMetrics(buttonFont);

		// -1 marks that no width was measured, and it makes the method return null.
		int maxWidth = -1;

		// In case of calling these method before the dialog created then
		// FontMetrics will be null

		if (metrics != null)
		{
			for (int i = 0; i < labels.length; i++)
			{
				String text = labels[i];
				int width = metrics.stringWidth(text);
				// Keeps the widest label. For example, widths of 40, 55 and 32 pixels give 55, and
				// the button becomes 105 wide.
				maxWidth = Math.max(width, maxWidth);
			}
		}

		// Add 50 to the calculated width
		return (maxWidth != -1) ? new Dimension(maxWidth + 50, button.getHeight()) : null;
	}


	@Override
	public HelpInfo getHelpInfo(Point location)
	{
		// Help is looked up by this dialog's runtime class.
		return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
	}


	@Override
	public void invokeHelp()
	{
		HelpManager.activateHelp(getHelpInfo(null));
	}
}
