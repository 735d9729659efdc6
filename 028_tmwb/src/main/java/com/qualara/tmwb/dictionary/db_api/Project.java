/*
 * Holds one text analytics project: its settings inherited from ProjectInfo, its vector of
 * ProjectLibrary objects, the config-file texts in EditFilesData, and a modified flag that the
 * setters raise when a persistent value changes. It also converts projects saved in older formats.
 * The version 21, 13 and 30 routines rename special shipped libraries and normalize term match
 * types. The TLA routines rebuild each library's Pattern_Matcher text through TextLinkAnalysisIni,
 * using a type-code map read from lmmapping property text and from NonLingEntitiesConf.txt. It
 * also marks case-insensitively equal terms across all libraries as NotMe, and exports the project
 * as JSON.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesData;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

/**
 * This class is used to represent a text analytics project
 *
 **/
@Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Project extends ProjectInfo implements Serializable
    {
    /**
     * Copied from the inherited date-time by the full constructor; the no-argument constructor
     * leaves it null until setSerialTimestamp is called.
     */
    protected Timestamp _serialTimestamp;
    /**
     * These mapping-file paths are built once, when the class is loaded, from the application home
     * returned by ApplicationConfig and the platform file separator, so ApplicationConfig must be
     * usable before Project is first touched.
     */
    public static final String betwixtMappingFile = ApplicationConfig
        .getInstance()
        .getApplicationHome()
        + System.getProperty("file.separator") + "BetwixtMappingTMB.xml";

    public static final String betwixtMappingStafsFile = ApplicationConfig
        .getInstance()
        .getApplicationHome()
        + System.getProperty("file.separator") + "BetwixtMappingStafsTMB.xml";

    public static final String betwixtMappingFile_Lib = ApplicationConfig
        .getInstance()
        .getApplicationHome()
        + System.getProperty("file.separator") + "BetwixtMappingLib.xml";
    /**
     * Raising this value through setDefaultPatternGap marks the project modified, but only when
     * the new value differs from the old one.
     */
    private int                     defaultPatternGap;
    private int                     myDefaultTypeColor;
    /**
     * Live list shared with callers through getLibraries; elements added or removed through that
     * reference do not raise the modified flag.
     */
    private Vector<ProjectLibrary>  libraries;
    private Mclef                   mclef;
    private Mtag                    mtag;
    /**
     * Dirty flag read by isModified; it is raised by setters of persistent fields and cleared with
     * setModified(false) or setUnmodifiedRecursively.
     */
    private boolean                 modified = false;
    /**
     * Raw vector of strings that accepts duplicates; addFuzzyExclude recreates it when dispose or
     * setFuzzyExcludes has left it null.
     */
    private Vector                  fuzzyExcludes;

    private boolean                 lingFilesEdited = false;

    /**
     * Stays null until convertTLAto13() parses a non-empty NonLingEntitiesConf.txt; after that it
     * maps the third tab field of each four-field line to the first field without its leading '#',
     * and the per-library convertTLAto13 merges it in.
     */
    private HashMap                 mapNonLingTypeCode2TypeName = null;

    /**
     * Holds the project's config-file texts, looked up by file name or display name, which the
     * conversion routines read and rewrite.
     */
    private EditFilesData           editFilesData               = new EditFilesData();
    /**
     * May be null; setModified then never touches the date-time.
     */
    private ProjectManager          projectManager;
    /**
     * Set by setFirstLibraryHavingTLA; it can refer to an object that is not in libraries when a
     * library with the same name and owner was already present.
     */
    private ProjectLibrary          firstLibraryHavingTLA;

    // Constructors
    public Project()
        {
        // The no-argument form leaves projectManager null, so setModified on such a project never
        // refreshes the date-time.
        super();
        libraries = new Vector<ProjectLibrary>();
        modified = false;
        fuzzyExcludes = new Vector();
        }

    public Project(String projName, String projOwner, String projDBName,
        int projStatus, Timestamp projDateTime, String projDescription,
        String compiledBy, int myDefaultTypeColor, int defaultPatternGap,
        String grammarType, String languageOverride,
        boolean languageOverrideEnabled, boolean spellCheck,
        ProjectManager projectManager)
        {
        // The full constructor does not raise the modified flag, so a freshly loaded project
        // starts clean.
        super(projName, projOwner, projDBName, projStatus, projDateTime,
            projDescription, compiledBy, grammarType, languageOverride,
            languageOverrideEnabled, spellCheck);
        this.projectManager = projectManager;
        this.defaultPatternGap = defaultPatternGap;
        this.myDefaultTypeColor = myDefaultTypeColor;
        libraries = new Vector<ProjectLibrary>();
        modified = false;
        fuzzyExcludes = new Vector();

        // Snapshots the date-time passed in, so later setModified calls that refresh the date-time
        // do not change this value.
        _serialTimestamp = getDateTime();
        }

    /**
     * Disposes each library and then nulls the library vector, fuzzyExcludes and editFilesData;
     * methods that iterate libraries or read editFilesData must not be called afterwards.
     */
    public void dispose()
        {
        for (int i = 0; i < libraries.size(); i++)
            {
            ProjectLibrary lib = libraries.get(i);
            lib.dispose();
            lib = null;
            }

        libraries.clear();
        libraries = null;
        fuzzyExcludes.clear();
        fuzzyExcludes = null;

        editFilesData = null;
        }

    /**
     * Two projects are equal when their names match ignoring case and their owner, DB name and
     * status match exactly; the date-time, libraries and other settings are ignored.
     */
    public boolean equals(Object p)
        {
        if (!(p instanceof Project))
            return false;

        Project proj = (Project) p;
        return getProjectName().equalsIgnoreCase(proj.getProjectName())
            && (getOwner().equals(proj.getOwner()))
            && (getDBName().equals(proj.getDBName()))
            && getStatus() == proj.getStatus();
        }

    // Access methods for persistent fields

    public int getDefaultPatternGap()
        {
        return this.defaultPatternGap;
        }

    public int getDefaultTypeColor()
        {
        return this.myDefaultTypeColor;
        }

    /**
     * Returns the live vector, not a copy, so changes made through it bypass the modified flag.
     */
    public Vector<ProjectLibrary> getLibraries()
        {
        return this.libraries;
        }

    /**
     * Only the first library whose name begins with "Opinions Library" (case-sensitive) is read;
     * every type name in it is wrapped in angle brackets, so a type named Positive yields
     * "<Positive>". The list is empty when no such library exists.
     */
    public ArrayList getOpinionTypes()
        {
        ArrayList visibleStrings = new ArrayList();

        // just look for Opinions Library and get all the types
        for (int i = 0; i < this.libraries.size(); i++)
            {
            ProjectLibrary pj = this.libraries.get(i);
            if (pj.getLibraryName().startsWith("Opinions Library"))
                {
                Vector Types = pj.getTypeList();
                for (int j = 0; j < Types.size(); j++)
                    {
                    ProjType addMe = (ProjType) Types.get(j);
                    visibleStrings.add("<" + addMe.getTypeName() + ">");
                    }
                break;
                }
            }
        return visibleStrings;
        }

    /**
     * Builds a new vector that holds the same library objects, in the project's order, for those
     * whose isSelected is true.
     */
    public Vector<ProjectLibrary> getSelectedLibraries()
        {
        Vector<ProjectLibrary> selectedLibraries = new Vector<ProjectLibrary>();

        for (int i = 0; i < this.libraries.size(); i++)
            {
            if (this.libraries.get(i)
                .isSelected())
                selectedLibraries.add(this.libraries.get(i));
            }

        return selectedLibraries;
        }

    public int getLibraryCount()
        {
        return this.libraries.size();
        }

    public Mclef getMclef()
        {
        return this.mclef;
        }

    public Mtag getMtag()
        {
        return this.mtag;
        }

    public boolean isModified()
        {
        return modified;
        }

    /**
     * Marking dirty can also refresh the project date-time; clearing the flag never changes the
     * date-time.
     */
    public void setModified(boolean dirty)
        {
        // The date-time moves to the current time only when a manager is present, the flag is
        // being set to true, and the manager asks for timestamp updates.
        if (projectManager != null && dirty && projectManager.isUpdateTimeStamp())
            {
            // update the dateTime to the current time
            Timestamp currTs = new Timestamp(Calendar.getInstance()
                .getTimeInMillis());
            // Shave off the nanosecond
            currTs.setNanos(0);
            // Nanoseconds are zeroed first, so a time such as 12:00:00.123456789 is stored as
            // 12:00:00.000000000.
            setDateTime(currTs);
            }

        modified = dirty;
        }

    /**
     * Clears the flag on the project and on each library it holds, so afterwards isModified
     * reports false at every level.
     */
    public void setUnmodifiedRecursively()
        {
        setModified(false);
        for (int i = 0; i < this.libraries.size(); i++)
            {
            ProjectLibrary lib = this.libraries.get(i);

            lib.setModified(false);
            }
        }

    // Setter methods for persistent fields

    public void setDefaultPatternGap(int defaultPatternGap)
        {
        // Comparing before assigning keeps a repeated call with the same gap from dirtying the
        // project.
        if (this.defaultPatternGap != defaultPatternGap) setModified(true);
        this.defaultPatternGap = defaultPatternGap;
        }

    public void setDefaultTypeColor(int defaultTypeColor)
        {
        // Changing the default type color never raises the modified flag, unlike the other
        // persistent setters.
        this.myDefaultTypeColor = defaultTypeColor; // no need to set modified
                                                    // flag
        }

    public void setMyDefaultTypeColor(int defaultTypeColor)
        {
        this.myDefaultTypeColor = defaultTypeColor;
        }

    public int getMyDefaultTypeColor()
        {
        return this.myDefaultTypeColor;
        }

    /**
     * Always marks the project modified, even when the same vector is passed back, and keeps the
     * caller's vector as the live list.
     */
    public void setLibraries(Vector<ProjectLibrary> libraries)
        {
        setModified(true);
        this.libraries = libraries;
        }

    /**
     * Adds the library only when no library with exactly the same name and owner, compared
     * case-sensitively, is already present; it never raises the modified flag.
     */
    public void addLibraries(ProjectLibrary library)
        {
        if (libraries == null) libraries = new Vector<ProjectLibrary>();
        boolean add = true;
        for (int i = 0; i < libraries.size(); i++)
            {
            ProjectLibrary oneLib = libraries.get(i);
            // Finding a duplicate stops the scan, so the incoming object is dropped and the
            // existing one stays in place.
            if ((oneLib.getLibraryName().equals(library.getLibraryName()) && oneLib
                .getLibraryOwner()
                .equals(library.getLibraryOwner())))
                {
                // Don't add the library
                add = false;
                break;
                }
            }

        if (add) this.libraries.add(library);
        }

    /**
     * The field keeps the given object even when addLibraries skips it as a duplicate by name and
     * owner.
     */
    public void setFirstLibraryHavingTLA(ProjectLibrary first)
        {
        firstLibraryHavingTLA = first;
        this.addLibraries(first);

        }

    public ProjectLibrary getFirstLibraryHavingTLA()
        {
        return firstLibraryHavingTLA;
        }

    public void setMclef(Mclef mclef)
        {
        // Assigning null replaces the current value without marking the project modified; a
        // non-null value marks it only when equals reports a difference.
        if (mclef != null)
            {
            if (!mclef.equals(this.mclef)) setModified(true);
            }
        this.mclef = mclef;
        }

    /**
     * Follows the same rule as setMclef: null is stored silently, and a non-null value that
     * differs by equals dirties the project.
     */
    public void setMtag(Mtag mtag)
        {
        if (mtag != null)
            {
            if (!mtag.equals(this.mtag)) setModified(true);
            }
        this.mtag = mtag;
        }

    /**
     * Appends without checking for duplicates or null, and recreates the vector if it is null.
     */
    public void addFuzzyExclude(String s)
        {
        if (fuzzyExcludes == null) fuzzyExcludes = new Vector();
        fuzzyExcludes.add(s);
        }

    public Vector getFuzzyExcludes()
        {
        return fuzzyExcludes;
        }

    public void setFuzzyExcludes(Vector v)
        {
        fuzzyExcludes = v;
        }

    public boolean isLingFilesEdited()
        {
        return lingFilesEdited;
        }

    public void setLingFilesEdited(boolean lingFilesEdited)
        {
        this.lingFilesEdited = lingFilesEdited;
        }

    public EditFilesData getEditFilesData()
        {
        return editFilesData;
        }

    public void setEditFilesData(EditFilesData editFilesData)
        {
        this.editFilesData = editFilesData;
        }

    /**
     * Uses default deserialization only, so each field is restored exactly as stored and nothing
     * is rebuilt here.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException,
        IOException
        {
        in.defaultReadObject();
        }

    public Timestamp getSerialTimestamp()
        {
        return this._serialTimestamp;
        }

    public void setSerialTimestamp(Timestamp timestamp)
        {
        this._serialTimestamp = timestamp;
        }

    /**
     * Upgrades every library in three steps: it copies shipped extraction patterns into the
     * Opinions and Survey libraries, sets match-restriction defaults on types, and normalizes term
     * match types and inflection. A second pass then renames special shipped libraries with a "My
     * " prefix.
     */
    public void convertProjectToVersion21(DictionaryRepository dr)
        {
        for (int i = 0; i < libraries.size(); i++)
            {
            // For loop intended to update all terms to include inflections and
            // matchrestrictions
            ProjectLibrary lib = libraries.get(i);

            if (dr != null)
                {
                try
                    {
                    // These name checks ignore case, and they run before the rename pass at the
                    // end, so they see the names as loaded.
                    if (lib.getLibraryName()
                        .equalsIgnoreCase("Opinions Library")
                        || lib
                            .getLibraryName()
                            .equalsIgnoreCase("Survey Library"))
                        {
                        // Copy the extraction patterns of the shipped opinions
                        // library to these two special libraries
                        ProjectLibrary productionLibrary = dr.getLibrary(
                            "Opinions Library (English)", lib.getLibraryOwner());
                        // The repository lookup uses the current library's owner; when it finds
                        // nothing, or throws SQLException, the library keeps its own patterns and
                        // conversion goes on.
                        if (productionLibrary != null)
                            lib.setLibraryPatterns(productionLibrary
                                .getLibraryPatterns());
                        }
                    }
                catch (SQLException e)
                    {
                    LogFactory.getLog(getClass()).debug("", e);
                    }
                }

            Vector types = lib.getTypeList();
            for (int j = 0; j < types.size(); j++)
                {

                // add match restrictions to ProjType's

                ProjType types1 = (ProjType) types.get(j);
                // Maps restriction kinds 0, 1, 2 and 3 to Entire Term, Start, End and Any; any
                // other kind, for example 7, falls back to Entire Term.
                switch (types1.getMatchRestrictionKind())
                    {
                    case 0:
                        types1.setMatchRestrictionDefault("Entire Term");
                        break;
                    case 1:
                        types1.setMatchRestrictionDefault("Start");
                        break;
                    case 2:
                        types1.setMatchRestrictionDefault("End");
                        break;
                    case 3:
                        types1.setMatchRestrictionDefault("Any");
                        break;
                    default:
                        types1.setMatchRestrictionDefault("Entire Term");
                        break;
                    }
                }

            Vector terms = lib.getTermList();
            for (int j = 0; j < terms.size(); j++)
                {
                // change values in old matchTypes and inflected remove
                // properties

                ProjTerm terms1 = (ProjTerm) terms.get(j);
                String mType = terms1.getMatchType();
                // Only a one-character match type is read as a number, so "2" becomes End; any
                // value of another length, including an empty string, is set to Entire Term.
                if (mType.length() == 1)
                    switch (new Integer(mType))
                        {
                        case 0:
                            terms1.changeMatchType("Entire Term");
                            break;

                        case 1:
                            terms1.changeMatchType("Start");
                            break;

                        case 2:
                            terms1.changeMatchType("End");
                            break;

                        case 3:
                            terms1.changeMatchType("Any");
                            break;

                        default:
                            terms1.changeMatchType("Entire Term");
                            break;
                        }
                else
                    terms1.changeMatchType("Entire Term");
                // The term's inflected flag is copied from its type's isDoInflected setting,
                // overwriting whatever the term held.
                if (terms1.getType().isDoInflected()) terms1.changeInflected(true);
                else
                    terms1.changeInflected(false);
                }

            }

        // now add the "My " prefix to all special shipped libs
        for (int i = 0; i < libraries.size(); i++)
            {
            // Clearing both special-shipped flags before renaming means a second run skips this
            // library, so the "My " prefix is added only once per conversion.
            ProjectLibrary lib = libraries.get(i);
            if (lib.isSpecialShipped())
                {
                lib.setSpecialShipped(false);
                lib.setSpecialShippedForSTAfS(false);
                lib.setLibraryName("My " + lib.getLibraryName());
                }
            }

        }

    /**
     * Converts the non-linguistic and TLA data first. It then prefixes special shipped libraries
     * and renames "Project Library" to "Local Library". Finally it rebuilds the 1.3-style
     * extraction and forced-definition config files from the dynamic-POS library.
     */
    public void convertProjectToVersion13(String prefix)
        {
        // Must run before the renaming loop, because it fills mapNonLingTypeCode2TypeName, which
        // the per-library TLA conversion merges in.
        convertTLAto13();
        // add prefix to special shipped libs
        for (int i = 0; i < libraries.size(); i++)
            {
            ProjectLibrary lib = libraries.get(i);
            if (lib.isSpecialShipped())
                {
                lib.setSpecialShipped(false);
                lib.setSpecialShippedForSTAfS(false);
                // The project settings are compared with the old name before the library is
                // renamed, so a pattern or dynamic-POS setting that named this library gets the
                // same prefix and still points at it.
                if (lib.getLibraryName().equals(getPatternForExtraction())) setPatternForExtraction(prefix
                    + getPatternForExtraction());
                if (lib.getLibraryName().equals(getDynPosForExtraction())) setDynPosForExtraction(prefix
                    + getDynPosForExtraction());
                lib.setLibraryName(prefix + lib.getLibraryName());
                }
            else if (lib.getLibraryName().equalsIgnoreCase("Project Library"))
                {
                // Only the exact name "Project Library", ignoring case, is renamed, and only when
                // the library is not special shipped.
                lib.setLibraryName("Local Library");

                }
            }
        // add special config files
        if (!getDynPosForExtraction().equalsIgnoreCase(Translator
            .translate("usePOSfromProjectTab")))
            {
            // need to remove 2.0 style config files and create 1.3 style files
            editFilesData.removeConfigDatasForDisplayName("Forced Definitions");
            // This block runs only when the dynamic-POS setting is not the translated
            // "usePOSfromProjectTab" choice. The old display-name entries are removed before new
            // files are added, so rebuilt files do not sit beside the old ones.
            editFilesData
                .removeConfigDatasForDisplayName("Dynamic POS Patterns");
            // need to get this data from the library that is used
            for (int i = 0; i < libraries.size(); i++)
                {
                ProjectLibrary lib = libraries.get(i);
                // The setting and the library name were both prefixed above, so they still match
                // after renaming.
                if (lib.getLibraryName().equals(getDynPosForExtraction()))
                    {
                    Vector pp = lib.getLibraryPatterns();
                    for (int j = 0; j < pp.size(); j++)
                        {
                        ProjectPatterns next = (ProjectPatterns) pp.get(j);
                        // File names come from the library language in lower case, so language
                        // English yields english.ptr for dynamic POS patterns and english.add for
                        // forced definitions; other pattern types are skipped.
                        if (next.getPatternType() == ProjectPatterns.Dynamic_Part_of_Speech) editFilesData
                            .addConfigFile(lib.getLanguage().toLowerCase()
                                + ".ptr", lib.getLanguage(),
                                "Extraction patterns", next.getPatternData());
                        else if (next.getPatternType() == ProjectPatterns.FORCED_DEFINITIONS) editFilesData
                            .addConfigFile(lib.getLanguage().toLowerCase()
                                + ".add", lib.getLanguage(),
                                "Forced Definitions", next.getPatternData());
                        }
                    }
                }
            }

        }

    /**
     * Returns true at the first library whose check succeeds; with no libraries it returns false,
     * even when NonLingEntitiesConf.txt still holds four-field lines.
     */
    public boolean isConversionTo30Required()
        {

        for (int i = 0; i < libraries.size(); i++)
            {
            ProjectLibrary lib = libraries.get(i);
            if (isConversionTo30Required(lib)) return true;
            }
        return false;
        }

    /**
     * Rewrites NonLingEntitiesConf.txt and records the dropped field of each line in
     * mapNonLingTypeCode2TypeName, then converts the TLA patterns of every library.
     */
    public void convertTLAto13()
        {
        //first fix the nontlas
        String origDataStr = getEditFilesData().getDataForFileName(
            "NonLingEntitiesConf.txt");
        // A missing or empty NonLingEntitiesConf.txt returns at once, which also skips the
        // per-library TLA conversion below and leaves the map field unchanged.
        if (origDataStr == null || origDataStr.length() < 1) return;
        ArrayList origData = LMInputGenerator.convertToString(origDataStr);
        mapNonLingTypeCode2TypeName = new HashMap();
        String newDataStr = "";
        for (int i = 0; i < origData.size(); i++)
            {
            String line = (String) origData.get(i);
            line = line.trim();
            // Blank lines are kept in the output as empty lines, so the line layout of the file
            // survives.
            if (line == null || line.length() < 1)
                {
                newDataStr += line;
                newDataStr += "\n";
                continue;
                }
            // Lines that do not split into exactly four tab fields are dropped from the rewritten
            // file.
            String[] splits = line.split("\t");
            if (splits.length != 4) continue;
            String newTypeCode = splits[0];
            //strip off a leading # for the map entry
            if (newTypeCode.startsWith("#")) newTypeCode = newTypeCode.substring(1);
            // For the line "#K\tA\tN\tB" the map gets N mapped to K, the '#' being stripped only
            // for the map, and the output keeps "#K\tA\tB".
            mapNonLingTypeCode2TypeName.put(splits[2], newTypeCode);
            newDataStr += splits[0];
            newDataStr += "\t";
            newDataStr += splits[1];
            newDataStr += "\t";
            newDataStr += splits[3];
            newDataStr += "\n";
            }
        // Writing the three-field text back means a later isConversionTo30Required no longer finds
        // four-field lines here.
        getEditFilesData().setDataForFileName("NonLingEntitiesConf.txt",
            newDataStr);

        for (int i = 0; i < libraries.size(); i++)
            {
            ProjectLibrary lib = libraries.get(i);
            convertTLAto13(lib);
            }

        }

    /**
     * Reports true when NonLingEntitiesConf.txt still has any four-field line, whatever library is
     * passed. Otherwise it asks TextLinkAnalysisIni about each Pattern_Matcher pattern of that
     * library.
     */
    public boolean isConversionTo30Required(ProjectLibrary library)
        {

        String nonLingContents = getEditFilesData().getDataForFileName(
            "NonLingEntitiesConf.txt");
        if (nonLingContents != null && nonLingContents.length() >= 1)
            {
            ArrayList nonlingTlas = LMInputGenerator
                .convertToString(nonLingContents);
            for (int i = 0; i < nonlingTlas.size(); i++)
                {
                String line = (String) nonlingTlas.get(i);
                line = line.trim();
                if (line == null || line.length() < 1) continue;
                String[] splits = line.split("\t");
                if (splits.length == 4) return true;
                }
            }

        // Kept null, so the check builds TextLinkAnalysisIni without a type-code map.
        HashMap mapTypeCode2TypeName = null;

        String patternMatcherFileData = null;
        Vector libraryPatterns = library.getLibraryPatterns();
        // A library without a pattern vector never needs conversion.
        if (libraryPatterns == null) return false;
        for (int i = 0; i < libraryPatterns.size(); i++)
            {
            ProjectPatterns pat = (ProjectPatterns) libraryPatterns.get(i);
            if (pat.getPatternType() == ProjectPatterns.Pattern_Matcher)
                {
                patternMatcherFileData = pat.getPatternData();
                // The stored text holds escaped sequences: a backslash followed by n becomes a
                // real newline, and a doubled backslash before t is reduced to a single backslash
                // before t.
                patternMatcherFileData = patternMatcherFileData.replaceAll(
                    "\\\\n", "\n");
                patternMatcherFileData = patternMatcherFileData.replaceAll(
                    "\\\\\\\\t", "\\\\t");
                TextLinkAnalysisIni tlaIniTmp = new TextLinkAnalysisIni(
                    patternMatcherFileData, mapTypeCode2TypeName);
                // Stops at the first Pattern_Matcher pattern that needs conversion and does not
                // look at the rest.
                if (tlaIniTmp.isConversionTo30Required()) return true;
                }
            }
        return false;
        }

    /**
     * Rewrites each Pattern_Matcher pattern of the library into the 3.0 format. The type-code map
     * comes from lmmapping_db.properties in the library's project config files or, when that entry
     * is absent, from a default lmmapping.properties file under the application home; it is then
     * extended with mapNonLingTypeCode2TypeName.
     */
    public void convertTLAto13(ProjectLibrary library)
        {
        // Reads the config data of the project returned by library.getProject(), not necessarily
        // of this project.
        ConfigData lmmappingProp = library.getProject().editFilesData
            .getConfigDataForFileName("lmmapping_db.properties");
        HashMap mapTypeCode2TypeName = new HashMap();
        if (lmmappingProp != null)
            {
            mapTypeCode2TypeName = createTypeCode2TypeNameMapFromLmmapping(lmmappingProp
                .getData());
            }
        else
            {

            // The path uses the application.home system property; when the file cannot be opened
            // or read, the failure is logged at debug level and the map stays empty.
            String pathLmmapping = System.getProperty("application.home");
            String sep = System.getProperty("file.separator");
            assert (pathLmmapping != null);
            pathLmmapping = pathLmmapping + sep + "ext\\lib\\spss.TMWBClient\\Defaults"
                + sep + "lmmapping.properties";
            try
                {
                FileReader fr = new FileReader(pathLmmapping);
                String allPropertyData = "";
                int b = -1;
                // Reads one character at a time into a String until read returns -1 at end of
                // file.
                while ((b = fr.read()) >= 0)
                    allPropertyData += (char) b;
                fr.close();
                mapTypeCode2TypeName = createTypeCode2TypeNameMapFromLmmapping(allPropertyData);
                }
            catch (FileNotFoundException fnfe)
                {
                LogFactory.getLog(getClass()).debug("", fnfe);
                }
            catch (IOException ioe)
                {
                LogFactory.getLog(getClass()).debug("", ioe);
                }
            }
        // Non-linguistic entries are put after the lmmapping entries, so on a shared key the
        // non-linguistic value wins.
        if (mapNonLingTypeCode2TypeName != null)
            {
            Iterator iter = mapNonLingTypeCode2TypeName.entrySet().iterator();
            while (iter.hasNext())
                {
                Map.Entry entry = (Map.Entry) iter.next();
                mapTypeCode2TypeName.put(entry.getKey(), entry.getValue());
                }
            }

        String patternMatcherFileData = null;
        Vector libraryPatterns = library.getLibraryPatterns();
        if (libraryPatterns == null) return;
        for (int i = 0; i < libraryPatterns.size(); i++)
            {
            ProjectPatterns pat = (ProjectPatterns) libraryPatterns.get(i);
            if (pat.getPatternType() == ProjectPatterns.Pattern_Matcher)
                {
                patternMatcherFileData = pat.getPatternData();
                patternMatcherFileData = patternMatcherFileData.replaceAll(
                    "\\\\n", "\n");
                patternMatcherFileData = patternMatcherFileData.replaceAll(
                    "\\\\\\\\t", "\\\\t");
                TextLinkAnalysisIni tlaIniTmp = new TextLinkAnalysisIni(
                    patternMatcherFileData, mapTypeCode2TypeName);
                // Each Pattern_Matcher pattern is overwritten in place with the converted text;
                // other pattern types are left unchanged.
                pat.setPatternData(tlaIniTmp.convertTo30Format());
                }
            }
        }

    /**
     * Converts every library's TLA patterns to the 3.0 format and prefixes special shipped
     * libraries. Terms get their match type and inflection normalized only when the prefix is
     * "2.0_", compared ignoring case.
     */
    public void convertProjectToVersion30(String prefix)
        {
        for (int i = 0; i < libraries.size(); i++)
            {
            ProjectLibrary lib = libraries.get(i);
            // With the "2.0_" prefix, match types follow the same rule as in
            // convertProjectToVersion21: "0" to "3" map to Entire Term, Start, End and Any, and
            // other values become Entire Term.
            if (prefix.equalsIgnoreCase("2.0_"))
                {
                Vector terms = lib.getTermList();
                for (int j = 0; j < terms.size(); j++)
                    {
                    ProjTerm term = (ProjTerm) terms.get(j);
                    String mType = term.getMatchType();
                    if (mType.length() == 1)
                        switch (new Integer(mType))
                            {
                            case 0:
                                term.changeMatchType("Entire Term");
                                break;

                            case 1:
                                term.changeMatchType("Start");
                                break;

                            case 2:
                                term.changeMatchType("End");
                                break;

                            case 3:
                                term.changeMatchType("Any");
                                break;

                            default:
                                term.changeMatchType("Entire Term");
                                break;
                            }
                    else
                        {
                        term.changeMatchType("Entire Term");
                        }
                    if (term.getType().isDoInflected())
                        {
                        term.changeInflected(true);

                        }
                    else
                        {
                        term.changeInflected(false);
                        }
                    }

                }
            // Runs for every library whatever the prefix, using the default lmmapping file through
            // the static converter.
            convertTLAto30(lib);
            }
        for (int i = 0; i < libraries.size(); i++)
            {
            ProjectLibrary lib = libraries.get(i);
            if (lib.isSpecialShipped())
                {
                lib.setSpecialShipped(false);
                lib.setSpecialShippedForSTAfS(false);

                lib.setLibraryName(prefix + lib.getLibraryName());
                // Checked after renaming, so with prefix "2.0_" a shipped "Opinions Library" is
                // now "2.0_Opinions Library" and becomes the extraction pattern library.
                if (prefix.equalsIgnoreCase("2.0_")
                    && lib.getLibraryName().equalsIgnoreCase(
                        "2.0_Opinions Library")) this.setPatternForExtraction(lib
                    .getLibraryName());

                }
            else if (lib.getLibraryName().equalsIgnoreCase("Project Library"))
                {
                lib.setLibraryName("Local Library");

                }

            }
        // For any other prefix the extraction setting gets the prefix whether or not it names a
        // renamed library; for example "Lib" with prefix "X_" becomes "X_Lib".
        if (!prefix.equalsIgnoreCase("2.0_")) this.setPatternForExtraction(prefix
            + this.getPatternForExtraction());
        }

    /**
     * Static form that takes no project state. It reads lmmapping.properties from the Defaults
     * folder under application.home and does not merge non-linguistic type codes; a missing or
     * unreadable file leaves the map empty and is logged at debug level.
     */
    static public void convertTLAto30(ProjectLibrary library)
        {

        String pathLmmapping = System.getProperty("application.home");
        String sep = System.getProperty("file.separator");
        assert (pathLmmapping != null);
        pathLmmapping = pathLmmapping + sep + "Defaults" + sep
            + "lmmapping.properties";

        // Created before the read, so a failed read still hands TextLinkAnalysisIni an empty map
        // rather than null.
        HashMap mapTypeCode2TypeName = new HashMap();
        try
            {
            FileReader fr = new FileReader(pathLmmapping);
            String allPropertyData = "";
            int b = -1;
            while ((b = fr.read()) >= 0)
                allPropertyData += (char) b;
            fr.close();
            mapTypeCode2TypeName = createTypeCode2TypeNameMapFromLmmapping(allPropertyData);
            }
        catch (FileNotFoundException fnfe)
            {
            LogFactory.getLog(Project.class).debug("", fnfe);
            }
        catch (IOException ioe)
            {
            LogFactory.getLog(Project.class).debug("", ioe);
            }
        String patternMatcherFileData = null;
        Vector libraryPatterns = library.getLibraryPatterns();
        if (libraryPatterns == null) return;
        for (int i = 0; i < libraryPatterns.size(); i++)
            {
            ProjectPatterns pat = (ProjectPatterns) libraryPatterns.get(i);
            if (pat.getPatternType() == ProjectPatterns.Pattern_Matcher)
                {
                patternMatcherFileData = pat.getPatternData();
                patternMatcherFileData = patternMatcherFileData.replaceAll(
                    "\\\\n", "\n");
                patternMatcherFileData = patternMatcherFileData.replaceAll(
                    "\\\\\\\\t", "\\\\t");
                TextLinkAnalysisIni tlaIniTmp = new TextLinkAnalysisIni(
                    patternMatcherFileData, mapTypeCode2TypeName);
                pat.setPatternData(tlaIniTmp.convertTo30Format());
                }
            }
        }

    /**
     * Parses property text line by line into a map from a one-character type code to a type name;
     * lines that cannot be parsed are skipped, and an IOException is logged with the entries read
     * so far returned.
     */
    public static HashMap createTypeCode2TypeNameMapFromLmmapping(
        String lmmapping)
        {
        HashMap typeCode2TypeNameMap = new HashMap();
        String line = null;
        BufferedReader props = new BufferedReader(new StringReader(lmmapping));
        try
            {
            while ((line = props.readLine()) != null)
                {
                // Comment lines are only recognized when '#' is the very first character.
                if (line.startsWith("#")) continue;
                int idxEqual = line.indexOf("=");
                if (idxEqual == -1) continue;
                // The code is the single character right after the first '='; for the line
                // "k=P,Person,x" the code is "P".
                String typeCode = line.substring(idxEqual + 1, idxEqual + 2);
                int idxComma1 = line.indexOf(",");
                int idxComma2 = -1;
                if (idxComma1 != -1)
                    idxComma2 = line.indexOf(",", idxComma1 + 1);
                // Lines with fewer than two commas are skipped.
                if (idxComma2 == -1) continue;
                // The name is the text between the first and second comma of the whole line, so
                // "k=P,Person,x" maps "P" to "Person"; a later line with the same code replaces
                // the earlier entry.
                String typeName = line.substring(idxComma1 + 1, idxComma2);
                typeCode2TypeNameMap.put(typeCode, typeName);
                }
            props.close();
            }
        catch (IOException e)
            {
            LogFactory.getLog(Project.class).debug("", e);
            }
        return typeCode2TypeNameMap;
        }

    /**
     * This method is used to find words that match exactly to a term in another
     * library so that we can automatically make use of the NotMe functionality
     * of domain precedence
     * 
     */
    public void findAndSetNotMeTerms()
        {
        //get all the libraries
        Vector libs = this.getLibraries();
        // Terms from every library are pooled into one list, so the same text in two libraries
        // counts as a match.
        if (libs == null) return;
        //build one big table of all the terms regardless of type of library
        Vector tbllist = new Vector();
        for (int i = 0; i < libs.size(); i++)
            {
            ProjectLibrary nextLib = (ProjectLibrary) libs.get(i);
            if (nextLib == null) continue;
            Vector tlist = nextLib.getTermList();
            for (int j = 0; j < tlist.size(); j++)
                {
                tbllist.add(tlist.get(j));
                }
            }
        // With fewer than two terms there is no pair to compare, so no NotMe flag is changed.
        if (tbllist == null || tbllist.size() <= 0) return;
        if (tbllist.size() <= 1) return;
        //sort it since we need to anaylize sequential pairs and add to the collection
        Collections.sort(tbllist, new ColumnTermComparator());
        // The pooled list is sorted with ColumnTermComparator before this loop, so equal texts sit
        // next to each other and each term is compared only with its neighbours.
        for (int i = 1; i < tbllist.size(); i++)
            {
            ProjTerm termBefore = (ProjTerm) tbllist.get(i - 1);
            ProjTerm nextTerm = (ProjTerm) tbllist.get(i);
            if (termBefore.getTerm().equalsIgnoreCase(nextTerm.getTerm()))
                {
                // Forced terms never get NotMe set here, even when their text matches another
                // term.
                if (termBefore.isForced() == false)
                    {
                    termBefore.setNotMe(true);
                    }
                if (nextTerm.isForced() == false)
                    {
                    nextTerm.setNotMe(true);
                    }
                // Consumes the rest of a run of equal texts and flags each non-forced term in it.
                // On exit i points at the last term read, and the outer loop's increment then
                // moves past it.
                while (i != tbllist.size() - 1)
                    {
                    ProjTerm followingTerm = (ProjTerm) tbllist.get(i + 1);
                    i++;
                    if (nextTerm.getTerm().equalsIgnoreCase(followingTerm.getTerm()))
                        {
                        if (followingTerm.isForced() == false)
                            {
                            followingTerm.setNotMe(true);
                            }
                        }
                    else break;
                    }
                }
            else
                {
                // Only the earlier term of a differing pair is cleared; for sorted terms "bank"
                // and "cash", "bank" gets NotMe false.
                termBefore.setNotMe(false);
                }
            }
        }

    @Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class ColumnTermComparator implements Comparator
        {
        /**
         * Orders terms by String.compareTo on the term text, a case-sensitive comparison by
         * character code.
         */
        public int compare(Object o1, Object o2)
            {
            ProjTerm t1 = (ProjTerm) o1;
            ProjTerm t2 = (ProjTerm) o2;
            return t1.getTerm().compareTo(t2.getTerm());
            }
        }

    /**
     * Each of these compilation checks returns true unconditionally, so callers always take the
     * compilation path.
     */
    public boolean isJpKeyWordCompilationNeeded()
        {
        return true;
        }

    public boolean isJpEmotionKeyWordCompilationNeeded()
        {
        return true;
        }

    public boolean isJpStopWordCompilationNeeded()
        {
        return true;
        }

    public boolean isJpEmotionStopWordCompilationNeeded()
        {
        return true;
        }

    public boolean isJpSynonymCompilationNeeded()
        {
        return true;
        }

    /**
     * The project in its JSON template form.
     *
     * @return the JSON text, null if the project could not be written
     */
    public String toJSON()
        {
        // The export is delegated to TemplateUtil, passing this project.
        try
            {
            return TemplateUtil.doJsonExportProject(this);
            }
        catch (Exception e)
            {
            LogFactory.getLog(Project.class).error("JSON export of the project failed", e);
            // Any exception is logged at error level and turned into null, so callers must check
            // for null before using the text.
            return null;
            }
        }

    }
