/*
 * Connects to remote text-analytics and AS services and runs TLA pattern simulations against a
 * temporary data source. getTAClient and getASClient each build a logged-in stub once, from a
 * fixed properties file, and then reuse it. createASProject creates a uniquely named project.
 * launchTLASimulation does the whole run through the embedded-AS helper in a fixed order: it
 * clears the old data source and container, uploads the script, sets the run properties, creates
 * the data source, executes, optionally reads results, and finally removes the data source.
 * previousSpssml carries state between runs so an unchanged script is not recompiled.
 */
package com.qualara.tmwb.dictionary.editor;

import com.ibm.spss.textanalytics.extractor.SPSSTextExtractor;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.client.remote.RemoteClientFactory;
import com.qualara.ae.taclient.ApiStub;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.ae.taclient.remote.RemoteTaClientFactory;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.util.UUID;
import com.qualara.utilities.path.Path;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.logging.LogFactory;

public class ASProtoHelper
{

    //the java property path strings
    private static final String PROPS_FILE_PATH = "C:/Program Files/IBM/SPSS/Modeler/18.0/config/ta_bigdata_proto.properties";
    private static final String PROJECTNAME = "TLASimulation";
    private String query;

    // connection info
    ApiStub taclient = null;
    /**
     * Each stub is created lazily and logged in once, then the same instance is returned for as
     * long as this helper lives.
     */
    com.qualara.ae.client.ApiStub asclient = null;
    String currentASProjectId = null;

    /**
     * Holds the name produced by the last createASProject call; it stays null until that method
     * runs.
     */
    private String projectName;
    /**
     * Does all of the remote work in launchTLASimulation through the delegate given to the
     * constructor, separately from the two lazily built stubs.
     */
    TMWBEmbeddedASApiStubHelper apiStubHelper = null;
    private boolean firstTime = true;
    /**
     * Holds the last script text sent for compilation; launchTLASimulation compares against it to
     * choose the compilation mode, and resetSPSSML clears it.
     */
    private String previousSpssml;

    public ASProtoHelper(ClientEmbeddedASDelegate aDelegate)
    {
        apiStubHelper = new TMWBEmbeddedASApiStubHelper(aDelegate);
    }

