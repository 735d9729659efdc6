/*
 * Runs a four-step modal wizard that imports predefined categories from a spreadsheet: choose a
 * file, choose automatic or custom parsing, adjust custom settings, then preview the category tree
 * and confirm. The steps are cards in one CardLayout, and the int cardState mirrors which card is
 * showing. next() and previous() move both together, then refresh the Back/Next/Finish buttons and
 * the highlighted step label on the left. The Next handler checks the file on step 0; when
 * automatic parsing is chosen on step 1, it runs the shared SpreadSheetParser and jumps two cards,
 * setting autoJump so Back also jumps two. Finish and Cancel record ok or cancelled and hide the
 * dialog, after which callers read the outcome and the tree panel's options through the getters.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.cobalt_laf.CobaltLookAndFeel;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.DialogButtonProvider;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.FontUIResource;

/**
 * The constructor builds the whole dialog and ends by showing it, so a caller only creates an
 * instance and then reads isOK(), isCancelled() and the option getters once the dialog is hidden.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class PredefinedCategoriesImport extends DialogButtonProvider {
    /**
     * Shared by the step panels and by the navigation logic; step 2's Next button and the
     * automatic jump both depend on its isSuccessful() result.
     */
    public SpreadSheetParser parser;
    
    JSplitPane splitPane;
    
    JPanel leftPanel;
    JPanel rightPanel;
    JPanel cardPanel;
    CardLayout cardLayout;
    
    FileImportPanel fileImportPanel;
    FormatSelectPanel formatSelectPanel;
    ExcelPreviewPanel excelPreviewPanel;
    TreePreviewPanel treePreviewPanel;
    
    // card index: 0 file, 1 format, 2 excel preview, 3 tree preview
    int cardState=0;
    
    /**
     * True only while the tree preview was reached by the automatic jump from step 1, telling Back
     * to skip the custom settings card as well.
     */
    boolean autoJump = false;
    /**
     * Set by doCancel and by the Cancel/Finish listener; together with ok it is the result a
     * caller inspects after the dialog closes.
     */
    boolean cancelled = false;
    boolean ok = false;
    
    /**
     * Clickable-looking step labels in the left pane; they show progress by highlighting and do
     * not themselves change cards.
     */
    WizardButton fileImportButton;
    WizardButton formatSelectButton;
    WizardButton excelPreviewButton;
    WizardButton treePreviewButton;
    
    
    /**
     * Card keys used when adding the panels; navigation relies on the order of addition (file,
     * format, excel, tree) matching cardState 0 to 3, not on these names.
     */
    static final String FILE_CONSTRAINT="FILE";
    static final String FORMAT_CONSTRAINT="FORMAT";
    static final String EXCEL_CONSTRAINT="EXCEL";
    static final String TREE_CONSTRAINT="TREE";
    
    static final String BACK_ACTION="BACK";
    static final String NEXT_ACTION="NEXT";
    
    /**
     * Passed unchanged to the file, excel preview and tree preview panels; main passes -1.
     */
    int applicationID;
    
    /**
     * Applied as the preferred size before pack(), so the dialog opens at 800 by 540 pixels.
     */
    Dimension dialogSize=new Dimension(800,540);
    
    JPanel mainButtonPanel;
    JPanel leftButtonPanel;
    JPanel rightButtonPanel;
    
    JButton backButton;
    JButton nextButton;
    JButton finishButton;
    JButton cancelButton;
    JButton helpButton;
    /**
     * Null means the wizard runs on its own, as from main; Finish and Cancel then end the JVM
     * instead of just hiding the dialog.
     */
    Frame frame;
    
    public PredefinedCategoriesImport(Frame frame,String title,int applicationID)
    {
        super(frame,title,true);
        
        this.frame=frame;      
        this.applicationID = applicationID;
        
        // Must run before enableNavigationButtons, which reads the buttons and panels that
        // initComponents creates.
        initComponents();
        
        // With no owner frame the passed title is replaced by the localized wizard title.
        if (frame==null)
        	setTitle(UILocale.getLabel("PredefinedCategoriesImport.WizardTitle"));
        
        parser=new SpreadSheetParser(this);
        
        // cardState is 0 here, so only the file step's rule applies: Next is enabled once a file
        // is selected, and the parser is not consulted.
        enableNavigationButtons();
        
        setPreferredSize(dialogSize);
        // Enable the close button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // Associate the cancel button with Escape.
        registerCancelActionComponent(cancelButton);
        
        // pack() comes before setLocationRelativeTo so the final size is known when the dialog is
        // centred on the frame.
        pack();
        this.fileImportPanel.requestFocusInWindow();
        setLocationRelativeTo(frame);
        setVisible(true);
    }
    
    private void initComponents()
    {
      // Order matters: the left pane creates the step buttons that initRightPanel highlights, and
      // the right pane creates formatSelectPanel, which enableExcelPreviewButton reads.
      initLeftPanel();
      
      initRightPanel();
      
      enableExcelPreviewButton();
      
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,leftPanel,rightPanel);
      // The left pane takes only 5% of any extra width when the dialog is resized; the divider
      // starts at 26% of the width.
      splitPane.setResizeWeight(0.05);
      splitPane.setDividerLocation(0.26);
      
      add(splitPane);
    }
    
    private void initLeftPanel()
    {
      double p=TableLayout.PREFERRED;
      
      // Columns are a 10-pixel gap then a preferred-width column; rows alternate a 10-pixel gap
      // and a preferred row, so the cells "1,1", "1,3", "1,5" and "1,7" below are the four content
      // rows in column 1.
      double[][]size={{10,p},{10,p,10,p,10,p,10,p}};
      
      leftPanel=new JPanel(new BorderLayout());
      leftPanel.setBackground(Color.white);
      leftPanel.setOpaque(true);
      
      JLabel title=new JLabel(UILocale.getLabel("PredefinedCategoriesImport.ImportSteps"));
      title.setBorder(new EmptyBorder(10,10,0,0));
      title.setFont(title.getFont().deriveFont(Font.BOLD));
      
      JPanel wizardButtons=new JPanel(new TableLayout(size));
      
      leftPanel.add(title,BorderLayout.NORTH);
      leftPanel.add(wizardButtons,BorderLayout.CENTER);
      
      fileImportButton=new WizardButton(UILocale.getLabel("PredefinedCategoriesImport.Step1ChooseFile"));
      formatSelectButton=new WizardButton(UILocale.getLabel("PredefinedCategoriesImport.Step2ChooseAutoOrCustom"));
      excelPreviewButton=new WizardButton(UILocale.getLabel("PredefinedCategoriesImport.Step3CustomSettings"));
      treePreviewButton=new WizardButton(UILocale.getLabel("PredefinedCategoriesImport.Step4PreviewAndConfirm"));
      
      wizardButtons.add(fileImportButton,"1,1");
      wizardButtons.add(formatSelectButton,"1,3");
      wizardButtons.add(excelPreviewButton,"1,5");
      wizardButtons.add(treePreviewButton,"1,7");
    }
    
    private void initRightPanel()
    {
      rightPanel=new JPanel(new BorderLayout());
      
      cardLayout=new CardLayout();
      cardPanel=new JPanel(cardLayout);
      rightPanel.add(cardPanel,BorderLayout.CENTER);
      
      // The cards are added in wizard order, so CardLayout.next and previous step through them in
      // the same order as cardState counts.
      fileImportPanel=new FileImportPanel(this,applicationID);
      cardPanel.add(fileImportPanel,FILE_CONSTRAINT);
      
      formatSelectPanel=new FormatSelectPanel(this);
      cardPanel.add(formatSelectPanel,FORMAT_CONSTRAINT);
      
      excelPreviewPanel=new ExcelPreviewPanel(this,applicationID);
      cardPanel.add(excelPreviewPanel,EXCEL_CONSTRAINT);
      
      treePreviewPanel=new TreePreviewPanel(this,applicationID);
      cardPanel.add(treePreviewPanel,TREE_CONSTRAINT);
      
      // Starts on the file card to match the initial cardState of 0.
      cardLayout.first(cardPanel);
      
      highlightStateButtons();
      
      initButtons();
    }
    
    private void initButtons()
    {
        mainButtonPanel=new JPanel(new BorderLayout());
        rightPanel.add(mainButtonPanel,BorderLayout.SOUTH);      
        leftButtonPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));  
        rightButtonPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
        mainButtonPanel.add(leftButtonPanel,BorderLayout.WEST);
        mainButtonPanel.add(rightButtonPanel,BorderLayout.EAST);
        backButton=new JButton(UILocale.getLabel("dialog.back"),UILocale.getImage("dialog.back"));
        backButton.setActionCommand(BACK_ACTION);
        backButton.addActionListener(
        	new ActionListener()
        	{
        		public void actionPerformed(ActionEvent e)
        		{
        			// the automatic import skipped the custom settings step, so skip it on the way back too
        			if(cardState==3)
        			{
        				if(autoJump==true)
        				{
        					previous();
        					autoJump=false;
        				}
        			}
        			previous();
        		}
        	});
        backButton.setEnabled(false);
        leftButtonPanel.add(backButton);
        nextButton=new JButton(UILocale.getLabel("dialog.next"),UILocale.getImage("dialog.next"));
        nextButton.setActionCommand(NEXT_ACTION);
        nextButton.addActionListener(
        	new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{		
					//this prevents the user from proceeding if the spreadsheet is empty or corrupt
					if(cardState == 0 &&  !fileImportPanel.hasData())
		        	{	
                        if (fileImportPanel.isFileFormatCorrupt())
                        {
                        JOptionPane.showMessageDialog(frame,UILocale.getLabel("PredefinedCategoriesImport.FileFormatCorruptWarningBody"),	
                                                        UILocale.getLabel("PredefinedCategoriesImport.FileFormatCorruptWarningTitle"),JOptionPane.WARNING_MESSAGE);
                        }
                        else
                        {
                        JOptionPane.showMessageDialog(frame,UILocale.getLabel("PredefinedCategoriesImport.EmptySpreadsheetWarningBody"),	
                                                        UILocale.getLabel("PredefinedCategoriesImport.EmptySpreadsheetWarningTitle"),JOptionPane.WARNING_MESSAGE);
                        }
					}
					
					//this prevents the user from proceeding if there is an empty first column
					else if(cardState == 0 &&  fileImportPanel.hasEmptyFirstColumn())
		        	{	
						JOptionPane.showMessageDialog(frame,UILocale.getLabel("PredefinedCategoriesImport.EmptyFirstColumnWarningBody"),	
														UILocale.getLabel("PredefinedCategoriesImport.EmptyFirstColumnWarningTitle"),JOptionPane.WARNING_MESSAGE);									
					}
					else
					{
						if(cardState == 1)
						{
							//skips the custom settings panel in automatic mode
							int selection=formatSelectPanel.getSelection();
							// Selection 0 is the automatic mode; any other value falls through to
							// the single next() and opens the custom settings card.
							if(selection==0)
							{
								//special import mode
								parser.automaticParse();
								
								if(parser.isSuccessful())
								{	
									// Set before the two next() calls so Back later knows the
									// custom settings card was skipped; the excel preview is still
									// updated so it matches the parsed result if the user goes
									// back.
									autoJump=true;
									// We want to go straight to the tree preview, past the custom settings step
									next();
									next();
									(excelPreviewPanel).update();
									
								}
								else
								{
									JOptionPane.showMessageDialog(frame,UILocale.getLabel("PredefinedCategoriesImport.AutoImpossibleWarningBody"),
																	UILocale.getLabel("PredefinedCategoriesImport.AutoImpossibleWarningTitle"),JOptionPane.WARNING_MESSAGE);
									
								}
								// Returns in both the success and the failure case, so the final
								// next() never runs for automatic mode; on failure the wizard
								// stays on step 1.
								return;
							}
						}	
						next();
					}
				}
			});
        nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
        leftButtonPanel.add(nextButton);
        finishButton=new JButton(UILocale.getLabel("dialog.finish"));
        leftButtonPanel.add(finishButton);
        cancelButton=new JButton(UILocale.getLabel("dialog.cancel"));
        rightButtonPanel.add(cancelButton);
        helpButton=new JButton(UILocale.getLabel("dialog.help"));
        helpButton.addActionListener(new ActionListener()
                                     {
            public void actionPerformed(ActionEvent e)
            {
                doHelp();
            }
        });
        rightButtonPanel.add(helpButton);
        // One listener serves both Finish and Cancel and tells them apart by event source.
        CancelOrQuitActionListener cancelListener=new CancelOrQuitActionListener();
        finishButton.addActionListener(cancelListener);
        cancelButton.addActionListener(cancelListener);
        
    }    
    
    /**
     * Derives the button states from cardState alone: Back is off only on step 0, Next needs a
     * selected file on step 0 and a successful parse on step 2, and Finish is on only on step 3.
     * Public so other code holding the wizard can refresh the buttons after changing a selection
     * or the parse result.
     */
    public void enableNavigationButtons()
    {
        switch (cardState)
        {
            case 0:
                backButton.setEnabled(false);
                nextButton.setEnabled(fileImportPanel.isFileSelected());
                finishButton.setEnabled(false);
                break;
            case 1:
                backButton.setEnabled(true);
                nextButton.setEnabled(true);
                finishButton.setEnabled(false);
                break;
            case 2:
                backButton.setEnabled(true);
                nextButton.setEnabled(parser.isSuccessful());
                finishButton.setEnabled(false);
                break;
            case 3:
                backButton.setEnabled(true);
                nextButton.setEnabled(false);
                finishButton.setEnabled(true);
                break;
            default:
        }
    }
    
    public void previous()
    {
        // cardState and the card layout must move together; the Back button is disabled on step 0
        // and Next on step 3, which keeps cardState within 0 to 3.
        cardState--;
        cardLayout.previous(cardPanel);
        enableNavigationButtons();
        highlightStateButtons();
    }
    
    public void next()
    {
        cardState++;
        cardLayout.next(cardPanel);
        enableNavigationButtons();
        highlightStateButtons();
    }
    
    //If the user selects the automatic import method, then they aren't
    //allowed to adjust the import settings in the ExcelPreviewPanel,
    //so we disable the button so that it can no longer be selected.
    public void enableExcelPreviewButton()
    {
        // Reflects the format selection at the time of the call; in this class it is called only
        // while the components are built.
        excelPreviewButton.setEnabled(formatSelectPanel.getSelection()!=0);
    }
    
    private void highlightStateButtons()
    {
        // All four are reset to white first, so exactly one step is highlighted for states 0 to 3
        // and none for any other value.
        fileImportButton.highlight(false);
        formatSelectButton.highlight(false);
        excelPreviewButton.highlight(false);
        treePreviewButton.highlight(false);
        
        switch(cardState)
        {
            case 0:
                fileImportButton.highlight(true);
                break;
            case 1:
                formatSelectButton.highlight(true);
                break;
            case 2:
                excelPreviewButton.highlight(true);
                break;
            case 3:
                treePreviewButton.highlight(true);
                break;
            default:
        }
    }
    
     
    /**
     * Sets only cancelled and leaves ok unchanged; it exits the JVM when there is no owner frame,
     * otherwise it just hides the dialog.
     */
    protected void doCancel()
    {   
        cancelled=true;
        
        if(frame==null)
            System.exit(0);
        else
            this.hideWizard();
    }
    
    /**
     * The point is ignored; help is looked up by the runtime class, so a subclass would get its
     * own help entry.
     */
    public HelpInfo getHelpInfo(Point p)
    {
        HelpURLManager helpManager = HelpURLManager.getInstance();
        return helpManager.getHelpInfoForClass(this.getClass());
    }
    
    private void doHelp()
    {
        HelpInfo hinfo = getHelpInfo(null);
        HelpManager.activateHelp( hinfo );
    }
    
    public static void main(String []args)
    {
        // The system look and feel is installed only to read the size of its menu font, which then
        // sizes the custom look and feel; any exception here is ignored, leaving whatever look and
        // feel was already set.
        UIApp.startup();
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            FontUIResource systemFont = (FontUIResource)UIManager.get("Menu.font"); 
            Float size = systemFont.getSize2D();
            CobaltLookAndFeel laf = new CobaltLookAndFeel(size);
            UIManager.setLookAndFeel(laf);    
        }
        catch(Exception e){}
        
        SwingUtilities.invokeLater(
                new Runnable()
        {
            public void run()
            {
                // A null frame puts the wizard in standalone mode: localized title, and Finish or
                // Cancel exits the process.
                Frame frame=null;
                new PredefinedCategoriesImport(frame,"The Wizard",-1);
            }
        });
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class WizardButton extends JPanel
    {
    	private JLabel label;

        public WizardButton(String text)
        {
            super(new FlowLayout(FlowLayout.LEFT));
            
            setOpaque(true);
            
            label=new JLabel(text);
            label.setHorizontalAlignment(SwingConstants.LEFT);
            add(label);
            
            addMouseListener(
            	new MouseAdapter()
            	{
            		public void mousePressed(MouseEvent evt)
            		{
            			if(isEnabled())
            				doClick();
            		}
            	});
            
            pack();
        }        

        public void doClick()
        {	
        }        
        
        public void highlight(boolean state)
        {
            if(state)
                setBackground(new Color(150,200,240));
            else
                setBackground(Color.white);
        }
        
        /**
         * Only the label is enabled or disabled, which greys out the step text.
         */
        public void setEnabled(boolean state)
        {
            label.setEnabled(state);
        }
        
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class CancelOrQuitActionListener implements ActionListener
    {
        public CancelOrQuitActionListener()
        {
        }        
        public void actionPerformed(ActionEvent e)
        {
        	// Both flags are reassigned on every press, so exactly one of them is true after
        	// Finish or Cancel.
        	cancelled = (e.getSource()==cancelButton);
        	ok = (e.getSource()==finishButton);
        	
        	if(frame==null)
        		System.exit(0);
        	else
        		hideWizard();
        }
    }
    
    private void hideWizard()
    {
    	// The dialog is hidden, not disposed, so its panels and parser stay available to the
    	// getters below.
    	this.setVisible(false);
    }
    
	public SpreadSheetParser getParser() {
		return parser;
	}

	/**
	 * Replaces the parser that the Next handler and enableNavigationButtons consult, so a
	 * replacement affects later steps.
	 */
	public void setParser(SpreadSheetParser parser) {
		this.parser = parser;
	}

	public FileImportPanel getFileImportPanel() {
		return fileImportPanel;
	}
	
	public FormatSelectPanel getFormatSelectPanel() {
		return formatSelectPanel;
	}

	public ExcelPreviewPanel getExcelPreviewPanel() {
		return excelPreviewPanel;
	}
	
	public TreePreviewPanel getTreePreviewPanel() {
		return treePreviewPanel;
	}

	public boolean isCancelled() {
		return cancelled;
	}
	
	public boolean isOK() {
		return ok;
	}
    
	/**
	 * This and the following option methods forward to the tree preview panel, which holds the
	 * choices made on the last step; callers read them after isOK() returns true.
	 */
	public boolean replaceExistingCategories()
	{
		return treePreviewPanel.replaceExistingCategories();
	}
	
	public boolean mergeDuplicates()
	{
		return treePreviewPanel.mergeDuplicates();
	}
	
	public boolean importKeywords()
	{
		return treePreviewPanel.importKeywords();
	}
	
	public boolean generateNewDescriptors()
	{
		return treePreviewPanel.generateNewDescriptors();
	}
	
	public boolean generateFromCategoryNames()
	{
		return treePreviewPanel.generateFromCategoryNames();
	}
	
	public boolean generateFromCategoryAnnotations()
	{
		return treePreviewPanel.generateFromCategoryAnnotations();
	}
	
	public boolean generateAsConcepts()
	{
		return treePreviewPanel.generateAsConcepts();
	}
}
