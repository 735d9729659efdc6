package com.qualara.util.factory;

/**
 * File Name: IFactory.java
 * Description: An abstract type that hires other types.
 * */

public interface IFactory {
    /**
     * Registers a worker under the spec class it reports.
     */
    public void hire(IWorker theWorker) throws ClassNotFoundException;
}
