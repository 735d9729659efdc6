/*
 * Name engine for the Excel writers that supplies no column names, no column labels and no
 * question text for any question ID.
 */
package com.qualara.rosetta.ui.export;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.ui.dialog.ExportOptionsSettings;

@Copyright
public class ExcelExportNameEngine extends ExportNameEngine {

  /**
   * Constructor.
   *
   * @param exportOptionsSettings The export options
   * @param questionDataHelper The Question Data helper
   */
  public ExcelExportNameEngine(ExportOptionsSettings exportOptionsSettings,
      QuestionDataHelper questionDataHelper) {
    super(exportOptionsSettings, questionDataHelper);
  }

  /** {@inheritDoc} */
  @Override
  public String[] getColumnNames(String questionId) {
    // An empty array rather than null is returned for every question ID, so callers get zero
    // columns.
    return new String[0];
  }

  /** {@inheritDoc} */
  @Override
  public String[] getColumnLabels(String questionId) {
    return new String [0];
  }

  /** {@inheritDoc} */
  @Override
  public String getQuestionText(String questionId) {
   // Question text is null for every ID.
   return null;
  }
}
