/*
 * Describes one term entry: its normalized text, owning library, type and emotion type, a match
 * kind, flags such as forced, negated and inflected, a kana reading and a classification level.
 * The constructor normalizes the text and decides how the type it is given is split between type
 * and emotionType. Set methods never mark the library. Most change methods compare the new value
 * with the stored one and, when it differs and a library is attached, mark that library modified
 * before calling the setter. equals and hashCode both key on library name, type name and text, so
 * the two agree.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjTerm implements Serializable
 {
	private String term; 
	private ProjectLibrary library;
	private ProjType type;
	private ProjType emotionType;
	private String matchType; //kind of match
	private boolean forced;
	private boolean notMe = false;
	private boolean negated;
	private boolean inflected;
	private String kana;
	/**
	 * Starts at 1 in both constructors.
	 */
	private int level_classification;
	
	public ProjTerm() 
	 {
		 level_classification = 1;
	 }

	public ProjTerm(String term, ProjectLibrary library, ProjType emotionType, String matchType, boolean forced, boolean negated, boolean inflected) 
	 {
		 // The text is trimmed and lowercased here, so the term argument must not be null. kana
		 // starts as a copy of the normalized text.
		 this.term=term.trim().toLowerCase();
		 this.kana = this.term;
		 this.library=library;
		 this.matchType=matchType;
		 this.forced=forced;
		 this.negated=negated;
		 this.inflected=inflected;
		 level_classification = 1;
        
        // A sense type becomes the emotion type and the library's first type becomes the type; otherwise the given type is the type and the emotion type is empty.
        if (emotionType != null && emotionType.isSense())
	    {
	        this.emotionType=emotionType;
	        // This branch reads the library's first type, so it needs a library with at least one
	        // type.
	        this.type=library.getTypeList().elementAt(0);
	    }
	    else
	    {
	        this.type=emotionType;
            // With a library, the library supplies its empty type. Without one, the emotion type
            // is a fresh placeholder named by a single space, with no library, selected, and using
            // its parent's color.
            if (library != null)
                this.emotionType = library.getEmptyType();
            else
                this.emotionType = new ProjType(" ", null, false, "", true, "", true, 0);
	    }
        
	 }
	
	/**
	 * Two terms are equal when they have the same library name, type name and text. A missing
	 * library, type or text on this side means not equal, but a missing one on obj throws.
	 * hashCode uses the same library name, type name and text.
	 */
	public boolean equals(Object obj)
	 {
		 if (this.term==null || !(obj instanceof ProjTerm) || getLibrary() == null || getType() == null) 
		  {
			 return false;
		  }
		 ProjTerm help = (ProjTerm)obj;
		if(help.getLibrary().getLibraryName().equals(getLibrary().getLibraryName()) && help.getType().getTypeName().equals(getType().getTypeName()))
			return term.equals(help.term);
		else return false;
	 }

	public int hashCode()
	 {
		 // Returns 0 in the same cases where equals refuses a match because parts are missing.
		 // Otherwise it folds text, library name and type name with the usual multiply-by-31 step,
		 // counting a null name as 0.
		 if (term == null || getLibrary() == null || getType() == null) return 0;
		 Object lib = getLibrary().getLibraryName();
		 Object typ = getType().getTypeName();
		 int h = term.hashCode();
		 h = 31 * h + (lib == null ? 0 : lib.hashCode());
		 h = 31 * h + (typ == null ? 0 : typ.hashCode());
		 return h;
	 }

	public String getTerm() 
	 {
		 // Returns null when no text was ever set, as after the no-argument constructor.
		 if(term == null)return null;
		 return term.trim().toLowerCase();
	 }

	public void setTerm(String term) 
	 {
		 this.term=term.trim().toLowerCase();
	 }

	public void changeTerm(String term) 
	 {
		 // Nothing is marked while the stored text is still null, as after the no-argument
		 // constructor.
		 if (this.term!=null && !this.term.equals(term) && library!=null) library.setModified(true);
		 setTerm(term);
	 }
	 
	public ProjectLibrary getLibrary() 
	 {
		 return library;
	 }

	public void setLibrary(ProjectLibrary library) 
	 {
		 this.library=library;
	 }
	
	public void changeLibrary(ProjectLibrary library) 
	 {
		 assert(library != null);
		 // When the libraries differ, both the new and the old one are marked modified, so each
		 // side records the move; the field is replaced either way.
		 if (!library.equals(this.library))
		  {
			 if (library!=null) library.setModified(true);
			 if (this.library!=null) this.library.setModified(true);
		  }
		 setLibrary(library);
	 }
	 
	public ProjType getType() 
	 {
		 return type;
	 }

	public void setType(ProjType type) 
	 {
		 this.type=type;
	 }

	public void changeType(ProjType type) 
	 {
		 // The new type must be non-null, since equals is called on it; changeEmotionType has the
		 // same rule.
		 if (!type.equals(this.type) && library!=null) library.setModified(true);
		 setType(type);
	 }
	
	
	public ProjType getEmotionType() 
	 {
		 
		 return emotionType;
	 }

	public void setEmotionType(ProjType type) 
	 {
		 
		 this.emotionType=type;
	 }

	public void changeEmotionType(ProjType type) 
	 {
		 if (!type.equals(emotionType) && library!=null) library.setModified(true);
		 setEmotionType(type);
	 }
	
		
	public String getMatchType() 
	 {
		 return matchType;
	 }

	public void setMatchType(String matchType) 
	 {
		 // A null match type leaves the stored value untouched; any other value is stored in the
		 // spelling that fixMatch returns.
		 if (matchType==null) return;
		 this.matchType=fixMatch(matchType);
	 }

	public void changeMatchType(String matchType) 
	 {
		 if (matchType==null) return;
		 // Compares the argument with its spaces removed against the stored value, before fixMatch
		 // runs.
		 if (!matchType.replaceAll(" ","").equals(this.matchType) && library!=null) library.setModified(true);
		 setMatchType(matchType);
	 }

	  /**
	   * Removes every space, then matches case-insensitively against ten known match names and
	   * returns each in its fixed spelling, so "entire term" becomes "EntireTerm". Anything else
	   * comes back with only its spaces removed, so "foo bar" becomes "foobar".
	   */
	  public static String fixMatch(String s)
       {
        String t = s.replaceAll(" ", "");
        if (t.equalsIgnoreCase("EntireTerm"))
  	        return "EntireTerm";
        if (t.equalsIgnoreCase("Start"))
	            return "Start";
        if (t.equalsIgnoreCase("End"))
	            return "End";
        if (t.equalsIgnoreCase("Any"))
	            return "Any";
        if (t.equalsIgnoreCase("StartOrEnd"))
	            return "StartOrEnd";
        if (t.equalsIgnoreCase("EntireAndStart"))
	            return "EntireAndStart";
        if (t.equalsIgnoreCase("EntireAndEnd"))
	            return "EntireAndEnd";
        if (t.equalsIgnoreCase("EntireAndAny"))
	            return "EntireAndAny";
        if (t.equalsIgnoreCase("EntireAnd(StartOrEND)"))
	            return "EntireAnd(StartOrEND)";
        if (t.equalsIgnoreCase("Entire(noCompounds)"))
	            return "Entire(noCompounds)";
        return t;
       }

	 public boolean isForced() 
	  {
		  return forced;
	  }
	 
	 public void setForced(boolean forced)
	  {
		  this.forced=forced;
	  }

	 public void changeForced(boolean forced) 
	  {
		  if (forced!=this.forced && library!=null) library.setModified(true);
		  setForced(forced);
	  }
	 
	public boolean isNotMe() 
	 {
		 return notMe;
	 }

	/**
	 * notMe has no change method, so setting it never marks the library; negated has no setter at
	 * all and keeps its constructor value.
	 */
	public void setNotMe(boolean notMe) 
	 {
		 this.notMe=notMe;
	 }

	 public boolean isNegated() 
	 {
		 return negated;
	 }
	
	 public boolean isInflected() 
	 {
		 return inflected;
	 }
	 
	 public void setInflected(boolean inflected)
	 {
		 this.inflected=inflected;
	 }
	 
	 public void changeInflected(boolean inflected) 
	  {
		  if (inflected!=this.inflected && library!=null) library.setModified(true);
		  setInflected(inflected);
	  }

	 public String getKana() 
	 {
		 return kana;
	 }

	 public void setKana(String kana)
	 {
		 this.kana = kana;
	 }

	 public void changeKana(String kana) 
	 {
		 // Compares ignoring case, so a change of case alone does not count as a modification; a
		 // null stored kana never marks the library.
		 if (this.kana!=null && !this.kana.equalsIgnoreCase(kana) && library!=null) library.setModified(true);
		 setKana(kana);
	 } 
	 
	 public int getLevelClassification() 
	 {
		 return level_classification;
	 }

	 public void setLevelClassification(int level) 
	 {
		 this.level_classification = level;
	 }

	 public void changeLevelClassification(int level) 
	 {
		 if (level != this.level_classification && library!=null) library.setModified(true);
		 setLevelClassification(level);
	 }
}
