/*
 * Renders list cells as labels whose icons carry a screen-reader description, and whose accessible
 * context builds a spoken name from the icon descriptions plus the label's name or text. The
 * two-argument setIcon sets the icon first, then reaches the icon's accessible form through the
 * context created by getAccessibleContext.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleIcon;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")

public class AccessibleDefaultListCellRenderer extends DefaultListCellRenderer {
	
	
	@Override
	public void setIcon(Icon icon){
		// The icon keeps its own description, and a non-null icon logs a reminder to supply one.
		setIcon(icon,null);
		if (icon != null){
			UIApp.SystemOut("Use: setIcon(Icon icon, String accessibleDescription). Icons must have an accessible description.");
		}
		
	}
	
	public void setIcon (Icon icon, String description) {
		super.setIcon(icon);
		// The cast holds only while getAccessibleContext returns the inner label context; a
		// subclass that returns another context would make it throw ClassCastException.
		ClemAccessibleJLabel al = (ClemAccessibleJLabel)getAccessibleContext();
		AccessibleIcon ai = al.getFirstAccessibleIcon();
		// When there is no accessible icon or no description, nothing is changed.
		if (ai != null && description != null){
			ai.setAccessibleIconDescription(description);
		}
	}
	
    @Override
    public AccessibleContext getAccessibleContext() {
        // Created once and reused, so a description set on its icon stays with this renderer.
        if (accessibleContext == null) {
        	accessibleContext = new ClemAccessibleJLabel();
        }
        return accessibleContext;
    }
	

    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
    public class ClemAccessibleJLabel extends JLabel.AccessibleJLabel implements AccessibleNameInterface{
    	
        @Override
		public String getClemAccessibleName() { 
        	// Appends the icon descriptions, then a space and the context name, or a space and the
        	// label text when that name is null or empty. With icon description Disk and context
        	// name C:, the result is Disk, two spaces, then C:.
        	StringBuffer accessibleName = new StringBuffer();
        	if(getIcon() != null ){
        		accessibleName.append(getAccessibleIconDescription());
        	}

        	String contextName = getAccessibleContext().getAccessibleName();
        	if (contextName != null && contextName.length() > 0 ){
        		accessibleName.append(" "+contextName);
        	} else {
            	if(getText() != null ){
            		accessibleName.append(" "+getText());
            	}
        	}
            return accessibleName.toString();
        }

        
        
        /**
         * Use this method to get an accessible description of all AccessibleIcons
         * that are associated with the label.
         * @return the icon descriptions, each followed by a space
         */
        public String getAccessibleIconDescription(){
        	StringBuffer desc = new StringBuffer();
        	AccessibleIcon[] ai = this.getAccessibleIcon();
        	if (ai != null){
        		for(int i = 0; i < ai.length ; i ++){
        			AccessibleIcon a = ai[i];
        			if (a != null){
        				desc.append(a.getAccessibleIconDescription()+" ");
        			}
        		}
        	}
        	return desc.toString();
        }
        
        public AccessibleIcon getFirstAccessibleIcon() {
        	AccessibleIcon firstAIcon = null;
        	// Takes element 0 of the array that the label context reports, or null when it reports
        	// none.
        	AccessibleIcon[] ai = super.getAccessibleIcon();
        	if (ai != null){
    			firstAIcon = ai[0];
        	}
        	return firstAIcon;
        }
    }
     

}
