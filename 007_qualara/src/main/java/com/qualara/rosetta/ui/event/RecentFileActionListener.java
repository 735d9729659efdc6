package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.awt.event.ActionListener;

/**
 * Action listener for recent file menu items; holds the name of the file
 * the menu item refers to.
 */
@Copyright
public abstract class RecentFileActionListener implements ActionListener {

    /**
     * Null until setFileName is called.
     */
    private String fileName;
    
    public String getFileName() {
     return fileName;   
    }
    
    /**
     * Stored as given; the subclass reads it when the menu item fires.
     */
    public void setFileName(String fileNameIn) {
        fileName = fileNameIn;   
    }

}
