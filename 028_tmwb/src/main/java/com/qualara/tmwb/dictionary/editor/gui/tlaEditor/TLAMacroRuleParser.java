package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright(
"\r\n\r\n" +
"Licensed Materials - Property of IBM\r\n\r\n" +
"IBM SPSS Products: Text Analytics\r\n\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n\r\n"
)
public class TLAMacroRuleParser {
	// it is updated when we read all the macros / rules, we check here that the
	// name does not
	// already exists
	private HashMap lMacrosRulesNames = new HashMap();
	private HashMap lRuleSetsNames = new HashMap();
	private HashMap lNodesNames = new HashMap();
	private ArrayList fListValueIcons = new ArrayList();
	private ArrayList fListValueStrings = new ArrayList();
	private ArrayList fListValueColors = new ArrayList();
	private EditTLAPatterns editTLAPatterns;
	
	public static ImageIcon termIcon = null;
	public static ImageIcon typeIcon = TheIcons.getImage("type.gif"); 
	public static ImageIcon macroIcon = TheIcons.getImage("tla_macro.gif");
	public static ImageIcon wordgapIcon = TheIcons.getImage("word-gap.gif");

	// error codes returned by the parsing methods
	public static final int NO_ERROR = 0; // means that there is no error
	public static final int NO_NAME = 1; // means that there is no name for the
											// TLAMacroRule/TLARuleSetParser
	public static final int NAME_EXISTS = 2; // means that the name is already
												// used by another
												// TLAMacroRule/TLARuleSetParser
	public static final int NO_VALUE = 3; // means that there is no value for
											// the TLAMacroRule
	public static final int NO_OUTPUTS = 4; // means there is no output for the
											// TLAMacroRule
	public static final int NO_EXAMPLE = 5;
	public static final int ERROR_OUTPUT_UNCOMPLETE = 6; // means that the
															// output is not well
															// defined
	public static final int ERROR_OUTPUT_UNBALANCED = 7; // means that there is
															// one term and no
															// type (or one type
															// and no term)
	public static final int ERROR_OUTPUT_UNDEFINED_TERM = 8; // means that term
																// is not
																// defined.
	public static final int ERROR_OUTPUT_UNDEFINED_TYPE = 9; // means that type
																// is not
																// defined.
	public static final int ERROR_OUTPUT_SHARP_TYPE_ERROR = 12; // means that
																// the type is
																// not referred
																// by the macro
																// or rule or
																// other output
																// or it is not
																// a number
	public static final int ERROR_OUTPUT_UNREFERENCED_ELEMENT = 13; // means
																		// that
																		// an
																		// output
																		// is
																		// referring
																		// to
																		// an
																		// unreferenced
																		// element
	public static final int ERROR_UNKNOWN_TYPE_OR_MACRO = 14;
	public static final int ERROR_BEFORE_PARENTHESIS = 15;
	public static final int ERROR_UNBALANCED_PARENTHESIS = 16;
	public static final int ERROR_ALONE_RIGHT_PARENTHESIS = 17;
	public static final int ERROR_BEFORE_BRACKET = 18;
	public static final int ERROR_UNBALANCED_BRACKET = 19;
	public static final int ERROR_ALONE_RIGHT_BRACKET = 20;
	public static final int ERROR_BEFORE_EXCLAMATION_POINT = 21;
	public static final int ERROR_EXCLAMATION_POINT = 22;
	public static final int ERROR_BEFORE_WORDGAP = 23;
	public static final int ERROR_AFTER_WORDGAP = 24;
	public static final int ERROR_OR_MUST_BE_INSIDE_PARENTHESIS = 25;
	public static final int ERROR_BEFORE_OR = 26;
	public static final int ERROR_AFTER_OR = 27;
	public static final int ERROR_INVALID_QUANTITY = 28;
	public static final int ERROR_QUANTITY_DIGIT = 29;
	public static final int ERROR_INVALID_CHAR = 30;
	public static final int ERROR_TABULATION_UNAUTHORIZED = 31;
	public static final int ERROR_SHARP_INSTEAD_DOLLAR = 32;
	public static final int ERROR_OUTPUT_DOLLAR_TERM_ERROR = 33;
	public static final int ERROR_QUESTION_MARK = 34;
	public static final int ERROR_ALONE_DOLLAR = 35;
	public static final int ERROR_CAPITAL_LETTER = 36;
	public static final int ERROR_QUANTITY_FIRST_ELEMENT_ERROR = 37;
	public static final int ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR = 38;
	public static final int ERROR_MULTIPLE_OUPUT_FOR_TRR = 39;

	public static final int ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT = 40;	// means that the user has made an output refer to an optional element
	
	//the file saved into the hard disk contains the comment tags
	public static String BEGIN_COMMENT = "#BeginComment";
	public static String END_COMMENT  = "#EndComment";

	public static String MacroHeader = "###################################\n" +
	"######## Macros\n" +
	"###################################\n\n";
	
	public static String RuleHeader = "###################################\n" +
	"######## Rules\n" +
	"###################################\n\n";

	
	TreeSet lTypes = null;
	TreeSet lMacros = null;

	/**
	 * Creates a new TLAMacroRuleParser
	 */
	public TLAMacroRuleParser(EditTLAPatterns editTLAPatterns) {
		this.editTLAPatterns = editTLAPatterns;
		updateListTypesMacros();
	}

	public void updateListTypesMacros() {
		lTypes = editTLAPatterns.getListOfTypes(true);
		lMacros = editTLAPatterns.getListOfMacros();
	}
	
	public TreeSet getTypes() {
		return lTypes;
	}

