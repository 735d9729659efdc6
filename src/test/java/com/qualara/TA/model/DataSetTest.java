/*
 * Checks that DataSet.GetValue finds a case by matching the given id against the case-ID column
 * (column 0 here), so id "0" is found like any other, and yields null for an id no case holds, a
 * non-number or an empty string.
 */
package com.qualara.TA.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class DataSetTest
{
    @Test
    void caseIdNotInTheColumnFindsNoValue()
    {
        DataSet dataSet = new DataSet();
        dataSet.AddVariable(new SPSSVariable("ID"));
        dataSet.AddVariable(new SPSSVariable("AGE"));
        dataSet.SetCaseIDVariable(0);
        dataSet.BuildColumns(2);
        dataSet.SetDoubleValue(0, 0, 0);
        dataSet.SetDoubleValue(1, 0, 20);
        dataSet.SetDoubleValue(0, 1, 1);
        dataSet.SetDoubleValue(1, 1, 30);

        assertEquals("30.0", dataSet.GetValue(1, "1"));
        assertNull(dataSet.GetValue(1, "7"));
        assertNull(dataSet.GetValue(1, "abc"));
        assertNull(dataSet.GetValue(1, ""));
        assertEquals("20.0", dataSet.GetValue(1, "0"));
    }
}
