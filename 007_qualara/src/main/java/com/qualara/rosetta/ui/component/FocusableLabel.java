/*
 * A JLabel that can become a keyboard tab stop and that builds its accessible name from its own
 * text. When UIApp.doTabStopOnInfoText() is true at construction, the label becomes focusable and
 * paints through FocusRectLabelUI, which adds a focus rectangle. It also repaints on each focus
 * change, so the rectangle appears and disappears. getAccessibleContext sets the accessible name
 * and description to the trimmed text, or to accessibleNoInfoText if that is empty, followed by a
 * space and getComponentDescription(), which subclasses override.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

@Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n") public class FocusableLabel extends JLabel {

	/**
	 * Fallback used by getAccessibleContext when the text is null or blank after trimming.
	 */
	protected String accessibleNoInfoText = " ";
		
	public FocusableLabel(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    
    public FocusableLabel(String text) {
        this(text, null, LEADING);
    }

    
    public FocusableLabel(Icon icon, int horizontalAlignment) {
    	this(null, icon, horizontalAlignment);
    }

    
    public FocusableLabel(Icon image) {
    	this(null, image, CENTER);
    }

    
    public FocusableLabel() {
        this("", null, LEADING);
    }
    
	public FocusableLabel(String text, Icon icon, int horizontalAlignment){
		super(text, icon, horizontalAlignment);
		// Checked only here, at construction; labels that already exist keep the setting they were
		// built with.
		if( UIApp.doTabStopOnInfoText() ){
			setUI(new FocusRectLabelUI());
			setFocusable(true);
			addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					repaint();
				}

				public void focusLost(FocusEvent e) {
					repaint();
				}
			});
		}
	}

	public String getAccessibleNoInfoText() {
		return accessibleNoInfoText;
	}

	public void setAccessibleNoInfoText(String accessibleNoInfoText) {
		this.accessibleNoInfoText = accessibleNoInfoText;
	}
	
	/**
	 * Rebuilt on every call, so it follows text changes. Example: the text "  Ready " gives "Ready
	 * " in this class, because the base description is empty. Blank text gives the fallback
	 * followed by a space.
	 */
	public AccessibleContext getAccessibleContext(){
		String adtlText = getText();
		if(null != adtlText){
			adtlText = adtlText.trim();
		}
		
		adtlText = (null != adtlText && adtlText.length() > 0) ? adtlText : accessibleNoInfoText;
		adtlText += " " + getComponentDescription();
		AccessibleContext ac = super.getAccessibleContext();
		if(null != ac){
			ac.setAccessibleName(adtlText);
			ac.setAccessibleDescription(adtlText);
		}

		return ac;
	}
	
	public String getComponentDescription(){
		return "";
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n") static class FocusRectLabelUI extends BasicLabelUI {
		
		public FocusRectLabelUI(){
			super();
		}

		/**
		 * Draws the focus rectangle after the normal label painting, so it sits on top.
		 */
		public void paint(Graphics g, JComponent c) {
			super.paint(g, c);

			if (c.hasFocus()) {
				DrawUtilities.paintFocus(g);
			}
		}

	}

}
