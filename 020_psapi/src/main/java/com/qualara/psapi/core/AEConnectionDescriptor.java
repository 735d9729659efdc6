/*
 * Holds the settings for one connection to a server: scheme, host, port, context root, tenant, and
 * either Kerberos or user/password authentication, plus realm and SSL certificate. Instances are
 * built from explicit values, from a Properties map, or by parsing a full URL, and
 * getConnectionProperties writes most of the same keys that the Properties constructor reads.
 * equals and hashCode treat host, context root and tenant case- and whitespace-insensitively, so
 * two descriptors for the same endpoint and identity match. toString and getURLString render the
 * endpoint as text for display or for building requests.
 */
package com.qualara.psapi.core;

import com.qualara.copyright.Copyright;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

@Copyright
public class AEConnectionDescriptor
{
	private boolean isSecureConnection;
	private String url;
	private int port;
	private String contextRoot;
	private String tenant;
	private boolean useKerberos;
	/**
	 * These empty defaults stay in place whenever a constructor does not assign the field; the
	 * URL-based constructors, for example, leave all Kerberos settings empty.
	 */
	private String krb5Spn = "";
	private String krb5Conf = "";
	private String krb5ConfServer = "";
	private String userName;
	private String password;
	/**
	 * No constructor sets these two fields, so they stay false and "" until their setters are
	 * called.
	 */
	private boolean useCredential = false;
	private String credentialName = "";
	private String realm = "";

	private String sslCertificate = "";

	public AEConnectionDescriptor(boolean isSecureConnection, String url, int port, String contextRoot,
			String tenant, boolean useKerberos, String krb5Spn, String krb5Conf, String userName, String password,
			String _realm, String _sslCertificate)
	{
		this.isSecureConnection = isSecureConnection;
		this.url = url;
		this.port = port;
		this.contextRoot = contextRoot;
		this.tenant = tenant;
		this.useKerberos = useKerberos;
		this.krb5Spn = krb5Spn;
		this.krb5Conf = krb5Conf;
		this.userName = userName;
		this.password = password;
		this.realm = _realm;

		this.sslCertificate = _sslCertificate;
	}

	public AEConnectionDescriptor(boolean isSecureConnection, String url, int port, String contextRoot, String tenant,
			boolean useKerberos, String krb5Spn, String krb5Conf, String krb5ConfServer, String userName,
			String password, String _realm, String _sslCertificate)
	{
		this.isSecureConnection = isSecureConnection;
		this.url = url;
		this.port = port;
		this.contextRoot = contextRoot;
		this.tenant = tenant;
		this.useKerberos = useKerberos;
		this.krb5Spn = krb5Spn;
		this.krb5Conf = krb5Conf;
		this.krb5ConfServer = krb5ConfServer;
		this.userName = userName;
		this.password = password;
		this.realm = _realm;

		this.sslCertificate = _sslCertificate;
	}

	/**
	 * Each key missing from props becomes "", so Boolean.parseBoolean yields false for absent
	 * flags; a missing or non-numeric "port" makes Integer.parseInt throw NumberFormatException.
	 * krb5ConfServer is not read here and keeps its empty default.
	 */
	public AEConnectionDescriptor(Properties props)
	{
		this(Boolean.parseBoolean(getNotNullProperty(props, "secure.connection")),
				// host
				getNotNullProperty(props, "server"),
				// port
				Integer.parseInt(getNotNullProperty(props, "port")),
				// contextRoot
				getNotNullProperty(props, "root.context"),
				// tenant
				getNotNullProperty(props, "consumer"),
				// useKerberos ?
				Boolean.parseBoolean(getNotNullProperty(props, "use-kerberos-auth")),
				// krb5Spn
				getNotNullProperty(props, "kerberos-krb5-spn"),
				// krb5Conf
				getNotNullProperty(props, "kerberos-krb5-conf"),
				// userName
				getNotNullProperty(props, "user.name"),
				// password
				getNotNullProperty(props, "password"),
				// realm,
				getNotNullProperty(props, "realm"),
				// certificate
				getNotNullProperty(props, "ssl.certificate"));
	}

