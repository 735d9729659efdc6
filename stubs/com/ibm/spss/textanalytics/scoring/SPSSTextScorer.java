package com.ibm.spss.textanalytics.scoring;

import com.ibm.spss.textanalytics.extractor.ExtractorException;

import java.io.InputStream;

/**
 * Stand-in for the text-analytics engine's scorer (outside code, not rebuilt): it takes its
 * settings and model, and scores each document to an empty result, since the scoring engine is
 * not rebuilt.
 */
public class SPSSTextScorer {

    private SPSSScoringParameter scoringParameter;
    private String[] moduleLangs;
    private String extractionWorkingDir;

    public void setScoringParameter(SPSSScoringParameter scoringParameter) {
        this.scoringParameter = scoringParameter;
    }

    public void setModuleLangs(String[] moduleLangs) {
        this.moduleLangs = moduleLangs;
    }

    public void setExtractionWorkingDir(String extractionWorkingDir) {
        this.extractionWorkingDir = extractionWorkingDir;
    }

    /** Takes the model (its linguistic resources and categories) and a working folder. */
    public void init(InputStream spssml, String tmpDir) throws ExtractorException {
        if (spssml == null) {
            throw new ExtractorException("No text model to score with");
        }
    }

    public ModelerScoreResult scoreOneDocument(String docId, String userDocId, String text, String language) {
        return new ModelerScoreResult();
    }
}
