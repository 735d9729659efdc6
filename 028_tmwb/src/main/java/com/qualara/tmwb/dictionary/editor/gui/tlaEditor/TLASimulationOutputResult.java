/*
 * Pairs one TLAInfo match with the name of the rule that produced it, storing a null name as an
 * empty string. The slot count is the size of the terms list. getValue and getType look up the
 * terms and types lists at the same slot index.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.copyright.Copyright;

/**
 * A TLA Simulation output result made of:
 * <ul>
 * <li>a TLAInfo object</li>
 * <li>a rule name</li>
 * </ul>
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationOutputResult {
  private TLAInfo tlaInfo;
  private String ruleName;

  TLASimulationOutputResult(TLAInfo tlaInfo, String ruleName) {
    this.tlaInfo = tlaInfo;
    this.ruleName = (ruleName==null ? "" : ruleName);
  }

  String getRuleId() {
    return ruleName;
  }

  int getNbNonEmptySlots() {
    return tlaInfo.getTerms().size(); 
  }

  String getValue(int i) {
    return tlaInfo.getTerms().get(i);
  }

  String getType(int i) {
    return tlaInfo.getTypes().get(i);
  }

}
