/*
 * Extends a file chooser with a preview area that holds a scrolling text view with an "add to
 * project" checkbox beneath it. The preview panel is built on the first createPreviewArea call and
 * then cached. The checkbox accessors use the checkbox that this call creates, so
 * createPreviewArea must have run before them.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

@Copyright
public class DefaultSessionObjectFileChooser extends SessionObjectFileChooser 
{
    protected JCheckBox addToProject;
    
    
    public DefaultSessionObjectFileChooser(URLHistoryHelper helper)
    {
        super(helper);
    }
    
    /**
     * Caches the panel in previewArea so that later calls return the same components. The empty
     * 5-pixel top border sits outside the scroll pane's own border and adds a gap above it.
     */
    public JComponent createPreviewArea()
    {
        if (previewArea==null)
        {
            JPanel rv=new JPanel(new BorderLayout());
            previewText=createTextArea();
            AccessibleScrollPane scroller = new AccessibleScrollPane(previewText);
            Border scrollerBorder = BorderFactory.createEmptyBorder(5, 0, 0, 0);
            scrollerBorder = BorderFactory.createCompoundBorder(scrollerBorder, scroller.getBorder());
            scroller.setBorder(scrollerBorder);
            
            addToProject=new JCheckBox(UILocale.getLabel("SessionObjectFileChooser.addToProject"));
            
            rv.add(scroller,BorderLayout.CENTER);
            rv.add(addToProject,BorderLayout.SOUTH);
            previewArea=rv;
        }
        return previewArea;
    }
    
    
    public boolean getAllowAddToProject()
    {
        return addToProject.isEnabled();
    }
    
    /**
     * Hides the checkbox as well as disabling it. getAllowAddToProject reports only the enabled
     * state.
     */
    public void setAllowAddToProject(boolean opt)
    {
        addToProject.setEnabled(opt);
        addToProject.setVisible(opt);
    }
    
    /**
     * Returns the selection even while the checkbox is disabled or hidden.
     */
    public boolean getAddToProject()
    {
        return addToProject.isSelected();
    }
    
    public void setAddToProject(boolean opt)
    {
        addToProject.setSelected(opt);
    }

}
