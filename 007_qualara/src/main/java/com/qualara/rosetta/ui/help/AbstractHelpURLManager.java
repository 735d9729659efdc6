/*
 * Maps UI commands and classes to HelpInfo records and works out where help files live. When the
 * class loads, HELP_PATH is built from the application home plus doc/help/i18n/<language>/help,
 * falling back to a default language when the locale's folder is missing. Subclasses fill two
 * static tables through initializeHelpAssociations, and the lookup methods read those tables;
 * every instance shares them. runHelpDiagnostic opens a writer in a static field and then calls
 * initializeHelpAssociations, so each association made during that call checks its HelpInfo file
 * and logs problems. Outside that call the writer is null and outputError does nothing.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.util.text.StringUtil;
import com.qualara.util.LanguageUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;

@Copyright(
        "\r\n"
                +
                "\r\n"
                +
                "Licensed Materials - Property of IBM\r\n"
                +
                "\r\n"
                +
                "IBM SPSS Products: Text Analytics\r\n"
                +
                "\r\n"
                +
                "(C) Copyright IBM Corp. 2003, 2011\r\n"
                +
                "\r\n"
                +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                +
                "Schedule Contract with IBM Corp.\r\n"
                +
                "\r\n" 
                )

/**
 *     HelpURLManager class centralizes all help related information.
 *     These include:
 *          - Help pages
 *          - Base path to help pages
 *     And this class handles determining the help path
 *     based on the locale and the installed help files.
 */
public abstract class AbstractHelpURLManager
{
    /**
     * Keyed by command string. It is static, so every manager instance and subclass reads and
     * writes the same table, and Hashtable rejects null keys and values.
     */
    static Hashtable fCmdHelpHashTable             = new Hashtable();
    /**
     * Keyed by Class object and shared across all instances in the same way as the command table.
     */
    static Hashtable fClassHelpHashTable           = new Hashtable();

    /**
     * Non-null only while runHelpDiagnostic runs; outputError and the diagnostic checks in the
     * associate methods depend on it.
     */
    protected static BufferedWriter fDiagnosticWriter = null;
    /**
     * Counts messages written since runHelpDiagnostic reset it to zero; if it is still zero when
     * initializeHelpAssociations returns, the success line is written.
     */
    protected static int            fNumErrorsWritten = 0;
    protected static final String   NEW_LINE          = "\\n\\r";

    public static final String HELP_DIAGNOSTIC_PATH = "c://temp//";
    public static final String HELP_DIAGNOSTIC_FILE = "helpDiagnostic.txt";
    public static final String HELP_EMPTY_FILE      = "empty.htm";
    protected static final String FILE_STARTER_TEXT = "file:/";
    public static final String DEFAULT_LANGUAGE     = "en";
    public static final String DEFAULT_COUNTRY      = "US";
    
    // The folder name 'ta_guide_ddita' is used for the TA Knowledge Center. 
    private static final String TA_KNOWLEDGE_CENTER_HELP_PATH = "/ta_guide_ddita/";
    public static final String TA_HELP_PATH = TA_KNOWLEDGE_CENTER_HELP_PATH; 
    
    
    
    /*
     * HELP_PATH
     * Full path is doc/help/i18n/<language>/help
     */
    public static final String HELP_PATH = getHelpPath();
    
    /**
     * Runs once, from the HELP_PATH static initializer, so UIApp.getApplicationHome must already
     * work when this class loads. The fallback path for the default language is returned without
     * checking that it exists.
     */
    protected static String getHelpPath() {
        // Get the language based on the locale
        String languageName = LanguageUtil.getLanguageIsoCodeFromLocale();
        
        // Now verify the help files are installed for provided language
        if (isHelpInstalledForLanguage(languageName) != true) {
            // If not, then use the default language
            languageName = LanguageUtil.getDefaultLanguageLongName();
        }
            
        return createPathForLanguage(languageName);
    }
    
    /**
     * True when doc/help/i18n/<language>/help exists under the application home; File.exists is
     * also true for a plain file of that name.
     */
    protected static boolean isHelpInstalledForLanguage(String languageName) {
        String helpPath = createPathForLanguage(languageName);
        File file = new File(helpPath);
        return file.exists();
    }
    
