// Stands in for the analytic server's data records (com.qualara.datarecord): a value of a record's field.
package com.qualara.datarecord;

public abstract class DataVal {
    /** The kinds of value. */
    public enum DataType {
        STRING, REAL, INT
    }

    public abstract DataType getDataType();
}
