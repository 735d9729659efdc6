package com.qualara.TA.model;

/**
 *  Marker interface for the data readers and writers
 */
public interface SPSSDataAccessor {
}
