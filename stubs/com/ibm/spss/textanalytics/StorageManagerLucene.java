package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's index storage manager (outside code, not rebuilt): the
 * folder a repository's indexes are kept in.
 */
public class StorageManagerLucene {

    private String storagePath;

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }
}
