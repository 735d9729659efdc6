package com.qualara.de.dms;

/** The exception resources.
 */
 
public class Exceptions_en extends Exceptions
{}
