package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Class to hold the name, label and id for an object And also a display label
 * (which is the same as the label by default)
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SimpleNameID implements NameLabelIDAccessor, Comparable {

	String name;

	String id;

	String label;

	public SimpleNameID( String name, String label ) {
		init( name, label, null );
	}

	public SimpleNameID( String name ) {
		init( name, null, null );
	}

	private void init( String name, String label, String id ) {
		this.name = name;
		this.id = id;
		this.label = label;
	}

	/**
	 * Retrieve the name of the object.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Retrieve the full name of the object.
	 */
	public String getFullName() {
		return name;
	}

	/**
	 * Retrieve the label for the object.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * If there is a label is it used in preference to the name?
	 * 
	 * @return true
	 */
	public boolean isUseLabel() {
		return true;
	}

	/**
	 * Retrieve the system internal name of the object (the name if no id is set).
	 */
	public String getId() {
		// With no constructor setting id, this always returns name.
		return id != null ? id : name;
	}

	public int compareTo( Object o ) {
		// Ordering is by display name, so two objects with different ids compare as equal when
		// their display names match; a non-SimpleNameID argument throws ClassCastException.
		return getDisplayName().compareTo( ((SimpleNameID) o).getDisplayName() );
	}

	/**
	 * Get the preferable name to display for the given object
	 */
	public String getDisplayName( NameLabelIDAccessor nameIDAccessor ) {
		String label = nameIDAccessor.getLabel();
		// An empty label counts as no label, and unlike the no-argument form this ignores
		// isUseLabel.
		return ((label != null) && (label.length() > 0)) ? label : nameIDAccessor.getName();
	}

	/**
	 * Return label as display name (Same as name if no label).
	 */
	public String getDisplayName() {
		String label = getLabel();
		// A null name with no label returns null, and compareTo will then throw
		// NullPointerException.
		return (label != null && label.length() > 0 && isUseLabel()) ? label : getName();
	}
	
	/**
	 * Create a list of SimpleNameIDs from a list of strings.
	 * @param names - array of strings
	 */
	public static ArrayList createSimpleNameIDList(String [] names){
		return createSimpleNameIDList(Arrays.asList(names));
	}
	
	/**
	 * Create a list of SimpleNameIDs from a list of strings.
	 * @param names - vector of strings
	 */
	public static  ArrayList createSimpleNameIDList(Vector names){
		return createSimpleNameIDList(new ArrayList(names));
	}
	
	/**
	 * Create a list of SimpleNameIDs from a list of strings.
	 * @param names - list of strings
	 */
	public static  ArrayList createSimpleNameIDList(List names){
		ArrayList list = new ArrayList();
		for( int i = 0 ; i < names.size() ; i++){
			// A non-String element throws ClassCastException; a null entry gives an object with a
			// null name.
			String name = (String) names.get(i);
			list.add( new SimpleNameID( name) );
		}
		return list;
	}
	
	/**
	 * Identify as display name
	 */
	public String toString(){
		return getDisplayName();
	}
}
