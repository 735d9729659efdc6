/*
 * Reports import errors and busy state for one parent component. handleError shows the exception
 * message in a modal error box and returns a code, and setStatus switches the component's cursor
 * to a wait cursor and back.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DuplicateColumnException;
import com.qualara.rosetta.component.surveydata.core.model.DuplicateIDException;
import com.qualara.rosetta.component.surveydata.core.model.NullIDException;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.session.surveydata.IFeedbackHandler;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JOptionPane;

/**
 * Handles feedback for the UI during the import of data.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FeedbackHandler implements IFeedbackHandler {

    /**
     * Saved when status 0 is set and restored on -1; while it is still null, -1 sets the default
     * cursor.
     */
    private Cursor    parentCursor;
    private Component parentComponent;

    public FeedbackHandler(Component parent) {
        parentComponent = parent;
    }

    public final int handleError(final Exception err) {
        // Blocks until the user closes the box; the title comes from the dialog bundle.
        JOptionPane.showMessageDialog(parentComponent, err.getMessage(), ResourceHelper.getString("err.import.title", Constants.BUNDLE), JOptionPane.ERROR_MESSAGE);
        // Duplicate or missing IDs and duplicate columns give 1, every other error 0
        if (err instanceof DuplicateIDException || err instanceof NullIDException || err instanceof DuplicateColumnException) {
            return 1;
        }
        return 0;
    }

    public final void setStatus(final int status) {
        // Status 0 shows the wait cursor, -1 restores the previous cursor
        if (status == 0) {
            // Repaints the component synchronously before the wait cursor is set.
            parentComponent.paint(parentComponent.getGraphics());
            parentCursor = parentComponent.getCursor();
            parentComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else if (status == -1) {
            if (null != parentCursor) {
                parentComponent.setCursor(parentCursor);
            } else {
                parentComponent.setCursor(Cursor.getDefaultCursor());
            }
        }
    }
}
