/*
 * Maps one target name to an array of synonym strings, tied to a project library and a type, with
 * a selection flag. The set methods never touch the library's modified flag. The matching change
 * methods first mark the library modified and then call the setter; for most fields they do so
 * only when the new value differs and a library is attached. A capped copy of the synonyms for
 * display is built on demand and cached until the synonyms are replaced or extended.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjSynonym implements Serializable
 {
	private String targetName;
	private String[] synonyms;
	private String[] dspSyns; // cached synonyms for display, capped at iMaxDisplayedSynonyms
    /**
     * Shared by all instances; a display copy already cached keeps its old length until the
     * synonyms change.
     */
    private static int iMaxDisplayedSynonyms = 30;
    // cap on the number of displayed synonyms
	private boolean selected;
	private ProjectLibrary library;
	private ProjType type;

	public ProjSynonym()
	 {
		 library=null;
		 targetName="";
		 synonyms=new String[0];
		 type=null;
		 dspSyns = null;
	 }

	public ProjSynonym(String targetName, ProjectLibrary library, boolean selected) 
	 {
		 this.selected=selected;
		 this.targetName=targetName;
		 this.library=library;

		 synonyms=new String[0];
		 dspSyns = null;
		 // The type is looked up by the fixed id 105, so this constructor needs a non-null
		 // library.
		 type = library.getTypeById(105);
	 }

	public ProjectLibrary getLibrary() 
	 {
		 return library;
	 }

    public static void setMaxDisplayedSynonyms(int maxDisplayed)
     {
         iMaxDisplayedSynonyms = maxDisplayed;
     }

	public String[] getSynonyms() 
	 {
		 return synonyms;
	 }

    /**
     * When the synonyms fit under the cap, the cached result is the very same array as synonyms.
     * Otherwise it is a new array with one slot more than the cap: with 35 synonyms and a cap of
     * 30, the first 30 are copied and slot 30 holds "...".
     */
    public String[] giveSynonymsForDisplay()
     {
        if (dspSyns != null)
         {
            return dspSyns;
         }
        if (synonyms.length <= iMaxDisplayedSynonyms)
         {
            dspSyns = synonyms;
            return dspSyns;
         }
        dspSyns = new String[iMaxDisplayedSynonyms + 1];
        for (int i = 0; i < iMaxDisplayedSynonyms; i++)
         {
            dspSyns[i]=synonyms[i];
         }
        dspSyns[iMaxDisplayedSynonyms] = "...";

        return dspSyns;
     }

	/**
	 * Copies into a fresh array one element longer, so adding "c" to ["a","b"] gives a new
	 * three-element array. A null or empty array becomes a one-element array, and the cleared
	 * cache makes the next display call rebuild.
	 */
	public void addSynonyms(String c) 
	 {
		String synonymp[];
		if (synonyms == null || synonyms.length < 1)
			synonymp = new String[1];
		else {
			synonymp = new String[synonyms.length + 1];
			System.arraycopy(synonyms, 0, synonymp, 0, synonyms.length);
		}
		synonymp[synonymp.length - 1] = c;
		synonyms = synonymp;
        dspSyns = null;
	}
	
	public String getTargetName() 
	 {
		 return targetName;
	 }

	public boolean isSelected() 
	 {
		 return selected;
	 }

	public void setLibrary(ProjectLibrary library) 
	 {
		 this.library=library;
	 }

	public void changeLibrary(ProjectLibrary library)
	 {
		 assert(library != null);
		 if (!library.equals(this.library))
		  {
			 if (this.library!=null) this.library.setModified(true);
			 if (library!=null) library.setModified(true);
		  }
		 setLibrary(library);
	 }

	public void setSelected(boolean selected)
	 {
		 this.selected=selected;
	 }

	public void changeSelected(boolean selected) 
	 {
		 if (selected!=this.selected && library!=null) library.setModified(true);
		 setSelected(selected);
	 }

	public void setSynonyms(String[] synonyms) 
	 {
		 this.synonyms=synonyms;
         dspSyns = null;
	 }

	/**
	 * Unlike the other change methods, this one marks the library modified even when the new array
	 * holds the same synonyms.
	 */
	public void changeSynonyms(String[] synonyms) 
	 {
		 if (library!=null) library.setModified(true);
		 setSynonyms(synonyms);
	 }

	public void setTargetName(String s) 
	{
		// target names are stored lowercased and trimmed
		targetName = s.toLowerCase().trim();
	}

	 public void changeTargetName(String s)
	 {
		 if (!s.equals(this.targetName) && library!=null) library.setModified(true);
		 setTargetName(s);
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
		 if (!type.equals(this.type) && library!=null) library.setModified(true);
		 setType(type);
	 }
}
