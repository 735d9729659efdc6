/*
 * Represents one extracted term as its text, an id, a type, a frequency and several flags.
 * Equality, ordering and the hash code depend on the content text alone, and the hash is cached
 * until setContent clears it. setType maps any type that equals the shared unknown type onto that
 * single instance. The category rule, descriptor and orphaned flags are transient, so Java
 * serialization leaves them out and they read false after deserialization.
 */
package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ExtractionTerm implements Term {

    private boolean isPseudoTerm = false;

    private String content;
    private String id;
    private Type type;
    private transient boolean isInCategoryRule = false;
    private transient boolean isDescriptor = false;
    private transient boolean orphaned = false;
    /**
     * Per-term count, set by the constructors or setFrequency.
     */
    protected int frequency;
    protected long globalOcc;

    /**
     * Caches the content hash; -1 means not yet computed. It is reset by setContent.
     */
    private transient int fHashCode = -1;

    public ExtractionTerm() {
    }

    public ExtractionTerm(
                          String content,
                          String id,
                          Type type,
                          int frequency,
                          boolean isPseudoTerm) {
        this.content = content;
        this.id = id;
        this.type = type;
        this.frequency = frequency;
        this.isPseudoTerm = isPseudoTerm;
    }

    public ExtractionTerm(
                          String content,
                          String id,
                          Type type,
                          int frequency,

                          boolean isDescriptor,
                          boolean isInCategoryRule,
                          boolean isPseudoTerm) {
        this.content = content;
        this.id = id;
        this.type = type;
        this.frequency = frequency;
        this.isDescriptor = isDescriptor;
        this.isInCategoryRule = isInCategoryRule;
        this.isPseudoTerm = isPseudoTerm;
    }

    @Override
    public String toString() {
        return this.content;
    }

    @Override
    public int hashCode() {
        // A null content falls back to the identity hash, so such a term hashes differently from
        // every other instance.
        if (this.content != null) {
            // If the content's own hash is exactly -1, it is recomputed on each call; the result
            // is the same either way.
            if (fHashCode == -1) {
                fHashCode = this.content.hashCode();
            }

            return fHashCode;
        }
        //else
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ExtractionTerm)) {
            // With assertions enabled, comparing against any other class throws AssertionError;
            // otherwise it returns false.
            assert false;
            return false;
        }
        // If either content is null the result is false, so a term with null content is not equal
        // even to itself.
        if ((this.content != null) && (((ExtractionTerm) obj).content != null)) {
            return this.content.equals(((ExtractionTerm) obj).content);
        }
        //else
        return false;
    }

    @Override
    public int compareTo(Object other) {
        assert other instanceof ExtractionTerm;
        // Case-sensitive comparison of content; both terms must have non-null content.
        return this.content.compareTo(((ExtractionTerm) other).content);
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    @Override
    public void setFrequency(int nb) {
        this.frequency = nb;
    }

    public void setContent(String string) {
        this.content = string;
        // Clearing the cache makes the next hashCode call use the new content.
        this.fHashCode = -1;
    }

    public void setType(Type type) {
        this.type = type;
        // The type must be non-null, as equals is called on it. Because ExtractionType.equals
        // matches on code, a type with code 85 and any name is replaced by the unknown singleton.
        if (type != ExtractionType.getUnknownType()) {
            if (type.equals(ExtractionType.getUnknownType())) {
                this.type = ExtractionType.getUnknownType();
            }
        }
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
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean isPseudoTerm() {
        return isPseudoTerm;
    }

    public void setPseudoTerm(boolean pseudoTerm) {
        isPseudoTerm = pseudoTerm;
    }

    @Override
    public boolean getOrphaned() {
        return this.orphaned;
    }


    @Override
    public void setOrphaned(boolean orphaned) {
        this.orphaned = orphaned;
    }

    @Override
    public boolean isInCategoryRule() {
        return this.isInCategoryRule;
    }

    public void setIsInCategoryRule(boolean isInCategoryRule) {
        this.isInCategoryRule = isInCategoryRule;
    }


    @Override
    public boolean isDescriptor() {
        return isDescriptor;
    }

    public void setIsDescriptor(boolean isDescriptor) {
        this.isDescriptor = isDescriptor;

    }
}
