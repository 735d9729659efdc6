/*
 * Defines the string keys under which the remote client's settings are looked up: login identity
 * and consumer, server address, port and context path, trusted-auth user and subscription names,
 * connection limit, secure-connection flag, timeout and upload chunk size, plus the options that
 * switch on and configure Kerberos authentication.
 */
package com.qualara.ae.taclient.remote;

/**
 * property keys used to configure the remote client
 * 远程客户端配置项的键名
 *
 */
public interface ClientProperties {
    // client properties
    String USER_NAME = "user.name";
    String PASSWORD = "password";
    String CONSUMER = "consumer";

    String SERVER = "server";
    String PORT= "port";
    String CONTEXT = "context";

    String TRUSTED_AUTH_USER = "ba-sso-user";
    String TRUSTED_AUTH_CONSUMER = "ba-scx-subscription";

    String CONNECT_COUNT = "max.connect.number";
    String SECURE_CONNECTION = "secure.connection";
    String ROOT_CONTEXT = "root.context";
    String CONNECTION_TIMEOUT = "connection.timeout";
    String UPLOAD_CHUNK_SIZE = "upload.chunk.size";

    String AS_KERBEROS_AUTH_MODE = "use-kerberos-auth";
    String AS_KERBEROS_REALM = "realm";
    String AS_KRB5_CONFIG_FILE = "kerberos-krb5-conf";
    String AS_KRB5_SPN = "kerberos-krb5-spn";
    String AS_JAAS_CONFIG_FILE = "kerberos-jaas-conf";
    String AS_KERBEROS_DEBUG = "enable-kerberos-debug";

}