	public int parseTLA(String s, DefaultMutableTreeNode lMacrosNode,
			DefaultMutableTreeNode lRulesNode,
			DefaultMutableTreeNode lRuleSetsNode, boolean fErrorFlag) {
		// removing the contents of the HashMap
		lMacrosRulesNames.clear();
		lRuleSetsNames.clear();
		lNodesNames.clear();

		//remove the header
		s = s.replace(MacroHeader, "");
		s = s.replace(RuleHeader, ""); 
		
		String[] lines = s.split("\n");

		// to manage the current RuleSet
		DefaultMutableTreeNode lCurrentRuleSetNode = null;
		int iLineNumber = 1;
		String icurrentsetName = null;
		boolean inComment = false;
		
		ArrayList lListComments = new ArrayList();

		//start with reading the name of the macros to distinguish them from the language elements
		for (int i=0; i < lines.length ; i++) {
			// First pass: every "name=..." line is added to lMacros before any value is parsed, so
			// a rule may refer to a macro defined later in the text. A line holding more than one
			// "=" is skipped.
			if(lines[i].toLowerCase().startsWith("name")) {
				String[] linearray = lines[i].split("=");
				if (linearray.length == 2) {
					lMacros.add(linearray[1].trim());
				}
			} 
		}
		
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() == 0) {
				lListComments.add(lines[i]);
			} else if (lines[i].compareToIgnoreCase(BEGIN_COMMENT) == 0) {
				inComment = true;
			} else if (lines[i].compareToIgnoreCase(END_COMMENT) == 0) {
				inComment = false;
			} else if (lines[i].startsWith("#") 
							&& !lines[i].toLowerCase().startsWith("#[macro")
							&& !lines[i].toLowerCase().startsWith("#[pattern")
							&& !lines[i].startsWith("#[typeReassignmentRule")
					) {//the user may declare a comment with the character "#" at the begining,  we keep it
				lListComments.add(lines[i]);
			} else if ( lines[i].toLowerCase().startsWith("[macro")
					|| lines[i].toLowerCase().startsWith("#[macro")) {
				// It is a macro
				int lLastStartingLine = 0;
				ArrayList alData = getMacroRuleData(lines, i);

				TLAMacroRuleData lMacroRule = null;
					lMacroRule = new TLAMacroRuleData(lListComments,
							TLAMacroRuleData.typeMacroRule.macro, null, !inComment && lines[i].charAt(0) != '#');
					int iError = lMacroRule.parse(this, alData);
					// a disabled macro with errors is kept as a comment
					if (isError(iError) && !lMacroRule.isEnabled()) {
						lListComments.addAll(alData);
						// alData holds the header plus its following lines, so the index moves to
						// the last consumed line; the loop increment then steps past it.
						i += alData.size() - 1;
						continue;
					}
					// The line passed for highlighting is the header index plus the offset of the
					// failing line inside the entry. The flag is inverted so that with fErrorFlag
					// true no dialog is shown.
					if (stopParsing(iError, i
							+ lMacroRule.getErrorLine(), lMacroRule, !fErrorFlag))
						return iError;
					// Macros, rules and type reassignment rules share one name space, so a rule
					// cannot reuse a macro's name.
					if (lMacrosRulesNames.containsKey(lMacroRule.getFullName())) {
						iError = NAME_EXISTS;
						if (stopParsing(iError, i
								+ lMacroRule.getErrorLine(),
								lMacroRule, !fErrorFlag))
							return iError;
					}
					lListComments.clear();
					// we increase the index
					i += alData.size() - 1;
					DefaultMutableTreeNode lNode = new DefaultMutableTreeNode(lMacroRule);
					if (lMacrosNode != null) {
						lMacrosNode.add(lNode);
					}
					lMacrosRulesNames.put(lMacroRule.getFullName(), lMacroRule);
					lNodesNames.put(lMacroRule.getFullName(), lNode);
					// A block comment closes at the first entry it contains, even without
					// #EndComment.
					inComment = false;
			} else if (lines[i].toLowerCase().startsWith("[set")) {
				// for creating the Treeset of ruleSet names
				TLARuleSetData lRuleSetStruct = new TLARuleSetData(
						lListComments);
				int iError = lRuleSetStruct.parse(lines[i]);
				// Unlike the other branches, the flag is not inverted here, so rule-set messages
				// appear only when fErrorFlag is true.
				if (stopParsing(iError, i, lRuleSetStruct, fErrorFlag))
					return iError;
				// we desactivate the list of comments
				lListComments.clear();
				if (lRuleSetsNode != null) {
					lCurrentRuleSetNode = new DefaultMutableTreeNode(
							lRuleSetStruct);
					lRuleSetsNode.add(lCurrentRuleSetNode);
				}
				icurrentsetName = lRuleSetStruct.getSetname();
				lRuleSetsNames.put(icurrentsetName, lRuleSetStruct);
			} else if (lines[i].toLowerCase().startsWith("[pattern")
				|| lines[i].toLowerCase().startsWith("#[pattern")) {
				int lLastStartingLine = 0;
				ArrayList alData = getMacroRuleData(lines, i);
				TLAMacroRuleData lMacroRule = null;

					lMacroRule = new TLAMacroRuleData(lListComments,
							TLAMacroRuleData.typeMacroRule.rule, icurrentsetName, !inComment && lines[i].charAt(0) != '#');
					int iError = lMacroRule.parse(this, alData);

					// a disabled rule with errors is kept as a comment
					if (isError(iError) && !lMacroRule.isEnabled()) {
						lListComments.addAll(alData);
						i += alData.size() - 1;
						continue;
					}

					if (stopParsing(iError, i + lMacroRule.getErrorLine(), lMacroRule, !fErrorFlag))
							return iError;
					if (lMacrosRulesNames.containsKey(lMacroRule.getFullName())) {
						iError = NAME_EXISTS;
						if (stopParsing(iError, i + lMacroRule.getErrorLine(),
								lMacroRule, !fErrorFlag)) {
								return iError;
						}
					}
					lListComments.clear();
					// we increase the index
					i += alData.size() - 1;
					DefaultMutableTreeNode lNode = new DefaultMutableTreeNode(lMacroRule);
					if (lRuleSetsNode != null) {
						// we put the node in the RuleSet if there is one defined
						if (lCurrentRuleSetNode == null) {
							lRuleSetsNode.add(lNode);
						} else {
							lCurrentRuleSetNode.add(lNode);
						}
					}
					lMacrosRulesNames.put(lMacroRule.getFullName(), lMacroRule);
					lNodesNames.put(lMacroRule.getFullName(), lNode);
					inComment = false;
				} else if (lines[i].startsWith("[typeReassignmentRule")
						|| lines[i].startsWith("#[typeReassignmentRule")) { // the user may declare a type reassignment rule but disabled
					int lLastStartingLine = 0;
					ArrayList typeArray = getMacroRuleData(lines, i);
						TLAMacroRuleData lTLAMacroRuleData = new TLAMacroRuleData(
								lListComments, TLAMacroRuleData.typeMacroRule.typeReassignmentRule, icurrentsetName, !inComment && lines[i].charAt(0) != '#');
						int iError = lTLAMacroRuleData.parse(this, typeArray);

						// a disabled type reassignment rule with errors is kept as a comment
						if (isError(iError) && !lTLAMacroRuleData.isEnabled()) {
							lListComments.addAll(typeArray);
							i += typeArray.size() - 1;
							continue;
						}
						if (stopParsing(iError, i + lTLAMacroRuleData.getErrorLine(), lTLAMacroRuleData, !fErrorFlag))
							return iError;
						if (lMacrosRulesNames.containsKey(lTLAMacroRuleData.getFullName())) {
							iError = NAME_EXISTS;
							if (stopParsing(iError, i + lTLAMacroRuleData.getErrorLine(),
									lTLAMacroRuleData, !fErrorFlag))
							return iError;
						}
						lListComments.clear();
						// we increase the index
						i += typeArray.size() - 1;
						DefaultMutableTreeNode lNode = new DefaultMutableTreeNode(
								lTLAMacroRuleData);
						// lRulesNode is used without a null check, unlike the other tree roots, so
						// callers reading type reassignment rules must pass it.
						lRulesNode.add(lNode);
						lMacrosRulesNames.put(lTLAMacroRuleData.getFullName(),
								lTLAMacroRuleData);
						lNodesNames.put(lTLAMacroRuleData.getFullName(), lNode);
						inComment = false;
						
						// we put the type in the list
						if (lTLAMacroRuleData.getOutputs() != null && lTLAMacroRuleData.getOutputs().size() == 1 ) {
							// A single output is "term\\ttype"; the type after the separator is
							// added to lTypes so later values may use it as a known type.
							String[] t = ((String) lTLAMacroRuleData.getOutputs().toArray()[0]).split( "\\\\t" );
							lTypes.add(t[1]);
						}
				} else {
					// This is for the value, descriptions or example. We get back
					// in the list of comments
					lListComments.add("#" + lines[i]);
				}
		}

		return NO_ERROR;
	}

	/**
	 * Returns true only for errors, which end parsing; warnings are highlighted and optionally
	 * shown but parsing continues.
	 */
	private boolean stopParsing(int iError, int i, Object o, boolean showMessage) {
		if (isError(iError)) {
			editTLAPatterns.getEditTLAMacroRule().highlight(i);
			if (showMessage)
				displayTLAMessage(iError, i, o, JOptionPane.ERROR_MESSAGE);
			return true;
		} else if (isWarning(iError)) {
			editTLAPatterns.getEditTLAMacroRule().highlight(i);
			if (showMessage)
				displayTLAMessage(iError, i, o, JOptionPane.WARNING_MESSAGE);
		}
		return false;
	}
	
	private void displayTLAMessage(int iError, int i, Object o, int type) {
		String errorMsg = getErrorMessage(iError);
		
		if (o instanceof TLAMacroRuleData) {
			TLAMacroRuleData rule = (TLAMacroRuleData)o;
			errorMsg += " - " + Translator.translate("TLAMacroRulePanel.Name") + " ";
			errorMsg += rule.getName();
		} else if (o instanceof TLARuleSetData) {
			// nothing is added for a rule set
		}
		
		JOptionPane.showMessageDialog(editTLAPatterns, errorMsg, type == JOptionPane.ERROR_MESSAGE ? Translator.translate("Error") : Translator.translate("Warning"), type);
	}
	
	public static String getErrorMessage(int errorCode) {
		String msg = new String();

		switch(errorCode) {
		case NO_NAME:
			msg = Translator.translate("TLAMacroRuleParser.NO_NAME");
			break;
		case NAME_EXISTS:
			msg = Translator.translate("TLAMacroRuleParser.NAME_EXISTS");
			break;
		case NO_VALUE: 
			msg = Translator.translate("TLAMacroRuleParser.NO_VALUE");
			break;
		case NO_OUTPUTS:
			msg = Translator.translate("TLAMacroRuleParser.NO_OUTPUTS");
			break;
		case NO_EXAMPLE:
			msg = Translator.translate("TLAMacroRuleParser.NO_EXAMPLE");
			break;
		case ERROR_OUTPUT_UNCOMPLETE:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNCOMPLETE");
			break;
		case ERROR_OUTPUT_UNBALANCED:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNBALANCED");
			break;
		case ERROR_OUTPUT_UNDEFINED_TERM:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TERM");
			break;
		case ERROR_OUTPUT_UNDEFINED_TYPE:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TYPE");
			break;
		case ERROR_OUTPUT_SHARP_TYPE_ERROR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR");
			break;
		case ERROR_OUTPUT_UNREFERENCED_ELEMENT:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT");
			break;
		case ERROR_UNKNOWN_TYPE_OR_MACRO:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO");
			break;
		case ERROR_BEFORE_PARENTHESIS:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_PARENTHESIS");
			break;
		case ERROR_UNBALANCED_PARENTHESIS:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_UNBALANCED_PARENTHESIS");
			break;
		case ERROR_ALONE_RIGHT_PARENTHESIS:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_ALONE_RIGHT_PARENTHESIS");
			break;
		case ERROR_BEFORE_BRACKET:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_BRACKET");
			break;
		case ERROR_UNBALANCED_BRACKET:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_UNBALANCED_BRACKET");
			break;
		case ERROR_ALONE_RIGHT_BRACKET:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_ALONE_RIGHT_BRACKET");
			break;
		case ERROR_BEFORE_EXCLAMATION_POINT:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_EXCLAMATION_POINT");
			break;
		case ERROR_EXCLAMATION_POINT:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_EXCLAMATION_POINT");
			break;
		case ERROR_BEFORE_WORDGAP:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_WORDGAP");
			break;
		case ERROR_AFTER_WORDGAP:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_AFTER_WORDGAP");
			break;
		case ERROR_OR_MUST_BE_INSIDE_PARENTHESIS:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OR_MUST_BE_INSIDE_PARENTHESIS");
			break;
		case ERROR_BEFORE_OR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_OR");
			break;
		case ERROR_AFTER_OR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_AFTER_OR");
			break;
		case ERROR_INVALID_QUANTITY:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_INVALID_QUANTITY");
			break;
		case ERROR_QUANTITY_DIGIT:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_QUANTITY_DIGIT");
			break;
		case ERROR_INVALID_CHAR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_INVALID_CHAR");
			break;
		case ERROR_TABULATION_UNAUTHORIZED:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED");
			break;
		case ERROR_SHARP_INSTEAD_DOLLAR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_SHARP_INSTEAD_DOLLAR");
			break;
		case ERROR_OUTPUT_DOLLAR_TERM_ERROR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR");
			break;
		case ERROR_QUESTION_MARK:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_QUESTION_MARK");
			break;
		case ERROR_ALONE_DOLLAR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_ALONE_DOLLAR");
			break;
		case ERROR_CAPITAL_LETTER:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_CAPITAL_LETTER");
			break;
		case ERROR_QUANTITY_FIRST_ELEMENT_ERROR:
			msg = Translator.translate("TLAMacroRuleParser.QUANTITY_FIRST_ELEMENT_ERROR");
			break;
		case ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR");
			break;
		case ERROR_MULTIPLE_OUPUT_FOR_TRR:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_MULTIPLE_OUPUT_FOR_TRR");
			break;
		case ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT:
			msg = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT");
			break;
		default:
			break;
		}
		return msg;
	}

	/**
	 * Every non-zero code that is not one of the four warnings counts as an error.
	 */
	public static boolean isError(int errorCode) {
		return errorCode != NO_ERROR && !isWarning(errorCode);
	}
	
	/**
	 * Missing value, outputs or example and an unknown type or macro do not stop parsing.
	 */
	public static boolean isWarning(int errorCode) {
		return (errorCode == NO_VALUE)
		|| (errorCode == NO_OUTPUTS) || (errorCode == NO_EXAMPLE)
		|| (errorCode == ERROR_UNKNOWN_TYPE_OR_MACRO);
	}

	/**
	 * Collects the header line at iPos and the lines that belong to it. It stops at a line
	 * starting with '#' or '[', which begins the next entry or a comment. Empty lines and
	 * name/value/output keys are kept as they are, and any other line is kept with a '#' prefix.
	 */
	private ArrayList getMacroRuleData(String[] aData, int iPos) {
		ArrayList alData = new ArrayList();
		alData.add(aData[iPos++]);
		String sLine;

		// while we do not fall at the end of the array of strings or to a
		// new macro
		while (iPos < aData.length) {
			sLine = aData[iPos];
			// we add the line of value for the Macro
			if (sLine.length() == 0 || sLine.compareToIgnoreCase(END_COMMENT) == 0
					|| sLine.toLowerCase().startsWith("name")
					|| sLine.toLowerCase().startsWith("#name")
					|| sLine.toLowerCase().startsWith("value")
					|| sLine.toLowerCase().startsWith("#value")
					|| sLine.toLowerCase().startsWith("output")
					|| sLine.toLowerCase().startsWith("#output")) {
					alData.add(aData[iPos++]);
			} else if (sLine.toLowerCase().startsWith("#")
					|| sLine.toLowerCase().startsWith("[")) {
				break; // for exiting
			}
			// otherwise we add the line but we comment it
			else {
				alData.add("#" + aData[iPos++]);
			}
		}
		return alData;
	}

	public HashMap getMacrosRulesNames() {
		return lMacrosRulesNames;
	}

	public HashMap getRuleSetNames() {
		return lRuleSetsNames;
	}

	public HashMap getNodesNames() {
		return lNodesNames;
	}
