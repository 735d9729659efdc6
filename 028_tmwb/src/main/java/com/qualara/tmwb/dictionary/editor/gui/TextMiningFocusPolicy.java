/*
 * Moves Tab and Shift+Tab focus around a fixed ring of five panes from a MainTextMiningPanel:
 * dictionary tree, detail table, exclude table, pattern table, substitution table, then back to
 * the tree. getComponentAfter first turns the component losing focus into an index, then looks
 * that index up through the panel's getters. getComponentBefore walks the same ring backwards in a
 * single step. The index is kept in iNextComponent between calls, so setNextFocusComponent can
 * preset it.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JSplitPane;

import org.apache.commons.logging.LogFactory;

/**
 * Control the traversal of the focus through the TMB (in response to a Tab key).
 * 
 */
@Copyright
public class TextMiningFocusPolicy extends FocusTraversalPolicy {

    /**
     * Ring index read by getComponentAfter: 0 is the tree, 1 the detail table, 2 the exclude
     * table, 3 the pattern table and 4 the substitution table.
     */
    int iNextComponent = 0;
    MainTextMiningPanel mainTextMiningPanel;

    public TextMiningFocusPolicy(MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;
    }

    public void setNextFocusComponent(int iNext) {
        // Stores one less than the argument; for example, 3 stores 2, which means the exclude
        // table. The preset only takes effect when the next component passed to getComponentAfter
        // is not a recognised type, because a recognised type overwrites the index.
        iNextComponent = iNext - 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
     */
    public Component getComponentAfter(Container ctainer, Component component) {

        if (component instanceof JTreeBean) {
            iNextComponent = 1;
        } else if (component instanceof JTableBean) {
            iNextComponent = 2;
        } else if (component instanceof JTableExcludeBean) {
            iNextComponent = 3;
        } else if (component instanceof JTablePatternBean) {
            iNextComponent = 4;
        } else if (component instanceof JTableSubstitutionBean) {
            iNextComponent = 0;
        } else if (component instanceof JSplitPane) {
            // A split pane sends focus to the detail table, the same result as leaving the tree.
            iNextComponent = 1;
        } else {
            // For any other component the index left by the previous call, or by
            // setNextFocusComponent, is used unchanged.
            LogFactory.getLog(this.getClass()).debug("unknown component = " + component.getClass());
        }

        switch (iNextComponent) {
            case 0:
                return mainTextMiningPanel.getDictTree();
            case 1:
                return mainTextMiningPanel.getDictDetailTable();
            case 2:
                return mainTextMiningPanel.getExcludeTable();
            case 3:
                return mainTextMiningPanel.getPatternTable();
            case 4:
                return mainTextMiningPanel.getSubstitutionTable();
            // Reached only when the index is outside 0 to 4, such as -1 after
            // setNextFocusComponent(0); the method then returns null.
            default:
                // Don't take action
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
     */
    public Component getComponentBefore(Container container, Component component) {

        if (component instanceof JTreeBean) {
            return mainTextMiningPanel.getSubstitutionTable();
        } else if (component instanceof JTableBean) {
            return mainTextMiningPanel.getDictTree();
        } else if (component instanceof JTableExcludeBean) {
            return mainTextMiningPanel.getDictDetailTable();
        } else if (component instanceof JTablePatternBean) {
            return mainTextMiningPanel.getExcludeTable();
        } else if (component instanceof JTableSubstitutionBean) {
            return mainTextMiningPanel.getPatternTable();
        }

        // Any other component, including a split pane, gets no predecessor from this policy.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
     */
    public Component getDefaultComponent(Container ctainer) {
        return mainTextMiningPanel.getDictTree();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
     */
    public Component getFirstComponent(Container ctainer) {
        return mainTextMiningPanel.getDictTree();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
     */
    public Component getLastComponent(Container ctainer) {
        return mainTextMiningPanel.getSubstitutionTable();
    }

}