	/**
	 * Turns an absent key into "" so that the parse calls and string comparisons elsewhere receive
	 * a String rather than null.
	 */
	static String getNotNullProperty(Properties props, String name)
	{
		if (props.get(name) == null)
			return "";
		return props.get(name).toString();
	}

	public AEConnectionDescriptor(String fullPath, String tenant, String userName, String password, String realm)
			throws MalformedURLException
	{
		URL url = new URL(fullPath);
		isSecureConnection = url.getProtocol().equals("https");
		port = url.getPort();
		this.url = url.getHost();
		useKerberos = false;
		// The leading "/" makes element 0 of the split empty, so element 1 is the first path
		// segment; a URL whose path has no segment makes this index throw
		// ArrayIndexOutOfBoundsException.
		String[] context = url.getPath().split("/");
		contextRoot = context[1];
		this.tenant = tenant;
		this.userName = userName;
		this.password = password;
		this.realm = realm;
		sslCertificate = "";
	}

	public AEConnectionDescriptor(String fullPath, String tenant, String userName, String password, String realm,
			String certificate) throws MalformedURLException
	{
		URL url = new URL(fullPath);
		isSecureConnection = url.getProtocol().equals("https");
		port = url.getPort();
		this.url = url.getHost();
		useKerberos = false;
		String[] context = url.getPath().split("/");
		contextRoot = context[1];
		this.tenant = tenant;
		this.userName = userName;
		this.password = password;
		this.realm = realm;
		sslCertificate = certificate;
	}

	@Override
	public int hashCode()
	{
		int hashcode;
		// The conditional binds the whole sum, so a secure descriptor starts from 0 while a plain
		// one adds host, port, context root and tenant. Either way, descriptors that are equal get
		// equal hashes, because they share the secure flag and the normalized values. Realm is
		// left out because equals ignores it whenever either side is empty.
		hashcode = isSecureConnection() ? 0
				: 1 + getUrl().trim().toLowerCase().hashCode() + getPort() + getContextRoot().trim().toLowerCase().hashCode()
						+ getTenant().trim().toLowerCase().hashCode();
		if (isUseKerberos())
			hashcode += getKrb5Spn().hashCode() + getKrb5Conf().trim().toLowerCase().hashCode();
		else
			hashcode += getUserName().hashCode();
		return hashcode;
	}

