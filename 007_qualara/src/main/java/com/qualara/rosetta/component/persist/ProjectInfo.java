package com.qualara.rosetta.component.persist;

import com.qualara.copyright.Copyright;

import java.sql.Timestamp;

/**
 * This class is used to hold a partial or fully specified representation of a
 * project. The name of the project is an attribute. Optional attributes are
 * the owner, some short description and the last modification date of the
 * project.
 */
@Copyright("\r\n\r\n" +
           "Licensed Materials - Property of IBM\r\n\r\n" +
           "IBM SPSS Products: Text Analytics\r\n\r\n" +
           "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with IBM Corp.\r\n\r\n")
public class ProjectInfo {

	private String name;
	private String owner;
	private String annotation;
	private Timestamp modified;

	/*
	 * Create a new ProjectInfo object. If one of the attributes is not known,
	 * it must be set to null.
	 */
	public ProjectInfo(String name, String owner, String annotation,
	                   Timestamp modified) {
		this.name = name;
		this.owner = owner;
		this.annotation = annotation;
		this.modified = modified;
	}

	/*
	 * Get the name of the project from this object.
	 */
	public String getName() {
		return name;
	}

	/*
	 * Get the owner of the project from this object or null if the owner
	 * attribute was not set.
	 */
	public String getOwner() {
		return owner;
	}

	/*
	 * Get the annotation of the project from this object or null if the
	 * annotation attribute was not set.
	 */
	public String getAnnotation() {
		return annotation;
	}

	/*
	 * Get the last modified timestamp of the project from this object or null
	 * if the modification timestamp attribute was not set.
	 */
	public Timestamp getModified() {
		return modified;
	}
}
