// Stands in for the analytic server's data records (com.qualara.datarecord): a record: its values by field position.
package com.qualara.datarecord;

public interface Record {
    DataVal getField(int position);
}
