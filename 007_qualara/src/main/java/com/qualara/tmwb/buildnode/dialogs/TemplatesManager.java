/*
 * Manages linguistic templates kept in a project database: it lists the current user's non-shipped
 * templates, picks a default template name from the UI locale, imports template files into the
 * database and exports them to disk, and renders a template as XML through LMInputGenerator using
 * the fixed parameter block built by ExtractParams. Each database method opens its own
 * ConnectionManager from the application home, the database directory and the class-wide database
 * name. Building an instance already queries the database, because the defaultTemplateName field
 * is computed by an initializer. The default-template methods look that name up under the fixed
 * owner "(SPSS Install)".
 */
package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateProjectGetNameDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n" +
"\r\n" +
"Licensed Materials - Property of Example Corp\r\n" +
"\r\n" +
"Example Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n" +
"")
public class TemplatesManager {

	/**
	 * Read once when the class is loaded, so a database name changed in ApplicationConfig
	 * afterwards is not seen by any instance.
	 */
	private static String databaseName = ApplicationConfig.getInstance().getDatabaseName();

	private static String BASIC_RESOURCES_PREFIX = "Basic Resources";
	private static String JAPANESE_RESOURCE_PREFIX = "Opinions (Japanese)";

	private static String PREFERRED_TEMPLATE_LANGUAGE_ENGLISH = "English";
	private static String PREFERRED_TEMPLATE_LANGUAGE_JAPANESE = "Japanese";

	/**
	 * Returns null when the database holds no templates at all, but returns an empty array when
	 * templates exist and none pass the filter. For example, if every stored template is shipped,
	 * the result is a zero-length array, not null.
	 */
	public TemplateInfo[] getTemplateList(boolean filterUnlicensedLanguages) throws SQLException, ConnectionManagerError {
		ConnectionManager dbConnectionManager = new ConnectionManager(
				"db",
				ApplicationConfig.getInstance().getApplicationHome(),
				ApplicationConfig.getInstance().getDatabaseDir(),
				databaseName
		);

		ProjectAccess projectAccess = new ProjectAccess(dbConnectionManager);

		projectAccess.isUpdateTemplateNeeded();

		ProjectInfo[] projInfo = projectAccess.getTemplateInfoList();

		if (projInfo.length > 0){
			ArrayList<TemplateInfo> templateList = new ArrayList<TemplateInfo>();
			for (int i = 0; i < projInfo.length; i++) {
				// The owner test compares against the JVM's user.name property and ignores case,
				// so "Alice" and "alice" count as the same owner.
				String user = System.getProperty("user.name");
				String templateLanguage = projInfo[i].getExportLanguage();
				// Keeps a template only if it is not shipped and is owned by the current user.
				// When filterUnlicensedLanguages is true, its export language must also pass
				// OpenProjectDialog's licence check.
				if (!projInfo[i].getIsShipped()&& projInfo[i].getOwner().equalsIgnoreCase(user) && (!filterUnlicensedLanguages || OpenProjectDialog.isLanguageLicensed(templateLanguage))) {
					TemplateInfo tInfo = new TemplateInfo(projInfo[i].getProjectName(),
							projInfo[i].getOwner(),
							projInfo[i].getCurrentVersion(),
							projInfo[i].getDateTime(),
							projInfo[i].getProjectAnnotation(),
							projInfo[i].isTLA(),
							templateLanguage
					);


					templateList.add(tInfo);
				}
			}

			TemplateInfo[] arrayTemplates = templateList.toArray(new TemplateInfo[templateList.size()]);

			// Sorts by TemplateInfo's natural ordering, so TemplateInfo must be Comparable or the
			// sort throws ClassCastException once there are two or more entries.
			Arrays.sort(arrayTemplates);

			return arrayTemplates;
		}

		return null;

	}

	/**
	 * Searches the unfiltered list and returns the first name that matches ignoring case. Every
	 * exception is swallowed, including the NullPointerException raised when getTemplateList
	 * returns null, so null means either no match or a failure.
	 */
	public TemplateInfo getTemplateInfo(String templateName) {
		try {
			TemplateInfo[] templates = getTemplateList(false);

			for (int ii = 0; ii < templates.length; ii++) {
				if (templates[ii].getName().equalsIgnoreCase(templateName)) {
					return templates[ii];
				}
			}
		} catch (Exception e) {

		}

		return null;
	}

