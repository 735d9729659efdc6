package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import org.apache.commons.logging.LogFactory;

/**
 * Helper for creating JFormattedTextField based on MaskFormatter.
 */
@Copyright("(C) Example Vendor")
public class FormattedTextField extends JFormattedTextField {

  /**
   * Helper to create a MaskFormatter using same character for all characters in mask.
   */
  public static MaskFormatter createFormatter(char maskChar, int size) {
    MaskFormatter maskFormatter = null;
    StringBuffer mask = new StringBuffer();
    // For example, '#' and size 3 give the mask "###"; a size of zero or less gives an empty mask.
    for (int t=0; t<size; t++) mask.append(maskChar);
    try {
      maskFormatter = new MaskFormatter(mask.toString());
    } catch (ParseException e) {
      // A bad mask is only logged at debug level and null is returned, so callers must check for
      // null.
      LogFactory.getLog(FormattedTextField.class).debug("Formatter exception", e);
    }
    return maskFormatter;
  }

  /**
   * Helper to create a MaskFormatter from a string.
   */
  public static MaskFormatter createFormatter(String mask) {
    MaskFormatter maskFormatter = null;
    try {
      maskFormatter = new MaskFormatter(mask);
    } catch (ParseException e) {
      LogFactory.getLog(FormattedTextField.class).debug("Formatter exception", e);
    }
    return maskFormatter;
  }

  /**
   * Create an empty JFormattedTextField with no formatter.
   */
  public FormattedTextField() {
    // Zero columns means the preferred width follows the text rather than a column count.
    this("", 0);
  }

  /**
   * Construct a JFormattedTextField with specified columns and no formatter.
   * (Text is null).
   */
  public FormattedTextField(int columns) {
    this(null, columns);
  }

  /**
   * Create a JFormattedTextField with the specified text and no formatter.
   */
  public FormattedTextField(String text) {
    this(text, 0);
  }

  /**
   * Create a JFormattedTextField with the specified text and columns, and no formatter.
   */
  public FormattedTextField(String text, int columns) {
    super(text);
    setColumns(columns);
  }

  /**
   * Construct a JFormattedTextField with specified formatter.
   * The value of the property is initially <code>null</code>.
   */
  public FormattedTextField(MaskFormatter maskFormatter) {
    super(maskFormatter);
  }

}
