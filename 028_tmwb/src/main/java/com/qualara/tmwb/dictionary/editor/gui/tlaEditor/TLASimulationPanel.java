package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.BasicTLASimulationDataWizardPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.TLASimulationData;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
/**
 * Main simulation panel element.
 * 
 * <p>
 * This panel contains the buttons to run a <TT>TextLinkAnalyzer</TT> simulation
 * and a set of buttons to navigate in the results.
 * <p>
 * Since an object of this class is used to launch all the simulation processes,
 * <TT>TLASimulationPanel</TT> is a <TT>TLASimulationProcessLauncher</TT>.
 * 
 */

public class TLASimulationPanel extends TLASimulationProcessLauncher implements HelpInfoProvider {

	// layout constraints
	private static double fill = TableLayout.FILL;
	private static double preferred = TableLayout.PREFERRED;
	
	private MainTextMiningPanel mainTextMiningPanel = null;
	
	// the component of this panel
	private JPanel jPanel = null;
	
	// the button "Run Simulation"
	private JButton runSimulationButton = null;
	
	// the button "Simulation Data"
	private JButton simulationDataButton = null;
	
	// the result panel is the element containing the rest of the GUI : buttons
	// for the navigation and result display area. 
	private ResultPanel resultPanel = null;
	
	private JScrollPane scrollPane = null;
	
	// the input data for the simulation (attributes, categories, file path)
	private TLASimulationData simulationData = null;
	
	// TODO set the color as a constant
	Color border = new Color(43, 58, 150);
	
	/**
	 * Constructor.
	 */
	public TLASimulationPanel(EditTLAPatterns parent, MainTextMiningPanel mainTextMiningPanel) {
		super(parent);
		this.mainTextMiningPanel = mainTextMiningPanel;
		// The progress meter is set up before the components, using the translated dialog title.
		super.setProgressMeter(Translator.translate("TLASimulationProgressDialog.Title"));
		initComponents();
		displayPanel();
	}

	public TLASimulationData getSimulationData() {
		return simulationData;
	}

