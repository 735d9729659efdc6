/*
 * Models a named type in a project library: color and parent-color settings, visibility,
 * sensibility and estimation strings, a parent link with a vector of children, match-restriction
 * settings, a part-of-speech list and a numeric id. Word analysis for getSensoPos and getStem is
 * passed to a SuffixToSensoPosConverter held in a field. Set methods only store. Change methods
 * generally compare with the stored value and, on a difference, mark the owning library modified
 * before storing. Equality rests on type name and library alone.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.utils.SuffixToSensoPosConverter;

import java.io.Serializable;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjType implements Serializable
 {
	private String typeName;
    private String annotation;
    private ProjectLibrary library;
    private boolean selected;
    private String sensibility;
    private String estimation;
    /**
     * Child types; setParent and setChildren each set one side only, so parent and children links
     * are not kept in step by this class.
     */
    private Vector children;
    private boolean useParentColor;
    private int typeColor;
    private int rank;

    private ProjType parent;
    private String japanesePoses;
	private boolean doInflected;
	private boolean isSense;
	private boolean isVisible;
	/**
	 * An int kind, separate from the String matchRestrictionDefault; no constructor sets it, so it
	 * starts at 0 until setMatchRestrictionKind is called.
	 */
	private int matchRestrictionKind;
	private String matchRestrictionDefault;
	private int typeid;
	private SuffixToSensoPosConverter converter;
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public static interface MatchRestrictionDefault
	{
       public static final int ENTIRE_TERM=0;
       public static final int START=1;
       public static final int END=2;
       public static final int ANY=3;
       public static final int START_OR_END=4;
       public static final int ENTIRE_AND_START=5;
       public static final int ENTIRE_AND_END=6;
       public static final int ENTIRE_AND_ANY=7;
       public static final int ENTIRE_AND_START_OR_END=8;
       public static final int ENTIRE_UNITERM=9;
	}

	/**
	 * library, parent and the match-restriction default stay null here, so change methods that
	 * call the library directly need setLibrary first.
	 */
	public ProjType() 
	 {
		 typeName="";
		 sensibility="-1";
		 estimation="0";
		 annotation="";
		 children=new Vector();
		 useParentColor=false;
		 selected=false;
		 doInflected=false;
		 typeColor=0x3333FF;
		 japanesePoses="";
		 rank=0;
		 converter=new SuffixToSensoPosConverter(null, 1, null);
		 isSense= false;
		 isVisible = true;
       typeid = 0 ;
	 }

    /**
     * japanesePoses and parent stay null here, so getTypeJapaneseFirstPose returns "" until
     * setTypeJapanesePoses is called.
     */
    public ProjType(String typeName, ProjectLibrary library, boolean doInflected, String annotation, boolean selected, String matchRestrictionDefault, boolean useParentColor, int typeColor)
	 {
		this.typeName = typeName;
		this.library = library;
		this.doInflected = doInflected;
		this.sensibility = "-1";
		this.estimation = "0";
		this.annotation = annotation;
		this.selected = selected;
		this.matchRestrictionDefault = matchRestrictionDefault;
		this.useParentColor = useParentColor;
		this.typeColor = typeColor;
		 rank=0;
		 converter=new SuffixToSensoPosConverter(null, 1, null);
		 isSense= false;
		 isVisible = true;
		children = new Vector();
       typeid = 0 ;
	 }

	/**
	 * Copies the scalar settings and shares the same library object; children start as a new empty
	 * vector, so the copy has no children of its own.
	 */
	public ProjType(ProjType projType)
	 {
		 typeName=projType.typeName;
		 library=projType.library;
		 doInflected=projType.doInflected;
		 sensibility=projType.sensibility;
		 estimation=projType.estimation;
		 annotation=projType.annotation;
		 selected=projType.selected;
		 matchRestrictionDefault=projType.matchRestrictionDefault;
		 useParentColor=projType.useParentColor;
		 typeColor=projType.typeColor;
		 rank=projType.rank;
		 isSense=projType.isSense;
		 isVisible=projType.isVisible;
		 children= new Vector();
       typeid=projType.typeid;
	 }

	public boolean equals(Object obj)
	 {
		 // Equal when the type names match and the libraries are both null or equal; color, id and
		 // every other setting are ignored.
		 if (!(obj instanceof ProjType)) return false;
		 ProjType ty2 =  (ProjType)obj;
		 if (!typeName.equals(ty2.typeName)) return false;
		 if (library==null) return ty2.library==null;
		 return library.equals(ty2.library);
	 }

	public String getSensibility()
	 {
		 // A null value is replaced by "0" and stored, so later reads see "0" too, although the
		 // constructors start it at "-1".
		 if(sensibility==null)
			 sensibility="0";
		 return sensibility;
	 }

	public String getEstimation()
	 {
		 // A null value is stored as "-1", the reverse of sensibility, whose constructor default
		 // is "-1" and null fallback "0".
		 if (estimation==null) estimation="-1";
		 return estimation;
	 }

	public String getAnnotation()
	 {
		 // Null becomes "" and is stored, so callers never receive null here.
		 if (annotation==null) annotation="";
		 return annotation;
	 }

	public Vector getChildren()
	 {
		 return children;
	 }

	public int getChildrenCount() 
	 {
		 return children.size();
	 }

	public int getTypeColor()
	 {
		 return typeColor;
	 }

	 public int getRank()
	 {
		 return rank;
	 }

	public boolean isSense()
	 {
		 return isSense;
	 }
	
	public void setSense(boolean isSense) {
		this.isSense = isSense;
	}


