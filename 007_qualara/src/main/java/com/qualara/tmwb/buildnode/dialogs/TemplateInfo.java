package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.util.LanguageUtil;

import java.sql.Timestamp;

/**
 * A class representing File Template information
 */
@Copyright
public class TemplateInfo implements Comparable<TemplateInfo>
{	
	/**
	 * The fields are package-private, so code in this package can change them without going
	 * through the getters.
	 */
	String name;			// Template Name
	String owner;			// Owner
	int version;			// Template Version
	Timestamp dateTime;		// Date/Time or creation/modification
	String annotation;		// Annotation or description
	boolean isTLA;			// Is TLAs template
	String language;		// Template language
	
	
	/**
	 * Compares two templates by name
	 */
	@Override
	public int compareTo(TemplateInfo t) {
		// The order is by name only, case-sensitive, and not consistent with equals. Two templates
		// with the same name but different versions compare as equal, so a sorted set keeps only
		// one of them. A null name throws NullPointerException.
		return getName( ).compareTo(t.getName());
	}
	
	/**
	 * Constructor for TemplateInfo
	 * @param name The template name
	 * @param owner The owner of the template
	 * @param version The template version
	 * @param dateTime Date time of last modification to template
	 * @param annotation The description or annotation
	 * @param isTLA Whether or not it is a TLA's template
	 * @param language The language
	 */
	public TemplateInfo(String name, String owner, int version, Timestamp dateTime,
			String annotation,boolean isTLA,String language) {
		this.name = name;
		this.owner = owner;
		this.version = version;
		this.dateTime = dateTime;
		this.annotation = annotation;
		this.isTLA = isTLA;
		this.language = language;
	}
	/**
	 * Get the annotation
	 * @return The annotation
	 */
	public String getAnnotation( ) {
		return annotation;
	}
	
	/**
	 * gets the dateTime
	 * @return The date time of the last modification to the template
	 */
	public Timestamp getDateTime( ) {
		return dateTime;
	}
	
	/**
	 * Gets whether or not it is a TLA's template
	 * @return Whether or not it is a TLA's template.
	 */
	public boolean isTLA( ) {
		return isTLA;
	}
	
	/**
	 * gets the template name
	 * @return The name of the template
	 */
	public String getName( ) {
		return name;
	}
	
	/**
	 * gets the owner
	 * @return the owner of the template
	 */
	public String getOwner( ) {
		return owner;
	}
	
	/**
	 * gets the template version
	 * @return The template version
	 */
	public int getVersion( ) {
		return version;
	}
	
	/**
	 * gets the language
	 * @return The language
	 */
	public String getLanguage( ) {
		return language;
	}
	
	/**
	 * get short language name
	 * @return The language in its ISO code form
	 */
	public String getShortLanguage( ) {
		// The ISO code is worked out from the full language name on every call and is not stored.
		return LanguageUtil.getLanguageIsoCode(language);
	}
	
}
