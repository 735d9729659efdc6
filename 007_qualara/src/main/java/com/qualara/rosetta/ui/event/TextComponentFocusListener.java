package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Selects the whole text of an editable text component when it gains focus
 * and has no selection.
 */
@Copyright
public class TextComponentFocusListener extends FocusAdapter {
  private static TextComponentFocusListener instance;

  private TextComponentFocusListener() {}

  /**
   * Returns the TextComponentFocusListener instance.
   *
   * @return  The TextComponentFocusListener instance
   */
  public static TextComponentFocusListener getInstance() {
    if (instance == null) {
      instance = new TextComponentFocusListener();
    }
    return instance;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void focusGained(FocusEvent event) {
    if (event.getSource() instanceof JTextComponent) {
      JTextComponent text = (JTextComponent) event.getSource();
      if (text.isEditable() && text.getSelectionStart() == text.getSelectionEnd()) {
        text.selectAll();
      }
    }
  }
}
