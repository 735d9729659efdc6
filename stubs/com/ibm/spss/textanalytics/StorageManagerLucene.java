package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's index storage manager (outside code, not rebuilt).
 */
public class StorageManagerLucene {
}
