package com.qualara.psapi.session;

import com.qualara.logging.Logger;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.admin.ServerAdministrationException;
import com.qualara.psapi.core.ASCredentialDescriptor;
import com.qualara.psapi.core.ApplicationData;
import com.qualara.psapi.core.ObjectCreationException;
import com.qualara.psapi.core.RepositoryConnectionDescriptor;
import com.qualara.psapi.core.ServerConnectionDescriptor;
import com.qualara.psapi.core.ServerConnectionException;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Analytics Common\r\n\r\n\u00a9 Copyright Acme 1994, 2020\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme.\r\n\r\n")
public abstract class SessionFactory {

	public static final String EXTENSIONS_AUTOLOAD_DIRECTORY_PROPERTY = "com.qualara.psapi.extensions.autoloadDirectory";
	public static final String PSAPI_LIB_DIRECTORY_PROPERTY = "com.qualara.psapi.session.libDirectory";
	public static final String NATIVE_LIBRARY_SUFFIX_PROPERTY = "com.qualara.psapi.session.nativeLibrarySuffix";
	public static final String SERVER_INSTALLATION_DIRECTORY_PROPERTY = "com.qualara.psapi.session.serverInstallationDirectory";
	public static final String SESSION_SERVICE_ENDPOINT_PROPERTY = "com.qualara.psapi.session.service.endpoint";
	private static String sessionFactoryImpl = "com.qualara.clementine.psapi.session.SessionFactoryImpl";
	private static Properties properties;

	private static SessionFactory sharedInstance;

	protected SessionFactory() {
		super();
	}

	/**
	 * Returns the singleton instance of this object
	 * @return the singleton instance of this object
	 * @throws ObjectCreationException if there is an error creating the shared <code>SessionFactory</code> instance.
	 * ObjectCreationException encapsulates the original exception.
	 */
	public static SessionFactory getInstance() throws ObjectCreationException {

		// The null check and assignment are not synchronized, so concurrent first calls may each
		// load and construct an implementation; the last assignment wins and earlier callers keep
		// the instance they got.
		if (sharedInstance == null) {

			try {
				// The implementation is named by class name and loaded reflectively through this
				// class's own loader, so it only needs to be present at run time.
				sharedInstance = (SessionFactory) SessionFactory.class.getClassLoader().loadClass(sessionFactoryImpl)
						.newInstance();
			} catch (ClassNotFoundException | IllegalAccessException | InstantiationException
					| UnsatisfiedLinkError e) {
				// UnsatisfiedLinkError is caught with the reflective failures because constructing
				// the implementation can load native code; every such failure reaches callers as
				// ObjectCreationException, and sharedInstance stays null so a later call tries
				// again.
				throw new ObjectCreationException(e);
			}

		}

		return sharedInstance;

	}

	/**
	 * Notifies the API that this application has started in order for any initialisation behaviour
	 * to be performed.
	 */
	public abstract void notifyApplicationStartup();

	/**
	 * Notifies the API that this application is shutting down in order for any tidyup behaviour
	 * to be performed.
	 */
	public abstract void notifyApplicationShutdown();

	/**
	 * Sets the application data for this session factory.
	 * @param appData the application data
	 */
	public abstract void setApplicationData(ApplicationData appData);
	
	/**
	 * Returns the ApplicationData object that has been set via {@link #setApplicationData(ApplicationData)}
	 * @return the ApplicationData object
	 */
	public abstract ApplicationData getApplicationData();

	/**
	 * Creates an Administrator session.
	 * 
	 * @param locale Session locale that determines the locale of the content data (prompts and messages)
	 *               respected by the server.
	 * @param description the server connection description
	 * @return the new Administration Session instance
	 * @throws SessionException if an error prevented new Session creation
	 * @throws ServerConnectionException if a connection to the server could not be
	 * established.
	 * @throws ServerAdministrationException if there is an error in the Server
	 * Administration definition.
	 */
	public abstract AdministratorSession createAdministratorSession(Locale locale,
																	ServerConnectionDescriptor description)
			throws SessionException, ServerConnectionException, ServerAdministrationException;

	/**
	 * Creates a Session that can be used to communicate with the server
	 * or repository
	 *
	 * @param locale Session locale that determines the locale of the content data (prompts and messages)
	 *               respected by the server.
	 * @return the new Session instance
	 * @throws SessionException if an error prevented new Session creation
	 */
	public abstract Session create(Locale locale) throws SessionException;

