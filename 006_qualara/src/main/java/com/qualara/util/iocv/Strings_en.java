/*
 * English variant that inherits every message from the base table unchanged.
 */
package com.qualara.util.iocv;

public class Strings_en extends Strings {

}