////////////////////////////////// PARSER_MACRORULE_VALUE /////////////////////////////////////////

	/**
	 * We suppress the duplicated spaces, and the spaces around the "|",
	 * parentheses, brackets and quantities.
	 */
	public static String cleanMacroRuleValue(String s, TLAMacroRuleData targetData) {
		StringBuffer lReturnValue = new StringBuffer("");
		String lValue = null;
		char c;
		int nParenthesis = 0;
		boolean nTotalParenthesis = false;

		for (int i = 0; i < s.length(); ++i) {
			c = s.charAt(i);
			switch (c) {
			case '(':
				// nTotalParenthesis = true if i == 0
				lReturnValue.append(c);
				nParenthesis++;
				if (i == 0)
					nTotalParenthesis = true;
				break;
			case ')':
				// nTotalParenthesis false if the parenthesises was ending
				lReturnValue.append(c);
				nParenthesis--;
				if (i != s.length() - 1 && nTotalParenthesis
						&& nParenthesis == 0)
					nTotalParenthesis = false;
				break;
			case ' ':
				lReturnValue.append(c);
				// We suppress duplicated spaces
				while (i < s.length() && s.charAt(i) == ' ') {
					i++;
				}
				i--; // i must be at the posn of the last space
				break;
			default:
				lReturnValue.append(c);
				break;
			}
		}

		lValue = lReturnValue.toString();
		if (nTotalParenthesis && !targetData.isMacro()) { // if the total is within parentheses if it is not a macro
		}

		lReturnValue = new StringBuffer("");

		// we remove all the spaces located around parenthesis or or
		for (int i = 0; i < lValue.length(); ++i) {
			c = lValue.charAt(i);
			
			switch (c) {
			case ' ':
					// if the element before and the element after is another parenthesis or a |, we remove them
					char lCharBefore = 0;
					if (i > 0) {
						lCharBefore = lValue.charAt(i - 1);
					}
					char lCharAfter = 0;
					if (i < lValue.length() - 1) {
						lCharAfter = lValue.charAt(i + 1);
					}
					if ( 	lCharBefore != 0 
							 	&& lCharBefore != ' '	//not space
							 	&& lCharBefore != '|'	//not or
							 	&& lCharBefore != '{' //not paranthesis
							 	&& (lCharBefore != '@' || lCharAfter != '{') //not end of word gap
							 	&& lCharBefore != '('	//not parentheses
							 	&& lCharBefore != '$'	//not begin of word gap
							 	&& lCharBefore != ','  //not quantitifier
							 	&& !(lCharBefore >= '0' && lCharBefore <= '9') //not quantifier
							&& lCharAfter != 0 //
							&& lCharAfter != ' ' //
							&& lCharAfter != '|' //
							&& lCharAfter != '}' //
							&& lCharAfter != ')' //
							&& lCharAfter != ',' //
							&& !(lCharAfter >= '0' && lCharAfter <= '9') //
					)	
						lReturnValue.append(c);
					
					
					break;
			default:
				lReturnValue.append(c);
			}
		}

		return lReturnValue.toString();
	}

	/**
	 * Parses a TLAMacroRule value
	 */
	public int parseMacroRuleValue(String s, int nLevel) {
		int iError = NO_ERROR;
		StringBuffer sNewValue = new StringBuffer();
		int iWordGapState = 0;
		int iWordGapTerm = 0;
		int iParenthesis = -1;
		int lLevelOfElement = 1;
		char lCharBefore;
		char lCharAfter;
		for (int i = 0; i < s.length(); ++i) {
			char c = s.charAt(i);
			lCharBefore = (i == 0) ? 0 : s.charAt(i - 1);
			lCharAfter = (i + 1 == s.length()) ? 0 : s.charAt(i + 1);

			switch (c) {
			case ' ':
				// Each space starts a new element, so "a b?" puts the '?' on the second element.
				++lLevelOfElement;
				break;
			case '!':
				if (lCharBefore != 0 && lCharBefore != ' ')
					return ERROR_BEFORE_EXCLAMATION_POINT;
				if (lCharAfter != '(')
					return ERROR_EXCLAMATION_POINT;
				break;
			case '"':
			case '#':
			case '%':
			case '\'':
			case '*':
			case '/':
			case ':':
			case '<':
			case '>':
			case '^':
			case '_':
			case '`':
				return ERROR_INVALID_CHAR;
			case '$':
				// getTermType returns the last index of the type after '$'; when that index is the
				// '$' itself, nothing follows it. An unknown type is only a warning, kept unless a
				// later error replaces it.
				iWordGapTerm = getTermType(s, i, true);
				if (iWordGapTerm != -1 && iError == NO_ERROR) {
					if (iWordGapTerm == i)
						return ERROR_ALONE_DOLLAR;
					String termCheck = s.substring(i + 1, iWordGapTerm + 1);
					if (!lTypes.contains(termCheck) && !lMacros.contains(termCheck)) {
						iError = ERROR_UNKNOWN_TYPE_OR_MACRO;
					}
				}
				i = iWordGapTerm;
				break;
			case '(': {
				// we check if we close the parenthesis
				iParenthesis = findPendingCharacterPos(s, c, i);
				if (iParenthesis == -1)
					return ERROR_UNBALANCED_PARENTHESIS;
				if (iParenthesis == i + 1)
					return ERROR_BEFORE_PARENTHESIS;
				// The contents of the parentheses are checked recursively one level deeper, so '|'
				// becomes allowed inside them. A warning from inside is kept only when no earlier
				// warning is set.
				int iSubError = parseMacroRuleValue(
						s.substring(i + 1, iParenthesis), nLevel + 1);
				if (isError(iSubError))
					return iSubError;
				if (iError == NO_ERROR)
					iError = iSubError;
				i = iParenthesis;
				break;
			}
			case ')':
				// alone
				return ERROR_ALONE_RIGHT_PARENTHESIS;
			case '?':
				if (nLevel == 0 && lLevelOfElement == 1)
					return ERROR_QUANTITY_FIRST_ELEMENT_ERROR;
				if (lCharBefore == 0 || lCharBefore == ' ')
					return ERROR_QUESTION_MARK;
				break;
			case '@':
				if (lCharBefore != 0 && lCharBefore != ' ' && lCharBefore != '|'
						&& lCharBefore != '(')
					return ERROR_BEFORE_WORDGAP;
				if (lCharAfter != '{' && lCharAfter != ' ' && lCharAfter != '|'
						&& lCharAfter != ')' && lCharAfter != '?'
						&& lCharAfter != 0)
					return ERROR_AFTER_WORDGAP;
				break;
			case '[':
			case ']':
				return ERROR_INVALID_CHAR;
			case '\\':
				if (lCharAfter == 't')
					return ERROR_TABULATION_UNAUTHORIZED;
				return ERROR_INVALID_CHAR;
			case '{':
				// a quantity must follow an element
				if (lCharBefore == 0 || lCharBefore == ' ')
					return ERROR_BEFORE_BRACKET;
				iParenthesis = findPendingCharacterPos(s, c, i);
				if (iParenthesis == -1)
					return ERROR_UNBALANCED_BRACKET;
				// The text between the braces must be one number or two numbers split by a comma,
				// such as "2" or "1,3".
				iError = parseQuantity(s.substring(i + 1, iParenthesis));
				if (isError(iError))
					return iError;
				if (nLevel == 0 && lLevelOfElement == 1
						&& s.substring(i + 1, iParenthesis).startsWith("0"))
					return ERROR_QUANTITY_FIRST_ELEMENT_ERROR;
				i = iParenthesis;
				break;
			case '|':
				if (nLevel == 0)
					return ERROR_OR_MUST_BE_INSIDE_PARENTHESIS;
				if (lCharBefore == 0)
					return ERROR_BEFORE_OR;
				if (lCharAfter == 0 || lCharAfter == '|')
					return ERROR_AFTER_OR;
				break;
			case '}':
				// alone
				return ERROR_ALONE_RIGHT_BRACKET;
			default:
				if (c >= 'A' && c <= 'Z') // only small characters
					return ERROR_CAPITAL_LETTER;
				i = getTermType(s, i, false);
				break;
			}
		}

		return iError;
	}

	/**
	 * Returns the index of the last character of the term or type starting at
	 * fIdx. With fDollar, a type may be made of several words: the longest
	 * known type or macro is taken.
	 */
	public int getTermType(String lOrigin, int fIdx, boolean fDollar) {
		List<String> lWords = new ArrayList<String>();
		for (int fIdxOr = fIdx; fIdxOr < lOrigin.length(); ++fIdxOr) {
			switch (lOrigin.charAt(fIdxOr)) {
			case ' ':
				if (fDollar) {
					lWords.add(lOrigin.substring(fIdx + 1, fIdxOr));
					break;
				}
				return fIdxOr - 1;
			//start of macros, the term is finished
			case '!':
			case '(':
			case ')':
			case '?':
			case '@':
			case '[':
			case ']':
			case '{':
			case '|':
			case '}':
				if (!lWords.isEmpty()) {
					lWords.add(lOrigin.substring(fIdx + 1, fIdxOr));
					return fIdx + getLongestValidType(lWords).length();
				}
				return fIdxOr - 1;
			//type start here
			case '$':
				if (fIdxOr != fIdx) {
					if (!lWords.isEmpty()) {
						lWords.add(lOrigin.substring(fIdx + 1, fIdxOr));
						return fIdx + getLongestValidType(lWords).length();
					}
					return fIdxOr - 1;
				}
				break;
			default:
				break;
			}
		}
		if (!lWords.isEmpty()) {
			lWords.add(lOrigin.substring(fIdx + 1, lOrigin.length()));
			return fIdx + getLongestValidType(lWords).length();
		}
		return lOrigin.length() - 1;
	}

	private String getLongestValidType(List<String> lWords) {
		for (int i=lWords.size() - 1; i >= 0; --i) {
			String s = lWords.get(i);
			if (lTypes.contains(s) || lMacros.contains(s))
				return s;
		}
		
		// When no candidate is known, only the first word after '$' is taken as the type.
		return lWords.get(0);
	}


	/**
	 * Checks the content of a quantity such as "1,3" and returns an error code
	 */
	public int parseQuantity(String s) {
		int iError = NO_ERROR;
		String[] sDigits = s.split(",");
		// An empty quantity "{}" is rejected, and so is anything with more than one comma. "{,3}"
		// and "{2,}" pass, because an empty side contains no non-digit.
		if (sDigits.length == 1 && sDigits[0].length() == 0)
			return ERROR_INVALID_QUANTITY;
		if (sDigits.length > 2)
			return ERROR_INVALID_QUANTITY;
		for (int i = 0; i < sDigits.length; ++i) {
			for (int j = 0; j < sDigits[i].length(); ++j) {
				if ((sDigits[i].charAt(j) < '0') || (sDigits[i].charAt(j) > '9'))
					return ERROR_QUANTITY_DIGIT;
			}

		}
		return iError;
	}

	/**
	 * Splits the value into strings, icons and colors for display. Returns
	 * ERROR_UNKNOWN_TYPE_OR_MACRO if a type is not known.
	 */
	public int parseMacroRuleValueForIcons(String s) {
		fListValueStrings.clear();
		fListValueIcons.clear();
		fListValueColors.clear();
		int iError = NO_ERROR;
		if (s.length() == 0)
			return iError;

		// We don't put the - as a term, this is to hide
		if (s.compareToIgnoreCase("-") == 0) {
			addValueSubElement(s, null, null);
			return iError;
		}
		// We don't put the @ as term, it is the space
		if (s.compareToIgnoreCase("@") == 0) {
			addValueSubElement("", wordgapIcon, null);
			return iError;
		}
		char c;
		StringBuffer lNoTypeString = new StringBuffer();
		StringBuffer lTypeString = new StringBuffer();
		boolean isType = false;
		boolean between = false;
		int iOpenParentheses = 0;

		for (int i = 0; i < s.length(); ++i) {
			c = s.charAt(i);
			switch (c) {
			case '(':
				++iOpenParentheses;
				lNoTypeString.append(c);
				break;
			case ')':
				// if we had any term
				if (lTypeString.length() != 0) {
					int iTempError = addValueSubElement(lTypeString.toString(),
							isType, lTypes, lMacros);
					if (iTempError != NO_ERROR)
						iError = iTempError;
					lTypeString.delete(0, lTypeString.length());
					isType = false;
				}
				--iOpenParentheses;
				lNoTypeString.append(c);
				break;
			case ' ':
			case '?':
				if (lTypeString.length() != 0) {
				  // if there is a space, we get this space as it may be a part of the type 
				  // unless if the character after is a capital letter
					if (isType && c == ' ') {
						if (i < s.length() - 1) {
							char c2 = s.charAt(i + 1);
							// A space followed by a capital letter is kept inside the type text,
							// so multi-word types such as "$Location Name" stay in one piece.
							if (c2 >= 'A' && c2 <= 'Z') {
								lTypeString.append(c);
								break;
							}
						}
						// the space is also kept while the text is not a known type or macro
						ImageIcon hType = getTypeMacroIcon(lTypeString.toString(), lTypes, lMacros);
						if (hType == null) {
							lTypeString.append(c);
							break;
						}
					}	
					int iTempError = addValueSubElement(lTypeString.toString(),
							isType, lTypes, lMacros);
					if (iTempError != NO_ERROR)
						iError = iTempError;
					lTypeString.delete(0, lTypeString.length());
					isType = false;
				}
				lNoTypeString.append(c);
				break;
			case '!':
				lNoTypeString.append(c);
				break;
			case '@':
				// we add the previous string
				if (lNoTypeString.length() != 0) {
					addValueSubElement(lNoTypeString.toString(), null, null);
					lNoTypeString.delete(0, lNoTypeString.length());
				}
				addValueSubElement("", wordgapIcon, null);
				break;
			case '|':
				if (lTypeString.length() != 0) {
					int iTempError = addValueSubElement(lTypeString.toString(),
							isType, lTypes, lMacros);
					if (iTempError != NO_ERROR)
						iError = iTempError;
					lTypeString.delete(0, lTypeString.length());
					isType = false;
				}
				lNoTypeString.append(c);
				break;
			case '$':
				// we check if we had a type String
				if (lTypeString.length() != 0) {
					int iTempError = addValueSubElement(lTypeString.toString(),
							isType, lTypes, lMacros);
					if (iTempError != NO_ERROR)
						iError = iTempError;
					lTypeString.delete(0, lTypeString.length());
					// The open-parenthesis count is reset when one type ends and another starts;
					// the count is not read elsewhere in this method.
					iOpenParentheses = 0;
				}
				isType = true;
				break;
			case '{':
				between = true;
				lNoTypeString.append(c);
				break;
			case '}':
				lNoTypeString.append(c);
				between = false;
				break;
			default:
				if (between) {
					lNoTypeString.append(c);
					break;
				}
				// else we wait more to say if it is a type, the case of () or ||
				// we also add what we had first
				if (lNoTypeString.length() != 0) {
					addValueSubElement(lNoTypeString.toString(), null, null);
					lNoTypeString.delete(0, lNoTypeString.length());
				}
				lTypeString.append(c);
				break;
			}
		}
		if (lTypeString.length() != 0) {
			int iTempError = addValueSubElement(lTypeString.toString(),
					isType, lTypes, lMacros);
			if (iTempError != NO_ERROR)
				iError = iTempError;
		}
		if (lNoTypeString.length() != 0) {
			addValueSubElement(lNoTypeString.toString(), null, null);
		}
		return iError;
	}

	// put one term or type into the array of strings
	private int addValueSubElement(String element, ImageIcon icon, Color color) {
		boolean useDefaultTypeColors = editTLAPatterns.getMainTextMiningPanel().getUseDefaultTypeColors();
		
		// Blank text with no icon adds nothing to the lists, so runs of spaces never show up as
		// display pieces.
		if (element.trim().length() == 0 && icon == null)
			return NO_ERROR;
		fListValueStrings.add(element);
		fListValueIcons.add(icon);
		// The default text color is used unless a color is given and the panel is set to use type
		// colors.
		fListValueColors.add((color == null || !useDefaultTypeColors) ? SystemColor.textText : color);

		return NO_ERROR;
	}

	/**
	 * Adds a term, or a type or macro with its icon and color. Returns
	 * ERROR_UNKNOWN_TYPE_OR_MACRO if the type is not known.
	 */
	private int addValueSubElement(String element, boolean isType, TreeSet lTypes, TreeSet lMacros) {

		if (isType) {
			ImageIcon hType = getTypeMacroIcon(element, lTypes, lMacros);
			if (hType == null) {
				// For an unknown type, the first word is shown as a type and the remaining words
				// as plain terms, and the unknown-type warning is returned.
				String[] parts = element.split(" ");
				addValueSubElement(parts[0], typeIcon, DBUtils.getTypeColor(parts[0], editTLAPatterns.getMainTextMiningPanel().getProject()));
				for (int i=1; i < parts.length; ++i) {
					addValueSubElement(" ", null, null);
					addValueSubElement(parts[i], termIcon, null);
				}
				return ERROR_UNKNOWN_TYPE_OR_MACRO;
			}
			return addValueSubElement(element, hType, DBUtils.getTypeColor(element, editTLAPatterns.getMainTextMiningPanel().getProject()));
		}

		return addValueSubElement(element, termIcon, null);
	}
	
	private ImageIcon getTypeMacroIcon(String element, TreeSet lTypes, TreeSet lMacros) {
		if (lTypes.contains(element)) {
			return typeIcon;
		}

		else if (lMacros.contains(element))
			return macroIcon;
		
		return null;
	}

	public ArrayList getValueStrings() {
		return fListValueStrings;
	}

	public ArrayList getValueIcons() {
		return fListValueIcons;
	}
	
	public ArrayList getValueColors() {
		return fListValueColors;
	}

 ////////////////////////////////// PARSER_OUTPUT /////////////////////////////////////////

	public int parseOutput(TLAMacroRuleData macroRule, String s) {
	int iError = NO_ERROR;
	// The output line is split on a literal backslash-t, so "x\\ty\\tz" gives three slots; an odd
	// count means a term with no type and returns ERROR_OUTPUT_UNBALANCED before any slot is
	// checked.
	String[] spattern = s.split("\\\\t");
	if (spattern.length % 2 == 1)
		return ERROR_OUTPUT_UNBALANCED;

	ArrayList alElements = macroRule.parseValue(this);

	for (int i = 0; i < spattern.length && !isError(iError); ++i) {
			// even slots are terms, odd slots are types
	if (i % 2 == 0) {
			if (spattern[i].length() == 0)
				return ERROR_OUTPUT_UNDEFINED_TERM;
			iError = parseOutputTermSlot(spattern[i].trim(), alElements);
	} else {
			if (spattern[i].length() == 0)
				return ERROR_OUTPUT_UNDEFINED_TYPE;
			iError = parseOutputTypeSlot(spattern[i], alElements, 
					macroRule.isTypeReassignmentRule());
		}
	}
	return iError;
}
	
