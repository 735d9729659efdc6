/*
 * Holds two lookup tables for one id and name that turn a part-of-speech name into a simplified
 * name or a numeric detailed tag. Both lookups key on the last character of the name and fall back
 * to the entry under "default".
 */
package com.qualara.tmwb.dictionary.db_api.utils;

import com.qualara.copyright.Copyright;

import java.util.HashMap;

@Copyright("(C) Copyright Example Corp.")
public class ProjSensoPos {
	private int m_id;
	private String m_name;
	private HashMap<String, String> m_detailedposes;
	private HashMap<String, String> m_simplifiedposes;
	
	public ProjSensoPos(){
		m_id = 0;
		m_name = "";
		m_detailedposes = new HashMap<String, String>();
		m_simplifiedposes= new HashMap<String, String>();
	}
	
	public ProjSensoPos(int id, String name){
		m_id = id;
		m_name = name;
		m_detailedposes = new HashMap<String, String>();
		m_simplifiedposes = new HashMap<String, String>();
	}
	
	/**
	 * Replaces the map with the caller's object, so later changes the caller makes to that map
	 * show up here.
	 */
	public void setDetailedConversion(HashMap<String,String> stomap){
		m_detailedposes = stomap;
	}
	
	public HashMap<String,String> getDetailedConversion(){
		return m_detailedposes;
	}
	
	public void addDetailedConversion(String suffix, String stack){
		m_detailedposes.put(suffix, stack);
	}
	
	public void setSimplifiedConversion(HashMap<String,String> stomap){
		m_simplifiedposes = stomap;
	}
	
	public HashMap<String,String> getSimplifiedConversion(){
		return m_simplifiedposes;
	}
	
	public void addSimplifiedConversion(String suffix, String stack){
		m_simplifiedposes.put(suffix, stack);
	}
	
	
	public int getId(){
		return m_id;
	}
	
	public void setId(int id){
		m_id = id;
	}
	
	public String getName(){
		return m_name;
	}
	
	public void setName(String name){
		m_name = name;
	}
	
	/**
	 * E.g. "noun3" looks up key "3"; if absent, "default" is used, and null results when neither
	 * exists. An empty posname makes substring throw.
	 */
	public String getSimplifiedPosName(String posname){
		String posname2 =null;
		String pos = posname.substring(posname.length() -1);
		posname = m_simplifiedposes.get(pos);
		if(posname != null)
			posname2 = posname;
		else
			posname2 = m_simplifiedposes.get("default");  
		
		return posname2;		
	}
	
	/**
	 * The stored tag text is parsed as an Integer, so a non-numeric value throws; -1 comes back
	 * when neither the last character nor "default" has an entry.
	 */
	public int getDetailedPosTag(String posname){
		int ret = -1;
		String pos = posname.substring(posname.length() -1);
		String tag = m_detailedposes.get(pos);
		if(tag != null)
			ret = new Integer(tag);
		else{
		  tag = m_detailedposes.get("default");
		  if(tag != null)
			 ret = new Integer(tag);
		  else
			ret = -1;
	   }
		return ret;		
	}
}
