package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.component.EnumComboBox;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * This is the base toolbar for any panel that shows graphs.  It adds generic buttons and the
 * graph layout combo to the toolbar.  It also contains common methods for manipulating them.  This
 * is an abstract base class, it does not know what specific kind of graph is using the toolbar,
 * so they cannot be fully implemented.  Subclasses for the specific
 * graph types will implement those methods.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Analytics Suite\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public abstract class BaseGaphToolbar extends SimpleToolBar {
  protected JButton copyToClipboardButton;
  private JToggleButton showLegendButton;
  private JToggleButton showSliderButton;
  private JToggleButton showTypeIconButton;
  private JToggleButton showEditModeButton;
  private JToggleButton hideEditModeButton;
  private int applicationID;
  private EnumComboBox graphLayoutComboBox;

  public void dispose() {
    this.copyToClipboardButton = null;
    this.showLegendButton = null;
    this.showSliderButton = null;
    this.showTypeIconButton = null;
    this.showEditModeButton = null;
    this.hideEditModeButton = null;
    this.graphLayoutComboBox = null;
  }

  public BaseGaphToolbar(int applicationID) {
    super(applicationID);
    this.applicationID = applicationID;
    setFloatable(false);
    // The height is grown by 250 pixels beyond the current size. A later layout pass may still
    // resize the toolbar.
    setSize(this.getWidth(), this.getHeight() + 250);
  }

  /** Returns the graph layout the user has selected */
  public GraphLayoutType getGraphLayoutType() {
    // Throws NullPointerException if addGraphLayoutCombo has not been called, because
    // graphLayoutComboBox is only created there.
    GraphLayoutOptions graphLayoutOptions = (GraphLayoutOptions) graphLayoutComboBox.getSelectedItem();
    return graphLayoutOptions.getTrinityValue();
  }

  /** Return whether the user wants to show the edit panel or not */
  public boolean getShowEditMode() {
    // Only valid after addShowEditModeButtons has run. The show and hide buttons share one group,
    // so this alone tells which of the two is chosen.
    return showEditModeButton.isSelected();
  }

  /** Returns whether the user wants to see the legend or not. */
  public boolean getDisplayLegend() {
    // Reads the toggle state directly. It fails if addShowLegendButton has not been called.
    return showLegendButton.isSelected();
  }

  /** Returns whether the user wants to see the slider. */
  public boolean getDisplaySlider() {
    return showSliderButton.isSelected();
  }

  /** Returns whether the user wants to see the type or sub-type icons or not. */
  public boolean getDisplayTypeIcons() {
    return showTypeIconButton.isSelected();
  }

  /** Enables the ability to see the legend. */
  public void enableDisplayLegend(boolean enable) {
    showLegendButton.setEnabled(enable);
  }
  
  /** Adds a button that copies the graph to the clipboard. */
  protected void addCopyToClipboardButton() {
    Action networkAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        // Any exception from the subclass is swallowed here, so a failed copy leaves no trace.
        try {
          copyToClipboard();
        } catch (Exception ex) {}
      }
    };
    // The field is protected, so subclasses may reach the button directly. dispose clears it along
    // with the others.
    this.copyToClipboardButton = ControlUtil.createCompactButton(networkAction, "ConceptWebGraph.copyToClipboard", false, true, false);
    add(copyToClipboardButton);
  }

  /** Called when the user wants to copy the graph to the clipboard. */
  abstract protected void copyToClipboard();

  
    /**
     * Sets whether to display the legend or not.
     */
  abstract public void setDisplayLegend(boolean display);
  
    /**
     * Sets whether to display the slider or not.
     */
  abstract public void setDisplaySlider(boolean display);
  
    /**
     * Sets whether to display the Type icons or not.
     */
  abstract public void setDisplayTypeIcons(boolean display);


  /**
   * Called to inform subclasses that the user has selected and edit state. If show is true they
   * want to show the editing panel, if it is false they want to hide it.
   */
  abstract public void showTrinityEditToolbar(boolean show);

  /** Abstract method for the debug button to force debug output on the graph model. */
  abstract public void outputForDebug();

  /**
   * Method that subclass overload when the graph layout is changed.  This implementation does 
   * nothing.
   */
  public void setGraphLayout(GraphLayoutType graphLayoutType) {
    // do nothing
  }

  /** Adds a graph layout combo to the toolbar. */
  public void addGraphLayoutCombo() {
    // Built on every call, so calling this twice adds a second combo and leaves the field pointing
    // at the newer one.
    graphLayoutComboBox = new EnumComboBox(GraphLayoutOptions.VALUES);
    graphLayoutComboBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        GraphLayoutOptions graphLayoutOptions = (GraphLayoutOptions) graphLayoutComboBox.getSelectedItem();
        GraphLayoutType trinityGraphLayoutType = graphLayoutOptions.getTrinityValue();
        setGraphLayout(trinityGraphLayoutType);
      }
    });
    // Selecting without an action event keeps setGraphLayout from firing during construction,
    // before subclasses may be ready. The initial NETWORK layout is therefore never pushed to
    // them.
    graphLayoutComboBox.setSelectedItemNoActionEvent(GraphLayoutOptions.NETWORK);
    // The returned width is discarded and nothing here applies it to the combo.
    calculateComboWidth();
    add(graphLayoutComboBox);
  }

  /**
   * Calculates a width for the graph layout combo based on the font and text
   * so that the font is not truncated.
   */
  private int calculateComboWidth() {
    ComboBoxModel model = graphLayoutComboBox.getModel();
    Font font = graphLayoutComboBox.getFont();
    FontMetrics metrics = graphLayoutComboBox.getFontMetrics(font);
    // -1 marks "no measurement". This happens when no metrics are available or the model is empty,
    // and then a 100 pixel fallback is used.
    int width = -1;
    if (metrics != null) {
      for (int index = 0; index < model.getSize(); index++) {
        String text = model.getElementAt(index).toString();
        width = Math.max(metrics.stringWidth(text), width);
      }
    }
    int iconWidth = 20;
    int comboboxArrow = 20;
    width = (width == -1) ? 100 : width;
    // Room is added for an icon and the drop-down arrow. For example, a longest label of 80 pixels
    // gives 80 + 20 + 20 = 120.
    width += iconWidth + comboboxArrow;
    return width;
  }

  /** Adds a button to show legend on/off */
  public void addShowLegendButton() {

    Action networkAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        try {
          // The toggle has already flipped by the time the action runs, so the button's new state
          // is passed straight on to the subclass.
          setDisplayLegend(getDisplayLegend());
        } catch (Exception ex) {}
      }
    };
    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    // The stored preference sets the initial toggle state. The cast assumes the preference holds a
    // Boolean.
    Boolean showLegend = (Boolean) uiPrefs.getPreference( "ShowGraphLegend" );
    showLegendButton = ControlUtil.createToggleButton(networkAction, "WebGraph.ShowLegend", false,
        true, showLegend);
    add(showLegendButton);
  }

  /** Adds a button to show the slider for the display panel on/off */
  public void addShowSliderButton() {
    Action action = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        try {
          setDisplaySlider(getDisplaySlider());
        } catch (Exception ex) {}
      }
    };
    // The slider starts off with no preference lookup, unlike the legend and type icon buttons.
    showSliderButton = ControlUtil .createToggleButton(action, "WebGraph.ShowSlider", false, true, false );
    add(showSliderButton);
  }

  /** Adds a button to the toolbar to turn the type icons on and off. */
  public void addShowTypeIconButton() {
    Action networkAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        try {
          setDisplayTypeIcons(getDisplayTypeIcons());
        } catch (Exception ex) {}
      }
    };
    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    Boolean showTypeIcon = (Boolean) uiPrefs.getPreference("ShowTypeIcons");
    showTypeIconButton = ControlUtil.createToggleButton(networkAction,
        "WebGraph.ShowTypeIcon", false, true, showTypeIcon);
    add(showTypeIconButton);
  }

  /**
   * This is for debugging use only.  It will add a button to the toolbar that
   * calls the outputForDebug method on the graph.
   */
  protected void addDoDebugOutputButton() {
    Action debugAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        try {
          outputForDebug();
        } catch (Exception ex) {}
      }
    };
    JButton degubButton = new JButton("Debug");
    degubButton.addActionListener(debugAction);
    add(degubButton);
  }

  /**
   * Adds the grouped toggle buttons that show and hide the edit toolbar.
   */
  public void addShowEditModeButtons() {
    WindowsButtonGroup windowButtonGroup = new WindowsButtonGroup();
    Action showEditToolbarAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        try {
          // Both actions ask getShowEditMode, so pressing either button reports the state of the
          // show button after the group updates.
          showTrinityEditToolbar(getShowEditMode()); 
        } catch (Exception ex) {}
      }
    };
    showEditModeButton = ControlUtil.createToggleButton(showEditToolbarAction,
        "ConceptWebGraph.showEdit", false, true, false);
    // The hide button starts selected, so the edit toolbar starts hidden. The group then keeps
    // exactly one of the pair selected.
    showEditModeButton.setSelected(false);
    add(showEditModeButton);
    windowButtonGroup.add(showEditModeButton);
    
    Action hideEditToolbarAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        try {
          showTrinityEditToolbar(getShowEditMode());
        } catch (Exception ex) {}
      }
    };
    hideEditModeButton = ControlUtil.createToggleButton(hideEditToolbarAction,
        "ConceptWebGraph.hideEdit", false, true, false);
    hideEditModeButton.setSelected(true);
    add(hideEditModeButton);
    windowButtonGroup.add(hideEditModeButton);
    
  }


  /**
   * Enables or disables every component on the toolbar.
   */
  public void enableToolbar(boolean enable) {
    // This covers every child, including any added by subclasses, but it does not reach into
    // nested containers.
    Component[] components = getComponents();
    for (int index = 0;index < components.length;index++) {
      Component component = components[index];
      component.setEnabled(enable);
    }
  
  }

}
