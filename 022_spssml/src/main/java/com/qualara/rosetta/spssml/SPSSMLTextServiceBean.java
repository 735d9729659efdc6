package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTextServiceBean {

	// Constants whose value equals their own name.
	public static final String CLASSIFIER = "CLASSIFIER";
	public static final String EXTRACTOR = "EXTRACTOR";

	// Has no initializer, so getName returns null until set, unlike the lists.
	protected String name;
	// Every list starts empty and keeps the order of its add calls.
	protected List parameterss= new ArrayList();
	protected List typess = new ArrayList();
	protected List reports = new ArrayList();
	protected List defGroups = new ArrayList();
	protected List lexGroups = new ArrayList();

	public void addReport(SPSSMLReportBean spssmlReportBean) {
		reports.add(spssmlReportBean);
	}


	public void addLexGroup(SPSSMLLexGroupBean spssmlLexGroupBean) {
		lexGroups.add(spssmlLexGroupBean);
	}
	public void addDefGroup(SPSSMLDefGroupBean spssmlDefGroupBean) {
		defGroups.add(spssmlDefGroupBean);
	}

	// Adds one whole parameter set; several sets may be held.
	public void addParameters(SPSSMLParametersBean spssmlParameters) {
		parameterss.add(spssmlParameters);
	}
	public void addTypes(SPSSMLTypesBean spssmlTypesBean) {
		typess.add(spssmlTypesBean);
	}


	/**
	 * Gets the value of the parameters property.
	 */
	public List getParameterss() {
		// Returns the live list, so caller edits change this service.
		return parameterss;
	}

	/**
	 * Sets the value of the parameters property.
	 */
	public void setParameterss(List value) {
		// Replaces by reference; a null value makes addParameters throw later.
		this.parameterss = value;
	}
	

	/**
	 * @return the typess
	 */
	public List getTypess() {
		return typess;
	}

	/**
	 * @param typess the typess to set
	 */
	public void setTypess(List typess) {
		this.typess = typess;
	}

	/**
	 * Gets the value of the defGroup property.
	 */
	public List getDefGroups() {
		return defGroups;
	}

	/**
	 * Sets the value of the defGroups property.
	 */
	public void setDefGroups(List value) {
		this.defGroups = value;
	}

	/**
	 * Gets the value of the lexGroup property.
	 */
	public List getLexGroups() {
		return lexGroups;
	}

	/**
	 * Sets the value of the lexGroups property.
	 */
	public void setLexGroups(List value) {
		this.lexGroups = value;
	}

	/**
	 * @return possible object is {@link java.lang.String}
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 */
	public void setName(String value) {
		this.name = value;
	}


	/**
	 * @return the reports
	 */
	public List getReports() {
		return reports;
	}


	/**
	 * @param reports the reports to set
	 */
	public void setReports(List reports) {
		this.reports = reports;
	}


}
