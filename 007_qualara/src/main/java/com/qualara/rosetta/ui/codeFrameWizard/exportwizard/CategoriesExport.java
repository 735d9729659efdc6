/*
 * Runs a three-step wizard dialog that exports categories to a spreadsheet: choose a file, choose
 * a format, then preview and confirm. The three step panels are cards in one CardLayout, and the
 * cardState index (0, 1 or 2) must move in step with the shown card. next() and previous() change
 * both, then refresh which navigation buttons are enabled and which step label on the left is
 * highlighted. Finish asks before overwriting an existing file, then writes the preview panel's
 * rows through ExcelWriter. When there is no parent frame (the standalone main), closing the
 * wizard exits the JVM.
 */
package com.qualara.rosetta.ui.codeFrameWizard.exportwizard;

import com.qualara.cobalt_laf.CobaltLookAndFeel;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.SpreadSheetParser;
import com.qualara.rosetta.ui.dialog.DialogButtonProvider;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class CategoriesExport extends DialogButtonProvider {
 
	 
	public SpreadSheetParser parser;
	
	JSplitPane splitPane;
	JPanel leftPanel;
	JPanel rightPanel;
	JPanel cardPanel;
	
	CardLayout cardLayout;
	FileExportPanel fileExportPanel;
	FormatSelectPanel formatSelectPanel;
	PreviewConfirmPanel previewConfirmPanel;
	
	/**
	 * Index of the card on show: 0 is file, 1 is format, 2 is preview. The switches in
	 * enableNavigationButtons and highlightStateButtons assume it matches the CardLayout position.
	 */
	int cardState = 0;
	/**
	 * Read by callers through isCancelled and isOK once the wizard has closed.
	 */
	boolean cancelled = false;
	boolean ok = false;
	
	WizardButton fileNameButton;
	WizardButton formatButton;
	WizardButton previewConfirmButton;
	
	/**
	 * Card names for the CardLayout. next/previous step through the cards in the order
	 * initRightPanel adds them, not by these names.
	 */
	static final String FILE_CONSTRAINT = "FILE";
	static final String FORMAT_CONSTRAINT = "FORMAT";
	static final String PREVIEW_CONSTRAINT = "PREVIEW";

	static final String BACK_ACTION = "BACK";
	static final String NEXT_ACTION = "NEXT";
	
	static final double PREFERRED = TableLayout.PREFERRED;
	static final double FILL = TableLayout.FILL;
	
	Dimension dialogSize = new Dimension(800, 612);
	
	JPanel mainButtonPanel; 
	JPanel leftButtonPanel;
	JPanel rightButtonPanel;
	
	JButton backButton; 
	JButton nextButton;
	JButton finishButton;
	JButton cancelButton;
	JButton helpButton;
	
	Frame frame;
	private int applicationID;
	
    /**
     * Builds every component before enableNavigationButtons runs, because that method reads the
     * buttons and the file panel's text field. The title is only replaced when there is no parent
     * frame.
     */
    public CategoriesExport(Frame parent, String title, int applicationID)
    {
        super(parent,title,true);

        this.frame = parent;
        this.applicationID = applicationID;
        
        initComponents();
        if (parent==null)
        {
        	setTitle(UILocale.getLabel("CategoriesExport.WizardTitle"));
        }
        enableNavigationButtons();
        setPreferredSize(dialogSize);
        
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Ties the cancel button to the dialog's cancel handling.
        this.registerCancelActionComponent(cancelButton);
        pack();
        
        // Gives keyboard focus to the first step, so the user can type the file name at once.
        fileExportPanel.requestFocusInWindow();
        
        setLocationRelativeTo(parent);
        setVisible(true);
    }
    
    public FileExportPanel getFileExportPanel()
    {
    	return fileExportPanel;
    }
   
    public FormatSelectPanel getFormatSelectPanel()
    {
    	return formatSelectPanel;
    }
    
    public PreviewConfirmPanel getPreviewConfirmPanel()
    {
    	return previewConfirmPanel;
    }

	private void initComponents() {
		
		// Left must be built before right, because initRightPanel calls highlightStateButtons, and
		// that uses the step labels created here.
		initLeftPanel();
		initRightPanel();
		
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
		splitPane.setDividerLocation(0.3);
		
		this.add(splitPane);
	}
	

	private void initLeftPanel() {

        // One preferred-width column with 10px margins. The step labels go in rows 1, 3 and 5,
        // with 10px gaps between them.
        double[][] size = {{10, PREFERRED, 10}, {10, PREFERRED, 10, PREFERRED, 10, PREFERRED}};

        leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(Color.white);
        leftPanel.setOpaque(true);
		
		JLabel label = new JLabel( UILocale.getLabel("CategoriesExport.ImportSteps"));
		label.setBorder(new EmptyBorder(10,10,0,0));
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		
		JPanel wizardButtons = new JPanel(new TableLayout(size));
		
		leftPanel.add(label, java.awt.BorderLayout.NORTH);
		leftPanel.add(wizardButtons, java.awt.BorderLayout.CENTER);

		fileNameButton = new WizardButton(UILocale.getLabel("CategoriesExport.Step1FileName"));
		formatButton = new WizardButton(UILocale.getLabel("CategoriesExport.Step2Format"));
		previewConfirmButton = new WizardButton(UILocale.getLabel("CategoriesExport.Step3PreviewConfirm"));
		
		// TableLayout constraints read "column,row" against the size array above.
		wizardButtons.add(fileNameButton, "1,1");
		wizardButtons.add(formatButton, "1,3");
		wizardButtons.add(previewConfirmButton, "1,5");
	}
	
	private void initRightPanel()
	{
		rightPanel = new JPanel(new BorderLayout());
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout); // card panel lets us show one card at a time

		rightPanel.add(cardPanel, java.awt.BorderLayout.CENTER);
		
		// The order in which cards are added sets the order for next/previous: file, then format,
		// then preview.
		fileExportPanel = new FileExportPanel(this, this.applicationID);
		cardPanel.add(fileExportPanel, FILE_CONSTRAINT);

		formatSelectPanel = new FormatSelectPanel(this);
		cardPanel.add(formatSelectPanel, FORMAT_CONSTRAINT);

		// The preview panel gets the category tree's top-level nodes for this application.
		Vector<DefaultMutableTreeNode> top = CategoryTree.getTopNodes(applicationID);
		previewConfirmPanel = new PreviewConfirmPanel(this,applicationID,top);
		cardPanel.add(previewConfirmPanel, PREVIEW_CONSTRAINT);

		// turn on first button.
		highlightStateButtons();
		
		
		// The buttons must exist before the constructor calls enableNavigationButtons.
		initButtons();
	}
	
	private void initButtons() {

		// outer panel so it can hold two flow layouts ...
		mainButtonPanel = new JPanel(new BorderLayout());
		rightPanel.add(mainButtonPanel, java.awt.BorderLayout.SOUTH);

		// left panel gets the back, next, and finish
		leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		// right gets the cancel and help buttons
		rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		mainButtonPanel.add(leftButtonPanel, java.awt.BorderLayout.WEST);
		mainButtonPanel.add(rightButtonPanel, java.awt.BorderLayout.EAST);
		
		backButton = new JButton(UILocale.getLabel("dialog.back"), UILocale.getImage("dialog.back"));
		backButton.setActionCommand(BACK_ACTION);
		backButton.addActionListener
			(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				previous();
			}
		});
		// Starts disabled because the wizard opens on the first card.
		backButton.setEnabled(false);
		leftButtonPanel.add(backButton);
		
		nextButton = new JButton(UILocale.getLabel("dialog.next"),UILocale.getImage("dialog.next"));
		nextButton.setActionCommand(NEXT_ACTION);
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// On the file step, Next first probes whether the chosen path can be written. For
				// example, a read-only target shows an access-denied message naming the full path,
				// and the wizard stays on step 0.
				if ((CategoriesExport.this.cardState == 0) && (!fileExportPanel.canWriteToFile())) {
					String text = UILocale.getLabel("TextAnalysisPackage.AccessIsDenied") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + fileExportPanel.getSelectedFile() + "\n" + UILocale.getLabel("TextAnalysisPackage.PleaseChooseDifferentFile");
					JOptionPane.showMessageDialog(UIApp.getDialogFrame(CategoriesExport.this.applicationID), text, UILocale.getLabel("TextAnalysisPackage.AccessDenied"), JOptionPane.ERROR_MESSAGE);
				} else {
					next();
				}
			}
		});
		 // Puts the label text to the left of the arrow icon.
		 nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		 leftButtonPanel.add(nextButton);

		finishButton = new JButton(UILocale.getLabel("dialog.finish"));
		leftButtonPanel.add(finishButton);
		
		cancelButton = new JButton(UILocale.getLabel("dialog.cancel"));
		rightButtonPanel.add(cancelButton);

		helpButton = new JButton(UILocale.getLabel("dialog.help"));
		
		helpButton = new JButton(UILocale.getLabel("dialog.help"));
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doHelp();
			}
		});
		rightButtonPanel.add(helpButton);

		// Finish does the real export.
		finishButton.addActionListener(new FinishActionListener());
		// Cancel marks the wizard as cancelled and closes it; this exits the JVM when there is no
		// parent frame.
		cancelButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelled = true;
					hideWizard();
				}
			}
		);
	}
	
	/**
	 * Called on every card change and on every file-chooser change or caret move in
	 * FileExportPanel. On step 0, Next is enabled only when the typed name is not blank; for
	 * example, "   " trims to "" and disables it. A cardState outside 0 to 2 leaves the buttons as
	 * they are.
	 */
	public void enableNavigationButtons() {
		switch (cardState) {
		case 0:
			backButton.setEnabled(false);
			boolean hasFile = !(fileExportPanel.getTextField().trim().equals(""));
			nextButton.setEnabled(hasFile);
			finishButton.setEnabled(false);
			break;
		case 1:
			backButton.setEnabled(true);
			nextButton.setEnabled(true);
			finishButton.setEnabled(false);
			break;
		case 2:
			backButton.setEnabled(true);
			nextButton.setEnabled(false);
			finishButton.setEnabled(true);
			break;
		}
	}

	/**
	 * Has no bounds check of its own. cardState stays within 0 to 2 only because Back is disabled
	 * on card 0.
	 */
	public void previous() {
		cardState--;
		cardLayout.previous(cardPanel);
		enableNavigationButtons();
		highlightStateButtons();
	}

	/**
	 * Likewise bounded only by Next being disabled on card 2.
	 */
	public void next() {
		cardState++;
		cardLayout.next(cardPanel);
		enableNavigationButtons();
		highlightStateButtons();
	}

	/**
	 * Clears all three labels first, so exactly one is highlighted for cardState values 0 to 2.
	 */
	private void highlightStateButtons() {
		fileNameButton.highlight(false);
		formatButton.highlight(false);
		previewConfirmButton.highlight(false);
		
		switch(cardState) {
		case 0:
			fileNameButton.highlight(true);
			break;
		case 1:
			formatButton.highlight(true);
			break;
		case 2:
			previewConfirmButton.highlight(true);
			break;
		}
	}
	
	/**
	 * The point is ignored; help is looked up by this class alone.
	 */
	public HelpInfo getHelpInfo(Point p) {
		return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
	}
	
	private void doHelp() {
		HelpManager.activateHelp(getHelpInfo(null));
	}
	
	/**
	 * Same close path as the Cancel button: with no parent frame the process exits, otherwise the
	 * dialog is hidden.
	 */
	protected void doCancel() {
		cancelled = true;
		
		if (frame==null)
		{
			System.exit(0);
		}
		else
		{
			hideWizard();
		}
	}
	
	/**
	 * Standalone launch with no parent frame and application ID -1.
	 */
	public static void main(String[] args) {
		UIApp.startup();

		try{
			// Sets the system look and feel, then a Cobalt look and feel scaled by the menu font
			// size. Any failure is only logged at debug level, leaving whichever look and feel was
			// set last.
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName());
			FontUIResource font = (FontUIResource) UIManager.get("Menu.font");
			Float scaleFactor = font.getSize2D();
			CobaltLookAndFeel lf = new CobaltLookAndFeel(scaleFactor);
			UIManager.setLookAndFeel(lf);
		} catch (Exception e) {
			LogManager.getLogger(CategoriesExport.class.getName()).debug("", e);
		}
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Frame frame = null;
				 
				new CategoriesExport(frame, "The Wizard", -1);
			}
		});
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class FinishActionListener implements ActionListener {

		/**
		 * Runs when Finish is pressed: it writes the file and closes the wizard, or stays open on
		 * refusal or failure.
		 */
		public void actionPerformed(ActionEvent e) {
			 cancelled = false;
			 ok = (e.getSource() == finishButton);
 
			 String selectedFileString = fileExportPanel.getSelectedFile();
			 boolean isXlsSelected = fileExportPanel.isXlsSelected();
			 // Warns when .xls is chosen and there are more than 65536 rows, because ExcelWriter
			 // writes at most 65536 rows to .xls. For example, 70000 rows shows the message and
			 // only the first 65536 are written.
			 if (previewConfirmPanel.getData(true).length > 65536 && isXlsSelected)
			 {
			 	JOptionPane.showMessageDialog(frame, UILocale.getLabel("CategoriesExport.ClippingLargeDatasetMessage"));
			 }
			  
			 File selectedFile = new File (selectedFileString);
			 boolean success;			
			 // An existing file needs OK to be overwritten. Cancel or closing the prompt returns
			 // and leaves the wizard open on the preview step.
			 if (selectedFile.exists())
			 {
				 if ( JOptionPane.OK_OPTION != JOptionPane.showConfirmDialog
				 ( frame, 
						 UILocale.getLabel("CategoriesExport.FileExistsWarningBody"), 
						 UILocale.getLabel("CategoriesExport.FileExistsWarningTitle"), 
						 JOptionPane.OK_CANCEL_OPTION, 
						 JOptionPane.WARNING_MESSAGE ) )
				 {
					 return; // do nothing
				 }
				 else 
				 { 
					 // The last argument is true (write .xlsx) whenever the .xls filter is not
					 // selected.
					 success = ExcelWriter.writeFile(selectedFileString, previewConfirmPanel.getData(true), !isXlsSelected );
				 }
			 }
			 else
			 {
				  success = ExcelWriter.writeFile(selectedFileString, previewConfirmPanel.getData(true), !isXlsSelected );
				 
			 }
			 // On success the wizard closes. On failure it shows a locked-or-in-use error and
			 // stays open, so the user can close the file and press Finish again.
			 if (success == true)
			 {
				  hideWizard();
			 }
			 else
			 {
				 JOptionPane.showMessageDialog(
					frame, 
					UILocale.getLabel("CategoriesExport.FileLockedOrInUseErrorBody"),
					UILocale.getLabel("CategoriesExport.FileLockedOrInUseErrorTitle"), 
					JOptionPane.ERROR_MESSAGE);
			 }
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class WizardButton extends JPanel
	{
		private JLabel label;
		public WizardButton(String label)
		{
			super(new FlowLayout(FlowLayout.LEFT));
			
			this.label = new JLabel(label);
			this.label.setHorizontalAlignment(SwingConstants.LEFT);
			this.add(this.label);
			setOpaque(true);
			
			CategoriesExport.this.pack();
		}
		
		public void highlight(boolean on)
		{
			if (on)
			{
				// Light blue for the current step, white for the others.
				this.setBackground(new Color(150,200,240));
			}
			else
			{
				this.setBackground(Color.white);
			}
		}

		
		/**
		 * Only greys the label; the panel's own enabled state is left unchanged.
		 */
		public void setEnabled(boolean b)
		{
			label.setEnabled(b);
		}
	}
	
	/**
	 * Hides rather than disposes the dialog, so the caller can still read isCancelled, isOK and
	 * the panels' state. With no parent frame it ends the process.
	 */
	private void hideWizard()
	{ 
		if (frame==null)
		{
			System.exit(0);
		}
		else
		{
			setVisible(false);
		}
	}

	public SpreadSheetParser getParser()
	{
		return parser;
	}
	
	public void setParser(SpreadSheetParser parser)
	{
		this.parser = parser;
	}
	
	public boolean isCancelled()
	{
		return cancelled;
	}

	public boolean isOK()
	{
		return ok;
	}
}