	/**
	 * Compares the connection fields (security, host, port, context root, tenant, authentication mode),
	 * the user name or Kerberos settings, and the realm when both realms are set.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof AEConnectionDescriptor))
			return false;
		AEConnectionDescriptor compared = (AEConnectionDescriptor) obj;

		boolean equals = isSecureConnection() == compared.isSecureConnection()
				&& getUrl().trim().toLowerCase().equals(compared.getUrl().trim().toLowerCase())
				&& getPort() == compared.getPort()
				&& getContextRoot().trim().toLowerCase().equals(compared.getContextRoot().trim().toLowerCase())
				&& getTenant().trim().toLowerCase().equals(compared.getTenant().trim().toLowerCase())
				&& isUseKerberos() == compared.isUseKerberos();

		if (isUseKerberos())
		{
			// The Kerberos SPN is compared exactly, while the krb5 configuration is compared after
			// trimming and lower-casing, the same way hashCode combines them.
			equals = equals && getKrb5Spn().equals(compared.getKrb5Spn())
					&& getKrb5Conf().trim().toLowerCase().equals(compared.getKrb5Conf().trim().toLowerCase());
		} else
		{
			equals = equals && getUserName().equals(compared.getUserName());
		}

		// An empty realm on either side acts as a wildcard, so "" matches any realm.
		if (!getRealm().isEmpty() && !compared.getRealm().isEmpty())
		{
			equals = equals && getRealm().equals(compared.getRealm());
		}

		return equals;
	}

	public String getUrl()
	{
		return url;
	}

	public String getURLString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(isSecureConnection ? "https" : "http").append("://");
		sb.append(url).append(":").append(port).append("/");
		if (!contextRoot.equals("/"))
			sb.append(contextRoot);
		return sb.toString();
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getContextRoot()
	{
		return contextRoot;
	}

	public void setContextRoot(String contextRoot)
	{
		this.contextRoot = contextRoot;
	}

	public String getTenant()
	{
		return tenant;
	}

	public void setTenant(String tenant)
	{
		this.tenant = tenant;
	}

	public String getKrb5Spn()
	{
		return krb5Spn;
	}

	public void setKrb5Spn(String krb5Spn)
	{
		this.krb5Spn = krb5Spn;
	}

	public String getKrb5Conf()
	{
		return krb5Conf;
	}

	public void setKrb5Conf(String krb5Conf)
	{
		this.krb5Conf = krb5Conf;
	}

	public void setKrb5ConfServer(String krb5ConfServer)
	{
		this.krb5ConfServer = krb5ConfServer;
	}

	public String getKrb5ConfServer()
	{
		return krb5ConfServer;
	}

	public String getSslCertificate()
	{
		return sslCertificate;
	}

	public boolean isUseKerberos()
	{
		return useKerberos;
	}

	public void setUseKerberos(boolean useKerberos)
	{
		this.useKerberos = useKerberos;
	}

	public boolean isSecureConnection()
	{
		return isSecureConnection;
	}

	public void setSecureConnection(boolean isSecureConnection)
	{
		this.isSecureConnection = isSecureConnection;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getRealm()
	{
		return realm;
	}

	public void setRealm(String realm)
	{
		this.realm = realm;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		if (!this.userName.equals("")) sb.append(this.useKerberos?"KRB5USER":this.userName).append("@");
		sb.append(isSecureConnection ? "https" : "http").append("://");
		sb.append(url).append(":").append(port).append("/");
		if (!contextRoot.equals("/")) sb.append(contextRoot).append("/");
		sb.append("admin").append("/");
		if (!tenant.equals("")) sb.append(tenant);
		return sb.toString();
	}

	public Properties getConnectionProperties()
	{
		Properties properties = new Properties();

		if (isSecureConnection)
			properties.put("secure.connection", "true");
		else
			properties.put("secure.connection", "false");

		properties.put("server", getUrl());
		properties.put("port", Integer.toString(port));
		properties.put("root.context", contextRoot);
		properties.put("consumer", tenant);
		properties.put("realm", realm);

		// Authentication keys are written only when a server is set. The null checks matter
		// because Properties rejects null values with a NullPointerException.
		if ((getUrl() != null) && (getUrl().length() > 0))
		{
			if (isUseKerberos())
			{
				properties.put("use-kerberos-auth", "true");
				if (getKrb5Conf() != null)
					properties.put("kerberos-krb5-conf", getKrb5Conf());
				if (getKrb5Spn() != null)
					properties.put("kerberos-krb5-spn", getKrb5Spn());
				if (getKrb5ConfServer() != null)
					properties.put("kerberos-krb5-conf-server", getKrb5ConfServer());
				// The debug flag is always written as "false"; this class keeps no field for it.
				properties.put("enable-kerberos-debug", "false");
			} else
			{
				properties.put("use-kerberos-auth", "false");
				properties.put("user.name", getUserName());
				properties.put("password", getPassword());
			}
		}

		// The certificate key is left out when it is empty. Reading these properties back gives ""
		// through getNotNullProperty, so the round trip keeps the value.
		if (!getSslCertificate().isEmpty())
		{
			properties.put("ssl.certificate", this.getSslCertificate());
		}

		return properties;
	}

	/**
	 * Returns true when the secret needed for the chosen mode is missing: either Kerberos value
	 * under Kerberos, or the password otherwise.
	 */
	public boolean needValidationInfo()
	{
		if (isUseKerberos())
		{
			return getKrb5Conf().equals("") || getKrb5Spn().equals("");
		} else
		{
			return getPassword().equals("");
		}
	}

	public boolean isUseCredential() {
		return this.useCredential;
	}

	public void setUseCredential(boolean useCredential) {
		this.useCredential = useCredential;
	}

	public String getCredentialNaem() {
		return this.credentialName;
	}

	public void setCredentialNaem(String credentialName) {
		this.credentialName = credentialName;
	}

}
