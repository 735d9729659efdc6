// Stands in for the text-analytics client service (com.qualara.ae.taclient.service): hands out in-process text-analytics clients.
package com.qualara.ae.taclient.service;

import com.qualara.ae.security.User;
import com.qualara.ae.taclient.local.LocalTaClient;

import java.util.Locale;

public interface LocalTaClientService {
    LocalTaClient getClient(User user, Locale locale);
}
