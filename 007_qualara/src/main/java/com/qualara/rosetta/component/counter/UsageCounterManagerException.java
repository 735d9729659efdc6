/*
 * Checked exception that carries one integer code from UsageCounterManager.UsageLogErrors, read
 * through getError; it sets no message.
 */
package com.qualara.rosetta.component.counter;

import com.qualara.copyright.Copyright;

@Copyright(Copyright.SPSS2011)
public class UsageCounterManagerException extends Exception {
    private int error;

    public UsageCounterManagerException(int error) {
        super();
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
