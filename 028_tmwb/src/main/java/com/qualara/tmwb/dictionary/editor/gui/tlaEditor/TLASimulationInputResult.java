/*
 * Holds one simulation input: its raw text, a form of that text prepared for matching, and the
 * outputs of each rule or rule set, keyed by rule name. The accessors flatten those outputs, find
 * a rule name by its set prefix, give the largest slot count among the outputs, and split the
 * matching form into tokens.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A TLA Simulation input result made of:
 * <ul>
 * <li>an input String</li>
 * <li>an input String (normalized and formated for matching with rules input)</li>
 * <li>a map of:
 *   <ul>
 *   <li>key: String (name of the rule/rule set that generated the result)</li>
 *   <li>value: ArrayList (list of outputs)</li>
 *   </ul>
 * </li>
 * </ul>
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationInputResult {
  private String input;
  private String inputForMatching;
  /**
   * The map is stored as passed. getMaxNonEmptySlots casts the elements of its lists to
   * TLASimulationOutputResult.
   */
  private Map<String,ArrayList> outputs;

  TLASimulationInputResult(String input, String inputForMatching, Map<String,ArrayList> outputs) {
    super();
    this.input = input;
    this.inputForMatching = inputForMatching;
    this.outputs = outputs;
  }

  String getInput() {
    return input;
  }

  String getInputForMatching() {
    return inputForMatching;
  }

  ArrayList getOutputs(String ruleName) {
    // Returns null for a rule name that has no entry.
    return outputs.get(ruleName);
  }

  Set getOutputsRuleNames() {
    return outputs.keySet();
  }

  ArrayList getOutputs() {
    // Concatenates every output list, in the map's iteration order.
    ArrayList list = new ArrayList(); 
    for (ArrayList outputLists : outputs.values()) {
      for (int j = 0; j < outputLists.size(); j++) {
        list.add(outputLists.get(j));
      }
    }
    return list;
  }

  String getOutputForSetName(String setName) {
    for (String ruleName : outputs.keySet()) {
      // When setName is empty, the first name that splits into a single part matches. Otherwise
      // the first name whose part before the first '/' equals setName matches, so "colors/r1"
      // matches "colors". The search follows map iteration order and returns null when nothing
      // matches.
      String[] partsRuleName = ruleName.split("/");
      if (setName.isEmpty() && partsRuleName.length == 1) {
        return ruleName;
      }
      if (setName.compareTo(partsRuleName[0]) == 0) {
        return ruleName;
      }
    }
    return null;
  }

  /**
   * Get the maximum of non-empty slots values.
   */
  int getMaxNonEmptySlots() {
    // Example: outputs with 2, 4 and 3 slots give 4. With no outputs the result is 0.
    int maxNonEmptySlots = 0;
    ArrayList outputs = getOutputs();
    for (int i = 0; i < outputs.size(); i++) {
      TLASimulationOutputResult outputResult = (TLASimulationOutputResult)(outputs.toArray()[i]);
      int nbNonEmptySlot = outputResult.getNbNonEmptySlots();
      if (nbNonEmptySlot > maxNonEmptySlots) {
        maxNonEmptySlots = nbNonEmptySlot;
      }
    }
    return maxNonEmptySlots;
  }

  /**
   * Get a vector of tokens for this input result
   */
  Vector getTokens() {
    // c holds the previous character. Its start value of '^' keeps the first character from being
    // treated as following ']'. Example: "a b$x[T]c" gives "a", "b", "$x\tT" and "c". A space
    // outside brackets always ends a token, so consecutive spaces add empty tokens.
    Vector result = new Vector();
    char c = '^';
    boolean isTokenReference = false;
    String currentToken = "";
    for(int i=0; i<inputForMatching.length(); i++) {
      char currentChar=inputForMatching.charAt(i);
      switch(currentChar) {
        case '[':
          isTokenReference =true;
          currentToken += '\t';
          break;
        case ']':
          isTokenReference =false;
          break;
        case '$':
          if (!isTokenReference && !currentToken.isEmpty()) {
            result.add(currentToken);
            currentToken="";
          }
          currentToken +=currentChar;
          break;
        case ' ':
          if (isTokenReference) {
            currentToken +=currentChar;
          } else {
            result.add(currentToken);
            currentToken="";
          }
          break;
        default:
          if (c == ']') {
            result.add(currentToken);
            currentToken="";
          }
          currentToken +=currentChar;
          break;
      }
      c=currentChar;
    }
    if (currentToken.length()!=0) {
      result.add(currentToken);
    }
    return result;
  }

}
