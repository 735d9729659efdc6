/*
 * Runs a data import each time its action fires. It chooses the data source either through a
 * DataSourceListDialog or through a fixed DataSourceSelection, and pairs that with a
 * VariableSelectionDialog for columns and a FeedbackHandler for errors. These are handed to an
 * Importer together with a parameter map that holds the parent frame, and the optional column
 * mapper is passed to the importer on every run.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.surveydata.DataSourceSelection;
import com.qualara.rosetta.session.surveydata.IColumnMapper;
import com.qualara.rosetta.session.surveydata.IColumnSelector;
import com.qualara.rosetta.session.surveydata.IDataSourceTypeSelector;
import com.qualara.rosetta.session.surveydata.IFeedbackHandler;
import com.qualara.rosetta.session.surveydata.Importer;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Handles the opening of data.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class OpenDataHandler implements ActionListener {

    /**
     * Null means the user picks the source from a list.
     */
    private String dataSource;
    private Frame  parent;
    private int applicationID;

    /**
     * Optional; set through the constructor or setDataMapper and passed to the Importer unchanged,
     * even when null.
     */
    private IColumnMapper dataMapper;

    public OpenDataHandler(int applicationID, Frame jFrame) {

        this(applicationID, jFrame, null);
    }

    public OpenDataHandler(int applicationID, Frame jFrame, String dataSourceId) {

        parent = jFrame;
        this.dataSource = dataSourceId;
        this.applicationID = applicationID;
    }

    public OpenDataHandler(int applicationID, Frame jFrame, String dataSourceId, IColumnMapper columnMapper) {
        this(applicationID, jFrame, dataSourceId);
        this.dataMapper = columnMapper;
    }

    public final void actionPerformed(ActionEvent e) {

        // Holds the parent frame under Constants.PARENT_FRAME, so the import code can find the
        // frame to use as a parent.
        Map params = new HashMap();

        params.put(Constants.PARENT_FRAME, parent);

        IDataSourceTypeSelector dataSourceSelect = null;

        if (dataSource == null) {
            // New dialogs are created on every action, so no selection carries over from one
            // import to the next.
            dataSourceSelect = new DataSourceListDialog(applicationID, parent);
        } else {
            dataSourceSelect = new DataSourceSelection(dataSource);
        }

        IColumnSelector selectColumnDialog = new VariableSelectionDialog(applicationID, parent);

        IFeedbackHandler err = new FeedbackHandler(parent);

        try {
            Importer importer = new Importer(dataSourceSelect, selectColumnDialog, err, params);
            importer.setColumnMapper(dataMapper);
            // A DataException from creating or running the import is shown as a plain message box
            // over the parent frame.
            importer.importNewData(applicationID);
        } catch (DataException e1) {
            JOptionPane.showMessageDialog(parent, e1.getMessage());
        }

    }

    public IColumnMapper getDataMapper() {
        return dataMapper;
    }

    public void setDataMapper(IColumnMapper mapper) {
        this.dataMapper = mapper;
    }

}
