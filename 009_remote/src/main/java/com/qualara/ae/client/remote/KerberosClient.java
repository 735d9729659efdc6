package com.qualara.ae.client.remote;

import java.util.Properties;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * Makes the Kerberos token that the client sends to sign in, from the settings that the server
 * exposes (krb5 and JAAS configuration files, service principal name) through the JDK's GSS-API.
 */
public class KerberosClient {
    /**
     * Object identifier of the Kerberos v5 mechanism, used both for the server's name and for the
     * context.
     */
    private static final String KRB5_MECHANISM = "1.2.840.113554.1.2.2";

    private final Properties props;
    private final String debugFlag;

    public KerberosClient(Properties props, String debugFlag) {
        this.props = props;
        this.debugFlag = debugFlag;
    }

    /**
     * @return the first token of a security context with the server's service principal
     */
    public byte[] login() throws GSSException {
        // These are JVM-wide system properties, so they also apply to any other Kerberos or JAAS
        // use in the process; a missing or empty setting leaves the current value in place.
        setIfGiven("java.security.krb5.conf", props.getProperty(ClientProperties.AS_KRB5_CONFIG_FILE));
        setIfGiven("java.security.auth.login.config", props.getProperty(ClientProperties.AS_JAAS_CONFIG_FILE));
        System.setProperty("sun.security.krb5.debug", debugFlag);
        // take the credentials from the JAAS configuration or the ticket cache
        System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");

        GSSManager manager = GSSManager.getInstance();
        Oid krb5 = new Oid(KRB5_MECHANISM);
        GSSName server = manager.createName(props.getProperty(ClientProperties.AS_KRB5_SPN), GSSName.NT_USER_NAME, krb5);
        GSSContext context = manager.createContext(server, krb5, null, GSSContext.DEFAULT_LIFETIME);
        try {
            // With no mutual authentication the client reads no reply token, so this one
            // initSecContext call is the whole exchange on its side.
            context.requestMutualAuth(false);
            return context.initSecContext(new byte[0], 0, 0);
        } finally {
            // The context is disposed even when initSecContext throws; only the token bytes leave
            // the method.
            context.dispose();
        }
    }

    private static void setIfGiven(String name, String value) {
        if (value != null && !value.isEmpty()) {
            System.setProperty(name, value);
        }
    }
}
