package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.rosetta.ui.help.HelpTabbedPane;

/**
 * This class functions as the UI component for Extract tabbed panel.
 */
public class ExtractTabbedPane extends HelpTabbedPane
{

}