/**
 * Starts at 0 in both plain constructors and is carried over by the copy constructor.
 */
public int getTypeId() {
		return typeid;
	}

public void setTypeId(int typeid) {
	this.typeid = typeid;
}	


	public SuffixToSensoPosConverter getConverter()
	 {
		 return converter;
	 }

	public void setConverter(SuffixToSensoPosConverter converter)
	 {
		 this.converter=converter;
	 }
	
	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible (boolean isVisible) {
		this.isVisible = isVisible;
	}
	
	public void changeVisible (boolean isVisible) {
		if(!(this.isVisible == isVisible))
			library.setModified(true);
		setVisible(isVisible);
	}

	 public ProjectLibrary getLibrary()
	 {
		 return library;
	 }

	public void setLibrary(ProjectLibrary library) 
	 {
		 // Unlike ProjSuffix, reassignment is allowed; only a null library is rejected when
		 // assertions run.
		 assert (library!=null);
		 this.library=library;
	 }

	public void changeLibrary(ProjectLibrary library) 
	 {
		 assert (library!=null);
		 // When the library really changes, the old one (if any) and the new one are both marked
		 // modified.
		 if (!library.equals(this.library))
		  {
			 if (this.library!=null) this.library.setModified(true);
			 library.setModified(true);
		  }
		 setLibrary(library);
	 }

	public int getMatchRestrictionKind()
	 {
		 return matchRestrictionKind;
	 }

	public void setMatchRestrictionKind(int matchRestrictionKind)
	 {
		 this.matchRestrictionKind=matchRestrictionKind;
	 }

	public ProjType getParent()
	 {
		 return parent;
	 }

	public String getTypeName()
	 {
		 return typeName;
	 }

	public String getTypeJapanesePoses()
	 {
		 return japanesePoses;
	 }
	
	/**
	 * With "a;b" the result is "a"; with no ';' the whole string comes back, and a null list gives
	 * "".
	 */
	public String getTypeJapaneseFirstPose()
	 {
		 // Get the first part of speech, up to the first ';'
		 String pos="";
		 if (japanesePoses!=null)
		  {
		   for (int i=0; i<japanesePoses.length(); i++)
		    {
			 char ch=japanesePoses.charAt(i);
			 if (ch==';') break;
			 pos+=ch;
			}
		  }
		 return pos;
	 }

	public boolean isDoInflected()
	 {
		 return doInflected;
	 }

	public void setDoInflected(boolean b)
	 {
		 doInflected=b;
	 }

    public boolean isSelected()
	 {
		 return selected;
	 }

	public boolean isUseParentColor()
	 {
		 return useParentColor;
	 }

	 /**
	  * Reads the same field as isUseParentColor under a get-style name.
	  */
	 public boolean getUseParentColor()
	 {
		 return useParentColor;
	 }

	public void setSensibility(String sensibility)
	 {
		 this.sensibility=sensibility;
	 }

	public void changeSensibility(String sensibility) 
	 {
		 // Marks the library only when one is attached and a non-null stored value differs, so a
		 // change away from null is stored without marking; changeEstimation and changeAnnotation
		 // follow the same rule.
		 if (library!=null && this.sensibility!=null && !this.sensibility.equals(sensibility)) library.setModified(true);
		 setSensibility(sensibility);
	 }

	public void setEstimation(String estimation)
	 {
		 this.estimation=estimation;
	 }

	public void changeEstimation(String estimation) 
	 {
		 if (library!=null && this.estimation!=null && !this.estimation.equals(estimation)) library.setModified(true);
		 setEstimation(estimation);
	 }
	
	public void setAnnotation(String annotation) 
	 {
		 this.annotation=annotation;
	 }

	public void changeAnnotation(String annotation) 
	 {
		 if (library!=null && this.annotation!=null && !this.annotation.equals(annotation)) library.setModified(true);
		 setAnnotation(annotation);
	 }

	public void setChildren(Vector children) 
	 {
		 this.children=children;
	 }

	public void setTypeColor(int typeColor) 
	 {
		 this.typeColor=typeColor;
	 }

	public void changeTypeColor(int typeColor) 
	 {
		 // Needs an attached library, as it calls setModified on it directly when the color
		 // differs; changeSelected, changeTypeName, changeUseParentColor and changeVisible work
		 // the same way.
		 if (this.typeColor!=typeColor) library.setModified(true);
		 setTypeColor(typeColor);
	 }

	public void setRank(int rank)
	 {
		 this.rank=rank;
	 }
	// delegates to the converter
	public Vector<Integer> getSensoPos(String word, String method)
	 {
		 return converter.getSensoPos(word,method);
	 }
	// delegates to the converter
	public String getStem(String word)
	 {
		 return converter.getStem(word);
	 }

	public void setParent(ProjType parent) 
	 {
		 this.parent=parent;
	 }

	public void setSelected(boolean selected)
	 {
		 this.selected=selected;
	 }

	public void changeSelected(boolean selected) 
	 {
		 if (this.selected!=selected) library.setModified(true);
		 setSelected(selected);
	 }

	public void setTypeName(String typeName) 
	 {
		 // A null name is ignored and the old one kept, which holds typeName non-null for equals
		 // once a constructor has set a non-null name.
		 if (typeName!=null)
		 this.typeName=typeName;
	 }

	public void changeTypeName(String typeName) 
	 {
		 if (!this.typeName.equals(typeName)) library.setModified(true);
		 setTypeName(typeName);
	 }

	public void setTypeJapanesePoses(String typeJapanesePoses) 
	 {
		 this.japanesePoses=typeJapanesePoses;
	 }


	public void setUseParentColor(boolean useParentColor) 
	 {
		 this.useParentColor=useParentColor;

	 }
	 
	public void changeUseParentColor(boolean useParentColor) 
	 {
		 if (this.useParentColor!=useParentColor) library.setModified(true);
		 setUseParentColor(useParentColor);
	 }

	public String getMatchRestrictionDefault() 
	 {
		 return matchRestrictionDefault;
	 }

	/**
	 * Stored exactly as given, unlike ProjTerm.setMatchType, which rewrites its value through
	 * fixMatch.
	 */
	public void setMatchRestrictionDefault(String matchRestrictionDefault) 
	 {
		this.matchRestrictionDefault=matchRestrictionDefault;
	 }
 }