	public String getTemplateData(TemplateInfo templateInfo) throws Exception {
		StringBuffer xmlFromMemory = null;
		ConnectionManager dbConnectionManager = new ConnectionManager(
				"db",
				ApplicationConfig.getInstance().getApplicationHome(),
				ApplicationConfig.getInstance().getDatabaseDir(),
				databaseName
		);

		ProjectAccess projectAccess = new ProjectAccess(dbConnectionManager);
		// Returns null without generating anything when no project with this name and owner
		// exists.
		Project project = projectAccess.getProject(templateInfo.getName(), templateInfo.getOwner(), true, null, true);

		if (project == null) {
			return null;
		}

		// Linguistic files are loaded into the project before the generator reads it.
		EditFileUtils.getLingFilesForProject(project, dbConnectionManager);

		LMInputGenerator generator = new LMInputGenerator(
				project,
				dbConnectionManager,
				UIApp.getApplicationHome(),
				"tester",
				null
		);

		xmlFromMemory = new StringBuffer("");

		// A fresh ExtractParams is built on every call, so the parameter XML always reflects that
		// class's field defaults. The output is appended into xmlFromMemory.
		generator.generateLMFilesFromMemory(1, xmlFromMemory, new StringBuffer(new ExtractParams().extractParams), false, false, null, null);

		return xmlFromMemory.toString();
	}

	/**
	 * The owner is copied onto every library as well as the project, so the saved rows all carry
	 * the same owner.
	 */
	private void setOwner(Project project, String owner) {
		project.setOwner(owner);
		Vector<ProjectLibrary> libs = project.getLibraries();
		for (int i = 0; i < libs.size(); i++) {
			ProjectLibrary library = libs.get(i);
			library.setLibraryOwner(owner);
		}
	}

	/**
	 * Loads an .lrt or .tas file, gives the template to the current user, and saves it to the
	 * database. Any name clash is resolved through a dialog loop. The return value only records
	 * whether the user chose to overwrite, not whether the save succeeded. It is false on cancel,
	 * when no file is chosen, after a rename, or when there was no clash.
	 */
	public boolean importTemplate(JDialog dialog) {
		ConnectionManager dbConnectionManager = null;

		JFileChooser fileChooser = new JFileChooser(UIApp.getApplicationHome());

		SimpleFileFilter lrtFilter = new SimpleFileFilter(UILocale.getLabel("buildnode.LrtFilter"), ".lrt");
		SimpleFileFilter tasFilter = new SimpleFileFilter(UILocale.getLabel("buildnode.TasFilter"), ".tas");

		fileChooser.addChoosableFileFilter(lrtFilter);
		fileChooser.addChoosableFileFilter(tasFilter);
		fileChooser.setAcceptAllFileFilterUsed(false);

		boolean overWrite = false;

		int returnVal = fileChooser.showOpenDialog(dialog);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File f = fileChooser.getSelectedFile();

			try {
				Project proj = TemplateUtil.loadTemplate(f);

				if (proj != null) {
					setOwner(proj, System.getProperty("user.name"));
					proj.setIsTemplate(true);
					// The database name is cleared before saving.
					proj.setDBName("");


					try {
						dbConnectionManager = new ConnectionManager(
								"db",
								ApplicationConfig.getInstance().getApplicationHome(),
								ApplicationConfig.getInstance().getDatabaseDir(),
								databaseName
						);

						ProjectAccess projectAccess = new ProjectAccess(dbConnectionManager);

						// Each pass checks the current name. It leaves the loop when the name is
						// free or overwrite is chosen, and loops again after a rename, so a new
						// name that also exists brings the dialog back.
						while (true) {
							// Reset on every pass, so only an overwrite chosen on the final pass
							// counts.
							overWrite = false;
							boolean projectExists = projectAccess.doesProjectExist(
									proj.getProjectName(),
									proj.getOwner(),
									true
							);
							if (!projectExists) {
								break;
							}

							DuplicateProjectGetNameDialog duplicateDialog = new DuplicateProjectGetNameDialog(Utils.getFrame(dialog), true, proj.getProjectName());
							Point p = Utils.getCenterLocation(duplicateDialog, dialog.getToolkit().getScreenSize());
							duplicateDialog.setLocation(p);
							duplicateDialog.setVisible(true);
							// Any value other than 0 is treated as cancel: the method returns
							// false and nothing is saved.
							if (duplicateDialog.getValue() != 0) {
								return false;
							}

							if (duplicateDialog.isOverwriteSelected()) {
								overWrite = true;
								break;
							} else {
								String projName = duplicateDialog.getTemplateName();
								// A null or empty name leaves the project name unchanged, so the
								// next pass finds the same clash and shows the dialog again.
								if (projName != null && projName.length() > 0) {
									proj.setProjectName(projName);
								}
								duplicateDialog = null;
							}
						}
						// Reached both for a free name and for overwrite. In the overwrite case
						// the existing project is saved over under the same name and owner.
						projectAccess.saveProject(proj);
					} catch (ConnectionManagerError connectionManagerError) {
						LogManager.getLogger(getClass().getName()).debug("", connectionManagerError);
					} catch (SQLException e) {
						LogManager.getLogger(getClass().getName()).debug("", e);
					}
				}
			} catch (Exception e) {
				// Catches failures from loading the file and any runtime exception not caught
				// inside. It shows a translated information message, and overWrite keeps whatever
				// value it already had.
				JOptionPane.showMessageDialog(null, Translator.translate("mport.ErrorImportProjects") + "\n" + Translator.translate("Import.NotValidFile"), Translator.translate("Import.ImportProjects"), JOptionPane.INFORMATION_MESSAGE);

			}
		}

