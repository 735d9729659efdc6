/*
 * Holds the top-level values of one model: descriptive strings about the application and project,
 * session connection settings, extraction settings, and four lists of child beans. Every string
 * field starts as an empty string rather than null, and every list starts as an empty ArrayList,
 * so a new bean can be read without null checks. Child beans are appended one at a time through
 * the add methods or swapped wholesale through the list setters. The getters return the live
 * lists, so changes a caller makes to a returned list show up in this bean.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

@Copyright({"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLRawBean {
	// Each of these starts as an empty string, so its getter returns "" rather than null until a
	// setter runs.
	protected String copyright = "";
	protected String applicationName = "";
	protected String applicationVersion = "";
	protected String createdBy = "";
	protected String projectName = "";

	// Connection settings are plain strings. Ports and the debug and SSL flags are not parsed or
	// checked here, so a value such as "8080" or "true" is stored as given, and any conversion is
	// left to the reader.
	protected String sessionID = "";
	protected String sessionHost = "";
	protected String sessionPort = "";
	protected String statusPort = "";
	protected String sessionUser = "";
	protected String sessionPassword = "";
	protected String debug = "";
	protected String sslEnabled = "";

	// extracted is a string here, not a boolean, and referenceTime is also stored unparsed.
	protected String extracted = "";
	protected String referenceTime = "";
	protected String lang = "";
	protected String templateName = "";
	// The add methods take typed beans, but the list setters accept any ArrayList. Code that casts
	// elements back to SPSSMLTypesBean, SPSSMLTextModelBean, SPSSMLTextServiceBean or
	// SPSSMLTextScoreBean therefore relies on callers storing only those types.
	protected ArrayList typess = new ArrayList();
	protected ArrayList textModels = new ArrayList();
	protected ArrayList textServices = new ArrayList();
	protected ArrayList textScores = new ArrayList();

	// Appends with no null or duplicate check, so adding the same bean twice leaves two entries.
	// If setTypess was given null, this call throws NullPointerException.
	public void addTypes(SPSSMLTypesBean spssmlTypesBean) {
		typess.add(spssmlTypesBean);
	}

	public void addTextModel(SPSSMLTextModelBean spssmlTextModelBean) {
		textModels.add(spssmlTextModelBean);
	}

	public void addTextService(SPSSMLTextServiceBean spssmlTextServiceBean) {
		textServices.add(spssmlTextServiceBean);
	}


	public void addTextScore(SPSSMLTextScoreBean bean) {
		textScores.add(bean);
	}


	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getApplicationVersion() {
		return applicationVersion;
	}

	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public ArrayList getTypess() {
		return typess;
	}

	// Replaces the list reference itself. Beans added earlier stay in the old list, and later
	// addTypes calls append to the new one.
	public void setTypess(ArrayList typess) {
		this.typess = typess;
	}

	public ArrayList getTextModels() {
		return textModels;
	}

	public void setTextModels(ArrayList textModels) {
		this.textModels = textModels;
	}

	public ArrayList getTextServices() {
		return textServices;
	}

	public void setTextServices(ArrayList textServices) {
		this.textServices = textServices;
	}

	public ArrayList getTextScores() {
		return textScores;
	}

	public void setTextScores(ArrayList textScores) {
		this.textScores = textScores;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getSessionHost() {
		return sessionHost;
	}

	public void setSessionHost(String sessionHost) {
		this.sessionHost = sessionHost;
	}

	public String getSessionPort() {
		return sessionPort;
	}

	// statusPort is kept apart from sessionPort, so setting one leaves the other unchanged.
	public void setStatusPort(String value) {
		this.statusPort = value;
	}

	public String getStatusPort() {
		return statusPort;
	}

	public void setSessionPort(String sessionPort) {
		this.sessionPort = sessionPort;
	}

	public String getSessionUser() {
		return sessionUser;
	}

	public void setSessionUser(String sessionUser) {
		this.sessionUser = sessionUser;
	}

	public String getSessionPassword() {
		return sessionPassword;
	}

	public void setSessionPassword(String sessionPassword) {
		this.sessionPassword = sessionPassword;
	}

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

	public String getSSLEnabled() {
		return sslEnabled;
	}

	public void setSSLEnabled(String sslEnabled) {
		this.sslEnabled = sslEnabled;
	}

	public String getExtracted() {
		return extracted;
	}

	public void setExtracted(String extracted) {
		this.extracted = extracted;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getReferenceTime() {
		return referenceTime;
	}

	public void setReferenceTime(String referenceTime) {
		this.referenceTime = referenceTime;
	}


	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
}