    protected static String createPathForLanguage(String languageName) {
        // Get the application home directory
        String apphome = UIApp.getApplicationHome();
            
        // Generate the fullpath to the help files using provided language
        StringBuffer path = new StringBuffer(apphome);
        // Adds a separator only when the home has no trailing slash or backslash. On a system
        // whose separator is "/", both "/opt/app" and "/opt/app/" give
        // "/opt/app/doc/help/i18n/en/help" for "en".
        if (apphome.endsWith("/") != true && apphome.endsWith("\\") != true) {
            path.append(File.separator);
        }
        path.append("doc"+File.separator+"help"+File.separator+"i18n"+File.separator+
                languageName+File.separator+"help");
        
        return path.toString();
    }
    
    public abstract void initializeHelpAssociations();
    
    /* the default help information
     * in case no help information of a class is explicitly
     * associated to the class.
     */
    public abstract HelpInfo getDefaultHelpInfo();
    
    
    public HelpInfo createHelpInfo(int helpType, String fileName)
    {
        String path = getPathFromHelpType(helpType);
        return new HelpInfo(helpType, (path + fileName));
    }

    public HelpInfo createHelpInfoFromFullPath(int helpType, String fullPath)
    {
        return new HelpInfo(helpType, fullPath);
    }

    /**
     * Ignores helpType and maps every type to TA_HELP_PATH, so createHelpInfo(t, "a.htm") holds
     * the path "/ta_guide_ddita/a.htm" for any t.
     */
    public String getPathFromHelpType(int helpType)
    {
        return TA_HELP_PATH;
    }
   
    public URL getURL(int helpType, String fileName)
    {
        String path = getPathFromHelpType(helpType);

        try
        {
            // A path such as "/ta_guide_ddita/a.htm" has no protocol, so the URL constructor
            // throws MalformedURLException. The catch then resolves the same string as a
            // class-path resource, which gives null if no such resource exists.
            return new URL(path + fileName);
        }
        catch (Exception e)
        {
            return this.getClass().getResource(path + fileName);
        }
    }

    /**
     * Returns the URL for the given path, falling back to a system resource
     * when the path is not a valid URL.
     * 
     * @param urlPath
     * @return
     */
    public URL getURL(String urlPath)
    {
        try
        {
            // Full URLs such as "file:/..." parse here. Anything else goes to the system class
            // loader, which returns null when it finds nothing.
            return new URL(urlPath);
        }
        catch (Exception e)
        {
            return ClassLoader.getSystemResource(urlPath);
        }
    }

    public HelpInfo getHelpInfoForCmd(String cmd)
    {
        return (HelpInfo)fCmdHelpHashTable.get(cmd);
    }

    public HelpInfo getHelpInfoForClass(Class classObject)
    {
        return (HelpInfo)fClassHelpHashTable.get(classObject);
    }

    public void associateCmdToHelp(String cmd, HelpInfo helpInfo)
    {
        // Checks the file only while a diagnostic writer is open. When the file exists,
        // runDiagnostic returns null and outputError drops it.
        if (fDiagnosticWriter != null)
        {
            outputError(runDiagnostic(("the command(" + cmd + ")"), helpInfo));
        }

        // Replaces any earlier HelpInfo for the same command; a null cmd or helpInfo makes
        // Hashtable.put throw NullPointerException.
        fCmdHelpHashTable.put(cmd, helpInfo);
    }

    public void associateClassToHelp(Class object, HelpInfo helpInfo)
    {
        String classErrorText = null;
        String urlErrorText = null;
      
        if (fDiagnosticWriter != null)
        {
            // The URL check is done before the put, and only while a diagnostic writer is open.
            urlErrorText = runDiagnostic("", helpInfo);
        }

        try
        {
            // Hashtable.put throws NullPointerException for a null helpInfo; the catch turns that
            // into classErrorText instead of letting it escape.
            fClassHelpHashTable.put(object, helpInfo);
        }
        catch (Exception e)
        {
            classErrorText = "ERROR associating help to class '" + object.getName() + "' this class no longer exists!";
        }

        // Each problem is reported as a header line plus one indented line per error, and every
        // line raises fNumErrorsWritten.
        if ((urlErrorText != null) || (classErrorText != null))
        {
            outputError("The following errors were invloved in associating a URL to the class '" + object.getName() + "'");

            if (classErrorText != null)
            {
                outputError("    The class no longer exists!");
            }

            if (urlErrorText != null)
            {
                outputError("    The URL supplied is not valid. ULR path = '" + helpInfo.getURLPath() + "'");
            }
        }
    }

