package com.qualara.util.logger;

/**
 * Strings translated, the default is English.
 *
 */
public class Strings_en extends Strings {
}
