// Stands in for the analytic server's data records (com.qualara.datarecord): a whole number.
package com.qualara.datarecord;

public class IntVal extends DataVal {
    private final long val;

    public IntVal(long val) {
        this.val = val;
    }

    public long getVal() {
        return val;
    }

    @Override
    public DataType getDataType() {
        return DataType.INT;
    }
}
