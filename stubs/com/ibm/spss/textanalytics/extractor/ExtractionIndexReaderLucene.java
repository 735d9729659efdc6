package com.ibm.spss.textanalytics.extractor;

import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StorageManagerLucene;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the text-analytics engine's reader of one extraction index (outside code, not
 * rebuilt): open checks that the repository folder exists; reading the index is not rebuilt.
 */
public class ExtractionIndexReaderLucene {

    private final StorageManagerLucene storage;
    private final String indexName;
    private boolean open;

    public ExtractionIndexReaderLucene(StorageManagerLucene storage, String indexName) {
        this.storage = storage;
        this.indexName = indexName;
    }

    public void open() throws StorageException {
        if (storage.getStoragePath() == null || !new File(storage.getStoragePath()).isDirectory()) {
            throw new StorageException(new FileNotFoundException("No repository at " + storage.getStoragePath()
                                                                 + " for index " + indexName));
        }
        open = true;
    }

    public void close() {
        open = false;
    }
}
