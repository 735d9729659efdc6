package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAMacroRule;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Details panel for a pattern rule.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class TLAMacroRulePanel extends TLASimulationProcessLauncher implements TableModelListener {
	double fill = TableLayout.FILL;
	double preferred = TableLayout.PREFERRED;
	private EditTLAPatterns editTLAPatterns;
	private EditTLAMacroRule editTLAMacroRule;
	private TLAMacroRuleData patternData;
	private int outputSlots;
	private JTextField name;
	private JTextArea comments;
	private JTable outputTable;;
	private JTable macroRuleTable;
	private Vector datas;
	private Vector exampleTokens;
	private Vector outputs;
	private JButton updateTokensButton;
	private JRadioButton valueTableRefRadioButton;
	private JRadioButton tokenRefRadioButton;
	private boolean bGetTokenPhase = false; // to avoid changing state on textarea when example is updated after get tokens

	public TLAMacroRulePanel(TLAMacroRuleData patternData, EditTLAPatterns editTLAPatterns,
			EditTLAMacroRule editTLAMacroRule, int outputSlots) {
		// Get Tokens simulation
		super(editTLAPatterns);
		setProgressMeter(Translator.translate("TLAGetTokenProgressDialog.Title"));

		this.patternData = patternData;
		this.editTLAPatterns = editTLAPatterns;
		this.editTLAMacroRule = editTLAMacroRule;
		this.outputSlots = outputSlots;

		// With no pattern data the panel stays empty and no fields are built, which is why
		// isValidPatternData and save both return true for null.
		if(patternData == null) {
			return;
		}
		// A type reassignment rule always gets exactly one output column pair, whatever slot count
		// was passed in.
		if(patternData.isTypeReassignmentRule()) { // force one Type slot only for type reassignment rule
		    this.outputSlots = 1;
		}
		// The button row holds the output column label, the add and remove column buttons that
		// belong to the dialog, and View Source.
		double size[][] = {{10, fill, 10, preferred, 3, preferred, 2, preferred, 20, preferred, 10}, {1, preferred, 5}};
		JPanel buttonPanel = new JPanel(new TableLayout(size));
		buttonPanel.setBorder(new EtchedBorder());
		JLabel outputColumnsLabel = new JLabel(Translator.translate("TLAMacroRulePanel.OutputColumns"));
		buttonPanel.add(outputColumnsLabel, "3, 1");
		buttonPanel.add(editTLAMacroRule.getAddColumnsButton(), "5,1");
		buttonPanel.add(editTLAMacroRule.getRemoveColumnsButton(), "7,1");
		JButton viewSourceBtn = new JButton(Translator.translate("TLAMacroRulePanel.ViewSource"));
		viewSourceBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
				    switchView();
				}
			});
		buttonPanel.add(viewSourceBtn, "9, 1");

		if(patternData.isMacro()) {
			double macroSize[][] = {{10, preferred, 5, fill, 10}, {5, preferred, 10, preferred, 5, preferred, 5, preferred, 5}};
			this.setLayout(new TableLayout(macroSize));
			this.add(buttonPanel, "1, 1, 3, 1");
			//----- name -----
			name = new JTextField(patternData.getName());
			name.setEditable(true);
			this.add(new JLabel(Translator.translate("TLAMacroRulePanel.Name")), "1,3");
			this.add(name, "3,3");
			this.add(new JLabel(Translator.translate("TLAMacroRulePanel.Macro")), "1,5");
			this.add(createMacroRuleTablePanel(patternData), "3,5");
			this.add(createActionPanel(), "1,7, 3,7");
		} else {
			double ruleSize[][] = {{10, preferred, 5, fill, 10}, {5, preferred, 10, preferred, 5, preferred, 5, preferred, 5,
									preferred, 5, preferred, 5, preferred, 5, preferred, 5, preferred, 5}};
			this.setLayout(new TableLayout(ruleSize));
			this.add(buttonPanel, "1, 1, 3, 1");
			//----- name and comments -----
			name = new JTextField(patternData.getName());
			name.setEditable(true);
			this.add(new JLabel(Translator.translate("TLAMacroRulePanel.Name")), "1,3");
			this.add(name, "3,3");

			comments = new JTextArea(patternData.getExample());
			comments.setLineWrap(true);
			comments.setWrapStyleWord(true);
			// Tab and Shift+Tab move focus out of the example area instead of inserting a tab
			// character.
			Set forwardKeys = new HashSet(Arrays.asList(new KeyStroke[] {
						KeyStroke.getKeyStroke("pressed TAB")}));
			comments.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
			Set backwardKeys = new HashSet(Arrays.asList(new KeyStroke[] {
						KeyStroke.getKeyStroke("shift pressed TAB")}));
			comments.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
			comments.setDragEnabled(true);
			comments.setCaretPosition(0);
			comments.setBorder(BorderFactory.createCompoundBorder(new LineBorder(UIManager.getColor("TitledBorder.titleColor")), new EmptyBorder(2,2,2,2)));
			this.add(new JLabel(Translator.translate("TLAMacroRulePanel.Example")), "1,5");
			this.add(comments, "3,5");
			this.add(new JLabel(Translator.translate("TLAMacroRulePanel.RuleValueTable")), "1,7");
			this.add(createMacroRuleTablePanel(patternData), "1,9, 3,9");

			this.add(new JLabel(Translator.translate("TLAMacroRulePanel.RuleOutputTable")), "1, 11");
			this.add(createRuleOutputPanel(), "1, 13, 3, 13");

			double radioSize[][] = {{10, preferred, 5, preferred, 5, preferred, 10}, {5, preferred, 5}};
			JPanel radioPanel = new JPanel(new TableLayout(radioSize));
			ButtonGroup radioGroup = new ButtonGroup();
			radioPanel.add(new JLabel(Translator.translate("TLAMacroRulePanel.ShowOutputAs")), "1,1");
			valueTableRefRadioButton = new JRadioButton(Translator.translate("TLAMacroRulePanel.ReferencesToRow"));
			valueTableRefRadioButton.setSelected(true);
			radioGroup.add(valueTableRefRadioButton);
			radioPanel.add(valueTableRefRadioButton, "3,1");
			tokenRefRadioButton = new JRadioButton(Translator.translate("TLAMacroRulePanel.SpecificTokenFromExample"));
			tokenRefRadioButton.setSelected(false);
			tokenRefRadioButton.setEnabled(false);
			radioGroup.add(tokenRefRadioButton);
			radioPanel.add(tokenRefRadioButton, "5,1");
			this.add(radioPanel, "1, 15, 3, 15");
			this.add(createActionPanel(), "1, 17, 3, 17");
			OutputReferenceActionListener lsnr = new OutputReferenceActionListener();
			valueTableRefRadioButton.addActionListener(lsnr);
			tokenRefRadioButton.addActionListener(lsnr);
		}

		// add the input verifiers after components are created so we don't get NPE
		name.setInputVerifier(new InputVerifier() {
				public boolean verify(JComponent jC) {
					JTextField tf  = (JTextField)jC;
					return doRename(tf.getText());
				}
			});
		// Any edit to the example makes the fetched tokens stale, so the token view is reset.
		if(!patternData.isMacro()) {
			comments.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent de) {
					doResetShowOutput();
				}
				public void removeUpdate(DocumentEvent de) {
					doResetShowOutput();
				}
				public void changedUpdate(DocumentEvent de) {
					doResetShowOutput();
				}
			});
		}
	}

	/**
	 *
	 * @return this pattern data's comments
	 */
	public String getComments() {
		return comments.getText();
	}
	
	/**
	 *
	 * @return the pattern data
	 */
	public TLAMacroRuleData getPatternData() {
		return patternData;
	}

	/**
	 * called when the View Source button is clicked.
	 */
	private void switchView() {
		editTLAMacroRule.switchView();
	}

	/**
	 * called to change the pattern data's name.
	 * @param aName the new name.
	 * @return true if the change success.
	 */
	private boolean doRename(String aName) {
		// A name that differs only in case counts as unchanged and is not sent to the rename call;
		// if the rename is refused, the verifier keeps focus in the field.
		if(patternData.getName().compareToIgnoreCase(aName) == 0) {
			// unchanged
			return true;
		} else {
			return editTLAPatterns.doRenameMacroRule(patternData, aName);
		}
	}	

	private void doHelp() {
	}
	
	/**
	 * Returns the text between the first '[' at or after start and the first ']' after that '[',
	 * or "" when either one is missing. A ']' that comes before the '[' is skipped.
	 */
	private String getBracketValue(String example, int start) {
		String value = "";
		int startBracket = example.indexOf('[', start);
		int endBracket = example.indexOf(']', startBracket);
		if (startBracket != -1 && endBracket != -1) {
			value = example.substring(startBracket + 1, endBracket);
		}
		return value;
	}
	
	public void loadResults(ArrayList lTLAInputRes) {
		super.loadResults(lTLAInputRes);
		// While this flag is set, tableChanged does not reset the token view, so the example
		// tokens written below survive their own table events; it stays set if one of the early
		// returns is taken.
		this.bGetTokenPhase = true;
		if (lTLAInputResults.size() == 0) {
			JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.ExampleMatchesNoRule"),
			Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		TLASimulationInputResult result = (TLASimulationInputResult)lTLAInputResults.get(0);
		String patternInputName = patternData.getFullName();
		String setName = "";
		String delim = "/";
        String[] fullNameArray = patternInputName.split(delim);
        int len = fullNameArray.length;
        // A full name without "/" has no set part, so setName stays empty; with "set/rule",
        // setName becomes "set".
        if (len != 1) {
        	setName = fullNameArray[0];
        }
		// check to see if the rule matched; if cannot find the name in the outputs, check to see if the rule may have returned output with the same set name 
		// and print appropriate message
		
		if (result.getOutputs(patternInputName) == null) {
			String setNameOutput = result.getOutputForSetName(setName);
			if (setNameOutput != null) {
				JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.ExampleMatchesRule") + setNameOutput,
						Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.ExampleMatchesNoRule"),
					Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		} 
		
		ArrayList outputs = patternData.getOutputs();
		ArrayList currentValues = patternData.parseValue(editTLAPatterns.getParser());
		
		TLAMacroRuleTableModel ruleTableModel = (TLAMacroRuleTableModel)macroRuleTable.getModel();
		int posInInput = 0;
		String inputVal = result.getInputForMatching(); // input string used for matching
		// copy number from where existing output ends to the last 
		for (int i = outputs.size(); i < result.getOutputs(patternInputName).size() && (i - outputs.size() < currentValues.size()); i++) {
			TLASimulationOutputResult o = (TLASimulationOutputResult)result.getOutputs(patternInputName).get(i);
			String value = o.getType(0);
			String quantity = o.getValue(0);
			// An output with a real type has its token located in the input text by that type;
			// an empty type or "Null" in any case keeps the simulated value as it is.
			if (value.length()!= 0 && value.compareToIgnoreCase("Null") != 0) {
				if (quantity.compareTo("Null") == 0) {
					// A literal "Null" quantity is shown as " ?" so that the example token cell is
					// never left blank.
					quantity = " ?";
				} else {
					// posInInput only moves forward, so a token value that appears twice in the
					// input is matched to its next occurrence rather than the first one again.
					int startPosInInput = inputVal.indexOf(value, posInInput); // find the location of the token based on its raw value
					if(startPosInInput != -1) {
						quantity = getBracketValue(inputVal, startPosInInput);
						if(quantity.length() == 0) { // no bracketed value, fall back to the output value
							quantity = o.getValue(0);
						}
						posInInput = startPosInInput + value.length(); // for next iteration
					}
				}
				
			}
			ruleTableModel.setValueAt(quantity, i - outputs.size(), 3);
		}
		// this call must occur after macroRuleTable is updated
		((TLARuleOutputTable)outputTable).setUpdateTokensOutputResults(result.getOutputs(patternInputName));
		this.tokenRefRadioButton.setEnabled(true);
		this.tokenRefRadioButton.setSelected(true);
		doShowOutput();
		this.bGetTokenPhase = false;
	}

	/**
	 * Get the tokens that match the rule.
	 * This is a simulation of actually running the rule on the example.
	 */
	private void doUpdateTokens() {
		// Without an example there is nothing to simulate, so the run is never started.
		if (comments.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.NoExample"),
				Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"),
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		run();
		return;
		
	}
	/**
	 * panel to put the Save and Cancel buttons
	 * @return JPanel with Save and Cancel buttons
	 */
	private JPanel createActionPanel() {
		double size[][] = {{10, fill, 5, preferred, 5, preferred, 10}, {5, preferred, 5}};
		JPanel tlaPanel = new JPanel(new TableLayout(size));
		
		JButton saveButton = new JButton(Translator.translate("TLAMacroRulePanel.SaveButton"));
		tlaPanel.add(saveButton, "3,1");
		saveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					// explicit save of rule
					editTLAMacroRule.save(true);
				}	
			});
		
		JButton cancelButton = new JButton(Translator.translate("TLAMacroRulePanel.CancelButton"));
		tlaPanel.add(cancelButton, "5,1");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e)	{
					cancel();
				}	
			});
				
		return tlaPanel;
	}

	/**
	 * Creates the panel for a macro rule's values table.
	 * @param patternData the pattern data for the rule.
	 * @return JPanel containing the pattern data for a rule.
	 */
	private JPanel createMacroRuleTablePanel(TLAMacroRuleData patternData) {
		double size[][] = {{10, fill, 5, preferred, 10}, {5, fill, 5, preferred, 5, preferred, 5, preferred, 5, fill, 5}};
		JPanel rulePanel = new JPanel(new TableLayout(size));
		//----- table -----
		Vector columnNames = new Vector();
		columnNames.add(new String(""));
		columnNames.add(new String(Translator.translate("TLAMacroRulePanel.ElementColumn")));
		if(!patternData.isMacro()) {
			columnNames.add(new String(Translator.translate("TLAMacroRulePanel.QuantityColumn")));
			columnNames.add(new String(Translator.translate("TLAMacroRulePanel.ExampleTokenColumn")));
		}

		int i;
		datas = new Vector();
		exampleTokens = new Vector();
		// add one empty row in case we want to add a new row; it is no user visible
		final int minimalEntries = 7; // if entries is less than minimal entries, padding empty entries.
		ArrayList vals = patternData.parseValue(editTLAPatterns.getParser());
		for (i = 0; i < vals.size(); i++) {
			datas.add(vals.get(i));
			exampleTokens.add(new String(""));
		}
		if (i >= minimalEntries) {
			datas.add(new String(""));
			exampleTokens.add(new String(""));
		} else {
			for (; i < minimalEntries; i++) {
				datas.add(new String(""));
				exampleTokens.add(new String(""));
			}
		}

		TLAMacroRuleTableModel macroRuleTableModel = new TLAMacroRuleTableModel(datas, columnNames, exampleTokens, patternData);
		macroRuleTableModel.addTableModelListener(this);
		macroRuleTable = new TLAMacroRuleTable(macroRuleTableModel, editTLAPatterns);

		Dimension d = macroRuleTable.getPreferredSize();
		d.height = 140;
		macroRuleTable.setPreferredScrollableViewportSize(d);
		rulePanel.add(new JScrollPane(macroRuleTable), "1, 1, 1, 9");
		if(!patternData.isMacro()) {
			// only add an update button if not a macro
			updateTokensButton = new JButton(Translator.translate("TLAMacroRulePanel.GetTokensButton"));
			updateTokensButton.setToolTipText(Translator.translate("TLAMacroRulePanel.GetTokensButton_Tooltip"));
			rulePanel.add(updateTokensButton, "3,3");
			updateTokensButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					doUpdateTokens();
				}
			});
		}
		
		JButton insertRowButton = new JButton(Translator.translate("TLAMacroRulePanel.InsertRowButton"));
        insertRowButton.setToolTipText(Translator.translate("TLAMacroRulePanel.InsertRowButton_Tooltip"));
        if(patternData.isMacro()) {
        	rulePanel.add(insertRowButton, "3,3");
        } else {
        	rulePanel.add(insertRowButton, "3, 5");
        }
        insertRowButton.addActionListener(new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                	// With no row selected, the new row is inserted at the top.
                	int position = macroRuleTable.getSelectedRow();
                	if (position < 0) {
                		position = 0;
                	}
                    ((TLAMacroRuleTableModel)macroRuleTable.getModel()).insertRow(new String(""), position);
                	macroRuleTable.setEditingRow(position);
                    macroRuleTable.setEditingColumn(1);
                    macroRuleTable.changeSelection(position, 1, false, false);
                    macroRuleTable.requestFocusInWindow();               
                }
            });

        removeButton = new JButton(Translator.translate("TLAMacroRulePanel.RemoveRowButton"));
        removeButton.setToolTipText(Translator.translate("TLAMacroRulePanel.RemoveRowButton_Tooltip"));
        removeButton.setEnabled(false);
        if(patternData.isMacro()) {
        	rulePanel.add(removeButton, "3,5");
        } else {
        	rulePanel.add(removeButton, "3, 7");
        }
        removeButton.addActionListener(new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                	int row = macroRuleTable.getSelectedRow();
                	if (row >= 0) {
                		((TLAMacroRuleTableModel)macroRuleTable.getModel()).removeRow(row);
                	}
                }
            });    
        macroRuleTable.getSelectionModel().addListSelectionListener(new MyListSelectionListener(macroRuleTable));
		return rulePanel;
	}

	/**
	 * @return JScrollPane that contains the OutputTable
	 */
	private JScrollPane createRuleOutputPanel() { // create special output table
		int count;
		Vector columns = new Vector();
		count = this.outputSlots;

		// minimal number of output rows
		int outputCount = 6;
		if(patternData.isTypeReassignmentRule()) { // force one Type slot only for type reassignment rule
			outputCount = 1;
		}
		
		// There is one Concept/Type column pair for each output slot, numbered only for rules.
		for(int i = 0; i < count; i++){
			if (patternData.isRule()) {
				columns.add(new String("Concept " + (i+1))); // FIXME Translation
				columns.add(new String("Type " + (i+1))); // FIXME Translation
			} else {
				columns.add(new String("Concept")); // FIXME Translation
				columns.add(new String("Type")); // FIXME Translation
			}
		}

		outputs = new Vector();
		ArrayList outputsVector = null;
		// With no stored outputs, a single empty entry is used so the table still gets at least
		// one row.
		if(patternData.getOutputs() != null) {
			outputsVector = patternData.getOutputs();
		} else {
			outputsVector = new ArrayList();
			outputsVector.add("");
		}
		
		int i;
		for(i = 0; i < outputsVector.size(); i++){
			outputs.add(outputsVector.get(i));
		}
		for(; i < outputCount; i++) {
			outputs.add(new String(""));
		}
		
		TLARuleOutputTableModel outputsTableModel = new TLARuleOutputTableModel(outputs, columns, (TLAMacroRuleTable)this.macroRuleTable); // send this table model so we know the value table info
		outputsTableModel.addTableModelListener(this);
		outputTable =  new TLARuleOutputTable(outputsTableModel, editTLAPatterns);
		TLARuleOutputTableRenderer ror = new TLARuleOutputTableRenderer(outputTable, editTLAPatterns);
		outputTable.setDefaultRenderer(String.class, ror);

		Dimension d = outputTable.getPreferredSize();
		d.height = 100;
		outputTable.setPreferredScrollableViewportSize(d);

		//Generally has more columns than the macroRuleTable
		JScrollPane scrollPane = new JScrollPane(outputTable);
		// Changes to the value table are forwarded so the output table can refresh the cells that
		// refer to value rows.
		macroRuleTable.getModel().addTableModelListener(outputsTableModel); // so the table knows when the cell info can be filled in
		return scrollPane;
	}

	/**
	 * Checks that a "@{" in the rule value is closed by a "}".
	 *
	 * @param value Rule syntax to check the validity of
	 * @param table Rule table of the value
	 * @return false if bogus @ usage
	 */
	public boolean isValidRule(String value, final JTable table) {
		// Only the first "@{" is checked; it is valid if any '}' follows it.
		int tokenPos = value.indexOf("@{");
		if (tokenPos != -1 && value.indexOf("}", tokenPos) == -1) {
            repaint();
            return false;
        }
        return true;
	}

	/**
	 * check the pattern data for validity
	 */
	public boolean isValidPatternData() {
		boolean result = true;
		if(patternData == null) {
			return true;
		}
		if (patternData.isMacro()) {
			// Handle the special macro case
			for (int i = 0; i < datas.size()-1 && result; i++) { // don't need to execute the last empty one
				if (((String)datas.elementAt(i)).length() != 0) {
					result = isValidRule(((String)datas.elementAt(i)), macroRuleTable);
				}
			}
		} else {

			// turn the values table into a string to check
			for (int i = 0; i < datas.size()-1 && result; i++) { // don't need to execute the last empty one
				if (((String)datas.elementAt(i)).length() != 0) {
					result = isValidRule(((String)datas.elementAt(i)), macroRuleTable);
				}
			}
		}
		if(result == false) {
			JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("TLAMacroRulePanel.InvalidMacroRuleError"), Translator.translate("TLAMacroRulePanel.CheckSyntaxErrorTitle"), JOptionPane.ERROR_MESSAGE);
		}
		return result;
	}

	/**
	 * Get the input data from the panel and update the pattern data
	 */
	public boolean save() {
		
		if(! isValidPatternData()) {
			return false;
		}
		if(patternData == null) {
			return true;
		}
		if(patternData.isMacro()) {
			if(macroRuleTable.getRowCount() == 0) {
				patternData.setValue("");
			} else {
			
				String outString = "(";
				
				for(int i = 0; i < datas.size(); i++){
					if(((String)datas.elementAt(i)).length() != 0){
						boolean toBeEnclosedInParens = false;
						// The separator depends on the index, not on whether anything was written
						// yet, so an empty first row followed by "a" gives "(|a)".
						if (i != 0) {
							outString += "|";
						}
						String temp = (String)datas.elementAt(i);
						// An entry with an alternation is wrapped in parentheses unless it already
						// starts with '(' and ends with ')', so that its '|' does not join the
						// outer alternation; for example, values "a" and "b|c" become "(a|(b|c))".
						if ((temp.charAt(0) != '(' || temp.charAt(temp.length()-1) != ')') && temp.indexOf("|") != -1) {
							toBeEnclosedInParens = true;
						}
						if (toBeEnclosedInParens) {
							outString += "(";
						}
						outString += temp;
						if (toBeEnclosedInParens) {
							outString += ")";
						}
					}
				}
				outString += ")";
				// The only way to get "()" is for every row to be empty, and in that case an empty
				// value is stored instead.
				if(outString.compareToIgnoreCase("()") == 0) {
					// nothing in the table
					patternData.setValue("");
				} else {
					patternData.setValue(outString);
				}
			}
		} else {// not a macro rule
			String str = "";
			// Non-macro values are joined with spaces. As in the macro case, an empty first row
			// makes the result start with a separator.
			for(int i = 0; i < datas.size()-1; i++){
				if(((String)datas.elementAt(i)).length() != 0){
					if (i != 0) {
						str += " ";
					}
					str += (String)datas.elementAt(i);
				}
			}
			patternData.setValue(str);
			patternData.setExample(comments.getText());
			ArrayList output = new ArrayList();
			// Empty output slots, including the padding rows, are dropped, so the stored outputs
			// hold only real entries.
			for(int j=0;j< outputs.size();j++){
				if(((String)outputs.elementAt(j)).length() != 0){
					output.add((String)outputs.elementAt(j));
				}
			}
			patternData.setOutputs(output);
		} 
		// The rule is checked against the parser only after all of its fields have been written
		// back.
		patternData.check(editTLAPatterns.getParser());
		
		return true;
	}

	/**
	 * Called when the cancel button is clicked.
	 */
	private void cancel() {
		editTLAPatterns.selectMacroRule(patternData.getFullName(), false);
	}
	
	private void doShowOutput() {
		((TLARuleOutputTableRenderer)outputTable.getDefaultRenderer(String.class)).showTokenRef(tokenRefRadioButton.isSelected());
		outputTable.repaint();
	}
	/**
	 * Clears every example token and goes back to showing value-table references until Get Tokens
	 * runs again.
	 */
	private void doResetShowOutput() {
		tokenRefRadioButton.setEnabled(false);
		valueTableRefRadioButton.setSelected(true);
		for (int i = 0; i < exampleTokens.size(); i++) {
			exampleTokens.setElementAt("", i);
		}
		((TLARuleOutputTable)outputTable).setUpdateTokensOutputResults(null);
		doShowOutput();
		repaint();
	}
	/**
	 * Any edit to either table outside the Get Tokens phase makes the shown tokens stale; macros
	 * have no token view, so they are skipped.
	 */
	public void tableChanged(TableModelEvent e) {
		if (! bGetTokenPhase && ! patternData.isMacro()) {
			doResetShowOutput();
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
	private class MyListSelectionListener implements ListSelectionListener {
	    private JTable table;

	    MyListSelectionListener (final JTable table) {
	        this.table = table;
	    }

	    public void valueChanged(ListSelectionEvent event) {
	    	// The remove button is enabled only while a row is selected.
	    	removeButton.setEnabled(table.getSelectedRow() != -1); // Enable/disable the remove row button
	    }
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
	private class OutputReferenceActionListener implements ActionListener{
		public void actionPerformed(ActionEvent arg0) {
			doShowOutput();
		}		
	}
	JButton removeButton;
}
