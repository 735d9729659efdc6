/*
 * Four string attributes, each read and written through a plain getter and setter; all start empty
 * rather than null, and the setters store whatever they get without checks, null included.
 */
package com.qualara.rosetta.spssml;

/**
 * Attributes shared by the type, link type, part-of-speech type and relation type elements.
 */
public class SPSSMLTypeXSTypeBean {

	protected String name = "";
	protected String code = "";
	protected String serverId = "";
	protected String serverIdref = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerIdref() {
		return serverIdref;
	}

	public void setServerIdref(String serverIdref) {
		this.serverIdref = serverIdref;
	}
}
