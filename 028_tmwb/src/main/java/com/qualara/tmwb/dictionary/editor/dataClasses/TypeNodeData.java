/*
 * Holds the tree-node data for one dictionary type. It wraps a ProjType and forwards name,
 * annotation, selection, color and inflection settings to it, so edits made here change the type
 * itself. It also caches the term table rows for the type: getVector builds them lazily from the
 * library's term list, initDataVector resets them, and add and delete keep the cache in step. For
 * a sense type, a second list collects the terms whose emotion type matches this type.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class TypeNodeData extends NodeData implements Serializable {

    /**
     * Every delegating method dereferences this field, so it must be set; the no-argument
     * constructor and dispose leave it null.
     */
    private ProjType fType;

    /**
     * Null means not yet built; getVector fills it on first access and returns it unchanged
     * afterwards.
     */
    private Vector fRows;
    /**
     * Filled only by getVector, for sense types, with rows of terms whose own type differs from
     * this type but whose emotion type matches it.
     */
    private Vector<TermTableRow> JpSentimentTermOnlyRows;


    public TypeNodeData() {
        super();
    }

    public TypeNodeData(String name, String annotation, ProjType type) {
        super(annotation);
        fType = type;
        fRows = null;
        JpSentimentTermOnlyRows = null;
    }

    public void dispose() {
        fType = null;
        if (fRows != null) {
            fRows.clear();
        }
        fRows = null;
        if (JpSentimentTermOnlyRows != null) {
            JpSentimentTermOnlyRows.clear();
        }
        JpSentimentTermOnlyRows = null;
    }

    public String getName() {
        return fType.getTypeName();
    }

    public String toString() {
        return fType.getTypeName();
    }

    public void setName(String name) {
        fType.changeTypeName(name);
    }

    public String getAnnotation() {
        return fType.getAnnotation();
    }

    public void setAnnotation(String annotation) {
        fType.changeAnnotation(annotation);
    }

    public boolean isSelected() {
        return fType.isSelected();
    }

    public void setSelected(boolean checked) {
        fType.changeSelected(checked);
    }

    public ProjType getType() {
        return fType;
    }

    // Add a TermTableRow to the list of the terms of this type
    public void addTermTableRow(TermTableRow ttr, MainTextMiningPanel mainPanel) {
        if (fRows == null) {
            // The cache is built before the add, so the new row joins the full list rather than an
            // empty one.
            fRows = getVector(mainPanel);
        }
        assert (! fRows.contains(ttr));
        fRows.add(ttr);
    }

    // Delete a TermTableRow from the list of the terms of this type
    public void deleteTermTableRow(TermTableRow ttr, MainTextMiningPanel mainPanel) {
        if (fRows == null) {
            fRows = getVector(mainPanel);
        }
        assert (fRows.contains(ttr));
        fRows.remove(ttr);
    }

    // Re-initialize the data vectors so that they are rebuilt on the next access
    public void initDataVector() {
        // Both lists are dropped together because getVector rebuilds them in one pass.
        fRows = null;
        JpSentimentTermOnlyRows = null;
    }

    /**
     * Builds, on first use, the rows of the library terms of this type.
     *
     * @return Vector of TermTableRow
     */
    public Vector getVector(MainTextMiningPanel mainPanel) {
        if (fRows != null) {
            return fRows;
        }

        fRows = new Vector<TermTableRow>();

        // The sentiment list is cleared or created whenever fRows is rebuilt, so it keeps no rows
        // from an earlier build.
        if (JpSentimentTermOnlyRows != null) {
        	JpSentimentTermOnlyRows.clear();
        } else {
        	JpSentimentTermOnlyRows = new Vector<TermTableRow>();
        }
        
        Vector termList = fType.getLibrary().getTermList();

        // With no term list, the method returns an empty fRows and leaves the sentiment list
        // empty.
        if (termList == null) {
            return fRows;
        }

        DefaultMutableTreeNode typeNode =
                TreeUtilities.getTypeNode(fType.getLibrary().getLibraryName(), fType.getTypeName(), mainPanel);
        // When the tree has no node for this type, rows are attached to a placeholder node
        // labelled " " whose user object is the dictionary tree's empty type node for this
        // library.
        if (typeNode == null) {
            TypeNodeData tnd = mainPanel.getDictTree().getEmptyTypeNode(fType.getLibrary());
            typeNode = new DefaultMutableTreeNode(" ");
            typeNode.setUserObject(tnd);
        }
        for (Enumeration e = termList.elements(); e.hasMoreElements(); ) {
            ProjTerm term = (ProjTerm) e.nextElement();
            if (term.getType() == null) {
                continue;
            }
            // Names are compared ignoring case: for type "Person", a term typed "person" gets a
            // row here and is never checked against the emotion type.
            if (term.getType().getTypeName().equalsIgnoreCase(fType.getTypeName())) {
              TermTableRow ttr = new TermTableRow(mainPanel, term, typeNode);
              fRows.add(ttr);
            } else {
            	// A sense type also collects the terms whose emotion type is this type
            	if (fType.isSense()) {
            		if (term.getEmotionType().getTypeName().equalsIgnoreCase(fType.getTypeName())) {
            			TermTableRow ttr = new TermTableRow(mainPanel, term, typeNode);
            			JpSentimentTermOnlyRows.add(ttr);
            		}
            	}
            }
        }
        return fRows;
    }

    /**
     * Replaces only the main row cache; the sentiment list keeps its current contents.
     */
    public void setVector(Vector v) {
        fRows = v;
    }

    public Vector<TermTableRow> getJpSentimentTermOnlyRows() {
    	return JpSentimentTermOnlyRows;
    }
    
    public Color getTypeColor() {
    	// Color(int) reads only the low 24 bits and makes the color opaque, so a value 0x80FF0000
    	// stored by setTypeColor comes back as opaque red.
    	return new Color(fType.getTypeColor());
    }

    public void setTypeColor(Color theTypeColor) {
    	fType.changeTypeColor(theTypeColor.getRGB());
    }

    public void setUseParentColor(boolean theUseParentColor) {
    	fType.changeUseParentColor(theUseParentColor);
    }

    public boolean useParentColor() {
    	return fType.isUseParentColor();
    }

    public ProjectLibrary getLibrary() {
    	return fType.getLibrary();
    }

    public void setMatchRestrictionDefault(String matchRestrictionDefault) {
       fType.setMatchRestrictionDefault(matchRestrictionDefault); 
    }
    
    public void setIsDoInflected(boolean doInflected) {
        fType.setDoInflected(doInflected);
     }
    
    public boolean getIsDoInflected() {
        return fType.isDoInflected();
     }
}