		return overWrite;

	}

	/**
	 * Writes the template as JSON to the chosen directory under the name projectName.lrt.
	 * ExportManager.doesFileExistAndReplace decides whether writing goes ahead for that path. An
	 * IOException is only logged at debug level, so the user gets no message.
	 */
	public void exportTemplate(TemplateInfo templateInfo, JDialog dialog) {
		ConnectionManager dbConnectionManager = null;
		Project proj = getProject(templateInfo.getName(), templateInfo.getOwner());

		JFileChooser fileChooser = new JFileChooser(UIApp.getApplicationHome());
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fileChooser.showSaveDialog(dialog);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String directory = fileChooser.getSelectedFile().getPath();
			String filePath = directory + File.separator + proj.getProjectName() + ".lrt";

			if (ExportManager.doesFileExistAndReplace(filePath)) {
				EditFileUtils.getLingFilesForProject(proj, dbConnectionManager);
				try {
					GenericProgressBar.doJsonExportProject(proj, filePath);
				} catch (IOException e) {
					LogManager.getLogger(getClass().getName()).debug("", e);
				}
			}
		}
	}

	/**
	 * Returns null either when the project is not found or when a connection or SQL error occurs;
	 * errors are only logged at debug level. Linguistic files are loaded only for a project that
	 * was found.
	 */
	public Project getProject(String name, String owner) {

		Project project = null;

		try {
			ConnectionManager dbConnectionManager = new ConnectionManager(
					"db",
					ApplicationConfig.getInstance().getApplicationHome(),
					ApplicationConfig.getInstance().getDatabaseDir(),
					databaseName
			);

			ProjectAccess projectAccess = new ProjectAccess(dbConnectionManager);
			project = projectAccess.getProject(name, owner, true, null, false);
			if (project != null) {
				EditFileUtils.getLingFilesForProject(project, dbConnectionManager);
			}
		} catch (ConnectionManagerError connectionManagerError) {
			LogManager.getLogger(getClass().getName()).debug("", connectionManagerError);
		} catch (SQLException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		}

		return project;

	}

	/**
	 * Returns an empty string rather than null when the project cannot be loaded.
	 */
	public String getTemplateProject(TemplateInfo templateInfo) throws Exception {
		String res = "";
		Project project = getProject(templateInfo.getName(), templateInfo.getOwner());
		if (project != null) {
			res = TemplateUtil.doJsonExportProject(project);
		}

		return res;
	}

	/**
	 * Passes a null connection to the generator, so this works on a project already in memory,
	 * such as one loaded from a file in main. A null project yields an empty string.
	 */
	public String getSpssmFromProject(Project project) throws Exception{


		StringBuffer xmlFromMemory = new StringBuffer();
        if (project != null){
                LMInputGenerator generator = new LMInputGenerator(
                                project,
                                null,
                                UIApp.getApplicationHome(),
                                "tester",
                                null
                );

                xmlFromMemory = new StringBuffer("");

                generator.generateLMFilesFromMemory(1, xmlFromMemory, new StringBuffer(new ExtractParams().extractParams), false, false, null, null);
        }
		return xmlFromMemory.toString();
	}

	public String getDefaultTemplateData() throws Exception {

		// Uses the name in defaultTemplateName, which is fixed at construction unless
		// setDefaultTemplateName changed it, with the install owner rather than the current user.
		Project project = getProject(getDefaultTemplateName(), "(SPSS Install)");

		return getSpssmFromProject(project);
	}

	public String getDefaultTemplateProject() throws Exception {
		Project project = getProject(getDefaultTemplateName(), "(SPSS Install)");
		return TemplateUtil.doJsonExportProject(project);
	}


	public String getDefaultTemplateName() throws Exception {
		return defaultTemplateName;
	}

	/**
	 * Overrides the computed default for this instance only; later default-template calls use the
	 * new name.
	 */
	public void setDefaultTemplateName(String defaultTemplateName) throws Exception {
		this.defaultTemplateName = defaultTemplateName;
	}

	/**
	 * Runs while the instance is being constructed, after the static fields are set, so every new
	 * TemplatesManager queries the database. On a connection or SQL error it falls back to the
	 * localized label.
	 */
	private String defaultTemplateName = determineDefaultTemplateName();

	/**
	 * Priority order is a Japanese opinions template (only under a Japanese locale), then a Basic
	 * Resources template in the locale's language, then an English one, then any other, and last
	 * the localized label. For example, with locale language "French" and Basic Resources
	 * templates in English and German, no locale match exists and the English one is returned.
	 */
	private String determineDefaultTemplateName() {
		TemplateInfo[] templates = null;
		String fallbackTemplate = UILocale.getLabel("buildnode.DefaultTemplateName");

		try {
			templates = getTemplateList(true);
		} catch (SQLException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		} catch (ConnectionManagerError connectionManagerError) {
			LogManager.getLogger(getClass().getName()).debug("", connectionManagerError);
		}

		if (templates == null || templates.length == 0) {
			return fallbackTemplate;
		}

		// Display language is rendered in English, such as "Japanese", so it can be compared with
		// the English constants and the template languages.
		String osLocaleLanguage = UIApp.getLocaleData().getLocale().getDisplayLanguage(new Locale("en"));
		String localeTemplate = null;
		String englishTemplate = null;
		String anyTemplate = null;
		String japaneseTemplate = null;

		for (TemplateInfo template : templates) {
			String templateLanguage = template.getLanguage();
			String templateName = template.getName();

			if (osLocaleLanguage.equals(PREFERRED_TEMPLATE_LANGUAGE_JAPANESE) && templateName.startsWith(JAPANESE_RESOURCE_PREFIX)) {
				japaneseTemplate = templateName;
			}

			if (templateName.startsWith(BASIC_RESOURCES_PREFIX)) {
				if (templateLanguage.equals(osLocaleLanguage)) {
					localeTemplate = templateName;
					// Stops at the first locale match, so later templates are not examined. For
					// the English and "any" slots, the last matching template seen wins.
					break;
				} else if (templateLanguage.equals(PREFERRED_TEMPLATE_LANGUAGE_ENGLISH)) {
					englishTemplate = templateName;
				} else {
					anyTemplate = templateName;
				}
			}
		}

		if (japaneseTemplate != null) {
			return japaneseTemplate;
		}

		if (localeTemplate != null) {
			return localeTemplate;
		}

		if (englishTemplate != null) {
			return englishTemplate;
		}

		if (anyTemplate != null) {
			return anyTemplate;
		}

		return fallbackTemplate;
	}


	@Copyright("\r\n" +
"\r\n" +
"Licensed Materials - Property of Example Corp\r\n" +
"\r\n" +
"Example Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n" +
"")
	private class ExtractParams {
		/**
		 * These values are spliced into extractParams. They must be declared above it, because
		 * field initializers run in order, and a later declaration would still be null during the
		 * concatenation, inserting "null" into the XML.
		 */
		String language = "en";
		String textualUnity = "1";
		String documentType = "0";
		String encoding = "auto";
		String indexFrequency = "1";
		String nonLingEntities = "1";
		String dynamicPaterns = "0";
		String applyTLA = "0";
		String fuzzyGrouping = "0";
		String upperCaseAlgo = "1";
		String personGrouping = "0";
		String exractUniterms = "1";
		String normalization = "1";
		String lexipack = "0";
		/**
		 * Built once per ExtractParams instance from the fields above. The remaining values are
		 * fixed literals in the text.
		 */
		public String extractParams = "<parameters name=\"DocumentSettings\">\n" +
		"            !-- Language: Alpha-2 ISO code -->\n" +
		"            <param name=\"Language\"><val v=\"" + language + "\"/></param>\n" +
		"            <param name=\"MinCharPerExtract\" ><val v=\"1\"/></param>\n" +
		"            <param name=\"MaxCharPerExtract\" ><val v=\"300\"/></param>\n" +
		"            !-- Textual Unity - 0=paragraph, 1=document -->\n" +
		"            <param name=\"TextualUnity\"><val v=\"" + textualUnity + "\"/></param>\n" +
		"            !-- Document Type: 0=Full Text, 1=Structured Text, 2=XML Text, 3=TMFC Database Text, 4=XML Database Text [0] -->\n" +
		"            <param name=\"DocumentType\"><val v=\"" + documentType + "\"/></param>\n" +
		"            <param name=\"TextEncoding\" ><val v=\"" + encoding + "\"/></param>\n" +
		"            <param name=\"CheckForValidFileExtensions\"><val v=\"1\"/></param>\n" +
		"            <param name=\"GermanFiltering\"><val v=\"0\"/></param>\n" +
		"            </parameters>\n" +
		"            <parameters name=\"ExtractionSettings\">\n" +
		"            <param name=\"FrequencyThresHold\" ><val v=\"" + indexFrequency + "\"/></param>\n" +
		"            <param name=\"UpperCase\" ><val v=\"" + upperCaseAlgo + "\"/></param>\n" +
		"            <param name=\"PersonGrouping\" ><val v=\"" + personGrouping + "\"/></param>\n" +
		"            <param name=\"ExtractDigitAsAdjectives\" ><val v=\"0\"/></param>\n" +
		"            <param name=\"ExtractEmailURLs\" ><val v=\"0\"/></param>\n" +
		"            <param name=\"ExtractNonLingEntities\"><val v=\"" + nonLingEntities + "\"/></param>\n" +
		"            <param name=\"ExtractUniterms\"><val v=\"" + exractUniterms + "\"/></param>\n" +
		"            <param name=\"ExtractPatterns\"><val v=\"" + dynamicPaterns + "\"/></param>\n" +
		"            <param name=\"Normalization\"><val v=\"" + normalization + "\"/></param>\n" +
		"            <param name=\"MaxWordLength\"><val v=\"25\"/></param>\n" +
		"            <param name=\"EnableCharacterCodesAsStopWords\"><val v=\"0\"/></param>\n" +
		"            <param name=\"ListOfCharacterCodesAsStopWords\"><val v=\"\"/></param>\n" +
		"            <param name=\"LexiPack\"><val v=\"" + lexipack + "\"/>\n" +
		"            </param>\n" +
		"            </parameters>\n" +
		"            <parameters name=\"GroupingSettings\">\n" +
		"            <param name=\"FuzzyGrouping\"><val v=\"" + fuzzyGrouping + "\"/></param>\n" +
		"            <param name=\"FuzzyGroupingMinChar\"><val v=\"5\"/></param>\n" +
		"            <param name=\"NumberOfPlainPermutedWords\"><val v=\"3\"/></param>\n" +
		"            </parameters>\n" +
		"            <parameters name=\"IndexationSettings\">\n" +
		"            <param name=\"FrequencyThresHold\"><val v=\"1\"/></param>\n" +
		"            <param name=\"ApplyTLA\"><val v=\"" + applyTLA + "\"/></param>\n" +
		"            </parameters>\n";

	}

	/**
	 * Prints the generated XML for the template file named by the first argument. With no
	 * arguments, args[0] throws before the try block. Constructing the manager still runs the
	 * database lookup for the default name. Failures while loading or generating are swallowed and
	 * nothing is printed.
	 */
	public static void main(String[] args){
		String inputfile = args[0];
		TemplatesManager templatesManager = new TemplatesManager();
		try {
			Project project = TemplateUtil.loadTemplate(new File(inputfile));
			String spssml = templatesManager.getSpssmFromProject(project);

			System.out.println(spssml);

		}catch (Exception e){
			//do nothing
		}

	}
}
