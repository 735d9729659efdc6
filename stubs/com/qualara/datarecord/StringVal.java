// Stands in for the analytic server's data records (com.qualara.datarecord): a text value.
package com.qualara.datarecord;

public class StringVal extends DataVal {
    private final String val;

    public StringVal(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }

    @Override
    public DataType getDataType() {
        return DataType.STRING;
    }
}