	/**
	 * Creates a Session that can be used to communicate with the server
	 * or repository
	 * 
 	 * @param locale Session locale that determines the locale of the content data (prompts and messages)
	 *               respected by the server.
	 * @param srvDesc the descriptor for the server to connect to
	 * @return the new Session instance
	 * @throws SessionException if an error prevented new Session creation
	 * @throws ServerConnectionException if a connection to the server could not be
	 * established.
	 */
	public abstract Session create(Locale locale, ServerConnectionDescriptor srvDesc) 
		throws SessionException, ServerConnectionException;

	/**
	 * Creates a Session that can be used to communicate with the server
	 * or repository
	 * 
	 * @param locale Session locale that determines the locale of the content data (prompts and messages)
	 *               respected by the server.
	 * @param srvDesc the descriptor for the server to connect to
	 * @param repDesc the descriptor for the repository
	 * @return the new Session instance
	 * @throws SessionException if an error prevented new Session creation
	 * @throws ServerConnectionException if a connection to the server could not be
	 * established.
	 */
	public abstract Session create(Locale locale, ServerConnectionDescriptor srvDesc, RepositoryConnectionDescriptor repDesc) 
		throws SessionException, ServerConnectionException;

	/**
	 * Creates a Session that can be used to communicate with the server
	 * or repository
	 * 
	 * @param locale Session locale that determines the locale of the content data (prompts and messages)
	 *               respected by the server.
	 * @param srvDesc the descriptor for the server to connect to
	 * @param repDesc the descriptor for the repository
	 * @param asDesc  descriptor for the analytic server
	 * @return the new Session instance
	 * @throws SessionException if an error prevented new Session creation
	 * @throws ServerConnectionException if a connection to the server could not be
	 * established.
	 */
	public abstract Session create(Locale locale, ServerConnectionDescriptor srvDesc, RepositoryConnectionDescriptor repDesc, ASCredentialDescriptor asDesc) 
		throws SessionException, ServerConnectionException;

	/**
	 * Creates a ServerConnectionDescriptor and returns it.
	 * @param host the server host name
	 * @param port the server port number
	 * @param protocol the server communication protocol
	 * @param userName the user name
	 * @param password the password
	 * @param keyStorePassword the key store password
	 * @return the server connection descriptor created
	 */
	public abstract ServerConnectionDescriptor createServerConnectionDescriptor(String host, int port,
																				String protocol,
																				String userName, String password,
																				String keyStorePassword);

	/**
	 * Creates a ServerConnectionDescriptor and returns it.
	 * @param host the server host name
	 * @param port the server port number
	 * @param protocol the server communication protocol
	 * @param secure whether the connection is secure
	 * @param trustAllCertificates determines if all the HTTPS certificates are
	 * allowed or should be verified
	 * @param certificate the certificate data
	 * @return the server connection descriptor created
	 */
	public abstract ServerConnectionDescriptor createServerConnectionDescriptor(String host, int port,
																				String protocol,
																				boolean secure,
																				boolean trustAllCertificates,
																				byte[] certificate);

	/**
	 * Creates a ServerConnectionDescriptor and returns it.
	 * @param host the server host name
	 * @param port the server port number
	 * @param method the server communication protocol
	 * @param user the user name
	 * @param password the password
	 * @param keyStorePassword the key store password
	 * @param trustAllCertificates determines if all the HTTPS certificates are
	 * allowed or should be verified
	 * @return the server connection descriptor created
	 */
	public abstract ServerConnectionDescriptor createServerConnectionDescriptor(String host, int port,
																				String method,
																				String user, String password,
																				String keyStorePassword,
																				boolean trustAllCertificates);

	/**
	 * Gets a PSAPI property.
	 * @param key the property key
	 * @return the requested property or <code>null</code> if the property is not defined
	 */
	public static String getProperty(String key) {

		return getProperty(key, null);

	}

	/**
	 * Gets a PSAPI property, falling back to the system property of the same key.
	 * @param key the property key
	 * @param defaultValue the default value that will be returned if the key is not
	 * found.
	 * @return the requested property or <code>defaultValue</code> if the property is not defined
	 */
	public static String getProperty(String key, String defaultValue) {

		// Values set through setProperty take precedence over system properties of the same key.
		String value = getProperties().getProperty(key);

		if (value == null) {

			try {
				// System.getProperty can throw, for example a SecurityException under a security
				// manager; such a failure is only logged at debug level and treated as an absent
				// property, so the default applies.
				value = System.getProperty(key);
			} catch (Exception e) {
				Logger.getLogger(SessionFactory.class).debug("Exception reading system property: " + key, e);
			}

			// The default is used only when neither source defines the key; an empty string from
			// either source is returned as it is.
			value = value == null ? defaultValue : value;

		}

		return value;

	}

