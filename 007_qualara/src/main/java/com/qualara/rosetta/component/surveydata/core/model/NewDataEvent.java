package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.rosetta.session.surveydata.IColumnMapper;

/**
 * Event that carries the source, data model and column mapping for one application ID; all three
 * payload fields start null until set.
 */
public class NewDataEvent extends DataEvent {

    private IDataSource newSource;

    private IDataModel newData;

    private IColumnMapper dataMapping;

    private int appplicationID;


    /**
     * Drops the references to source, data and mapping so that later getters return null.
     */
    public void dispose() {
        newSource = null;
        newData = null;
        dataMapping = null;
    }

    public NewDataEvent(int applicationID) {
        appplicationID = applicationID;

    }

    /**
     * @return the appplicationID
     */
    public int getAppplicationID() {

        return appplicationID;
    }

    /**
     * @return the source
     */
    public final IDataSource getSource() {
        return newSource;
    }

    /**
     * @param src
     *            the source to set
     */
    public final void setSource(IDataSource src) {
        newSource = src;
    }

    /**
     * @return the data
     */
    public final IDataModel getData() {
        return newData;
    }

    /**
     * @param data
     *            the data to set
     */
    public final void setData(IDataModel data) {
        newData = data;
    }

    /**
     * @return the dataMapping
     */
    public IColumnMapper getDataMapping() {

        return dataMapping;
    }

    /**
     * @param mapper
     *            the mapper to set
     */
    public void setDataMapping(IColumnMapper mapper) {

        this.dataMapping = mapper;
    }


}
