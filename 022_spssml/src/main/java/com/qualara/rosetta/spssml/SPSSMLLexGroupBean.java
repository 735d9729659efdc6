package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * SPSSMLLexGroupBean holds all content of a SPSSML lexGroup.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLLexGroupBean {

    /**
     * The constants are plain string values for the name, elem, role, origin and prop fields; the
     * setters never check against them.
     */
    static public final String TAXONOMY = "TAXONOMY";
    static public final String GETVIEW = "GETVIEW";

    static public final String ELEM_CATEGORY = "category";
    static public final String ELEM_TM = "tm";
    static public final String ELEM_CT = "ct";
    static public final String XT_LEAD_TERMS = "XT_LEAD_TERMS";
    static public final String TLA_PSEUDO_TERM = "TLA_PSEUDO_TERM";
    static public final String TLA_RELATION = "TLA_RELATION";
    static public final String XT_FOLLOW_TERMS = "XT_FOLLOW_TERMS";
    static public final String LINKS = "LINKS";
    static public final String ORIGIN_VAL_DOCFREQ = "docFrequency";
    static public final String ORIGIN_VAL_OCCFREQ = "occFrequency";
    static public final String ORIGIN_VAL_LINKS = "links";
    static public final String PROP_VAL_BOOLEAN = "boolean";
    static public final String PROP_VAL_WEIGHTED = "weighted";

	/**
	 * The fields are public, so they can be changed directly without going through the setters.
	 */
	public boolean userDefined;
	public boolean ordered;
	public int nbElements = 0;
    public int nbRecursElements = 0;
    public String name = "";
    public String role = "";
	public String lang = "";
	public String elem = "";
    public String prop = "";
	public String origin = "";
	public String type = "";

	/**
	 * Each list is filled by its own add method; types is also a list but is not part of the
	 * element count.
	 */
	public List tms = new ArrayList();
	public List cts = new ArrayList();
    public List cvs = new ArrayList();
    public List catvs = new ArrayList();
    public List tvs = new ArrayList();
	public List types = new ArrayList();
	public List categorys = new ArrayList();
	public List clusters = new ArrayList();


	/**
	 * Every add method appends without checking for duplicates or null.
	 */
	public void addTv(SPSSMLTermVectorBean tv) {
	    tvs.add( tv );
	}

    public void addCv(SPSSMLConceptVectorBean cv) {
        cvs.add( cv );
    }

    public void addCatv(SPSSMLCategoryVectorBean catv) {
        catvs.add( catv );
    }

    public void addCluster(SPSSMLClusterBean cluster) {
        clusters.add( cluster );
    }

    public void addType(SPSSMLTypeBean type) {
        types.add( type );
    }

	public void addTm(SPSSMLTermBean term) {
	    tms.add( term );
	}

	public void addCt(SPSSMLConceptBean concept) {
	    cts.add( concept );
	}

	public void addCategory(SPSSMLCategoryBean category) {
	    categorys.add( category );
	}

    public String getLang() {
        return lang;
    }


    public void setLang(String newValue) {
        this.lang = newValue;
    }

    /**
     * Getter for property name.
     * @return Value of property name.
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for property name.
     * @param newValue New value of property name.
     */
    public void setName(String newValue) {
        this.name = newValue;
    }

    /**
     * Getter for property nbElements.
     * @return Value of property nbElements.
     */
    public int getNbElements() {
        // Recomputed on every call from the sizes of seven lists, which overwrites any value
        // stored by setNbElements. Types are left out: for example 2 terms, 1 concept and 3
        // categories give 6, however many types there are. A list replaced with null makes this
        // throw NullPointerException.
        nbElements = tms.size() + cts.size() + cvs.size() + catvs.size() + tvs.size() + categorys.size() + clusters.size();
        // Because of the recount above, the stored field matches what this returned last time only
        // until a list changes again.
        return nbElements;
    }
    /**
     * Not derived from the lists: it returns exactly what was last set, and 0 by default.
     */
    public int getNbRecursElements() {
        return nbRecursElements;
    }

    public void setNbRecursElements(int newValue) {
        this.nbRecursElements = newValue;
    }

    /**
     * Setter for property nbElements.
     * @param newValue New value of property nbElements.
     */
    public void setNbElements(int newValue) {
        this.nbElements = newValue;
    }

    /**
     * Getter for property ordered.
     * @return Value of property ordered.
     */
    public boolean isOrdered() {
        return ordered;
    }

    /**
     * Setter for property ordered.
     * @param newValue New value of property ordered.
     */
    public void setOrdered(boolean newValue) {
        this.ordered = newValue;
    }

    /**
     * Getter for property role.
     * @return Value of property role.
     */
    public String getRole() {
        return role;
    }

    /**
     * Setter for property role.
     * @param newValue New value of property role.
     */
    public void setRole(String newValue) {
        this.role = newValue;
    }

    /**
     * Getter for property userDefined.
     * @return Value of property userDefined.
     */
    public boolean isUserDefined() {
        return userDefined;
    }

    /**
     * Setter for property userDefined.
     * @param newValue New value of property userDefined.
     */
    public void setUserDefined(boolean newValue) {
        this.userDefined = newValue;
    }

    /**
     * Getter for property cts.
     * @return Value of property cts.
     */
    public List getCts() {
        // The list getters return live lists, so changes by the caller affect the next element
        // count.
        return cts;
    }

    /**
     * Setter for property cts.
     * @param newValue New value of property cts.
     */
    public void setCts(java.util.List newValue) {
        this.cts = newValue;
    }

    /**
     * Getter for property tms.
     * @return Value of property tms.
     */
    public List getTms() {
        return tms;
    }

    /**
     * Setter for property tms.
     * @param newValue New value of property tms.
     */
    public void setTms(java.util.List newValue) {
        this.tms = newValue;
    }

    /**
     * Getter for property categorys.
     * @return Value of property categorys.
     */
    public List getCategorys() {
        return categorys;
    }

    /**
     * Setter for property categorys.
     * @param newValue New value of property categorys.
     */
    public void setCategorys(java.util.List newValue) {
        this.categorys = newValue;
    }

    /**
     * Getter for property elem.
     * @return Value of property elem.
     */
    public String getElem() {
        return elem;
    }

    /**
     * Setter for property elem.
     * @param newValue New value of property elem.
     */
    public void setElem(String newValue) {
        this.elem = newValue;
    }

    /**
     * Getter for property types.
     * @return Value of property types.
     */
    public List getTypes() {
        return types;
    }

    /**
     * Setter for property types.
     * @param newValue New value of property types.
     */
    public void setTypes(java.util.List newValue) {
        this.types = newValue;
    }

    /**
     * Getter for property clusters.
     * @return Value of property clusters.
     */
    public List getClusters() {
        return clusters;
    }

    /**
     * Setter for property clusters.
     * @param newValue New value of property clusters.
     */
    public void setClusters(java.util.List newValue) {
        this.clusters = newValue;
    }

    /**
     * Getter for property cvs.
     * @return Value of property cvs.
     */
    public java.util.List getCvs() {
        return cvs;
    }

    /**
     * Setter for property cvs.
     * @param cvs New value of property cvs.
     */
    public void setCvs(java.util.List cvs) {
        this.cvs = cvs;
    }

    /**
     * Getter for property catvs.
     * @return Value of property catvs.
     */
    public java.util.List getCatvs() {
        return catvs;
    }

    /**
     * Setter for property catvs.
     * @param catvs New value of property catvs.
     */
    public void setCatvs(java.util.List catvs) {
        this.catvs = catvs;
    }

    /**
     * Getter for property tvs.
     * @return Value of property tvs.
     */
    public java.util.List getTvs() {
        return tvs;
    }

    /**
     * Setter for property tvs.
     * @param tvs New value of property tvs.
     */
    public void setTvs(java.util.List tvs) {
        this.tvs = tvs;
    }

    /**
     * Getter for property prop.
     * @return Value of property prop.
     */
    public String getProp() {
        return prop;
    }

    /**
     * Setter for property prop.
     * @param prop New value of property prop.
     */
    public void setProp(String prop) {
        this.prop = prop;
    }

    /**
     * Getter for property origin.
     * @return Value of property origin.
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * Setter for property origin.
     * @param origin New value of property origin.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Getter for property type.
     * @return Value of property type.
     */
    public String getType() {
        return type;
    }

    /**
     * Setter for property type.
     * @param type New value of property type.
     */
    public void setType(String type) {
        this.type = type;
    }

}
