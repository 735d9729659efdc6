package com.qualara.util;

/**
 * File Name: Command.java
 * Description: A Command object encapsulates a function in an object.
 */
public interface Command
{
    /**
     * Execute performs the operation.
     */
    void Execute();
}
