/*
 * Builds Japanese dictionary source data from the selected libraries of a project, either as text
 * files in an output folder or as def blocks appended to an XML buffer. Both routes call the same
 * private generators, and each generator returns one output's lines as a Vector of strings. The
 * file writers end each line with CRLF, and the XML writers wrap each line in a val element. The
 * generators read the mutable tab field as their column separator, so every writer sets it first:
 * a real tab for files and a character reference for XML. Warnings about unrecognised synonym
 * words go through notifyError to the compile manager.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

@Copyright(value = {"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class JpInputGenerator {
    // Line terminator added after every line written to a file; the XML route ends its elements
    // with a plain newline instead.
    private String crlf = "\r\n";
    // Column separator read by every generator when it joins fields. setStandardTab and setXmlTab
    // switch it between a real tab and the XML character reference, so its value depends on which
    // writer ran last.
    private String tab = "\t";
    private JpCompileManagerImp m_compileManager = null;
    private String m_FolderName;
    private File m_Folder;
    // Used only as the def name of the forced-keyword XML block; no file of this name is written
    // or deleted.
    private String m_KeywordForcingFileName = "keyword_source_dic_forcing";
    // Each of the four names ending in .txt is both the output file name inside the folder and the
    // def name of the matching XML block.
    private String m_KeywordFileName = "keyword_source_dic.txt";
    private String m_EmotionKeywordFileName = "emotion_keyword_source_dic.txt";
    private String m_SynonymFileName = "synonym_source_dic.txt";
    private String m_StopWordFileName = "stopword_source_dic.txt";
    // Set by the first notifyError of a run so that the change event fires only once. It is
    // cleared by the three-argument constructor and at the start of
    // generateNTTDataFilesFromMemory.
    private boolean m_bhasError = false;
    // Supplies the output file encoding, so the file-writing methods need it to be non-null.
    private MainTextMiningPanel mainTextMiningPanel = null;

    // Leaves the folder, compile manager and panel null. Only generateSPSSMLFromMemory works
    // without them, and notifyError drops messages while the compile manager is null.
    public JpInputGenerator() throws NoPropertiesFileException, BadPropertiesFileException {

    }

    public JpInputGenerator(MainTextMiningPanel mainTextMiningPanel, JpCompileManagerImp compileManager, String inputfolder) throws NoPropertiesFileException, BadPropertiesFileException {
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.m_bhasError = false;
        m_compileManager = compileManager;
        m_FolderName = inputfolder;
        // init creates the folder and deletes earlier output, so a later file run starts from an
        // empty set of outputs.
        init();
    }

    // Writes only the files whose compilation flag the project sets; a file that is not written
    // stays deleted by init. A null project throws NoProjectFoundException before any file is
    // touched, and each write replaces the file's earlier content.
    public void generateNTTDataFilesFromMemory(Project project) throws IOException, NoProjectFoundException {
        // Cleared here so the first warning of this run raises the change event again.
        m_bhasError = false;
        ProjectLibrary[] libraries = getLibraryArray(project);

        if (project.isJpKeyWordCompilationNeeded()) {
            generateKeyWordFile(libraries);
        }
        if (project.isJpEmotionKeyWordCompilationNeeded()) {
            generateEmotionKeyWordFile(libraries);
        }
        if (project.isJpStopWordCompilationNeeded()) {
            generateStopWordFile(libraries);
        }
        if (project.isJpSynonymCompilationNeeded()) {
            generateSynonymFile(libraries);
        }
    }

    // With fragmentOnly set, the XML declaration, the types block and the closing root tag are
    // left out, so only the textService element is appended for embedding elsewhere. The five def
    // blocks always follow in a fixed order: forced keywords, keywords, emotion keywords, stop
    // words, synonyms.
    public void generateSPSSMLFromMemory(Project project, StringBuffer spssml, StringBuffer tmwbfile, boolean debug, boolean fragmentOnly) throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
        ProjectLibrary[] libraries = getLibraryArray(project);

        if (!fragmentOnly) {
            // The debug flag becomes the attribute value "1" or "0".
            spssml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml copyright=\"Copyright (c) 2016 IBM,  All Rights Reserved\" debug=\"" + (debug ? "1" : "0") + "\" applicationName=\"TMWB\" applicationVersion=\"18.0\" lang=\"jp\">\n");
            generateSPSSMLTypes(libraries, spssml);
        }

        spssml.append("<textService name=\"EXTRACTOR\">\n");

        // A non-null tmwbfile is copied verbatim ahead of the defGroup; null adds nothing.
        if (tmwbfile != null) {
            spssml.append(tmwbfile);
        }

        spssml.append("<defGroup role=\"NTTDATA\" lang=\"jp\">\n");

        generateSPSSMLTermsForForcing(libraries, spssml);
        generateSPSSMLTerms(libraries, spssml);
        generateSPSSMLEmotionKeyWord(libraries, spssml);
        generateSPSSMLExcludes(libraries, spssml);
        generateSPSSMLSynonyms(libraries, spssml);

        spssml.append("</defGroup>\n");
        spssml.append("</textService>\n");
        if (!fragmentOnly) {
            spssml.append("</spssml>\n");
        }
    }

    // setXmlTab runs first so the generated lines use the character reference between columns.
    // Each line is then passed through encodeXML into a val attribute.
    private void generateSPSSMLSynonyms(ProjectLibrary[] libraries, StringBuffer spssml) throws IOException {
        setXmlTab();
        spssml.append("<def name=\"" + m_SynonymFileName + "\">\n");
        Vector<String> data = generateSynonyms(libraries);
        for (String line : data) {
            spssml.append("<val v=\"");
            spssml.append(LMInputGenerator.encodeXML(line));
            spssml.append("\"/>\n");
        }
        spssml.append("</def>\n");
    }

    private void generateSPSSMLExcludes(ProjectLibrary[] libraries, StringBuffer spssml) throws IOException {
        setXmlTab();
        spssml.append("<def name=\"" + m_StopWordFileName + "\">\n");
        Vector<String> data = generateStopWords(libraries);
        for (String line : data) {
            spssml.append("<val v=\"");
            spssml.append(LMInputGenerator.encodeXML(line));
            spssml.append("\"/>\n");
        }
        spssml.append("</def>\n");
    }

    private void generateSPSSMLTerms(ProjectLibrary[] libraries, StringBuffer spssml) throws IOException {
        setXmlTab();
        spssml.append("<def name=\"" + m_KeywordFileName + "\">\n");
        // false selects the full keyword list, which begins with a header line and an empty line.
        Vector<String> data = generateKeyWords(libraries, false);
        for (String line : data) {
            spssml.append("<val v=\"");
            spssml.append(LMInputGenerator.encodeXML(line));
            spssml.append("\"/>\n");
        }
        spssml.append("</def>\n");
    }

    private void generateSPSSMLTermsForForcing(ProjectLibrary[] libraries, StringBuffer spssml) throws IOException {
        setXmlTab();
        spssml.append("<def name=\"" + m_KeywordForcingFileName + "\">\n");
        // true selects the forced list, which has no header and holds only each term and the first
        // pose of its type.
        Vector<String> data = generateKeyWords(libraries, true);
        for (String line : data) {
            spssml.append("<val v=\"");
            spssml.append(LMInputGenerator.encodeXML(line));
            spssml.append("\"/>\n");
        }
        spssml.append("</def>\n");
    }

    private void generateSPSSMLEmotionKeyWord(ProjectLibrary[] libraries, StringBuffer spssml) throws IOException {
        setXmlTab();
        spssml.append("<def name=\"" + m_EmotionKeywordFileName + "\">\n");
        Vector<String> data = generateEmotionKeyWords(libraries);
        for (String line : data) {
            spssml.append("<val v=\"");
            spssml.append(LMInputGenerator.encodeXML(line));
            spssml.append("\"/>\n");
        }
        spssml.append("</def>\n");
    }

    private void generateSPSSMLTypes(ProjectLibrary[] libraries, StringBuffer spssml) {
        // Types come only from the first library; with no library the types block is empty. The
        // order of this list is the order written out.
        Vector typeList = libraries.length > 0 ? libraries[0].getTypeList() : new Vector();
        spssml.append("<!-- user defined types come first (type order is significant) -->\n");
        spssml.append("<types userDefined=\"1\" role=\"TM\">\n");
        for (int i = 0; i < typeList.size(); i++) {
            ProjType type = (ProjType) typeList.elementAt(i);
            String poses = "";
            if (type.getTypeJapanesePoses() != null) {
                poses = type.getTypeJapanesePoses();
            }
            // The id takes a "y" prefix, so type id 3 is written as id="y3". Only the name goes
            // through encodeXML, and poses is empty when the type has no Japanese poses.
            spssml.append("<type id=\"y" + type.getTypeId() + "\"" + " color=\"" + type.getTypeColor() + "\"" + " name=\"" + LMInputGenerator.encodeXML(type.getTypeName()) + "\"" + " poses=\"" + poses + "\"" + "/>\n");
        }
        spssml.append("</types>\n");
    }

    // A null selection list is treated as empty. The array holds whatever getSelectedLibraries
    // returns, so the generators still check isSelected on each library.
    private ProjectLibrary[] getLibraryArray(Project project) throws NoProjectFoundException {
        ProjectLibrary[] libraries;
        if (project != null) {
            Vector libs = project.getSelectedLibraries();
            if (libs == null) {
                libs = new Vector();
            }
            libraries = (ProjectLibrary[]) libs.toArray(new ProjectLibrary[libs.size()]);
        } else {
            libraries = new ProjectLibrary[0];
        }

        // The check runs after the empty array has been built, so a null project always ends in
        // the exception with an empty message.
        if (project == null) {
            throw new NoProjectFoundException("");
        }
        return libraries;
    }

    // Emits one line per synonym word and recognised pos, in library order. The columns are: a
    // counter, the word twice, the pos id, and the target name twice.
    private Vector<String> generateSynonyms(ProjectLibrary[] libraries) throws IOException {
        Vector<String> synonyms = new Vector<String>();

        for (ProjectLibrary lib : libraries) {
            if (lib.isSelected()) {
                Vector synonymsLibrary = lib.getSynonymList();

                // Restarts at 0 for every library, so the numbers are unique only within one
                // library's lines.
                int count = 0;
                for (Object synonyme : synonymsLibrary) {
                    if (synonyme instanceof ProjSynonym) {
                        ProjSynonym synonym = (ProjSynonym) synonyme;

                        if (!synonym.isSelected()) {
                            continue;
                        }

                        String[] theSynonyms = synonym.getSynonyms();
                        for (String theSynonym : theSynonyms) {
                            // The synonym word is passed both as the term and as its reading, and
                            // is looked up under the synonym's type name.
                            Vector sensoPosses = lib.getSensoPos(synonym.getType().getTypeName(), theSynonym, theSynonym);
                            // An unrecognised word gets a warning and no line, and the loop goes
                            // on with the next word.
                            if (sensoPosses == null || sensoPosses.firstElement() == null) {
                                notifyError("\"" + theSynonym + "\" " + Translator.translate("WarningUnrecognizedAsVerb"));
                            } else {
                                for (Object sensoPoseObj : sensoPosses) {
                                    ProjSensoPos sensoPos = (ProjSensoPos) sensoPoseObj;

                                    // Example: word "foo" with pos ids 10 and 11 and target "bar"
                                    // gives 0,foo,foo,10,bar,bar and 1,foo,foo,11,bar,bar, joined
                                    // by the current separator.
                                    String synonymLine = "" + count++;
                                    synonymLine += tab;
                                    synonymLine += theSynonym;
                                    synonymLine += tab;
                                    synonymLine += theSynonym;
                                    synonymLine += tab;
                                    synonymLine += sensoPos.getId();
                                    synonymLine += tab;
                                    synonymLine += synonym.getTargetName();
                                    synonymLine += tab;
                                    synonymLine += synonym.getTargetName();

                                    synonyms.add(synonymLine);
                                }
                            }
                        }
                    }
                }
            }
        }
        return synonyms;
    }

    private void generateSynonymFile(ProjectLibrary[] libraries) throws IOException {
        setStandardTab();
        File fl = new File(m_Folder, m_SynonymFileName);
        FileOutputStream fos = new FileOutputStream(fl, false);
        // The encoding comes from the panel, and the stream was opened with append false, so the
        // file is overwritten.
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, mainTextMiningPanel.getOutputFileEncoding()));

        Vector<String> synonyms = generateSynonyms(libraries);
        for (String synonymLine : synonyms) {
            // CRLF is written whatever the platform's line separator is.
            pw.print(synonymLine + crlf);
        }

        pw.flush();
        pw.close();
    }

    // Sends a progress event for every message, and a change event with code 6 only for the first
    // message since the flag was last cleared. Nothing is sent when there is no compile manager.
    private void notifyError(String msg) {
        if (m_compileManager != null) {
            m_compileManager.fireCompileProgressEvent(new JpCompileProgressEvent(this, msg));
            if (!m_bhasError) { 
                m_compileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, 6)); 
                m_bhasError = true;
            }
        }
    }

    private void generateKeyWordFile(ProjectLibrary[] libraries) throws IOException {
        setStandardTab();
        File fl = new File(m_Folder, m_KeywordFileName);
        FileOutputStream fos = new FileOutputStream(fl, false);
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, mainTextMiningPanel.getOutputFileEncoding()));

        Vector<String> keywords = generateKeyWords(libraries, false);
        //Print keywords if exists
        for (String keywordLine : keywords) {
            pw.print(keywordLine + crlf);
        }

        pw.flush();
        pw.close();
    }

    // With forForcing true, returns one "term, first pose" line per chosen term. Otherwise it
    // returns a header, an empty line, and one line per term or synonym word and pos, carrying
    // stems, a pos name and a level.
    private Vector<String> generateKeyWords(ProjectLibrary[] libraries, boolean forForcing) throws IOException {
        Vector<String> keywords = new Vector<String>();
        if (!forForcing) {
            // The header pair appears only in the full list, not in the forced list.
            keywords.add("ILUKUMA_UDIC_SRC");
            keywords.add("");
        }

        // Keyed by term text, so each text yields at most one entry. A later library's term with
        // the same text replaces an earlier one, and each value is either a ProjTerm or a
        // ProjSynonym.
        HashMap<String, Object> output = new HashMap<String, Object>();
        /*
        First collect the forced terms whose type or emotion type is selected.
        Then, for each term with a selected type: if the same term is forced
        somewhere, only forced entries are output; otherwise the term is output.
        */
        HashMap<String, ProjTerm> forcedTerms = new HashMap<String, ProjTerm>();
        for (ProjectLibrary lib : libraries) {
            if (lib.isSelected()) {
                Vector terms = lib.getTermList();
                for (Object obj : terms) {
                    if (obj instanceof ProjTerm) {
                        ProjTerm term = (ProjTerm) obj;
                        // A forced term counts when its emotion type or its type is selected,
                        // which is wider than the second pass, where only the type is checked.
                        if ((term.getEmotionType().isSelected() && term.isForced())
                                || (term.getType().isSelected() && term.isForced())) {
                            forcedTerms.put(term.getTerm(), term);
                        }
                    }
                }
            }
        }

        for (ProjectLibrary lib : libraries) {
            if (!lib.isSelected()) {
                continue;
            }
            Vector terms = lib.getTermList();
            for (Object obj : terms) {
                if (obj instanceof ProjTerm) {
                    ProjTerm term = (ProjTerm) obj;
                    // Terms with an unselected type, or a type named by a single space, are
                    // skipped.
                    if (!term.getType().isSelected() || term.getType().getTypeName().equalsIgnoreCase(" ")) {
                        continue;
                    }
                    ProjTerm forcedterm = forcedTerms.get(term.getTerm());
                    // Example: if "A" is forced in one library and not forced in another, the
                    // unforced entry is skipped and the forced one is kept.
                    if (forcedterm != null) {
                        if (!term.isForced()) {
                            continue;
                        }
                        output.put(term.getTerm(), term);
                    } else {
                        output.put(term.getTerm(), term);
                    }
                }
            }
        }

        for (ProjectLibrary lib : libraries) {
            if (!lib.isSelected()) {
                continue;
            }
            Vector syns = lib.getSynonymList();
            for (Object obj : syns) {
                if (obj instanceof ProjSynonym) {
                    ProjSynonym synonym = (ProjSynonym) obj;
                    if (synonym.isSelected()) {
                    } else {
                        continue;
                    }
                    String terms[] = synonym.getSynonyms();
                    for (String term : terms) {
                        // A synonym word is added only when no term or earlier synonym holds that
                        // text, so terms take precedence, and among synonyms the first in library
                        // order wins.
                        if (output.get(term) == null) {
                            output.put(term, synonym);
                        }
                    }
                }
            }
        }

        // Line order follows HashMap iteration order, not library or term order.
        Set<String> keys = output.keySet();
        for (String key : keys) {
            Object obj = output.get(key);
            if (obj instanceof ProjTerm) {
                ProjTerm term = (ProjTerm) obj;
                if (forForcing) {
                    // Example: term "abc" whose type's first pose is P gives "abc", separator,
                    // "P". Terms without a type give no forced line.
                    if (term.getType() != null) {
                        String kw = "" + term.getTerm() + tab;
                        kw += term.getType().getTypeJapaneseFirstPose();
                        keywords.add(kw);
                    }
                } else {
                    // The pos list is looked up in the term's own library by type name, term and
                    // kana. A null list gives no line.
                    Vector sensoPosses = term.getLibrary().getSensoPos(term.getType().getTypeName(), term.getTerm(), term.getKana());
                    if (sensoPosses != null) {
                        for (Object sensoPoseObj : sensoPosses) {
                            ProjSensoPos sensoPos = (ProjSensoPos) sensoPoseObj;
                            if (sensoPos != null) {
                                // A pos with no simplified name for this term is skipped.
                                if (sensoPos.getSimplifiedPosName(term.getTerm()) == null) {
                                    continue;
                                }
                                // Columns: stem of the term, stem of the kana, simplified pos
                                // name, and the term's level classification.
                                String kw = "" + term.getType().getStem(term.getTerm()) + tab;
                                kw += term.getType().getStem(term.getKana()) + tab;
                                kw += sensoPos.getSimplifiedPosName(term.getTerm()) + tab;
                                kw += term.getLevelClassification();
                                keywords.add(kw);
                            }
                        }
                    }
                }
            } else if (obj instanceof ProjExcludeTerm) {
                if (forForcing) {
                    continue;
                }
                ProjExcludeTerm term = (ProjExcludeTerm) obj;
                ProjSensoPos sensoPos = term.getLibrary().getDefaultSensoPos();
                String kw = "" + term.getTerm() + tab;
                kw += term.getTerm() + tab;
                kw += sensoPos.getSimplifiedPosName(term.getTerm()) + tab;
                kw += 1;
                keywords.add(kw);
            } else if (obj instanceof ProjSynonym) {
                ProjSynonym synonym = (ProjSynonym) obj;
                if (forForcing) {
                    continue;
                }
                // The pos list is looked up by the synonym's target name, but each line is built
                // from the key, the synonym word itself. The word's stem fills both of the first
                // two columns, and the level is fixed at 1.
                Vector sensoPosses = synonym.getLibrary().getSensoPos(synonym.getType().getTypeName(), synonym.getTargetName(), synonym.getTargetName());
                if (sensoPosses != null) {
                    for (Object sensoPoseObj : sensoPosses) {
                        ProjSensoPos sensoPos = (ProjSensoPos) sensoPoseObj;
                        if (sensoPos != null) {
                            if (sensoPos.getSimplifiedPosName(key) == null) {
                                continue;
                            }
                            String kw = "" + synonym.getType().getStem(key) + tab;
                            kw += synonym.getType().getStem(key) + tab;
                            kw += sensoPos.getSimplifiedPosName(key) + tab;
                            kw += 1;
                            keywords.add(kw);
                        }
                    }
                }
            }
        }
        return keywords;
    }

    private void generateEmotionKeyWordFile(ProjectLibrary[] libraries) throws IOException {
        setStandardTab();
        File fl = new File(m_Folder, m_EmotionKeywordFileName);
        FileOutputStream fos = new FileOutputStream(fl, false);
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, mainTextMiningPanel.getOutputFileEncoding()));

        Vector<String> keywords = generateEmotionKeyWords(libraries);
        //Print keywords if exists
        for (String keywordLine : keywords) {
            pw.print(keywordLine + crlf);
        }

        pw.flush();
        pw.close();
    }

    // Uses the same forced-term rule as generateKeyWords, but filters and looks up pos by emotion
    // type. The result starts with its own header and an empty line, and terms are kept in library
    // order with no merging by text.
    private Vector<String> generateEmotionKeyWords(ProjectLibrary[] libraries) throws IOException {
        Vector<String> keywords = new Vector<String>();
        keywords.add("ILUKDDM_DIC_SRC");
        keywords.add("");

        HashMap forcedTerms = new HashMap();
        for (ProjectLibrary lib : libraries) {
            if (lib.isSelected()) {
                Vector terms = lib.getTermList();
                for (Object obj : terms) {
                    if (obj instanceof ProjTerm) {
                        ProjTerm term = (ProjTerm) obj;
                        if ((term.getEmotionType().isSelected() && term.isForced())
                                || (term.getType().isSelected() && term.isForced())) {
                            forcedTerms.put(term.getTerm(), term);
                        }
                    }
                }
            }
        }

        for (ProjectLibrary lib : libraries) {
            if (!lib.isSelected()) {
                continue;
            }
            Vector terms = lib.getTermList();
            for (Object obj : terms) {
                if (obj instanceof ProjTerm) {
                    ProjTerm term = (ProjTerm) obj;
                    // Terms with an unselected emotion type, or one named by a single space, are
                    // skipped.
                    if (!term.getEmotionType().isSelected() || term.getEmotionType().getTypeName().equalsIgnoreCase(" ")) {
                        continue;
                    }

                    ProjTerm forcedterm = null;
                    forcedterm = (ProjTerm) forcedTerms.get(term.getTerm());

                    boolean addTerm = false;
                    // If some forced term shares this text, only forced entries are kept;
                    // otherwise the term is kept.
                    if (forcedterm != null) {
                        if (term.isForced()) {
                            addTerm = true;
                        }
                    } else {
                        addTerm = true;
                    }
                    if (!addTerm) {
                        continue;
                    }

                    // Looked up under the emotion type's name, so one term can appear here and in
                    // the keyword list with different pos.
                    Vector sensoPosses = lib.getSensoPos(term.getEmotionType().getTypeName(), term.getTerm(), term.getKana());
                    // As in the keyword path, a null pos vector yields no lines.
                    if (sensoPosses == null) {
                        continue;
                    }
                    for (Object sensoPoseObj : sensoPosses) {
                        ProjSensoPos sensoPos = (ProjSensoPos) sensoPoseObj;
                        if (sensoPos != null) {
                            // Ten columns: stem through the emotion type, the raw kana, the
                            // detailed pos tag, the constants 1 and 5, a fixed literal field, the
                            // estimation, 0, the sensibility, and 2.
                            String kw = "" + term.getEmotionType().getStem(term.getTerm()) + tab;
                            kw += term.getKana() + tab;
                            kw += sensoPos.getDetailedPosTag(term.getTerm()) + tab;
                            kw += "1" + tab;
                            kw += "5" + tab;
                            kw += "\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00" + tab;
                            kw += term.getEmotionType().getEstimation() + tab;
                            kw += "0" + tab;
                            kw += term.getEmotionType().getSensibility() + tab;
                            kw += "2";
                            keywords.add(kw);
                        }
                    }
                }
            }
        }
        return keywords;
    }

    private void generateStopWordFile(ProjectLibrary[] libraries) throws IOException {
        setStandardTab();
        File fl = new File(m_Folder, m_StopWordFileName);
        FileOutputStream fos = new FileOutputStream(fl, false);
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, mainTextMiningPanel.getOutputFileEncoding()));

        Vector<String> stopwords = generateStopWords(libraries);

        // print stop words
        for (String stopword : stopwords) {
            pw.print(stopword + crlf);
        }
        pw.flush();
        pw.close();
    }

    // Returns a header and an empty line, followed by every selected exclude term of every
    // selected library. Duplicates across libraries are kept.
    private Vector<String> generateStopWords(ProjectLibrary[] libraries) throws IOException {
        Vector<String> stopwords = new Vector<String>();
        stopwords.add("ILUPPWF_DATA_SRC2");
        stopwords.add("");

        for (ProjectLibrary lib : libraries) {
            if (lib.isSelected()) {
            } else {
                continue;
            }
            Vector excludes = lib.getExcludeList();
            for (Object obj : excludes) {
                if (obj instanceof ProjExcludeTerm) {
                    ProjExcludeTerm term = (ProjExcludeTerm) obj;
                    if (term.isSelected()) {
                    } else {
                        continue;
                    }
                    // Each stop word ends with the separator, for example "xyz" followed by a tab
                    // in file output.
                    stopwords.add("" + term.getTerm() + tab);
                }
            }
        }
        return stopwords;
    }

    // mkdirs creates any missing parent folders. Only the four .txt outputs are deleted; the
    // forcing name never names a file.
    private void init() throws NoPropertiesFileException, BadPropertiesFileException {
        m_Folder = new File(m_FolderName);
        m_Folder.mkdirs();
        removeFileFromDirectory(m_Folder, m_KeywordFileName);
        removeFileFromDirectory(m_Folder, m_EmotionKeywordFileName);
        removeFileFromDirectory(m_Folder, m_SynonymFileName);
        removeFileFromDirectory(m_Folder, m_StopWordFileName);
    }

    // Deletes the named file only when it exists in the folder.
    private void removeFileFromDirectory(File folder, String filename) {
        File file = new File(folder, filename);
        if (file.exists()) {
            file.delete();
        }
    }

    // Called before each XML block so that the lines joined by the generators carry the character
    // reference instead of a raw tab.
    void setXmlTab() {
        tab = "&#09;";
    }

    // Called before each file write, since an earlier XML run may have left the character
    // reference in tab.
    void setStandardTab() {
        tab = "\t";
    }

}
