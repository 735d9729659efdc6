// Stands in for the analytic server's data records (com.qualara.datarecord): a record: its values by field position.
package com.qualara.datarecord;

public interface Record {
    int getNumFields();

    DataVal getField(int position);
}
