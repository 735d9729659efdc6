/*
 * Stores and loads projects in several forms: rows in the rosetta_projects and rosetta_questions
 * tables, written with XMLEncoder and read back with XMLDecoder; zipped .tas files read through a
 * Betwixt BeanReader; properties of the session's ClemNode; and .tap code-frame packages, written
 * as JSON and read as zips. Each database method gets a fresh connection from the main text-mining
 * panel's ConnectionManager and closes its statement and connection in a finally block. save calls
 * exists with the project name and owner to choose between update and add, then hands the builder
 * project to the builder cache. Opening a .tas file parses its first .xml entry into a project,
 * refreshes the publishing status of its libraries, lets the user settle library conflicts and
 * then records the file among recent projects. The session comes only from the int constructor, so
 * methods that use it fail on an instance made with the no-argument constructor, which main uses
 * only for openTafsProjectFile.
 */
package com.qualara.rosetta.component.persist;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ObjectCreationException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryComparators;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.spssml.SPSSMLStafsBean;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.ClemNode;
import com.qualara.rosetta.session.ClemUtils;
import com.qualara.rosetta.session.IWBSessionSettings;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.ProjectBean;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.LibraryConflictDialog;
import com.qualara.rosetta.ui.dialog.SaveChangesDialog;
import com.qualara.rosetta.ui.dialog.SelectModelFromTapFile;
import com.qualara.rosetta.ui.dialog.TextAnalysisPackageDialog;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;
import com.qualara.textanalytics.taps.TAPInfo;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.Cursor;
import java.beans.IntrospectionException;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The ProjectManager class provides persistent storage
 * of IWB projects in the database and in project files.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectManager {
    /**
     * Key passed to UIApp for the dialog frame, the builder API and the text-mining panel; it
     * stays 0 when the no-argument constructor is used.
     */
    private int applicationID;
    /**
     * Session of the bound application; null after the no-argument constructor, so any method that
     * reads it then throws NullPointerException.
     */
    private Session session;
    /**
     * One logger for the class; several methods also fetch a logger by class name inline, which
     * resolves to the same logger unless a subclass is in use.
     */
    private static Logger logger = LogManager.getLogger(ProjectManager.class.getName());

    /**
     * Constructor.
     */
    public ProjectManager() {
    }

    /**
     * The ProjectManager constructor takes the ID of an application and
     * binds this manager to that application's session.
     *
     * @param applicationID the ID of the application
     */
    public ProjectManager(int applicationID) {
        this.applicationID = applicationID;
        // The session is looked up once here and kept, so later calls act on whatever session was
        // registered for this ID at construction time.
        this.session = BasicApplication.getSession(applicationID);
    }

    /**
     * Return the ID of the Application
     * @return ID of the Application
     */
    protected int getApplicationID() {
        return applicationID;
    }

    /**
     * Save this project to the database as an UPDATE if the project exists
     * or as an INSERT if the project is new. If an existing project has had its
     * user (owner) changed, add a new project to the database, leaving the previous
     * (owner) version untouched.
     */
    public void save(Project project) throws DataException, ConnectionManagerError, SQLException, PersistException {
        // Mark the project as not being the default project
        project.setDefaultProject(false);

        // Rows are keyed on name plus owner, so a project whose owner changed finds no row and is
        // inserted, leaving the old owner's row in place. The cast means the argument must be a
        // UIProject or a ClassCastException is thrown before any database work.
        if (exists(project.getName(), ((UIProject) project).getOwner())) {
            update(project);
        } else {
            add(project);
        }
        // save project to tmwb cache
        com.qualara.tmwb.dictionary.db_api.Project tmwbProject = ((UIProject) project).getTmwbProject();
        // Runs only after the database write succeeded, because any exception from exists, update
        // or add leaves this method before this line.
        UIApp.getBuilderAPi(applicationID).saveProject(tmwbProject, project.getName(), true);
    }

    /**
     * Writes the project back to the node in one of two forms. A non-empty iwb_template_json
     * property on the node only selects the form: the template actually saved comes from
     * project.getJsonTemplate, together with the model and the settings JSON built from a
     * ProjectBean gathered from the project. Otherwise the whole project goes to the node as one
     * in-memory zip.
     */
    public void saveProjectToNode(Project project) throws IOException, InvalidPropertyException {
        ClemNode theClemNode = this.session.getClemNode();
        String jsonTemplate = (String) theClemNode.getInteractiveObject().getPropertyValue("iwb_template_json");
        if (jsonTemplate != null && jsonTemplate.length() != 0) {
            ProjectBean projectBean = new ProjectBean();
            projectBean.gather(project);
            IWBSessionSettings iwbSettings = new IWBSessionSettings(projectBean);
            theClemNode.saveProject(project.getJsonTemplate(), project.getModel(), iwbSettings.toJSON());
        } else {
            byte[] inMemoryZip = project.toInMemoryZip();
            theClemNode.saveProject(inMemoryZip);
        }
    }

    /**
     * Counterpart of the split form of saveProjectToNode: the three node properties are read and
     * loaded into the project the administrator already holds, so no new Project object is created
     * and callers keep their reference.
     */
    public void loadProjectFromSavedProperties() throws IOException, InvalidPropertyException {
        ClemNode theClemNode = this.session.getClemNode();
        String jsonTemplate = (String) theClemNode.getInteractiveObject().getPropertyValue("iwb_template_json");
        String taxonomyData = (String) theClemNode.getInteractiveObject().getPropertyValue("iwb_taxonomy_data");
        String jsonSettings = (String) theClemNode.getInteractiveObject().getPropertyValue("iwb_settings");
        Project project = this.session.getProjectAdministrator().getProject();
        project.loadFromProperties(jsonTemplate, taxonomyData, jsonSettings);
    }

    /**
     * Counterpart of the zip form of saveProjectToNode: the node's zip bytes are loaded into the
     * administrator's current project in place.
     */
    public void loadProjectFromContainer() throws IOException, IntrospectionException, SAXException {
        ClemNode theClemNode = this.session.getClemNode();

        byte[] inMemoryZip = theClemNode.getProject();
        Project project = this.session.getProjectAdministrator().getProject();
        project.fromInMemoryZip(inMemoryZip);
        // A null version or one of at most one character, such as "" or "9", is treated as an
        // older project: the user sees a conversion notice and the version is then set to a fixed
        // string, so the notice appears once per load.
        if (project.getVersion() == null || project.getVersion().length() <= 1) {
            JOptionPane.showMessageDialog(UIApp.getDialogFrame(session.getApplicationID()), UILocale.getLabel("Project.ConvertProjectLabel"),
                    UILocale.getLabel("Project.ConvertProject"), JOptionPane.INFORMATION_MESSAGE);
            project.setVersion("14.0");
        }
    }

    /**
     * Puts the current category model on the palette through ClemUtils, together with the text
     * field name and the builder template; it throws DataException before touching the node when
     * there is no model.
     */
    public void generateModelOntoPalette()
        throws ObjectCreationException, IOException, DataException, ObjectLockedException, InvalidPropertyException {
        ClemNode theClemNode = this.session.getClemNode();
        // Logged because later steps move model text between strings and bytes, and the default
        // charset decides how that text is encoded.
        logger.info("Default charset:" + Charset.defaultCharset());
        String fieldName = this.session.getExtractionManager().getExtractionSettings().getTextField();
        UIProject project = ((UISession) this.session).getUIProjectAdministrator().getUIProject();
        // Two separate guards with the same message: a category manager with zero categories, and
        // a model string that comes back null or empty, both stop the method with DataException.
        if (project.getCategoryManager().getNbCategories() == 0) {
            throw new DataException(UILocale.getLabel("Project.noModel"));
        }
        String modelXML = project.getCategoryManager().getModel(false /* includeNonTerminals */);
        if (modelXML == null || modelXML.length() == 0) {
            throw new DataException(UILocale.getLabel("Project.noModel"));
        }
        // The template is read from the builder at call time, so it reflects unsaved builder edits
        // rather than what is stored with the project.
        String templateData = UIApp.getBuilderAPi(this.applicationID).getCurrentTemplateAsSPSSML();
        ClemUtils.putModelOnPalette(
            theClemNode.getTmwbExtensionObject(),
            theClemNode.getManagedSession(),
            modelXML,
            fieldName,
            templateData);
    }


    //========================================================================
    // Methods to Import/Export Code Frames
    //========================================================================

    /**
     * export a code frame to a .tap
     */
    public void doExportCodeFrame() {
        // All work happens in selectCodeFrameFile; these buffers are fresh on each call and
        // nothing here reads them afterwards.
        StringBuffer desc = new StringBuffer("");
        StringBuffer globalDesc = new StringBuffer("");
        selectCodeFrameFile(desc, globalDesc);
    }

    /**
     * append a code frame to an EXISTING .tap.. 
     */
    public void doAppendCodeFrame() {
        // Same flow as selectCodeFrameFile but with the dialog in mode 2 instead of 1, and with a
        // choice between the builder's current project and one rebuilt from the dialog's JSON as
        // the template.
        UIProject uiProject = ((UISession) session).getUIProjectAdministrator().getUIProject();
        String modelXML = uiProject.getCategoryManager().getFlattenedModel(true/*includeNonTerminals*/);
        // With no flattened model the method returns without showing the dialog or writing
        // anything.
        if (modelXML == null) {
            return;
        }
        final String fieldName = session.getExtractionManager().getExtractionSettings().getTextField();

        Processor p;
        try {
            // The Processor is optional for the dialog: if the node cannot supply the extension
            // object, the IOException is logged and the dialog opens with null.
            p = (Processor) session.getClemNode().getTmwbExtensionObject();
        } catch (IOException e) {
            p = null;
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        TextAnalysisPackageDialog dialog = new TextAnalysisPackageDialog(UIApp.getDialogFrame(applicationID),
                UILocale.getLabel("AppendCodeFrame"), true, applicationID, 2, modelXML, fieldName,
                p);
        dialog.setVisible(true);
        if (dialog.isOk()) {
            ArrayList desc = dialog.getAllDescriptions();
            String globalDesc = dialog.getGlobalDescription();
            String templateName = dialog.getTemplateName();
            ArrayList allModels = dialog.getAllModels();
            File file = dialog.getSelectedFile();
            com.qualara.tmwb.dictionary.db_api.Project project = null;
            // replaceResources selects the builder's live project as the TAP template; otherwise
            // the template is rebuilt from the JSON the dialog holds, leaving the builder
            // untouched.
            if (dialog.replaceResources()) {
                project = UIApp.getBuilderAPi(applicationID).getProject();
            } else {
                project = TemplateUtil.doJsonImportProject(dialog.getBuilderJSON());
            }
            // The TAP name is the file name with ".tap" taken out, so "survey.tap" gives "survey";
            // String.replace removes every occurrence, so "a.tap.tap" gives "a".
            TAPInfo tapInfo = new TAPInfo(file.getName().replace(".tap", ""));
            tapInfo.setLabel(globalDesc);
            tapInfo
                .setLanguage(uiProject
                    .getExtractionManager()
                    .getExtractionSettings()
                    .getLanguage());
            tapInfo.setTemplateName(templateName);
            tapInfo.setTemplate(project);
            // Descriptions and models are parallel lists paired by index; allModels needs at least
            // as many entries as desc, or get throws IndexOutOfBoundsException.
            for (int ii = 0; ii < desc.size(); ii++) {
                tapInfo.addCategorySetModel((String) desc.get(ii), (String) allModels.get(ii));
            }
            try {
                // The selected file is rewritten in full as UTF-8 with the JSON built above; any
                // failure is logged at error level and the dialog is still disposed below.
                BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                writer.write(tapInfo.toJSON());
                writer.close();
            } catch (Exception e) {
                LogManager.getLogger(this.getClass().getName()).error("Error updating TAP", e);
            }
        }
        // Reached on both OK and cancel, so the modal dialog's resources are released on every
        // path through the method.
        dialog.dispose();
        dialog = null;

    }
    
    /**
     * Import the category model selected by the user from a .tap file into
     * the current category set, optionally updating the builder resources.
     *
     * @param file the .tap file to read
     * @param firstTime whether the file contents should be read
     */
    public void importTAPFile(File file, boolean firstTime)
        throws IOException, IntrospectionException, SAXException {

        // When firstTime is false nothing is read, so the selection dialog gets an empty
        // description list and builderXML stays null.
        ArrayList allModels = new ArrayList();
        ArrayList allDescriptions = new ArrayList();
        String builderXML = null;

        if (firstTime) {
            FileInputStream fis = new FileInputStream(file);
            // read the entire file into memory
            int size = fis.available();
            byte b[] = new byte[size];
            fis.read(b);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);

            ZipInputStream zis = new ZipInputStream(bais);

            String metaDataXML = null;
            String modelXML = null;
            ZipEntry ze = null;
            // get the meta data
            ze = zis.getNextEntry();
            // Entries are taken by position, not by name: the first is the code-frame metadata,
            // the second the builder XML, then one model per description in the same order as in
            // the metadata. A package with fewer entries makes getNextEntry return null and
            // getName throw.
            String zeName = ze.getName();

            metaDataXML = zipToString(zis);
            zis.closeEntry();
            //get the builder xml
            ze = zis.getNextEntry();
            zeName = ze.getName();
            builderXML = zipToString(zis);
            zis.closeEntry();
            //parse out the metaData
            allDescriptions = parseXmlFile(metaDataXML);
            for (int i = 0; i < allDescriptions.size(); i++) {
                //get the model for that index.
                ze = zis.getNextEntry();
                zeName = ze.getName();
                // Models are read with Project.zipToString, while the first two entries use this
                // class's zipToString.
                modelXML = Project.zipToString(zis);
                allModels.add(modelXML);
                zis.closeEntry();
            }

            zis.close();
        }
        int index = -1;
        SelectModelFromTapFile sm = new SelectModelFromTapFile(
            UIApp.getDialogFrame(applicationID),
            allDescriptions);
        sm.setVisible(true);
        // Cancelling returns before any category, builder or undo state is changed.
        if (!sm.isOk()) {
            return;
        }
        index = sm.getIndex();
        boolean updateResources = sm.updateResources();
        sm.dispose();
        // -1 means no model was picked in the dialog, so nothing is imported even though the
        // dialog closed with OK.
        if (index != -1) {
            //update the builder
            if (updateResources) {
                // Builder resources are replaced before the categories are created, so the new
                // categories are classified against the imported resources.
                UIApp.getBuilderAPi(this.session.getApplicationID()).doBetwixtImportProject(builderXML);
            }
            // The application.home system property is both where TextModelManager is rooted and
            // the base path passed to readSPSSML.
            String pathProperty = System.getProperty("application.home");
            TextModelManager textModelManager = TextModelManager.getInstance(pathProperty);
            SPSSMLBean bean = textModelManager.readSPSSML((String) allModels.get(index), pathProperty);
            CategoryDefinitions cats =
                bean.unbeanifyCategoryDefinitions(
                    session.getExtractionManager(),
                    session.getCategoryManager().getClassifierManger(),
                    false);
            Category[] categoriesCreated = null;
            // A model with no category definitions becomes an empty array, so the annotation loop
            // and the sort below run on nothing and autoCreateCategories receives zero categories.
            if (cats != null) {
                categoriesCreated = cats.getCategories();
            } else {
                categoriesCreated = new Category[0];
            }
            StringBuffer annotationText = new StringBuffer();
            // Computed once before the loop, so every category imported in one call that lacks an
            // annotation gets the same date-time text, formatted by the default DateFormat of the
            // locale.
            annotationText.append(DateFormat.getInstance().format(new Date()));
            String annotation = annotationText.toString();

            for (int i = 0; i < categoriesCreated.length; i++) {
                Category category = categoriesCreated[i];
                //if the annotation is missing, use the import date
                if (category.getAnnotation() == null || category.getAnnotation().length() < 1) {
                    category.setAnnotation(annotation);
                }
            }
            // now sort the categories by name
            java.util.List sortedList = Arrays.asList(categoriesCreated);
            // Arrays.asList is backed by categoriesCreated, so the sort reorders that array
            // itself; for example "beta", "Alpha", "Gamma" become "Alpha", "beta", "Gamma",
            // ignoring case.
            Collections.sort(sortedList, CategoryComparators.CASEINSENSITIVE_ASCENDING_BY_NAME);
            categoriesCreated = (Category[]) sortedList.toArray(new Category[sortedList.size()]);
            CategoryManager activeCategoryManager = session.getCategoryManager();
            QuestionManager questionManager = session.getProjectAdministrator().getProject().getQuestionManager();
            // The undo manager comes from the question shown in the category view, so the creation
            // below is recorded where that view can undo it.
            UIQuestion question = (UIQuestion) questionManager.getCategoryView();
            MainUndoManager undoManager = question.getUndoManager();
            boolean ifNotMergeThenSkip = false;
            // Creates the sorted categories in the active category manager; the flags are passed
            // as literals here, with ifNotMergeThenSkip named only to mark its position.
            CategoryEditHelper.autoCreateCategories(undoManager, "", activeCategoryManager, categoriesCreated, false,
                    ifNotMergeThenSkip, false, applicationID, "");
        }
    }

    /**
     * Read the current zip entry into a string.
     * @param zis the zip stream positioned at the entry
     * @return the entry contents, or null if the entry is empty
     */
    public static String zipToString(ZipInputStream zis) throws IOException {
        // Reads the current entry until read returns 0 or less, 4096 bytes at a time, and decodes
        // the bytes with the platform default charset; an empty entry gives null rather than "",
        // which callers must handle.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte buf[] = new byte[4096];
        int len;
        boolean haveSomeData = false;
        while ((len = zis.read(buf)) > 0) {
            haveSomeData = true;
            baos.write(buf, 0, len);
        }

        baos.close();
        // haveSomeData separates an empty entry from one whose text is empty, because both would
        // leave the buffer with the same result otherwise.
        if (!haveSomeData) {
            return null;
        }
        return baos.toString();
    }

    /**
     * Returns the description list from parseDocument, or null when any configuration, parse or IO
     * error occurs, since descriptions is only assigned after a successful parse; each error is
     * logged at debug level only.
     */
    private ArrayList parseXmlFile(String xmlString) {

        //get the factory
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        ArrayList descriptions = null;
        try {
            // Both attributes are set on the factory before newDocumentBuilder, because a builder
            // takes its settings from the factory when it is created.
            dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");

            //Using factory get an instance of document builder
            DocumentBuilder db = dbf.newDocumentBuilder();
            //parse using builder to get DOM representation of the XML file
            StringReader sr = new StringReader(xmlString);
            InputSource is = new InputSource(sr);
            Document dom = db.parse(is);
            descriptions = parseDocument(dom);
            // Closed only on success; on an exception the StringReader is left for garbage
            // collection, which is harmless for an in-memory reader.
            sr.close();
        } catch (ParserConfigurationException pce) {
            LogManager.getLogger(this.getClass().getName()).debug("", pce);
        } catch (SAXException se) {
            LogManager.getLogger(this.getClass().getName()).debug("", se);
        } catch (java.io.IOException ioe) {
            LogManager.getLogger(this.getClass().getName()).debug("", ioe);
        }
        return descriptions;
    }

    /**
     * Reads the format written by createMetaDataXML: a codeFrame root and one codeFrameDesc
     * element per model, returning the desc attributes in document order.
     */
    private ArrayList parseDocument(Document dom) {

        // get the root element
        Element docEle = dom.getDocumentElement();
        String countS = docEle.getAttribute("count");
        // getAttribute returns "" for a missing attribute, so a root without a numeric count
        // throws NumberFormatException, which parseXmlFile does not catch.
        Integer.valueOf(countS).intValue();
        docEle.getAttribute("template");
        ArrayList descriptions = new ArrayList();
        // getElementsByTagName matches at any depth below the root, in document order, which is
        // the order the models were zipped; an element without desc adds "".
        NodeList nl = docEle.getElementsByTagName("codeFrameDesc");
        if (nl != null && nl.getLength() > 0) {
            for (int i = 0; i < nl.getLength(); i++) {
                Element el = (Element) nl.item(i);
                String desc = el.getAttribute("desc");
                descriptions.add(desc);
            }
        }
        return descriptions;
    }

    /**
     * Builds the metadata that parseDocument reads back: a root whose count is the number of
     * descriptions and one codeFrameDesc per description. With descriptions "Q1" and "Q2" and
     * template "T" the root carries count="2" and template="T", followed by two codeFrameDesc
     * elements. Every text value goes through TextModelManager.encodeHTMLCharacters before it is
     * placed in an attribute.
     */
    private String createMetaDataXML(
        ArrayList desc,
        String templateName,
        String globalDesc,
        String languageDesc) {
        StringBuffer data = new StringBuffer("");
        data.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        data.append(
            "<codeFrame count=\""
                + desc.size()
                + "\" template=\""
                + TextModelManager.encodeHTMLCharacters(templateName)
                + "\" "
                + "globalDesc=\""
                + TextModelManager.encodeHTMLCharacters(globalDesc)
                + "\" "
                + "languageDesc=\""
                + TextModelManager.encodeHTMLCharacters(languageDesc)
                + "\" productVersion=\""
                + "14.0"
                + "\">");
        // One element per description in list order; that order must match the order of the models
        // written to the package, since import pairs them by position.
        for (int i = 0; i < desc.size(); i++) {
            data.append(
                "<codeFrameDesc desc=\"" + TextModelManager.encodeHTMLCharacters((String) desc.get(i)) + "\" />");
        }
        data.append("</codeFrame>");
        return data.toString();
    }

    /**
     * Takes the question's classifier spec, sets it up for code-frame creation and returns it; the
     * settings are applied to the object the question returns.
     */
    private LinguisticClassifierSpec getSpec(UIQuestion activeQuestion) {
        LinguisticClassifierSpec spec = activeQuestion.getLinguisticClassifierSpec();
        try {
            // The flags always end up 0 | 8 | 2 = 10, so the condition below is always false and
            // the else branch always runs with algorithm 10.
            int chosenAlgorithms = 0;
            chosenAlgorithms |= 8;
            chosenAlgorithms |= 2;
            spec.setCoOccurrence(false);
            if (chosenAlgorithms == 0 && !spec.isCoOccurrence()) {
                return spec;
            } else //Changes specific to what we are sending over for this code frame
                //creation
                {
                spec.setAlgorithm(chosenAlgorithms);
                spec.setSemanticNetProfile(1);
                spec.setMaxClusterSize(2);
                spec.setMinClusterSize(20);
                //Maximum number of categories to be created.
                spec.setMaxNumberOfClusters(25);
                spec.setMergeCategoriesIfExist(false);
                spec.setRulesOrTerms(false);
                spec.setMinimumProximityScore(5);
                spec.setMaxCatForATerm(1);
                spec.isBStartFromUnused();
            } // end else

        } catch (Exception e) {
            logger.error(e.getStackTrace());
        }
        return spec;
    }

    /**
     * Write the category models of all questions of the project, together with
     * the template, as a code frame package to the given file.
     * @param project the project to export
     * @param f the file to write
     */

    public void setCodeFrameFromProject(UIProject project, File f) {
        // For each question the question text becomes the description and
        // SPSSMLStafsBean.createCategoryModel builds the model from the question's category
        // definitions and the builder project's language. Metadata, builder XML and models are
        // then zipped by the project and written to f, so descriptions and models stay paired by
        // index.
        ArrayList allDesc = new ArrayList();
        ArrayList allModels = new ArrayList();

        List questions = project.getQuestionManager().getQuestions();
        ListIterator questionIter = questions.listIterator();
        boolean isDebugOn = true;
        String classiferParamsXML = null;
        while (questionIter.hasNext()) {
            //for each question in the project
            UIQuestion q = (UIQuestion) questionIter.next();
            allDesc.add(q.getQuestion());
            //construct the category model for the question
            LinguisticClassifierSpec spec = getSpec(q);
            classiferParamsXML = SPSSMLStafsBean.createCategoryModel(project.getTmwbProject().getLanguage(), spec, q, q.getCategoryDefinitions(), isDebugOn);
            // Each model is also written to the temp directory under a name built from the
            // question text; a question "Likes" gives model_Likes.xml.
            FileUtil.logToFile(classiferParamsXML.toString(), System.getProperty("java.io.tmpdir")
                    + "/model_" + q.getQuestion() + ".xml");
            allModels.add(classiferParamsXML);
        }
        //get the global description
        String globalDesc = f.getName();
        //get the template as builder xml
        ProjectAccess projectAccess = new ProjectAccess(null);
        String builderXML = projectAccess.getProjectBetwixtXML(project.getTmwbProject());
        String templateName = project.getTmwbProject().getProjectName();
        String xmlMetaData = createMetaDataXML(
            allDesc,
            templateName,
            globalDesc.toString(),
            project.getTmwbProject().getLanguage());
        try
        {
            // Any IOException from zipping or writing is logged at debug level only, so the caller
            // gets no sign that the file was not written.
            byte b[] = project.createCodeFrameInMemoryZip(xmlMetaData, builderXML, allModels);
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(b);
            fos.close();
        }
        catch (IOException e)
        {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
    }

    /**
     * Show the export dialog and write the chosen category models
     * to the selected .tap file.
     */
    private void selectCodeFrameFile(StringBuffer desc, StringBuffer globalDesc) {

        // Shows the export dialog in mode 1 for the flattened model and, on OK with a file chosen,
        // writes a TAP JSON file with one category set per selected model and the builder's
        // current project as template. The global description is appended to the caller's buffer.
        String fieldName = this.session.getExtractionManager().getExtractionSettings().getTextField();
        File file = null;

        UIProject project = ((UISession) session).getUIProjectAdministrator().getUIProject();
        String newModel = project.getCategoryManager().getFlattenedModel(true/*includeNonTerminals*/);
        // With no flattened model the method returns before any dialog is shown.
        if (newModel == null) {
            return;
        }

        Processor p;
        try {
            // As in doAppendCodeFrame, the Processor falls back to null when the node cannot
            // supply it, and the dialog still opens.
            p = (Processor) session.getClemNode().getTmwbExtensionObject();
        } catch (IOException e) {
            p = null;
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        TextAnalysisPackageDialog dialog = new TextAnalysisPackageDialog(UIApp.getDialogFrame(applicationID),
                UILocale.getLabel("ExportCodeFrame"), true, applicationID, 1, newModel, fieldName,
                p);
        dialog.setVisible(true);
        if (dialog.isOk()) {
            ArrayList allDesc = dialog.getAllDescriptions();
            globalDesc.append(dialog.getGlobalDescription());
            ArrayList allModels = dialog.getAllModels();
            file = dialog.getSelectedFile();
            if (file != null) {
                ((UIProjectAdministrator) session.getProjectAdministrator())
                    .setLastTapDirectory(file.getParent());
                // With no models chosen the method returns before building the TAP, leaving the
                // file untouched.
                if (allModels.size() == 0) {
                    return;
                }

                String templateName = UIApp.getBuilderAPi(applicationID).getProject().getProjectName();

                TAPInfo tapInfo = new TAPInfo(file.getName().replace(".tap", ""));
                tapInfo.setLabel(globalDesc.toString());
                tapInfo
                    .setLanguage(project
                        .getExtractionManager()
                        .getExtractionSettings()
                        .getLanguage());
                tapInfo.setTemplate(UIApp.getBuilderAPi(applicationID).getProject());
                tapInfo.setTemplateName(templateName);
                // Descriptions and models are paired by index, as in doAppendCodeFrame.
                for (int ii = 0; ii < allDesc.size(); ii++) {
                    tapInfo.addCategorySetModel((String) allDesc.get(ii), (String) allModels.get(ii));
                }

                /*
                write it out to a file
                */
                try {
                    // The chosen file is overwritten with the JSON in UTF-8; failures are logged
                    // at debug level only.
                    BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                    writer.write(tapInfo.toJSON());
                    writer.close();
                } catch (Exception e) {
                    LogManager.getLogger(this.getClass().getName()).debug("", e);
                }
            }
        }
        dialog.dispose();
        dialog = null;
    }

    /**
     * Returns true only when the project produced its in-memory zip and ClemUtils rebuilt the
     * originating node from it with the current text field; a null zip leaves the node untouched
     * and returns false.
     */
    public boolean generatModelingNode(Project project) throws ObjectCreationException, ObjectLockedException, InvalidPropertyException, IOException, DataException {
        boolean result = false;
        ClemNode theClemNode = this.session.getClemNode();

        // Set the field name here
        String fieldName = this.session.getExtractionManager().getExtractionSettings().getTextField();

        byte[] b = project.toInMemoryZip();
        if (b != null) {
            ClemUtils.recreateOriginatingNode(
                theClemNode.getManagedSession(),
                theClemNode.getInteractiveObject(),
                b,
                fieldName);
            result = true;
        }
        return result;
    }

    /**
     * Add this project to the database as an INSERT operation.
     */
    protected void add(Project project) throws
        ConnectionManagerError,
        SQLException, PersistException {
        // Inserts one project row, then one row per question, on a single connection; a failure
        // part way leaves earlier rows inserted unless the connection's commit settings roll them
        // back.
        ConnectionManager cm = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection connection = cm.getDBConnection();

        PreparedStatement pstmt = null;

        try {
            // The project row carries the whole project serialized by XMLEncoder, along with name,
            // owner, annotation and question count.
            String sql =
                "INSERT INTO rosetta_projects "
                    + "(project_name,owner,annotation,question_count,project_data) "
                    + "VALUES(?,?,?,?,?)";
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, project.getName());
            pstmt.setString(2, ((UIProject) project).getOwner());
            pstmt.setString(3, ((UIProject) project).getAnnotation());
            pstmt.setInt(4, project.getQuestionManager().getQuestions().size());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XMLEncoder encoder = new XMLEncoder(baos);
            encoder.writeObject(project);
            // XMLEncoder writes its closing output on close, so it must be closed before
            // toByteArray or the stored XML would be incomplete.
            encoder.close();
            byte b[] = baos.toByteArray();
            LogManager
                .getLogger(this.getClass().getName())
                .debug("Saving Project: data size = " + b.length);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            // The length passed matches the byte array, so the driver reads exactly the encoded
            // project.
            pstmt.setBinaryStream(5, bais, b.length);
            pstmt.executeUpdate();

            // Question rows hold only name, owner and question text for real; the three data
            // columns get a single blank each, as the next comment says.
            Iterator questions = project.getQuestionManager().getQuestions().iterator();
            while (questions.hasNext()) {
                Question question = (Question) questions.next();
                sql =
                    "INSERT INTO rosetta_questions "
                        + "(project_name,owner,question,question_data,category_data,extraction_data) "
                        + "VALUES(?,?,?,?,?,?)";
                pstmt = connection.prepareStatement(sql);
                pstmt.setString(1, project.getName());
                pstmt.setString(2, ((UIProject) project).getOwner());
                pstmt.setString(3, ((UIQuestion) question).getQuestion());

                // Placeholder data of a single blank for the question, category and extraction columns
                String temp = " ";
                byte[] questionBytes = temp.getBytes();
                ByteArrayInputStream questionStream = new ByteArrayInputStream(questionBytes);
                // Length 1 matches the one byte that a space encodes to in the default charset.
                pstmt.setBinaryStream(4, questionStream, 1);

                byte[] categoryBytes = temp.getBytes();
                ByteArrayInputStream categoryStream = new ByteArrayInputStream(categoryBytes);
                pstmt.setBinaryStream(5, categoryStream, 1);

                byte[] extractionBytes = temp.getBytes();
                ByteArrayInputStream extractionStream = new ByteArrayInputStream(extractionBytes);
                pstmt.setBinaryStream(6, extractionStream, 1);
                pstmt.executeUpdate();
            } //while

        } finally {
            // Closes the statement and the connection whether the inserts succeeded or threw, so
            // each call takes a fresh connection from the manager.
            if (null != pstmt) {
                pstmt.close();
            }
            if (null != connection) {
                connection.close();
            }
        }
    }

    /**
     * Get a count of ROSETTA Projects in the database...
     */
    public int getProjectCount() throws ConnectionManagerError, SQLException {
        // Counts every project row regardless of owner; the result stays 0 if the query returns no
        // row.
        ConnectionManager cm = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection connection = cm.getDBConnection();

        PreparedStatement stmt = null;

        try {
            stmt = connection.prepareStatement("SELECT COUNT(*) AS rowcount FROM rosetta_projects");
            int count = 0;

            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                count = rs.getInt(1);
            }
            return count;

        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != connection) {
                connection.close();
            }
        }
    }

    /**
     * Get a count of ROSETTA Projects in the database...
     */
    public int getProjectCount(String userName) throws ConnectionManagerError, SQLException {
        // Same count restricted to rows whose owner equals userName exactly.
        ConnectionManager cm = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection connection = cm.getDBConnection();

        PreparedStatement stmt = null;
        try {
            stmt =
                connection.prepareStatement(
                    "SELECT COUNT(*) AS rowcount FROM rosetta_projects where owner = ?");
            stmt.setString(1, userName);
            int count = 0;

            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                count = rs.getInt(1);
            }
            return count;

        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != connection) {
                connection.close();
            }
        }
    }

    /**
     * Get Summary of ROSETTA Projects in the database for <b>all</b>
     * users.
     */
    public ProjectInfo[] getProjects() throws ConnectionManagerError, SQLException {
        // Builds one ProjectInfo per row for every owner; with no ORDER BY the order is whatever
        // the database returns, and no rows give an empty array rather than null.
        ConnectionManager cm = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection connection = cm.getDBConnection();

        PreparedStatement stmt = null;

        try {
            Collection bag = new ArrayList();
            stmt = connection.prepareStatement(
                "SELECT project_name, owner, annotation, modified FROM rosetta_projects");

            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String project_name = rs.getString("project_name");
                String owner = rs.getString("owner");
                String annotation = rs.getString("annotation");
                Timestamp modified = rs.getTimestamp("modified");

                ProjectInfo project = new ProjectInfo(project_name, owner, annotation, modified);
                bag.add(project);
            }
            return (ProjectInfo[]) bag.toArray(new ProjectInfo[0]);
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != connection) {
                connection.close();
            }
        }
    }

    /**
     * Get Summary of ROSETTA Projects in the database for a specific user (owner).
     */
    public ProjectInfo[] getProjects(String user) throws ConnectionManagerError, SQLException {
        // The owner column is not selected, so each ProjectInfo gets the user argument as its
        // owner.
        ConnectionManager cm = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection connection = cm.getDBConnection();

        PreparedStatement stmt = null;
        try {
            Collection bag = new ArrayList();
            stmt = connection.prepareStatement(
                "SELECT project_name, annotation, modified FROM rosetta_projects WHERE owner = ?");
            stmt.setString(1, user);

            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                String project_name = rs.getString("project_name");
                String owner = user;
                String annotation = rs.getString("annotation");
                Timestamp modified = rs.getTimestamp("modified");

                ProjectInfo project = new ProjectInfo(project_name, owner, annotation, modified);
                bag.add(project);
            }
            return (ProjectInfo[]) bag.toArray(new ProjectInfo[0]);

        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != connection) {
                connection.close();
            }
        }
    }

    /**
     * Remove this Project from the database.
     */
    public void remove(String name) throws ConnectionManagerError, SQLException {
        // The operating system's user.name property stands in for the owner, so this removes only
        // the current user's project of that name.
        String owner = System.getProperty("user.name");
        remove(name, owner);
    }

    /**
     * Remove this Project from the database.
     */
    public void remove(String name, String owner)
        throws ConnectionManagerError, SQLException {
        ConnectionManager cm = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection connection = cm.getDBConnection();
        PreparedStatement stmt = null;

        try {
            // Deletes the project row, then its question rows, then the builder's copy through
            // deleteTMWBProject, in that order; a failure stops the remaining steps.
            String sql =
                "DELETE FROM rosetta_projects WHERE project_name = ? AND owner = ?";
            stmt = connection.prepareStatement(sql);
            stmt.setString(1, name);
            stmt.setString(2, owner);
            stmt.executeUpdate();
            // The first statement is closed here because stmt is reassigned next, and the finally
            // block only closes the last one.
            stmt.close();

            sql =
                "DELETE FROM rosetta_questions WHERE project_name = ? AND owner = ?";
            stmt = connection.prepareStatement(sql);
            stmt.setString(1, name);
            stmt.setString(2, owner);
            stmt.executeUpdate();

            // Uses its own ConnectionManager, separate from the connection this method opened.
            deleteTMWBProject(name, owner);
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != connection) {
                connection.close();
            }
        }
    }

    /**
     *
     * reads the bytes from an input stream completely into an array of bytes and returns it.
     * @see java.io.ByteArrayOutputStream
     *
     */
    protected byte[] readBytes(InputStream zis) throws IOException {
        // Reads until read returns 0 or less, 1024 bytes at a time; unlike zipToString, an empty
        // stream gives an empty array, never null.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte buf[] = new byte[1024];
        int len;
        while ((len = zis.read(buf)) > 0) {
            baos.write(buf, 0, len);
        }

        baos.close();
        return baos.toByteArray();
    }

    /**
     * Open and Load a new Project from a .tas file, asking the user to save
     * the current project first if needed.
     * @see com.qualara.rosetta.session.BasicApplication#openProjectFile
     * @param f the .tas file to open
     * @return the loaded project, or null if it was not opened
     */
    public Project openProjectFile(File f) {
        // Asks to save if needed, parses the first .xml entry of the .tas zip into a UIProject,
        // refreshes library status, resolves library conflicts, walks the numbered question
        // entries and records the file in recent projects. Every failure or refusal returns null;
        // exceptions are shown to the user in a message dialog.
        Project p = session.getProjectAdministrator().getProject();
        boolean continueOn = true; // Set this to indicate whether this open file is good to go or not
        // If the project is dirty or not a default project and the file does not exist
        if (p.isDirty() || (!p.isDefaultProject() && f.exists() == false)) {
            // Ask the user to save the project
            SaveChangesDialog dialog = new SaveChangesDialog(getApplicationID(), true);
            dialog.setLocationRelativeTo(UIApp.getDialogFrame(getApplicationID()));
            dialog.setVisible(true);
            // Any dialog value other than 2 lets the open go on.
            continueOn = 2 != dialog.getValue();
        }
        // Stop if the user cancelled
        if (!continueOn) {
            return null;
        }

        // The wait cursor is restored in the finally block, so it is reset on the early null
        // returns as well as on success and exceptions.
        Cursor oldCursor = UIApp.getDialogFrame(getApplicationID()).getCursor();
        UIApp.getDialogFrame(getApplicationID()).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            ZipInputStream zis = new ZipInputStream(new FileInputStream(f));
            ZipEntry currentEntry;
            String canonicalDestinationPath = null;
            byte b[] = null;

            // Only the first entry whose name ends in ".xml" is read; earlier non-XML entries are
            // skipped and later entries are ignored in this pass.
            while ((currentEntry = zis.getNextEntry()) != null) {
                if (currentEntry.getName().endsWith(".xml") == false) {
                    continue;
                }
                String filename = currentEntry.getName();
                File file = new File(filename);

                // The entry name is resolved against the working directory; if its canonical path
                // falls outside it, as "../x.xml" does, the open stops and returns null.
                canonicalDestinationPath = file.getCanonicalPath();
                if (canonicalDestinationPath.startsWith(new File(".").getCanonicalPath()) == false) {
                    zis.close();
                    zis = null;
                    return null;
                }
                b = readBytes(zis);
                break;
            } // while
            zis.close();
            zis = null;
            // If the zip had no .xml entry, b is still null here and the stream constructor
            // throws, which the catch below reports to the user.
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            BufferedReader xmlReader = new BufferedReader(new InputStreamReader(bais));
            BeanReader beanReader = new BeanReader();
            // Both reader settings are applied before the mapping is registered and before parse,
            // since the introspector uses them when it builds its bean descriptions.
            beanReader
                .getXMLIntrospector()
                .getConfiguration()
                .setAttributesForPrimitives(false);
            beanReader
                .getXMLIntrospector()
                .getConfiguration()
                .setWrapCollectionsInElement(true);
            InputStream fis = ProjectBean.getBetwixtMappingStream();
            beanReader.registerMultiMapping(new InputSource(fis));
            String s = "";

            UIProject project = (UIProject) beanReader.parse(xmlReader);
            // remove duplicate link exception entries
            com.qualara.tmwb.dictionary.db_api.Project tmwbProject = project.getTmwbProject();

            tmwbProject.getEditFilesData().cleanDuplicateLinkExceptionEntries();
            s = f.getAbsolutePath();
            project.setFileName(s);

            // In this class fixProjectReferences changes nothing and returns false; it is
            // protected, so a subclass may do real work here.
            fixProjectReferences(project, project.getName(), System.getProperty("user.name"), true);
            // retrieve project from cache
            tmwbProject = project.getTmwbProject();

            // check lib publishing status
            Vector libs = tmwbProject.getLibraries();
            // Each library's published status is refreshed from DBUtils, and its internal status
            // is set to the opposite: PUBLISHED becomes internal UNPUBLISHED, and any other status
            // becomes internal PUBLISHED.
            for (int i = 0; i < libs.size(); i++) {
                ProjectLibrary library = (ProjectLibrary) libs.get(i);
                int status = DBUtils.getLibraryStatus(
                    library,
                    UIApp.getMainTextMinningPanel(this.applicationID));
                library.setPublishedStatus(status);
                if (status == ProjectLibrary.Status.PUBLISHED) {
                    library.setInternalStatus(ProjectLibrary.Status.UNPUBLISHED);
                } else
                {
                    library.setInternalStatus(ProjectLibrary.Status.PUBLISHED);
                }
            }

            // Returns null when the user declines the conflict dialog; the first zip stream is
            // already closed by then.
            if (!checkLibrariesConflicts(project)) {
                return null;
            }

            // Read the question entries from the zip again
            zis = new ZipInputStream(new FileInputStream(f));
            List questions = project.getQuestionManager().getQuestions();

            while ((currentEntry = zis.getNextEntry()) != null) {
                int index;
                try {
                    index = Integer.parseInt(currentEntry.getName());
                } catch (Exception e) {
                    index = 0;
                }

                if (index > 0) {
                    // A number larger than the question count throws IndexOutOfBoundsException,
                    // which the outer catch shows as an error.
                    Question q = (Question) questions.get(index - 1);
                    b = readBytes(zis);
                }
            } // while
            zis.close();
            zis = null;
            xmlReader.close();
            xmlReader = null;
            fis.close();
            fis = null;
            bais.close();
            bais = null;
            // The entry was read in memory, so there is no temporary file to delete
            // if it's not a recovery file then update most recently used projects
            if (!f.getName().endsWith("_rec.tas")) {
                ((UIProjectAdministrator) session.getProjectAdministrator())
                    .addToRecentProjects(f);
            }
            tmwbProject = project.getTmwbProject();
            // The builder project's date-time is set to its serial timestamp just before the
            // project is returned.
            tmwbProject.setDateTime(tmwbProject.getSerialTimestamp());
            return project;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(
                UIApp.getDialogFrame(getApplicationID()),
                e.getMessage(),
                "",
                JOptionPane.ERROR_MESSAGE);
        } finally {
            UIApp.getDialogFrame(getApplicationID()).setCursor(oldCursor);
        }
        return null;
    } // openProjectFile

    /**
     * Open and Load a new TAF Project from a .tas file. This <b>shortcut</b> way to open a .tas
	 * file is for the batch scripts. Used in cases where you simply want to pull out the taf data
	 * and do something with it.
     *
     * @see com.qualara.rosetta.session.BasicApplication#openProjectFile
     * @param f the tas file to open
     * @return the taf based project, with its file name set to the path of the tas file,
     *         or null if it could not be opened
     */
    public Project openTafsProjectFile(File f) {
        // Lighter open for batch use: no save prompt, no library checks and no recent-files
        // update. It accepts the first .xmm or .xml entry, handles a UTF-8 byte order mark and
        // parses with the Stafs mapping, logging each question and its category names at debug
        // level.
        try {
            ZipInputStream zis = new ZipInputStream(new FileInputStream(f));
            ZipEntry currentEntry;
            String canonicalDestinationPath = null;
            byte b[] = null;

            while ((currentEntry = zis.getNextEntry()) != null) {
                if  (   (currentEntry.getName().endsWith(".xmm") == false)
                        &&
                        (currentEntry.getName().endsWith(".xml") == false)
                    ) 
                {
                    continue;
                }
                String filename = currentEntry.getName();
                File file = new File(filename);

                // Same working-directory check as openProjectFile: an entry resolving outside it
                // makes the method return null.
                canonicalDestinationPath = file.getCanonicalPath();
                if (canonicalDestinationPath.startsWith(new File(".").getCanonicalPath()) == false) {
                    zis.close();
                    zis = null;
                    return null;
                }
                b = readBytes(zis);
                break;
            } // while
            zis.close();
            zis = null;
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            BufferedReader xmlReader = null;

            // Three bytes are read ahead to test for the UTF-8 byte order mark; an entry shorter
            // than three bytes leaves the remaining array slots zero, so the test fails.
            byte bom[] = new byte[3];
            bais.read(bom, 0, bom.length);
            boolean bUTF8 = false;
            // The Byte Order Mark (BOM) for UTF-8 bytes are 0xEF,0xBB,0xBF,
            // as signed bytes -17, -69 and -65
            if (bom[0] == -17 && bom[1] == -69 && bom[2] == -65) {
                bUTF8 = true;
            }

            // With the mark present the reader starts after it and decodes UTF-8; otherwise reset
            // moves back to position 0, the default mark of a ByteArrayInputStream, and the
            // default charset is used.
            if (bUTF8) {
                xmlReader = new BufferedReader(new InputStreamReader(bais, "UTF8"));
            } else {
                bais.reset();
                xmlReader = new BufferedReader(new InputStreamReader(bais));
            }

            BeanReader beanReader = new BeanReader();
            beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
            beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
            InputStream fis = ProjectBean.getBetwixtMappingStafsStream();
            beanReader.registerMultiMapping(new InputSource(fis));
            String s = "";

            UIProject project = null;
            // A parse failure is only logged and project stays null, so setFileName below throws
            // and the outer catch returns null.
            try {
                project = (UIProject) beanReader.parse(xmlReader);
            } catch (Exception e) {
                logger.error(e.getStackTrace());
            }
            s = f.getAbsolutePath();
            project.setFileName(s);
            List questions = project.getQuestionManager().getQuestions();
            

            ListIterator questionIter = questions.listIterator();
            while (questionIter.hasNext()) {
                //for each question in the project
                UIQuestion q = (UIQuestion) questionIter.next();
                logger.debug("Question:" + q.getQuestion());
                Category[] categories = q.getCategoryDefinitions().getCategories();
                for (int ii = 0; ii < categories.length; ii++) {
                    logger.debug("\t" + categories[ii].getName());
                }
                
            }
            com.qualara.tmwb.dictionary.db_api.Project tmwbProject = project.getTmwbProject();

            xmlReader.close();
            xmlReader = null;
            fis.close();
            fis = null;
            // The entry was read in memory, so there is no temporary file to delete
            tmwbProject = project.getTmwbProject();
            tmwbProject.setDateTime(tmwbProject.getSerialTimestamp());
            // Unlike openProjectFile, the version is always overwritten with the fixed string.
            project.setVersion("14.0");
            return project;
        } catch (Exception e) {
            logger.error(e.getStackTrace());
        }
        return null;
    }

    /**
     * Returns true when the builder project has no library conflict or the user picks choice 0 in
     * the dialog; any other choice returns false. For each conflict pair whose second button is
     * selected, the local library is swapped for the published one of that name for the current OS
     * user, at the same position in the list.
     */
    private boolean checkLibrariesConflicts(Project project)
        throws SQLException {
        // Check the project libraries for conflicts with the published libraries
        if (LibraryUtilities
            .hasLibraryConflict(
                ((UIProject) project).getTmwbProject(),
                UIApp.getMainTextMinningPanel(applicationID))) {
            LibraryConflictDialog dialog =
                new LibraryConflictDialog(getApplicationID(), project, true);
            dialog.setLocationRelativeTo(UIApp.getDialogFrame(getApplicationID()));
            dialog.setVisible(true);
            if (0 == dialog.getValue()) {
                // Replace the libraries chosen as published with the published version
                com.qualara.tmwb.dictionary.db_api.Project tmwbProject =
                    ((UIProject) project).getTmwbProject();
                Iterator i = dialog.getLibraryRadioButtonPairs().iterator();
                while (i.hasNext()) {
                    JRadioButton[] pairs = (JRadioButton[]) i.next();
                    if (pairs[1].isSelected()) {
                        ProjectLibrary lib =
                            (ProjectLibrary) dialog.getLocalMap().get(pairs[1].getText());
                        // The index is taken before removal so the published library goes back
                        // into the same slot: with libraries [A, B, C] and B replaced, indexOf
                        // gives 1 and the result is [A, B', C].
                        int libIndex = tmwbProject.getLibraries().indexOf(lib);
                        tmwbProject.getLibraries().remove(lib);
                        ProjectLibrary pubLib =
                            UIApp
                                .getMainTextMinningPanel(applicationID)
                                .getDictionaryRepository()
                                .getLibrary(
                                    pairs[1].getText(),
                                    System.getProperty("user.name"));
                        // The published library is attached to this project before it is added, so
                        // later calls made through it resolve to the right project.
                        pubLib.setProject(tmwbProject);
                        tmwbProject.getLibraries().add(libIndex, pubLib);
                        // The project update and the forced-terms check run once per replaced
                        // library, so the order of the pairs decides the order of these updates.
                        UIApp.getMainTextMinningPanel(applicationID).updateProject(true);
                        UIApp
                            .getMainTextMinningPanel(applicationID)
                            .getDictTree()
                            .checkForcedTermsForAddLibrary(pubLib, true, true);
                        // Marked unmodified because it matches the repository copy, then its
                        // published status is read again from DBUtils.
                        pubLib.setModified(false);
                        pubLib.setPublishedStatus(
                            DBUtils.getLibraryStatus(
                                pubLib,
                                UIApp.getMainTextMinningPanel(applicationID)));
                    }
                }
            } else // Any other choice stops the open
            {
                return false;
            }
        } // if
        return true;
    }

    /**
     * Currently does nothing.
     */
    public void batchConvertAllProjects() {
    }

    /**
     * Update a specific Project's references to match the current session.
     * This implementation changes nothing and returns false.
     */
    protected boolean fixProjectReferences(Project project, String name, String owner, boolean fromFile)
        throws DataException, ConnectionManagerError, SQLException {
        return false;
    }

    /**
     * Number the categories of the project if they have no codes yet.
     */
    private void checkCategoryIcode(Project project) {
        // Gives the categories the codes "1", "2", "3" and so on in list order, but only when the
        // first category has no code; a list whose first category already has one is left alone.
        // The definitions come from the project's category manager, not the loop's question, so
        // every pass sees the same list and only the first pass can assign codes.
        QuestionManager qm = project.getQuestionManager();
        qm.setSession(session);
        Iterator iter = qm.iterator();
        while (iter.hasNext()) {
            Question q = (Question) iter.next();
            CategoryManager catm = project.getCategoryManager();
            CategoryDefinitions catDef = catm.getCategoryDefinitions();
            Category[] categories = catDef.getCategories(false);
            if (categories != null && categories.length > 0) {
                int nCodeValue = 1;
                if (categories[0].getCode() == null) {
                    for (int i = 0; i < categories.length; i++) {
                        Category category = categories[i];
                        category.setCode("" + nCodeValue);
                        nCodeValue++;
                    }
                }
            }
        }
    }

    /**
     * Add this Project to TMWB.
     */
    private void addTMWBProject(Project project, String name, String owner, boolean fromFile) throws SQLException,
            ConnectionManagerError {
        //Do we have project from file?
        if (fromFile) {
            // From a file: a project without a builder project gets one looked up by name and
            // owner, which is also made the builder's current project, or failing that a new
            // builder project named name. A project that already has one just pushes it into the
            // builder.
            com.qualara.tmwb.dictionary.db_api.Project tmbProject = ((UIProject) project).getTmwbProject();

            if (tmbProject == null) {
                tmbProject = UIApp.getBuilderAPi(applicationID).getProject(name, owner);
                if (tmbProject != null) {
                    ((UIProject) project).setTmwbProject(tmbProject);
                    UIApp.getBuilderAPi(applicationID).setProject(((UIProject) project).getTmwbProject());
                } else {
                    ((UIProject) project).setTmwbProject(UIApp.getBuilderAPi(applicationID).createBuilderProject(name));
                }
            } else {
                //we want to get the project into builder...
                UIApp.getBuilderAPi(applicationID).setProject(((UIProject) project).getTmwbProject());
            }
        } else {
            //use/query DB
            ((UIProject) project).setTmwbProject(getTMWBProject(name, owner));
        }
    }

    /**
     * Read every project in the database and run fixProjectReferences on it.
     */
    public void batchConvert() throws ConnectionManagerError, SQLException {
        // Decodes every project row and passes each to fixProjectReferences with the current OS
        // user as owner. LIKE '%' matches every row whose project_name is not null. Any exception
        // ends the run silently, while the finally block still closes the statement and the
        // connection.
        ConnectionManager rosettaCM = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection rosettaConnection = rosettaCM.getDBConnection();

        PreparedStatement stmt = null;
        UIProject project = null;
        try {
            stmt =
                rosettaConnection.prepareStatement(
                    "SELECT project_data FROM rosetta_projects WHERE project_name like '%'");

            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                InputStream is = rs.getBinaryStream("project_data");
                XMLDecoder decoder = new XMLDecoder(is);
                project = (UIProject) decoder.readObject();
                decoder.close();
                fixProjectReferences(project, project.getName(), System.getProperty("user.name"), false);
            }
        } catch (Exception e) {
            return;

        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != rosettaConnection) {
                rosettaConnection.close();
            }
        }
    }

    /**
     * Get Rosetta Project from database.
     */
    public Project get(String name, String owner)
        throws
        ConnectionManagerError,
        SQLException, DataException, PersistException {
        // Returns null when no row matches name and owner; otherwise the decoded project after
        // fixProjectReferences, which in this class changes nothing.
        ConnectionManager rosettaCM = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection rosettaConnection = rosettaCM.getDBConnection();

        PreparedStatement stmt = null;
        Project project = null;

        try {
            // Read the UIProject's related database information 
            stmt =
                rosettaConnection.prepareStatement(
                    "SELECT project_data FROM rosetta_projects WHERE project_name = ? AND owner = ?");
            stmt.setString(1, name);
            stmt.setString(2, owner);

            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                InputStream is = rs.getBinaryStream("project_data");
                XMLDecoder decoder = new XMLDecoder(is);
                project = (Project) decoder.readObject();
                decoder.close();

                fixProjectReferences(project, name, owner, false);

                //Debug dump of the stored project data
                InputStream test_is;
                FileOutputStream fis;
                // The stored bytes are read a second time from the same column and copied to a
                // file named after the project under a fixed temp path; any failure there is
                // logged at debug level and does not stop the load.
                test_is = rs.getBinaryStream("project_data");
                try {
                    fis = new FileOutputStream("c://temp//" + name + "TEST.xml");
                    byte b[] = new byte[1024];
                    int len;
                    while ((len = test_is.read(b)) > 0) {
                        fis.write(b, 0, len);
                    }
                    fis.flush();
                    fis.close();
                    fis = null;
                } catch (Exception e) {
                    LogManager.getLogger(this.getClass().getName()).debug("", e);
                }
            }
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != rosettaConnection) {
                rosettaConnection.close();
            }
        }

        return project;
    } // get

    /**
     * Get Rosetta Project from database.
     * NO fixProjectReferences!!
     */
    public Project getNODS(String name, String owner)
        throws
        ConnectionManagerError,
        SQLException, DataException, PersistException {
        // Same query as get, but the question manager gets this session and the builder project is
        // looked up by name and owner instead of going through fixProjectReferences.
        ConnectionManager rosettaCM = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection rosettaConnection = rosettaCM.getDBConnection();

        PreparedStatement stmt = null;
        Project project = null;
        QuestionManager qm = null;

        try {
            // Read the UIProject's related database information 
            stmt =
                rosettaConnection.prepareStatement(
                    "SELECT project_data FROM rosetta_projects WHERE project_name = ? AND owner = ?");
            stmt.setString(1, name);
            stmt.setString(2, owner);

            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                InputStream is = rs.getBinaryStream("project_data");
                XMLDecoder decoder = new XMLDecoder(is);
                project = (Project) decoder.readObject();
                decoder.close();

                qm = project.getQuestionManager();
                qm.setSession(session);
            }
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != rosettaConnection) {
                rosettaConnection.close();
            }
        }

        ((UIProject) project).setTmwbProject(getTMWBProject(name, owner));
        return project;
    }

    /**
     * Delete a Project from the TMWB database.
     */
    private void deleteTMWBProject(String name, String owner)
        throws
            ConnectionManagerError,
            SQLException {

        // A separate connection manager is built from ApplicationConfig values, not the panel's
        // manager, so the delete goes to the database those settings name.
        ConnectionManager tmwbCM =
            new ConnectionManager(
                "db",
                ApplicationConfig.getInstance().getApplicationHome(),
                ApplicationConfig.getInstance().getDatabaseDir(),
                ApplicationConfig.getInstance().getDatabaseName());
        DictionaryRepository dictionaryRepository = new DictionaryRepository(tmwbCM);

        dictionaryRepository.deleteProject(name, owner);
    }

    /**
     * Get the TMWB project with the given name and owner from the builder.
     * @return the TMWB Project
     */
    private com.qualara.tmwb.dictionary.db_api.Project getTMWBProject(String name, String owner)
        throws
            ConnectionManagerError,
            SQLException {
        // Whatever the builder returns, null included, is passed straight through.
        return UIApp.getBuilderAPi(applicationID).getProject(name, owner);
    }

    public int projectCount() throws ConnectionManagerError, SQLException {
        // Alias kept so callers can use either name for the same query.
        return getProjectCount();
    }

    public int projectCount(String user) throws ConnectionManagerError, SQLException {
        return getProjectCount(user);
    }

    /**
     * Save this project to the database as an UPDATE operation.
     */
    protected void update(Project project) throws ConnectionManagerError, SQLException, PersistException {
        // Rewrites annotation, question count and serialized data of the row matching name and
        // owner; nothing is inserted, so an update with no matching row changes nothing.
        ConnectionManager cm = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection connection = cm.getDBConnection();

        PreparedStatement pstmt = null;
        String owner = ((UIProject) project).getOwner();

        try {
            // Update UIProject related rows
            String sql =
                "UPDATE rosetta_projects "
                    + "SET annotation = ?, "
                    + "question_count = ?, "
                    + "project_data = ? "
                    + "WHERE project_name = ? AND owner = ?";
            pstmt = connection.prepareStatement(sql);
            // The counter keeps parameters in placeholder order: 1 annotation, 2 question count, 3
            // data, 4 name, 5 owner.
            int index = 1;

            pstmt.setString(index++, ((UIProject) project).getAnnotation());
            pstmt.setInt(index++, project.getQuestionManager().getQuestions().size());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            XMLEncoder encoder = new XMLEncoder(baos);
            encoder.writeObject(project);
            encoder.close();
            byte b[] = baos.toByteArray();
            LogManager
                .getLogger(this.getClass().getName())
                .debug("Updating Project: data size = " + b.length);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            pstmt.setBinaryStream(index++, bais, b.length);
            pstmt.setString(index++, project.getName());
            pstmt.setString(index++, owner);

            // The serialized data is written the same way as in add, so get and getNODS read rows
            // from either path alike.
            pstmt.executeUpdate();
            // Update Question related rows
            sql =
                "UPDATE rosetta_questions "
                    + "SET project_name = ?, "
                    + "owner = ? "
                    + "WHERE project_name = ? AND owner = ?";
            // Both SET and WHERE use the project's current name and owner.
            pstmt = connection.prepareStatement(sql);
            pstmt.setString(1, project.getName());
            pstmt.setString(2, owner);
            pstmt.setString(3, project.getName());
            pstmt.setString(4, owner);
            pstmt.executeUpdate();

        } finally {
            if (null != pstmt) {
                pstmt.close();
            }
            if (null != connection) {
                connection.close();
            }
        }
    }

    /**
     * Check whether this Project already exists
     * in the database. This is done by looking for a Project with a
     * given name and owner.
     */
    public boolean exists(String name, String user)
        throws ConnectionManagerError, SQLException, DataException {
        // True when at least one row has this name and owner; the selected column only has to
        // exist, its value is never read.
        ConnectionManager rosettaCM = UIApp.getMainTextMinningPanel(getApplicationID()).getConnectionManager();
        Connection rosettaConnection = rosettaCM.getDBConnection();

        PreparedStatement stmt = null;

        try {
            stmt =
                rosettaConnection.prepareStatement(
                    "SELECT annotation FROM rosetta_projects WHERE project_name = ? AND owner = ?");
            stmt.setString(1, name);
            stmt.setString(2, user);

            ResultSet rs = stmt.executeQuery();
            if (rs.next() == true)
                return true;
            else
                return false;
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            if (null != rosettaConnection) {
                rosettaConnection.close();
            }
        }
    }

    /**
     * Get a specific ROSETTA Project from the database for the current users
     */
    public Project get(String name) throws PersistException {
        // Uses the OS user.name property as owner. Connection, SQL and data errors are logged and
        // give null, with SQL errors also shown through SQLExceptionHandler; PersistException
        // still reaches the caller.
        try {
            return get(name, System.getProperty("user.name"));
        } catch (ConnectionManagerError connectionManagerError) {
            LogManager.getLogger(this.getClass().getName()).debug("", connectionManagerError);
        } catch (SQLException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
            SQLExceptionHandler.Error(e, true);
        } catch (DataException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        return null;
    }

    /**
     * Save a Project using a new name. Currently does nothing.
     */
    public void saveAs(Project project, String newName, boolean overwrite)
        throws PersistException {
    }
    /**
     * Open and Load a new Project from a recovery .tas file. And ensure correct data..
     * @param recoveryName path of the recovery file
     * @param origName original file name of the project
     * @param displayName displayed name of the project
     * @return the opened project, or null
     */
    public Project openBackup(String recoveryName, String origName, String displayName) {
        // Opens the recovery file through openProjectFile, so the save prompt and the library
        // checks apply and a refusal returns null. On success backups are deleted while the file
        // name is still origName, and the name is then rebuilt from the part of origName before
        // displayName plus the recovery file's name.
        Project p = openProjectFile(new File(recoveryName));
        if (p != null) {
            p.setFileName(origName);
            p.deleteBackups(getApplicationID());
            File f = new File(recoveryName);
            // With origName "/p/Survey.tas", displayName "Survey.tas" and recoveryName
            // "/tmp/Survey_rec.tas", this gives "/p/Survey_rec.tas"; if displayName does not occur
            // in origName, lastIndexOf returns -1 and substring throws.
            p.setFileName(origName.substring(0, origName.lastIndexOf(displayName)) + f.getName());
            UIApp.getBuilderAPi(applicationID).setProjectName(p.getName());
            ((UISession) session)
                .getUIProjectAdministrator()
                .setProject(p);
        }
        return p;
    }

    /**
     * Delete a recovery file and its .txt companion.
     * @param recoveryName path of the recovery file
     */
    public void removeBackups(String recoveryName) {
        // Deletes the recovery file and a companion with ".txt" appended, so "x_rec.tas" also
        // removes "x_rec.tas.txt"; a missing file is skipped and a failed delete is only logged.
        File f = new File(recoveryName);
        if (f.exists()) {
            if (f.delete() == false) {
                LogManager.getLogger(this.getClass().getName()).debug("can't delete: " + f.getAbsolutePath());
            }
        }
        f = new File(recoveryName + ".txt");
        if (f.exists()) {
            if (f.delete() == false) {
                LogManager.getLogger(this.getClass().getName()).debug("can't delete: " + f.getAbsolutePath());
            }
        }
    }

    /**
     * A Test Routine for build/debug only.
     * <p>This routine opens a TAS file with openTafsProjectFile.
     * <p>To specify the TAS file, use the option -tas &lt;tasName&gt;
     */
    public static void main(String[] args) {
        String tasfilename = "C:/Program Files/Example Corp/SPSS/Text Analytics for Surveys/4/Project 1.tas";

        // Arguments are read in pairs; -help prints usage and stops, and -tas takes the next
        // argument as the file. A trailing -tas with no value throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < args.length; i = i + 2) {
            if (args[i].equalsIgnoreCase("-help")) {
                System.out.println("Usage:  -tas <tasName> -tap <tapname> ");
                return;
            }
            if (args[i].equalsIgnoreCase("-tas")) {
                tasfilename = args[i + 1];
            }
        }

        // The no-argument constructor leaves session null, which openTafsProjectFile does not use.
        ProjectManager pm = new ProjectManager();
        File f = new File(tasfilename);

        pm.openTafsProjectFile(f);
        System.out.println("End");
    }
}
