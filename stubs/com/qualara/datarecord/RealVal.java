// Stands in for the analytic server's data records (com.qualara.datarecord): a real number.
package com.qualara.datarecord;

public class RealVal extends DataVal {
    private final double val;

    public RealVal(double val) {
        this.val = val;
    }

    public double getVal() {
        return val;
    }

    @Override
    public DataType getDataType() {
        return DataType.REAL;
    }
}
