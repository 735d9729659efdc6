package com.qualara.tmwb.buildnode.actions;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.rosetta.session.ClemUtils;
import com.qualara.rosetta.session.IWBSessionSettings;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.ProjectBean;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.beans.IntrospectionException;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Container for the Template Builder project content needed by
 * the Text Analytics Workbench Builder node.
 * <p>
 * ProjectContainer loads and parses the ZIP archive data obtained
 * from the CLEM session into settings, template and model XML.
 * It also converts the Betwixt template into SPSS XML.
 * </p>
 *
 */

public class ProjectContainer {

	ExtensionObject extensionObject;
	ProjectBean projectBean = null;
	
	String builderXML = null;
	String templateXML = null;
	String modelXML = null;
	String projectSettingsJSON = null;
	
	String interactiveView = "TLA"; // Default.

	boolean bDebug = false;

	private static Logger log = LogManager.getLogger(ProjectContainer.class.getName());

	/**
	 * Constructor that loads a project from an ExtensionObject in session.
	 * @param extensionObject
	 */
	public ProjectContainer(ExtensionObject extensionObject) {
		this.extensionObject = extensionObject;
	}

	/**
	 * Loads the current project in TAW node via the associated Text Analytics Builder Extension Object.
	 * @throws IOException an I/O exception occurred
	 * @throws IntrospectionException there was a problem with the bean
	 * @throws SAXException there was a SAXException parsing the XML
	 */
	public void loadProject() 
	throws IOException, IntrospectionException, SAXException
	{
		// A null result means the node holds no project; the method then returns and every field
		// keeps its previous value.
		byte[] inMemoryZip = ClemUtils.getProject(extensionObject);
		
		if (inMemoryZip == null) {
			return;
		}
		fromInMemoryZip(inMemoryZip, true);
	}
	
	/**
	 * Reads the settings, builder project and model entries from the zipped project data.
	 * @param inMemoryZip the zipped project data
	 * @param bUTF8 whether the entries are read as UTF-8
	 * @throws IOException
	 * @throws IntrospectionException
	 * @throws SAXException
	 */
	private void fromInMemoryZip(byte[] inMemoryZip, Boolean bUTF8)
	throws IOException, IntrospectionException, SAXException
	{
		// The archive must hold at least three entries in a fixed order: settings, builder
		// project, then model. Entry names are read but never checked, so the position alone
		// decides the meaning, and a shorter archive fails with a NullPointerException on getName.
		ByteArrayInputStream bais = new ByteArrayInputStream(inMemoryZip);
		ZipInputStream zis = new ZipInputStream(bais);

		String projectSettingsXML = null;

		ZipEntry ze = null; 
		ze = zis.getNextEntry();
		String zeName = ze.getName();
		if (bUTF8) {
			projectSettingsXML = Project.zipToStringUTF8(zis);
		} else {
			projectSettingsXML = Project.zipToString(zis);
		}
		if (bDebug) {
			saveFile("/tmp/settings.xml", projectSettingsXML);
		}
		// The interactive view and the JSON settings both come from this first entry, so the
		// default "TLA" is replaced on every successful load.
		ProjectBean projectBean = ProjectBean.createFromXML(projectSettingsXML);
		interactiveView = projectBean.getExtractionSettings().getInteractiveView();
		IWBSessionSettings iwbSettings = new IWBSessionSettings(projectBean);
		projectSettingsJSON = iwbSettings.toJSON();
		if (bDebug) {
			saveFile("/tmp/settings_json.txt", projectSettingsJSON);
		}
		zis.closeEntry();

		ze = zis.getNextEntry();
		zeName = ze.getName();
		if (bUTF8) {
			builderXML = Project.zipToStringUTF8(zis);
		} else {
			builderXML = Project.zipToString(zis);
		}
		if (bDebug) {
			saveFile("/tmp/project.xml", builderXML);
		}

		// The template conversion runs before the model entry is read, so a slow or failing
		// conversion delays the model but cannot stop it being read.
		templateXML = getSpssmlFromBetwixtTemplate(builderXML);

		zis.closeEntry();
		
		ze = zis.getNextEntry();
		zeName = ze.getName();
		if (bUTF8) {
			modelXML = Project.zipToStringUTF8(zis);
		} else {
			modelXML = Project.zipToString(zis);
		}
		// A model without any category is treated as no model.
		if (modelXML != null && modelXML.indexOf("<category ") == -1) {
			modelXML = null;
		}
		if (bDebug) {
			saveFile("/tmp/taxonomy.xml", modelXML);
		}
		zis.closeEntry();
		// The streams are closed only on the normal path; an exception earlier leaves them
		// unclosed.
		zis.close();
		bais.close();
	}
	
