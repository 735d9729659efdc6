/*
 * Adds per-view display settings to the TLA view, created for the same application ID, replaceable
 * through the setter and cleared after the base view is disposed.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.TLAView;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;

/**
 * U.I. extensionof the model implementation
 */
@Copyright()
public class UITLAView extends TLAView {

	DisplaySettings displaySettings;
	
	public UITLAView(int aid) {
		super(aid);
		displaySettings = new DisplaySettings(aid);
	}
	
	public DisplaySettings getDisplaySettings(){
		return displaySettings;
	}

	public void setDisplaySettings(DisplaySettings inDisplaySettings) {
		displaySettings = inDisplaySettings;
	}
	
    @Override
    public void dispose() {
	    super.dispose();
	    // Afterwards the getter returns null.
	    displaySettings = null;
    }
}
