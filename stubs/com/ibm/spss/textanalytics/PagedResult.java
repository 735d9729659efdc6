package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's page of results (outside code, not rebuilt).
 */
public class PagedResult<T> {
}
