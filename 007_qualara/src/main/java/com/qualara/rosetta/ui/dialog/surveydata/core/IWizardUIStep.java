package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;

/**
 * User Interface step of a wizard.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IWizardUIStep {

    /**
     * Gets the parent UI.
     *
     * @return parent UI, or this if no parent.
     */
    BaseProcessDialog getParentUI();

}
