/*
 * Turns an ExcelFile source into a filled IDataModel. read resolves each selected column to its
 * sheet column through ExcelFile.getColumnNumber, creates a matching model column and records a
 * sheet-index to model-index map. ExcelUtil.fill then streams the sheet into the model through
 * that map, and model validation can follow.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel;

import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ExcelReader implements IDataReader {

    private boolean validateDataModel = true;

    /**
     * Enable to skip validation of data model when reading data
     *
     * @param value
     */
    public void setValidateDataModel(boolean value) {

        validateDataModel = value;
    }

    @Override
    public final IDataModel read(int applicationID, IDataSource src) throws DataException {
        // Any other source type is not handled and yields null.
        if (src instanceof ExcelFile) {
            ExcelFile excelFile = (ExcelFile) src;
            IColumnMetaData[] selectedColumns = src.getColumnSelection();
            // A null or empty column selection is rejected before the file is opened.
            if (null == selectedColumns || selectedColumns.length <= 0) {
                throw new IllegalArgumentException();

            }
            try {
                IDataModel dataModel = DataModelFactory.createDataModel(excelFile);
                Map columnNumbers = new HashMap();

                for (int i = 0; i < selectedColumns.length; i++) {
                    Integer colnum = excelFile.getColumnNumber(selectedColumns[i].getName());
                    if (null == colnum) {
                        // A selected column absent from the sheet is fatal only when its variable
                        // type is non-zero; with type 0 it is silently left out of the model.
                        if (selectedColumns[i].getVariableType() != 0) {
                            DataException err = new DataException(selectedColumns[i].getName() + " " + ResourceHelper.getString("misssing")); 
                            throw err;
                        }                        
                    }  else {
                            dataModel.createNewColumn(selectedColumns[i]);
                            // The column just created is the last one, so getColumnCount() - 1 is
                            // its model index; for a model with no columns beforehand, selecting
                            // sheet columns 4 then 1 gives the map {4=0, 1=1}.
                            columnNumbers.put(colnum, dataModel.getColumnCount() - 1);
                        }
                }

                int firstRowNum = 0;
                // With a header row, sheet row 0 is skipped; fill subtracts firstRowNum, so sheet
                // row 1 becomes model row 0.
                if (excelFile.getColumNamesInFirstRow()) {
                    firstRowNum++;
                }
                // As the inclusive end row, Integer.MAX_VALUE reads to the end of the sheet.
                int lastRowNum = Integer.MAX_VALUE;
                ExcelUtil.fill(dataModel, excelFile.getReadyToUsePath(), excelFile.getSheet(), columnNumbers, firstRowNum, lastRowNum);
                if (validateDataModel) {
                    dataModel.validate();
                }
                return dataModel;

            } catch (FileNotFoundException e) {
                throw new DataException(e);
            } catch (IOException e) {
                throw new DataException(e);
            }

        }
        return null;
    }


}
