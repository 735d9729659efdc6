package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;

/**
 * This class holds the data chosen in the simulation data wizard.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLASimulationData {

    /**
     * NO_TYPE is the only invalid type; values outside this list still pass isValid().
     */
    public static final int NO_TYPE = -1;
    public static final int TEXT_TYPE = 0;
    public static final int FILE_TYPE = 1;
    public static final int DIRECTORY_TYPE = 2;
    public static final int RECORDS_TYPE = 3;

    private int type = NO_TYPE; //Data type
    private String text = null; //Data text in case of type is TEXT_TYPE
    private String filename = null; //Data path name in case of type is FILE_TYPE
    /**
     * Not checked by isValid() and not cleared by saveData(), so it is kept only for file or
     * directory types.
     */
    private String defaultPath = null; //Default path for the file chooser
    private int nbRecords = 0; //Number of records to use if type is RECORDS_TYPE


    /**
     * Constructor
     */
    public TLASimulationData() {
    }

    /**
     * Copy data members from simulation data one.
     */
    public void copy(TLASimulationData data) {
        // Strings are shared by reference; being immutable, this needs no deeper copy.
        this.type = data.type;
        this.text = data.text;
        this.filename = data.filename;
        this.defaultPath = data.defaultPath;
        this.nbRecords = data.nbRecords;
    }

	// Accessors
    public void setType(int type) {
        this.type = type; 
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public void setNbRecords(int nbRecords) {
        this.nbRecords = nbRecords;
    }

    public int getType() {
        return type; 
    }

    public String getText() {
        return text;
    }

    public String getFilename() {
        return filename;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public int getNbRecords() {
        return nbRecords;
    }


    /**
     * Check data validity.
     * - A type must be set
     * - A Text type must have a non empty text
     * - A File type must have a non empty filename
     * - A Records type must have a number of records other than 0
     */
    public boolean isValid() {

        // Each clause checks its field only when the type matches. A directory type passes with no
        // filename check, and a negative record count passes as it is non-zero.
        if (type != NO_TYPE
                && (type != TEXT_TYPE || text != null && text.length() != 0)
                && (type != FILE_TYPE || filename != null && filename.length() != 0)
                && (type != RECORDS_TYPE || nbRecords != 0)) {
            return true;
        }
        return false;
    }

}
