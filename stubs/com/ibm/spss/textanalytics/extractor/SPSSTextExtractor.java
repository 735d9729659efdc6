package com.ibm.spss.textanalytics.extractor;

/**
 * Stand-in for the text-analytics engine's extractor (outside code, not rebuilt). It keeps its
 * settings; init checks that a resource folder and languages were given. The extraction itself is
 * not rebuilt.
 */
public class SPSSTextExtractor {

    /** Which compiled resources the extractor builds before running. */
    public enum CompilationMode {
        none, tla
    }

    private String rootDir;
    private String[] moduleLangs;
    private CompilationMode compil = CompilationMode.none;
    private String extract = "all";
    private boolean debug;
    private boolean indexingMode;

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setModuleLangs(String[] moduleLangs) {
        this.moduleLangs = moduleLangs;
    }

    public void setCompil(CompilationMode compil) {
        this.compil = compil;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setIndexingMode(boolean indexingMode) {
        this.indexingMode = indexingMode;
    }

    public void init() throws ExtractorException {
        if (rootDir == null || moduleLangs == null || moduleLangs.length == 0) {
            throw new ExtractorException("Extractor needs a resource folder and at least one language");
        }
    }
}