    /**
     * @param auserPw
     *            path of the properties file to load
     * @return Properties of the connection between AS and the client
     * 
     */
    public Properties getASConnectionProperties(final String auserPw)
    {
        // A missing or unreadable file only prints a stack trace, so the caller gets back an empty
        // or partly filled Properties object and any connection failure shows up later in the stub
        // factories.
        final Properties props = new Properties();
        try
        {
            final FileInputStream fins = new FileInputStream(auserPw);
            props.load(fins);
            fins.close();

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return props;
    }

    public String createASProject(final boolean public_data)
    {
        // The UUID suffix gives each call a new name, such as TLASimulation_ followed by the id.
        // Public projects become public/TLASimulation_<id> and are neither created nor locked
        // remotely. Private projects are created and then locked through the AS stub.
        this.projectName = PROJECTNAME + "_" + UUID.createUUID();
        if (public_data)
        {
            this.projectName = "public" + "/" + this.projectName;
        }
        else
        {
            com.qualara.ae.client.ApiStub localclient = getASClient();
            localclient.getProjectApi().createProject(this.projectName, null);
            localclient.getProjectApi().lockProject(this.projectName, null);
        }
        return this.projectName;
    }

    public String getASProject()
    {
        return this.projectName;
    }

    public void resetSPSSML()
    {
        // Makes the next launchTLASimulation request full compilation even if the script text has
        // not changed.
        this.previousSpssml = null;
    }

    public ApiStub getTAClient()
    {
        if (this.taclient != null)
            return this.taclient;

        // Only the first call gets here; it loads the connection properties, builds the stub for
        // the en-US locale and logs in before the stub is returned.
        final Properties p = getASConnectionProperties(PROPS_FILE_PATH);

        final RemoteTaClientFactory rtacf = RemoteTaClientFactory.get();
        final Locale onLocale = new Locale("en", "US");
        this.taclient = rtacf.getStub(new ApiContext(p, onLocale));
        this.taclient.login();

        return this.taclient;
    }

    public com.qualara.ae.client.ApiStub getASClient()
    {
        if (this.asclient != null)
            return this.asclient;

        final Properties p = getASConnectionProperties(PROPS_FILE_PATH);
        final Locale onLocale = new Locale("en", "US");
        final ApiContext ctx = new ApiContext(p, onLocale);
        final RemoteClientFactory rcf = RemoteClientFactory.get();

        this.asclient = rcf.getStub(ctx);
        this.asclient.login();
        return this.asclient;
    }

    public void createDataSource(final String projectName, final String dataSourceName, final List<String> fieldsNames,
            final String language)
    {
        // Sends along whatever AS stub is currently held in asclient; this method itself only
        // makes sure the TA stub exists.
        getTAClient().getTaClientApi().createDataSource(this.asclient, projectName, dataSourceName, fieldsNames,
                language);
    }

    public void deleteDataSource(final String dataSourceName)
    {
        getTAClient().getTaClientApi().deleteDataSource(this.asclient, dataSourceName);
    }

    public List<TLASimulationInfo> launchTLASimulation(final String dataSourceName, final String language,
            final String spssml_aql, final List<String> fieldsToAnalyze, final EditTLAPatterns editTLAPatterns,
            ExecutionListener exec_listener) throws FileNotFoundException
    {
        String datasourceName = dataSourceName;

        try
        {
            // Any data source left over under this name is removed first. An ApiException is
            // logged at debug level and treated as the normal case where no data source exists.
            apiStubHelper.deleteDataSource(datasourceName);
        }
        catch (ApiException exception)
        {
            // system may be in a perfectly valid state where no datasource is present
            LogFactory.getLog(getClass()).debug("Delete data source: " + exception.getMessage());
        }

        try
        {
            // The repository and the project are both "public", and the session takes the data
            // source name. containerpath is relative to the session and goes into the run
            // properties, while containerpath2 is qualified by project and is used for the delete
            // and create calls.
            final String configuration = "public";
            final String project = configuration;
            final String session = dataSourceName;
            final Path containerpath = new Path(session).appendPart("spssmlContainer");
            final Path containerpath2 = new Path(project).appendPart(session).appendPart("spssmlContainer");

            try
            {
                // Removes any container from an earlier run so that createSpssmlContainer starts
                // over with the new script.
                apiStubHelper.deleteContainer(containerpath2);
            }
            catch (final ApiException e)
            {
                // System may be in an perfectly valid state where no container is present
            }

            apiStubHelper.createSpssmlContainer(containerpath2, spssml_aql);

            final Properties props = new Properties();
            props.setProperty("projectName", project);
            props.setProperty("sessionName", session);
            props.setProperty("repositoryName", configuration);
            props.setProperty("dataSourceName", datasourceName);
            props.setProperty("inputFieldNameForText", "text");
            props.setProperty("spssmlContainerLocation", containerpath.toString());
            props.setProperty("isContainer", "true");
            props.setProperty("languages", language);
            props.setProperty("template_language", language);
            props.setProperty("mode", "tla");
            // The script counts as changed when nothing has been compiled yet or its text differs.
            // In that case the run asks for tla compilation and the text is recorded; otherwise
            // mode none reuses the earlier compilation. For example, two runs with the same script
            // compile only on the first.
            final boolean spssml_has_changed = !(previousSpssml != null && spssml_aql.compareTo(previousSpssml) == 0);
            if (spssml_has_changed)
            {
                props.setProperty("taAqlCompil", SPSSTextExtractor.CompilationMode.tla.toString());
                previousSpssml = spssml_aql;
            }
            else
                props.setProperty("taAqlCompil", SPSSTextExtractor.CompilationMode.none.toString());

            props.setProperty("typing_enabled", Boolean.toString(true));
            props.setProperty("performExtraction", "true");
            props.setProperty("buildLinksCooccurence", "false");
            props.setProperty("buildLinksInclusion", "false");
            props.setProperty("buildLinksGeneralize", "false");

            LogFactory.getLog(getClass()).debug("Create datasource");
            // The data source is created only after the container and the full property set are
            // ready, right before executeTA.
            apiStubHelper.createDataSource(configuration, datasourceName, fieldsToAnalyze, language);

            LogFactory.getLog(getClass()).debug("Launch extraction");
            apiStubHelper.executeTA(props, exec_listener);

            List<TLASimulationInfo> tlaSimulationInfos = new ArrayList<TLASimulationInfo>();
            // Results are fetched only when the pattern dialog reports that no further AQL
            // compilation is needed; otherwise the caller gets an empty list.
            if (!editTLAPatterns.getAQLCompilationRequired())
            {
                LogFactory.getLog(getClass()).debug("Get results");
                tlaSimulationInfos = apiStubHelper.getTLASimulationResults(configuration);
                firstTime = false;
            }
            return tlaSimulationInfos;

        }
        finally
        {
            // Runs whether execution succeeded or threw, so the data source does not outlive the
            // call; unlike the first delete, an ApiException here reaches the caller.
            apiStubHelper.deleteDataSource(datasourceName);
        }
    }
}
