/*
 * Describes one selectable pattern of slot types, with a prefix, a frequency and per-slot colours.
 * The type list holds one entry per slot, each with a leading delimiter and a trailing '>', such
 * as "<Person>". getTypeSignature and getSlotsAsId join the entries unchanged, and
 * setTypeSignature splits such a joined string back into entries. getTypePattern strips the
 * delimiters and joins the bare names with "_+_".
 */
package com.qualara.rosetta.component.category.classifier;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.util.ArrayList;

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
  
public class PatternList {
    private boolean selected;
    private ArrayList<String> types = new ArrayList<String>();
    private String prefix;
    private int frequency;
    private ArrayList<Color> colors;
    
    public PatternList() {
    }

    /**
     * The given lists are stored as they are, not copied, so later changes made by the caller show
     * through this object.
     */
    public PatternList(boolean selected, ArrayList<String> types, String prefix, int frequency, ArrayList<Color> colors) {
        this.selected = selected;
        this.types = types;
        this.colors = colors;
        this.prefix = prefix;
        this.frequency = frequency;
    }
    
    /**
     * Gives the same result as getTypeSignature: the entries joined with no separator.
     */
    public String getSlotsAsId() {
        StringBuffer buf = new StringBuffer();
        for (int ii=0; ii<types.size(); ii++) {
            buf.append(types.get(ii));
        }
        return buf.toString();
    }
    
    /**
     * Worked example: ["<Person>", "<Org>"] gives "Person_+_Org". The loop stops at the first
     * entry whose inner text is empty, so ["<A>", "<>", "<B>"] gives "A". An entry shorter than
     * two characters makes substring throw.
     */
    public String getTypePattern() {
      StringBuffer buf = new StringBuffer();
      
      for (int ii=0; ii<types.size(); ii++) {
        String type = types.get(ii);
        type = type.substring(1,type.length()-1);
        if (type.isEmpty())
            break;
        if (ii!=0) buf.append("_+_");
        buf.append(type);
      }
      return buf.toString();
  }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<String> getTypes() {
        return this.types;
    }
    
    public String getTypeSignature() {
        String signature = "";
        for(int i = 0; i < types.size(); i++){
            signature = signature + types.get(i);
        }
        return signature;
    }
    
    /**
     * Appends to the existing list rather than replacing it. Splitting "<A><B>" on ">" gives "<A"
     * and "<B", because split drops the trailing empty piece. Each piece gets ">" back, which adds
     * "<A>" and "<B>".
     */
    public void setTypeSignature(String typeSignature){
        String[] slotTypes = typeSignature.split(">");
        for (String type: slotTypes) {
        	types.add(type+">");
        }
    }

    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }
    
    /**
     * Returns "" only when the list is null. An index outside the list still throws.
     */
    public String getType(int index) {
        if (types != null)
            return types.get(index);
        return "";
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

    /**
     * Falls back to black when no colours were given or when the index is past the end of the
     * colour list.
     */
    public Color getColor(int index) {
        if (colors != null && index < colors.size())
            return colors.get(index);
        return Color.black;
    }

    /**
     * Shows the first slot type, and throws if the list is empty.
     */
    public String toString() {
        return types.get(0);
    }

}
