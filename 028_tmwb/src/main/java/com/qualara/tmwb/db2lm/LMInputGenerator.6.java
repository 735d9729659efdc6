package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator {

	Project project = null;

	private String language = "en";

	// TLA
	private boolean useTextLinkAnalysis = false;
	private String libraryTextLinkAnalysis = "";

	/*
	 * Extracts the text link analysis rules and macros and outputs them in an
	 * LMiner xml format.
	 */
	private void generateTextLinkAnalysis(StringBuffer sb, StringBuffer mtopicRules,
			boolean useExtractTokensMapping, boolean usePatternRuleSets) {

		String tlaRules = null;
		// Only the first Pattern_Matcher entry of a library matching libraryTextLinkAnalysis is
		// used; a later matching library overwrites tlaRules.
		if (useTextLinkAnalysis) {
			Vector libs = project.getSelectedLibraries();
			ProjectLibrary lib = null;
			for (int i = 0; i < libs.size(); i++) {
				lib = (ProjectLibrary) libs.get(i);
				if (lib.getLibraryName().equalsIgnoreCase(
						libraryTextLinkAnalysis)) {
					Vector ppv = lib.getLibraryPatterns();
					if (ppv != null) {
						for (int j = 0; j < ppv.size(); j++) {
							ProjectPatterns pp = (ProjectPatterns) ppv.get(j);
							if (pp.getPatternType() == ProjectPatterns.Pattern_Matcher) {
								tlaRules = pp.getPatternData();
								break;
							}
						}
					}
				}
			}
			if (tlaRules != null && tlaRules.length() > 0) {

				sb.append("<!-- Text Link Analysis : macros and patterns -->\n");
				sb.append("<defGroup role=\"TLA\" name=\"LinkAnalysisFor"
						+ encodeXML(libraryTextLinkAnalysis) + "\" lang=\"" + language
						+ "\">\n");
				try {
					BufferedReader reader = new BufferedReader(
							new StringReader(tlaRules));
					String currentLine = null;
					while ((currentLine = reader.readLine()) != null) {
						// Only bracketed header lines start a section; each handler returns the
						// header that ended it so the chained checks below can pass it on within
						// one pass.
						if (currentLine.length() > 0
								&& currentLine.charAt(0) == '[') {
							String line = currentLine;

							// Combined pattern and typereassignmentrule rule
							// section?
							if (line.startsWith("[typeReassignmentRule")) {
								line = doTypeReassignmentRule(line, reader, sb,
										usePatternRuleSets);
							}

							if (line != null && line.startsWith("[macro")) {
								line = doMacro(line, reader, sb, mtopicRules);
							}

							if (line != null) {
								// In pattern-set mode plain pattern sections are skipped, since
								// type reassignment rules are emitted as pattern sets instead.
								if ((line.startsWith("[set") || line
										.startsWith("[pattern"))
										&& usePatternRuleSets == false) {
									line = doPattern(line, reader, sb,
											useExtractTokensMapping);
								}
							}
						}
					}
					// An IOException is logged at debug level only, and the closing tag is still
					// appended so the group stays balanced.
					reader.close();
				} catch (IOException e) {
					LogFactory.getLog(getClass()).debug("", e);
				}
				sb.append("</defGroup>\n");
			}
		}
	}

	// [set(0)]
	private String getSetNumber(String line) {
		int i = 0;
		if (line.startsWith("[set")) {
			line = line.substring(line.indexOf('(') + 1, line.indexOf(')'));
			return line;
		} else {
			return null;
		}
	}

	// [pattern(name)]
	private String getPatternName(String line) {

		if (line.startsWith("[pattern")) {
			int loc1 = line.indexOf('(');
			int loc2 = line.indexOf(')');
			if (loc1 == -1) {
				return null;
			}
			if (loc2 == -1) {
				loc2 = line.indexOf(']');
				if (loc2 == -1) {
					return null;
				}
			}
			line = line.substring(loc1 + 1, loc2);
			return line;
		} else {
			return null;
		}
	}

	// [pattern|set(0)]
	private String doPattern(String line, BufferedReader reader,
			StringBuffer sb, boolean useExtractTokensMapping)
			throws IOException {
		String value = null, name = null, currentLine = "", order = null;
		String groupName = null;
		// Output property
		String[] outputs = new String[1000];
		int outputIndex = 0;
		String[] outputdics = new String[1000];
		int outputdicIndex = 0;

		// Add set tag
		sb
				.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
		sb.append("<defGroup role=\"PATTERN_SETS\">\n");
		sb.append("<!-- the first set of patterns -->\n");

		String groupNumber = null;
		if (line.startsWith("[pattern")) {
			groupNumber = "0";
		} else {
			groupNumber = getSetNumber(line);
		}
		sb.append("<defGroup role=\"PATTERN_SET\" name=\""
				+ encodeXML(groupNumber) + "\">\n");

		boolean forceCurrent = false;
		if (line.startsWith("[pattern")) {
			forceCurrent = true;
			currentLine = line;
		}

		// On entry from a [pattern header the header line itself is processed first, so its name
		// becomes groupName before any fields are read; a [set header is consumed here and never
		// reprocessed.
		while (forceCurrent || ((currentLine = reader.readLine()) != null)) {
			forceCurrent = false;
			if (currentLine.length() > 0) {
				if (currentLine.charAt(0) == '[') {
					if (currentLine.startsWith("[pattern")) {
						groupName = getPatternName(currentLine);
						// flush the previous pattern
						processPattern(sb, order, name, value, outputIndex,
								outputs, outputdicIndex, outputdics,
								useExtractTokensMapping);
						// Resetting only index 0 is enough because the index counters bound every
						// later read of the arrays.
						name = null;
						value = null;
						outputs[0] = "";
						outputIndex = 0;
						outputdics[0] = "";
						outputdicIndex = 0;

					} else if (currentLine.startsWith("[set")) {
						processPattern(sb, order, name, value, outputIndex,
								outputs, outputdicIndex, outputdics,
								useExtractTokensMapping);
						value = null;
						outputs[0] = "";
						outputIndex = 0;
						outputdics[0] = "";
						outputdicIndex = 0;

						// Closes the previous PATTERN_SET before opening the next; the final pair
						// of closing tags after the loop matches the last set and the enclosing
						// PATTERN_SETS group.
						sb.append("</defGroup>\n");
						// print open Tag
						groupNumber = getSetNumber(currentLine);
						sb.append("<defGroup role=\"PATTERN_SET\" name=\""
								+ encodeXML(groupNumber) + "\">\n");
						name = null;
					}
				}
				if (currentLine.length() > 0 && currentLine.charAt(0) != '#') {
					// Order is the pattern name, later left-padded to six digits, so a pattern
					// named 7 yields order 000007; a name of six or more characters is passed
					// unchanged.
					order = groupName; // the pattern name serves as the order
					// A line with more than one '=' splits into three or more parts; only name and
					// value are then recovered from the text after the first '=', so outputs
					// containing '=' are dropped.
					String[] values = currentLine.split("=");
					if (values.length == 2) {

						if (values[0].trim().equalsIgnoreCase("name")) {
							name = values[1].trim();
						} else if (values[0].trim().equalsIgnoreCase("value")) {
							value = values[1].trim();
						} else if (values[0].trim().startsWith("outputdic")) {
							// Checked before "output" because every outputdic key also starts with
							// output. More than 1000 outputs or outputdics in one rule overflows
							// the array.
							outputdics[outputdicIndex++] = values[1].trim();
						} else if (values[0].trim().startsWith("output")) {
							outputs[outputIndex++] = values[1].trim();
						}
					} else if (values.length > 2) {
						int loc2 = currentLine.indexOf("=");
						if (loc2 != -1) {
							String thevalue = currentLine.substring(loc2 + 1)
									.trim();

							if (values[0].trim().equalsIgnoreCase("name")) {
								name = thevalue;
							} else if (values[0].trim().equalsIgnoreCase(
									"value")) {
								value = thevalue;
							}
						}
					}
				}
			}
		}
		processPattern(sb, order, name, value, outputIndex, outputs,
				outputdicIndex, outputdics,
				useExtractTokensMapping);
		sb.append("</defGroup>\n");
		sb.append("</defGroup>\n");

		// Returns the line that ended the section, or null at end of input, so the caller can hand
		// a following header to the next section handler.
		return currentLine;
	}

	// [typeReassignmentRule]
	private String doTypeReassignmentRule(String line, BufferedReader reader,
			StringBuffer sb, boolean usePatternRuleSets) throws IOException {
		String value = null, name = null, currentLine = "";
		String[] outputs = new String[1000];
		int outputIndex = 0;
		String[] outputdics = new String[1000];
		int outputdicIndex = 0;

		// Add set tag
		int setnumber = 1;
		if (usePatternRuleSets) {
			sb
					.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
			sb.append("<defGroup role=\"PATTERN_SETS\">\n");
			sb.append("<!-- the first set of patterns -->\n");
			sb.append("<defGroup role=\"PATTERN_SET\" name=\"0\">\n");
		} else {
			sb.append("<!-- type reassignment rule specifications -->\n");
			sb.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SETS\">\n");
			sb
					.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SET\">\n");
		}

		boolean forceCurrent = false;
		if (line.startsWith("[typeReassignmentRule")) {
			forceCurrent = true;
			currentLine = line;
		}

		// Only [typeReassignmentRule headers stay in this section; any other bracketed header ends
		// it and is returned to the caller.
		while (forceCurrent || (currentLine = reader.readLine()) != null) {
			forceCurrent = false;
			if (currentLine.length() > 0) {
				if (currentLine.charAt(0) == '[') {
					if (currentLine.startsWith("[typeReassignmentRule")) {
						if (usePatternRuleSets) {
							// In pattern-set mode each rule gets a running number as its order,
							// starting at 1 for the first flushed rule.
							processPattern(sb, Integer.toString(setnumber++),
									name, value, outputIndex, outputs,
									outputdicIndex, outputdics, true);
						} else {
							processTypeReassignmentRule(sb, name, value,
									outputIndex, outputs, outputdicIndex,
									outputdics);
						}
						// Flushing happens at each new header, so the header line that starts the
						// section flushes nothing because name and value are still null.
						name = null;
						value = null;
						outputs[0] = "";
						outputIndex = 0;
						outputdics[0] = "";
						outputdicIndex = 0;
					} else {
						break;
					}
				}
				if (currentLine.length() > 0 && currentLine.charAt(0) != '#') {
					String[] values = currentLine.split("=");
					if (values.length == 2) {

						if (values[0].trim().equalsIgnoreCase("name")) {
							name = values[1].trim();
						} else if (values[0].trim().equalsIgnoreCase("value")) {
							value = values[1].trim();
						} else if (values[0].trim().startsWith("outputdic")) {
							outputdics[outputdicIndex++] = values[1].trim();
						} else if (values[0].trim().startsWith("output")) {
							outputs[outputIndex++] = values[1].trim();
						}
					} else if (values.length > 2) {
						int loc2 = currentLine.indexOf("=");
						if (loc2 != -1) {
							String thevalue = currentLine.substring(loc2 + 1)
									.trim();

							if (values[0].trim().equalsIgnoreCase("name")) {
								name = thevalue;
							} else if (values[0].trim().equalsIgnoreCase(
									"value")) {
								value = thevalue;
							}
						}
					}
				}
			}
		}
		if (usePatternRuleSets) {
			processPattern(sb, Integer.toString(setnumber++), name, value,
					outputIndex, outputs, outputdicIndex, outputdics, true);
		} else {
			processTypeReassignmentRule(sb, name, value, outputIndex, outputs,
					outputdicIndex, outputdics);
		}
		sb.append("</defGroup>\n");
		sb.append("</defGroup>\n");

		return currentLine;
	}

	private void processTypeReassignmentRule(StringBuffer sb, String name,
			String value, int outputIndex, String[] outputs,
			int outputdicIndex, String[] outputdics) {

		if (name != null && value != null) {
			// A rule with neither outputs nor outputdics produces no element at all.
			if (outputIndex == 0 && outputdicIndex == 0) {
				return;
			}

			// Add pattern tag(without <def name=\"order\"> tag )
			sb.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE\" name=\""
					+ encodeXML(name) + "\">\n");

			// value tag
			sb.append("<def name=\"value\">\n");
			sb.append("<val v=\"" + encodeXML(value) + "\"/>\n");
			sb.append("</def>\n");

			// output tag
			if (outputIndex > 0) {
				sb.append("<def name=\"output\">\n");
				for (int i = 0; i < outputIndex; i++) {
					sb.append("<val v=\"" + encodeXML(outputs[i]) + "\"/>\n");
				}
				sb.append("</def>\n");
			}

			// outputdic
			if (outputdicIndex > 0) {
				sb.append("<def name=\"outputdic\">\n");
				for (int i = 0; i < outputdicIndex; i++) {
					sb
							.append("<val v=\"" + encodeXML(outputdics[i])
									+ "\"/>\n");
				}
				sb.append("</def>\n");
			}
			sb.append("</defGroup>\n");
		}
	}

	private static String formatIntegerString(String intStr, int length) {
		int lastLength = intStr.length();

		StringBuffer sb = new StringBuffer(length);
		// Pads with zeros up to length; a longer string is returned as is, so "12" with length 6
		// gives "000012" and "1234567" stays unchanged.
		for (int i = lastLength; i < length; i++) {
			sb.append('0');
		}
		sb.append(intStr);
		return sb.toString();
	}

	private void processPattern(StringBuffer sb, String order, String name,
			String value, int outputIndex, String[] outputs,
			int outputdicIndex, String[] outputdics,
			boolean useExtractTokensMapping) {

		if (name != null && value != null) {
		} else {
			return;
		}
		if (outputIndex == 0 && outputdicIndex == 0) {
			return;
		}

		int myOutputsIndex = outputIndex;
		String[] myOutputs = outputs;
		// Token outputs are appended after the explicit outputs, so explicit ones keep their
		// positions first.
		if (useExtractTokensMapping) {
			ArrayList<String> tokenOutputs = createOutputsForGetTokens(value);

			ArrayList<String> joinedOutputs = new ArrayList<String>();
			// Copies only the filled prefix; later slots of the array hold stale or null entries.
			joinedOutputs.addAll(Arrays.asList(Arrays.copyOfRange(outputs,0,outputIndex)));
			joinedOutputs.addAll(tokenOutputs);
			myOutputs = new String[joinedOutputs.size()];
			joinedOutputs.toArray(myOutputs);
			myOutputsIndex = myOutputs.length;
		}

		sb.append("<defGroup role=\"PATTERN\" name=\"" + encodeXML(name)
				+ "\">\n");

		sb.append("<def name=\"order\">\n");
		sb.append("<val v=\""
				+ encodeXML(formatIntegerString(order, 6)
						) + "\"/>\n");
		sb.append("</def>\n");

		// value tag
		sb.append("<def name=\"value\">\n");
		sb.append("<val v=\"" + encodeXML(value) + "\"/>\n");
		sb.append("</def>\n");

		// output tag
		if (myOutputsIndex > 0) {
			sb.append("<def name=\"output\">\n");
			for (int i = 0; i < myOutputsIndex; i++) {
				sb.append("<val v=\"" + encodeXML(myOutputs[i]) + "\"/>\n");
			}
			sb.append("</def>\n");
		}
		if (outputdicIndex > 0) {
			sb.append("<def name=\"outputdic\">\n");
			for (int i = 0; i < outputdicIndex; i++) {
				sb.append("<val v=\"" + encodeXML(outputdics[i]) + "\"/>\n");
			}
			sb.append("</def>\n");
		}
		sb.append("</defGroup>\n");
	}

	/**
	 * Transform a getTokens list to a list of LM outputs for the TLA export.
	 * ie, $1->output
	 * Adds a $i output for each token, or a Null output where the token
	 * contains '?' or '{0'.
	 * @param patternValue the getTokens list
	 * @return a list of LM outputs for use with the TLA export
	 */
	private ArrayList<String> createOutputsForGetTokens(String patternValue) {
		ArrayList<String> outputs = new ArrayList<String>();
		ArrayList<String> tokens = parsePatternValue(patternValue);

		for (int i = 1; i <= tokens.size(); i++) {
			String value = tokens.get(i - 1);
			// Token positions are 1-based: the third token yields "$3\tUnknown" as a literal
			// backslash-t sequence.
			String tokenizedString = "$" + i + "\\tUnknown";
			// Optional tokens (containing '?' or '{0') still take a position so later $i numbers
			// stay aligned.
			if (value.indexOf("?") != -1 || value.indexOf("{0") != -1) {
				tokenizedString = "Null\\tNull";
			}

			outputs.add(tokenizedString);
		}
		return outputs;
	}

	/**
	 * Adds the tokens in the getTokens line to a list.
	 * Handles both a single token '(aaa)' and list of tokens '(aaa bbb ccc)'
	 * @param line the list of tokens
	 * @return a list of tokens
	 */
	private ArrayList<String> parsePatternValue(String line) {
		ArrayList<String> tokens = new ArrayList<String>();
		StringBuffer token = new StringBuffer("");
		int parenCount = 0;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			switch (c) {
			case ')':
				parenCount--;
				token.append(line.charAt(i));
				break;
			case '(':
				parenCount++;
				token.append(line.charAt(i));
				break;
			case ' ':
				// Spaces split tokens only at nesting depth zero, so "(a b) c" gives the two
				// tokens "(a b)" and "c"; consecutive top-level spaces produce empty tokens.
				if (parenCount == 0) {
					tokens.add(token.toString());
					token.delete(0, token.length());
				} else {
					token.append(line.charAt(i));
				}
				break;
			default:
				token.append(line.charAt(i));
			}
		}
		if (token.length() != 0)
			tokens.add(token.toString());

		return tokens;
	}

	/*
	 * The name of the macro forms the value of the def which maps to the
	 * following
	 */
	private String doMacro(String line, BufferedReader reader, StringBuffer sb,
			StringBuffer mtopicRules) throws IOException {

		sb
				.append("<!-- macros (can be typed if required using types attribute) -->\n");
		sb.append("<defGroup name=\"enPatternMacros\" role=\"MACRO\" >\n");
		String currentLine = null;

		// we don't have much data about the types of the macros
		// so just use every type in the macro as a part of the
		// mTopic rule.
		ArrayList<String> types = new ArrayList<String>();

		String macroName = null, macroValue = null;

		String[] mTopicTrimmed = new String[4];

		// The [macro header that started this section is not reread here; fields before the next
		// header belong to the first macro.
		while ((currentLine = reader.readLine()) != null) {

			if (currentLine.length() > 0) {
				if (currentLine.charAt(0) == '[') {
					if (currentLine.startsWith("[macro")) {
						if ((macroName != null) && (macroValue != null)) {
							// keep mTopic aside, it is written last
							if (macroName.equals("mTopic")) {
								mTopicTrimmed[0] = "<def name=\""
										+ encodeXML(macroName) + "\">\n";
								mTopicTrimmed[1] = mtopicRules.toString();
								mTopicTrimmed[2] = macroValue;
								mTopicTrimmed[3] = "</def>\n";
								macroName = null;
								macroValue = null;
							} else {
								sb.append("<def name=\"" + encodeXML(macroName)
										+ "\">\n");
								sb.append("<val v=\"" + encodeXML(macroValue)
										+ "\"/>\n");
								sb.append("</def>\n");
								addTypesToList(types, macroValue);
								macroName = null;
								macroValue = null;
							}
						}

					} else {
						// Any non-macro header ends the macro section and is returned for the
						// caller to dispatch.
						break;
					}
				}
				if (currentLine.length() > 0 && currentLine.charAt(0) != '#') {
					String[] values = currentLine.split("=");
					if (values.length == 2) {

						if (values[0].trim().equalsIgnoreCase("name")) {
							macroName = values[1].trim();
						} else if (values[0].trim().equalsIgnoreCase("value")) {
							macroValue = values[1].trim();
						}
					}
				}
			}
		}
		// Flushes the last macro. An mTopic macro that is last in the section is written here as
		// an ordinary def and is not held back.
		if ((macroName != null) && (macroValue != null)) {
			sb.append("<def name=\"" + encodeXML(macroName) + "\">\n");
			sb.append("<val v=\"" + encodeXML(macroValue) + "\"/>\n");
			sb.append("</def>\n");
			addTypesToList(types, macroValue);
			macroName = null;
			macroValue = null;
		}
		// Modify the last entry which maps onto mTopic
		sb.append(makeMtopic(types, mTopicTrimmed));

		sb.append("</defGroup>\n");
		return currentLine;
	}

	/**
	 * Outputs the mTopic line based upon the information from other sources.
	 * The types named in the mTopic rules that are neither among the macro
	 * types nor referenced by the mTopic value are appended to the mTopic
	 * value as alternatives.
	 * 
	 * If we have no mTopic rule, no mTopic rule will appear.
	 * 
	 * @param types a list of types, that has been gathered by parts of the TLA rules
	 * @param mTopicTrimmed the opening tag, the mTopic rules, the mTopic value and the closing tag
	 * @return the mTopic rule string for the export
	 */
	private String makeMtopic(ArrayList<String> types, String[] mTopicTrimmed) {
		String mTopicXML = new String();
		boolean found = false;
		StringBuffer newRule = new StringBuffer();
		StringBuffer newRuleErrDefLines = new StringBuffer("|");
		ArrayList<String> mTopicTypes = new ArrayList<String>();
		// Read before the null check below; if no mTopic was held back this is null and
		// addTypesToList ignores it.
		addTypesToList(mTopicTypes, mTopicTrimmed[1]); // [1] is the mTopic rules

		for (int typesIndex = 0; typesIndex < mTopicTypes.size(); typesIndex++) {
			String typeToCheck = mTopicTypes.get(typesIndex);

			// first check the types collected from the macros
			for (int i = 0; i < types.size(); i++) {
				String topicTypeText = types.get(i);
				if( topicTypeText.equalsIgnoreCase(typeToCheck)) {
					found = true;
					break;
				}
			}

			// second check whether the mTopic value already references the type
			if (mTopicTrimmed[2].indexOf("$" + typeToCheck + "|") > 0
					|| mTopicTrimmed[2].indexOf("$" + typeToCheck + ")") > 0) {
				found = true;
			}

			if (found == false) {
				// The leading '|' already separates the first added type from the value, so a
				// separator is only added between additional types.
				if (typesIndex > 0 && newRuleErrDefLines.length()>1) {
					newRuleErrDefLines.append('|');
				}
				newRuleErrDefLines.append("$" + typeToCheck);
			}
			found = false;
		}
		// A buffer holding only the leading '|' means nothing was added, so no empty alternative
		// is appended.
		if (newRuleErrDefLines.length() == 1 && newRuleErrDefLines.charAt(0)=='|'){
			newRuleErrDefLines = new StringBuffer("");
		}

		if ((mTopicTrimmed[ 0 ] != null) && (mTopicTrimmed[ 2 ] != null)) {
		
			newRule.append(mTopicTrimmed[0]);
			// strip opening and ending brackets if any one exists
			int trimStrFront = 0;
			// Strips all leading '(' and trailing ')' so exactly one pair wraps the result, for
			// example "(($a|$b))" becomes "($a|$b" plus any added types plus ")".
			for (int cnt = 0; cnt < mTopicTrimmed[2].length()
					&& mTopicTrimmed[2].charAt(cnt) == '('; cnt++) {
				trimStrFront++;
			}
			int trimStrEnd = mTopicTrimmed[2].length() - 1;
			for (int cnt = trimStrEnd; cnt > 0
					&& mTopicTrimmed[2].charAt(cnt) == ')'; cnt--) {
				trimStrEnd--;
			}
			mTopicTrimmed[2] = mTopicTrimmed[2].substring(trimStrFront,
					trimStrEnd + 1);
			// The value and the added alternatives are encoded separately, and the closing
			// parenthesis follows the alternatives.
			mTopicTrimmed[2] = "("
					+ encodeXML(mTopicTrimmed[2])
					+ encodeXML(newRuleErrDefLines.toString())
					+ ")";
			newRule.append("<val v=\"" + mTopicTrimmed[2] + "\"/>\n");
			newRule.append(mTopicTrimmed[3]);			

		}

		mTopicXML = newRule.toString();

		return mTopicXML;
	}

	/*
	 * Adds the types that exist in the macro
	 */
	private void addTypesToList(ArrayList types, String value) {
		StringBuffer part = new StringBuffer();
		boolean readingType = false;
		int count = 0;
		if (value != null) {
			// A type starts after '$' and ends at '|', '(' or ')'; '?' is skipped so "$Person?"
			// records Person.
			while (count < value.length()) {
				char c = value.charAt(count);
				switch (c) {
				case '$':
					readingType = true;
					part = new StringBuffer();
					break;
				case '|':
					readingType = false;
					if (part.length() > 0) {
						types.add(part.toString().trim());
					}
					break;
				case ')':
					readingType = false;
					if (part.length() > 0) {
						types.add(part.toString().trim());
					}
					break;
				case '(':
					readingType = false;
					if (part.length() > 0) {
						types.add(part.toString().trim());
					}
					break;
				case '?':
					break;
				default:
					if (readingType) {
						part.append(c);
					}
				}
				count++;
			}
			// catch single type mTopic rules, that only contain one line
			if (part.length() > 0) {
				types.add(part.toString().trim());
			}
		}
	}

}
