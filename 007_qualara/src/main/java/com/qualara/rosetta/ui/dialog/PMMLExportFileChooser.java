/*
 * A file chooser built on CustomSessionObjectFileChooser with a URL history helper that looks up
 * its help entry by its own runtime class and opens it through HelpManager.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIQuestionManager;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.Point;

@Copyright()
public class PMMLExportFileChooser extends CustomSessionObjectFileChooser
{
    public PMMLExportFileChooser(URLHistoryHelper history, 
			UIQuestionManager questionManager, 
			ExportOptionsSettings exportOptions)
    {
        super(history, true, null);
    }
    private void doHelp()
    {
        // Null is passed for the point because getHelpInfo does not read it.
        HelpInfo helpInfo = getHelpInfo(null);
        HelpManager.activateHelp(helpInfo);
    }
    
    public HelpInfo getHelpInfo(final Point point)
    {
        // Looking up by getClass() means a subclass gets its own help entry, not this class's.
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
    }

    public static final int MAX_FILENAMELENGTH = 64;
}