	/**
	 * Initializes the simulation panel and displays its components.
	 */
	private void initComponents() {
		double[][] size = { { 10, fill, 10 }, { 5, fill, 5 } };
		this.setLayout(new TableLayout(size));
		
		// the "Run Simulation" button is created
		runSimulationButton = new JButton(Translator.translate("TLASimulationPanel.RunButton"));
		runSimulationButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// if the simulation has already been launched we don't need to ask again the input data
				if(simulationData.isValid()) {
					run();	
				} else {
					// if the simulation hasn't been launched,
					// then the simulation data are requested
					doSimulationDataWizard();
				}
			}
		});
		
		simulationDataButton = new JButton(Translator.translate("TLASimulationPanel.DefineDataButton"));
		simulationDataButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// show simulation data dialog
				doSimulationDataWizard();
			}
		});
		
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				// grab focus from table
				TLASimulationPanel.this.requestFocus();
				super.mouseClicked(e);
			}
		});
		
		// instantiates the result panel
		resultPanel = new ResultPanel();
	}

	/**
	 * Display the simulation panel and its inner components.
	 */
	private void displayPanel() {
		// The panel is rebuilt on every call, so the old content is removed first to avoid
		// stacking components.
		if(jPanel != null) this.remove(jPanel);
		
		int size = mainTextMiningPanel.getMainFont().getSize();
		
		// the label and the buttons are on the left, the result area on the right
		double[][] size2 = { { 10, preferred, 10, fill, 10 }, { 5, preferred, 5, fill, 5, preferred, 5, preferred, 5 } };
		
		// the label
		JLabel label = new JLabel(Translator.translate("TLASimulationPanel.TextLinkAnalysis"));
		label.setIcon(new ImageIcon(TheIcons.getResource("images/simulatedata.gif")));
		label.setFont(new Font("Arial", Font.BOLD, size+2));
		// A packed RGB value used as the label colour.
		label.setForeground(new Color(1081033));
		
		jPanel = new JPanel(new TableLayout(size2));
		jPanel.add(label, "1,1");
		jPanel.add(simulationDataButton, "1,5");
		jPanel.add(runSimulationButton, "1,7");		
		
		// if the simulation data are valid, we can run the simulation 
		if(simulationData != null && simulationData.isValid()) {
			// the results are displayed, and the button to run the simulation is enabled
			runSimulationButton.setEnabled(true);
			scrollPane = new JScrollPane(resultPanel);
			jPanel.add(scrollPane, "3,1,3,7");
		} else {
			// if the simulation data are invalid, it means that the simulation has not been launched yet :
			//  - a new simulation data object is instantiated.
			//    This initialization doesn't depend on the wizard result.
			//  - the RUN button is disabled
			//  - a text explains how the simulation data can be entered
			simulationData = new TLASimulationData();
			runSimulationButton.setEnabled(false);
			
			// a border panel contains only the explanation text
			double[][] size3 = { { 5, fill, 5 }, { 5, fill, 5 } };
			JPanel panelBorder = new JPanel(new TableLayout(size3));
			
			// the explanation text
			JLabel explanations = new JLabel(Translator.translate("TLASimulationPanel.Explanations"));
			explanations.setFont(new Font("Arial", Font.PLAIN, size+2));
			panelBorder.add(explanations, "1,1,c,c");
			panelBorder.setBorder(new EtchedBorder());
			
			scrollPane = new JScrollPane(panelBorder);
			jPanel.add(scrollPane, "3,1,3,7");	
		}
		
		// the main simulation panel is displayed
		this.add(jPanel, "1,1");
		this.setBorder(new LineBorder(UIManager.getColor("TitledBorder.titleColor")));
	}
	
	/**
	 * Load the results into the <TT> Result Panel </TT>.
	 */
	public void loadResults(ArrayList lTLAInputResults) {	
		// The results are stored before a new ResultPanel is built, because its constructor reads
		// lTLAInputResults.
		super.loadResults(lTLAInputResults);
		
		this.lTLAInputResults = lTLAInputResults;	      
		
		// replace the simulation results
		resultPanel.setVisible(false);
		// The old scroll pane is removed before the new one is added to cell "3,1,3,7", so the
		// cell holds only one component; validate and repaint then refresh the layout.
		jPanel.remove(scrollPane);
		resultPanel = new ResultPanel();
		scrollPane = new JScrollPane(resultPanel);
        jPanel.add(scrollPane, "3,1,3,7");
        resultPanel.setVisible(true);

		jPanel.validate();
		jPanel.repaint();		

	}
	
	/**
	 * Launches the simulation.
	 * The simulation data must be valid. The simulation data dialog is opened if not.
	 */
	public void doRunSimulation() {
		// if the simulation has already been launched we don't need to ask again the input data
		if(simulationData != null && simulationData.isValid()) {
			run();
		} else {
			// if the simulation hasn't been launched,
			// then the simulation data are requested
			doSimulationDataWizard();
		}
	}
	
	/**
	 * Actually launch the simulation
	 */
	public void run() {
		resultPanel.setVisible(false);
		// Removes resultPanel directly from jPanel while it is wrapped in scrollPane; loadResults
		// later replaces the whole scroll pane.
		jPanel.remove(resultPanel);
        resultPanel.setVisible(true);
		jPanel.validate();
		jPanel.repaint();
		
		// calls the superclass run() method
		super.run();
	}
	
	/**
	 * This method displays the simulation data dialog box
	 */
	private void doSimulationDataWizard() {		
	    BasicTLASimulationDataWizardPanel dialogWizard = new BasicTLASimulationDataWizardPanel(
	    		Utils.getFrame(getEditTLAPatterns()), Translator
	    		.translate("TLASimulationDataWizard.Title"), simulationData);
	    
	    // set the dialog center on the TLA patterns editor
	    dialogWizard.setLocationRelativeTo(getEditTLAPatterns());		
	    
	    // displays the wizard
	    dialogWizard.setVisible(true);
	    
		// if the RUN button is pushed, the simulation process is done
		if (dialogWizard.getActionCommand().compareToIgnoreCase(
			"RunSimulation") == 0) {
		    dialogWizard.dispose();
			// The panel is rebuilt before run() so that the Run button's state and the result area
			// reflect the new data.
			displayPanel();
			if(simulationData.isValid())
				run(); 
		} else {
			displayPanel();
		    // the Result Panel is displayed again, and the "RUN" button remains disabled
		    dialogWizard.dispose();
		}
	}
	
	public String getHelpInfo(Point position) {
		return HelpUtils.getHelpString("textmining/tmwb/tla_editor_simulation_data.htm");
	}
	
	/**
	 * For both the Navigation buttons and the Result Display Area. 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
	private class ResultPanel extends JPanel {
		
		// layout constraints
		double fill = TableLayout.FILL;
		double preferred = TableLayout.PREFERRED;
		
		// main internal panel
		private JPanel mainPanel;
		
		// table of the correspondence between pairs "concept-type/macro" used in the dictionaries
		private HashMap typesMacrosMap;
		
		private int currentResult = 0;
		
		// the panel showing the current result
	    private JPanel displayPanel;
		
	    // the navigation buttons
		private JButton previousButton;
		
		private JButton previousUnmatchedButton;
		
		private JLabel labelCurrentResult;
		
		private JButton nextUnmatchedButton;
		
		private JButton nextButton;
		
		// the system view table
		private JTable systemViewTable;
		
		/**
		 * The basic constructor for initializing the fields.
		 * @param text
		 */
		public ResultPanel(String text) {
			double[][] size = { {10, fill, 10}, {5, fill, 5} };
			this.setLayout(new TableLayout(size));
			
			this.setBorder(new LineBorder(UIManager.getColor("TitledBorder.titleColor")));
			mainPanel = new JPanel(new BorderLayout());
			JLabel label = new JLabel(text);
			mainPanel.add(label, BorderLayout.CENTER);
			this.add(mainPanel, "1,1");
			
			this.setVisible(true);
		}
		
		/**
		 * The standard constructor for initializing the fields.
		 * The current result and the navigation panel are only added
		 * when there are input results.
		 */
		public ResultPanel() {
			double[][] size = {{10, fill, 10}, 
					           {5, fill, 5, preferred, 5}};
			this.setLayout(new TableLayout(size));
			
			// Reads the outer class's editTLAPatterns and lTLAInputResults, so this panel shows
			// whatever results were set before it was created.
			this.typesMacrosMap = editTLAPatterns.getTypesMacrosMap();
			// first, try to display something...
			// if there are no input documents, nothing will be displayed!
			if (lTLAInputResults != null) {
				this.displayCurrent();

				// add the navigation panel
				this.add(createActionPanel(), "1,3");
			}
			this.setVisible(true);
		}
		
		
		/**
		 * Creates the display panel.
		 * It contains the current result information: input text, system view table
		 * and, if rules were matched, the table of the matched rules.
		 * 
		 * @param iCurrentInput the current number in the input results
		 * @return the display panel, or null if there is no such result
		 */
		private JPanel createDisplayPanel(int iCurrentInput) {
			// the panel that will be returned
			JPanel displayPanel = null;
			
			if(lTLAInputResults.size() <= iCurrentInput) return null;

			TLASimulationInputResult currentInputResult = (TLASimulationInputResult) lTLAInputResults.toArray()[iCurrentInput];
			
			// the number of non-empty slots in the output section 
			int maxNonEmptySlots = currentInputResult.getMaxNonEmptySlots(); 

			// if the current input has no outputs (unmatched) then we must display a specific panel
			// where the macro can be generated. We display this panel without the output section.
			if(currentInputResult.getOutputs().size() != 0){
				double[][] size = { { 10,  preferred,  5,  fill,   5,  preferred,  10 }, 
						{ 5,   preferred,  5, preferred,  5, preferred,  5, fill,          5 } };
				displayPanel = new JPanel(new TableLayout(size));
			} else {
				double[][] size = { { 10,  preferred,  5,  fill,   5,  preferred,  10 }, 
						{ 5,   preferred,  5, fill,  5, preferred,  5 } };
				displayPanel = new JPanel(new TableLayout(size));		
			}
			displayPanel.setBorder(new LineBorder(UIManager.getColor("TitledBorder.titleColor")));
			
			// Input section
			// text
			displayPanel.add(new JLabel(Translator.translate("TLASimulationPanel.InputText")), "1,1");
			JTextArea inputText = new JTextArea(currentInputResult.getInput());
			inputText.setLineWrap(true);
			inputText.setWrapStyleWord(true);
			inputText.setEditable(false);
			inputText.setDragEnabled(true);
			inputText.setBorder(BorderFactory.createCompoundBorder(new LineBorder(UIManager.getColor("TitledBorder.titleColor")), 
					                                               new EmptyBorder(2, 2, 2, 2)));
			inputText.setBackground(displayPanel.getBackground());
			displayPanel.add(inputText, "3,1, 5, 1");
			
			// system view
			displayPanel.add(new JLabel(Translator.translate("TLASimulationPanel.SystemView")), 
					   "1,3");
			Vector V = currentInputResult.getTokens();
			// we search in the input for sequences of words which appear in the types/macros map
			Vector correctV = new Vector();
			// Builds the system view rows: typed tokens ("type\tword") pass through unchanged, and
			// runs of untyped words are merged into the longest n-gram found in the types/macros
			// map.
			for(int i=0; i<V.size(); i++){
			    // tab-separated token: either a single word, or a type followed by the word
			    String[] W = ((String)V.elementAt(i)).split("\t");
			    
			    // if the array's length is 1, then we don't have a category but a word :
			    if(W.length == 1){
					String temp = W[0];
					String temp2 = W[0];
					boolean matchingWasFound = false;
					int lastMatchIndex = 0;
					
					// we look for a new ngram in the following words
					for(int j=i+1; j<V.size() && ((String)V.elementAt(j)).split("\t").length == 1; j++) {
						temp2 = temp2 + " " + (String)V.elementAt(j);
						if(typesMacrosMap.get(temp2.toLowerCase()) != null) {
						    // a matching ngram is found in the dictionary
							matchingWasFound = true;
							// Only the last hit is kept, so the longest matching n-gram wins. For
							// tokens "a","b","c" with "a b" and "a b c" both in the map, "a b c"
							// is kept and the loop resumes after "c".
							lastMatchIndex = j;
							temp = temp2;
						}
					}

					// the longest matching ngram is inserted in the list "correctV"
					if(matchingWasFound){
						correctV.add(temp);
						// Setting i to the last matched index makes the outer loop's i++ continue
						// with the token after the n-gram, so merged words are not listed again.
						i = lastMatchIndex;
					} else {
						correctV.add(V.elementAt(i));
					}						
				} else {
					// the typed tokens are simply added to the list
					correctV.add(V.elementAt(i));
				}					
			}
			
			// V2 is used to contain the correct values in a list view
			Vector V2 = correctV;
			
			// column titles
			String[] columnTitles = {
					Translator.translate("TLASimulationPanel.InputTextTokenColumn"),//Input Text Tokens
					Translator.translate("TLASimulationPanel.TypedAsColumn"),//Typed As
					Translator.translate("TLASimulationPanel.MatchingMacroColumn")//Matching Macro
			};
			
			// creates the data matrix
			String[][] data = new String[V2.size()][3];
			// Each row becomes [token, typed-as, matching macro]; a "$" value in the first field
			// is looked up as is, any other type is looked up in lower case, and a missing entry
			// shows as "-".
			for(int i=0; i<V2.size(); i++){
				String[] W = ((String)V2.elementAt(i)).split("\t");
				
				// local table for storing a datum
				String[] tempStr = new String[3]; 

				// -- PART 1 : OBTAINING THE INFORMATION --
				// if the length is 1, we got no category but an input token
				if(W.length == 1) {
					// "tokens" column
					tempStr[0] = W[0];
				} else {
					// the input token follows the category
					tempStr[0] = W[1];			
				}
				
				// matching rule
				if (W[0].startsWith("$")) { //if this is a macro
					tempStr[1] = W[0]; //copy the "$macro" value into the second column
					tempStr[2] = (String) typesMacrosMap.get(W[0]);
				} else { //if this is a type
					tempStr[1] = "-";
					tempStr[2] = (String) typesMacrosMap.get(W[0].toLowerCase());
				}

				// if it's not the case then there is no matching rule
				if(tempStr[2]==null) tempStr[2] = "-"; 
				else {
				    // else, we add the macro sign on the third column
					tempStr[2] = "$" + tempStr[2];				
				}

				// -- PART 2 : UPDATING THE INFORMATION --
				// the row is stored in the data matrix
				data[i] = tempStr;
			}
			
			// the "system view" table is created and displayed
			MyTableModel model = new MyTableModel(data, columnTitles);

			systemViewTable = new TLASystemViewTable(model);
			
			// the renderer is set for the second and third columns
			systemViewTable.getColumnModel().getColumn(1).setCellRenderer(
					                      new TLAMacroRuleTableElementRenderer(systemViewTable, editTLAPatterns));
			systemViewTable.getColumnModel().getColumn(2).setCellRenderer(
		              new TLAMacroRuleTableElementRenderer(systemViewTable, editTLAPatterns));
			
			displayPanel.add(new JScrollPane(systemViewTable), "3, 3, 5, 3");
			
			// the generation button is created
			JButton generateNewRuleBtn = new JButton(Translator.translate("TLASimulationPanel.GenerateRule"));
			generateNewRuleBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					doGenerateRule();	
				}
			});
			displayPanel.add(generateNewRuleBtn, "5,5");

			// Output Section
			
			// output section is displayed only if a rule was matched by the input
			if(currentInputResult.getOutputs().size() != 0){
				// label
				displayPanel.add(
						new JLabel(Translator.translate("TLASimulationPanel.MatchedRules")),
						"1,5");
				
				// table where the outputs are displayed
				// column titles
				String[] columnNames = new String[1 + 2 * maxNonEmptySlots];
				columnNames[0] = 
					Translator.translate("TLASimulationPanel.RuleOutputColumn");
				int i;
				for(i=0; i<maxNonEmptySlots; i++){
					columnNames[2*i+1] = Translator.translate("TLASimulationPanel.ConceptColumn") + " " + (i+1);
					columnNames[2*(i+1)] = Translator.translate("TLASimulationPanel.TypeColumn") + " " + (i+1);
				}
				
				// matrix containing the data
				String[][] dataOutputs = new String[currentInputResult.getOutputs().size()][1 + 2 * maxNonEmptySlots];
				
				int ligne = 0;
				int ruleLength = 0;
				// the system view is returned as a list of macros and rules names
				TLAMacroRuleParser parser = new TLAMacroRuleParser(editTLAPatterns);
				
				// browsing thru the outputs
				for(i=0; i<currentInputResult.getOutputs().size();){
					// macro or rule's name
					String macroOrRuleName = ((TLASimulationOutputResult)currentInputResult.getOutputs().toArray()[i]).getRuleId();
					// ids starting with "0/" are stripped of that prefix
					if(macroOrRuleName.split("/")[0].compareToIgnoreCase("0") == 0)
						macroOrRuleName = macroOrRuleName.substring(2); 

					// we get the corresponding macro / rule
					TLAMacroRuleData macroRule = editTLAPatterns.getMacroRuleData(macroOrRuleName);  
					
					// the number of concept-type couples generated by this macro as well as the parsed length is stored
					int nbCoupleConceptType = macroRule.getOutputs().size();
					int parsedLength = macroRule.parseValue(parser).size();
					// for each concept-type couple we create a data line and we add the macro name
					int j;					
					for(j=0; j<nbCoupleConceptType; j++){					    
						// Reads the output at the running index i, which is incremented below for
						// each couple.
						TLASimulationOutputResult item = ((TLASimulationOutputResult)currentInputResult.getOutputs().toArray()[i]);
						
						// first column : the macro/rule's name
						dataOutputs[ligne][0] = macroOrRuleName;
	
						// copy the concept-type couples
						int k;
						// Slot k goes into columns 2k+1 (concept) and 2k+2 (type), matching the
						// header layout above; cells past this output's own slot count stay null.
						for(k=0; k<item.getNbNonEmptySlots(); k++){
							dataOutputs[ligne][2*k+1] = item.getValue(k);
							dataOutputs[ligne][2*(k+1)] = item.getType(k);
						}
						ligne++;
						i++;
					}
					
					// the outputs corresponding to the parsed elements are skipped
					for(j=0; j<parsedLength; j++){
						i++;
					}
				}
				
				MyTableModel modelOutput = new MyTableModel(dataOutputs, columnNames);				
				JTable runiqTable = new JTable(modelOutput);
				// Rows are made taller only when the font is taller than the default row height,
				// so large fonts are not clipped.
				int rowHeight = getFontMetrics(runiqTable.getFont()).getHeight();
				// Keeps the default row height unless the font needs more room.
				if (rowHeight > runiqTable.getRowHeight()) {
					runiqTable.setRowHeight(rowHeight + 2);
				}
				


				runiqTable.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent e){
						// Clicking a row selects the matching macro or rule in the editor, using
						// the same "0/" prefix stripping as when the table was built.
						int row = runiqTable.rowAtPoint(e.getPoint());
						String macroOrRuleName = (String)runiqTable.getModel().getValueAt(row, 0);
						// ids starting with "0/" are stripped of that prefix
						if(macroOrRuleName.split("/")[0].compareToIgnoreCase("0") == 0)
							macroOrRuleName = macroOrRuleName.substring(2); 
						editTLAPatterns.selectMacroRule(macroOrRuleName, false);
						repaint();
					}
				});
				
				// the visible height of the table is limited
				Dimension d = runiqTable.getPreferredSize();
				// Caps the visible height at 50 pixels; further rows are reached by scrolling.
				d.height = 50;
				runiqTable.setPreferredScrollableViewportSize(d);
				
				// the table is added in the scroll panel and this panel is added to the main one
				displayPanel.add(new JScrollPane(runiqTable), "1,7,5,7");
			}			    
			
			// the panel is returned and can be displayed
			return displayPanel;
		}
		
		
		/**
		 * Generates a new rule from the current system view table.
		 * 
		 */ 
		private void doGenerateRule(){
			// array containing the types that are NOT literal words
			String[] defaultCellValues = new String[] {
					"SEP",
					"COLON",
					"PARENTHESES",
					"BRACES",
					"BRACKETS",
					"SLASH", 
					"BACKSLASH",					     
					"PIPE",					     
					"PLUS",					     
					"DASH",					     
					"POSS"					     
			};
			Set defaultTypes = new HashSet(Arrays.asList(defaultCellValues));
			
			// a temporary macro rule object is created	
			TLAMacroRuleData macroRule = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.rule, null, true);
			// The name is left empty and the value filled in below; the rule is then handed to the
			// editor, which opens it for completion.
			macroRule.setName("");
			
			// the rule's example is the input that caused the rule to be generated 
			macroRule.setExample(
					(
							(TLASimulationInputResult)
							(
									lTLAInputResults.toArray()[currentResult]
							)
					).getInput()
			); 
			
			// parsing all the rows of the system view table (= rule elements)
			String generatedValue = "";
			int tempConceptCounter = 0;
			// Builds the rule text from the system view. A macro is used where a row has one,
			// otherwise the row's type. Runs of untyped tokens collapse into "@{0,n}", where n is
			// the number of tokens skipped.
			for(int i=0; i<this.systemViewTable.getRowCount(); i++){
				String val = (String)systemViewTable.getModel().getValueAt(i, 2);
				if(val.length() != 0){
					if(val.compareToIgnoreCase("-") == 0) {
					    // no matching macro: the type is used instead
						String type = (String)systemViewTable.getModel().getValueAt(i, 1);
						// untyped tokens are counted and later replaced by an @{0,x} where x is the accumulated count
						if(type.compareToIgnoreCase("-") == 0){
							tempConceptCounter++;
						} else {
						    // Punctuation-like default types that appear before anything has been
						    // generated are counted as skipped tokens, so the rule does not start
						    // with them.
						    if(defaultTypes.contains(type) && generatedValue.length() == 0){
								tempConceptCounter++;
							} else {
								// if the last tokens were untyped, we put an "@{0, tempConceptCounter}" in the generated rule 
								if(tempConceptCounter != 0){
									// A gap is written only after something has already been
									// generated, so untyped tokens at the start are dropped. For
									// example, "-","-",X gives "X", while X,"-","-",Y gives "X
									// @{0,2} Y".
									if(generatedValue.length() != 0) generatedValue += " @{0," + tempConceptCounter + "}";
									tempConceptCounter = 0;
								}
								
								// the type value is added to the generated value
								if(generatedValue.length() != 0) 
								    generatedValue += " ";
								generatedValue += type;
							}
						}
					} else {
		                // the matching macro is added to the generated rule
						// if the last tokens were untyped, we put an "@{0,tempConceptCounter}" in the generated rule
					    if(tempConceptCounter!=0){
							if(generatedValue.length()!=0) generatedValue += " @{0," + tempConceptCounter + "}";
							tempConceptCounter = 0;
						}
						// the token is added to the generated value
						if(generatedValue.length() != 0) generatedValue += " ";
						// The value in column 2 already carries its "$" prefix, added when the
						// table was built.
						generatedValue += val;					
					}
				}
			}
			
			// we pass the created rule to the TLA patterns editor so the new rule is created 
			// - this will open the macro rule's panel with all the information that's necessary
			macroRule.setValue(generatedValue);
			editTLAPatterns.doCreateMacroRule(macroRule);
		}
		
		/**
		 * Creates the Actions panel with the navigation buttons.
		 * @return
		 */
		private JPanel createActionPanel() {
			// panel containing the navigation buttons
			double[][] size = { { 10,  fill,  5,  preferred,  5, preferred, 5,  preferred,  5,  preferred, 5,  preferred, fill, 10 }, 
					            { 5,   preferred,  5 } };
			JPanel actionPanel = new JPanel(new TableLayout(size));
			actionPanel.setBorder(new LineBorder(UIManager.getColor("TitledBorder.titleColor")));
			
			// "Previous" button
			previousButton = new JButton(Translator.translate("TLASimulationPanel.Previous"));
			previousButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					goPrevious();	
				}
			});
			actionPanel.add(previousButton, "3,1");
			
			// "Previous Unmatched" button
			previousUnmatchedButton = new JButton(Translator.translate("TLASimulationPanel.PreviousUnmatched"));
			previousUnmatchedButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					goPreviousUnmatched();	
				}
			});
			actionPanel.add(previousUnmatchedButton, "5,1");
			
			// the label indicating the current result number : X of Y Results
			labelCurrentResult = new JLabel();
			setCurrentResultNumber();
			actionPanel.add(labelCurrentResult, "7,1");
			
			// the "Next Unmatched" button
			nextUnmatchedButton = new JButton(Translator.translate("TLASimulationPanel.NextUnmatched"));
			nextUnmatchedButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					goNextUnmatched();	
				}
			});
			actionPanel.add(nextUnmatchedButton, "9,1");
			
			// the "Next" button
			nextButton = new JButton(Translator.translate("TLASimulationPanel.Next"));
			nextButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					goNext();	
				}
			});
			actionPanel.add(nextButton, "11,1");
			
			setButtonsStatus();
			return actionPanel;
		}
		
		/**
		 * Sets the current result number.
		 */
		private void setCurrentResultNumber() {
			int size = lTLAInputResults.size();
			// no results: "0 of 0 results"
			if(size == 0) {
				// An empty list shows "0 of 0" rather than "1 of 0", because currentResult stays
				// 0.
				labelCurrentResult.setText( 0
						+ Translator.translate("TLASimulationPanel.ResultNumber1")
						+ size
						+ Translator.translate("TLASimulationPanel.ResultNumber2"));		   		
			} else {
				labelCurrentResult.setText( (currentResult+1) 
						+ Translator.translate("TLASimulationPanel.ResultNumber1")
						+ size
						+ Translator.translate("TLASimulationPanel.ResultNumber2"));
			}
		}

		/**
		 * Parse all the results from the current result to obtain the next unmatched result
		 *  -> no output from TextLinkAnalyzer.
		 * @return
		 */
		private int getNextUnmatchedResult() {
			int result = -1;
			// When currentResult equals the list size there is nothing after it; -1 means no
			// unmatched result exists.
			if(currentResult == lTLAInputResults.size()) return result;
			for(int i=currentResult+1; i<lTLAInputResults.size(); i++){
				if( ((TLASimulationInputResult)lTLAInputResults.toArray()[i]).getOutputs().size() == 0 ){
					result = i;
					break;
				}
			}
			return result;
		}
		
		/**
		 * Parse all the results from the current result (going backwards) to obtain the previous unmatched result
		 *  -> no output from TextLinkAnalyzer.
		 * @return
		 */
		private int getPreviousUnmatchedResult() {
			int result = -1;
			// At the first result there is nothing before it, so -1 is returned.
			if(currentResult == 0) return result;
			for(int i=currentResult-1; i>=0; i--){
				if( ((TLASimulationInputResult)lTLAInputResults.toArray()[i]).getOutputs().size() == 0 ){
					result = i;
					break;
				}
			}
			return result;
		}
		
		/**
		 * goes to the previous result in the results list.
		 */
		private void goPrevious() {
			// The Previous and Next buttons are disabled at the ends by setButtonsStatus, which
			// keeps currentResult within 0..size-1.
			currentResult--;
			displayCurrent();
			setButtonsStatus();
			setCurrentResultNumber();
		}
		
		/**
		 * goes to the previous unmatched result from the results list.
		 */
		private void goPreviousUnmatched() {
			// Called only while the button is enabled, that is while this search finds an index,
			// so currentResult never becomes -1 here.
			currentResult = getPreviousUnmatchedResult();
			displayCurrent();
			setButtonsStatus();
			setCurrentResultNumber();
		}

		/**
		 * goes to the next result from the results list.
		 */
		private void goNext() {
			currentResult++;
			displayCurrent();
			setButtonsStatus();
			setCurrentResultNumber();
		}
		
		/**
		 * goes to the next unmatched result from the results list.
		 */
		private void goNextUnmatched() {
			currentResult = getNextUnmatchedResult();
			displayCurrent();
			setButtonsStatus();
			setCurrentResultNumber();
		}
		
		/**
		 * Function called for displaying the current result.
		 * 
		 */
		private void displayCurrent() {
			if(displayPanel!=null){ 
				// the old display panel is hidden and removed
				displayPanel.setVisible(false);
				this.remove(displayPanel);
			}
		    // a new display panel is created and added to the main panel
			displayPanel = createDisplayPanel(currentResult);
			if(displayPanel != null) 
				this.add(displayPanel, "1,1");
			
		}
		
		/**
		 * Enables/disables the navigation buttons.
		 */
		private void setButtonsStatus() {
			int size = lTLAInputResults.size();
			if(size == 0) {
				// no results: "0 of 0 results"
				previousButton.setEnabled(false);
				previousUnmatchedButton.setEnabled(false);
				nextUnmatchedButton.setEnabled(false);
				nextButton.setEnabled(false);
			} else {
				// there are results
				previousButton.setEnabled((currentResult != 0));
				previousUnmatchedButton.setEnabled((getPreviousUnmatchedResult() != -1));
				nextUnmatchedButton.setEnabled((getNextUnmatchedResult() != -1));
				nextButton.setEnabled((currentResult != size-1));
			}
		}	

		/**
		 * Table model whose cells are not editable.
		 * 
		 *
		 */
		@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
		private class MyTableModel extends DefaultTableModel {
			/**
			 * Constructor
			 * 
			 * @param j
			 * @param columnNames
			 */
			public MyTableModel (Object[][] j, Object[] columnNames) {
				super(j, columnNames);
			}
			
			/**
			 * Return false for all cells.
			 */
			public boolean isCellEditable(int row, int col) {
				return false;
			}

		}
	}
	
}
