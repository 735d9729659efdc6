// Stands in for the analytic server's i18n library (com.qualara.utilities.i18n): the id of a localized message.
package com.qualara.utilities.i18n;

/**
 * Names one message: its code (the key in the bundle), a sub code, and the bundle that holds its text.
 */
public interface LocMsgId {
    String getCode();

    String getSubCode();

    String getBundleName();
}
