/*
 * Describes a term type with a numeric code, a name, an id, a document count and several display
 * and rule flags. Two types are equal when both have nonzero codes that match, or, when either
 * code is 0, when both names are non-null and identical. hashCode returns a constant so it stays
 * consistent with that mixed rule. Ordering compares names without regard to case. A static
 * unknown type serves as the shared instance that ExtractionTerm.setType maps equal types onto.
 */
package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Type;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ExtractionType implements Type {

    /**
     * 0 means no code, which makes equals fall back to comparing names.
     */
    private int fCode = 0;
    private String fName;
    private String fId;
    /**
     * Number of documents, set at construction or through setNumDocs.
     */
    protected int numDocs;
    private long globalOcc;
    private transient boolean orphaned = false;

    /**
     * Hash cache slot; -1 means not yet computed. hashCode does not read it, as equals may match on code or on name.
     */
    transient int fHashCode = -1;

    protected int userDefined = 0;

    /**
     * Empty by default rather than null.
     */
    protected String role = "";

    private boolean bHasExtractedTerm = false;
    private boolean isDescriptor = false;
    private boolean isInCategoryRule = false;

    /**
     * Starts at 0 until setColor is called.
     */
    private int color = 0x00;

    /**
     * Shared instance with code 85, name and id "Unknown" and zero documents; any type with code
     * 85 equals it.
     */
    private static ExtractionType fUnknownType = new ExtractionType(85, "Unknown", "Unknown", 0);

    public ExtractionType() {
    }

    public ExtractionType(String name) {
        fName = name;
    }


    public ExtractionType(int code, String name, String id, int nbD) {
        fCode = code;
        fName = name;
        fId = id;
        numDocs = nbD;
    }

    public static ExtractionType getUnknownType() {
        return fUnknownType;
    }


    @Override
    public String toString() {
        // The name is wrapped in angle brackets.
        return "<" + fName + ">";
    }

    @Override
    public int hashCode() {
        // equals may match on code alone or on name alone, so only a constant hash agrees with it
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Type)) {
            return false;
        }


        // Example: a type with code 0 and name "Person" equals one with code 12 and name "Person";
        // two types with code 12 are equal whatever their names.
        if ((((Type) o).getCode() == 0) || (this.getCode() == 0)) {
            if ((((Type) o).getName() == null) || (this.getName() == null)) {
                return false;
            }
            // Names are compared case-sensitively here, unlike compareTo, so "person" and "Person"
            // are not equal.
            return ((Type) o).getName().compareTo(this.getName()) == 0;
        }
        return ((Type) o).getCode() == this.getCode();
    }

    @Override
    public int compareTo(Object other) {
        assert other instanceof Type;
        Type otherType = (Type) other;
        // This type's name and the other type's name must both be non-null.
        return fName.compareToIgnoreCase(otherType.getName());
    }


    @Override
    public int getCode() {
        return fCode;
    }

    public void setCode(int code) {
        this.fCode = code;
    }

    @Override
    public String getName() {
        return fName;
    }

    public void setName(String name) {
        this.fName = name;
    }


    @Override
    public String getId() {
        return fId;
    }


    public void setId(String id) {
        this.fId = id;
    }


    @Override
    public int getNumDocs() {
        return numDocs;
    }


    @Override
    public void setNumDocs(int nb) {
        this.numDocs = nb;
    }

    public void setUserDefined(int b) {
        this.userDefined = b;
    }

    @Override
    public int getUserDefined() {
        return this.userDefined;
    }


    public void setRole(String s) {
        this.role = s;
    }

    @Override
    public String getRole() {
        return this.role;
    }

    @Override
    public long getGlobalOcc() {
        return globalOcc;
    }

    @Override
    public void setGlobalOcc(long globOcc) {
        this.globalOcc = globOcc;
    }

    @Override
    public boolean getOrphaned() {
        return this.orphaned;
    }

    @Override
    public void setOrphaned(boolean orphaned) {
        this.orphaned = orphaned;
    }

    public void setHasExtractedTerm(boolean val) {
        bHasExtractedTerm = val;
    }

    public boolean hasExtractedTerm() {
        return bHasExtractedTerm;
    }

    @Override
    public boolean isDescriptor() {
        return this.isDescriptor;
    }

    @Override
    public void setIsDescriptor(boolean isDescriptor) {
        this.isDescriptor = isDescriptor;
    }

    @Override
    public boolean isInCategoryRule() {
        return isInCategoryRule;
    }

    @Override
    public void setIsInCategoryRule(boolean isInCategoryRule) {
        this.isInCategoryRule = isInCategoryRule;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

}
