package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.TextMatchOperatorEnum;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.component.CategoryComboBox;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.util.ControlUtil;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Toolbar for the TLA view.  Holds the extraction, add to category, add as separate
 * categories, filter and display buttons, plus a status panel describing the active
 * filters.
 * 
 * @see javax.swing.JToolBar
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAToolBar extends SimpleToolBar implements CategoryComboBox.CategoryComboCallBack{
	/**
	 * Instance fields, so each toolbar loads its own icons through UILocale.
	 */
	final public  ImageIcon RANK_MAX_IMAGE = UILocale.getImage("ExtractPanel.rankMax");
	final public  ImageIcon SEARCH_IMAGE = UILocale.getImage("ExtractContext.Find");
	
	private final Border loweredBevelBorder = BorderFactory.createLoweredBevelBorder();	
	private final Border emptyBorder = BorderFactory.createEmptyBorder();	
	/**
	 * Button responsible for Extraction
	 */
	private JButton extractButton;
	
	
	
	/**
	 * Button used to launch the concept filter
	 */
	private JButton launchFilterButton; 
	
	private JPanel statusPanel;
	private JLabel statusLabel;
	private JLabel statusIconLabel;
	
	private JButton displayButton;
	
	/**
	 * Application ID of this instance
	 *
	 */
	private int applicationID;
	
	/**
	 * 	parent TLA panel
	 * 
	 */
	private TLAPanel tlaPanel;
	
	JButton addToCategoryButton;
	
	JButton addAsSeperateCatsButton;
	
	public void dispose(){
		// Only references are dropped here; no listeners are removed and displayButton keeps its
		// reference.
		extractButton = null;launchFilterButton = null; 
		statusIconLabel = null; addToCategoryButton = null;  
		addAsSeperateCatsButton = null; 
		statusPanel = null; statusLabel = null; tlaPanel = null;
	}
	
	/**
	* Creates new TLAToolBar given the application ID and parent window
	* @param applicationID  		the application ID number
	* @param tlaPanel		the TLA panel which contains this toolbar
	* 
	*/    
   public TLAToolBar(int applicationID, TLAPanel tlaPanel) {    
     super(applicationID); 
     this.applicationID = applicationID; 
     this.tlaPanel = tlaPanel;
     setBorder(new EtchedBorder());
     setLayout(new BorderLayout());
     setRollover(true);
     initToolBar();
     
   }
  
   /**
    * Obtain the UISession instance for the associated application ID.
    * 
    * @return		the session associated with the application ID
    * 
    * @see com.qualara.rosetta.ui.UISession
    */
   public UISession getSession() {
     // The session is looked up on every call rather than cached, so it follows whatever session
     // is current for the application ID.
     return UIApp.getUISession(applicationID);  
   }
   
   private void initToolBar(){
	   JToolBar leftToolbar = createLeftToolbar();
	   JToolBar rightToolbar = createRightToolbar();
	   add(leftToolbar, BorderLayout.CENTER);
	   add(rightToolbar, BorderLayout.EAST);
   }
   
   private JToolBar createRightToolbar(){
	   JToolBar rightToolBar = new JToolBar();
	   final AbstractAction displayAction = new javax.swing.AbstractAction() {
	       public void actionPerformed(ActionEvent e) {
	    	   	// Reaches the table through the parent panel at click time, since the table does
	    	   	// not exist yet while the toolbar is built.
	    	   	tlaPanel.getTLATablePanel().getTlaTable().doDisplayData();
	        }
	   	};
       displayButton = ControlUtil.createButton(displayAction, "Selection.Display", true, true, false);
       rightToolBar.add(displayButton);
       // Display, filter and add-as-separate buttons start disabled until enableMenus runs after
       // the first completed extraction.
       displayButton.setEnabled(false);
       return rightToolBar;
   }
   
   private JToolBar createLeftToolbar(){
	   JToolBar leftToolBar = new JToolBar();
	   leftToolBar.setFloatable(false);
	   // Columns: extract button, 10 px gap, three 30 px icon buttons, 10 px gap, status panel;
	   // the "col,row" strings below index into this grid.
	   leftToolBar.setLayout(new TableLayout(new double[][] {{TableLayout.PREFERRED, 10, 30,30,30, 10 ,TableLayout.PREFERRED},{TableLayout.PREFERRED}}));
	    
	   extractButton  = new JButton(UILocale.getLabel("ExtractPanel.Extract"),UILocale.getImage("ExtractPanel.Extract"));
		extractButton.setToolTipText(UILocale.getTooltip("ExtractPanel.Extract"));
		
		extractButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The button is disabled before the extraction starts so a double click cannot
				// launch two runs; completion, cancel or failure re-enables it.
				setToolBarExtractionButton(false);
				doExtraction();
			}
		});
	   
	   leftToolBar.add(extractButton,"0,0");
	   

	   addToCategoryButton = new JButton(UILocale.getImage("ExtractPanel.addToCats"));
	   addToCategoryButton.setToolTipText(UILocale.getTooltip("ExtractPanel.addToCats"));
	   addToCategoryButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent evt) {
				tlaPanel.getTLATablePanel().getTlaTable().doAddToCategory();
			}
	   });
	   leftToolBar.add(addToCategoryButton, "2,0");

	   
		final AbstractAction addAsSeperateCatsAction = new javax.swing.AbstractAction() {
	       public void actionPerformed(ActionEvent e) {
	    	   	processAddToSeperateNewCategories();
	        }
	       
	   	};
	   	addAsSeperateCatsButton = ControlUtil.createButton(addAsSeperateCatsAction, "ExtractPanel.addToNewCats", false, true, false);
	   	leftToolBar.add(addAsSeperateCatsButton, "3,0");
	       // This listener does nothing; the work is done by the action passed to createButton.
	       addAsSeperateCatsButton.addActionListener(new ActionListener() {
	           public void actionPerformed(final ActionEvent e) {
	             
	           }
	  	 });
	       addAsSeperateCatsButton.setEnabled(false);
	   
		   
			final AbstractAction launchFilterAction = new javax.swing.AbstractAction() {
		       public void actionPerformed(ActionEvent e) {
		    	   	tlaPanel.getTLATablePanel().getTlaTable().doFilterConcepts();
		        }
		       
		   	};
	       launchFilterButton = ControlUtil.createButton(launchFilterAction, "ExtractPanel.launchFilter", false, true, false);
	       leftToolBar.add(launchFilterButton, "4,0");
	       launchFilterButton.setEnabled(false);
	       
	       statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	       statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
	       statusLabel = new JLabel();
	       statusIconLabel = new JLabel();
	       statusPanel.add(statusLabel);
	       statusPanel.add(statusIconLabel);
	       statusPanel.setVisible(false);
	       leftToolBar.add(statusPanel,"6,0");
	       // Fixed at 140 by 30 pixels so the status text does not resize the toolbar.
	       statusPanel.setPreferredSize(new Dimension(140, 30));
	       statusPanel.setMaximumSize(new Dimension(140, 30));
	       return leftToolBar;
   }
  
   /**
    * Perform extraction for the active project with the TLA interactive view.
    * Any problems during extraction are shown to the user in a dialog box.
    */
   public void doExtraction(){

		// Without an active question manager the request is silently ignored.
		QuestionManager questionManager = getSession().getActiveQuestionManager();

		if (questionManager != null) {
			try {
				Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
				// The interactive view is set to "TLA" before extracting so results are routed to
				// this view.
				project.getExtractionManager().getExtractionSettings().setInteractiveView("TLA");

				project.performExtraction(applicationID);
			} catch (ExtractionException err) {
				// Only ExtractionException is reported; the dialog shows its toString text and the
				// button is re-enabled here.
				JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(), "Extraction Error", JOptionPane.ERROR_MESSAGE);
				setToolBarExtractionButton(true);
			}
		} else {
			setToolBarExtractionButton(true);
		}
   }
   
   
   /**
    * Perform extraction with settings for the active project with the TLA interactive view.
    * Any problems during extraction are shown to the user in a dialog box.
    */
  public void doExtractionSettings() {
	  
	    
	    
	    QuestionManager questionManager = getSession().getActiveQuestionManager();

	    if (questionManager != null) {
	      try {
				Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
				project.getExtractionManager().getExtractionSettings().setInteractiveView("TLA");
				
				((UIProject)project).performExtraction(applicationID, true);
	      } catch (ExtractionException err) {
	        JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(), "Extraction Error", JOptionPane.ERROR_MESSAGE);
	      }
	    }
	  }
   
   /**
    * Add each selected record of the TLA table to its own new category.
    */  
   private void processAddToSeperateNewCategories(){
	   tlaPanel.getTLATablePanel().getTlaTable().doAddEachToSeperateCategories();
   }
   
   
   /**
    * Add the selected records of the TLA table to an existing category, specified
    * by the ID passed-in as a parameter.  
    * @param categoryID		the ID of the category to which we are to add
    */   
   private void processAddToCategories(String categoryID){
	   tlaPanel.getTLATablePanel().getTlaTable().doAddToCategory(categoryID);
   }
   
   
   /**
    * Add the selected records of the TLA table to a category rule.
    */
   @SuppressWarnings("unused")
   private void processAddToOpenRuleCombo (){
	   tlaPanel.getTLATablePanel().getTlaTable().doAddToCategoryRule();
   }
   
   
   /**
    * Retrieve the extraction button (button which kicks-off Extraction).
    * @return			the JButton for extraction (ExtractPanel.Extract)
    */
   public JButton getExtractButton() {
	    return extractButton;
	  }
	   
	  
	   
   
   /**
    * Called when a category-related event occurs; re-enables the toolbar buttons.
    */
	public void processCategoryChange() {
		enableMenus();
	}
   
   /**
    * Enable or disable the Extraction button and the "ExtractConcepts" command.
    * 
    * @param b					the boolean to pass into setEnabled, which will enable or disable the button,
    * 							which will be displayed as active or inactive
    */
   public void setToolBarExtractionButton(boolean b){
  	 getExtractButton().setEnabled(b);
  	 // The toolbar button and the ExtractConcepts menu command are always set together so they
  	 // never disagree.
  	 getSession().getToolbarMenuManager().setCommandEnabled("ExtractConcepts", b);
   }
   
  /**
   * Enable the filter button, and enable the add and display buttons only while
   * rows of the TLA table are selected.
   */
  private void enableToolbarButtons(){

    TLATable table = tlaPanel.getTLATablePanel().getTlaTable();
    boolean hasRows = table != null && table.getRowCount()>0;
    // A null table leaves every selection-driven button disabled; hasRows is computed but not
    // used.
    boolean hasSelection = table != null && tlaPanel.getTLATablePanel().getTlaTable().getSelectedRowCount()>0;

    // The filter button is enabled whenever menus are refreshed, even with an empty table.
    launchFilterButton.setEnabled(true);
    addAsSeperateCatsButton.setEnabled(hasSelection);
    addToCategoryButton.setEnabled(hasSelection);
    displayButton.setEnabled(hasSelection);
    }
  
    /**
     * Enable or disable the toolbar buttons based on the current state of the TLA table.
     */
    public void enableMenus() {
    	enableToolbarButtons();
    }
    
    

    

	/**
	 * Add the selected record from the TLA table to the given category.
	 */
	@Override
	public void processCategoryComboSelection(String categoryID) {
		tlaPanel.getTLATablePanel().getTlaTable().doAddToCategory(categoryID);
	}
	
	public JLabel getStatusLabel() {
		return statusLabel;
	}
	   
	   /**
	    * Set the contents of the status label.
	    * If there are no rows, the status panel is hidden.
	    * 
	    * @param totalTLAExtracted		the total count of patterns extracted
	    * @param globalOccFromGetView	the global occurrence reported by the Get View API
	    * @param rows					the count of rows shown in the table
	    */
	public void setStatusLabel(int totalTLAExtracted, int globalOccFromGetView, int rows){

		// With zero or negative rows the panel is hidden and the filter settings are not read.
		if (rows > 0){ 
			statusPanel.setVisible(true);
			TLAFilterSettings filterSettings = getSession().getExtractionManager().getTLAFilterSettings();
			int maxDisplay = filterSettings.getUserDisplayMax();

			// A non-empty primary or secondary match text takes precedence: the label shows the
			// row count with a search icon whose tooltip lists the conditions, for example
			// "contains X & starts with Y".
			if ((filterSettings.getPrimaryMatchText()!= null && filterSettings.getPrimaryMatchText().length()>0) || (filterSettings.getSecondaryMatchText()!=null && filterSettings.getSecondaryMatchText().length()>0)) {
				statusLabel.setText(rows + " patterns");
				statusIconLabel.setIcon(SEARCH_IMAGE);
				statusIconLabel.setText("");
				StringBuffer toolTipText = new StringBuffer("");
				if (filterSettings.getPrimaryMatchText()!=null && filterSettings.getPrimaryMatchText().length()>0) {
					String matchText = filterSettings.getPrimaryMatchText();
					MatchedTextConditionEnum matchCondition = filterSettings.getPrimaryMatchTextCondition();
					if (matchCondition == MatchedTextConditionEnum.CONTAINS) {
						toolTipText.append(UILocale.getMessage("ExtractPanel.matchContainsTooltip", matchText));		
					} else if (matchCondition == MatchedTextConditionEnum.STARTS_WITH) {
						toolTipText.append(UILocale.getMessage("ExtractPanel.matchStartWithTooltip", matchText));		
					} else if (matchCondition == MatchedTextConditionEnum.ENDS_WITH) {
						toolTipText.append(UILocale.getMessage("ExtractPanel.matchEndsWithTooltip", matchText));		
					} else if (matchCondition == MatchedTextConditionEnum.EXACT_MATCH) {
						toolTipText.append(UILocale.getMessage("ExtractPanel.matchExactWithTooltip", matchText));		
					} 
					if (filterSettings.getSecondaryMatchText()!=null && filterSettings.getSecondaryMatchText().length()>0) {
						TextMatchOperatorEnum matchOperator = filterSettings.getMatchTextOperator();
						// Any operator other than AND or OR adds no separator between the two
						// conditions.
						if (matchOperator == TextMatchOperatorEnum.AND) {
							toolTipText.append(" & ");
						} else if (matchOperator == TextMatchOperatorEnum.OR) {
							toolTipText.append(" | ");
						}
							String secondaryMatchText = filterSettings.getSecondaryMatchText();
							MatchedTextConditionEnum secondaryMatchCondition = filterSettings.getSecondaryMatchTextCondition();
							if (secondaryMatchCondition == MatchedTextConditionEnum.CONTAINS) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchContainsTooltip", secondaryMatchText));		
							} else if (secondaryMatchCondition == MatchedTextConditionEnum.STARTS_WITH) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchStartWithTooltip", secondaryMatchText));		
							} else if (secondaryMatchCondition == MatchedTextConditionEnum.ENDS_WITH) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchEndsWithTooltip", secondaryMatchText));		
							} else if (secondaryMatchCondition == MatchedTextConditionEnum.EXACT_MATCH) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchExactWithTooltip", secondaryMatchText));		
							}
					}
				} else if (filterSettings.getSecondaryMatchText()!=null && filterSettings.getSecondaryMatchText().length()>0) {
							String secondaryMatchText = filterSettings.getSecondaryMatchText();
							MatchedTextConditionEnum secondaryMatchCondition = filterSettings.getSecondaryMatchTextCondition();
							if (secondaryMatchCondition == MatchedTextConditionEnum.CONTAINS) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchContainsTooltip", secondaryMatchText));		
							} else if (secondaryMatchCondition == MatchedTextConditionEnum.STARTS_WITH) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchStartWithTooltip", secondaryMatchText));		
							} else if (secondaryMatchCondition == MatchedTextConditionEnum.ENDS_WITH) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchEndsWithTooltip", secondaryMatchText));		
							} else if (secondaryMatchCondition == MatchedTextConditionEnum.EXACT_MATCH) {
								toolTipText.append(UILocale.getMessage("ExtractPanel.matchExactWithTooltip", secondaryMatchText));		
							}
				}
				statusIconLabel.setToolTipText(toolTipText.toString());
				statusIconLabel.setVisible(true);
			}else	if (globalOccFromGetView < maxDisplay) {
				statusLabel.setText(rows + UILocale.getLabel("ExtractPanel.statusLabelPattern"));
				statusIconLabel.setVisible(false);
				
		    } else {
		      statusLabel.setText(rows + UILocale.getLabel("ExtractPanel.statusLabelPattern"));
		      statusIconLabel.setIcon(RANK_MAX_IMAGE);
		      statusIconLabel.setText("");
		      statusIconLabel.setToolTipText(UILocale.getLabel("ExtractPanel.PatternResultsLimitedRankMaximunFilter") + " (" + maxDisplay + ")");
		      statusIconLabel.setVisible(true);
		    }   
			statusPanel.setVisible(true);
	    } else { // no rows to show
	    	statusPanel.setVisible(false);
	    }  
	} 

}