public boolean outputTermContainsInvalidCharacters(String s) {
	return false;
}

public boolean outputTypeContainsInvalidCharacters(String s) {
	// A '#' is allowed only as the first character of a type, as in "#2".
	int i = s.indexOf('#');
	if (i != -1 && i != 0)
		return true;
	return false;
}
	
	public int parseOutputTermSlot (String s, ArrayList terms) {
		int ierror = NO_ERROR;
		int total = terms.size();
		if (s.length() == 0)
			return ierror;
		//check if there are the string "\\t" inside the term
		if (s.indexOf("\\t") != -1) return ERROR_TABULATION_UNAUTHORIZED;
		if (outputTermContainsInvalidCharacters(s)) return ERROR_INVALID_CHAR;
		String[] sterms = s.split(" +"); //we lose the spaces
		for (int i=0; i < sterms.length; ++i) {
			//we cannot start with #
			if (sterms[i].charAt(0) == '#')
				return ERROR_SHARP_INSTEAD_DOLLAR;
			if (sterms[i].charAt(0) == '$') {
				//the dollar must be followed by a number
				if (sterms[i].length() == 1) return ERROR_OUTPUT_DOLLAR_TERM_ERROR;
				for (int j=1; j < sterms[i].length(); ++j) {
					if (sterms[i].charAt(j) < '0' || sterms[i].charAt(j) > '9')
						return ERROR_OUTPUT_DOLLAR_TERM_ERROR;
				}
				// Only digits reach this point, so valueOf cannot fail on format; "$3" refers to
				// the third element of the value, which is index 2 of terms.
				int value = Integer.valueOf(sterms[i].substring(1));
				// Element references are 1-based: "$0" and any number above the count of value
				// elements are refused.
				if (value == 0 || value > total)  {
					return ERROR_OUTPUT_UNREFERENCED_ELEMENT;
				}
				// An output may not refer to an element that can be absent in a match, such as
				// "word?" or "word{0,2}".
				if (isOptional((String)terms.get(value - 1))) {
					return ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT;
				}
			}
			else if (sterms[i].charAt(0) == '|' || sterms[i].charAt(0) == '>')
				return ERROR_INVALID_CHAR;
		}

		return ierror;
	}
	
	/**
	 * Parses the output term slot against the elements of the value
	 */
	public int parseOutputTermSlot (String s, TLAMacroRuleData targetData) {
		ArrayList terms = targetData.parseValue(this);
		return parseOutputTermSlot(s.trim(), terms);
	}
	
	public int parseOutputTypeSlot (String s, ArrayList terms, boolean isTypeReassignmentRule) {
		int ierror = NO_ERROR;
		int total = terms.size();
		if (s.length() == 0)
			return ierror;
		//check if there are the string "\\t" inside the type
		if (s.indexOf("\\t") != -1) return ERROR_TABULATION_UNAUTHORIZED;
		if (outputTypeContainsInvalidCharacters(s)) return ERROR_INVALID_CHAR;
		if (s.charAt(0) == '#') {
			if (s.length() == 1) return ERROR_OUTPUT_SHARP_TYPE_ERROR;//#
			for (int j=1; j < s.length(); ++j) {
				if (s.charAt(j) < '0' || s.charAt(j) > '9')
					return ERROR_OUTPUT_SHARP_TYPE_ERROR;
			}
			// "#2" names the type of the second value element; the same 1-based range and optional
			// checks as for "$n" terms apply.
			int value = Integer.valueOf(s.substring(1));
			if (value == 0 || value > total) return ERROR_OUTPUT_UNREFERENCED_ELEMENT;
			if (isOptional((String)terms.get(value - 1))) {
				return ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT;
			}
		}
		//The user tries to use a $ sign instead of a sharp sign
		if (s.charAt(0) == '$') return ERROR_INVALID_CHAR;

		return ierror;
	}
	
	/**
	 * Parses the output type slot against the elements of the value
	 */
	public int parseOutputTypeSlot (String s, TLAMacroRuleData targetData) {
		return parseOutputTypeSlot(s, targetData.parseValue(this), targetData.isTypeReassignmentRule());
	}
	
	public static boolean isPendingCharacter(char c) {
		switch (c) {
		case '(':
		case ')':
		case '{':
		case '}':
		case '[':
		case ']':
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Returns the index of the bracket matching the one at index. It scans forward for an opening
	 * bracket and backward for a closing one, counting nesting of the same bracket kind. It
	 * returns -1 when there is no match or pc is not a bracket. For "(a(b))" from index 0 it gives
	 * 5.
	 */
	public static int findPendingCharacterPos(String s, char pc, int index) {
		int returnValue = -1;
		char matchingChar = 0;
		boolean increaseIndex = true;
		switch (pc) {
		case '(':
			matchingChar = ')';
			break;
		case ')':
			matchingChar = '(';
			increaseIndex = false;
			break;
		case '{':
			matchingChar = '}';
			break;
		case '}':
			matchingChar = '{';
			increaseIndex = false;
			break;
		case '[':
			matchingChar = ']';
			break;
		case ']':
			matchingChar = '[';
			increaseIndex = false;
			break;
		default:
			return returnValue;
		}
		
		// Starts at 1 to count the bracket at index itself.
		int pError = 1;

		// finding the position of the pending parenthesis
		if (increaseIndex) 
			++index;
		else 
			--index;

		while ( (increaseIndex && index != s.length()) || (!increaseIndex && index != -1)) {
			char c = s.charAt(index);
			if (c == pc) {
				// we increase the nesting level if its is the same parenthesis
				++pError;
			} else if (c == matchingChar) {
				// we decrease the parenthesis number
				--pError;
				// if I am at the correct parenthesis level, I must find the end
				if (pError == 0)
					return index;
			} else if (pc == '\n')
				return returnValue;
			if (increaseIndex)
				++index;
			else 
				--index;
		}
		return returnValue;
	}

	/**
	 * When exactly one bracket character is selected, the selection is widened to cover the text
	 * up to its matching bracket. An error dialog is shown when no match exists.
	 */
	public static void autoSelect(JTextArea theTextArea) {
		// is there a selected text?
		String selection = theTextArea.getSelectedText();
		int pos = theTextArea.getSelectionStart();
		
		// skip
		if (selection == null || selection.length() != 1)
			return;
		char pc = selection.charAt(0);
		if (isPendingCharacter(pc)) {
			int matchError = TLAMacroRuleParser.findPendingCharacterPos(theTextArea.getText(), pc, pos);
			if (matchError == -1) {
				JOptionPane.showMessageDialog(Utils.getFrame(theTextArea), Translator.translate("TLAMacroRuleParser.ERROR_PENDING_CHARACTER"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			} else if (matchError > pos)
				theTextArea.setSelectionEnd(matchError + 1);
			else if (matchError < pos) {
				theTextArea.setSelectionStart(matchError);
				theTextArea.setSelectionEnd(pos + 1);
			}
		}
	}

	public static boolean isOptional(String name) {
		// is of the form "name?"
		if (name.endsWith("?")) return true;
		// is of the form "{0,n}"
		if (name.length() >= 5 && name.substring(name.length() - 5).matches("\\{0,[0-9]\\}")) return true;
		
		return false;
	}
}
