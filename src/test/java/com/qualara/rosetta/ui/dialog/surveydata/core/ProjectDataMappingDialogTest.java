/*
 * Gives ProjectDataMappingDialog a project with two text questions and a data source whose only
 * column is marked as long text. It builds the dialog's components on the event thread and checks
 * that the table rows show the question texts in the order the question manager holds them.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.surveydata.core.model.ColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.UIQuestion;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The dialog that maps the text columns of newly read survey data to the project's questions.
 */
class ProjectDataMappingDialogTest {

    @Test
    void eachExistingQuestionIsShownByItsText() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        // a project read from its file: two text questions, both of the category view
        UIQuestion liked = new UIQuestion();
        liked.setQuestion("What did you like?");
        UIQuestion disliked = new UIQuestion();
        disliked.setQuestion("What did you dislike?");
        QuestionManager questions = new QuestionManager();
        // The questions go in as liked, then disliked, which fixes the rows checked below.
        questions.setQuestions2(new ArrayList<Question>(List.of(liked, disliked)));
        Project project = new Project();
        project.setQuestionManager(questions);
        ColumnMetaData answers = new ColumnMetaData("q1");
        // The column is marked as long text, the kind of text column that the dialog maps to
        // questions.
        answers.setLongText(true);
        // A dynamic proxy answers every method call on IDataSource with the same one-column array,
        // whatever the method. Any call the dialog makes that expects another result type would
        // fail with a cast error.
        IDataSource source = (IDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IDataSource.class }, (proxy, method, args) -> new IColumnMetaData[] { answers });

        ProjectDataMappingDialog dialog = new ProjectDataMappingDialog(0, null, project);
        // The source is set before the components are built.
        dialog.setSource(source);
        // Component building runs on the event thread and is waited for, so the table exists by
        // the time findTable searches.
        SwingUtilities.invokeAndWait(dialog::initComponents);
        try {
            JTable table = findTable(dialog.getContentPane());
            assertEquals("What did you like?", table.getValueAt(0, 0));
            assertEquals("What did you dislike?", table.getValueAt(1, 0));
        } finally {
            // Dispose also runs on the event thread, in finally, so the dialog goes away even if
            // an assertion fails.
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }

    /**
     * Searches depth-first through the container's children and returns the first JTable it meets,
     * or null when there is none. A null result would make the assertions fail with a
     * NullPointerException.
     */
    private static JTable findTable(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTable) {
                return (JTable) child;
            }
            if (child instanceof Container) {
                JTable table = findTable((Container) child);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }
}
