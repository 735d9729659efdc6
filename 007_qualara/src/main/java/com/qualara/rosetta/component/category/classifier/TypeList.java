/*
 * Describes one selectable entity type, with a display prefix, a frequency count and a colour.
 * Instances sort by type name ignoring case. toJSONObject writes only the name and the selected
 * flag.
 */
package com.qualara.rosetta.component.category.classifier;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;

import java.awt.Color;

@Copyright(value = "\r\n" + 
        "\r\n" + 
        "Licensed Materials - Property of IBM\r\n" + 
        "\r\n" + 
        "IBM SPSS Products: Text Analytics\r\n" + 
        "\r\n" + 
        "(C) Copyright IBM Corp. 2003, 2011\r\n" + 
        "\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
        "Schedule Contract with IBM Corp.\r\n" + 
  "\r\n")
  
public class TypeList implements Comparable, JSONable {
    private boolean selected;
    private String type;
    private String prefix;
    /**
     * Stays 0 when the object is built with the no-argument constructor.
     */
    private int frequency = 0;
    /**
     * Set only through the five-argument constructor, since there is no setter.
     */
    private Color color1;

    public TypeList() {
    }

    public TypeList(boolean selected, String type, String prefix,
            int frequency, Color color) {
        this.selected = selected;
        this.type = type;
        this.prefix = prefix;
        this.color1 = color;
        this.frequency = frequency;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public Color getColor1() {
        return this.color1;
    }

    public String toString() {
        return type;
    }

    /**
     * The comparison ignores case, so "person" and "Person" compare equal. A non-TypeList argument
     * throws ClassCastException, and a null type on this object throws NullPointerException.
     */
    public int compareTo(Object o) {
        return getType().compareToIgnoreCase(((TypeList) o).getType());
    }

    public JSONable fromJSON(Object json) {
        return null;
    }

    public String toJSON() {
        return null;
    }

    /**
     * The selected flag goes in as a JSON boolean, whereas FrequencyClassifierSpec writes its
     * flags as strings.
     */
    public Object toJSONObject() {
        JSONObject props = new JSONObject();
        props.put("name", getType());
        props.put("selected", isSelected());
        return props;
    }

}
