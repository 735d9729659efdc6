/*
 * Callback contract that CategoryScores uses to tell registered listeners its scores or document
 * lists have changed.
 */
package com.qualara.rosetta.component.category.scoring;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n" +
               "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - " +
               "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM " +
               "Corp.\r\n\r\n")
public interface CategoryScoresListener
{
   /**
    * Takes no arguments, so listeners must read the new values back from CategoryScores.
    */
   public void categoryScoresChanged();
}
