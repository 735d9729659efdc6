// Stands in for the text-analytics client that runs inside the analytic server (com.qualara.ae.taclient.local): the server is not rebuilt; it keeps the user and locale that it serves.
package com.qualara.ae.taclient.local;

import com.qualara.ae.security.User;

import java.util.Locale;

public class LocalTaClient {
    private final User user;
    private final Locale locale;

    public LocalTaClient(User user, Locale locale) {
        this.user = user;
        this.locale = locale;
    }
}