	/**
	 * Returns the taxonomy data for the project. May return null if no
	 * such data exists.
	 * 
	 */
	public String getTaxonomyData() {
		return modelXML;
	}
	
	/**
	 * Returns the template project for the project.
	 */

	public String getTemplateProject() {
		return builderXML;
	}

	/**
	 * Returns the template data for the project.
	 */

	public String getTemplateData() {
		return templateXML;
	}

	/**
	 * Returns the settings in JSON format.
	 * 
	 */
	public String getSettings() {
		return projectSettingsJSON;
	}

	/**
	 *  Returns the project's interactive viewer setting
	 **/
	public String getInteractiveView() {
		return interactiveView;
	}
	
	/**
	 * Converts the provided Betwixt XML to SPSS XML needed for template category rules
	 * used by Text Analytics Engine.
	 * 
	 * @param betwixt Betwixt XML template.
	 * @return SPSS XML Template needed by TA Engine. 
	 */
	private String getSpssmlFromBetwixtTemplate(String betwixt) {

		// Starts empty, so if the import fails or the generator throws, the caller gets an empty
		// string rather than null.
		StringBuffer xmlFromMemory = new StringBuffer("");
		
		com.qualara.tmwb.dictionary.db_api.Project project = MainTextMiningPanel.doBetwixtImportProjectStatic(betwixt);

		if (project != null) {
			boolean bDebugOn = false; // Extra debugging information from LMInputGenerator code.
			try {
				// Generator exceptions are logged at info level and swallowed, so a conversion
				// failure shows up only as an empty or partial template.
				LMInputGenerator generator = new LMInputGenerator(project, null, null, "STAfS", null);
				generator.generateLMFilesFromMemory(1, xmlFromMemory, null, 
						false, bDebugOn, null, null);
				
			} catch (BadPropertiesFileException e) {
				log.info(e.getMessage());
			} catch (IOException e) {
				log.info(e.getMessage());
			} catch (SQLException e) {
				log.info(e.getMessage());
			} catch (NoProjectFoundException e) {
				log.info(e.getMessage());
			} catch (NoPropertiesFileException e) {
			} catch (GenerateTypeCodeException e) {
				log.info(e.getMessage());
			} catch (UnexpectedMatchingType e) {
				log.info(e.getMessage());
			} catch (MatchTypeALLException e) {
				log.info(e.getMessage());
			}
			if (bDebug) {
				saveFile("/tmp/template.xml", xmlFromMemory.toString());
			}
		}
		
		return xmlFromMemory.toString();
	}

	/**
	 * Debug only - saves the file
	 * @param filename - filename
	 * @param data - data to be saved
	 */
	private static void saveFile(String filename, String data) {
        // A null value, such as a missing model, is skipped rather than written as an empty file.
        if (data == null) {
            return;
        }
		try {
			System.out.println("Save: " + filename);
			OutputStream out = new BufferedOutputStream(new FileOutputStream(filename));
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF8"));
			writer.write(data);
			writer.close();
		} catch (IOException e) {
		}
	}
	

	/**
	 * Debug only - reads the file into a byte array
	 * @param file - file to be read
	 * @return a byte array for the file contents
	 */
	private static byte[] readFileToByteArray(File file){
		FileInputStream fis = null;
		// Creating a byte array using the length of the file
		// file.length returns long which is cast to int
		byte[] bArray = new byte[(int) file.length()];
		try
		{
			fis = new FileInputStream(file);
			fis.read(bArray);
			fis.close();
		}
		catch(IOException ioExp)
		{
			log.error(ioExp.getStackTrace());
		}
		return bArray;
	}
	
	/**
	 * Debug only - Main method for unit testing
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		
		// A null extension object is enough here because fromInMemoryZip reads only the byte array
		// and never calls loadProject.
		ProjectContainer container = new ProjectContainer(null);
		String projectfile = args[0];
		System.out.println(projectfile);
		byte[] content = readFileToByteArray(new File(projectfile));
		try {
			container.fromInMemoryZip(content, true);
			String taxonomy = container.getTaxonomyData();
			if (taxonomy != null) {
				System.out.println("Taxonomy:" + taxonomy);
			}
			String project = container.getTemplateProject();
			System.out.println("Project:" + project);
			String settings = container.getSettings();
			System.out.println("Settings:" + settings);
			
			System.out.println("Interactive view: " + container.getInteractiveView());
		} catch (Exception e) {
			log.error(e.getStackTrace());
		}
   }
}
