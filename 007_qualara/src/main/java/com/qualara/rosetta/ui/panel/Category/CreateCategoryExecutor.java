package com.qualara.rosetta.ui.panel.Category;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.classifier.ClassificationEventListener;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ClassifierException;
import com.qualara.rosetta.component.category.classifier.ClassifierProcess;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.event.ClassifierEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryComparators;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.ProgressDialog;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Listens for classifier events and updates the categories results
 */
@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class CreateCategoryExecutor implements ClassificationEventListener {


    ///////////////
    // Variables //
    ///////////////
    private int applicationID;
    Frame owner;
    private boolean completed;
    private ProgressDialog progressDialog;


    //////////////////
    // Constructors //
    //////////////////

    /**
     * Creates and configures a new execution listener for the specified Application instance
     *
     * @param applicationID the ID assigned to the Application that will be passed to utility methods
     *                      on client API classes: the session that is associated to the ID will be used
     *                      as for defining the scope
     * @param owner         the frame used as parent for the displayed dialogs
     */
    public CreateCategoryExecutor(int applicationID, Frame owner) {
        this.applicationID = applicationID;
        this.owner = owner;
    }

    /**
     * Retrieves the current session for the identified Application
     *
     * @return the current session associated to the applicationID
     */
    private UISession getSession() {
        return (UISession) UIApp.getSession(applicationID);
    }

    /**
     * Utility method, obtains the Extraction component for the associated application
     *
     * @return the extraction manager, or <code>null</code> if case there is no session
     */
    private ExtractionManager getExtractionManager() {
        // getSession() is called twice here, so a session that goes away between the two calls can
        // still lead to a null dereference.
        return getSession() != null ? getSession().getExtractionManager() : null;
    }

    /**
     * Utility method, obtains the Category component for the associated application
     *
     * @return the category manager, or <code>null</code> if case there is no session
     */
    private CategoryManager getCategoryManager() {
        return getSession() != null ? getSession().getCategoryManager() : null;
    }

    /**
     * Utility method, submits a classification operation with the given specification.
     * The specification includes the type of classification behavior and must be consistent.
     *
     * @param spec the classification specification
     * @throws ClassifierException in case cannot submit the specification
     */
    public void startClassifier(ClassificationSpec spec) throws ClassifierException {
        //get the categoryManager
        final CategoryManager categoryManager = getCategoryManager();

        //ensure the local instance is added as its own listener
        //deferred removal should be done using swing invoke later
        categoryManager.addClassificationListener(this);
        //launch the classifier
        categoryManager.autoClassify(spec, getExtractionManager(), UIApp.getMainTextMinningPanel(applicationID).getProject().getEditFilesData().getDataForFileName("linkExceptions.txt"));
    }

    /**
     * Utility method, submits a classification operation with the given specification.
     * A background extraction job is submitted immediately, and once completed the classification
     * proceeds using the extraction results
     *
     * @param spec the classification specification
     */
    public void extractThenClassify(final ClassificationSpec spec) {
        //get the session's project
        final Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
        //declare a private listener that will capture extraction events related to the current execution
        ExtractionListener listener = new ExtractionListener() {
            public void extractionEventNotification(ExtractionChangeEvent event) {
                // The enclosing anonymous listener is captured in a final local so the Runnable
                // below can refer to it; inside the Runnable, "this" would be the Runnable itself.
                final ExtractionListener extractionListener = this;
                switch (event.getEventType()) {
                    // Event type 4 starts classification and then falls through into cases 3 and
                    // 7, so every one of these three types ends by deregistering this listener.
                    // Any other type leaves the listener registered for further events.
                    case ExtractionChangeEvent.EXTRACTION_COMPLETED:
                        try {
                            //trigger the classifier once extraction has finished
                            startClassifier(spec);
                        } catch (ClassifierException exception) {
                            // The dialog is posted to the event thread because this notification
                            // may arrive on the extraction worker. A failed classifier start still
                            // falls through, so the listener is removed either way.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    JOptionPane.showMessageDialog(owner, exception.getLocalizedMessage());
                                }
                            });
                        }
                        //no break: allow next case to drop
                    case ExtractionChangeEvent.EXTRACTION_CANCELLED:
                        //no break: allow next case to drop
                    case ExtractionChangeEvent.EXTRACTION_FAILED:
                        //remove this listener, do it via invokeLater
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                project.getExtractionManager().removeListener(extractionListener);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        //register the listener on the extraction manager
        project.getExtractionManager().addListener(listener);
        //launch extraction for the current application
        try {
            project.performExtraction(applicationID);
        } catch (ExtractionException exception) {
            //in case the extraction operation could not be started, remove the listener
            project.getExtractionManager().removeListener(listener);
            //inform the user of this event
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), exception.toString(), UILocale.getMessage("CategoryByLinguisticsDialog.ExtractionError"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Utility method, submits a classification operation with the given specification.
     * A background build-links job is submitted immediately, and once the links are built the
     * classification proceeds
     *
     * @param spec the classification specification
     */
    public void buildLinksThenClassify(final ClassificationSpec spec) {
        final Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();
        ExtractionListener listener = new ExtractionListener() {
            public void extractionEventNotification(ExtractionChangeEvent event) {
                final ExtractionListener buildLinksListener = this;
                switch (event.getEventType()) {
                    // Event type 8 (links built) starts classification; 3 and 7 end the job
                    case ExtractionChangeEvent.BUILDLINKS_COMPLETED:
                        try {
                            startClassifier(spec);
                        } catch (ClassifierException exception) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    JOptionPane.showMessageDialog(owner, exception.getLocalizedMessage());
                                }
                            });
                        }
                    case ExtractionChangeEvent.EXTRACTION_CANCELLED:
                    case ExtractionChangeEvent.EXTRACTION_FAILED:
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                project.getExtractionManager().removeBuildLinksListener(buildLinksListener);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        project.getExtractionManager().addBuildLinksListener(listener);
        try {
            project.performBuildLinks(applicationID, spec);
        } catch (ExtractionException exception) {
            project.getExtractionManager().removeBuildLinksListener(listener);
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), exception.toString(), UILocale.getMessage("CategoryByLinguisticsDialog.ExtractionError"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Handles classifier events: shows the progress, reports errors and integrates the
     * categories created by a successful classification
     *
     * @param event the originating event
     */
    public void processClassifierEvent(ClassifierEvent event) {
        //get the source of the event
        final ClassifierProcess process = (ClassifierProcess) event.getSource();
        //launch synchronized operations on UI thread using invoke later
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                //if a final event was previously handled exit immediately
                if (completed) return;
                //get the category manager
                CategoryManager manager = getCategoryManager();
                //manage state depending on event
                if (event.isDone()) {
                    //state as completed
                    completed = true;
                    //Show Wait Update Value on PROGRESS STATUS LABEL before its get disposed
                    if (progressDialog != null) {
                        // Cancel is disabled before the final update so the user cannot request a
                        // cancel once results are about to be merged.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessageText(UILocale.getLabel("ClassifierDialog.waitUpdate"));
                        // The dialog is painted directly because this code already runs on the
                        // event thread. A repaint() request would not be serviced before the
                        // dispose below.
                        progressDialog.paint(progressDialog.getGraphics());
                        progressDialog.setProgressStatusText("completed");
                        progressDialog.dispose();
                    }
                    //no more events will be processed
                    manager.removeClassificationListener(CreateCategoryExecutor.this);
                    //process the results coming from the classification
                    processSuccessfullClassification(process);
                    //close the progress dialog if present
                    if (progressDialog != null) {
                        // The dialog is disposed a second time after the merge. This is harmless
                        // when it was already disposed above.
                        progressDialog.dispose();
                    }
                    UIApp.getSoundHelper(applicationID).playCategoryCreatedSound();
                } else if (process.errorOccurred()) {
                    //event flagged as error, state as completed
                    completed = true;
                    //no more events will be processed
                    manager.removeClassificationListener(CreateCategoryExecutor.this);
                    //close the progress dialog if present
                    if (progressDialog != null) {
                        progressDialog.dispose();
                    }

                    String message;
                    // A non-zero error code is shown through a localized template. A zero code
                    // falls back to the exception's own localized message.
                    if (process.getError().getErrorCode() != 0) {
                        message = UILocale.getMessage("Classifier.errorCode", new Integer(process.getError().getErrorCode()));
                    } else {
                        message = process.getError().getLocalizedMessage();
                    }

                    //display a popup with the error message
                    JOptionPane.showMessageDialog(owner, message);
                } else if (event.getMessage() != null) {
                    //message is used for displaying the progress dialog...get (lazy) and shows
                    if (null == progressDialog) {
                        //lazy load, the dialog is created on the first message
                        ActionListener cancelListener = new ActionListener() {
                            // The cancel action deregisters this listener itself and does not set
                            // the completed flag. After a cancel, no further done or error event
                            // reaches this instance.
                            public void actionPerformed(ActionEvent actionEvent) {
                                //request the classifier process to stop
                                process.requestCancel();
                                //get the category manager
                                CategoryManager manager = getCategoryManager();
                                //remove the local implementation listening for its events
                                manager.removeClassificationListener(CreateCategoryExecutor.this);
                                //hide the progress dialog now
                                CreateCategoryExecutor.this.progressDialog.dispose();
                            }
                        };
                        String waitMessage;
                        ImageIcon progressIcon;
                        String progressTitle;
                        // Extend runs get the extend title, icon and wait text. Every other spec
                        // type gets the build texts.
                        if (process.getClassificationSettings() instanceof ExtendClassifierSpec) {
                            waitMessage = UILocale.getLabel("ExtendCategoriesProgressDialog.pleaseWait");
                            progressIcon = UILocale.getImage("ExtendCategories");
                            progressTitle = UILocale.getLabel("ExtendCategoriesProgressDialog.title");
                        } else {
                            waitMessage = UILocale.getLabel("BuildCategoriesProgressDialog.pleaseWait");
                            progressIcon = UILocale.getImage("BuildCategories");
                            progressTitle = UILocale.getLabel("BuildCategoriesProgressDialog.title");
                        }
                        progressDialog = new ProgressDialog(applicationID, progressTitle, waitMessage, progressIcon, cancelListener, false, null);
                        progressDialog.setLocationRelativeTo(owner);
                        //set first opening text to event message
                        progressDialog.addProgressStatusText(event.getMessage());
                        // The dialog is shown only after its first status line has been added, so
                        // it never opens empty.
                        progressDialog.setSTAfSModal();
                        progressDialog.setVisible(true);
                    } else {
                        //the internal message is read but only the event message is shown
                        String eventMessage = event.getMessage();
                        // The internal message replaces the local value when present, but only
                        // event.getMessage() is appended to the dialog.
                        if (event.getInternalMessage() != null) {
                            eventMessage = event.getInternalMessage();
                        }
                        progressDialog.addProgressStatusText(event.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Utility method for processing successful classification events
     *
     * @param process the originating process
     */
    private void processSuccessfullClassification(ClassifierProcess process) {
        // whether the extension was made from an import
        boolean extendFromImport = false;
        // get category manager from application instance
        CategoryManager catmgr = getCategoryManager();
        // get the created categories from the classifier process
        Category[] newCategoryDefinitions = process.getCategoriesCreated();
        // get the current category definition
        Category[] oldCategoryDefinitions = catmgr.getCategoryDefinitions().getCategories();
        // check if new more then old
        boolean newMoreThenOld = newCategoryDefinitions.length > oldCategoryDefinitions.length;

        boolean linguisticOrFrequency =
                (process.getClassificationSettings() instanceof LinguisticClassifierSpec)
                        || (process.getClassificationSettings() instanceof FrequencyClassifierSpec);
        // check if created categories reported
        if (newCategoryDefinitions.length > 0) {
            // For linguistic and frequency runs, a result with no more categories than already
            // exist counts as nothing found, and nothing is merged. For example, 5 new against 5
            // old shows the message and returns.
            if (linguisticOrFrequency && !newMoreThenOld) {
                JOptionPane.showMessageDialog(owner, UILocale.getLabel("NoCategoryFound_MSG"));
                return;
            }
            List list = Arrays.asList(newCategoryDefinitions);
            // The categories are sorted on a list view that is backed by the array, so the sort
            // also reorders newCategoryDefinitions itself.
            Collections.sort(list, CategoryComparators.DESCENDING_BY_SIZE);
            Category[] sortedArray = (Category[]) list.toArray(new Category[list.size()]);
            boolean overWriteAnnot = true;
            // in case of extended, read and reset the extend from import flag
            if (process.getClassificationSettings() instanceof ExtendClassifierSpec) {
                overWriteAnnot = true;
                // The import flag is read and then cleared on the spec, so a later run with the
                // same spec object takes the normal annotation path unless the flag is set again.
                extendFromImport = ((ExtendClassifierSpec) process.getClassificationSettings()).isExtendFromImport();
                ((ExtendClassifierSpec) process.getClassificationSettings()).setExtendFromImport(false);
            }
            // merge flag passed to autoCreateCategories()
            boolean promptIfExists = false;
            // Only linguistic and frequency specs supply the merge setting. Extend specs always
            // pass false.
            if (process.getClassificationSettings() instanceof LinguisticClassifierSpec)
                promptIfExists = ((LinguisticClassifierSpec) process.getClassificationSettings()).isMergeCategoriesIfExist();
            else if (process.getClassificationSettings() instanceof FrequencyClassifierSpec)
                promptIfExists = ((FrequencyClassifierSpec) process.getClassificationSettings()).isMergeCategoriesIfExist();
            // close the category definitions table
            ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().closeCategoryDefinitionsTable();
            // set annotations and codes and than call autoCreateCategories
            Category[] oldCategory = catmgr.getCategoryDefinitions().getCategories();
            // After an import-based extension, both the annotation and the code are copied from
            // old categories, matching ids case-insensitively. Otherwise only annotations are
            // carried over, by exact id.
            if (extendFromImport)
                // get old annotations and codes
                setAnnotationsAndCodes(sortedArray, oldCategory);
            else
                // check annotations
                checkAnnotations(sortedArray, oldCategory);
            // The empty string is passed as the second argument to autoCreateCategories.
            CategoryEditHelper.autoCreateCategories(getSession().getActiveUndoManager(), "", catmgr, sortedArray, promptIfExists, false, overWriteAnnot, applicationID, "");
            ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().clearSelection();
            ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().collapseTree();
        } else {
            // The engine builds and extends the categories in its category store: the panel shows
            // what the store holds. Extend runs that extended nothing report so, and every other
            // run that leaves the store empty reports that nothing was found.
            catmgr.getCategories(1);
            if (process.getClassificationSettings() instanceof ExtendClassifierSpec) {
                if (catmgr.getCategoryDefinitions().getExtendedCategories().isEmpty())
                    JOptionPane.showMessageDialog(owner, UILocale.getLabel("NoCategoryExtemded_MSG"));
            } else if (catmgr.getNumCategories() == 0)
                JOptionPane.showMessageDialog(owner, UILocale.getLabel("NoCategoryFound_MSG"));
        }
    }

    /**
     * Set annotations - extended categories are left unchanged
     *
     * @param newCategoryDefinitions the new categories
     * @param oldCategoryDefinitions the old categories
     */
    private void checkAnnotations(Category[] newCategoryDefinitions, Category[] oldCategoryDefinitions) {
        // Extended categories keep their own annotation. Every other new category takes the
        // annotation of the old category with the same id, compared case-sensitively. A new
        // category with no match keeps what it had. If several old ids match, the last match wins.
        for (int i = 0; i < newCategoryDefinitions.length; i++) {
            if (!newCategoryDefinitions[i].isExtended()) {
                for (int j = 0; j < oldCategoryDefinitions.length; j++) {
                    if (newCategoryDefinitions[i].getId().equals(oldCategoryDefinitions[j].getId())) {
                        newCategoryDefinitions[i].setAnnotation(oldCategoryDefinitions[j].getAnnotation());
                    }
                }
            }
        }
    }

    /**
     * Set annotations and codes
     *
     * @param newCategoryDefinitions the new categories - set to thes categories old annotations and codes
     * @param oldCategoryDefinitions the old categories - get old annotations and codes
     */
    private void setAnnotationsAndCodes(Category[] newCategoryDefinitions, Category[] oldCategoryDefinitions) {
        for (int i = 0; i < newCategoryDefinitions.length; i++) {
            for (int j = 0; j < oldCategoryDefinitions.length; j++) {
                // Ids are compared ignoring case, so "Food" and "food" pair up. If more than one
                // old category matches, the last match in the array wins.
                if (newCategoryDefinitions[i].getId().equalsIgnoreCase(oldCategoryDefinitions[j].getId())) {
                    // get old annotation
                    newCategoryDefinitions[i].setAnnotation(oldCategoryDefinitions[j].getAnnotation());
                    // get old code
                    newCategoryDefinitions[i].setCode(oldCategoryDefinitions[j].getCode());
                }
            }
        }
    }
}