	/**
	 * Sets a PSAPI property.
	 * @param key the property key
	 * @param value the property value
	 */
	public static void setProperty(String key, String value) {

		// Properties is a Hashtable, so a null key or value throws NullPointerException here.
		getProperties().setProperty(key, value);

	}

	/**
	 * Creates the property store lazily with double-checked locking. The field is not volatile, so
	 * the outer check is read outside the lock; the inner check stops two threads that both saw
	 * null from each creating a store and one discarding the other's settings.
	 */
	private static Properties getProperties() {

		if (properties == null) {

			synchronized (SessionFactory.class) {

				if (properties == null) {
					properties = new Properties();
				}

			}

		}

		return properties;

	}

	/**
	 * Inner (non-static) class: each builder is bound to the factory that created it, and build()
	 * passes itself back to that same factory's create(SessionBuilder). Builders come only from
	 * createSessionBuilder because the constructor is package-private.
	 */
	public final class SessionBuilder {

		private final Locale locale;
		private ServerConnectionDescriptor srvDesc;
		private RepositoryConnectionDescriptor repDesc;
		private ASCredentialDescriptor asDesc;
		/**
		 * TreeMap keeps attributes sorted by name and rejects null names with
		 * NullPointerException.
		 */
		private final Map<String, Object> attributes = new TreeMap<>();
		/**
		 * A builder makes a non-administrator session unless administrator(true) is called.
		 */
		private boolean admin = false;
		
		SessionBuilder(Locale locale) {
			this.locale = locale;
		}

		public Session build() throws SessionException, ServerConnectionException, ServerAdministrationException {
			// Checked exceptions from the implementation's create are passed straight to the
			// caller, including ServerAdministrationException for administrator sessions.
			return SessionFactory.this.create(this);
		}

		public Locale locale() {
			return locale;
		}

		public ServerConnectionDescriptor serverConnectionDescriptor() {
			return srvDesc;
		}

		public SessionBuilder serverConnectionDescriptor(ServerConnectionDescriptor srvDesc) {
			this.srvDesc = srvDesc;
			return this;
		}

		public RepositoryConnectionDescriptor repositoryConnectionDescriptor() {
			return repDesc;
		}

		public SessionBuilder repositoryConnectionDescriptor(RepositoryConnectionDescriptor repDesc) {
			this.repDesc = repDesc;
			return this;
		}

		public ASCredentialDescriptor asCredentialDescriptor() {
			return asDesc;
		}

		public SessionBuilder asCredentialDescriptor(ASCredentialDescriptor asDesc) {
			this.asDesc = asDesc;
			return this;
		}

		public boolean administrator() {
			return admin;
		}

		public SessionBuilder administrator(boolean admin) {
			this.admin = admin;
			return this;
		}

		/**
		 * Read-only view: callers can see later additions made through the builder but cannot
		 * modify the map themselves.
		 */
		public Map<String, Object> attributes() {
			return Collections.unmodifiableMap(attributes);
		}

		/**
		 * Merges into the existing attributes rather than replacing them; entries with the same
		 * name are overwritten by the new values.
		 */
		public SessionBuilder attributes(Map<String, Object> attributes) {
			this.attributes.putAll(attributes);
			return this;
		}

		public SessionBuilder attribute(String name, Object value) {
			this.attributes.put(name, value);
			return this;
		}

	}

	/**
	 * Creates a <code>SessionBuilder</code> for the specified locale. Use the
	 * other methods of <code>SessionBuilder</code> to configure it, as required.
	 * When you are ready to create the <code>Session</code>, call
	 * <code>SessionBuilder#build()</code>.
	 * 
	 * @param locale Session locale that determines the locale of the content data (prompts and messages)
	 *               respected by the server.
	 * @return the builder necessary to create a session with this
	 *          <code>SessionFactory</code> implementation.
	 */
	public SessionBuilder createSessionBuilder(Locale locale) {
		return new SessionBuilder(locale);
	}

	/**
	 * Creates a <code>Session</code> using the specified builder.
	 * 
	 * @param builder a <code>SessionBuilder</code> instance that was configured
	 *                in this <code>SessionFactory</code> implementation.
	 * 
	 * @return the <code>Session</code> described by <code>builder</code>.
	 * 
	 * @throws SessionException               if an error prevented new Session creation
	 * @throws ServerConnectionException      if a connection to the server could not be
	 *                                        established.
	 * @throws ServerAdministrationException  if there is an error in the Server Administration definition.
	 */
	abstract protected Session create(SessionBuilder builder) throws SessionException, ServerConnectionException, ServerAdministrationException;

	/*
	 * Returns the PSAPI session that corresponds to the given system session.
	 */
	public abstract Session getPSAPISession(SystemSession sysSession);

}
