/*
 * Wraps one synonym together with the row index and column under which the substitution table
 * holds it. All three can be replaced through setters, so a holder can follow its synonym when
 * rows move.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;

/**
 * A synonym as the substitution table holds it: the synonym with its row index and the column
 * it was taken from.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SynonymDataClass {

    private ProjSynonym synonym;
    /**
     * The row index given by the creator; nothing here checks it against the table's size.
     */
    private int index;
    /**
     * The column the synonym was taken from, given by the creator.
     */
    private int column;

    public SynonymDataClass(ProjSynonym synonym, int index, int column) {
        this.synonym = synonym;
        this.index = index;
        this.column = column;
    }

    public ProjSynonym getSynonym() {
        return synonym;
    }

    /**
     * Replaces only the synonym; the index and column stay as they were.
     */
    public void setSynonym(ProjSynonym synonym) {
        this.synonym = synonym;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
