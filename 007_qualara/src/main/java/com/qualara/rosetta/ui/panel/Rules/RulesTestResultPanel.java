/*
 * Shows a white, left-aligned status strip with an icon, a status text label and a sub-selection
 * arrow icon that starts hidden. The owning RulesPanel sets the text, the highlight and the arrow.
 * A mouse press on the strip asks that panel to refresh its selection info and fires an editor
 * focus event through its edit area.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.panel.Rules.events.RulesEditorFocusEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;


@Copyright("\r\n\r\n"+
"Licensed Materials - Property of IBM\r\n\r\n"+
"IBM SPSS Products: Text Analytics\r\n\r\n"+
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"+
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with IBM Corp.\r\n\r\n")
public class RulesTestResultPanel extends JPanel
{
	private RulesPanel rulesPanel;
  private JLabel statusLabel;
  private JLabel subSelectionLabel;
  
  /**
   * enableEvents lets processMouseEvent receive mouse events even when no mouse listener is
   * registered.
   */
  public RulesTestResultPanel(RulesPanel rulesPanel)
  { 
    this.rulesPanel = rulesPanel;
    initComponents();
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }
  
  private void initComponents() 
  {
    setLayout(new FlowLayout(FlowLayout.LEFT,0,2));
    setBackground(Color.white);
    
    JLabel iconLabel = new JLabel(UILocale.getImage("RulesPanel.FUNCTION"));
    iconLabel.setPreferredSize(new Dimension(24,24));
    add(iconLabel);
    statusLabel = new JLabel(UILocale.getLabel("RulesPanel.FUNCTION"));
    add(statusLabel);
    subSelectionLabel = new JLabel(UILocale.getImage("RulesPanel.SubSelection"));
    add(subSelectionLabel);
    // JLabel is not opaque by default, so without this the background set in setLabelSelected
    // would not be painted.
    statusLabel.setOpaque(true);
    setLabelSelected(false);
    subSelectionLabel.setVisible(false);
  }
  
  public void setStatusLabel(String text)
  {
    statusLabel.setText(text);
  }
  
  /**
   * Switches the status label between the system text-highlight colours and plain text on white.
   */
  public void setLabelSelected(boolean selected)
  {
    if(selected)
    {
      statusLabel.setBackground(SystemColor.textHighlight);
      statusLabel.setForeground(SystemColor.textHighlightText);
    }
    else
    {
      statusLabel.setBackground(Color.white);
      statusLabel.setForeground(SystemColor.textText);
    } 
  }

  /**
   * Only a press triggers the panel actions. The call to super keeps normal dispatch to any
   * registered listeners.
   */
  @Override
  protected void processMouseEvent(MouseEvent e)
  {
    if(e.getID() == MouseEvent.MOUSE_PRESSED)
    {
      rulesPanel.doSelectionInfo();
      rulesPanel.getEditArea().fireRulesEditorFocusEvent(new RulesEditorFocusEvent(this));
    }
    super.processMouseEvent(e);
  }
  
  /**
   * Shows or hides the arrow icon. It is always painted with the highlight colours, whatever the
   * status label's state.
   */
  protected void setTreeArrowDown(boolean b)
  {
    subSelectionLabel.setVisible(b);
    subSelectionLabel.setOpaque(true);
    subSelectionLabel.setBackground(SystemColor.textHighlight);
    subSelectionLabel.setForeground(SystemColor.textHighlightText);
  }
}
