// Stands in for the analytic server's client service (com.qualara.ae.client.service): hands out in-process clients of the server.
package com.qualara.ae.client.service;

import com.qualara.ae.client.ApiStub;
import com.qualara.ae.security.User;

import java.util.Locale;

public interface LocalClientService {
    ApiStub getClient(User user, Locale locale);
}
