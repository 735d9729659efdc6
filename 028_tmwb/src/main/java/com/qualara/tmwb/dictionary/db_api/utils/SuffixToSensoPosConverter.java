/*
 * Builds a tree of converters in which each node maps suffix strings to a child node and may carry
 * its own list of integer codes. getSensoPos walks down the tree, trying the longest suffix first
 * at each node, and returns the deepest non-null list it reaches. getStem strips the longest
 * suffix known at the node it is called on.
 */
package com.qualara.tmwb.dictionary.db_api.utils;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

@Copyright("(C) Copyright Example Corp.")
public class SuffixToSensoPosConverter implements Serializable {

	SuffixToSensoPosConverter m_parent ;
	HashMap <String,SuffixToSensoPosConverter> m_mapSuffixToConverter;
	int m_type ;// TYPE_TERM: match suffixes on the term, otherwise on the kana
	int TYPE_TERM = 1;
	int TYPE_KANA = 2;
    /**
     * Caps how long a suffix the lookups try; only addSuffix updates it, so entries added through
     * addSuffixToConverterMap or setSuffixToConverterMap that are longer need setlongestSuffix.
     */
    int m_ilonguestSuffix = 0;
    
	Vector<Integer> m_sensopos;
	
	public SuffixToSensoPosConverter(){
		m_parent = null;
		m_mapSuffixToConverter = new HashMap<String,SuffixToSensoPosConverter>();
		m_type = 1;
	    m_sensopos = null;
	}

	public SuffixToSensoPosConverter(SuffixToSensoPosConverter parent, int type, Vector<Integer>senopos ){
		m_parent = parent;
		m_mapSuffixToConverter = new HashMap<String,SuffixToSensoPosConverter>();
		m_type = type;
		m_sensopos = senopos;
	}
	/**
	 * strSuffix may hold several suffixes separated by ";", all mapped to one new child; e.g.
	 * "ru;ta" registers both and raises the longest length to 2.
	 */
	public SuffixToSensoPosConverter addSuffix( int type,String strSuffix , final Vector<Integer>senopos ){
		SuffixToSensoPosConverter conv = new SuffixToSensoPosConverter(this,type,senopos);
		String suffixes[] = strSuffix.split(";");
		
		int len = suffixes.length;
		for (int i = 0 ;  i < len ; i++ ) {
	       if (suffixes[i].length() > m_ilonguestSuffix)
	    		   m_ilonguestSuffix = suffixes[i].length();
			 m_mapSuffixToConverter.put(suffixes[i] , conv);
		}
	   return conv;
	}
	
	public HashMap<String,SuffixToSensoPosConverter> getSuffixToConverterMap(){
		return m_mapSuffixToConverter;
	}
	public void setSuffixToConverterMap(HashMap<String, SuffixToSensoPosConverter> suffixtoconvmap){
		m_mapSuffixToConverter = suffixtoconvmap;
	}
	public void addSuffixToConverterMap(String suffix, SuffixToSensoPosConverter conv){
		// A null suffix is stored under "", which the lookups try last, at length 0, and which
		// matches every string.
		if( suffix != null)
			m_mapSuffixToConverter.put(suffix, conv);
		else
			m_mapSuffixToConverter.put("",conv);
	}
	
	public void addSensoPos(Integer instack){
		if( m_sensopos == null)
		   m_sensopos = new Vector<Integer> ();
		m_sensopos.add(instack);
	}
	public void setSensoPoses(Vector<Integer > stack){
		m_sensopos = stack;
	}
	
	public Vector<Integer > getSensoPoses(){
		return m_sensopos;
	}
	
	public void setTypeInt(int type){
		m_type = type;
	}
	
	public int getTypeInt(){
		return m_type;
	}
	
	public void setParent(SuffixToSensoPosConverter parent){
		m_parent = parent;
	}
	
	public SuffixToSensoPosConverter getParent(){
		return m_parent;
	}
	
	public int getlongestSuffix(){
		return m_ilonguestSuffix;
	}
	
	public void setlongestSuffix(int length){
		m_ilonguestSuffix = length;
	}
	
	public Vector<Integer>getSensoPos(String term, String kana){
	  Vector<Integer> ret = null ;
	  String str;
	 
	  // Any type other than TYPE_TERM matches on the kana; the default constructor sets type 1,
	  // the term.
	  if( m_type == TYPE_TERM)
		  str = term;
	  else
		  str= kana;
	  int startSuffixLen= m_ilonguestSuffix;
	  if( startSuffixLen > str.length())
		  startSuffixLen = str.length();	   
	   // E.g. longest length 2 and term "taberu": "ru" is tried before "u" and then "". On a hit
	   // the child decides, and its null result falls back to this node's list.
	   for(int len=startSuffixLen; len >=0 ;len-- ){
	  	  String subString= str.substring(str.length() -len);
		  SuffixToSensoPosConverter conv = m_mapSuffixToConverter.get(subString);
		  if(conv != null){
			  ret = conv.getSensoPos(term, kana);
			  if( ret==  null)
				ret = m_sensopos;
			  return ret;
		  }
	   }
	   ret = m_sensopos;
	   return ret;
	}
	
  /**
   * Only this node's map is consulted, one level deep; e.g. "taberu" with suffix "ru" gives
   * "tabe", and the term comes back unchanged when nothing matches.
   */
  public String getStem(String term){
	  String ret = null ;
	  int startSuffixLen= m_ilonguestSuffix;
	  if( startSuffixLen > term.length())
		  startSuffixLen = term.length();	   
	  for(int len=startSuffixLen; len >=0 ;len-- ){
	  	  String subString= term.substring(term.length() -len);
		  SuffixToSensoPosConverter conv = m_mapSuffixToConverter.get(subString);
		  if(conv != null){
			 ret = term.substring(0,term.length()-len);
			 return ret;
		  }
	   }
	  ret = term;
	  return ret;
  }

	
}