    public void runHelpDiagnostic()
    {
        // Writes the report to a fixed file in HELP_DIAGNOSTIC_PATH. A missing file is created
        // first, and FileWriter then truncates any earlier report.
        File file = new File(HELP_DIAGNOSTIC_PATH, HELP_DIAGNOSTIC_FILE);
        if (file != null && !file.exists()) {
        	try {
				if (!file.createNewFile()) 
					LogManager.getLogger(this.getClass().getName()).debug("file already exists:" + file.getAbsolutePath());
			} catch (IOException e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e);
			}
    	}
        try
        {
            // The writer and the counter must be set before initializeHelpAssociations, because
            // the associate methods only check and log while fDiagnosticWriter is non-null.
            fDiagnosticWriter  = new BufferedWriter(new FileWriter(file));
            fNumErrorsWritten = 0;

            initializeHelpAssociations();

            if (fNumErrorsWritten == 0)
            {
                outputError("Success, who woulda thunk it, no errors found!");
            }

            fDiagnosticWriter.close();
        }
        catch (IOException e)
        {
        	LogManager.getLogger(this.getClass().getName()).debug("", e);
        }

        // Cleared afterwards, so associations made later skip the checks and outputError does
        // nothing again.
        fDiagnosticWriter = null;
 
        fDiagnosticWriter = null;
    }

    /**
     * Returns null when the class has a HelpInfo whose file exists; otherwise it returns a message
     * naming the class.
     */
    public String runClassAssociationDiagnostic(Class object)
    {
        String errorText = null;
        HelpInfo helpInfo = getHelpInfoForClass(object);

        if (helpInfo == null)
        {
            errorText = "No help information (HelpInfo) for class '" + object.getName() + "'";
        }
        else
        {
            errorText = runDiagnostic(("the class '" + object.getName() + "'"), helpInfo);
        }

        return errorText;
    }

    /**
     * Returns null for a null helpInfo or for a file that exists; only a HelpInfo whose
     * doesHelpFileExist is false produces a message.
     */
    public String runDiagnostic(String headerText, HelpInfo helpInfo)
    {
        String errorText = null;
        		
        if (helpInfo != null && helpInfo.doesHelpFileExist() == false)
        {
            errorText = "The URL '" + helpInfo.getURLPath() + "' associated to " + headerText + " is not valid";
        }

        return errorText;
    }

    /**
     * Null messages are dropped without being counted. A write failure is logged at debug level,
     * after the counter has already been raised.
     */
    protected void outputError(String error)
    {
        if (fDiagnosticWriter != null)
        {
            if ((error != null) && (fDiagnosticWriter != null))
            {
                try
                {
                    fNumErrorsWritten++;
                    fDiagnosticWriter.write(error, 0, error.length());
                    fDiagnosticWriter.newLine();
                }
                catch (FileNotFoundException e)
                {
                	LogManager.getLogger(this.getClass().getName()).debug("", e);
                }
                catch (IOException e)
                {
                	LogManager.getLogger(this.getClass().getName()).debug("", e);
                }
            }
        }
    }
    
    protected void associateToolbarCmdsToHelp(){
        // Hook for subclasses that associate toolbar commands to help.
    };
    protected void associateOtherDialogs(){
        // Hook for subclasses that associate help to non-simple dialogs.
    };
    protected void associateSimpleDialogs(){
        // Hook for subclasses that associate help to simple dialogs.
    };
    protected void associateSharedPanels(){
        // Hook for subclasses that associate help to shared panels.
    };

    /**
     * Only paths that start with "file:/" are passed to StringUtil.subString, with that prefix as
     * the start marker; any other path is returned as given.
     */
    protected static String removeFileStarterText(String pathWithFileStarterText)
    {
        String path = pathWithFileStarterText;

        if (pathWithFileStarterText.startsWith(AbstractHelpURLManager.FILE_STARTER_TEXT))
        {
            path = StringUtil.subString(pathWithFileStarterText, AbstractHelpURLManager.FILE_STARTER_TEXT, null);
        }

        return path;
    }

}
