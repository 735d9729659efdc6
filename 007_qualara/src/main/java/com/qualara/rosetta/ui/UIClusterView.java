/*
 * Extends ClusterView with a DisplaySettings object that is created for the same application id at
 * construction and released on dispose.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class UIClusterView extends ClusterView {

    public UIClusterView(int applicationId) {
        super(applicationId);

        displaySettings = new DisplaySettings(applicationId);
    }

    public DisplaySettings getDisplaySettings() {
        return displaySettings;
    }


    public void setDisplaySettings(DisplaySettings displaySettings) {
        this.displaySettings = displaySettings;
    }


    /**
     * Runs the parent's disposal first and then drops the settings, so getDisplaySettings returns
     * null afterwards; setDisplaySettings can also install null or an instance shared with other
     * holders.
     */
    @Override
    public void dispose(){
        super.dispose();
        displaySettings = null;
    }

    DisplaySettings displaySettings;
}
